/*
 * Uploads a log message through a new LogRequest on each call, and reports the outcome to the
 * callback supplied at construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.LogAction;
import com.easemob.redpacketsdk.request.LogRequest;

/**
 * 上传日志的具体类
 */
public class LogImpl implements LogAction {
    private Context context;
    private RPValueCallback<String> callback;
    public LogImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void uploadLog(String message) {
        LogRequest request = new LogRequest(context);
        request.setCallback(callback);
        // Unlike the other actions, the message is posted as the raw request body, not as a
        // parameter map.
        request.postBody("https://rp.service.example/log", message);
    }
}
