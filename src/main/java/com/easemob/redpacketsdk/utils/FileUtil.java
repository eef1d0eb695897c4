package com.easemob.redpacketsdk.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 红包SDK的文件: the log file (removed after an upload) and the ID-card photos.
 */
public class FileUtil {

    private static FileUtil instance;

    public static FileUtil getInstance() {
        if (instance == null) {
            synchronized (FileUtil.class) {
                if (instance == null) {
                    instance = new FileUtil();
                }
            }
        }
        return instance;
    }

    private FileUtil() {
    }

    private File getRootDir() {
        // Without mounted external storage, every path method below returns null, so callers must
        // check for null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return new File(Environment.getExternalStorageDirectory(), "redpacket");
    }

    /**
     * The log file uploaded by UploadLogPresenter.
     */
    public File getLogFile() {
        File root = getRootDir();
        return root == null ? null : new File(root, "rp_log.txt");
    }

    public void deleteFile() {
        File file = getLogFile();
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * The directory for the ID-card photos (the caller makes it); null without external storage.
     */
    public File getImagePath() {
        File root = getRootDir();
        // Only the File object is built here; the directory itself is not created.
        return root == null ? null : new File(root, "images");
    }

    public String createImageName() {
        // The name is in seconds, so two names made within the same second are equal. Locale.US
        // keeps ASCII digits whatever the device locale.
        return "rp_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }
}
