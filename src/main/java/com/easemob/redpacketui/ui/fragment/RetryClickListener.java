/*
 * Repeats the first-page record request, load type 20, when the error view's retry is tapped. It
 * shows the host activity's loading indicator first and uses the fragment's current offset and
 * pageLength.
 */
package com.easemob.redpacketui.ui.fragment;

import android.view.View;

import com.easemob.redpacketui.ui.activity.RPRecordActivity;

class RetryClickListener implements View.OnClickListener {
    final RecordListFragment recordFragment;

    RetryClickListener(RecordListFragment recordFragment) {
        this.recordFragment = recordFragment;
    }

    @Override
    public void onClick(View v) {
        ((RPRecordActivity) recordFragment.getActivity()).showLoading();
        recordFragment.presenter.loadListData(20, recordFragment.offset, recordFragment.pageLength);
    }

}
