package com.easemob.redpacketui.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Watches a card number field: reports each change (spaces removed), an emptied field, the card
 * number reaching its known length, the field losing focus, and the end of every edit.
 */
public abstract class CardInputWatcher implements TextWatcher {

    /**
     * Set when the card BIN lookup named a bank, so cardNumLength is the card's real length.
     */
    public boolean isBankCardValid;
    /**
     * Full digit count of the card, used only while isBankCardValid is set.
     */
    public int cardNumLength;

    public CardInputWatcher(EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reports nothing.
                if (!hasFocus) {
                    onFocusChanged(false);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces only group digits for display, so lengths count digits alone, e.g. "6222 0212" is
        // 8.
        String input = s.toString().replace(" ", "");
        if (input.length() == 0) {
            onClear();
        } else {
            onTextChanged(input);
            // Reaching the known length reports onFocusChanged(true), the same hook that a focus
            // loss calls with false.
            if (isBankCardValid && input.length() == cardNumLength) {
                onFocusChanged(true);
            }
        }
        // Runs after onClear or onTextChanged on every edit.
        onDone();
    }

    public void onTextChanged(String input) {
    }

    public void onFocusChanged(boolean numberComplete) {
    }

    public void onClear() {
    }

    public void onDone() {
    }
}
