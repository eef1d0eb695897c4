/*
 * Retry action for RecordFragment's error view: it shows the host activity's loading indicator and
 * repeats the first-load request (type 20) with the fragment's current offset and page length.
 */
package com.easemob.redpacketui.ui.fragment;

import android.view.View;

import com.easemob.redpacketui.ui.activity.RPRecordActivity;

class RecordRetryListener implements View.OnClickListener {

    final RecordFragment recordFragment;

    RecordRetryListener(RecordFragment recordFragment) {
        this.recordFragment = recordFragment;
    }

    @Override
    public void onClick(View v) {
        ((RPRecordActivity) recordFragment.getActivity()).showLoading();
        recordFragment.recordPresenter.loadListData(20, recordFragment.offset, recordFragment.pageLength);
    }
}
