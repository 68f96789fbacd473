/*
 * Callbacks for moving between fragments: forward to a given fragment, back to one, or jump to a
 * step position.
 */
package com.garvorix.guoxin.app.android.activity.mine.interfaces;

import androidx.fragment.app.Fragment;

public interface SwitchFragmentInterface {
    void onNext(Fragment nextFragment);

    void onBack(Fragment backFragment);

    void swiftStep(int nextStepPosition);

}
