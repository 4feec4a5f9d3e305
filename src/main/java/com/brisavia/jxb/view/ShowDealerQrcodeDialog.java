/*
 * Shows a QR bitmap with three lines of text in a dialog with the default theme. The constructor
 * only stores the values; onCreate puts them into the inflated views when the dialog is first
 * shown. The close icon is the only action and just dismisses the dialog.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;

//展示二维码: 客户名称, 副标题(区域/计划/日期), 扫码提示
public class ShowDealerQrcodeDialog extends AlertDialog {

    private Bitmap qrCode;
    private String name;
    private String subtitle;
    private String hint;

    public ShowDealerQrcodeDialog(Context context, Bitmap qrCode, String name, String subtitle, String hint) {
        super(context);
        this.qrCode = qrCode;
        this.name = name;
        this.subtitle = subtitle;
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_dealer_qrcode, null);
        ((ImageView) view.findViewById(R.id.iv_qrcode_dealer_qrcode)).setImageBitmap(qrCode);
        ((TextView) view.findViewById(R.id.tv_name_dealer_qrcode)).setText(name);
        ((TextView) view.findViewById(R.id.tv_subtitle_dealer_qrcode)).setText(subtitle);
        ((TextView) view.findViewById(R.id.tv_hint_dealer_qrcode)).setText(hint);
        // Closing calls no listener, so the caller learns nothing about how the dialog ended.
        view.findViewById(R.id.iv_close_dealer_qrcode).setOnClickListener(v -> dismiss());
        setContentView(view);
    }
}
