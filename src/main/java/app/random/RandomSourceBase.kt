/*
 * Defines a bounded-int random source whose companion forwards every call to the platform's
 * default source.
 */
package app.random

import platform.Platforms
import java.io.Serializable

abstract class RandomSourceBase {

    abstract fun nextInt(limit: Int): Int

    companion object DefaultRandomSource : RandomSourceBase(), Serializable {
        /**
         * Created once, when the companion object initializes.
         */
        private val instance: RandomSourceBase = Platforms.current.defaultRandomSource()

        override fun nextInt(limit: Int): Int {
            return instance.nextInt(limit)
        }
    }
}
