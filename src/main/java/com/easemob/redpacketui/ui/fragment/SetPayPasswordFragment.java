/*
 * Hosts the pay-password grid that PasswordInputListener drives and holds the shared state: the
 * current step, the first entry, and the BankInfo carrying the SMS code from the arguments. On the
 * presenter's success callback it shows a toast, steps back through the back stack, asks
 * SettingPresenter to reload settings and finishes the activity. On error it shows the message.
 */
package com.easemob.redpacketui.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.PayPwdCallback;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseFragment;

public class SetPayPasswordFragment extends BaseFragment implements PayPwdCallback{
    /**
     * Package-private so PasswordInputListener can update the hints, the grid and the step state
     * directly.
     */
    TextView hintView;
    TextView errorHintView;
    GridPasswordView passwordInput;
    /**
     * Created only when arguments exist; PasswordInputListener adds the hashed password before
     * sending it.
     */
    BankInfo bankInfo;
    String firstPassword = ""; //第一次密码
    boolean firstStep = true;

    public static SetPayPasswordFragment newInstance(String phoneCode){
        SetPayPasswordFragment fragment = new SetPayPasswordFragment();
        Bundle args = new Bundle();
        args.putString("args_phone_captcha", phoneCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        if(getArguments() != null){
            bankInfo = new BankInfo();
            bankInfo.smsCode = getArguments().getString("args_phone_captcha");
        }
        hintView = (TextView) view.findViewById(R.id.tv_pay_password_hint);
        errorHintView = (TextView) view.findViewById(R.id.tv_set_pay_error_hint);
        passwordInput = (GridPasswordView) view.findViewById(R.id.gpv_pay_inputView);
        // Focusing the grid and toggling the keyboard lets the user type right away.
        passwordInput.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        passwordInput.setOnPasswordChangedListener(new PasswordInputListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_set_pay_password;
    }

    /**
     * Returns to the first entry without an error, matching the reset PasswordInputListener does
     * on a mismatch.
     */
    public void back(){
        hintView.setText(getString(R.string.tv_password_hint_one));
        ((RPBankCardActivity) getActivity()).setStep(1);
        firstStep = true;
        if (errorHintView.getVisibility() == View.VISIBLE) {
            errorHintView.setVisibility(View.GONE);
        }
        passwordInput.clearPassword();
        firstPassword = "";
    }

    @Override
    public void toChangeActivity() {
        hideLoading();
        showToastMsg(context.getString(R.string.str_set_psd_success));
        // Calls onBackPressed while the loop index is below the back-stack count read on each
        // pass.
        for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().onBackPressed();
        }
        SettingPresenter presenter = new SettingPresenter(context, new SetPayPwdCallbackAdapter(this));
        presenter.initSetting();
        getActivity().finish();
    }

    @Override
    public void onError(String code, String message) {
        hideLoading();
        showToastMsg(message);
    }
}
