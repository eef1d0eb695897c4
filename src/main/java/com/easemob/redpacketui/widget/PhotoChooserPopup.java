package com.easemob.redpacketui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.easemob.redpacketui.R;

/**
 * Bottom popup offering the camera or the album for an ID photo; both rows and cancel go to the
 * given listener.
 */
public class PhotoChooserPopup extends PopupWindow {

    public PhotoChooserPopup(Context context, View.OnClickListener listener) {
        // With no parent, the layout's root params are not applied; the popup gets full width and
        // wraps its height. Passing true makes it focusable, so the back key closes it.
        super(LayoutInflater.from(context).inflate(R.layout.rp_popup_photo_chooser, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // All three rows share one listener, which tells them apart by view id.
        view.findViewById(R.id.tv_choose_camera).setOnClickListener(listener);
        view.findViewById(R.id.tv_choose_album).setOnClickListener(listener);
        view.findViewById(R.id.tv_choose_cancel).setOnClickListener(listener);
        // A background drawable lets outside touches dismiss the popup on older platforms.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }
}
