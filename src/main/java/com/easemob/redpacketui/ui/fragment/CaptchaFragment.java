/*
 * Runs the SMS-code step of binding a bank card. initViews reads the BankInfo and an origin tag
 * from the arguments, shows the masked phone number and posts the resend countdown one second
 * later. Resend sends the same bankInfo to the bind request again, and a success comes back
 * through startCountdown. Confirm copies the typed code into bankInfo and calls the verify
 * request. toSetPayPwd then either finishes the host activity or moves it on to the set-password
 * step, depending on the tag.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.BindCardCallback;
import com.easemob.redpacketsdk.callback2.CaptchaVerifyCallback;
import com.easemob.redpacketsdk.presenter.impl.BindCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.BindCardVerifyPresenter;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.CountdownTask;
import com.easemob.redpacketui.utils.StringUtil;

public class CaptchaFragment extends RPBaseFragment implements View.OnClickListener, BindCardCallback, CaptchaVerifyCallback {

    Button confirmButton;
    private TextView captchaNameText;
    private EditText captchaInput;
    private Handler handler = new Handler();
    private CountdownTask countDownTimer;
    private TextView resendCaptchaText;
    private BankInfo bankInfo;
    /**
     * Defaults to 5 when no arguments are given; 5 is the value that makes toSetPayPwd finish the
     * activity instead of opening the password step.
     */
    private int bindFromTag = 5;

    public CaptchaFragment() {
    }

    /**
     * Stores the card info and the origin tag under the keys that initViews reads back.
     */
    public static CaptchaFragment newInstance(BankInfo bankInfo, int tag) {
        CaptchaFragment fragment = new CaptchaFragment();
        Bundle args = new Bundle();
        args.putParcelable("bank_card_info", bankInfo);
        args.putInt("bind_from_tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Arguments are read before the views are bound because the hint text below is built from
        // bankInfo.phoneNo.
        if (getArguments() != null) {
            bankInfo = getArguments().getParcelable("bank_card_info");
            bindFromTag = getArguments().getInt("bind_from_tag");
        }
        captchaNameText = (TextView) view.findViewById(R.id.tv_captcha_name);
        captchaInput = (EditText) view.findViewById(R.id.ed_input_captcha);
        resendCaptchaText = (TextView) view.findViewById(R.id.tv_resend_captcha);
        confirmButton = (Button) view.findViewById(R.id.btn_captcha_confirm);
        countDownTimer = new CountdownTask(context, resendCaptchaText, getString(R.string.btn_str_resend));
        // The first countdown tick runs one second after the view is set up, so the resend control
        // starts out counting down.
        handler.postDelayed(countDownTimer, 1000L);
        String hintStr = String.format(getString(R.string.captcha_send_phone), StringUtil.maskPhoneNumber(bankInfo.phoneNo));
        captchaNameText.setText(hintStr);
        confirmButton.setOnClickListener(this);
        resendCaptchaText.setOnClickListener(this);
        view.findViewById(R.id.tv_not_receive_msg).setOnClickListener(this);
        // Confirm starts disabled; every change to the input goes to the CaptchaTextWatcher added
        // next.
        confirmButton.setEnabled(false);
        captchaInput.addTextChangedListener(new CaptchaTextWatcher(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_phone_captcha;
    }

    /**
     * Each branch tests the view id separately, so a click runs only the branch whose id matches.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_not_receive_msg) {
            HintMessageDialog dialog = HintMessageDialog.newInstance(getString(R.string.msg_no_receive_captcha_hint), 100);
            if (getActivity() != null) {
                dialog.show(getSupportFragmentManager(getActivity()), "HintMessageDialog");
            }
        }
        if (id == R.id.tv_resend_captcha) {
            showLoading();
            // The fragment itself is the BindCardCallback, so a resend result returns to
            // startCountdown or onError here.
            BindCardPresenter bindCardPresenter = new BindCardPresenter(context, 1002, this);
            bindCardPresenter.bindBankCard(bankInfo);
        }
        if (id == R.id.btn_captcha_confirm) {
            showLoading();
            BindCardVerifyPresenter presenter = new BindCardVerifyPresenter(context, this);
            // The code is written into the shared bankInfo, so the verify request also carries the
            // billRef stored by the latest startCountdown.
            bankInfo.smsCode = captchaInput.getText().toString();
            presenter.bindCardVerify(bankInfo);
        }
    }

    public void toSetPayPwd(String bankCardId) {
        hideLoading();
        hideLoading();
        SettingPresenter settingPresenter = new SettingPresenter(context, new CaptchaSettingCallback(this));
        settingPresenter.initSetting();
        // Tag 5 returns RESULT_OK with the launching intent. Any other tag casts the host to
        // RPBankCardActivity, so those callers must be hosted by that activity.
        if (bindFromTag == 5) {
            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
            getActivity().finish();
        } else {
            ((RPBankCardActivity) getActivity()).updateTitle(context.getString(R.string.title_set_pay_pwd));
            ((RPBankCardActivity) getActivity()).setStep(1);
            // The password fragment is added on top of this one in the same container rather than
            // replacing it.
            getFragmentManager().beginTransaction().add(R.id.bc_fragment_container, SetPayPasswordFragment.newInstance(bankCardId), "set_pay_password").commit();
        }
    }

    @Override
    public void toPhoneCaptcha(String billRef) {

    }

    @Override
    public void startCountdown(String billRef) {
        hideLoading();
        bankInfo.billRef = billRef;
        showToastMsg(context.getString(R.string.msg_captcha_has_sent));
        if (countDownTimer != null) {
            countDownTimer.reset();
            // The pending tick is removed before it is posted again, so a resend never leaves two
            // copies of the task ticking on the handler.
            handler.removeCallbacks(countDownTimer);
            handler.postDelayed(countDownTimer, 1000L);
        }
    }

    @Override
    public void onError(String code, String error) {
        hideLoading();
        showToastMsg(error);
    }

    /**
     * Resets the countdown when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (countDownTimer != null)
            countDownTimer.reset();
    }
}
