/*
 * Lets the user pick one member of a group. initViews wires a RecyclerView to a GroupMemberAdapter
 * and adds a StickyHeaderDecoration over the same adapter. It then fills the list from the intent,
 * or asks the host's group member listener, which answers through onSuccess or onError. onSuccess
 * fills in sort letters, sorts, and puts an "everyone" entry first. onMemberClick returns the pick
 * and the adapter's list to the caller. If neither source is available, the list stays empty.
 */
package com.easemob.redpacketui.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.GroupMemberAdapter;
import com.easemob.redpacketui.netstatus.model.NetStatusEvent;
import com.easemob.redpacketui.stickyheader.StickyHeaderDecoration;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.utils.RPGroupMemberUtil;
import com.easemob.redpacketui.widget.RPTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择群成员页面: lists "everyone" and then the members of "group_id" under letter headers. The
 * list comes from "group_members" when the caller already has it, else from the host's
 * RPGroupMemberListener. A tap returns RESULT_OK with "group_member" (the pick) and
 * "group_members" (the list, for the next visit).
 */
public class RPGroupMemberActivity extends RPBaseActivity implements GroupMemberAdapter.OnMemberClickListener,
        RPValueCallback<List<RPUserBean>> {

    private String groupId;
    /**
     * Non-null only when the caller passes a list back. Such a list is shown as it is, without
     * sorting it again.
     */
    private ArrayList<RPUserBean> groupMembers;
    private GroupMemberAdapter adapter;
    private ProgressBar progressBar;

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        groupMembers = getIntent().getParcelableArrayListExtra("group_members");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_group_member;
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        RPTitleBar titleBar = (RPTitleBar) findViewById(R.id.group_member_title_bar);
        titleBar.setTitle(getString(R.string.rp2_title_group_member));
        titleBar.setSubTitleVisibility(View.GONE);
        titleBar.setRightImageLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.group_member_progress);
        RecyclerView memberList = (RecyclerView) findViewById(R.id.group_member_list);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberAdapter(this);
        adapter.setListener(this);
        memberList.setAdapter(adapter);
        // The decoration reads header ids from this same adapter, so it follows whatever list
        // setMembers last received.
        memberList.addItemDecoration(new StickyHeaderDecoration(adapter));
        if (groupMembers != null) {
            adapter.setMembers(groupMembers);
        } else if (RPGroupMemberUtil.getInstance() != null && RPGroupMemberUtil.getInstance().getGroupMemberListener() != null) {
            progressBar.setVisibility(View.VISIBLE);
            RPGroupMemberUtil.getInstance().getGroupMemberListener().getGroupMember(groupId, this);
        }
    }

    /**
     * "Everyone" (sort letter "$") comes first; the members follow by the upper-case first letter
     * of their nickname, "#" (last) for any other first character.
     */
    @Override
    public void onSuccess(List<RPUserBean> members) {
        progressBar.setVisibility(View.GONE);
        ArrayList<RPUserBean> sorted = new ArrayList<>();
        for (RPUserBean member : members) {
            // Letters the host already set are kept; only empty ones are filled in.
            if (TextUtils.isEmpty(member.sortLetters)) {
                char first = TextUtils.isEmpty(member.userNickname) ? '#' : Character.toUpperCase(member.userNickname.charAt(0));
                // Example: "bob" gives 'B', so "B". A nickname starting with a digit or a
                // non-Latin character, or an empty nickname, gives "#".
                member.sortLetters = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            }
            sorted.add(member);
        }
        Collections.sort(sorted, new Comparator<RPUserBean>() {
            @Override
            public int compare(RPUserBean a, RPUserBean b) {
                return sortKey(a).compareTo(sortKey(b));
            }
        });
        RPUserBean everyone = new RPUserBean();
        everyone.userNickname = getString(R.string.tv_all_person);
        everyone.sortLetters = "$";
        // Inserted after sorting, so the sort cannot move it from the top.
        sorted.add(0, everyone);
        adapter.setMembers(sorted);
    }

    private static String sortKey(RPUserBean member) {
        return ("#".equals(member.sortLetters) ? "\uffff" : member.sortLetters) + member.userNickname;
    }

    @Override
    public void onError(String code, String message) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMemberClick(RPUserBean user, int position) {
        Intent data = new Intent();
        data.putExtra("group_member", user);
        // The returned list already holds the prepended "everyone" entry. A list passed back later
        // therefore has it once, since that path adds no second one.
        data.putParcelableArrayListExtra("group_members", adapter.getMembers());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onNetworkConnected(NetStatusEvent event) {
    }
}
