/*
 * Renders a per-city fuel price table and a layered header banner. GasAll builds the column
 * headers and passes them, with the Gas list, to AllPriceContainer, which draws each row through
 * contentItem and turns a row tap into that item's citycode for the caller. GasHeader stacks an
 * image and two columns in one Box, so both columns draw over the image, moved down by
 * aspect-ratio spacers rather than fixed heights.
 */
package ui.gas

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.elranix.DrawableIds
import app.ui.components.AllPriceContainer
import app.ui.components.HeaderItem
import androidx.compose.ui.res.painterResource
import com.solravia.djft.datasource.Gas

@Composable
fun GasAll(gas: List<Gas>, onClick: (String) -> Unit, modifier: Modifier = Modifier) {
    // The region header gets a fixed 56.dp width to line up with the 56.dp city cell in each row;
    // the spread appends four default headers, one per price column.
    val headerList = listOf(
        HeaderItem(
            text = "地区",
            background = Color(0xFFE7F1F8),
            width = 56.dp
        ),
        *listOf("92号汽油", "95号汽油", "98号汽油", "0号柴油").map { HeaderItem(it) }.toTypedArray()
    )

    AllPriceContainer(
        title = "全国汽油价格",
        modifier = modifier,
        headers = headerList,
        itemData = gas,
        contentItem = { item ->
            Text(
                item.city,
                modifier = Modifier.width(56.dp),
                style = LocalTextStyle.current.copy(textDecoration = TextDecoration.Underline)
            )
            val params = listOf(
                item.gasoline92,
                item.gasoline95,
                item.gasoline98,
                item.dieselfuel
            )
            params.forEach { Text(it, modifier = Modifier.weight(1f), textAlign = TextAlign.Center) }
        },
        onItemClick = { onClick(it.citycode) }
    )
}

@Composable
fun GasHeader(onRankClick: () -> Unit) {
    // gas_top 、gas_rank
    Box {
        // FillBounds stretches the drawable to the bounds it gets, ignoring its own aspect ratio.
        Image(
            painter = painterResource(DrawableIds.gas_top),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillBounds
        )
        Column {
            // Aspect-ratio spacers place the content over the header image
            Spacer(modifier = Modifier.aspectRatio(6.9444447f))
            Text(
                text = "油价查询",
                modifier = Modifier.padding(start = 25.dp),
                color = Color.White,
                style = TextStyle(
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    shadow = Shadow(color = Color(0xFF0353D9), offset = Offset(0f, 5f), blurRadius = 7f)
                )
            )
            Text(
                "一键查询，轻松掌握市场动态！",
                modifier = Modifier.padding(start = 25.dp, top = 4.dp),
                color = Color.White,
                fontSize = 12.sp
            )
        }
        Column {
            // The smaller ratio pushes the white card lower than the title: 360.dp / 2.918288 ≈
            // 123.4.dp.
            Spacer(modifier = Modifier.aspectRatio(2.918288f))
            Row(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(4.dp))
                    .padding(start = 18.dp, end = 10.dp)
                    .padding(vertical = 21.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("实时油价查询", color = Color(0xFF333333), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // The weighted spacer takes the free space and pushes the rank button to the row's
                // end.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier.clickable(onClick = onRankClick),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        painter = painterResource(DrawableIds.gas_rank),
                        contentDescription = null,
                        modifier = Modifier.size(69.dp, 26.dp)
                    )

                    Text(
                        "排行",
                        modifier = Modifier.padding(start = 31.5.dp),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}
