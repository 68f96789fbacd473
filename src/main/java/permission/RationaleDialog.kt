/*
 * Wraps a builder and its chain task so that a rationale can be shown for that task.
 */
package permission

import com.permissionx.guolindev.request.ChainTask
import com.permissionx.guolindev.request.PermissionBuilder

/**
 * Permission rationale dialog
 */
class RationaleDialog(
  private val pb: PermissionBuilder,
  private val chainTask: ChainTask,
) {
  
  fun showRationale(permissions: List<String>, message: String, positiveText: String, negativeText: String?) {
    // Forwards everything to the builder, together with the held task and a fixed true flag.
    pb.showHandlePermissionDialog(chainTask, true, permissions, message, positiveText, negativeText)
  }
}
