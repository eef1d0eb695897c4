package com.easemob.redpacketui.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter side of a list with section headers: which header a row belongs to, and how a header
 * is made and bound.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {
    /**
     * Neighbouring rows with the same id form one section; a change of id starts a new one.
     */
    long getHeaderId(int position);

    VH createHeaderViewHolder(ViewGroup parent);

    void bindHeaderViewHolder(VH holder, int position);
}
