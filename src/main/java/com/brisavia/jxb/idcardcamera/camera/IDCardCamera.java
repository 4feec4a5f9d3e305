package com.brisavia.jxb.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Opens the ID-card camera screen. The screen answers with RESULT_CODE and the saved picture's
 * path, read back with getImagePath.
 */
public class IDCardCamera {

    public final static int RESULT_CODE = 0X11;
    public final static String TAKE_TYPE = "take_type";
    public final static String IMAGE_PATH = "image_path";

    private final WeakReference<Activity> mActivity;

    private IDCardCamera(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /**
     * type is the side to take (1 front, 2 back) and is also the request code of the result.
     */
    public void openCamera(int type) {
        Activity activity = mActivity.get();
        if (activity != null) {
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.putExtra(TAKE_TYPE, type);
            activity.startActivityForResult(intent, type);
        }
    }

    public static String getImagePath(Intent data) {
        return data.getStringExtra(IMAGE_PATH);
    }
}
