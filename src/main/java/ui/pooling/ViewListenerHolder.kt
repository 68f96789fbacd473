/*
 * Keeps an ordered list of listeners; adding one twice stores it twice, and removal drops only the
 * first match.
 */
package ui.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

internal class ViewListenerHolder() {

    private val listeners = ArrayList<PoolingContainerListener>()
    fun addListener(listener: PoolingContainerListener) {
        listeners += listener
    }

    fun removeListener(listener: PoolingContainerListener) {
        listeners -= listener
    }
}
