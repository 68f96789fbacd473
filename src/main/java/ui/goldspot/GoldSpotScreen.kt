/*
 * Shows a detail screen for one GoldSpot price record, which is handed in by the caller.
 * GoldSpotScreen puts a transparent top bar with a fixed title inside DetailBackground, passing
 * the navigator only to that bar. It then hands the record to the private Content. Content reads
 * the record's string fields directly and keeps no state except its scroll position. It lays out a
 * banner, a headline price row, a card of four prices with an update date, and a closing paragraph
 * chosen by the record's name.
 */
package ui.goldspot

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solravia.djft.datasource.GoldSpot
import app.ui.components.DetailBackground
import app.ui.components.TransparentTopBar
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.garvorix.guoxin.app.android.R

@Composable
fun GoldSpotScreen(
    spot: GoldSpot,
    navigator: DestinationsNavigator
) {
    DetailBackground {
        TransparentTopBar (
            title = "实时价格",
            navigator = navigator
        )
        Content(spot)
    }
}

@Composable
private fun Content(spot: GoldSpot) {
    // The padding comes before verticalScroll, so the whole scroll area is inset 10dp on both
    // sides. Every section below scrolls as one unit, and rememberScrollState keeps the offset
    // across recompositions.
    Column(modifier = Modifier.padding(horizontal = 10.dp).verticalScroll(rememberScrollState())) {
        // Box stacks its children in order, so the tagline column is drawn over the banner image.
        // FillBounds stretches the image to the full width without keeping its aspect ratio.
        Box {
            Image(
                painter = painterResource(R.drawable.gold_detail2),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )
            Column(Modifier.align(Alignment.CenterEnd).padding(end = 31.5.dp)) {
                Text("国际 国内黄金价格动态参考", color = Color(0xFFB5642E), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text("投资有讲究 知己知彼更稳妥", color = Color(0xFFB5642E), fontSize = 12.sp)
            }
        }
        Row(modifier = Modifier.padding(top = 10.dp)
            .background(color = Color.White,
                shape = RoundedCornerShape(5.dp)),
            verticalAlignment = Alignment.CenterVertically) {
            Text(
                spot.name+ "价格：",
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 22.dp).padding(start = 10.dp)
            )
            // The weighted Spacer takes all leftover width, pushing the price and unit to the
            // trailing edge. The headline shows spot.open, the same value as the first row of the
            // card below.
            Spacer(Modifier.weight(1f))
            Text(
                spot.open,
                color = Color(0xFF476FFF),
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                spot.unit,
                color = Color(0xFF333333),
                fontSize = 16.sp,
                modifier = Modifier.padding(vertical = 22.dp).padding(end = 10.dp)
            )
        }
        Box(modifier = Modifier.padding(top = 10.dp)
            .background(color = Color.White,
                shape = RoundedCornerShape(5.dp))) {
            // The image is drawn first as the card's backdrop, and the text column is drawn over
            // it.
            Image(
                painter = painterResource(R.drawable.gold_detail3),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )
            Column {
                // zip pairs labels and values by position and stops at the shorter list. Both
                // lists have four entries, so there are four rows: open, close, high and low in
                // that order. For example, open "12.5" with unit "g" is shown as "12.5 g".
                listOf("开盘价：","昨收价：","最高价：","最低价：").zip(listOf(spot.open,spot.close,spot.high,spot.low)).forEach {
                    Row(Modifier.padding(top = 22.dp).padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(26.dp)) {
                        Text(it.first,color = Color(0xFF333333),
                            fontSize = 16.sp,)
                        Text(it.second+" "+spot.unit,color = Color(0xFF333333),
                            fontSize = 16.sp,)
                    }
                }
                // Dp.Hairline draws the thinnest line the device can show, whatever the screen
                // density.
                HorizontalDivider(modifier = Modifier.padding(top = 15.dp), thickness = Dp.Hairline)
                // Only the first ten characters of spot.date are shown. For example, "yyyy-MM-dd
                // HH:mm" is cut to its "yyyy-MM-dd" part. If spot.date is shorter than ten
                // characters, substring throws.
                Text("更新时间：" + spot.date.substring(0, 10),
                    color = Color(0xFF666666),
                    modifier = Modifier.padding(start = 10.dp).padding(vertical = 14.dp))
            }
        }
        // 名称为黄金时显示伦敦金介绍，否则显示伦敦银介绍
        Text((if (spot.name == "黄金") {
            "伦敦金，又称现货黄金或国际现货黄金，是一种贵金属保证金交易产品。作为目前市场上避险投资首选，伦敦金凭借交易操作简单、交易时间长、成本低等优势深得投资者喜爱，丰富的盈利空间有助投资者实现财富升值目标。"
        }else{
            "伦敦银，又称现货白银或国际现货白银，是一种贵金属保证金交易产品。作为目前市场上避险投资首选，伦敦银凭借交易操作简单、交易时间长、成本低等优势深得投资者喜爱，丰富的盈利空间有助投资者实现财富升值目标。"
        }), modifier = Modifier.padding(top = 17.5.dp, bottom = 32.dp), color = Color(0xFF999999), fontSize = 14.sp )
    }
}
