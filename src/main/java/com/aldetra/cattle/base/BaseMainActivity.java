package com.aldetra.cattle.base;

/**
 * Base of the screens shown as tabs of the main screen.
 */
public class BaseMainActivity extends BaseActivity {
}
