// Stand-in for AndroidPicker's file picker (com.github.gzuliyujiang.filepicker), which no registry serves: a bottom sheet listing a folder (from the shared storage); tapping a folder opens it, tapping a file picks it.
package com.github.gzuliyujiang.filepicker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.gzuliyujiang.dialog.ModalDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePicker extends ModalDialog {

    private static final String UP = "..";

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private ExplorerConfig config;
    private File current;
    private final List<File> files = new ArrayList<>();

    public FilePicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        listView = new ListView(activity);
        listView.setMinimumHeight(dp(300));
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = files.get(position);
            if (file == null) {
                open(current.getParentFile());
            } else if (file.isDirectory()) {
                open(file);
            } else {
                config.getOnFilePickedListener().onFilePicked(file);
                dismiss();
            }
        });
        return listView;
    }

    public void setExplorerConfig(ExplorerConfig config) {
        this.config = config;
    }

    @Override
    protected void initData() {
        okView.setVisibility(config.getExplorerMode() == ExplorerConfig.MODE_DIRECTORY ? View.VISIBLE : View.GONE);
        open(config.getRootDir());
    }

    private void open(File dir) {
        current = dir;
        titleView.setText(dir.getAbsolutePath());
        if (config.isLoadAsync()) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                List<File> list = list(dir);
                main.post(() -> show(list));
            }).start();
        } else {
            show(list(dir));
        }
    }

    private List<File> list(File dir) {
        List<File> list = new ArrayList<>();
        if (config.isShowUpDir() && dir.getParentFile() != null) {
            list.add(null);
        }
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                if (config.isShowHideDir() || !(child.isDirectory() && child.getName().startsWith("."))) {
                    list.add(child);
                }
            }
        }
        return list;
    }

    private void show(List<File> list) {
        files.clear();
        files.addAll(list);
        adapter.clear();
        for (File file : list) {
            adapter.add(file == null ? UP : file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }

    @Override
    protected void onOk() {
        config.getOnFilePickedListener().onFilePicked(current);
    }
}
