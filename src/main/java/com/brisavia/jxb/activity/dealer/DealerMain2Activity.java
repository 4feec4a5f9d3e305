/*
 * Runs the dealer's main screen: a ViewPager2 of five fragments that the user cannot swipe,
 * switched by a bottom RadioGroup of four tabs plus a separate "go to buy" button for the middle
 * page. On creation it asks the server for the latest Android version code. If that code is higher
 * than the installed one, it leads the user through the storage permission, an update dialog and
 * an in-app APK download with a progress dialog. It registers the push alias "U" plus the stored
 * customer id through a Handler, so that a timed-out registration can be posted again a minute
 * later. While a download runs, the back key is swallowed; otherwise two presses within two
 * seconds finish the activity.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.AndroidLastVersionNoApi;
import com.brisavia.jxb.fragment.MsgFragment;
import com.brisavia.jxb.fragment.dealer.DealerIndexFragment;
import com.brisavia.jxb.fragment.dealer.DealerMineFragment;
import com.brisavia.jxb.fragment.dealer.DealerToBuyFragment;
import com.brisavia.jxb.fragment.dealer.GoodsCartV5Fragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.DownloadProgressDialog;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DealerMain2Activity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ViewPager2 vpMain2;
    private TextView tvGoToBuyText;
    private RadioButton rbDealerIndex;
    private RadioButton rbDealerMsg;
    private RadioButton rbDealerShopingCart;
    private RadioButton rbDealerMine;
    /**
     * Created anew by each downloadApp call and updated by that download's progress callbacks.
     */
    private DownloadProgressDialog downLoadDialog;
    /**
     * Set true when a download starts and reset on success or failure; onKeyDown reads it to block
     * the back key meanwhile.
     */
    private boolean needForbid;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long preTime;
    /**
     * The only message code mHandler acts on; every alias registration attempt, first or retried,
     * is posted with it.
     */
    private static final int MSG_SET_ALIAS = 1001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_dealer_main_activity2);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        vpMain2 = findViewById(R.id.vp_main_dealer);
        findViewById(R.id.llt_go_to_buy).setOnClickListener(this);
        RadioGroup rgBottomMenu = findViewById(R.id.rg_bottom_menu_dealer);
        tvGoToBuyText = findViewById(R.id.tv_go_to_buy_text);
        rbDealerIndex = findViewById(R.id.rb_dealer_index);
        rbDealerMsg = findViewById(R.id.rb_dealer_msg);
        rbDealerShopingCart = findViewById(R.id.rb_dealer_shopping_cart);
        rbDealerMine = findViewById(R.id.rb_dealer_mime);
        // The order of this list fixes the page indexes that onCheckedChanged and onClick
        // hard-code: 0 index, 1 messages, 2 to-buy, 3 cart, 4 mine.
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(DealerIndexFragment.newInstance());
        fragmentList.add(MsgFragment.newInstance());
        fragmentList.add(DealerToBuyFragment.newInstance());
        fragmentList.add(GoodsCartV5Fragment.newInstance());
        fragmentList.add(DealerMineFragment.newInstance());
        MainVpAdapter mainVpAdapter = new MainVpAdapter(this, fragmentList);
        vpMain2.setAdapter(mainVpAdapter);
        // A limit of size minus one (4 here) keeps all five pages alive, so switching tabs does
        // not recreate fragment views.
        vpMain2.setOffscreenPageLimit(fragmentList.size() - 1);
        rgBottomMenu.setOnCheckedChangeListener(this);
        // With swiping off, pages change only through the bottom menu and the go-to-buy button.
        vpMain2.setUserInputEnabled(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio id to its page, skipping page 2, which no radio button owns. Each named
        // branch greys the go-to-buy label, because leaving the buy page must undo the orange that
        // onClick set. The default branch leaves the label colour untouched.
        switch (checkedId) {
            case R.id.rb_dealer_index:
                vpMain2.setCurrentItem(0, false);
                tvGoToBuyText.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case R.id.rb_dealer_msg:
                vpMain2.setCurrentItem(1, false);
                tvGoToBuyText.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case R.id.rb_dealer_shopping_cart:
                vpMain2.setCurrentItem(3, false);
                tvGoToBuyText.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case R.id.rb_dealer_mime:
                vpMain2.setCurrentItem(4, false);
                tvGoToBuyText.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            default:
                vpMain2.setCurrentItem(0, false);
                break;
        }
    }

    private void initData() {
        checkVersion();
        setAlias();
        checkTime();
    }

    private void checkTime() {
    }

    @Override
    public void onClick(View v) {
        // Presses that come too quickly after a previous one are dropped.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.llt_go_to_buy) {
            // Clearing the group first: unchecking its checked button alone makes it report that
            // tab again. Its -1 falls to the default branch before page 2 is set.
            ((RadioGroup) findViewById(R.id.rg_bottom_menu_dealer)).clearCheck();
            vpMain2.setCurrentItem(2, false);
            // The orange label is the only sign that the buy page is active, since no radio button
            // is checked for it.
            tvGoToBuyText.setTextColor(getResources().getColor(R.color.color_orange));
            rbDealerIndex.setChecked(false);
            rbDealerMsg.setChecked(false);
            rbDealerShopingCart.setChecked(false);
            rbDealerMine.setChecked(false);
        }
    }

    /**
     * On code 0 it only logs. On code 6002, which its log text treats as a timeout, it posts the
     * same alias back to mHandler after 60 seconds, so each timeout schedules one more attempt.
     * Any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {
            String logs ;
            switch (code)
            {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtils.d("setAlias", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("setAlias", logs);
                    // 1000 * 60 = 60,000 ms delay before the handler calls setAliasAndTags again.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("setAlias", logs);
            }
            LogUtils.d("setAlias:"+logs);
        }

    };

    /**
     * Built as a field initializer while the activity is constructed on the main thread, so its
     * messages run on that thread's looper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_SET_ALIAS:
                    Log.d("setAlias", "Set alias in handler.");
                    // msg.obj carries the alias string; tags are passed as null, and the result
                    // returns to mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("setAlias", "Unhandled msg - " + msg.what);
            }
        }
    };

    private void setAlias() {
        // Falls back to 0 when no customer id is stored, giving the alias "U0"; an id of 1234
        // gives "U1234".
        int customerId = MMKV.defaultMMKV().decodeInt("customerId", 0);
        String alias = "U" + customerId;
        // Posted through the handler rather than called directly, so the first attempt and retries
        // take the same path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Hands out the prebuilt fragment instances from the list, indexed by page position, instead
     * of building new ones.
     */
    static class MainVpAdapter extends FragmentStateAdapter {
        private List<BaseFragment> list;

        public MainVpAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> fragments) {
            super(fragmentActivity);
            list = fragments;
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

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Only a response with code 0, non-null data and a non-empty versionNo is compared. The
        // comparison is numeric against the installed version code: a server value of "25" against
        // installed 23 leads to the update flow, while an equal or lower value does nothing.
        EasyHttp.post(DealerMain2Activity.this)
                .api(new AndroidLastVersionNoApi())
                .request(new HttpCallbackProxy<AndroidLastVersionNoApi.Bean>(DealerMain2Activity.this) {
                    @Override
                    public void onHttpSuccess(AndroidLastVersionNoApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            AndroidLastVersionNoApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                String versionNo = data.getVersionNo();
                                if (!TextUtils.isEmpty(versionNo)) {
                                    // Expects versionNo to be a decimal integer string such as
                                    // "25".
                                    int newVersionNo = Integer.parseInt(versionNo);
                                    //有新版本
                                    if (AppUtils.getAppVersionCode() < newVersionNo) {
                                        String appUrl = data.getAppUrl();
                                        String versionDescription = data.getVersionDescription();
                                        // Passed through unchanged; showSimpleDialog treats 1 as a
                                        // forced update.
                                        int force = data.getForce();
                                        hasNewVersion(appUrl,versionDescription,force);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failed check is only logged, and no dialog is shown.
                        LogUtils.d("检查更新失败");
                    }
                });
    }

    /**
     * If the storage permission is already granted, it goes straight to the request step.
     * Otherwise it first explains the need in a dialog, and choosing the negative button ends the
     * update flow for this launch.
     */
    private void hasNewVersion(String downUrl,String versionDescription,int force) {
        if (XXPermissions.isGranted(DealerMain2Activity.this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            getPermission(downUrl,versionDescription,force);
        } else {
            new AlertDialog.Builder(DealerMain2Activity.this)
                    .setTitle("提示")
                    .setMessage("更新版本需要获取存储权限")
                    .setNegativeButton("不设置",null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPermission(downUrl,versionDescription,force);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Only the granted callback moves on to the update dialog, and only when the URL is non-empty;
     * an empty URL just shows a toast. Denial is logged and goes no further.
     */
    private void getPermission(String downUrl,String versionDescription,int force) {
        XXPermissions.with(DealerMain2Activity.this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!TextUtils.isEmpty(downUrl)) {
                            showSimpleDialog(downUrl,versionDescription,force);
                        } else {
                            Toaster.showLong("下载链接为空");
                        }
                    }


                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        LogUtils.d("获取MANAGE_EXTERNAL_STORAGE权限onDenied");
                    }
                });
    }

    /**
     * A blank description is replaced with default text. With force equal to 1 the dialog offers
     * only the update button, and since it is not cancelable the user cannot leave without
     * starting the download. Any other force value adds a cancel button. Neither dialog closes by
     * back or outside tap.
     */
    private void showSimpleDialog(String downUrl,String versionDescription,int force) {
        if(TextUtils.isEmpty(versionDescription)){
            versionDescription = "有新版本";
        }
        //强制更新
        if(force == 1){
            new AlertDialog.Builder(DealerMain2Activity.this)
                    .setTitle("版本更新")
                    .setMessage(versionDescription)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadApp(downUrl);
                            // The update dialog closes only after downloadApp has shown its own
                            // progress dialog.
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }else{
            new AlertDialog.Builder(DealerMain2Activity.this)
                    .setTitle("版本更新")
                    .setMessage(versionDescription)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadApp(downUrl);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Shows a non-cancelable progress dialog and sets needForbid before starting the GET, so the
     * back key is blocked for the whole transfer. The file goes to the same path under the app's
     * internal files directory each time. Progress values are forwarded to the dialog, success
     * closes it and launches the installer, and failure clears the flag and dismisses it.
     */
    private void downloadApp(String downUrl) {
        if (TextUtils.isEmpty(downUrl)) {
            LogUtils.d("下载链接为空");
            return;
        }
        downLoadDialog = new DownloadProgressDialog(DealerMain2Activity.this);
        downLoadDialog.setCancelable(false);
        downLoadDialog.show();
        needForbid = true;
        EasyHttp.download(DealerMain2Activity.this)
                .method(HttpMethod.GET)
                .file(new File(getFilesDir(), "Download/jxb/jxb.apk"))
                .url(downUrl)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(File file) {
                        OnDownloadListener.super.onDownloadStart(file);
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int progress) {
                        LogUtils.d("progress:" + progress);
                        downLoadDialog.setData(progress);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        Toaster.showLong("安装包下载成功");
                        downLoadDialog.cancelDialog();
                        // Hands the downloaded APK's path to the system installer.
                        AppUtils.installApp(file.getPath());
                        needForbid = false;
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable e) {
                        needForbid = false;
                        ToastUtils.showLong("下载失败");
                        downLoadDialog.dismiss();
                    }
                })
                .start();
    }
    /**
     * Back is swallowed outright during a download. Otherwise the gap since preTime decides: a
     * press at 10,000 ms with preTime 0 gives 10,000 > 2000, so it shows the toast and stores
     * 10,000. A press at 11,500 gives 1,500, which finishes the activity. Back always returns
     * true, so default back handling never runs; other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (needForbid) {
                return true;
            }
            if (System.currentTimeMillis() - preTime > 2000) {
                ToastUtils.showLong("再按一次退出应用");
                preTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
