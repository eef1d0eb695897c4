/*
 * Lets the user pick how to pay for a red packet and reports the pick to the target fragment.
 * onCreate reads the PayInfo arguments, and onViewCreated builds the payTypes rows in display
 * order: change first when supported, then AliPay, WxPay and bank cards, then an optional add-card
 * row last. onItemClick maps a tapped position back to a payType code stored in payInfo (0 change,
 * 1 card, 2 add card, 3 AliPay, 4 WxPay). Choosing add-card keeps the dialog open and starts bank
 * card binding; onActivityResult then appends the new card and hands payInfo to the
 * AddBankCardCallback.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.PayTypeAdapter;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.callback.RecyclerItemTouchListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;

import java.util.ArrayList;

public class PayChooseDialog extends BaseDialogFragment implements View.OnClickListener, RecyclerItemTouchListener.OnItemClickListener {
    private String balance;
    private boolean changeAvailable;
    private boolean bindCard;
    private PayInfo payInfo;
    private RedPacketInfo redPacketInfo;
    /**
     * Rows in display order; positions here match adapter positions, which onItemClick relies on.
     */
    ArrayList<PayTypeInfo> payTypes = new ArrayList<>();

    /**
     * Both callbacks are the target fragment seen through its two interfaces.
     */
    private PayChooseDialogCallback payCallback;
    private AddBankCardCallback addBankCardCallback;

    public static PayChooseDialog newInstance(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        PayChooseDialog payChooseDialog = new PayChooseDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", redPacketInfo);
        bundle.putParcelable("pay_info", payInfo);
        payChooseDialog.setArguments(bundle);
        return payChooseDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A target that lacks either interface fails here; a null target casts to null and leaves
        // both callbacks null.
        try {
            payCallback = (PayChooseDialogCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement PayChooseDialogCallback");
        }
        try {
            addBankCardCallback = (AddBankCardCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement AddBankCardCallback");
        }
        if (getArguments() != null) {
            redPacketInfo = getArguments().getParcelable("money_info");
            payInfo = getArguments().getParcelable("pay_info");
            // Copies the flags and the balance text used to build the change row.
            bindCard = payInfo.isBindCard;
            changeAvailable = payInfo.isChangeAvailable;
            balance = String.valueOf(payInfo.balance);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View v = inflater.inflate(R.layout.rp_choose_pay_dialog, null, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPayTypeList(view);
    }

    private void initPayTypeList(View view) {
        RecyclerView payTypeList = (RecyclerView) view.findViewById(R.id.pay_type_list);
        payTypeList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Auto-measure lets the list size itself to its rows inside the dialog.
        layoutManager.setAutoMeasureEnabled(true);
        payTypeList.setLayoutManager(layoutManager);
        PayTypeAdapter adapter = new PayTypeAdapter(context);
        // When change is supported its row is always first, carrying whether it can be used and
        // the balance to show.
        if (payInfo.isChangeSupported) {
            PayTypeInfo payTypeInfo = new PayTypeInfo();
            payTypeInfo.changeAvailable = changeAvailable;
            payTypeInfo.changeBalance = balance;
            payTypeInfo.payType = 0;
            payTypes.add(payTypeInfo);
        }
        buildPayTypes();
        // Offer "add bank card" when there is no card or the last card has a masked phone number
        int index = payInfo.bankInfoList.size() - 1;
        if (index >= 0) {
            String lastPhoneNum = payInfo.bankInfoList.get(index).phoneNo;
            if (lastPhoneNum.contains("*")) {
                PayTypeInfo infoPayType = new PayTypeInfo();
                infoPayType.payType = 2;
                payTypes.add(infoPayType);
            }
        } else {
            PayTypeInfo infoPayType = new PayTypeInfo();
            infoPayType.payType = 2;
            payTypes.add(infoPayType);
        }
        adapter.addPayTypes(payTypes);
        payTypeList.setAdapter(adapter);
        // Row taps go through RecyclerItemTouchListener to onItemClick with the row's position.
        payTypeList.addOnItemTouchListener(new RecyclerItemTouchListener(context, this));
        view.findViewById(R.id.ib_choose_pay_back).setOnClickListener(this);
    }

    private void buildPayTypes() {
        // When the server sends payModeList it decides the order: each known name appends its rows
        // where it appears, names other than AliPay, WxPay and JdPay add nothing, and a repeated
        // name appends again; for example WxPay then JdPay with two cards gives WxPay, card, card.
        ArrayList<String> payModes = payInfo.payModeList;
        if (payModes != null && payModes.size() > 0) {
            for (int i = 0; i < payModes.size(); i++) {
                if (payModes.get(i).equals("AliPay")) {
                    PayTypeInfo infoAlipay = new PayTypeInfo();
                    infoAlipay.payType = 3;
                    payTypes.add(infoAlipay);
                } else if (payModes.get(i).equals("WxPay")) {
                    PayTypeInfo infoWechat = new PayTypeInfo();
                    infoWechat.payType = 4;
                    payTypes.add(infoWechat);
                } else if (payModes.get(i).equals("JdPay")) {
                    payTypes.addAll(payInfo.bankInfoList);
                }
            }
        } else {
            // Without payModeList the flags decide, in the fixed order AliPay, WxPay, then the
            // cards, and the cards only when one is bound.
            if (payInfo.isAliPaySupported) {
                PayTypeInfo infoAlipay = new PayTypeInfo();
                infoAlipay.payType = 3;
                payTypes.add(infoAlipay);
            }
            if (payInfo.isWxPaySupported) {
                PayTypeInfo infoWechat = new PayTypeInfo();
                infoWechat.payType = 4;
                payTypes.add(infoWechat);
            }
            if (bindCard && payInfo.bankInfoList.size() > 0) {
                payTypes.addAll(payInfo.bankInfoList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_choose_pay_back) {
            // Back reports the current payInfo to onPayBackRequested instead of confirming it.
            returnFromPay(this.redPacketInfo, payInfo);
        }
    }

    private void confirmPayment(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        // For add-card (payType 2) the dialog stays open, so it can still receive onActivityResult
        // from the bank card screen; every other type closes it before the callback.
        if (payInfo.payType != 2) {
            dismiss();
        }
        if (payCallback != null) {
            payCallback.onPaymentConfirmed(redPacketInfo, payInfo);
        }
    }

    private void returnFromPay(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        // Same dismissal rule as confirmPayment.
        if (payInfo.payType != 2) {
            dismiss();
        }
        if (payCallback != null) {
            payCallback.onPayBackRequested(redPacketInfo, payInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 matches the add-card startActivityForResult; cancelled or other
            // results leave the dialog as it is.
            if (requestCode == 1) {
                BankInfo bankInfo = result.getParcelableExtra("extra_bank_info");
                // The new card becomes the selected payment: its details go into payInfo with
                // payType 1.
                payInfo.billRef = bankInfo.billRef;
                payInfo.cardNo = bankInfo.cardNo;
                payInfo.bankName = bankInfo.bankName;
                payInfo.cardSuffix = bankInfo.cardSuffix;
                payInfo.IDNo = bankInfo.IDNo;
                payInfo.realName = bankInfo.realName;
                payInfo.phoneNo = bankInfo.phoneNo;
                payInfo.isBindCard = true;
                payInfo.payType = 1;
                // A matching card row is appended to bankInfoList with fixed limits and
                // jdAvailable set.
                PayTypeInfo payTypeInfo = new PayTypeInfo();
                payTypeInfo.cardSuffix = bankInfo.cardSuffix;
                payTypeInfo.bankName = bankInfo.bankName;
                payTypeInfo.phoneNo = bankInfo.phoneNo;
                payTypeInfo.singleLimit = 200;
                payTypeInfo.singleDayLimit = 10000;
                payTypeInfo.jdAvailable = true;
                payTypeInfo.payType = 1;
                payInfo.bankInfoList.add(payTypeInfo);
                // Hands the updated payInfo to the target fragment, then closes the dialog that
                // stayed open for this result.
                addBankCardCallback.onBankCardAdded(this.redPacketInfo, payInfo);
                dismiss();
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // If any non-card method is supported or the server sent payModeList, a row may be change,
        // AliPay or WxPay. Otherwise the list holds only cards plus a possible add-card row, so
        // every other row is treated as a card.
        if (payInfo.isChangeSupported || payInfo.isAliPaySupported || payInfo.isWxPaySupported
                || (payInfo.payModeList != null && payInfo.payModeList.size() > 0)) {
            PayTypeInfo payTypeInfo = payTypes.get(position);
            // The add-card row is recognised only as the last row with payType 2.
            if (position == payTypes.size() - 1 && payTypes.get(position).payType == 2) {
                // Confirms first with payType 2, which reports the choice without dismissing, then
                // starts binding with the packet amount.
                payInfo.payType = 2;
                confirmPayment(this.redPacketInfo, payInfo);
                Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
                intent.putExtra("bind_from_tag", 1);
                intent.putExtra("extra_charge_amount", this.redPacketInfo.redPacketAmount);
                startActivityForResult(intent, 1);
            } else if (payTypeInfo.payType == 1) {
                payInfo.payType = 1;
                payInfo.bankName = payTypeInfo.bankName;
                payInfo.cardSuffix = payTypeInfo.cardSuffix;
                payInfo.phoneNo = payTypeInfo.phoneNo;
                payInfo.bankCardId = payTypeInfo.bankCardId;
                // A card whose jdAvailable is false is recorded in payInfo but not confirmed, so
                // the dialog stays open.
                if (payTypeInfo.jdAvailable) {
                    confirmPayment(this.redPacketInfo, payInfo);
                }
            } else if (payTypeInfo.payType == 0) {
                payInfo.payType = 0;
                // The change row confirms only when change can be used; otherwise the tap only
                // records payType 0.
                if (changeAvailable) {
                    confirmPayment(this.redPacketInfo, payInfo);
                }
            } else {
                // AliPay and WxPay rows carry their code straight into payInfo; for example with
                // rows change, AliPay, card, tapping position 1 sets payType 3, confirms and
                // closes.
                payInfo.payType = payTypeInfo.payType;
                confirmPayment(this.redPacketInfo, payInfo);
            }
        } else if (position == payTypes.size() - 1 && payTypes.get(position).payType == 2) {
            payInfo.payType = 2;
            confirmPayment(this.redPacketInfo, payInfo);
            Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
            intent.putExtra("bind_from_tag", 1);
            intent.putExtra("extra_charge_amount", this.redPacketInfo.redPacketAmount);
            startActivityForResult(intent, 1);
        } else {
            PayTypeInfo payTypeInfo = payTypes.get(position);
            payInfo.payType = 1;
            payInfo.bankName = payTypeInfo.bankName;
            payInfo.cardSuffix = payTypeInfo.cardSuffix;
            payInfo.phoneNo = payTypeInfo.phoneNo;
            payInfo.bankCardId = payTypeInfo.bankCardId;
            if (payTypeInfo.jdAvailable) {
                confirmPayment(this.redPacketInfo, payInfo);
            }
        }
    }

    /**
     * Implemented by the target fragment: onPaymentConfirmed receives each confirmed choice,
     * add-card included, and onPayBackRequested receives the back button.
     */
    public interface PayChooseDialogCallback {
        void onPaymentConfirmed(RedPacketInfo packetInfo, PayInfo payInfo);

        void onPayBackRequested(RedPacketInfo packetInfo, PayInfo payInfo);
    }
}
