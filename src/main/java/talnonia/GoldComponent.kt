/*
 * Renders parts of a gold-price screen in Jetpack Compose: a decorative header, a two-tab switch,
 * and two tables. One table lists Gold records and the other lists GoldSpot quotes. Each table
 * takes its list and a click callback from the caller and emits one clickable row per item. None
 * of these functions keeps state: the caller owns the list data and selectedIndex and must pass
 * the new index back in.
 */
package talnonia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solravia.djft.datasource.Gold
import com.solravia.djft.datasource.GoldSpot
import app.elranix.DrawableIds
import app.ui.components.HeaderItem
import app.ui.components.ListHeaderRow
import app.ui.components.ListRow

/**
 * Stacks two images and a title in one Box; later children draw over earlier ones, so gold_top
 * forms the backdrop and the inner Box sits on top of it.
 */
@Composable
fun GoldHeader(
) {
    Box {
        Image(
            painter = painterResource(DrawableIds.gold_top), contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        // The 55.dp top padding pushes the header card down so it overlaps gold_top below its top
        // edge; CenterStart centres the text column vertically against the card image and keeps it
        // at the start edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 55.dp),
            contentAlignment = Alignment.CenterStart
        ) {

            Image(
                painter = painterResource(DrawableIds.gold_header), contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier.padding(start = 28.dp)
            ) {
                Text(
                    "金价查询",
                    modifier = Modifier,
                    color = Color(0xFFB9713C),
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    "跟踪金价涨跌，做出明智决策",
                    modifier = Modifier,
                    color = Color(0xFFB9713C),
                    fontSize = 16.sp
                )
            }
        }
    }
}


/**
 * Builds the brand price table from the Gold list; an empty list leaves only the title, header row
 * and footnote.
 */
@Composable
fun VelveRia(
    gold: List<Gold>,
    onClick: (Gold) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(Color.White)
            .padding(horizontal = 10.dp)
    ) {
        Text(
            "实体黄金价格",
            fontSize = 16.sp, color = Color(0xFF000000),
            modifier = Modifier.padding(top = 18.dp),
        )
        // Only the first header cell gets an explicit tint; the others use HeaderItem's default
        // background.
        ListHeaderRow(
            listOf(
                HeaderItem(
                    "品牌名称",
                    background = Color(0xFFFDF4ED)
                ),
                HeaderItem(
                    "产品类型",
                ),
                HeaderItem(
                    "价格",
                ),
                HeaderItem(
                    "更新时间",
                )
            ), modifier = Modifier.padding(top = 30.dp)
        )
        // Each item yields four equal-weight cells, and the second cell is fixed text rather than
        // a field of the item. The date cell keeps the first 10 characters of it.date, so a date
        // shorter than that throws when the row is composed.
        gold.forEach {
            // onClick makes the whole row clickable and passes that row's item to
            // onClick.
            ListRow(onClick = { onClick(it) }, content = {
                Text(
                    it.brand,
                    modifier = Modifier.weight(1f),
                    style = LocalTextStyle.current.copy(textDecoration = TextDecoration.Underline)
                )
                Text(
                    "黄金价格",
                    modifier = Modifier.weight(1f),
                )
                Text(
                    "${it.price}/克", modifier = Modifier.weight(1f),
                )
                Text(
                    it.date.substring(0, 10), modifier = Modifier.weight(1f),
                )
            })
            // A hairline follows every row, including the last, so the footnote always sits below
            // a divider when the list is non-empty.
            Divider(thickness = Dp.Hairline)
        }
        Text(
            "实物黄金就是我们常说的金店销售的黄金。销售价格一般包括基础金价和加工费。\n\n基础金价- -般参考当日的国际黄金价格换算成元/克;加工费- -般与产品的工艺，设计有关。各家收费0~100元/克不等。",
            color = Color(0xFF999999), fontSize = 14.sp,
            modifier = Modifier.padding(top = 10.dp, bottom = 50.dp)
        )
    }
}


/**
 * Lays out the same way as VelveRia but with three columns for GoldSpot items, and builds its
 * header row inline instead of through ListHeaderRow.
 */
@Composable
fun GoldSpot(
    spot: List<GoldSpot>,
    onClick: (GoldSpot) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(Color.White)
            .padding(horizontal = 10.dp)
    ) {
        Text(
            "国际现货黄金",
            fontSize = 16.sp, color = Color(0xFF000000),
            modifier = Modifier.padding(top = 18.dp)
        )
        // Background comes before padding and weight, so the tint fills the padded cell;
        // weight(1f) splits the row into three equal widths, less the 2.dp gaps between cells.
        Row(
            modifier = Modifier.padding(top = 30.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The first column gets the same tint as the first HeaderItem in VelveRia, so both
            // tables' headers match.
            listOf("品种名称", "价格", "更新时间").forEachIndexed { index, text ->
                Text(
                    text,
                    modifier = Modifier
                        .background(if (index == 0) Color(0xFFFDF4ED) else Color(0xFFF6F6F6))
                        .padding(vertical = 10.dp)
                        .weight(1f),
                    fontSize = 14.sp,
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center
                )
            }
        }

        // The price cell joins close and unit with no separator, so unit must carry any spacing it
        // needs. The date is cut to 10 characters as in VelveRia and fails the same way on shorter
        // strings.
        spot.forEach {
            ListRow(onClick = { onClick(it) }, content = {
                Text(
                    it.name, modifier = Modifier.weight(1f),
                    style = LocalTextStyle.current.copy(textDecoration = TextDecoration.Underline)
                )
                Text(
                    "${it.close}${it.unit}", modifier = Modifier.weight(1f),
                )
                Text(
                    it.date.substring(0, 10), modifier = Modifier.weight(1f)
                )
            })
            Divider(thickness = Dp.Hairline)
        }
        Text(
            "现货黄金即期交易，指在交易成交后交割或数天内交割。实际一般并不会交付黄金实物。\n\n国际现货黄金的价格单位是美元/盎司;黄金T+D交易单位为元/千克，纸黄金交易单位是元/克。",
            color = Color(0xFF999999),
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 10.dp, bottom = 50.dp)
        )
    }
}

/**
 * A stateless two-tab switch highlights the tab whose index equals selectedIndex and reports taps
 * through onSelectedIndexChange. The highlight only moves once the caller passes the new index
 * back, and a selectedIndex other than 0 or 1 highlights neither tab.
 */
@Composable
fun GoldSwitch(
    selectedIndex: Int,
    onSelectedIndexChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White, RoundedCornerShape(5.dp))
    ) {
        // Modifier order shapes each tab: the outer 4.dp/2.5.dp padding leaves a gap around each
        // pill, background and clickable then cover the pill, and the inner 15.dp padding insets
        // the text inside the clickable area. Tapping the second tab calls
        // onSelectedIndexChange(1), even when it is already selected.
        listOf("实时黄金", "现货黄金").forEachIndexed { index, text ->
            Text(
                text, color = if (index == selectedIndex) Color(0xFF9E643C) else Color(0xFF4D4D4D),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp, vertical = 2.5.dp)
                    .background(
                        if (index == selectedIndex) Color(0xFFE6D3C3) else Color.White,
                        shape = RoundedCornerShape(5.dp)
                    )
                    .clickable { onSelectedIndexChange(index) }
                    .padding(15.dp)
            )
        }
    }
}
