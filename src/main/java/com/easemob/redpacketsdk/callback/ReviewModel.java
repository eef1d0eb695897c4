/*
 * Contract taking the file paths of the ID card's front and back images.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 身份证照片审核
 */
public interface ReviewModel {
    void review(String frontPath, String backPath);
}
