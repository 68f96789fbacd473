package app.util;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Shows any value as a toast.
 */
public abstract class ToastHelper
{

    public static void showToast(Object toastText) {
        ToastUtils.showLong("" + toastText);
    }

}
