/*
 * Draws a scrollable screen with a header, a two-tab switch and one of two lists. The tab index
 * and both lists live in saveable state. A launched effect fills each empty list once from
 * DataSourceImpl. Tapping an item navigates to its detail destination, and the small extension
 * helpers at the end read and write the list states.
 */
package talnonia

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.destinations.VelveRiaScreenDestination
import app.navigation.destinations.GoldSpotScreenDestination
import com.solravia.djft.datasource.DataSourceImpl
import com.solravia.djft.datasource.Gold
import com.solravia.djft.datasource.GoldSpot
import com.solravia.djft.ui.screens.velveria.GoldListWrapper
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun TalnoNia(navigator: DestinationsNavigator) {
  // Index 0 shows the gold list and 1 shows the spot list; any other value shows neither.
  val tabIndex = rememberSaveable { mutableIntStateOf(0) }
  
  val goldList = rememberSaveable { mutableStateOf<List<Gold>>(emptyList()) }
  val spotList = rememberSaveable { mutableStateOf<List<GoldSpot>>(emptyList()) }
  
  // Runs once when the screen enters composition. The isEmpty checks skip fetching when restored
  // state already holds data. If a fetch returns an empty list, it is fetched again on the next
  // entry.
  LaunchedEffect(Unit) {
    if (goldList.readGoldList().isEmpty()) {
      val gold = DataSourceImpl.getGold()
      goldList.writeGoldList(gold)
    }
    if (spotList.readSpotList().isEmpty()) {
      val spot = DataSourceImpl.getGoldSpot()
      spotList.writeSpotList(spot)
    }
  }
  
  // The whole column scrolls, so the header and switch scroll away with the list.
  Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
    GoldHeader()
    GoldSwitch(
      selectedIndex = tabIndex.intValue,
      onSelectedIndexChange = { tabIndex.intValue = it },
      modifier = Modifier.padding(top = 23.5.dp),
    )
    if (tabIndex.intValue == 0) {
      // The click passes the tapped item plus the whole current gold list, wrapped, into the
      // route. The spot route gets only the item.
      VelveRia(
        gold = goldList.readGoldList(),
        onClick = { navigator.navigate(VelveRiaScreenDestination.createRoute(it, GoldListWrapper(goldList.readGoldList()))) },
        modifier = Modifier.padding(top = 5.dp, bottom = 20.dp),
      )
    } else if (tabIndex.intValue == 1) {
      GoldSpot(
        spot = spotList.readSpotList(),
        onClick = { navigator.navigate(GoldSpotScreenDestination.createRoute(it)) },
        modifier = Modifier.padding(top = 5.dp, bottom = 20.dp),
      )
    }
  }
}

/**
 * Assigning value updates the Compose state, so readers such as the VelveRia call recompose with
 * the new list.
 */
private fun MutableState<List<Gold>>.writeGoldList(list: List<Gold>) {
  this.value = list
}

private fun MutableState<List<Gold>>.readGoldList(): List<Gold> {
  return this.value
}

private fun MutableState<List<GoldSpot>>.writeSpotList(list: List<GoldSpot>) {
  this.value = list
}

private fun MutableState<List<GoldSpot>>.readSpotList(): List<GoldSpot> {
  return this.value
}
