package com.brisavia.jxb.idcardcamera.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the ID-card camera keeps its pictures.
 */
public class FileUtils {

    public static File getImageCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "idcard");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes the pictures taken so far.
     */
    public static void clearCache(Context context) {
        File[] files = getImageCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
