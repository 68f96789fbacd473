package permission

/**
 * Permission rationale dialog
 */
class RationaleDialog(
  private val pb: PermissionBuilder,
  private val chainTask: ChainTask,
) {
  
  /**
   * Forwards to the builder with this dialog's chain task; a null negativeText passes through.
   */
  fun showRationale(permissions: List<String>, message: String, positiveText: String, negativeText: String?) {
    pb.showRationaleDialog(chainTask, true, permissions, message, positiveText, negativeText)
  }
}
