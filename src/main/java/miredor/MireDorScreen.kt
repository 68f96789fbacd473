/*
 * Shows fuel prices for one city: after a short delay the screen loads that city's data into a
 * saveable state holder, then renders a city switcher, the current four fuel prices with their
 * update date, and a table of past price adjustments. Choosing another city in the wheel dialog
 * looks up its code in the wrapper's list and launches a new load into the same state, which
 * recomposes the content. Picker visibility and the dialog's pending choice each live in their own
 * remembered state, changed only through the small helpers at the end. Nothing is drawn below the
 * top bar until a load returns non-null data.
 */
package miredor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.components.DetailBackground
import app.ui.components.HeaderItem
import app.ui.components.ListHeaderRow
import app.ui.components.ListRow
import app.ui.components.PriceMonitor
import app.ui.components.TransparentTopBar
import app.ui.components.WheelPicker
import com.solravia.djft.datasource.CityGas
import com.solravia.djft.datasource.DataSourceImpl
import com.solravia.djft.datasource.GasWrapper
import com.solravia.djft.datasource.History
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun MireDorScreen(gasWrapper: GasWrapper, cityCode: String, navigator: DestinationsNavigator) {
    val scope = rememberCoroutineScope()
    // Starts as null; every successful load, first or later, overwrites this one holder.
    val cityGasState = rememberSaveable { createCityState() }

    // Keyed on Unit, so it runs once per entry into composition; a later change to cityCode does
    // not trigger a reload.
    LaunchedEffect(Unit) {
        // Waits 160 ms before the first fetch, so only the background and top bar show meanwhile;
        // a null result leaves the state untouched.
        delay(160L)
        DataSourceImpl.getCityGas(cityCode)?.let { storeGas(cityGasState, it) }
    }

    DetailBackground {
        TransparentTopBar("实时价格", navigator)
        // While no data has loaded, this block renders nothing.
        readGasValue(cityGasState)?.let { gas ->
            Content(
                cityName = gas.city,
                gas = gas,
                cities = gasWrapper.gas.map { it.city },
                onSelect = { cityName ->
                    gasWrapper.gas.find { it.city == cityName }?.citycode?.let { code ->
                        scope.launch { DataSourceImpl.getCityGas(code)?.let { storeGas(cityGasState, it) } }
                    }
                },
            )
        }
    }
}

/**
 * The displayed city name comes from the loaded data, not from cityCode, so it follows whatever
 * load last stored a value.
 */
@Composable
private fun Content(cityName: String, gas: CityGas, cities: List<String>, onSelect: (String) -> Unit) {
    Column(modifier = Modifier
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 10.dp),
    ) {
        Current(cityName, cities, onSelect)
        GasPrice(gas, modifier = Modifier.padding(top = 9.5.dp))
        GasHistory(cityName, gas.history, modifier = Modifier.padding(top = 9.5.dp, bottom = 28.dp))
    }
}

/**
 * Shows the current city with a tap target that opens the city dialog, then forwards a confirmed
 * choice to onSelect.
 */
@Composable
private fun Current(cityName: String, cities: List<String>, onSelect: (String) -> Unit) {
    PriceMonitor(Modifier.padding(start = 3.dp, top = 20.dp))
    // Plain remember, so the picker flag is lost and the dialog closes when the composition is
    // recreated.
    val pickerVisible = remember { mutableStateOf(false) }
    Row(
        Modifier
            .padding(top = 14.5.dp)
            .background(color = Color.White, shape = RoundedCornerShape(5.dp))
            .clickable { showCityPicker(pickerVisible) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "当前地区：$cityName",
            color = Color(0xff333333),
            modifier = Modifier
                .padding(vertical = 22.dp)
                .padding(start = 10.dp),
            fontSize = 16.sp,
        )
        Spacer(Modifier.weight(1f))
        Text("点击切换", color = Color(0xff476fff), fontSize = 16.sp)
        Icon(
            Icons.Default.KeyboardArrowRight,
            null,
            Modifier.padding(end = 14.dp),
            tint = Color(0xff476fff),
        )
    }
    // The dialog is composed only while the flag is true; cancelling, tapping outside and
    // confirming all clear it.
    if (isCityPickerVisible(pickerVisible)) {
        CityDialog(
            onDismiss = { hideCityPicker(pickerVisible) },
            initialCity = cityName,
            cities = cities,
            onConfirm = { city -> onCitySelected(pickerVisible, onSelect, city) },
        )
    }
}

/**
 * The pending choice starts at initialCity and is reset each time the dialog is reopened, because
 * the dialog leaves composition when hidden. Wheel movement only updates that local choice;
 * onConfirm receives it.
 */
@Composable
private fun CityDialog(
    onDismiss: () -> Unit,
    initialCity: String,
    cities: List<String>,
    onConfirm: (String) -> Unit,
) {
    val cityName = remember { mutableStateOf(initialCity) }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .background(color = Color.White)
                .padding(horizontal = 10.dp)
                .heightIn(max = 400.dp),
        ) {
            WheelPicker(
                selected = readCityName(cityName),
                onChanged = { writeCityName(cityName, it) },
                list = cities,
                modifier = Modifier
                    .padding(top = 25.dp, bottom = 40.dp)
                    .padding(horizontal = 35.dp),
            )
            Row {
                Spacer(Modifier.weight(1f))
                TextButton(onDismiss) { Text("取消") }
                // Confirms the pending name even when it was not changed, so onSelect reloads the
                // same city.
                TextButton({ onConfirm(readCityName(cityName)) }) { Text("确定") }
            }
        }
    }
}

@Composable
private fun GasPrice(gas: CityGas, modifier: Modifier = Modifier) {
    Column(modifier.background(color = Color.White, shape = RoundedCornerShape(5.dp))) {
        // Each label is paired with its price, giving four rows in fixed order, each followed by a
        // divider, the last one included.
        for ((title, price) in listOf("92号汽油" to gas.gasoline92, "95号汽油" to gas.gasoline95, "98号汽油" to gas.gasoline98, "0号柴油" to gas.dieselfuel)) {
            Row(Modifier.padding(start = 15.dp, top = 21.dp, bottom = 12.dp)) {
                Text("${title}价格：", color = Color(0xff333333), fontSize = 16.sp)
                Spacer(Modifier.weight(1f))
                Text(
                    text = "${price}元/升",
                    color = Color(0xff333333),
                    fontSize = 16.sp,
                    modifier = Modifier.padding(end = 25.dp),
                )
            }
            HorizontalDivider(modifier = Modifier.padding(horizontal = 12.5.dp), thickness = Dp.Hairline)
        }
        // Keeps only the first ten characters of the date; a date shorter than ten characters
        // throws here.
        Text("更新时间：" + gas.date.substring(0, 10),
            color = Color(0xff999999),
            modifier = Modifier
                .padding(start = 15.dp, top = 15.dp, bottom = 25.dp),
            fontSize = 14.sp)
    }
}

/**
 * Draws a titled card with a five-column header, then one row per history entry: the trimmed date
 * plus four prices, every column weighted equally.
 */
@Composable
private fun GasHistory(title: String, list: List<History>, modifier: Modifier = Modifier) {
    Column(modifier.background(color = Color.White, shape = RoundedCornerShape(5.dp))) {
        Text(
            "${title}汽油、柴油价格历次调整",
            color = Color(0xff333333),
            modifier = Modifier.padding(start = 13.dp, top = 19.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        ListHeaderRow(
            headers = listOf("报价时间", "92号汽油", "95号汽油", "98号汽油", "0号柴油").map(::HeaderItem),
            modifier = Modifier.padding(top = 16.dp).padding(horizontal = 10.dp),
        )
        // Rows follow the list's own order; an empty list leaves only the title and header.
        list.forEachIndexed { i, it ->
            ListRow(Modifier.padding(horizontal = 10.dp)) {
                Text(it.date.substring(0, 10), Modifier.weight(1f), fontSize = 12.sp)
                // Price order matches the header columns after the date.
                it.run { listOf(gasoline92, gasoline95, gasoline98, dieselfuel) }
                    .forEach { Text(it, Modifier.weight(1f)) }
            }
            // Dividers go between rows only, so three entries get two dividers.
            if (i != list.lastIndex) {
                HorizontalDivider(modifier = Modifier.padding(horizontal = 10.dp), thickness = Dp.Hairline)
            }
        }
    }
}

/**
 * The initial null is what keeps the price content hidden until a load succeeds.
 */
private fun createCityState() = mutableStateOf<CityGas?>(null)

/**
 * Writing the state recomposes every reader; with two loads in flight, whichever finishes last
 * wins.
 */
private fun storeGas(state: MutableState<CityGas?>, gas: CityGas) {
    state.value = gas
}

private fun readGasValue(state: MutableState<CityGas?>): CityGas? {
    return state.value
}

private fun isCityPickerVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setPickerFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun showCityPicker(state: MutableState<Boolean>) {
    setPickerFlag(state, true)
}

private fun hideCityPicker(state: MutableState<Boolean>) {
    setPickerFlag(state, false)
}

/**
 * Hides the picker first, then passes the chosen city on, which starts the lookup and load in
 * MireDorScreen.
 */
private fun onCitySelected(state: MutableState<Boolean>, onSelect: (String) -> Unit, city: String) {
    setPickerFlag(state, false)
    onSelect(city)
}

private fun readCityName(state: MutableState<String>): String {
    return state.value
}

private fun writeCityName(state: MutableState<String>, name: String) {
    state.value = name
}
