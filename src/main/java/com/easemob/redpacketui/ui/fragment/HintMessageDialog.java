/*
 * Shows a message in a dialog with a confirm and a cancel button, and reports the tap to an
 * optional listener. newInstance packs the text and a style code into the arguments and onCreate
 * reads them back. initViews then lays out the view by style and wires both buttons to onClick.
 */
package com.easemob.redpacketui.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;

public class HintMessageDialog extends BaseDialogFragment implements View.OnClickListener {

    private HintMessageDialogListener callback;
    /**
     * Defaults used when the dialog has no arguments: an empty message and style 100.
     */
    private String message = "";
    private int showStyle = 100;

    public static HintMessageDialog newInstance(String msg, int buttonStyle) {
        HintMessageDialog fragment = new HintMessageDialog();
        Bundle args = new Bundle();
        args.putString("args_hint_message", msg);
        args.putInt("args_show_style", buttonStyle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * dialog callback to task the click event
     */
    public void setCallback(HintMessageDialogListener callback) {
        // Optional; with no listener set, a tap only dismisses the dialog.
        this.callback = callback;
    }

    public interface HintMessageDialogListener {
        void onConfirm();
        void onCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            message = getArguments().getString("args_hint_message");
            showStyle = getArguments().getInt("args_show_style");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp_hint_message_dialog, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        TextView hintTv = (TextView) view.findViewById(R.id.dialog_hint_msg );
        TextView okBtn = (TextView) view.findViewById( R.id.dialog_hint_ok );
        TextView cancelBtn = (TextView) view.findViewById( R.id.dialog_hint_cancel);
        hintTv.setText(message);
        // Style 100 has a single button. OK is relabelled with btn_know and the divider and cancel
        // button are hidden, so only onConfirm can be reached.
        if (showStyle == 100) {
            okBtn.setText(getString(R.string.btn_know));
            view.findViewById( R.id.dialog_hint_line ).setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        } else if (showStyle == 102) {
            view.findViewById( R.id.dialog_hint_title ).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParamsWW = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParamsWW.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, context.getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, context.getResources().getDisplayMetrics()));
            hintTv.setLayoutParams(layoutParamsWW);
        }
        okBtn.setOnClickListener( this );
        cancelBtn.setOnClickListener( this );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Dismisses before calling the listener, so the dialog is gone whatever onConfirm or onCancel
     * then does.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_hint_ok) {
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        }
        if (id == R.id.dialog_hint_cancel) {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
