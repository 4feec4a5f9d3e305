// Stand-in for AndroidPicker's imagepicker (com.github.gzuliyujiang.imagepicker), which no registry serves.
package com.github.gzuliyujiang.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Picks a file with the system chooser. The activity passes its onActivityResult on here, and the
 * picked Uri goes to the callback given to startChooser (a pick that brings none back cancels).
 */
public final class ImagePicker {

    private static final int REQUEST_CODE_CHOOSER = 0x1a01;
    private static final ImagePicker INSTANCE = new ImagePicker();

    private PickCallback callback;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void startChooser(Activity activity, String mimeType, PickCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_CHOOSER);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CHOOSER || callback == null) {
            return;
        }
        PickCallback pickCallback = callback;
        callback = null;
        Uri uri = data == null ? null : data.getData();
        if (resultCode == Activity.RESULT_OK && uri != null) {
            pickCallback.onPickImage(uri);
        } else {
            pickCallback.onCanceled();
        }
    }
}
