/*
 * Shows one notice, whose numeric id comes from the launching intent's "id" extra. onCreate reads
 * that id, requests the detail, and in the same pass asks the server to mark the notice as read. A
 * successful detail reply fills the header views, the owner-only button bar and the HTML body in
 * the web view. The top and publish buttons keep their state only in their own label text: onClick
 * reads the label to pick an action, and each action's success handler rewrites it. Successful
 * state changes are broadcast as plain string events on the default EventBus.
 */
package com.brisavia.jxb.activity.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.MsgSetReadApi;
import com.brisavia.jxb.api.NoticeCancelPublishApi;
import com.brisavia.jxb.api.NoticeDetailApi;
import com.brisavia.jxb.api.NoticePublishApi;
import com.brisavia.jxb.api.NoticeToTopApi;
import com.brisavia.jxb.bean.MsgSetReadParam;
import com.brisavia.jxb.bean.NoticeDetailParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看公告
 */
public class WatchNoticeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in getNoticeDetail from the intent extra (0 when absent) and reused as the id in the
     * mark-read, publish, cancel-publish and to-top requests.
     */
    private int noticeId;

    /**
     * webview内容容器
     */
    private RelativeLayout rltWebContainerNoticeDetail;

    /**
     * Renders the notice body HTML; released and nulled in onDestroy, and paused and resumed with
     * the activity.
     */
    private AgentWebView webViewNoticeDetail;
    private TextView tvDownloadAttchmentNoticeDetail;
    private TextView tvNameNoticeDetail;
    private TextView tvDeptNoticeDetail;
    private TextView tvAreaNoticeDetail;
    private TextView tvToTop;
    private TextView tvCancelPublish;

    private TextView tvReadCountNoticeDetail;
    /**
     * Holds the top and publish buttons; setData shows it only when the stored customer id equals
     * the notice's user id.
     */
    private LinearLayout lltBottomBtnNoticeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_notice);
        initImmersionBar();
        // initView must run before the network calls because both success handlers write into the
        // views it looks up.
        initView();
        // getNoticeDetail must come before setMsgRead: it is where noticeId is read from the
        // intent, so reversing the two would send id 0 to the mark-read request.
        getNoticeDetail();
        setMsgRead();
    }

    /**
     * Posts the notice id as the message id; a success reply triggers an unread-count refresh
     * event, code 2 sends the user to log in again, and any other code shows the server message.
     */
    private void setMsgRead() {
        final MsgSetReadParam param = new MsgSetReadParam();
        // The request model takes the id as a string, so an id of 42 is sent as "42".
        param.setMessageId(String.valueOf(noticeId));

        EasyHttp.post(this)
                .api(new MsgSetReadApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<MsgSetReadApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(MsgSetReadApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            // A plain String event; any EventBus subscriber listening for Strings
                            // receives it and must match on the text.
                            EventBus.getDefault().post("msgCountChange");
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(WatchNoticeActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("设置公告已读失败");
                    }
                });
    }

    /**
     * Requests the notice detail; setData runs only when the reply code is 0 and the data object
     * is non-null, so a reply with code 0 but no data leaves the screen as laid out.
     */
    private void getNoticeDetail() {
        Intent intent = getIntent();
        // A missing extra yields 0, which is then sent as the id for every request on this screen.
        noticeId = intent.getIntExtra("id", 0);

        NoticeDetailParam param = new NoticeDetailParam();
        param.setId(noticeId);

        String json = new Gson().toJson(param);

        EasyHttp.post(this)
                .api(new NoticeDetailApi())
                .json(json)
                .request(new HttpCallbackProxy<NoticeDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(NoticeDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            NoticeDetailApi.Bean.DataBean data = result.getData();
                            // Without this check a code-0 reply lacking data would reach setData
                            // and fail on the first getter call.
                            if (data != null)
                                setData(data);
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(WatchNoticeActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取公告详情失败");
                    }
                });
    }

    /**
     * Wires click handling for the back, attachment, top and publish views to this activity's
     * onClick and caches the views that setData and the action callbacks update later.
     */
    private void initView() {
        findViewById(R.id.iv_back_watch_notice).setOnClickListener(this);
        tvDownloadAttchmentNoticeDetail = findViewById(R.id.tv_download_attachment_notice_detail);
        tvDownloadAttchmentNoticeDetail.setOnClickListener(this);

        tvCancelPublish = findViewById(R.id.tv_cancel_publish_notice_detail);
        tvCancelPublish.setOnClickListener(this);

        tvToTop = findViewById(R.id.tv_to_top_notice_detail);
        tvToTop.setOnClickListener(this);

        tvNameNoticeDetail = findViewById(R.id.tv_name_notice_detail);
        tvDeptNoticeDetail = findViewById(R.id.tv_dept_notice_detail);
        tvAreaNoticeDetail = findViewById(R.id.tv_area_notice_detail);
        tvReadCountNoticeDetail = findViewById(R.id.tv_read_count_notice_detail);

        webViewNoticeDetail = findViewById(R.id.web_view_notice_detail);

        lltBottomBtnNoticeDetail = findViewById(R.id.llt_bottom_btn_notice_detail);

        TextView tvTitle = findViewById(R.id.tv_notice_detail_title);
        // Stroking the title's glyphs with FILL_AND_STROKE at width 1 thickens the text into a
        // faux bold without a bold typeface.
        TextPaint paint = tvTitle.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Maps the coded fields of the detail onto the views; unknown codes fall back as noted per
     * field.
     */
    private void setData(NoticeDetailApi.Bean.DataBean data) {
        // Kept in a field because the download click happens later; an empty value hides the
        // download link, and downloadAttchment checks it again.
        attchmentUrl = data.getAnnex();

        if (TextUtils.isEmpty(attchmentUrl)) {
            tvDownloadAttchmentNoticeDetail.setVisibility(View.GONE);
        } else {
            tvDownloadAttchmentNoticeDetail.setVisibility(View.VISIBLE);
        }

        tvNameNoticeDetail.setText(data.getNoticeTitle());
        // 0 means company notice, 1 department notice; any other value leaves no prefix, so the
        // line starts directly with the creation time.
        int noticeType = data.getNoticeType();
        String type = "";
        if (noticeType == 0) {
            type = "公司公告: ";
        } else if (noticeType == 1) {
            type = "部门公告: ";
        } else {
            type = "";
        }

        // Example: type 1, time "2023-01-05 10:00", creator "Li" gives "部门公告: 2023-01-05 10:00
        // Li".
        tvDeptNoticeDetail.setText(type + data.getCreateTime() + " " + data.getCreator());

        // The id of the logged-in user as stored in MMKV; only the notice's own author gets the
        // publish and top controls.
        int customerId = MMKV.defaultMMKV().decodeInt("customerId");
        if (customerId == data.getUserId()) {
            lltBottomBtnNoticeDetail.setVisibility(View.VISIBLE);
        } else {
            lltBottomBtnNoticeDetail.setVisibility(View.GONE);
        }

        // Only isTop == 1 counts as pinned; onClick acts on the top button only while it reads
        // "置顶", so a pinned notice cannot be pinned again from here.
        if (data.getIsTop() == 1) {
            tvToTop.setText("已置顶");
        } else {
            tvToTop.setText("置顶");
        }

        // Status 0 offers "发布" and 1 offers "取消发布"; any other value leaves the label untouched,
        // and onClick then matches neither label and does nothing.
        int publishStatus = data.getPublishStatus();
        if (publishStatus == 0) {
            tvCancelPublish.setText("发布");
        } else if (publishStatus == 1) {
            tvCancelPublish.setText("取消发布");
        }

        // Range 0 is the whole company and 1 named departments; other values print the prefix with
        // an empty range.
        int sendRange = data.getSendRange();
        String sendRangeStr = "";
        if (sendRange == 0) {
            sendRangeStr = "全公司";
        } else if (sendRange == 1) {
            sendRangeStr = "指定部门";
        }

        tvAreaNoticeDetail.setText("发布范围: " + sendRangeStr);

        // The leading "" forces string concatenation; with 3 read and 7 unread the text is
        // "3人已读，7人未读".
        tvReadCountNoticeDetail.setText("" + data.getReadNumber() + "人已读，" + data.getUnReadNumber() + "人未读");

        //设置内容
        String text = data.getText();
        // With empty text the web view is neither configured nor loaded, so it shows nothing.
        if (!TextUtils.isEmpty(text)) {
            webViewNoticeDetail.setWebViewClient(webViewClient);
            webViewNoticeDetail.setWebChromeClient(webChromeClient);
            WebSettings settings = webViewNoticeDetail.getSettings();
            settings.setJavaScriptEnabled(false);
            // Wide viewport plus overview mode make the page lay out at the device width declared
            // in the head's viewport meta and fit the screen.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(true);
            settings.setLoadsImagesAutomatically(true);

            // A page head is wrapped around the notice body. Its style rule stretches every img to
            // full width with auto height; the script below does not run, as JavaScript is
            // disabled above.
            final String HOGS_WEB_VIEW_CONTENT_STYLE =
                    "<html>" +
                            "<head>" +
                            "<meta charset=\"utf-8\">" +
                            "<meta name=\"viewport\" content=\"maximum-scale=1.0,minimum-scale=1.0,user-scalable=0,width=device-width,initial-scale=1.0\"/>" +
                            "<style>img{width:100%;height:auto;}</style>" +
                            "</head>" +
                            "<script type='text/javascript'>" +
                            "window.onload = function(){var $img = document.getElementsByTagName('img');" +
                            "for(var p in  $img){" +
                            "$img[p].style.width = '100%';$img[p].style.height ='auto'}}" +
                            "</script>";

            // The head string already opens html and holds the script, so only body and the
            // closing html tag are appended here; the notice text is inserted as raw HTML without
            // escaping.
            String content = HOGS_WEB_VIEW_CONTENT_STYLE + "<body>" + text + "</body></html>";

            LogUtils.d("contentL:" + content);

            // A null base URL means relative links or image paths in the notice body have no
            // origin to resolve against, so only absolute sources load.
            webViewNoticeDetail.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    /**
     * Only forwards to the default behavior; present so the web view has a chrome client set.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Defers to the library's default handling of link navigation inside the notice.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Logging only; the page start has no other effect on this screen.
            LogUtils.d("WebAgentLiveHogsActivity onPageStarted");
        }
    };

    /**
     * Attachment URL from the last loaded detail; null until setData runs, which downloadAttchment
     * handles as empty.
     */
    private String attchmentUrl;

    @Override
    public void onClick(View view) {
        // Clicks that arrive too soon after the previous one are dropped for every view handled
        // here, including the back button.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back_watch_notice:
                finish();
                break;
            case R.id.tv_download_attachment_notice_detail://下载附件
                // When the permission is already held the download starts at once; otherwise the
                // user first sees an explanation dialog, and the system request is made only after
                // they tap "允许".
                if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    downloadAttchment();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("下载文件到手机需要使用读写手机存储权限，您是否允许开启权限")
                            .setNegativeButton("拒绝", null)
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request runs from the dialog's button handler, so
                                    // declining the explanation dialog never reaches the system
                                    // prompt.
                                    XXPermissions.with(WatchNoticeActivity.this)
                                            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    downloadAttchment();
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    OnPermissionCallback.super.onDenied(permissions, never);
                                                    LogUtils.d("已拒绝读写存储权限,无法下载");
                                                    Toaster.showLong("已拒绝读写存储权限,无法下载");
                                                }
                                            });
                                }
                            })
                            .create().show();
                }
                break;
            case R.id.tv_to_top_notice_detail:
                // The label is the only record of the pinned state: after a successful pin it
                // reads "已置顶" and further clicks do nothing.
                String isTop = tvToTop.getText().toString();
                if ("置顶".equals(isTop)) {
                    noticeToTop();
                }
                break;
            case R.id.tv_cancel_publish_notice_detail:
                // The label decides both the confirmation text and which request is sent; the
                // success handlers flip it so the next click offers the opposite action.
                String ifPublish = tvCancelPublish.getText().toString();
                if ("取消发布".equals(ifPublish)) {
                    new AlertDialog.Builder(this)
                            .setMessage("确认取消发布吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("取消发布", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelPublish();
                                }
                            })
                            .create().show();
                } else if ("发布".equals(ifPublish)) {
                    new AlertDialog.Builder(this)
                            .setMessage("确认发布公告吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确认发布", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    publish();
                                }
                            })
                            .create().show();
                }
                break;
        }
    }

    /**
     * Derives the file name from the URL, downloads with GET into Download/jxb under external
     * storage, and reports the result in a dialog or toast.
     */
    private void downloadAttchment() {
        if (TextUtils.isEmpty(attchmentUrl)) {
            Toaster.showLong("下载链接为空!");
            return;
        }

        // The name is the text after the last slash: "files/2/report.pdf" gives "report.pdf".
        // Java's split drops trailing empty parts, so "files/2/" gives "2".
        String[] split = attchmentUrl.split("/");
        String fileName = split[split.length - 1];
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(new File(Environment.getExternalStorageDirectory(), "Download/jxb/" + fileName))
                .url(attchmentUrl)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(File file) {
                        OnDownloadListener.super.onDownloadStart(file);
                        showDialog("下载中");
                    }

                    // Progress is only logged; the "下载中" dialog shown at start does not change.
                    @Override
                    public void onDownloadProgressChange(File file, int progress) {
                        LogUtils.d("progress:" + progress);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        // Built with the AppCompat dialog class to tell the user where the file
                        // was saved; the busy dialog is hidden right after it is shown.
                        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(WatchNoticeActivity.this)
                                .setTitle("下载成功")
                                .setMessage("文件位于:Download\\jxb文件夹，文件名为:" + fileName)
                                .setPositiveButton("确定", null)
                                .create();
                        dialog.show();
                        hideDialog();
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable throwable) {
                        ToastUtils.showLong("文件导出失败");
                        hideDialog();
                    }
                })
                .start();
    }

    /**
     * 公告发布
     */
    private void publish() {

        // Publish, cancel-publish and to-top all send the same body, an object carrying only the
        // notice id.
        final NoticeDetailParam params = new NoticeDetailParam();
        params.setId(noticeId);

        EasyHttp.post(this)
                .api(new NoticePublishApi())
                .json(new Gson().toJson(params))
                .request(new HttpCallbackProxy<NoticePublishApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(NoticePublishApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        // The server message is toasted on every reply, so non-zero codes other
                        // than 2 toast it a second time below.
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            // The label now offers the reverse action, and the list refresh event
                            // lets other screens reload.
                            tvCancelPublish.setText("取消发布");
                            EventBus.getDefault().post("RefreshNoticeList");
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(WatchNoticeActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("发布公告失败");
                    }
                });
    }

    /**
     * 取消公告发布
     */
    private void cancelPublish() {
        final NoticeDetailParam params = new NoticeDetailParam();
        params.setId(noticeId);

        EasyHttp.post(this)
                .api(new NoticeCancelPublishApi())
                .json(new Gson().toJson(params))
                .request(new HttpCallbackProxy<NoticeCancelPublishApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(NoticeCancelPublishApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            // Flipping to "发布" makes the next click send the publish request
                            // instead.
                            tvCancelPublish.setText("发布");
                            EventBus.getDefault().post("RefreshNoticeList");
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(WatchNoticeActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("取消发布公告失败");
                    }
                });
    }

    /**
     * 将当前通知置顶
     */
    private void noticeToTop() {
        // Sends the pin request; there is no matching unpin path on this screen.
        final NoticeDetailParam params = new NoticeDetailParam();
        params.setId(noticeId);

        EasyHttp.post(this)
                .api(new NoticeToTopApi())
                .json(new Gson().toJson(params))
                .request(new HttpCallbackProxy<NoticeToTopApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(NoticeToTopApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            // Once the label reads "已置顶" the top button is inert until the screen
                            // is reopened with fresh data.
                            tvToTop.setText("已置顶");
                            EventBus.getDefault().post("RefreshNoticeList");
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(WatchNoticeActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("发布公告失败");
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the web view with the activity stops its timers and page activity while the
        // screen is hidden.
        webViewNoticeDetail.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewNoticeDetail.onResume();
    }

    /**
     * Tears down the web view: blanks its content, clears cache and history, detaches it from its
     * parent, destroys it, then nulls the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webViewNoticeDetail) {
            // Loading an empty page first stops any content still rendering before the view is
            // destroyed.
            webViewNoticeDetail.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webViewNoticeDetail.clearCache(true);
            webViewNoticeDetail.clearHistory();
            ((ViewGroup) webViewNoticeDetail.getParent()).removeView(webViewNoticeDetail);
            webViewNoticeDetail.destroy();
            // Nulling the field drops the activity's reference to the destroyed view; the null
            // check above relies on it.
            webViewNoticeDetail = null;
        }
    }
}
