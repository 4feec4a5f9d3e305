/*
 * Shows a dealer's shopping cart, where the user can select rows, change quantities, delete rows
 * and view totals grouped by category, and builds the checkout request along with any chosen fee
 * goods. Cart rows come from the cart request into the list adapter. Every selection, quantity or
 * deletion change runs statistics(), which recomputes the checked count and amount and the fee
 * range this order allows, using the stored rate limits. Quantity edits change the row locally
 * first and then send the whole cart to the server, reloading it if the request fails. On each
 * resume the dealer's cash and fee balances are fetched, and that response triggers the fee goods
 * query that finds their lowest price; checkout compares that price with the fee balance and the
 * fee ceiling. Fee goods are picked on a separate screen and come back through onActivityResult,
 * while a "refreshShopingCart" event reloads the cart and clears them.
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.dealer.GoodsClassifyCollectActivity;
import com.brisavia.jxb.activity.dealer.SelectAddressNotSplitActivity;
import com.brisavia.jxb.activity.dealer.SelectFeeGoodsV3Activity;
import com.brisavia.jxb.adapter.dealeradapter.GoodsCartNewRvAdapter;
import com.brisavia.jxb.adapter.dealeradapter.SelectFeeGoodsV3RvAdapter;
import com.brisavia.jxb.api.DealerCashAndCostInfoApi;
import com.brisavia.jxb.api.EditOrderCartApi;
import com.brisavia.jxb.api.GoodsPageForExpenseApi;
import com.brisavia.jxb.api.OrderCartApi;
import com.brisavia.jxb.api.OrderCartDeleteApi;
import com.brisavia.jxb.bean.EditGoodsCartParam;
import com.brisavia.jxb.bean.FeeGoodsAddCartsBean;
import com.brisavia.jxb.bean.GoodsClassifyCollectBean;
import com.brisavia.jxb.bean.GoodsPageForExpenseParam;
import com.brisavia.jxb.bean.GoodsSpecsPriceParam;
import com.brisavia.jxb.bean.OnlyDealerIdParam;
import com.brisavia.jxb.bean.OrderCartParam;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.ChangeCountDialog;
import com.brisavia.jxb.view.MediumBoldTextView;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 经销商商品购物车,存放或删除商品
 */
public class GoodsCartV2Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Label of the manage toggle; its click handler switches between the buying bar and the delete
     * bar and changes this text to match.
     */
    TextView tvManageCart;

    // 判断是购物车还是编辑界面
    private boolean edit;

    /**
     * Bottom bar holding both the buying and the delete controls; it is hidden together with the
     * list when the cart comes back empty.
     */
    LinearLayout mLltBottomBuyOrDel;

    /**
     * Buying bar, visible while edit is false; the delete bar below takes its place while edit is
     * true.
     */
    LinearLayout mLltGoBuy;
    RelativeLayout mRltDelProduct;

    /**
     * Sum of price times count over checked rows, rebuilt from zero by statistics(); it drives the
     * fee range and blocks fee goods selection while it is 0.
     */
    private double totalAmount = 0;
    /**
     * Total quantity over checked rows, also rebuilt by statistics() and checked by
     * goSettleAccount().
     */
    private int totalCount = 0;
    private boolean isLoadMore = false;

    private List<OrderCartApi.Bean.DataBean.OrderCartListBean> giftProducts = new ArrayList<>();
    /**
     * Shows the checked quantity followed by "件合计".
     */
    private TextView tvTotalCountGoodsCart;
    // 本期可用总额
    private TextView tvYszzjGoodsCart;
    // 费用商品金额
    private TextView tvBcfyjeGoodsCart;
    // 费用
    private TextView tvYszfyGoodsCart;
    /**
     * Filled with the dealer name from the cash and cost response.
     */
    private MediumBoldTextView tvDealerNameGoodsCardNew;
    RecyclerView mRvShopingTrolley;
    /**
     * Adapter for cart rows; its data list is the live cart state that selection, quantity edits
     * and deletions change in place, and that every total and request in this class reads.
     */
    private GoodsCartNewRvAdapter cartNewRvAdapter;
    TextView mTvTotalMoneyGoSettleAccount;
    TextView mTvDelSelected;
    /**
     * Shows the fee rate range as the raw percentages received from the cart response.
     */
    private TextView tvFbGoodsCart;
    /**
     * Shows this order's usable fee range as "¥min-max", written by statistics().
     */
    private TextView tvBdkyfyGoodsCart;
    TextView mTvGoSettleAccount;
    private List<OrderCartApi.Bean.DataBean.OrderCartListBean> buyList;
    TextView mTvShopingCartEmpty;
    CheckBox mCbSelectAll;
    private RelativeLayout rltGoodsClassifyCollect;
    /**
     * Dealer id read from MMKV under "DEALER_ID" and sent with every cart, dealer and fee goods
     * request.
     */
    private int dealerId;

    private RecyclerView rvGiftGoods;
    /**
     * Adapter for the fee goods returned by the selection screen; each entry carries a unit price
     * and a list of items with counts.
     */
    private SelectFeeGoodsV3RvAdapter giftGoodsRvAdapter;
    private Map<String, String> productInventoryMap;
    private String dealerName;
    /**
     * Lower fee rate as a fraction, set from the cart response by dividing the server percentage
     * by 100; it stays 0 until that response arrives.
     */
    private double expenseMinRate;
    /**
     * Upper fee rate as a fraction; multiplied by totalAmount it gives the fee ceiling used at
     * checkout.
     */
    private double expenseRate;
    private double currentCash;
    /**
     * Dealer's fee balance; it gates fee goods selection, is sent as the expense balance in the
     * fee goods query, and is compared with the cheapest fee good at checkout.
     */
    private double currentCost;
    private LinearLayout lltGiftGoods;
    private View viewGiftLine;
    /**
     * Lowest price among the fee goods from the latest query; it stays 0 until a non-empty list
     * has arrived.
     */
    private double giftGoodsMinPrice;

    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_cart_v2, container, false);
        // Binds every view and click listener before the view is returned, so later data callbacks
        // can write to the fields.
        initView(view);
        return view;
    }

    public static GoodsCartV2Fragment newInstance() {
        // No arguments are passed; the dealer comes from MMKV instead.
        GoodsCartV2Fragment goodsCartFragment = new GoodsCartV2Fragment();
        return goodsCartFragment;
    }


    private void initView(View view) {
        // Subscribes to string events for onEvent(); this is paired with the unregister call in
        // onDestroy().
        EventBus.getDefault().register(this);
        tvManageCart = view.findViewById(R.id.tv_manage_cart);
        tvManageCart.setOnClickListener(this);
        lltGiftGoods = view.findViewById(R.id.llt_gift_goods);
        viewGiftLine = view.findViewById(R.id.view_gift_line);
        rltGoodsClassifyCollect = view.findViewById(R.id.rlt_goods_classify_collect);
        mLltBottomBuyOrDel = view.findViewById(R.id.llt_bottom_buy_or_del);
        mLltGoBuy = view.findViewById(R.id.llt_go_buy);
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
        // The checkbox uses a click listener rather than a checked-change listener, so by the time
        // doCheckAll() runs the box already shows its new state.
        view.findViewById(R.id.cb_select_all_go_settle_accounts).setOnClickListener(this);
        view.findViewById(R.id.rlt_goods_classify_collect).setOnClickListener(this);

        // Both lists use a vertical linear layout.
        mRvShopingTrolley.setLayoutManager(new LinearLayoutManager(mContext));

        rvGiftGoods = view.findViewById(R.id.rv_fee_gift_goods);
        rvGiftGoods.setLayoutManager(new LinearLayoutManager(mContext));

        tvDealerNameGoodsCardNew = view.findViewById(R.id.tv_dealer_name_goods_card_new);
        tvYszzjGoodsCart = view.findViewById(R.id.tv_yszzj_goods_cart);
        tvYszfyGoodsCart = view.findViewById(R.id.tv_yszfy_goods_cart);
        tvBcfyjeGoodsCart = view.findViewById(R.id.tv_bcfyje_goods_cart);
        tvFbGoodsCart = view.findViewById(R.id.tv_fb_goods_cart);
        tvBdkyfyGoodsCart = view.findViewById(R.id.tv_bdkyfy_goods_cart);
        TextView tvSelectFyGoods = view.findViewById(R.id.tv_select_fy_goods);
        tvSelectFyGoods.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // The dealer id has to be read here, before getOrderCarts() at the end of this method
        // sends it.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        buyList = new ArrayList<>();

        productInventoryMap = new HashMap<>();
        // The adapter starts empty; getOrderCarts() fills it once the server responds.
        cartNewRvAdapter = new GoodsCartNewRvAdapter(null);
        mRvShopingTrolley.setAdapter(cartNewRvAdapter);
        // Only these child views reach the child click listener below, one per case of its switch.
        cartNewRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item,
                R.id.iv_select_goods_cart_item,
                R.id.iv_delete_cart_goods,
                R.id.tv_add_count_goods_cart_item,
                R.id.tv_reduce_count_goods_cart_item,
                R.id.tv_goods_count_goods_cart_item);

        cartNewRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps that follow the previous one too quickly are dropped by the fast click
                // guard.
                if (!BtnFastClickUtils.isFastClick()) {
                    LogUtils.d("cartNewRvAdapter.setOnItemChildClickListener ");
                    // The row at the tapped position; its minimum order count is read once here
                    // and is also used later by the count dialog callback.
                    OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean =
                            (OrderCartApi.Bean.DataBean.OrderCartListBean) adapter.getItem(position);
                    //商品起订量
                    int goodsMinOrderNums = shoppingCartBean.getMinOrderNums();
                    switch (view.getId()) {
                        // 删除购物车的商品
                        case R.id.iv_delete_cart_goods:
                            // A row is removed only after the user confirms and the server reports
                            // success; the cancel button just closes the dialog.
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
                                    deleteCartGoods(shoppingCartBean);
                                }
                            });
                            alertDialog.show();
                            break;
                        // 选择商品的
                        case R.id.iv_iamge_goods_cart_item://图片
                        // Tapping the image or the checkbox both toggle the row's selection.
                        case R.id.iv_select_goods_cart_item://选择框
                            // Checking a row ticks select-all only when every row is now checked;
                            // unchecking any row always clears it.
                            if (!shoppingCartBean.isCheck()) {
                                shoppingCartBean.setCheck(true);
                                List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
                                boolean isAll = true;
                                for (int i = 0; i < data.size(); i++) {
                                    if (!data.get(i).isCheck()) {
                                        isAll = false;
                                        break;
                                    }
                                }
                                mCbSelectAll.setChecked(isAll);
                            } else {
                                shoppingCartBean.setCheck(false);
                                mCbSelectAll.setChecked(false);
                            }
                            // Redraws and recounts after each selection change so the totals and
                            // fee range follow the checked rows.
                            cartNewRvAdapter.notifyDataSetChanged();
                            statistics();
                            break;
                        case R.id.tv_add_count_goods_cart_item:
                            // 点击加号。修改数量 修改金额、总金额
                            int addNum = shoppingCartBean.getNums() + 1;
                            // The count and subtotal change locally before the server call; if the
                            // request fails, getOrderCarts() restores the server's values. For
                            // example, price 12.5 with count 3 becomes count 4 and subtotal 50.
                            shoppingCartBean.setNums(addNum);
                            //小计金额
                            double subTotalMoneyAdd = ArithUtil.mul(shoppingCartBean.getPrice(),addNum);
                            shoppingCartBean.setSubtotalMoney(subTotalMoneyAdd);
                            cartNewRvAdapter.notifyDataSetChanged();
                            // 重新统计总数量与总金额
                            statistics();
                            //修改购物车数量
                            editOrderCount(addNum, shoppingCartBean);
                            break;
                        case R.id.tv_reduce_count_goods_cart_item:
                            // 点击减号。修改数量 修改金额、总金额
                            int currentCount = shoppingCartBean.getNums();
                            // A count of 1 is never reduced, and no message is shown.
                            if (currentCount == 1) return;

                            int number = currentCount - 1;
                            // A reduction below the minimum order count is refused and the count
                            // stays; for example, with minimum 10 and count 10, the new value 9
                            // triggers the toast.
                            if (number < goodsMinOrderNums) {
                                Toaster.showLong("不能少于起订量");
                                return;
                            }
                            shoppingCartBean.setNums(number);
                            //小计金额
                            double subTotalMoneyReduce = ArithUtil.mul(number,shoppingCartBean.getPrice());
                            // The subtotal is recomputed from the new count, so a count of 9 at
                            // price 12.5 gives 112.5.
                            shoppingCartBean.setSubtotalMoney(subTotalMoneyReduce);
                            cartNewRvAdapter.notifyDataSetChanged();
                            // 重新统计总数量与总金额
                            statistics();
                            //修改购物车数量
                            editOrderCount(number, shoppingCartBean);
                            break;
                        case R.id.tv_goods_count_goods_cart_item:
                            // The current count is prefilled in the dialog's input.
                            String productNums = String.valueOf(shoppingCartBean.getNums());
                            // 点击弹出对话框输入具体的商品数量
                            ChangeCountDialog changeCountDialog = new ChangeCountDialog(mContext, productNums);
                            changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                                @Override
                                public void onConfirm(String value) {
                                    // Empty input keeps the dialog open with a prompt.
                                    if (!TextUtils.isEmpty(value)) {
                                        // 设置对话框中输入的数值，并重新计算总的的商品数量和金额
                                        int inputNum = Integer.parseInt(value);
                                        // Input below the minimum order count is refused and the
                                        // dialog stays open; Integer.parseInt throws on text that
                                        // is not a whole number in int range.
                                        if (inputNum < goodsMinOrderNums) {
                                            Toaster.showLong("不能少于起订量");
                                            return;
                                        }
                                        shoppingCartBean.setNums(Integer.parseInt(value));
                                        double money = ArithUtil.mul(inputNum, shoppingCartBean.getPrice());
                                        shoppingCartBean.setSubtotalMoney(money);
                                        cartNewRvAdapter.notifyDataSetChanged();
                                        // 重新统计总数量与总金额
                                        statistics();
                                        //修改购物车数量
                                        editOrderCount(inputNum, shoppingCartBean);
                                        // The dialog closes only after a valid count has been
                                        // applied and sent.
                                        changeCountDialog.dismiss();
                                    } else {
                                        Toaster.showLong("请输入购买数量");
                                    }
                                }
                            });
                            // The soft input mode is set on the dialog window right after show(),
                            // so the keyboard opens with the dialog.
                            changeCountDialog.show();
                            //弹出软键盘
                            changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        });


        // The fee goods list starts empty and is filled only by onActivityResult().
        giftGoodsRvAdapter = new SelectFeeGoodsV3RvAdapter(null);
        rvGiftGoods.setAdapter(giftGoodsRvAdapter);
        //注册长按事件--提供删除赠品的功能
        giftGoodsRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The same fast click guard applies to long presses.
                if (!BtnFastClickUtils.isFastClick()) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("您确定要删除该费用商品吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the entry at the position captured when the long
                                    // press happened, then recomputes the fee goods amount from
                                    // the remaining entries.
                                    giftGoodsRvAdapter.remove(position);
                                    giftGoodsRvAdapter.notifyDataSetChanged();
                                    List<FeeGoodsAddCartsBean> data = giftGoodsRvAdapter.getData();
                                    //计算赠品的金额
                                    double totalAmount = 0;
                                    // The total here is a local variable, so the cart total field
                                    // is untouched. Each entry adds its price times the sum of its
                                    // item counts; for example, price 12.5 with items of 2 and 3
                                    // adds 62.5, and an entry with null or empty items adds 0.
                                    for (int i = 0; i < data.size(); i++) {
                                        FeeGoodsAddCartsBean g = data.get(i);
                                        double price = g.getPrice();

                                        List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = g.getGoodsItems();
                                        int sumCount = 0;
                                        if (goodsItems!=null && goodsItems.size()>0) {
                                            for (int j = 0; j < goodsItems.size(); j++) {
                                                FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(j);
                                                sumCount += goodsItemsBean.getNums();
                                            }
                                        }
                                        totalAmount += ArithUtil.mul(price,sumCount);
                                    }
                                    // The sum is shown as "¥" followed by the plain double, for
                                    // example ¥62.5.
                                    tvBcfyjeGoodsCart.setText("¥"+totalAmount);
                                }
                            })
                    .create().show();
                }
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });


        //获取购物车的商品
        getOrderCarts();
    }



    /**
     * 获取搭赠商品
     */
    private void getGiftGoods() {
        // Asks for one page of up to 500 fee goods; only this page is scanned for the lowest
        // price.
        GoodsPageForExpenseParam goodsPageForExpenseParam = new GoodsPageForExpenseParam();
        goodsPageForExpenseParam.setPageIndex(1);
        goodsPageForExpenseParam.setPageSize(500);

        GoodsPageForExpenseParam.ParamBean paramBean = new GoodsPageForExpenseParam.ParamBean();
        // The fee balance has to come from the dealer info response, which is why this method is
        // called from that request's success callback.
        paramBean.setExpenseBalance(currentCost);
        // The goods amount parameter is the constant 1000.0, so the cart total does not change
        // this query.
        paramBean.setGoodsAmount(1000.0);
        paramBean.setIsUp(1);
        paramBean.setTypeId(0);
        paramBean.setDealerId(dealerId);
        goodsPageForExpenseParam.setParam(paramBean);

        EasyHttp.post(this)
                .api(new GoodsPageForExpenseApi())
                .json(new Gson().toJson(goodsPageForExpenseParam))
                .request(new HttpCallbackProxy<GoodsPageForExpenseApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsPageForExpenseApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        // Code 0 means success; any other code shows the server message and leaves
                        // giftGoodsMinPrice unchanged.
                        if (code == 0) {
                            GoodsPageForExpenseApi.Bean.DataBean data = result.getData();
                            if (data == null) {
                                return;
                            }
                            int totalItems = data.getTotalItems();//总条数
                            List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                            // A zero total or a missing list keeps the earlier lowest price.
                            if (totalItems == 0 || pageList == null) {
                                return;
                            }
                            // The first price seeds the minimum and each later price replaces it
                            // only if it is smaller, so prices 30, 12 and 45 give 12. An empty
                            // list leaves the earlier value.
                            for (int i = 0; i < pageList.size(); i++) {
                                GoodsPageForExpenseApi.Bean.DataBean.PageListBean pageListBean = pageList.get(i);
                                double price = pageListBean.getPrice();
                                if (i == 0) {
                                    giftGoodsMinPrice = price;
                                } else {
                                    if (price < giftGoodsMinPrice) {
                                        giftGoodsMinPrice = price;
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
                        // A failure is only logged, and giftGoodsMinPrice keeps its earlier value,
                        // which is 0 before the first success.
                        LogUtils.d("获取搭赠产品失败");
                    }
                });
    }

    /**
     * 在购物车界面修改产品数量,需要调用接口同步到服务器
     *
     * @param productNum
     */
    private void editOrderCount(int productNum, OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean) {
        // Builds one edit item for every row in the adapter, so the server receives the full cart
        // state on each quantity change.
        EditGoodsCartParam param = new EditGoodsCartParam();
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> shoppingCartList = cartNewRvAdapter.getData();
        List<EditGoodsCartParam.ItemsBean> items = new ArrayList<>();
        for (int i = 0; i < shoppingCartList.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean shopcartitem = shoppingCartList.get(i);
            int goodsId = shopcartitem.getGoodsId();
            int goodsId1 = shoppingCartBean.getGoodsId();
            EditGoodsCartParam.ItemsBean itemsBean = new EditGoodsCartParam.ItemsBean();
            itemsBean.setCartId(shopcartitem.getCartId());
            itemsBean.setDealerId(dealerId);
            itemsBean.setGoodsId(goodsId);
            // Every cart row is sent, not just the edited one, with its current count. Only the
            // edited row itself gets productNum.
            if (shopcartitem == shoppingCartBean) {
                itemsBean.setNums(productNum);
            } else {
                itemsBean.setNums(shopcartitem.getNums());
            }
            // The price is sent as a string made from the row's double price.
            itemsBean.setPriceId(shopcartitem.getPriceId());
            itemsBean.setPrice(String.valueOf(shopcartitem.getPrice()));
            itemsBean.setSpecDesc(shopcartitem.getSpecDesc());
            List<EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean> goodsSpecTypes = new ArrayList<>();
            // specDesc is parsed as a JSON array of type and value pairs; when parsing yields
            // null, the row is sent with an empty spec list.
            List<GoodsSpecsPriceParam.SpecsBean> specs = JSON.parseArray(shopcartitem.getSpecDesc(), GoodsSpecsPriceParam.SpecsBean.class);
            if (specs != null) {
                for (int j = 0; j < specs.size(); j++) {
                    GoodsSpecsPriceParam.SpecsBean specsBean = specs.get(j);
                    EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = new EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean();
                    goodsSpecTypesBean.setType(specsBean.getType());
                    goodsSpecTypesBean.setValue(specsBean.getValue());
                    goodsSpecTypes.add(goodsSpecTypesBean);
                }
            }
            itemsBean.setGoodsSpecTypes(goodsSpecTypes);
            // Every row is sent as a regular good and as checked, whatever its local check state
            // is.
            itemsBean.setIsCost(0);
            itemsBean.setIsCheck(1);
            items.add(itemsBean);
        }
        param.setItems(items);

        EasyHttp.post(this)
                .api(new EditOrderCartApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<EditOrderCartApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(EditOrderCartApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        // A non-zero code shows the server message but keeps the local count; only
                        // a request failure reloads the cart.
                        if (code == 0) {
                            LogUtils.d("更改购物车产品数量成功");
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("更改购物车产品数量失败");
                        Toaster.showLong("更改购物车产品数量失败");
                        // Reloading replaces the locally edited rows with the server's rows,
                        // undoing the unsaved count.
                        getOrderCarts();
                    }
                });

    }

    /**
     * 获取经销商信息,来更新对应的现金和费用余额
     */
    private void getDealerCashAndCostInfo() {
        // The dealer id is read again from MMKV before each dealer info request.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        OnlyDealerIdParam param = new OnlyDealerIdParam();
        param.setDealerId(dealerId);
        EasyHttp.post(this)
                .api(new DealerCashAndCostInfoApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<DealerCashAndCostInfoApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerCashAndCostInfoApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            DealerCashAndCostInfoApi.Bean.DataBean data = result.getData();
                            if(data == null){
                                return;
                            }
                            // The name and both balances are shown as "¥" plus the plain double,
                            // for example ¥1500.0.
                            dealerName = data.getDealerName();
                            tvDealerNameGoodsCardNew.setText(dealerName);
                            currentCash = data.getCurrentCash();
                            // currentCost must be set before getGiftGoods() is called, because
                            // that query sends it as the expense balance.
                            currentCost = data.getCurrentCost();
                            tvYszzjGoodsCart.setText("¥"+ currentCash);
                            tvYszfyGoodsCart.setText("¥"+ currentCost);
                            //获取费用商品的最低价格
                            getGiftGoods();
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // On failure the balances keep their earlier values, which are 0 before
                        // the first success.
                        LogUtils.d("获取经销商现金余额失败");
                    }
                });
    }


    /**
     * 调用购物车的接口
     */
    public void getOrderCarts() {
        OrderCartParam param = new OrderCartParam();
        // Uses the dealerId field, so initData() has to set it before this first call.
        param.setDealerId(dealerId);
        param.setGoodsName("");
        EasyHttp.post(this)
                .api(new OrderCartApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<OrderCartApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderCartApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            OrderCartApi.Bean.DataBean data = result.getData();
                            if (data == null) {
                                return;
                            }
                            // The server sends both rates as percentages. They are stored divided
                            // by 100, for example 5 becomes 0.05, while the local variables keep
                            // the raw numbers for display.
                            double expenseRate = data.getExpenseRate();
                            //费率上限
                            GoodsCartV2Fragment.this.expenseRate = ArithUtil.div(expenseRate,100);
                            //费率下限
                            double expenseMinRate = data.getExpenseMinRate();
                            // The ratio text uses the raw doubles, so rates of 3 and 5 show as
                            // "3.0%-5.0%"; the usable fee text is reset to ¥0 until statistics()
                            // runs.
                            GoodsCartV2Fragment.this.expenseMinRate = ArithUtil.div(expenseMinRate,100);
                            //费比率
                            tvFbGoodsCart.setText(expenseMinRate+"%-"+expenseRate+"%");
                            //本单可用费用
                            tvBdkyfyGoodsCart.setText("¥"+0);
                            List<OrderCartApi.Bean.DataBean.OrderCartListBean> orderCartList = data.getOrderCartList();
                            // An empty cart hides the list, bottom bar, fee goods area and
                            // category entry; only the views change in this branch, and the
                            // adapter data is not replaced.
                            if (orderCartList.size() == 0) {
                                mTvShopingCartEmpty.setVisibility(View.VISIBLE);
                                mRvShopingTrolley.setVisibility(View.GONE);
                                mLltBottomBuyOrDel.setVisibility(View.GONE);
                                lltGiftGoods.setVisibility(View.GONE);
                                rltGoodsClassifyCollect.setVisibility(View.GONE);
                            } else {
                                mTvShopingCartEmpty.setVisibility(View.GONE);
                                mRvShopingTrolley.setVisibility(View.VISIBLE);
                                mLltBottomBuyOrDel.setVisibility(View.VISIBLE);
                                lltGiftGoods.setVisibility(View.VISIBLE);
                                rltGoodsClassifyCollect.setVisibility(View.VISIBLE);
                                LogUtils.d("购物车这个时候应该更新");
                                // Replaces the rows with the server list, then recounts using each
                                // row's check flag as the server delivered it.
                                cartNewRvAdapter.setNewInstance(orderCartList);
                                statistics();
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
    public void onClick(View view) {
        // The same fast click guard covers every button handled here.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_manage_cart://管理
                    // Manage mode swaps the bottom bars, flips the label, sets canDelete on every
                    // row to match, and redraws the list.
                    if (edit) {
                        edit = false;//退出编辑模式
                        mRltDelProduct.setVisibility(View.GONE);
                        mLltGoBuy.setVisibility(View.VISIBLE);
                        tvManageCart.setText("管理");
                        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = data.get(i);
                            orderCartListBean.setCanDelete(false);
                        }
                        cartNewRvAdapter.notifyDataSetChanged();
                    } else {
                        edit = true;//进入编辑模式
                        mRltDelProduct.setVisibility(View.VISIBLE);
                        mLltGoBuy.setVisibility(View.GONE);
                        tvManageCart.setText("退出管理");
                        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = data.get(i);
                            orderCartListBean.setCanDelete(true);
                        }
                        cartNewRvAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.rlt_goods_classify_collect: {//按分类汇总
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
                    // Grouping is refused with a toast when the cart has no rows.
                    if (data==null || data.size()==0) {
                        Toaster.showLong("请先添加产品到购物车");
                        return;
                    }

                    // Rows are grouped by categoryName with a linear search, adding up counts and
                    // amounts, and every row is included whatever its check state. For example,
                    // rows "A" with 2 at 10 and "A" with 3 at 5 give one group with count 5 and
                    // amount 35.
                    List<GoodsClassifyCollectBean> goodsClassifyCollectBeans = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = data.get(i);
                        String categoryName = orderCartListBean.getCategoryName();
                        int nums = orderCartListBean.getNums();
                        //小计金额
                        double subtotalMoney = ArithUtil.mul(nums,orderCartListBean.getPrice());

                        boolean inList = false;
                        for (int j = 0; j < goodsClassifyCollectBeans.size(); j++) {
                            GoodsClassifyCollectBean goodsClassifyCollectBean = goodsClassifyCollectBeans.get(j);
                            if (categoryName.equals(goodsClassifyCollectBean.getName())) {
                                goodsClassifyCollectBean.setAmount(ArithUtil.add(goodsClassifyCollectBean.getAmount(), subtotalMoney));
                                goodsClassifyCollectBean.setCount(goodsClassifyCollectBean.getCount() + nums);
                                inList = true;
                                break;
                            }
                        }
                        if (!inList) {
                            GoodsClassifyCollectBean goodsClassifyCollectBean = new GoodsClassifyCollectBean();
                            goodsClassifyCollectBean.setName(categoryName);
                            goodsClassifyCollectBean.setCount(nums);
                            goodsClassifyCollectBean.setAmount(subtotalMoney);
                            goodsClassifyCollectBeans.add(goodsClassifyCollectBean);
                        }
                    }


                    // The grouped list travels as a Serializable extra; ArrayList is serializable.
                    Intent intent = new Intent(getContext(), GoodsClassifyCollectActivity.class)
                            .putExtra("datas", (Serializable) goodsClassifyCollectBeans);
                    startActivity(intent);
                    break;
                }
                case R.id.cb_select_all_go_settle_accounts://全选

                    // Applies the checkbox's new state to every row and recounts.
                    doCheckAll();
                    break;
                case R.id.tv_del_seleted://删除选中的商品
                    // Deletes every checked row, sending one request per row.
                    deleteProduct();
                    break;
                case R.id.tv_go_settle_accounts: {
                    //选择地址
                    //组装提交订单接口参数
                    SubmitOrderParam submitOrderParam = new SubmitOrderParam();
                    // Builds the order request from the checked cart rows only.
                    submitOrderParam.setDealerId(dealerId);
                    List<SubmitOrderParam.ItemsBean> submitOrderItems = new ArrayList<>();
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> orderCartListBeans = cartNewRvAdapter.getData();
                    int dataSize = 0;
                    // Only checked rows become order items; dataSize adds up their counts and is
                    // used below to decide whether anything was chosen.
                    for (int i = 0; i < orderCartListBeans.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = orderCartListBeans.get(i);
                        if (orderCartListBean.isCheck()) {
                            dataSize +=orderCartListBean.getNums();
                            SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                            itemsBean.setImage(orderCartListBean.getImage());
                            itemsBean.setGoodsId(orderCartListBean.getGoodsId());
                            itemsBean.setGoodsName(orderCartListBean.getName());
                            itemsBean.setGoodsCode(orderCartListBean.getGoodsCode());
                            itemsBean.setBIPGoodsCode(orderCartListBean.getBIPGoodsCode());
                            itemsBean.setPrice(String.valueOf(orderCartListBean.getPrice()));
                            String specDesc = orderCartListBean.getSpecDesc();
                            // The spec list is empty when specDesc is empty or when parsing it
                            // yields null.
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
                            // isCost 0 marks each order item as a regular good.
                            itemsBean.setIsCost(0);
                            itemsBean.setCartId(orderCartListBean.getCartId());
                            submitOrderItems.add(itemsBean);
                        }
                    }


                    List<FeeGoodsAddCartsBean> giftDatas = giftGoodsRvAdapter.getData();

                    for (int i = 0; i < giftDatas.size(); i++) {
                        FeeGoodsAddCartsBean feeGoodsAddCartsBean2 = giftDatas.get(i);
                        List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean2.getGoodsItems();
                        if (goodsItems==null || goodsItems.size()<=0) {
                            continue;
                        }
                        for (int j = 0; j < goodsItems.size(); j++) {
                            FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean2 = goodsItems.get(j);
                        }
                    }

                    submitOrderParam.setItems(submitOrderItems);
                    // The check comes after the items are built; with no checked rows, nothing is
                    // started and a toast asks for a selection.
                    if (dataSize == 0) {
                        Toaster.showLong("请先选择要购买的产品");
                        return;
                    }
                    //费用余额或可用费用上限低于费用商品最低价时,无需选择费用商品
                    //可用费用最小金额
                    //可用费用最大金额
                    double canUseFee1 = ArithUtil.mul(expenseMinRate,totalAmount);
                    double canUseFee2 = ArithUtil.mul(expenseRate,totalAmount);
                    // Checkout goes straight to the address screen only when fee goods cannot be
                    // afforded: the fee balance or the upper fee limit is below the cheapest fee
                    // good, or fee goods have already been picked. Otherwise the user is asked to
                    // pick fee goods. While giftGoodsMinPrice is still 0 (request not back, or no
                    // items), neither price test can hold for non-negative values, so the user
                    // must pick fee goods first.
                    if (currentCost < giftGoodsMinPrice || canUseFee2 < giftGoodsMinPrice || giftDatas.size() > 0) {
                        // The passed parameter holds the dealer id and the checked cart rows built
                        // above.
                        Intent intent1 = new Intent(getContext(), SelectAddressNotSplitActivity.class)
                                .putExtra("submitOrderParam", submitOrderParam);
                        startActivity(intent1);
                    } else {
                        Toaster.showLong("请选择费用商品");
                        return;
                    }
                    break;
                }
                case R.id.tv_select_fy_goods://选择费用搭赠
                    // Picking fee goods needs a positive fee balance and a non-zero checked total.
                    // The balances, dealer, total and both fee bounds are passed on, and request
                    // code 575 is the one onActivityResult() expects.
                    if (currentCost>0) {
                        if (totalAmount == 0) {
                            // totalAmount is 0 when no row is checked, so a selection is asked for
                            // first.
                            Toaster.showLong("请先选择商品");
                        } else {
                            //可用费用最小金额
                            double canUseFee1 = ArithUtil.mul(expenseMinRate,totalAmount);
                            //可用费用最大金额
                            double canUseFee2 = ArithUtil.mul(expenseRate,totalAmount);
                            Intent intent = new Intent(getContext(), SelectFeeGoodsV3Activity.class);
                            intent.putExtra("expenseBalance", currentCost);
                            intent.putExtra("currentCash", currentCash);
                            intent.putExtra("dealerName", dealerName);
                            intent.putExtra("dealerId", dealerId);
                            intent.putExtra("goodsAmount", totalAmount);
                            intent.putExtra("canUseFee1", canUseFee1);
                            intent.putExtra("canUseFee2", canUseFee2);
                            startActivityForResult(intent, 575);
                        }
                    } else {
                        Toaster.showLong("费用不足");
                    }
                    break;
            }
        }
    }




    /**
     * 接收刷新购物车的消息
     *
     * @param info
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String info) {
        // Every string event is logged, but only the exact text "refreshShopingCart" causes a
        // reload.
        LogUtils.d("购物车界面EventBus接收到的内容:" + info);
        // The cart is reloaded, and the picked fee goods and their displayed amount are cleared
        // with it.
        if ("refreshShopingCart".equals(info)) {
            //刷新购物车
            getOrderCarts();
            //清空已选的费用商品及其金额
            giftGoodsRvAdapter.setNewInstance(null);
            // Resets the fee goods amount text to match the now empty fee goods list.
            tvBcfyjeGoodsCart.setText("¥0");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 575 answered with result 576. A non-null "giftDatas" list replaces
        // the fee goods, and the "totalAmount" extra, 0 when missing, is shown as their amount.
        if (requestCode == 575 && resultCode == 576) {
            List<FeeGoodsAddCartsBean> datas = (List<FeeGoodsAddCartsBean>) data.getSerializableExtra("giftDatas");
            if (datas != null)
                giftGoodsRvAdapter.setNewInstance(datas);

            // This value only updates the fee goods amount text; the cart total field keeps its
            // own value.
            double totalAmountv = data.getDoubleExtra("totalAmount", 0);
            tvBcfyjeGoodsCart.setText("¥" + totalAmountv);
        }
    }


    /**
     * Only tests totalCount and clears buyList; it starts no screen.
     */
    private void goSettleAccount() {
        if (totalCount == 0) {
            Toaster.showLong("请先选择要购买的产品");
        } else {
            buyList.clear();
        }
    }

    /**
     * 删除商品
     */
    private void deleteProduct() {
        // The null check returns early; an empty list simply sends no requests.
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        if (data == null) {
            return;
        }
        // One delete request goes out per checked row, with no confirmation dialog. Rows leave the
        // list only in each request's success callback, so this loop walks the list unchanged.
        for (int i = 0; i < data.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = data.get(i);
            if (orderCartListBean.isCheck()) {
                deleteCartGoods(orderCartListBean);
            }
        }
    }

    /**
     * 调用接口删除购物车的产品
     *
     * @param cartListBean
     */
    private void deleteCartGoods(OrderCartApi.Bean.DataBean.OrderCartListBean cartListBean) {
        // The cart id goes into the API constructor, and no JSON body is attached.
        EasyHttp.post(this)
                .api(new OrderCartDeleteApi(cartListBean.getCartId()))
                .request(new HttpCallbackProxy<OrderCartDeleteApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderCartDeleteApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            //删除界面数据
                            cartNewRvAdapter.remove(cartListBean);
                            cartNewRvAdapter.notifyDataSetChanged();
                            Toaster.showLong(result.getMessage());
                            // Recounts after each successful removal so the totals drop the
                            // deleted row.
                            statistics();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failure is only logged, and the row stays in the list.
                        LogUtils.d("删除购物车产品失败");
                    }
                });
    }

    /**
     * 全选或取消选择
     */
    private void doCheckAll() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        // With an empty list no flags change, and only statistics() runs, which shows zero totals.
        if (data.size() != 0) {
            if (mCbSelectAll.isChecked()) {
                for (int i = 0; i < data.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = data.get(i);
                    orderCartListBean.setCheck(true);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < data.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = data.get(i);
                    orderCartListBean.setCheck(false);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            }
        }
        statistics();
    }


    /**
     * 统计价格
     */
    public void statistics() {
        // Totals are rebuilt from zero over the checked rows. For example, one checked row with
        // price 12.5 and count 4 gives count 4 and amount 50, while unchecked rows add nothing.
        totalCount = 0;
        totalAmount = 0;
        giftProducts.clear();
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = data.get(i);
            LogUtils.d("pos:" + i + "," + orderCartListBean.isCheck());
            if (orderCartListBean.isCheck()) {
                totalCount += orderCartListBean.getNums();
                double amount = ArithUtil.mul(orderCartListBean.getPrice(),orderCartListBean.getNums());
                totalAmount = ArithUtil.add(totalAmount,amount);
            }
        }

        // The fee goods amount text is reset to ¥0.0 on every recount, while the fee goods list
        // itself is left as it is.
        tvBcfyjeGoodsCart.setText("¥" + 0.0);
        // Shows the total as "¥" plus the plain double.
        mTvTotalMoneyGoSettleAccount.setText("¥" + totalAmount);

        //本单可用费用
        double canUseFee1 = ArithUtil.mul(expenseMinRate,totalAmount);
        double canUseFee2 = ArithUtil.mul(expenseRate,totalAmount);
        // With rates 0.03 and 0.05 and an amount of 50, the range shows ¥1.5-2.5; before the cart
        // response sets the rates, both bounds are 0.
        tvBdkyfyGoodsCart.setText("¥" + canUseFee1 + "-" + canUseFee2);
        tvTotalCountGoodsCart.setText(totalCount + "件合计");
    }

    //判断是否全选
    private boolean isAllCheck() {
        // Returns false at the first unchecked row and true when every row is checked, including
        // when the list is empty.
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        for (OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean : data) {
            if (!orderCartListBean.isCheck()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dealer balances, and through them the cheapest fee goods price, are refetched every time
        // the fragment resumes, for example after returning from the fee goods or address screens.
        getDealerCashAndCostInfo();
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscription made in initView() so no events reach this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
