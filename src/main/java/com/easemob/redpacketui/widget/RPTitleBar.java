/*
 * Title bar built in code rather than inflated: a FrameLayout holding a square back-arrow area at
 * the start, a vertical title and subtitle stack in the centre, and a square right image area at
 * the end that starts hidden. The minimum height and both side squares share one 48dp size, and
 * the icons are half of it. Setters let screens change texts, colours, visibility, the left icon
 * and the click listeners of the two side areas.
 */
package com.easemob.redpacketui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketui.R;

/**
 * Title bar of the red packet screens: a back arrow on the left, title and subtitle in the
 * middle and an optional image on the right.
 */
public class RPTitleBar extends FrameLayout {

    /**
     * Click listeners go on the side layouts rather than the images, so the whole square is the
     * touch target.
     */
    private final FrameLayout leftLayout;
    private final ImageView leftImage;
    private final TextView titleView;
    private final TextView subTitleView;
    private final FrameLayout rightImageLayout;

    public RPTitleBar(Context context) {
        this(context, null);
    }

    public RPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.top_red_color));
        // 48dp in pixels: at density 3 this is 144 px, giving 144 px side squares and 72 px icons.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(size);

        leftLayout = new FrameLayout(context);
        // Fixed ids let screens find these generated views with findViewById.
        leftLayout.setId(R.id.rp_title_left_layout);
        leftImage = new ImageView(context);
        leftImage.setImageResource(R.drawable.rp_back_arrow_yellow);
        // LayoutParams here is FrameLayout's, because this class extends FrameLayout;
        // Gravity.CENTER puts the icon in the middle of the square.
        leftLayout.addView(leftImage, new LayoutParams(size / 2, size / 2, Gravity.CENTER));
        addView(leftLayout, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setId(R.id.rp_title_text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(getResources().getColor(R.color.title_color));
        subTitleView = new TextView(context);
        subTitleView.setId(R.id.rp_sub_title_text);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        subTitleView.setTextColor(getResources().getColor(R.color.title_transparent_color));
        middle.addView(titleView);
        middle.addView(subTitleView);
        // Centred on the whole bar, not between the side areas, so the title's position does not
        // change whether or not the right area shows.
        addView(middle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightImageLayout = new FrameLayout(context);
        rightImageLayout.setId(R.id.rp_title_right_layout);
        ImageView rightImage = new ImageView(context);
        rightImage.setImageResource(R.drawable.rp_add_card_icon);
        rightImageLayout.addView(rightImage, new LayoutParams(size / 2, size / 2, Gravity.CENTER));
        addView(rightImageLayout, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        // shown only where a screen turns it on and listens to it
        rightImageLayout.setVisibility(GONE);

        // attrs is null when the bar is built from code; only rpTitle is read, and an unset
        // attribute gives null, which leaves the title empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RPTitleBar);
            titleView.setText(a.getString(R.styleable.RPTitleBar_rpTitle));
            a.recycle();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE frees the subtitle's space, so the title alone
     * is centred in the stack.
     */
    public void setSubTitleVisibility(int visibility) {
        subTitleView.setVisibility(visibility);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    /**
     * Screens that show the right area must also set its click listener, since none is set here.
     */
    public void setRightImageLayoutVisibility(int visibility) {
        rightImageLayout.setVisibility(visibility);
    }

    public void setRightImageLayoutClickListener(OnClickListener listener) {
        rightImageLayout.setOnClickListener(listener);
    }

    /**
     * Replaces the back arrow; the area keeps its size and its listener.
     */
    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }
}
