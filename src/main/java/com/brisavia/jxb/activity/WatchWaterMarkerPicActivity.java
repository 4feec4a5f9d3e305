/*
 * Previews the image given in the "path" extra and lets the user accept or cancel it. Accepting
 * returns both the "path" and "orignPath" extras to the caller with result code 236. Closing
 * finishes without setting a result, so the caller receives the default canceled result.
 */
package com.brisavia.jxb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.brisavia.jxb.R;
import com.brisavia.jxb.utils.BtnFastClickUtils;

public class WatchWaterMarkerPicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * path is both displayed and returned, while orignPath is only passed back unchanged.
     */
    private String path;
    private String orignPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_water_marker_pic);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.black)
                .init();
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_pic_close).setOnClickListener(this);
        findViewById(R.id.iv_pic_select).setOnClickListener(this);
        ImageView ivSelectWaterMarkerPic = findViewById(R.id.iv_select_water_marker_pic);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        orignPath = intent.getStringExtra("orignPath");
        // Glide loads the image asynchronously into the view, so the image appears after onCreate
        // returns.
        Glide.with(this).load(path).into(ivSelectWaterMarkerPic);
    }

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_pic_close:
                // 取消选择  返回
                finish();
                break;
            case R.id.iv_pic_select:
                // 选择图片
                Intent data = new Intent();
                data.putExtra("path", path);
                data.putExtra("orignPath", orignPath);
                // The caller must compare the result code against 236 rather than RESULT_OK to
                // pick up the selected paths.
                setResult(236, data);
                finish();
                break;
        }
    }
}
