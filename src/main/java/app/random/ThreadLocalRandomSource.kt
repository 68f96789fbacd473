/*
 * Supplies RandomSource with a Random fetched from its holder on every call.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
    private val randomHolder = RandomThreadLocal()

    override fun random(): Random {
        return randomHolder.get()
    }
}
