/*
 * Gathers expense figures, photos and attachments for a promotion write-off, then posts them to
 * the server as a draft or as a final submission. The activity is started with a plan bean and an
 * optional list of shop records. onCreate fills the header, builds the approval request from the
 * plan id and shop ids, and fetches the approver text. Photos go through a camera permission
 * check, then the PictureSelector camera with compress and sandbox engines, then an image upload
 * whose returned URL joins the grid. Attachments go through a storage permission check, then the
 * ImagePicker chooser, whose result comes back via onActivityResult, then a file upload. submit
 * reads the collected URLs, the five fee fields and the shop records.
 */
package com.brisavia.jxb.activity.promotion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.gzuliyujiang.imagepicker.ImagePicker;
import com.github.gzuliyujiang.imagepicker.PickCallback;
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
import com.brisavia.jxb.api.ImportExcelApi;
import com.brisavia.jxb.api.PromotionExpenseWriteOffPageApi;
import com.brisavia.jxb.api.PromotionUserExamineWriteoffApi;
import com.brisavia.jxb.api.UploadFileApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.api.WriteoffSubmitPromotionApi;
import com.brisavia.jxb.bean.PromotionUserExamineWriteoffParam;
import com.brisavia.jxb.bean.WriteoffSubmitPromotionParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ImageUtil;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.FullyGridLayoutManager;
import com.brisavia.jxb.view.RichEditor;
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

/**
 * The screen is the click listener for its back, draft, submit and attachment views; the rich-text
 * change callback is implemented with an empty body.
 */
public class MarketingCostsCancellationApplyTwoActivity extends BaseActivity implements View.OnClickListener, RichEditor.OnTextChangeListener {

    /**
     * Handed to the grid adapter at construction; later reads and appends go through
     * adapterPicture.getData(), so that list is the one sent as photos.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Server URLs of uploaded attachments, kept index for index with the file names in
     * fileRvAdapter so that one delete position removes the matching entry from both.
     */
    private List<String> fileList = new ArrayList<>();

    /**
     * Holds the uploaded photo URLs shown in the grid, and supplies the photo list for submit and
     * for preview.
     */
    private GridImageAdapter adapterPicture;
    private RecyclerView rvPictureCancellationApply;

    /**
     * 上传照片的最大数量
     */
    private int maxPhotoSize = 5;

    private TextView tvPlanName;
    private TextView tvActivityTime;
    private TextView tvDffs;
    private TextView tvYsbStoreCount;
    private TextView tvYsbfy;
    private TextView tvSchemeDes;

    /**
     * 公共费用
     */
    private EditText etGyfy;
    /**
     * 杂费
     */
    private EditText etZf;
    /**
     * 仓储配送费
     */
    private EditText etCcpsf;
    /**
     * 其他费用
     */
    private EditText etQtfy;
    /**
     * 税点
     */
    private EditText etSd;
    /**
     * 审批流程的人员信息
     */
    private TextView tvApplyPersonAndDeptTwo;

    private TextView tvPictureCountCancellationApply;

    private RecyclerView rvFileCancellationApply;
    private FileCancellationApplyRvAdapter fileRvAdapter;

    /**
     * Copied from the launch bean in initData and reused for the approval request, the submit body
     * and every per-shop entry.
     */
    private int planId;

    /**
     * Optional shop records from the launch intent; when null, no shop ids are sent for approval
     * and the submit body carries an empty shop list.
     */
    private List<ImportExcelApi.Bean.DataBean.UploadPromotionWriteoffInfoBean> shopMsgDatas;

    /**
     * Built in initData and sent by getExamineWriteOffData, so it must exist before that request
     * runs.
     */
    private PromotionUserExamineWriteoffParam promotionUserExamineWriteoffParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_cost_cancellation_apply_two);
        initImmersionBar();
        initView();
        // initData has to run before getExamineWriteOffData, because the request body is
        // serialized from the param that initData fills with the plan id and shop ids.
        initData();
        getExamineWriteOffData();
    }

    /**
     * Binds the views and wires the attachment list; the attachment adapter starts with no data,
     * and entries are only added after an upload succeeds.
     */
    private void initView() {
        findViewById(R.id.iv_back_cancellation_apply_cost2).setOnClickListener(this);

        findViewById(R.id.btn_save_as_draft_two).setOnClickListener(this);
        findViewById(R.id.btn_submit_write_off_two).setOnClickListener(this);

        tvPlanName = findViewById(R.id.tv_name_cancellation_apply_two);
        tvActivityTime = findViewById(R.id.tv_activity_time_cancellation_apply_two);
        tvDffs = findViewById(R.id.tv_dffs_cancellation_apply_two);
        tvYsbStoreCount = findViewById(R.id.tv_ysb_store_count_cancellation_apply_two);
        tvYsbfy = findViewById(R.id.tv_ysbfy_cancellation_apply_two);
        tvSchemeDes = findViewById(R.id.tv_scheme_des_cancellation_apply_two);

        etGyfy = findViewById(R.id.et_input_ggfy);
        etZf = findViewById(R.id.et_input_zf);
        etCcpsf = findViewById(R.id.et_input_ccpsf);
        etQtfy = findViewById(R.id.et_input_qtfy);
        etSd = findViewById(R.id.et_input_sd);

        tvApplyPersonAndDeptTwo = findViewById(R.id.tv_apply_person_and_dept_two);

        tvPictureCountCancellationApply = findViewById(R.id.tv_picture_count_cancellation_apply_two);
        rvPictureCancellationApply = findViewById(R.id.rv_picture_cancellation_apply_two);

        findViewById(R.id.iv_attachment_cancellation_apply_two).setOnClickListener(this);

        rvFileCancellationApply = findViewById(R.id.rv_attchment_cancellation_apply_two);
        rvFileCancellationApply.setLayoutManager(new LinearLayoutManager(this));

        fileRvAdapter = new FileCancellationApplyRvAdapter(null);

        // Only the delete icon inside each attachment row is registered, so it is the only child
        // view that reaches the listener below.
        fileRvAdapter.addChildClickViewIds(R.id.iv_del_file_cancellation_apply);

        fileRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rapid repeat taps are dropped, so a double tap cannot remove two rows with one
                // gesture.
                if (BtnFastClickUtils.isFastClick())
                    return;
                if (view.getId() == R.id.iv_del_file_cancellation_apply) {
                    // The adapter entry and the fileList entry are removed at the same position.
                    // Because both lists grow together in uploadFile, this keeps the URL that gets
                    // submitted matched to the name on screen.
                    fileRvAdapter.getData().remove(position);
                    fileRvAdapter.notifyDataSetChanged();

                    fileList.remove(position);
                }
            }
        });

        rvFileCancellationApply.setAdapter(fileRvAdapter);
    }

    /**
     * Reads the launch extras and sets up the photo grid. The "bean" extra is dereferenced without
     * a check, so the activity must be started with it; "shopMsgDatas" may be absent.
     */
    private void initData() {
        Intent intent = getIntent();
        PromotionExpenseWriteOffPageApi.Bean.DataBean.PageListBean bean =
                (PromotionExpenseWriteOffPageApi.Bean.DataBean.PageListBean) intent.getSerializableExtra("bean");
        // The serialized list is cast without checking its element type; it is expected to hold
        // the upload records produced by the Excel import.
        shopMsgDatas = (List<ImportExcelApi.Bean.DataBean.UploadPromotionWriteoffInfoBean>) intent.getSerializableExtra("shopMsgDatas");

        tvPlanName.setText(bean.getPlanName());
        // Start and end time are joined with the Chinese word for "to", e.g.
        // "2020-01-01至2020-01-31".
        tvActivityTime.setText(bean.getStartTime() + "至" + bean.getEndTime());

        planId = bean.getPlanId();

        promotionUserExamineWriteoffParam = new PromotionUserExamineWriteoffParam();

        promotionUserExamineWriteoffParam.setPlanId(planId);

        // Shop ids are collected in the order of shopMsgDatas; a missing list gives an empty id
        // list instead of null.
        List<Integer> shopIds = new ArrayList<>();
        if (null != shopMsgDatas) {
            for (int i = 0; i < shopMsgDatas.size(); i++) {
                shopIds.add(shopMsgDatas.get(i).getShopId());
            }
        }
        promotionUserExamineWriteoffParam.setShopId(shopIds);

        // The store count gets the Chinese unit for stores appended, e.g. 12 becomes "12家".
        tvYsbStoreCount.setText(String.valueOf(bean.getYsbCount()) + "家");
        tvSchemeDes.setText(bean.getIllustrate());
        tvYsbfy.setText(String.valueOf(bean.getYsbAmount()));

        // Four columns, vertical. The layout manager type suggests the grid is sized to show all
        // items inside its parent.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(MarketingCostsCancellationApplyTwoActivity.this, 4, GridLayoutManager.VERTICAL, false);
        rvPictureCancellationApply.setLayoutManager(manager);
        // Change animations are turned off so that notifyDataSetChanged after an add or delete
        // redraws the cells without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = rvPictureCancellationApply.getItemAnimator();
        if (null != itemAnimator)
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

        // 8 dp between the four columns, with no spacing on the outer edges (the false flag).
        rvPictureCancellationApply.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));

        adapterPicture = new GridImageAdapter(this, photoList, -1);

        // The cap of five is given to the adapter, which decides when the add cell is offered; the
        // same number appears as the denominator in the photo count label.
        adapterPicture.setSelectMax(maxPhotoSize);

        rvPictureCancellationApply.setAdapter(adapterPicture);
        adapterPicture.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The adapter's full URL list goes to the preview, so the viewer can page through
                // every photo starting at the tapped one.
                ArrayList<String> images = adapterPicture.getData();

                previewPic(position, images);
            }

            @Override
            public void onItemDel(int position) {
                // Only positions inside the data list are removed; any position past the end, such
                // as one not backed by a URL, is ignored.
                if (position < adapterPicture.getData().size()) {
                    adapterPicture.remove(position);
                    adapterPicture.notifyDataSetChanged();

                    // After a removal the label is rebuilt from the adapter size, e.g. four
                    // remaining photos show "照片(4/5)".
                    int count = adapterPicture.getData().size();
                    tvPictureCountCancellationApply.setText("照片" + "(" + count + "/" + maxPhotoSize + ")");
                }
            }

            @Override
            public void openPicture() {
                showCameraTip();
            }
        });
    }

    /**
     * Opens the full-screen viewer with the URL list passed as a Serializable extra and the index
     * to show first.
     */
    private void previewPic(int position, List<String> images) {
        Intent intent = new Intent(this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) images)
                .putExtra("currentItem", position);

        startActivity(intent);
    }

    /**
     * Only the camera permission decides whether to skip the explanation dialog. If the user
     * declines the dialog, nothing else happens.
     */
    private void showCameraTip() {
        if (XXPermissions.isGranted(this, Permission.CAMERA)) {
            checkPermissionAndSelectPhoto();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermissionAndSelectPhoto();
                        }
                    }).create().show();
        }
    }

    /**
     * Requests image-reading and camera permission together; the camera opens only when both are
     * granted.
     */
    private void checkPermissionAndSelectPhoto() {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // On a partial grant the user is offered the system settings page for the
                        // ones still missing, and the camera is not opened.
                        if (!allGranted) {
                            new AlertDialog.Builder(MarketingCostsCancellationApplyTwoActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            XXPermissions.startPermissionActivity(MarketingCostsCancellationApplyTwoActivity.this, permissions);
                                        }
                                    }).create().show();
                        } else {
                            LogUtils.d("获取权限成功");

                            selectDoorPhotograph();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // A denial is only logged; the user gets no message here beyond what the
                        // default handler does.
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        LogUtils.d("申请权限被拒绝");
                    }
                });
    }

    /**
     * 获取审批流程的人员信息
     */
    private void getExamineWriteOffData() {
        // Posts the plan id and shop ids as JSON and shows the returned approval chain text. Code
        // 0 is success, code 2 means the session must be renewed, and any other code shows the
        // server message.
        EasyHttp.post(this)
                .api(new PromotionUserExamineWriteoffApi())
                .json(new Gson().toJson(promotionUserExamineWriteoffParam))
        .request(new HttpCallbackProxy<PromotionUserExamineWriteoffApi.Bean>(this) {
            @Override
            public void onHttpSuccess(PromotionUserExamineWriteoffApi.Bean result) {
                super.onHttpSuccess(result);
                if (result == null)
                    return;

                int code = result.getCode();

                if (code == 0) {
                    PromotionUserExamineWriteoffApi.Bean.DataBean dataBean = result.getData();

                    // A success with no data leaves the approval text as it is in the layout.
                    if (null != dataBean) {
                        tvApplyPersonAndDeptTwo.setText(dataBean.getOperate());
                    }

                } else if (code == 2) {
                    ReLoginUtils.needReLogin(MarketingCostsCancellationApplyTwoActivity.this, result.getMessage());
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取审批流程失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One guard covers every button, so quick repeat taps on save or submit cannot send the
        // same write-off twice.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back_cancellation_apply_cost2://返回
                finish();
                break;
            case R.id.btn_save_as_draft_two://保存草稿
                // State 0 saves a draft, so empty fee fields are allowed and sent as 0.
                submit(0);
                break;
            case R.id.btn_submit_write_off_two://提交核销
                // State 1 submits the write-off, so every fee field must be filled before anything
                // is sent.
                submit(1);
                break;
            case R.id.iv_attachment_cancellation_apply_two://添加附件
                showFileTip();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit(int state) {
        // Builds the request in order and stops at the first invalid field, so no request is sent
        // until all five fees pass. Write-off id 0 is always sent from this screen.
        WriteoffSubmitPromotionParam writeoffSubmitPromotionParam = new WriteoffSubmitPromotionParam();
        writeoffSubmitPromotionParam.setWriteoffId(0);
        writeoffSubmitPromotionParam.setPlanId(planId);
        writeoffSubmitPromotionParam.setState(state);
        // Photo URLs come from the grid adapter and attachment URLs from fileList, so only uploads
        // that succeeded are sent.
        writeoffSubmitPromotionParam.setPhotos(adapterPicture.getData());
        writeoffSubmitPromotionParam.setAnnexs(fileList);

        String gyfy = etGyfy.getText().toString().trim();

        // For a submit, an empty field stops here. For a draft it falls through to the empty
        // branch below and becomes 0.
        if (state == 1 && TextUtils.isEmpty(gyfy)) {
            Toaster.showLong("请输入公共费用");
            return;
        }
        if (TextUtils.isEmpty(gyfy)) {
            writeoffSubmitPromotionParam.setPublicExpenses(0);
        } else if (isNotNumber(gyfy)) {
            Toaster.showLong("请输入正确的公共费用");
            return;
        } else {
            writeoffSubmitPromotionParam.setPublicExpenses(Double.parseDouble(gyfy));
        }

        String zf = etZf.getText().toString().trim();
        if (state == 1 && TextUtils.isEmpty(zf)) {
            Toaster.showLong("请输入杂费");
            return;
        }
        if (TextUtils.isEmpty(zf)) {
            writeoffSubmitPromotionParam.setIncidental(0);
        } else if (isNotNumber(zf)) {
            Toaster.showLong("请输入正确的杂费");
            return;
        } else {
            writeoffSubmitPromotionParam.setIncidental(Double.parseDouble(zf));
        }

        String ccpsf = etCcpsf.getText().toString().trim();
        if (state == 1 && TextUtils.isEmpty(ccpsf)) {
            Toaster.showLong("请输入仓储配送费");
            return;
        }
        if (TextUtils.isEmpty(ccpsf)) {
            writeoffSubmitPromotionParam.setStorageExpenses(0);
        } else if (isNotNumber(ccpsf)) {
            Toaster.showLong("请输入正确的仓储配送费");
            return;
        } else {
            writeoffSubmitPromotionParam.setStorageExpenses(Double.parseDouble(ccpsf));
        }

        String qtfy = etQtfy.getText().toString().trim();
        if (state == 1 && TextUtils.isEmpty(qtfy)) {
            Toaster.showLong("请输入其他费用");
            return;
        }
        if (TextUtils.isEmpty(qtfy)) {
            writeoffSubmitPromotionParam.setOtherExpenses(0);
        } else if (isNotNumber(qtfy)) {
            Toaster.showLong("请输入正确的其他费用");
            return;
        } else {
            writeoffSubmitPromotionParam.setOtherExpenses(Double.parseDouble(qtfy));
        }

        String sd = etSd.getText().toString().trim();
        if (state == 1 && TextUtils.isEmpty(sd)) {
            Toaster.showLong("请输入税点");
            return;
        }
        if (TextUtils.isEmpty(sd)) {
            writeoffSubmitPromotionParam.setTaxPoint(0);
        } else if (isNotNumber(sd)) {
            Toaster.showLong("请输入正确的税点");
            return;
        } else {
            writeoffSubmitPromotionParam.setTaxPoint(Double.parseDouble(sd));
        }

        // The taxation amount is always sent as 0; only the tax point entered by the user is
        // passed.
        writeoffSubmitPromotionParam.setTaxation(0);

        List<WriteoffSubmitPromotionParam.PromotionWriteoffInfoListBean> list = new ArrayList<>();

        ImportExcelApi.Bean.DataBean.UploadPromotionWriteoffInfoBean shopMsgData;

        // One entry is created per imported shop, carrying its record id and shop id. The amount
        // fields are set to 0 and the remark to an empty string.
        for (int i = 0; null != shopMsgDatas && i < shopMsgDatas.size(); i++) {
            WriteoffSubmitPromotionParam.PromotionWriteoffInfoListBean promotionWriteoffInfoListBean =
                    new WriteoffSubmitPromotionParam.PromotionWriteoffInfoListBean();

            shopMsgData = shopMsgDatas.get(i);
            promotionWriteoffInfoListBean.setPlanId(planId);
            promotionWriteoffInfoListBean.setRecordId(shopMsgData.getRecordId());
            promotionWriteoffInfoListBean.setShopId(shopMsgData.getShopId());

            promotionWriteoffInfoListBean.setSjsqAmount(0);
            promotionWriteoffInfoListBean.setVerificationAmount(0);
            promotionWriteoffInfoListBean.setSjsqRemarks("");
            list.add(promotionWriteoffInfoListBean);
        }

        writeoffSubmitPromotionParam.setPromotionWriteoffInfoList(list);

        // Sends the whole write-off as JSON. The response codes follow the same 0, 2 and other
        // pattern as the approval request.
        EasyHttp.post(this)
                .api(WriteoffSubmitPromotionApi.class)
                .json(new Gson().toJson(writeoffSubmitPromotionParam))
        .request(new HttpCallbackProxy<WriteoffSubmitPromotionApi.Bean>(this) {
            @Override
            public void onHttpSuccess(WriteoffSubmitPromotionApi.Bean result) {
                super.onHttpSuccess(result);
                if (result == null)
                    return;

                int code = result.getCode();

                if (code == 0) {
                    LogUtils.d("促销活动的核销申请提交:" + result.getData());
                    Toaster.showLong(result.getMessage());
                    // On success, the first step screen is closed as well as this one, so the user
                    // returns to whatever was under the flow.
                    ActivityUtils.finishActivity(MarketingCostsCancellationApplyOneActivity.class);
                    finish();
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(MarketingCostsCancellationApplyTwoActivity.this, result.getMessage());
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取审批流程失败");
            }
        });
    }

    /**
     * Returns true when Double.parseDouble throws; anything it accepts, including signs and
     * exponents, counts as a number.
     */
    private boolean isNotNumber(String text) {
        try {
            Double.parseDouble(text);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void showFileTip() {
        // The check is for all-files access; when it is already granted, the chooser opens without
        // the explanation dialog.
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            chooseFile();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传文件需要开启读写存储权限,是否开启读写存储权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkFilePermission();
                        }
                    }).create().show();
        }
    }

    private void checkFilePermission() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // The chooser opens from onGranted whether or not every requested
                        // permission was granted.
                        chooseFile();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                    }
                });
    }

    private void chooseFile() {
        // Any MIME type can be picked. The chosen Uri arrives in onPickImage after
        // onActivityResult forwards the result to the picker.
        ImagePicker.getInstance().startChooser(this, "*/*", new PickCallback() {
            @Override
            public void onPickImage(Uri imageUri) {
                super.onPickImage(imageUri);
                LogUtils.d("onPickImage:" + imageUri);
                // The Uri is turned into a File; when that conversion gives null, the pick is
                // dropped without a message to the user.
                File file = UriUtils.uri2File(imageUri);
                if (null == file) {
                    LogUtils.d("file == null");
                    return;
                }

                LogUtils.d("fileName:" + file.getName() + ",filePath:" + file.getPath());

                uploadFile(file);
            }

            @Override
            public void onCanceled() {
                super.onCanceled();
                LogUtils.d("onCanceled");
            }

            @Override
            public void onPermissionDenied(String[] permissions, String message) {
                super.onPermissionDenied(permissions, message);
                Toast.makeText(MarketingCostsCancellationApplyTwoActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results that carry an Intent are forwarded, so a result with no data never reaches
        // the picker.
        if (null != intent) {
            ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, intent);
        }
    }

    /**
     * Uploads one attachment and shows a progress dialog from start to end. Only a success with at
     * least one URL changes state: the first URL goes to fileList and the file's name to the
     * adapter, in that order, to keep both lists aligned.
     */
    private void uploadFile(File file) {
        EasyHttp.post(this)
                .api(new UploadFileApi(file))
        .request(new OnUpdateListener<UploadFileApi.Bean>() {
            @Override
            public void onUpdateProgressChange(int progress) {
                LogUtils.d("当前进度:" + progress);
            }

            @Override
            public void onUpdateSuccess(UploadFileApi.Bean result) {
                LogUtils.d("文件上传成功");
                if (result != null) {
                    int code = result.getCode();

                    if (code == 0) {
                        Toaster.showLong("文件上传成功");

                        // Only the first returned URL is kept; extra URLs in the response are
                        // ignored.
                        List<String> imgUrls = result.getData();
                        if (null != imgUrls && imgUrls.size() > 0) {
                            String fileUrl = imgUrls.get(0);
                            fileList.add(fileUrl);
                            fileRvAdapter.addData(file.getName());
                        }
                    } else {
                        Toaster.showLong(result.getMessage());
                    }
                }
            }

            @Override
            public void onUpdateFail(Throwable throwable) {
                LogUtils.d("onUpdateFail文件上传失败:" + throwable.getMessage());
                Toaster.show(throwable.getMessage());
                // The dialog is hidden in the fail paths as well as in onHttpEnd, so it is closed
                // however the request ends.
                hideDialog();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                OnUpdateListener.super.onHttpFail(throwable);
                LogUtils.d("onHttpFail文件上传失败:" + throwable.getMessage());
                hideDialog();
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                OnUpdateListener.super.onHttpStart(api);
                showDialog("正在上传文件");
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnUpdateListener.super.onHttpEnd(api);
                hideDialog();
            }
        });
    }

    /**
     * 拍照
     */
    private void selectDoorPhotograph() {
        // Opens the camera for images only. Each captured file is saved under the Sandbox folder,
        // compressed by Luban and copied into the sandbox before the result callback runs.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(getSandboxCameraOutputPath())//设置自定义相机拍照保存路径
                .setCompressEngine(new ImageFileCompressEngine())//自定义压缩
                .setSandboxFileEngine(new MeSandboxFileEngine())//沙盒模式下的文件处理
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null) {
                            return;
                        }

                        LogUtils.d("selectList.size:" + result.size());

                        LocalMedia media;
                        String path;

                        String targetPath;

                        File newFile;

                        // Each returned item is uploaded on its own, so several photos produce
                        // several parallel requests, and the grid order follows response order.
                        for (int i = 0; i < result.size(); i++) {
                            media = result.get(i);
                            // The loop stops at the first item with no path; items after it are
                            // not uploaded.
                            if (media == null || TextUtils.isEmpty(media.getPath())) {
                                break;
                            }

                            //原始图片的路径
                            path = media.getPath();

                            // The branch order picks the final file. A cut, uncompressed image
                            // uses the cut path. A watermarked image uses the watermark path. Any
                            // other uncompressed image uses the original. A compressed image, cut
                            // or not, uses the compress path.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                targetPath = media.getCutPath();

                                LogUtils.d("裁剪过");
                            } else if (media.isWatermarkPath()) {
                                //添加了水印
                                targetPath = media.getWatermarkPath();

                                LogUtils.d("添加了水印");
                            } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                                // 没有压缩过
                                targetPath = media.getPath();

                                LogUtils.d("既没裁剪又没压缩,还是原图");
                            } else {
                                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                targetPath = media.getCompressPath();

                                LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                            }

                            newFile = new File(targetPath);
                            uploadFile(1, targetPath, newFile, result, path);
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });
    }

    /**
     * Uploads one image file. Only type 1 appends the first returned URL to the photo grid and
     * refreshes the count label; code 2 asks for a new login, and other codes are ignored without
     * a message.
     */
    private void uploadFile(int type, String targetPath, File newFile, ArrayList<LocalMedia> result, String path) {
        EasyHttp.post(this)
                .api(new UploadImageApi(newFile))
        .request(new OnUpdateListener<UploadImageApi.Bean>() {
            @Override
            public void onUpdateProgressChange(int progress) {
                LogUtils.d("当前进度:" + progress);
            }

            @Override
            public void onUpdateSuccess(UploadImageApi.Bean result) {
                LogUtils.d("图片上传成功");
                if (result != null) {
                    Integer code = result.getCode();

                    if (code == 0) {
                        List<String> imgUrls = result.getData();
                        if (null != imgUrls && imgUrls.size() > 0) {
                            if (type == 1) {
                                //上传的图片
                                String photoUrl = imgUrls.get(0);

                                // The URL is appended straight to the adapter's list, so the grid
                                // grows one cell per successful upload, e.g. from "照片(2/5)" to
                                // "照片(3/5)".
                                adapterPicture.getData().add(photoUrl);
                                adapterPicture.notifyDataSetChanged();

                                int count = adapterPicture.getData().size();
                                tvPictureCountCancellationApply.setText("照片" + "(" + count + "/" + maxPhotoSize + ")");
                            }
                        }
                    } else if (code == 2) {
                        ReLoginUtils.needReLogin(MarketingCostsCancellationApplyTwoActivity.this, result.getMessage());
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
        });
    }

    /**
     * 自定义相机输出目录拷贝到沙盒模式目录
     */
    private String getSandboxCameraOutputPath() {
        // Returns the app-specific external files folder with a "Sandbox" subfolder, created if
        // missing. The trailing separator lets the camera append a file name directly.
        File externalFilesDir = getExternalFilesDir("");

        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }

        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Returns without doing anything unless all five strings are non-empty. Otherwise it sums the
     * four fees and applies the tax point as a percentage: fees 100, 20, 30 and 50 with tax point
     * 6 give 200 × 6 / 100 = 12.
     */
    private void calculate(String gyfy, String zf, String ccpsf, String qtfy, String sd) {
        if (TextUtils.isEmpty(gyfy) || TextUtils.isEmpty(zf) || TextUtils.isEmpty(ccpsf) || TextUtils.isEmpty(qtfy) ||
                TextUtils.isEmpty(sd)) {
            return;
        }

        // Double.parseDouble throws on non-numeric text, so the inputs must already be valid
        // numbers.
        double gyfyDouble = Double.parseDouble(gyfy);
        double zfDouble = Double.parseDouble(zf);
        double ccpsfDouble = Double.parseDouble(ccpsf);
        double qtfyDouble = Double.parseDouble(qtfy);
        double sdDouble = Double.parseDouble(sd);

        double cost = ArithUtil.add(gyfyDouble, zfDouble);

        cost = ArithUtil.add(cost, ccpsfDouble);

        cost = ArithUtil.add(cost, qtfyDouble);

        cost = ArithUtil.mul(cost, sdDouble);

        cost = ArithUtil.div(cost, 100);
    }

    @Override
    public void onTextChange(String text) {

    }

    /**
     * Builds the watermark listener so that its output goes to the Mark folder, with the given
     * address and area text printed on each image.
     */
    private OnBitmapWatermarkEventListener getAddBitmapWatermarkListener(String address, String area) {
        return new MeBitmapWatermarkEventListener(getSandboxMarkDir(), address, area);
    }

    /**
     * 水印图
     */
    private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
        /**
         * 水印文字内容
         */
        private final String address;

        /**
         * 区域地址
         */
        private final String area;

        /**
         * 图片保存的路径
         */
        private final String targetPath;

        /**
         * The target path is where watermarked JPEGs are written; address and area form the first
         * and last lines of the watermark text.
         */
        public MeBitmapWatermarkEventListener(String targetPath, String address, String area) {
            this.targetPath = targetPath;
            this.address = address;
            this.area = area;
        }

        /**
         * 给图片加上文字水印
         */
        @Override
        public void onAddBitmapWatermark(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {
            // Remote images and videos are returned with an empty new path, so no watermark is
            // applied to them.
            if (PictureMimeType.isHasHttp(srcPath) || PictureMimeType.isHasVideo(mimeType)) {
                call.onCallback(srcPath, "");
                return;
            }
            // Glide decodes the bitmap at 60% of its size. That bitmap's height sets the vertical
            // position of the text, while the drawing itself is done from srcPath.
            Glide.with(context)
                    .asBitmap()
                    .sizeMultiplier(0.6f)
                    .load(srcPath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            FileOutputStream outputStream = null;
                            ByteArrayOutputStream newByteStream = new ByteArrayOutputStream();
                            String newFilePath = null;
                            try {
                                // 获取当前时间
                                Date currentDate = new Date();
                                // 定义日期格式
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // 格式化当前时间为字符串
                                String formattedDate = dateFormat.format(currentDate);

                                // The customer name is read from the default MMKV store; when the
                                // key is missing it falls back to an empty string.
                                MMKV mmkv = MMKV.defaultMMKV();
                                String customerName = mmkv.decodeString("CUSTOMER_NAME", "");

                                // Three lines of text: address; customer name and timestamp; area.
                                String str = address + "\n" + customerName + " " + formattedDate + "\n" + area;

                                int width = resource.getWidth();
                                int height = resource.getHeight();

                                // 以1080x1920为基准计算缩放系数
                                float scaleWidth = (float) width / 1080;
                                float scaleHeight = (float) height / 1920;

                                // The scale factor always ends up equal to width / 1080. When
                                // scaleWidth > scaleHeight the max is scaleWidth, and otherwise
                                // the min is scaleWidth. For example, 2160x1920 gives scaleWidth
                                // = 2 and scaleHeight = 1, so scale = 2, while 1080x3840 gives
                                // scaleWidth = 1 and scaleHeight = 2, so scale = 1.
                                float scale = 1.0f;
                                if (scaleWidth > scaleHeight) {
                                    scale = Math.max(scaleWidth, scaleHeight);
                                } else {
                                    scale = Math.min(scaleWidth, scaleHeight);
                                }

                                // The 16 dp margin is scaled to the image. At density 3 it is 48
                                // px, so a 2160-wide image gives a scale of 2 and a margin of 96
                                // px.
                                int margin = SizeUtils.dp2px(16);

                                margin = Math.round(margin * scale);

                                int px = SizeUtils.dp2px(14);
                                // The band height is three text-sized lines plus 120 px. With 14
                                // dp at density 3, that is 42 px and 42 × 3 + 120 = 246 px. The
                                // text starts at x 40 and that many pixels above the bottom edge.
                                int watermarkHeight = (int) (ArithUtil.mul(px, 3) + 120);

                                // 在图片上绘制水印文字
                                Bitmap bitmap = ImageUtil.addTextToImage(srcPath, str, px, Color.WHITE, 40,
                                        resource.getHeight() - watermarkHeight, watermarkHeight + 40);

                                // 压缩bitmap
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, newByteStream);

                                // The bitmap is recycled once its JPEG bytes (quality 60) are in
                                // the byte stream, which still holds them for the file write.
                                bitmap.recycle();

                                // The file name comes from DateUtils with a "Mark_" prefix, and
                                // the file is written into the Mark folder passed to the
                                // constructor.
                                File outputFile = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");
                                outputStream = new FileOutputStream(outputFile);
                                outputStream.write(newByteStream.toByteArray());
                                outputStream.flush();
                                newFilePath = outputFile.getAbsolutePath();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                PictureFileUtils.close(outputStream);
                                PictureFileUtils.close(newByteStream);
                            }
                            // The callback runs after the streams are closed. If an IOException
                            // occurred, newFilePath is still null and that null is what gets
                            // passed on.
                            if (call != null) {
                                call.onCallback(srcPath, newFilePath);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // A cleared load or a failed load reports an empty path, so the caller
                            // always hears back for every source.
                            if (call != null) {
                                call.onCallback(srcPath, "");
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (call != null) {
                                call.onCallback(srcPath, "");
                            }
                        }
                    });
        }
    }

    /**
     * 自定义压缩
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Luban leaves files at or under 100 KB uncompressed. Each result is reported per
            // source through the key-value callback.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // The original extension is kept, or ".jpg" when the path has no dot; e.g.
                    // "/x/a.png" becomes a "CMP_"-prefixed name ending in ".png".
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Local image paths are always compressed. For other paths, only GIFs are
                    // excluded.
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
                        // On error the source is reported with a null compressed path.
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

    /**
     * 自定义数据处理
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        /**
         * Copies the source into the app sandbox through the library helper, and reports the
         * copy's path against the original path.
         */
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * 文字水印专用
     */
    private String getSandboxMarkDir() {
        // Same layout as the camera folder but named "Mark"; it is returned with a trailing
        // separator because the watermark listener uses it as the parent of each output file.
        File externalFilesDir = getExternalFilesDir("");

        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }

        return customFile.getAbsolutePath() + File.separator;
    }
}
