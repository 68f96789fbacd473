/*
 * Draws the news banner in Compose. NewsBanner passes the banner list to BasicBannerView and
 * supplies an indicator overlay. Indicator draws a translucent strip along the bottom edge that
 * holds the current banner's name and one dot per banner.
 */
@file:JvmName("TabNewsItemKt")

package com.garvorix.guoxin.app.android.activity.information.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.components.BasicBannerView
import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo

@Composable
private fun BoxScope.Indicator(s: String, y: Int, max: Int) {
    Row(
        Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .background(Color.Black.copy(.25f))
            .height(40.dp)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(text = s, color = Color.White, modifier = Modifier.align(Alignment.CenterVertically))
        Spacer(Modifier.weight(1f))
        repeat(max) { x ->
            Box(
                Modifier
                    .align(Alignment.Bottom)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = if (x == y) .80f else .4f))
                    .size(6.dp)
            )
        }
    }
}

@Composable
internal fun NewsBanner(banners: List<InfoNewsBannerInfo>) {
    BasicBannerView(
        banners,
        indicator = { pagerState ->
            val i: Int = pagerState.currentPage % banners.size
            Indicator(banners[i].name, i, banners.size)
        },
    )
}
