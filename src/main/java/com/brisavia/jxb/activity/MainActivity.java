/*
 * Hosts four tab fragments in a ViewPager2 that is switched only by a bottom RadioGroup. On
 * creation it starts three tasks: a version check, an unread-message count, and a push alias
 * registration. The version check compares the server's version number with the installed version
 * code. It then passes through a storage-permission step and an update dialog, downloads the APK
 * with EasyHttp and hands it to the installer, blocking the back key meanwhile. The message count
 * sums per-type counts into a badge on the message button and the launcher icon, and is reloaded
 * when the EventBus string "msgCountChange" arrives. The alias goes through a Handler so that
 * JPush timeouts can be retried later.
 */
package com.brisavia.jxb.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.AndroidLastVersionNoApi;
import com.brisavia.jxb.api.LoginApi;
import com.brisavia.jxb.api.MsgTypeListApi;
import com.brisavia.jxb.fragment.MineFragment;
import com.brisavia.jxb.fragment.MsgFragment;
import com.brisavia.jxb.fragment.SalesManagemetFragment;
import com.brisavia.jxb.fragment.WorkbenchFragment;
import com.brisavia.jxb.utils.BadgerManger;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.BadgeView;
import com.brisavia.jxb.view.DownloadProgressDialog;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private Button btnMsg;
    private ViewPager2 vpMain;
    /**
     * Badge drawn over btnMsg. remind creates it hidden, and getMsgCount shows it only while the
     * summed unread count is above zero.
     */
    private BadgeView badgeView;
    private DownloadProgressDialog downLoadDialog;
    /**
     * True from the start of an APK download until it succeeds or fails. While it is set,
     * onKeyDown swallows the back key, so the non-cancelable progress dialog cannot be left.
     */
    private boolean needForbid;

    private RadioButton rbSalesManagement;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always show the hint.
     */
    private long preTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so onEvent receives posted strings only
        // while this activity exists.
        EventBus.getDefault().register(this);
        initImmersionBar();
        initData();

        initView();
        checkVersion();

        getMsgCount();

        setAlias();
    }

    /**
     * Message what value used both for the first alias request and for the delayed retry queued by
     * mAliasCallback.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private void setAlias() {
        MMKV defaultMMKV = MMKV.defaultMMKV();
        int customerId = defaultMMKV.getInt("customerId", 0);
        // The alias is "U" plus the stored customer id; for example, id 42 gives "U42". With no
        // stored id, the default 0 gives "U0".
        String alias = "U"+customerId;
        // Sent through mHandler rather than calling JPush directly, so the first attempt and any
        // retry share the same path in handleMessage.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private void initData() {
        List<LoginApi.Bean.DataBean.MenuBean> menus = (List<LoginApi.Bean.DataBean.MenuBean>)getIntent().getSerializableExtra("menus");
        if(menus!=null&&menus.size()==1){
            LoginApi.Bean.DataBean.MenuBean menuBean = menus.get(0);
            if(menuBean!=null){
                List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean> children = menuBean.getChildren();
                if(children!=null){
                    for (int i = 0; i < children.size(); i++) {
                        LoginApi.Bean.DataBean.MenuBean.ChildrenBean childrenBean = children.get(i);
                        if(childrenBean!=null){
                            childrenBean.getName();
                        }
                    }
                }
            }
        }
    }

    private void initStatusBar() {
        //使用沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }

    private void checkVersion() {
        EasyHttp.post(this)
                .api(new AndroidLastVersionNoApi())
                .request(new HttpCallbackProxy<AndroidLastVersionNoApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(AndroidLastVersionNoApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            AndroidLastVersionNoApi.Bean.DataBean data = result.getData();
                            if (!(data == null)) {
                                String versionNo = data.getVersionNo();//最新版本
                                if (!TextUtils.isEmpty(versionNo)) {
                                    // versionNo must be a plain integer string. For example, a
                                    // server value "12" against an installed version code of 10
                                    // gives 10 < 12 and leads to the update prompt, while an equal
                                    // or higher installed code does nothing.
                                    int versionNoCode = Integer.parseInt(versionNo);
                                    int versionCode = AppUtils.getAppVersionCode();
                                    if (versionCode < versionNoCode) {
                                        String downloadUrl = data.getAppUrl();
                                        String versionDescription = data.getVersionDescription();
                                        // force is passed on unchanged; showSimpleDialog treats
                                        // only the value 1 as a mandatory update.
                                        int force = data.getForce();
                                        hasNewVersion(downloadUrl, versionDescription, force);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("检查更新失败");
                    }
                });
    }

    private void hasNewVersion(String downloadUrl, String versionDescription, int force) {
        // When storage access is already granted, getPermission proceeds straight away. Otherwise
        // a dialog explains the need first, and its negative button drops the update for this
        // launch.
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            getPermission(downloadUrl, versionDescription, force);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("更新版本需要获取存储权限")
                    .setNegativeButton("不设置", null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPermission(downloadUrl, versionDescription, force);
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void getPermission(String downloadUrl, String versionDescription, int force) {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // An empty download URL stops here with a toast, so the update dialog is
                        // only shown when there is a link to fetch.
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            showSimpleDialog(downloadUrl, versionDescription, force);
                        } else {
                            Toaster.showLong("下载链接为空");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denial is only logged; no update dialog is shown.
                        OnPermissionCallback.super.onDenied(permissions, never);
                        LogUtils.d("获取MANAGE_EXTERNAL_STORAGE权限onDenied");
                    }
                });
    }

    private void showSimpleDialog(String downloadUrl, String versionDescription, int force) {
        // A blank description is replaced with a default message before either dialog is built.
        if (TextUtils.isEmpty(versionDescription)) {
            versionDescription = "有新版本";
        }
        // force 1 builds a dialog with only the update button, so the user cannot decline; any
        // other value adds a cancel button. Both dialogs are non-cancelable, so back presses and
        // outside taps do not dismiss them.
        if (force == 1) {
            new AlertDialog.Builder(this)
                    .setTitle("版本更新")
                    .setMessage(versionDescription)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadApp(downloadUrl);
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("版本更新")
                    .setMessage(versionDescription)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadApp(downloadUrl);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setCancelable(false)
                    .create()
                    .show();
        }


    }

    private void downloadApp(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            LogUtils.d("下载链接为空");
            return;
        }
        // Kept in a field because the download listener updates and closes it from its callbacks.
        downLoadDialog = new DownloadProgressDialog(this);
        downLoadDialog.setCancelable(false);
        downLoadDialog.show();
        needForbid = true;
        // Every download targets this same file under external storage.
        File apkFile = new File(Environment.getExternalStorageDirectory(), "Download/jxb/jxb.apk");

        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(apkFile)
                .url(downloadUrl)
                .listener(new OnDownloadListener() {

                    @Override
                    public void onDownloadStart(@NonNull File file) {
                        //监听下载开始
                        OnDownloadListener.super.onDownloadStart(file);
                    }

                    @Override
                    public void onDownloadProgressChange(@NonNull File file, int progress) {
                        //进度变化
                        LogUtils.d("progress:" + progress);
                        // The reported progress value is forwarded unchanged to the dialog.
                        downLoadDialog.setData(progress);
                    }

                    @Override
                    public void onDownloadSuccess(@NonNull File file) {
                        //下载完成
                        Toaster.showLong("安装包下载成功");
                        downLoadDialog.cancelDialog();
                        // Installation starts from the downloaded file's path only on success.
                        // needForbid is cleared afterwards, so the back key works again.
                        AppUtils.installApp(file.getPath());
                        needForbid = false;
                    }

                    @Override
                    public void onDownloadFail(@NonNull File file, @NonNull Throwable throwable) {
                        //下载失败
                        needForbid = false;
                        ToastUtils.showLong("下载失败");
                        downLoadDialog.dismiss();
                    }
                })
                .start();
    }

    private void initView() {
        RadioGroup rgBottomMenu = findViewById(R.id.rg_bottom_menu);
        RadioButton rbWorkbench = findViewById(R.id.rb_workbench);
        rbSalesManagement = findViewById(R.id.rb_sales_management);
        RadioButton rbMsg = findViewById(R.id.rb_msg);
        RadioButton rbMine = findViewById(R.id.rb_mime);
        vpMain = findViewById(R.id.cvp_main);
        btnMsg = findViewById(R.id.btn_msg);
        // Must run after btnMsg is found, because the badge is attached to that view.
        remind(btnMsg);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(WorkbenchFragment.newInstance());
        fragments.add(SalesManagemetFragment.newInstance());
        fragments.add(MsgFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        MainVpAdapter baseFragmentAdapter = new MainVpAdapter(this, fragments);
        vpMain.setAdapter(baseFragmentAdapter);
        // With four fragments the limit is 3, so every tab stays created while another is shown,
        // and switching tabs does not rebuild them.
        vpMain.setOffscreenPageLimit(fragments.size() - 1);
        rgBottomMenu.setOnCheckedChangeListener(this);
        // Swiping is disabled, so the page changes only through onCheckedChanged.
        vpMain.setUserInputEnabled(false);

    }

    private void remind(View view) {
        badgeView = new BadgeView(this, view);
        badgeView.setText("0");
        badgeView.setBadgePosition(2);
        badgeView.setTextColor(Color.WHITE);
        //设置小红点背景色
        badgeView.setBadgeBackgroundColor(Color.RED);
        // 设置字号
        badgeView.setTextSize(12);
        // 下面两行，setBadgeMargin(int horizontal, int vertical)设置小红点距离按钮右侧和上方距离，单位为像素
        // 这样，小红点就在按钮的右上角了
        badgeView.setBadgeMargin(3, 3);
        badgeView.hide();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button to a page index: workbench 0, sales management 1, message 2, and
        // the rb_mime button 3. Any other id falls back to page 0.
        switch (checkedId) {
            case R.id.rb_workbench:
                vpMain.setCurrentItem(0, false);
                break;
            case R.id.rb_sales_management:
                vpMain.setCurrentItem(1, false);
                break;
            case R.id.rb_mime:
                vpMain.setCurrentItem(3, false);
                break;
            case R.id.rb_msg:
                vpMain.setCurrentItem(2, false);
                break;
            default:
                vpMain.setCurrentItem(0, false);
                break;
        }

    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch views directly. Both
     * role-change strings check the sales tab, which shows page 1 through onCheckedChanged.
     * "msgCountChange" reloads the badge count, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        if (!TextUtils.isEmpty(message)) {
            switch (message) {
                case "changeToDealer":
                case "changeToStore":
                    rbSalesManagement.setChecked(true);
                    break;
                case "msgCountChange":
                    getMsgCount();
                    break;
            }
        }
    }

    private void getMsgCount() {
        EasyHttp.post(this)
                .api(new MsgTypeListApi())
                .request(new HttpCallbackProxy<MsgTypeListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(MsgTypeListApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            List<MsgTypeListApi.Bean.DataBean> data = result.getData();
                            if (!(data == null)) {
                                int msgCount = 0;
                                // Adds up each type's count and skips empty ones; for example,
                                // counts "3", "" and "2" give 5. Every non-empty value must parse
                                // as an integer.
                                for (int i = 0; i < data.size(); i++) {
                                    String messageCount = data.get(i).getMessageCount();

                                    if (!TextUtils.isEmpty(messageCount)) {
                                        msgCount = msgCount + Integer.parseInt(messageCount);
                                    }
                                }

                                // A positive total sets the launcher icon badge through
                                // BadgerManger and shows the in-app badge with the number. A total
                                // of zero clears both.
                                if (msgCount > 0) {
                                    BadgerManger.addBadgerNum(MainActivity.this, msgCount);
                                    badgeView.show();
                                    badgeView.setText(msgCount + "");
                                } else {
                                    BadgerManger.badgerRemoveAll(MainActivity.this);
                                    badgeView.hide();
                                }
                            }

                        } else if (code == 2) {
                            // Code 2 passes the server message to ReLoginUtils; other non-zero
                            // codes only get the toast shown above.
                            ReLoginUtils.needReLogin(MainActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取消息失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing all pending handler messages cancels a queued 60-second alias retry that would
        // otherwise run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns fragments by position from the list it was given, and getItemCount is that list's
     * size. Positions 0 to 3 therefore follow the order built in initView.
     */
    static class MainVpAdapter extends FragmentStateAdapter {

        private List<BaseFragment> list;

        public MainVpAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> fragments) {
            super(fragmentActivity);
            this.list = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // During a download every back press is consumed and nothing else happens.
            if(needForbid){
                return true;
            }
            long currentTime = System.currentTimeMillis();
            // Two presses within 2000 ms finish the activity. For example, presses at 10,000 and
            // 11,500 ms finish it, while a second press at 12,500 ms only shows the hint again and
            // becomes the new reference time.
            if (currentTime - preTime > 2000) {
                ToastUtils.showLong("再按一次退出应用");
                preTime = currentTime;
            } else {
                finish();
            }
            //不执行父类点击事件
            return true;
        }
        //继续执行父类其他点击事件
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the result of setAliasAndTags. Code 0 logs success, and 6002 requeues the same alias
     * on mHandler after 60,000 ms. Any other code is logged as an error with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs = "" ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtils.d("setAlias", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("setAlias", logs );
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("setAlias", logs  );
            }
            LogUtils.d("setAlias:"+logs);
        }
    };

    /**
     * Handles MSG_SET_ALIAS messages that carry the alias string in obj. It calls JPush with null
     * tags and mAliasCallback, which may post the same message again.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("setAlias", "Set alias in handler.") ;
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break ;
                default:
                    Log.i("setAlias", "Unhandled msg - " + msg.what) ;
            }
        }
    };
}
