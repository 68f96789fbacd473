package app.bundle.codec

import android.os.Bundle
import com.solravia.djft.datasource.Gold
import app.util.encoding.urlEncode
import serialization.BundleSerializer
import serialization.StringSerializer

class GoldBundleSerializer(
    private val stringSerializer: StringSerializer,
) : BundleSerializer<Gold?>() {

    /**
     * The null marker is percent-encoded here, while decode compares against its decoded
     * control-character form.
     */
    fun encode(value: Gold?): String {
        if (value == null) return "%02null%03"
        return urlEncode(stringSerializer.serialize(value))
    }

    override fun decode(value: String): Gold? {
        if (value == "\u0002null\u0003") return null
        // A payload of another type throws ClassCastException.
        return stringSerializer.deserialize(value) as Gold
    }

    override fun put(bundle: Bundle, key: String, value: Gold?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): Gold? {
        return bundle.getParcelable(key)
    }
}
