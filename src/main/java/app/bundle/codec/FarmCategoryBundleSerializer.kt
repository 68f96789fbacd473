/*
 * Adapts a nullable FarmCategory as a navigation argument. In routes it travels as URL-encoded
 * text built by the injected parcelable serializer, with a fixed marker standing for null. In a
 * Bundle or SavedStateHandle it is stored and read as the Parcelable object itself.
 */
package app.bundle.codec

import android.os.Bundle
import com.solravia.djft.datasource.FarmCategory
import app.util.encoding.urlEncode
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

class FarmCategoryBundleSerializer(
    private val stringSerializer: DefaultParcelableNavTypeSerializer,
) : DestinationsNavType<FarmCategory?>() {

    override fun serializeValue(value: FarmCategory?): String {
        if (value == null) return "%02null%03"
        return urlEncode(stringSerializer.toRouteString(value))
    }

    override fun parseValue(value: String): FarmCategory? {
        if (value == "\u0002null\u0003") return null
        // The cast throws ClassCastException if the route text decodes to something other than a
        // FarmCategory.
        return stringSerializer.fromRouteString(value) as FarmCategory
    }

    override fun put(bundle: Bundle, key: String, value: FarmCategory?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): FarmCategory? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): FarmCategory? {
        return savedStateHandle.get(key)
    }
}
