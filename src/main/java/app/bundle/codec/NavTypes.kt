package app.bundle.codec

import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.solravia.djft.datasource.FarmCategory
import com.solravia.djft.datasource.GasWrapper
import com.solravia.djft.datasource.Gold
import com.solravia.djft.datasource.GoldSpot
import com.solravia.djft.ui.screens.velveria.GoldListWrapper

/*
 * The nav types of the parcelable navigation arguments, one instance each, as the destinations
 * name them. Each passes its value in the route as the Base64 of its Parcel.
 */

object FarmCategoryNavType {
    private val navType = FarmCategoryBundleSerializer(DefaultParcelableNavTypeSerializer(FarmCategory::class.java))

    fun navType(): FarmCategoryBundleSerializer = navType
}

object GasWrapperNavType {
    private val navType = GasWrapperBundleSerializer(DefaultParcelableNavTypeSerializer(GasWrapper::class.java))

    fun navType(): GasWrapperBundleSerializer = navType
}

object GoldNavType {
    val type = GoldBundleSerializer(DefaultParcelableNavTypeSerializer(Gold::class.java))
}

object GoldListNavType {
    val type = GoldListWrapperBundleSerializer(DefaultParcelableNavTypeSerializer(GoldListWrapper::class.java))
}

object GoldSpotNavType {
    val type = GoldSpotBundleSerializer(DefaultParcelableNavTypeSerializer(GoldSpot::class.java))
}
