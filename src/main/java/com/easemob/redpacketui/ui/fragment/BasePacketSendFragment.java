/*
 * Base screen for sending a red packet. It holds the packet being built, the greeting list and the
 * amount limits, and answers pay-info and send results by opening the matching payment dialog.
 * Each payment dialog is shown with this fragment as its target and calls back into it;
 * dispatchPayType decides whether to reuse an open password or no-password dialog or to build a
 * new one. The last payInfo is kept in a field so that onRetry and onResume can use it. A send
 * runs through SendPacketPresenter and ends in sendPacketToChat, which returns the packet to the
 * calling activity as RESULT_OK, or in sendPacketError.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.PayInfoCallback;
import com.easemob.redpacketsdk.callback2.SendPacketCallback;
import com.easemob.redpacketsdk.presenter.impl.SendPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.StatisticsPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.callback.ChargeDialogCallback;
import com.easemob.redpacketui.ui.base.BaseFragment;

public class BasePacketSendFragment extends BaseFragment implements View.OnClickListener, PayInfoCallback, SendPacketCallback, AddBankCardCallback, ChargeDialogCallback, PayTipsDialog.OnRetryClickListener, PayChooseDialog.PayChooseDialogCallback, SmsCodeDialog.SmsDialogCallback {

    /**
     * 数据
     */
    public String[] greetings;
    /**
     * Index of the next greeting to put in the greeting field. initViews raises it from 0 to 1, so
     * a subclass that uses greetings[0] as the hint starts its cycle at entry 1.
     */
    public int greetingIndex;
    /**
     * Replaced by the "money_info" argument in onCreate and again by onPayConfirmed. onSmsVerified
     * and sendPacketToChat read whichever instance was stored last.
     */
    public RedPacketInfo packetInfo = new RedPacketInfo();
    /**
     * 单个红包最大金额
     */
    public double limit = 100;
    /**
     * 单个最小金额
     */
    public double minLimit = 0.01f;

    /**
     * 弹出提示视图
     */
    private View popupView;
    /**
     * Built once by initPopup and reused for every tip. onDetach dismisses it.
     */
    private PopupWindow popupWindow;

    /**
     * 支付方式
     */
    private PayInfo payInfo;

    /**
     * 免密支付
     */
    private PayChangeDialog noPwdDialog;
    /**
     * 输入密码
     */
    private PayPwdFragment pwdDialog;
    /**
     * 短信支付
     */
    private DialogFragment dialogFragment;


    /**
     * Assigned only by initPopup, so initPopup has to run before it is passed to showPopupTip.
     */
    public TextView popupMsgView;
    /**
     * Anchor view for the popup tip. Subclasses assign it.
     */
    public View titleBar;
    /**
     * Set to this in initViews. A send before that passes a null callback to the
     * presenter.
     */
    private SendPacketCallback sendCallback;


    @Override
    protected View getTargetView() {
        // The base has no target view; subclasses override this.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments replace the default empty packetInfo; with no arguments the empty instance
        // stays.
        if (getArguments() != null) {
            packetInfo = getArguments().getParcelable("money_info");
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        sendCallback = this;
        // 问候语
        if (RPPreferenceManager.getInstance().getGreetings().length == 0) {
            greetings = getResources().getStringArray(R.array.greetings);
        } else {
            greetings = RPPreferenceManager.getInstance().getGreetings();
        }
        greetingIndex++;

        // Limits are read before any amount check can compare against them.
        loadLimits();
        requestStatistics();
    }

    private void requestStatistics() {
        // The result goes to StatisticsCallback; nothing here waits for it.
        new StatisticsPresenter(context, new StatisticsCallback(this)).sendStatistics();
    }

    /**
     * Subclasses call this through super and then handle their own view ids.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 短信验证
     */
    @Override
    public void showDeviceSmsDialog(String billRef, String phoneNo) {
        // Closes any open password or no-password dialog so that only the SMS code dialog stays on
        // screen.
        hideLoading();
        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
        if (noPwdDialog != null) {
            noPwdDialog.dismiss();
        }
        String smsSentMsg = context.getString(R.string.str_send_sms_code);
        showToastMsg(smsSentMsg);
        // Kept in the field so onSmsVerified can dismiss it after the code is checked.
        dialogFragment = SmsCodeDialog.newInstance(billRef, phoneNo);
        dialogFragment.setTargetFragment(this, 0);
        // If the fragment is detached, the dialog is built but not shown.
        if (getActivity() != null) {
            dialogFragment.show(getSupportFragmentManager(getActivity()), "SmsDialog");
        }
    }

    /**
     * 支付密码错误提示
     */
    @Override
    public void showPayPwdErrorDialog(String errorCode, String errorMsg) {
        hideLoading();
        // The password dialog is closed first; onRetry opens a fresh one with the last
        // payInfo.
        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
        // The fixed status 5 and the error text go to the tips dialog; this fragment is its target
        // for the retry callback.
        DialogFragment tipsDialog = PayTipsDialog.newInstance(5, errorMsg);
        tipsDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            tipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
        }
    }


    @Override
    public void sendPacketToChat(String packetId) {
        hideLoading();
        // The extras describe the sent packet for the calling activity; note that "from_user_id"
        // carries fromNickName.
        Intent intent = new Intent();
        intent.putExtra("money_greeting", packetInfo.redPacketGreeting);
        intent.putExtra("ID", packetId);
        intent.putExtra("red_packet_type", packetInfo.groupMoneyType);
        intent.putExtra("money_receiver_id", packetInfo.toUserId);
        intent.putExtra("from_user_id", packetInfo.fromNickName);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void sendPacketError(int code, String errorMsg) {
        hideLoading();
        // The error code is passed straight to the tips dialog as its status.
        DialogFragment fragment = PayTipsDialog.newInstance(code, errorMsg);
        fragment.setTargetFragment(this, 0);
        if (getActivity() != null) {
            fragment.show(getSupportFragmentManager(getActivity()), "tipsDialog");
        }
    }

    /**
     * Creates the popup only once, so repeated calls keep the same window and message view. It
     * uses getActivity() without a check, so it runs once the fragment is attached, as in
     * initViews.
     */
    public void initPopup() {
        if (popupView == null)
            popupView = getActivity().getLayoutInflater().inflate(R.layout.rp_popup_layout, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupMsgView = (TextView) popupView.findViewById(R.id.tv_popup_msg);
            popupWindow.setOutsideTouchable(false);
        }
    }

    /**
     * The text is set even when the popup is already showing, so an open tip shows the new
     * message. Example: a parent whose top is at screen y 100 and whose height is 56 places the
     * full-width popup at x 0, y 156, just below the parent.
     */
    public void showPopupTip(View parentView, TextView msgView, String msg) {
        msgView.setText(msg);
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        int y = location[1] + parentView.getHeight();
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parentView, Gravity.TOP | Gravity.LEFT, 0, y);
        }
    }

    /**
     * Dismisses only a popup that is showing; it does nothing before initPopup.
     */
    public void hidePopupTip() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * 限额提示
     */
    @Override
    public void showPayTipDialog(int payStatus, PayInfo payInfo) {
        // Shows the tips dialog with the pay status and the full payInfo.
        hideLoading();
        DialogFragment tipsDialog = PayTipsDialog.newInstance(payStatus, payInfo);
        tipsDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            tipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
        }
    }

    /**
     * 绑卡支付对话框
     */
    @Override
    public void showAddCardPayDialog(RedPacketInfo packetInfo, PayInfo payInfo, int payType) {
        // Opens the add-card dialog with the pay type it was given.
        hideLoading();
        DialogFragment addCardDialog = PayAddCardDialog.newInstance(packetInfo, payInfo, payType);
        addCardDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            addCardDialog.show(getSupportFragmentManager(getActivity()), "addCardDialog");
        }
    }

    /**
     * 带密码支付
     */
    @Override
    public void showPwdDialog(RedPacketInfo packetInfo, PayInfo payInfo) {
        // Each call builds a new PayPwdFragment and overwrites the field, so later reuse in
        // dispatchPayType targets the newest one. The payInfo is stored first for onRetry and
        // onResume.
        hideLoading();
        this.payInfo = payInfo;
        pwdDialog = PayPwdFragment.newInstance(packetInfo, payInfo, 0);
        pwdDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            pwdDialog.show(getSupportFragmentManager(getActivity()), "pwdPayDialog");
        }
    }

    /**
     * 免密支付
     */
    @Override
    public void showNoPwdDialog(RedPacketInfo packetInfo, PayInfo payInfo) {
        // Like showPwdDialog, this always builds a new dialog, and later reuse targets the newest
        // one.
        hideLoading();
        this.payInfo = payInfo;
        noPwdDialog = PayChangeDialog.newInstance(packetInfo, payInfo);
        noPwdDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            noPwdDialog.show(getSupportFragmentManager(getActivity()), "noPwdPayDialog");
        }
    }

    /**
     * 获取支付信息失败
     */
    @Override
    public void showPayInfoError(String code, String errMsg) {
        // Only shows a toast; no dialog opens.
        hideLoading();
        showToastMsg(errMsg);
    }

    /**
     * payType 为 3 时隐藏密码对话框
     */
    @Override
    public void onResume() {
        // Acts only when a password dialog exists, still owns a Dialog and is visible. Its payInfo
        // is the one stored by showPwdDialog or dispatchPayType.
        super.onResume();
        if (pwdDialog != null && pwdDialog.getDialog() != null) {
            if (payInfo.payType == 3) {
                if (pwdDialog.isVisible()) {
                    pwdDialog.getDialog().hide();
                }
            }
        }
    }

    /**
     * 发送红包
     *
     * @param packetInfo
     */
    @Override
    public void onPayConfirmed(RedPacketInfo packetInfo) {
        // Stored before sending so that sendPacketToChat and a later onSmsVerified use the
        // confirmed packet.
        this.packetInfo = packetInfo;
        new SendPacketPresenter(context, sendCallback).sendRedPacket(packetInfo);
        showLoading();
    }

    /**
     * 单个红包--支付方式选择器
     */
    @Override
    public void onSelectPayType(RedPacketInfo packetInfo, PayInfo payInfo) {
        // A new dialog is made on every call, so isAdded is false here and the activity check
        // alone decides whether it shows.
        DialogFragment choosePayDialog = PayChooseDialog.newInstance(packetInfo, payInfo);
        choosePayDialog.setTargetFragment(this, 0);
        if (!choosePayDialog.isAdded() && getActivity() != null) {
            choosePayDialog.show(getSupportFragmentManager(getActivity()), "choosePayDialog");
        }
    }

    /**
     * 充值对话框--发红包
     */
    @Override
    public void onPaymentConfirmed(RedPacketInfo packetInfo, PayInfo payInfo) {
        // Confirming from the charge dialog and returning from the add-card dialog both run
        // through dispatchPayType.
        dispatchPayType(packetInfo, payInfo);
    }

    /**
     * 绑卡对话框--发红包
     */
    @Override
    public void onPayBackRequested(RedPacketInfo packetInfo, PayInfo payInfo) {
        dispatchPayType(packetInfo, payInfo);
    }

    /**
     * The pay type and hasPwd decide the dialog. With a password: payType 2 dismisses both
     * dialogs; 3 or 4 hides the password dialog and shows the no-password one; 0 or 1 shows the
     * password dialog. Without a password: 0, 3 and 4 show the no-password dialog; 1 shows the
     * password dialog; 2 dismisses the no-password dialog. Any other value only stores payInfo.
     * Example: hasPwd false with payType 1 reshows an existing password dialog and passes it the
     * new payInfo, or builds one.
     */
    private void dispatchPayType(RedPacketInfo packetInfo, PayInfo payInfo) {
        int payType = payInfo.payType;
        // Stored before branching so that onRetry and onResume see the latest choice.
        this.payInfo = payInfo;
        /*
         * 先判断是否已经设置了支付密码， true 有密码
         */
        if (payInfo.hasPwd) {
            if (payType == 2) {
                if (pwdDialog != null) {
                    pwdDialog.dismiss();
                }
                if (noPwdDialog != null) {
                    noPwdDialog.dismiss();
                }
                return;
            }
            if (payType == 3 || payType == 4) {
                // The password dialog is hidden, not dismissed, so a later choice of 0 or 1 can
                // show the same instance again.
                if (pwdDialog != null && pwdDialog.getDialog() != null) {
                    pwdDialog.getDialog().hide();
                }
                if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                    // Reuses the live dialog and refreshes it instead of stacking a new one.
                    noPwdDialog.getDialog().show();
                    noPwdDialog.updateView();
                } else {
                    showNoPwdDialog(packetInfo, payInfo);
                }
                return;
            }
            if (payType == 0 || payType == 1) {
                if (pwdDialog != null && pwdDialog.getDialog() != null) {
                    // Reshows the hidden password dialog and passes it the newly chosen payInfo.
                    pwdDialog.getDialog().show();
                    pwdDialog.showPayInfo(payInfo);
                } else {
                    showPwdDialog(packetInfo, payInfo);
                }
            }
        } else {
            //没有设置支付密码
            if (payType == 0) {
                // Without a password, types 0, 3 and 4 all end in the no-password dialog, reused
                // when its Dialog still exists.
                if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                    noPwdDialog.getDialog().show();
                    noPwdDialog.updateView();
                } else {
                    showNoPwdDialog(packetInfo, payInfo);
                }
            } else if (payType == 1) {
                if (pwdDialog != null && pwdDialog.getDialog() != null) {
                    pwdDialog.getDialog().show();
                    pwdDialog.showPayInfo(payInfo);
                } else {
                    showPwdDialog(packetInfo, payInfo);
                }
            } else if (payType == 2) {
                // Only the no-password dialog is dismissed here; a password dialog is left as it
                // is.
                if (noPwdDialog != null) {
                    noPwdDialog.dismiss();
                }
            } else if (payType == 3 || payType == 4) {
                if (noPwdDialog != null && noPwdDialog.getDialog() != null) {
                    noPwdDialog.getDialog().show();
                    noPwdDialog.updateView();
                } else {
                    showNoPwdDialog(packetInfo, payInfo);
                }
            }
        }
    }

    @Override
    public void onSmsVerified() {
        // Closes the SMS dialog, then sends the packet stored last.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        new SendPacketPresenter(context, sendCallback).sendRedPacket(packetInfo);
        showLoading();
    }

    @Override
    public void onBankCardAdded(RedPacketInfo packetInfo, PayInfo payInfo) {
        // A newly added card leads straight to the password dialog.
        showPwdDialog(packetInfo, payInfo);
    }


    @Override
    public void onDetach() {
        // The popup is dismissed on detach so it does not stay on screen over a finished screen.
        super.onDetach();
        // 销毁时关闭提示弹窗
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        hideKeyboard();
    }

    @Override
    public void onRetry() {
        // Opens a new password dialog with the stored packetInfo and payInfo.
        showPwdDialog(packetInfo, payInfo);
    }

    public void loadLimits() {
        // Both limits come from preferences and replace the field defaults.
        limit = Double.valueOf(RPPreferenceManager.getInstance().getLimit());
        minLimit = Double.valueOf(RPPreferenceManager.getInstance().getMinLimit());

    }


}
