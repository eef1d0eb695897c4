/*
 * Loads the next record page when the list is scrolled to its last row. It reads and writes
 * RecordListFragment's paging fields directly. When the network is available it asks the presenter
 * for the page with load type 30. The result comes back through addMoreListData or onLoadError.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import android.support.v7.widget.RecyclerView;

class RecordListScrollListener extends RecyclerView.OnScrollListener {
    final RecordListFragment recordFragment;

    RecordListScrollListener(RecordListFragment recordFragment) {
        super();
        this.recordFragment = recordFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // No extra handling; only onScrolled drives paging.
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Three conditions must hold: no load in flight, the last row is visible, and the movement
        // is mostly vertical. Example: dx 3 and dy 10 give 100 > 9, so it passes; dx 10 and dy 3
        // fail. The sign of dy is not checked.
        if (!recordFragment.loadingMore
                && recordFragment.layoutManager.findLastVisibleItemPosition() == recordFragment.adapter.getItemCount() - 1
                && dy * dy > dx * dx) {
            // pageIndex starts at 1, so with pageCount 3 at most two more pages are requested, at
            // pageIndex 2 and 3.
            if (recordFragment.pageIndex < recordFragment.pageCount) {
                recordFragment.pageIndex++;
                // The offset steps by a fixed 12, whatever pageLength holds.
                recordFragment.offset = recordFragment.offset + 12;
                // itemType 2 为加载中条目
                RedPacketInfo loading = new RedPacketInfo();
                loading.itemType = 2;
                // Appended last, so addMoreListData and onLoadError remove it at itemCount - 1.
                recordFragment.adapter.addRecord(loading);
                recordFragment.loadingMore = true;
                if (NetStatusUtil.isNetworkAvailable(recordFragment.context)) {
                    // loadingMore is already true here, which blocks repeat requests while this
                    // one is pending.
                    recordFragment.presenter.loadListData(30, recordFragment.offset, recordFragment.pageLength);
                } else {
                    // When offline, the placeholder is removed, loadingMore is cleared and
                    // pageIndex and offset step back right away, so the next scroll asks again.
                    String hint = recordFragment.getString(R.string.no_network_connected);
                    recordFragment.showToastMsg(hint);
                    //remove the loading item
                    recordFragment.adapter.removeRecord(recordFragment.adapter.getItemCount() - 1);
                    recordFragment.loadingMore = false;
                    recordFragment.pageIndex--;
                    recordFragment.offset = recordFragment.offset - 12;
                }
            }
        }
    }
}
