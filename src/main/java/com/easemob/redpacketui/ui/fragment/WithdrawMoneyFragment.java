/*
 * Withdraw screen: the user enters an amount, which is checked against the configured limits and
 * the balance before password entry. If the card information is complete, a WithdrawPwdDialog
 * opens with this fragment as target. Otherwise CompleteCardFragment is added on top; when it
 * calls onWithdrawRefresh, the card is marked complete and the same dialog opens. A successful
 * withdrawal goes back and tells the target fragment through RefreshCallback to refresh.
 */
package com.easemob.redpacketui.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.RefreshCallback;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.base.BaseFragment;
import com.easemob.redpacketui.utils.CardUtils;
import com.easemob.redpacketui.utils.ClickUtils;

public class WithdrawMoneyFragment extends BaseFragment implements View.OnClickListener,
        WithdrawPwdDialog.PayPwdDialogCallback, CompleteCardFragment.RefreshWithdrawCallback {

    /**
     * Read from the arguments. Its withdraw field receives the checked, formatted amount before
     * the next step uses it.
     */
    private WithdrawInfo withdrawInfo;
    /**
     * Balance and limits are parsed from strings with Double.parseDouble. A null string throws
     * NullPointerException and a non-numeric one throws NumberFormatException during initViews.
     */
    private double balance;
    private double maxWithdraw;
    private double minWithdraw;

    private EditText amountInput;

    private RefreshCallback refreshCallback;


    public static WithdrawMoneyFragment newInstance(WithdrawInfo withdrawInfo) {
        WithdrawMoneyFragment fragment = new WithdrawMoneyFragment();
        Bundle args = new Bundle();
        args.putParcelable("args_withdraw_info", withdrawInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        try {
            // The target fragment must implement RefreshCallback. A wrong type fails here during
            // setup instead of later in onWithdrawSuccess.
            refreshCallback = (RefreshCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement RefreshCallback");
        }
        if (getArguments() != null) {
            withdrawInfo = getArguments().getParcelable("args_withdraw_info");
            balance = Double.parseDouble(withdrawInfo.balance);
        }
        maxWithdraw = Double.parseDouble(RPPreferenceManager.getInstance().getMaxWithdrawMoney());
        minWithdraw = Double.parseDouble(RPPreferenceManager.getInstance().getMinWithdrawMoney());

        TextView bankCardName = (TextView) view.findViewById(R.id.tv_withdraw_bankcard_name);
        bankCardName.setText(String.format(getString(R.string.withdraw_bankcard_name), withdrawInfo.bankName, CardUtils.formatCardNo(withdrawInfo.cardNo)));
        TextView changeBalance = (TextView) view.findViewById(R.id.tv_withdraw_change_balance);
        changeBalance.setText(String.format(getString(R.string.withdraw_change_balance), withdrawInfo.balance));
        amountInput = (EditText) view.findViewById(R.id.et_withdraw_amount);
        amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));
        view.findViewById(R.id.btn_change_withdraw_confrim).setOnClickListener(this);
        view.findViewById(R.id.tv_withdraw_all).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_withdraw_money;
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as too fast are ignored entirely.
        if (!ClickUtils.isFastClick()) {
            int id = view.getId();
            if (id == R.id.btn_change_withdraw_confrim) {
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    showToastMsg(context.getString(R.string.withdraw_money_not_null));
                } else {
                    double inputMoney = Double.parseDouble(amountInput.getText().toString());
                    // Checks run in order and stop at the first failure: zero, below minimum,
                    // above maximum, above balance. For example, with min 10, max 20000 and
                    // balance 50, entering 5 gives the minimum message. Entering 60 passes both
                    // limits but fails the balance check.
                    if (inputMoney == 0) {
                        showToastMsg(context.getString(R.string.withdraw_money_not_zero));
                    } else if (inputMoney < minWithdraw) {
                        showToastMsg(String.format(getString(R.string.single_withdraw_min_limit), formatMoney(minWithdraw)));
                    } else if (inputMoney > maxWithdraw) {
                        showToastMsg(String.format(getString(R.string.single_withdraw_max_limit), formatMoney(maxWithdraw)));
                    } else if (inputMoney > balance) {
                        showToastMsg(context.getString(R.string.withdraw_money_not_max_change));
                    } else {
                        hideKeyboard();
                        // The amount is stored formatted, so the password dialog and
                        // CompleteCardFragment both receive the same string.
                        withdrawInfo.withdraw = formatMoney(inputMoney);
                        if (withdrawInfo.isCompleteCard) {
                            WithdrawPwdDialog dialog = WithdrawPwdDialog.newInstance(withdrawInfo.bankCardId, withdrawInfo.withdraw);
                            // The target must be set, because the dialog casts it to
                            // PayPwdDialogCallback in its onCreate.
                            dialog.setTargetFragment(this, 0);
                            if (getActivity() != null) {
                                dialog.show(getSupportFragmentManager(getActivity()), "WithdrawPwdDialog");
                            }
                        } else {
                            ((RPChangeActivity) getActivity()).updateTitle(getString(R.string.complete_card_information));
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            CompleteCardFragment completeCardFragment = CompleteCardFragment.newInstance(withdrawInfo);
                            completeCardFragment.setTargetFragment(this, 0);
                            // Hiding instead of replacing keeps this fragment and its typed
                            // amount. The back stack entry returns to it on back press.
                            transaction.hide(this);
                            transaction.addToBackStack(null);
                            transaction.add(R.id.change_fragment_container, completeCardFragment, "tag_complete_card").commit();
                        }
                    }
                }
            }
            if (id == R.id.tv_withdraw_all) {
                // Fills in the whole balance string as the amount. The value still goes through
                // the checks when confirm is tapped.
                amountInput.setText(withdrawInfo.balance);
            }
        }
    }

    @Override
    public void onWithdrawSuccess() {
        showToastMsg(context.getString(R.string.msg_withdraw_success));
        // The back press runs first, then the target fragment is asked to refresh.
        getActivity().onBackPressed();
        refreshCallback.onRefreshChange();
    }

    @Override
    public void onWithdrawRefresh() {
        // Marking the card complete means a later confirm on this screen opens the password dialog
        // directly.
        withdrawInfo.isCompleteCard = true;
        WithdrawPwdDialog dialog = WithdrawPwdDialog.newInstance(withdrawInfo.bankCardId, withdrawInfo.withdraw);
        dialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            dialog.show(getSupportFragmentManager(getActivity()), "WithdrawPwdDialog");
        }
    }
}
