/*
 * Builds a full-screen registration dialog from the dialog_register layout and shares it through
 * getInstance, so repeated calls with the same Context reuse one dialog until it leaves its
 * window. The constructors inflate the layout and cache its views once. The fluent with* and set*
 * calls then change text, colours, icons, click handlers and custom content on those cached views,
 * each returning the same object for chaining. When shown, the panel is made visible and an
 * Effectstype animator (Slidetop unless another was chosen) runs on the root layout, using the
 * duration if one was set. Dismissing hides the confirm button, which stays hidden on the next
 * show unless withButtonLeftText makes it visible again.
 */
package com.aldetra.cattle.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.widget.dialog.ColorUtils;
import com.aldetra.cattle.widget.dialog.Effectstype;
import com.aldetra.cattle.widget.dialog.effects.BaseEffects;

public class RegistDialogBuilder extends Dialog implements DialogInterface {

    public RegistDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    /**
     * getInstance uses this constructor with the dialog_untran style; init runs after super so the
     * Dialog exists before setContentView is called.
     */
    public RegistDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dimensions are set to MATCH_PARENT, so the root RelativeLayout, whose click
        // listener can dismiss the dialog, spans the whole window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }


 
    /**
     * A new dialog is built when none is held or the caller's Context differs from the last one,
     * and the check is repeated inside the lock so two threads cannot both build one. mContext is
     * updated on every call. Example: calling twice with activity A returns the same dialog; a
     * call with activity B then replaces it, and this class no longer references A's dialog.
     */
    public static RegistDialogBuilder getInstance(Context context){

    	if (instance == null || !mContext.equals(context)) {  
    		synchronized (RegistDialogBuilder.class) {  
                if (instance == null || !mContext.equals(context)) {  
                	instance = new RegistDialogBuilder( context,R.style.dialog_untran);  
                }  
            }  
        }  
    	mContext = context;
        return instance;  
    }  
    private static Context mContext;//上下文
    /**
     * volatile lets a thread that skips the lock see a fully built instance in the unlocked check.
     */
    private static volatile RegistDialogBuilder instance = null; //声明成 volatile

    /** Once off the screen (dismissed, or its Activity gone), the shared dialog lets that Activity go. */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the current shared dialog clears the statics, so an older, replaced dialog
        // detaching later cannot wipe a newer instance.
        if (instance == this) {
            instance = null;
            mContext = null;
        }
    }

    private View mDialogView;
    // panel
    private LinearLayout mLinearLayoutView;
    private LinearLayout mLinearLayoutTopView;
    private LinearLayout mLinearLayoutMsgView;
    private RelativeLayout mRelativeLayoutView;
    private FrameLayout mFrameLayoutCustomView;
    // view
    private TextView mTitle;
    private TextView mMessage;
    private ImageView mIcon;
    private Button mBtn_sure;//确认按钮
    private View mDivider;
    private ImageView img_signout; //退出
    private ImageView img_seleted; //方框
    private ImageView img_unseleted;

  
    private CheckBox mCheckBox; 

    /**
     * Called from both constructors before onCreate, so every with* setter can be used before
     * show. Its listeners are defaults that setImgClick and setButtonLeftClick replace.
     */
    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.dialog_register, null);

        mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.RelativeLayout1);
        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parent_panel);
        mLinearLayoutTopView = (LinearLayout) mDialogView.findViewById(R.id.top_panel);
        mLinearLayoutMsgView = (LinearLayout) mDialogView.findViewById(R.id.content_panel);
        mFrameLayoutCustomView = (FrameLayout) mDialogView.findViewById(R.id.custom_panel);

        mTitle = (TextView) mDialogView.findViewById(R.id.title);
        mMessage = (TextView) mDialogView.findViewById(R.id.message);
        mIcon = (ImageView) mDialogView.findViewById(R.id.icon);
        mDivider = (View) mDialogView.findViewById(R.id.divider);

        mBtn_sure  = (Button) mDialogView.findViewById(R.id.btn_sure);
        img_signout = (ImageView) mDialogView.findViewById(R.id.img_signout);
        mCheckBox = (CheckBox) mDialogView.findViewById(R.id.checkBox1);

        img_signout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Default close action; setImgClick swaps in the caller's listener instead.
				dismiss();
			} 
		});
        mBtn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If the checkbox is unchecked when tapped, the confirm button is made
				// unclickable; if it is checked, it is made clickable again.
				if(!mCheckBox.isChecked()){
					Log.e("点击====", "");
					mBtn_sure.setClickable(false);
				}else{
					Log.e("不能点击====", "");
					mBtn_sure.setClickable(true);
				}
			}
		});
        setContentView(mDialogView);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The panel is made visible again on every show. A null effect is replaced by
                // Slidetop and stored, so later shows reuse it.
                mLinearLayoutView.setVisibility(View.VISIBLE);
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });


        //click the other place close the dialog
        mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCancelable is set by both isCancelable and isCancelableOnTouchOutside; while
                // it is false, taps on the root do nothing.
                if (isCancelable) {
                    dismiss();
                }
            }
        });

    }

    /**
     * Puts back the colour constants below. The panel gets a flat background colour here, whereas
     * withDialogColor tints whatever background drawable is already there.
     */
    public void toDefault() {
        mTitle.setTextColor(Color.parseColor(defTextColor));
        mDivider.setBackgroundColor(Color.parseColor(defDividerColor));
        mMessage.setTextColor(Color.parseColor(defMsgColor));
        mLinearLayoutView.setBackgroundColor(Color.parseColor(defDialogColor));
    }

    /**
     * Effects type;
     */
    private Effectstype type = null;
    /**
     * Custom here the default colors of the dialog.
     */
    private final String defTextColor = "#FFFFFFFF"; //white

    /**
     * Each colour string uses the #AARRGGBB form read by Color.parseColor.
     */
    private final String defDividerColor = "#11000000"; //transparency

    private final String defMsgColor = "#FFFFFFFF"; //white

    private final String defDialogColor = "#FFE74C3C"; //red
    /**
     * duration of the animaiton,default is -1
     */
    private int mDuration = -1;
    /**
     * isCancelable when touch the outside of dialog
     */
    private boolean isCancelable = true;

    /**
     * @param color
     * @return
     * @Description:different Dialog methods
     */
    public RegistDialogBuilder withDividerColor(String color) {
        mDivider.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public RegistDialogBuilder withDividerColor(int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    public RegistDialogBuilder withTitle(CharSequence title) {
        // A null title hides the whole top panel; any non-null text, even empty, shows it.
        toggleView(mLinearLayoutTopView, title);
        mTitle.setText(title);
        return this;
    }

    public RegistDialogBuilder withTitleColor(String colorString) {
        mTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public RegistDialogBuilder withTitleColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public RegistDialogBuilder withMessage(int textResId) {
        // The resource id is boxed into an Integer, which is never null, so this overload always
        // shows the message panel.
        toggleView(mLinearLayoutMsgView, textResId);
        mMessage.setText(textResId);
        return this;
    }

    public RegistDialogBuilder withMessage(CharSequence msg) {
        toggleView(mLinearLayoutMsgView, msg);
        mMessage.setText(msg);
        return this;
    }

    public RegistDialogBuilder withMessageColor(String colorString) {
        mMessage.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public RegistDialogBuilder withMessageColor(int color) {
        mMessage.setTextColor(color);
        return this;
    }

    public RegistDialogBuilder withDialogColor(String colorString) {
        // Tints the panel's current background drawable with a colour filter instead of replacing
        // it, so the drawable's shape is kept; the panel must already have a background.
        mLinearLayoutView.getBackground().setColorFilter(ColorUtils.getColorFilter(Color.parseColor(colorString)));
        return this;
    }

    public RegistDialogBuilder withDialogColor(int color) {
        mLinearLayoutView.getBackground().setColorFilter(ColorUtils.getColorFilter(color));
        return this;
    }

    public RegistDialogBuilder withIcon(int drawableResId) {
        mIcon.setImageResource(drawableResId);
        return this;
    }

    public RegistDialogBuilder withIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        return this;
    }

    public RegistDialogBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public RegistDialogBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

   
    public RegistDialogBuilder withButtonDrawable(int resid) {
        mBtn_sure.setBackgroundResource(resid);
        // This overload styles both the confirm button and the close image with the same
        // background.
        img_signout.setBackgroundResource(resid);
        return this;
    }

    public RegistDialogBuilder withButtonLeftDrawable(int resid) {
        mBtn_sure.setBackgroundResource(resid);
        return this;
    }

 
    public RegistDialogBuilder withButtonRightDrawable(int resid) {
        // Leaves the dialog as it is and only returns it, because the layout wired in init has a
        // single confirm button.
        return this;
    }

    public RegistDialogBuilder withButtonLeftText(CharSequence text) {
        // Showing the button here counters dismiss, which hides it each time.
        mBtn_sure.setVisibility(View.VISIBLE);
        mBtn_sure.setText(text);
        return this;
    }

    public RegistDialogBuilder withButtonRightText(CharSequence text) {
        return this;
    }

    public RegistDialogBuilder setButtonLeftClick(View.OnClickListener click) {
        // Replaces the default checkbox-driven listener set up in init.
        mBtn_sure.setOnClickListener(click);
        return this;
    }

    public RegistDialogBuilder setButtonRightClick(View.OnClickListener click) {
        return this;
    }
    
    public RegistDialogBuilder setImgClick(View.OnClickListener click) {
    	img_signout.setOnClickListener(click);
        return this;
    }

    /**
     * set custom view by resource id
     *
     * @param resId
     * @param context
     * @return
     */
    public RegistDialogBuilder setCustomView(int resId, Context context) {
        View customView = View.inflate(context, resId, null);
        // Earlier custom content is removed first, so the frame holds only the newest view.
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(customView);
        return this;
    }

    /**
     * set custom view by view
     *
     * @param view
     * @param context
     * @return
     */
    public RegistDialogBuilder setCustomView(View view, Context context) {
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(view);
        return this;
    }

    public RegistDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelable = cancelable;
        // The flag drives the root-tap listener from init, and setCanceledOnTouchOutside drives
        // the Dialog's own outside-touch handling.
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public RegistDialogBuilder isCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCancelable(cancelable);
        return this;
    }

    /**
     * Only null hides the view; every non-null value shows it.
     */
    private void toggleView(View view, Object obj) {
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        // -1 keeps the animator's own duration. Any other value is made positive first, so
        // withDuration(-300) and withDuration(300) both give 300.
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        // The animation targets the full-screen root layout, not only the inner panel.
        animator.start(mRelativeLayoutView);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        // Hidden after every dismiss; the detach callback then releases the shared instance.
        super.dismiss();
        //回复初始状态
    	mBtn_sure.setVisibility(View.GONE); 
    }

  
   
}
