/*
 * Asks for the SMS code sent to a phone number and verifies it against a bill reference. The code
 * is typed into a GridPasswordView; when it is complete, PasswordWatcher calls verifyCode. On
 * success, VerifySmsCallback calls notifyVerified, which closes the dialog and tells the target
 * fragment through onSmsVerified. The resend button sends a new SMS with this dialog as the
 * callback. A successful send replaces billRef, so later checks use the newest reference, and
 * restarts the countdown on the resend button.
 */
package com.easemob.redpacketui.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.presenter.impl.SendSmsPresenter;
import com.easemob.redpacketsdk.presenter.impl.VerifySmsPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.CountdownTask;

import java.util.HashMap;

public class SmsCodeDialog extends BaseDialogFragment implements View.OnClickListener,
        RPValueCallback<HashMap<String, String>> {

    private CountdownTask countDownTimer;
    private TextView resendButton;

    private SmsDialogCallback callback;

    private String phoneNo;
    private String billRef;
    private Handler handler = new Handler();

    public interface SmsDialogCallback {
        void onSmsVerified();
    }

    public static SmsCodeDialog newInstance(String billRef, String phoneNo) {
        SmsCodeDialog fragment = new SmsCodeDialog();
        Bundle args = new Bundle();
        args.putString("phone_no", phoneNo);
        args.putString("bill_ref", billRef);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The target fragment must implement SmsDialogCallback; a target of another type fails
            // here with a clearer message.
            callback = (SmsDialogCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement SmsDialogCallback");
        }

        if (getArguments() != null) {
            phoneNo = getArguments().getString("phone_no");
            billRef = getArguments().getString("bill_ref");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp_pay_sms_dialog, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    GridPasswordView passwordInput;
    private void initViews(View view) {
        TextView tvPhoneNo = (TextView)view.findViewById(R.id.tv_cell_no);
        resendButton = (TextView)view.findViewById(R.id.btn_resend_code);
        passwordInput = (GridPasswordView)view.findViewById(R.id.et_sms_code);

        resendButton.setOnClickListener(this);
        // The phone number is filled into the str_format_send_sms text.
        String text = String.format(getResources().getString(R.string.str_format_send_sms), phoneNo);
        tvPhoneNo.setText(text);
        view.findViewById(R.id.btn_sms_closed).setOnClickListener(this);

        countDownTimer = new CountdownTask(context, resendButton, context.getString(R.string.btn_str_send_sms_code));
        // The CountdownTask, given the resend button and the send-code label, first runs one
        // second after the view is built.
        handler.postDelayed(countDownTimer, 1000);


        passwordInput.setPasswordVisibility(true);
        passwordInput.setOnPasswordChangedListener(new PasswordWatcher(this));
    }

    /**
     * Each attempt uses a new presenter and the billRef held at that moment.
     */
    final void verifyCode(String smsCode) {
        VerifySmsPresenter presenter = new VerifySmsPresenter(context, new VerifySmsCallback(this));
        presenter.verifySmsCode(smsCode, billRef);
    }

    final void notifyVerified() {
        // Dismissed before the caller is told, so the caller's reaction runs with this dialog
        // already closing.
        dismiss();
        if (callback != null)
            callback.onSmsVerified();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_resend_code) {
            SendSmsPresenter presenter = new SendSmsPresenter(context, this);
            presenter.sendSms();

            // The resend button stays unclickable until the send returns, in handleSendResult or
            // onError. The old code is cleared to make room for the new one.
            resendButton.setClickable(false);
            passwordInput.clearPassword();
        } else if (id == R.id.btn_sms_closed) {
            dismiss();
        }
    }

    public void handleSendResult(HashMap<String, String> map) {
        billRef = map.get("billRef");
        resendButton.setClickable(true);
        if (countDownTimer != null) {
            countDownTimer.reset();

            // Removing pending runs first leaves only one pending run of the countdown in the
            // queue.
            handler.removeCallbacks(countDownTimer);
            handler.postDelayed(countDownTimer, 1000);
        }
        showToast(context.getString(R.string.str_send_sms_code));
    }

    /**
     * Called when sending fails: the input is cleared and the button is relabelled
     * resend_sms_code, so the user can try again.
     */
    @Override
    public void onError(String errCode, String errMsg) {
        showToast(errMsg);
        passwordInput.clearPassword();
        resendButton.setClickable(true);
        resendButton.setText(R.string.resend_sms_code);
    }

    @Override
    public void onSuccess(HashMap<String, String> map) {
        handleSendResult(map);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (countDownTimer != null)
            countDownTimer.reset();
    }
}
