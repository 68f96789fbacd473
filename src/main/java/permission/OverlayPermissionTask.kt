/*
 * Runs the overlay-permission step of a permission chain. requestPermission finishes the step when
 * it is not needed, already granted or below API 23. Otherwise it asks the builder's handler with
 * a rationale dialog, and onRequestResult hands the outcome back to the builder.
 */
package permission

import android.Manifest
import android.provider.Settings

class OverlayPermissionTask(
  private val permissionBuilder: PermissionBuilder,
) : PermissionTask(permissionBuilder) {
  
  override fun requestPermission() {
    if (permissionBuilder.needsOverlayPermission()) {
      if (permissionBuilder.sdkVersion() >= 23) {
        if (Settings.canDrawOverlays(permissionBuilder.context)) {
          finish()
        } else {
          // If the handler is null, or its call yields null, the step finishes without asking.
          permissionBuilder.permissionHandler?.requestPermissions(rationaleDialog(), listOf(Manifest.permission.SYSTEM_ALERT_WINDOW))
              ?: finish()
        }
      } else {
        // Below API 23 there is no runtime check for overlays, so the permission is recorded as
        // granted and cleared from the denied set.
        permissionBuilder.grantedPermissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW)
        permissionBuilder.deniedPermissions.remove(Manifest.permission.SYSTEM_ALERT_WINDOW)
        finish()
      }
    } else {
      finish()
    }
  }
  
  override fun onRequestResult(permissions: List<String>) {
    permissionBuilder.proceedOverlayPermission(this)
  }
}
