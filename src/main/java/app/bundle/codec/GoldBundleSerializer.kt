/*
 * Lets a nullable Gold be passed as a navigation argument. Text conversion for routes goes through
 * the injected parcelable serializer, while Bundle and SavedStateHandle hold the object directly.
 */
package app.bundle.codec

import android.os.Bundle
import com.solravia.djft.datasource.Gold
import app.util.encoding.urlEncode
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

class GoldBundleSerializer(
    private val stringSerializer: DefaultParcelableNavTypeSerializer,
) : DestinationsNavType<Gold?>() {

    /**
     * The null marker is percent-encoded here, while parseValue compares against its decoded
     * control-character form.
     */
    override fun serializeValue(value: Gold?): String {
        if (value == null) return "%02null%03"
        // Non-null values are URL-encoded after toRouteString so that reserved characters in the
        // serialized text are escaped for the route.
        return urlEncode(stringSerializer.toRouteString(value))
    }

    override fun parseValue(value: String): Gold? {
        if (value == "\u0002null\u0003") return null
        // Text that is not the null marker must decode to a Gold, or the cast throws.
        return stringSerializer.fromRouteString(value) as Gold
    }

    override fun put(bundle: Bundle, key: String, value: Gold?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): Gold? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Gold? {
        return savedStateHandle.get(key)
    }
}
