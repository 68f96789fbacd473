package com.garvorix.guoxin.app.android.bean;

import java.io.Serializable;

/**
 * One option of a settings list: its position, the text shown and whether it is the current
 * choice. Passed between screens as an intent extra.
 */
public class PreferenceInfo implements Serializable {
    private final int index;
    private final String name;
    private final boolean select;

    public PreferenceInfo(int index, String name, boolean select) {
        this.index = index;
        this.name = name;
        this.select = select;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
