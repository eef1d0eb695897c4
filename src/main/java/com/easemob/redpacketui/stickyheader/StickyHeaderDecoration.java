/*
 * Insets each section's first row in getItemOffsets and paints headers over the rows in
 * onDrawOver. Both passes decide where a section starts by comparing the header ids of
 * neighbouring positions from the adapter. header() builds, binds, measures and lays out one view
 * holder per header id and keeps it in the shared map, so both passes agree on a header's height.
 */
package com.easemob.redpacketui.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a StickyHeaderAdapter's headers above the first row of each section, and keeps the
 * current section's header pinned at the top until the next one pushes it away.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * Maps a header id to its measured holder. A holder keeps the binding of the position that
     * first asked for its id and is not bound again.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only a section's first row gets a top inset, equal to its header's measured height, so
        // the header has a gap to be drawn into.
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            outRect.top = header(parent, position).itemView.getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child always gets a header, even in mid-section, because that is
            // the pinned one. Other children get one only when they start a section. Children with
            // NO_POSITION are skipped.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsSection(position))) {
                continue;
            }
            View header = header(parent, position).itemView;
            // Normally the header sits in the inset directly above the child's top edge.
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // pinned, unless the section ends above the header's height
                top = Math.max(0, top);
                // Example: header 40px, first child top -100 and bottom 30, and the next row
                // starts a new section. top = max(0, -140) = 0, then min(0, 30 - 40) = -10, so the
                // header slides up 10px as the next header arrives.
                if (position + 1 < parent.getAdapter().getItemCount() && startsSection(position + 1)) {
                    top = Math.min(top, child.getBottom() - header.getHeight());
                }
            }
            // Save and restore keep each translation from adding up across headers.
            canvas.save();
            canvas.translate(0, top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean startsSection(int position) {
        // Position 0 always starts a section. Elsewhere a section starts wherever the id differs
        // from the previous row's id.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.createHeaderViewHolder(parent);
            adapter.bindHeaderViewHolder(holder, position);
            View view = holder.itemView;
            // The header view is never attached to the list, so it must be measured and laid out
            // by hand. It takes the list's exact width and an unbounded height. Without this its
            // height would stay 0 and nothing would draw.
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder;
    }
}
