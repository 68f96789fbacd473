package app.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.util.StringResolver
import org.json.JSONArray

/**
 * Remote is the default, so extStringRes goes to StringResolver unless an enclosing provider
 * selects another source.
 */
val stringResSource = compositionLocalOf { StringSource.Remote }

// Reads the string from the bundled asset unless the remote source is selected
@Composable
fun extStringRes(id: String): String {
    if (stringResSource.current != StringSource.Remote) {
        val inputStream = LocalContext.current.assets.open("stringRes.json")
        val string = inputStream.use { it.readBytes() }.decodeToString()
        val country = LocalContext.current.resources.configuration.locales[0].country
        val languageCode = when (country) {
            "TW" -> "zh-tw"
            else -> "zh-cn"
        }
        val jsonArray = JSONArray(string)
        // The first entry with a matching id wins. An id with no entry gives an empty string.
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            if (id == jsonObject.getString("id")) {
                return jsonObject.getString(languageCode)
            }
        }
        return ""
    } else {
        return StringResolver.getLocalizedString(id)
    }
}

// Text size in sp that ignores the user's font scale
@Composable
fun fixedSp(textSize: Float): TextUnit {
    // Example: 16 at font scale 1.25 becomes 12.8sp, which the scale brings back to the size of
    // 16sp at scale 1.
    val fontScale = LocalDensity.current.fontScale
    return (textSize / fontScale).sp
}

// The same fixed-scale size for a Dp value, e.g. dimensionResource(id).fixedSp
val Dp.fixedSp: TextUnit
    @Composable get() = fixedSp(value)
