package com.garvorix.guoxin.app.android.view.refreshview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A header laid over the top of a RecyclerView (a sibling above it in the same frame). Once
 * attached, the list's first item is pushed down by the header's height and the header moves
 * up with the list's scrolling, so it reads as the list's first row.
 */
public class RecyclerViewHeader extends RelativeLayout {
    private RecyclerView recyclerView;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                follow();
            }
        });
        addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (b - t != ob - ot) {
                recyclerView.invalidateItemDecorations();
            }
        });
        setVisibility(VISIBLE);
        follow();
    }

    private void follow() {
        if (recyclerView == null) return;
        int offset = recyclerView.computeVerticalScrollOffset();
        setTranslationY(-Math.min(offset, getHeight()));
        setVisibility(offset >= getHeight() && getHeight() > 0 ? INVISIBLE : VISIBLE);
    }
}
