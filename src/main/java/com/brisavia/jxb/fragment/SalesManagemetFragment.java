/*
 * Shows a two-page pager of dealer and store lists and an add icon whose target and visibility
 * depend on the selected page. Add-button flags are read from MMKV, then a one-shot location is
 * attempted; the granted, denied and declined paths end in initFragment, which hands the current
 * latitude and longitude to both child pages. A tab listener, re-attached on every page change,
 * keeps isSelectString free: it writes isSelectStore and the icon state, and onClick reads
 * isSelectStore to choose the add screen. String events posted on EventBus switch the page.
 */
package com.brisavia.jxb.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.salesmanage.AddDealerOneActivity;
import com.brisavia.jxb.activity.salesmanage.AddStoreActivity;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalesManagemetFragment extends BaseFragment implements View.OnClickListener {
    private TabLayout tabSalesManagement;
    private ViewPager2 vpSalesManagement;
    private ImageView ivAddDealer;
    /**
     * Set only by the tab listener in initFragment; onClick reads it, so it stays false (dealer)
     * until the store tab is selected.
     */
    private boolean isSelectStore;
    /**
     * Both add flags start false and are set once in initData; the tab listener reads them to show
     * or hide the shared add icon.
     */
    private boolean hasDealerAddPermission;
    private boolean hasStoreAddPermission;
    private MMKV mmkv;
    /**
     * Both stay 0.0 until a location callback fills them, so pages built after a denial receive
     * 0.0, 0.0.
     */
    private double latitude, longitude;
    /**
     * MMKV key whose stored value defaults to true, so the explanatory dialog appears until either
     * dialog button stores false.
     */
    private final String IS_FIRST_GET_LOCATION = "IS_FIRST_GET_LOCATION";

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_sales_management, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tabSalesManagement = view.findViewById(R.id.tab_sales_management);
        vpSalesManagement = view.findViewById(R.id.vp_sales_management);
        ivAddDealer = view.findViewById(R.id.iv_add_dealer);
        ivAddDealer.setOnClickListener(this);
    }

    public static SalesManagemetFragment newInstance() {
        return new SalesManagemetFragment();
    }

    /**
     * Initial icon visibility follows the dealer flag only, because page 0 is the dealer list and
     * isSelectStore starts false.
     */
    @Override
    protected void initData() {
        mmkv = MMKV.defaultMMKV();
        String dealerPermission = mmkv.decodeString("DEALER_BTN", "");
        if (!TextUtils.isEmpty(dealerPermission)) {
            // Entries are compared whole and untrimmed: for "1,2,3" the element "2" matches, but
            // "12" or " 2" do not.
            String[] split = dealerPermission.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("2".equals(split[i])) {
                    hasDealerAddPermission = true;
                    break;
                }
            }
        }
        if (hasDealerAddPermission) {
            ivAddDealer.setVisibility(View.VISIBLE);
        } else {
            ivAddDealer.setVisibility(View.GONE);
        }
        String storePermission = mmkv.decodeString("STORE_BTN", "");
        if (!TextUtils.isEmpty(storePermission)) {
            String[] split = storePermission.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("2".equals(split[i])) {
                    hasStoreAddPermission = true;
                    break;
                }
            }
        }
        // Runs last, so the permission flags are already set before any path reaches initFragment.
        showLocationTip();
    }

    /**
     * 展示定位提示
     */
    private void showLocationTip() {
        boolean isFirst = mmkv.decodeBool(IS_FIRST_GET_LOCATION, true);
        // With the permission already held, the dialog and the request are skipped entirely.
        if (XXPermissions.isGranted(getContext(), Permission.ACCESS_FINE_LOCATION)) {
            LogUtils.d("已获得定位权限");
            getLocation();
        } else {
            LogUtils.d("没有定位权限");
            if (isFirst) {
                new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("需要获取当前位置，以便按照距离排序，是否开启定位权限")
                        .setCancelable(false)
                        .setNegativeButton("不开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.d("不开启定位");
                                // Both buttons store false, so on later visits a missing
                                // permission goes straight to the system request.
                                mmkv.encode(IS_FIRST_GET_LOCATION, false);
                                initFragment();
                            }
                        })
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.d("去开启定位");
                                mmkv.encode(IS_FIRST_GET_LOCATION, false);
                                checkLocationPermission();
                            }
                        }).create().show();
            } else {
                // After the dialog has been answered once, the permission is requested without
                // explanation.
                checkLocationPermission();
            }
        }
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        LogUtils.d("获得定位权限");
                        // Pages are built only from the location callback, so a grant with all
                        // false leaves the pager without an adapter.
                        if (all) {
                            getLocation();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        // On denial the pages are still created, using whatever coordinates are
                        // held, normally 0.0.
                        initFragment();
                    }
                });
    }

    /**
     * 获取定位
     */
    private void getLocation() {
        // Privacy consent is marked on the SDK before the manager instance is obtained.
        TencentLocationManager.setUserAgreePrivacy(true);
        TencentLocationManager instance = TencentLocationManager.getInstance(getContext());
        // The main looper is passed so the callback, and hence initFragment, runs on the UI
        // thread; the error code is not consulted before the coordinates are copied.
        instance.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                longitude = tencentLocation.getLongitude();
                latitude = tencentLocation.getLatitude();
                initFragment();
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {
                LogUtils.d("name:" + s + ",status:" + i + ",desc:" + s1);
            }
        }, Looper.getMainLooper());
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        List<BaseFragment> list = new ArrayList<>();
        // These titles must match the tab texts compared in onTabSelected, and list order fixes
        // dealer at 0 and store at 1.
        list.add(DealerFragment.newInstance("经销商", latitude, longitude));
        list.add(StoreFragment.newInstance("门店", latitude, longitude));

        // The adapter is bound to the host activity, so the child fragments are managed by the
        // activity's fragment manager.
        SalesVpAdapter adapter = new SalesVpAdapter(getActivity(), list);
        vpSalesManagement.setAdapter(adapter);
        vpSalesManagement.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the tab here fires the listener added on the previous page change,
                // which updates isSelectStore and the icon; on the first call no listener exists
                // yet.
                tabSalesManagement.selectTab(tabSalesManagement.getTabAt(position));
                // Clearing before adding keeps exactly one tab listener, even though a new one is
                // created on every page change.
                tabSalesManagement.clearOnTabSelectedListeners();
                tabSalesManagement.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tabs are identified by their text, not their index; a tab whose text
                        // matches neither title changes nothing.
                        String tabStr = tab.getText().toString();
                        if ("经销商".equals(tabStr)) {
                            // If this page is already shown, no page change occurs and the
                            // listener is not replaced.
                            vpSalesManagement.setCurrentItem(0);
                            isSelectStore = false;
                            if (hasDealerAddPermission) {
                                ivAddDealer.setVisibility(View.VISIBLE);
                            } else {
                                ivAddDealer.setVisibility(View.GONE);
                            }
                        } else if ("门店".equals(tabStr)) {
                            vpSalesManagement.setCurrentItem(1);
                            isSelectStore = true;
                            if (hasStoreAddPermission) {
                                ivAddDealer.setVisibility(View.VISIBLE);
                            } else {
                                ivAddDealer.setVisibility(View.GONE);
                            }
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

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any screen is opened.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.iv_add_dealer) {
            // isSelectStore is true only after the store tab listener ran, e.g. page 1 selected
            // once the listener was attached.
            if (isSelectStore) {
                startActivity(new Intent(getContext(), AddStoreActivity.class));
            } else {
                startActivity(new Intent(getContext(), AddDealerOneActivity.class));
            }
        }
    }

    /**
     * Delivered on the main thread; empty or unrecognised strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String eventBus) {
        if (!TextUtils.isEmpty(eventBus)) {
            if ("changeToDealer".equals(eventBus)) {
                // Changing the page triggers onPageSelected, which resyncs the tab, the flag and
                // the icon.
                vpSalesManagement.setCurrentItem(0);
            } else if ("changeToStore".equals(eventBus)) {
                vpSalesManagement.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further page-switch events from reaching this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the fragments built in initFragment rather than creating new ones per position.
     */
    class SalesVpAdapter extends FragmentStateAdapter {
        private List<BaseFragment> list;

        public SalesVpAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> list) {
            super(fragmentActivity);
            this.list = list;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the same pre-built instance for a position each time, so the arguments given
            // to newInstance are kept.
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            // Always two in practice, since initFragment adds exactly two fragments.
            return list.size();
        }
    }
}
