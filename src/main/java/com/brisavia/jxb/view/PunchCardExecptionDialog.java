/*
 * Bottom-sheet dialog that collects a remark and a camera photo for a punch-card record of a given
 * type. Tapping the image slot opens the camera through PictureSelector, whose engines copy the
 * shot into the app sandbox, stamp a text watermark on it and compress it with Luban. The chosen
 * file is previewed and posted with EasyHttp. A successful upload stores the first returned URL in
 * picUrl, which switches the image tap to a full-screen viewer and is handed, with the trimmed
 * remark, to the registered OnPunchCardClickListener on submit. The constructor's type and address
 * feed the title, the button text and the watermark.
 */
package com.brisavia.jxb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.activity.dailywork.PunchCardActivity;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ImageUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

//打卡异常
public class PunchCardExecptionDialog extends AlertDialog {

    /**
     * Context the dialog was built with; used to launch the camera and viewer and to resolve the
     * sandbox folder, and cast to PunchCardActivity for the upload request.
     */
    private Context context;
    /**
     * Rounded-corner Glide options for the preview; built in initData at the end of onCreate, so
     * they exist before any tap can load a photo.
     */
    private RequestOptions options;
    private EditText etPunchCardExecptionReason;
    /**
     * Server URL of the uploaded photo; stays null until an upload succeeds, and while it is empty
     * a tap on the image slot opens the camera instead of the viewer.
     */
    private String picUrl;
    /**
     * Receiver of the submit tap; while it is null the submit button does nothing.
     */
    private OnPunchCardClickListener onPunchCardClickListener;
    /**
     * Punch kind shown in the title and button, and written as the first watermark line.
     */
    private String type;
    /**
     * Written as the last watermark line.
     */
    private String address;
    private ImageView ivPhotoPunchCardExecption;

    /**
     * Uses the BottomDialog style; views are only looked up in onCreate, so nothing here touches
     * the layout.
     */
    public PunchCardExecptionDialog(Context mContext, String type, String address) {
        super(mContext, R.style.BottomDialog);
        context = mContext;
        this.type = type;
        this.address = address;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_punch_card_execption, null);


        TextView tvTitle = view.findViewById(R.id.tv_punch_card_execption_title);
        // Title reads the punch type followed by the remark suffix.
        tvTitle.setText(type+"打卡备注");

        ivPhotoPunchCardExecption = view.findViewById(R.id.iv_add_image_punch_card_execption);
        ivPhotoPunchCardExecption.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                // Debounce: a second tap inside the fast-click window is dropped, so the camera or
                // viewer is not opened twice.
                if (BtnFastClickUtils.isFastClick()){
                    return;
                }
                if (TextUtils.isEmpty(picUrl)) {

                    selectDoorPhotograph();

                }else {
                    // The viewer takes a serializable list of picture URLs plus a start index;
                    // with one photo the index is 0.
                    List<String> data = new ArrayList<>();
                    data.add(picUrl);
                    context.startActivity(new Intent(context, WatchPicActivity.class).putExtra("pics", (Serializable) data).putExtra("currentItem",0));
                }

            }
        });

        etPunchCardExecptionReason = view.findViewById(R.id.et_punch_card_execption_reason);

        ImageView ivClolsePunchCardExecption = view.findViewById(R.id.iv_close_punch_card_execption );
        ivClolsePunchCardExecption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnFastClickUtils.isFastClick()){
                    return;
                }
                dismiss();
            }
        });



        Button btnSubmitPunch = view.findViewById(R.id.btn_submit_punch_card_execpion);
        btnSubmitPunch.setText(type+"打卡");
        btnSubmitPunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnFastClickUtils.isFastClick()){
                    return;
                }

                // Without a listener there is nowhere to send the remark, so the tap is ignored.
                if (onPunchCardClickListener == null)
                    return;

                // The photo URL may still be null here if no upload has finished; the listener
                // receives it as is, together with the trimmed remark.
                String reason = etPunchCardExecptionReason.getText().toString().trim();
                onPunchCardClickListener.clickSubmit(picUrl,reason);

            }
        });




        // Content must be set before the window attributes are changed below.
        setContentView(view);

        //设置Dialog从屏幕下方弹出
        Window dialogWindow = this.getWindow();

        // Anchored to the bottom edge and stretched to full width so the dialog sits like a bottom
        // sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
        // options is filled last; the click handlers above only run after the dialog is shown, so
        // they always see it set.
        initData();

    }

    private void initData() {
        // Four dp corner radius, converted to pixels for the current screen density.
        options = RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4)));

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Registers the single submit receiver, replacing any earlier one.
     */
    public void setOnClickListener(OnPunchCardClickListener onPunchCardClickListener) {
        this.onPunchCardClickListener = onPunchCardClickListener;
    }
    /**
     * Callback for the submit button; localPath carries the uploaded photo URL, or null when none
     * was uploaded.
     */
    public interface OnPunchCardClickListener{
        public void clickSubmit(String localPath,String reason);


    }



    /**
     * Opens the camera for an image with the front-camera option and wires three engines: sandbox
     * copy, watermark and compression. The result callback previews and uploads each returned
     * file.
     */
    private void selectDoorPhotograph() {
        // 打开相机拍照
        PictureSelector.create(context)
                .openCamera(SelectMimeType.ofImage())
                .isCameraAroundState(true)// 是否开启前置摄像头拍照
                .setCompressEngine(new ImageFileCompressEngine())// 压缩引擎
                .setSandboxFileEngine(new MeSandboxFileEngine())// 沙盒文件处理
                .setAddBitmapWatermarkListener(getAddBitmapWatermarkListener())// 图片添加水印
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null list is ignored; an empty list simply skips the loop.
                        if (result == null) {
                            return;
                        }
                        LogUtils.d("selectList.size:" + result.size());
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            // A null entry or one without a path stops the loop, so later entries
                            // are not handled.
                            if (media == null || TextUtils.isEmpty(media.getPath())) {
                                break;
                            }
                            String path;
                            String orignPath;
                            // Picks the file to show and upload, checked in this order: cropped
                            // but not compressed, watermarked, compressed, else the original. For
                            // a photo that is watermarked and compressed but not cropped, the
                            // watermark branch wins, so the watermarked file is used.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                orignPath = media.getPath();
                                path = media.getCutPath();
                                LogUtils.d("裁剪过");
                            } else if (media.isWatermarkPath()) {
                                orignPath = media.getPath();
                                path = media.getWatermarkPath();
                                LogUtils.d("添加了水印");
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                orignPath = media.getPath();
                                path = media.getCompressPath();
                                LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                            } else {
                                // 原图
                                orignPath = media.getPath();
                                path = media.getPath();
                                LogUtils.d("既没裁剪又没压缩,还是原图");
                            }

                            // 回显图片
                            Glide.with(context).load(path).apply(options).into(ivPhotoPunchCardExecption);

                            // 上传服务器
                            File file = new File(path);

                            // orignPath is passed so the source file can be deleted once the
                            // server accepts the upload.
                            uploadFile(file,result,orignPath);





                        }
                    }

                    @Override
                    public void onCancel() {

                        LogUtils.d("选择图片取消了");
                    }
                });
    }

    /**
     * Posts the image through UploadImageApi; the cast requires the dialog to have been created
     * with a PunchCardActivity context, otherwise a ClassCastException is thrown.
     */
    private void uploadFile(File iamge, ArrayList<LocalMedia> list,String orignPath) {
        EasyHttp.post( (PunchCardActivity)context)
                .api(new UploadImageApi(iamge))
                .request(new OnUpdateListener<UploadImageApi.Bean>() {

                    @Override
                    public void onUpdateProgressChange(int currentProgress) {
                        //更新的进度
                        LogUtils.d("当前进度:" +currentProgress);
                    }

                    @Override
                    public void onUpdateSuccess(UploadImageApi.Bean data) {
                        LogUtils.d("图片上传成功");


                        // Success needs a non-null body, code 0 and at least one URL; any other
                        // reply leaves picUrl unchanged and keeps the local files.
                        if (data != null) {
                            if (data.getCode() == 0) {

                                List<String> urls = data.getData();
                                if (urls != null && urls.size() > 0) {

                                    // 上传成功后删除本地图片
                                    if(!TextUtils.isEmpty(orignPath)){
                                            new File(orignPath).delete();
                                    }
                                    // The uploaded file is deleted after the original; when both
                                    // paths name the same file, the exists check skips the second
                                    // delete.
                                    if(iamge.exists()){
                                            iamge.delete();
                                    }

                                    // Only the first returned URL is kept, and a later upload
                                    // overwrites it.
                                    picUrl = urls.get(0);


                                }

                            }
                        }

                    }

                    @Override
                    public void onUpdateFail(Throwable e) {
                        //更新失败
                        LogUtils.d("onUpdateFail图片上传失败:" +e.getMessage());
                        // Upload errors are shown to the user as a toast with the exception
                        // message.
                        Toaster.show(e.getMessage());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Keeps the listener's default HTTP failure handling and adds a log line.
                        OnUpdateListener.super.onHttpFail(throwable);
                        LogUtils.d("onHttpFail图片上传失败:" +throwable.getMessage());
                    }

                });

    }


    private OnBitmapWatermarkEventListener getAddBitmapWatermarkListener() {
        // A new listener is built on each camera launch with the current type and address.
        return new MeBitmapWatermarkEventListener(getSandboxMarkDir(),type,address);
    }

    /**
     * Returns the Mark folder under the app's external files directory, creating it if absent,
     * with a trailing separator so a file name can be appended.
     */
    private String getSandboxMarkDir() {
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * PictureSelector watermark step: draws the punch text onto the captured photo, saves it as a
     * JPEG in targetPath and reports the saved path back through the callback.
     */
    private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
        private final String targetPath;
        private final String type;
        private final String address;

        public MeBitmapWatermarkEventListener(String targetPath, String type, String address) {
            this.targetPath = targetPath;
            this.type = type;
            this.address = address;

        }

        @Override
        public void onAddBitmapWatermark(Context context, final String srcPath, String dataSource, final OnKeyValueResultCallbackListener call) {
            // Remote paths and videos are passed through with an empty watermark path.
            if (PictureMimeType.isHasHttp(srcPath) || PictureMimeType.isHasVideo(dataSource)) {
                call.onCallback(srcPath, "");
                return;
            }

            // Glide decodes at 0.6 of full size, and the font size below is computed from this
            // scaled bitmap.
            Glide.with(context)
                    .asBitmap()
                    .sizeMultiplier(0.6f)
                    .load(srcPath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // If the load is cleared, the callback still fires with an empty path
                            // so the selector is not left waiting.
                            if (call != null) {
                                call.onCallback(srcPath, "");
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed decode also reports an empty path, leaving the photo
                            // without a watermark.
                            if (call != null) {
                                call.onCallback(srcPath, "");
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            FileOutputStream fos = null;
                            String targetFilePath = null;
                            try {

                                // 第一步：创建时间格式化对象
                                 @SuppressLint("SimpleDateFormat")

                                 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // 第二步：获取当前时间
                                 Date now  = new Date();
                                // 第三步：格式化时间为指定格式
                                 String formattedTime = sdf.format(now);



                                // Customer name comes from default MMKV storage; an empty string
                                // is used when none is stored.
                                MMKV mmkv = MMKV.defaultMMKV();
                                String customerName = mmkv.decodeString("CUSTOMER_NAME","");

                                //实际照片的尺寸与屏幕分辨率的比例 1080 * 1920
                                float xRatio = resource.getWidth()/1080.f;
                                float yRatio = resource.getHeight()/1920.f;
                                float ratio = 0.1f;
                                // Both branches yield xRatio: when it is larger, max picks it,
                                // otherwise min does. For example, a 1080 by 1920 capture scaled
                                // by 0.6 gives 648 by 1152 and a ratio of 0.6, so at density 3 the
                                // 54 px base font becomes 32 px.
                                if(xRatio > yRatio){
                                    ratio = Math.max(xRatio, yRatio);
                                }else {
                                    ratio = Math.min(xRatio, yRatio);
                                }
                                int fontSize = Math.round(SizeUtils.dp2px(18) * ratio);

                                // The watermark text has three lines: punch type, customer name
                                // with the current time, then address.
                                Bitmap watermark = ImageUtil.addTextToImage(srcPath, type+"\n"+customerName +" "+formattedTime+"\n"+address, fontSize, Color.WHITE, 100, resource.getHeight()-400, 500);

                                // Encoded as a JPEG at quality 60 into memory; the bitmap is
                                // recycled right after, so it must not be used again.
                                watermark.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                                watermark.recycle();

                                // The file name comes from the library's name helper with a Mark_
                                // prefix.
                                File targetFile = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");

                                fos = new FileOutputStream(targetFile);
                                fos.write(bos.toByteArray());
                                fos.flush();
                                // Set only after the write succeeds; on an IOException it stays
                                // null and the callback below reports null as the watermark path.
                                targetFilePath = targetFile.getAbsolutePath();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Both streams are closed whether or not writing failed.
                                PictureFileUtils.close(fos);
                                PictureFileUtils.close(bos);
                            }

                            if (call != null) {
                                call.onCallback(srcPath, targetFilePath);
                            }
                        }
                    });
        }
    }
    /**
     * Copies each selected file into the app sandbox and reports the source paired with the copied
     * path.
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }


    /**
     * Luban compression step for the selector: each source URI is compressed and reported back
     * paired with its output file.
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Luban leaves files under 100 KB uncompressed.
            Luban.with(context).load(source).ignoreBy(100)
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            int indexOf = filePath.lastIndexOf(".");
                            // Keeps the source extension, or .jpg when the path has no dot; for
                            // example, a.png gets a CMP_ name ending in .png.
                            String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + postfix;
                        }
                    }).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Local image paths are always compressed, and any other path is
                            // compressed unless it is a GIF.
                            if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                                return true;
                            }
                            return !PictureMimeType.isUrlHasGif(path);
                        }
                    }).setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            if (call != null) {
                                call.onCallback(source, compressFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            if (call != null) {
                                // A failed compression reports null for that source instead of a
                                // file path.
                                call.onCallback(source, null);
                            }
                        }
                    }).launch();
        }
    }

}
