/*
 * Shows the user's sent-packet records in a RecyclerView, with a first row built from the user
 * summary, loaded in pages. initViews makes the first request with load type 20; refreshListData
 * adds the summary row and the first page and derives pageCount. RecordListScrollListener asks for
 * later pages with load type 30 and appends a loading row, which addMoreListData replaces with the
 * results. The paging fields are package-private and shared with the scroll and retry listeners.
 * onLoadError rolls them back when a later page fails.
 */
package com.easemob.redpacketui.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.RecordCallback;
import com.easemob.redpacketsdk.presenter.impl.RecordListPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.SendRecordAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.base.BaseFragment;
import com.easemob.redpacketui.utils.PageUtils;

import java.util.ArrayList;

/**
 * 显示发送记录列表和红包统计信息
 */
public class RecordListFragment extends BaseFragment implements RecordCallback {
    /**
     * Read from the arguments in onCreate and passed to the adapter.
     */
    private String userName;
    private String userAvatar;

    /**
     * Package-private so RecordListScrollListener and RetryClickListener can drive paging directly.
     */
    RecordListPresenter presenter;
    /**
     * The scroll listener uses the adapter and layoutManager to find the last row and to add or
     * remove the loading row.
     */
    SendRecordAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Page 1 is loaded in initViews; the scroll listener raises this up to pageCount.
     */
    int pageIndex = 1;
    /**
     * Start of the last page requested. The scroll listener adds 12 per page; a successful load
     * replaces it with pageInfo.offset.
     */
    int offset = 0;
    /**
     * Starts at 12 and is replaced by pageInfo.length after each successful load.
     */
    int pageLength = 12;
    /**
     * Stays 0 until the first load returns, so the check pageIndex < pageCount blocks paging
     * before then.
     */
    int pageCount = 0;

    /**
     * True while a loading row sits at the end of the adapter and a page request is in flight;
     * while it is true, no further page is requested.
     */
    boolean loadingMore;

    /**
     * The argument keys must match the ones read in onCreate.
     */
    public static RecordListFragment newInstance(String userName, String userAvatar) {
        RecordListFragment fragment = new RecordListFragment();
        Bundle args = new Bundle();
        args.putString("user_name", userName);
        args.putString("user_avatar", userAvatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        // getView() is non-null only once the view has been created.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userName = getArguments().getString("user_name");
            userAvatar = getArguments().getString("user_avatar");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_record_fragment;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        RecyclerView recordList = (RecyclerView) view.findViewById(R.id.record_list);
        recordList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        adapter = new SendRecordAdapter(context, userName, userAvatar);
        recordList.setLayoutManager(layoutManager);
        recordList.addOnScrollListener(new RecordListScrollListener(this));
        recordList.setAdapter(adapter);
        // This presenter is kept for the scroll and retry listeners.
        presenter = new RecordListPresenter(context, this, 0);
        // The first request uses load type 20 at offset 0. A failure of this type gets the full
        // error view in onLoadError.
        presenter.loadListData(20, offset, pageLength);
        showLoading();
    }

    @Override
    public void refreshListData(ArrayList<RedPacketInfo> packetInfoList, RedPacketInfo userInfo, PageInfo pageInfo) {
        hideLoading();
        // The host activity is cast to RPRecordActivity, so this fragment has to be placed in that
        // activity.
        if (getActivity() != null) {
            ((RPRecordActivity) getActivity()).dismissLoading();
        }
        // The summary row goes first, then the records.
        adapter.addRecordFirst(userInfo);
        adapter.addRecords(packetInfoList);
        pageLength = pageInfo.length;
        offset = pageInfo.offset;
        //update page count
        pageCount = PageUtils.getInstance().getPageCount(userInfo.totalCount);
    }

    @Override
    public void addMoreListData(ArrayList<RedPacketInfo> packetInfoList, PageInfo pageInfo) {
        // Offset and length come from the server reply, replacing the +12 step taken by the scroll
        // listener.
        pageLength = pageInfo.length;
        offset = pageInfo.offset;
        if (!loadingMore) {
            adapter.addRecords(packetInfoList);
        } else {
            //remove the loading item
            adapter.removeRecord(adapter.getItemCount() - 1 );
            adapter.addRecords(packetInfoList);
        }
        loadingMore = false;
    }

    @Override
    public void onLoadError(String type, String errorMsg) {
        hideLoading();
        if (getActivity() != null) {
            ((RPRecordActivity) getActivity()).dismissLoading();
        }
        // Load type "20" shows the full error view with retry. Any other type drops the loading
        // row, steps pageIndex and offset back (the next scroll asks again) and toasts a non-empty
        // message.
        if (type.equals(String.valueOf(20))) {
            // Retry repeats the type-20 request with the current offset and pageLength.
            RetryClickListener retryListener = new RetryClickListener(this);
            toggleShowError(true, "", retryListener);
            // Only the no-network message is shown as a toast; the error view itself gets empty
            // text.
            if (TextUtils.equals(getString(R.string.error_not_net_connect), errorMsg)) {
                showToastMsg(errorMsg);
            }
        } else {
            adapter.removeRecord(adapter.getItemCount() - 1);
            loadingMore = false;
            pageIndex--;
            // Undoes the +12 made in the scroll listener. For example, a failed third page takes
            // offset from 24 back to 12 and pageIndex from 3 to 2.
            offset = offset - 12;
            if (!TextUtils.isEmpty(errorMsg)) {
                showToastMsg(errorMsg);
            }
        }
    }
}
