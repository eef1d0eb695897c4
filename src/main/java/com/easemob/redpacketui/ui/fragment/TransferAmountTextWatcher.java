/*
 * Checks the transfer amount as it is typed. Each change reloads the limits, then enables or
 * disables the fragment's transfer button, swaps its background, and shows or hides the tip popup.
 * It writes straight into package-private fields of TransferFragment, so that fragment must have
 * set its button, popup and title bar in initViews before this watcher is attached.
 * afterTextChanged trims the decimal part to two digits.
 */
package com.easemob.redpacketui.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.easemob.redpacketui.R;

class TransferAmountTextWatcher implements TextWatcher {


    final TransferFragment fragment;

    TransferAmountTextWatcher(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Limits are read again from preferences before every edit, so a change to the stored
        // maximum or minimum takes effect on the next keystroke.
        fragment.loadTransferLimits();
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        if (sequence.length() == 0) {
            fragment.transferButton.setClickable(false);
            fragment.transferButton.setBackgroundResource(R.drawable.rp_btn_blue_default_shape);
            fragment.dismissPopup();
        } else {
            // Double.valueOf cannot parse a lone ".", so it is handled here: the button is
            // disabled and no tip is shown.
            if (sequence.length() == 1 && sequence.toString().indexOf(".") == 0) {
                fragment.transferButton.setClickable(false);
                fragment.transferButton.setBackgroundResource(R.drawable.rp_btn_blue_default_shape);
            } else {
                try {
                    double value = Double.valueOf(sequence.toString());
                    if (value != 0) {
                        // Example with limits 0.01 and 200: "250" reaches the next branch and
                        // shows the limit tip with the formatted maximum, while "12.5" enables the
                        // button and hides the popup.
                        if (value > 0 && value < fragment.minAmount) {
                            fragment.transferButton.setClickable(false);
                            fragment.transferButton.setBackgroundResource(R.drawable.rp_btn_blue_default_shape);
                            fragment.showTipAt(fragment.titleBar, fragment.popupMsgView, fragment.context.getString(R.string.input_transfer_error));
                        } else if (value > 0 && value > fragment.maxAmount) {
                            fragment.transferButton.setClickable(false);
                            fragment.transferButton.setBackgroundResource(R.drawable.rp_btn_blue_default_shape);
                            final String formatString = fragment.context.getString(R.string.input_transfer_limited);
                            String limitMaxStr = fragment.formatMoney(fragment.maxAmount);
                            final String s = String.format(formatString, limitMaxStr);
                            fragment.showTipAt(fragment.titleBar, fragment.popupMsgView, s);
                        } else {
                            fragment.transferButton.setClickable(true);
                            fragment.transferButton.setBackgroundResource(R.drawable.rp_btn_blue_selector);
                            fragment.dismissPopup();
                        }
                    } else {
                        // Zero in any form disables the button. The error tip is shown only for
                        // the texts tested below, so partial input such as "0." or "0.0" shows no
                        // tip.
                        fragment.transferButton.setClickable(false);
                        fragment.transferButton.setBackgroundResource(R.drawable.rp_btn_blue_default_shape);
                        if (sequence.toString().equals("0.00") || sequence.toString().equals(".00") || sequence.length() == 8) {
                            fragment.showTipAt(fragment.titleBar, fragment.popupMsgView, fragment.context.getString(R.string.input_transfer_error));
                        }
                    }
                } catch (NumberFormatException e) {
                    // Text that cannot be parsed is only logged, and the button keeps whatever
                    // state the previous change set.
                    e.printStackTrace();
                }

            }
        }
    }

    // Keeps at most two digits after the decimal point
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int posDot = text.indexOf(".");
        if (posDot == 0) {
            if (text.length() - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
                return;
            }
        }
        if (posDot > 0) {
            // Example: "12.345" has posDot 2 and three decimals, so the character at index 5 is
            // removed, giving "12.34". A leading dot, as in ".123", is handled above the same way
            // and gives ".12".
            if (text.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }
}
