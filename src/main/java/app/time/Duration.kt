/*
 * Packs a duration into one Long as the value shifted left by one plus a unit bit. When Java
 * assertions are enabled for Duration, requireValid checks encoded values against a range for each
 * unit.
 */
package app.time

/**
 * It represents the time elapsed between two instants of time.
 */
abstract class Duration : Comparable<Duration> {
    companion object {
        private val ZERO = requireValid(0)
        private val INFINITE = durationOfMillis(4611686018427387903L)
        private val NEG_INFINITE = durationOfMillis(-4611686018427387903L)
        private const val UNIT_MASK = 0x1
        private fun getValue(d: Long): Long {
            // The arithmetic shift keeps the sign: durationOfMillis(5) encodes 11, and 11 shr 1
            // gives back 5.
            return d shr 1
        }

        // The lowest bit marks the unit: 0 for nanoseconds, 1 for milliseconds
        private fun isNanos(d: Long): Boolean {
            return d.toInt() and UNIT_MASK == 0
        }

        @JvmStatic
        fun requireValid(d: Long): Long {
            // With assertions off, every value is returned unchecked.
            if (durationAssertionsEnabled()) {
                if (isNanos(d)) {
                    if (getValue(d) < -4611686018426999999L || getValue(d) >= 4611686018427000000L) {
                        throw AssertionError(getValue(d).toString() + " ns is out of nanoseconds range")
                    }
                } else {
                    if (getValue(d) < -4611686018427387903L || getValue(d) >= 4611686018427387904L) {
                        throw AssertionError(getValue(d).toString() + " ms is out of milliseconds range")
                    }
                    // A millisecond value inside the nanosecond range divided by one million is
                    // rejected as denormalized, so such durations must be stored in nanoseconds.
                    if (getValue(d) >= -4611686018426L && getValue(d) < 4611686018427L) {
                        throw AssertionError(getValue(d).toString() + " ms is denormalized")
                    }
                }
            }
            return d
        }
    }
}

// Milliseconds are stored with the unit bit set (see isNanos)
private fun durationOfMillis(millis: Long): Long = (millis shl 1) + 1

private fun durationAssertionsEnabled(): Boolean = Duration::class.java.desiredAssertionStatus()
