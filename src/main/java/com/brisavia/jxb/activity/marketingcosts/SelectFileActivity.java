/*
 * Counts the pictures, audio, video and documents found under external storage and lets the user
 * browse storage with a file picker. onCreate binds the views before initData so the counts have
 * somewhere to go. initData gets the file list from FileScanner and sorts each file into a group
 * by its name suffix. The browse row opens a FilePicker whose picks come back to onFilePicked.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.github.gzuliyujiang.filepicker.ExplorerConfig;
import com.github.gzuliyujiang.filepicker.FilePicker;
import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.FileScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectFileActivity extends BaseActivity implements View.OnClickListener, OnFilePickedListener {


    /**
     * Count labels written once by initData; they keep their layout text if the scan returns null.
     */
    private TextView tvPictureCount;
    private TextView tvAudioCount;
    private TextView tvVideoCount;
    private TextView tvDocCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
        setContentView(R.layout.activity_select_file);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_select_file).setOnClickListener(this);
        tvPictureCount = findViewById(R.id.tv_picture_count);
        tvAudioCount = findViewById(R.id.tv_audio_count);
        tvVideoCount = findViewById(R.id.tv_video_count);
        tvDocCount = findViewById(R.id.tv_doc_count);
        findViewById(R.id.llt_watch_phone_picture).setOnClickListener(this);
        findViewById(R.id.llt_watch_phone_audio).setOnClickListener(this);
        findViewById(R.id.llt_watch_phone_video).setOnClickListener(this);
        findViewById(R.id.llt_watch_phone_doc).setOnClickListener(this);
        findViewById(R.id.llt_watch_all_phone_file).setOnClickListener(this);
    }

    private void initData() {
        List<File> files = FileScanner.scanFiles(Environment.getExternalStorageDirectory());
        LogUtils.d("file.size():"+(files == null ? "null" : files.size()));
        if (files == null) {
            return;
        }
        List<File> photoFiles = new ArrayList<>();
        List<File> audioFiles = new ArrayList<>();
        List<File> videoFiles = new ArrayList<>();
        List<File> docFiles = new ArrayList<>();

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String name = file.getName();

            // Matching is by case-sensitive suffix and the first matching group wins, so "a.JPG"
            // or "b.mkv" is counted in no group; only the group sizes are used afterwards.
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photoFiles.add(file);
            } else if (name.endsWith(".flac") || name.endsWith(".mp3")) {
                audioFiles.add(file);
            } else if (name.endsWith(".avi") || name.endsWith(".mp4") || name.endsWith(".mpeg") || name.endsWith(".wmv")) {
                videoFiles.add(file);
            } else if (name.endsWith(".txt") || name.endsWith(".pdf") || name.endsWith(".xml") || name.endsWith(".doc") || name.endsWith(".docx")) {
                docFiles.add(file);
            }
        }

        // Appending an empty string turns each size into text; an int passed straight to setText
        // would be read as a string resource id.
        tvPictureCount.setText(photoFiles.size() + "");
        tvAudioCount.setText(audioFiles.size() + "");
        tvVideoCount.setText(videoFiles.size() + "");
        tvDocCount.setText(docFiles.size() + "");

    }

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_select_file:
                finish();
                break;

            case R.id.llt_watch_all_phone_file:
                openDir();
                break;
        }
    }

    private void openDir() {
        ExplorerConfig config = new ExplorerConfig(this);
        // The listing loads asynchronously and hides both the parent-directory entry and hidden
        // folders; the explorer mode value is passed as is.
        config.setLoadAsync(true);
        config.setShowUpDir(false);
        config.setShowHideDir(false);
        config.setExplorerMode(1);
        config.setOnFilePickedListener(this);
        FilePicker picker = new FilePicker(this);
        picker.setExplorerConfig(config);
        picker.show();
    }

    @Override
    public void onFilePicked(File currentFile) {
        // A pick is only logged by name, and a null file is ignored.
        if (currentFile != null) {
            LogUtils.d("选择了文件:"+currentFile.getName());
        }
    }
}
