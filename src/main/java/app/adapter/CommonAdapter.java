/*
 * Base RecyclerView adapter: onCreateViewHolder inflates the layout the subclass names for each
 * view type, and onBindViewHolder passes the item at the bound position to convert, together with
 * a holder that caches views by id. The list is held by reference, so a caller that changes it
 * must notify the adapter itself.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses name the row layout and fill each row.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {
    private final List<T> datas;

    public CommonAdapter(List<T> datas) {
        this.datas = datas;
    }

    /** Row layout for the given view type (getItemViewType). */
    public abstract int getLayoutId(int viewType);

    public abstract void convert(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so that the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            // Each id is looked up with findViewById once per holder, and later calls reuse the
            // cached view. An id that is not found caches null, so it is searched again on the
            // next call.
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            // The cast is unchecked: asking for the wrong view type throws ClassCastException
            // where the caller assigns the result.
            return (V) view;
        }
    }
}
