/*
 * Handles taps on the packet detail list. Only a row of view type 3, the type PacketDetailFragment
 * gives its tip row, opens RPRecordActivity, passing the receiver's name and avatar from the
 * fragment.
 */
package com.easemob.redpacketui.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.easemob.redpacketui.callback.RecyclerItemTouchListener;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;

class PacketRecordClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    private final PacketDetailFragment fragment;

    PacketRecordClickListener(PacketDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (fragment.adapter.getItemViewType(position) == 3) {
            Intent intent = new Intent(fragment.getActivity(), RPRecordActivity.class);
            intent.putExtra("user_name", fragment.toNickname);
            intent.putExtra("user_to_avatar", fragment.toAvatar);
            fragment.startActivity(intent);
        }
    }
}
