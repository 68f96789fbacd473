package app.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Rect

class GuideOverlay {
    private var guides = mutableStateListOf<GuideView>()

    /**
     * Refers to the same snapshot-state list, so readers see later additions and recompose.
     */
    val getGuides: List<GuideView> = guides

    // Adds the view only if no guide for the same rect is present yet.
    fun addGuideView(view: GuideView) {
        if (guides.none { it.rect == view.rect })
            guides.add(view)
    }

    data class GuideView(
        val rect: Rect,
        val content: @Composable () -> Unit
    )
}
