package app.ids

/**
 * The trading connection's life: started once the host is known, torn down and built again when
 * the host changes, and asked by the polling screens whether to carry on.
 */
interface LifecycleService {
    fun start()

    fun isStarted(): Boolean

    fun restart()

    fun registerConfig()

    /** Starts the connection (the start screen calls this once a host is chosen). */
    fun initialize()

    /** True while the connection is up, so screens listen to its state. */
    fun isEnabled(): Boolean

    /** Builds the connection again, e.g. after the user picked another line. */
    fun reset()

    /** The selected host changed: the server config must be read again. */
    fun onHostChanged()

    /** True when the connection has been torn down or was never built. */
    fun isDestroyed(): Boolean

    /** True while the app is not in front; polling stops then. */
    fun isInBackground(): Boolean

    fun isStopped(): Boolean

    fun isPollingPaused(): Boolean
}
