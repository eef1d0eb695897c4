/*
 * Shows an ordinary packet, setting its title, greeting and buttons from chatType, group type and
 * status, and lets the user claim it or open its details. newInstance stores the packet in
 * arguments and the result callback in a static field shared by every instance. onCreate unpacks
 * the packet, onViewCreated binds views and sets the first texts, and onResume sizes the window.
 * The open button hands the packet to ReceivePacketPresenter, whose answers arrive in
 * showReceivePacket, showAveragePacketOut, showRandomPacketOut or onReceivePacketError. The lucky
 * link, a successful claim and a "3014" error each lead to RPDetailActivity.
 */
package com.easemob.redpacketui.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class OpenPacketDialog extends BaseDialogFragment implements View.OnClickListener, ReceivePacketCallback {
    /**
     * Static: each newInstance call replaces it for every instance of this dialog.
     */
    private static PacketResultCallback resultCallback;
    /**
     * Read without null checks in bindViews and the click handlers, so the dialog has to come from
     * newInstance.
     */
    private RedPacketInfo packetInfo;
    /**
     * Kept as a field because the presenter callbacks change its visibility after binding.
     */
    private TextView luckyText;
    private TextView greetingText;
    private Button openButton;
    private View avatarLayout;

    public OpenPacketDialog() {
    }

    public static OpenPacketDialog newInstance(RedPacketInfo info, PacketResultCallback callback) {
        OpenPacketDialog dialog = new OpenPacketDialog();
        Bundle args = new Bundle();
        args.putParcelable("money_info", info);
        dialog.setArguments(args);
        resultCallback = callback;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            packetInfo = getArguments().getParcelable("money_info");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        float width = getResources().getDimension(R.dimen.dialogWidth);
        float height = getResources().getDimension(R.dimen.dialogHeight);
        float ratio = height / width;
        // Width is 80% of screenWidth and height follows the dialogHeight/dialogWidth dimension
        // ratio; e.g. a 720 px screen gives 576 px wide, and a ratio of 1.5 gives 864 px tall.
        int dialogWidth = (int) (screenWidth * 0.8f);
        int dialogHeight = (int) (ratio * dialogWidth);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        // top margin of the avatar, as a share of the dialog height, depends on the screen density
        float avatarRatio = 0.05f;
        // Rising thresholds: a density of 2.625 picks 0.09 here, while 3.0 or anything above 3.5
        // keeps 0.05. With an 864 px height and density 2.625 the margin is (int)(864 × 0.09) = 77
        // px.
        if (density <= 1.5f) {
            avatarRatio = 0.02f;
        } else if (density <= 2f) {
            avatarRatio = 0.072f;
        } else if (density <= 2.625f) {
            avatarRatio = 0.09f;
        } else if (density == 3.5f) {
            avatarRatio = 0.087f;
        }
        int avatarTopMargin = (int) (dialogHeight * avatarRatio);
        // The margin goes on the whole avatar block, which bindViews stored in avatarLayout.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) avatarLayout.getLayoutParams();
        params.setMargins(params.leftMargin, avatarTopMargin, params.rightMargin, params.bottomMargin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp_open_packet_dialog, null, false);
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here sets avatarLayout before onResume reads it.
        bindViews(view);
    }

    private void bindViews(View view) {

        ImageView openBackgroundImage = (ImageView) view.findViewById(R.id.iv_open_bg);
        openButton = (Button) view.findViewById(R.id.btn_open_money);
        View closeButton = view.findViewById(R.id.layout_closed);
        TextView usernameText = (TextView) view.findViewById(R.id.tv_username);
        greetingText = (TextView) view.findViewById(R.id.tv_greeting);
        avatarLayout = view.findViewById(R.id.layout_avatar);
        ImageView avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView openTitleText = (TextView) view.findViewById(R.id.tv_open_title);
        luckyText = (TextView) view.findViewById(R.id.tv_check_lucky);
        // The lucky link is wired before the branches below decide whether it is visible.
        luckyText.setOnClickListener(this);

        // The avatar loads only with a URL; rp_avatar shows while loading and on failure.
        if (!TextUtils.isEmpty(packetInfo.fromAvatarUrl)) {
            Glide.with(context).load(packetInfo.fromAvatarUrl)
                    .error(R.drawable.rp_avatar)
                    .placeholder(R.drawable.rp_avatar)
                    .transform(new AvatarTransformation(context))
                    .into(avatarImage);
        }

        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getOpenUrl())) {
            Glide.with(context)
                    .load(RPPreferenceManager.getInstance().getOpenUrl())
                    .error(R.drawable.rp_open_packet_bg)
                    .into(openBackgroundImage);
        }

        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        int status = packetInfo.status;
        usernameText.setText(packetInfo.fromNickName);
        // Branches first on chatType 2 or 1, then on status; any other chatType or status keeps
        // the layout's own texts and visibilities apart from the sender name.
        if (packetInfo.chatType == 2) {
            luckyText.setVisibility(View.VISIBLE);
            // groupMoneyType is compared with equals, so it has to be non-null when chatType is 2;
            // values other than "rand", "avg" and "randpri" keep the layout's title.
            if (packetInfo.groupMoneyType.equals("rand")) {
                openTitleText.setText(R.string.title_random_money);
            } else if (packetInfo.groupMoneyType.equals("avg") || packetInfo.groupMoneyType.equals("randpri")) {
                openTitleText.setText(R.string.title_normal_money);
            }
            if (status == 0) {
                // For status 0 the lucky link is hidden when the message direction is "RECEIVE"
                // and stays visible otherwise.
                if (packetInfo.moneyMsgDirect.equals("RECEIVE")) {
                    luckyText.setVisibility(View.INVISIBLE);
                }
                openButton.setVisibility(View.VISIBLE);
                greetingText.setText(packetInfo.redPacketGreeting);
            } else if (status == 1) {
                openTitleText.setVisibility(View.GONE);
                // A finished "avg" or "randpri" packet hides the lucky link and uses its own text;
                // other group types keep the link so the details can still be opened.
                if (packetInfo.groupMoneyType.equals("avg") || packetInfo.groupMoneyType.equals("randpri")) {
                    luckyText.setVisibility(View.INVISIBLE);
                    greetingText.setText(R.string.money_is_out_avg);
                } else {
                    greetingText.setText(R.string.money_is_out);
                }
                openButton.setVisibility(View.GONE);
            } else if (status == -1) {
                openTitleText.setVisibility(View.GONE);
                greetingText.setText(R.string.money_expired_str);
                luckyText.setVisibility(View.INVISIBLE);
                openButton.setVisibility(View.GONE);
            }
        } else if (packetInfo.chatType == 1) {
            // INVISIBLE rather than GONE keeps the link's space, so the rest of the layout does
            // not shift.
            luckyText.setVisibility(View.INVISIBLE);
            if (status == 0) {
                openButton.setVisibility(View.VISIBLE);
                greetingText.setText(packetInfo.redPacketGreeting);
            } else if (status == -1) {
                openButton.setVisibility(View.GONE);
                usernameText.setText(packetInfo.fromNickName);
                openTitleText.setVisibility(View.GONE);
                greetingText.setText(R.string.money_expired_str);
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
        if (v.getId() == R.id.btn_open_money) {
            // Clickability is cleared until a presenter callback restores it, so only one claim
            // runs at a time.
            new ReceivePacketPresenter(context, this).receiveMoney(packetInfo);
            showLoading();
            openButton.setClickable(false);
        } else if (v.getId() == R.id.layout_closed) {
            dismiss();
        } else if (v.getId() == R.id.tv_check_lucky) {
            // Opens the details for the packet's own id and closes this dialog.
            Intent intent = new Intent(getActivity(), RPDetailActivity.class);
            intent.putExtra("ID", packetInfo.redPacketId);
            intent.putExtra("chat_type", packetInfo.chatType);
            intent.putExtra("message_direct", packetInfo.moneyMsgDirect);
            intent.putExtra("to_user_id", packetInfo.toNickName);
            intent.putExtra("user_to_avatar", packetInfo.toAvatarUrl);
            intent.putExtra("group_red_packet_type", packetInfo.groupMoneyType);
            startActivity(intent);
            dismiss();
        }
    }

    @Override
    public void showReceivePacket(String packetId, String amount) {
        hideLoading();
        openButton.setClickable(true);
        // Without a callback the method ends here: loading is hidden but no detail page opens and
        // the dialog stays.
        if (resultCallback != null) {
            resultCallback.onMoneyReceived(amount);
        } else {
            return;
        }
        Intent intent = new Intent(getActivity(), RPDetailActivity.class);
        // Uses the id returned by the claim rather than packetInfo.redPacketId.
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
        // Shows the packet as used up and removes the lucky link and its space.
        hideLoading();
        openButton.setClickable(true);
        openButton.setVisibility(View.GONE);
        greetingText.setText(R.string.money_is_out);
        luckyText.setVisibility(View.GONE);
    }

    @Override
    public void onReceivePacketError(String code, String error) {
        hideLoading();
        openButton.setClickable(true);
        // Only "3014" redirects to the detail page; any other code shows the error text and leaves
        // the button usable for another try.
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
        hideLoading();
        openButton.setClickable(true);
        openButton.setVisibility(View.GONE);
        greetingText.setText(R.string.money_is_out);
        // Unlike showAveragePacketOut, the lucky link is made visible so the detail page can still
        // be opened from it.
        luckyText.setVisibility(View.VISIBLE);
    }
}
