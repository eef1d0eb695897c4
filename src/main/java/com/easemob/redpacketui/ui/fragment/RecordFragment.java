/*
 * Shows a user's red packet records as a paged list. initViews sets up the RecyclerView with a
 * ReceivedRecordAdapter and a RecordScrollListener, and asks RecordListPresenter for the first
 * page with request type 20. refreshListData puts the summary row first, appends the records and
 * works out pageCount from the total. Later pages are requested by the scroll listener with type
 * 30 and arrive in addMoreListData. The paging fields are package-visible because the scroll and
 * retry listeners read and change them.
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
import com.easemob.redpacketui.adapter.ReceivedRecordAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.PageUtils;

import java.util.ArrayList;

public class RecordFragment extends RPBaseFragment implements RecordCallback {


    RecordListPresenter recordPresenter;
    LinearLayoutManager layoutManager;
    ReceivedRecordAdapter recordAdapter;

    /**
     * Page 1 is the one initViews loads. Each further page moves offset on by 12, so page 3 starts
     * at offset 24.
     */
    int currentPage = 1;
    int offset = 0;
    /**
     * Starts at 12 and is replaced by the length in each PageInfo the server returns.
     */
    int pageLength = 12;
    int pageCount = 0;

    private String userName;
    private String userAvatar;

    /**
     * True while a placeholder row sits at the end of the list waiting for the next page.
     */
    boolean isLoadingMore;

    public RecordFragment() {
    }

    public static RecordFragment newInstance(String username, String userAvatar) {
        RecordFragment fragment = new RecordFragment();
        Bundle args = new Bundle();
        args.putString("user_name", username);
        args.putString("user_avatar", userAvatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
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
    protected void initViews(View view, Bundle savedInstanceState) {
        RecyclerView recordList = (RecyclerView) view.findViewById(R.id.record_list);
        recordList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recordAdapter = new ReceivedRecordAdapter(context, userName, userAvatar);
        recordList.setLayoutManager(layoutManager);
        recordList.addOnScrollListener(new RecordScrollListener(this));
        recordList.setAdapter(recordAdapter);
        recordPresenter = new RecordListPresenter(context, this, 1);
        // Type 20 marks the first load; onLoadError compares against it to decide between the
        // retry view and a failed extra page.
        recordPresenter.loadListData(20, offset, pageLength);
        showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_record_fragment;
    }

    @Override
    public void refreshListData(ArrayList<RedPacketInfo> records, RedPacketInfo summary, PageInfo pageInfo) {
        hideLoading();
        if (getActivity() != null) {
            ((RPRecordActivity) getActivity()).dismissLoading();
        }
        // The summary goes in as the first row, ahead of the records.
        recordAdapter.addRecordFirst(summary);
        recordAdapter.addRecords(records);
        pageLength = pageInfo.length;
        offset = pageInfo.offset;
        // The scroll listener stops asking for pages once currentPage reaches this count.
        pageCount = PageUtils.getInstance().getPageCount(summary.totalCount);
    }

    @Override
    public void addMoreListData(ArrayList<RedPacketInfo> moreRecords, PageInfo pageInfo) {
        pageLength = pageInfo.length;
        offset = pageInfo.offset;
        // When a load is pending, the last row is the placeholder, so it is removed before the new
        // records are appended.
        if (!isLoadingMore) {
            recordAdapter.addRecords(moreRecords);
        } else {
            recordAdapter.removeRecord(recordAdapter.getItemCount() - 1);
            recordAdapter.addRecords(moreRecords);
        }
        isLoadingMore = false;
    }

    @Override
    public void onLoadError(String type, String error) {
        hideLoading();
        if (getActivity() != null) {
            ((RPRecordActivity) getActivity()).dismissLoading();
        }
        // Only a failed first load replaces the list with a retry view; a failed extra page drops
        // its loading row, steps currentPage and offset back (the next scroll asks again) and
        // shows the message.
        if (type.equals(String.valueOf(20))) {
            toggleShowError(true, "", new RecordRetryListener(this));
            if (TextUtils.equals(getString(R.string.error_not_net_connect), error)) {
                showToastMsg(error);
            }
        } else {
            recordAdapter.removeRecord(recordAdapter.getItemCount() - 1);
            isLoadingMore = false;
            currentPage--;
            offset = offset - 12;
            if (!TextUtils.isEmpty(error))
                showToastMsg(error);
        }
    }
}
