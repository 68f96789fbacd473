// Stand-in for Glide's Compose integration (com.bumptech.glide:compose), not the real library:
// only the members the app calls, loading through the Glide 4 core that the app already uses.
package com.bumptech.glide.integration.compose

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * What to show while the image loads or when it fails.
 */
class Placeholder internal constructor(internal val resourceId: Int)

fun placeholder(resourceId: Int): Placeholder = Placeholder(resourceId)

/**
 * Shows the image Glide loads for [model]; until then (or if loading fails) the [loading]
 * placeholder is drawn.
 */
@Composable
fun GlideImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    loading: Placeholder? = null,
) {
    val context = LocalContext.current
    var bitmap by remember(model) { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(model) {
        bitmap = withContext(Dispatchers.IO) {
            runCatching { Glide.with(context).asBitmap().load(model).submit().get() }.getOrNull()
        }
    }
    val loaded = bitmap
    if (loaded != null) {
        Image(loaded.asImageBitmap(), contentDescription, modifier, contentScale = contentScale)
    } else if (loading != null) {
        Image(painterResource(loading.resourceId), contentDescription, modifier, contentScale = contentScale)
    }
}
