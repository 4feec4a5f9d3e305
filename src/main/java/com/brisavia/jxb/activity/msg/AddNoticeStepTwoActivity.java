/*
 * Second step of creating a notice. It takes the partly filled AddNoticeParam passed in the
 * intent, collects the notice type, send range, pin flag and cover image from the screen, and
 * posts the whole object as JSON. The department tree is fetched at startup and handed to
 * SelectDeptActivity. The chosen departments come back through EventBus to onEvent, which fills
 * rangeParamBean and the range label. The cover goes through a permission check, then the
 * PictureSelector gallery (with Luban compression and a sandbox copy), then an upload that stores
 * coverUrl for submit. On success the first-step screen is closed, and a second later a refresh
 * event is posted and this screen finishes.
 */
package com.brisavia.jxb.activity.msg;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.AddNoticeApi;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.bean.AddNoticeParam;
import com.brisavia.jxb.model.SelectDeptSimpleBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.GlideEngine;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * One onClick dispatches every tappable view by id, so each new clickable view must get
 * setOnClickListener(this) in initView and a case in onClick.
 */
public class AddNoticeStepTwoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the "param" intent extra in initData, and it stays null if the extra is absent.
     * The caller must supply it, because publish and save write into it directly. submit
     * overwrites its type, range, pin, range object and cover fields on every attempt.
     */
    private AddNoticeParam param;

    /**
     * Children of the first root of the department tree, passed to SelectDeptActivity. It stays
     * null until getDepartment succeeds with a non-empty tree.
     */
    private List<DeptTreeApi.Bean.DataBean.DataBean2> departmentChildrenList;
    private ImageView ivCoverAddNotice;
    private CheckBox cbIsToTopAddNotice;
    private TextView tvSelectEndDateAddNotice;
    private TextView tvSendAreaAddNotice;
    private TextView tvTypeAddNotice;

    /**
     * Created empty in initData. onEvent sets its objId to the comma-joined department ids, and
     * submit attaches it to param whichever send range is chosen.
     */
    private AddNoticeParam.NoticeRangeParamBean rangeParamBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
        // Registered before any screen is opened so the department selection posted back by
        // SelectDeptActivity reaches onEvent. It is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_notice_step_two);
        initView();
        initData();
        getDepartment();

    }

    private void initView() {
        findViewById(R.id.iv_back_add_notice_step_two).setOnClickListener(this);
        findViewById(R.id.tv_save_add_notice).setOnClickListener(this);  //保存
        findViewById(R.id.tv_publish_add_notice).setOnClickListener(this);  //发布
        tvSendAreaAddNotice = findViewById(R.id.tv_send_area_add_notice);
        tvSendAreaAddNotice.setOnClickListener(this);
        tvSelectEndDateAddNotice = findViewById(R.id.tv_select_end_date_add_notice);
        tvSelectEndDateAddNotice.setOnClickListener(this);
        tvTypeAddNotice = findViewById(R.id.tv_type_add_notice);
        tvTypeAddNotice.setOnClickListener(this);
        cbIsToTopAddNotice = findViewById(R.id.cb_is_to_top);
        ivCoverAddNotice = findViewById(R.id.iv_select_cover_add_notice);
        ivCoverAddNotice.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is missing. Nothing here checks for
        // that, so the launching screen has to put it.
        param = (AddNoticeParam) intent.getSerializableExtra("param");
        rangeParamBean = new AddNoticeParam.NoticeRangeParamBean();
    }

    /**
     * 获取部门树
     */
    private void getDepartment() {
        // On code 0 with a non-empty list the tree is stored through setData. A non-zero code
        // toasts the server message, and a transport failure is only logged, so in both cases
        // departmentChildrenList keeps its previous value.
        EasyHttp.post(this)
                .api(new DeptTreeApi())
                .request(new HttpCallbackProxy<DeptTreeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DeptTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            List<DeptTreeApi.Bean.DataBean> data = result.getData();
                            if (data != null && data.size() > 0) {
                                setData(data);
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取部门树失败");
                    }
                });
    }

    private void setData(List<DeptTreeApi.Bean.DataBean> data) {
        // Only the first root node is used, and its children become the selectable departments.
        // The caller has already ruled out an empty list, but a null first entry leaves the field
        // unchanged.
        DeptTreeApi.Bean.DataBean dataBean = data.get(0);
        if (dataBean != null) {
            departmentChildrenList = dataBean.getChildren();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that BtnFastClickUtils judges too quick are dropped entirely, so a double tap on
        // publish sends at most one request per allowed interval.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back_add_notice_step_two:
                    //返回
                    finish();
                    break;
                case R.id.iv_select_cover_add_notice:
                    //选取封面
                    showCameraTip();
                    break;
                case R.id.tv_publish_add_notice:
                    //发布
                    param.setPublishStatus(1);
                    submit();
                    break;
                case R.id.tv_save_add_notice:
                    //保存
                    param.setPublishStatus(0);
                    submit();
                    break;
                case R.id.tv_select_end_date_add_notice:
                    //选择截止日期
                    showDatePick("截止日期", tvSelectEndDateAddNotice);
                    break;
                case R.id.tv_send_area_add_notice:
                    //选择发送范围
                    startActivity(new Intent(this, SelectDeptActivity.class).putExtra("deptList", (Serializable) departmentChildrenList));
                    break;
                case R.id.tv_type_add_notice:
                    //选择类型
                    List<String> options = new ArrayList<>();
                    options.add("公司公告");
                    options.add("部门公告");
                    showSelect(options, "公告类型", tvTypeAddNotice);
                    break;
                default:
                    break;
            }
        }
    }

    private void submit() {
        // Validation runs in order (type, then range) and returns at the first problem, leaving
        // param partly updated. Text other than the two known types passes the empty check but
        // leaves noticeType as it came from the intent.
        String noticeType = tvTypeAddNotice.getText().toString();
        if (TextUtils.isEmpty(noticeType)) {
            Toaster.showLong("请选择公告类型");
            return;
        } else {
            if ("公司公告".equals(noticeType)) {
                param.setNoticeType(0);
            } else if ("部门公告".equals(noticeType)) {
                param.setNoticeType(1);
            }
        }

        // The range label decides sendRange: exactly "全公司" (whole company) gives 0 and is refused
        // for a department notice. Any other non-empty text, such as the joined names from
        // onEvent, gives 1.
        String sendArea = tvSendAreaAddNotice.getText().toString();
        if (TextUtils.isEmpty(sendArea)) {
            Toaster.showLong("请选择发送范围");
            return;
        } else {
            if ("全公司".equals(sendArea)) {
                if ("部门公告".equals(noticeType)) {
                    Toaster.showLong("部门公告请选择发送范围");
                    return;
                }
                param.setSendRange(0);
            } else {
                param.setSendRange(1);
            }
        }

        // The checkbox maps to isTop as 1 when checked and 0 when not.
        boolean isChecked = cbIsToTopAddNotice.isChecked();
        if (isChecked) {
            param.setIsTop(1);
        } else {
            param.setIsTop(0);
        }

        // The range object is attached even when sendRange is 0. In that case its objId is
        // whatever onEvent last set, or unset if no departments were ever picked.
        param.setNoticeRangeParam(rangeParamBean);

        // coverUrl is null unless an upload succeeded, so a notice can be submitted without a
        // cover.
        param.setCover(coverUrl);

        // Gson serializes the whole param object, including everything filled in the first step,
        // as the JSON request body.
        EasyHttp.post(this)
                .api(new AddNoticeApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<AddNoticeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(AddNoticeApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        // The server message is toasted for success and failure codes alike. Only
                        // code 0 closes the screens.
                        Toaster.showLong(result.getMessage());
                        if (code == 0) {
                            //关闭第一步页面并刷新公告列表
                            ActivityUtils.finishActivity(AddNoticeActivity.class);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() { // 在主线程执行的代码
                                    EventBus.getDefault().post("RefreshNoticeList");
                                    finish();
                                }
                            }, 1000); // 延迟时间：1000毫秒（1秒）

                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Only logged, with no toast. param keeps the values written by this
                        // attempt, and a retry rewrites them.
                        LogUtils.d("新增公告失败");
                    }
                });
    }

    private void showCameraTip() {
        // 检查权限状态
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            // 如果权限被授予，申请权限并选择图片
            checkPermissionAndSelectPhoto();
        } else {
            // 先提示用户需要的权限
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", (dialog, which) -> {
                        checkPermissionAndSelectPhoto();
                    })
                    .create().show();
        }
    }


    private void checkPermissionAndSelectPhoto() {
        // Both permissions are requested together. The gallery opens only when all of them are
        // granted, and partial grants lead to a dialog that can open the system permission page
        // for the listed permissions.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            // 如果所有权限没有被授予，弹出提示框引导用户去设置界面手动授权
                            AlertDialog dialog = new AlertDialog.Builder(AddNoticeStepTwoActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", (dialog1, which) -> {
                                        // 去设置界面
                                        XXPermissions.startPermissionActivity(AddNoticeStepTwoActivity.this, permissions);
                                    })
                                    .create();
                            dialog.show();
                        } else {
                            LogUtils.d("获取权限成功");
                            selectDoorPhotograph();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial is logged after the default handling, and no dialog or gallery
                        // follows.
                        OnPermissionCallback.super.onDenied(permissions, never);
                        LogUtils.d("申请权限被拒绝");
                    }
                });
    }


    /**
     * 相册选择图片
     */
    private void selectDoorPhotograph() {
        // The gallery is limited to one still image (GIFs excluded). Selected files go through
        // ImageFileCompressEngine for compression and MeSandboxFileEngine for the sandbox copy
        // before onResult receives them.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .isGif(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> selectList) {
                        // The selector may call back with null, in which case nothing happens.
                        if (selectList == null) return;
                        LogUtils.d("selectList.size:" + selectList.size());
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia media = selectList.get(i);
                            if (media != null && !TextUtils.isEmpty(media.getPath())) {
                                String path;
                                // Path precedence: cropped but not compressed uses the crop path,
                                // then a watermark path, then the compressed path, else the
                                // original. For example, an image that was both cropped and
                                // compressed and has no watermark fails the first test and takes
                                // the compressed path.
                                if (media.isCut() && !media.isCompressed()) {
                                    // 裁剪过
                                    path = media.getCutPath();
                                    LogUtils.d("裁剪过");
                                } else if (media.isWatermarkPath()) {
                                    //添加了水印
                                    path = media.getWatermarkPath();
                                    LogUtils.d("添加了水印");
                                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                    path = media.getCompressPath();
                                    LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                                } else {
                                    // 原图
                                    path = media.getPath();
                                    LogUtils.d("既没裁剪又没压缩,还是原图");
                                }
                                //content://内容uri转为真实文件路径
                                if (!TextUtils.isEmpty(path) && path.startsWith("content:")) {
                                    Uri uri = Uri.parse(path);
                                    path = getRealPathFromMediaStoreUri(uri);
                                }
                                if (TextUtils.isEmpty(path)) {
                                    Toaster.show("图片路径获取失败");
                                    // break abandons the rest of the list. With a maximum of one
                                    // selection, at most one upload starts per pick.
                                    break;
                                }

                                File file = new File(path);
                                // The local path is passed along so that the preview loads from
                                // the device file rather than from the uploaded URL.
                                uploadImage(path,file);
                            } else {
                                break;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                        LogUtils.d("选择图片取消了");
                    }

                });
    }

    /**
     * 获取路径
     *
     * @param uri
     * @return
     */
    public String getRealPathFromMediaStoreUri(Uri uri) {
        // Only the DATA column is queried. getColumnIndexOrThrow throws if the provider lacks it,
        // and an empty cursor gives null through moveToFirst.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String filePath = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            cursor.close();
            return filePath;
        }
        // Returns null when the resolver gives no cursor or no row.
        return null;
    }

    /**
     * Set only when an upload returns code 0 with a non-empty data list, taking its first entry.
     * Later uploads replace it, and submit sends it as the cover.
     */
    private String coverUrl;
    /**
     * 上传图片
     * @param path
     * @param file
     */
    private void uploadImage(String path,File file) {
        // onHttpStart shows the "uploading" dialog and onHttpEnd hides it, around the success and
        // failure callbacks. A null result is ignored silently.
        EasyHttp.post(this)
                .api(new UploadImageApi(file))
                .request(new OnUpdateListener<UploadImageApi.Bean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        LogUtils.d("当前进度:" + progress);
                    }
                    @Override
                    public void onUpdateSuccess(UploadImageApi.Bean result) {
                        LogUtils.d("图片上传成功");
                        if (result != null) {
                            int code = result.getCode();
                            if (code == 0) {
                                List<String> data = result.getData();
                                if (data != null && data.size() > 0) {
                                    coverUrl = data.get(0);
                                    // The preview uses a center crop with 4 dp rounded corners,
                                    // converted to pixels for the current screen.
                                    Glide.with(AddNoticeStepTwoActivity.this)
                                            .load(path)
                                            .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                                            .into(ivCoverAddNotice);
                                }
                            } else if (code == 2) {
                                //需要重新登录
                                ReLoginUtils.needReLogin(AddNoticeStepTwoActivity.this, result.getMessage());
                            } else {
                                Toaster.show(result.getMessage());
                            }
                        }

                    }
                    @Override
                    public void onUpdateFail(Throwable throwable) {
                        LogUtils.d("onUpdateFail图片上传失败:" + throwable.getMessage());
                        // The throwable message is shown to the user as is.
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
                        showDialog("正在上传图片");
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnUpdateListener.super.onHttpEnd(api);
                        hideDialog();
                    }
                });
    }


    /**
     * Static, so it holds no reference to the activity. Luban's ignoreBy(100) leaves files below
     * about 100 KB uncompressed.
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the extension from the last dot, falling back to ".jpg" when there is
                    // none. For example, "photo.png" becomes a "CMP_"-prefixed generated name
                    // ending in ".png".
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Local image paths are always compressed. Anything else is compressed unless
                    // it is a GIF URL, so a remote JPEG is also accepted.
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
                        // Each result is reported keyed by its source, so the selector can match
                        // compressed output to its input.
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        // On error the compressed path is reported as null for that source.
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }


    }


    /**
     * Copies each source into the app sandbox with SandboxTransformUtils and reports the new path
     * keyed by the source path. The copy runs on the thread the selector calls it on, and the
     * callback fires right after.
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        /**
         * Async to Sandbox File
         */
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }



    /**
     * 选择时间弹出框
     *
     * @param title
     * @param textViewDate
     */
    private void showDatePick(String title, TextView textViewDate) {
        DatePicker picker = new DatePicker(this);
        picker.setTitle(title);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        // Year, month and day wheels with unit labels. The range runs from today to one year
        // ahead, with today as the default, so past dates cannot be picked.
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        wheelLayout.setRange(DateEntity.today(), DateEntity.yearOnFuture(1), DateEntity.today());
        wheelLayout.setCurtainEnabled(true);
        wheelLayout.setIndicatorEnabled(true);
        // The indicator is 2 dp and the text 14 sp, each converted to pixels with the display
        // density or scaled density.
        float indicatorSize = 2 * textViewDate.getResources().getDisplayMetrics().density;
        wheelLayout.setIndicatorSize(indicatorSize);
        float textSize = 14 * this.getResources().getDisplayMetrics().scaledDensity;
        wheelLayout.setTextSize(textSize);
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String monthStr, dayStr;
                // Month and day are zero-padded to two digits. For example, month 3 and day 7 give
                // "-03" and "-07", so the field reads year-03-07.
                if (month >= 10) {
                    monthStr = "-" + month;
                } else {
                    monthStr = "-0" + month;
                }
                if (day >= 10) {
                    dayStr = "-" + day;
                } else {
                    dayStr = "-0" + day;
                }
                textViewDate.setText(year + monthStr + dayStr);
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }


    /**
     * 选项弹出框
     *
     * @param datas      数据
     * @param title      标题
     * @param textView   具体设置哪一个textView
     */
    private void showSelect(final List<String> datas, final String title, final TextView textView) {
        // An empty list shows a toast instead of an empty picker.
        if (datas.size() == 0) {
            Toaster.show("没有数据");
        } else {

            OptionPicker picker = new OptionPicker(this);
            // The header is styled with a white title and buttons on an orange background.
            picker.getTitleView().setTextSize(18);
            picker.setData(datas);
            TextView titleView = picker.getTitleView();
            titleView.setTextColor(this.getResources().getColor(R.color.white));

            TextView cancelView = picker.getCancelView();
            cancelView.setTextColor(this.getResources().getColor(R.color.white));

            TextView okView = picker.getOkView();
            okView.setTextColor(this.getResources().getColor(R.color.white));

            View headerView = picker.getHeaderView();
            headerView.setBackgroundColor(this.getResources().getColor(R.color.color_orange));

            picker.setTitle(title);
            picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int position, Object item) {
                    // The picked position indexes back into the same list, so the exact option
                    // string is written to the target field.
                    String s = datas.get(position);
                    textView.setText(s);
                }
            });
            picker.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<SelectDeptSimpleBean> list) {
        if (list != null) {
            String deptIds="";
            String deptNames="";
            for (int i = 0; i < list.size(); i++) {
                SelectDeptSimpleBean bean = list.get(i);
                if(i==0){
                    deptIds+=bean.getDeptId();
                    deptNames=bean.getDeptName();
                }else {
                    deptIds+=","+bean.getDeptId();
                    deptNames+=","+bean.getDeptName();
                }

            }
            rangeParamBean.setObjId(deptIds);
            tvSendAreaAddNotice.setText(deptNames);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, balancing the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
