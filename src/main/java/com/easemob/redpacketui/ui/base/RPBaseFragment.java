package com.easemob.redpacketui.ui.base;

/**
 * Red packet fragment base; the same contract as BaseFragment.
 */
public abstract class RPBaseFragment extends BaseFragment {
}
