/*
 * Shows dealers or stores as clustered markers on a Tencent map, with the mode picked by the
 * "type" intent extra. onCreate wires views and the cluster manager and loads store tags; once the
 * map has loaded it asks for location permission, and a single location fix then triggers the
 * dealer or store list request. Each response replaces its list, drops entries with zero latitude
 * and rebuilds items, which the cluster manager draws. A marker tap finds the item by position
 * and, because items and the list stay index-aligned, fills the bottom panel from the matching
 * list entry; the panel buttons then open a detail screen or an external navigation app for that
 * entry.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.CustomerTagApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.StoreListApi;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.bean.MarkerClusterItem;
import com.brisavia.jxb.bean.StoreParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.MapUtil;
import com.brisavia.jxb.view.OpenMapDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler for the header and panel buttons and as the marker click listener
 * of the map.
 */
public class MapCustomerDistributeActivity extends BaseActivity implements View.OnClickListener, TencentMap.OnMarkerClickListener {

    private TencentMap tencentMap;
    private TencentLocationManager locationManager;
    /**
     * "经销商" selects dealer mode and "门店" selects store mode; any other value sets no title, leaves
     * the filter icon as laid out and never requests a list.
     */
    private String type;
    private int pageIndex = 1;
    /**
     * Every list request sends pageIndex 1 with this size, and no later page is ever asked for, so
     * one page is all that reaches the map.
     */
    private int pageSize = 500;

    private ClusterManager clusterManager;
    /**
     * Marker items fed to the cluster manager; after setDealerPoints or setStorePoints, entry i is
     * built from entry i of the current dealer or store list, which onMarkerClick relies on.
     */
    private List<MarkerClusterItem> items;
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerList;
    private List<StoreListApi.Bean.DataBean.PageListBean> storeList;


    /**
     * Filled in step with tagIdList by getStoreTag, so a picker position in these names is also
     * the index of the matching tag id.
     */
    private List<String> tagNameList;
    private List<Integer> tagIdList;
    /**
     * Tag filter sent with every store request; it stays 0 until a tag is picked in the filter
     * dialog.
     */
    private int shopTagId;
    /**
     * Last location fix, 0 before any fix; getStores sends it as the search position and
     * onMarkerClick measures distances from it.
     */
    private double latitudeCurrent, longitudeCurrent;
    private String addressCurrent;


    private ImageView ivFilterCustomerDistrubute;
    private TextView tvTitleCustomerDistrubute;
    private LinearLayout lltBottomMsg;
    private TextView tvCustomerName;
    private TextView tvCustomerDistance;
    private TextView tvCustomerAddress;

    /**
     * Set by onMarkerClick from the matched entry and read by the detail button; stays null until
     * a tap matches an item.
     */
    private String customerId;
    /**
     * Set on every marker tap, even when no item matches, and used as the destination by the
     * navigation dialog.
     */
    private LatLng clickLatLng;
    private String clickAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView looks up views, and initView must run before
        // initData, which builds the cluster manager on tencentMap and writes to the title views.
        initImmersionBar();
        setContentView(R.layout.activity_customer_distribute_map);
        initView();
        initData();
    }

    private void initView() {
        // setAgreePrivacy 接口设置为true 表示用户已同意隐私合规协议，才能创建地图。
        TencentMapInitializer.setAgreePrivacy(true);
        // The location SDK keeps its own privacy flag; both flags are set before the map fragment
        // is read and before initLocation touches TencentLocationManager.
        TencentLocationManager.setUserAgreePrivacy(true);

        // The map instance comes from the fragment declared in the layout.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        if (mapFragment != null) {
            tencentMap = mapFragment.getMap();
        }
        findViewById(R.id.iv_back_customer_distribute_map).setOnClickListener(this);
        ivFilterCustomerDistrubute = (ImageView) findViewById(R.id.iv_filter_customer_distribute);
        ivFilterCustomerDistrubute.setOnClickListener(this);
        findViewById(R.id.tv_watch_detail_customer_distribute_map).setOnClickListener(this);
        findViewById(R.id.tv_to_here_customer_distribute_map).setOnClickListener(this);

        tvTitleCustomerDistrubute = (TextView) findViewById(R.id.tv_title_customer_distrubute);
        tvCustomerName = (TextView) findViewById(R.id.tv_name_customer_distribute_map);
        // Drawing the name with FILL_AND_STROKE and a stroke width of 1 makes the text look bolder
        // without changing its typeface.
        TextPaint tpName = tvCustomerName.getPaint();
        tpName.setStrokeWidth(1);
        tpName.setStyle(Paint.Style.FILL_AND_STROKE);

        tvCustomerDistance = (TextView) findViewById(R.id.tv_distance_customer_distribute_map);
        tvCustomerAddress = (TextView) findViewById(R.id.tv_address_customer_distribute_map);
        lltBottomMsg = (LinearLayout) findViewById(R.id.llt_bottom_msg_customer_distribute_map);

        // Permission and location work waits for the map to finish loading; this callback is the
        // only path to initLocation, so list requests always start after the map is ready.
        tencentMap.addOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LogUtils.d("地图显示正常了");
                showLocationTip();
            }
        });
        // Marker taps go to onMarkerClick below.
        tencentMap.setOnMarkerClickListener(this);
        // 点击指南针的回调
        tencentMap.setOnCompassClickedListener(new TencentMap.OnCompassClickedListener() {
            @Override
            public void onCompassClicked() {
                LogUtils.d("onCompassClicked");
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        tagNameList = new ArrayList<>();
        tagIdList = new ArrayList<>();
        // The mode string drives the title, filter visibility, which list is requested and which
        // detail screen opens.
        type = getIntent().getStringExtra("type");
        pageIndex = 1;
        items = new ArrayList<>();
        dealerList = new ArrayList<>();
        storeList = new ArrayList<>();

        // Tags load in both modes, though only the store filter uses them; the request is
        // asynchronous, so a filter tap made before it returns finds the lists empty.
        getStoreTag();

        if ("经销商".equals(type)) {
            tvTitleCustomerDistrubute.setText("经销商分布图");
            ivFilterCustomerDistrubute.setVisibility(View.GONE);
        } else if ("门店".equals(type)) {
            tvTitleCustomerDistrubute.setText("门店分布图");
            ivFilterCustomerDistrubute.setVisibility(View.VISIBLE);
        }

        // 聚簇
        clusterManager = new ClusterManager(this, tencentMap);
        // 可以选择NonHierarchicalDistanceBasedAlgorithm()和GridBasedAlgorithm()两个官方自带算法，
        // 也可以自定义。这里使用NonHierarchicalDistanceBasedAlgorithm()
        NonHierarchicalDistanceBasedAlgorithm algorithm = new NonHierarchicalDistanceBasedAlgorithm(this);
        // 聚合的最大距离
        int maxDistance = 35;
        // Passed as the algorithm's merge distance; raising it merges markers that lie further
        // apart into one cluster.
        algorithm.setMaxDistanceAtZoom(maxDistance);
        clusterManager.setAlgorithm(algorithm);

        //自定义渲染器，参数为 上下文，地图对象，聚合管理器
        CustomIconClusterRenderer render = new CustomIconClusterRenderer(this, tencentMap, clusterManager);

        //2表示聚合的最小坐标点
        render.setMinClusterSize(2);

        // The renderer's constructor calls setMinClusterSize(1) first and the call above replaces
        // it, so 2 is the value in effect.
        render.setBuckets(new int[]{50, 100, 150, 200});  //这行核心代码是动态返回标记显示数字
        // The renderer is attached after the algorithm and before any items are added, so the
        // first cluster pass already uses both.
        clusterManager.setRenderer(render);


    }

    /**
     * 获取门店标签
     */
    private void getStoreTag() {
        // Results are appended to the tag lists without clearing them; the method runs once per
        // onCreate, through initData.
        EasyHttp.post(this)
                .api(new CustomerTagApi())
                .request(new HttpCallbackProxy<CustomerTagApi.Bean>(MapCustomerDistributeActivity.this) {
                    @Override
                    public void onHttpSuccess(CustomerTagApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A code of 0 means success; any other code only shows the server message,
                        // leaving the tag lists empty.
                        if (result.getCode() == 0) {
                            List<CustomerTagApi.Bean.DataBean> dataBeans = result.getData();
                            if (dataBeans != null) {
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    CustomerTagApi.Bean.DataBean dataBean = dataBeans.get(i);
                                    if (dataBean != null) {
                                        String customerTagName = dataBean.getCustomerTagName();
                                        int customerTagId = dataBean.getCustomerTagId();
                                        int customerRange = dataBean.getCustomerRange();
                                        if (customerRange == 1) {
                                            // 0：全部表示 1：门店
                                            tagNameList.add(customerTagName);
                                            tagIdList.add(customerTagId);
                                        }

                                    }
                                }
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取门店标签失败");
                    }
                });
    }

    private void getStores() {
        // Only shopTagId and the current position change between calls; name, time range and the
        // other filters are fixed as empty strings or zero.
        StoreParam params = new StoreParam();
        params.setPageIndex(pageIndex);
        params.setPageSize(pageSize);
        StoreParam.ParamBean paramBean = new StoreParam.ParamBean();
        paramBean.setShopName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setShopTagId(shopTagId);
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        // Filled by the location listener before getStores is first called, so the request carries
        // a real fix rather than zero.
        paramBean.setLat(latitudeCurrent);
        paramBean.setLon(longitudeCurrent);
        params.setParam(paramBean);

        Gson gson = new Gson();
        // The parameter object is serialized with Gson and posted as the JSON body.
        String json = gson.toJson(params);
        PostRequest postRequest = EasyHttp.post(MapCustomerDistributeActivity.this)
                .api(new StoreListApi())
                .json(json);
        postRequest.request(new HttpCallbackProxy<StoreListApi.Bean>(MapCustomerDistributeActivity.this) {
            @Override
            public void onHttpSuccess(StoreListApi.Bean result) {
                super.onHttpSuccess(result);
                // A null result is ignored, leaving the current markers on the map.
                if (result == null) return;
                if (result.getCode() == 0) {
                    StoreListApi.Bean.DataBean dataBean = result.getData();
                    if (dataBean != null) {
                        dataBean.getTotalItems();
                        List<StoreListApi.Bean.DataBean.PageListBean> pageListBeans = dataBean.getPageList();
                        if (pageListBeans != null) {
                            // The list is replaced rather than appended, so a new tag filter shows
                            // only the new results; a missing page list leaves the previous
                            // markers in place.
                            storeList.clear();
                            storeList.addAll(pageListBeans);
                            setStorePoints();
                        }
                    }
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取门店失败");
            }
        });
    }

    /**
     * 经销商列表
     */
    private void getDealers() {
        // Unlike the store request, this one sends no position and no tag, so only the moment of
        // the request depends on the location fix.
        DealerParam params = new DealerParam();
        params.setPageIndex(pageIndex);
        params.setPageSize(pageSize);
        DealerParam.ParamBean paramBean = new DealerParam.ParamBean();
        paramBean.setDealerName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        paramBean.setIsRebate(-1);
        params.setParam(paramBean);

        Gson gson = new Gson();
        String json = gson.toJson(params);

        EasyHttp.post(this)
                .api(new DealerListApi())
                .json(json)
                .request(new HttpCallbackProxy<DealerListApi.Bean>(MapCustomerDistributeActivity.this) {
                    @Override
                    public void onHttpSuccess(DealerListApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            DealerListApi.Bean.DataBean dataBean = result.getData();
                            if (dataBean != null) {
                                dataBean.getTotalItems();
                                List<DealerListApi.Bean.DataBean.PageListBean> pageListBeans = dataBean.getPageList();
                                if (pageListBeans != null) {
                                    // Same replace rule as the store list: the new page fully
                                    // replaces the old one before the markers are rebuilt.
                                    dealerList.clear();
                                    dealerList.addAll(pageListBeans);
                                    setDealerPoints();
                                }
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商失败");
                    }
                });

    }

    /**
     * 经销商 画上点并聚合
     */
    private void setDealerPoints() {
        // Dealers whose latitude is exactly 0 count as having no coordinates and get no marker; they
        // leave dealerList too, so that items[i] stays dealerList[i] for onMarkerClick.
        items.clear();
        for (int i = 0; i < dealerList.size(); i++) {
            DealerListApi.Bean.DataBean.PageListBean pageListBean = dealerList.get(i);
            double lat = pageListBean.getLat();
            if (lat != 0) {
                MarkerClusterItem item = new MarkerClusterItem(lat, pageListBean.getLon());
                items.add(item);
            } else {
                dealerList.remove(i--);
            }
        }
        setDetailPoints();
    }

    /**
     * 门店 画上点并聚合
     */
    private void setStorePoints() {
        items.clear();
        // Same zero-latitude rule as for dealers; with storeList [A at lat 0, B at lat 31.2], i=0
        // removes A and steps i back to -1, the loop raises it to 0, and B, now at index 0,
        // becomes items[0].
        for (int i = 0; i < storeList.size(); i++) {
            StoreListApi.Bean.DataBean.PageListBean pageListBean = storeList.get(i);
            double lat = pageListBean.getLat();
            if (lat != 0) {
                MarkerClusterItem item = new MarkerClusterItem(lat, pageListBean.getLon());
                items.add(item);
            } else {
                storeList.remove(i--);
            }
        }
        // Logs how many stores kept coordinates and will be drawn.
        LogUtils.d("门店有效个数：" + items.size());
        setDetailPoints();
    }

    /**
     * 给地图画上点并聚合
     */
    private void setDetailPoints() {
        // clearItems followed by addItems swaps out every earlier marker, and cluster() recomputes
        // the groups for the new set.
        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager.addItems(items);
            clusterManager.cluster();

            // Registering the manager as the camera listener lets it regroup markers as the zoom
            // changes; repeating this on each reload just sets the same listener again.
            tencentMap.setOnCameraChangeListener(clusterManager);
        }
    }

    /**
     * 显示定位提示
     */
    private void showLocationTip() {
        // Only fine location is checked here; even when granted, checkLocationPermission still
        // runs, because that is the path that reaches initLocation.
        if (XXPermissions.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            checkLocationPermission();
        } else {
            //弹框提示去定位
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            // Choosing the negative button leaves the map without markers, since the lists load
            // only after a location fix.
            dialog.setTitle("提示").setMessage("查看客户分布图需要定位,以便获取当前位置的客户分布，是否开启定位权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkLocationPermission();
                        }
                    }).create().show();
        }
    }

    /**
     * 申请和检查定位权限
     */
    private void checkLocationPermission() {
        // Both coarse and fine location are requested together through XXPermissions.
        XXPermissions.with(MapCustomerDistributeActivity.this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.d("获得定位权限");
                        // initLocation runs only when every requested permission was granted; a
                        // partial grant just logs and loads nothing.
                        if (all) {
                            initLocation();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        Toaster.show("定位权限未被允许,无法定位");
                    }
                });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // The location manager is a shared instance obtained from the SDK.
        locationManager = TencentLocationManager.getInstance(this);

        // 定义监听
        TencentLocationListener mListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                LogUtils.d("获取定位成功了");
                String provice = location.getProvince();
                // Missing address parts become empty strings, so the concatenation never contains
                // the text "null" that Java would insert for a null part.
                if (TextUtils.isEmpty(provice)) provice = "";
                String city = location.getCity();
                if (TextUtils.isEmpty(city)) city = "";
                String area = location.getDistrict();
                if (TextUtils.isEmpty(area)) area = "";
                String street = location.getStreet();
                if (TextUtils.isEmpty(street)) street = "";
                String streetNo = location.getStreetNo();
                if (TextUtils.isEmpty(streetNo)) streetNo = "";
                String name = location.getName();
                if (TextUtils.isEmpty(name)) name = "";
                addressCurrent = provice + city + area + street + streetNo + name;
                // When every part was empty, the SDK's full address string is used instead.
                if (TextUtils.isEmpty(addressCurrent))
                    addressCurrent = location.getAddress();

                //纬度
                latitudeCurrent = location.getLatitude();
                //经度
                longitudeCurrent = location.getLongitude();
                // The list request is made only after latitudeCurrent and longitudeCurrent are
                // set, because the store request sends them; each fix produces exactly one
                // request.
                if ("经销商".equals(type)) {
                    pageIndex = 1;
                    getDealers();
                } else if ("门店".equals(type)) {
                    pageIndex = 1;
                    getStores();
                }

                // This LocationSource has empty activate and deactivate methods and never forwards
                // a position through the listener it is given.
                tencentMap.setLocationSource(new LocationSource() {
                    @Override
                    public void activate(OnLocationChangedListener onLocationChangedListener) {

                    }

                    @Override
                    public void deactivate() {

                    }
                });
                tencentMap.setMyLocationEnabled(true);
                // A zero latitude counts as no fix, so the camera stays where it was.
                if (latitudeCurrent != 0) {
                    //地图的中心点设置成自己的经纬度
                    LatLng centerLatlng = new LatLng(latitudeCurrent, longitudeCurrent);
                    tencentMap.moveCamera(CameraUpdateFactory.newLatLng(centerLatlng));
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                LogUtils.d("onStatusUpdate,name:" + name + ",status:" + status + ",desc:" + desc);
            }
        };

        // 注册监听
        locationManager.requestSingleFreshLocation(null, mListener, Looper.getMainLooper());

    }


    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are ignored.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_customer_distribute_map:
                finish();
                break;
            case R.id.iv_filter_customer_distribute:
                // The filter icon is visible only in store mode, so this opens the store tag
                // picker.
                showSelect(tagNameList, "门店标签");
                break;
            case R.id.tv_watch_detail_customer_distribute_map:
                // customerId comes from the last tap that matched an item; the detail screen
                // receives it under a key that depends on the mode.
                if ("经销商".equals(type)) {
                    startActivity(new Intent(this, DealerDetailActivity.class)
                            .putExtra("type", type)
                            .putExtra("dealerId", customerId));
                } else if ("门店".equals(type)) {
                    startActivity(new Intent(this, StoreDetailActivity.class)
                            .putExtra("type", type)
                            .putExtra("shopId", customerId));
                }

                break;
            case R.id.tv_to_here_customer_distribute_map:
                // Navigation uses clickLatLng and clickAddress from the last marker tap.
                showSelectMapDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 筛选信息弹框
     */
    private void showSelect(List<String> tagNames, String title) {
        // An empty tag list shows a toast instead of a picker; this happens before the tags load
        // or when no tag has range 1.
        if (tagNames == null || tagNames.size() == 0) {
            Toaster.show("没有数据");
            return;
        }
        OptionPicker picker = new OptionPicker(this);
        picker.getTitleView().setTextSize(18);
        picker.setData(tagNames);
        picker.setTitle(title);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // Only the store tag title is handled; any other title closes the picker with no
                // effect.
                if ("门店标签".equals(title)) {
                    //门店标签
                    shopTagId = tagIdList.get(position);
                    pageIndex = 1;
                    getStores();
                }
            }
        });
        picker.show();
    }



    @Override
    public boolean onMarkerClick(Marker marker) {
        //marker为当前选中的mark
        lltBottomMsg.setVisibility(View.VISIBLE);
        clickLatLng = marker.getPosition();
        int index = -1;
        // Matching uses exact LatLng equality; when no item has the tapped position, index stays
        // -1 and the panel keeps its previous text, and with duplicate coordinates the first item
        // wins.
        for (int i = 0; i < items.size(); i++) {
            LatLng latLng = items.get(i).getPosition();
            if (clickLatLng.equals(latLng)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            if ("经销商".equals(type)) {
                DealerListApi.Bean.DataBean.PageListBean pageListBean = dealerList.get(index);
                customerId = pageListBean.getDealerId();
                tvCustomerName.setText(pageListBean.getDealerName());
                clickAddress = pageListBean.getEnterpriseAddress();// 企业详细地址
                tvCustomerAddress.setText(clickAddress);
            } else if ("门店".equals(type)) {
                StoreListApi.Bean.DataBean.PageListBean pageListBean = storeList.get(index);
                customerId = pageListBean.getShopId();
                tvCustomerName.setText(pageListBean.getShopName());
                clickAddress = pageListBean.getAddressDeatails();
                tvCustomerAddress.setText(clickAddress);
            }

            // Straight-line distance in metres from the last fix to the tapped position.
            double distance = TencentLocationUtils.distanceBetween(latitudeCurrent, longitudeCurrent, clickLatLng.getLatitude(), clickLatLng.getLongitude());
            // Below 1000 m the value is cut to whole metres, so 742.9 shows as "742m"; from 1000 m
            // up it is divided by 1000 with ArithUtil.div and shown with "km".
            if (distance < 1000) {
                tvCustomerDistance.setText((int) distance + "m");
            } else {
                distance = ArithUtil.div(distance, 1000);
                tvCustomerDistance.setText(distance + "km");
            }
        }
        // Returning false leaves the click unconsumed, so the map's own marker handling still
        // runs.
        return false;
    }

    public void showSelectMapDialog() {
        // Each button in the dialog targets one navigation app and passes the tapped position and
        // address as the destination.
        OpenMapDialog openMapDialog = new OpenMapDialog(this);
        openMapDialog.setOnSelectMapClickListener(new OpenMapDialog.OnSelectMapClickListener() {
            @Override
            public void clickBaidu() {
                // If the app is missing, a long toast is shown and the dialog is closed, the same
                // as in the other two branches.
                if (MapUtil.isBaiduMapInstalled(MapCustomerDistributeActivity.this)) {
                    MapUtil.openBaiDuNavi(MapCustomerDistributeActivity.this, 0, 0, null, clickLatLng.latitude, clickLatLng.longitude, clickAddress);

                } else {
                    Toaster.showLong("您还未安装百度地图");
                    openMapDialog.dismiss();
                }
            }

            @Override
            public void clickTencent() {
                if (MapUtil.isTencentMapInstalled(MapCustomerDistributeActivity.this)) {
                    MapUtil.openTencentMap(MapCustomerDistributeActivity.this, 0, 0, null, clickLatLng.latitude, clickLatLng.longitude, clickAddress);
                    openMapDialog.dismiss();
                } else {
                    Toaster.showLong("您还未安装腾讯地图");
                    openMapDialog.dismiss();
                }
            }

            @Override
            public void clickGaode() {
                if (MapUtil.isGdMapInstalled(MapCustomerDistributeActivity.this)) {
                    MapUtil.openGaoDeNavi(MapCustomerDistributeActivity.this, 0, 0, null, clickLatLng.latitude, clickLatLng.longitude, clickAddress);
                    openMapDialog.dismiss();
                } else {
                    ToastUtils.showLong("您还未安装高德地图！");
                    openMapDialog.dismiss();
                }
            }
        });
        openMapDialog.show();
    }

    /**
     * 自定义聚合点样式
     */
    class CustomIconClusterRenderer extends DefaultClusterRenderer<MarkerClusterItem> {

        /**
         * One generator and one image view, made with the application context, are reused for
         * every item icon.
         */
        private IconGenerator mIconGenerator = new IconGenerator(getApplicationContext());
        private ImageView mItemImageView = new ImageView(getApplicationContext());

        public CustomIconClusterRenderer(Context context, TencentMap map, ClusterManager<MarkerClusterItem> clusterManager) {
            super(context, map, clusterManager);
            mItemImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The icon view is fixed at 30 dp square, which sets the bitmap size that makeIcon
            // produces.
            mItemImageView.getLayoutParams().width = SizeUtils.dp2px(30);
            mItemImageView.getLayoutParams().height = SizeUtils.dp2px(30);
            mIconGenerator.setContentView(mItemImageView);
            setMinClusterSize(1);
        }

        @Override
        public void onBeforeClusterItemRendered(MarkerClusterItem item, MarkerOptions markerOptions) {
            // The image is set before makeIcon because makeIcon renders the view as it currently
            // is into a new bitmap.
            mItemImageView.setImageResource(R.drawable.ic_marker);
            Bitmap icon = mIconGenerator.makeIcon();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));

        }
    }
}
