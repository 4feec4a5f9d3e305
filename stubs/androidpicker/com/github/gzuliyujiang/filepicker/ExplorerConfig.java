// Stand-in for AndroidPicker's file picker (com.github.gzuliyujiang.filepicker), which no registry serves: how the file list is browsed and who is told of the pick.
package com.github.gzuliyujiang.filepicker;

import android.content.Context;
import android.os.Environment;

import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener;

import java.io.File;

public class ExplorerConfig {

    /** Mode 0 picks the folder shown (with ok); any other mode picks a file by tapping it. */
    public static final int MODE_DIRECTORY = 0;

    private final File rootDir;
    private boolean loadAsync = true;
    private boolean showUpDir = true;
    private boolean showHideDir = true;
    private int explorerMode = 1;
    private OnFilePickedListener onFilePickedListener;

    public ExplorerConfig(Context context) {
        rootDir = Environment.getExternalStorageDirectory();
    }

    public void setLoadAsync(boolean loadAsync) {
        this.loadAsync = loadAsync;
    }

    public void setShowUpDir(boolean showUpDir) {
        this.showUpDir = showUpDir;
    }

    public void setShowHideDir(boolean showHideDir) {
        this.showHideDir = showHideDir;
    }

    public void setExplorerMode(int explorerMode) {
        this.explorerMode = explorerMode;
    }

    public void setOnFilePickedListener(OnFilePickedListener listener) {
        onFilePickedListener = listener;
    }

    File getRootDir() {
        return rootDir;
    }

    boolean isLoadAsync() {
        return loadAsync;
    }

    boolean isShowUpDir() {
        return showUpDir;
    }

    boolean isShowHideDir() {
        return showHideDir;
    }

    int getExplorerMode() {
        return explorerMode;
    }

    OnFilePickedListener getOnFilePickedListener() {
        return onFilePickedListener;
    }
}
