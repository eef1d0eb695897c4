/*
 * Password dialog for a withdrawal. It shows the amount, collects the pay password in a
 * GridPasswordView and lets PasswordChangeListener send the request, with this dialog as
 * WithdrawCallback. Card id and amount come from the arguments set in newInstance, and the target
 * fragment must implement PayPwdDialogCallback. On success the dialog closes and notifies that
 * fragment; on error it either marks the password wrong inline or shows a toast. The
 * forget-password button opens RPBankCardActivity with bind_from_tag 4.
 */
package com.easemob.redpacketui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.redpacketsdk.callback2.WithdrawCallback;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;

public class WithdrawPwdDialog extends BaseDialogFragment implements View.OnClickListener, WithdrawCallback {

    private PayPwdDialogCallback callback;
    private GridPasswordView passwordView;
    /**
     * Set after a wrong-password error and cleared by PasswordChangeListener on the next edit,
     * which restores the normal prompt.
     */
    boolean hasPwdError;
    TextView errorText;
    /**
     * Package-visible so PasswordChangeListener can read them when building the withdraw request.
     */
    String cardId;
    String withdrawMoney;

    public static WithdrawPwdDialog newInstance(String bankCardId,String withdrawMoney) {
        WithdrawPwdDialog dialog = new WithdrawPwdDialog();
        Bundle args = new Bundle();
        args.putString("args_bind_cardId",bankCardId);
        args.putString("args_withdraw_money",withdrawMoney);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The cast happens in onCreate, so a target of the wrong type fails before any view is
            // built.
            callback = (PayPwdDialogCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement PayPwdDialogCallback");
        }
        if (getArguments() != null){
            cardId = getArguments().getString("args_bind_cardId");
            withdrawMoney = getArguments().getString("args_withdraw_money");
        }
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp_pay_has_pwd_dialog, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        TextView title = (TextView) view.findViewById(R.id.tv_subtitle);
        TextView amountText = (TextView) view.findViewById(R.id.tv_pay_money_amount);
        errorText = (TextView) view.findViewById(R.id.tv_pwd_type_title);

        title.setText(getString(R.string.str_withdraw));
        amountText.setText(String.format(getString(R.string.detail_money_sign), withdrawMoney));

        // The payment type row and its divider are hidden. Only the password entry remains in this
        // layout.
        View payTypeLayout = view.findViewById(R.id.layout_pay);
        payTypeLayout.setVisibility(View.GONE);
        View payTypeDivider = view.findViewById(R.id.divider3);
        payTypeDivider.setVisibility(View.GONE);
        passwordView = (GridPasswordView) view.findViewById(R.id.et_pay_pwd);
        passwordView.requestFocus();
        // Focus on the grid and a forced-visible soft keyboard let the user type the password
        // straight away.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        passwordView.setOnPasswordChangedListener(new PasswordChangeListener(this));
        Button btnForgetPwd = (Button) view.findViewById(R.id.btn_forget_pwd);
        View btnResendCode = view.findViewById(R.id.btn_resend_code);
        btnResendCode.setVisibility(View.GONE);
        btnForgetPwd.setText(context.getString(R.string.str_forget_pay_pwd));
        btnForgetPwd.setOnClickListener(this);
        View btnClose = view.findViewById(R.id.ib_pay_closed);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_forget_pwd) {
            // Both branches dismiss the dialog. The forget-password button also starts the bank
            // card activity, and any other registered click, which is the close button, only
            // dismisses.
            dismiss();
            Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
            intent.putExtra("bind_from_tag", 4);
            startActivity(intent);
        } else {
            dismiss();
        }
    }

    @Override
    public void dismissAndRefresh() {
        // The keyboard and loading indicator are cleared before dismissing. The target fragment
        // then handles success.
        hideKeyboard(passwordView);
        hideLoading();
        dismiss();
        callback.onWithdrawSuccess();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        hideLoading();
        // For code 3003 the digits are cleared and the error message replaces the prompt in red.
        // hasPwdError lets the next keystroke restore the prompt.
        if (errorCode.equals("3003")) {
            passwordView.clearPassword();
            hasPwdError = true;
            errorText.setText(errorMsg);
            errorText.setTextColor(context.getResources().getColor(R.color.msg_red));
        } else {
            showToast(errorMsg);
        }
    }

    public interface PayPwdDialogCallback {
        void onWithdrawSuccess();
    }
}
