/*
 * Third and last step of a dealer add-or-edit flow. It takes the partly filled AddDealerParam from
 * the intent, pre-fills the form in edit mode, and starts three asynchronous requests that fill
 * the option lists. Picks are made in a wheel picker, or in SelectCountryAreaActivity, whose
 * choice comes back as a CountryAreaEvent on the EventBus. On confirm, submit copies the form text
 * into the same AddDealerParam, stamps a time and posts it as JSON. On success it closes the
 * earlier steps and broadcasts a list-refresh event.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.AddDealerApi;
import com.brisavia.jxb.api.CodeValueApi;
import com.brisavia.jxb.api.CountryAreaTreeApi;
import com.brisavia.jxb.api.CustomerBaseTypeApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.bean.AddDealerParam;
import com.brisavia.jxb.bean.CountryAreaEvent;
import com.brisavia.jxb.bean.CountryAreaTreeParam;
import com.brisavia.jxb.bean.CustomerBaseTypeParam;
import com.brisavia.jxb.idcardcamera.utils.FileUtils;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen is both the OnClickListener for every tappable view and an EventBus subscriber, so it
 * must stay registered from onCreate to onDestroy.
 */
public class AddDealerThreeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitleAddDealerThree;
    private TextView tvCustomerBasicType;
    private TextView tvFinancialOrganizationCustomerType;
    private TextView tvCorrespondingFinancialOrganization;
    private TextView tvCountryArea;
    private TextView tvDataFormat;
    private EditText etCustomerTaxType;
    private EditText etCompanyAddress;
    private TextView tvFreezeMark;
    private TextView tvEnableState;
    private TextView tvInvoiceType;
    private EditText etInvoiceAddressTel;
    private TextView tvCustomerIsRebate;

    /**
     * Each …Datas/…List pair is filled in one loop in getCodeValue, so index i of the name list
     * belongs to index i of the bean list.
     */
    private List<CodeValueApi.Bean.DataBean> financeTypeDatas = new ArrayList<>();
    private List<String> financeTypeList = new ArrayList<>();
    private List<CodeValueApi.Bean.DataBean> countryTypeDatas = new ArrayList<>();
    private List<String> countryTypeList = new ArrayList<>();
    private List<CodeValueApi.Bean.DataBean> dataTypeDatas = new ArrayList<>();
    private List<String> dataTypeList = new ArrayList<>();
    private List<CodeValueApi.Bean.DataBean> invoiceTypeDatas = new ArrayList<>();
    private List<String> invoiceTypeList = new ArrayList<>();
    private List<String> dealerList = new ArrayList<>();
    private List<String> customerBaseTypeList = new ArrayList<>();
    /**
     * Stays null until the country/area tree request succeeds; the country/area click handler
     * checks for null or empty before using it.
     */
    private List<CountryAreaTreeApi.Bean.DataBean> countryAreaDatas;
    /**
     * Only the exact value "edit" selects edit mode; any other value, null included, is handled as
     * an add, and it is also handed to AddDealerApi.
     */
    private String type;
    /**
     * Object received from the previous step; submit changes this same instance and serializes it.
     */
    private AddDealerParam addDealerParam;
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dealer_three);
        // Registration comes before anything that could post a CountryAreaEvent, so no selection
        // event is missed.
        EventBus.getDefault().register(this);
        initImmersionBar();
        // Views must be looked up before initData writes the edit-mode values into them.
        initView();
        initData();
        // The three requests run asynchronously, so a picker opened before they return sees an
        // empty list and showSelect shows a toast instead.
        getCustomerBaseType();
        getCodeValue();
        getCountryAreaTree();
    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Cast from the Serializable extra; the object must have been put in the intent under this
        // key by the caller.
        addDealerParam = (AddDealerParam) intent.getSerializableExtra("addDealerParam");
        // Edit mode fills the form from the passed parameter so an unchanged submit sends the same
        // values back.
        if ("edit".equals(type)) {
            tvTitleAddDealerThree.setText("编辑经销商");
            tvCustomerBasicType.setText(addDealerParam.getBaseCategory());
            tvFinancialOrganizationCustomerType.setText(addDealerParam.getFinanceCategory());
            tvCountryArea.setText(addDealerParam.getCountryArea());
            tvDataFormat.setText(addDealerParam.getDataFormat());
            etCustomerTaxType.setText(addDealerParam.getTaxCategory());
            etCompanyAddress.setText(addDealerParam.getEnterpriseAddress());
            // Mark 0 shows the first (enabled) label and any other value shows the second; submit
            // maps the labels back to 0 and 1.
            tvEnableState.setText(addDealerParam.getMark() == 0 ? "启用" : "禁用");
            tvInvoiceType.setText(addDealerParam.getInvoiceType());
            etInvoiceAddressTel.setText(addDealerParam.getInvoiceAddress());
            // The rebate flag uses the same scheme: 0 shows the "yes" label, anything else the
            // "no" label.
            tvCustomerIsRebate.setText(addDealerParam.getIsRebate() == 0 ? "是" : "否");
        }
    }

    /**
     * Loads the customer base-type names into customerBaseTypeList for the base-type picker.
     */
    private void getCustomerBaseType() {
        CustomerBaseTypeParam param = new CustomerBaseTypeParam();
        // The filter sent as the JSON body: an empty name and enablestate 0.
        param.setName("");
        param.setEnablestate(0);
        String json = new Gson().toJson(param);
        PostRequest post = EasyHttp.post(this).api(new CustomerBaseTypeApi())
                .json(json);
        post.request(new HttpCallbackProxy<CustomerBaseTypeApi.Bean>(this) {
            @Override
            public void onHttpSuccess(CustomerBaseTypeApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                // Code 0 means success; any other code only shows the server message, and the list
                // stays empty.
                if (code == 0) {
                    List<CustomerBaseTypeApi.Bean.DataBean> data = result.getData();
                    if (data == null) {
                        return;
                    }
                    // Names are appended, not replaced; this runs once per onCreate, so the list
                    // has no duplicates.
                    for (int i = 0; i < data.size(); i++) {
                        CustomerBaseTypeApi.Bean.DataBean dataBean = data.get(i);
                        customerBaseTypeList.add(dataBean.getName());
                    }
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取客户基本分类失败");
            }
        });
    }

    /**
     * Fetches the country/area tree that the selection screen receives as an extra.
     */
    private void getCountryAreaTree() {
        CountryAreaTreeParam param = new CountryAreaTreeParam();
        param.setName("");
        param.setEnablestate(0);
        String json = new Gson().toJson(param);
        PostRequest post = EasyHttp.post(this).api(new CountryAreaTreeApi())
                .json(json);
        post.request(new HttpCallbackProxy<CountryAreaTreeApi.Bean>(this) {
            @Override
            public void onHttpSuccess(CountryAreaTreeApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    // The reference is replaced as a whole; a success without data leaves it null,
                    // which the click guard catches.
                    countryAreaDatas = result.getData();
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取国家地区树失败");
            }
        });
    }

    /**
     * One request returns code values of several kinds. Each entry is sorted by its typeKey into
     * the finance, data-format or invoice pair of lists. Entries with any other key are dropped.
     */
    private void getCodeValue() {
        PostRequest post = EasyHttp.post(this).api(new CodeValueApi());
        post.request(new HttpCallbackProxy<CodeValueApi.Bean>(this) {
            @Override
            public void onHttpSuccess(CodeValueApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    List<CodeValueApi.Bean.DataBean> data = result.getData();
                    if (data == null) {
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        CodeValueApi.Bean.DataBean dataBean = data.get(i);
                        String typeKey = dataBean.getTypeKey();
                        if ("financeType".equals(typeKey)) {
                            financeTypeDatas.add(dataBean);
                            financeTypeList.add(dataBean.getValueName());
                        } else if ("dataType".equals(typeKey)) {
                            dataTypeDatas.add(dataBean);
                            dataTypeList.add(dataBean.getValueName());
                        } else if ("invoiceType".equals(typeKey)) {
                            invoiceTypeDatas.add(dataBean);
                            invoiceTypeList.add(dataBean.getValueName());
                        }
                    }
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(AddDealerThreeActivity.this, result.getMessage());
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取codeValue失败");
            }
        });
    }

    private void initView() {
        tvTitleAddDealerThree = (TextView) findViewById(R.id.tv_title_add_dealer_three);
        (findViewById(R.id.iv_back_add_dealer_three)).setOnClickListener(this);
        tvCustomerBasicType = (TextView) findViewById(R.id.tv_customer_basic_type);
        tvCustomerBasicType.setOnClickListener(this);
        tvFinancialOrganizationCustomerType = (TextView) findViewById(R.id.tv_financial_organization_customer_type);
        tvFinancialOrganizationCustomerType.setOnClickListener(this);
        tvCorrespondingFinancialOrganization = (TextView) findViewById(R.id.tv_corresponding_financial_organization);
        tvCorrespondingFinancialOrganization.setOnClickListener(this);
        tvCountryArea = (TextView) findViewById(R.id.tv_country_area);
        tvCountryArea.setOnClickListener(this);
        tvDataFormat = (TextView) findViewById(R.id.tv_data_format);
        tvDataFormat.setOnClickListener(this);
        etCustomerTaxType = (EditText) findViewById(R.id.et_customer_tax_type);
        etCompanyAddress = (EditText) findViewById(R.id.et_company_address);
        tvFreezeMark = (TextView) findViewById(R.id.tv_freeze_mark);
        tvFreezeMark.setOnClickListener(this);
        tvEnableState = (TextView) findViewById(R.id.tv_enable_state);
        tvEnableState.setOnClickListener(this);
        tvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        tvInvoiceType.setOnClickListener(this);
        etInvoiceAddressTel = (EditText) findViewById(R.id.et_invoice_address_tel);
        tvCustomerIsRebate = (TextView) findViewById(R.id.tv_customer_is_rebate);
        tvCustomerIsRebate.setOnClickListener(this);
        findViewById(R.id.btn_last_add_dealer_three).setOnClickListener(this);
        findViewById(R.id.btn_confirm_add_dealer_three).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within the fast-click window are ignored, so a double tap cannot open two
        // pickers or submit twice.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back_add_dealer_three:
            case R.id.btn_last_add_dealer_three:
                finish();
                break;
            case R.id.tv_customer_basic_type:
                showSelect(customerBaseTypeList, "客户基本类型", tvCustomerBasicType);
                break;
            case R.id.tv_financial_organization_customer_type:
                showSelect(financeTypeList, "财务组织客户类型", tvFinancialOrganizationCustomerType);
                break;
            case R.id.tv_corresponding_financial_organization:
                showSelect(dealerList, "对应财务组织", tvCorrespondingFinancialOrganization);
                break;
            case R.id.tv_country_area:
                // The tree arrives asynchronously; without this guard the selection screen would
                // open with nothing to show.
                if (countryAreaDatas == null || countryAreaDatas.size() == 0) {
                    Toaster.showLong("未获取到数据,请稍后");
                    return;
                }
                // The List is cast to Serializable to go into the intent, so its runtime type must
                // implement Serializable.
                Intent toSelectCountryArea = new Intent(this, SelectCountryAreaActivity.class)
                        .putExtra("countryAreaDatas", (Serializable) countryAreaDatas);
                // The chosen name is applied by onSimpleEvent when a CountryAreaEvent is posted.
                startActivityForResult(toSelectCountryArea, 0x308);
                break;
            case R.id.tv_data_format:
                showSelect(dataTypeList, "数据格式", tvDataFormat);
                break;
            case R.id.tv_freeze_mark:
                // Only a toast; no freeze value is stored or sent.
                Toaster.show("冻结标志");
                break;
            case R.id.tv_enable_state:
                // A fixed two-item list; submit compares the displayed text, not the picked index.
                List<String> enableState = new ArrayList<>();
                enableState.add("启用");
                enableState.add("禁用");
                showSelect(enableState, "启用状态", tvEnableState);
                break;
            case R.id.tv_invoice_type:
                showSelect(invoiceTypeList, "开票类型", tvInvoiceType);
                break;
            case R.id.tv_customer_is_rebate:
                List<String> isReBate = new ArrayList<>();
                isReBate.add("是");
                isReBate.add("否");
                showSelect(isReBate, "客户是否返利", tvCustomerIsRebate);
                break;
            case R.id.btn_confirm_add_dealer_three:
                submit();
                break;
        }
    }

    /**
     * Checks the two required fields, then writes every form value into addDealerParam and posts
     * it. Optional fields are sent as whatever text they hold, empty included.
     */
    private void submit() {
        // Financial-type text is read but not checked, so an empty value is allowed.
        String financeCategory = tvFinancialOrganizationCustomerType.getText().toString();
        String countryArea = tvCountryArea.getText().toString();
        // Country/area and data format are required. Returning here, before any setter runs,
        // leaves addDealerParam unchanged when the check fails.
        if (TextUtils.isEmpty(countryArea)) {
            Toaster.showLong("请选择国家/地区");
            return;
        }
        String dataFormat = tvDataFormat.getText().toString();
        if (TextUtils.isEmpty(dataFormat)) {
            Toaster.showLong("请选择数据格式");
            return;
        }
        // Displayed labels are stored as they are; for example, the data format sent is the picked
        // valueName, not a code.
        addDealerParam.setBaseCategory(tvCustomerBasicType.getText().toString());
        addDealerParam.setFinanceCategory(financeCategory);
        addDealerParam.setCountryArea(countryArea);
        addDealerParam.setDataFormat(dataFormat);
        addDealerParam.setTaxCategory(etCustomerTaxType.getText().toString().trim());
        addDealerParam.setEnterpriseAddress(etCompanyAddress.getText().toString().trim());
        // Any text other than the enabled label maps to 1. An add where the user never touched the
        // field has empty text, so it sends mark 1.
        if ("启用".equals(tvEnableState.getText().toString())) {
            addDealerParam.setMark(0);
        } else {
            addDealerParam.setMark(1);
        }
        addDealerParam.setInvoiceType(tvInvoiceType.getText().toString());
        addDealerParam.setInvoiceAddress(etInvoiceAddressTel.getText().toString().trim());
        // Same rule as the mark: only the "yes" label gives 0, so an untouched rebate field sends
        // 1.
        if ("是".equals(tvCustomerIsRebate.getText().toString())) {
            addDealerParam.setIsRebate(0);
        } else {
            addDealerParam.setIsRebate(1);
        }
        Date date = new Date();
        // The pattern gives a 19-character local-time string in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String updateDate = formatter.format(date);
        // Edit sets only updateTime and add sets only createTime; the other field keeps whatever
        // the parameter already held.
        if ("edit".equals(type)) {
            addDealerParam.setUpdateTime(updateDate);
        } else {
            addDealerParam.setCreateTime(updateDate);
        }
        String json = new Gson().toJson(addDealerParam);
        PostRequest post = EasyHttp.post(this).api(new AddDealerApi(type))
                .json(json);
        post.request(new HttpCallbackProxy<AddDealerApi.Bean>(this) {
            @Override
            public void onHttpSuccess(AddDealerApi.Bean result) {
                super.onHttpSuccess(result);
                // A null result is ignored, so nothing is shown and the screen stays open.
                if (result == null) {
                    return;
                }
                int code = result.getCode();
                // The server message is shown for every code, success or not; only code 0 goes on
                // to close the flow.
                Toaster.show(result.getMessage());
                if (code == 0) {
                    // On success the cache is cleared, the first and second steps are closed so
                    // Back does not return to them, and subscribers get the "refreshDealerList"
                    // string event before this screen finishes.
                    FileUtils.clearCache(AddDealerThreeActivity.this);
                    ActivityUtils.finishActivity(AddDealerOneActivity.class);
                    ActivityUtils.finishActivity(AddDealerTwoActivity.class);
                    EventBus.getDefault().post("refreshDealerList");
                    finish();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("新增/更新经销商提交失败");
            }
        });
    }


    /**
     * 显示选择对话框
     *
     * @param datas 数据
     * @param title 标题
     * @param tv    显示选中项的控件
     */
    private void showSelect(List<String> datas, String title, TextView tv) {
        // An empty list shows a toast and no picker, for example while the data for that field is
        // still loading.
        if (datas.size() == 0) {
            Toaster.show("没有数据");
            return;
        }
        OptionPicker picker = new OptionPicker(this);
        // The title, cancel and OK views are styled before show(), so the picker opens with the
        // orange header and white text.
        picker.getTitleView().setTextSize(18);
        picker.setData(datas);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.white));
        picker.getCancelView().setTextColor(getResources().getColor(R.color.white));
        picker.getOkView().setTextColor(getResources().getColor(R.color.white));
        picker.getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_orange));
        picker.setTitle(title);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The picker was given this same list, so position indexes the text the user saw.
                tv.setText(datas.get(position));
                if ("财务组织客户类型".equals(title)) {
                } else if ("对应财务组织".equals(title)) {
                }
            }
        });
        picker.show();
    }

    /**
     * 获取选中的 国家/地区
     *
     * @param countryAreaEvent 选中的国家/地区事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimpleEvent(CountryAreaEvent countryAreaEvent) {
        // Runs on the main thread because it writes to a view; the event carries only the display
        // name, which submit later sends as countryArea.
        String countrtyAreaName = countryAreaEvent.getCountrtyAreaName();
        tvCountryArea.setText(countrtyAreaName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed screen no longer gets events.
        EventBus.getDefault().unregister(this);
    }
}
