/*
 * Stand-in for the trading212 sticky-header library: draws the header of the section at the top
 * of the list (the last row at or above it whose holder implements StickyHeader) pinned at the
 * top, pushed up by the next header, and keeps touches on it from reaching the rows below.
 */
package com.trading212.stickyheader;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /** One holder per view type, made once: the header ones are bound to the pinned row. */
    private final SparseArray<RecyclerView.ViewHolder> holders = new SparseArray<>();
    private RecyclerView list;
    private RecyclerView.Adapter<?> adapter;
    private RecyclerView.ViewHolder header;
    private int headerPosition = RecyclerView.NO_POSITION;
    private int headerBottom;

    private final RecyclerView.AdapterDataObserver rebind = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            headerPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (list != parent) {
            list = parent;
            parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    return e.getActionMasked() == MotionEvent.ACTION_DOWN && e.getY() < headerBottom;
                }
            });
        }
        if (adapter != parent.getAdapter()) {
            if (adapter != null) adapter.unregisterAdapterDataObserver(rebind);
            adapter = parent.getAdapter();
            holders.clear();
            headerPosition = RecyclerView.NO_POSITION;
            if (adapter != null) adapter.registerAdapterDataObserver(rebind);
        }
        headerBottom = 0;
        if (adapter == null || parent.getChildCount() == 0) return;
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        while (position >= 0 && !isHeader(parent, position)) position--;
        if (position < 0) return;

        View view = bind(parent, position);
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && isHeader(parent, childPosition)) {
                offset = Math.min(0, child.getTop() - view.getHeight());
                break;
            }
        }
        headerBottom = offset + view.getHeight();
        c.save();
        c.translate(parent.getPaddingLeft(), offset);
        view.draw(c);
        c.restore();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean isHeader(RecyclerView parent, int position) {
        if (position >= adapter.getItemCount()) return false;
        int type = adapter.getItemViewType(position);
        RecyclerView.ViewHolder holder = holders.get(type);
        if (holder == null) {
            holder = ((RecyclerView.Adapter) adapter).createViewHolder(parent, type);
            holders.put(type, holder);
        }
        return holder instanceof StickyHeader;
    }

    /** Binds the header holder of its type to the row, when it shows another row, and lays it out. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private View bind(RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = holders.get(adapter.getItemViewType(position));
        View view = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (holder != header || position != headerPosition || view.getWidth() != width) {
            ((RecyclerView.Adapter) adapter).bindViewHolder(holder, position);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
            header = holder;
            headerPosition = position;
        }
        return view;
    }
}
