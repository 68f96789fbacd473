package app.bundle.codec

import android.os.Bundle
import com.solravia.djft.datasource.GasWrapper
import app.util.encoding.urlEncode
import serialization.BundleSerializer
import serialization.StringSerializer

class GasWrapperBundleSerializer(
    private val stringSerializer: StringSerializer,
) : BundleSerializer<GasWrapper?>() {

    fun encode(value: GasWrapper?): String {
        if (value == null) return "%02null%03"
        return urlEncode(stringSerializer.serialize(value))
    }

    override fun decode(value: String): GasWrapper? {
        if (value == "\u0002null\u0003") return null
        // The unchecked cast throws ClassCastException if the deserialized object is not a
        // GasWrapper.
        return stringSerializer.deserialize(value) as GasWrapper
    }

    override fun put(bundle: Bundle, key: String, value: GasWrapper?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): GasWrapper? {
        return bundle.getParcelable(key)
    }
}
