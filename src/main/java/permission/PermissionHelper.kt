package permission

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ChainTask
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.PermissionBuilder

/**
 * Entry to a runtime permission request, run by PermissionX:
 * `PermissionHelper.with(activity).permission(...).rationale(...).callback(...)`.
 */
object PermissionHelper {
    @JvmStatic
    fun with(activity: FragmentActivity): PermissionRequester = PermissionRequester(activity)
}

class PermissionRequester(private val activity: FragmentActivity) {

    fun interface RationaleCallback {
        fun onRationale(dialogController: RationaleDialog, deniedList: List<String>)
    }

    fun interface ResultCallback {
        fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>)
    }

    fun permission(vararg permissions: String): Request = Request(PermissionX.init(activity).permissions(*permissions))

    class Request internal constructor(private val builder: PermissionBuilder) {

        /**
         * Called when permissions were denied and their reason can be explained; the dialog asks
         * again on the positive button.
         */
        fun rationale(callback: RationaleCallback): Request {
            builder.onExplainRequestReason { scope, deniedList ->
                callback.onRationale(RationaleDialog(builder, chainTaskOf(scope)), deniedList)
            }
            return this
        }

        fun callback(callback: ResultCallback) {
            builder.request { allGranted, grantedList, deniedList ->
                callback.onResult(allGranted, grantedList, deniedList)
            }
        }

        /**
         * PermissionX keeps the task that is asking inside its ExplainScope only.
         */
        private fun chainTaskOf(scope: ExplainScope): ChainTask =
            ExplainScope::class.java.getDeclaredField("chainTask").apply { isAccessible = true }.get(scope) as ChainTask
    }
}
