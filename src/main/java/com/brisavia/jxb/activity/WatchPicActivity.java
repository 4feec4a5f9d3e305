/*
 * Full-screen picture viewer: the URL strings passed in the "pics" extra are shown in a Banner,
 * starting at "currentItem", with a "current / total" counter. The download button requests the
 * manage-external-storage permission and then downloads the picture on screen to Download/jxb
 * under external storage, naming the file after the last URL path segment. A media-scan broadcast
 * follows so the file appears in the gallery. currentItem is shared between the page listener and
 * the download button, so a download always targets the page being shown.
 */
package com.brisavia.jxb.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.ImageAdapter;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.File;
import java.util.List;

/**
 * @description 查看图片
 */
public class WatchPicActivity extends BaseActivity {
    private Banner banner;
    /**
     * The extra is cast unchecked and its size is read without a check, so the caller must always
     * pass a non-null list of URL strings.
     */
    private List<String> pics;
    /**
     * Index of the page on screen; onPageSelected writes it and the download button reads it.
     */
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_pic);
        // Status bar in color_29 with light icons; fitsSystemWindows keeps the content below the
        // bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.color_29)
                .init();
        findViewById(R.id.iv_back_watch_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        findViewById(R.id.tv_download_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // The permission is requested on every tap, and onGranted reads currentItem at
                // grant time, so the picture on screen at that moment is the one downloaded.
                XXPermissions.with(WatchPicActivity.this)
                        .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                String downloadUrl = pics.get(currentItem);
                                downloadPicture(downloadUrl);       // 下载图片
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // On denial the default handling runs and nothing is downloaded.
                                OnPermissionCallback.super.onDenied(permissions, never);
                            }
                        });
            }
        });

        banner = findViewById(R.id.banner);
        TextView tvCurrentCount = findViewById(R.id.tv_total_count_and_current_count);
        Intent intent = getIntent();
        pics = (List<String>) intent.getSerializableExtra("pics");
        currentItem = intent.getIntExtra("currentItem", 0);
        ImageAdapter imageAdapter = new ImageAdapter(pics);
        banner.setAdapter(imageAdapter);
        banner.setCurrentItem(currentItem);
        int total = pics.size();
        // For example, currentItem 0 with five pictures shows "1 /5", and swiping to index 2 later
        // shows "3/5".
        tvCurrentCount.setText((currentItem + 1) + " /" + total);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentItem in step with the swipe is what makes the download button
                // target the page being shown.
                currentItem = position;
                tvCurrentCount.setText((position + 1) + "/" + total);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void downloadPicture(String downloadUrl) {
        String fileName;
        // An empty or null URL is only logged and no file is created.
        if (TextUtils.isEmpty(downloadUrl)) {
            LogUtils.d("downloadUrl为空");
            return;
        }
        // The file name is the text after the last slash, so "img/2/a.jpg" becomes "a.jpg"; two
        // URLs ending in the same name are written to the same file.
        String[] splits = downloadUrl.split("/");
        fileName = splits[splits.length - 1];
        EasyHttp.download(this).method(HttpMethod.GET)
                //设置文件保存的文件(自动创建文件,自动覆盖文件)
                .file(new File(Environment.getExternalStorageDirectory(), "Download/jxb/" + fileName))
                .url(downloadUrl)
                .listener(new OnDownloadListener() {

                    @Override
                    public void onDownloadStart(File file) {
                        OnDownloadListener.super.onDownloadStart(file);
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int progress) {
                        // Progress is only logged; the user gets no on-screen progress.
                        LogUtils.d("progress:" + progress);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        Toaster.showLong("图片下载成功,位置:" + file.getPath());
                        updatePhotoMedia(file, WatchPicActivity.this);  // 设置之后才能在相册中显示
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable throwable) {
                        // The failure cause is not shown; the user only sees a generic toast.
                        ToastUtils.showLong("下载失败");
                    }
                }).start();
    }

    private static void updatePhotoMedia(File file, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
