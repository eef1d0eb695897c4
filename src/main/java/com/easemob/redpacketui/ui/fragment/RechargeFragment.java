/*
 * Lets the user enter a recharge amount, checks it against a maximum read from preferences, and
 * runs the payment dialogs that follow. onClick validates the input and passes the amount to
 * ChargeCardPresenter, which answers through showAddCardDialog, showChargeDialog,
 * showErrorTipDialog or onChargeCardError. The card, password and pay-choice dialogs are shown
 * with this fragment as their target and report back through the other callback methods, which
 * lead to handlePayType or showChargeDialog. A confirmed payment leaves the screen and asks the
 * target fragment's RefreshCallback to refresh.
 */
package com.easemob.redpacketui.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.ChargeCardCallback;
import com.easemob.redpacketsdk.presenter.impl.ChargeCardPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.callback.ChargeDialogCallback;
import com.easemob.redpacketui.callback.RefreshCallback;
import com.easemob.redpacketui.ui.base.BaseFragment;
import com.easemob.redpacketui.utils.ClickUtils;

public class RechargeFragment extends BaseFragment implements View.OnClickListener, ChargeCardCallback, AddBankCardCallback, ChargeDialogCallback, PayChooseDialog.PayChooseDialogCallback {

    Button rechargeButton;
    private EditText amountInput;
    private RefreshCallback refreshCallback;
    /**
     * The last password dialog shown; handlePayType reuses or dismisses it.
     */
    private PayPwdFragment pwdPayDialog;

    public RechargeFragment() {
    }

    public static RechargeFragment newInstance() {
        RechargeFragment fragment = new RechargeFragment();

        return fragment;
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        try {
            // The fragment that opened this one has to implement RefreshCallback; a wrong type is
            // rethrown with a clearer message, though the callback is used only in onPayConfirmed.
            refreshCallback = (RefreshCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement RefreshCallback");
        }
        amountInput = (EditText) view.findViewById(R.id.et_recharge_amount);
        // The hint shows the same preference maximum that onClick checks against.
        String hint = String.format(getString(R.string.single_limit), RPPreferenceManager.getInstance().getJDMaxChargeMoney());
        amountInput.setHint(hint);
        rechargeButton = (Button) view.findViewById(R.id.btn_recharge);
        // Starts disabled; the watcher below enables it only while the field holds at least one
        // character.
        rechargeButton.setEnabled(false);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    rechargeButton.setBackgroundResource(R.drawable.rp_btn_confirm_active_selector);
                    rechargeButton.setEnabled(true);
                } else {
                    rechargeButton.setEnabled(false);
                    rechargeButton.setBackgroundResource(R.drawable.rp_btn_confirm_unactive);
                }
            }
        });
        view.findViewById(R.id.btn_recharge).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_recharge;
    }

    @Override
    public void onClick(View v) {
        // ignore repeated clicks in quick succession
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Parsed on every click, before the view id is checked, so the preference value has to be
        // a number.
        double maxMoney = Double.valueOf(RPPreferenceManager.getInstance().getJDMaxChargeMoney());
        if (v.getId() == R.id.btn_recharge) {
            // Checks run in order: empty text, unparsable text, zero, then the maximum. With a
            // maximum of 5000, "6000" shows the limit toast, "0.00" the zero toast, and "200" goes
            // to the presenter.
            if (TextUtils.isEmpty(amountInput.getText().toString())) {
                showToastMsg(context.getString(R.string.recharge_money_not_null));
                return;
            }
            double moneyNum;
            // The decimal keyboard lets a lone "." through, which is no amount.
            try {
                moneyNum = Double.parseDouble(amountInput.getText().toString());
            } catch (NumberFormatException e) {
                showToastMsg(context.getString(R.string.recharge_money_not_null));
                return;
            }
            if (moneyNum == 0) {
                showToastMsg(context.getString(R.string.recharge_money_not_zero));
                return;
            }
            if (moneyNum > maxMoney) {
                showToastMsg(String.format(context.getString(R.string.recharge_money_limit), formatMoney(maxMoney)));
            } else {
                // The presenter gets the trimmed text as typed, not the parsed number.
                String amount = amountInput.getText().toString().trim();
                new ChargeCardPresenter(context, this).getChargeCard(amount);
                showLoading();
                hideKeyboard();
            }
        }
    }

    @Override
    public void onPaymentConfirmed(RedPacketInfo packetInfo, PayInfo payInfo) {
        handlePayType(packetInfo, payInfo);
    }


    @Override
    public void onPayBackRequested(RedPacketInfo packetInfo, PayInfo payInfo) {
        handlePayType(packetInfo, payInfo);
    }

    @Override
    public void onBankCardAdded(RedPacketInfo packetInfo, PayInfo payInfo) {
        showChargeDialog(packetInfo, payInfo);
    }

    @Override
    public void onSelectPayType(RedPacketInfo packetInfo, PayInfo payInfo) {
        // isChangeSupported, isAliPaySupported and isWxPaySupported are cleared on the passed
        // payInfo before the choice dialog is built from it.
        payInfo.isChangeSupported = false;
        payInfo.isAliPaySupported = false;
        payInfo.isWxPaySupported = false;
        DialogFragment dialogFragment = PayChooseDialog.newInstance(packetInfo, payInfo);
        dialogFragment.setTargetFragment(this, 0);
        // Shown only while attached to an activity; otherwise this step does nothing.
        if (getActivity() != null) {
            dialogFragment.show(getSupportFragmentManager(getActivity()), "choosePayDialog");
        }
    }

    @Override
    public void onPayConfirmed(RedPacketInfo packetInfo) {
        // Leaves the recharge screen first, then confirms with a toast and asks the target
        // fragment to reload.
        getActivity().onBackPressed();
        showToastMsg(context.getString(R.string.recharge_success));
        refreshCallback.onRefreshChange();
    }

    @Override
    public void showAddCardDialog(RedPacketInfo packetInfo, PayInfo payInfo) {
        // The presenter's request has finished, so loading is hidden before the next dialog opens.
        hideLoading();
        DialogFragment dialogFragment = PayAddCardDialog.newInstance(packetInfo, payInfo, 0, 102);
        dialogFragment.setTargetFragment(this, 0);
        if (getActivity() != null) {
            dialogFragment.show(getSupportFragmentManager(getActivity()), "addCardDialog");
        }
    }

    @Override
    public void showChargeDialog(RedPacketInfo packetInfo, PayInfo payInfo) {
        hideLoading();
        // Kept in pwdPayDialog so a later handlePayType can bring it back or dismiss it.
        pwdPayDialog = PayPwdFragment.newInstance(packetInfo, payInfo, 102);
        pwdPayDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            pwdPayDialog.show(getSupportFragmentManager(getActivity()), "pwdPayDialog");
        }
    }

    @Override
    public void showErrorTipDialog(int errorCode, PayInfo payInfo) {
        hideLoading();
        showToastMsg(payInfo.jdMessage);
    }

    @Override
    public void onChargeCardError(String code, String error) {
        hideLoading();
        showToastMsg(error);
    }

    /**
     * Serves both confirmation paths: payType 2 dismisses the password dialog if one exists;
     * payType 1 shows the existing one again with the new payInfo, or builds a new one when none
     * exists or its Dialog is gone; any other payType does nothing.
     */
    private void handlePayType(RedPacketInfo packetInfo, PayInfo payInfo) {
        int payType = payInfo.payType;
        if (payType == 2) {
            if (pwdPayDialog != null) {
                pwdPayDialog.dismiss();
            }
        } else if (payType == 1) {
            if (pwdPayDialog == null || pwdPayDialog.getDialog() == null) {
                showChargeDialog(packetInfo, payInfo);
            } else {
                pwdPayDialog.getDialog().show();
                pwdPayDialog.showPayInfo(payInfo);
            }
        }
    }
}
