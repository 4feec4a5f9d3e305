/*
 * Shows one dealer's orders in a paged list, filtered by a status chosen at creation, and lets the
 * user open, cancel, change or resubmit an order. initData builds the page request once from the
 * dealer id stored in MMKV and the status, wires swipe-refresh, load-more and item clicks, then
 * loads page 1. getOrderPage reads the shared pageIndex and isLoadMore fields and either replaces
 * or appends adapter data. Resubmitting runs getOrderDetail, then setData, then an optional
 * confirmation, then submit, with setData checking the order's cost total against currentCost
 * fetched in onResume. Cancel and successful submit post string events on EventBus, and fragments
 * whose status matches reload page 1 in onEvent.
 */
package com.brisavia.jxb.fragment.dealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.dealer.ChangeOrderActivity;
import com.brisavia.jxb.activity.dealer.OrderDetail2Activity;
import com.brisavia.jxb.activity.dealer.OrderDetailWaitSubmitActivity;
import com.brisavia.jxb.activity.dealer.OrderSubmitFailActivity;
import com.brisavia.jxb.activity.dealer.OrderSubmitSuccessActivity;
import com.brisavia.jxb.adapter.dealeradapter.MyOrderRvAdapter;
import com.brisavia.jxb.api.CancelOrderApi;
import com.brisavia.jxb.api.DealerCashAndCostInfoApi;
import com.brisavia.jxb.api.EditOrderApi;
import com.brisavia.jxb.api.OrderDetailApi;
import com.brisavia.jxb.api.OrderPageApi;
import com.brisavia.jxb.bean.DeleteOrderParam;
import com.brisavia.jxb.bean.EditOrderParam;
import com.brisavia.jxb.bean.OnlyDealerIdParam;
import com.brisavia.jxb.bean.OrderDetailParam;
import com.brisavia.jxb.bean.OrderPageParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderFragment extends BaseFragment implements View.OnClickListener {

    private SwipeRefreshLayout refreshMyOrder;
    private LinearLayout lltNoOrder;
    private RecyclerView rvMyOrder;
    /**
     * Request body reused for every page request; initData fills its inner param bean once, and
     * getOrderPage only rewrites page index, page size and the bean reference before each call.
     */
    private OrderPageParam param;
    private OrderPageParam.ParamBean paramBean;
    private int dealerId;
    private MyOrderRvAdapter myOrderRvAdapter;
    /**
     * One-based page number. Load-more increments it before requesting and the failure paths
     * decrement it again, so after a failed load-more it names the last page that loaded.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Mode of the pending page request: true appends the result to the adapter, false replaces the
     * whole list.
     */
    private boolean isLoadMore;
    /**
     * Number of orders held in the adapter, compared with the server's totalItems to decide
     * whether another page exists.
     */
    private int totalCount;
    /**
     * Status filter taken from the newInstance arguments; 100 adds no status to the request, and
     * onEvent uses this value to decide which broadcasts trigger a reload.
     */
    private int orderStatus;
    /**
     * Available cost amount from the last successful DealerCashAndCostInfoApi reply. It stays 0
     * until that reply arrives, so a submit before then with any positive cost total shows the
     * confirmation dialog.
     */
    private double currentCost;


    /**
     * Registers with EventBus here and unregisters in onDestroy; the view fields assigned through
     * initView are the ones initData later configures.
     */
    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order,container,false);
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    /**
     * The empty-state layout and the refresh layout are toggled against each other in
     * getOrderPage, so both references must be set here.
     */
    private void initView(View view) {
        refreshMyOrder = (SwipeRefreshLayout) view.findViewById(R.id.refresh_my_order);
        rvMyOrder = (RecyclerView) view.findViewById(R.id.rv_my_order);
        rvMyOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        lltNoOrder = (LinearLayout) view.findViewById(R.id.llt_no_data_my_order);
    }

    /**
     * Stores the status in the fragment arguments, which Android keeps across fragment recreation,
     * so initData can read it back instead of relying on a constructor parameter.
     */
    public static MyOrderFragment newInstance(int orderStatus){
        MyOrderFragment orderFragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putInt("orderStatus", orderStatus);
        orderFragment.setArguments(args);

        return orderFragment;
    }

    @Override
    protected void initData() {
        // Reads the status passed through newInstance; a fragment must be created through that
        // factory for the arguments to exist.
        orderStatus = getArguments().getInt("orderStatus");
        param = new OrderPageParam();
        paramBean = new OrderPageParam.ParamBean();
        List<Integer> ids = new ArrayList<>();
        // The dealer id read here is fixed into the list filter for the life of this fragment;
        // onResume re-reads it only for the cost lookup and submission.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        ids.add(dealerId);
        paramBean.setDealerIds(ids);
        List<Integer> status = new ArrayList<>();
        // 100 means all orders, so no status filter is applied
        if(orderStatus!=100){
            status.add(orderStatus);
        }
        paramBean.setStatus(status);
        // Starts with no data; the first successful page fills it through setNewInstance in
        // getOrderPage.
        myOrderRvAdapter = new MyOrderRvAdapter(null);
        refreshMyOrder.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh resets to page 1 in replace mode, which also makes any pending load-more
        // reply stale so getOrderPage drops it.
        refreshMyOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getOrderPage();
            }
        });
        rvMyOrder.setAdapter(myOrderRvAdapter);
        // Tapping a row opens the waiting-for-submit detail screen for status 0 and
        // OrderDetail2Activity for every other status, passing the order id and status; the
        // fast-click guard drops repeated taps.
        myOrderRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(!BtnFastClickUtils.isFastClick()){
                    OrderPageApi.Bean.DataBean.PageListBean pageListBean = (OrderPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    int status = pageListBean.getStatus();
                    if(status==0){
                        startActivity(new Intent(getContext(), OrderDetailWaitSubmitActivity.class)
                                .putExtra("orderId",pageListBean.getOrderId())
                                .putExtra("status",status));
                    }else{
                        startActivity(new Intent(getContext(), OrderDetail2Activity.class)
                                .putExtra("orderId",pageListBean.getOrderId())
                                .putExtra("status",status));
                    }

                }
            }
        });
        // Registers the child views whose clicks reach the listener below; the switch there acts
        // on the delete, submit and change buttons.
        myOrderRvAdapter.addChildClickViewIds(R.id.iv_add_to_shoping_cart, R.id.tv_delete_my_order_item, R.id.tv_submit_my_order_item,R.id.tv_change_my_order_item);
        myOrderRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(!BtnFastClickUtils.isFastClick()){
                    OrderPageApi.Bean.DataBean.PageListBean pageListBean = (OrderPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    int id = view.getId();
                    String orderId;
                    switch (id){
                        case R.id.tv_delete_my_order_item:
                            orderId = pageListBean.getOrderId();
                            // Sends the cancel request; the list itself is reloaded only when the
                            // resulting deleteOrderSuccess event reaches onEvent.
                            deleteOrder(orderId);
                            break;
                        case R.id.tv_submit_my_order_item:
                            // Submitting does not use the list row's data: it fetches the full
                            // order detail, which setData converts into an edit request.
                            getOrderDetail(pageListBean.getOrderId());
                            break;
                        case R.id.tv_change_my_order_item:
                            startActivity(new Intent(getContext(), ChangeOrderActivity.class).putExtra("orderId",pageListBean.getOrderId()));
                            break;
                    }
                }
            }
        });

        // Load-more moves to the next page in append mode before requesting; the page index is
        // rolled back in getOrderPage if that request fails.
        myOrderRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex++;
                getOrderPage();
            }
        });
        getOrderPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        // Refreshes the available cost each time the fragment resumes, so the check in setData
        // compares against a recent figure.
        getDealerCashAndCostInfo(dealerId);
    }

    /**
     * Posts the dealer id as JSON. A reply with code 0 and data updates currentCost; any other
     * code shows the server message; a network failure only logs, leaving the previous currentCost
     * in place.
     */
    private void getDealerCashAndCostInfo(int dealerId) {
        OnlyDealerIdParam dealerIdParam = new OnlyDealerIdParam();
        dealerIdParam.setDealerId(dealerId);
        String json = new Gson().toJson(dealerIdParam);
        EasyHttp.post(this)
                .api(new DealerCashAndCostInfoApi())
                .json(json)
                .request(new HttpCallbackProxy<DealerCashAndCostInfoApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerCashAndCostInfoApi.Bean result) {
                        super.onHttpSuccess(result);
                        if(result.getCode() == 0){
                            DealerCashAndCostInfoApi.Bean.DataBean data = result.getData();
                            if(data!=null){
                                currentCost = data.getCurrentCost();

                            }
                        }else{
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商现金余额失败");
                    }
                });


    }

    /**
     * Fetches the full order for resubmission. Code 0 with data continues to setData, code 2 sends
     * the user to re-login, other codes show the server message, and code 0 with null data does
     * nothing.
     */
    private void getOrderDetail(String orderId) {
        OrderDetailParam orderDetailParam = new OrderDetailParam();
        orderDetailParam.setOrderId(orderId);
        String json = new Gson().toJson(orderDetailParam);
        EasyHttp.post(this)
                .api(new OrderDetailApi())
                .json(json)
                .request(new HttpCallbackProxy<OrderDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            OrderDetailApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                setData(data);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取订单详情失败");
                    }
                });

    }

    /**
     * Converts the fetched order into an EditOrderParam carrying status 1, the current dealerId,
     * order id and remark, copies top-level items and child orders with their spec values, then
     * totals the cost items to decide whether confirmation is needed before submit.
     */
    private void setData(OrderDetailApi.Bean.DataBean data) {
        EditOrderParam editOrderParam = new EditOrderParam();
        editOrderParam.setStatus(1);
        editOrderParam.setDealerId(dealerId);
        editOrderParam.setOrderId(data.getOrderId());
        editOrderParam.setRemark(data.getRemark());
        String vouchers = data.getVouchers();
        // An order without payment vouchers is stopped here with a toast, before any item is
        // copied and before any request is sent.
        if(!TextUtils.isEmpty(vouchers)){
            editOrderParam.setVouchers(vouchers);
        }else{
            Toaster.showLong("请先提交付款凭证");
            return;
        }
        List<OrderDetailApi.Bean.DataBean.ItemsBean> items = data.getItems();

        List<EditOrderParam.ItemsBean> editItems = new ArrayList<>();
        // Copies each top-level item field by field into the edit bean; the detail's count becomes
        // nums, and each spec value keeps only its value and type.
        for(int i=0;i<items.size();i++){
            OrderDetailApi.Bean.DataBean.ItemsBean itemsBean = items.get(i);
            EditOrderParam.ItemsBean editItemsBean = new EditOrderParam.ItemsBean();
            List<OrderDetailApi.Bean.DataBean.ItemsBean.SpecValuesBean> specValues = itemsBean.getSpecValues();
            List<EditOrderParam.ItemsBean.SpecValuesBean> editSpecVs = new ArrayList<>();
            for(int j=0;j<specValues.size();j++){
                OrderDetailApi.Bean.DataBean.ItemsBean.SpecValuesBean specValuesBean = specValues.get(j);
                EditOrderParam.ItemsBean.SpecValuesBean editSpecValues = new EditOrderParam.ItemsBean.SpecValuesBean();
                editSpecValues.setValue(specValuesBean.getValue());
                editSpecValues.setType(specValuesBean.getType());
                editSpecVs.add(editSpecValues);
            }
            editItemsBean.setImage(itemsBean.getImage());
            editItemsBean.setSpecValues(editSpecVs);
            editItemsBean.setNums(itemsBean.getCount());
            editItemsBean.setPrice(itemsBean.getPrice());
            editItemsBean.setIsCost(itemsBean.getIsCost());
            editItemsBean.setUnitDesc(itemsBean.getUnitDesc());
            editItemsBean.setCartId(itemsBean.getCartId());
            editItemsBean.setBIPGoodsCode(itemsBean.getBIPGoodsCode());
            editItemsBean.setGoodsCode(itemsBean.getGoodsCode());
            editItemsBean.setGoodsName(itemsBean.getGoodsName());
            editItemsBean.setGoodsId(itemsBean.getGoodsId());
            editItems.add(editItemsBean);
        }
        editOrderParam.setItems(editItems);

        List<OrderDetailApi.Bean.DataBean.ChildOrdersBean> childOrders = data.getChildOrders();
        data.getNoAddressOrder();
        List<EditOrderParam.ChildOrdersBean> editChildOrders = new ArrayList<>();
        double totalCost = 0;
        double totalOther = 0;
        // With null or empty child orders the edit request carries an empty child list and both
        // totals stay 0, so submission goes straight ahead unless currentCost is negative.
        if(childOrders!=null&&childOrders.size()>0){
            for(int i=0;i<childOrders.size();i++){
                OrderDetailApi.Bean.DataBean.ChildOrdersBean childOrdersBean = childOrders.get(i);
                List<OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean> itemsBeans = childOrdersBean.getItems();
                EditOrderParam.ChildOrdersBean editChildOrdersBean = new EditOrderParam.ChildOrdersBean();
                // Field names differ between the two beans: receivor maps to receiveMan and
                // address to detailAddress; the other address fields keep their names.
                editChildOrdersBean.setReceiveMan(childOrdersBean.getReceivor());
                editChildOrdersBean.setCity(childOrdersBean.getCity());
                editChildOrdersBean.setIsDefault(childOrdersBean.getIsDefault());
                editChildOrdersBean.setProvince(childOrdersBean.getProvince());
                editChildOrdersBean.setDetailAddress(childOrdersBean.getAddress());
                editChildOrdersBean.setArea(childOrdersBean.getArea());
                editChildOrdersBean.setReceivePhone(childOrdersBean.getReceivePhone());
                editChildOrdersBean.setAddressShortName(childOrdersBean.getAddressShortName());
                List<EditOrderParam.ChildOrdersBean.ItemsBean> editItems1 = new ArrayList<>();
                for(int j=0;j<itemsBeans.size();j++){
                    OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean itemsBean = itemsBeans.get(j);
                    EditOrderParam.ChildOrdersBean.ItemsBean editItemsBean1 = new EditOrderParam.ChildOrdersBean.ItemsBean();
                    editItemsBean1.setImage(itemsBean.getImage());
                    editItemsBean1.setPrice(itemsBean.getPrice());
                    editItemsBean1.setNums(itemsBean.getCount());
                    editItemsBean1.setIsCost(itemsBean.getIsCost());
                    editItemsBean1.setCartId(itemsBean.getCartId());
                    editItemsBean1.setGoodsName(itemsBean.getGoodsName());
                    editItemsBean1.setGoodsId(itemsBean.getGoodsId());
                    editItemsBean1.setGoodsCode(itemsBean.getGoodsCode());
                    editItemsBean1.setBIPGoodsCode(itemsBean.getBIPGoodsCode());
                    editItemsBean1.setUnitDesc(itemsBean.getUnitDesc());

                    List<OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean.SpecValuesBean> specValues = itemsBean.getSpecValues();

                    List<EditOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean> editSpecValues = new ArrayList<>();
                    for(int k=0;k<specValues.size();k++){
                        OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean.SpecValuesBean valuesBean = specValues.get(k);
                        EditOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean valuesBean1 = new EditOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean();
                        valuesBean1.setValue(valuesBean.getValue());
                        valuesBean1.setType(valuesBean.getType());
                        editSpecValues.add(valuesBean1);
                    }
                    editItemsBean1.setSpecValues(editSpecValues);
                    editItems1.add(editItemsBean1);
                }
                editChildOrdersBean.setItems(editItems1);
                editChildOrders.add(editChildOrdersBean);

                // Sum the amounts of cost items separately from the other items
                for(int k=0;k<itemsBeans.size();k++){
                    OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean itemsBean = itemsBeans.get(k);
                    itemsBean.getCount();
                    // Amounts arrive as strings and go through Double.parseDouble, which throws on
                    // a null or non-numeric amount. Example: items with amount "30.5" and isCost 1
                    // plus "20" and isCost 0 give totalCost 30.5 and totalOther 20.
                    int isCost = itemsBean.getIsCost();
                    if(isCost==1){
                        totalCost = ArithUtil.add(totalCost,Double.parseDouble(itemsBean.getAmount()));
                    }else{
                        totalOther = ArithUtil.add(totalOther,Double.parseDouble(itemsBean.getAmount()));
                    }
                }
            }
        }
        editOrderParam.setChildOrders(editChildOrders);

        // Example: currentCost 100 and totalCost 150 show a dialog with both figures, and only its
        // positive button submits; dismissing it sends nothing. With currentCost 200 the order is
        // submitted without asking.
        if(currentCost<totalCost){
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("经销商可用费用搭赠金额为"+currentCost+"元，当前订单费用搭赠金额为"+totalCost+"元,您确定提交订单吗?")
                    .setPositiveButton("确定",new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit(editOrderParam);
                        }
                    }).create().show();
        }else{
            submit(editOrderParam);
        }
    }

    /**
     * Sends the edit request. With code 0 and data, submitStatus 1 posts the success event and
     * opens the success screen with order code, total and creation time; submitStatus 0 opens the
     * failure screen with the server's reason; other values do nothing. Non-zero codes show the
     * server message.
     */
    private void submit(EditOrderParam editOrderParam) {
        String json = new Gson().toJson(editOrderParam);
        EasyHttp.post(this)
                .api(new EditOrderApi())
                .json(json)
                .request(new HttpCallbackProxy<EditOrderApi.Bean>(this){
                    @Override
                    public void onHttpSuccess(EditOrderApi.Bean result) {
                        super.onHttpSuccess(result);
                        if(result.getCode() == 0){
                            EditOrderApi.Bean.DataBean data = result.getData();
                            if(data!=null){
                                int submitStatus = data.getSubmitStatus();
                                if(submitStatus == 1){//提交成功

                                    // This event makes matching order tabs, including this one,
                                    // reload page 1 through onEvent.
                                    EventBus.getDefault().post("OrderDetailSubmitOrderSuccess");
                                    startActivity(new Intent(getContext(), OrderSubmitSuccessActivity.class)
                                            .putExtra("orderCode",data.getOrderCode())
                                            .putExtra("totalAmount",data.getTotalAmount())
                                            .putExtra("createTime",data.getCreateTime())
                                    );
                                }else if(submitStatus == 0){//提交失败
                                    startActivity(new Intent(getContext(), OrderSubmitFailActivity.class)
                                            .putExtra("reason",data.getErrorReason())
                                    );
                                }
                            }
                        }else{
                            Toaster.showLong(result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("提交订单失败");
                    }
                });

    }

    /**
     * Snapshots the mode and page index at request time so the callback can tell whether a newer
     * request has replaced this one. Example: pulling to refresh while page 3 is loading sets
     * isLoadMore false and pageIndex 1, so the page-3 reply fails the check and is dropped.
     */
    private void getOrderPage() {
        final boolean loadMore = isLoadMore;
        final int requestPageIndex = pageIndex;
        // The request object is shared between calls, so the current page index is written into it
        // just before serialisation.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        String jsonStr = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new OrderPageApi())
                .json(jsonStr)
                .request(new HttpCallbackProxy<OrderPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderPageApi.Bean result) {
                        // The refresh spinner is stopped before the staleness check, so it stops
                        // even when a stale reply is discarded.
                        refreshMyOrder.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (loadMore != isLoadMore || requestPageIndex != pageIndex) {
                            return;
                        }
                        if(result.getCode() == 0){
                            OrderPageApi.Bean.DataBean data = result.getData();
                            if(data!=null){
                                int totalItems = data.getTotalItems();
                                List<OrderPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                // Append branch. Example with pageSize 20 and totalItems 45: page
                                // 2 returns 20, totalCount becomes 40, below 45, so loading
                                // completes and more is allowed; page 3 returns 5, fewer than 20,
                                // so loading ends.
                                if (isLoadMore) {
                                    totalCount += pageList.size();
                                    myOrderRvAdapter.addData(pageList);
                                    if (pageList.size() < pageSize) {
                                        myOrderRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else if (totalCount >= totalItems) {
                                        myOrderRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        myOrderRvAdapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                } else {
                                    // Replace branch. An empty first page shows the empty-state
                                    // view and hides the refresh layout, so swipe-to-refresh is
                                    // unavailable until an event in onEvent reloads the list.
                                    totalCount = pageList.size();
                                    if (totalCount == 0){//没有满足条件的订单
                                        lltNoOrder.setVisibility(View.VISIBLE);
                                        refreshMyOrder.setVisibility(View.GONE);
                                    }else{

                                        lltNoOrder.setVisibility(View.GONE);
                                        refreshMyOrder.setVisibility(View.VISIBLE);
                                        myOrderRvAdapter.setNewInstance(pageList);
                                        // A first page smaller than the server total turns on
                                        // load-more; otherwise the module is marked finished so no
                                        // further page is requested.
                                        if (pageList.size() < totalItems) {
                                            myOrderRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            myOrderRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }

                                }


                            }else if(loadMore){
                                // A load-more reply without data rolls the page back and marks the
                                // load failed, so the module's retry asks for the same page again.
                                pageIndex--;
                                myOrderRvAdapter.getLoadMoreModule().loadMoreFail();
                            }

                        }else{
                            Toaster.show(result.getMessage());
                            // For a non-zero code the message is shown in both modes, but only
                            // load-more needs its page index rolled back.
                            if (loadMore) {
                                pageIndex--;
                                myOrderRvAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }


                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshMyOrder.setRefreshing(false);
                        // Network failure rolls back the page only when this request was a
                        // load-more and is still the current one; a stale failure must not undo a
                        // newer page index.
                        if(loadMore && isLoadMore && requestPageIndex == pageIndex){
                            pageIndex--;
                            myOrderRvAdapter.getLoadMoreModule().loadMoreFail();

                        }
                        LogUtils.d("获取商品分页失败");
                    }


                });
    }


    @Override
    public void onClick(View v) {

            if(!BtnFastClickUtils.isFastClick()){
                v.getId();
            }

    }

    /**
     * Wraps the single id in a list for the cancel request. Success shows the server message and
     * posts deleteOrderSuccess, which reloads matching tabs; failure only logs.
     */
    private void deleteOrder(String orderId) {
        DeleteOrderParam deleteOrderParam = new DeleteOrderParam();
        List<String> orderIds = new ArrayList<>();
        orderIds.add(orderId);
        deleteOrderParam.setOrderIds(orderIds);
        String json = new Gson().toJson(deleteOrderParam);
        EasyHttp.post(this)
                .api(new CancelOrderApi())
                .json(json)
                .request(new HttpCallbackProxy<CancelOrderApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CancelOrderApi.Bean result) {
                        super.onHttpSuccess(result);
                        if(result.getCode() == 0){
                            Toaster.showLong(result.getMessage());
                            EventBus.getDefault().post("deleteOrderSuccess");
                        }else{
                            Toaster.showLong(result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取订单详情失败");
                    }
                });
    }
    /**
     * Receives every String event posted on the default bus, on the main thread.
     * deleteOrderSuccess reloads tabs with status 0, 1, 100 or -2; the submit-success event
     * reloads tabs with status -1, 0 or 100. Each reload resets to page 1 in replace mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String strEvent) {
        if(!TextUtils.isEmpty(strEvent)){
            if ("deleteOrderSuccess".equals(strEvent)) {
                if(orderStatus==0||orderStatus==1||orderStatus ==100||orderStatus==-2){
                    isLoadMore = false;
                    pageIndex = 1;
                    getOrderPage();
                }

            }else if ("OrderDetailSubmitOrderSuccess".equals(strEvent)) {
                if(orderStatus == -1||orderStatus==0||orderStatus==100){
                    isLoadMore = false;
                    pageIndex = 1;
                    getOrderPage();
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in _onCreateView so the bus stops delivering events to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
