/*
 * Listener with three hooks: one for start, one for success with a value, and one for failure with
 * a code and a message.
 */
package com.garvorix.guoxin.app.android.task;

public interface CallBack<V> {

    public void onSuccess(V v);

    public void onFail(int i, String s);

    public void onStart();
}
