package app.bundle.codec

import android.os.Bundle
import com.solravia.djft.datasource.GoldSpot
import app.util.encoding.urlEncode
import serialization.BundleSerializer
import serialization.StringSerializer

class GoldSpotBundleSerializer(
    private val stringSerializer: StringSerializer,
) : BundleSerializer<GoldSpot?>() {

    /**
     * Encoding null yields "%02null%03", which URL-decodes to the exact string decode maps back to
     * null.
     */
    fun encode(value: GoldSpot?): String {
        if (value == null) return "%02null%03"
        return urlEncode(stringSerializer.serialize(value))
    }

    override fun decode(value: String): GoldSpot? {
        if (value == "\u0002null\u0003") return null
        // A result of another type throws ClassCastException.
        return stringSerializer.deserialize(value) as GoldSpot
    }

    override fun put(bundle: Bundle, key: String, value: GoldSpot?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): GoldSpot? {
        return bundle.getParcelable(key)
    }
}
