package com.easemob.redpacketui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a letter header row in the group member list; the row itself is the TextView.
 */
class MemberHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adapter this header row belongs to.
     */
    final GroupMemberAdapter adapter;

    /**
     * The header text is set on itemView itself.
     */
    MemberHeaderViewHolder(GroupMemberAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
