package app.compose.components

/**
 * Where extStringRes reads its strings: the remote string table (StringResolver) or the bundled
 * asset stringRes.json.
 */
enum class StringSource {
    Remote,
    Asset,
}
