/*
 * Shows a packet meant for one named receiver and lets the user act on it according to who is
 * looking and the packet's status. newInstance packs the packet and current user id into arguments
 * and stores the result callback in a static field shared by every instance. onCreate unpacks the
 * arguments, onViewCreated binds views and picks openState, and onResume sizes the window. A press
 * on the main button then asks ReceivePacketPresenter to claim the packet, closes the dialog, or
 * reveals the greeting and amount in place. The presenter answers through showReceivePacket or
 * onReceivePacketError, which open RPDetailActivity or show a toast.
 */
package com.easemob.redpacketui.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.ReceivePacketCallback;
import com.easemob.redpacketsdk.presenter.impl.ReceivePacketPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.PacketResultCallback;
import com.easemob.redpacketui.ui.activity.RPDetailActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.AvatarTransformation;
import com.easemob.redpacketui.utils.ClickUtils;

public class ExclusivePacketDialog extends BaseDialogFragment implements View.OnClickListener, ReceivePacketCallback {
    /**
     * Static, so the latest newInstance call replaces it for all instances; showReceivePacket
     * reads it when a claim succeeds.
     */
    private static PacketResultCallback resultCallback;
    private TextView greetingText;
    private TextView amountText;
    private TextView usernameText;
    private TextView titleText;
    private Button openButton;
    private ImageView avatarImage;
    /**
     * Filled from arguments in onCreate; bindViews and the click handlers read it without a null
     * check, so the dialog has to be built through newInstance.
     */
    private RedPacketInfo packetInfo;
    // 0: receiver opens the packet, 1: button only closes the dialog, 2: others may look at the packet
    private int openState = 0;
    /**
     * Compared with packetInfo.toUserId to decide whether the viewer is the packet's receiver.
     */
    private String currentUserId;
    private FrameLayout exclusiveAvatarLayout;

    public ExclusivePacketDialog() {
    }

    /**
     * The packet and user id go into the arguments Bundle, which the fragment keeps when it is
     * recreated; the callback does not go into the Bundle and lives only in the static field.
     */
    public static ExclusivePacketDialog newInstance(RedPacketInfo packetInfo, String currentUserId, PacketResultCallback callback) {
        ExclusivePacketDialog dialog = new ExclusivePacketDialog();
        Bundle args = new Bundle();
        args.putParcelable("money_info", packetInfo);
        args.putString("current_user_id", currentUserId);
        dialog.setArguments(args);
        resultCallback = callback;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            packetInfo = getArguments().getParcelable("money_info");
            currentUserId = getArguments().getString("current_user_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window takes the aspect ratio of the dialogWidth and dialogHeight dimensions and is
        // 80% of screenWidth wide; e.g. a 1080 px screen gives 864 px, and a height/width ratio of
        // 1.5 would then give 1296 px tall.
        float width = getResources().getDimension(R.dimen.dialogWidth);
        float height = getResources().getDimension(R.dimen.dialogHeight);
        float ratio = height / width;
        int dialogWidth = (int) (screenWidth * 0.8f);
        int dialogHeight = (int) (ratio * dialogWidth);
        // A transparent window background lets the layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        // top margin of the avatar, as a share of the dialog height, depends on the screen density
        float avatarRatio = 0.05f;
        // Densities are checked in rising order, so each branch covers the range above the
        // previous bound; 3.0 matches none and keeps 0.05, as does anything above 3.5. With a 1296
        // px height and density 2.0 the margin is (int)(1296 × 0.072) = 93 px.
        if (density <= 1.5f) {
            avatarRatio = 0.02f;
        } else if (density <= 2f) {
            avatarRatio = 0.072f;
        } else if (density <= 2.625f) {
            avatarRatio = 0.083f;
        } else if (density == 3.5f) {
            avatarRatio = 0.08f;
        }
        int avatarTopMargin = (int) (dialogHeight * avatarRatio);
        // Changes the existing layout params in place; onResume runs after bindViews, so
        // avatarImage is already set.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) avatarImage.getLayoutParams();
        params.setMargins(params.leftMargin, avatarTopMargin, params.rightMargin, params.bottomMargin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against container.
        return inflater.inflate(R.layout.rp_open_exclusive_packet_dialog, null, false);
    }

    @Override
    protected View getTargetView() {
        // Looked up on the inflated root, so it only works once onCreateView has returned.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and openState are set here, before onResume reads avatarImage and before any click
        // can arrive.
        bindViews(view);
    }

    private void bindViews(View view) {
        avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        exclusiveAvatarLayout = (FrameLayout) view.findViewById(R.id.layout_exclusive_avatar);
        openButton = (Button) view.findViewById(R.id.btn_exclusive_open_money);
        greetingText = (TextView) view.findViewById(R.id.tv_exclusive_greeting);
        amountText = (TextView) view.findViewById(R.id.tv_exclusive_amount);
        usernameText = (TextView) view.findViewById(R.id.tv_exclusive_username);
        titleText = (TextView) view.findViewById(R.id.tv_exclusive_title);
        View closeLayout = view.findViewById(R.id.layout_exclusive_closed);
        ImageView backgroundImage = (ImageView) view.findViewById(R.id.iv_open_bg);
        ImageView sendAvatarImage = (ImageView) view.findViewById(R.id.iv_send_avatar);
        ImageView exclusiveAvatarImage = (ImageView) view.findViewById(R.id.iv_receive_avatar);
        closeLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);
        // Each avatar loads only when its URL is given, otherwise the layout's image stays; Glide
        // shows rp_avatar while loading and on failure, and AvatarTransformation is applied to the
        // result.
        if (!TextUtils.isEmpty(packetInfo.fromAvatarUrl)) {
            Glide.with(context).load(packetInfo.fromAvatarUrl)
                    .error(R.drawable.rp_avatar)
                    .placeholder(R.drawable.rp_avatar)
                    .transform(new AvatarTransformation(context))
                    .into(sendAvatarImage);
        }
        if (!TextUtils.isEmpty(packetInfo.specialAvatarUrl)) {
            Glide.with(context).load(packetInfo.specialAvatarUrl)
                    .error(R.drawable.rp_avatar)
                    .placeholder(R.drawable.rp_avatar)
                    .transform(new AvatarTransformation(context))
                    .into(exclusiveAvatarImage);
        }

        // A background URL from preferences replaces the layout's image; a failed load falls back
        // to rp_open_packet_bg.
        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getOpenUrl())) {
            Glide.with(context)
                    .load(RPPreferenceManager.getInstance().getOpenUrl())
                    .error(R.drawable.rp_open_packet_bg)
                    .into(backgroundImage);
        }
        int status = packetInfo.status;
        usernameText.setText(packetInfo.fromNickName);
        // Status -1 leaves only the sender name and avatars, with no button and no title;
        // openState stays 0 though the button is gone.
        if (status == -1) {
            openButton.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        } else {
            // The receiver always gets openState 0 whatever the status (other than -1), so the
            // button claims the packet.
            if (TextUtils.equals(currentUserId, packetInfo.toUserId)) {
                titleText.setText(R.string.send_you_money);
                openState = 0;
            } else {
                // For any other viewer, status 0 makes the button close the dialog and status 1
                // makes it reveal the packet; any other status keeps openState at 0 and the
                // layout's button text.
                if (status == 0) {
                    SpannableString spannableString = new SpannableString(String.format(context.getString(R.string.send_who_money), packetInfo.specialNickname));
                    // Colors the characters from index 1 up to the nickname length plus one, so it
                    // covers the nickname only when the formatted string puts exactly one
                    // character before it; a four-letter nickname colors indices 1 to 4.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_color)),
                            1, packetInfo.specialNickname.length() + 1,
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleText.setText(spannableString);
                    openButton.setText(R.string.btn_silence_turn_off);
                    openState = 1;
                } else if (status == 1) {
                    SpannableString spannableString = new SpannableString(String.format(context.getString(R.string.send_who_money), packetInfo.specialNickname));
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_color)),
                            1, packetInfo.specialNickname.length() + 1,
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleText.setText(spannableString);
                    openButton.setText(R.string.btn_secretly_look);
                    openState = 2;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // ignore repeated clicks in quick succession
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_exclusive_open_money) {
            if (openState == 0) {
                // Starts the claim; the button stays unclickable until showReceivePacket or
                // onReceivePacketError restores it, so a second request cannot start while one is
                // running.
                new ReceivePacketPresenter(context, this).receiveMoney(packetInfo);
                showLoading();
                openButton.setClickable(false);
            } else if (openState == 1) {
                dismiss();
            } else if (openState == 2) {
                openButton.setClickable(false);
                // Reveals the packet in place by swapping the avatar block, name and title for the
                // greeting and amount, then moves to state 1 so the next press closes the dialog.
                exclusiveAvatarLayout.findViewById(R.id.layout_exclusive_avatar).setVisibility(View.GONE);
                usernameText.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                greetingText.setVisibility(View.VISIBLE);
                amountText.setVisibility(View.VISIBLE);
                greetingText.setText(packetInfo.redPacketGreeting);
                amountText.setText(String.format(context.getString(R.string.detail_money_sign), packetInfo.redPacketAmount));
                openButton.setText(R.string.btn_silence_turn_off);
                openState = 1;
                openButton.setClickable(true);
            }
        } else if (v.getId() == R.id.layout_exclusive_closed) {
            dismiss();
        }
    }

    @Override
    public void showReceivePacket(String packetId, String amount) {
        // Loading and clickability are restored first, so the dialog stays usable even when the
        // early return below skips the detail page.
        hideLoading();
        openButton.setClickable(true);
        // Without a callback the amount is not reported, no detail page opens and the dialog stays
        // on screen.
        if (resultCallback != null) {
            resultCallback.onMoneyReceived(amount);
        } else {
            return;
        }
        // The detail page gets the id returned by the claim, not packetInfo.redPacketId, plus the
        // packet's chat type, direction, receiver fields and group type.
        Intent intent = new Intent(getActivity(), RPDetailActivity.class);
        intent.putExtra("ID", packetId);
        intent.putExtra("chat_type", packetInfo.chatType);
        intent.putExtra("message_direct", packetInfo.moneyMsgDirect);
        intent.putExtra("to_user_id", packetInfo.toNickName);
        intent.putExtra("user_to_avatar", packetInfo.toAvatarUrl);
        intent.putExtra("group_red_packet_type", packetInfo.groupMoneyType);
        startActivity(intent);
        dismiss();

    }

    @Override
    public void showAveragePacketOut() {
    }

    @Override
    public void onReceivePacketError(String code, String error) {
        hideLoading();
        openButton.setClickable(true);
        // Only the code "3014" leads to the detail page for packetInfo.redPacketId; every other
        // code shows the error text as a toast and leaves the dialog open with the button usable
        // again.
        if (code.equals("3014")) {
            Intent intent = new Intent(getActivity(), RPDetailActivity.class);
            intent.putExtra("ID", packetInfo.redPacketId);
            intent.putExtra("chat_type", packetInfo.chatType);
            intent.putExtra("message_direct", packetInfo.moneyMsgDirect);
            intent.putExtra("to_user_id", packetInfo.toNickName);
            intent.putExtra("user_to_avatar", packetInfo.toAvatarUrl);
            intent.putExtra("group_red_packet_type", packetInfo.groupMoneyType);
            startActivity(intent);
            dismiss();
        } else {
            showToast(error);
        }
    }

    @Override
    public void showRandomPacketOut() {
    }
}
