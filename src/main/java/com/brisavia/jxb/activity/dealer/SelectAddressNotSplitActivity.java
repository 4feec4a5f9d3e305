/*
 * Loads the dealer's receiving addresses as a single page of up to 200 entries, using the dealer
 * id stored in MMKV under DEALER_ID. The buyer ticks one address at a time. selectedPosition links
 * the tick handler, the confirm button and each reload, and a reload resets it to -1. setAddress
 * changes the order object from the intent in place, so that same object carries the address on to
 * ConfirmOrderActivity. After an address is added, the list is fetched again.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.SelectAddressNotSplitRvAdapter;
import com.brisavia.jxb.api.ReceiverAddressApi;
import com.brisavia.jxb.bean.ReceiverAddressParam;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the whole order from the cart to one address: the buyer ticks an address, and the order
 * ("submitOrderParam") goes on to ConfirmOrderActivity with that address on its child order.
 * ConfirmOrderActivity closes this screen once the order is submitted.
 */
public class SelectAddressNotSplitActivity extends BaseActivity {

    /**
     * The order from the intent; setAddress fills it in, and it is handed on to both the split
     * screen and the confirm screen.
     */
    private SubmitOrderParam submitOrderParam;
    private SelectAddressNotSplitRvAdapter addressRvAdapter;
    private RecyclerView rvSelectAddressNotSplit;
    private LinearLayout lltNoAddress;
    /**
     * Index of the ticked address in the adapter's current list, or -1 when none is ticked. Each
     * reload resets it, because old indexes would point into the new list.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_not_split);
        initImmersionBar();
        submitOrderParam = (SubmitOrderParam) getIntent().getSerializableExtra("submitOrderParam");
        rvSelectAddressNotSplit = findViewById(R.id.rv_select_address_not_split);
        rvSelectAddressNotSplit.setLayoutManager(new LinearLayoutManager(this));
        lltNoAddress = findViewById(R.id.llt_no_data_select_address_not_split);
        // Starts with no data; getReceiveAddress supplies the list through setNewInstance.
        addressRvAdapter = new SelectAddressNotSplitRvAdapter(null);
        rvSelectAddressNotSplit.setAdapter(addressRvAdapter);
        addressRvAdapter.addChildClickViewIds(R.id.iv_check_select_address_not_split_item);
        // Only the check icon responds to taps. Each tap sets the tapped row's flag and clears all
        // others, then redraws the whole list. For example, tapping position 2 of 4 leaves the
        // flags false, false, true, false, with selectedPosition 2.
        addressRvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<ReceiverAddressApi.Bean.DataBean.PageListBean> data = addressRvAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setCheck(i == position);
            }
            selectedPosition = position;
            addressRvAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.iv_back_select_address_not_split).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add_address_not_split).setOnClickListener(v -> {
            if (BtnFastClickUtils.isFastClick()) {
                return;
            }
            // AddAddressActivity answers 276 once an address is saved; the list is then reloaded.
            startActivityForResult(new Intent(this, AddAddressActivity.class).putExtra("type", "add"), 245);
        });
        // the order's goods may instead go to several addresses, split on SelectAddressSplitNewActivity
        findViewById(R.id.tv_split_address).setOnClickListener(v -> {
            // Hands over the order as it stands; this screen stays open underneath.
            if (!BtnFastClickUtils.isFastClick()) {
                startActivity(new Intent(this, SelectAddressSplitNewActivity.class).putExtra("submitOrderParam", submitOrderParam));
            }
        });
        findViewById(R.id.tv_confirm_select_address).setOnClickListener(v -> {
            if (BtnFastClickUtils.isFastClick()) {
                return;
            }
            // -1 means nothing has been ticked since the last load, so the order is not sent on.
            if (selectedPosition == -1) {
                Toaster.showLong("请先选择地址");
                return;
            }
            // The address is written onto the order before the intent is built, so the extra
            // carries it.
            setAddress(addressRvAdapter.getData().get(selectedPosition));
            startActivity(new Intent(this, ConfirmOrderActivity.class)
                    .putExtra("submitOrderParam", submitOrderParam)
                    .putExtra("from", "SelectAddressNotSplitActivity"));
        });
        getReceiveAddress();
    }

    /**
     * Puts the address on the order's child order, first building that child order from the
     * order's items when the cart sent none.
     */
    private void setAddress(ReceiverAddressApi.Bean.DataBean.PageListBean addressBean) {
        // If the cart sent child orders, each one just gets the address. Otherwise one child order
        // is built holding a copy of each item. For example, three items and no child orders end
        // as one child order of three items, all with the chosen address.
        List<SubmitOrderParam.ChildOrdersBean> childOrders = submitOrderParam.getChildOrders();
        if (childOrders == null) {
            SubmitOrderParam.ChildOrdersBean childOrdersBean = new SubmitOrderParam.ChildOrdersBean();
            List<SubmitOrderParam.ChildOrdersBean.ItemsBean> childItems = new ArrayList<>();
            List<SubmitOrderParam.ItemsBean> items = submitOrderParam.getItems();
            // Each item is copied field by field into the separate child-order item type, with its
            // spec values copied the same way, one by one.
            for (SubmitOrderParam.ItemsBean itemsBean : items) {
                SubmitOrderParam.ChildOrdersBean.ItemsBean childItem = new SubmitOrderParam.ChildOrdersBean.ItemsBean();
                childItem.setImage(itemsBean.getImage());
                childItem.setGoodsId(itemsBean.getGoodsId());
                childItem.setGoodsName(itemsBean.getGoodsName());
                childItem.setGoodsCode(itemsBean.getGoodsCode());
                childItem.setBIPGoodsCode(itemsBean.getBIPGoodsCode());
                childItem.setPrice(itemsBean.getPrice());
                List<SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean> specValues = new ArrayList<>();
                for (SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean : itemsBean.getSpecValues()) {
                    SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean valuesBean = new SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean();
                    valuesBean.setType(specValuesBean.getType());
                    valuesBean.setValue(specValuesBean.getValue());
                    specValues.add(valuesBean);
                }
                childItem.setSpecValues(specValues);
                childItem.setUnitDesc(itemsBean.getUnitDesc());
                childItem.setNums(itemsBean.getNums());
                childItem.setIsCost(itemsBean.getIsCost());
                childItem.setCartId(itemsBean.getCartId());
                childItems.add(childItem);
            }
            childOrdersBean.setItems(childItems);
            // The new list is stored on the order, so a second confirm finds it and only
            // overwrites the address.
            childOrders = new ArrayList<>();
            childOrders.add(childOrdersBean);
            submitOrderParam.setChildOrders(childOrders);
        }
        // Each child order gets the same address, whether it was built above or sent by the cart.
        for (SubmitOrderParam.ChildOrdersBean childOrdersBean : childOrders) {
            childOrdersBean.setAddressId(addressBean.getAddressId());
            childOrdersBean.setReceiveMan(addressBean.getReceiveMan());
            childOrdersBean.setAddressShortName(addressBean.getAddressShortName());
            childOrdersBean.setReceivePhone(addressBean.getReceivePhone());
            childOrdersBean.setDetailAddress(addressBean.getDetailAddress());
            childOrdersBean.setIsDefault(addressBean.getIsDefault());
            childOrdersBean.setProvince(addressBean.getProvince());
            childOrdersBean.setCity(addressBean.getCity());
            childOrdersBean.setArea(addressBean.getArea());
        }
    }

    private void getReceiveAddress() {
        // Asks for page 1 with up to 200 entries, with empty receiver-name and address filters.
        ReceiverAddressParam addressParam = new ReceiverAddressParam();
        addressParam.setPageIndex(1);
        addressParam.setPageSize(200);
        ReceiverAddressParam.ParamBean paramBean = new ReceiverAddressParam.ParamBean();
        // MMKV's decodeInt gives 0 when DEALER_ID was never stored.
        paramBean.setDealerId(MMKV.defaultMMKV().decodeInt("DEALER_ID"));
        paramBean.setDetailAddress("");
        paramBean.setReceiveMan("");
        addressParam.setParam(paramBean);
        EasyHttp.post(this)
                .api(new ReceiverAddressApi())
                .json(new Gson().toJson(addressParam))
                .request(new HttpCallbackProxy<ReceiverAddressApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ReceiverAddressApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Code 0 replaces the list. Code 2 sends the user to sign in again through
                        // ReLoginUtils. Any other code toasts the server's message and keeps the
                        // current list.
                        if (result.getCode() == 0) {
                            ReceiverAddressApi.Bean.DataBean data = result.getData();
                            List<ReceiverAddressApi.Bean.DataBean.PageListBean> list = data.getPageList();
                            // An empty list hides the list and shows the no-address view; a
                            // non-empty one does the reverse.
                            boolean hasData = list.size() > 0;
                            selectedPosition = -1;
                            addressRvAdapter.setNewInstance(list);
                            rvSelectAddressNotSplit.setVisibility(hasData ? View.VISIBLE : View.GONE);
                            lltNoAddress.setVisibility(hasData ? View.GONE : View.VISIBLE);
                        } else if (result.getCode() == 2) {
                            ReLoginUtils.needReLogin(SelectAddressNotSplitActivity.this, result.getMessage());
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // super passes the failure on to the base screen, which toasts its
                        // message; the log line is added on top.
                        super.onHttpFail(throwable);
                        LogUtils.d("获取地址列表失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-address request with its saved result reloads the list. Backing out of that
        // screen leaves the list and the tick as they are.
        if (requestCode == 245 && resultCode == 276) {
            getReceiveAddress();
        }
    }
}
