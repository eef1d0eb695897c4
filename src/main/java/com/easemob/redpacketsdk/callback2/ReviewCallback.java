/*
 * Receives the review result string, or an error code and message.
 */
package com.easemob.redpacketsdk.callback2;

/**
 * 身份证照片审核的结果
 */
public interface ReviewCallback {
    void onReviewSuccess(String result);
    void onReviewError(String errorCode, String errorMsg);
}
