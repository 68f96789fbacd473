/*
 * Records a new fuel-type selection, then fetches and publishes its city price ranking.
 */
package app.cyvevia

import com.solravia.djft.datasource.DataSourceImpl
import com.solravia.djft.datasource.Rank
import androidx.compose.runtime.MutableState

internal suspend fun loadRanks(fuelType: MutableState<FuelType>, values: FuelType, ranks: MutableState<List<Rank>>) {
    fuelType.value = values
    val fuelTypeName = fuelType.value.name.lowercase()
    val result = DataSourceImpl.getCyveVia(fuelTypeName)
    // A later selection made during the fetch wins, and stale results are dropped.
    if (fuelType.value == values) ranks.value = result
}
