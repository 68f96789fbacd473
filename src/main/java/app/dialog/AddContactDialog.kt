/*
 * Shows a centered dialog that puts the given number on the clipboard as soon as it is
 * constructed. Close and confirm both go through one onClick, which always cancels this dialog;
 * confirm first shows a cached ConfirmDialog whose positive button launches an external app by
 * package name.
 */
package app.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import app.ids.DimenRes
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds
import app.ids.StyleRes
import com.blankj.utilcode.util.ToastUtils

class AddContactDialog(context: Context, number: String) :
    Dialog(context, StyleRes.PmeDialog), View.OnClickListener {
    init {
        setContentView(LayoutRes.dialog_activity_service)
        val attr = window!!.attributes
        attr.width = this.context.resources.getDimensionPixelOffset(
            DimenRes.base285dp
        )
        attr.gravity = Gravity.CENTER
        findViewById<View>(ResourceIds.close).setOnClickListener(this@AddContactDialog)
        findViewById<View>(ResourceIds.confirm).setOnClickListener(this@AddContactDialog)
        // Copy the number so it can be pasted into WeChat
        val cmb = context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The number is both the clip label and the clip text.
        cmb.setPrimaryClip(ClipData.newPlainText(number, number))
    }

    private fun openWeChat() {
        val wechatIntent = context
            .packageManager
            .getLaunchIntentForPackage("com.tencent.mm")
        // An app that isn't installed gives a null launch intent; any exception from starting the
        // activity is logged and shown as a short toast instead of crashing.
        try {
            context.startActivity(wechatIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort(context.getString(StringIds.wechat_not_installed))
        }
    }

    private var confirmDialog: ConfirmDialog? = null
    private fun showConfirmDialog() {
        // The dialog is built on the first confirm and reused, so later confirms show the same
        // instance.
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.Builder(context)
                .setTitle(context.resources.getString(StringIds.hint))
                .setMessage(context.getString(StringIds.wechat_copy_hint))
                .setPositiveButton(context.getString(StringIds.to_add)) { v: View? ->
                    openWeChat()
                }
                .build()
            confirmDialog!!.setCanceledOnTouchOutside(false)
        }
        confirmDialog!!.show()
    }

    override fun onClick(v: View) {
        if (v.id == ResourceIds.confirm) {
            showConfirmDialog()
        }
        // Runs for close and confirm alike, so this dialog goes away even as the confirmation
        // opens.
        cancel()
    }
}
