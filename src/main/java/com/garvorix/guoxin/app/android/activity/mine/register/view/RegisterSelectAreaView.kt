/*
 * Shows a registration step where the user picks a country or area, then sends the choice to the
 * caller. The selected area lives in remembered Compose state and starts as CN, so pressing the
 * button without tapping a row still sends CN. One clickable row is built for each Area entry, and
 * its check icon follows that state. The next-step button passes the current area and the Android
 * context to onAction, which handles everything after that.
 */
package com.garvorix.guoxin.app.android.activity.mine.register.view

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import app.ids.ColorRes
import app.ids.DimenRes
import app.ids.DrawableRes
import app.ids.StringIds
import app.compose.components.fixedSp
import androidx.compose.material3.Surface
import com.garvorix.guoxin.app.android.activity.mine.register.RegisterViewModel.Action

@Preview
@Composable
private fun Preview() {
    Surface {

    }
}


/**
 * Keeps no state outside its own composition. All results leave through onAction.
 */
@Composable
fun RegisterSelectAreaView(
    onAction: (Action) -> Unit
) {
    // Read here because LocalContext is composable and cannot be read inside the non-composable
    // clickable lambda below.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(dimensionResource(DimenRes.base20dp)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.base10dp))
    ) {
        // remember keeps the choice across recompositions but not across configuration changes.
        var areaType by remember { mutableStateOf(Action.SelectArea.Area.CN) }
        Text(
            text = stringResource(StringIds.choose_country_area),
            modifier = Modifier.padding(top = dimensionResource(DimenRes.base10dp), bottom = dimensionResource(DimenRes.base20dp)),
            color = colorResource(ColorRes.txt_header),
            fontWeight = FontWeight.Bold,
            fontSize = fixedSp(dimensionResource(DimenRes.base24dp).value)
        )

        // Rows follow the enum's declaration order. Because clickable comes before padding, the
        // whole padded row reacts to taps.
        Action.SelectArea.Area.entries.forEach { area ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { areaType = area }
                    .padding(dimensionResource(DimenRes.base10dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only HK gets the CN_HK label and +852; every other entry falls to CN_ML and +86.
                // For example, CN renders the mainland label followed by （+86）.
                Text(
                    text = "${stringResource(if (area == Action.SelectArea.Area.HK) StringIds.CN_HK else StringIds.CN_ML)}（${if (area == Action.SelectArea.Area.HK) "+852" else "+86"}）",
                    color = colorResource(ColorRes.txt_header),
                    fontSize = fixedSp(dimensionResource(DimenRes.base16dp)
                        .value),
                    modifier = Modifier
                        .weight(1f)
                )

                // Since areaType holds a single value, exactly one row shows the checked icon.
                // Tapping a row updates areaType and recomposes the icons.
                Image(
                    painter = painterResource(if (area == areaType) DrawableRes.iv_editable_checked else DrawableRes.iv_editable_normal),
                    contentDescription = null
                )
            }
        }

        // Clip runs before clickable and background, so the ripple and the fill both keep the
        // rounded corners. The last padding sits inside the filled area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.base20dp))
                .clip(RoundedCornerShape(dimensionResource(DimenRes.base6dp)))
                .clickable {
                    // Reads areaType when tapped, so it sends whichever row was last selected.
                    onAction(Action.SelectArea(areaType, context))
                }
                .background(colorResource(ColorRes.theme))
                .padding(dimensionResource(DimenRes.base14dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(StringIds.next_step),
                color = colorResource(ColorRes.white)
            )
        }
    }
}
