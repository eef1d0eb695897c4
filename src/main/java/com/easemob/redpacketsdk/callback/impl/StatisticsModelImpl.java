/*
 * Reports usage statistics. sendStatistics posts to the statistics endpoint through a
 * StatisticsRequest with no parameters, and the string result goes straight to the callback.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.StatisticsModel;
import com.easemob.redpacketsdk.request.StatisticsRequest;

import java.util.Map;

/**
 * 发送统计的具体类
 */
public class StatisticsModelImpl implements StatisticsModel {
    private Context context;
    private RPValueCallback<String> callback;

    public StatisticsModelImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void sendStatistics() {
        StatisticsRequest request = new StatisticsRequest(context);
        request.setCallback(callback);
        // The null is cast so that the Map overload of request is chosen.
        request.request("https://rp.service.example/api/hongbao/statistics", (Map) null);
    }
}
