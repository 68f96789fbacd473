/*
 * Draws a white card with rounded 6.dp corners, with a banner image and its title on top, a header
 * row built from headers, optional extra header content, and then one row per element of itemData.
 * Rows are laid out by the caller's contentItem, and hairline dividers separate them.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garvorix.guoxin.app.android.R

/**
 * Generic over the row type T, so the same card serves any list; contentItem receives each element
 * inside ListRow's RowScope.
 */
@Composable
fun <T> AllPriceContainer(
    title: String,
    modifier: Modifier = Modifier,
    headers: List<HeaderItem>,
    headerContent:  @Composable () -> Unit = {},
    itemData: List<T>,
    contentItem: @Composable (RowScope.(T) -> Unit),
    onItemClick: ((T) -> Unit)? = null,
    ){
    Column(modifier=modifier.background(Color.White, RoundedCornerShape(6.dp))
                            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally)
    {
        // Banner image with the title drawn over it
        Box(
            modifier = Modifier.height(40.5.dp).offset(y = (-9.5).dp),
            contentAlignment = Alignment.Center
        ) {
          Image(painter = painterResource(R.drawable.farm_all), contentDescription = null, modifier = Modifier)

            Text(text = title,
                color = Color(0xFFFFFFFF),
                fontSize = 18.sp)
        }
        ListHeaderRow(
            headers = headers,
            modifier = Modifier.padding(top = 25.dp).padding(horizontal = 10.dp)
        )
        headerContent()
        Column(modifier=Modifier.padding(horizontal = 10.dp)) {
            itemData.forEachIndexed { index, rowData ->
                val rowClick = onItemClick?.let { { it(rowData) } }
                // rowClick stays null when onItemClick is null, so ListRow gets no handler;
                // otherwise the handler captures this row's own element.
                ListRow(onClick = rowClick) {
                    contentItem(rowData)
                }
                // Dividers go only between rows, so three items give two dividers and an empty
                // list draws none.
                if (index != itemData.lastIndex) {
                    HorizontalDivider(thickness = Dp.Hairline)
                }
            }
        }
    }
}
