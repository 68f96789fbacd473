/*
 * Loads the rate list once into saveable state and hands that same list to both the calculator and
 * the common-rates table, which sit under the header in one vertical scroll. Until the load
 * finishes, both children receive an empty list.
 */
package ui.rate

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solravia.djft.datasource.DataSourceImpl
import com.solravia.djft.datasource.Rate

/**
 * The rates tab: the header, the calculator and the table of common rates.
 */
@Composable
fun RateScreen() {
    var rates by rememberSaveable { mutableStateOf<List<Rate>>(emptyList()) }
    LaunchedEffect(Unit) {
        // Empty means not loaded, so an empty result is fetched again the next time the screen
        // enters composition. A restored non-empty list skips the fetch.
        if (rates.isEmpty()) {
            rates = DataSourceImpl.getRate()
        }
    }
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        RateHeader()
        RateCalculator(rates, modifier = Modifier.padding(horizontal = 10.dp).padding(top = 10.dp))
        RateCommon(rates, modifier = Modifier.padding(horizontal = 10.dp).padding(top = 10.dp, bottom = 20.dp))
    }
}
