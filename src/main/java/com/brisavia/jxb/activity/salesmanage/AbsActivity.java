/*
 * Base screen for Tencent map pages: on creation it records the user's map privacy consent. On
 * Android 6.0 and above it then asks the system for whichever permissions a subclass lists that
 * are not yet granted.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.brisavia.jxb.activity.BaseActivity;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends BaseActivity {

    /**
     * Request code passed with the permission request; no result handling for it is defined here.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 39423;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Consent is set on every creation and before any permission request.
        TencentMapInitializer.setAgreePrivacy(true);
        // 手动申请权限（Android 6.0 申请动态权限，在需要的地方请求）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        }
    }

    /**
     * TencentMapSDK需要的一些动态权限，请【必须】按需求配置
     */
    private void requestPermission() {
        // A null array means nothing is requested.
        String[] permissions = onRequestPermissions();
        // 获取多个权限需要检查权限是否是否允许，只能逐个权限进行检查
        List<String> targetPermissions = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                // 检查特定权限
                int checkSelfPermission = this.checkSelfPermission(permission);
                // Android 的 permission 结果：PackageManager.PERMISSION_GRANTED 操作成功；PackageManager.PERMISSION_DENIED 操作被禁止
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    // 进入这里表示没有申请通过，那么就需要向系统申请该权限
                    targetPermissions.add(permission);
                }

            }
            // 存在未授权的权限时才发起申请
            if (targetPermissions.size() > 0) {
                // Only permissions still denied are requested, all in one system dialog; if all
                // are already granted no dialog appears.
                requestPermissions(targetPermissions.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
            }
        }
    }


    /**
     * onRequestPermissions 返回设备需要获取的权限信息
     */
    protected String[] onRequestPermissions() {
        // By default no permissions are requested; subclasses override this to list theirs.
        return null;
    }
}
