/*
 * Tip dialog for payment outcomes in which one payStatus code chooses the title, the message and
 * the buttons shown, and also what each button does. Statuses 0 and 2 build their message from
 * PayInfo limits, 1 and 3 use fixed strings, and other codes show the message passed to
 * newInstance. Status 1 and the status 5 cancel button open RPBankCardActivity, 8 opens
 * RPChangeActivity, and 5's confirm calls the target fragment's OnRetryClickListener; each button
 * dismisses the dialog before acting.
 */
package com.easemob.redpacketui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;

public class PayTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    private OnRetryClickListener listener;

    private PayInfo payInfo;
    private String message;
    /**
     * Both newInstance methods set pay_status, so -1 holds only if arguments are missing.
     */
    private int payStatus = -1;

    /**
     * For statuses whose message is built from PayInfo; the message argument stays null.
     */
    public static PayTipsDialog newInstance(int payStatus, PayInfo payInfo) {
        PayTipsDialog fragment = new PayTipsDialog();
        Bundle args = new Bundle();
        args.putParcelable("pay_info", payInfo);
        args.putInt("pay_status", payStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For statuses that show the given text; payInfo stays null, so statuses 0 and 2 need the
     * other factory.
     */
    public static PayTipsDialog newInstance(int payStatus, String msg) {
        PayTipsDialog fragment = new PayTipsDialog();
        Bundle args = new Bundle();
        args.putString("message", msg);
        args.putInt("pay_status", payStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payInfo = getArguments().getParcelable("pay_info");
            payStatus = getArguments().getInt("pay_status");
            message = getArguments().getString("message");
        }

        // status 5 offers a retry, which the target fragment handles
        if (payStatus == 5) {
            // Other statuses never cast the target and work without one.
            try {
                listener = (OnRetryClickListener) getTargetFragment();
            } catch (ClassCastException e) {
                throw new ClassCastException("Calling Fragment must implement OnRetryClickListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp_pay_tips_dialog, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        View dialogHintDivider = view.findViewById(R.id.dialog_hint_divider);

        TextView confirmButton = (TextView) view.findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);

        TextView cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        String title = context.getString(R.string.hint_title);

        if (payStatus == 3) {
            message = context.getString(R.string.single_out_msg);
            // Single-button layouts hide both the cancel button and the divider between the
            // buttons.
            cancelButton.setVisibility(View.GONE);
            dialogHintDivider.setVisibility(View.GONE);
            confirmButton.setText(R.string.btn_know);
        } else if (payStatus == 2) {
            // The limit message is filled with transferRemain's string form for a transfer and
            // with singleRemain's otherwise.
            if (payInfo.isTransfer) {
                message = String.format(context.getString(R.string.single_limit_msg), "" + payInfo.transferRemain);
            } else {
                message = String.format(context.getString(R.string.single_limit_msg), "" + payInfo.singleRemain);
            }
            cancelButton.setVisibility(View.GONE);
            dialogHintDivider.setVisibility(View.GONE);
            confirmButton.setText(R.string.btn_know);

        } else if (payStatus == 0) {
            // Bank name, card suffix and jdRemain fill the message; the confirm button keeps its
            // layout text.
            message = String.format(context.getString(R.string.jd_limit_msg), payInfo.bankName, payInfo.cardSuffix, "" + payInfo.jdRemain);
            cancelButton.setVisibility(View.GONE);
            dialogHintDivider.setVisibility(View.GONE);
        } else if (payStatus == 1) {
            // Status 1 keeps both buttons, and confirming opens the card screen with bind_from_tag
            // 3.
            title = context.getString(R.string.safe_hint_title);
            message = context.getString(R.string.change_limit_msg);
        } else if (payStatus == 4) {
            title = context.getString(R.string.sms_error_title);
            cancelButton.setVisibility(View.GONE);
            dialogHintDivider.setVisibility(View.GONE);
        } else if (payStatus == 5) {
            // Cancel becomes the forgotten-password link and confirm the retry button.
            cancelButton.setText(R.string.str_forget_pay_pwd);
            confirmButton.setText(R.string.btn_retry);
        } else if (payStatus == 8) {
            // Cancel is forced visible and confirm becomes upload, which opens RPChangeActivity.
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setText(R.string.str_upload);
        } else if (payStatus == 7) {
            cancelButton.setVisibility(View.GONE);
            dialogHintDivider.setVisibility(View.GONE);
            confirmButton.setText(R.string.btn_know);
        } else {
            cancelButton.setVisibility(View.GONE);
            dialogHintDivider.setVisibility(View.GONE);
            confirmButton.setText(R.string.btn_know);
        }
        tvTitle.setText(title);
        tvMsg.setText(message);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            dismiss();
            if (payStatus == 5) {
                Intent it = new Intent(getActivity(), RPBankCardActivity.class);
                // The forgotten-password path uses bind_from_tag 4, status 1's confirm uses 3.
                it.putExtra("bind_from_tag", 4);
                startActivity(it);
            }
        }
        if (view.getId() == R.id.btn_ok) {
            dismiss();
            if (payStatus == 1) {
                Intent it = new Intent(getActivity(), RPBankCardActivity.class);
                it.putExtra("bind_from_tag", 3);
                startActivity(it);
            }

            if (payStatus == 5) {
                // listener is set only for status 5, so the same status check guards this call.
                listener.onRetry();
            }

            if (payStatus == 8) {
                Intent it = new Intent(getActivity(), RPChangeActivity.class);
                it.putExtra("extra_from_type", "from_send_packet");
                startActivity(it);
            }


        }
    }

    /**
     * Implemented by the target fragment when status 5 is shown; onRetry is called right after
     * dismiss is requested.
     */
    public interface OnRetryClickListener {
        void onRetry();
    }

}
