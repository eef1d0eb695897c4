/*
 * Fetches the next page for RecordFragment once the list is scrolled to its last row. It adds a
 * placeholder row, sets isLoadingMore and requests type 30 with the advanced offset; the
 * fragment's addMoreListData or onLoadError later removes the row and clears the flag.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import android.support.v7.widget.RecyclerView;

class RecordScrollListener extends RecyclerView.OnScrollListener {

    final RecordFragment recordFragment;

    RecordScrollListener(RecordFragment recordFragment) {
        this.recordFragment = recordFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // isLoadingMore blocks a second request while one is pending. The last visible position
        // must be the final adapter item, for example position 13 of 14 items.
        if (!recordFragment.isLoadingMore && recordFragment.layoutManager.findLastVisibleItemPosition() == recordFragment.recordAdapter.getItemCount() - 1) {
            // only a mainly vertical scroll at the list end loads the next page
            if (dy * dy > dx * dx) {
                // For example, with pageCount 3 only pages 2 and 3 are fetched, at offsets 12 and
                // 24; at page 3 nothing more is requested.
                if (recordFragment.currentPage < recordFragment.pageCount) {
                    recordFragment.currentPage++;
                    recordFragment.offset = recordFragment.offset + 12;
                    RedPacketInfo redPacketInfo = new RedPacketInfo();
                    // An empty record with itemType 2 serves as the loading row, which is removed
                    // when the page arrives or the request fails.
                    redPacketInfo.itemType = 2;
                    recordFragment.recordAdapter.addRecord(redPacketInfo);
                    recordFragment.isLoadingMore = true;
                    if (NetStatusUtil.isNetworkAvailable(recordFragment.context)) {
                        recordFragment.recordPresenter.loadListData(30, recordFragment.offset, recordFragment.pageLength);
                    } else {
                        recordFragment.showToastMsg(recordFragment.getString(R.string.no_network_connected));
                        // Offline, the placeholder is removed at once and currentPage and offset
                        // step back, so the next scroll asks for this page again.
                        recordFragment.recordAdapter.removeRecord(recordFragment.recordAdapter.getItemCount() - 1);
                        recordFragment.isLoadingMore = false;
                        recordFragment.currentPage--;
                        recordFragment.offset = recordFragment.offset - 12;
                    }
                }
            }

        }
    }
}
