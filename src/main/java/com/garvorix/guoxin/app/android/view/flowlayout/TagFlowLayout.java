/*
 * Shows a TagAdapter's items as tags in a FlowLayout and tracks which positions are selected.
 * setAdapter registers changeAdapter as the adapter's change callback and runs it at once. Each
 * run rebuilds all tags and reseeds the selection from the adapter's pre-checked list. After that,
 * taps change only this layout's own set, not the adapter's, and getSelectedList and the select
 * listener hand out copies of it.
 */
package com.garvorix.guoxin.app.android.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter that can be selected by tapping: a tap toggles the tag
 * (View.setSelected), then the select listener gets the whole selection and the click listener
 * the tapped tag.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    /**
     * Current selection by position, cleared and refilled on every rebuild.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // Any later notifyDataChanged or setSelectedList on the adapter rebuilds this layout.
        adapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        // Taps made since the last rebuild are dropped here; the adapter's pre-checked set is the
        // only source of the new selection.
        selected.clear();
        TagAdapter tagAdapter = adapter;
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // Pre-checked positions past the end are never matched, so they never enter the
            // selection.
            boolean checked = tagAdapter.getPreCheckedList().contains(i);
            tag.setSelected(checked);
            if (checked) {
                selected.add(i);
            }
            final int position = i;
            tag.setOnClickListener(v -> {
                // Toggling comes first, so the click listener sees the tag's new selected state;
                // its boolean result is not used.
                toggle(v, position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    private void toggle(View tag, int position) {
        if (selected.contains(position)) {
            // Set.remove takes an Object, so the int is boxed and the matching entry is removed,
            // not an index.
            selected.remove(position);
            tag.setSelected(false);
        } else {
            selected.add(position);
            tag.setSelected(true);
        }
        if (onSelectListener != null) {
            // Passes a copy, so the listener cannot change the layout's own set.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }
}
