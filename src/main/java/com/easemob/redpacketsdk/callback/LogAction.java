/*
 * Contract for uploading one log message string to the service.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 上传日志
 */
public interface LogAction {
    void uploadLog(String message);
}
