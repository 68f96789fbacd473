/*
 * Shows a detail page for one gold price entry: a banner, the entry's current price, a table of
 * its brand's products, and a table of other entries. VelveRiaScreen holds a nullable brand state
 * that starts empty. A one-time effect waits briefly, loads the brand by the entry's brandId
 * through DataSourceImpl and stores it, and the recomposition that follows renders Content.
 * Content stacks Header, Current, Today and Other in a scrolling column, passing down the entry,
 * the wrapper's list and the loaded brand; each section is stateless.
 */
package app.velveria

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garvorix.guoxin.app.android.R
import com.solravia.djft.datasource.DataSourceImpl
import com.solravia.djft.datasource.Gold
import com.solravia.djft.datasource.GoldBrand
import com.solravia.djft.ui.screens.velveria.GoldListWrapper
import app.ui.components.DetailBackground
import app.ui.components.HeaderItem
import app.ui.components.ListHeaderRow
import app.ui.components.ListRow
import app.ui.components.TransparentTopBar
import kotlinx.coroutines.delay
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun VelveRiaScreen(gold: Gold, goldList: GoldListWrapper, navigator: DestinationsNavigator) {
    // Null until the effect below stores a loaded brand; while it is null the body shows only the
    // background and top bar.
    val brand = rememberSaveable { createBrandState() }
    // Keyed on Unit, so the effect starts once when the screen enters composition and is not
    // restarted by later recompositions, even if gold changes.
    LaunchedEffect(Unit) {
        // Waits 160 ms before loading the brand.
        delay(160)
        DataSourceImpl.getGoldBrand(gold.brandId).let {
            brand.set(it)
        }
    }
    DetailBackground {
        TransparentTopBar(title = "实时价格", navigator = navigator)
        // Reading the state here subscribes this scope, so storing the brand recomposes it and
        // Content appears.
        brand.get()?.let {
            Content(gold, goldList.list, brand = it)
        }
    }
}

/**
 * The get and set extensions below only read and write value of this state.
 */
private fun createBrandState() = mutableStateOf<GoldBrand?>(null)

private fun MutableState<GoldBrand?>.get() = value

private fun MutableState<GoldBrand?>.set(brand: GoldBrand?) {
    value = brand
}

@Composable
private fun Content(gold: Gold, otherList: List<Gold>, brand: GoldBrand) {
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 10.dp)
    ) {
        Header()
        Current(gold)
        //品牌列表
        Today(gold, brand)
        Other(otherList)
    }
}

@Composable
private fun Header() {
    Box {
        Image(
            painter = painterResource(id = R.drawable.gold_detail),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // Overlays the slogan on the right side of the banner image, 31.5 dp in from its end edge.
        Text(
            text = "随时关注黄金 买在更优惠价格",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 31.5.dp),
            color = Color(0xFFB5642E),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
private fun Current(gold: Gold) {
    // Padding comes before background, so the 14.5 dp top gap sits outside the white rounded card.
    Row(
        modifier = Modifier
            .padding(top = 14.5.dp)
            .background(color = Color.White, shape = RoundedCornerShape(5.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "${gold.brand}今日金价：",
            modifier = Modifier
                .padding(vertical = 22.dp)
                .padding(start = 10.dp),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // Takes all leftover width, pushing the price and unit text to the right end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = gold.price,
            color = Color(0xFF476FFF),
            fontSize = 21.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "元/克",
            modifier = Modifier
                .padding(vertical = 22.dp)
                .padding(end = 10.dp),
            color = Color(0xFF333333),
            fontSize = 16.sp
        )
    }
}

@Composable
private fun Today(gold: Gold, brand: GoldBrand) {
    Column(
        Modifier
            .padding(top = 10.dp)
            .background(color = Color.White, shape = RoundedCornerShape(5.dp))
    ) {
        Text(
            text = "${gold.brand}今日金价",
            modifier = Modifier.padding(top = 17.dp, start = 15.dp),
            color = Color(0xFF000000),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        ListHeaderRow(
            listOf(
                HeaderItem("品种名称", Color(0xFFE7F1F8), fontSize = 14.sp),
                HeaderItem("产品类型", fontSize = 14.sp),
                HeaderItem("价格", fontSize = 14.sp),
                HeaderItem("更新时间", fontSize = 14.sp)
            ),
            modifier = Modifier.padding(top = 15.5.dp)
        )
        // Builds one row per product; the index is used only to decide whether a divider follows.
        brand.products.forEachIndexed { dividerIndex, product ->
            ListRow {
                // The first column repeats the entry's brand name on every row rather than showing
                // a product field.
                Text(
                    text = gold.brand,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold
                )
                // The remaining three columns are the product name, the price joined to the unit
                // by a slash, and the first ten characters of the product date; every cell has
                // weight 1f, so all four columns split the width evenly.
                listOf(
                    product.name,
                    product.price + "/" + product.unit,
                    product.date.substring(0, 10)
                ).forEach {
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
            // Draws dividers only between rows: with three products, dividers follow indices 0 and
            // 1 but not 2, and an empty list draws neither rows nor dividers.
            if (dividerIndex != brand.products.size - 1) {
                Divider(
                    thickness = Dp.Hairline
                )
            }
        }
    }
}

@Composable
private fun Other(otherList: List<Gold>) {
    // The 50 dp bottom padding leaves space after the last card at the end of the scroll.
    Column(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 50.dp)
            .background(color = Color.White, shape = RoundedCornerShape(5.dp))
    ) {
        Text(
            text = "其他品牌今日金价",
            modifier = Modifier.padding(start = 15.dp, top = 18.dp),
            color = Color(0xFF000000),
            fontSize = 16.sp
        )
        ListHeaderRow(
            listOf(
                HeaderItem("品牌名称", background = Color(0xFFE7F1F8)),
                HeaderItem("产品类型"),
                HeaderItem("价格"),
                HeaderItem("更新时间")
            ),
            modifier = Modifier.padding(top = 30.dp)
        )
        // One row per other entry; unlike Today, the first column uses each entry's own brand,
        // underlined by copying the ambient text style.
        otherList.forEachIndexed { dividerIndex, gold ->
            ListRow {
                Text(
                    text = gold.brand,
                    modifier = Modifier.weight(1f),
                    style = LocalTextStyle.current.copy(textDecoration = TextDecoration.Underline)
                )
                // The product type is a fixed label, the price gets a fixed per-gram suffix, and
                // the date is cut to its first ten characters.
                listOf("黄金价格", gold.price + "/克", gold.date.substring(0, 10)).forEach {
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
            // Same between-rows divider rule as in Today.
            if (dividerIndex != otherList.size - 1) {
                Divider(
                    thickness = Dp.Hairline
                )
            }
        }
    }
}
