/*
 * Form screen for creating or editing a dealer's receiving address. The launching intent's "type"
 * extra picks the mode: "add" hides the delete button, while "edit" pre-fills the form from a
 * serialized address bean and keeps its id. Saving checks the fields, builds an AddAddressParam
 * and posts it as JSON, then returns result code 276 on success. Deleting asks for confirmation,
 * posts the id and sends an "addressChange" event. The area wheel picker fills the province, city
 * and county fields, and a single Tencent location fix, fetched once the location permissions are
 * granted, fills the detail-address box.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.AddAddressApi;
import com.brisavia.jxb.api.DeleteAddressApi;
import com.brisavia.jxb.api.ReceiverAddressApi;
import com.brisavia.jxb.bean.AddAddressParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener {
    private TextView tvTitleAddAddress;
    private EditText etReveiceMan;
    private EditText etReveicePhone;
    private TextView tvSelectReveiceArea;
    private EditText etReveiceDetailAddress;
    private CheckBox cbSetDefaultAddress;
    /**
     * Province, city and county names from the last confirmed area-picker choice. Only the picker
     * callback sets them, so they stay null until the user confirms an area in this screen, even
     * in edit mode where the area text is pre-filled.
     */
    private String provinceSelect;
    private String citySelect;
    private String countrySelect;
    /**
     * Mode from the intent extra, "add" or "edit". It is passed unchanged to AddAddressApi, so one
     * submit path serves both modes.
     */
    private String type;
    /**
     * Id of the address being edited. It stays 0 in add mode, is sent with every save and is used
     * by delete.
     */
    private int addressId;
    private TextView tvDeleteAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_add_address).setOnClickListener(this);
        findViewById(R.id.tv_save_address).setOnClickListener(this);
        tvTitleAddAddress = findViewById(R.id.tv_add_address_title);
        tvDeleteAddress = findViewById(R.id.tv_delete_address);
        tvDeleteAddress.setOnClickListener(this);
        findViewById(R.id.tv_get_detail_address).setOnClickListener(this);
        tvSelectReveiceArea = findViewById(R.id.tv_select_reveice_area);
        tvSelectReveiceArea.setOnClickListener(this);
        etReveiceMan = findViewById(R.id.et_reveice_man);
        etReveicePhone = findViewById(R.id.et_reveice_phone);
        etReveiceDetailAddress = findViewById(R.id.et_reveice_detail_address);
        cbSetDefaultAddress = findViewById(R.id.cb_set_default_address);
    }

    /**
     * Any type other than "add" or "edit" leaves the layout's default title and delete button and
     * fills nothing.
     */
    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if ("add".equals(type)) {
            tvDeleteAddress.setVisibility(View.GONE);
            tvTitleAddAddress.setText("新增收货地址");
        } else if ("edit".equals(type)) {
            tvDeleteAddress.setVisibility(View.VISIBLE);
            tvTitleAddAddress.setText("编辑收货地址");
            ReceiverAddressApi.Bean.DataBean.PageListBean pageListBean = (ReceiverAddressApi.Bean.DataBean.PageListBean) intent.getSerializableExtra("bean");
            // A missing bean leaves the form empty and addressId at 0, while type stays "edit".
            if (pageListBean == null) {
                return;
            }
            String receiveMan = pageListBean.getReceiveMan();
            etReveiceMan.setText(receiveMan);
            String receivePhone = pageListBean.getReceivePhone();
            etReveicePhone.setText(receivePhone);
            String area = pageListBean.getArea();
            tvSelectReveiceArea.setText(area);
            String detailAddress = pageListBean.getDetailAddress();
            etReveiceDetailAddress.setText(detailAddress);
            // Only the value 1 counts as default; checkAndSave writes the flag back with the same
            // 1/0 encoding.
            int isDefault = pageListBean.getIsDefault();
            if (isDefault == 1) {
                cbSetDefaultAddress.setChecked(true);
            } else {
                cbSetDefaultAddress.setChecked(false);
            }
            addressId = pageListBean.getAddressId();
        }

    }

    @Override
    public void onClick(View view) {
        // Any click that BtnFastClickUtils.isFastClick flags is ignored, for every button handled
        // below.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back_add_address:
                finish();
                break;
            case R.id.tv_get_detail_address:
                showLocationTip();
                break;
            case R.id.tv_select_reveice_area:
                selectAddress();
                break;
            case R.id.tv_save_address:
                checkAndSave();
                break;
            case R.id.tv_delete_address:
                showDeleteDialog();
                break;
        }
    }


    /**
     * Checks the required inputs in form order (receiver, phone, area, then detail address) and
     * stops at the first empty one with a toast. The phone is checked only for emptiness. Values
     * are trimmed, except the area, which is read from the picker's text view.
     */
    private void checkAndSave() {
        AddAddressParam addAddressParam = new AddAddressParam();
        addAddressParam.setAddressId(addressId);

        String receiveMan = etReveiceMan.getText().toString().trim();
        if (TextUtils.isEmpty(receiveMan)) {
            Toaster.showLong("请输入收货人");
            return;
        }
        addAddressParam.setReceiveMan(receiveMan);

        String receivePhone = etReveicePhone.getText().toString().trim();
        if (TextUtils.isEmpty(receivePhone)) {
            Toaster.showLong("请输入手机号码");
            return;
        }
        addAddressParam.setReceivePhone(receivePhone);

        String selectReveiceArea = tvSelectReveiceArea.getText().toString();
        if (TextUtils.isEmpty(selectReveiceArea)) {
            Toaster.showLong("请选择所属地区");
            return;
        }
        // The dealer id comes from the default MMKV store under "DEALER_ID", not from the form.
        int dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        addAddressParam.setDealerId(dealerId);

        // These are the picker fields, not the displayed area text. Gson's default settings leave
        // out null fields, so an unpicked province, city and county are absent from the JSON
        // rather than sent empty.
        addAddressParam.setProvince(provinceSelect);
        addAddressParam.setCity(citySelect);
        addAddressParam.setArea(countrySelect);

        String detailAddress = etReveiceDetailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(detailAddress)) {
            Toaster.showLong("请输入详细地址");
            return;
        }
        addAddressParam.setDetailAddress(detailAddress);

        boolean checked = cbSetDefaultAddress.isChecked();
        if (checked) {
            addAddressParam.setIsDefault(1);
        } else {
            addAddressParam.setIsDefault(0);
        }

        submit(addAddressParam);
    }

    /**
     * Posts the parameter object as a JSON body, with the endpoint chosen by AddAddressApi from
     * type. The response code decides the outcome: 0 succeeds, 2 hands off to re-login, and
     * anything else only shows the server message.
     */
    private void submit(AddAddressParam addAddressParam) {
        AddAddressApi addAddressApi = new AddAddressApi(type);
        Gson gson = new Gson();
        String paramJson = gson.toJson(addAddressParam);
        EasyHttp.post(this).api(addAddressApi)
                .json(paramJson)
                .request(new HttpCallbackProxy<AddAddressApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(AddAddressApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            result.getData();
                            Toaster.showLong(result.getMessage());
                            // Result code 276 tells the launching screen that the save succeeded;
                            // unlike delete, no EventBus event is posted here.
                            setResult(276);
                            finish();
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(AddAddressActivity.this, result.getMessage());
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Beyond this log line, only the super call handles a network failure.
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    private void showLocationTip() {
        // If fine location is already granted, the explanation dialog is skipped and the request
        // runs directly. Otherwise the user must accept the dialog first, and its negative button
        // just closes it.
        boolean granted = XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION);
        if (granted) {
            checkLocationPermission();
            return;
        }
        final androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.setTitle("提示")
                .setMessage("获取当前位置需要使用定位权限，是否开启定位权限")
                .setNegativeButton("不开启", null)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkLocationPermission();
                    }
                })
                .create();
        alertDialog.show();

    }

    private void checkLocationPermission() {
        // Marks privacy consent for the Tencent location SDK before any location call, because
        // getLocation may run as soon as the permissions come back.
        TencentLocationManager.setUserAgreePrivacy(true);
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        LogUtils.d("获得定位权限");
                        // The fix is requested only when both coarse and fine location were
                        // granted; a partial grant only logs.
                        if (allGranted) {
                            getLocation();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        Toaster.show("定位权限未被允许,无法定位");
                    }
                });
    }

    private void getLocation() {
        LogUtils.d("getLocation()");
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        // Asks for one fresh fix with no request options. It is delivered to this activity's
        // onLocationChanged on the main thread, so the callback can touch views.
        locationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
    }

    private void showDeleteDialog() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.setTitle("删除")
                .setMessage("您确定要删除该地址吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteAddress();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Deletes the address by addressId. On code 0 it posts the "addressChange" string on the
     * default EventBus and finishes without setting a result, so other screens learn of the change
     * through the event. Any other code only shows the message.
     */
    private void deleteAddress() {
        DeleteAddressApi deleteAddressApi = new DeleteAddressApi(addressId);
        EasyHttp.post(this).api(deleteAddressApi)
                .request(new HttpCallbackProxy<DeleteAddressApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DeleteAddressApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            Toaster.showLong(result.getMessage());
                            //发起地址变更通知
                            EventBus.getDefault().post("addressChange");
                            finish();
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    private void selectAddress() {
        // Opens a three-level province/city/county wheel picker styled with app colors; nothing is
        // stored until the user confirms.
        AddressPicker addressPicker = new AddressPicker(this);
        addressPicker.setAddressMode(AddressMode.PROVINCE_CITY_COUNTY);
        View pickerBodyLayout = addressPicker.getBodyView();
        pickerBodyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        TextView cancelView = addressPicker.getCancelView();
        cancelView.setTextColor(getResources().getColor(R.color.color_33));
        cancelView.setTextSize(18);
        TextView okView = addressPicker.getOkView();
        okView.setTextColor(getResources().getColor(R.color.color_orange));
        okView.setTextSize(18);
        View pickerToolbarLayout = addressPicker.getHeaderView();
        pickerToolbarLayout.setBackgroundColor(getResources().getColor(R.color.color_f0));
        addressPicker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(@NonNull ProvinceEntity province,
                                        @NonNull CityEntity city,
                                        @NonNull CountyEntity county) {
                provinceSelect = province.getName();
                citySelect = city.getName();
                countrySelect = county.getName();
                // The area text is the three names joined with no separator, e.g. province "A",
                // city "B" and county "C" show "ABC".
                tvSelectReveiceArea.setText(provinceSelect + citySelect + countrySelect);
            }
        });
        addressPicker.getWheelLayout().setTextSize(SizeUtils.sp2px(16));
        addressPicker.show();
    }

    /**
     * Builds the detail address from the parts of the location fix and ignores the status code and
     * reason arguments. Each null or empty part becomes "", so the concatenation never inserts the
     * text "null".
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        String streetAddress = tencentLocation.getAddress();
        LogUtils.d(tencentLocation.toString());
        String province = tencentLocation.getProvince();
        province = TextUtils.isEmpty(province) ? "" : province;
        String city = tencentLocation.getCity();
        city = TextUtils.isEmpty(city) ? "" : city;
        String district = tencentLocation.getDistrict();
        district = TextUtils.isEmpty(district) ? "" : district;
        String street = tencentLocation.getStreet();
        street = TextUtils.isEmpty(street) ? "" : street;
        String streetNo = tencentLocation.getStreetNo();
        streetNo = TextUtils.isEmpty(streetNo) ? "" : streetNo;
        String name = tencentLocation.getName();
        name = TextUtils.isEmpty(name) ? "" : name;
        // Example: province "P", city "C" and an empty district, street, number and name give
        // "PC".
        String s1 = province + city + district + street + streetNo + name;

        // Only when every part is empty does the full getAddress string serve as fallback. If that
        // is empty too, the branch below writes streetAddress, which is the same getAddress value
        // read earlier, so the box gets whatever it holds.
        if (TextUtils.isEmpty(s1)) {
            s1 = tencentLocation.getAddress();
        }
        if (TextUtils.isEmpty(s1)) {
            etReveiceDetailAddress.setText(streetAddress);
        } else {
            etReveiceDetailAddress.setText(s1);
        }
    }

    /**
     * Required by TencentLocationListener; provider status changes are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
