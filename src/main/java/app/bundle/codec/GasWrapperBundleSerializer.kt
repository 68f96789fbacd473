/*
 * Carries a nullable GasWrapper through navigation. It is turned into route text and back through
 * the shared parcelable serializer, and kept as a Parcelable in Bundle and SavedStateHandle
 * storage.
 */
package app.bundle.codec

import android.os.Bundle
import com.solravia.djft.datasource.GasWrapper
import app.util.encoding.urlEncode
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

class GasWrapperBundleSerializer(
    private val stringSerializer: DefaultParcelableNavTypeSerializer,
) : DestinationsNavType<GasWrapper?>() {

    override fun serializeValue(value: GasWrapper?): String {
        // Null becomes the percent-encoded form of the marker that parseValue compares against
        // after decoding.
        if (value == null) return "%02null%03"
        return urlEncode(stringSerializer.toRouteString(value))
    }

    override fun parseValue(value: String): GasWrapper? {
        if (value == "\u0002null\u0003") return null
        return stringSerializer.fromRouteString(value) as GasWrapper
    }

    override fun put(bundle: Bundle, key: String, value: GasWrapper?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): GasWrapper? {
        // getParcelable yields null both for a stored null and for a missing key.
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): GasWrapper? {
        return savedStateHandle.get(key)
    }
}
