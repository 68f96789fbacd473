/*
 * Runs the write-settings step of a permission chain, following the same path as the overlay step.
 * It finishes when the step is not needed, is already allowed or runs below API 23. Otherwise it
 * requests through the handler and returns results to proceedWriteSettings.
 */
package permission

import android.Manifest
import android.provider.Settings

class WriteSettingsTask(
  private val permissionBuilder: PermissionBuilder,
) : PermissionTask(permissionBuilder) {
  
  override fun requestPermission() {
    if (permissionBuilder.needsWriteSettings()) {
      if (permissionBuilder.sdkVersion() >= 23) {
        if (Settings.System.canWrite(permissionBuilder.context)) {
          finish()
        } else {
          // A missing handler, or a null result, finishes the step instead of waiting.
          permissionBuilder.permissionHandler?.requestPermissions(rationaleDialog(), listOf(Manifest.permission.WRITE_SETTINGS))
              ?: finish()
        }
      } else {
        // Before API 23 Settings.System.canWrite does not exist, so the permission is counted as
        // granted.
        permissionBuilder.grantedPermissions.add(Manifest.permission.WRITE_SETTINGS)
        permissionBuilder.deniedPermissions.remove(Manifest.permission.WRITE_SETTINGS)
        finish()
      }
    } else {
      finish()
    }
  }
  
  override fun onRequestResult(permissions: List<String>) {
    permissionBuilder.proceedWriteSettings(this)
  }
}
