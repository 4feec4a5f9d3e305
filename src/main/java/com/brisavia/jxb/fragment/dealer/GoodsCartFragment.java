/*
 * Runs a dealer's shopping-cart screen. It loads the dealer's cart lines from the server into
 * productBrochureList and shows them through GoodsCartRvAdapter. The adapter reports check and
 * quantity changes back through checkGroup, doIncrease, doDecrease and inputBuyCount. Each of
 * these edits the beans in the list and then calls statistics, which recomputes the checked-line
 * count, the total price and the bottom bar. A pull-to-refresh, or an EventBus string
 * "refreshShopingCart", reloads the whole cart. initData relies on the views that initView looks
 * up, and the EventBus registration made in initView is matched by the unregister in onDestroy.
 */
package com.brisavia.jxb.fragment.dealer;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.GoodsCartRvAdapter;
import com.brisavia.jxb.api.DealerCollocationPoolApi;
import com.brisavia.jxb.api.OrderCartApi;
import com.brisavia.jxb.bean.DealerCollocationPoolParam;
import com.brisavia.jxb.bean.OrderCartParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.ChangeCountDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's CheckInterface and ModifyCountInterface so that row-level checkbox and
 * count actions land in this fragment, which owns the list and the totals.
 */
public class GoodsCartFragment extends BaseFragment implements View.OnClickListener, GoodsCartRvAdapter.CheckInterface ,GoodsCartRvAdapter.ModifyCountInterface{

       /**
        * Rebuilt from the checked rows each time deleteProduct runs; it is cleared first, so rows
        * from earlier runs never linger.
        */
       private List<OrderCartApi.Bean.DataBean.OrderCartListBean> delList;//删除列表
       /**
        * Rebuilt by goSettleAccount from the checked rows, in list order, when at least one row is
        * checked.
        */
       private List<OrderCartApi.Bean.DataBean.OrderCartListBean> buyList;//购买列表
       /**
        * The list handed to the adapter. Later loads clear it and refill it in place, then notify
        * or re-set the adapter, so the same instance stays in use.
        */
       private List<OrderCartApi.Bean.DataBean.OrderCartListBean> productBrochureList;
       private GoodsCartRvAdapter adapter;
       private Map<String,String> productInventoryMap;
       /**
        * Both totals are reset and recomputed from scratch on every statistics call, so they only
        * reflect the list as it was at the last call.
        */
       private double totalPrice = 0.00;//购买的商品总价，初始值为0
       private int totalCount = 0;//购买的商品总数量，初始值为0
       /**
        * True while manage mode shows the delete layout in place of the buy layout; onClick flips
        * it.
        */
       private boolean edit;
       private int dealerId;//当前登陆后的经销商Id
       /**
        * Pull-to-refresh sets this to false before reloading.
        */
       private boolean isLoadMore = false;//是否上拉加载更多
       RecyclerView mRvShopingTrolley;//购物车
       TextView mTvShopingCartEmpty;//购物车空空如也
       RelativeLayout mRltBottomBuyOrDel;//底部去购买、删除布局
    RelativeLayout mRltGoBuy;//底部去购买布局
    RelativeLayout mRltDelProduct;//底部删除布局
    CheckBox mCbSelectAll;//全选
    TextView tv_manage_cart;//管理按钮
    TextView mTvTotalMoneyGoSettleAccount;//合计多少钱，前往结算
    TextView mTvGoSettleAccount;//前往结算按钮
    TextView mTvDelSelected;//删除所选 文字
    SwipeRefreshLayout refresh_goods_cart;//刷新

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment machinery attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_shoppping_trolley, container, false);
        initView(view);
        return view;
    }

    public static GoodsCartFragment newInstance(){
        GoodsCartFragment goodsCartFragment = new GoodsCartFragment();
        return  goodsCartFragment;
    }

    /**
     * Registers with EventBus before any view lookups; onDestroy unregisters, so each registration
     * must pair with one destroy.
     */
    private void initView(View view){
        //注册EventBus
        EventBus.getDefault().register(this);
        //管理按钮
        tv_manage_cart = view.findViewById(R.id.tv_manage_cart);
        tv_manage_cart.setOnClickListener(this);
        //底部去购买、删除按钮布局
        mRltBottomBuyOrDel = view.findViewById(R.id.rlt_bottom_buy_or_del);
        //去购买布局
        mRltGoBuy = view.findViewById(R.id.rlt_go_buy);
        //删除按钮布局
        mRltDelProduct = view.findViewById(R.id.rlt_delete_product);
        //全选框
        mCbSelectAll = view.findViewById(R.id.cb_select_all_go_settle_accounts);
        //下拉刷新布局
        refresh_goods_cart = view.findViewById(R.id.rfresh_goods_cart);
        //购物车列表
        mRvShopingTrolley = view.findViewById(R.id.rv_shoping_trolley);
        //合计多少钱，底部，前往结算
        mTvTotalMoneyGoSettleAccount = view.findViewById(R.id.tv_total_money_go_settle_account);
        //去结算
        mTvGoSettleAccount = view.findViewById(R.id.tv_go_settle_accounts);
        mTvGoSettleAccount.setOnClickListener(this);
        //删除选中
        mTvDelSelected = view.findViewById(R.id.tv_del_seleted);
        mTvDelSelected.setOnClickListener(this);
        //购物车空空如也
        mTvShopingCartEmpty = view.findViewById(R.id.tv_shoping_cart_empty);
        //全选
        view.findViewById(R.id.cb_select_all_go_settle_accounts).setOnClickListener(this);
        //设置RecyclerView
        mRvShopingTrolley.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // Reads the dealer id from the default MMKV store; decodeInt yields 0 when the key has
        // never been written.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        delList = new ArrayList<>();
        buyList = new ArrayList<>();
        productBrochureList = new ArrayList<>();
        productInventoryMap = new HashMap<>();
        adapter = new GoodsCartRvAdapter(mContext);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        mRvShopingTrolley.setAdapter(adapter);
        // The list is empty at this point and is filled later by getOrderCarts.
        adapter.setShoppingCartBeanList(productBrochureList);
        // Only sets the colour of the refresh spinner.
        refresh_goods_cart.setColorSchemeColors(Color.rgb(47, 223, 189));//设置刷新控件动画的颜色
        refresh_goods_cart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads the full cart rather than appending a page.
                isLoadMore = false;
                getOrderCarts();
            }
        });

        // The dealer request and the cart request run independently, and their responses may
        // arrive in either order.
        getDealerCollocationPool();//获取经销商详情
        getOrderCarts();
    }


    /**
     * 获取经销商详情
     */
    private void getDealerCollocationPool(){
        DealerCollocationPoolParam dealerCollocationPoolParam = new DealerCollocationPoolParam();
        dealerCollocationPoolParam.setDealerId(dealerId);
        EasyHttp.post(this).api(new DealerCollocationPoolApi())
                .json(new com.google.gson.Gson().toJson(dealerCollocationPoolParam))
                .request(new HttpCallbackProxy<DealerCollocationPoolApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerCollocationPoolApi.Bean data) {
                        super.onHttpSuccess(data);
                        // A code of 0 means success; any other code shows the server's message as
                        // a toast.
                        if (data.getCode() == 0) {
                              DealerCollocationPoolApi.Bean.DataBean dataBean = data.getData();

                        } else {
                            Toaster.showLong(data.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    /**
     * 获取购物车数据
     */
    public  void getOrderCarts(){
        // Empties the rows and notifies the adapter before the request, so stale rows vanish at
        // once. If the request fails, the list stays empty.
        productBrochureList.clear();
        adapter.notifyDataSetChanged();
        OrderCartParam orderCartParam = new OrderCartParam();
        orderCartParam.setDealerId(dealerId);
        orderCartParam.setGoodsName("");
        EasyHttp.post(this).api(new OrderCartApi())
                .json(new Gson().toJson(orderCartParam))
                .request(new HttpCallbackProxy<OrderCartApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderCartApi.Bean data) {
                        // Stops the refresh spinner first so it ends even when the payload is
                        // empty or an error code comes back; onHttpFail does the same.
                        refresh_goods_cart.setRefreshing(false);
                        super.onHttpSuccess(data);
                        if (data.getCode() == 0) {
                            OrderCartApi.Bean.DataBean dataBean = data.getData();
                            if(dataBean != null){
                                double   expenseRate = dataBean.getExpenseRate();
                                List<OrderCartApi.Bean.DataBean.OrderCartListBean>    orderCartList = dataBean.getOrderCartList();
                                // With no lines, only the empty-cart text is shown, and both the
                                // list and the bottom buy/delete bar are hidden.
                                if(orderCartList.size() == 0){//说明购物车空空如也
                                    mTvShopingCartEmpty.setVisibility(View.VISIBLE);
                                    mRvShopingTrolley.setVisibility(View.GONE);
                                    mRltBottomBuyOrDel.setVisibility(View.GONE);
                                }else{
                                    //保存数据并统计选中商品
                                    productBrochureList.addAll(orderCartList);
                                    // Runs before the list is shown so the totals count any lines
                                    // the server already returns as checked.
                                    statistics();
                                    mTvShopingCartEmpty.setVisibility(View.GONE);
                                    mRvShopingTrolley.setVisibility(View.VISIBLE);
                                    mRltBottomBuyOrDel.setVisibility(View.VISIBLE);
                                    LogUtils.d("购物车这个时候应该更新");
                                    // Re-sets the same list on the adapter so it picks up the
                                    // appended rows.
                                    adapter.setShoppingCartBeanList(productBrochureList);
                                }
                                }
                            } else {
                        Toaster.show(data.getMessage());
                        }
                    }
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refresh_goods_cart.setRefreshing(false);
                        if(isLoadMore){
                        }
                        LogUtils.d("获取购物车失败");
                    }
                });
    }





    //处理点击事件
    @Override
    public void onClick(View v){
        // Drops clicks that come too close to the previous one, as judged by BtnFastClickUtils.
        if(BtnFastClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.tv_manage_cart://管理、退出管理
            // Example: in normal mode a tap sets edit to true, shows the delete layout, hides the
            // buy layout and relabels the button; a second tap reverses all three.
            if(edit){//退出管理
                edit = false;
                mRltDelProduct.setVisibility(View.GONE);
                mRltGoBuy.setVisibility(View.VISIBLE);
                tv_manage_cart.setText("管理");
            }else{
                edit = true;
                //显示删除布局
                mRltDelProduct.setVisibility(View.VISIBLE);
                mRltGoBuy.setVisibility(View.GONE);
                tv_manage_cart.setText("退出管理");
            }
                break;
            case R.id.tv_go_settle_accounts://前往结算
                goSettleAccount();
                break;
            case R.id.cb_select_all_go_settle_accounts://全选、取消全选
                doCheckAll();
                break;
            case R.id.tv_del_seleted://删除所选
                deleteProduct();
                break;
        }
    }


    /**
     * Delivered on the main thread, so the handler can touch views directly. Any String event
     * arrives here, but only "refreshShopingCart" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message){
        LogUtils.d("购物车界面EventBus接收到的内容:"+message);
        if("refreshShopingCart".equals(message)){
            getOrderCarts();
        }
    }






    //去结算,为列表准备数据
    private void goSettleAccount(){
        // totalCount is the number of checked lines from the last statistics run, not the sum of
        // their quantities.
        if(totalCount == 0){//当前选择的总数量为0
            Toaster.showLong("请先选择要购买的产品");
        }else{
            // Cleared before refilling, so buyList holds exactly the currently checked rows.
            buyList.clear();
            for (int i = 0; i < productBrochureList.size(); i++) {
                if (productBrochureList.get(i).isCheck()) {
                    buyList.add(productBrochureList.get(i));
                }
            }
        }
    }
    //为删除列表准备数据
    private void deleteProduct(){
        delList.clear();
        for (int i = 0; i < productBrochureList.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean productBrochureBean = productBrochureList.get(i);
            if(productBrochureBean.isCheck()){
                delList.add(productBrochureBean);
            }
        }
        // The confirmation dialog is built from the Builder's create() and configured on the
        // dialog itself. Both buttons close the dialog when tapped.
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(mContext);
        final AlertDialog dialog = normalDialog.create();
        dialog.setTitle("提示");
        dialog.setMessage("确定要刪除所选商品吗");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }


    //全选和反选
    private void doCheckAll() {
        // On an empty cart nothing is toggled, but statistics still runs so the bottom bar shows
        // zero.
        if(productBrochureList.size() == 0){//购物车空空如也
        }else{
            // Copies the select-all state onto every row, then redraws the list once.
            if (mCbSelectAll.isChecked()) {
                for (int i = 0; i < productBrochureList.size(); i++) {
                    productBrochureList.get(i).setCheck(true);
                }
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < productBrochureList.size(); i++) {
                    productBrochureList.get(i).setCheck(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
        statistics();
    }
    //统计操作: 1.先清空全局计数器  2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作  3.给底部的textView进行数据填充
    public  void statistics() {
        totalCount = 0;
        totalPrice = 0.00;
        boolean dele = false;
        for (int i = 0; i < productBrochureList.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean  shoppingCartBean = productBrochureList.get(i);
            LogUtils.d("pos:"+productBrochureList.get(i)+","+shoppingCartBean.isCheck());
            if (shoppingCartBean.isCheck()) {
                totalCount++;
                dele = true;
                double onePrice = ArithUtil.mul(shoppingCartBean.getPrice(),shoppingCartBean.getNums());
                totalPrice = ArithUtil.add(totalPrice,onePrice);
            }
        }

        // The delete-selected button is enabled exactly when at least one row is checked.
        if(dele){
            mTvDelSelected.setClickable(true);
            mTvDelSelected.setEnabled(true);
        }else{
            mTvDelSelected.setClickable(false);
            mTvDelSelected.setEnabled(false);
        }
        // totalPrice is appended as a raw double, so it prints in Double.toString form, for
        // example 28.0 rather than 28.00.
        mTvTotalMoneyGoSettleAccount.setText("合计: ¥"+totalPrice);
        mTvGoSettleAccount.setText("结算"+"("+totalCount+")");
    }
    @Override
    public void checkGroup(int position, boolean isChecked) {
        if (isAllCheck()) {
            mCbSelectAll.setChecked(true);
        } else {
            mCbSelectAll.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * Returns true for an empty list, since the loop finds no unchecked row.
     */
    private boolean isAllCheck(){
        for (OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean : productBrochureList) {
            if (!shoppingCartBean.isCheck())
                return false;
        }
        return true;
    }

    @Override
    public void doIncrease(int pos, View itemView, boolean isChecked) {
        OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = productBrochureList.get(pos);
        int oldCount = shoppingCartBean.getNums();
        oldCount += 1;
        shoppingCartBean.setNums(oldCount);
        TextView tv_count = (TextView) itemView;
        tv_count.setText(oldCount + "");
        double oneMoney = ArithUtil.mul(shoppingCartBean.getPrice(),oldCount);//当前商品价格*数量 = 商品最新价格
        shoppingCartBean.setSubtotalMoney(oneMoney);
        adapter.notifyDataSetChanged();
        statistics();
    }

    @Override
    public void doDecrease(int pos, View itemView, boolean isChecked) {
        OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = productBrochureList.get(pos);

        int oldCount = shoppingCartBean.getNums();
        // A count of 1 is the floor here: decreasing from 1 returns before any bean, label or
        // total changes.
        if (oldCount == 1) {
            return;
        }
        oldCount -= 1;
        shoppingCartBean.setNums(oldCount);
        TextView tv_count = (TextView) itemView;
        tv_count.setText(oldCount + "");
        double oneMoney = ArithUtil.mul(oldCount, shoppingCartBean.getPrice());//当前商品价格*数量 = 商品最新价格
        shoppingCartBean.setSubtotalMoney(oneMoney);
        adapter.notifyDataSetChanged();
        statistics();
    }

    @Override
    public void inputBuyCount(int pos, View showCountView, boolean isChecked) {
        OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = productBrochureList.get(pos);
        String buyCount = String.valueOf(shoppingCartBean.getNums());
        ChangeCountDialog changeCountDialog = new ChangeCountDialog(mContext,buyCount);
        changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
            @Override
            public void onConfirm(String changeBuyCount) {
                // Empty input leaves the count unchanged, though the dialog is still dismissed
                // below. Integer.parseInt throws NumberFormatException for text that is not an
                // integer, and no lower bound is applied here, unlike doDecrease.
                if(TextUtils.isEmpty(changeBuyCount)){
                }else{
                    shoppingCartBean.setNums(Integer.parseInt(changeBuyCount));
                    TextView tv_count = (TextView) showCountView;
                    tv_count.setText(changeBuyCount);
                    double oneMoney = ArithUtil.mul(Integer.parseInt(changeBuyCount),shoppingCartBean.getPrice());
                    shoppingCartBean.setSubtotalMoney(oneMoney);
                    adapter.notifyDataSetChanged();
                    statistics();
                }
                changeCountDialog.dismiss();
            }
        });
        changeCountDialog.show();
        // The window is fetched after show(), and the soft keyboard is set to stay visible for
        // typing the count.
        Window window = changeCountDialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }




    @Override
    public void onDestroy() {
        //注销EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
