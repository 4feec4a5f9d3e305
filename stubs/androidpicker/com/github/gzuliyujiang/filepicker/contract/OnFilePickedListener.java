// Stand-in for AndroidPicker's file picker (com.github.gzuliyujiang.filepicker), which no registry serves.
package com.github.gzuliyujiang.filepicker.contract;

import androidx.annotation.NonNull;

import java.io.File;

public interface OnFilePickedListener {

    void onFilePicked(@NonNull File file);
}
