package keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a root view's visible height to tell when the soft keyboard opens or closes: when more
 * than a quarter of the root is covered it counts as open, with the covered height as its size.
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnSoftKeyboardListener {
        void onSoftKeyboardOpened(int keyboardSize);

        void onSoftKeyboardClosed();
    }

    private final View rootView;
    private final Rect visible = new Rect();
    private boolean opened;
    private OnSoftKeyboardListener listener;

    public SoftKeyboardWatcher(View rootView, Context context) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardWatcher setSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        int covered = height - visible.bottom;
        boolean nowOpened = covered > height / 4;
        if (nowOpened == opened || listener == null) {
            opened = nowOpened;
            return;
        }
        opened = nowOpened;
        if (opened) {
            listener.onSoftKeyboardOpened(covered);
        } else {
            listener.onSoftKeyboardClosed();
        }
    }
}
