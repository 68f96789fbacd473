/*
 * Caches two device identifiers in process-wide state: the IMEI, read from the telephony service
 * once READ_PHONE_STATE is granted, and an id fetched asynchronously through VersionRepository.
 * Callers go through getImeiWithPermission or loadRdId to fill the caches, while getImei and
 * getRdId only return what is already stored. The app id is resolved from the injected
 * AppConfigProvider.
 */
package app.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import prefs.SpUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

internal object DeviceInfo : KoinComponent {

    private var imei: String? = null
    private var rdId: String? = null

    @SuppressLint("MissingPermission", "HardwareIds")
    fun fetchImei(activity: Activity): String? {
        // A null cached value is not treated as a hit, so a later call retries the telephony read.
        imei?.let {
            return imei
        }

        val telephonyManager =
            activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Reading the IMEI throws SecurityException without the permission; that case yields null
        // instead of propagating.
        val deviceIds = try {
            telephonyManager.imei
        } catch (e: SecurityException) {
            Log.e("RDTest", "e= $e")
            null
        }

        deviceIds?.let { LogUtils.dTag("RDTest", it) }

        imei = deviceIds
        return imei
    }

    fun getImeiWithPermission(activity: Activity, checkCurPermission: Boolean): String? {
        // On Android 10 (Q) and later no lookup or permission request is attempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return null
        return when {
            checkCurPermission.not() -> null
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED -> {
                // Records that the permission was asked for, then launches the request with code
                // 1; the result stays null until a call made after the grant.
                SpUtils.getInstance("imei_permission").putBoolean("asked", true)
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    1
                )
                null
            }
            else -> fetchImei(activity)
        }

    }

    fun getImei(): String? {
        return imei
    }

    fun getRdId(): String? {
        if (rdId != null) return rdId
        return null
    }

    // The id is stored asynchronously; until then the cached value (possibly null) is returned.
    fun loadRdId(ctx: Context): String? {
        if (rdId == null)
            VersionRepository(null)
                .requestRdId(ctx)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::storeRdId)
                .subscribe()
        return rdId
    }

    private fun storeRdId(result: Result<String>) {
        // A failed Result clears rdId to null, so the next loadRdId call requests it again.
        rdId = result.getOrNull()
        rdId?.let { LogUtils.dTag("RDTest", it) }
    }

    fun getAppId(): String {
        val appConfig: AppConfigProvider by inject()
        return appConfig.appId
    }
}
