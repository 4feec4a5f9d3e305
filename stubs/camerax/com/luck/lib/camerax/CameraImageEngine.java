// Stand-in for PictureSelector's camerax (com.luck.lib.camerax), which needs an androidx.camera not served
// here: how the camera screen would load a picture into a view.
package com.luck.lib.camerax;

import android.content.Context;
import android.widget.ImageView;

public interface CameraImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
