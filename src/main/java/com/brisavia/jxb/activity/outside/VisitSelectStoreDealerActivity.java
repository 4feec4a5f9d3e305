/*
 * Gets the device location, then shows store and dealer pickers in a two-page ViewPager2, and each
 * page is created with that latitude and longitude. onCreate goes straight to the permission
 * request when fine location is already granted, and otherwise asks first in a dialog. The
 * permission request triggers a single location fix, and its success callback stores the
 * coordinates and builds the pages. If the user declines, permission is denied or the fix fails,
 * the pager never gets an adapter. Page changes select the matching tab, and tab selection,
 * matched by tab text, moves the pager and records whether the store page is chosen.
 */
package com.brisavia.jxb.activity.outside;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.fragment.DealerVisitFragment;
import com.brisavia.jxb.fragment.SalesManagemetFragment;
import com.brisavia.jxb.fragment.StoreVisitFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.ArrayList;
import java.util.List;

public class VisitSelectStoreDealerActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabVisitSelectStoreDealer;
    private ViewPager2 vpVisitSelectStoreDealer;
    private double longitude;
    private double latitude;
    /**
     * Written only by the tab listener: true after the store tab is chosen and false after the
     * dealer tab. It stays false until a tab is selected.
     */
    private boolean isSelectStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_select_store_dealer);
        initImmersionBar();
        initView();
        showLocationTip();
    }

    /**
     * Declining the dialog leaves the screen with no pages, because initData runs only after a
     * successful location fix.
     */
    private void showLocationTip() {
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            checkLocationPermission();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要获取当前位置，以便按照距离排序，是否开启定位权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkLocationPermission();
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void checkLocationPermission() {
        // Privacy consent is set on the Tencent location SDK before the location request that
        // follows.
        TencentLocationManager.setUserAgreePrivacy(true);
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        LogUtils.d("获得定位权限");
                        // Location is fetched when every requested permission is granted, or when
                        // only coarse location is granted.
                        if (allGranted || permissions.contains(Permission.ACCESS_COARSE_LOCATION)) {
                            getLocation();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // A denial only shows a toast, and the pages stay empty.
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        Toaster.show("定位权限未被允许,无法定位");
                    }
                });
    }

    private void getLocation() {
        TencentLocationManager manager = TencentLocationManager.getInstance(this);
        // This is a one-shot request delivered on the main looper, so initData can set the adapter
        // directly. A failed request leaves the pages unloaded.
        manager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                if (error != TencentLocation.ERROR_OK || location == null) {
                    LogUtils.d("error:" + error + ",reason:" + reason);
                    Toaster.show("定位失败");
                    return;
                }
                // The address is only logged; the pages use just the coordinates.
                String address = location.getAddress();
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                LogUtils.d("address:" + address);
                initData();
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                LogUtils.d("name:" + name + ",status:" + status + ",desc:" + desc);
            }
        }, Looper.getMainLooper());
    }

    private void initView() {
        findViewById(R.id.iv_back_visit_select_store_dealer).setOnClickListener(this);
        tabVisitSelectStoreDealer = findViewById(R.id.tab_visit_select_store_dealer);
        vpVisitSelectStoreDealer = findViewById(R.id.vp_visit_select_store_dealer);
    }

    /**
     * Both fragments get the same coordinates from the single fix. The list order makes page 0 the
     * stores and page 1 the dealers, and the tab listener relies on that order.
     */
    private void initData() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(StoreVisitFragment.newInstance("门店", latitude, longitude));
        fragments.add(DealerVisitFragment.newInstance("经销商", latitude, longitude));

        VpAdapter vpAdapter = new VpAdapter(this, fragments);
        vpVisitSelectStoreDealer.setAdapter(vpAdapter);
        //tabVisitSelectStoreDealer与vp2进行关联
        vpVisitSelectStoreDealer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The tab for the new page is selected before the tab listener is replaced. Each
                // page change clears that listener and adds it again, so only one stays
                // registered.
                tabVisitSelectStoreDealer.selectTab(tabVisitSelectStoreDealer.getTabAt(position));
                tabVisitSelectStoreDealer.clearOnTabSelectedListeners();
                tabVisitSelectStoreDealer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        CharSequence text = tab.getText();
                        String tabText = text.toString();
                        // Tabs are matched by their text, so tab titles must equal these strings
                        // exactly; any other title changes neither the page nor isSelectStore.
                        if ("门店".equals(tabText)) {
                            vpVisitSelectStoreDealer.setCurrentItem(0);
                            isSelectStore = true;
                        } else if ("经销商".equals(tabText)) {
                            vpVisitSelectStoreDealer.setCurrentItem(1);
                            isSelectStore = false;
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        });
    }

    /**
     * Returns a new SalesManagemetFragment with no arguments; it reads no state from this
     * activity.
     */
    public static SalesManagemetFragment newInstance() {
        SalesManagemetFragment fragment = new SalesManagemetFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps on the back button are ignored.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_visit_select_store_dealer:
                    finish();
                    break;
            }
        }
    }

    /**
     * Serves the prebuilt fragment instances by position instead of creating new ones. Its item
     * count is the list size, which is two here.
     */
    class VpAdapter extends FragmentStateAdapter {
        private List<BaseFragment> list;

        public VpAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> list) {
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
