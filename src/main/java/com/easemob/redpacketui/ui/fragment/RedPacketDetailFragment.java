/*
 * Shows the details of one red packet from the RedPacketInfo passed in the arguments, choosing
 * what to display by moneyMsgDirect. For a sent packet it shows a status line and, when taken, the
 * recipient row. For a received packet it shows the amount and keeps the recipient's name and
 * avatar for the records screen opened from the check-records link. Images load with Glide,
 * falling back to bundled drawables on error.
 */
package com.easemob.redpacketui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.base.BaseFragment;
import com.easemob.redpacketui.utils.AvatarTransformation;
import com.easemob.redpacketui.utils.DateUtils;

public class RedPacketDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only in the RECEIVE branch; in the SEND branch the check-records link that reads them is
     * hidden.
     */
    private String recipientNickName;
    private String recipientAvatarUrl;

    /**
     * Default used when no arguments exist; replaced by the parcelable otherwise.
     */
    private RedPacketInfo redPacketInfo = new RedPacketInfo();

    public static RedPacketDetailFragment newInstance(RedPacketInfo info){
        RedPacketDetailFragment fragment = new RedPacketDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("money_detail", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        if(getArguments() != null){
            redPacketInfo = getArguments().getParcelable("money_detail");
        }

        ImageView detailBgImage = (ImageView) view.findViewById(R.id.iv_detail_bg);
        ImageView avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        ImageView groupRandomImage = (ImageView) view.findViewById(R.id.iv_group_random);
        TextView senderNameText = (TextView) view.findViewById(R.id.tv_money_sender);
        TextView greetingText = (TextView) view.findViewById(R.id.tv_greeting);
        TextView moneyAmountText = (TextView) view.findViewById(R.id.tv_money_amount);
        TextView moneyUseText = (TextView) view.findViewById(R.id.tv_money_use);
        TextView checkRecordsText = (TextView) view.findViewById(R.id.tv_check_records);
        TextView statusText = (TextView) view.findViewById(R.id.tv_money_status);
        View statusLayout = view.findViewById(R.id.status_layout);
        View itemLayout = view.findViewById(R.id.layout_item);
        ImageView itemAvatarIcon = (ImageView) view.findViewById(R.id.iv_item_avatar_icon);
        TextView toUserText = (TextView) view.findViewById(R.id.tv_money_to_user);
        TextView timeText = (TextView) view.findViewById(R.id.tv_time);
        TextView itemAmountText = (TextView) view.findViewById(R.id.tv_item_money_amount);

        checkRecordsText.setOnClickListener(this);

        // Loads the custom background only when a URL is stored; a failed load shows
        // rp_open_packet_bg.
        if(!TextUtils.isEmpty(RPPreferenceManager.getInstance().getBgUrl())){
            Glide.with(context).load(RPPreferenceManager.getInstance().getBgUrl()).error(R.drawable.rp_open_packet_bg).into(detailBgImage);
        }

        // A moneyMsgDirect other than SEND or RECEIVE leaves the views below as the layout defines
        // them.
        if (redPacketInfo.moneyMsgDirect.equals("SEND")) {
            senderNameText.setText(redPacketInfo.fromNickName);
            greetingText.setText(redPacketInfo.redPacketGreeting);

            // Status 0 uses the not-taken text, 1 uses the taken text and shows the recipient row,
            // and every other value uses the expired text.
            if (redPacketInfo.status == 0)  {
                statusText.setText(String.format(getResources().getString(R.string.money_status_no_taken), redPacketInfo.redPacketAmount));
                itemLayout.setVisibility(View.GONE);

            } else if (redPacketInfo.status == 1) {
                statusText.setText(String.format(getResources().getString(R.string.money_status_taken), redPacketInfo.redPacketAmount));
                itemLayout.setVisibility(View.VISIBLE);
            } else {
                statusText.setText(String.format(getResources().getString(R.string.money_status_expired), redPacketInfo.redPacketAmount));
                itemLayout.setVisibility(View.GONE);
            }

            // Each avatar loads only when its URL is non-empty; otherwise the layout image stays.
            if (!TextUtils.isEmpty(redPacketInfo.fromAvatarUrl)) {
                Glide.with(context).load(redPacketInfo.fromAvatarUrl).error(R.drawable.rp_avatar)
                        .placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(avatarImage);
            }
            if (!TextUtils.isEmpty(redPacketInfo.toAvatarUrl)) {
                Glide.with(context).load(redPacketInfo.toAvatarUrl).error(R.drawable.rp_avatar)
                        .placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(itemAvatarIcon);
            }
            // The recipient row is filled for every status, though only status 1 makes it visible.
            toUserText.setText(redPacketInfo.toNickName);
            timeText.setText(DateUtils.formatDate(redPacketInfo.date));
            itemAmountText.setText(String.format(getString(R.string.money_detail_money_unit), redPacketInfo.redPacketAmount));

            // The sent view carries the amount inside the status text, so the large amount, usage
            // text and records link are hidden.
            moneyAmountText.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            moneyUseText.setVisibility(View.GONE);
            checkRecordsText.setVisibility(View.GONE);
        } else if (redPacketInfo.moneyMsgDirect.equals("RECEIVE")) {
            statusLayout.setVisibility(View.GONE);
            itemLayout.setVisibility(View.GONE);
            moneyUseText.setVisibility(View.VISIBLE);

            senderNameText.setText(redPacketInfo.fromNickName);
            greetingText.setText(redPacketInfo.redPacketGreeting);
            // For "avg" group packets this shows the user's own share, myAmount; every other type
            // shows the full redPacketAmount.
            if (!TextUtils.isEmpty(redPacketInfo.groupMoneyType) && redPacketInfo.groupMoneyType.equals("avg")) {
                moneyAmountText.setText(String.format(getString(R.string.money_detail_money_unit), redPacketInfo.myAmount));
            } else {
                moneyAmountText.setText(String.format(getString(R.string.money_detail_money_unit), redPacketInfo.redPacketAmount));
            }
            // Only "member" packets get the exclusive icon; otherwise the icon keeps its layout
            // visibility.
            if (!TextUtils.isEmpty(redPacketInfo.groupMoneyType) && redPacketInfo.groupMoneyType.equals("member")) {
                groupRandomImage.setVisibility(View.VISIBLE);
                groupRandomImage.setBackgroundResource(R.drawable.rp_exclusive_icon);
            }

            recipientNickName = redPacketInfo.toNickName;
            recipientAvatarUrl = redPacketInfo.toAvatarUrl;

            if(!TextUtils.isEmpty(redPacketInfo.fromAvatarUrl)){
                Glide.with(context).load(redPacketInfo.fromAvatarUrl).error(R.drawable.rp_avatar)
                        .placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(avatarImage);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_single_packet_detail;
    }

    @Override
    public void onClick(View v) {
        // Opens the records screen with the recipient saved in initViews.
        if (v.getId() == R.id.tv_check_records) {
            Intent intent = new Intent(getActivity(), RPRecordActivity.class);
            intent.putExtra("user_name", recipientNickName);
            intent.putExtra("user_to_avatar", recipientAvatarUrl);
            startActivity(intent);
        }
    }
}
