/*
 * Implements Callback: onFirst messages are logged at error level and onSecond messages at debug
 * level through LogUtils.
 */
package app.util

import com.blankj.utilcode.util.LogUtils

class AndroidLogger : Callback {
    override fun onFirst(tag: String, msg: String) {
        LogUtils.eTag(tag, msg)
    }

    override fun onSecond(tag: String, msg: String) {
        LogUtils.dTag(tag, msg)
    }
}
