// Stand-in for PictureSelector's camerax (com.luck.lib.camerax), which needs an androidx.camera not served
// here: starts PictureCameraActivity for the fragment's result, with the folder the picture goes to.
package com.luck.lib.camerax;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class SimpleCameraX {

    static final String EXTRA_OUTPUT_DIR = "com.luck.lib.camerax.OutputPathDir";

    private String outputPathDir;

    private SimpleCameraX() {
    }

    public static SimpleCameraX of() {
        return new SimpleCameraX();
    }

    /** Photo or video: the stand-in camera only takes photos. */
    public SimpleCameraX setCameraMode(int cameraMode) {
        return this;
    }

    public SimpleCameraX setOutputPathDir(String outputPathDir) {
        this.outputPathDir = outputPathDir;
        return this;
    }

    /** The stand-in screen shows no preview of the picture, so it loads none. */
    public SimpleCameraX setImageEngine(CameraImageEngine engine) {
        return this;
    }

    /** Front or back: the stand-in has one camera. */
    public SimpleCameraX setCameraAroundState(boolean front) {
        return this;
    }

    public void start(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(activity, PictureCameraActivity.class).putExtra(EXTRA_OUTPUT_DIR, outputPathDir);
        fragment.startActivityForResult(intent, requestCode);
    }
}
