/*
 * Runs a dealer's shopping cart screen: it loads cart rows from the server, lets the user check
 * rows, change counts and delete them, attaches fee goods picked on another screen, and packs the
 * checked rows into an order submission. initData wires both list adapters and calls
 * getOrderCarts, which sets the expense rates and the cart rows; onResume calls
 * getDealerCashAndCostInfo, which sets the cash and cost balances and then calls getGiftGoods for
 * the lowest fee-goods price. statistics turns the checked rows into totalAmount and totalCount,
 * and the fee-goods and settle buttons read those fields, so every check, count or row change
 * reruns it. Count edits change the row first and then write the whole cart to the server, and a
 * "refreshShopingCart" EventBus string reloads the cart and clears the fee goods.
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
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.dealer.ConfirmOrderActivity;
import com.brisavia.jxb.activity.dealer.GoodsClassifyCollectActivity;
import com.brisavia.jxb.activity.dealer.SelectAddressNotSplitActivity;
import com.brisavia.jxb.activity.dealer.SelectFeeGoodsV4Activity;
import com.brisavia.jxb.adapter.dealeradapter.GoodsCartNewRvAdapter;
import com.brisavia.jxb.adapter.dealeradapter.SelectFeeGoodsV3RvAdapter;
import com.brisavia.jxb.api.DealerCashAndCostInfoApi;
import com.brisavia.jxb.api.EditOrderCartApi;
import com.brisavia.jxb.api.GoodsPageForExpenseApi;
import com.brisavia.jxb.api.OrderCartApi;
import com.brisavia.jxb.api.OrderCartDeleteApi;
import com.brisavia.jxb.api.ReceiverAddressApi;
import com.brisavia.jxb.bean.EditGoodsCartParam;
import com.brisavia.jxb.bean.FeeGoodsAddCartsBean;
import com.brisavia.jxb.bean.GoodsClassifyCollectBean;
import com.brisavia.jxb.bean.GoodsPageForExpenseParam;
import com.brisavia.jxb.bean.GoodsSpecsPriceParam;
import com.brisavia.jxb.bean.OnlyDealerIdParam;
import com.brisavia.jxb.bean.OrderCartParam;
import com.brisavia.jxb.bean.ReceiverAddressParam;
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
 * Cart totals, dealer balances, expense rates and the chosen address live in fields that several
 * asynchronous callbacks write and the click handlers read, so each handler sees whatever the most
 * recent response left there.
 */
public class GoodsCartV5Fragment extends BaseFragment implements View.OnClickListener {

    TextView mTvTotalMoneyGoSettleAccount, mTvDelSelected;
    TextView tvManageCart;
    TextView mTvShopingCartEmpty;
    CheckBox mCbSelectAll;
    RelativeLayout mRltDelProduct;
    LinearLayout mLltGoBuy, mLltBottomBuyOrDel;
    RecyclerView mRvShopingTrolley;
    TextView mTvGoSettleAccount;
    /**
     * True while manage mode is on; onClick flips it and swaps the buy bar for the delete bar.
     */
    private boolean edit;
    /**
     * Sum of price times count over checked cart rows, rebuilt from zero by statistics; while it
     * is zero the fee-goods screen will not open.
     */
    private double totalAmount = 0;
    /**
     * Total pieces over checked cart rows, rebuilt by statistics together with totalAmount and
     * shown in the count label.
     */
    private int totalCount = 0;
    /**
     * Read from MMKV under "DEALER_ID" in initData and again on every getDealerCashAndCostInfo
     * call; each request built here sends it.
     */
    private int dealerId;
    private List<OrderCartApi.Bean.DataBean.OrderCartListBean> buyList;
    private GoodsCartNewRvAdapter cartNewRvAdapter;
    private Map<String, String> productInventoryMap;
    /**
     * Cash balance from the dealer info response; it is shown and passed on to the fee-goods
     * screen.
     */
    private double currentCash;
    /**
     * Expense balance from the dealer info response; getGiftGoods sends it as the expense balance,
     * and settlement compares the fee total against it before opening the next screen.
     */
    private double currentCost;
    private boolean isLoadMore = false;
    /**
     * Receiving address copied into the child order at settlement; while it is null, settlement
     * opens the address picker instead of the confirm screen.
     */
    private ReceiverAddressApi.Bean.DataBean.PageListBean addressBean;

    private RecyclerView rvGiftGoods;
    private SelectFeeGoodsV3RvAdapter giftGoodsRvAdapter;
    private MediumBoldTextView tvDealerNameGoodsCardNew;
    private TextView tvYszzjGoodsCart;
    private TextView tvYszfyGoodsCart;
    private TextView tvBcfyjeGoodsCart;
    private TextView tvFbGoodsCart;
    private TextView tvBdkyfyGoodsCart;
    private TextView tvTotalCountGoodsCart;
    private LinearLayout lltGiftGoods;
    private RelativeLayout rltGoodsClassifyCollect;
    private View viewGiftLine;
    /**
     * Upper expense rate as a fraction: the server's percentage divided by 100, so 15 is kept as
     * 0.15. Times totalAmount it gives the upper fee limit.
     */
    private double expenseRate;
    /**
     * Lower expense rate as a fraction, derived the same way as expenseRate; times totalAmount it
     * gives the lower fee limit.
     */
    private double expenseMinRate;
    private String dealerName;
    /**
     * Lowest price among fee goods found by getGiftGoods; it stays 0 until a non-empty page
     * arrives. Settlement skips its fee-limit warning when the balance or the upper limit falls
     * below it.
     */
    private double giftGoodsMinPrice;

    /**
     * Inflates the cart layout and hands it to initView, which binds every view field and
     * registers with EventBus before the view is returned.
     */
    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_cart_v2, container, false);
        initView(view);
        return view;
    }

    public static GoodsCartV5Fragment newInstance() {
        return new GoodsCartV5Fragment();
    }

    /**
     * Binds every view field and attaches this fragment as the click listener for manage, settle,
     * delete-selected, select-all, category summary and fee-goods taps. EventBus registration
     * comes first so onEvent can receive strings; onDestroy undoes it. initData uses the
     * RecyclerViews bound here, so it depends on this having run.
     */
    private void initView(View view) {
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
        // Select-all listens for clicks, not checked changes, so only a user tap reaches
        // doCheckAll; the setChecked calls in the row handler update the box without triggering
        // it.
        view.findViewById(R.id.cb_select_all_go_settle_accounts).setOnClickListener(this);
        view.findViewById(R.id.rlt_goods_classify_collect).setOnClickListener(this);

        // Both the cart list and the fee-goods list scroll vertically with a LinearLayoutManager.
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

    /**
     * Creates both adapters with no rows, wires their row handlers, and then starts the first cart
     * load; until getOrderCarts fills the cart adapter, statistics sees zero rows.
     */
    @Override
    protected void initData() {
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        buyList = new ArrayList<>();
        productInventoryMap = new HashMap<>();

        cartNewRvAdapter = new GoodsCartNewRvAdapter(null);
        mRvShopingTrolley.setAdapter(cartNewRvAdapter);
        // Only the child views listed here pass their taps to the listener below; the image and
        // the select icon share one branch that toggles the row's check.
        cartNewRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item, R.id.iv_select_goods_cart_item,
                R.id.iv_delete_cart_goods, R.id.tv_add_count_goods_cart_item, R.id.tv_reduce_count_goods_cart_item,
                R.id.tv_goods_count_goods_cart_item);
        cartNewRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap that BtnFastClickUtils reports as too soon after the previous one is
                // dropped, so a double tap cannot change a count twice.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                LogUtils.d("cartNewRvAdapter.setOnItemChildClickListener ");
                // The bean is the adapter's own instance, so its setters change the same list that
                // statistics and editOrderCount read.
                OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = (OrderCartApi.Bean.DataBean.OrderCartListBean) adapter.getItem(position);
                int minOrderNums = shoppingCartBean.getMinOrderNums();
                switch (view.getId()) {
                    case R.id.iv_iamge_goods_cart_item:
                    case R.id.iv_select_goods_cart_item:
                        // Checking a row scans every row to decide whether select-all turns on,
                        // e.g. three rows with two already checked turns it on; unchecking any row
                        // turns select-all off without a scan.
                        if (!shoppingCartBean.isCheck()) {
                            shoppingCartBean.setCheck(true);
                            boolean isCheckAll = true;
                            List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
                            for (int i = 0; i < datas.size(); i++) {
                                if (!datas.get(i).isCheck()) {
                                    isCheckAll = false;
                                    break;
                                }
                            }
                            mCbSelectAll.setChecked(isCheckAll);
                        } else {
                            mCbSelectAll.setChecked(false);
                            shoppingCartBean.setCheck(false);
                        }
                        // The list is redrawn before statistics so the check marks and the totals
                        // change together.
                        cartNewRvAdapter.notifyDataSetChanged();
                        statistics();
                        break;

                    // Plus has no upper bound. The subtotal is recomputed from price times the new
                    // count, for example 12.5 × 4 = 50.0. Plus and minus write the count to the
                    // server cart, as the count dialog does.
                    case R.id.tv_add_count_goods_cart_item:
                        int sum = shoppingCartBean.getNums();
                        int num = sum + 1;
                        shoppingCartBean.setNums(num);
                        shoppingCartBean.setSubtotalMoney(ArithUtil.mul(shoppingCartBean.getPrice(), num));
                        cartNewRvAdapter.notifyDataSetChanged();
                        statistics();
                        editOrderCount(num, shoppingCartBean);
                        break;

                    case R.id.tv_reduce_count_goods_cart_item:
                        int count1 = shoppingCartBean.getNums();
                        // A count of 1 stops here without a toast. Above 1, a result below
                        // minOrderNums shows a toast and leaves the row unchanged, e.g. minimum 5
                        // and count 5 gives 4, which is refused.
                        if (count1 == 1) {
                            return;
                        }

                        int count = count1 - 1;
                        if (count < minOrderNums) {
                            Toaster.showLong("不能少于起订量");
                            return;
                        }
                        shoppingCartBean.setNums(count);
                        double mul = ArithUtil.mul(count, shoppingCartBean.getPrice());
                        shoppingCartBean.setSubtotalMoney(mul);
                        cartNewRvAdapter.notifyDataSetChanged();
                        statistics();
                        editOrderCount(count, shoppingCartBean);
                        break;

                    // The dialog opens with the current count as text. An empty entry or one below
                    // minOrderNums shows a toast and keeps the dialog open; only an accepted value
                    // dismisses it.
                    case R.id.tv_goods_count_goods_cart_item:
                        String currentCount = String.valueOf(shoppingCartBean.getNums());
                        ChangeCountDialog changeCountDialog = new ChangeCountDialog(mContext, currentCount);
                        changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                            @Override
                            public void onConfirm(String count) {
                                if (TextUtils.isEmpty(count)) {
                                    Toaster.showLong("请输入购买数量");
                                    return;
                                }

                                int newCount = Integer.parseInt(count);
                                if (newCount < minOrderNums) {
                                    Toaster.showLong("不能少于起订量");
                                    return;
                                }

                                // An accepted count goes through the same steps as plus and minus:
                                // bean count, subtotal, redraw, totals, then the server write.
                                shoppingCartBean.setNums(newCount);
                                double newMoney = ArithUtil.mul(newCount, shoppingCartBean.getPrice());
                                shoppingCartBean.setSubtotalMoney(newMoney);
                                cartNewRvAdapter.notifyDataSetChanged();
                                statistics();
                                editOrderCount(Integer.parseInt(count), shoppingCartBean);
                                changeCountDialog.dismiss();
                            }
                        });
                        changeCountDialog.show();
                        // The soft input mode is set after show, once the dialog has a window, so
                        // the keyboard opens with the input field.
                        changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        break;

                    case R.id.iv_delete_cart_goods:
                        // Deletion goes through a confirm dialog; the negative button only
                        // dismisses it, and only the positive button calls deleteCartGoods with
                        // the row captured when the icon was tapped.
                        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(mContext).create();
                        dialog.setTitle("提示");
                        dialog.setMessage("确定要刪除商品吗");
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteCartGoods(shoppingCartBean);
                            }
                        });
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
        // Long press offers the same deletion, but the row is looked up by position only when the
        // user confirms, so it deletes whichever row sits at that position at that moment. Both
        // branches return false.
        cartNewRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return false;
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext()).setTitle("提示")
                        .setMessage("您确定要删除该商品吗?").setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = (OrderCartApi.Bean.DataBean.OrderCartListBean) adapter.getItem(position);
                                deleteCartGoods(shoppingCartBean);
                            }
                        });
                builder.create().show();
                return false;
            }
        });

        // The fee-goods list holds rows returned by the picker screen, not server cart rows;
        // removing one here is local only and sends no request.
        giftGoodsRvAdapter = new SelectFeeGoodsV3RvAdapter(null);
        rvGiftGoods.setAdapter(giftGoodsRvAdapter);
        giftGoodsRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return false;
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext()).setTitle("提示")
                        .setMessage("您确定要删除该费用商品吗?").setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After removal the fee total is recomputed over every remaining
                                // row regardless of its check state, unlike statisticsGift, which
                                // counts checked rows only. Each row adds its price times the sum
                                // of its items' counts, e.g. price 4 with items of 2 and 3 adds
                                // 20.
                                giftGoodsRvAdapter.remove(position);
                                giftGoodsRvAdapter.notifyDataSetChanged();
                                List<FeeGoodsAddCartsBean> newDatas = giftGoodsRvAdapter.getData();
                                double giftTotalMoney = 0;
                                for (int m = 0; m < newDatas.size(); m++) {
                                    FeeGoodsAddCartsBean giftDataBean = newDatas.get(m);
                                    double price1 = giftDataBean.getPrice();
                                    int giftCount = 0;
                                    List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = giftDataBean.getGoodsItems();
                                    if (goodsItems != null && goodsItems.size() > 0) {
                                        for (int h = 0; h < goodsItems.size(); h++) {
                                            FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(h);
                                            giftCount += goodsItemsBean.getNums();
                                        }
                                    }

                                    giftTotalMoney += ArithUtil.mul(price1, giftCount);
                                }

                                tvBcfyjeGoodsCart.setText("¥" + giftTotalMoney);
                            }
                        });
                builder.create().show();
                return false;
            }
        });
        // Of the registered ids, only the image and the select icon change anything here: both
        // flip the fee row's check and rerun statisticsGift.
        giftGoodsRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item, R.id.iv_select_goods_cart_item,
                R.id.tv_add_count_goods_cart_item, R.id.tv_reduce_count_goods_cart_item, R.id.tv_goods_count_goods_cart_item);
        giftGoodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                LogUtils.d("cartNewRvAdapter.setOnItemChildClickListener ");
                FeeGoodsAddCartsBean feeGoodsAddCartsBean = (FeeGoodsAddCartsBean) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.iv_iamge_goods_cart_item) {
                    if (feeGoodsAddCartsBean.isCheck()) {
                        feeGoodsAddCartsBean.setCheck(false);
                    } else {
                        feeGoodsAddCartsBean.setCheck(true);
                    }
                    giftGoodsRvAdapter.notifyDataSetChanged();
                    statisticsGift();
                } else if (id == R.id.iv_select_goods_cart_item) {
                    if (feeGoodsAddCartsBean.isCheck()) {
                        feeGoodsAddCartsBean.setCheck(false);
                    } else {
                        feeGoodsAddCartsBean.setCheck(true);
                    }
                    giftGoodsRvAdapter.notifyDataSetChanged();
                    statisticsGift();
                }
            }
        });
        getOrderCarts();
    }

    /**
     * Sums price times total item count over checked fee rows into the fee amount label, e.g.
     * checked rows 4 × 5 and 2.5 × 2 give "¥25.0". Unchecked rows add nothing, and a row without
     * an item list counts as 0 pieces.
     */
    private void statisticsGift() {
        List<FeeGoodsAddCartsBean> giftData = giftGoodsRvAdapter.getData();
        if (giftData == null) {
            return;
        }
        double giftTotalMoney = 0;
        for (int i = 0; i < giftData.size(); i++) {
            FeeGoodsAddCartsBean giftDataBean = giftData.get(i);
            if (giftDataBean.isCheck()) {
                double price1 = giftDataBean.getPrice();
                int giftCount = 0;
                List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = giftDataBean.getGoodsItems();
                if (goodsItems != null) {
                    for (int h = 0; h < goodsItems.size(); h++) {
                        FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(h);
                        giftCount += goodsItemsBean.getNums();
                    }
                }
                giftTotalMoney = ArithUtil.add(giftTotalMoney, ArithUtil.mul(price1, giftCount));
            }
        }
        tvBcfyjeGoodsCart.setText("¥" + giftTotalMoney);
    }

    /**
     * Asks for the first page of up to 500 fee goods for this dealer, sending currentCost as the
     * expense balance, and keeps only the lowest price in giftGoodsMinPrice. It reads currentCost,
     * which is why getDealerCashAndCostInfo calls it only after setting that field.
     */
    private void getGiftGoods() {
        GoodsPageForExpenseParam goodsPageParam = new GoodsPageForExpenseParam();
        goodsPageParam.setPageIndex(1);
        goodsPageParam.setPageSize(500);
        GoodsPageForExpenseParam.ParamBean paramBean = new GoodsPageForExpenseParam.ParamBean();
        paramBean.setExpenseBalance(currentCost);
        paramBean.setGoodsAmount(1000);
        paramBean.setIsUp(1);
        paramBean.setTypeId(0);
        paramBean.setDealerId(dealerId);
        goodsPageParam.setParam(paramBean);
        EasyHttp.post(this).api(new GoodsPageForExpenseApi())
                .json(new Gson().toJson(goodsPageParam))
                .request(new HttpCallbackProxy<GoodsPageForExpenseApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsPageForExpenseApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            GoodsPageForExpenseApi.Bean.DataBean data = result.getData();
                            if (data == null) {
                                return;
                            }
                            int totalItems = data.getTotalItems();
                            List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                            if (totalItems != 0 && pageList!=null) {
                                // The first item seeds the minimum and later items replace it only
                                // when cheaper, e.g. prices 8, 3, 5 leave 3. A zero totalItems, a
                                // null list, a null data block, a non-zero code or a failure
                                // leaves the previous value.
                                for (int i = 0; i < pageList.size(); i++) {
                                    GoodsPageForExpenseApi.Bean.DataBean.PageListBean pageListBean = pageList.get(i);
                                    double price = pageListBean.getPrice();
                                    if (i==0){
                                        giftGoodsMinPrice=price;
                                    }else {
                                        if (price<giftGoodsMinPrice){
                                            giftGoodsMinPrice=price;
                                        }
                                    }
                                }
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        LogUtils.d("获取搭赠产品失败");
                    }
                });
    }

    /**
     * Builds an edit request that contains every cart line. The edited line itself gets newCount,
     * and the others keep their current count. All lines are sent as isCost 0 and isCheck 1,
     * whatever their local check state.
     */
    private void editOrderCount(int newCount, OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean) {
        EditGoodsCartParam editGoodsCartParam = new EditGoodsCartParam();
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
        List<EditGoodsCartParam.ItemsBean> itemsBeans = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean1 = datas.get(i);
            int goodsId = orderCartListBean1.getGoodsId();
            EditGoodsCartParam.ItemsBean itemsBean = new EditGoodsCartParam.ItemsBean();
            itemsBean.setCartId(orderCartListBean1.getCartId());
            itemsBean.setDealerId(dealerId);
            itemsBean.setGoodsId(goodsId);
            // The edited row is found by identity. Callers set that row's nums to newCount before
            // calling, so both branches give it the same value.
            if (orderCartListBean1 == orderCartListBean) {
                itemsBean.setNums(newCount);
            } else {
                itemsBean.setNums(orderCartListBean1.getNums());
            }
            itemsBean.setPriceId(orderCartListBean1.getPriceId());
            itemsBean.setPrice(String.valueOf(orderCartListBean1.getPrice()));
            itemsBean.setSpecDesc(orderCartListBean1.getSpecDesc());
            List<EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean> goodsSpecTypesBeans = new ArrayList<>();
            // specDesc is parsed with fastjson2 as a JSON array of type and value pairs; when
            // parsing gives null, the row is sent with an empty spec list.
            List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(orderCartListBean1.getSpecDesc(), GoodsSpecsPriceParam.SpecsBean.class);
            for (int h = 0; specsBeans != null && h < specsBeans.size(); h++) {
                GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(h);
                EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = new EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean();
                goodsSpecTypesBean.setType(specsBean.getType());
                goodsSpecTypesBean.setValue(specsBean.getValue());
                goodsSpecTypesBeans.add(goodsSpecTypesBean);
            }
            itemsBean.setGoodsSpecTypes(goodsSpecTypesBeans);
            itemsBean.setIsCost(0);
            itemsBean.setIsCheck(1);
            itemsBeans.add(itemsBean);
        }

        editGoodsCartParam.setItems(itemsBeans);
        EasyHttp.post(this).api(new EditOrderCartApi()).json(new Gson().toJson(editGoodsCartParam)).request(new HttpCallbackProxy<EditOrderCartApi.Bean>(this) {
            @Override
            public void onHttpSuccess(EditOrderCartApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    LogUtils.d("更改购物车产品数量成功");
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            // On a network failure the whole cart is reloaded with getOrderCarts, replacing the
            // counts the caller already wrote locally with the server's. A non-zero code only
            // shows the server message and keeps the local count.
            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("更改购物车产品数量失败");
                Toaster.showLong("更改购物车产品数量失败");
                getOrderCarts();
            }
        });
    }

    /**
     * Runs on every onResume. It re-reads the dealer id, shows the dealer name and both balances
     * as "¥" plus the raw double, e.g. 1200 shows "¥1200.0", and then chains getGiftGoods so the
     * fee-goods query sends the fresh currentCost. Nothing is chained when data is null or the
     * code is non-zero.
     */
    private void getDealerCashAndCostInfo() {
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        OnlyDealerIdParam onlyDealerIdParam = new OnlyDealerIdParam();
        onlyDealerIdParam.setDealerId(dealerId);
        EasyHttp.post(this).api(new DealerCashAndCostInfoApi())
                .json(new Gson().toJson(onlyDealerIdParam))
                .request(new HttpCallbackProxy<DealerCashAndCostInfoApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerCashAndCostInfoApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            DealerCashAndCostInfoApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                dealerName = data.getDealerName();
                                tvDealerNameGoodsCardNew.setText(dealerName);
                                currentCash = data.getCurrentCash();
                                currentCost = data.getCurrentCost();
                                tvYszzjGoodsCart.setText("¥" + currentCash);
                                tvYszfyGoodsCart.setText("¥" + currentCost);
                                getGiftGoods();
                            }
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        LogUtils.d("获取经销商现金余额失败");
                    }
                });

    }

    /**
     * Loads the cart for dealerId with an empty goods-name filter. It is called by initData, by
     * editOrderCount after a network failure, and by onEvent.
     */
    public void getOrderCarts() {
        OrderCartParam orderCartParam = new OrderCartParam();
        orderCartParam.setDealerId(dealerId);
        orderCartParam.setGoodsName("");

        EasyHttp.post(this).api(new OrderCartApi()).json(new Gson().toJson(orderCartParam)).request(new HttpCallbackProxy<OrderCartApi.Bean>(this) {
            @Override
            public void onHttpSuccess(OrderCartApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    OrderCartApi.Bean.DataBean data = result.getData();
                    if (data == null) {
                        return;
                    }
                    // Rates arrive as percentages and are kept as fractions, while the label shows
                    // the raw values, e.g. 5 and 15 give "5.0%-15.0%" and fields of 0.05 and 0.15.
                    // The fee range label is reset to "¥0" until statistics rewrites it.
                    double v = data.getExpenseRate();
                    expenseRate = ArithUtil.div(v, 100);
                    double minRate = data.getExpenseMinRate();
                    expenseMinRate = ArithUtil.div(minRate, 100);
                    tvFbGoodsCart.setText(minRate + "%" + "-" + v + "%");
                    tvBdkyfyGoodsCart.setText("¥0");
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> orderCartList = data.getOrderCartList();
                    // An empty list hides the cart list, the bottom bar, the fee-goods block and
                    // the category summary, and shows the empty text; a non-empty list reverses
                    // all five.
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
                        // The server list becomes the adapter's data, so the check flags come from
                        // the server beans, and statistics then recomputes the totals from them.
                        cartNewRvAdapter.setNewInstance(orderCartList);
                        statistics();
                    }
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                boolean isRefresh = isLoadMore;
                LogUtils.d("获取购物车失败");
            }
        });
    }

    /**
     * Every header and bottom-bar tap comes here after the fast-click filter and is dispatched by
     * view id.
     */
    @Override
    public void onClick(View view) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_manage_cart:
                // Manage mode swaps the bottom bars, changes the button text and sets canDelete on
                // every row before redrawing; leaving the mode clears canDelete again.
                if (edit) {
                    edit = false;
                    mRltDelProduct.setVisibility(View.GONE);
                    mLltGoBuy.setVisibility(View.VISIBLE);
                    tvManageCart.setText("管理");
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setCanDelete(false);
                    }
                    cartNewRvAdapter.notifyDataSetChanged();
                } else {
                    edit = true;
                    mRltDelProduct.setVisibility(View.VISIBLE);
                    mLltGoBuy.setVisibility(View.GONE);
                    tvManageCart.setText("退出管理");
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setCanDelete(true);
                    }
                    cartNewRvAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cb_select_all_go_settle_accounts:
                doCheckAll();
                break;

            case R.id.tv_del_seleted:
                deleteProduct();
                break;

            case R.id.tv_select_fy_goods:
                // The fee-goods picker needs a non-zero totalAmount, so at least one checked row
                // with a non-zero price. It receives both fee limits, e.g. totalAmount 50 with
                // rates 0.1 and 0.2 gives 5.0 and 10.0, along with the balances, the dealer data
                // and the current fee rows. Its answer comes back through onActivityResult under
                // request code 575.
                if (totalAmount == 0) {
                    Toaster.showLong("请先选择商品");
                    return;
                }
                double canUseFee1 = ArithUtil.mul(expenseMinRate, totalAmount);
                double canUseFee2 = ArithUtil.mul(expenseRate, totalAmount);
                List<FeeGoodsAddCartsBean> giftDatas = giftGoodsRvAdapter.getData();
                startActivityForResult(new Intent(getContext(), SelectFeeGoodsV4Activity.class)
                        .putExtra("expenseBalance", currentCost)
                        .putExtra("currentCash", currentCash)
                        .putExtra("dealerName", dealerName)
                        .putExtra("dealerId", dealerId)
                        .putExtra("goodsAmount", totalAmount)
                        .putExtra("giftDatas", (Serializable) giftDatas)
                        .putExtra("canUseFee1", canUseFee1)
                        .putExtra("canUseFee2", canUseFee2)
                        , 575);
                break;
            case R.id.rlt_goods_classify_collect:
                // The category summary groups every cart row, checked or not, by category name,
                // adding counts and price times count, e.g. rows 3 × 10 and 2 × 5 in one category
                // give count 5 and amount 40.0. The inner loop adds to a group with the same name,
                // or else appends a new group in first-seen order.
                List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
                if (datas == null || datas.size() == 0) {
                    Toaster.showLong("请先添加产品到购物车");
                    return;
                }
                List<GoodsClassifyCollectBean> collectDatas = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = datas.get(i);
                    String typeName = orderCartListBean.getCategoryName();
                    int num = orderCartListBean.getNums();
                    double mul = ArithUtil.mul(num, orderCartListBean.getPrice());
                    boolean isHave = false;
                    for (int j = 0; j < collectDatas.size(); j++) {
                        GoodsClassifyCollectBean goodsClassifyCollectBean = collectDatas.get(j);
                        String name = goodsClassifyCollectBean.getName();
                        if (typeName.equals(name)) {
                            isHave = true;
                            double newMoney = ArithUtil.add(goodsClassifyCollectBean.getAmount(), mul);
                            goodsClassifyCollectBean.setAmount(newMoney);
                            goodsClassifyCollectBean.setCount(goodsClassifyCollectBean.getCount() + num);
                            break;
                        }
                    }
                    if (!isHave) {
                        GoodsClassifyCollectBean goodsClassifyCollectBean = new GoodsClassifyCollectBean();
                        goodsClassifyCollectBean.setName(typeName);
                        goodsClassifyCollectBean.setCount(num);
                        goodsClassifyCollectBean.setAmount(mul);
                        collectDatas.add(goodsClassifyCollectBean);
                    }
                }

                startActivity(new Intent(getContext(), GoodsClassifyCollectActivity.class)
                        .putExtra("datas", (Serializable) collectDatas));
                break;
            case R.id.tv_go_settle_accounts:
                // Settlement turns checked cart rows into items with isCost 0 and their own
                // cartId. A single checked row below its minimum order count aborts the whole
                // submission with a toast, even when the other rows are fine.
                SubmitOrderParam submitOrderParam = new SubmitOrderParam();
                submitOrderParam.setDealerId(dealerId);
                int cartCount=0;
                List<SubmitOrderParam.ItemsBean> itemsBeans = new ArrayList<>();
                List<OrderCartApi.Bean.DataBean.OrderCartListBean> orderCartListBeans = cartNewRvAdapter.getData();
                for (int i = 0; i < orderCartListBeans.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = orderCartListBeans.get(i);
                    if (!orderCartListBean.isCheck()) {
                        continue;
                    }

                    int num = orderCartListBean.getNums();
                    if (num < orderCartListBean.getMinOrderNums()) {
                        Toaster.showLong("不能少于最少起订量");
                        return;
                    }
                    // cartCount adds the quantities of both cart rows and fee items, so checked
                    // fee items with positive counts are enough to pass the zero check further
                    // down.
                    cartCount=cartCount+num;
                    SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                    itemsBean.setImage(orderCartListBean.getImage());
                    itemsBean.setGoodsId(orderCartListBean.getGoodsId());
                    itemsBean.setGoodsName(orderCartListBean.getName());
                    itemsBean.setGoodsCode(orderCartListBean.getGoodsCode());
                    itemsBean.setBIPGoodsCode(orderCartListBean.getBIPGoodsCode());
                    itemsBean.setPrice(String.valueOf(orderCartListBean.getPrice()));

                    // An empty specDesc, or one that parses to null, gives an empty spec list, so
                    // every cart item carries a non-null specValues.
                    String specDesc = orderCartListBean.getSpecDesc();
                    if (!TextUtils.isEmpty(specDesc)) {
                        List<GoodsSpecsPriceParam.SpecsBean> quotePriceBeans = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);
                        List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValuesBeans = new ArrayList<>();
                        if (quotePriceBeans != null) {
                            for (int j = 0; j < quotePriceBeans.size(); j++) {
                                GoodsSpecsPriceParam.SpecsBean quotePriceBean = quotePriceBeans.get(j);
                                SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = new SubmitOrderParam.ItemsBean.SpecValuesBean();
                                specValuesBean.setType(quotePriceBean.getType());
                                specValuesBean.setValue(quotePriceBean.getValue());
                                specValuesBeans.add(specValuesBean);
                            }
                            itemsBean.setSpecValues(specValuesBeans);
                        } else {
                            itemsBean.setSpecValues(new ArrayList<>());
                        }
                    } else {
                        itemsBean.setSpecValues(new ArrayList<>());
                    }

                    itemsBean.setUnitDesc(orderCartListBean.getUnitDesc());
                    itemsBean.setNums(num);
                    itemsBean.setIsCost(0);
                    itemsBean.setCartId(orderCartListBean.getCartId());
                    itemsBeans.add(itemsBean);
                }

                // Each checked fee row adds one item per goods item with a positive count, marked
                // isCost 1 with cartId 0, and giftTotalMoney adds price times count, e.g. price 4
                // with item counts 2 and 0 adds 8 and creates one item.
                List<FeeGoodsAddCartsBean> giftData = giftGoodsRvAdapter.getData();
                double giftTotalMoney = 0;
                for (int i = 0; i < giftData.size(); i++) {
                    FeeGoodsAddCartsBean feeGoodsAddCartsBean = giftData.get(i);
                    if (feeGoodsAddCartsBean.isCheck()) {
                        List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean.getGoodsItems();
                        if (goodsItems != null && goodsItems.size() > 0) {
                            for (int h = 0; h < goodsItems.size(); h++) {
                                FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(h);
                                int giftCount = goodsItemsBean.getNums();
                                if (giftCount <= 0) {
                                    continue;
                                }
                                cartCount=cartCount+giftCount;
                                SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                                itemsBean.setImage(feeGoodsAddCartsBean.getGoodsImageUrl());
                                double price = feeGoodsAddCartsBean.getPrice();
                                itemsBean.setPrice(String.valueOf(price));
                                giftTotalMoney += ArithUtil.mul(giftCount, price);
                                itemsBean.setUnitDesc(feeGoodsAddCartsBean.getUnitDesc());
                                itemsBean.setNums(giftCount);
                                itemsBean.setIsCost(1);
                                itemsBean.setCartId(0);

                                // Each field falls back to the fee row's own value when the goods
                                // item has none: a goodsId of 0, or an empty name, code or BIP
                                // code.
                                int goodsId = goodsItemsBean.getGoodsId();
                                if (goodsId == 0) {
                                    itemsBean.setGoodsId(feeGoodsAddCartsBean.getGoodsId());
                                } else {
                                    itemsBean.setGoodsId(goodsId);
                                }

                                String goodsName = goodsItemsBean.getGoodsName();
                                if (TextUtils.isEmpty(goodsName)) {
                                    itemsBean.setGoodsName(feeGoodsAddCartsBean.getGoodsName());
                                } else {
                                    itemsBean.setGoodsName(goodsName);
                                }
                                String goodsCode = goodsItemsBean.getGoodsCode();
                                if (TextUtils.isEmpty(goodsCode)) {
                                    itemsBean.setGoodsCode(feeGoodsAddCartsBean.getGoodsCode());
                                } else {
                                    itemsBean.setGoodsCode(goodsCode);
                                }

                                String bipCode = goodsItemsBean.getbIPGoodsCode();
                                if (TextUtils.isEmpty(bipCode)) {
                                    itemsBean.setBIPGoodsCode(feeGoodsAddCartsBean.getbIPGoodsCode());
                                } else {
                                    itemsBean.setBIPGoodsCode(bipCode);
                                }

                                List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValuesBeans = new ArrayList<>();
                                List<FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypes = goodsItemsBean.getGoodsSpecTypes();
                                // Only the goods item's first spec type is copied into the order
                                // item.
                                if (goodsSpecTypes != null && goodsSpecTypes.size() > 0) {
                                    FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = goodsSpecTypes.get(0);
                                    SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = new SubmitOrderParam.ItemsBean.SpecValuesBean();
                                    specValuesBean.setType(goodsSpecTypesBean.getType());
                                    specValuesBean.setValue(goodsSpecTypesBean.getValue());
                                    specValuesBeans.add(specValuesBean);
                                    itemsBean.setSpecValues(specValuesBeans);
                                } else {
                                    itemsBean.setSpecValues(new ArrayList<>());
                                }
                                itemsBeans.add(itemsBean);
                            }
                        }
                    }
                }

                submitOrderParam.setItems(itemsBeans);
                // When both loops find no quantity, settlement stops here and no screen opens.
                if (cartCount == 0) {
                    Toaster.showLong("请先选择要购买的产品");
                    return;
                }

                ArithUtil.mul(expenseMinRate, totalAmount);
                // maxRate is the upper fee limit, expenseRate times totalAmount. For example,
                // totalAmount 50 with expenseRate 0.2 gives 10; with giftGoodsMinPrice 3 and
                // currentCost 20, a fee total of 12 shows the toast, but with currentCost 2 the
                // check is skipped.
                double maxRate = ArithUtil.mul(expenseRate, totalAmount);
                // Only warns; the order still goes on
                if (!(currentCost < giftGoodsMinPrice || maxRate < giftGoodsMinPrice)) {
                    if (giftTotalMoney > maxRate) {
                        Toaster.showLong("费用商品大于费用上限");
                    }
                }

                // A single child order carries the same items as the top-level list, copied field
                // by field into the child types, plus the address fields when addressBean is set;
                // without an address those fields are left unset.
                SubmitOrderParam.ChildOrdersBean childOrdersBean = new SubmitOrderParam.ChildOrdersBean();
                if (addressBean != null) {
                    childOrdersBean.setReceiveMan(addressBean.getReceiveMan());
                    childOrdersBean.setAddressShortName(addressBean.getAddressShortName());
                    childOrdersBean.setReceivePhone(addressBean.getReceivePhone());
                    childOrdersBean.setDetailAddress(addressBean.getDetailAddress());
                    childOrdersBean.setIsDefault(addressBean.getIsDefault());
                    childOrdersBean.setProvince(addressBean.getProvince());
                    childOrdersBean.setCity(addressBean.getCity());
                    childOrdersBean.setArea(addressBean.getArea());
                }

                List<SubmitOrderParam.ItemsBean> itemsBeanList = submitOrderParam.getItems();
                List<SubmitOrderParam.ChildOrdersBean.ItemsBean> childOrderItemsBeans = new ArrayList<>();
                if (itemsBeanList != null) {
                    for (int i = 0; i < itemsBeanList.size(); i++) {
                        SubmitOrderParam.ItemsBean itemsBean = itemsBeanList.get(i);
                        SubmitOrderParam.ChildOrdersBean.ItemsBean childOrderItemsBean = new SubmitOrderParam.ChildOrdersBean.ItemsBean();
                        childOrderItemsBean.setImage(itemsBean.getImage());
                        childOrderItemsBean.setGoodsId(itemsBean.getGoodsId());
                        childOrderItemsBean.setGoodsName(itemsBean.getGoodsName());
                        childOrderItemsBean.setGoodsCode(itemsBean.getGoodsCode());
                        childOrderItemsBean.setBIPGoodsCode(itemsBean.getBIPGoodsCode());
                        childOrderItemsBean.setPrice(itemsBean.getPrice());
                        List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValues = itemsBean.getSpecValues();
                        List<SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean> childOrderSpecValues = new ArrayList<>();
                        if (specValues != null) {
                            for (int h = 0; h < specValues.size(); h++) {
                                SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = specValues.get(h);
                                SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean childOrderSpecValuesBean = new SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean();
                                childOrderSpecValuesBean.setType(specValuesBean.getType());
                                childOrderSpecValuesBean.setValue(specValuesBean.getValue());
                                childOrderSpecValues.add(childOrderSpecValuesBean);
                            }
                        }

                        childOrderItemsBean.setSpecValues(childOrderSpecValues);
                        childOrderItemsBean.setUnitDesc(itemsBean.getUnitDesc());
                        childOrderItemsBean.setNums(itemsBean.getNums());
                        childOrderItemsBean.setIsCost(itemsBean.getIsCost());
                        childOrderItemsBean.setCartId(itemsBean.getCartId());
                        childOrderItemsBeans.add(childOrderItemsBean);
                    }
                }

                childOrdersBean.setItems(childOrderItemsBeans);
                List<SubmitOrderParam.ChildOrdersBean> childOrdersBeans = new ArrayList<>();
                childOrdersBeans.add(childOrdersBean);
                submitOrderParam.setChildOrders(childOrdersBeans);

                // A fee total above currentCost asks for confirmation first, and the dialog's
                // button also drops fast taps. Both paths then open the address picker when
                // addressBean is null and the confirm screen otherwise; submitOrderParam travels
                // as an Intent extra, so it is Serializable or Parcelable.
                if (giftTotalMoney > currentCost) {
                    new androidx.appcompat.app.AlertDialog.Builder(getContext()).setTitle("提示")
                            .setMessage("费用余额小于订单费用金额，您确定要提交订单吗？").setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!BtnFastClickUtils.isFastClick()) {
                                        if (addressBean == null) {
                                            startActivity(new Intent(getContext(), SelectAddressNotSplitActivity.class)
                                                    .putExtra("submitOrderParam", submitOrderParam));
                                        } else {
                                            startActivity(new Intent(getContext(), ConfirmOrderActivity.class)
                                                    .putExtra("submitOrderParam", submitOrderParam));
                                        }
                                    }
                                }
                            }).create().show();
                } else {
                    if (addressBean == null) {
                        startActivity(new Intent(getContext(), SelectAddressNotSplitActivity.class)
                                .putExtra("submitOrderParam", submitOrderParam));
                    } else {
                        startActivity(new Intent(getContext(), ConfirmOrderActivity.class)
                                .putExtra("submitOrderParam", submitOrderParam));
                    }
                }


                break;

        }
    }

    private void getReceiveAddress() {
        ReceiverAddressParam receiverAddressParam = new ReceiverAddressParam();
        receiverAddressParam.setPageIndex(1);
        receiverAddressParam.setPageSize(100);
        ReceiverAddressParam.ParamBean paramBean = new ReceiverAddressParam.ParamBean();
        paramBean.setDealerId(dealerId);
        receiverAddressParam.setParam(paramBean);
        EasyHttp.post(this).api(new ReceiverAddressApi())
                .json(new Gson().toJson(receiverAddressParam))
                .request(new HttpCallbackProxy<ReceiverAddressApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ReceiverAddressApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            ReceiverAddressApi.Bean.DataBean data = result.getData();
                            if (data == null) {
                                return;
                            }
                            List<ReceiverAddressApi.Bean.DataBean.PageListBean> pageListDatas = data.getPageList();
                            if (pageListDatas == null) {
                                return;
                            }
                            for (int i = 0; i < pageListDatas.size(); i++) {
                                ReceiverAddressApi.Bean.DataBean.PageListBean pageListBean = pageListDatas.get(i);
                                if (pageListBean.getIsDefault() == 1) {
                                    addressBean = pageListBean;
                                    break;
                                }
                            }
                            if (addressBean == null) {
                                if (pageListDatas.size() > 0) {
                                    addressBean = pageListDatas.get(0);
                                }
                            }
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        LogUtils.d("获取地址列表失败");
                    }
                });

    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so views can be changed here. Only
     * "refreshShopingCart" has an effect: it reloads the cart and at once empties the fee-goods
     * list and resets its label to "¥0". Any other string is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        LogUtils.d("购物车界面EventBus接收到的内容:" + msg);
        if ("refreshShopingCart".equals(msg)) {
            getOrderCarts();
            tvBcfyjeGoodsCart.setText("¥0");
            giftGoodsRvAdapter.setNewInstance(null);

        }
    }

    /**
     * Only request 575 with result 576 is handled. The returned list replaces the fee rows, and
     * the label sums price times item counts over every returned row, checked or not, e.g. rows 4
     * × (2 + 3) and 1.5 × 2 give "¥23.0".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 575 && resultCode == 576) {
            List<FeeGoodsAddCartsBean> giftDatas = (List<FeeGoodsAddCartsBean>) data.getSerializableExtra("giftDatas");
            if (giftDatas == null) {
                return;
            }
            double giftTotalMoney = 0;
            for (int i = 0; i < giftDatas.size(); i++) {
                FeeGoodsAddCartsBean giftDataBean = giftDatas.get(i);
                double price1 = giftDataBean.getPrice();
                int giftCount = 0;
                List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = giftDataBean.getGoodsItems();
                for (int h = 0; h < goodsItems.size(); h++) {
                    FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(h);
                    int nums = goodsItemsBean.getNums();
                    giftCount = giftCount + nums;
                    LogUtils.d("goodsItemsBean:" + goodsItemsBean.getGoodsName() + "," + nums);
                }
                giftTotalMoney = ArithUtil.add(ArithUtil.mul(price1, giftCount), giftTotalMoney);
            }

            tvBcfyjeGoodsCart.setText("¥" + giftTotalMoney);
            giftGoodsRvAdapter.setNewInstance(giftDatas);
        }


    }

    /**
     * Sends one delete request for each checked row. Rows leave the list one by one as each
     * successful response arrives, and a row whose request fails stays. Nothing happens when no
     * row is checked.
     */
    private void deleteProduct() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = datas.get(i);
            if (orderCartListBean.isCheck()) {
                deleteCartGoods(orderCartListBean);
            }
        }
    }

    /**
     * Deletes by cartId on the server, and only after code 0 removes that bean from the adapter
     * and reruns statistics. A non-zero code shows the server message, and a network failure is
     * only logged; in both cases the row stays.
     */
    private void deleteCartGoods(OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean) {
        EasyHttp.post(this).api(new OrderCartDeleteApi(orderCartListBean.getCartId()))
                .request(new HttpCallbackProxy<OrderCartDeleteApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderCartDeleteApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            cartNewRvAdapter.remove(orderCartListBean);
                            cartNewRvAdapter.notifyDataSetChanged();
                            Toaster.showLong(result.getMessage());
                            statistics();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        LogUtils.d("删除购物车产品失败");
                    }
                });
    }

    /**
     * The checkbox has already toggled by the time its click arrives, so its current state is the
     * target: all rows checked or all unchecked. With no rows nothing changes, but statistics
     * still runs and writes zero totals. Fee-goods rows are left as they are.
     */
    private void doCheckAll() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
        List<FeeGoodsAddCartsBean> datas2 = giftGoodsRvAdapter.getData();

        if (datas.size() != 0) {
            if (mCbSelectAll.isChecked()) {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCheck(true);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCheck(false);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            }
        }
        statistics();
    }

    /**
     * Rebuilds both totals from zero over checked rows, e.g. checked 12.5 × 4 and 8 × 2 give 6
     * pieces and "¥66.0". The fee range label shows expenseMinRate and expenseRate times that
     * total; both rates stay 0 until getOrderCarts sets them, so the range shows zero before then.
     */
    public void statistics() {
        totalCount = 0;
        totalAmount = 0.00;
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean childInfoBean = datas.get(i);
            LogUtils.d("pos:" + i + "," + childInfoBean.isCheck());
            if (childInfoBean.isCheck()) {
                totalCount += childInfoBean.getNums();
                double mul = ArithUtil.mul(childInfoBean.getPrice(), childInfoBean.getNums());
                totalAmount = ArithUtil.add(totalAmount, mul);
            }
        }
        mTvTotalMoneyGoSettleAccount.setText("¥" + totalAmount);
        double minRate = ArithUtil.mul(expenseMinRate, totalAmount);
        double maxRate = ArithUtil.mul(expenseRate, totalAmount);
        tvBdkyfyGoodsCart.setText("¥" + minRate + "-" + maxRate);

        tvTotalCountGoodsCart.setText(totalCount + "件合计");
    }

    private boolean isAllCheck() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> list = cartNewRvAdapter.getData();
        for (OrderCartApi.Bean.DataBean.OrderCartListBean bean : list
        ) {
            if (!bean.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each resume reloads the dealer balances and, through them, the fee-goods minimum price; cart
     * rows are not reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDealerCashAndCostInfo();
    }

    /**
     * Unregisters the EventBus subscription made in initView before the superclass teardown, so
     * onEvent is no longer called after destruction.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
