package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page when the last row becomes visible during a mainly vertical scroll.
 */
class PacketDetailScrollListener extends RecyclerView.OnScrollListener {
    private final PacketDetailFragment fragment;
    private final PacketDetailPresenter presenter;

    PacketDetailScrollListener(PacketDetailFragment fragment, PacketDetailPresenter presenter)
    {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Comparing squared deltas ignores direction. With dx 3 and dy -5, 25 > 9, so it counts as
        // vertical.
        if (!fragment.loadingMore
                && fragment.layoutManager.findLastVisibleItemPosition() == fragment.adapter.getItemCount() - 1
                && dy * dy > dx * dx
                && fragment.pageIndex < fragment.pageCount) { //more pages remain
            fragment.pageIndex++;
            // Offset steps by 12 per page: page 2 starts at 12, page 3 at 24.
            fragment.offset = fragment.offset + 12;
            RedPacketInfo footerInfo = new RedPacketInfo();
            // Footer row (item type 2), removed when the page arrives or fails, or below when
            // offline.
            footerInfo.itemType = 2;
            fragment.adapter.addRecord(footerInfo);

            fragment.loadingMore = true;

            if (NetStatusUtil.isNetworkAvailable(fragment.context)) {
                //load more data
                presenter.getMoneyDetail(fragment.packetInfo, fragment.offset, fragment.pageLength);
            } else {
                // Offline, the footer is removed, loadingMore reset and pageIndex and offset step
                // back, so the next scroll asks for this page again.
                fragment.showToastMsg(fragment.getString(R.string.no_network_connected));
                fragment.adapter.removeRecord(fragment.adapter.getItemCount() - 1);
                fragment.loadingMore = false;
                fragment.pageIndex--;
                fragment.offset = fragment.offset - 12;
            }
        }
    }
}
