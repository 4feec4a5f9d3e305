/*
 * Draws overlays onto copies of bitmaps: a watermark bitmap placed near a top corner, or text
 * pieces over a translucent black band along the bottom of an image decoded from a file path. The
 * corner helpers convert dp padding to pixels and pass it to a private routine that draws the
 * source and then the watermark onto a new bitmap of the same size. The text methods copy the
 * decoded image into a new bitmap with the same config, darken its bottom strip, then draw the
 * pieces, wrapping rows by width. The input bitmaps are only read; each call returns a new bitmap.
 */
package com.brisavia.jxb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.luck.picture.lib.utils.DensityUtil;

public class ImageUtil {

    /**
     * 添加水印(左上角)
     */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        // Padding arrives in dp and becomes pixels through dip2px; the watermark's top-left corner
        // lands at those offsets.
        return createWaterMaskBitmap(src, watermark, DensityUtil.dip2px(context, paddingLeft), DensityUtil.dip2px(context, paddingTop));
    }
    /**
     * 添加水印(右上角)
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingTop) {
        // The x offset puts the watermark's right edge paddingRight dp inside the source's right
        // edge: a 1080 px source, a 200 px watermark and padding of 30 px give x = 1080 - 200 - 30
        // = 850.
        return createWaterMaskBitmap(src, watermark, src.getWidth() - watermark.getWidth() - DensityUtil.dip2px(context, paddingRight), DensityUtil.dip2px(context, paddingTop));
    }

    /**
     * 水印
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        // A null source yields null instead of a bitmap.
        if (src == null) {
            return null;
        }

        int width = src.getWidth();
        int height = src.getHeight();
        // The output keeps the source's size, so any part of the watermark beyond those bounds is
        // clipped.
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        // The source goes first so that the watermark is painted over it.
        cv.drawBitmap(src, 0, 0, null);
        cv.drawBitmap(watermark, paddingLeft, paddingTop, null);

        cv.save();
        cv.restore();
        return newb;
    }

    /**
     *
     * @param imagePath 图片路径
     * @param text 文字内容
     * @param settingTextSize 文字大小
     * @param textColor 文字颜色
     * @param settingXoffset 文字x值
     * @param settingYoffset 文字y值
     * @param bottomRectangle 底部需要补齐的高度
     * @return 带水印图片
     */
    public static Bitmap addTextToImage(String imagePath,String text,int settingTextSize,int textColor,float settingXoffset, float settingYoffset,float bottomRectangle) {
        // The file is decoded at full size, and that size and config carry over to the output.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawBitmap(bitmap,0,0,null);

        Paint leftBGp = new Paint();
        leftBGp.setColor(Color.BLACK);
        leftBGp.setAlpha(100);
        // The band spans the full width, from height - bottomRectangle down to the bottom edge;
        // for a 1000 px tall image and a value of 120 it covers rows 880 to 1000. An alpha of 100
        // out of 255 leaves the image visible beneath it.
        canvas.drawRect(0,bitmap.getHeight()-bottomRectangle,bitmap.getWidth(),bitmap.getHeight(),leftBGp);

        Paint paint = new Paint();
        paint.setColor(textColor);
        // Calling setAlpha after setColor replaces any alpha carried in textColor, so the text is
        // always drawn opaque.
        paint.setAlpha(255);
        paint.setTextSize(settingTextSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);

        // Pieces split on "\n" run left to right. A piece moves down one line height (descent -
        // ascent) and back to settingXoffset only when the running width would pass 200 px. With
        // pieces 120 and 100 px wide, the second starts a new row. A first piece wider than 200 px
        // stays on the top row.
        String[] strs = text.split("\n");
        float yOffset = 0;
        float xOffset = settingXoffset;
        float textLength = 0;
        for (String str : strs){
            float leftLength = 200;
            // 超出宽度时换行
            if (textLength > 0 && (textLength + paint.measureText(str)) > leftLength){
                yOffset = yOffset + (paint.descent() - paint.ascent());
                xOffset = settingXoffset;
                textLength = 0;
            }
            // drawText treats its y as the baseline, so settingYoffset is the first row's
            // baseline, and each wrap lowers it by one line height.
            canvas.drawText(str, xOffset, settingYoffset + yOffset, paint);
            // xOffset is the absolute pen position, while textLength counts only the current row
            // and resets on a wrap.
            xOffset = xOffset + paint.measureText(str);
            textLength = textLength + paint.measureText(str);
        }
        return bitmap2;
    }

    /**
     * 向bitmap添加文本
     * @param imagePath 图片路径
     * @param text 文字内容
     * @return 带文字图片
     */
    public static Bitmap addTextToImageSetTextSize(String imagePath,String text,int settingTextSize,int textColor,float settingXoffset, float settingYoffset,float bottomRectangle) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawBitmap(bitmap,0,0,null);


        Paint leftBGp = new Paint();
        leftBGp.setColor(Color.BLACK);
        leftBGp.setAlpha(100);
        canvas.drawRect(0,bitmap.getHeight()-bottomRectangle,bitmap.getWidth(),bitmap.getHeight(),leftBGp);

        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setAlpha(255);
        paint.setTextSize(settingTextSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);

        // Wrapping follows the same 200 px rule as addTextToImage.
        String[] strs = text.split("\n");
        float yOffset = 0;
        float xOffset = settingXoffset;
        float textLength = 0;
        for (String str : strs){
            float leftLength = 200;
            // 超出宽度时换行
            if (textLength > 0 && (textLength + paint.measureText(str)) > leftLength){
                yOffset = yOffset + (paint.descent() - paint.ascent());
                xOffset = settingXoffset;
                textLength = 0;
            }
            canvas.drawText(str, xOffset, settingYoffset + yOffset, paint);
            xOffset = xOffset + paint.measureText(str);
            textLength = textLength + paint.measureText(str);
        }
        return bitmap2;
    }

}
