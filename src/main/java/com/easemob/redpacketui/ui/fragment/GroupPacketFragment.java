/*
 * Builds the screen for sending a red packet to a group, in one of three modes. In random mode the
 * amount is a total shared out, in average mode it is per packet, and in member mode one chosen
 * member gets a single packet. The two text watchers and ChangeTypeAnimatorListener read and write
 * its package-private views and fields, such as randomMode and packetCount, and call its
 * highlight, tip and send-button helpers. Tapping send checks the inputs, fills packetInfo and
 * passes it to PayInfoPresenter. The member picker's result switches between member mode and the
 * saved inputs.
 */
package com.easemob.redpacketui.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.PayInfoPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.ui.activity.RPGroupMemberActivity;
import com.easemob.redpacketui.utils.ClickUtils;
import com.easemob.redpacketui.utils.RPGroupMemberUtil;

import java.util.ArrayList;

public class GroupPacketFragment extends BasePacketSendFragment {


    private View popupLayout;
    private TextView popupMessage, groupCountText;
    ImageView randomIcon;

    EditText amountInput, countInput;
    private EditText greetingsInput;
    TextView moneyText, changeTypeText, typeInfoText, totalMoneyText;
    private TextView receiverNameText, countText,  countUnitText, moneyUnitText;

    /**
     * savedAmount and savedCount keep the inputs typed before member mode so restoreSavedInputs
     * can put them back. Both start empty.
     */
    private String amountText, savedAmount = "", savedCount = "";
    /**
     * Number of packets. It starts at 1, is updated by CountTextWatcher and is read again from the
     * count field on send.
     */
    int packetCount = 1;
    /**
     * True for random mode and false for average. The send branch ignores it while memberMode is
     * true.
     */
    boolean randomMode = true;
    /**
     * Set when a single member is picked in onActivityResult, and selectedMember then holds that
     * member.
     */
    private boolean memberMode = false;
    private Button putMoneyButton;
    private RPUserBean selectedMember;
    /**
     * Member list returned by the picker and passed to it again the next time it opens. It is null
     * until the first result.
     */
    private ArrayList<RPUserBean> groupMembers;
    private View moneyAmountLayout;

    /**
     * Stores packetInfo in the arguments under money_info, the key onCreate reads back. initViews
     * dereferences packetInfo, so the fragment must be created with these arguments.
     */
    public static GroupPacketFragment newInstance(RedPacketInfo packetInfo) {
        GroupPacketFragment groupChatPacketFragment = new GroupPacketFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", packetInfo);
        groupChatPacketFragment.setArguments(bundle);

        return groupChatPacketFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            packetInfo = getArguments().getParcelable("money_info");
        }
    }

    @Override
    protected View getTargetView() {
        // Uses getView(), so it only works after the view has been created.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        super.initViews(contentView, savedInstanceState);
        popupLayout = contentView.findViewById(R.id.pop_layout);
        popupMessage = (TextView) contentView.findViewById(R.id.tv_popup_msg);
        randomIcon = (ImageView) contentView.findViewById(R.id.iv_random_icon);
        groupCountText = (TextView) contentView.findViewById(R.id.tv_group_count);
        // A member count of zero or less hides the count line instead of showing 0.
        if (packetInfo.groupMemberCount <= 0) {
            groupCountText.setVisibility(View.GONE);
        }else{
            String countStr = String.format(getResources().getString(R.string.group_member_count),
                    "" + packetInfo.groupMemberCount);
            groupCountText.setText(countStr);
        }

        // The members row is made visible only when a group member listener is registered with
        // RPGroupMemberUtil.
        if (RPGroupMemberUtil.getInstance() != null && RPGroupMemberUtil.getInstance().getGroupMemberListener() != null) {
            contentView.findViewById(R.id.layout_members).setVisibility(View.VISIBLE);
        }

        moneyAmountLayout = contentView.findViewById(R.id.money_amount_layout);
        putMoneyButton = (Button) contentView.findViewById(R.id.btn_group_put_money);
        putMoneyButton.setOnClickListener(this);
        changeTypeText = (TextView) contentView.findViewById(R.id.tv_change_type);
        changeTypeText.setOnClickListener(this);
        typeInfoText = (TextView) contentView.findViewById(R.id.tv_type_info);
        contentView.findViewById(R.id.btn_layout).setOnClickListener(this);

        // Sending starts disabled, and the text watchers enable it once both inputs pass their
        // checks.
        setSendButtonEnabled(false);
        countText = (TextView) contentView.findViewById(R.id.tv_money_count);
        countUnitText = (TextView) contentView.findViewById(R.id.tv_count_unit);
        totalMoneyText = (TextView) contentView.findViewById(R.id.tv_total_money);
        moneyUnitText = (TextView) contentView.findViewById(R.id.tv_money_unit);


        amountInput = (EditText) contentView.findViewById(R.id.et_money_amount);
        countInput = (EditText) contentView.findViewById(R.id.et_money_count);
        moneyText = (TextView) contentView.findViewById(R.id.tv_money);

        greetingsInput = (EditText) contentView.findViewById(R.id.et_greetings);
        greetingsInput.setHint(greetings[0]);

        receiverNameText = (TextView) contentView.findViewById(R.id.tv_receive_name);
        contentView.findViewById(R.id.layout_members).setOnClickListener(this);
        initPopup();
        // The watchers are attached last because they use views found above. Later setText calls
        // in this fragment fire them.
        amountInput.addTextChangedListener(new GroupAmountTextWatcher(this));
        countInput.addTextChangedListener(new CountTextWatcher(this));
    }


    /**
     * Also disables sending, so any red field blocks the send button. resetTextColors restores
     * black but leaves the button to the watchers.
     */
    final void highlightAmountRed() {
        setSendButtonEnabled(false);
        amountInput.setTextColor(ContextCompat.getColor(context, R.color.money_red_light));
        totalMoneyText.setTextColor(ContextCompat.getColor(context, R.color.money_red_light));
        moneyUnitText.setTextColor(ContextCompat.getColor(context, R.color.money_red_light));
    }

    final void highlightCountRed() {
        setSendButtonEnabled(false);
        countInput.setTextColor(ContextCompat.getColor(context, R.color.money_red_light));
        countText.setTextColor(ContextCompat.getColor(context, R.color.money_red_light));
        countUnitText.setTextColor(ContextCompat.getColor(context, R.color.money_red_light));
    }

    /**
     * Swaps the background to show the state, and turning clickability off keeps taps from
     * reaching onClick.
     */
    void setSendButtonEnabled(boolean enabled) {
        if (enabled) {
            putMoneyButton.setBackgroundResource(R.drawable.rp_btn_selector);
        } else {
            putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
        }
        putMoneyButton.setClickable(enabled);
    }

    /**
     * Sets all six amount and count labels back to black. The watchers call it before each edit so
     * that only failing checks turn them red.
     */
    void resetTextColors(Context context) {
        amountInput.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        countInput.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        totalMoneyText.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        moneyUnitText.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        countText.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        countUnitText.setTextColor(ContextCompat.getColor(context, R.color.text_black));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_group_chat_packet;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btn_group_put_money) {  //点击塞钱进红包
            // Ignores a second tap that ClickUtils reports as too quick.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }

            hideKeyboard();
            amountText = amountInput.getText().toString().trim();
            // Reads the count again from the field, which is 1 in member mode.
            packetCount = Integer.valueOf(countInput.getText().toString());

            String greetings = greetingsInput.getText().toString().trim();
            if (hasInputError()) {
                return;
            }

            // An empty greeting falls back to the hint, which initViews sets to the first entry of
            // greetings.
            greetings = TextUtils.isEmpty(greetings) ? greetingsInput.getHint().toString() : greetings;
            packetInfo.redPacketGreeting = greetings;
            double amount;
            String moneyType;
            // Member and random amounts are sent as typed totals. Average mode multiplies the
            // per-packet amount, so 1.5 with 6 packets sends 9.
            if (memberMode) {  //专属红包
                moneyType = "member";
                amount = Double.valueOf(amountText);
                packetInfo.toUserId = selectedMember.userId;
            } else {  //普通红包或者拼手气红包
                if (randomMode) {
                    moneyType = "rand";
                    amount = Double.valueOf(amountText);
                } else {
                    moneyType = "avg";
                    amount = Double.valueOf(amountText) * packetCount;
                }
            }
            packetInfo.redPacketAmount = formatMoney(amount);
            packetInfo.groupMoneyType = moneyType;
            packetInfo.totalCount = packetCount;
            // The presenter is called whether or not the network is available, but the loading
            // view is shown only when it is.
            new PayInfoPresenter(context, this).getPayInfo(packetInfo);

            if (NetStatusUtil.isNetworkAvailable(context)) {
                showLoading();
            }
        }

        if (v.getId() == R.id.btn_layout) {
            String recommend;

            // Cycles through greetings. With three entries the index goes 0, 1, 2, then wraps to 0
            // and shows the first again. Here greetings is the inherited array, since the String
            // of the same name above exists only inside the send branch.
            if (greetingIndex < greetings.length) {
                recommend = greetings[greetingIndex];
                greetingIndex++;
            } else {
                greetingIndex = 0;
                recommend = greetings[greetingIndex];
                greetingIndex++;
            }

            greetingsInput.setText(recommend);
        }

        if (v.getId() == R.id.tv_change_type) {  //随机改为均分，均分改为随机，动画效果
            // The mode flips before the animation, so ChangeTypeAnimatorListener converts the
            // amount for the new mode when the slide ends.
            randomMode = !randomMode;

            // Slides the amount row in from a shift of its own width back to 0, over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(moneyAmountLayout, "translationX",
                    moneyAmountLayout.getWidth(), 0);
            animator.setDuration(300);
            animator.start();
            animator.addListener(new ChangeTypeAnimatorListener(this));

        }

        if (v.getId() == R.id.layout_members) {
            // Inputs are saved only outside member mode, so member mode's fixed count of 1 and
            // cleared amount never overwrite them.
            if (!memberMode) {
                savedAmount = amountInput.getText().toString();
                savedCount = countInput.getText().toString();
            }

            Intent intent = new Intent(context, RPGroupMemberActivity.class);
            intent.putExtra("group_id", packetInfo.toGroupId);
            intent.putParcelableArrayListExtra("group_members", groupMembers);
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Setting both fields fires the watchers, which check the restored values again. The icon goes
     * back to the random drawable that member mode replaced.
     */
    public void restoreSavedInputs() {
        countInput.setText(savedCount);
        amountInput.setText(savedAmount);
        randomIcon.setBackgroundResource(R.drawable.rp_random_icon);
        if (randomMode) {   //随机金额
            totalMoneyText.setText(context.getString(R.string.group_money_total));
            randomIcon.setVisibility(View.VISIBLE);
            typeInfoText.setText(context.getString(R.string.group_rule_tips_random));
            changeTypeText.setText(context.getString(R.string.group_change_normal));

        } else { //平均金额
            totalMoneyText.setText(context.getString(R.string.group_money_every));
            randomIcon.setVisibility(View.GONE);
            typeInfoText.setText(context.getString(R.string.group_rule_tips_normal));
            changeTypeText.setText(context.getString(R.string.group_change_random));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, missing data or another request code leaves the current mode
        // unchanged.
        if (data != null && requestCode == 1 && resultCode == Activity.RESULT_OK) {

            selectedMember = data.getParcelableExtra("group_member"); //选中的群成员
            groupMembers = data.getParcelableArrayListExtra("group_members"); //群成员列表

            receiverNameText.setText(selectedMember.userNickname);
            // Choosing everyone is recognised by the nickname matching the all-persons string
            // resource. Any other nickname means a single member.
            if (TextUtils.equals(selectedMember.userNickname, context.getString(R.string.tv_all_person))) { //非专属红包
                memberMode = false;
                countInput.setEnabled(true);     //发送个数编辑框可以点击
                changeTypeText.setVisibility(View.VISIBLE);
                if (packetInfo.groupMemberCount <= 0) {
                    groupCountText.setVisibility(View.GONE);
                } else {
                    String countStr = String.format(getResources().getString(R.string.group_member_count),
                            "" + packetInfo.groupMemberCount);
                    groupCountText.setText(countStr);
                }

                restoreSavedInputs();
            } else { //专属红包
                memberMode = true;
                // The count is fixed at 1 and locked. Setting it and clearing the amount runs both
                // watchers, and the empty amount shows the enter-amount tip.
                countInput.setEnabled(false);   //发送个数编辑框不能点击
                countInput.setText("1");
                amountInput.setText("");
                totalMoneyText.setText("");
                setSendButtonEnabled(false);
                randomIcon.setVisibility(View.VISIBLE);
                randomIcon.setBackgroundResource(R.drawable.rp_exclusive_icon);
                changeTypeText.setVisibility(View.GONE);
                totalMoneyText.setText(context.getString(R.string.group_money_total));
                // When no member count is known, a generic choose-member text is shown and the
                // line is made visible, since initViews may have hidden it.
                if (packetInfo.groupMemberCount <= 0) {
                    groupCountText.setVisibility(View.VISIBLE);
                    groupCountText.setText(R.string.group_choose_few_person2);
                } else {
                    String countStr = String.format(getResources().getString(R.string.group_choose_few_person),
                            "" + packetInfo.groupMemberCount);
                    groupCountText.setText(countStr);
                }

                typeInfoText.setText(context.getString(R.string.msg_choose_few_person_red_packet));
            }
        }
    }

    /**
     * Shows a tip and returns true on the first failed check. Returns false only when the amount
     * is non-empty and positive, and the amount per packet is within limit. A random or member
     * amount is a total, so 10 over 4 packets gives 2.5, which is compared with limit; an average
     * amount is already per packet.
     */
    private boolean hasInputError() {
        if (TextUtils.isEmpty(amountText)) {
            showTip(context.getString(R.string.input_money_amount));
        } else if (Double.valueOf(amountText) <= 0) {
            showTip(context.getString(R.string.input_money_zero));
        } else if ((Double.valueOf(amountText) / (randomMode || memberMode ? packetCount : 1)) > limit) { //是否大于限额
            showTip(String.format(context.getResources().getString(R.string.input_money_limited), formatMoney(limit)));
        } else {
            return false;
        }
        return true;
    }

    /**
     * One popup serves every check, so a later showTip replaces the earlier message.
     */
    final void showTip(String msg) {
        popupLayout.setVisibility(View.VISIBLE);
        popupMessage.setText(msg);
    }

    final void hideTip() {
        popupLayout.setVisibility(View.GONE);
    }

}
