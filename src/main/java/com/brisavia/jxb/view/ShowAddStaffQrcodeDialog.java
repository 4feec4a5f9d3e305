/*
 * Shows the given bitmap and text in a dialog with the default theme, built in onCreate. The save
 * text writes that same bitmap to the album as PNG and reports the outcome in a toast. The dialog
 * stays open whether or not the save succeeds.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ImageUtils;
import com.brisavia.jxb.R;
import com.hjq.toast.Toaster;

/**
 * Shows a QR code with a line of text under it, and saves the code to the album.
 */
public class ShowAddStaffQrcodeDialog extends AlertDialog {

    /**
     * Used both for display and for saving, so the image saved is exactly the one shown.
     */
    private final Bitmap qrcode;
    private final String des;

    public ShowAddStaffQrcodeDialog(Context context, Bitmap qrcode, String des) {
        super(context);
        this.qrcode = qrcode;
        this.des = des;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_staff_qrcode, null);
        ((ImageView) view.findViewById(R.id.iv_add_staff_qrcode)).setImageBitmap(qrcode);
        ((TextView) view.findViewById(R.id.tv_qrcode_des)).setText(des);
        view.findViewById(R.id.tv_save_qrcode_add_staff).setOnClickListener(v -> {
            // A non-null result from save2Album counts as success and shows the saved-to-album
            // toast; null shows the save-failed toast.
            if (ImageUtils.save2Album(qrcode, Bitmap.CompressFormat.PNG) != null) {
                Toaster.show("二维码已保存到相册");
            } else {
                Toaster.show("保存失败");
            }
        });
        setContentView(view);
    }
}
