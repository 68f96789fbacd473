/*
 * Hosts the app's tabs. One saveable AssetCategory picks which screen fills the area above
 * BottomBar, and a bar tap replaces it, so only the selected tab is in composition at any moment.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.components.AssetCategory
import app.ui.components.BottomBar
import app.ui.mine.MineScreen
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import talnonia.TalnoNia
import ui.farm.FarmScreen
import ui.gas.GasScreen
import ui.rate.RateScreen

/**
 * The start screen: the tab of the selected AssetCategory above the bottom bar.
 */
@Composable
fun HomeScreen(navigator: DestinationsNavigator) {
    // rememberSaveable keeps the chosen tab across configuration changes; Farm is the first tab
    // shown.
    var current by rememberSaveable { mutableStateOf(AssetCategory.Farm) }
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        // weight(1f) gives the tab all the height left after BottomBar is measured.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Switching tabs removes the old screen from composition, so any state it held with
            // plain remember is lost.
            when (current) {
                AssetCategory.Farm -> FarmScreen(navigator)
                AssetCategory.Gas -> GasScreen(navigator)
                AssetCategory.Gold -> TalnoNia(navigator)
                AssetCategory.Rate -> RateScreen()
                AssetCategory.Mine -> MineScreen(navigator)
            }
        }
        // The bar reports the tapped category, and writing it to current recomposes the Box above
        // with that tab.
        BottomBar(currentDestination = current, onClick = { current = it })
    }
}
