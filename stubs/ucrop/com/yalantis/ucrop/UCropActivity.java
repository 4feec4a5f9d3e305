// Stand-in for uCrop (com.yalantis.ucrop), whose served build needs the old support library: a plain screen
// showing the image the extra "filePath" names (a file, or an http(s) link); 确定 writes it as a JPEG to the
// extra "outPath" (the crop frame is the whole picture) and returns RESULT_OK with that path in the string
// extra "com.yalantis.ucrop.OutputUri"; back cancels.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UCropActivity extends Activity {

    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private ImageView imageView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> save());
        layout.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        layout.setGravity(Gravity.CENTER);
        setContentView(layout);
        String path = getIntent().getStringExtra("filePath");
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            new Thread(() -> {
                Bitmap loaded = null;
                try (InputStream in = new URL(path).openStream()) {
                    loaded = BitmapFactory.decodeStream(in);
                } catch (IOException ignored) {
                    // shown as not loaded below
                }
                Bitmap result = loaded;
                runOnUiThread(() -> show(result));
            }).start();
        } else {
            show(path == null ? null : BitmapFactory.decodeFile(path.replaceFirst("^file://", "")));
        }
    }

    private void show(Bitmap loaded) {
        bitmap = loaded;
        if (bitmap == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
        imageView.setImageBitmap(bitmap);
    }

    private void save() {
        String outPath = getIntent().getStringExtra("outPath");
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(outPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, outPath));
        finish();
    }
}
