// Stand-in for the Tencent map SDK's clustering utilities (com.tencent.tencentmap.mapsdk.vector.utils), built on the native map and not loadable here: draws a view into a bitmap for a marker icon.
package com.tencent.tencentmap.mapsdk.vector.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class IconGenerator {

    private View contentView;

    public IconGenerator(Context context) {
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public Bitmap makeIcon() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getLayoutParams() != null && contentView.getLayoutParams().width > 0
                ? View.MeasureSpec.makeMeasureSpec(contentView.getLayoutParams().width, View.MeasureSpec.EXACTLY) : unspecified;
        int height = contentView.getLayoutParams() != null && contentView.getLayoutParams().height > 0
                ? View.MeasureSpec.makeMeasureSpec(contentView.getLayoutParams().height, View.MeasureSpec.EXACTLY) : unspecified;
        contentView.measure(width, height);
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, contentView.getMeasuredWidth()), Math.max(1, contentView.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        contentView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
