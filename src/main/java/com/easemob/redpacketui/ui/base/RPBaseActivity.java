/*
 * Base activity that runs a fixed setup order in onCreate and forwards network state changes to
 * its subclass. onCreate calls readExtras before setContentView and initViews after it, so only
 * initViews can look up views from the layout. A listener registered with NetStateReceiver in
 * onCreate is removed in onDestroy, so the network callbacks follow the activity's lifetime.
 */
package com.easemob.redpacketui.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.easemob.redpacketui.netstatus.NetStateListener;
import com.easemob.redpacketui.netstatus.NetStateReceiver;
import com.easemob.redpacketui.netstatus.model.NetStatusEvent;

/**
 * Base of the red packet screens: reads the extras, sets the layout, builds the views and passes
 * network changes to the subclass.
 */
public abstract class RPBaseActivity extends FragmentActivity {

    protected Context context;

    /**
     * Held so that onDestroy removes the same instance that onCreate added.
     */
    private NetStateListener netStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // requestWindowFeature must run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status flag exists only from KitKat (API 19) on, so older versions skip
        // it even when the subclass asks for it.
        if (isStatusBarTranslucent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        readExtras(savedInstanceState);
        // A layout id of 0 skips setContentView, and the window then has no content unless the
        // subclass sets it.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        netStateListener = new NetStateListener() {
            @Override
            public void onDisconnected() {
                onNetworkDisconnected();
            }

            @Override
            public void onConnected(NetStatusEvent connectionType) {
                onNetworkConnected(connectionType);
            }
        };
        NetStateReceiver.addListener(netStateListener);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateReceiver.removeListener(netStateListener);
    }

    /**
     * Hides the soft keyboard if a view of this window holds the focus.
     */
    public void hideKeyboard() {
        // getCurrentFocus is null when no view in the window has focus, and then there is no
        // window token to hide from.
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Called before the layout is set, so views cannot be looked up here yet.
     */
    protected abstract void readExtras(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void onNetworkDisconnected();

    protected abstract View getLoadingTargetView();

    protected abstract boolean isStatusBarTranslucent();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void onNetworkConnected(NetStatusEvent event);
}
