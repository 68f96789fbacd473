/*
 * Pull-to-refresh container that installs the library's classic header and decides, once per
 * gesture, whether a drag is horizontal. dispatchTouchEvent records the down point and locks the
 * direction on the first move whose horizontal and vertical distances differ. It routes horizontal
 * gestures to dispatchTouchEventSupper instead of the pull-to-refresh dispatch. The two
 * setLastUpdateTime methods forward to the classic header.
 */
package com.garvorix.guoxin.app.android.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrHTFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader mPtrClassicHeader;

    private boolean mIsHorizontalMove;
    private float startX;
    private float startY;
    private boolean isDeal;

    public PtrHTFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The header is registered both as the header view and as a UI handler, so it receives the
     * position and refresh callbacks.
     */
    private void initViews() {
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                // Each gesture starts undecided; isDeal stays false until a direction is locked.
                mIsHorizontalMove = false;
                isDeal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDeal) {
                    // Set before measuring, so a move whose distances are equal, such as a first
                    // move at zero offset, is still routed as horizontal.
                    mIsHorizontalMove = true;
                    //得到当前的坐标
                    float moveY = event.getY();
                    float moveX = event.getX();

                    //比较二者差异得到偏移量
                    float distanceX = Math.abs(moveX - startX);
                    float distanceY = Math.abs(moveY - startY);

                    // Example: down at (100, 200) and a move to (112, 205) give 12 against 5, so
                    // the gesture stays locked as horizontal until ACTION_UP or ACTION_CANCEL.
                    if (distanceX != distanceY) {
                        mIsHorizontalMove = (distanceX > distanceY);
                        isDeal = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalMove = false;
                isDeal = false;
                break;
            case MotionEvent.ACTION_UP:
                mIsHorizontalMove = false;
                isDeal = false;
                break;
        }

        // Down, up and cancel events leave the flag false, so they always take the pull-to-refresh
        // path.
        if (mIsHorizontalMove) {
            return dispatchTouchEventSupper(event);
        } else {
            return super.dispatchTouchEvent(event);
        }

    }

    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }


    public void setLastUpdateTimeKey(String key) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }

}
