/*
 * Clickable span for the bind-card screen. It draws text in the blue button color with no
 * underline. A tap opens RPWebViewActivity with webview_from set to 1008.
 */
package com.easemob.redpacketui.ui.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPWebViewActivity;

class AgreementSpan extends ClickableSpan {
    final BindBankCardFragment owner;

    AgreementSpan(BindBankCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call comes first so the span keeps the default link styling before its color
        // and underline are overridden.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(owner.context, R.color.button_blue));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, RPWebViewActivity.class);
        intent.putExtra("webview_from", 1008);
        owner.startActivity(intent);
    }
}
