/*
 * Shows the detail of a red packet: a header row built from the packet itself, its received
 * records, and further pages loaded while scrolling. The first page comes in through newInstance.
 * PacketDetailScrollListener reads and changes the package-private paging fields (pageIndex,
 * offset, pageCount, loadingMore), adds a footer row and asks the PacketDetailPresenter for the
 * next page. That page returns here in showGroupPacketDetail or showDetailError.
 * PacketRecordClickListener opens the record screen when the tip row is tapped.
 */
package com.easemob.redpacketui.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.PacketDetailCallback;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.RedPacketDetailAdapter;
import com.easemob.redpacketui.callback.RecyclerItemTouchListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.base.BaseFragment;
import com.easemob.redpacketui.utils.PageUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PacketDetailFragment extends BaseFragment implements PacketDetailCallback {

    private ArrayList<RedPacketInfo> detailList;

    RedPacketInfo packetInfo;
    private String msgDirect; //消息方向
    String toNickname; //接收人昵称
    String toAvatar; //接收人头像

    RedPacketDetailAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * True while a further page is being fetched; the scroll listener starts no new request until
     * it is reset.
     */
    boolean loadingMore;

    /**
     * Starts at 1 because the first page arrives with the arguments.
     */
    int pageIndex = 1; //分页index
    int offset = 0; //每页起始item
    int pageLength = 12; //每页item数量
    int pageCount = 0; //总分页数

    /**
     * Unpacks the presenter's result map (keys head, page and list) into fragment arguments, along
     * with the message direction and the receiver's name and avatar.
     */
    public static PacketDetailFragment newInstance(HashMap<String, Object> params, String msgDirect,
                                                   String toNickname, String toAvatar) {
        PacketDetailFragment fragment = new PacketDetailFragment();
        Bundle args = new Bundle();
        RedPacketInfo packetInfo = (RedPacketInfo) params.get("head");
        PageInfo pageInfo = (PageInfo) params.get("page");
        ArrayList<RedPacketInfo> packetInfos = (ArrayList<RedPacketInfo>) params.get("list");

        args.putParcelable("money_detail", packetInfo);
        args.putParcelable("page_info", pageInfo);
        args.putParcelableArrayList("detail_list", packetInfos);
        args.putString("msg_direct", msgDirect);
        args.putString("to_nickname", toNickname);
        args.putString("to_avatar", toAvatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            packetInfo = getArguments().getParcelable("money_detail");
            detailList = getArguments().getParcelableArrayList("detail_list");
            msgDirect = getArguments().getString("msg_direct");
            toNickname = getArguments().getString("to_nickname");
            toAvatar = getArguments().getString("to_avatar");

            PageInfo pageInfo = getArguments().getParcelable("page_info");
            // Without page info, paging falls back to offset 0 and 12 items per page.
            offset = pageInfo != null ? pageInfo.offset : 0;
            pageLength = pageInfo != null ? pageInfo.length : 12;

            // The receiver's name and avatar are copied onto the packet so the header row can show
            // them.
            packetInfo.toNickName = toNickname;
            packetInfo.toAvatarUrl = toAvatar;
        }

        pageCount = PageUtils.getInstance().getPageCount(packetInfo.totalCount);

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.money_detail_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RedPacketDetailAdapter(context, msgDirect);

        // The header row goes first, followed by the records of the first page.
        adapter.prependRecord(packetInfo);
        adapter.addRecords(detailList);

        // A tip row (item type 3) closes the list only on the last page of a "rand" packet whose
        // myAmount is set. With pageCount 1 it is added here; with pageCount 3 it waits until
        // showGroupPacketDetail runs with pageIndex 3.
        if (!TextUtils.isEmpty(packetInfo.myAmount) && pageIndex == pageCount && packetInfo.groupMoneyType.equals("rand")) {
            RedPacketInfo tip = new RedPacketInfo();
            tip.itemType = 3;
            adapter.addRecord(tip);
        }

        recyclerView.setAdapter(adapter);

        PacketDetailPresenter presenter = new PacketDetailPresenter(context, this);

        recyclerView.addOnScrollListener(new PacketDetailScrollListener(this, presenter));
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, new PacketRecordClickListener(this)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_group_packet_detail;
    }

    @Override
    public void showSinglePacketDetail(RedPacketInfo packetInfo) {
    }

    /**
     * Handles a further page. When loadingMore is set, the footer row the scroll listener added is
     * removed first; then the records are appended, and offset and pageLength are taken from the
     * returned page info.
     */
    @Override
    public void showGroupPacketDetail(HashMap<String, Object> params, String msgDirect,
                                      String toNickname, String toAvatar) {
        ArrayList<RedPacketInfo> packetInfos = (ArrayList<RedPacketInfo>)params.get("list");
        PageInfo pageInfo = (PageInfo) params.get("page");

        offset = pageInfo.offset;
        pageLength = pageInfo.length;

        if (!loadingMore) {
            adapter.addRecords(packetInfos);
        } else {
            adapter.removeRecord(adapter.getItemCount() - 1);
            adapter.addRecords(packetInfos);
        }

        // Cleared so the next scroll to the end may request the following page.
        loadingMore = false;

        if(!TextUtils.isEmpty(packetInfo.myAmount) && pageIndex == pageCount && packetInfo.groupMoneyType.equals("rand")) {
            RedPacketInfo tip = new RedPacketInfo();
            tip.itemType = 3;
            adapter.addRecord(tip);
        }
    }

    @Override
    public void showDetailError(String errCode, String errStr) {
        // Only a further page is loaded here: its footer row goes and pageIndex and offset step
        // back, so the next scroll to the end asks for it again.
        adapter.removeRecord(adapter.getItemCount() - 1);
        loadingMore = false;
        pageIndex--;
        offset = offset - 12;
        showToastMsg(errStr);
    }

}
