/*
 * Shows the wallet screen: the balance, an identity-verification row and entries for recharge,
 * withdraw, details, bank cards, records, pay password and help. Startup runs in order: initViews
 * reads the arguments, sets balanceCallback, shows loading and starts the token step. Its callback
 * then fetches the balance, and showBalance finally wires the click listeners, so the entries do
 * nothing until a balance arrives. Recharge, verify, bank-card and withdraw screens are added over
 * this one in change_fragment_container, with this fragment hidden and the step on the back stack;
 * the other entries start activities. Failures show an error view whose retry listener repeats the
 * failed step.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback2.BalanceCallback;
import com.easemob.redpacketsdk.callback2.CardInfoCallBack;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketsdk.presenter.impl.CardInfoPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.RefreshCallback;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.activity.RPWebViewActivity;
import com.easemob.redpacketui.ui.base.BaseFragment;
import com.easemob.redpacketui.utils.ClickUtils;

/**
 * Acts as its own callback for balance, card info, refresh and the hint dialog, so each server
 * answer lands back in this fragment's methods.
 */
public class ChangeFragment extends BaseFragment implements View.OnClickListener, BalanceCallback, CardInfoCallBack, RefreshCallback, HintMessageDialog.HintMessageDialogListener {

    private RelativeLayout verifyLayout;
    /**
     * Set to this fragment in initViews before initRPToken runs; the token callbacks read it to
     * send the balance request back here.
     */
    BalanceCallback balanceCallback;
    /**
     * The host activity, cast in onAttach and cleared in onDetach; callers check it for null
     * because token answers can arrive after detach.
     */
    ChangeFragmentListener subTitleListener;

    private TextView balanceText;
    private TextView verifyStatusText;
    private TextView poweredByText;
    /**
     * Last balance text from showBalance; it stays empty until then and is copied into the
     * withdraw info.
     */
    private String balance = "";

    /**
     * Read from the arguments and reused by the retry listener to repeat the token step.
     */
    TokenData tokenData;
    private String avatarUrl = "";
    private String nickName = "";

    /**
     * Latest verification result from showCertificationState or markVerifying, passed with
     * certificationMessage to VerifyIdentityFragment when the row is tapped; result 3 is the
     * in-progress state that makes the row unclickable.
     */
    private int certificationState;
    private String certificationMessage = "";

    /**
     * Static, so it is shared by all instances and outlives this fragment; set here only when the
     * verify screen is opened.
     */
    public static boolean verifyIdentityClicked = false;

    /**
     * Packs both beans under the keys that initViews reads back.
     */
    public static ChangeFragment newInstance(RedPacketInfo redPacketInfo, TokenData tokenData) {
        ChangeFragment changeFragment = new ChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("red_packet_info", redPacketInfo);
        bundle.putParcelable("token_data", tokenData);
        changeFragment.setArguments(bundle);
        return changeFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ChangeFragmentListener fails at attach time with a
        // clearer message.
        try {
            subTitleListener = (ChangeFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ChangeFragmentListener");
        }
    }

    @Override
    protected View getTargetView() {
        // Hands the base class the target_layout view from this fragment's layout.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            RedPacketInfo info = getArguments().getParcelable("red_packet_info");
            tokenData = getArguments().getParcelable("token_data");
            // assert only runs when assertions are enabled; otherwise a missing red_packet_info
            // fails on the next line with a NullPointerException.
            assert info != null;
            avatarUrl = info.fromAvatarUrl;
            nickName = info.fromNickName;
        }
        balanceCallback = this;
        balanceText = (TextView) view.findViewById(R.id.tv_change_balance);
        verifyStatusText = (TextView) view.findViewById(R.id.tv_verify_identity);
        poweredByText = (TextView) view.findViewById(R.id.tv_powered_by);
        verifyLayout = (RelativeLayout) view.findViewById(R.id.layout_verify_identity);

        // The powered-by link gets its listener and label here only when a description is stored;
        // bindClickListeners later attaches the listener in either case.
        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getInsuranceDes())) {
            poweredByText.setOnClickListener(this);
            poweredByText.setText(RPPreferenceManager.getInstance().getInsuranceDes());
        }
        // Loading stays up until showBalance, onError or the token error hides it.
        showLoading();
        RedPacket.getInstance().initRPToken(tokenData, new BalanceTokenCallback(this));
    }

    /**
     * Called from showBalance on every balance that arrives; setting a listener again just
     * replaces the old one.
     */
    private void bindClickListeners(View view) {
        verifyLayout.setOnClickListener(this);
        poweredByText.setOnClickListener(this);
        view.findViewById(R.id.tv_change_withdraw).setOnClickListener(this);
        view.findViewById(R.id.tv_change_recharge).setOnClickListener(this);
        view.findViewById(R.id.tv_change_details).setOnClickListener(this);
        view.findViewById(R.id.tv_my_bankcard).setOnClickListener(this);
        view.findViewById(R.id.tv_my_red_packet_records).setOnClickListener(this);
        view.findViewById(R.id.tv_forget_pay_pwd).setOnClickListener(this);
        view.findViewById(R.id.tv_common_problem).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_change;
    }

    /**
     * Puts the row into the state that showCertificationState gives result 3: in progress and not
     * clickable.
     */
    public void markVerifying() {
        certificationState = 3;
        verifyLayout.setClickable(false);
        verifyStatusText.setText(R.string.verify_going);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as fast clicks are ignored entirely.
        if (!ClickUtils.isFastClick()) {
            int id = v.getId();
            // The branches are separate ifs, but a view has one id, so at most one runs per tap.
            if (id == R.id.tv_change_recharge) {
                ((RPChangeActivity) getActivity()).updateTitle(context.getString(R.string.change_recharge));
                ((RPChangeActivity) getActivity()).applyTitleStyle(false);
                // Hiding this fragment and adding the next in one back-stack entry means Back
                // removes the new screen and shows this one again; the target fragment lets the
                // recharge screen reach this one through getTargetFragment.
                FragmentTransaction rechargeTransaction = getFragmentManager().beginTransaction();
                RechargeFragment rechargeFragment = RechargeFragment.newInstance();
                rechargeFragment.setTargetFragment(this, 0);
                rechargeTransaction.hide(this);
                rechargeTransaction.addToBackStack(null);
                rechargeTransaction.add(R.id.change_fragment_container, rechargeFragment, "tag_change_recharge").commit();
            }
            if (id == R.id.tv_change_withdraw) {
                // Withdraw first asks for card info; the answer comes back as toBindBankCard,
                // toWithdrawMoney or onInfoError, each of which hides the loading shown next.
                new CardInfoPresenter(context, this).getUserCardInfo();
                showLoading();
            }
            if (id == R.id.tv_change_details) {
                Intent intent = new Intent(context, RPWebViewActivity.class);
                // Each web entry passes its own webview_from code to RPWebViewActivity.
                intent.putExtra("webview_from", 1006);
                startActivity(intent);
            }
            if (id == R.id.layout_verify_identity) {
                verifyIdentityClicked = true;
                ((RPChangeActivity) getActivity()).updateTitle(context.getString(R.string.verify_identity));
                ((RPChangeActivity) getActivity()).applyTitleStyle(false);
                FragmentTransaction verifyTransaction = getFragmentManager().beginTransaction();
                // Passes the last stored verification result and message, so the verify screen
                // opens in the matching state.
                VerifyIdentityFragment verifyFragment = VerifyIdentityFragment.newInstance(certificationState, certificationMessage);
                verifyTransaction.hide(this);
                verifyTransaction.addToBackStack(null);
                verifyTransaction.add(R.id.change_fragment_container, verifyFragment, "tag_verify_identity").commit();
            }
            // The card list screen also turns on the title's right image.
            if (id == R.id.tv_my_bankcard) {
                ((RPChangeActivity) getActivity()).updateTitle(context.getString(R.string.my_bank_card));
                ((RPChangeActivity) getActivity()).setRightImageVisible(true);
                ((RPChangeActivity) getActivity()).applyTitleStyle(false);
                FragmentTransaction bankCardTransaction = getFragmentManager().beginTransaction();
                bankCardTransaction.hide(this);
                bankCardTransaction.addToBackStack(null);
                bankCardTransaction.add(R.id.change_fragment_container, BankCardListFragment.newInstance(), "tag_card_list");
                bankCardTransaction.commit();
            }
            if (id == R.id.tv_my_red_packet_records) {
                Intent recordIntent = new Intent(context, RPRecordActivity.class);
                recordIntent.putExtra("user_name", nickName);
                recordIntent.putExtra("user_to_avatar", avatarUrl);
                startActivity(recordIntent);
            }
            // Forgot-password opens the bank card activity with its own bind_from_tag value;
            // onConfirm uses a different one.
            if (id == R.id.tv_forget_pay_pwd) {
                Intent forgetPsdIntent = new Intent(getActivity(), RPBankCardActivity.class);
                forgetPsdIntent.putExtra("bind_from_tag", 4);
                startActivity(forgetPsdIntent);
            }
            if (id == R.id.tv_common_problem) {
                Intent helpIntent = new Intent(context, RPWebViewActivity.class);
                helpIntent.putExtra("webview_from", 1003);
                startActivity(helpIntent);
            }
            if (id == R.id.tv_powered_by) {
                Intent powIntent = new Intent(context, RPWebViewActivity.class);
                powIntent.putExtra("webview_from", 1009);
                startActivity(powIntent);
            }
        }
    }

    @Override
    public void showBalance(String result) {
        // Loading is hidden before the view check, so it goes away even when the balance arrives
        // late.
        hideLoading();
        // A balance that arrives after the screen was left has no view to show it in.
        if (getView() == null) {
            return;
        }
        // Entry listeners are bound only here, after a successful balance.
        bindClickListeners(getView());
        if (getActivity() != null) {
            ((RPChangeActivity) getActivity()).hideProgress();
        }
        balance = result;
        // The result string goes unchanged into the detail_money_sign format.
        balanceText.setText(String.format(getString(R.string.detail_money_sign), result));
    }

    @Override
    public void showCertificationState(int level, int result, String message) {
        // Result and message are stored for any level, so a later tap on the verify row can pass
        // them on.
        certificationState = result;
        certificationMessage = message;
        // Only level 1 shows the row and its divider; result 3 makes the row unclickable, any
        // other result clickable.
        if (level == 1 && getView() != null) {
            getView().findViewById(R.id.view_line_three).setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.VISIBLE);
            if (result != 3) {
                verifyLayout.setClickable(true);
            } else {
                verifyLayout.setClickable(false);
            }
        }
        if (level == 1) {
            // Result 0 only turns the text red; result 1 adds a check icon on the left, an arrow
            // on the right and the yes_verify text; results outside 0 to 3 leave the text as it
            // was.
            if (result == 0) {
                verifyStatusText.setTextColor(ContextCompat.getColor(context, R.color.text_red_color));
            } else if (result == 1) {
                Drawable checkDrawable = ContextCompat.getDrawable(context, R.drawable.rp_verify_identity);
                Drawable arrowDrawable = ContextCompat.getDrawable(context, R.drawable.rp_arrow_forward);
                verifyStatusText.setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, arrowDrawable, null);
                verifyStatusText.setText(R.string.yes_verify);
            } else if (result == 2) {
                verifyStatusText.setText(R.string.verify_fail);
            } else if (result == 3) {
                verifyStatusText.setText(R.string.verify_going);
            }
        }
    }

    @Override
    public void toBindBankCard(int type) {
        // Type 0 picks the withdraw_not_psd_msg text, any other type no_pwd_msg; confirming the
        // dialog runs onConfirm, which opens bank card binding.
        hideLoading();
        HintMessageDialog hintMessageDialog = HintMessageDialog.newInstance(
                type == 0 ? context.getString(R.string.withdraw_not_psd_msg) : context.getString(R.string.no_pwd_msg),
                102);
        hintMessageDialog.setCallback(this);
        // The dialog is shown only while attached, since its fragment manager comes from the
        // activity.
        if (getActivity() != null) {
            hintMessageDialog.show(getSupportFragmentManager(getActivity()), "HintMessageDialog");
        }
    }

    @Override
    public void toWithdrawMoney(WithdrawInfo withdrawInfo) {
        hideLoading();
        // Carries the last shown balance to the withdraw screen, or an empty string if none has
        // arrived yet.
        withdrawInfo.balance = balance;
        // As in the other callbacks, nothing opens once the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        ((RPChangeActivity) getActivity()).updateTitle(context.getString(R.string.title_change_withdraw));
        ((RPChangeActivity) getActivity()).applyTitleStyle(false);
        FragmentTransaction withdrawTransaction = getFragmentManager().beginTransaction();
        WithdrawMoneyFragment withdrawMoneyFragment = WithdrawMoneyFragment.newInstance(withdrawInfo);
        withdrawMoneyFragment.setTargetFragment(this, 0);
        withdrawTransaction.hide(this);
        withdrawTransaction.addToBackStack(null);
        withdrawTransaction.add(R.id.change_fragment_container, withdrawMoneyFragment, "tag_change_withdraw").commit();
    }

    @Override
    public void onInfoError(String errorCode, String error) {
        hideLoading();
        showToastMsg(error);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Both the loading and any activity progress from a retry are hidden before the error view
        // goes up; its retry repeats only the balance request.
        hideLoading();
        if (getActivity() != null) {
            ((RPChangeActivity) getActivity()).hideProgress();
        }
        toggleShowError(true, "", new RetryBalanceClickListener(this));
        // Only the no-network message is also shown as a toast.
        if (TextUtils.equals(context.getString(R.string.error_not_net_connect), errorMsg)) {
            showToastMsg(errorMsg);
        }
    }

    @Override
    public void onConfirm() {
        // Reached from the hint dialog opened by toBindBankCard; starts bank card binding with tag
        // 2.
        Intent intent = new Intent(context, RPBankCardActivity.class);
        intent.putExtra("bind_from_tag", 2);
        startActivity(intent);
    }

    /**
     * Nothing to do when the hint dialog is cancelled.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onRefreshChange() {
        // Re-requests the balance through the same showBalance and onError path, without the token
        // step.
        new BalancePresenter(context, this).getBalance();
    }

    public interface ChangeFragmentListener {
        void updateSubTitle();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so token callbacks that arrive after detach skip the subtitle update instead of
        // calling a departed activity.
        subTitleListener = null;
    }
}
