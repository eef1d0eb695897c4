/*
 * Runs the payment dialog for sending a red packet, making a transfer or recharging. With balance
 * payment (payType 0) the grid takes the pay password. With card payment (payType 1) it takes an
 * SMS code that ApplyPayPresenter requests and VerifyPayPresenter checks. PayPwdInputListener
 * reads each finished entry and calls the presenters stored in this fragment's fields. Their
 * callbacks on this fragment show PayTipsDialog on errors, and on success they either hand the
 * packet to the target fragment's ChargeDialogCallback or finish the activity with the result. A
 * CountdownTask on the resend button, together with firstShow and lastCardSuffix, decides when
 * showPayInfo must ask for a new code.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.ApplyPayCallback;
import com.easemob.redpacketsdk.callback2.SendPacketCallback;
import com.easemob.redpacketsdk.callback2.VerifyPayCallback;
import com.easemob.redpacketsdk.presenter.impl.ApplyPayPresenter;
import com.easemob.redpacketsdk.presenter.impl.SendPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketsdk.presenter.impl.TransferPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.VerifyPayPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.ChargeDialogCallback;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.RPBaseDialogFragment;
import com.easemob.redpacketui.utils.ClickUtils;
import com.easemob.redpacketui.utils.CountdownTask;
import com.easemob.redpacketui.utils.StringUtil;

public class PayPwdFragment extends RPBaseDialogFragment implements View.OnClickListener, ApplyPayCallback, SendPacketCallback, VerifyPayCallback, SmsCodeDialog.SmsDialogCallback {

    GridPasswordView passwordView;
    private ImageView payIcon;
    private TextView payTypeText;
    private TextView pwdTypeTitle;
    private Button forgetPwdButton;
    private Button resendCodeButton;
    private String phoneNumber;
    private CountdownTask countDownTimer;
    SendPacketPresenter sendPacketPresenter;
    TransferPacketPresenter transferPacketPresenter;
    private ApplyPayPresenter applyPayPresenter;
    private Handler handler = new Handler();
    /**
     * Card suffix of the last code request; it is empty until then, so the first card compares as
     * different.
     */
    private String lastCardSuffix = "";
    /**
     * Set in onCreate and cleared by the first card-payment display, so that the first-show
     * branches run once.
     */
    private boolean firstShow = false;
    private ChargeDialogCallback payCallback;
    RedPacketInfo redPacketInfo;
    PayInfo payInfo;
    String amount;
    /**
     * 101 selects the transfer presenter and the transfer result extras; 102 only changes the
     * subtitle; other values use the red packet path.
     */
    int fromTag = 0;
    VerifyPayPresenter verifyPayPresenter;
    /**
     * Set when the card phone number arrives unmasked; verifyPaySuccess then starts one settings
     * refresh and clears it.
     */
    private boolean needSetPayPwd = false;

    public static PayPwdFragment newInstance(RedPacketInfo redPacketInfo, PayInfo payInfo, int tag) {
        PayPwdFragment fragment = new PayPwdFragment();
        Bundle args = new Bundle();
        args.putParcelable("money_info", redPacketInfo);
        args.putParcelable("pay_info", payInfo);
        args.putInt("from_tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both onAttach overloads store the context, so it is set whichever one the platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The target fragment must implement ChargeDialogCallback; a cast failure is rethrown
            // with a clearer message. A null target is accepted here and fails only when used.
            payCallback = (ChargeDialogCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement ChargeDialogCallback");

        }
        if (getArguments() != null) {
            redPacketInfo = getArguments().getParcelable("money_info");
            payInfo = getArguments().getParcelable("pay_info");
            fromTag = getArguments().getInt("from_tag");
            // The amount shown and sent with code requests is taken from the packet info.
            amount = redPacketInfo.redPacketAmount;
        }
        firstShow = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp_pay_has_pwd_dialog, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    private void initViews(View view) {
        TextView moneyAmount = (TextView) view.findViewById(R.id.tv_pay_money_amount);
        passwordView = (GridPasswordView) view.findViewById(R.id.et_pay_pwd);
        View payView = view.findViewById(R.id.layout_pay);
        TextView subTitle = (TextView) view.findViewById(R.id.tv_subtitle);
        if (fromTag == 102) {
            subTitle.setText(R.string.change_recharge);
        } else if (fromTag == 101) {
            subTitle.setText(R.string.transfer_money);
        }
        payIcon = (ImageView) view.findViewById(R.id.iv_pay_icon);
        payTypeText = (TextView) view.findViewById(R.id.tv_pay_type_text);
        pwdTypeTitle = (TextView) view.findViewById(R.id.tv_pwd_type_title);
        forgetPwdButton = (Button) view.findViewById(R.id.btn_forget_pwd);
        resendCodeButton = (Button) view.findViewById(R.id.btn_resend_code);
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.ib_pay_closed);
        closeButton.setOnClickListener(this);
        payView.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);
        passwordView.requestFocus();
        // Because the grid already has focus, the keyboard is asked to appear as soon as the
        // dialog shows.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (!TextUtils.isEmpty(amount))
            moneyAmount.setText(String.format("\uffe5%s", formatMoney(Double.valueOf(amount))));
        // Only one of the two send presenters is built; PayPwdInputListener and onSmsVerified
        // choose by the same fromTag test, so they use the one that exists.
        if (fromTag == 101) {
            transferPacketPresenter = new TransferPacketPresenter(context, this);
        } else {
            sendPacketPresenter = new SendPacketPresenter(context, this);
        }
        passwordView.setOnPasswordChangedListener(new PayPwdInputListener(this));
        // The countdown is created here but not posted; showPayInfo or applyPaySuccess starts it.
        countDownTimer = new CountdownTask(context, resendCodeButton, context.getString(R.string.btn_str_send_sms_code));
        verifyPayPresenter = new VerifyPayPresenter(context, this);
        applyPayPresenter = new ApplyPayPresenter(context, this);
        showPayInfo(payInfo);
    }

    /**
     * Public, so it can run again with a new PayInfo; on later calls firstShow and lastCardSuffix
     * decide whether a new code is requested. A payType other than 0 or 1 only resets the title
     * colour.
     */
    public void showPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
        pwdTypeTitle.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
        if (payInfo.payType == 0) {
            passwordView.setPasswordVisibility(false);
            payIcon.setImageResource(R.drawable.rp_change_icon);
            payTypeText.setText(String.format(getResources().getString(R.string.my_change), payInfo.balance + ""));
            pwdTypeTitle.setText(getResources().getString(R.string.input_pay_pwd));
            forgetPwdButton.setText(getResources().getString(R.string.str_forget_pay_pwd));
            forgetPwdButton.setClickable(true);
            resendCodeButton.setVisibility(View.GONE);
            forgetPwdButton.setVisibility(View.VISIBLE);
        } else if (payInfo.payType == 1) {
            phoneNumber = payInfo.phoneNo;
            forgetPwdButton.setVisibility(View.GONE);
            resendCodeButton.setVisibility(View.VISIBLE);
            passwordView.setPasswordVisibility(true);
            payIcon.setImageResource(R.drawable.rp_jd_icon);
            payTypeText.setText(String.format(getResources().getString(R.string.jd_pay), payInfo.bankName, payInfo.cardSuffix));
            // Remaining time in whole seconds. For example, 60000 ms gives 60 and 800 ms gives 0,
            // and both allow a new request below; 45000 ms gives 45, which does not.
            int timeRemain = (int) (countDownTimer.getRemainingMillis() / 1000L);
            // A phone number without '*' is treated as unmasked, which marks that a pay password
            // still has to be set; it is masked here before display.
            if (!phoneNumber.contains("*")) {
                phoneNumber = StringUtil.maskPhoneNumber(phoneNumber);
                needSetPayPwd = true;
                // On the first show with an unmasked number no code is requested; only the
                // countdown starts, and the card id is emptied.
                if (firstShow) {
                    handler.postDelayed(countDownTimer, 1000L);
                    resendCodeButton.setClickable(false);
                    payInfo.bankCardId = "";
                    firstShow = false;
                } else if (lastCardSuffix.equals(payInfo.cardSuffix)) {
                    // same card: only request a new code when no countdown is running
                    if (timeRemain <= 1 || timeRemain == 60) {
                        applyPayPresenter.applyPay(payInfo, amount);
                    }
                    resendCodeButton.setClickable(false);
                } else {
                    applyPayPresenter.applyPay(payInfo, amount);
                    resendCodeButton.setClickable(false);
                }
            } else {
                needSetPayPwd = false;
                // On the first show with a masked number a code is requested at once.
                if (firstShow) {
                    applyPayPresenter.applyPay(payInfo, amount);
                    resendCodeButton.setClickable(false);
                    firstShow = false;
                } else {
                    if (lastCardSuffix.equals(payInfo.cardSuffix)) {
                        if (timeRemain <= 1 || timeRemain == 60) {
                            applyPayPresenter.applyPay(payInfo, amount);
                        }
                        resendCodeButton.setClickable(false);
                    } else {
                        applyPayPresenter.applyPay(payInfo, amount);
                        resendCodeButton.setClickable(false);
                    }
                }
            }
            // The suffix is recorded so the next call can tell whether the card changed.
            lastCardSuffix = payInfo.cardSuffix;
            pwdTypeTitle.setText(String.format(getResources().getString(R.string.input_sms_code), phoneNumber));
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    public void onClick(View view) {
        // ClickUtils drops a rapid second tap on any of these controls.
        if (!ClickUtils.isFastDoubleClick()) {
            if (view.getId() == R.id.ib_pay_closed) {
                dismissDialog();
            }
            if (view.getId() == R.id.layout_pay) {
                // The dialog is hidden, not dismissed, so this fragment keeps its fields and
                // countdown while the host handles the pay-type choice.
                payCallback.onSelectPayType(redPacketInfo, payInfo);
                getDialog().hide();
            }
            if (view.getId() == R.id.btn_forget_pwd) {
                pwdTypeTitle.setText(getResources().getString(R.string.input_pay_pwd));
                pwdTypeTitle.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
                intent.putExtra("bind_from_tag", 4);
                startActivity(intent);
            }
            if (view.getId() == R.id.btn_resend_code) {
                // A manual resend also updates lastCardSuffix, so a later showPayInfo for the same
                // card does not request again while the countdown runs.
                applyPayPresenter.applyPay(payInfo, amount);
                pwdTypeTitle.setText(String.format(getResources().getString(R.string.input_sms_code), phoneNumber));
                pwdTypeTitle.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                lastCardSuffix = payInfo.cardSuffix;
            }
        }
    }

    @Override
    public void verifyPaySuccess(String tradeNo) {
        hideLoading();
        if (needSetPayPwd) {
            SettingPresenter settingPresenter = new SettingPresenter(context, new PaySettingCallback(this));
            settingPresenter.initSetting();
            needSetPayPwd = false;
        }
        RPPreferenceManager.getInstance().setRecentPayType(1);
        redPacketInfo.tradeNo = tradeNo;
        payCallback.onPayConfirmed(redPacketInfo);
        dismissDialog();
    }

    @Override
    public void verifyPayError(String code, String error) {
        hideLoading();
        passwordView.clearPassword();
        if (countDownTimer != null) {
            countDownTimer.reset();
            handler.removeCallbacks(countDownTimer);
            countDownTimer.setTotalTime(60000L);
            resendCodeButton.setText(R.string.btn_str_send_sms_code);
            resendCodeButton.setClickable(true);
        }
        PayTipsDialog tipsDialog = PayTipsDialog.newInstance(7, error);
        if (getActivity() != null) {
            tipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
        }
    }

    @Override
    public void applyPaySuccess(BankInfo bankInfo) {
        showToast(context.getString(R.string.str_send_sms_code));
        if (countDownTimer != null) {
            countDownTimer.reset();
            handler.removeCallbacks(countDownTimer);
            countDownTimer.setTotalTime(60000L);
            resendCodeButton.setText("");
            handler.postDelayed(countDownTimer, 1000L);
        }
        resendCodeButton.setClickable(true);
    }

    @Override
    public void applyPayError(String code, String error) {
        resendCodeButton.setText(R.string.resend_sms_code);
        resendCodeButton.setClickable(true);
        passwordView.clearPassword();
        PayTipsDialog tipsDialog = PayTipsDialog.newInstance(7, error);
        if (getActivity() != null) {
            tipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
        }
    }

    /**
     * Removing the pending tick keeps the task from running after the fragment is gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (countDownTimer != null) {
            countDownTimer.reset();
            handler.removeCallbacks(countDownTimer);
        }
    }

    @Override
    public void showDeviceSmsDialog(String billRef, String phoneNo) {
        hideLoading();
        getDialog().hide();
        showToast(context.getString(R.string.str_send_sms_code));
        DialogFragment deviceSmsDialog = SmsCodeDialog.newInstance(billRef, phoneNo);
        deviceSmsDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            deviceSmsDialog.show(getSupportFragmentManager(getActivity()), "SmsDialog");
        }
    }

    @Override
    public void showPayPwdErrorDialog(String code, String error) {
        hideLoading();
        passwordView.clearPassword();
        PayTipsDialog tipsDialog = PayTipsDialog.newInstance(7, error);
        if (getActivity() != null) {
            tipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
        }
    }

    @Override
    public void sendPacketToChat(String redPacketId) {
        hideLoading();
        Intent intent = new Intent();
        if (fromTag == 101) {
            intent.putExtra("money_transfer_time", redPacketId);
            intent.putExtra("money_transfer_amount", redPacketInfo.redPacketAmount);
        } else {
            intent.putExtra("money_greeting", redPacketInfo.redPacketGreeting);
            intent.putExtra("ID", redPacketId);
            intent.putExtra("red_packet_type", redPacketInfo.groupMoneyType);
            intent.putExtra("money_receiver_id", redPacketInfo.toUserId);
            intent.putExtra("from_user_id", redPacketInfo.fromNickName);
        }
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void sendPacketError(int code, String error) {
        hideLoading();
        if (code == 11) {
            dismissDialog();
        }
        passwordView.clearPassword();
        PayTipsDialog tipsDialog = PayTipsDialog.newInstance(code, error);
        tipsDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            tipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
        }
    }

    @Override
    public void onSmsVerified() {
        if (fromTag == 101) {
            transferPacketPresenter.sendTransferPacket(redPacketInfo);
        } else {
            sendPacketPresenter.sendRedPacket(redPacketInfo);
        }
    }


}
