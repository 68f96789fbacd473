/*
 * Shows a product's price detail screen. GalriRioScreen waits briefly, loads the product by ID
 * from DataSourceImpl and keeps it in saveable state. Until that state is non-null, only the
 * background and top bar are drawn. Once loaded, Content stacks three sections in one scrolling
 * column: the national average price, a per-market price list, and up to five other products from
 * the same category. Tapping one of those products opens a new copy of this screen through
 * openProduct, passing the same category along.
 */
package app.galririo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.destinations.GalriRioScreenDestination
import app.ui.components.DetailBackground
import app.ui.components.PriceMonitor
import app.ui.components.TransparentTopBar
import com.solravia.djft.datasource.DataSourceImpl
import com.solravia.djft.datasource.FarmCategory
import com.solravia.djft.datasource.ProductDetail
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay

/**
 * Routes to this screen's own destination, so choosing a related product pushes another detail
 * screen onto the back stack rather than replacing this one.
 */
private fun openProduct(navigator: DestinationsNavigator, category: FarmCategory, productID: String) {
    navigator.navigate(GalriRioScreenDestination.buildRoute(productID, category))
}

/**
 * Null means the product has not loaded yet. GalriRioScreen wraps this state in rememberSaveable,
 * and that null value is what keeps Content from being drawn.
 */
private fun createDetailState(): MutableState<ProductDetail?> {
    return mutableStateOf(null)
}

@Composable
private fun Market(detail: ProductDetail) {
    Column(
        Modifier
            .padding(top = 10.5.dp)
            .background(Color.White)
    ) {
        Text(
            "${detail.name}全国各地价格",
            Modifier.padding(vertical = 17.dp).padding(start = 12.dp),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        HorizontalDivider(thickness = Dp.Hairline)

        // When market is null, the section shows only its header and divider, with no rows.
        detail.market?.forEachIndexed { idx, marketPrice ->
            Column(Modifier.padding(horizontal = 13.5.dp)) {
                Text(
                    "${marketPrice.market}${marketPrice.price}${marketPrice.unit}",
                    Modifier.padding(top = 20.5.dp),
                    color = Color(0xFF333333),
                    fontSize = 16.sp
                )

                // Requires each date string to be at least ten characters long, because
                // substring(0, 10) throws on shorter text.
                Text(
                    marketPrice.date.substring(0, 10),
                    Modifier.padding(top = 6.dp, bottom = 13.dp),
                    color = Color(0xFF666666),
                    fontSize = 12.sp
                )

                // Draws dividers between rows only, never after the last one. For example, three
                // markets get dividers after indexes 0 and 1.
                if (idx!=detail.market!!.size-1) {
                    HorizontalDivider(thickness = Dp.Hairline)
                }
            }
        }
    }
}

@Composable
private fun More(detail: ProductDetail, category: FarmCategory, onSelect: (String) -> Unit) {
    Column(
        Modifier
            .padding(top = 10.dp, bottom = 58.5.dp)
            .background(Color.White)
    ) {
        Text(
            "更多热门${category.name}热门查询",
            Modifier.padding(vertical = 17.dp).padding(start = 12.dp),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        HorizontalDivider(thickness = Dp.Hairline)

        // Up to five other products of the same category
        val otherProducts = remember(category.products) {
            // The current product is removed before take(5), so a category of six products that
            // includes this one still yields five others, in the category's own order. The list is
            // recomputed only when category.products changes.
            category.products.filter { it.productId != detail.productId }.take(5)
        }
        otherProducts.forEachIndexed { idx, product ->
            Row(
                Modifier
                    .clickable { onSelect(product.productId) }
                    .padding(horizontal = 13.5.dp)
                    .padding(top = 7.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(product.name, Modifier.padding(vertical = 13.dp), color = Color(0xFF333333), fontSize = 16.sp)
                Spacer(Modifier.weight(1f))
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = Color(0xFF333333)
                )
            }
            // Applies the same between-rows rule as Market. The inset divider is skipped after the
            // final product.
            if (idx != otherProducts.size -1) {
                HorizontalDivider(Modifier.padding(horizontal = 5.dp), thickness = Dp.Hairline)
            }
        }
    }
}

@Composable
private fun Current(detail: ProductDetail) {
    PriceMonitor(Modifier.padding(start = 3.dp, top = 20.dp))

    Row(
        Modifier
            .padding(top = 14.5.dp)
            .background(Color.White, RoundedCornerShape(5.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "最新${detail.name}全国平均价格：",
            Modifier.padding(vertical = 22.dp).padding(start = 10.dp),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.weight(1f))
        // Shows "--" when the product has no price. The unit text that follows is still shown.
        Text(
            detail.price ?: "--",
            color = Color(0xFF476FFF),
            fontSize = 21.sp,
            fontWeight = FontWeight.Bold
        )
        Text("元/公斤", Modifier.padding(vertical = 22.dp).padding(end = 10.dp), color = Color(0xFF333333), fontSize = 16.sp)
    }
}

@Composable
private fun Content(detail: ProductDetail, category: FarmCategory, navigator: DestinationsNavigator) {
    Column(
        Modifier
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 10.dp)) {
        // The call order sets the visual order from top to bottom: current price, then markets,
        // then related products.
        Current(detail)
        Market(detail)
        More(detail, category) { openProduct(navigator, category, it) }
    }
}

@Composable
fun GalriRioScreen(productID: String, category: FarmCategory, navigator: DestinationsNavigator) {
    var detail by rememberSaveable { createDetailState() }
    // The Unit key runs this effect once while the screen stays in composition. A new productID
    // passed to this same composition would not trigger a reload.
    LaunchedEffect(Unit) {
        delay(160)
        // When getProduct returns null, the effect ends and detail stays null, so the screen keeps
        // showing only the top bar.
        val loaded = DataSourceImpl.getProduct(productID) ?: return@LaunchedEffect
        detail = loaded
    }

    DetailBackground {
        TransparentTopBar("实时价格", navigator)

        // A local copy is needed because Kotlin cannot smart-cast the delegated detail property to
        // non-null.
        val current = detail
        if (current != null) {
            Content(current, category, navigator)
        }
    }
}
