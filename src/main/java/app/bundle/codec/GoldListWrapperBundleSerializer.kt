/*
 * Maps a nullable GoldListWrapper between its route-string form and its stored Parcelable form, so
 * it can be handed between screens as a navigation argument. A fixed marker string represents null
 * in routes.
 */
package app.bundle.codec

import android.os.Bundle
import com.solravia.djft.ui.screens.velveria.GoldListWrapper
import app.util.encoding.urlEncode
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

class GoldListWrapperBundleSerializer(
    private val stringSerializer: DefaultParcelableNavTypeSerializer,
) : DestinationsNavType<GoldListWrapper?>() {

    override fun serializeValue(value: GoldListWrapper?): String {
        if (value == null) return "%02null%03"
        return urlEncode(stringSerializer.toRouteString(value))
    }

    override fun parseValue(value: String): GoldListWrapper? {
        if (value == "\u0002null\u0003") return null
        // parseValue does no URL-decoding of its own and matches the marker only in its decoded
        // form.
        return stringSerializer.fromRouteString(value) as GoldListWrapper
    }

    override fun put(bundle: Bundle, key: String, value: GoldListWrapper?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): GoldListWrapper? {
        return bundle.getParcelable(key)
    }

    /**
     * SavedStateHandle.get returns null when the key is absent, the same as for a stored null.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): GoldListWrapper? {
        return savedStateHandle.get(key)
    }
}
