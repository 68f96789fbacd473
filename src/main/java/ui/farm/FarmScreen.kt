/*
 * Shows a scrolling page with a banner image and a title laid over it, then one price table for
 * each farm category. Categories and products are fetched from DataSourceImpl in a LaunchedEffect
 * and held in rememberSaveable state, so a restored screen keeps them without fetching again.
 * Products are sorted into tables by matching each product's category against a category's code.
 * Tapping a row navigates to the detail destination with the product id and its category.
 */
package ui.farm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.elranix.DrawableIds
import app.navigation.destinations.GalriRioScreenDestination
import app.ui.components.AllPriceContainer
import app.ui.components.HeaderItem
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.solravia.djft.datasource.DataSourceImpl
import com.solravia.djft.datasource.FarmCategory
import com.solravia.djft.datasource.Product

/**
 * Farm product prices: one table per category with the latest price of its products; a row opens
 * the product's detail.
 */
@Composable
fun FarmScreen(navigator: DestinationsNavigator) {
    // rememberSaveable keeps both lists across configuration changes and state restore, and its
    // default saver accepts only values a Bundle can store. An empty list stands for not yet
    // loaded.
    var categories by rememberSaveable { mutableStateOf<List<FarmCategory>>(emptyList()) }
    var products by rememberSaveable { mutableStateOf<List<Product>>(emptyList()) }
    // Keyed on Unit, so the effect runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // A fetch that returned an empty list is repeated on the next entry, because empty also
        // means not loaded.
        if (categories.isEmpty()) {
            categories = DataSourceImpl.getFarmCategory()
        }
        if (products.isEmpty()) {
            products = DataSourceImpl.getLatestProduct()
        }
    }
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Box {
            Image(
                painter = painterResource(DrawableIds.farm_top),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Text(
                "农产品价格",
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 25.dp),
                color = Color.White,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Tables follow the order of categories. The filter scans all products once per category
        // on every recomposition, and a product whose category matches no code appears in no
        // table.
        categories.forEach { category ->
            AllPriceContainer(
                title = category.name,
                modifier = Modifier.padding(horizontal = 10.dp).padding(top = 30.dp),
                headers = listOf("品种", "价格", "更新时间").map { HeaderItem(it) },
                itemData = products.filter { it.category == category.code },
                contentItem = { product ->
                    Text(product.name, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
                    Text("${product.price}${product.unit}", modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
                    Text(product.date.take(10), modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
                },
                onItemClick = { product ->
                    navigator.navigate(GalriRioScreenDestination.buildRoute(product.productId, category))
                }
            )
        }
    }
}
