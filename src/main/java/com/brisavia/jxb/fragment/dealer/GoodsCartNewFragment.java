/*
 * Shows the dealer's order cart, lets the user select lines, change counts and delete lines, and
 * works out totals plus free gift lines paid from the dealer's expense balance. initData reads the
 * dealer id from MMKV, sets up both adapters and loads the cart. onResume fetches the cash and
 * cost balance, stores it in currentCost and reruns statistics. Every selection, count or delete
 * change ends in statistics, which rebuilds giftProducts, totalAmount and totalCount from the
 * checked lines. Checkout packs checked lines (isCost 0) and gift lines (isCost 1) into a
 * SubmitOrderParam and opens an address screen chosen in a dialog. An EventBus string
 * "refreshShopingCart" reloads the cart.
 */
package com.brisavia.jxb.fragment.dealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.dealer.GoodsClassifyCollectActivity;
import com.brisavia.jxb.activity.dealer.SelectAddressNotSplitActivity;
import com.brisavia.jxb.activity.dealer.SelectAddressSplitNewActivity;
import com.brisavia.jxb.adapter.dealeradapter.GiftGoodsRvAdapter;
import com.brisavia.jxb.adapter.dealeradapter.GoodsCartNewRvAdapter;
import com.brisavia.jxb.api.DealerCashAndCostInfoApi;
import com.brisavia.jxb.api.EditOrderCartApi;
import com.brisavia.jxb.api.OrderCartApi;
import com.brisavia.jxb.api.OrderCartDeleteApi;
import com.brisavia.jxb.bean.EditGoodsCartParam;
import com.brisavia.jxb.bean.GoodsClassifyCollectBean;
import com.brisavia.jxb.bean.GoodsSpecsPriceParam;
import com.brisavia.jxb.bean.OnlyDealerIdParam;
import com.brisavia.jxb.bean.OrderCartParam;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.ChangeCountDialog;
import com.brisavia.jxb.view.MediumBoldTextView;
import com.brisavia.jxb.view.SelectAddressTypeDialog;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsCartNewFragment extends BaseFragment implements View.OnClickListener {

    CheckBox mCbSelectAll;
    TextView tv_manage_cart;
    RelativeLayout mRltBottomBuyOrDel;
    RelativeLayout mRltGoBuy;
    RecyclerView mRvShopingTrolley;
    TextView mTvTotalMoneyGoSettleAccount;
    TextView mTvGoSettleAccount;
    TextView mTvShopingCartEmpty;
    RelativeLayout mRltDelProduct;
    TextView mTvDelSelected;
    private TextView tvTotalCountGoodsCart;
    private RelativeLayout rltGoodsClassifyCollect;

    private GiftGoodsRvAdapter giftGoodsRvAdapter;
    private GoodsCartNewRvAdapter cartNewRvAdapter;
    private LinearLayout lltGiftGoods;
    private View viewGiftLine;
    private RecyclerView rvGiftGoods;
    private MediumBoldTextView tvDealerNameGoodsCardNew;
    private TextView tvYszzjGoodsCart;
    private TextView tvYszfyGoodsCart;
    private TextView tvBcfyjeGoodsCart;


    /**
     * Reset and refilled by statistics on every run as the sum of price times nums over checked
     * lines only; gift lines never add to it.
     */
    private double totalAmount = 0;                      //计算选中商品的总价
    /**
     * Written by statistics as the checked lines' nums plus every gift count it creates, so it can
     * exceed the number of units the user picked.
     */
    private int totalCount = 0;                          //记录选中商品的数量
    private List<OrderCartApi.Bean.DataBean.OrderCartListBean> buyList;

    /**
     * Comes from MMKV key "DEALER_ID" and is read again before each balance request; MMKV's
     * decodeInt gives 0 when the key is absent.
     */
    private int dealerId;
    private Map<String, String> productInventoryMap;
    /**
     * Set only when the balance response arrives; until then it stays 0, and statistics then
     * creates no gifts at all.
     */
    private double currentCost; //当前经销商的费用余额
    /**
     * Stored as a fraction: getOrderCarts divides the server value by 100, so 10 becomes 0.1.
     */
    private double expenseRate; //费用使用比例
    /**
     * Toggled by the manage button; while true the delete bar replaces the buy bar and every line
     * has canDelete set.
     */
    private boolean edit;
    private boolean isLoadMore = false;
    /**
     * Cleared and refilled on each statistics run, then passed to giftGoodsRvAdapter when it is
     * not empty.
     */
    private List<OrderCartApi.Bean.DataBean.OrderCartListBean> giftProducts = new ArrayList<>();  //赠送的产品

    /**
     * Takes no arguments; the dealer comes from MMKV when initData runs.
     */
    public static GoodsCartNewFragment newInstance() {
        return new GoodsCartNewFragment();
    }

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_cart_new, container, false);

        initView(view);

        return view;
    }

    /**
     * Looks up every view the rest of the class writes to, so these fields must be bound before
     * initData or any response handler touches them.
     */
    private void initView(View view) {

        // The only register call; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        tv_manage_cart = view.findViewById(R.id.tv_manage_cart);
        tv_manage_cart.setOnClickListener(this);
        lltGiftGoods = view.findViewById(R.id.llt_gift_goods);
        viewGiftLine = view.findViewById(R.id.view_gift_line);
        rltGoodsClassifyCollect = view.findViewById(R.id.rlt_goods_classify_collect);


        mRltBottomBuyOrDel = view.findViewById(R.id.rlt_bottom_buy_or_del);
        mRltGoBuy = view.findViewById(R.id.rlt_go_buy);
        mRltDelProduct = view.findViewById(R.id.rlt_delete_product);

        mCbSelectAll = view.findViewById(R.id.cb_select_all_go_settle_accounts);
        tvTotalCountGoodsCart = view.findViewById(R.id.tv_total_count_goods_cart);
        mRvShopingTrolley = view.findViewById(R.id.rv_shoping_trolley);
        mTvTotalMoneyGoSettleAccount = view.findViewById(R.id.tv_total_money_go_settle_account);
        mTvGoSettleAccount = view.findViewById(R.id.tv_go_settle_accounts);
        mTvGoSettleAccount.setOnClickListener(this);
        mTvDelSelected = view.findViewById(R.id.tv_del_seleted);
        mTvDelSelected.setOnClickListener(this);
        mTvShopingCartEmpty = view.findViewById(R.id.tv_shoping_cart_empty);


        // A click listener rather than a checked-change listener: the box has already toggled when
        // onClick runs, so doCheckAll reads the new state, and changes made by setChecked from
        // code do not trigger it.
        mCbSelectAll.setOnClickListener(this);
        rltGoodsClassifyCollect.setOnClickListener(this);


        mRvShopingTrolley.setLayoutManager(new LinearLayoutManager(mContext));
        rvGiftGoods = view.findViewById(R.id.rv_fee_gift_goods);
        // The gift list is filled only by statistics and is never edited by the user.
        rvGiftGoods.setLayoutManager(new LinearLayoutManager(mContext));

        tvDealerNameGoodsCardNew = view.findViewById(R.id.tv_dealer_name_goods_card_new);
        tvYszzjGoodsCart = view.findViewById(R.id.tv_yszzj_goods_cart);
        tvYszfyGoodsCart = view.findViewById(R.id.tv_yszfy_goods_cart);
        tvBcfyjeGoodsCart = view.findViewById(R.id.tv_bcfyje_goods_cart);


    }

    @Override
    protected void initData() {
        // MMKV returns 0 when "DEALER_ID" was never stored, and that 0 is then sent in every
        // request.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        buyList = new ArrayList<>();
        productInventoryMap = new HashMap<>();

        // Starts with no data; getOrderCarts fills it later with setNewInstance.
        cartNewRvAdapter = new GoodsCartNewRvAdapter(null);
        mRvShopingTrolley.setAdapter(cartNewRvAdapter);

        // Only these child ids reach the listener below, and each id matches one case of its
        // switch.
        cartNewRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item, R.id.iv_select_goods_cart_item, R.id.iv_delete_cart_goods, R.id.tv_add_count_goods_cart_item, R.id.tv_reduce_count_goods_cart_item, R.id.tv_goods_count_goods_cart_item);
        cartNewRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rapid repeated taps are dropped, so a double tap on plus raises the count by
                // one, not two.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                LogUtils.d("cartNewRvAdapter.setOnItemChildClickListener ");
                // Stays true only if the scan in the select case finds no unchecked line.
                boolean allCheck = true;
                OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = (OrderCartApi.Bean.DataBean.OrderCartListBean) adapter.getItem(position);
                // Minimum order quantity; both the count dialog and the minus button refuse to go
                // below it.
                int min = shoppingCartBean.getMinOrderNums(); //起订量

                switch (view.getId()) {

                    // Opens a dialog prefilled with the current count; the dialog stays open until
                    // valid input is confirmed.
                    case R.id.tv_goods_count_goods_cart_item:        //点击数量的时候弹出对话框选择数量
                        String preCount = String.valueOf(shoppingCartBean.getNums());
                        ChangeCountDialog changeCountDialog = new ChangeCountDialog(mContext, preCount);
                        changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                            @Override
                            public void onConfirm(String count) {
                                // Empty input shows a toast and leaves the dialog open, so nothing
                                // changes locally or on the server.
                                if (!TextUtils.isEmpty(count)) {
                                    int nums = Integer.parseInt(count);
                                    //先判断不能小于起订量
                                    if (nums < min) {
                                        Toaster.showLong("不能少于起订量");
                                        return;
                                    }

                                    shoppingCartBean.setNums(Integer.parseInt(count));
                                    // Recomputes the line subtotal from the new count, for example
                                    // 3 and a price of 12.5 give 37.5.
                                    double totalPrice = ArithUtil.mul(nums, shoppingCartBean.getPrice());
                                    shoppingCartBean.setSubtotalMoney(totalPrice);//总价

                                    // The local line is updated and totals are recomputed before
                                    // the server call; if that call fails, editOrderCount reloads
                                    // the cart from the server.
                                    cartNewRvAdapter.notifyDataSetChanged();
                                    //对赠送商品做一下重新的计算
                                    statistics();
                                    //去后台再修改一下购物车
                                    editOrderCount(nums, shoppingCartBean);
                                    // Dismissed only on the success path, so a rejected count
                                    // leaves the dialog up for another try.
                                    changeCountDialog.dismiss();
                                } else {
                                    Toaster.showLong("请输入购买数量");
                                }
                            }
                        });
                        changeCountDialog.show();
                        // Set after show because the dialog window is ready only then; it keeps
                        // the keyboard open for typing the number.
                        changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        break;

                    // Raises the count by one with no upper limit checked here, for example 4
                    // becomes 5 and the subtotal becomes 5 times the price.
                    case R.id.tv_add_count_goods_cart_item:    //增加数量
                        int addNums = shoppingCartBean.getNums() + 1;
                        shoppingCartBean.setNums(addNums);
                        shoppingCartBean.setSubtotalMoney(ArithUtil.mul(shoppingCartBean.getPrice(), addNums));

                        cartNewRvAdapter.notifyDataSetChanged();
                        statistics();
                        editOrderCount(addNums, shoppingCartBean);
                        break;
                    // Lowers the count by one. At 1 it returns silently with no toast, whatever
                    // the minimum. Otherwise it stops at the minimum: with a minimum of 3 and a
                    // count of 3 the new value 2 is refused with a toast.
                    case R.id.tv_reduce_count_goods_cart_item:   //减少数量
                        int nums = shoppingCartBean.getNums();
                        if (nums == 1) {
                            return;
                        }
                        int engNums = nums - 1;
                        if (engNums < min) {
                            Toaster.showLong("不能少于起订量");
                            return;
                        }
                        shoppingCartBean.setNums(engNums);
                        shoppingCartBean.setSubtotalMoney(ArithUtil.mul(engNums, shoppingCartBean.getPrice()));
                        cartNewRvAdapter.notifyDataSetChanged();
                        statistics();
                        editOrderCount(engNums, shoppingCartBean);

                        break;
                    // Tapping the image or the select icon toggles the same selection flag.
                    case R.id.iv_iamge_goods_cart_item:
                    case R.id.iv_select_goods_cart_item:
                        // Checking a line scans every line to decide the select-all box. For
                        // example, with three lines of which two are checked, checking the third
                        // sets the box. Unchecking any line always clears the box without a scan.
                        if (!shoppingCartBean.isCheck()) {
                            shoppingCartBean.setCheck(true);
                            List<OrderCartApi.Bean.DataBean.OrderCartListBean> allData = cartNewRvAdapter.getData();
                            for (int i = 0; i < allData.size(); i++) {
                                OrderCartApi.Bean.DataBean.OrderCartListBean allShoppingCartBean = allData.get(i);
                                if (!allShoppingCartBean.isCheck()) {
                                    allCheck = false;
                                    break;
                                }
                            }
                            mCbSelectAll.setChecked(allCheck);
                        } else {
                            shoppingCartBean.setCheck(false);
                            mCbSelectAll.setChecked(false);
                        }
                        cartNewRvAdapter.notifyDataSetChanged();
                        //重新计算总金额,收集要结算的商品
                        statistics();
                        break;
                    // Deletion asks for confirmation first; the negative button does nothing
                    // beyond closing the dialog.
                    case R.id.iv_delete_cart_goods:
                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        alertDialog.setTitle("提示");
                        alertDialog.setMessage("确定要刪除商品吗");
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the delete request; the line leaves the list only when the
                                // server answers with code 0.
                                deleteCartGoods(shoppingCartBean);
                            }
                        });
                        alertDialog.show();
                        break;

                }
            }
        });

        // Starts empty; statistics supplies its rows.
        giftGoodsRvAdapter = new GiftGoodsRvAdapter(null);
        rvGiftGoods.setAdapter(giftGoodsRvAdapter);


        // Runs after both adapters exist, because the success handler writes to the cart adapter
        // and calls statistics, which reads both.
        getOrderCarts();
    }

    //更改一下购物车产品项
    private void editOrderCount(int nums, OrderCartApi.Bean.DataBean.OrderCartListBean bean) {
        // Sends the whole cart, not only the edited line, and marks every line isCheck 1 and
        // isCost 0 whatever its local selection. The count dialog and the +/− buttons call this.
        EditGoodsCartParam editGoodsCartParam = new EditGoodsCartParam();

        // Callers write the new count into the bean before calling, so for the edited line the
        // nums argument and the bean's own count agree.
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> list = cartNewRvAdapter.getData();
        List<EditGoodsCartParam.ItemsBean> itemsBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean cartListBean = list.get(i);
            int goodsId = cartListBean.getGoodsId();
            int goodsId1 = bean.getGoodsId();

            EditGoodsCartParam.ItemsBean itemsBean = new EditGoodsCartParam.ItemsBean();
            itemsBean.setCartId(cartListBean.getCartId());
            itemsBean.setDealerId(dealerId);
            itemsBean.setGoodsId(goodsId);
            // Matches the edited line itself, so only that line is sent with the new count.
            if (cartListBean == bean) {
                itemsBean.setNums(nums);
            } else {
                itemsBean.setNums(cartListBean.getNums());
            }

            itemsBean.setPriceId(cartListBean.getPriceId());
            itemsBean.setPrice(String.valueOf(cartListBean.getPrice()));
            itemsBean.setSpecDesc(cartListBean.getSpecDesc());

            List<EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean> goodsSpecTypes = new ArrayList<>();
            // specDesc holds a JSON array of type/value pairs, copied into goodsSpecTypes; when
            // parsing gives null, an empty list is sent.
            List<GoodsSpecsPriceParam.SpecsBean> specsBean = JSON.parseArray(cartListBean.getSpecDesc(), GoodsSpecsPriceParam.SpecsBean.class);
            if (specsBean != null) {
                for (int j = 0; j < specsBean.size(); j++) {
                    GoodsSpecsPriceParam.SpecsBean bean1 = specsBean.get(j);
                    EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = new EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean();
                    goodsSpecTypesBean.setType(bean1.getType());
                    goodsSpecTypesBean.setValue(bean1.getValue());
                    goodsSpecTypes.add(goodsSpecTypesBean);
                }
            }

            itemsBean.setGoodsSpecTypes(goodsSpecTypes);
            itemsBean.setIsCost(0);
            itemsBean.setIsCheck(1);

            itemsBeans.add(itemsBean);
        }

        editGoodsCartParam.setItems(itemsBeans);


        // Posted as a Gson JSON body. A success with code 0 only logs, because the screen already
        // shows the change. A nonzero code shows the server message but keeps the local edit. A
        // transport failure reloads the whole cart, replacing local counts with the server's.
        EasyHttp.post(this).api(new EditOrderCartApi())
                .json(new Gson().toJson(editGoodsCartParam))
                .request(new HttpCallbackProxy<EditOrderCartApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(EditOrderCartApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            LogUtils.d("更改购物车产品数量成功" );
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("更改购物车产品数量失败" );
                        Toaster.showLong("更改购物车产品数量失败");
                        getOrderCarts();
                    }
                });
    }


    //获取经销商的余额
    private void getDealerCashAndCostInfo() {
        // Reads DEALER_ID again and overwrites the field, so later cart and edit requests use the
        // same value.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");

        OnlyDealerIdParam onlyDealerIdParam = new OnlyDealerIdParam();
        onlyDealerIdParam.setDealerId(dealerId);

        EasyHttp.post(this).api(new DealerCashAndCostInfoApi())
                .json(new Gson().toJson(onlyDealerIdParam))
                .request(new HttpCallbackProxy<DealerCashAndCostInfoApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerCashAndCostInfoApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            DealerCashAndCostInfoApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                String dealerName = data.getDealerName();
                                tvDealerNameGoodsCardNew.setText(dealerName);

                                // Cash is only displayed; only the cost balance feeds the gift
                                // calculation.
                                double cash = data.getCurrentCash();
                                currentCost =
                                        data.getCurrentCost();
                                tvYszzjGoodsCart.setText("¥" + cash);
                                tvYszfyGoodsCart.setText("¥" + currentCost);
                                // Reruns the gift calculation because earlier runs used the old
                                // balance, which starts at 0; it is skipped if the adapter has not
                                // been created yet.
                                if (cartNewRvAdapter != null) {
                                    statistics();
                                }
                            }
                        } else {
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
     * Called from initData, from the EventBus refresh, and after a failed count edit; each
     * successful call replaces all local line state.
     */
    public void getOrderCarts() {
        OrderCartParam orderCartParam = new OrderCartParam();
        orderCartParam.setDealerId(dealerId);
        orderCartParam.setGoodsName("");
        EasyHttp.post(this).api(new OrderCartApi())
                .json(new Gson().toJson(orderCartParam))
                .request(new HttpCallbackProxy<OrderCartApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderCartApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            OrderCartApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                // The rate is updated even when the cart is empty, for example a
                                // server value of 5 becomes 0.05.
                                expenseRate = ArithUtil.div(data.getExpenseRate(), 100);
                                List<OrderCartApi.Bean.DataBean.OrderCartListBean> orderCartList = data.getOrderCartList();
                                // An empty cart hides the list, the bottom bar, the gift area and
                                // the category summary, and shows the empty text.
                                if (orderCartList.size() == 0) {
                                    mTvShopingCartEmpty.setVisibility(View.VISIBLE);
                                    mRvShopingTrolley.setVisibility(View.GONE);
                                    mRltBottomBuyOrDel.setVisibility(View.GONE);
                                    lltGiftGoods.setVisibility(View.GONE);
                                    rltGoodsClassifyCollect.setVisibility(View.GONE);
                                } else {
                                    mTvShopingCartEmpty.setVisibility(View.GONE);
                                    mRvShopingTrolley.setVisibility(View.VISIBLE);
                                    mRltBottomBuyOrDel.setVisibility(View.VISIBLE);
                                    lltGiftGoods.setVisibility(View.VISIBLE);
                                    rltGoodsClassifyCollect.setVisibility(View.VISIBLE);

                                    LogUtils.d("购物车这个时候应该更新");
                                    // setNewInstance swaps in freshly parsed beans, so local check
                                    // flags and unsaved counts come from the server again;
                                    // statistics then rebuilds totals and gifts for the new data.
                                    cartNewRvAdapter.setNewInstance(orderCartList);
                                    statistics();
                                }


                            }

                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        if (isLoadMore) {
                        }
                        LogUtils.d("获取购物车失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        switch (id) {
            // Toggles manage mode. Entering shows the delete bar, hides the buy bar and sets
            // canDelete on every line. Leaving reverses all three, and the adapter is refreshed so
            // rows redraw.
            case R.id.tv_manage_cart:
                if (edit) {  //如果已经是在编辑状态下
                    edit = false;
                    mRltDelProduct.setVisibility(View.GONE);
                    mRltGoBuy.setVisibility(View.VISIBLE);
                    tv_manage_cart.setText("管理");
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> shoppingCartBeans = cartNewRvAdapter.getData();
                    for (int i = 0; i < shoppingCartBeans.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = shoppingCartBeans.get(i);
                        shoppingCartBean.setCanDelete(false);
                    }
                    cartNewRvAdapter.notifyDataSetChanged();
                    return;
                } else {
                    edit = true;
                    mRltDelProduct.setVisibility(View.VISIBLE);
                    mRltGoBuy.setVisibility(View.GONE);
                    tv_manage_cart.setText("退出管理");
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> shoppingCartBeans = cartNewRvAdapter.getData();
                    for (int i = 0; i < shoppingCartBeans.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = shoppingCartBeans.get(i);
                        shoppingCartBean.setCanDelete(true);

                    }
                    cartNewRvAdapter.notifyDataSetChanged();
                }
                break;
            // Applies the box's new state to every line.
            case R.id.cb_select_all_go_settle_accounts:
                doCheckAll();
                break;
            case R.id.tv_del_seleted:
                // Deletes every checked line, each with its own request and without a confirmation
                // dialog.
                deleteProduct();
                break;
            case R.id.tv_go_settle_accounts:

                // Builds the order from what is on screen now, without asking the server again.
                SubmitOrderParam submitOrderParam = new SubmitOrderParam();
                submitOrderParam.setDealerId(dealerId);
                List<SubmitOrderParam.ItemsBean> submitOrderParamItems = new ArrayList<>();
                // A local count, separate from the field of the same name: the checked lines' nums
                // plus the gift nums.
                int totalCount = 0;
                List<OrderCartApi.Bean.DataBean.OrderCartListBean> orderCartLists = cartNewRvAdapter.getData();
                for (int i = 0; i < orderCartLists.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = orderCartLists.get(i);
                    // Unchecked lines are left out of the order entirely.
                    if (orderCartListBean.isCheck()) {
                        totalCount += orderCartListBean.getNums();
                        SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                        itemsBean.setImage(orderCartListBean.getImage());
                        itemsBean.setGoodsId(orderCartListBean.getGoodsId());
                        itemsBean.setGoodsName(orderCartListBean.getName());
                        itemsBean.setGoodsCode(orderCartListBean.getGoodsCode());
                        itemsBean.setBIPGoodsCode(orderCartListBean.getBIPGoodsCode());
                        itemsBean.setPrice(String.valueOf(orderCartListBean.getPrice()));
                        // An empty specDesc, or one that parses to null, is sent as an empty spec
                        // list rather than null.
                        String specDesc = orderCartListBean.getSpecDesc();
                        if (!TextUtils.isEmpty(specDesc)) {

                            List<GoodsSpecsPriceParam.SpecsBean> specs = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);
                            List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValues = new ArrayList<>();
                            if (specs != null) {
                                for (int j = 0; j < specs.size(); j++) {
                                    GoodsSpecsPriceParam.SpecsBean specsBean = specs.get(j);
                                    SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = new SubmitOrderParam.ItemsBean.SpecValuesBean();
                                    specValuesBean.setType(specsBean.getType());
                                    specValuesBean.setValue(specsBean.getValue());
                                    specValues.add(specValuesBean);
                                }

                                itemsBean.setSpecValues(specValues);
                            } else {
                                itemsBean.setSpecValues(new ArrayList<>());
                            }
                        } else {
                            itemsBean.setSpecValues(new ArrayList<>());
                        }
                        itemsBean.setUnitDesc(orderCartListBean.getUnitDesc());
                        itemsBean.setNums(orderCartListBean.getNums());
                        // Marks bought lines with 0 so they are told apart from gift lines, which
                        // are sent with 1.
                        itemsBean.setIsCost(0);
                        itemsBean.setCartId(orderCartListBean.getCartId());

                        submitOrderParamItems.add(itemsBean);
                    }
                }

                // Gift lines are whatever the gift adapter holds from the last statistics run;
                // each one reuses the cartId of the purchased line it was derived from.
                List<OrderCartApi.Bean.DataBean.OrderCartListBean> giftOrderCartLists = giftGoodsRvAdapter.getData();
                for (int i = 0; i < giftOrderCartLists.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = giftOrderCartLists.get(i);
                    totalCount += orderCartListBean.getNums();
                    SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                    itemsBean.setImage(orderCartListBean.getImage());
                    itemsBean.setGoodsId(orderCartListBean.getGoodsId());
                    itemsBean.setGoodsName(orderCartListBean.getName());
                    itemsBean.setGoodsCode(orderCartListBean.getGoodsCode());
                    itemsBean.setBIPGoodsCode(orderCartListBean.getBIPGoodsCode());
                    itemsBean.setPrice(String.valueOf(orderCartListBean.getPrice()));
                    String specDesc = orderCartListBean.getSpecDesc();
                    if (!TextUtils.isEmpty(specDesc)) {

                        List<GoodsSpecsPriceParam.SpecsBean> specs = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);
                        List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValues = new ArrayList<>();
                        if (specs != null) {
                            for (int j = 0; j < specs.size(); j++) {
                                GoodsSpecsPriceParam.SpecsBean specsBean = specs.get(j);
                                SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = new SubmitOrderParam.ItemsBean.SpecValuesBean();
                                specValuesBean.setType(specsBean.getType());
                                specValuesBean.setValue(specsBean.getValue());
                                specValues.add(specValuesBean);
                            }

                            itemsBean.setSpecValues(specValues);
                        } else {
                            itemsBean.setSpecValues(new ArrayList<>());
                        }
                    } else {
                        itemsBean.setSpecValues(new ArrayList<>());
                    }
                    itemsBean.setUnitDesc(orderCartListBean.getUnitDesc());
                    itemsBean.setNums(orderCartListBean.getNums());
                    itemsBean.setIsCost(1);
                    itemsBean.setCartId(orderCartListBean.getCartId());
                    submitOrderParamItems.add(itemsBean);
                }

                submitOrderParam.setItems(submitOrderParamItems);

                // Zero means nothing usable is selected, since gifts only arise from checked
                // lines. For example, with no line checked, the toast shows and no dialog opens.
                if (totalCount == 0) {
                    Toaster.showLong("请先选择要购买的产品");
                } else {
                    // The dialog chooses between the not-split and split address screens; both
                    // receive the same SubmitOrderParam under "submitOrderParam".
                    SelectAddressTypeDialog addressTypeDialog = new SelectAddressTypeDialog(getContext());
                    addressTypeDialog.setOnConfirmClickListener(new SelectAddressTypeDialog.OnConfirmClickListener() {
                        @Override
                        public void onNotSplitClick() {
                            addressTypeDialog.cancelDialog();
                            startActivity(new Intent(getContext(), SelectAddressNotSplitActivity.class)
                                    .putExtra("submitOrderParam", submitOrderParam));
                        }

                        @Override
                        public void onSplitClick() {
                            addressTypeDialog.cancelDialog();
                            startActivity(new Intent(getContext(), SelectAddressSplitNewActivity.class)
                                    .putExtra("submitOrderParam", submitOrderParam));
                        }
                    });
                    addressTypeDialog.showDialog();
                }

                break;
            // Groups all cart lines, checked or not, by categoryName, summing counts and price
            // times nums.
            case R.id.rlt_goods_classify_collect://产品分类汇总
                List<OrderCartApi.Bean.DataBean.OrderCartListBean> cartListBeans = cartNewRvAdapter.getData();
                if (cartListBeans == null || cartListBeans.size() == 0) {
                    Toaster.showLong("请先添加产品到购物车");
                    return;
                }
                // Linear search keeps categories in first-seen order. For example, A (X, 2 at 10),
                // B (Y, 1 at 5) and C (X, 3 at 10) give X with count 5 and amount 50, then Y with
                // count 1 and amount 5.
                List<GoodsClassifyCollectBean> beans = new ArrayList<>();

                for (int i = 0; i < cartListBeans.size(); i++) {
                    boolean hasSame = false;
                    OrderCartApi.Bean.DataBean.OrderCartListBean cartListBean = cartListBeans.get(i);
                    String categoryName = cartListBean.getCategoryName();
                    int itemCount = cartListBean.getNums();
                    double itemAmount = ArithUtil.mul(itemCount, cartListBean.getPrice());

                    for (int j = 0; j < beans.size(); j++) {
                        GoodsClassifyCollectBean bean = beans.get(j);
                        if (categoryName.equals(bean.getName())) {  //如果产品类型同已经统计的类型一致
                            bean.setAmount(ArithUtil.add(bean.getAmount(), itemAmount));
                            bean.setCount(bean.getCount() + itemCount);
                            hasSame = true;
                            break;
                        }
                    }

                    if (!hasSame) {
                        GoodsClassifyCollectBean collectBean = new GoodsClassifyCollectBean();
                        collectBean.setName(categoryName);
                        collectBean.setCount(itemCount);
                        collectBean.setAmount(itemAmount);
                        beans.add(collectBean);
                    }


                }

                // Passed as one Serializable extra under "datas".
                startActivity(new Intent(getContext(), GoodsClassifyCollectActivity.class)
                        .putExtra("datas", (Serializable) beans));
                break;
        }
    }

    /**
     * 接收Eventbus消息
     *
     * @param event 消息内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        LogUtils.d("购物车界面EventBus接收到的内容:" + event);

        if ("refreshShopingCart".equals(event)) {
            getOrderCarts();
        }
    }

    private void goSettleAccount() {
        if (totalCount == 0) {
            Toaster.showLong("请先选择要购买的产品");
        } else {
            buyList.clear();
        }
    }

    /**
     * Walks the adapter list and fires one delete per checked line. Each line is removed from the
     * list only when its own request succeeds, so a partial failure leaves those lines in place.
     * If no line is checked, nothing is sent.
     */
    private void deleteProduct() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> list = cartNewRvAdapter.getData();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = list.get(i);
            if (shoppingCartBean.isCheck()) {
                deleteCartGoods(shoppingCartBean);
            }
        }
    }

    //删除购物车产品
    private void deleteCartGoods(OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean) {
        // The cart id goes into the API object's constructor rather than a JSON body.
        EasyHttp.post(this).api(new OrderCartDeleteApi(shoppingCartBean.getCartId()))
                .request(new HttpCallbackProxy<OrderCartDeleteApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(OrderCartDeleteApi.Bean result) {
                        super.onHttpSuccess(result);
                        // On code 0 the exact bean is removed, the server message is shown and
                        // totals and gifts are recomputed; on a failure the line stays and the
                        // error is only logged.
                        if (result.getCode() == 0) {
                            cartNewRvAdapter.remove(shoppingCartBean);
                            cartNewRvAdapter.notifyDataSetChanged();
                            Toaster.showLong(result.getMessage());
                            statistics();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("删除购物车产品失败");
                    }
                });
    }

    /**
     * Sets every line's flag to the select-all box's new state. statistics runs even for an empty
     * cart, so the totals reset to zero.
     */
    private void doCheckAll() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> list = cartNewRvAdapter.getData();
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> giftBeans = giftGoodsRvAdapter.getData();
        if (list.size() != 0) {
            if (mCbSelectAll.isChecked()) {
                for (int i = 0; i < list.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = list.get(i);
                    shoppingCartBean.setCheck(true);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < list.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = list.get(i);
                    shoppingCartBean.setCheck(false);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            }
        }
        statistics();
    }

    //选好商品之后计算本次使用的费用以及可以赠送的产品
    public void statistics() {
        totalCount = 0;
        totalAmount = 0.0;
        giftProducts.clear();

        List<OrderCartApi.Bean.DataBean.OrderCartListBean> shoppingCartBeans = cartNewRvAdapter.getData();
        // The remaining balance for this run; it starts from the last fetched currentCost and
        // shrinks as gifts are made.
        double canUseAmount = currentCost;  //本次消费可以使用的费用
        double usedAmount = 0f;   //本次消费累计产生、尚未用于赠送的费用
        double giftAmount = 0f;   //本次消费实际使用的费用总额（费用余额可能不够）
        for (int i = 0; i < shoppingCartBeans.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = shoppingCartBeans.get(i);
            LogUtils.d("pos:" + i + "," + shoppingCartBean.isCheck());
            if (shoppingCartBean.isCheck()) {
                totalCount += shoppingCartBean.getNums();
                double price = shoppingCartBean.getPrice();
                double amount = ArithUtil.mul(price, shoppingCartBean.getNums());
                totalAmount = ArithUtil.add(totalAmount, amount);   //加在一起就是这次消费的总额
                // For example, a line of 30 at 20 makes 600, and at a rate of 0.1 it earns 60
                // toward gifts.
                double costAmount = ArithUtil.mul(amount, expenseRate);  //本次消费的产品产生的赠送费用
                //计算本次消费产生的费用余额(还可以赠送商品）

                if (canUseAmount == 0) {
                    LogUtils.d("可用的费用余额为零,不能再搭赠产品");
                    continue;
                }

                usedAmount = ArithUtil.add(usedAmount, costAmount);

                // The cap keeps gifts within the balance. For example, with 10 left and 50 earned,
                // the pool becomes 10.
                if (usedAmount > canUseAmount) {
                    usedAmount = canUseAmount;
                }

                // Truncates toward zero: a pool of 59.9 at a price of 20 gives 2 gifts.
                int canGiftCount = (int) (usedAmount / price); //本次消费后可赠送的产品数量
                LogUtils.d("canGiftCount:" + canGiftCount);

                if (canGiftCount > 0) {
                    // Continuing the example, with a balance of 100, a rate of 0.1 and 30 at 20:
                    // the pool is 60, 3 gifts cost 60, the pool drops to 0, the balance to 40, and
                    // giftAmount becomes 60. A next line of 20 at 15 earns 30, gives 2 gifts, and
                    // leaves a balance of 10.
                    double useAmount = ArithUtil.mul(canGiftCount, price);  //计算出实际用掉的费用
                    giftAmount = ArithUtil.add(giftAmount, useAmount);

                    usedAmount = ArithUtil.sub(usedAmount, useAmount); //计算出本次消费后费用还剩多少
                    canUseAmount = ArithUtil.sub(canUseAmount, useAmount); //总费用余额减去已经使用的费用后剩余的额度
                    // Gift units are added to the displayed count but never to totalAmount.
                    totalCount = totalCount + canGiftCount;

                    // A new bean copies the product fields and keeps the source cartId, with nums
                    // set to the gift count; it is not added to the cart adapter.
                    OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = new OrderCartApi.Bean.DataBean.OrderCartListBean();
                    orderCartListBean.setNums(canGiftCount);
                    orderCartListBean.setCartId(shoppingCartBean.getCartId());
                    orderCartListBean.setName(shoppingCartBean.getName());
                    orderCartListBean.setGoodsId(shoppingCartBean.getGoodsId());
                    orderCartListBean.setBIPGoodsCode(shoppingCartBean.getBIPGoodsCode());
                    orderCartListBean.setCategoryName(shoppingCartBean.getCategoryName());
                    orderCartListBean.setGoodsCode(shoppingCartBean.getGoodsCode());
                    orderCartListBean.setImage(shoppingCartBean.getImage());
                    orderCartListBean.setPrice(shoppingCartBean.getPrice());
                    orderCartListBean.setPriceId(shoppingCartBean.getPriceId());
                    orderCartListBean.setUnitDesc(shoppingCartBean.getUnitDesc());
                    orderCartListBean.setSpecDesc(shoppingCartBean.getSpecDesc());
                    double v1 = ArithUtil.mul(canGiftCount, shoppingCartBean.getPrice());
                    orderCartListBean.setSubtotalMoney(v1);

                    giftProducts.add(orderCartListBean);
                }

                LogUtils.d("选择" + shoppingCartBean.getName() + ",剩余可使用费用" + usedAmount);

            }
        }

        // Shows the total balance spent on gifts in this run, for example 90 after the two lines
        // above.
        tvBcfyjeGoodsCart.setText("¥" + giftAmount);
        // When no gift was made, the gift views are hidden and the gift adapter is not given a new
        // list.
        if (giftProducts.size() > 0) {
            viewGiftLine.setVisibility(View.VISIBLE);
            rvGiftGoods.setVisibility(View.VISIBLE);
            giftGoodsRvAdapter.setNewInstance(giftProducts);
            giftGoodsRvAdapter.notifyDataSetChanged();
        } else {
            viewGiftLine.setVisibility(View.GONE);
            rvGiftGoods.setVisibility(View.GONE);
        }


        // The money total covers paid lines only, while the count text includes gifts.
        mTvTotalMoneyGoSettleAccount.setText(("¥" + totalAmount));
        tvTotalCountGoodsCart.setText(totalCount + "件合计");
    }

    /**
     * Returns true for an empty cart, because there is no line to fail the check.
     */
    private boolean isAllCheck() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> shoppingCartBeans = cartNewRvAdapter.getData();
        for (OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean : shoppingCartBeans) {
            if (!shoppingCartBean.isCheck()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onResume() {
        // Fetches the balance each time the fragment resumes, so returning from another screen
        // recomputes gifts against the current balance.
        super.onResume();
        getDealerCashAndCostInfo();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no bus event reaches a fragment being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
