/*
 * Handles a nullable GoldSpot as a navigation argument. It is converted to and from route text
 * with the injected parcelable serializer, and stored as a Parcelable in Bundle and
 * SavedStateHandle.
 */
package app.bundle.codec

import android.os.Bundle
import com.solravia.djft.datasource.GoldSpot
import app.util.encoding.urlEncode
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

class GoldSpotBundleSerializer(
    private val stringSerializer: DefaultParcelableNavTypeSerializer,
) : DestinationsNavType<GoldSpot?>() {

    /**
     * Encoding null yields "%02null%03", which URL-decodes to the exact string parseValue maps back to
     * null.
     */
    override fun serializeValue(value: GoldSpot?): String {
        if (value == null) return "%02null%03"
        // urlEncode percent-encodes the string with Uri.encode, because its legacy switch is off.
        return urlEncode(stringSerializer.toRouteString(value))
    }

    override fun parseValue(value: String): GoldSpot? {
        if (value == "\u0002null\u0003") return null
        return stringSerializer.fromRouteString(value) as GoldSpot
    }

    override fun put(bundle: Bundle, key: String, value: GoldSpot?) {
        // putParcelable accepts null, so a null GoldSpot is stored under the key rather than
        // skipped.
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): GoldSpot? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): GoldSpot? {
        return savedStateHandle.get(key)
    }
}
