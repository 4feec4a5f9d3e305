/*
 * Lets a dealer split one order across several delivery addresses. It loads up to 50 of the
 * dealer's saved addresses and turns each address not yet listed into a child order. Each child
 * order holds a copy of every item of the incoming SubmitOrderParam, starting at quantity zero.
 * Tapping an address's allocate button sends the whole child-order list to
 * AllocationGoods2Activity, and the list that comes back replaces the current one. Adding an
 * address reloads the addresses and appends only new ones. Confirming keeps only items with a
 * quantity above zero, drops addresses left empty, stores the result as the order's child orders
 * and opens ConfirmOrderActivity.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.SelectAddressSplitRvAdapter;
import com.brisavia.jxb.api.ReceiverAddressApi;
import com.brisavia.jxb.bean.ReceiverAddressParam;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.bean.SubmitOrderParam.ChildOrdersBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 可选地址拆单界面
 */
public class SelectAddressSplitNewActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lltConfirmBtnSelectAddress;
    private RecyclerView rvSelectAddressSplit;
    private LinearLayout lltNoAdress;


    /**
     * Filled only on confirm from childOrdersList and attached to submitOrderParam; it is cleared
     * first each time, so repeated confirms do not pile up entries.
     */
    List<ChildOrdersBean> submitchildOrdersList = new ArrayList<>();//提交时候的地址集合
    /**
     * The same list instance is handed to the adapter in initData, and setData and
     * onActivityResult change it in place, so the adapter only needs a notify to show the edits.
     */
    private List<ChildOrdersBean> childOrdersList;
    /**
     * Read from the "submitOrderParam" extra; its items are the template for every child item, and
     * the same object is sent on to ConfirmOrderActivity with its child orders set. If it is
     * absent, setData stops before building any rows.
     */
    private SubmitOrderParam submitOrderParam;
    private SelectAddressSplitRvAdapter addressRvAdapter;

    private Map<String, Integer> goodsIdAndCount = new HashMap<>();
    private Map<String, Integer> goodsIdAndTotalCount = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_split);
        initImmersionBar();
        // initView must run before initData, because initData attaches the adapter to the
        // RecyclerView that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_select_address_split).setOnClickListener(this); //返回
        findViewById(R.id.tv_add_address_split).setOnClickListener(this);//添加地址
        findViewById(R.id.tv_confirm_select_address).setOnClickListener(this);//确认
        //获取其它控件
        lltConfirmBtnSelectAddress = findViewById(R.id.llt_confirm_btn_select_address);
        rvSelectAddressSplit = findViewById(R.id.rv_select_address_split);
        rvSelectAddressSplit.setLayoutManager(new LinearLayoutManager(this));
        lltNoAdress = findViewById(R.id.llt_no_data_select_address_split);
    }

    private void initData() {
        childOrdersList = new ArrayList<>();
        submitOrderParam = (SubmitOrderParam) getIntent().getSerializableExtra("submitOrderParam");
        // The adapter wraps childOrdersList itself, not a copy, so rows appended later by setData
        // appear after notifyDataSetChanged.
        addressRvAdapter = new SelectAddressSplitRvAdapter(childOrdersList,
                (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        rvSelectAddressSplit.setAdapter(addressRvAdapter);
        addressRvAdapter.addChildClickViewIds(R.id.tv_allocation_goods_select_address_split_item);//设置分配商品子Item
        addressRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that come too quickly after the last one are ignored, so a double tap
                // cannot open the allocation screen twice.
                if (!BtnFastClickUtils.isFastClick()) {
                    //点击了分配商品
                    ChildOrdersBean item =addressRvAdapter.getItem(position);
                    int addressId = item.getAddressId();
                    if (view.getId() == R.id.tv_allocation_goods_select_address_split_item) {
                        // The full list goes out, not just the tapped row, so the next screen can
                        // balance quantities across all addresses; addressId marks the tapped one.
                        // The reply is only taken when it comes back with request code 357 and
                        // result code 358.
                        startActivityForResult(new Intent(SelectAddressSplitNewActivity.this, AllocationGoods2Activity.class)
                                .putExtra("childOrdersList",
                                        (Serializable) childOrdersList)
                                .putExtra("addressId",addressId),357);
                    }
                }
            }
        });
        getReceiveAddress();//请求地址信息
    }


    // 收货地址
    private void getReceiveAddress() {
        // Dealer id comes from the default MMKV store; MMKV's decodeInt yields 0 when the key was
        // never written.
        int dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");//经销商id
        ReceiverAddressParam submitData = new ReceiverAddressParam();
        // Only page 1 with 50 entries is requested, so a dealer with more than 50 addresses sees
        // the first 50.
        submitData.setPageIndex(1);//当前页码


        submitData.setPageSize(50);//当前页条数
        ReceiverAddressParam.ParamBean param = new ReceiverAddressParam.ParamBean();

        param.setDealerId(dealerId);
        // Empty strings are sent for both filters, so the request is narrowed by dealer id alone.
        param.setDetailAddress("");
        param.setReceiveMan("");
        submitData.setParam(param);


        PostRequest post = EasyHttp.post(this)
                .api(new ReceiverAddressApi())
                .json(new Gson().toJson(submitData));
        post.request(new HttpCallbackProxy<ReceiverAddressApi.Bean>(this) {
            @Override
            public void onHttpSuccess(ReceiverAddressApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                // Code 0 fills the list, code 2 sends the user to log in again, and any other code
                // shows the server message; a success with null data changes nothing on screen.
                if (code == 0) {
                    ReceiverAddressApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        setData(data);
                    }
                } else if (code == 2) {
                    //token过期
                    ReLoginUtils.needReLogin(SelectAddressSplitNewActivity.this, result.getMessage());
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // A failed request is only logged; the list and the empty-state view keep whatever
                // visibility they had.
                LogUtils.d("获取经销商详情失败");
            }
        });


    }

    //拿到地址列表
    private void setData(ReceiverAddressApi.Bean.DataBean data) {
        int totalItems = data.getTotalItems();
        List<ReceiverAddressApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
        // A null or empty page hides the list and the confirm bar and shows the no-address view.
        if (pageList != null && pageList.size() > 0) {
            if (submitOrderParam == null) {
                LogUtils.d("submitOrderParam == null");
                return;
            }
            List<SubmitOrderParam.ItemsBean> items = submitOrderParam.getItems();
            // Addresses are matched by addressId against rows already present. Example: rows hold
            // ids 5 and 8 and the server returns 5, 8, 9, so only 9 is appended, and the
            // quantities already entered for 5 and 8 survive a reload.
            for (int i = 0; i < pageList.size(); i++) {
                //地址是否已存在
                boolean needUp = false;
                ReceiverAddressApi.Bean.DataBean.PageListBean pageListBean = pageList.get(i);
                //遍历已拆分的地址集合
                if (childOrdersList.size() > 0) {
                    for (int j = 0; j < childOrdersList.size(); j++) {
                        ChildOrdersBean ChildOrdersBean =childOrdersList.get(j);
                        if (pageListBean.getAddressId() == ChildOrdersBean.getAddressId()){
                            //已存在
                            needUp = true;
                            break;
                        }
                    }
                }
                //只添加还不存在的地址
                if (!needUp) {
                    //组装一个集合条目
                    ChildOrdersBean childOrdersBean = new ChildOrdersBean();
                    childOrdersBean.setIsDefault(pageListBean.getIsDefault());
                    childOrdersBean.setReceivePhone(pageListBean.getReceivePhone());
                    childOrdersBean.setDetailAddress(pageListBean.getDetailAddress());
                    childOrdersBean.setCity(pageListBean.getCity());
                    childOrdersBean.setProvince(pageListBean.getProvince());
                    childOrdersBean.setArea(pageListBean.getArea());
                    childOrdersBean.setReceiveMan(pageListBean.getReceiveMan());
                    childOrdersBean.setAddressShortName(pageListBean.getAddressShortName());
                    childOrdersBean.setAddressId(pageListBean.getAddressId());


                    List<ChildOrdersBean.ItemsBean> childItems = new ArrayList<>();
                    List<ChildOrdersBean.ItemsBean> childItems0 = new ArrayList<>();
                    // A new address takes its remaining counts from the first existing row.
                    // Example: an item of 10 with 4 already allocated leaves 6 in the first row,
                    // so the new row also shows 6. This relies on the first row's items matching
                    // submitOrderParam's items in order and count, because both are read by index
                    // j.
                    if (childOrdersList.size() > 0){
                      childItems0 =  childOrdersList.get(0).getItems();
                    }

                    //构造商品信息
                    for (int j = 0; j < items.size(); j++) {
                        ChildOrdersBean.ItemsBean itemsBean = new ChildOrdersBean.ItemsBean();
                        //在原数据基础上取并且细化
                        SubmitOrderParam.ItemsBean bean = items.get(j);
                        itemsBean.setCartId(bean.getCartId());
                        // Starting at zero means an address with nothing allocated has all its
                        // items filtered out on confirm and never reaches the submitted order.
                        itemsBean.setNums(0);//默认显示0 因为是要自己录入 不能是原数量 减去已经录入的数量
                        if ((childOrdersList.size()>0 && childItems0.size()>0)){
                            itemsBean.setResidueCount(childItems0.get(j).getResidueCount());
                        }else {
                            // With no earlier row to copy from, the whole ordered quantity is
                            // still unallocated.
                            itemsBean.setResidueCount(bean.getNums());
                        }
                        // The total stays the original ordered quantity, whatever has been
                        // allocated elsewhere.
                        itemsBean.setTotalCount(bean.getNums());

                        itemsBean.setIsCost(bean.getIsCost());
                        itemsBean.setPrice(bean.getPrice());
                        itemsBean.setUnitDesc(bean.getUnitDesc());
                        List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValues = bean.getSpecValues();
                        List<ChildOrdersBean.ItemsBean.SpecValuesBean> specValuesBeans = new ArrayList<>();
                        // Spec values are copied one by one into the child bean type;
                        // getSpecValues must not return null here.
                        for (int k = 0; k < specValues.size(); k++) {
                            SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = specValues.get(k);
                            ChildOrdersBean.ItemsBean.SpecValuesBean valuesBean = new ChildOrdersBean.ItemsBean.SpecValuesBean();
                            valuesBean.setType(specValuesBean.getType());
                            valuesBean.setValue(specValuesBean.getValue());
                            specValuesBeans.add(valuesBean);
                        }
                        itemsBean.setSpecValues(specValuesBeans);
                        itemsBean.setBIPGoodsCode(bean.getBIPGoodsCode());
                        itemsBean.setGoodsCode(bean.getGoodsCode());
                        itemsBean.setGoodsId(bean.getGoodsId());
                        itemsBean.setImage(bean.getImage());
                        itemsBean.setGoodsName(bean.getGoodsName());
                        childItems.add(itemsBean);
                    }
                    childOrdersBean.setItems(childItems);

                    childOrdersList.add(childOrdersBean);
                }
            }
            // Runs once after all new rows are appended, rather than once per row.
            addressRvAdapter.notifyDataSetChanged();
            rvSelectAddressSplit.setVisibility(View.VISIBLE);
            lltConfirmBtnSelectAddress.setVisibility(View.VISIBLE);
            lltNoAdress.setVisibility(View.GONE);

        } else {
            //没有地址
            rvSelectAddressSplit.setVisibility(View.GONE);
            lltConfirmBtnSelectAddress.setVisibility(View.GONE);
            lltNoAdress.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            // Every button passes the same fast-click guard before its id is matched.
            switch (v.getId()) {
                case R.id.iv_back_select_address_split:
                    finish();
                    break;
                case R.id.tv_add_address_split:
                    //添加地址
                    startActivityForResult(new Intent(SelectAddressSplitNewActivity.this, AddAddressActivity.class)
                            .putExtra("type","add"),235);
                    break;
                case R.id.tv_confirm_select_address:
                    //点击了确定 跳转到下一层 跳转之前需要有一次提交数据的过程，将地址集合中商品记录数量为0的个地址移除掉 防止提交数据出错

                    if (addressRvAdapter!=null){
                        // The output list is rebuilt from childOrdersList on every confirm, so
                        // edits made after returning from the next screen are picked up.
                        submitchildOrdersList.clear();
                        for (int i = 0; i < childOrdersList.size(); i++) {
                            ChildOrdersBean childOrdersBean = childOrdersList.get(i);
                            List<ChildOrdersBean.ItemsBean> OrdersBeanItems = childOrdersBean.getItems();
                            List<ChildOrdersBean.ItemsBean> submitItems = new ArrayList<>();
                            for (int j = 0; j <OrdersBeanItems.size() ; j++) {
                                ChildOrdersBean.ItemsBean ItemsBean = OrdersBeanItems.get(j);
                                // Only items with a quantity above zero are kept. Example: address
                                // A with quantities 3 and 0 keeps one item; address B with all
                                // zeros keeps none and is dropped.
                                if (ItemsBean.getNums() > 0){
                                    submitItems.add(ItemsBean);
                                }
                            }
                            //存在可以提交的项
                            if (submitItems.size() > 0){
                                // A fresh bean is built instead of trimming the existing row, so
                                // childOrdersList keeps its zero-quantity items and stays editable
                                // if the user comes back.
                                ChildOrdersBean newChildOrdersBean = new ChildOrdersBean();
                                newChildOrdersBean.setAddressId(childOrdersBean.getAddressId());
                                newChildOrdersBean.setArea(childOrdersBean.getArea());
                                newChildOrdersBean.setCity(childOrdersBean.getCity());
                                newChildOrdersBean.setProvince(childOrdersBean.getProvince());
                                newChildOrdersBean.setDetailAddress(childOrdersBean.getDetailAddress());
                                newChildOrdersBean.setReceivePhone(childOrdersBean.getReceivePhone());
                                newChildOrdersBean.setIsDefault(childOrdersBean.getIsDefault());
                                newChildOrdersBean.setReceiveMan(childOrdersBean.getReceiveMan());
                                newChildOrdersBean.setAddressShortName(childOrdersBean.getAddressShortName());
                                newChildOrdersBean.setItems(submitItems);
                                submitchildOrdersList.add(newChildOrdersBean);
                            }
                        }
                        // The filtered list is set on the same submitOrderParam held by this
                        // screen, and that object is then put into the intent for the confirmation
                        // page.
                        submitOrderParam.setChildOrders(submitchildOrdersList);
                        startActivity(new Intent(SelectAddressSplitNewActivity.this,ConfirmOrderActivity.class)
                                .putExtra("submitOrderParam",submitOrderParam).putExtra("from","SelectAddressSplitNewActivity"));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从分配商品页面返回的数据
        if ((requestCode == 357) && (resultCode == 358)){
            List<ChildOrdersBean> childOrdersListBeans = (List<ChildOrdersBean>)data.getSerializableExtra("childOrdersList");
            // The list is cleared and refilled in place, not replaced, so the reference shared
            // with the adapter and the submit step stays valid.
            childOrdersList.clear();
            childOrdersList.addAll(childOrdersListBeans);
            addressRvAdapter.setNewInstance(childOrdersList);
            addressRvAdapter.notifyDataSetChanged();

            List<SubmitOrderParam.ItemsBean> itemsBeans = submitOrderParam.getItems();
            for (int i = 0; i < childOrdersListBeans.size(); i++) {
                //遍历已拆分的地址集合
                ChildOrdersBean childOrdersBean = childOrdersListBeans.get(i);
                List<ChildOrdersBean.ItemsBean> items = childOrdersBean.getItems();
                for (int j = 0; j <items.size() ; j++) {
                    ChildOrdersBean.ItemsBean itemsBean = items.get(j);
                    int goodsId = itemsBean.getGoodsId();
                    int isCost = itemsBean.getIsCost();
                }
            }
        }else if ((requestCode == 235) && (resultCode == 276)){
            //新增地址返回 刷新列表
            getReceiveAddress();
        }
    }
}
