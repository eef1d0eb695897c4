package com.easemob.redpacketui.callback;

/**
 * Asks the change screen to load the balance again.
 */
public interface RefreshCallback {
    /**
     * The change screen loads the balance again in response.
     */
    void onRefreshChange();
}
