package com.easemob.redpacketui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * Bank card face: a rounded rectangle in the card's colour.
 */
public class RPRoundCard extends RelativeLayout {

    public RPRoundCard(Context context) {
        this(context, null);
    }

    public RPRoundCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The card starts grey until a colour is set.
        setBGColor(null);
    }

    /**
     * Takes a colour such as "#D84E43"; a missing or unreadable one gives grey.
     */
    public void setBGColor(String color) {
        int bg = Color.GRAY;
        if (color != null) {
            try {
                // A missing '#' is added, so "D84E43" reads as "#D84E43". Unparseable text leaves
                // the grey.
                bg = Color.parseColor(color.startsWith("#") ? color : "#" + color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bg);
        // The 6 dp radius is converted to pixels for the screen density.
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        setBackgroundDrawable(drawable);
    }
}
