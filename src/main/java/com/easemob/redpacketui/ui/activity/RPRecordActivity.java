/*
 * Shows the user's red packet records in two tabs over one container. initViews builds the title
 * bar, with the stored owner name as subtitle when there is one, and opens the received tab. Both
 * tab labels and the back arrow share onClick, which routes by view id. showTab swaps the
 * fragments by tag and recolours the labels. showLoading and dismissLoading expose the activity's
 * progress bar as public methods.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.model.NetStatusEvent;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.fragment.RecordFragment;
import com.easemob.redpacketui.ui.fragment.RecordListFragment;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * Red packet records: received packets (RecordFragment) and sent packets (RecordListFragment),
 * one tab each. Extras "user_name" and "user_to_avatar" name the user whose records are shown.
 */
public class RPRecordActivity extends RPBaseActivity implements View.OnClickListener {

    private String userName;
    private String userAvatar;
    private ProgressBar progressBar;
    private TextView receivedTab;
    private TextView sendTab;

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        userName = getIntent().getStringExtra("user_name");
        userAvatar = getIntent().getStringExtra("user_to_avatar");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_record;
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.record_fragment_container);
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        RPTitleBar titleBar = (RPTitleBar) findViewById(R.id.record_title_bar);
        titleBar.setTitle(getString(R.string.rp_title_record));
        // Without a stored owner name, the subtitle is hidden rather than formatted with an empty
        // value.
        if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName())) {
            titleBar.setSubTitleVisibility(View.GONE);
        } else {
            titleBar.setSubTitle(String.format(getString(R.string.subtitle_content), RPPreferenceManager.getInstance().getOwnerName()));
        }
        titleBar.setRightImageLayoutVisibility(View.GONE);
        // The back arrow uses this same listener; onClick treats any id other than the two tabs as
        // back.
        titleBar.setLeftLayoutClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.record_progress);
        receivedTab = (TextView) findViewById(R.id.tv_record_received);
        sendTab = (TextView) findViewById(R.id.tv_record_send);
        receivedTab.setOnClickListener(this);
        sendTab.setOnClickListener(this);
        showTab("tag_received");
    }

    /**
     * Each list is created on its first showing and only hidden afterwards, so it keeps its pages.
     */
    private void showTab(String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // There are only two tags, so any tag other than "tag_received" makes received the tab to
        // hide.
        String otherTag = "tag_received".equals(tag) ? "tag_send" : "tag_received";
        Fragment other = getSupportFragmentManager().findFragmentByTag(otherTag);
        if (other != null) {
            transaction.hide(other);
        }
        Fragment current = getSupportFragmentManager().findFragmentByTag(tag);
        if (current == null) {
            // Both lists get the same user name and avatar from the extras.
            current = "tag_received".equals(tag) ? RecordFragment.newInstance(userName, userAvatar)
                    : RecordListFragment.newInstance(userName, userAvatar);
            transaction.add(R.id.record_fragment_container, current, tag);
        } else {
            transaction.show(current);
        }
        // The label colours below change at once, while commit applies the fragment change
        // asynchronously.
        transaction.commit();
        // The selected label turns top_red_color and the other text_black.
        receivedTab.setTextColor(getResources().getColor("tag_received".equals(tag) ? R.color.top_red_color : R.color.text_black));
        sendTab.setTextColor(getResources().getColor("tag_send".equals(tag) ? R.color.top_red_color : R.color.text_black));
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_record_received) {
            showTab("tag_received");
        } else if (v.getId() == R.id.tv_record_send) {
            showTab("tag_send");
        } else {
            // Reached only for the title bar's back arrow.
            finish();
        }
    }

    @Override
    protected void onNetworkConnected(NetStatusEvent event) {
    }
}
