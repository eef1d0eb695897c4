/*
 * Template for the red packet fragments. onCreateView inflates getLayoutId, and onViewCreated
 * hands the view to initViews. The loading and error helpers lay a progress bar or a full-size
 * error text over the FrameLayout that getTargetView returns. Both overlays are created on first
 * use and afterwards only shown or hidden. Both do nothing before the view exists or when the
 * target is not a FrameLayout.
 */
package com.easemob.redpacketui.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.redpacketui.R;

import java.text.DecimalFormat;

/**
 * Base of the red packet fragments. The subclass gives its layout, builds its views in initViews
 * and names the view that loading and error states cover (getTargetView, may be null).
 */
public abstract class BaseFragment extends Fragment {

    public Context context;

    private ProgressBar loadingView;
    private TextView errorView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is already non-null here, so initViews can show loading or error overlays.
        initViews(view, savedInstanceState);
    }

    protected abstract View getTargetView();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /**
     * Shared gate for both overlays. It returns null when there is no view yet, or when the target
     * cannot stack children.
     */
    private FrameLayout targetFrame() {
        if (getView() == null) {
            return null;
        }
        View target = getTargetView();
        return target instanceof FrameLayout ? (FrameLayout) target : null;
    }

    public void showLoading() {
        FrameLayout target = targetFrame();
        if (target == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = new ProgressBar(context);
            loadingView.setId(R.id.rp_loading_view);
            // A FrameLayout draws later children on top. Each overlay therefore covers the
            // children present when it is first added, and an error view added afterwards covers
            // the progress bar.
            target.addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showToastMsg(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows (or hides) a tappable error text over the target view; a tap hides it and calls
     * the retry listener.
     */
    public void toggleShowError(boolean show, String msg, final View.OnClickListener retryListener) {
        FrameLayout target = targetFrame();
        if (target == null) {
            return;
        }
        if (errorView == null) {
            // With MATCH_PARENT and a white background, the error text hides the whole target's
            // content.
            errorView = new TextView(context);
            errorView.setId(R.id.rp_error_view);
            errorView.setGravity(Gravity.CENTER);
            errorView.setBackgroundColor(Color.WHITE);
            target.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A null or empty message falls back to the rp_error_retry string.
        errorView.setText(msg == null || msg.length() == 0 ? getString(R.string.rp_error_retry) : msg);
        // The listener is replaced on every call, so a tap runs only the retry listener from the
        // latest call.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden first, so that if the retry listener calls toggleShowError again, its new
                // state is not undone.
                errorView.setVisibility(View.GONE);
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideKeyboard() {
        // Uses whichever view in the activity has focus, not only this fragment's views; with no
        // focused view nothing happens.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    public String formatMoney(double money) {
        // Always two decimals with no grouping, e.g. 3 gives "3.00".
        DecimalFormat df = new DecimalFormat("###########0.00");
        return df.format(money);
    }

    public FragmentManager getSupportFragmentManager(Activity activity) {
        // The cast requires a FragmentActivity.
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }
}
