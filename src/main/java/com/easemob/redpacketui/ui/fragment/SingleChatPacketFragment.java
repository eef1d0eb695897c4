/*
 * Entry screen for a red packet in a single chat. The put-money button checks the amount, fills
 * packetInfo and asks for pay info, after which the inherited callbacks open the payment dialogs.
 * A second button cycles through the greetings into the greeting field. Amount errors show in the
 * popup tip under the activity's title bar, so initViews prepares the popup before any click can
 * happen.
 */
package com.easemob.redpacketui.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.PayInfoPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.utils.ClickUtils;

public class SingleChatPacketFragment extends BasePacketSendFragment {


    /**
     * The trimmed amount text captured on each click; isAmountInvalid reads it.
     */
    private String amount;


    TextView moneyView;

    EditText amountEdit;
    Button putMoneyButton;

    private EditText greetingEdit;

    /**
     * Uses the "money_info" key that BasePacketSendFragment.onCreate reads.
     */
    public static SingleChatPacketFragment newInstance(RedPacketInfo packetInfo) {
        SingleChatPacketFragment fragment = new SingleChatPacketFragment();
        Bundle args = new Bundle();
        args.putParcelable("money_info", packetInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_single_chat_packet;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // super runs first so that greetings and the limits are set before greetings[0] is used
        // below.
        super.initViews(view, savedInstanceState);

        greetingEdit = (EditText) view.findViewById(R.id.et_greetings);
        // The hint doubles as the greeting when the field is left empty.
        greetingEdit.setHint(greetings[0]);
        putMoneyButton = (Button) view.findViewById(R.id.btn_single_put_money);
        putMoneyButton.setOnClickListener(this);
        view.findViewById(R.id.btn_layout).setOnClickListener(this);
        putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);

        // setOnClickListener marks a view clickable, so this call has to come after it to take
        // effect.
        putMoneyButton.setClickable(false);
        //金额数量和单位
        final TextView amountLabel = (TextView) view.findViewById(R.id.tv_money_amount);
        final TextView amountUnit = (TextView) view.findViewById(R.id.tv_money_unit);
        amountEdit = (EditText) view.findViewById(R.id.et_money_amount);
        moneyView = (TextView) view.findViewById(R.id.tv_money);

        // Requires the host activity to contain a view with id title_bar.
        titleBar = getActivity().findViewById(R.id.title_bar);

        // Sets up popupMsgView before isAmountInvalid can pass it to showPopupTip.
        initPopup();

        // The watcher gets this fragment and the amount label and unit views.
        amountEdit.addTextChangedListener(new SingleAmountTextWatcher(this, amountLabel, amountUnit));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_single_put_money) {
            // 单个红包--创建红包信息，并获取支付信息
            //避免重复提交数据
            if (ClickUtils.isFastDoubleClick()) {
                // Ignores a second tap that comes too soon after the first.
                return;
            }
            hideKeyboard();
            // Stored before isAmountInvalid, which reads the field.
            amount = amountEdit.getText().toString().trim();
            String greetings = greetingEdit.getText().toString().trim();
            if (isAmountInvalid()) return;
            // An empty greeting falls back to the hint, greetings[0].
            if (TextUtils.isEmpty(greetings)) {
                greetings = greetingEdit.getHint().toString();
            }
            packetInfo.redPacketAmount = amount;
            packetInfo.redPacketGreeting = greetings;
            // The answer arrives through the PayInfoCallback methods of the base class, which hide
            // the loading view.
            new PayInfoPresenter(context, this).getPayInfo(packetInfo);
            // 有网络时显示加载框
            if (NetStatusUtil.isNetworkAvailable(context)) {
                // Without a network no loading view is shown.
                showLoading();
            }
        }
        // Cycles through the greetings and wraps to the start. Example with 3 greetings and
        // greetingIndex 1: taps show entry 1, then 2, then wrap to entry 0 with the index set to
        // 1.
        if(v.getId()==R.id.btn_layout){
            // 获取下一条问候语，如果下一个不存在则返回第一个
            String nextGreeting;
            if (greetingIndex < greetings.length) {
                nextGreeting = greetings[greetingIndex];
                greetingIndex++;
            } else {
                greetingIndex = 0;
                nextGreeting = greetings[greetingIndex];
                greetingIndex++;
            }
            greetingEdit.setText(nextGreeting);
        }
    }


    /**
     * Returns true, after showing a tip, for an empty amount, a value of 0 or less, or a value
     * above limit. Example: with limit 200.0 and amount "250", the message is formatted with
     * "200.0".
     */
    private boolean isAmountInvalid() {
        String message;
        if (TextUtils.isEmpty(amount)) {
            message = context.getString(R.string.input_money_amount);
            showPopupTip(titleBar, popupMsgView, message);
            return true;
        }
        else if (Double.valueOf(amount) <= 0){
            message = context.getString(R.string.input_money_zero);
            showPopupTip(titleBar, popupMsgView, message);
            return true;
        }


        // limit comes from preferences through loadLimits in the base initViews.
        if (Double.valueOf(amount) > limit) {
            String str = context.getResources().getString(R.string.input_money_limited);
            message = String.format(str, "" + limit);
            showPopupTip(titleBar, popupMsgView, message);
            return true;
        }

        return false;
    }
}
