/*
 * Uploads a log file by name through the log model, which reports back to this presenter; a
 * success calls FileUtil's deleteFile, and errors are ignored.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.LogAction;
import com.easemob.redpacketsdk.callback.impl.LogImpl;
import com.easemob.redpacketsdk.utils.FileUtil;

public class UploadLogPresenter implements RPValueCallback<String>{

    private LogAction mUploadLogModel;

    public UploadLogPresenter(Context mContext) {
        mUploadLogModel = new LogImpl(mContext, this);
    }

    @Override
    public void onSuccess(String s) {
        // deleteFile is called without the uploaded name, so FileUtil decides which file goes.
        FileUtil.getInstance().deleteFile();
    }

    @Override
    public void onError(String code, String error) {

    }

    public void uploadLog(String fileName){
        mUploadLogModel.uploadLog(fileName);
    }

}
