package app.bundle.codec

import android.os.Bundle
import com.solravia.djft.datasource.FarmCategory
import app.util.encoding.urlEncode
import serialization.BundleSerializer
import serialization.StringSerializer

/**
 * Keeps FarmCategory values in a Bundle as Parcelables and converts them to and from URL-safe
 * strings for navigation.
 */
class FarmCategoryBundleSerializer(
    private val stringSerializer: StringSerializer,
) : BundleSerializer<FarmCategory?>() {

    fun encode(value: FarmCategory?): String {
        if (value == null) return "%02null%03"
        return urlEncode(stringSerializer.serialize(value))
    }

    override fun decode(value: String): FarmCategory? {
        if (value == "\u0002null\u0003") return null
        // Any non-null result that is not a FarmCategory throws ClassCastException.
        return stringSerializer.deserialize(value) as FarmCategory
    }

    override fun put(bundle: Bundle, key: String, value: FarmCategory?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): FarmCategory? {
        return bundle.getParcelable(key)
    }
}
