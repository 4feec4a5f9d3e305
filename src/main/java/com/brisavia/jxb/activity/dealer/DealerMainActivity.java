/*
 * Hosts the dealer's main screen: a ViewPager2 holding five fragments, with swiping disabled,
 * switched only from four bottom radio buttons and a separate go-to-buy button. The radio buttons
 * send the pager to pages 0, 1, 3 and 4, and the buy button sends it to page 2; each of them
 * unchecks the other buttons itself and recolors the buy label. On start it asks the server for
 * the newest version number. A newer version can lead through a storage-permission prompt and an
 * update dialog to a download and install. It also registers a push alias for the stored customer
 * id and retries through a handler on timeout.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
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

public class DealerMainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ViewPager2 vpMain2;

    private RadioButton rbDealerIndex;
    private RadioButton rbDealerMsg;
    private RadioButton rbDealerShopingCart;
    private RadioButton rbDealerMine;
    private TextView tvGoToBuyText;

    /**
     * Progress dialog for an update download; each downloadApp call creates a new one, and the
     * download listener updates it.
     */
    private DownloadProgressDialog downLoadDialog;
    private long preTime;
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * True from the start of an update download until the download succeeds or fails.
     */
    private boolean needForbid;
    /**
     * Receives the result of each alias registration. Code 0 is success and is only logged. Code
     * 6002 (timeout) posts the same alias back to mHandler after 1000 * 60 = 60000 ms, so a
     * timed-out registration is retried a minute later, and again for as long as timeouts
     * continue. Any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtils.d("setAlias", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("setAlias", logs);
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("setAlias", logs);
            }
            LogUtils.d("setAlias:" + logs);
        }
    };

    /**
     * Runs alias registrations: MSG_SET_ALIAS carries the alias string in msg.obj, which is cast
     * back to String and handed to JPush together with mAliasCallback. Built with the no-argument
     * constructor, it uses the looper of the thread that creates the activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("setAlias", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("setAlias", "Unhandled msg - " + msg.what);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_main_activity);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        vpMain2 = findViewById(R.id.vp_main_dealer);
        findViewById(R.id.llt_go_to_buy).setOnClickListener(this);
        tvGoToBuyText = findViewById(R.id.tv_go_to_buy_text);

        rbDealerIndex = findViewById(R.id.rb_dealer_index);
        rbDealerMsg = findViewById(R.id.rb_dealer_msg);
        rbDealerShopingCart = findViewById(R.id.rb_dealer_shopping_cart);
        rbDealerMine = findViewById(R.id.rb_dealer_mime);
        // Each tab listener moves the pager without animation, resets the buy label to gray and
        // unchecks the other three tabs by hand, so only one tab stays checked. Unchecking fires
        // the other listeners with isChecked false, and they then do nothing.
        rbDealerIndex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    vpMain2.setCurrentItem(0, false);
                    tvGoToBuyText.setTextColor(getResources().getColor(R.color.text_gray));
                    rbDealerMsg.setChecked(false);
                    rbDealerShopingCart.setChecked(false);
                    rbDealerMine.setChecked(false);
                }
            }
        });
        rbDealerMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    vpMain2.setCurrentItem(1, false);
                    tvGoToBuyText.setTextColor(getResources().getColor(R.color.text_gray));
                    rbDealerIndex.setChecked(false);
                    rbDealerShopingCart.setChecked(false);
                    rbDealerMine.setChecked(false);
                }
            }
        });
        rbDealerShopingCart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The cart tab maps to page 3, not 2, because page 2 is the purchase fragment,
                    // which only the go-to-buy button reaches.
                    vpMain2.setCurrentItem(3, false);
                    tvGoToBuyText.setTextColor(getResources().getColor(R.color.text_gray));
                    rbDealerIndex.setChecked(false);
                    rbDealerMsg.setChecked(false);
                    rbDealerMine.setChecked(false);
                }
            }
        });
        rbDealerMine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    vpMain2.setCurrentItem(4, false);
                    tvGoToBuyText.setTextColor(getResources().getColor(R.color.text_gray));
                    rbDealerIndex.setChecked(false);
                    rbDealerMsg.setChecked(false);
                    rbDealerShopingCart.setChecked(false);
                }
            }
        });

        // The positions in this list (0 home, 1 messages, 2 purchase, 3 cart, 4 mine) are the page
        // indices that the tab listeners, onCheckedChanged and onClick use, so reordering it
        // changes where every button leads.
        List<BaseFragment> list = new ArrayList<>();
        //经销商首页
        list.add(DealerIndexFragment.newInstance());
        //消息
        list.add(MsgFragment.newInstance());
        //去采购
        list.add(DealerToBuyFragment.newInstance());
        //购物车
        list.add(GoodsCartV5Fragment.newInstance());
        //个人界面
        list.add(DealerMineFragment.newInstance());

        MainVpAdapter adapter = new MainVpAdapter(this, list);
        vpMain2.setAdapter(adapter);
        vpMain2.setOffscreenPageLimit(list.size() - 1);//设置了ViewPager2的缓存页数最大为页面数-1
        // With swiping disabled, the page can change only through the buttons, which keeps the
        // checked tab and the shown page in step.
        vpMain2.setUserInputEnabled(false);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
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

        // The version check runs asynchronously and the alias is only posted to mHandler, so
        // neither step waits for the other.
        checkVersion();

        setAlias();
        checkTime();
    }

    @Override
    public void onClick(View v) {
        // Taps that BtnFastClickUtils reports as too fast are dropped before any page change.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llt_go_to_buy:
                // Page 2 has no radio button, so all four are unchecked and the buy label turns
                // orange to mark it as current.
                vpMain2.setCurrentItem(2, false);
                tvGoToBuyText.setTextColor(getResources().getColor(R.color.color_orange));
                rbDealerIndex.setChecked(false);
                rbDealerMsg.setChecked(false);
                rbDealerShopingCart.setChecked(false);
                rbDealerMine.setChecked(false);
                break;
        }
    }

    private void setAlias() {
        // The alias is "U" followed by the stored customer id: customerId 42 gives "U42", and with
        // no id stored the default 0 gives "U0".
        String alias = "U" + MMKV.defaultMMKV().decodeInt("customerId", 0);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private void checkVersion() {
        AndroidLastVersionNoApi androidLastVersionNoApi = new AndroidLastVersionNoApi();
        EasyHttp.post(this)
                .api(androidLastVersionNoApi)
                .request(new HttpCallbackProxy<AndroidLastVersionNoApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(AndroidLastVersionNoApi.Bean result) {
                        super.onHttpSuccess(result);
                        // An update is offered only when the response code is 0, data is present
                        // and versionNo is non-empty; every other case ends silently.
                        if (result.getCode() == 0) {
                            AndroidLastVersionNoApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                String versionNo = data.getVersionNo();
                                if (!TextUtils.isEmpty(versionNo)) {
                                    //服务器最新版本
                                    int newVersion = Integer.parseInt(versionNo);
                                    //已有版本
                                    int version = AppUtils.getAppVersionCode();
                                    // versionNo must be a plain integer for parseInt, and it is
                                    // compared with the installed version code. Server "57"
                                    // against installed 56 offers an update, while an equal or
                                    // lower number does nothing.
                                    if (version < newVersion) {
                                        String appUrl = data.getAppUrl();
                                        String versionDescription = data.getVersionDescription();
                                        int force = data.getForce();
                                        hasNewVersion(appUrl, versionDescription, force);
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

    /**
     * If MANAGE_EXTERNAL_STORAGE is already granted, this goes straight to getPermission.
     * Otherwise an explanation dialog comes first, and only its positive button continues; the
     * negative button just closes the dialog and skips the update.
     */
    private void hasNewVersion(String appUrl, String versionDescription, int force) {
        // 更新前需要存储权限
        if (XXPermissions.isGranted(DealerMainActivity.this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            getPermission(appUrl, versionDescription, force);
        } else {
            new AlertDialog.Builder(DealerMainActivity.this).setTitle("提示").setMessage("更新版本需要获取存储权限").setNegativeButton("不设置", null).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPermission(appUrl, versionDescription, force);
                }
            }).create().show();
        }
    }

    private void getPermission(String appUrl, String versionDescription, int force) {
        // The update dialog appears only in onGranted, and only with a non-empty download URL; a
        // denial is only logged, so no update is offered.
        XXPermissions.with(DealerMainActivity.this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!TextUtils.isEmpty(appUrl)) {
                    showSimpleDialog(appUrl, versionDescription, force);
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
     * A blank description is replaced by a generic new-version text. Both dialogs ignore back
     * presses and outside taps. With force 1, Update is the only way out; any other value adds a
     * Cancel button.
     */
    private void showSimpleDialog(String appUrl, String versionDescription, int force) {
        if (TextUtils.isEmpty(versionDescription)) {
            versionDescription = "有新版本";
        }
        if (force == 1) {//1强制更新0不强制更新
            new AlertDialog.Builder(this).setTitle("版本更新").setMessage(versionDescription).setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadApp(appUrl);
                    dialog.dismiss();
                }
            }).setCancelable(false).create().show();
        } else {
            new AlertDialog.Builder(this).setTitle("版本更新").setMessage(versionDescription).setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadApp(appUrl);
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", null).setCancelable(false).create().show();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, downloads the APK with GET to Download/jxb/jxb.apk
     * under external storage, and hands the file to the system installer on success.
     */
    private void downloadApp(String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            LogUtils.d("下载链接为空");
            return;
        }
        downLoadDialog = new DownloadProgressDialog(this);
        downLoadDialog.setCancelable(false);
        downLoadDialog.show();
        needForbid = true;
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(new File(Environment.getExternalStorageDirectory(), "Download/jxb/jxb.apk"))
                .url(appUrl)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(File file) {
                        OnDownloadListener.super.onDownloadStart(file);
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int progress) {
                        LogUtils.d("progress:" + progress);
                        // Each progress value from the download listener is logged and passed
                        // straight to the dialog.
                        downLoadDialog.setData(progress);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        Toaster.showLong("安装包下载成功");
                        downLoadDialog.cancelDialog();
                        //安装应用
                        AppUtils.installApp(file.getPath());
                        needForbid = false;
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable throwable) {
                        // Failure clears needForbid just as success does, so the flag is false
                        // again once the download ends either way; the progress dialog is
                        // dismissed.
                        needForbid = false;
                        ToastUtils.showLong("下载失败");
                        downLoadDialog.dismiss();
                    }
                })
                .start();
    }

    private void checkTime() {
    }

    /**
     * Serves the prebuilt fragment instances by position instead of creating new ones, so the list
     * order fixes each page index; getItemCount is the list size, five here.
     */
    static class MainVpAdapter extends FragmentStateAdapter {

        private List<BaseFragment> list;

        public MainVpAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> list) {
            super(fragmentActivity);
            this.list = list;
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

}
