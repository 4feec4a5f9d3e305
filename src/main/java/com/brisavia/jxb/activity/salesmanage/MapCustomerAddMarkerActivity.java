/*
 * Lets the user pick a point on a Tencent map for one customer and saves its address and
 * coordinates to the server, or clears them. The intent extra type ("门店" or "经销商") decides whether
 * the store or the dealer update call is used. initView prepares the map, and initData reads the
 * intent and then either centres on the coordinates it was given, geocodes the address it was
 * given, or asks for location permission and takes one device fix. After that, each time the
 * camera stops, the latitude and longitude fields are overwritten and address is emptied until a
 * reverse geocode refills it. Picking a search result also moves the view. The confirm and clear
 * buttons set isClear and call an update method, which reads the shared fields latitude,
 * longitude, address and isClear.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.AddMarkerSearchResultRvAdapter;
import com.brisavia.jxb.api.DealerAddressUpdateApi;
import com.brisavia.jxb.api.StoreAddressUpdateApi;
import com.brisavia.jxb.bean.DealerAddressUpdateParam;
import com.brisavia.jxb.bean.StoreAddressUpdateParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapCustomerAddMarkerActivity extends BaseActivity implements View.OnClickListener,TencentMap.OnCameraChangeListener {
    
    /**
     * Assigned only in initLocation, where it asks for a single location fix.
     */
    private TencentLocationManager locationManager;
    private TencentMap tencentMap;
    private TextView tvCurrentLocation;
    /**
     * The chosen point. A latitude of 0 means there are no coordinates yet. The intent, a picked
     * search result and each camera stop overwrite it, and confirm sends it.
     */
    private double latitude, longitude;
    /**
     * type must be exactly "门店" or "经销商" for confirm or clear to send anything. customerId is
     * passed through as the shop or dealer id.
     */
    private String type, customerId;
    /**
     * The address text that confirm sends. It starts as the intent value and is set to null at
     * each camera stop. Only a reverse geocode whose coordinates still match the current point
     * fills it again.
     */
    private String address;
    private RecyclerView rvSearchAddMarker;
    private AddMarkerSearchResultRvAdapter adapter;
    private EditText etSearchPoi;
    /**
     * Set by onClick just before an update method is called. When true, that method sends an empty
     * address and 0,0 in place of the chosen point.
     */
    private boolean isClear;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses tencentMap, tvCurrentLocation
        // and rvSearchAddMarker, which initView assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_customer_add_marker);
        initImmersionBar();
        initView();
        initData();
    }

    /**
     * 提示用户定位权限
     */
    private void showLocationTip() {
        // If fine location is already granted, the dialog is skipped and the request goes straight
        // through. Choosing the negative button only closes the dialog, so no fix is taken and the
        // label may stay empty.
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            checkLocationPermission();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")// 标题
                    .setMessage("标记位置需要定位权限获取当前位置，是否开启定位权限")// 内容
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkLocationPermission();
                        }
                    })// 设置确定按钮
                    .create();
            dialog.show();
        }
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        // Coarse and fine location are requested together. initLocation runs only when every
        // requested permission is granted, and a partial grant just logs.
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.d("获得定位权限");
                        if (all) {
                            //表示现在已经有定位权限来，可以直接开启定位了
                            initLocation();
                        }

                    }
                    //被拒绝
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The library's default denial handling runs first, then the user is told
                        // that locating is not possible.
                        OnPermissionCallback.super.onDenied(permissions,never);
                        Toaster.show("定位权限未被允许,无法定位");
                    }
                });
    }

    private void initView() {
        //设置地图可用
        TencentMapInitializer.setAgreePrivacy(true);
        // Both privacy flags are set before the fragment's map is fetched and before any location
        // manager is created.
        TencentLocationManager.setUserAgreePrivacy(true);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_map_add_marker);
        // tencentMap stays null when the fragment is not found, yet initData calls it without a
        // check, so the layout must contain this fragment.
        if (mapFragment != null) {
            tencentMap = mapFragment.getMap();
        }
        findViewById(R.id.iv_back_map_add_marker).setOnClickListener(this);
        findViewById(R.id.tv_clear_marker_map_add_marker).setOnClickListener(this);
        findViewById(R.id.tv_confirm_map_add_marker).setOnClickListener(this);
        tvCurrentLocation = findViewById(R.id.tv_current_location_map_add_marker);
        rvSearchAddMarker = findViewById(R.id.rv_search_marker);
    }

    /**
     * Runs a keyword search around the current latitude and longitude. Only the nearby circle of
     * 100000 m goes into SearchParam. With no fix yet, the circle is centred on 0,0.
     */
    private void search(String searchKey) {
        TencentSearch tencentSearch = new TencentSearch(this);
        SearchParam.Region region = new SearchParam.Region("长沙").autoExtend(true);
        LatLng latLng = new LatLng(latitude,longitude);
        SearchParam.Nearby nearby = new SearchParam.Nearby(latLng,100000);//100km
        LatLng latLng1 = new LatLng(39.913127,116.392164);
        LatLng latLng2 = new LatLng(39.923034,116.402078);
        SearchParam.Rectangle rectangle = new SearchParam.Rectangle(latLng1,latLng2);
        SearchParam searchParam = new SearchParam(searchKey,nearby);
        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // On failure the result list is hidden and the service message is shown as a
                // toast.
                rvSearchAddMarker.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),s, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject == null) {
                    rvSearchAddMarker.setVisibility(View.GONE);
                    return;
                }
                // The cast assumes a non-null search response is a SearchResultObject.
                SearchResultObject searchResultObject = (SearchResultObject) baseObject;
                if (searchResultObject.data == null || searchResultObject.data.size() == 0) {
                    Toaster.showLong("没有搜索结果");
                    rvSearchAddMarker.setVisibility(View.GONE);
                    return;
                }
                rvSearchAddMarker.setVisibility(View.VISIBLE);
                // The new results replace whatever the adapter showed before.
                adapter.setNewInstance(searchResultObject.data);

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        customerId = intent.getStringExtra("customerId");
        // A missing coordinate extra reads as 0, which the rest of the class treats as having no
        // coordinates.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        address = intent.getStringExtra("address");
        // There are three cases. An address with a non-zero latitude only moves the camera. An
        // address with latitude 0 is geocoded. No address starts the permission prompt and a
        // device fix. Only latitude is tested, so 28.2 with a longitude of 0 still counts as
        // known.
        if (!TextUtils.isEmpty(address)) {
            //转经纬度,搜索地图
            tvCurrentLocation.setText(address);
            if (latitude == 0) {
                addressToGeo();
            } else {
                LatLng latLng = new LatLng(latitude,longitude);
                tencentMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        } else {
            //没有地址，定位
            showLocationTip();
        }
        if ("经销商".equals(type)) {

        } else if ("门店".equals(type)) {

        }
        //初始化搜索列表
        rvSearchAddMarker.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and search() fills it.
        adapter = new AddMarkerSearchResultRvAdapter(null);
        rvSearchAddMarker.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that come too soon after the last one are dropped, which keeps one tap from
                // running twice.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // The chosen result's coordinates and address are shown and stored at zoom 15, but
                // the address field is left alone. Only a later reverse geocode that succeeds sets
                // it.
                SearchResultObject.SearchResultData bean = (SearchResultObject.SearchResultData) adapter.getItem(position);
                //改变当前位置
                tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(bean.latLng,15,0,0)));
                tvCurrentLocation.setText(bean.address);
                latitude = bean.latLng.latitude;
                longitude = bean.latLng.longitude;
                rvSearchAddMarker.setVisibility(View.GONE);
            }
        });
        //输入框/搜索地图
        etSearchPoi = findViewById(R.id.et_search_poi);
        etSearchPoi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Whitespace-only text just
                // hides the keyboard. Returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //先隐藏键盘
                    KeyboardUtils.hideSoftInput(etSearchPoi);
                    String etContent = etSearchPoi.getText().toString().trim();
                    if (!TextUtils.isEmpty(etContent)) {
                        //进行搜索
                        search(etContent);
                    }

                }
                return true;
            }
        });
        etSearchPoi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box hides the list. Typing alone never searches.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    rvSearchAddMarker.setVisibility(View.GONE);
                }
            }
        });
        // Once the map has loaded, it is centred on the stored point again, if latitude is
        // non-zero.
        tencentMap.addOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LogUtils.d("地图显示正常了");
                if (latitude != 0) {
                    LatLng latLng = new LatLng(latitude,longitude);
                    tencentMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            }
        });
        // From here on, every camera stop goes through onCameraChangeFinished.
        tencentMap.setOnCameraChangeListener(this);
    }
    /**
     * 通过经过地址获取速经纬度
     */
    private void addressToGeo() {
        //地址转经纬度
        Address2GeoParam param = new Address2GeoParam(address);
        //创建请求类
        TencentSearch tencentSearch = new TencentSearch(this);
        // Turns the intent address into coordinates. This method never writes latitude or
        // longitude itself. Failures are only logged.
        tencentSearch.address2geo(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                if (object == null) {
                    return;
                }
                Address2GeoResultObject geoObject = (Address2GeoResultObject) object;
                StringBuilder result = new StringBuilder();
                result.append("地址解析");
                // geoObject.result is read without a null check.
                LatLng location = geoObject.result.latLng;
                if (location != null) {
                    result.append("\n坐标：" + location.toString());
                    //移动地图中心点
                    tencentMap.moveCamera(CameraUpdateFactory.newLatLng(location));
                }else {
                    result.append("\n无坐标");
                    // When the service finds no coordinates, the user is asked for permission and
                    // the device position is used instead.
                    showLocationTip();
                }
                LogUtils.d("根据地址获取经纬度：" + result.toString());
                if (location != null) {
                    // This second move replaces the first one with a zoom-15 view, and a marker is
                    // dropped on the geocoded point.
                    tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(geoObject.result.latLng,15,0,0)));
                    tencentMap.addMarker(new MarkerOptions().position(geoObject.result.latLng));
                }
            }
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Log.e("test", "error code:" + statusCode + ", msg:" + responseString);
            }
        });
    }

    /**
     * 当前定位
     */
    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        // One fix is delivered on the main looper, so the listener can update views directly. No
        // request object is passed.
        locationManager.requestSingleFreshLocation(null, myLocationListener, Looper.getMainLooper());
    }
    /**
     * 定位回调
     */
    private TencentLocationListener myLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            LogUtils.d("获取定位成功了");
            // Each part is replaced by "" when empty. For example, if only city and street are
            // present, the result is those two joined with no separator.
            String provinceText = location.getProvince();
            provinceText = TextUtils.isEmpty(provinceText)?"":provinceText;
            String cityText = location.getCity();
            cityText = TextUtils.isEmpty(cityText)?"":cityText;
            String districText = location.getDistrict();
            districText = TextUtils.isEmpty(districText)?"":districText;
            String streetText = location.getStreet();
            streetText = TextUtils.isEmpty(streetText)?"":streetText;
            String streetNoText = location.getStreetNo();
            streetNoText = TextUtils.isEmpty(streetNoText)?"":streetNoText;
            String nameText = location.getName();
            nameText = TextUtils.isEmpty(nameText)?"":nameText;
            String fullAdress = provinceText + cityText + districText + streetText + streetNoText+ nameText;
            // When every part is empty, the service's full address string is used instead.
            if (TextUtils.isEmpty(fullAdress)) {
                fullAdress = location.getAddress();
            }
            // These locals hide the fields of the same name, so this fix does not change the
            // coordinates that confirm sends.
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The label is filled only if it is empty, so an address shown from the intent is
            // kept. The address field is not set here.
            if (TextUtils.isEmpty(tvCurrentLocation.getText().toString().trim())) {
                tvCurrentLocation.setText(fullAdress);
            }
            // An empty location source is installed, and then the my-location layer is switched
            // on.
            tencentMap.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {

                }

                @Override
                public void deactivate() {

                }
            });
            tencentMap.setMyLocationEnabled(true);
            // The error argument is never checked. A latitude of 0 is the only case in which the
            // camera is not moved.
            if (latitude != 0) {
                LatLng latLng = new LatLng(latitude,longitude);
                tencentMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            LogUtils.d("onStatusUpdate,name:"+ s+",status:"+ i +",desc:"+ s1);
        }
    };

    @Override
    public void onClick(View view) {
        // Clicks that come too soon after the last one are dropped, so one tap cannot send two
        // updates.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_back_map_add_marker) {
            finish();
        } else if (viewId == R.id.tv_clear_marker_map_add_marker) {
            // Clearing needs no position or address, so it is sent straight away.
            isClear = true;
            if ("门店".equals(type)) {
                updateStoreAddress();
            } else if ("经销商".equals(type)) {
                updateDealerAddress();
            }
        } else if (viewId == R.id.tv_confirm_map_add_marker) {
            // The check is on the displayed text and the address field. What gets sent is the
            // address field and the current coordinates.
            if (TextUtils.isEmpty(tvCurrentLocation.getText().toString()) || TextUtils.isEmpty(address)) {
                Toaster.showLong("未获取到位置,请稍后");
                return;
            }
            // isClear is set before the call because the update methods read it to choose between
            // the chosen point and the cleared values.
            isClear = false;
            if ("门店".equals(type)) {
                updateStoreAddress();
            } else if ("经销商".equals(type)) {
                updateDealerAddress();
            }
        }
    }

    /**
     * 更改经销商地址
     */
    private void updateDealerAddress() {
        // Sends the dealer id with either the chosen point or the cleared values, serialised to
        // JSON by Gson. A result code of 0 posts the "DealerAddressUpdate" event and closes the
        // screen, code 2 asks for a new login, and any other code only shows the message.
        DealerAddressUpdateParam dealerAddressUpdateParam = new DealerAddressUpdateParam();
        dealerAddressUpdateParam.setDealerId(customerId);
        if (isClear) {
            dealerAddressUpdateParam.setEnterpriseAddress("");
            dealerAddressUpdateParam.setLat(0.0);
            dealerAddressUpdateParam.setLon(0.0);
        } else {
            // The address sent is the field, not the text view. It holds the intent value until
            // the first camera stop, after which only a reverse geocode of the centre sets it.
            dealerAddressUpdateParam.setEnterpriseAddress(address);
            dealerAddressUpdateParam.setLat(latitude);
            dealerAddressUpdateParam.setLon(longitude);
        }
        Gson gson = new Gson();
        String json = gson.toJson(dealerAddressUpdateParam);
        PostRequest postRequest = EasyHttp.post(this).api(new DealerAddressUpdateApi()).json(json);
        postRequest.request(new HttpCallbackProxy<DealerAddressUpdateApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DealerAddressUpdateApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                Toaster.showLong(result.getMessage());
                if (code == 0) {
                    EventBus.getDefault().post("DealerAddressUpdate");
                    // The screen closes 500 ms after the success message is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },500);

                }else if (code == 2) {
                    //重新登录
                    ReLoginUtils.needReLogin(MapCustomerAddMarkerActivity.this, result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // A transport failure only logs, so the screen stays open for another try.
                LogUtils.d("更改经销商或门店地址失败");
            }
        });
    }

    /**
     * 更改门店地址
     */
    private void updateStoreAddress() {
        // Does the same as the dealer update, but with the shop id and the store API. On success
        // it posts "StoreAddressUpdate" instead.
        StoreAddressUpdateParam storeAddressUpdateParam = new StoreAddressUpdateParam();
        storeAddressUpdateParam.setShopId(customerId);
        if (isClear) {
            storeAddressUpdateParam.setAddressDeatails("");
            storeAddressUpdateParam.setLat(0.0);
            storeAddressUpdateParam.setLon(0.0);
        } else {
            storeAddressUpdateParam.setAddressDeatails(address);
            storeAddressUpdateParam.setLat(latitude);
            storeAddressUpdateParam.setLon(longitude);
        }
        Gson gson = new Gson();
        String json = gson.toJson(storeAddressUpdateParam);
        PostRequest postRequest = EasyHttp.post(this).api(new StoreAddressUpdateApi()).json(json);
        postRequest.request(new HttpCallbackProxy<StoreAddressUpdateApi.Bean>(this) {
            @Override
            public void onHttpSuccess(StoreAddressUpdateApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                Toaster.showLong(result.getMessage());
                if (code == 0) {
                    EventBus.getDefault().post("StoreAddressUpdate");
                    // Closes the screen 500 ms after the success message.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },500);

                }else if (code == 2) {
                    //重新登录
                    ReLoginUtils.needReLogin(MapCustomerAddMarkerActivity.this, result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // This log text is the same one the dealer update uses.
                LogUtils.d("更改经销商或门店地址失败");
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        // Every camera stop makes the map centre the chosen point. address is set to null so that
        // confirm is refused until the reverse geocode for this exact point returns.
        LatLng latLng = cameraPosition.target;
        latitude = latLng.getLatitude();
        longitude = latLng.getLongitude();
        address = null;
        reGeocoder(latLng);
    }
    /**
     * 根据经纬度获取地址，加载poi列表信息
     */
    protected void reGeocoder(LatLng latLng) {
        TencentSearch tencentSearch = new TencentSearch(this);
        //创建反地址请求类
        Geo2AddressParam param = new Geo2AddressParam(latLng).getPoi(true);
        // Asks for up to 5 shop POIs within 200 m on page 1 with policy 1. The POI titles are only
        // logged.
        Geo2AddressParam.PoiOptions poiOptions = new Geo2AddressParam.PoiOptions().setRadius(200).setCategorys("商店").setPageIndex(1).setPageSize(5).setPolicy(1);
        param.setPoiOptions(poiOptions);
        tencentSearch.geo2address(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                if (object == null) {
                    return;
                }
                // Drops a stale reply. For example, if the camera stops at A and then at B, A's
                // reply arrives while the fields hold B, so it is ignored. address stays null
                // until B's reply comes. An exact double comparison works because the fields were
                // copied from the same LatLng.
                if (latLng.getLatitude() != latitude || latLng.getLongitude() != longitude) {
                    return;
                }
                Geo2AddressResultObject obj = (Geo2AddressResultObject) object;
                StringBuilder result = new StringBuilder();
                result.append("逆地址解析");
                result.append("\n地址：" + obj.result.address);
                result.append("\npois:");
                // pois is iterated without a null check.
                for (Poi poi : obj.result.pois) {
                    result.append("\n\t" + poi.title);
                }
                LogUtils.d(result.toString());
                //显示当前地点
                address = obj.result.address;
                // The field and the label now agree, which lets confirm send this address.
                tvCurrentLocation.setText(address);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // After a failure, address stays null, so confirm keeps refusing until a later
                // camera stop geocodes successfully.
                LogUtils.d("error code:" + statusCode + ", msg:" + responseString);
                Toaster.showLong(responseString);
            }
        });
    }
}
