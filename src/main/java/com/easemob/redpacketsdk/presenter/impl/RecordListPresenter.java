/*
 * Loads pages of red-packet records through RecordListModelImpl and routes each result by the
 * event tag of the latest loadListData call. Tag 20 refreshes the list with the records, a head
 * item and page info. Any other tag appends records and page info without a head.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.RecordListModel;
import com.easemob.redpacketsdk.callback.impl.RecordListModelImpl;
import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.RecordCallback;

import java.util.ArrayList;
import java.util.Map;

public class RecordListPresenter implements RPValueCallback<Map<String,Object>>{

	private RecordListModel mRecordModel;
	private int mEventTag;
	private RecordCallback mCallback;

	public RecordListPresenter(Context mContext, RecordCallback mCallback, int tag){
		this.mCallback = mCallback;
		mRecordModel = new RecordListModelImpl(mContext, this,tag);
	}
	/**
	 * Only the event tag is kept here. The skip and max counts go straight to the model, so the
	 * tag of the newest call decides how the next result is handled.
	 */
	public void loadListData(int eventTag, int skipCount, int maxResultCount){
		this.mEventTag = eventTag;
		mRecordModel.loadRecords(skipCount, maxResultCount);
	}

	@Override
	public void onSuccess(Map<String, Object> map) {
		if (mEventTag == 20) {
			// The values are read by the keys "list", "head" and "page" and cast unchecked, so a
			// value of another type fails here.
			ArrayList<RedPacketInfo> records = (ArrayList<RedPacketInfo>) map.get("list");
			RedPacketInfo head = (RedPacketInfo) map.get("head");
			PageInfo pageInfo = (PageInfo) map.get("page");
			mCallback.refreshListData(records, head, pageInfo);
		} else {
			ArrayList<RedPacketInfo> records = (ArrayList<RedPacketInfo>) map.get("list");
			PageInfo pageInfo = (PageInfo) map.get("page");
			mCallback.addMoreListData(records, pageInfo);
		}
	}

	@Override
	public void onError(String error, String errorMsg) {
		// The model's error code is replaced by "20" or "30" according to the tag, and only
		// errorMsg is kept.
		if (mEventTag == 20) {
			mCallback.onLoadError(String.valueOf(20), errorMsg);
		} else {
			mCallback.onLoadError(String.valueOf(30), errorMsg);
		}
	}
}
