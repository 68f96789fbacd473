/*
 * Draws a header row in which each HeaderItem becomes a centred, dark-grey text cell, with 2.dp
 * gaps between cells. Each cell's background, its width (fixed or an equal share), its optional
 * click handler and its font size come from that item.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * 列表表头行，适配固定宽度、权重、点击事件和自定义背景色
 * @param headers 表头项列表
 * @param modifier 外部修饰符
 */
@Composable
fun ListHeaderRow(headers: List<HeaderItem>, modifier: Modifier = Modifier) {
    // Top alignment makes cells of different heights start at the same edge.
    Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Top, modifier = modifier) {
        // Background comes before padding, so the colour fills the padded area. When width is
        // null, weight(1f) splits the leftover width equally. For example, in a 300.dp row with
        // one 100.dp cell and two weighted cells, the gaps take 4.dp and each weighted cell gets
        // 98.dp. When onClick is null, no click handling is added.
        headers.forEach { header ->
            // 构造每一项的修饰符
            val textModifier = Modifier
                .background(header.background)
                .padding(vertical = 10.dp)
                .then(if (header.width != null) Modifier.width(header.width) else Modifier.weight(1f))
                .then(header.onClick?.let { onClick -> Modifier.clickable { onClick() } } ?: Modifier)

            // Colour is fixed for every header, and centring applies within the cell's width.
            Text(
                text = header.text,
                modifier = textModifier,
                color = Color(0xFF333333),
                textAlign = TextAlign.Center,
                fontSize = header.fontSize // 使用传入的字体大小
            )
        }
    }
}
