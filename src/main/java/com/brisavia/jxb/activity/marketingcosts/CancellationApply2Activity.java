/*
 * Builds a write-off application screen for a marketing plan passed in the launching intent. It
 * shows the plan's details and lets the user pick customers in a separate activity, take up to
 * five camera photos and pick attachment files, then posts everything as one JSON request.
 * onCreate binds views in initView, wires the adapters and reads the intent in initData, then asks
 * the server for the approval operator. Photos and files are uploaded one at a time as soon as
 * they are chosen, and only the server paths that come back are kept in photoList and fileList,
 * which submit sends with the customers. Across every response handled here, code 0 means success
 * and code 2 sends the user to re-login.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.gzuliyujiang.filepicker.ExplorerConfig;
import com.github.gzuliyujiang.filepicker.FilePicker;
import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.FileCancellationApplyRvAdapter;
import com.brisavia.jxb.adapter.GridImageAdapter;
import com.brisavia.jxb.adapter.SelectedCustomerRvAdapter;
import com.brisavia.jxb.api.ExpenseWriteOffPageApi;
import com.brisavia.jxb.api.GetExamineWriteoffApi;
import com.brisavia.jxb.api.SelectCustomerApi;
import com.brisavia.jxb.api.UploadFileApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.api.WriteOffSubmitApi;
import com.brisavia.jxb.bean.WriteOffSubmitParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ImageUtil;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.FullyGridLayoutManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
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

//************************
// * 功能：新增核销
//************************
public class CancellationApply2Activity extends BaseActivity implements View.OnClickListener, OnFilePickedListener {

    /**
     * Read-only labels for the plan's name, type, period, pay type, counts, amount and
     * description; initData fills them once from the intent bean, and it always sets the pay type
     * to empty text.
     */
    private TextView tvPlanName;
    private TextView tvPlanType;
    private TextView tvTime;
    private TextView tvPayType;
    private TextView tvYsbmd;
    private TextView tvYsbfy;
    private TextView tvDes;
    /**
     * Photo counter label, rewritten as 照片(n/5) after each successful photo upload or deletion,
     * where n is the size of photoList.
     */
    private TextView tvPictureCountCancellationApply;
    private RecyclerView rvPictureCancellationApply;
    private RecyclerView rvCustomerList;
    /**
     * Adapter built over customerList itself, so every change to that list must be followed by
     * notifyDataSetChanged and calculateAmount to keep the rows, the store count and the total in
     * step.
     */
    private SelectedCustomerRvAdapter customerRvAdapter;
    private TextView tvSelectCustomerCount;
    private TextView tvTotalAmount;
    private TextView tvApplyPersonAndDept;
    private TextView tvNqPersonAndDept;
    private TextView tvCwPersonAndDept;
    private RecyclerView rvFileCancellationApply;
    private FileCancellationApplyRvAdapter fileRvAdapter;
    /**
     * Customers chosen for write-off; replaced in place by onActivityResult, shrunk by row
     * deletion, and turned into one write-off info entry per customer in submit. It is created in
     * initData, so it is null before initData runs.
     */
    private List<SelectCustomerApi.Bean.DataBean.PageListBean> customerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData and the approval request both write into views that initView
        // looks up, so initView must run first; the approval request is asynchronous and fills its
        // label only when the answer arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_apply);
        initImmersionBar();
        initView();
        initData();
        getExamineWriteOffData();
    }

    private void initView() {
        findViewById(R.id.iv_back_cancellation_apply).setOnClickListener(this);
        findViewById(R.id.btn_add_customer_cancellation_apply).setOnClickListener(this);
        findViewById(R.id.iv_attachment_cancellation_apply).setOnClickListener(this);
        //核销信息
        tvPlanName = findViewById(R.id.tv_plan_name_cancellation_apply);
        // Fakes a bold weight by stroking the glyph outlines with a 1 px stroke on top of the
        // fill; only this label's paint is changed.
        TextPaint paint = tvPlanName.getPaint();
        paint.setStrokeWidth(1);//设置笔的粗度
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        tvPlanType = findViewById(R.id.tv_plan_type_cancellation_apply);
        tvTime = findViewById(R.id.tv_time_cancellation_apply);
        tvPayType = findViewById(R.id.tv_pay_type_cancellation_apply);
        tvYsbmd = findViewById(R.id.tv_sbmd_cancellation_apply);
        tvYsbfy = findViewById(R.id.tv_ysbfy_cancellation_apply);
        tvDes = findViewById(R.id.tv_des_cancellation_apply);
        tvPictureCountCancellationApply = findViewById(R.id.tv_picture_count_cancellation_apply);
        rvPictureCancellationApply = findViewById(R.id.rv_picture_cancellation_apply);
        //已选客户
        rvCustomerList = findViewById(R.id.rv_selected_customer);
        rvCustomerList.setLayoutManager(new LinearLayoutManager(this));
        tvSelectCustomerCount = findViewById(R.id.tv_select_customer_count_cancellation_apply);
        tvTotalAmount = findViewById(R.id.tv_total_amount_cancellation_apply);
        findViewById(R.id.btn_save_as_draft).setOnClickListener(this);
        findViewById(R.id.btn_submit_write_off).setOnClickListener(this);
        //审批意见
        tvApplyPersonAndDept = findViewById(R.id.tv_apply_person_and_dept);
        tvNqPersonAndDept = findViewById(R.id.tv_nq_person_and_dept);
        tvCwPersonAndDept = findViewById(R.id.tv_cw_person_and_dept);
        //附件
        rvFileCancellationApply = findViewById(R.id.rv_attchment_cancellation_apply);
        rvFileCancellationApply.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; uploadFile(File) appends one file name after each successful attachment
        // upload.
        fileRvAdapter = new FileCancellationApplyRvAdapter(null);
        fileRvAdapter.addChildClickViewIds(R.id.iv_del_file_cancellation_apply);
        fileRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Ignores rapid repeat taps, so one quick double tap cannot remove two rows.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                if (view.getId() == R.id.iv_del_file_cancellation_apply) {
                    // Removes the shown name and the server path at the same index; this relies on
                    // uploadFile(File) having appended both lists together in the same callback.
                    fileRvAdapter.getData().remove(i);
                    fileRvAdapter.notifyDataSetChanged();
                    fileList.remove(i);
                }
            }
        });
        rvFileCancellationApply.setAdapter(fileRvAdapter);
    }

    //************************
    // * 功能：获取审批流程信息
    //************************
    private void getExamineWriteOffData() {
        // GET request for the approval flow. On code 0 only the operate text is shown, in the
        // applicant row, and the two other approval rows keep their layout text. Code 2 starts
        // re-login, any other code toasts the server message, and a network failure is only
        // logged.
        EasyHttp.get(this)
                .api(new GetExamineWriteoffApi())
                .request(new HttpCallbackProxy<GetExamineWriteoffApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GetExamineWriteoffApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        if (bean == null) {
                            return;
                        }
                        int code = bean.getCode();
                        if (code == 0) {
                            GetExamineWriteoffApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                tvApplyPersonAndDept.setText(data.getOperate());
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CancellationApply2Activity.this, bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取审批流程失败");
                    }
                });
    }

    //************************
    // * 功能：初始化数据
    //************************
    private void initData() {
        //图片选择
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Four-column grid for the picture list; the spacing decoration below uses the same 4
        // columns with 8 dp gaps and no outer edge spacing.
        rvPictureCancellationApply.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = rvPictureCancellationApply.getItemAnimator();
        // Change animations are turned off so that the notifyDataSetChanged calls after each
        // upload or delete redraw items without the change cross-fade.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        rvPictureCancellationApply.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));
        // The adapter is limited to maxPhotoSize items and holds local file paths for display,
        // while photoList holds the matching server paths at the same indexes.
        adapterPicture = new GridImageAdapter(this, mData, -1);
        adapterPicture.setSelectMax(maxPhotoSize);
        rvPictureCancellationApply.setAdapter(adapterPicture);
        adapterPicture.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the full-screen viewer at the tapped position over the adapter's current
                // list of local paths.
                List<String> data = adapterPicture.getData();
                previewPic(position, data);
            }

            @Override
            public void onItemDel(int position) {
                // The bounds check skips positions past the adapter's data. photoList shrinks at
                // the same index so the photos sent on submit match the thumbnails; for example,
                // with 3 photos, deleting position 1 leaves 2 and the label reads 照片(2/5).
                if (position < adapterPicture.getData().size()) {
                    adapterPicture.remove(position);
                    adapterPicture.notifyDataSetChanged();
                    photoList.remove(position);
                    int size = photoList.size();
                    tvPictureCountCancellationApply.setText("照片(" + size + "/" + maxPhotoSize + ")");
                }
            }

            @Override
            public void openPicture() {
                // The camera is never opened directly; it always goes through the permission check
                // first.
                checkPermissionAndSelectPhoto();
            }
        });
        //已选客户
        customerList = new ArrayList<>();
        // customerList is shared by reference with this adapter and is also sent as an extra to
        // the customer picker.
        customerRvAdapter = new SelectedCustomerRvAdapter(customerList);
        rvCustomerList.setAdapter(customerRvAdapter);
        customerRvAdapter.addChildClickViewIds(R.id.iv_delete_selected_customer_item);
        customerRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                if (view.getId() == R.id.iv_delete_selected_customer_item) {
                    // Deleting a customer row recomputes the store count and the total amount at
                    // once.
                    customerList.remove(i);
                    customerRvAdapter.notifyDataSetChanged();
                    calculateAmount();
                }
            }
        });

        //传入的核销计划数据
        Intent intent = getIntent();
        // The plan row chosen on the previous screen. If it is missing, the labels keep their
        // layout text and planId stays 0, and that 0 is still sent to the customer picker and in
        // submit.
        ExpenseWriteOffPageApi.Bean.DataBean.PageListBean bean = (ExpenseWriteOffPageApi.Bean.DataBean.PageListBean) intent.getSerializableExtra("bean");
        if (bean != null) {
            tvPlanName.setText(bean.getPlanName());
            tvPlanType.setText(bean.getPlanTypeName());
            tvTime.setText(bean.getStartTime() + "至" + bean.getEndTime());
            tvPayType.setText("");
            // Appending an empty string turns the count and amount into text before display.
            tvYsbmd.setText(bean.getYsbCount() + "");
            tvYsbfy.setText(bean.getYsbAmount() + "");
            tvDes.setText(bean.getIllustrate());
            planId = bean.getPlanId();
        }
    }

    //---------------------------------图片上传--------------------------
    private GridImageAdapter adapterPicture;
    private final List<String> mData = new ArrayList<>();
    //预览图片
    private void previewPic(int position, List<String> data) {
        // Passes the path list as a Serializable extra under pics and the starting index under
        // currentItem.
        startActivity(new Intent(this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) data)
                .putExtra("currentItem", position));
    }

    //检查权限并选择照片
    private void checkPermissionAndSelectPhoto() {
        //获取图片
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // allGranted is false when only some of the two requested permissions were
                        // granted. In that case a dialog offers to open the permission settings
                        // page, and the camera stays closed until the user taps again.
                        if (!allGranted) {
                            //部分权限未被授予给与引导
                            new AlertDialog.Builder(CancellationApply2Activity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            XXPermissions.startPermissionActivity(CancellationApply2Activity.this, permissions);
                                        }
                                    })
                                    .create().show();
                        } else {
                            LogUtils.d("获取权限成功");
                            //打开相机
                            selectDoorPhotograph();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // A denial is only logged and no dialog is shown.
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        LogUtils.d("申请权限被拒绝");
                    }
                });
    }

    /**
     * Watermark listener for PictureSelector. For a local photo it writes a JPEG into targetPath
     * with three text lines: name; the customer name stored in MMKV plus the current time; and
     * address. It then reports the new file's path through the callback.
     */
    private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
        private final String targetPath;
        private final String name;
        private final String address;

        public MeBitmapWatermarkEventListener(String targetPath, String name, String address) {
            this.targetPath = targetPath;
            this.name = name;
            this.address = address;
        }

        @Override
        public void onAddBitmapWatermark(Context context, String srcPath, String dataSource, OnKeyValueResultCallbackListener call) {
            // Remote images and videos are not loaded; they get an empty result at once.
            if (PictureMimeType.isHasHttp(srcPath) || PictureMimeType.isHasVideo(dataSource)) {
                call.onCallback(srcPath, "");
                return;
            }
            // Glide decodes the photo at 60% of its size. That bitmap is used only for its height,
            // because ImageUtil draws the text onto the file read from srcPath.
            Glide.with(context)
                    .asBitmap()
                    .sizeMultiplier(0.6F)
                    .load(srcPath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //加文字水印
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            Bitmap ppBitmap = null;

                            Date date = new Date();
                            // Time uses the pattern year-month-day hour:minute:second in the
                            // device's default time zone.
                            SimpleDateFormat gmt8_simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String sdate = gmt8_simple.format(date);
                            // The customer name is read from MMKV's default store under
                            // CUSTOMER_NAME and is empty when nothing has been saved.
                            String customerName = MMKV.defaultMMKV().decodeString("CUSTOMER_NAME", "");
                            String waterText = name + "\n" + customerName + " " + sdate + "\n" + address;
                            // Text is drawn in white at 20 dp; the vertical argument is the scaled
                            // bitmap's height minus 400, so a bitmap loaded 1200 px tall gives
                            // 800.
                            ppBitmap = ImageUtil.addTextToImage(srcPath, waterText, SizeUtils.dp2px(20), Color.WHITE, 100f, resource.getHeight() - 400, 500f);
                            // The bitmap is compressed to JPEG at quality 60 into memory and then
                            // recycled, so it must not be touched after this point.
                            ppBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                            ppBitmap.recycle();

                            FileOutputStream fos = null;
                            String watermarkPath = null;
                            try {
                                // The file name comes from DateUtils with a Mark_ prefix. If the
                                // write fails, watermarkPath stays null and that null is what the
                                // callback receives.
                                File file = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");
                                fos = new FileOutputStream(file);
                                fos.write(baos.toByteArray());
                                fos.flush();
                                watermarkPath = file.getAbsolutePath();

                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                PictureFileUtils.close(fos);
                                PictureFileUtils.close(baos);
                            }
                            // The callback is checked for null before each use in this listener.
                            if (call != null) {
                                call.onCallback(srcPath, watermarkPath);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // A cleared load reports an empty path for srcPath, the same as a
                            // failed load below.
                            if (call != null) {
                                call.onCallback(srcPath, "");
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (call != null) {
                                call.onCallback(srcPath, "");
                            }
                        }
                    });
        }
    }

    /**
     * Compression engine for PictureSelector. Luban compresses each source and skips files of 100
     * KB or less, then reports each source with its compressed path, or with null when compression
     * fails.
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            //设置图片压缩后文件名字，以CMP_开头命名
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the source's extension on the new name, so a path ending in IMG_1.png
                    // becomes CMP_ plus the generated name plus .png; a path with no dot gets
                    // .jpg.
                    int lastIdx = filePath.lastIndexOf(".");
                    String suffix = lastIdx != -1 ? filePath.substring(lastIdx) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + suffix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path) || !PictureMimeType.isUrlHasGif(path);
                }
            }).setCompressListener(new OnNewCompressListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // Each success answers for its own source, so results from one batch may come
                    // back one by one.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

    /**
     * Sandbox engine that copies the selected file into the app's own storage with
     * SandboxTransformUtils and reports the copied path for srcPath.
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
     * Returns the Mark folder under the app's external files directory, with a trailing separator,
     * and creates it when absent; the watermark listener writes its files there.
     */
    private String getSandboxMarkDir() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Builds a watermark listener that writes into the Mark folder and uses the given name and
     * address as text lines.
     */
    private OnBitmapWatermarkEventListener getAddBitmapWatermarkListener(String name, String address) {
        return new MeBitmapWatermarkEventListener(getSandboxMarkDir(), name, address);
    }

    //打开相机
    private void selectDoorPhotograph() {
        // Opens the camera for images only, with Luban compression and sandbox copying; each
        // returned item is uploaded separately.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> selectList) {
                        // A null result list is ignored.
                        if (selectList == null) {
                            return;
                        }
                        LogUtils.d("selectList.size:" + selectList.size());
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia localMedia = selectList.get(i);
                            // An empty entry ends the loop, so any items after it are not
                            // uploaded.
                            if (localMedia == null || TextUtils.isEmpty(localMedia.getPath())) {
                                break;
                            }
                            String uploadFilePath;
                            // Checks in this order: a result that is cropped but not compressed,
                            // then a watermarked one, then a compressed one, and otherwise the
                            // original path.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                // 裁剪过
                                uploadFilePath = localMedia.getCutPath();
                                LogUtils.d("裁剪过");
                            } else if (localMedia.isWatermarkPath()) {
                                // 添加了水印
                                uploadFilePath = localMedia.getWatermarkPath();
                                LogUtils.d("添加了水印");
                            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                uploadFilePath = localMedia.getCompressPath();
                                LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                            } else {
                                // 既没裁剪又没压缩,还是原图
                                uploadFilePath = localMedia.getPath();
                                LogUtils.d("既没裁剪又没压缩,还是原图");
                            }
                            File uploadFile = new File(uploadFilePath);
                            // Type 1 marks a store-front photo; the local path reaches the grid
                            // only after the server accepts the upload.
                            uploadFile(1, uploadFilePath, uploadFile, selectList);
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });
    }

    /**
     * Server paths of uploaded photos, in the order the uploads succeeded; sent as photos on
     * submit.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Server paths of uploaded attachments, index-aligned with the names in fileRvAdapter; sent as
     * annexs on submit.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Photo limit shared by the grid adapter and the counter label.
     */
    private int maxPhotoSize = 5;
    //************************
    // * 功能：文件上传
    //************************
    private void uploadFile(int type, String imagePath, File imageFile, ArrayList<LocalMedia> selectList) {
        // Posts one image file. Of the returned data list only the first path is kept, and nothing
        // is stored when the list is empty.
        EasyHttp.post(this)
                .api(new UploadImageApi(imageFile))
                .request(new OnUpdateListener<UploadImageApi.Bean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        LogUtils.d("当前进度:" + progress);
                    }

                    @Override
                    public void onUpdateSuccess(UploadImageApi.Bean bean) {
                        LogUtils.d("图片上传成功");
                        if (bean != null) {
                            Integer code = bean.getCode();
                            if (code == 0) {
                                List<String> datas = bean.getData();
                                if (datas != null && datas.size() > 0) {
                                    // photoList and the adapter are appended in the same callback,
                                    // so server paths and local thumbnails stay index-aligned even
                                    // when several uploads finish out of order.
                                    if (type == 1) {
                                        //店头拍照
                                        String filePath = datas.get(0);
                                        photoList.add(filePath);
                                        int size = photoList.size();
                                        tvPictureCountCancellationApply.setText("照片(" + size + "/" + maxPhotoSize + ")");
                                        adapterPicture.getData().add(imagePath);
                                        adapterPicture.notifyDataSetChanged();
                                    }
                                }
                            } else if (code == 2) {
                                // Code 2 starts re-login; any other non-zero code is ignored
                                // without a message.
                                ReLoginUtils.needReLogin(CancellationApply2Activity.this, bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onUpdateFail(Throwable throwable) {
                        LogUtils.d("onUpdateFail图片上传失败:" + throwable.getMessage());
                        // The upload-failure callback toasts the exception message, while
                        // onHttpFail below only logs it.
                        Toaster.show(throwable.getMessage());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        OnUpdateListener.super.onHttpFail(throwable);
                        LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // One fast-click guard covers every button this listener handles.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.iv_back_cancellation_apply) {
            finish();
        } else if (view.getId() == R.id.btn_add_customer_cancellation_apply) {
            // Opens the customer picker with the plan id and the current selection;
            // onActivityResult only handles request code 210.
            startActivityForResult(new Intent(this, CancellationApplySelectCustomerActivity.class)
                    .putExtra("planId", planId)
                    .putExtra("customerList", (Serializable) customerList), 210);
        } else if (view.getId() == R.id.iv_attachment_cancellation_apply) {
            checkFilePermission();
        } else if (view.getId() == R.id.btn_save_as_draft) {
            // Saving a draft and submitting both go through submit and differ only in the state
            // value sent.
            submit(0);
        } else if (view.getId() == R.id.btn_submit_write_off) {
            submit(1);
        }
    }

    /**
     * Asks for all-files storage access and opens the file picker from onGranted; a denial falls
     * through to the library's default handling.
     */
    private void checkFilePermission() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        chooseFile();
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        OnPermissionCallback.super.onDenied(denied, never);
                    }
                });
    }

    /**
     * Thin wrapper that opens the file explorer.
     */
    private void chooseFile() {
        selectFile();
    }

    //************************
    // * 功能：选择文件
    //************************
    private void selectFile() {
        // Builds a file explorer that loads synchronously and reports picks back to onFilePicked,
        // because this activity is the listener.
        ExplorerConfig config = new ExplorerConfig(this);
// true：异步加载；false：同步加载
        config.setLoadAsync(false);
// 是否显示返回上一级目录
        config.setShowUpDir(false);
// 文件浏览的模式
        config.setExplorerMode(1);
// 文件选中监听器
        config.setOnFilePickedListener(this);
        FilePicker filePicker = new FilePicker(this);
// 并配置文件浏览窗口
        filePicker.setExplorerConfig(config);
        filePicker.show();
    }

    //************************
    // * 功能：提交
    //************************
    private void submit(int state) {
        // Nothing is sent without at least one customer; photos and attachments may be empty.
        if (customerList.size() == 0) {
            Toaster.showLong("请先添加客户");
            return;
        }
        WriteOffSubmitParam writeOffSubmitParam = new WriteOffSubmitParam();
        writeOffSubmitParam.setState(state);//0是草稿1是提交
        writeOffSubmitParam.setWriteoffId(0);//核销ID
        writeOffSubmitParam.setPlanId(planId);//活动ID
        List<WriteOffSubmitParam.WriteoffInfoListBean> writeoffInfoList = new ArrayList<>();
        for (int i = 0; i < customerList.size(); i++) {
            SelectCustomerApi.Bean.DataBean.PageListBean pageListBean = customerList.get(i);
            WriteOffSubmitParam.WriteoffInfoListBean writeoffInfoListBean = new WriteOffSubmitParam.WriteoffInfoListBean();
            writeoffInfoListBean.setPlanId(planId);
            writeoffInfoListBean.setRecordId(pageListBean.getRecordId());
            writeoffInfoListBean.setShopId(pageListBean.getShopId());
            // Each customer's target amount is sent as its verification amount, the same value
            // calculateAmount adds into the displayed total.
            writeoffInfoListBean.setVerificationAmount(pageListBean.getTargetAmount());
            writeoffInfoListBean.setSjsqAmount(pageListBean.getSjsqAmount());
            writeoffInfoListBean.setSjsqRemarks(pageListBean.getSjsqRemarks());
            writeoffInfoList.add(writeoffInfoListBean);
        }
        writeOffSubmitParam.setWriteoffInfoList(writeoffInfoList);//核销信息列表
        writeOffSubmitParam.setPhotos(photoList);
        writeOffSubmitParam.setAnnexs(fileList);
        // The whole parameter object is serialized with Gson and posted as JSON. The server
        // message is toasted for every answer; code 0 closes the screen and code 2 starts
        // re-login.
        EasyHttp.post(this)
                .api(new WriteOffSubmitApi())
                .json(new Gson().toJson(writeOffSubmitParam))
                .request(new HttpCallbackProxy<WriteOffSubmitApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(WriteOffSubmitApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        Toaster.show(bean.getMessage());
                        if (code == 0) {
                            finish();
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CancellationApply2Activity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A network failure is only logged and the screen stays open, so the user
                        // can try again.
                        LogUtils.d("新增门店提交失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection is replaced only when request 210 comes back with result 211; any other
        // result leaves it unchanged.
        if (requestCode == 210) {
            if (resultCode == 211) {
                // The returned list is copied into customerList instead of being assigned, so the
                // adapter, which holds that same list, sees the change.
                List<SelectCustomerApi.Bean.DataBean.PageListBean> customers = (List<SelectCustomerApi.Bean.DataBean.PageListBean>) data.getSerializableExtra("customerList");
                customerList.clear();
                customerList.addAll(customers);
                customerRvAdapter.notifyDataSetChanged();
                calculateAmount();
            }
        }
    }

    //************************
    // * 功能：计算金额
    //************************
    private void calculateAmount() {
        // The store count is the list size, and the total is built with ArithUtil.add starting
        // from 0.0. For example, target amounts 100.5 and 200 show 已选择2家门店 and ¥300.5, and an
        // empty list shows ¥0.0.
        int size = customerList.size();
        tvSelectCustomerCount.setText("已选择" + size + "家门店");
        double amount = 0.0;
        for (int i = 0; i < size; i++) {
            SelectCustomerApi.Bean.DataBean.PageListBean pageListBean = customerList.get(i);
            amount = ArithUtil.add(amount, pageListBean.getTargetAmount());
        }
        tvTotalAmount.setText("¥" + amount);
    }

    /**
     * Plan id from the intent bean; 0 when no bean was passed.
     */
    private int planId;
    @Override
    public void onFilePicked(File currentFile) {
        // Only a non-null pick is logged and uploaded.
        if (currentFile != null) {
            LogUtils.d("选择了文件:" + currentFile.getName());
            uploadFile(currentFile);
        }
    }

    //************************
    // * 功能：文件上传
    //************************
    private void uploadFile(File file) {
        // Uploads one attachment while a progress dialog is shown. On code 0 the first returned
        // path goes to fileList and the local file name to the list view; any other code toasts
        // the server message.
        EasyHttp.post(this)
                .api(new UploadFileApi(file))
                .request(new OnUpdateListener<UploadFileApi.Bean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        LogUtils.d("当前进度:" + progress);
                    }

                    @Override
                    public void onUpdateSuccess(UploadFileApi.Bean bean) {
                        LogUtils.d("文件上传成功");
                        if (bean != null) {
                            Integer code = bean.getCode();
                            if (code == 0) {
                                Toaster.showLong("文件上传成功");
                                List<String> datas = bean.getData();
                                if (datas != null && datas.size() > 0) {
                                    //文件
                                    String filePath = datas.get(0);
                                    fileList.add(filePath);
                                    // The name is appended in the same step as the path, which
                                    // keeps both lists aligned for the delete handler.
                                    fileRvAdapter.addData(file.getName());
                                }
                            } else {
                                Toaster.showLong(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onUpdateFail(Throwable throwable) {
                        LogUtils.d("onUpdateFail图片上传失败:" + throwable.getMessage());
                        Toaster.show(throwable.getMessage());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        OnUpdateListener.super.onHttpFail(throwable);
                        LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnUpdateListener.super.onHttpStart(api);
                        // The dialog opened when the request starts is closed in onHttpEnd.
                        showDialog("正在上传文件");
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnUpdateListener.super.onHttpEnd(api);
                        hideDialog();
                    }
                });
    }
}
