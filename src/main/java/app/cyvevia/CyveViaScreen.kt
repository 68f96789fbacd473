/*
 * Shows a city fuel-price ranking with a selectable fuel-type header. The screen keeps the
 * selection and the ranking in saveable state. Tapping a header item launches loadRanks in the
 * screen's coroutine scope, which updates both. A one-time startup effect fills the list for the
 * initial selection unless a tap has already done so. Content only renders the current values and
 * reports taps back up.
 */
package app.cyvevia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.AllPriceContainer
import app.ui.components.DetailBackground
import app.ui.components.HeaderItem
import app.ui.components.TransparentTopBar
import com.solravia.djft.datasource.DataSourceImpl
import com.solravia.djft.datasource.Rank
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CyveViaScreen(navigator: DestinationsNavigator) {
    val coroutineScope = rememberCoroutineScope()
    // Defaults to Gasoline92 on first entry, and rememberSaveable keeps the choice across
    // recreation.
    val fuelType = rememberSaveable { mutableStateOf(FuelType.Gasoline92) }
    val ranks = rememberSaveable { mutableStateOf(listOf<Rank>()) }
    // Keyed on Unit, so it runs once per entry into composition and waits 160 ms before fetching.
    LaunchedEffect(Unit) {
        delay(160)
        // A selection made meanwhile has already filled the list
        if (ranks.value.isNotEmpty()) return@LaunchedEffect
        val fuelTypeName = fuelType.value.name.lowercase()
        val result = DataSourceImpl.getCyveVia(fuelTypeName)
        // A selection made during the fetch keeps its own list.
        if (fuelType.value.name.lowercase() == fuelTypeName) ranks.value = result
    }
    DetailBackground {
        TransparentTopBar("", navigator)
        Content(
            fuelType = fuelType.value,
            onSelectedFuelType = {
                coroutineScope.launch {
                    // Each tap starts its own coroutine, and loadRanks settles overlapping fetches
                    // by comparing against the latest selection.
                    loadRanks(fuelType, it, ranks)
                }
            },
            ranks.value
        )
    }
}

@Composable
private fun Content(
    fuelType: FuelType,
    onSelectedFuelType: (FuelType) -> Unit,
    ranks: List<Rank>,
) {
    // Header chips come from every FuelType entry in declaration order, and the column header and
    // the rows follow as slots.
    AllPriceContainer(
        "全国各地油价排行",
        Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 0.dp, vertical = 5.dp),
        FuelType
            .entries
            .map { item ->
                HeaderItem(
                    item.label, Color(
                        if (item === fuelType) {
                            // Identity comparison works because enum entries are singletons, so
                            // only the selected chip gets this background.
                            0xFFE0EDFF
                        } else {
                            0xFFF6F6F6
                        }
                    ),
                    fontSize = 14.sp
                ) {
                    onSelectedFuelType(item)
                }
            },
        {
            Row(
                Modifier
                    .padding(top = 9.dp)
                    .padding(horizontal = 10.dp)
                    .background(Color(0xFFF6F6F6), RoundedCornerShape(6.dp))
            ) {
                // The middle column title follows the selected fuel type's label.
                listOf("油价排名", fuelType.label, "价格（元/升）").forEach {
                    Text(
                        it,
                        Modifier.weight(1f).padding(vertical = 8.dp),
                        Color(0xFF333333),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        },
        ranks,
        {
            // Rank is the list position plus one via indexOf, so the third entry shows "3", and
            // each of the three cells takes equal weight.
            listOf(
                (ranks.indexOf(it) + 1).toString(),
                it.city,
                it.price,
            ).forEach {
                Text(
                    it,
                    Modifier.weight(1f),
                    Color(0xFF333333)
                )
            }
        }
    )
}
