// Stand-in for AndroidPicker's imagepicker (com.github.gzuliyujiang.imagepicker), which no registry serves.
package com.github.gzuliyujiang.imagepicker;

import android.net.Uri;

/**
 * Told how a pick started by ImagePicker.startChooser ended.
 */
public abstract class PickCallback {

    public void onPermissionDenied(String[] permissions, String message) {
    }

    public void onCanceled() {
    }

    public void onPickImage(Uri imageUri) {
    }
}
