/*
 * Holds two composable lambdas, each drawing a single guide drawable with no content description,
 * so accessibility services treat the image as decorative.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments.mine

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ids.DrawableRes

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsMineViewKt {

    @JvmField
    val `lambda_1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = DrawableRes.icon_guide_mine_activite),
            contentDescription = null,
        )
    }

    /**
     * Same as the first lambda but with the red-envelope guide image.
     */
    @JvmField
    val `lambda_2`: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = DrawableRes.icon_guide_mine_red_envelope),
            contentDescription = null,
        )
    }
}
