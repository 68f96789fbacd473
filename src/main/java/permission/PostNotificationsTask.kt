/*
 * Runs the notification-permission step of the chain, with no SDK branch. It finishes when the
 * step is not needed or already granted. Otherwise it asks the handler, and onRequestResult hands
 * control back to the builder.
 */
package permission

import android.Manifest
import util.isNotificationGranted

class PostNotificationsTask(
  private val permissionBuilder: PermissionBuilder,
) : PermissionTask(permissionBuilder) {
  
  override fun requestPermission() {
    if (permissionBuilder.needsPostNotifications()) {
      if (isNotificationGranted(permissionBuilder.context)) {
        finish()
      } else {
        // A null handler, or a null result, ends the step at once.
        permissionBuilder.permissionHandler?.requestPermissions(rationaleDialog(), listOf(Manifest.permission.POST_NOTIFICATIONS))
            ?: finish()
      }
    } else {
      finish()
    }
  }
  
  override fun onRequestResult(permissions: List<String>) {
    permissionBuilder.proceedPostNotifications(this)
  }
}
