package com.easemob.redpacketui.adapter;

import android.view.View;

/**
 * A tap on a member row tells the adapter's listener which member was picked.
 */
class MemberItemClickListener implements View.OnClickListener {
    final GroupMemberAdapter adapter;
    /**
     * Position fixed when the row was bound; the member is looked up in adapter.members only at
     * tap time.
     */
    final int position;

    MemberItemClickListener(GroupMemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onMemberClick(adapter.members.get(position), position);
        }
    }
}
