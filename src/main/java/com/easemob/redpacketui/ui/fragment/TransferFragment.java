/*
 * Drives a money transfer to a single recipient. It shows the recipient's avatar and name, checks
 * the typed amount, and asks PayInfoPresenter for payment information; the SDK callbacks then
 * choose which payment dialog to show. The password, no-password, add-card, pay-type chooser, tips
 * and SMS dialogs all target this fragment, and handlePayType switches between the two payment
 * dialogs as the pay type changes. A confirmed payment or a verified SMS code starts
 * TransferPacketPresenter, and sendPacketToChat returns the result to the calling activity and
 * finishes it. redPacketInfo, payInfo and the two payment dialog fields are shared across these
 * callbacks.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.PayInfoCallback;
import com.easemob.redpacketsdk.callback2.SendPacketCallback;
import com.easemob.redpacketsdk.presenter.impl.PayInfoPresenter;
import com.easemob.redpacketsdk.presenter.impl.TransferPacketPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.callback.ChargeDialogCallback;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.ui.base.BaseFragment;
import com.easemob.redpacketui.utils.AvatarTransformation;
import com.easemob.redpacketui.utils.ClickUtils;

@SuppressWarnings("deprecation, unused")
public class TransferFragment extends BaseFragment implements View.OnClickListener, PayInfoCallback, SendPacketCallback,
        AddBankCardCallback, ChargeDialogCallback, PayTipsDialog.OnRetryClickListener, PayChooseDialog.PayChooseDialogCallback
        , SmsCodeDialog.SmsDialogCallback {

    /**
     * Replaced in onCreate by the "money_info" argument. onClick writes the cleaned amount into it
     * before the pay info request.
     */
    private RedPacketInfo redPacketInfo = new RedPacketInfo();
    /**
     * Latest payment info passed to a dialog step. onRetry reopens the password dialog with it,
     * and onResume reads its payType.
     */
    private PayInfo payInfo;
    private String amountText;
    /**
     * Always this fragment, set in initViews. It is handed to each TransferPacketPresenter so send
     * results come back to sendPacketToChat or sendPacketError.
     */
    private SendPacketCallback sendCallback;
    /**
     * Holds the SMS code dialog so onSmsVerified can dismiss it.
     */
    private DialogFragment dialogFragment;
    /**
     * Package-private, like popupMsgView and titleBar below, because TransferAmountTextWatcher
     * updates them directly.
     */
    Button transferButton;
    private EditText amountInput;
    TextView popupMsgView;
    View titleBar;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * These defaults apply only until loadTransferLimits replaces both values from preferences,
     * which is the first thing initViews does.
     */
    double maxAmount = 200;
    double minAmount = 0.01f;

    // payment dialog with password
    private PayPwdFragment pwdDialog;
    // payment dialog without password
    private PayChangeDialog noPwdDialog;

    public TransferFragment() {
    }

    public static TransferFragment newInstance(RedPacketInfo redPacketInfo) {
        TransferFragment transferFragment = new TransferFragment();
        Bundle bundle = new Bundle();
        // The same key is read back in onCreate.
        bundle.putParcelable("money_info", redPacketInfo);
        transferFragment.setArguments(bundle);
        return transferFragment;
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.ll_transfer_target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the default empty RedPacketInfo is kept. If the arguments lack the
        // key, getParcelable returns null and onClick later throws.
        if (getArguments() != null) {
            redPacketInfo = getArguments().getParcelable("money_info");
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        sendCallback = this;
        // Loaded before the watcher exists, so the first keystroke is already checked against the
        // stored limits.
        loadTransferLimits();

        transferButton = (Button) rootView.findViewById(R.id.btn_transfer_money);
        transferButton.setOnClickListener(this);
        // The button stays inactive until TransferAmountTextWatcher sees an acceptable amount.
        transferButton.setClickable(false);
        transferButton.setBackgroundResource(R.drawable.rp_btn_blue_default_shape);

        final TextView userName = (TextView) rootView.findViewById(R.id.tv_transfer_name);
        ImageView userAvatar = (ImageView) rootView.findViewById(R.id.iv_transfer_icon);

        if (redPacketInfo != null) {
            if (!TextUtils.isEmpty(redPacketInfo.toAvatarUrl)) {
                Glide.with(context)
                        .load(redPacketInfo.toAvatarUrl)
                        .error(R.drawable.rp_avatar)
                        .placeholder(R.drawable.rp_avatar)
                        .transform(new AvatarTransformation(context))
                        .into(userAvatar);
            }

            if (!TextUtils.isEmpty(redPacketInfo.toNickName)) {
                userName.setText(redPacketInfo.toNickName);
            }
        }

        amountInput = (EditText) rootView.findViewById(R.id.et_transfer_money);

        // Looked up in the activity, not in rootView, because tips are placed just below the
        // activity's title bar; the hosting layout must contain this id.
        titleBar = getActivity().findViewById(R.id.transfer_title_bar);
        // Must run before the watcher is attached, since the watcher passes popupMsgView to
        // showTipAt.
        initPopup();

        amountInput.addTextChangedListener(new TransferAmountTextWatcher(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_transfer_packet;
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored so one amount does not start two pay info requests.
        if (v.getId() == R.id.btn_transfer_money && !ClickUtils.isFastDoubleClick()) {

            hideKeyboard();

            amountText = amountInput.getText().toString().trim();
            // A leading dot gets a zero in front, so ".5" becomes "0.5" and the stored amount is a
            // normal decimal string.
            if (amountText.indexOf(".") == 0) {
                amountText = amountText.replace(".", "0.");
            }

            // isAmountInvalid returns true when the amount is rejected, so the request goes out
            // only on false.
            if (!isAmountInvalid()) {
                // Fails at once instead of sending a request without packet data.
                if (redPacketInfo != null)
                    redPacketInfo.redPacketAmount = amountText;
                else
                    throw new IllegalArgumentException("RedPacketInfo  can not be  null");

                // The presenter reports back through this fragment's PayInfoCallback methods. The
                // request is made even when offline, but the loading view appears only when a
                // network is available.
                PayInfoPresenter payInfoPresenter = new PayInfoPresenter(context, this);
                payInfoPresenter.getTransfer(redPacketInfo);
                if (NetStatusUtil.isNetworkAvailable(context)) {
                    showLoading();
                }
            }
        }
    }

    /**
     * Returns true and shows a tip when the text is empty, not above zero or above maxAmount. The
     * lower limit is checked by TransferAmountTextWatcher, which keeps the button inactive below
     * minAmount.
     */
    private boolean isAmountInvalid() {
        boolean error = false;
        if (TextUtils.isEmpty(amountText)) {
            this.showTipAt(titleBar, popupMsgView, context.getString(R.string.input_transfer_amount));
            error = true;
        } else if (Double.valueOf(amountText) <= 0) {
            showTipAt(titleBar, popupMsgView, context.getString(R.string.input_transfer_error));
            error = true;
        } else if (Double.valueOf(amountText) > maxAmount) {
            String formatString = context.getResources().getString(R.string.input_transfer_limited);
            // The text is built from maxAmount by concatenation, so a maximum of 200 appears as
            // "200.0".
            String value = String.format(formatString, maxAmount + "");
            showTipAt(titleBar, popupMsgView, value);
            error = true;
        }

        return error;
    }

    /**
     * Closes whichever payment dialog is open before the SMS step. The new SMS dialog is kept in
     * dialogFragment so onSmsVerified can close it.
     */
    @Override
    public void showDeviceSmsDialog(String billRef, String phoneNo) {
        hideLoading();
        if (pwdDialog != null)
            pwdDialog.dismiss();
        if (noPwdDialog != null)
            noPwdDialog.dismiss();

        showToastMsg(context.getString(R.string.str_send_sms_code));
        dialogFragment = SmsCodeDialog.newInstance(billRef, phoneNo);
        dialogFragment.setTargetFragment(this, 0);
        // This dialog, and those in the other callbacks, is shown only while an activity is
        // attached, because the fragment manager is taken from it; otherwise the dialog is built
        // but never shown.
        if (getActivity() != null)
            dialogFragment.show(getSupportFragmentManager(getActivity()), "SmsDialog");
    }

    @Override
    public void showPayPwdErrorDialog(String errorCode, String errorMsg) {
        hideLoading();
        if (pwdDialog != null)
            pwdDialog.dismiss();
        // Uses the fixed tip type 5 and the server message, not the received errorCode.
        PayTipsDialog payTipsDialog = PayTipsDialog.newInstance(5, errorMsg);
        payTipsDialog.setTargetFragment(this, 0);
        if (getActivity() != null)
            payTipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
    }


    @Override
    public void sendPacketToChat(String packetId) {
        hideLoading();
        Intent intent = new Intent();
        // The packet id goes under the "money_transfer_time" key and the amount under
        // "money_transfer_amount"; the caller reads both from the RESULT_OK intent.
        intent.putExtra("money_transfer_time", packetId);
        intent.putExtra("money_transfer_amount", redPacketInfo.redPacketAmount);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void sendPacketError(int errorCode, String errorMessage) {
        hideLoading();
        // Unlike the password error path, this passes the received errorCode to the tips dialog.
        PayTipsDialog payTipsDialog = PayTipsDialog.newInstance(errorCode, errorMessage);
        payTipsDialog.setTargetFragment(this, 0);
        if (getActivity() != null)
            payTipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
    }


    private void initPopup() {
        // The popup view and window are each built once and reused. popupMsgView is the text view
        // inside that popup, so it stays null until this runs.
        if (popupView == null) {
            popupView = getActivity().getLayoutInflater().inflate(R.layout.rp_popup_transfer, null);
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupMsgView = (TextView) popupView.findViewById(R.id.tv_transfer_msg);
            popupWindow.setOutsideTouchable(false);
        }
    }

    void showTipAt(View parent, TextView textView, String msg) {
        // The text is set before the showing check, so a tip that is already visible switches to
        // the new message without moving.
        textView.setText(msg);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int y = location[1];
        // The popup's top edge lands at the parent's bottom on screen: a title bar at y 72 with
        // height 96 puts the tip at y 168.
        y = y + parent.getHeight();
        if (popupWindow != null && !popupWindow.isShowing())
            popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, y);
    }

    final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void showPayTipDialog(int errorCode, PayInfo payInfo) {

        hideLoading();
        PayTipsDialog payTipsDialog = PayTipsDialog.newInstance(errorCode, payInfo);
        payTipsDialog.setTargetFragment(this, 0);
        if (getActivity() != null)
            payTipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
    }

    @Override
    public void showAddCardPayDialog(RedPacketInfo packetInfo, PayInfo payInfo, int payType) {
        hideLoading();
        // The add-card dialog receives the pay type and the same fixed code 101 that the payment
        // dialogs get.
        DialogFragment addCardDialog = PayAddCardDialog.newInstance(packetInfo, payInfo, payType, 101);
        addCardDialog.setTargetFragment(this, 0);
        if (getActivity() != null)
            addCardDialog.show(getSupportFragmentManager(getActivity()), "addCardDialog");
    }

    @Override
    public void showPwdDialog(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        hideLoading();
        // payInfo is stored before the dialog is created, so onResume and onRetry see the info the
        // dialog was built with.
        this.payInfo = payInfo;
        // The instance is kept so handlePayType can show it again instead of creating another.
        pwdDialog = PayPwdFragment.newInstance(redPacketInfo, payInfo, 101);
        pwdDialog.setTargetFragment(this, 0);
        if (getActivity() != null)
            pwdDialog.show(getSupportFragmentManager(getActivity()), "pwdPayDialog");
    }

    @Override
    public void showNoPwdDialog(RedPacketInfo packetInfo, PayInfo payInfo) {
        hideLoading();
        this.payInfo = payInfo;
        noPwdDialog = PayChangeDialog.newInstance(packetInfo, payInfo, 101);
        noPwdDialog.setTargetFragment(this, 0);
        if (getActivity() != null)
            noPwdDialog.show(getSupportFragmentManager(getActivity()), "noPwdPayDialog");
    }

    @Override
    public void showPayInfoError(String errorCode, String errorMsg) {
        hideLoading();
        showToastMsg(errorMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A password dialog is hidden here only if it is visible and the stored pay type is 3. It
        // is hidden, not dismissed, so handlePayType can show it again later.
        if (pwdDialog != null && pwdDialog.getDialog() != null && payInfo.payType == 3 && pwdDialog.isVisible()) {
            pwdDialog.getDialog().hide();
        }
    }

    @Override
    public void onPayConfirmed(RedPacketInfo packetInfo) {
        // The packet returned by the dialog replaces the stored one, so later steps such as
        // onSmsVerified send the confirmed data.
        redPacketInfo = packetInfo;
        TransferPacketPresenter transferPacketPresenter = new TransferPacketPresenter(context, sendCallback);
        transferPacketPresenter.sendTransferPacket(packetInfo);
        // Loading stays up until sendPacketToChat, sendPacketError or another callback that starts
        // with hideLoading.
        showLoading();
    }


    @Override
    public void onSelectPayType(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        DialogFragment choosePayDialog = PayChooseDialog.newInstance(redPacketInfo, payInfo);
        choosePayDialog.setTargetFragment(this, 0);
        if (!choosePayDialog.isAdded()) {
            if (getActivity() != null)
                choosePayDialog.show(getSupportFragmentManager(getActivity()), "choosePayDialog");
        }
    }

    @Override
    public void onPaymentConfirmed(RedPacketInfo packetInfo, PayInfo payInfo) {
        // Confirming a payment and asking to go back both go through handlePayType.
        handlePayType(packetInfo, payInfo);
    }

    @Override
    public void onPayBackRequested(RedPacketInfo packetInfo, PayInfo payInfo) {
        handlePayType(packetInfo, payInfo);
    }

    /**
     * Uses hasPwd and payType to decide which payment dialog is visible. A stored dialog is reused
     * by showing its underlying Dialog; if there is none, showPwdDialog or showNoPwdDialog creates
     * one. Example: with hasPwd true and payType 3, an open password dialog is hidden, and the
     * no-password dialog is shown and refreshed. Pay type 2 dismisses the stored dialogs, and any
     * type not listed changes nothing except the stored payInfo.
     */
    private void handlePayType(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        int payType = payInfo.payType;
        this.payInfo = payInfo;
        if (payInfo.hasPwd) {
            if (payType == 2) {
                if (pwdDialog != null) {
                    pwdDialog.dismiss();
                }
                if (noPwdDialog != null) {
                    noPwdDialog.dismiss();
                }

            } else if (payType == 3 || payType == 4) {

                // Hiding keeps the password dialog alive for a later switch back to type 0 or 1.
                if (pwdDialog != null && pwdDialog.getDialog() != null) {
                    pwdDialog.getDialog().hide();
                }


                if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                    noPwdDialog.getDialog().show();
                    noPwdDialog.updateView();
                } else {
                    showNoPwdDialog(redPacketInfo, payInfo);
                }

            } else if (payType == 0 || payType == 1) {
                if (pwdDialog != null && pwdDialog.getDialog() != null) {

                    pwdDialog.getDialog().show();
                    pwdDialog.showPayInfo(payInfo);
                } else {
                    showPwdDialog(redPacketInfo, payInfo);
                }
            }
        } else {
            if (payType == 0) {
                if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                    noPwdDialog.getDialog().show();
                    noPwdDialog.updateView();
                } else {
                    showNoPwdDialog(redPacketInfo, payInfo);
                }
            } else if (payType == 1) {
                if (pwdDialog != null && pwdDialog.getDialog() != null) {
                    pwdDialog.getDialog().show();
                    pwdDialog.showPayInfo(payInfo);
                } else {
                    showPwdDialog(redPacketInfo, payInfo);
                }

            } else if (payType == 2) {
                // Without a password, type 2 closes only the no-password dialog.
                if (noPwdDialog != null) {
                    noPwdDialog.dismiss();
                }
            } else if (payType == 3 || payType == 4) {
                if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                    noPwdDialog.getDialog().show();
                    noPwdDialog.updateView();
                } else {
                    showNoPwdDialog(redPacketInfo, payInfo);
                }
            }
        }
    }


    @Override
    public void onSmsVerified() {
        // The SMS dialog is closed before the transfer is sent with the stored redPacketInfo.
        if (dialogFragment != null)
            dialogFragment.dismiss();
        TransferPacketPresenter presenter = new TransferPacketPresenter(context, sendCallback);
        presenter.sendTransferPacket(redPacketInfo);
        showLoading();
    }

    @Override
    public void onBankCardAdded(RedPacketInfo packetInfo, PayInfo payInfo) {
        // A newly added card continues with the password dialog.
        showPwdDialog(packetInfo, payInfo);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The tip popup belongs to the fragment, not to its view, so it is closed when the
        // fragment leaves the activity.
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @Override
    public void onRetry() {
        // Reopens the password dialog with the stored payInfo, which is null if no payment step
        // has run.
        showPwdDialog(redPacketInfo, payInfo);
    }

    final void loadTransferLimits() {
        // Both limits are stored as strings in RPPreferenceManager and parsed here; the watcher
        // calls this before each edit.
        maxAmount = Double.valueOf(RPPreferenceManager.getInstance().getMaxTransferMoney());
        minAmount = Double.valueOf(RPPreferenceManager.getInstance().getMinTransferMoney());
    }
}
