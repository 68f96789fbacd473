/*
 * RecyclerView adapter base that keeps its own item list and offers add, remove and clear helpers,
 * plus a shared item-click listener. None of the mutators call a notify method, so callers must
 * refresh the RecyclerView themselves after changing the list. getCount reports the list size;
 * getItemCount is left to subclasses.
 */
package com.garvorix.guoxin.app.android.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * getInfos returns this list itself, not a copy, so changes made through it are seen by the
     * adapter.
     */
    private List<T> infos = new ArrayList<>();
    /**
     * Final and protected, so subclass view holders can report clicks together with an item
     * position.
     */
    protected final OnItemCLickListener onItemCLickListener;

    public IRecyclerAdapter(OnItemCLickListener onItemCLickListener) {
        this.onItemCLickListener = onItemCLickListener;
    }

    public void add(T t) {
        if (infos == null)
            infos = new ArrayList<>();
        infos.add(t);
    }

    public void add(List<T> ts) {
        if (infos == null)
            infos = new ArrayList<>();
        // A null list is ignored rather than throwing.
        if (ts == null) return;
        infos.addAll(ts);
    }

    /**
     * Positional inserts follow the List rules: the position must lie between 0 and size
     * inclusive, or an IndexOutOfBoundsException is thrown.
     */
    public void add(int position, T t) {
        if (infos == null)
            infos = new ArrayList<>();
        infos.add(position, t);
    }

    public void add(int position, List<T> ts) {
        if (infos == null)
            infos = new ArrayList<>();
        if (ts == null) return;
        infos.addAll(position, ts);
    }

    public void addAll(List<T> ts) {
        if (infos == null)
            infos = new ArrayList<>();

        if (ts == null) return;
        infos.addAll(ts);
    }

    public void addAll(int position, List<T> ts) {
        if (infos == null)
            infos = new ArrayList<>();
        if (ts == null) return;
        infos.addAll(position, ts);
    }

    /**
     * Removes by index, and an index outside the list throws. With Integer items, a plain int
     * argument selects this index overload rather than remove(T).
     */
    public void remove(int position) {
        if (infos == null) {
            infos = new ArrayList<>();
            return;
        }
        infos.remove(position);
    }

    public void remove(T t) {
        if (infos == null) {
            infos = new ArrayList<>();
            return;
        }
        infos.remove(t);
    }

    public void clear() {
        if (infos != null)
            infos.clear();
    }

    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    /**
     * There is no bounds check, so an out-of-range position throws.
     */
    public T getItem(int position) {
        return infos.get(position);
    }

    public List<T> getInfos() {
        if (infos == null)
            infos = new ArrayList<>();
        return infos;
    }

    public interface OnItemCLickListener {
        void onItemClick(int position, View view);
    }
}
