/*
 * Six-cell code entry built from a transparent edit text that holds the digits and a row of cells
 * drawn on top of it. Every text change redraws the cells and notifies the listener, which also
 * gets a finish call when six digits are in; the delete-key hook and clearPassword edit the same
 * hidden text, so all changes take that one path.
 */
package com.easemob.redpacketui.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketui.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;

/**
 * Six-cell entry for a pay password or SMS code. One hidden edit text takes the digits; the cells
 * show a dot per digit, or the digit itself when the password is set visible.
 */
public class GridPasswordView extends FrameLayout {

    /**
     * Also the LengthFilter limit, so the text never exceeds the number of cells.
     */
    private static final int LENGTH = 6;

    private final ImeDelBugFixedEditText inputView;
    private final TextView[] cells = new TextView[LENGTH];
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Transparent text, background and no cursor keep the real input invisible behind the
        // cells while it still receives the keyboard.
        inputView = new ImeDelBugFixedEditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        inputView.setCursorVisible(false);
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout cellRow = new LinearLayout(context);
        cellRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(Color.WHITE);
            // Weight 1 with zero width splits the row into six equal cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // The one-pixel margins let the light gray row background show between cells as grid
            // lines.
            lp.setMargins(1, 1, 1, 1);
            cellRow.addView(cell, lp);
            cells[i] = cell;
        }
        cellRow.setBackgroundColor(Color.LTGRAY);
        // The cell row is added after the input and covers it, so taps land on the row; this hands
        // focus back to the hidden input.
        cellRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.requestFocus();
            }
        });
        addView(cellRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // Cells are redrawn before the listener runs, so the listener sees the display
                // already updated.
                showCells(password);
                if (listener != null) {
                    listener.onTextChanged(password);
                    // The finish call fires each time the text reaches six digits, for example
                    // again after deleting one and typing it back.
                    if (password.length() == LENGTH) {
                        listener.onInputFinish(password);
                    }
                }
            }
        });
        // The delete key is handled here by removing the last digit, matching how the cells fill
        // from left to right.
        inputView.setDelKeyEventListener(new ImeDelBugFixedEditText.DelKeyEventListener() {
            @Override
            public void onDelKeyPressed() {
                Editable text = inputView.getText();
                // Guards the empty case, where delete has nothing to remove.
                if (text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
            }
        });
    }

    private void showCells(String password) {
        for (int i = 0; i < LENGTH; i++) {
            if (i < password.length()) {
                // Shows a filled circle per entered digit unless visibility is on; cells past the
                // text length are blanked.
                cells[i].setText(passwordVisible ? String.valueOf(password.charAt(i)) : "\u25cf");
            } else {
                cells[i].setText("");
            }
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Goes through the text watcher, so the cells empty and the listener receives an empty string.
     */
    public void clearPassword() {
        inputView.setText("");
    }

    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        // Redraws at once from the current text so switching visibility needs no new input.
        showCells(inputView.getText().toString());
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
