package app.bundle.codec

import android.os.Bundle
import com.solravia.djft.ui.screens.velveria.GoldListWrapper
import app.util.encoding.urlEncode
import serialization.BundleSerializer
import serialization.StringSerializer

class GoldListWrapperBundleSerializer(
    private val stringSerializer: StringSerializer,
) : BundleSerializer<GoldListWrapper?>() {

    fun encode(value: GoldListWrapper?): String {
        if (value == null) return "%02null%03"
        return urlEncode(stringSerializer.serialize(value))
    }

    override fun decode(value: String): GoldListWrapper? {
        if (value == "\u0002null\u0003") return null
        // Throws ClassCastException when the stored string deserializes to anything other than
        // GoldListWrapper.
        return stringSerializer.deserialize(value) as GoldListWrapper
    }

    override fun put(bundle: Bundle, key: String, value: GoldListWrapper?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): GoldListWrapper? {
        return bundle.getParcelable(key)
    }
}
