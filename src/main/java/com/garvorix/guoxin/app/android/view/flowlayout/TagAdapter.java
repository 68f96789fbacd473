/*
 * Holds a list of tag items and a set of positions that start selected, and builds each tag's view
 * through the subclass's getView. TagFlowLayout registers a callback with
 * setOnDataChangedListener. notifyDataChanged and each setSelectedList run that callback, which
 * makes the layout rebuild its tags.
 */
package com.garvorix.guoxin.app.android.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TagFlowLayout and the positions to show as selected. Setting a new
 * selection redraws the layout with it.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one; a given list is kept as is, not copied, so later
        // changes to it appear at the next rebuild.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into its own ArrayList.
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        // Repeated positions collapse into one entry.
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        checkedPositions.clear();
        // Null clears the selection.
        if (positions != null) {
            checkedPositions.addAll(positions);
        }
        notifyDataChanged();
    }

    /**
     * The live set, read by TagFlowLayout when it rebuilds.
     */
    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public void notifyDataChanged() {
        // Does nothing until a layout has registered itself.
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    void setOnDataChangedListener(Runnable listener) {
        this.onDataChanged = listener;
    }
}
