/*
 * First step of the marketing-expense write-off flow: it takes the plan passed in as the "bean"
 * extra, lets the user download a per-plan Excel template and upload a filled-in sheet, then
 * forwards the plan and the parsed shop rows to the second step. Downloads and uploads both
 * require MANAGE_EXTERNAL_STORAGE; when it is missing, a confirmation dialog leads to an
 * XXPermissions request whose grant callback resumes the same action. An upload goes through the
 * system chooser, and the picked Uri is turned into a File and posted with the plan id and name.
 * Rows from a successful upload replace shopMsgDatas, the state that the delete and next buttons
 * also read.
 */
package com.brisavia.jxb.activity.promotion;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.github.gzuliyujiang.imagepicker.ImagePicker;
import com.github.gzuliyujiang.imagepicker.PickCallback;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.ExportExcelTemplateApi;
import com.brisavia.jxb.api.ImportExcelApi;
import com.brisavia.jxb.api.PromotionExpenseWriteOffPageApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>描述：营销费用核销</p>
 */

public class MarketingCostsCancellationApplyOneActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Plan row from the previous list screen, read once in initData; the upload, download and
     * export paths all read its plan id or plan name, so callers must supply the "bean" extra.
     */
    private PromotionExpenseWriteOffPageApi.Bean.DataBean.PageListBean bean;

    private ImageView ivImportExcel;
    private RelativeLayout rltFileImportExcel;
    private TextView tvFileNameImportExcel;

    /**
     * Only ever cleared here, together with the uploaded rows, when the user deletes the imported
     * file.
     */
    private List<String> fileList = new ArrayList<>();


    /**
     * Shop write-off rows returned by the last successful upload; this exact list is handed to
     * step two, so it is empty if nothing was imported or the import was deleted.
     */
    List<ImportExcelApi.Bean.DataBean.UploadPromotionWriteoffInfoBean> shopMsgDatas=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_cost_cancellation_allpy_one);
        initImmersionBar();
        initView();
        initData();
    }


    private void initView() {

        findViewById(R.id.iv_back_cancellation_apply_cost1).setOnClickListener(this);
        findViewById(R.id.tv_next_cancellation_apply_cost_step_one).setOnClickListener(this);
        findViewById(R.id.tv_cancel_cancellation_apply_cost_step_one).setOnClickListener(this);

        findViewById(R.id.tv_export_salary).setOnClickListener(this);

        ivImportExcel = findViewById(R.id.iv_import_excel);
        ivImportExcel.setOnClickListener(this);

        findViewById(R.id.iv_del_file_import_excel).setOnClickListener(this);
        rltFileImportExcel = findViewById(R.id.rlt_file_import_excel);
        tvFileNameImportExcel = findViewById(R.id.tv_file_name_import_excel);

    }

    private void initData() {
        bean = (PromotionExpenseWriteOffPageApi.Bean.DataBean.PageListBean) getIntent().getSerializableExtra("bean");


    }

    @Override
    public void onClick(View v) {
        // Clicks that BtnFastClickUtils reports as too fast are dropped entirely, so a double tap
        // cannot start two downloads or open step two twice.
        if (!BtnFastClickUtils.isFastClick()){
            switch (v.getId()){
                // No break here on purpose: the back arrow falls through to the cancel case, so
                // both simply finish the screen.
                case R.id.iv_back_cancellation_apply_cost1://返回键

                case R.id.tv_cancel_cancellation_apply_cost_step_one:
                    finish();

                    break;
                // Undoes an import: clears the rows and file list and swaps the file-name row back
                // to the upload icon, which is the reverse of what uploadFile does on success.
                case R.id.iv_del_file_import_excel://删除按钮
                    shopMsgDatas.clear();
                    fileList.clear();
                    tvFileNameImportExcel.setText("");
                    rltFileImportExcel.setVisibility(View.GONE);
                    ivImportExcel.setVisibility(View.VISIBLE);
                    break;

                case R.id.iv_import_excel://上传文件图标
                    showFileTip();
                    break;

                case R.id.tv_export_salary://下载文件
                    if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")){//是否授予读写存储权限
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        String fileTime = dateFormat.format(new Date());

                        // The saved name is the plan name plus a 14-digit yyyyMMddHHmmss
                        // timestamp, so plan "A" becomes "A" followed by 14 digits, and
                        // downloadExcel then appends ".xlsx".
                        String fileName=bean.getPlanName()+fileTime;

                        downloadExcel(fileName);
                    }else {//没有授予读写存储权限
                        // Without the permission the download is deferred: the dialog's confirm
                        // button requests it, and the grant callback in applyPermission builds the
                        // same file name and downloads.
                        showPermissionDialog();
                    }
                    break;
                case R.id.tv_next_cancellation_apply_cost_step_one:
                    // The shop rows are passed as a Serializable extra; shopMsgDatas is an
                    // ArrayList, so the cast holds even when the list is empty.
                    startActivity(new Intent(this,MarketingCostsCancellationApplyTwoActivity.class).putExtra("bean",bean).putExtra("shopMsgDatas", (Serializable) shopMsgDatas));

                    break;
            }
        }
    }

    /**
     * 上传文件提示框
     */
    private void showFileTip(){
        //如果这个权限被授予，返回true，否则返回false。
        if (XXPermissions.isGranted(MarketingCostsCancellationApplyOneActivity.this,"android.permission.MANAGE_EXTERNAL_STORAGE")){//是否授予了读写存储权限
            chooseFile();
        }else {//没有授予
            // Declining dismisses the dialog and does nothing; confirming requests the permission
            // and, once it is granted, opens the chooser.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传文件需要开启读写存储权限,是否开启读写存储权限")
                    .setNegativeButton("不开启",null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkFilePermission();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * 检查是否该开启读写存储文件
     * 动态申请读写存储权限
     */
    private void checkFilePermission(){
        XXPermissions.with(MarketingCostsCancellationApplyOneActivity.this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        // The chooser opens only after a grant; on denial the library's default
                        // onDenied handling runs and no file is chosen.
                        chooseFile();

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                        OnPermissionCallback.super.onDenied(permissions, never);
                    }
                });
    }

    private void chooseFile(){
        ImagePicker.getInstance().startChooser(this, "*/*", new PickCallback() {
            @Override
            public void onCanceled() {
                super.onCanceled();
                LogUtils.d("onCanceled");
            }

            @Override
            public void onPermissionDenied(String[] permissions, String message) {
                super.onPermissionDenied(permissions, message);
                Toast.makeText(MarketingCostsCancellationApplyOneActivity.this, message, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onPickImage(Uri imageUri) {
                super.onPickImage(imageUri);
                LogUtils.d("onPickImage:" + imageUri);
                // The content Uri has to become a real File before it can be posted; if no file
                // can be resolved the pick is logged and dropped without uploading.
                File file = UriUtils.uri2File(imageUri);
                if (file == null) {
                    LogUtils.d("file == null");
                    return;
                }
                LogUtils.d("fileName:" + file.getName() + ",filePath:" + file.getPath());
                //文件上传
                uploadFile(file);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picker only learns the result through this forwarding, and only when data is
        // returned; a result with a null intent is not passed on.
        if (intent != null) {
            ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, intent);
        }

    }


    /**
     * 上传文件
     */
    private void uploadFile(final File file) {
        // Plan id and name go into ImportExcelApi along with the file, tying the sheet to the
        // current plan.
        int planId = bean.getPlanId();
        String planName = bean.getPlanName();
        PostRequest post = EasyHttp.post(this);
        ImportExcelApi importExcelApi=new ImportExcelApi(file,planId,planName);
        post.api(importExcelApi)
                .request(new OnUpdateListener<ImportExcelApi.Bean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        LogUtils.d("当前进度:"+progress);
                    }

                    @Override
                    public void onUpdateSuccess(ImportExcelApi.Bean result) {
                        // Completion of the request only means the transfer finished; the business
                        // result is judged from the response code below.
                        LogUtils.d("文件上传完成,不一定成功");
                        if (result!=null){
                            // Code 0 means the server accepted the sheet; any other code shows the
                            // server's message and leaves the current rows and views unchanged.
                            if(result.getCode()==0){
                                Toaster.showLong("文件上传成功");

                                ImportExcelApi.Bean.DataBean data = result.getData();
                                data.getId();
                                List<ImportExcelApi.Bean.DataBean.UploadPromotionWriteoffInfoBean> uploadPromotionWriteoffInfo = data.getUploadPromotionWriteoffInfo();

                                // A successful response with a null or empty row list still shows
                                // the success toast but keeps the previous rows and leaves the
                                // upload icon visible.
                                if (uploadPromotionWriteoffInfo!=null&&uploadPromotionWriteoffInfo.size()>0){
                                    // Clearing before adding replaces the old import instead of
                                    // appending, so re-uploading the same sheet never duplicates
                                    // rows.
                                    shopMsgDatas.clear();
                                    shopMsgDatas.addAll(uploadPromotionWriteoffInfo);

                                    ivImportExcel.setVisibility(View.GONE);
                                    rltFileImportExcel.setVisibility(View.VISIBLE);
                                    tvFileNameImportExcel.setText(file.getName());
                                }

                            }else {
                                Toaster.showLong(result.getMessage());
                            }
                        }


                    }

                    // Upload failures show the exception message and close the progress dialog
                    // opened in onHttpStart.
                    @Override
                    public void onUpdateFail(Throwable e) {
                        LogUtils.d("onUpdateFail文件上传失败:"+e.getMessage());
                        Toaster.show(e.getMessage());
                        hideDialog();
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        OnUpdateListener.super.onHttpFail(e);
                        LogUtils.d("onHttpFail文件上传失败:"+e.getMessage());
                        hideDialog();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnUpdateListener.super.onHttpStart(api);
                        // The progress dialog opened here is closed in onHttpEnd and again in the
                        // failure callbacks, so it does not stay open after either outcome.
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
     * 没有授权读写存储权限，弹出提示框点击同意后申请权限
     */
    private void showPermissionDialog(){
        // Shown only from the download button when the storage permission is missing; confirming
        // calls applyPermission.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("导出文件到手机需要手机存储权限,您是否同意授予该权限")
                .setNegativeButton("拒绝",null)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyPermission();
                    }
                })
                .create()
                .show();
    }

    /**
     * 申请读写存储权限由点击下载文件时允许
     */
    private void applyPermission(){
        XXPermissions.with(MarketingCostsCancellationApplyOneActivity.this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        //开始下载
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        String fileTime = dateFormat.format(new Date());
                        String fileName=bean.getPlanName()+fileTime;
                        downloadExcel(fileName);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        LogUtils.d("申请读写存储权限被拒绝");
                    }
                });
    }


    /**
     * 导出文件
     */
    private void exportFile2(){
        // Names the export "客户信息" plus the timestamp and ".xlsx", and posts it with an empty JSON
        // body together with the plan id.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName="客户信息"+dateFormat.format(new Date())+".xlsx";


        PostRequest request = EasyHttp.post(this);
        request.json("");
        ExportExcelTemplateApi api=new ExportExcelTemplateApi(fileName,bean.getPlanId());
        request.api(api)
                .request(new HttpCallbackProxy<ExportExcelTemplateApi.Bean>(this){
                    @Override
                    public void onHttpSuccess(ExportExcelTemplateApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        // Code 0 is accepted silently, code 2 hands the server message to
                        // ReLoginUtils.needReLogin, and any other code is shown as a toast.
                        switch (code){
                            case 0:
                                break;
                            case 2:
                                ReLoginUtils.needReLogin(MarketingCostsCancellationApplyOneActivity.this,result.getMessage());
                                break;
                            default:
                                Toaster.show(result.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取费用陈列的筛选条件失败");
                    }
                });


    }

    /**
     * 导出文件
     */
    private void exportFile(){
        String fileName;//文件名
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Same plan-name-plus-timestamp name as the download button; the inner callback reads this
        // local, so it must stay assigned only once.
        fileName=bean.getPlanName()+dateFormat.format(new Date());

        GetRequest request = EasyHttp.get(this);
        ExportExcelTemplateApi api=new ExportExcelTemplateApi(fileName,bean.getPlanId());

        request.api(api)
                .request(new HttpCallbackProxy<ExportExcelTemplateApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ExportExcelTemplateApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        switch (code){
                            // The template is fetched by downloadExcel only after this GET returns
                            // code 0, reusing the same file name; other codes just toast the
                            // message.
                            case 0:
                                downloadExcel(fileName);
                                break;
                            default:
                                Toaster.show(result.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("导出文件失败");
                    }
                });

    }

    /**
     * 下载文件
     */
    private void downloadExcel(String fileName) {
        // Saves to Download/jxb/<fileName>.xlsx under the external storage root, using a GET built
        // from the same template API with the plan id.
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(new File(Environment.getExternalStorageDirectory(),"Download/jxb/"+fileName+".xlsx"))
                .api(new ExportExcelTemplateApi(fileName,bean.getPlanId()))
                .listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(File file) {
                        OnDownloadListener.super.onDownloadStart(file);
                        showDialog("下载中");
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int progress) {
                        LogUtils.d("progress:"+progress);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        // The success dialog names the folder and file so the user can find the
                        // saved sheet, and the progress dialog from onDownloadStart is closed.
                        new AlertDialog.Builder(MarketingCostsCancellationApplyOneActivity.this)
                                .setTitle("导出成功")
                                .setMessage("文件位于:Download\\jxb文件夹,文件名:"+fileName+".xlsx")
                                .setPositiveButton("确定", null)
                                .create()
                                .show();
                        hideDialog();

                    }

                    @Override
                    public void onDownloadFail(File file, Throwable throwable) {
                        // Failures are logged with the cause, while the user sees only a generic
                        // failure toast.
                        LogUtils.d("导出失败:"+throwable.getMessage());
                        ToastUtils.showLong("文件导出失败");
                        hideDialog();
                    }
                })
                .start();
    }


    /**
     * 打开下载文件夹
     */
    public void openDownloadsFolder() {
        // Starts a VIEW intent aimed at the system downloads list using a content URI and a
        // downloaded-file MIME type.
        Uri downloadUri = Uri.parse("content://downloads/my_downloads");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(downloadUri);
        intent.setType("application/downloaded_file");
        startActivity(intent);
    }

}
