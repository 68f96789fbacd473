/*
 * Switches a bank card number input between Hong Kong and mainland layouts: the public method
 * shows or hides the prompt, then picks an overload by the view's runtime type, and that overload
 * sets a localized hint and a fixed height. Views of any other type only get the prompt change.
 */
package com.garvorix.guoxin.app.android.activity.mine.utils

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ids.DimenRes
import app.util.StringResolver
import com.garvorix.guoxin.app.android.view.SuperEditText

object BankCardUtils {

    /**
     * 根据是否为香港卡号调整UI
     */
    fun adjustUiByIsHongKongCode(input: View, prompt: TextView, isHongKong: Boolean) {
        prompt.visibility = if (isHongKong) View.VISIBLE else View.GONE
        
        // The EditText check runs first, so a view that matches both types takes this branch.
        if (input is EditText) {
            adjustUiByIsHongKongCode(input, isHongKong)
        } else if (input is SuperEditText) {
            adjustUiByIsHongKongCode(input, isHongKong)
        }
    }

    private fun adjustUiByIsHongKongCode(text: EditText, isHongKong: Boolean) {
        val context = text.context
        if (isHongKong) {
            text.hint = StringResolver.getLocalizedString("input_withdraw_bankcard_number_hk")
            // The Hong Kong height of 36dp is 12dp below the mainland 48dp.
            text.layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.base36dp)
        } else {
            text.hint = StringResolver.getLocalizedString("input_withdraw_bankcard_number_cn")
            text.layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.base48dp)
        }
        // Reassign so the new height is applied
        text.layoutParams = text.layoutParams
    }

    private fun adjustUiByIsHongKongCode(text: SuperEditText, isHongKong: Boolean) {
        val context = text.context
        if (isHongKong) {
            text.setHintText(StringResolver.getLocalizedString("input_withdraw_bankcard_number_hk"))
            // Heights here are 2dp above the EditText overload, at 38dp and 50dp, with the same
            // 12dp gap.
            text.layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.base38dp)
           
        } else {
            text.setHintText(StringResolver.getLocalizedString("input_withdraw_bankcard_number_cn"))
            text.layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.base50dp)
            
        }
        // Reassign so the new height is applied
        text.layoutParams = text.layoutParams
    }

}
