/*
 * Shows a scrollable column with a header and a list of gas prices, fetched from DataSourceImpl
 * and kept across recreation with rememberSaveable. Tapping the header's ranking action opens the
 * ranking destination, and tapping a city opens the detail destination with the whole list and
 * that city in its route.
 */
package ui.gas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.navigation.destinations.MireDorScreenDestination
import app.navigation.destinations.CyveViaScreenDestination
import com.solravia.djft.datasource.DataSourceImpl
import com.solravia.djft.datasource.Gas
import com.solravia.djft.datasource.GasWrapper

/**
 * Gas prices overview screen
 */
@Composable
fun GasScreen(navigator: DestinationsNavigator) {
    var gasList by rememberSaveable { mutableStateOf<List<Gas>>(emptyList()) }
    
    // Load latest gas prices
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once per entry into composition; the empty check skips the
        // fetch when restored state already holds prices, while an empty result leads to a new
        // fetch the next time the screen enters composition.
        if (gasList.isEmpty()) {
            gasList = DataSourceImpl.getLatestGas()
        }
    }
    
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        GasHeader(
            onRankClick = {
                // open the gas price ranking screen
                navigator.navigate(CyveViaScreenDestination)
            }
        )
        
        // Content: each city/price row; tap to open gas detail.
        GasAll(
            gas = gasList,
            onClick = { city ->
                val gasWrapper = GasWrapper(gasList)
                navigator.navigate(
                    MireDorScreenDestination.buildRoute(gasWrapper, city)
                )
            },
            modifier = Modifier.padding(top = 44.5.dp, bottom = 20.dp)
        )
    }
}
