/*
 * A tab layout that, on every tab selection, finds the selected tab's view and passes it to
 * clickListener.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class TabView extends TabLayout {

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Treats the first child as the strip holding one view per tab, indexed by the
                // tab's position.
                ViewGroup tabs = (ViewGroup) getChildAt(0);
                View viewTab = tabs.getChildAt(tab.getPosition());
                clickListener.onClick(viewTab);
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * Field initialisers run right after the super constructor, so this is already set before the
     * listener above is registered.
     */
    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
