/*
 * Lets the user compose a notice with a title, a digest, a rich-text body and a list of uploaded
 * attachments, then passes them to the next step. One gallery image at a time goes through
 * PictureSelector, with Luban compression and a sandbox copy. It is uploaded with UploadImageApi,
 * and the returned URL is inserted into the RichEditor HTML. Tapping an inserted image records its
 * URL in currentUrl and opens a bottom popup to crop or delete that image. Attachments are picked,
 * uploaded with UploadFileApi and tracked in two lists kept at matching positions. XXPermissions
 * checks come before each picker, and the next button validates the form and hands an
 * AddNoticeParam to AddNoticeStepTwoActivity.
 */
package com.brisavia.jxb.activity.msg;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.gzuliyujiang.filepicker.ExplorerConfig;
import com.github.gzuliyujiang.filepicker.FilePicker;
import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener;
import com.github.gzuliyujiang.imagepicker.ImagePicker;
import com.github.gzuliyujiang.imagepicker.PickCallback;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.FileCancellationApplyRvAdapter;
import com.brisavia.jxb.api.AddNoticeApi;
import com.brisavia.jxb.api.UploadFileApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.bean.AddNoticeParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.GlideEngine;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.utils.RichUtils;
import com.brisavia.jxb.view.RichEditor;
import com.brisavia.jxb.view.popup.CommonPopupWindow;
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
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 新增公告界面
 */
public class AddNoticeActivity extends BaseActivity implements View.OnClickListener, OnFilePickedListener {

    /**
     * Anchor view for the image popup shown from the editor's image click listener.
     */
    private LinearLayout lltRootAddNotice;
    RichEditor richEditor;
    private EditText etTitleAddNotice;
    private EditText etDesAddNotice;
    private RecyclerView rvAttachmentAddNotice;
    /**
     * Bottom popup with cancel, crop and delete actions for the tapped image. It is built in
     * initPop, so it must exist before the editor can report an image click.
     */
    private CommonPopupWindow popupWindow;
    /**
     * URL of the image last tapped in the editor, read by the crop and delete actions. Each action
     * resets it to "" once it has changed the HTML.
     */
    private String currentUrl = "";
    /**
     * Shows the attachment file names; entry i names the upload whose server URL is fileList entry
     * i.
     */
    private FileCancellationApplyRvAdapter fileRvAdapter;
    /**
     * Server URLs of uploaded attachments, joined with commas into the annex field by
     * toNextAddNotice. Adds and removes must mirror fileRvAdapter so the indexes stay paired.
     */
    private List<String> fileList = new ArrayList<>();

    /**
     * Toolbar buttons whose icons switch between plain and active variants in the decoration
     * listener set up by initEditor.
     */
    ImageView buttonImage;
    ImageView buttonBold;
    ImageView buttonUnderline;
    ImageView buttonListOl;
    ImageView buttonListUl;
    private ImageView buttonRichDo;
    private ImageView buttonRichUndo;


    /**
     * initView must run first because initPop and initEditor use the views it finds. initPop runs
     * before initEditor so popupWindow exists for the image click listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notice);
        initImmersionBar();
        initView();
        initPop();
        initEditor();
    }

    /**
     * Looks up the views, routes every toolbar and header click to onClick, hides the bottom bar
     * while the soft keyboard is open and wires the attachment list delete icon.
     */
    private void initView() {
        findViewById(R.id.iv_back_add_notice).setOnClickListener(this);
        findViewById(R.id.tv_next_add_notice).setOnClickListener(this);

        lltRootAddNotice = findViewById(R.id.llt_root_add_notice);
        richEditor = findViewById(R.id.editor_add_notice);
        buttonImage = findViewById(R.id.button_image);
        buttonBold = findViewById(R.id.button_bold);
        buttonUnderline = findViewById(R.id.button_underline);
        buttonListOl = findViewById(R.id.button_list_ol);
        buttonListUl = findViewById(R.id.button_list_ul);
        buttonRichDo = findViewById(R.id.button_rich_do);
        buttonRichUndo = findViewById(R.id.button_rich_undo);


        buttonImage.setOnClickListener(this);
        buttonBold.setOnClickListener(this);
        buttonUnderline.setOnClickListener(this);
        buttonListOl.setOnClickListener(this);
        buttonListUl.setOnClickListener(this);
        buttonBold.setOnClickListener(this);
        buttonRichDo.setOnClickListener(this);
        buttonRichUndo.setOnClickListener(this);


        etTitleAddNotice = findViewById(R.id.et_title_add_notice);
        etDesAddNotice = findViewById(R.id.et_des_add_notice);
        findViewById(R.id.iv_add_attachment_add_notice).setOnClickListener(this);
        rvAttachmentAddNotice = findViewById(R.id.rv_attchement_add_notice);

        RelativeLayout rltNextAddNotice = findViewById(R.id.rlt_next_add_notice);
        //软键盘弹出时隐藏底部控件
        final View rootView = getWindow().getDecorView();
        // Estimates the keyboard height as the root view height minus the bottom of the visible
        // frame. For example, a 2400 px root with a visible bottom of 1500 gives 900, which is
        // above 360 (15%), so the bar is hidden.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1, which is never a real height difference, so the first layout pass
            // always sets the bar's visibility.
            private int mPreviousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootView.getRootView().getHeight();
                int keyboardHeight = screenHeight - rect.bottom;

                // Visibility changes only when the measured height changes, not on every layout
                // pass.
                if (keyboardHeight != mPreviousKeyboardHeight) {
                    if (keyboardHeight > screenHeight * 0.15) {
                        // 键盘弹出，隐藏控件
                        rltNextAddNotice.setVisibility(View.GONE);
                    } else {
                        // 键盘隐藏，展示控件
                        rltNextAddNotice.setVisibility(View.VISIBLE);
                    }
                    mPreviousKeyboardHeight = keyboardHeight;
                }
            }
        });

        rvAttachmentAddNotice.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; uploadFile adds one file name per successful upload.
        fileRvAdapter = new FileCancellationApplyRvAdapter(null);
        // The delete icon id has to be registered, or the item child click listener is never
        // called for it.
        fileRvAdapter.addChildClickViewIds(R.id.iv_del_file_cancellation_apply);
        fileRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // Removes the same position from the adapter data and from fileList so that names
                // and URLs stay aligned.
                if (view.getId() == R.id.iv_del_file_cancellation_apply) {
                    fileRvAdapter.getData().remove(position);
                    fileRvAdapter.notifyDataSetChanged();
                    fileList.remove(position);
                }
            }
        });
        rvAttachmentAddNotice.setAdapter(fileRvAdapter);
    }

    /**
     * Sets the editor's font size, color, background, padding and placeholder, and connects the
     * editor callbacks to the toolbar icons and the image popup.
     */
    private void initEditor() {
        richEditor.setEditorFontSize(16);
        richEditor.setEditorFontColor(getResources().getColor(R.color.color_33));
        richEditor.setEditorBackgroundColor(Color.WHITE);
        richEditor.setPadding(15, 5, 12, 10);
        richEditor.setPlaceholder("请输入公告正文");
        // Text changes are only logged; the body is read from getHtml when the user moves on.
        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                LogUtils.d("富文本文字变动:" + text);
            }
        });

        // Turns the reported decoration types into their enum names and picks each icon from them;
        // the underscored mipmaps are the active variants. If both list types are reported, the
        // unordered check runs last, so only the bullet icon ends up active.
        richEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {

            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                ArrayList<String> typeStrList = new ArrayList<>();
                for (int i = 0; i < types.size(); i++) {
                    typeStrList.add(types.get(i).name());
                }
                if (typeStrList.contains("BOLD")) {
                    buttonBold.setImageResource(R.mipmap.bold_);
                } else {
                    buttonBold.setImageResource(R.mipmap.bold);
                }
                if (typeStrList.contains("UNDERLINE")) {
                    buttonUnderline.setImageResource(R.mipmap.underline_);
                } else {
                    buttonUnderline.setImageResource(R.mipmap.underline);
                }

                if (typeStrList.contains("ORDEREDLIST")) {
                    buttonListUl.setImageResource(R.mipmap.list_ul);
                    buttonListOl.setImageResource(R.mipmap.list_ol_);
                } else {
                    buttonListOl.setImageResource(R.mipmap.list_ol);
                }

                if (typeStrList.contains("UNORDEREDLIST")) {
                    buttonListOl.setImageResource(R.mipmap.list_ol);
                    buttonListUl.setImageResource(R.mipmap.list_ul_);
                } else {
                    buttonListUl.setImageResource(R.mipmap.list_ul);
                }
            }
        });
        // Records which image was tapped, then shows the popup anchored to the root layout so the
        // crop and delete actions know their target.
        richEditor.setImageClickListener(new RichEditor.ImageClickListener() {
            @Override
            public void onImageClick(String url) {
                currentUrl = url;
                popupWindow.showBottom(lltRootAddNotice, 0.5f);
            }
        });
    }

    /**
     * When the camera permission is already granted, the explanation dialog is skipped.
     * checkPermissionAndSelectPhoto still requests the media read permission. "No" on the dialog
     * just closes it.
     */
    private void showCameraTip() {
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            //已经具有相机权限 检查读取权限
            checkPermissionAndSelectPhoto();
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                .setNegativeButton("不开启", null)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermissionAndSelectPhoto();
                    }
                }).create().show();
    }

    /**
     * Checks all-files storage access; if it is already granted, the chooser opens at once.
     * Otherwise a dialog explains the need first and only "Yes" goes on to checkFilePermission.
     */
    private void showFileTip() {
        if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            //已经具有读写权限,选择文件
            chooseFile();
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("上传文件需要开启读写存储权限,是否开启读写存储权限")
                .setNegativeButton("不开启", null)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkFilePermission();
                    }
                }).create().show();
    }


    /**
     * Requests image-read and camera together. A partial grant shows a dialog that can open the
     * settings page and does not open the gallery. Only a full grant opens the gallery; a denial
     * is only logged.
     */
    private void checkPermissionAndSelectPhoto() {
        XXPermissions.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            new AlertDialog.Builder(AddNoticeActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            XXPermissions.startPermissionActivity(AddNoticeActivity.this, permissions);
                                        }
                                    }).create().show();
                            return;
                        }
                        LogUtils.d("获取权限成功");
                        //从相册选择图片
                        selectDoorPhotograph();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        LogUtils.d("申请权限被拒绝");
                    }
                });
    }

    /**
     * 相册选择图片
     */
    private void selectDoorPhotograph() {
        // Opens the gallery for a single still image, with Glide for loading, the custom Luban
        // compression engine and a sandbox copy engine for each chosen file.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setCompressEngine(new AddNoticeActivity.ImageFileCompressEngine())
                .setSandboxFileEngine(new AddNoticeActivity.MeSandboxFileEngine())
                .isGif(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null) {
                            return;
                        }
                        LogUtils.d("selectList.size:" + result.size());
                        String path;
                        // For each selected item, picks the best available file path, resolves
                        // content URIs to a file path and uploads the file. A null item or empty
                        // path stops the loop for the remaining items.
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            if (media == null || TextUtils.isEmpty(media.getPath())) {
                                break;
                            }
                            // Path order: a cropped but uncompressed file uses the crop path, then
                            // a watermark path, then the compressed path (also after cropping),
                            // and finally the original path.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                path = media.getCutPath();
                                LogUtils.d("裁剪过");
                            } else if (media.isWatermarkPath()) {
                                // 添加了水印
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
                            // Focuses the editor and shows the keyboard before the upload starts.
                            againEdit();
                            // A content: URI is resolved through the MediaStore DATA column. If
                            // that gives no path, the item is skipped rather than uploaded.
                            if (!TextUtils.isEmpty(path) && path.startsWith("content:")) {
                                Uri uri = Uri.parse(path);
                                path = getRealPathFromMediaStoreUri(uri);
                            }
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            uploadImage(new File(path));
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });
    }

    /**
     * Returns the DATA column of the first row, or null when the resolver gives no cursor or no row.
     * getColumnIndexOrThrow throws if the provider has no DATA column.
     */
    public String getRealPathFromMediaStoreUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String filePath = cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return filePath;
        }
        return null;
    }

    /**
     * Uploads one image file. On success the first URL returned is inserted into the editor, and a
     * progress dialog is shown for the duration of the request.
     */
    private void uploadImage(File file) {
        EasyHttp.post(this).api(new UploadImageApi(file)).request(new OnUpdateListener<UploadImageApi.Bean>() {
            @Override
            public void onUpdateSuccess(@Nullable UploadImageApi.Bean response) {
                LogUtils.d("图片上传成功");
                if (response != null) {
                    int code = response.getCode();
                    // Code 0 means success and 2 means the session needs a new login. Any other
                    // code shows the server's message.
                    if (code == 0) {
                        List<String> data = response.getData();
                        if (data != null && data.size() > 0) {
                            String url = data.get(0);
                            // The delete action in initPop rebuilds the img tag with this same alt
                            // value to find and remove it, so changing it here would stop deletion
                            // from matching.
                            richEditor.insertImage(url, "dachshund");
                            KeyboardUtils.showSoftInput();
                            // Scrolls to the bottom 200 ms after the insert so that the new image,
                            // shown with the keyboard open, comes into view.
                            richEditor.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (richEditor != null) {
                                        richEditor.scrollToBottom();
                                    }
                                }
                            }, 200);
                        }
                    } else if (code == 2) {
                        ReLoginUtils.needReLogin(AddNoticeActivity.this, response.getMessage());
                    } else {
                        Toaster.show(response.getMessage());
                    }
                }
            }

            @Override
            public void onHttpStart(@Nullable IRequestApi api) {
                OnUpdateListener.super.onHttpStart(api);
                showDialog("正在上传图片");
            }

            // A failed HTTP call is only logged here; the user-facing toast comes from
            // onUpdateFail.
            @Override
            public void onHttpFail(@Nullable Throwable throwable) {
                OnUpdateListener.super.onHttpFail(throwable);
                LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
            }

            @Override
            public void onHttpEnd(@Nullable IRequestApi api) {
                OnUpdateListener.super.onHttpEnd(api);
                hideDialog();
            }

            @Override
            public void onUpdateProgressChange(int progress) {
                LogUtils.d("当前进度:" + progress);
            }

            @Override
            public void onUpdateFail(@Nullable Throwable e) {
                LogUtils.d("onUpdateFail图片上传失败:" + e.getMessage());
                Toaster.show(e.getMessage());
            }
        });
    }

    /**
     * Inflates the image action popup. Cancel closes it, crop opens UCropActivity for currentUrl
     * and delete removes that image's tag from the HTML. Dismissing the popup turns editor input
     * back on.
     */
    private void initPop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.newapp_pop_picture, null);

        inflate.findViewById(R.id.linear_cancle).setOnClickListener(view -> popupWindow.dismiss());

        inflate.findViewById(R.id.linear_editor).setOnClickListener(view -> {
            // Cropping needs the same image-read and camera permissions as picking; a partial
            // grant shows the settings dialog instead.
            XXPermissions.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES)
                    .permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                //权限申请成功。开始跳转裁剪页面
                                Intent intent = new Intent(AddNoticeActivity.this, UCropActivity.class);
                                intent.putExtra("filePath", currentUrl);//图片链接
                                String outFilePath = getFilesDir().getAbsolutePath().toString();
                                String outFileName = "SampleCropImage" + System.currentTimeMillis() + ".jpg";
                                intent.putExtra("outPath", outFilePath + File.separator + outFileName);//裁剪后的图片路径
                                startActivityForResult(intent, 11);
                                popupWindow.dismiss();
                            } else {
                                new AlertDialog.Builder(AddNoticeActivity.this)
                                        .setTitle("部分权限未被授予,请手动去授予一下")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                XXPermissions.startPermissionActivity(AddNoticeActivity.this, permissions);
                                            }
                                        }).create().show();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        }
                    });
        });

        inflate.findViewById(R.id.linear_delete_pic).setOnClickListener(view -> {
            // Builds the exact tag text written for an inserted image. String.replace removes
            // every identical occurrence, and if the editor's HTML spells the tag differently
            // nothing is removed.
            String defaultImage = "<img src=\"" + currentUrl + "\" alt=\"dachshund\" width=\"100%\"><br>";
            String html = richEditor.getHtml().replace(defaultImage, "");
            currentUrl = "";
            richEditor.setHtml(html);
            //删完后内容为空时重置html
            if (RichUtils.isEmpty(richEditor.getHtml())) {
                richEditor.setHtml("");
            }
            popupWindow.dismiss();
        });

        // Width -1 and height -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the
        // popup spans the full width and wraps its content. Outside touches dismiss it.
        popupWindow = new CommonPopupWindow.Builder(this).setView(inflate).setWidthAndHeight(-1, -2).setOutsideTouchable(true).setAnimationStyle(R.style.pop_animation).create();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                richEditor.setInputEnabled(true);
            }
        });
    }

    /**
     * Serializes a newly built AddNoticeParam with Gson and posts it to AddNoticeApi. The server
     * message is always shown as a toast, and code 2 sends the user to the re-login flow.
     */
    private void submit() {
        AddNoticeParam param = new AddNoticeParam();
        String jsonParam = new Gson().toJson(param);
        EasyHttp.post(this).api(new AddNoticeApi()).json(jsonParam).request(new HttpCallbackProxy<AddNoticeApi.Bean>(this) {
            @Override
            public void onHttpSuccess(AddNoticeApi.Bean data) {
                super.onHttpSuccess(data);
                int code = data.getCode();
                Toaster.show(data.getMessage());
                if (code != 0) {
                    if (code == 2) {
                        ReLoginUtils.needReLogin(AddNoticeActivity.this, data.getMessage());
                    } else {
                        Toaster.show(data.getMessage());
                    }
                }
            }

            @Override
            public void onHttpFail(@Nullable Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("新增公告失败");
            }
        });
    }


    /**
     * Rapid repeat clicks are dropped by the fast-click check before the click is dispatched by
     * view id.
     */
    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back_add_notice) {
            finish();
        } else if (id == R.id.iv_add_attachment_add_notice) {
            showFileTip();
        } else if (id == R.id.tv_next_add_notice) {
            toNextAddNotice();
        } else if (id == R.id.button_image) {
            // Limits the body to 9 images by counting img URLs in the current HTML. With 9 already
            // present a toast is shown and no picker opens. The keyboard is hidden before the
            // permission flow starts.
            if (!TextUtils.isEmpty(richEditor.getHtml())) {
                ArrayList<String> imgUrlList = RichUtils.returnImageUrlsFromHtml(richEditor.getHtml());
                if (imgUrlList != null && imgUrlList.size() >= 9) {
                    Toaster.showLong("最多添加9张照片");
                    return;
                }
            }
            KeyboardUtils.hideSoftInput(this);
            showCameraTip();
        } else if (id == R.id.button_bold) {
            // Each formatting button focuses the editor and shows the keyboard before applying its
            // style.
            againEdit();
            richEditor.setBold();
        } else if (id == R.id.button_underline) {
            againEdit();
            richEditor.setUnderline();
        } else if (id == R.id.button_list_ol) {
            againEdit();
            richEditor.setNumbers();
        } else if (id == R.id.button_list_ul) {
            againEdit();
            richEditor.setBullets();
        } else if (id == R.id.button_rich_undo) {
            // Undo and redo act on the editor directly and do not refocus it.
            richEditor.undo();
        } else if (id == R.id.button_rich_do) {
            richEditor.redo();
        }
    }

    /**
     * Validates the form and moves to step two. The trimmed title is required, and the digest may
     * be empty. Attachments are joined with commas, so ["a","b","c"] becomes "a,b,c" and no
     * attachments gives "". An empty body stops with a toast.
     */
    private void toNextAddNotice() {
        AddNoticeParam param = new AddNoticeParam();
        String titleStr = etTitleAddNotice.getText().toString().trim();
        if (TextUtils.isEmpty(titleStr)) {
            Toaster.showLong("请输入标题");
            return;
        }
        param.setNoticeTitle(titleStr);
        param.setDigest(etDesAddNotice.getText().toString().trim());
        if (fileList.size() > 0) {
            String fileIds = "";
            for (int i = 0; i < fileList.size(); i++) {
                String fileUrl = fileList.get(i);
                if (i == 0) {
                    fileIds = fileUrl;
                } else {
                    fileIds += "," + fileUrl;
                }
            }
            param.setAnnex(fileIds);
        } else {
            param.setAnnex("");
        }

        String htmlStr = richEditor.getHtml();
        LogUtils.d("html:" + htmlStr);
        if (TextUtils.isEmpty(htmlStr)) {
            Toaster.showLong("请输入正文内容");
            return;
        }
        // The editor HTML is wrapped in one paragraph before it is stored as the notice text.
        htmlStr = "<p>" + htmlStr + "</p>";
        param.setText(htmlStr);
        // The whole param goes as an intent extra, so AddNoticeParam must stay Serializable or
        // Parcelable.
        startActivity(new Intent(this, AddNoticeStepTwoActivity.class).putExtra("param", param));
    }

    /**
     * 检查读写权限
     */
    private void checkFilePermission() {
        // Any grant result, even a partial one, opens the chooser; a denial only runs the default
        // handling.
        XXPermissions.with(this).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                chooseFile();
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
            }
        });
    }

    private void chooseFile() {
        // Opens the system chooser for any MIME type. The picked URI is converted to a File, and
        // if that yields null the upload is skipped.
        ImagePicker.getInstance().startChooser(this, "*/*", new PickCallback() {
            @Override
            public void onCanceled() {
                super.onCanceled();
                LogUtils.d("onCanceled");
            }

            @Override
            public void onPermissionDenied(String[] permissions, final String message) {
                super.onPermissionDenied(permissions, message);
                Toast.makeText(AddNoticeActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPickImage(Uri imageUri) {
                super.onPickImage(imageUri);
                LogUtils.d("onPickImage:" + imageUri);
                File file = UriUtils.uri2File(imageUri);
                if (file == null) {
                    LogUtils.d("file == null");
                    return;
                }
                LogUtils.d("fileName:" + file.getName() + ",filePath:" + file.getPath());
                uploadFile(file);
            }
        });
    }

    /**
     * Alternative picker based on FilePicker. Picked files arrive in onFilePicked because this
     * activity is the listener.
     */
    private void selectFile() {
        ExplorerConfig explorerConfig = new ExplorerConfig(this);
        explorerConfig.setLoadAsync(false);
        explorerConfig.setShowUpDir(false);
        explorerConfig.setExplorerMode(1);
        //设置选择文件/文件路径回调
        explorerConfig.setOnFilePickedListener(this);
        FilePicker filePicker = new FilePicker(this);
        filePicker.setExplorerConfig(explorerConfig);
        filePicker.show();
    }

    /**
     * 重新编辑
     */
    private void againEdit() {
        // Gives focus back to the editor and shows the keyboard, so that the next style or insert
        // applies to it.
        richEditor.focusEditor();
        KeyboardUtils.showSoftInput();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Non-null results are forwarded to ImagePicker so that the chooser callbacks in
        // chooseFile can run. Request code 11 is the crop result: every occurrence of currentUrl
        // in the HTML is replaced with the output URI. An empty output leaves both the HTML and
        // currentUrl unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK && requestCode == 11) {
            //通过data.getStringExtra("com.yalantis.ucrop.OutputUri")获取新图片的路径设置成原路径的替换；
            String newImageUrl = data.getStringExtra("com.yalantis.ucrop.OutputUri");
            if (!TextUtils.isEmpty(newImageUrl)) {
                String replaceHtml = richEditor.getHtml().replace(currentUrl, newImageUrl);
                richEditor.setHtml(replaceHtml);
                currentUrl = "";
            }
        }
    }

    @Override
    public void onFilePicked(File currentFile) {
        // A null file from the picker is ignored; otherwise it is uploaded like a chooser pick.
        if (currentFile != null) {
            LogUtils.d("选择了文件:" + currentFile.getName());
            uploadFile(currentFile);
        }
    }

    /**
     * Uploads an attachment. On code 0 the first returned URL goes into fileList and the local
     * file name into the adapter at the same time, which keeps their indexes paired. Any other
     * code shows the server message.
     */
    private void uploadFile(File file) {
        EasyHttp.post(this).api(new UploadFileApi(file)).request(new OnUpdateListener<UploadFileApi.Bean>() {
            @Override
            public void onUpdateSuccess(@Nullable UploadFileApi.Bean response) {
                LogUtils.d("文件上传成功");
                if (response != null) {
                    int code = response.getCode();
                    if (code == 0) {
                        Toaster.showLong("文件上传成功");
                        List<String> data = response.getData();
                        if (data != null && data.size() > 0) {
                            String url = data.get(0);
                            fileList.add(url);
                            fileRvAdapter.addData(file.getName());
                        }
                    } else {
                        Toaster.showLong(response.getMessage());
                    }
                }
            }

            @Override
            public void onHttpStart(@Nullable IRequestApi api) {
                OnUpdateListener.super.onHttpStart(api);
                showDialog("正在上传文件");
            }

            @Override
            public void onHttpFail(@Nullable Throwable throwable) {
                OnUpdateListener.super.onHttpFail(throwable);
                LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
            }

            @Override
            public void onHttpEnd(@Nullable IRequestApi api) {
                OnUpdateListener.super.onHttpEnd(api);
                hideDialog();
            }

            @Override
            public void onUpdateProgressChange(int progress) {
                LogUtils.d("当前进度:" + progress);
            }

            @Override
            public void onUpdateFail(@Nullable Throwable e) {
                LogUtils.d("onUpdateFail图片上传失败:" + e.getMessage());
                Toaster.show(e.getMessage());
            }
        });
    }

    /**
     * Copies each picked source into the app sandbox and reports the source with its sandbox path
     * back to PictureSelector.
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
     * 自定义压缩
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {
        /**
         * Compresses the picked URIs with Luban. Files under the 100 KB ignoreBy threshold stay as
         * they are. Outputs are renamed to a CMP_ name that keeps the extension, or ends in .jpg
         * when there is none, so photo.png becomes CMP_<time>.png. Each result, or null on error,
         * is reported per source.
         */
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    return (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) || !PictureMimeType.isUrlHasGif(path);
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
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }
}
