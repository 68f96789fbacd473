/*
 * Draws a fixed-height white bar with one clickable item per AssetCategory entry, in declaration
 * order. The entry equal to currentDestination is shown as selected, and a tap on any item passes
 * that entry to onClick. The bar keeps no state of its own, so the caller must update
 * currentDestination for the highlight to move.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// BottomBar：底部导航，每个 AssetCategory 占一项，点击时回调该项。
@Composable
fun BottomBar(currentDestination: AssetCategory, onClick: (AssetCategory) -> Unit) {
    Surface(modifier = Modifier.height(63.dp), color = Color.White, shadowElevation = 1.dp) {
        Row {
            // weight(1f) gives every item an equal share of the row width, and each entry's code
            // is loaded as a vector resource id.
            AssetCategory.entries.forEach { item ->
                NavigationBarItem(
                    selected = item == currentDestination,
                    iconRes = item.code,
                    label = item.label,
                    modifier = Modifier.weight(1f),
                    onClick = { onClick(item) }
                )
            }
        }
    }
}

@Composable
private fun NavigationBarItem(selected: Boolean, iconRes: Int, label: String, modifier: Modifier, onClick: () -> Unit) {
    // One colour tints both the icon and the label, so selection changes them together.
    val color = Color(if (selected) 0xFF598BEF else 0xFFA0A0A0)
    // fillMaxHeight makes the whole column height the touch target, not just the icon and text.
    Column(
        modifier = modifier.fillMaxHeight().clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(imageVector = ImageVector.vectorResource(iconRes), contentDescription = label, modifier = Modifier.size(24.dp), tint = color)
        Text(label, color = color, fontSize = 12.sp)
    }
}
