/*
 * Holds two shared composable lambdas that each draw an Image from a drawable with no content
 * description: lambda-1 shows ic_rotate and lambda-2 shows ic_done, the same icons the crop
 * screen's rotate and save buttons use.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ids.DrawableRes

@Suppress("ktlint")
object ComposableSingletonsCropImageActivity {
  internal val `lambda-1`: @Composable () -> Unit =
    @Composable {
      Image(painter = painterResource(id = DrawableRes.ic_rotate), contentDescription = null)
    }
  internal val `lambda-2`: @Composable () -> Unit =
    @Composable {
      Image(painter = painterResource(id = DrawableRes.ic_done), contentDescription = null)
    }
}
