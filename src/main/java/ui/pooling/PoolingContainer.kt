/*
 * Attaches pooling-container listeners to any View through a ViewListenerHolder kept in the view's
 * tags, created on first access. It also checks a marker tag on the view or its ancestors.
 */
package ui.pooling

import android.view.View
import androidx.core.view.ancestors
import androidx.customview.poolingcontainer.PoolingContainerListener
import com.garvorix.guoxin.app.android.R

private val PoolingContainerListenerHolderTag = R.id.pooling_container_listener_holder_tag

private val IsPoolingContainerTag = R.id.is_pooling_container_tag

fun View.addPoolingListener(listener: PoolingContainerListener) {
    getListenerHolder().addListener(listener)
}

private fun View.getListenerHolder(): ViewListenerHolder {
    var holder = getTag(PoolingContainerListenerHolderTag) as? ViewListenerHolder
    if (holder == null) {
        holder = ViewListenerHolder()
        setTag(PoolingContainerListenerHolderTag, holder)
    }

    return holder
}

/**
 * Only a stored Boolean true counts; a missing tag or any other value gives false.
 */
fun View.isPoolingContainer() = getTag(IsPoolingContainerTag) == true

/**
 * ancestors yields ViewParents, which need not be Views, hence the safe cast.
 */
fun View.hasPooledParent() = ancestors.any { (it as? View)?.isPoolingContainer() == true }

fun View.removePoolingListener(listener: PoolingContainerListener) {
    getListenerHolder().removeListener(listener)
}
