/*
 * The screen switches between two states: the option bar for taking a picture, and the result bar
 * with the crop preview. onClick routes each button. Take stores the bitmap in cropBitmap and
 * shows the result state, cancel returns to the option state, and ok hands cropBitmap to save.
 * Only the take button sets cropBitmap. The requested side arrives in the TAKE_TYPE extra and
 * changes only the tip text.
 */
package com.brisavia.jxb.idcardcamera.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.idcardcamera.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a picture of an ID card: take, look at the cropped card, then keep it (saved as a JPEG,
 * its path returned with IDCardCamera.RESULT_CODE) or take again.
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    private int type;
    /**
     * Held from the take tap to the ok tap; each new take replaces it.
     */
    private Bitmap cropBitmap;
    private View llCameraOption;
    private View llCameraResult;
    private View cropContainer;
    private ImageView imgCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Defaults to 1 when the caller sent no TAKE_TYPE.
        type = getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, 1);
        llCameraOption = findViewById(R.id.ll_camera_option);
        llCameraResult = findViewById(R.id.ll_camera_result);
        cropContainer = findViewById(R.id.ll_camera_crop_container);
        imgCrop = findViewById(R.id.img_crop);
        TextView tvTip = findViewById(R.id.tv_camera_tip);
        // Only 2 picks the emblem-side tip; every other value gets the portrait-side tip.
        tvTip.setText(type == 2 ? "请将身份证国徽面放入框内" : "请将身份证人像面放入框内");
        findViewById(R.id.iv_camera_close).setOnClickListener(this);
        findViewById(R.id.iv_camera_take).setOnClickListener(this);
        findViewById(R.id.iv_camera_result_ok).setOnClickListener(this);
        findViewById(R.id.iv_camera_result_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_camera_close) {
            finish();
        } else if (id == R.id.iv_camera_take) {
            cropBitmap = takePicture();
            imgCrop.setImageBitmap(cropBitmap);
            showResult(true);
        } else if (id == R.id.iv_camera_result_cancel) {
            // Cancel only swaps the bars back; cropBitmap stays until the next take overwrites it.
            showResult(false);
        } else if (id == R.id.iv_camera_result_ok) {
            save();
        }
    }

    /**
     * true shows the result bar and the crop preview and hides the option bar; false does the
     * reverse. All three views are switched together, so the two states never show at once.
     */
    private void showResult(boolean result) {
        llCameraOption.setVisibility(result ? View.GONE : View.VISIBLE);
        llCameraResult.setVisibility(result ? View.VISIBLE : View.GONE);
        cropContainer.setVisibility(result ? View.VISIBLE : View.GONE);
    }

    /**
     * The camera is a device this build has none of: a plain card-sized picture stands in for
     * the frame it would take.
     */
    private Bitmap takePicture() {
        // 856 x 540 pixels is ten pixels per millimetre of an 85.6 x 54 mm ID-1 card.
        Bitmap bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 236, 245));
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        // The 8-pixel stroke is centred on the rectangle's edges. Inset by 4, it covers pixels 0
        // to 8 on the left and 848 to 856 on the right, so it reaches the bitmap's border without
        // being clipped.
        new Canvas(bitmap).drawRect(4, 4, 852, 536, paint);
        return bitmap;
    }

    private void save() {
        // The millisecond timestamp gives each save its own file in the idcard cache folder.
        File file = new File(FileUtils.getImageCacheDir(this), "idCardCamera" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream whether compress succeeds or throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toaster.show("保存图片失败");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(IDCardCamera.IMAGE_PATH, file.getPath());
        // The result code is RESULT_CODE, not RESULT_OK, so callers have to check for that value;
        // the path travels in the IMAGE_PATH extra.
        setResult(IDCardCamera.RESULT_CODE, intent);
        finish();
    }
}
