/*
 * Shows one fragment at a time in a container by adding and hiding instead of replacing, so hidden
 * fragments keep their state. Tags combine class name and index, which lets the constructor swap
 * in instances the FragmentManager already holds. setCurrentItem commits a single transaction that
 * adds or shows the target and hides every other visible fragment.
 */
package app.util;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentPager {

    private final int containerId;
    private final FragmentManager fragmentManager;
    private final List fragments;
    private final String[] tags;

    private int currentPosition = -1;


    public FragmentPager(FragmentManager fm, int containerId, List fragments) {
        fragmentManager = fm;
        this.containerId = containerId;
        int length = fragments.size();
        tags = new String[length];
        for (int i = 0; i < length; i++) {
            // The index keeps tags unique when two entries share a class; two entries of class X
            // get the tags X0 and X1.
            tags[i] = fragments.get(i).getClass().getSimpleName() + i;
        }

        // Reuse fragments the manager already holds under the same tag
        for (int i = 0; i < tags.length; i++) {
            androidx.fragment.app.Fragment f = fragmentManager.findFragmentByTag(tags[i]);
            if (f != null) {
                // Writes into the caller's list, so that list must be mutable; later lookups see
                // the reused instance.
                fragments.set(i, f);
            }
        }
        this.fragments = fragments;
    }


    public androidx.fragment.app.Fragment getFragment(int position) {
        return (androidx.fragment.app.Fragment) fragments.get(position);
    }

    public void setCurrentItem(int position) {
        // currentPosition starts at -1, so the first call with any valid index commits.
        if (position == currentPosition) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        int length = fragments.size();
        for (int i = 0; i < length; i++) {
            androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) fragments.get(i);
            boolean active = f.isAdded();
            if (i == position) {
                if (!active) {
                    // Added with its tag, so a later constructor run can find it again by
                    // findFragmentByTag.
                    ft.add(containerId, f, tags[i]);
                }
                if (f.isHidden()) {
                    ft.show(f);
                }
            } else {
                if (active && !f.isHidden()) {
                    ft.hide(f);
                }
            }
        }
        ft.commit();
        currentPosition = position;

    }
}
