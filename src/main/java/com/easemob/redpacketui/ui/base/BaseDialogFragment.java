/*
 * Shared helpers for the red packet dialogs. onAttach caches the context and the screen metrics,
 * and onCreate removes the dialog's title. The helpers toast, hide the keyboard, format amounts
 * and add a progress bar over the subclass's target view. showLoading only acts once the view
 * exists and getTargetView returns a FrameLayout; otherwise it does nothing.
 */
package com.easemob.redpacketui.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.redpacketui.R;

import java.text.DecimalFormat;

/**
 * Base of the red packet dialogs. Subclasses inflate their own view; the view named by
 * getTargetView (if any) carries the loading state.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach. The toast and keyboard helpers check it for null, so calls made before
     * attach do nothing.
     */
    public Context context;
    /**
     * Screen width in pixels and density, read once at attach time.
     */
    protected int screenWidth;
    protected float density;

    private ProgressBar loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        density = metrics.density;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    protected View getTargetView() {
        return null;
    }

    public void showLoading() {
        // getView() is checked first, so a subclass's getTargetView is never asked before the view
        // is created.
        View target = getView() == null ? null : getTargetView();
        if (!(target instanceof FrameLayout)) {
            return;
        }
        // Created and added to the target once; later calls only make it visible again.
        if (loadingView == null) {
            loadingView = new ProgressBar(context);
            loadingView.setId(R.id.rp_loading_view);
            ((FrameLayout) target).addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showToast(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void hideKeyboard(View view) {
        if (view != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public String formatMoney(double money) {
        // Example: 12.5 gives "12.50" and 0.004 gives "0.00". The leading # signs do not cap the
        // integer digits, and the decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("###########0.00");
        return df.format(money);
    }

    public FragmentManager getSupportFragmentManager(Activity activity) {
        // The cast requires the activity to be a FragmentActivity.
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }
}
