package permission

/**
 * Only stores the builder and chain task; it has no members.
 */
class PermissionChainHolder(
  private val pb: PermissionBuilder,
  private val chainTask: ChainTask,
)
