package com.easemob.redpacketui.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog base for subclasses that give a layout id and build their views in initViews instead of
 * inflating in onCreateView themselves.
 */
public class RPBaseDialogFragment extends BaseDialogFragment {

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With id 0 the superclass builds the view, so such subclasses supply their own
        // onCreateView.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so initViews can find its children.
        initViews(view, savedInstanceState);
    }
}
