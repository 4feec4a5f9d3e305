/*
 * Prepares an order whose goods can be split across several delivery addresses, building one child
 * order per receiver address and showing them in a list. initData reads the SubmitOrderParam from
 * the intent, starts the address request, and copies each order item into a GoodsSplitBean with
 * nums 0 and an empty address-to-count map. When the addresses arrive, setData creates a child
 * order for each address holding its own copy of every order item, with nums 0 and residue and
 * total equal to the ordered quantity. It then hands childOrdersList to a new adapter. A result
 * with request code 357 and result code 358 replaces that list's contents with the returned child
 * orders and resyncs each item's total count from the order.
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
import com.brisavia.jxb.adapter.dealeradapter.SelectAddressSplitRvAdapter;
import com.brisavia.jxb.api.ReceiverAddressApi;
import com.brisavia.jxb.bean.GoodsSplitBean;
import com.brisavia.jxb.bean.ReceiverAddressParam;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectAddressSplitActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvSelectAddressSplit;
    private SelectAddressSplitRvAdapter addressRvAdapter;
    private LinearLayout lltNoAdress;
    private SubmitOrderParam submitOrderParam;
    /**
     * One child order per receiver address; the same list instance is given to the adapter and
     * refilled in place in onActivityResult.
     */
    private List<SubmitOrderParam.ChildOrdersBean> childOrdersList;
    /**
     * One GoodsSplitBean per order item, filled in initData.
     */
    private List<GoodsSplitBean> goodsSplitList;
    private LinearLayout lltConfirmBtnSelectAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_split);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_select_address_split).setOnClickListener(this);
        findViewById(R.id.tv_confirm_select_address).setOnClickListener(this);
        lltConfirmBtnSelectAddress = findViewById(R.id.llt_confirm_btn_select_address);
        rvSelectAddressSplit = findViewById(R.id.rv_select_address_split);
        rvSelectAddressSplit.setLayoutManager(new LinearLayoutManager(this));
        lltNoAdress = findViewById(R.id.llt_no_data_select_address_split);
    }

    private void initData() {
        // Created before the request is sent so setData has a list to append to when the response
        // arrives.
        childOrdersList = new ArrayList<>();
        submitOrderParam = (SubmitOrderParam) getIntent().getSerializableExtra("submitOrderParam");
        // The request is sent before the null check below; if the order param is missing, setData
        // later returns without building anything.
        getReceiveAddress();
        goodsSplitList = new ArrayList<>();
        if (submitOrderParam == null) {
            LogUtils.d("SelectAddressSplitActivity,submitOrderParam == null");
            return;
        }
        List<SubmitOrderParam.ItemsBean> items = submitOrderParam.getItems();
        // Each order item becomes a split bean whose totalCount is the ordered quantity and whose
        // nums starts at 0, e.g. an item ordered 5 times gives totalCount 5, nums 0.
        for (int i = 0; i < items.size(); i++) {
            SubmitOrderParam.ItemsBean itemsBean = items.get(i);
            GoodsSplitBean goodsSplitBean = new GoodsSplitBean();
            goodsSplitBean.setGoodsId(itemsBean.getGoodsId());
            goodsSplitBean.setGoodsName(itemsBean.getGoodsName());
            goodsSplitBean.setTotalCount(itemsBean.getNums());
            goodsSplitBean.setNums(0);
            // Each good gets its own map, so counts recorded for one good never appear under
            // another.
            goodsSplitBean.setAddressIdAndCountMap(new HashMap<>());
            goodsSplitBean.setImage(itemsBean.getImage());
            List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValues = itemsBean.getSpecValues();
            List<GoodsSplitBean.SpecValuesBean> specValuesBeans = new ArrayList<>();
            // Spec values are copied into GoodsSplitBean's own spec type rather than shared with
            // the order item.
            for (int j = 0; j < specValues.size(); j++) {
                SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = specValues.get(j);
                GoodsSplitBean.SpecValuesBean splitSpecValue = new GoodsSplitBean.SpecValuesBean();
                splitSpecValue.setType(specValuesBean.getType());
                splitSpecValue.setValue(specValuesBean.getValue());
                specValuesBeans.add(splitSpecValue);
            }
            goodsSplitBean.setSpecValuesBeans(specValuesBeans);
            goodsSplitBean.setIsCost(itemsBean.getIsCost());
            goodsSplitBean.setPrice(itemsBean.getPrice());
            goodsSplitList.add(goodsSplitBean);
        }
    }

    /**
     * Fetches a fixed first page of up to 50 addresses for the dealer stored in MMKV, with empty
     * address and receiver filters.
     */
    private void getReceiveAddress() {
        int dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        ReceiverAddressParam addressParam = new ReceiverAddressParam();
        addressParam.setPageIndex(1);
        addressParam.setPageSize(50);
        ReceiverAddressParam.ParamBean paramBean = new ReceiverAddressParam.ParamBean();
        paramBean.setDealerId(dealerId);
        paramBean.setDetailAddress("");
        paramBean.setReceiveMan("");
        addressParam.setParam(paramBean);

        EasyHttp.post(SelectAddressSplitActivity.this)
                .api(new ReceiverAddressApi())
                .json(new Gson().toJson(addressParam))
                .request(new HttpCallbackProxy<ReceiverAddressApi.Bean>(this) {
                             @Override
                             public void onHttpSuccess(ReceiverAddressApi.Bean result) {
                                 super.onHttpSuccess(result);
                                 int code = result.getCode();
                                 // Code 0 builds the child orders, code 2 sends the user to log in
                                 // again, and any other code shows the server's message.
                                 if (code == 0) {
                                     ReceiverAddressApi.Bean.DataBean data = result.getData();
                                     if (data != null) {
                                         setData(data);
                                     }
                                 } else if (code == 2) {
                                     ReLoginUtils.needReLogin(SelectAddressSplitActivity.this, result.getMessage());
                                 } else {
                                     Toaster.showLong(result.getMessage());
                                 }
                             }

                             @Override
                             public void onHttpFail(Throwable throwable) {
                                 super.onHttpFail(throwable);
                                 LogUtils.d("获取经销商详情失败");
                             }
                         }
                );
    }

    private void setData(ReceiverAddressApi.Bean.DataBean dataBean) {
        dataBean.getTotalItems();
        List<ReceiverAddressApi.Bean.DataBean.PageListBean> list = dataBean.getPageList();
        // A non-empty list builds child orders; an empty or missing list shows the no-address
        // layout and hides the list and confirm bar.
        if (list != null && list.size() > 0) {
            // Without an order there are no items to split, so the screen is left unchanged even
            // though addresses were returned.
            if (submitOrderParam == null) {
                return;
            }
            List<SubmitOrderParam.ItemsBean> items = submitOrderParam.getItems();
            // Every address gets a copy of every item: 3 addresses and 2 order items give 3 child
            // orders holding 6 item beans in all.
            for (int i = 0; i < list.size(); i++) {
                SubmitOrderParam.ChildOrdersBean childOrdersBean = new SubmitOrderParam.ChildOrdersBean();
                ReceiverAddressApi.Bean.DataBean.PageListBean pageListBean = list.get(i);
                childOrdersBean.setIsDefault(pageListBean.getIsDefault());
                childOrdersBean.setReceivePhone(pageListBean.getReceivePhone());
                childOrdersBean.setDetailAddress(pageListBean.getDetailAddress());
                childOrdersBean.setCity(pageListBean.getCity());
                childOrdersBean.setProvince(pageListBean.getProvince());
                childOrdersBean.setArea(pageListBean.getArea());
                childOrdersBean.setAddressId(pageListBean.getAddressId());

                // A fresh item list per address lets each child order carry its own counts.
                List<SubmitOrderParam.ChildOrdersBean.ItemsBean> itemsBeans = new ArrayList<>();
                for (int j = 0; j < items.size(); j++) {
                    SubmitOrderParam.ChildOrdersBean.ItemsBean itemsBean = new SubmitOrderParam.ChildOrdersBean.ItemsBean();
                    SubmitOrderParam.ItemsBean itemsBean1 = items.get(j);
                    itemsBean.setCartId(itemsBean1.getCartId());
                    // nums 0 means nothing is assigned to this address yet; residue and total both
                    // start at the ordered quantity, so an item ordered 10 times begins with
                    // residue 10 and total 10.
                    itemsBean.setNums(0);
                    itemsBean.setResidueCount(itemsBean1.getNums());
                    itemsBean.setTotalCount(itemsBean1.getNums());

                    itemsBean.setIsCost(itemsBean1.getIsCost());
                    itemsBean.setPrice(itemsBean1.getPrice());
                    itemsBean.setUnitDesc(itemsBean1.getUnitDesc());

                    List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValues = itemsBean1.getSpecValues();
                    List<SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean> specValuesBeans = new ArrayList<>();
                    for (int k = 0; k < specValues.size(); k++) {
                        SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = specValues.get(k);
                        // New spec beans per child item keep each child order's specs separate
                        // from the others and from the original order.
                        SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean specValuesBean1 = new SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean();
                        specValuesBean1.setType(specValuesBean.getType());
                        specValuesBean1.setValue(specValuesBean.getValue());
                        specValuesBeans.add(specValuesBean1);
                    }
                    itemsBean.setSpecValues(specValuesBeans);

                    itemsBean.setBIPGoodsCode(itemsBean1.getBIPGoodsCode());
                    itemsBean.setGoodsCode(itemsBean1.getGoodsCode());
                    itemsBean.setGoodsId(itemsBean1.getGoodsId());
                    itemsBean.setImage(itemsBean1.getImage());
                    itemsBean.setGoodsName(itemsBean1.getGoodsName());

                    itemsBeans.add(itemsBean);
                }
                childOrdersBean.setItems(itemsBeans);
                childOrdersList.add(childOrdersBean);
            }
            // The adapter receives childOrdersList itself, which is why onActivityResult refills
            // that list instead of replacing the field.
            addressRvAdapter = new SelectAddressSplitRvAdapter(childOrdersList, getLayoutInflater());
            rvSelectAddressSplit.setAdapter(addressRvAdapter);

        } else {
            rvSelectAddressSplit.setVisibility(View.GONE);
            lltConfirmBtnSelectAddress.setVisibility(View.GONE);
            lltNoAdress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Repeated fast taps are dropped before the id is checked.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        if (id == R.id.iv_back_select_address_split) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 358 result for request 357 is handled; any other result leaves the child orders
        // unchanged.
        if (requestCode == 357 && resultCode == 358) {
            // 用返回的子订单替换列表，并按goodsId和isCost同步每个商品的总数量
            List<SubmitOrderParam.ChildOrdersBean> childList = (List<SubmitOrderParam.ChildOrdersBean>) data.getSerializableExtra("childOrdersList");
            // Clearing and refilling keeps the same list instance that the adapter was given in
            // setData.
            childOrdersList.clear();
            childOrdersList.addAll(childList);
            List<SubmitOrderParam.ItemsBean> items = submitOrderParam.getItems();
            for (int i = 0; i < childList.size(); i++) {
                SubmitOrderParam.ChildOrdersBean childOrdersBean = childList.get(i);
                List<SubmitOrderParam.ChildOrdersBean.ItemsBean> itemsBeans = childOrdersBean.getItems();
                for (int j = 0; j < itemsBeans.size(); j++) {
                    SubmitOrderParam.ChildOrdersBean.ItemsBean itemsBean = itemsBeans.get(j);
                    int goodsId = itemsBean.getGoodsId();
                    int isCost = itemsBean.getIsCost();
                    itemsBean.getTotalCount();
                    // Matching needs both goodsId and isCost, so entries of one good that differ
                    // in isCost stay separate. If several order items match, the last one's
                    // quantity wins. For example, a child item with goodsId 7 and isCost 0 takes
                    // totalCount 12 from an order item with goodsId 7, isCost 0 and nums 12.
                    for (int k = 0; k < items.size(); k++) {
                        SubmitOrderParam.ItemsBean itemsBean1 = items.get(k);
                        int goodsId1 = itemsBean1.getGoodsId();
                        int isCost1 = itemsBean1.getIsCost();
                        int nums = itemsBean1.getNums();
                        if (goodsId1 == goodsId && isCost1 == isCost) {
                            itemsBean.setTotalCount(nums);
                        }
                    }

                }


            }

        }

    }
}
