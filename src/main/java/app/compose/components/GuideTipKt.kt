package app.compose.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ids.DrawableRes

/**
 * The guide tips of the Mine tab.
 */
enum class GuideView { GUIDE_ACT, GUIDE_RED }

/**
 * The picture shown above the anchor of a guide.
 */
@Composable
fun GuideTip(guide: GuideView) {
    Image(
        painter = painterResource(
            id = when (guide) {
                GuideView.GUIDE_ACT -> DrawableRes.icon_guide_mine_activite
                GuideView.GUIDE_RED -> DrawableRes.icon_guide_mine_red_envelope
            }
        ),
        contentDescription = null,
    )
}
