package app.bundle.codec

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.solravia.djft.datasource.Gold
import app.util.encoding.urlEncode
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer

class GoldBundleSerializer(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<Gold?>() {

    /**
     * The null marker is percent-encoded here, while decode compares against its decoded
     * control-character form.
     */
    override fun serializeValue(value: Gold?): String {
        if (value == null) return "%02null%03"
        return urlEncode(stringSerializer.toRouteString(value))
    }

    override fun parseValue(value: String): Gold? {
        if (value == "\u0002null\u0003") return null
        // A payload of another type throws ClassCastException.
        return stringSerializer.fromRouteString(value) as Gold
    }

    override fun put(bundle: Bundle, key: String, value: Gold?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): Gold? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Gold? = savedStateHandle[key]
}
