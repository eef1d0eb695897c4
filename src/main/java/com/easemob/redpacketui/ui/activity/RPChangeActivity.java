/*
 * Hosts the small-change screens in one fragment container. initViews adds VerifyIdentityFragment
 * when the intent's extra_from_type is from_send_packet, and otherwise adds ChangeFragment built
 * from the red packet info and token read in readExtras. The title text and style follow the
 * fragment back stack: onBackPressed restores the red style and the small-change title when
 * returning to the first screen, sets the withdraw title when returning to the second, and
 * finishes when the stack is empty. Two static flags, on ChangeFragment and
 * VerifyIdentityFragment, are shared across instances and tell it when ChangeFragment must refresh
 * after an identity review.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.model.NetStatusEvent;
import com.easemob.redpacketui.ui.fragment.ChangeFragment;
import com.easemob.redpacketui.ui.fragment.VerifyIdentityFragment;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * 小额零钱页面
 *
 */
public class RPChangeActivity extends RPBaseActivity implements ChangeFragment.ChangeFragmentListener {

    //title bar
    private RPTitleBar titleBar;
    /**
     * Both are read from the intent and passed to ChangeFragment; either is null if its extra is
     * absent.
     */
    private RedPacketInfo redPacketInfo;
    private TokenData tokenData;
    private ProgressBar progressBar;

    @Override
    protected void readExtras(Bundle savedInstanceState) {

        redPacketInfo = getIntent().getParcelableExtra("red_packet_info");
        tokenData = getIntent().getParcelableExtra("token_data");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_change;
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

        progressBar = (ProgressBar)findViewById(R.id.progressBar1);

        titleBar = (RPTitleBar) findViewById(R.id.change_title_bar);
        refreshSubTitle();
        // The right image in the title bar starts hidden, and setRightImageVisible is the way to
        // show it.
        titleBar.setRightImageLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new ChangeBackClickListener(this));
        titleBar.setRightImageLayoutClickListener(new ChangeRightClickListener(this));

        // When opened from sending a packet, the screen starts at identity verification with the
        // white title style. Otherwise it starts on the change fragment tagged tag_change, which
        // onBackPressed later looks up by that tag.
        if (getIntent().hasExtra("extra_from_type")
                && getIntent().getStringExtra("extra_from_type").equals("from_send_packet")) {
            updateTitle(context.getString(R.string.verify_identity));
            applyTitleStyle(false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.change_fragment_container,
                         VerifyIdentityFragment.newInstance(0, ""),
                           "tag_verify_identity")
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.change_fragment_container,
                         ChangeFragment.newInstance(redPacketInfo, tokenData),"tag_change")
                    .commit();
        }

    }

    /**
     * Unlike the version in the other activities, this also sets the subtitle visible again, so it
     * restores a subtitle that an earlier call hid.
     */
    private void refreshSubTitle() {
        if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName())) {
            titleBar.setSubTitleVisibility(View.GONE);
        } else {
            titleBar.setSubTitleVisibility(View.VISIBLE);
            String info = String.format(getString(R.string.subtitle_content),
                    RPPreferenceManager.getInstance().getOwnerName());
            titleBar.setSubTitle(info);
        }
    }

    public void updateTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    /**
     * Both methods only switch between VISIBLE and GONE; a bar left INVISIBLE is changed by
     * neither.
     */
    public void hideProgress(){
        if(progressBar.getVisibility() == View.VISIBLE){
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgress(){
        if(progressBar.getVisibility() == View.GONE){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNetworkConnected(NetStatusEvent event) {

    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Depth 0 finishes the activity, and depth 1 or 2 pops one entry; a deeper stack is left
        // alone, so the key does nothing.
        if (getSupportFragmentManager().getBackStackEntryCount() >0 ){
            if(getSupportFragmentManager().getBackStackEntryCount() == 1){
                setRightImageVisible(false);
                applyTitleStyle(true);
                updateTitle(getString(R.string.title_small_change));

                // The pop is immediate, so the change fragment is back in place before the flags
                // below are checked and the fragment is refreshed.
                getSupportFragmentManager().popBackStackImmediate();
                // Both static flags are cleared on the way back, and the change data reloads only
                // when identity verification was opened from ChangeFragment and a review was
                // submitted; for example, clicked=true with submitted=false just clears the first
                // flag.
                if (ChangeFragment.verifyIdentityClicked){
                    ChangeFragment.verifyIdentityClicked = false;
                    if (VerifyIdentityFragment.reviewSubmitted){
                        VerifyIdentityFragment.reviewSubmitted = false;

                        ChangeFragment changeFragment = (ChangeFragment)getSupportFragmentManager()
                                .findFragmentByTag("tag_change");
                        if (changeFragment != null){
                            changeFragment.onRefreshChange();
                        }
                    }
                }
            }else if(getSupportFragmentManager().getBackStackEntryCount() == 2){
                // Going back from depth 2 to depth 1 only resets the title to the withdraw title;
                // the style and right image are unchanged.
                updateTitle(getString(R.string.title_change_withdraw));
                getSupportFragmentManager().popBackStackImmediate();
            }
        } else{
            finish();
        }
    }

    /**
     * ChangeFragment callback; the null check skips the refresh when the call arrives before
     * initViews has found the title bar.
     */
    @Override
    public void updateSubTitle() {
        if (titleBar != null) {
            refreshSubTitle();
        }
    }

    public void setRightImageVisible(boolean isShowRight) {
        if (isShowRight) {
            titleBar.setRightImageLayoutVisibility(View.VISIBLE);
        } else {
            titleBar.setRightImageLayoutVisibility(View.GONE);
        }
    }

    /**
     * true gives the red bar with a yellow back arrow used on the change screen; false gives the
     * white bar with black arrow and text used on the verification screen.
     */
    public void applyTitleStyle(boolean onRed) {
        if (onRed) {
            titleBar.setLeftImageResource(R.drawable.rp_back_arrow_yellow);
            titleBar.setTitleColor(ContextCompat.getColor(context, R.color.title_color));
            titleBar.setSubTitleColor(ContextCompat.getColor(context, R.color.title_transparent_color));
            titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.top_red_color));
        } else {
            titleBar.setLeftImageResource(R.drawable.rp_back_arrow_black);
            titleBar.setTitleColor(ContextCompat.getColor(context, R.color.text_all_black));
            titleBar.setSubTitleColor(ContextCompat.getColor(context, R.color.text_transparent_black));
            titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.background_white));
        }
    }
}
