/*
 * Three full-width horizontal rules, each drawn as a Spacer with a height and a background color
 * taken from resources. The caller's modifier leads each chain, ahead of the width, height and
 * background set here.
 */
package app.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.ids.ColorRes
import app.ids.DimenRes

/**
 * Full-width 1dp line between menu rows.
 */
@Composable
fun DividerLine(modifier: Modifier = Modifier) {
    Spacer(
        modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.base1dp))
            .background(colorResource(ColorRes.divider_thin))
    )
}

/**
 * Full-width hairline between form fields.
 */
@Composable
fun ThinDivider(modifier: Modifier = Modifier) {
    // Same color as DividerLine, but its height comes from base0_5dp instead of base1dp.
    Spacer(
        modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.base0_5dp))
            .background(colorResource(ColorRes.divider_thin))
    )
}

/**
 * Full-width line under a screen title.
 */
@Composable
fun TitleDivider(modifier: Modifier = Modifier) {
    // Differs from DividerLine only in color, using divider_wide instead of divider_thin at the
    // same base1dp height.
    Spacer(
        modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.base1dp))
            .background(colorResource(ColorRes.divider_wide))
    )
}
