/*
 * Keeps a PermissionBuilder and ChainTask pair privately, with no behaviour of its own.
 */
package permission

import com.permissionx.guolindev.request.ChainTask
import com.permissionx.guolindev.request.PermissionBuilder

class PermissionChainHolder(
  private val pb: PermissionBuilder,
  private val chainTask: ChainTask,
)
