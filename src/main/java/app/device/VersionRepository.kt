package app.device

import android.content.Context
import io.reactivex.rxjava3.core.Single

/**
 * Asks for the device's advertising id (rdId, sent as "oaid" with events). The id comes from the
 * phone maker's id service (the Huawei / MSA SDKs that app/deviceid talks to), given as provider;
 * without one the answer is a failure, and DeviceInfo asks again on its next load.
 */
class VersionRepository(private val provider: (Context) -> String?) {

    constructor(none: Nothing?) : this({ null })

    fun requestRdId(ctx: Context): Single<Result<String>> = Single.fromCallable {
        val id = provider(ctx)
        if (id.isNullOrEmpty()) Result.failure(IllegalStateException("no advertising id service"))
        else Result.success(id)
    }
}
