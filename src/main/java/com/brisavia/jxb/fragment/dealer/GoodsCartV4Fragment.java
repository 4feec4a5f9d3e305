/*
 * Shows a dealer's shopping cart next to a list of fee goods, keeps the order totals and the
 * allowed fee range current, and builds the order that goes to checkout. initData loads the cart
 * rows and the default address, and each onResume reloads the cash and fee balances; that reply
 * then fetches the fee goods to find their lowest price. Row taps change check state or counts,
 * after which statistics() recomputes totalAmount and totalCount, and count edits are also sent to
 * the server while the chosen fee goods are cleared. Fee goods come back from the selection screen
 * in onActivityResult. Checkout merges checked cart rows and checked fee goods into one
 * SubmitOrderParam, checks the fee total against the range, and opens the address picker or the
 * confirm screen.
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
 * 规格是json串，需要解析成list
 */
public class GoodsCartV4Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * View fields bound in initView; the buttons among them send their clicks to onClick through
     * this class's View.OnClickListener.
     */
    TextView tvManageCart;
    CheckBox mCbSelectAll;
    TextView mTvTotalMoneyGoSettleAccount;
    TextView mTvGoSettleAccount;
    RelativeLayout mRltDelProduct;
    TextView mTvDelSelected;
    TextView mTvShopingCartEmpty;
    RecyclerView mRvShopingTrolley;
    LinearLayout mLltBottomBuyOrDel;
    LinearLayout mLltGoBuy;
    /**
     * Sum of price × nums over checked cart rows, rebuilt from zero by statistics(); checkout and
     * the fee-goods button derive the fee range from it, and the fee-goods button refuses to open
     * while it is 0.
     */
    private double totalAmount = 0;//订单总金额
    /**
     * Sum of nums over checked cart rows, also rebuilt by statistics(); goSettleAccount treats 0
     * as nothing selected.
     */
    private int totalCount = 0;//订单总数量
    private boolean isLoadMore = false;
    private List<OrderCartApi.Bean.DataBean.OrderCartListBean> buyList;//选中的产品信息集合
    private GoodsCartNewRvAdapter cartNewRvAdapter;
    /**
     * Manage-mode flag toggled by tv_manage_cart; while true every row has setCanDelete(true) and
     * the delete bar replaces the buy bar.
     */
    private boolean edit;
    private Map<String, String> productInventoryMap;//产品存货值
    private RecyclerView rvGiftGoods;
    private TextView tvYszzjGoodsCart;
    private TextView tvYszfyGoodsCart;
    private MediumBoldTextView tvDealerNameGoodsCardNew;
    private TextView tvTotalCountGoodsCart;
    private TextView tvFbGoodsCart;//费比
    private TextView tvBdkyfyGoodsCart;//本单可用费用
    /**
     * Read from MMKV key "DEALER_ID" in initData before any request, and read again on every
     * balance refresh; every request body here carries it.
     */
    private int dealerId;
    private TextView tvBcfyjeGoodsCart;//本次费用金额
    private SelectFeeGoodsV3RvAdapter giftGoodsRvAdapter;
    /**
     * Set from the balance reply; sent as the expense balance in the fee-goods query and to the
     * selection screen, compared with giftGoodsMinPrice to decide whether fee checks run, and with
     * costTotal to decide whether checkout asks for confirmation.
     */
    private double currentCost;//费用余额，费用余量
    private String dealerName;
    /**
     * Set from the balance reply, shown in tvYszzjGoodsCart and handed to the fee selection
     * screen; no check in the shown code reads it.
     */
    private double currentCash;//现金余额，经销商钱包
    /**
     * Upper fee ratio as a fraction: getOrderCarts divides the server's percentage by 100, so 20
     * becomes 0.2, and the upper fee limit is this × totalAmount.
     */
    private double expenseRate;//消费费用申请比例上限
    /**
     * Lower fee ratio as a fraction, derived the same way; 10 becomes 0.1, giving the lower fee
     * limit as this × totalAmount.
     */
    private double expenseMinRate;//消费费用申请比例下限
    private LinearLayout llt_gift_goods;
    private View view_gift_line;
    /**
     * First address in the list with isDefault == 1. When it stays null, checkout attaches no
     * child order and opens the address picker instead of the confirm screen.
     */
    private ReceiverAddressApi.Bean.DataBean.PageListBean addressBean;
    private RelativeLayout rlt_goods_classify_collect;
    /**
     * Lowest price among the loaded fee goods. Used to decide whether fee checks apply at
     * checkout. Until some are loaded no fee goods can be chosen, so none are asked for.
     */
    private double giftGoodsMinPrice = Double.MAX_VALUE;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; all state
     * here is loaded from MMKV and requests rather than arguments.
     */
    public GoodsCartV4Fragment() {

    }

    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View v = inflater.inflate(R.layout.fragment_goods_cart_v2, container, false);
        initView(v);
        return v;
    }

    /**
     * Passes no arguments; the dealer comes from MMKV when initData runs.
     */
    public static GoodsCartV4Fragment newInstance() {
        GoodsCartV4Fragment goodsCartV4Fragment = new GoodsCartV4Fragment();
        return goodsCartV4Fragment;
    }

    private void initView(View view) {
        // Enables onEvent to receive posted strings; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        tvManageCart = view.findViewById(R.id.tv_manage_cart);
        tvManageCart.setOnClickListener(this);
        llt_gift_goods = view.findViewById(R.id.llt_gift_goods);
        view_gift_line = view.findViewById(R.id.view_gift_line);
        rlt_goods_classify_collect = view.findViewById(R.id.rlt_goods_classify_collect);
        mLltBottomBuyOrDel = (LinearLayout) view.findViewById(R.id.llt_bottom_buy_or_del);
        mLltGoBuy = (LinearLayout) view.findViewById(R.id.llt_go_buy);
        mRltDelProduct = (RelativeLayout) view.findViewById(R.id.rlt_delete_product);
        mCbSelectAll = view.findViewById(R.id.cb_select_all_go_settle_accounts);
        tvTotalCountGoodsCart = view.findViewById(R.id.tv_total_count_goods_cart);//商品数量
        mRvShopingTrolley = view.findViewById(R.id.rv_shoping_trolley);
        mTvTotalMoneyGoSettleAccount = view.findViewById(R.id.tv_total_money_go_settle_account);
        mTvGoSettleAccount = view.findViewById(R.id.tv_go_settle_accounts);
        mTvGoSettleAccount.setOnClickListener(this);
        mTvDelSelected = view.findViewById(R.id.tv_del_seleted);
        mTvDelSelected.setOnClickListener(this);
        mTvShopingCartEmpty = view.findViewById(R.id.tv_shoping_cart_empty);

        // The select-all box handles its own toggle before the click listener runs, so doCheckAll
        // sees the new checked state.
        view.findViewById(R.id.cb_select_all_go_settle_accounts).setOnClickListener(this);
        view.findViewById(R.id.rlt_goods_classify_collect).setOnClickListener(this);
        // Both lists use vertical linear layouts; the fee list gets its adapter in initData.
        mRvShopingTrolley.setLayoutManager(new LinearLayoutManager(mContext));

        rvGiftGoods = view.findViewById(R.id.rv_fee_gift_goods);
        rvGiftGoods.setLayoutManager(new LinearLayoutManager(mContext));

        tvDealerNameGoodsCardNew = view.findViewById(R.id.tv_dealer_name_goods_card_new);//经销商名称
        tvYszzjGoodsCart = view.findViewById(R.id.tv_yszzj_goods_cart);//现金余额
        tvYszfyGoodsCart = view.findViewById(R.id.tv_yszfy_goods_cart);//费用余额
        tvBcfyjeGoodsCart = view.findViewById(R.id.tv_bcfyje_goods_cart);//本次费用金额
        tvFbGoodsCart = view.findViewById(R.id.tv_fb_goods_cart);//费比
        tvBdkyfyGoodsCart = view.findViewById(R.id.tv_bdkyfy_goods_cart);//本单可用费用

        // Opens the fee goods selection screen through onClick.
        view.findViewById(R.id.tv_select_fy_goods).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must run before getOrderCarts and getReceiveAddress at the end of this method, since
        // both put dealerId in their request bodies.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        buyList = new ArrayList<>();
        productInventoryMap = new HashMap<>();
        // Starts with no rows; getOrderCarts fills it with setNewInstance once the cart reply
        // arrives.
        cartNewRvAdapter = new GoodsCartNewRvAdapter(null);
        mRvShopingTrolley.setAdapter(cartNewRvAdapter);
        // Only these child ids reach onItemChildClick; a tap elsewhere on a row triggers nothing
        // here.
        cartNewRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item, R.id.iv_select_goods_cart_item
                , R.id.iv_delete_cart_goods, R.id.tv_add_count_goods_cart_item, R.id.tv_reduce_count_goods_cart_item, R.id.tv_goods_count_goods_cart_item);
        cartNewRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // isFastClick drops rapid repeated taps, so one quick double tap cannot add two
                // units or open two dialogs.
                if (!BtnFastClickUtils.isFastClick()) {
                    LogUtils.d("cartNewRvAdapter.setOnItemChildClickListener ");
                // The row is looked up by position at tap time, and the handlers below change that
                // same object in place before notifying the adapter.
                OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = (OrderCartApi.Bean.DataBean.OrderCartListBean) adapter.getItem(position);
                // Minimum order count for the row, read once and used by both the minus button and
                // the count dialog.
                int minOrderNums = shoppingCartBean.getMinOrderNums();
                switch (view.getId()) {
                    // Deletion waits for confirmation; deleteCartGoods removes the row locally
                    // only after the server reports success.
                    case R.id.iv_delete_cart_goods:
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                        AlertDialog dialog = builder1.create();
                        dialog.setTitle("提示");
                        dialog.setMessage("确定要刪除商品吗");
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteCartGoods(shoppingCartBean);
                            }
                        });
                        dialog.show();
                        break;
                    // The checkbox and the image both toggle the row. Checking a row turns on
                    // select-all only when every row is then checked: with three rows of which two
                    // are checked, checking the third sets it; unchecking any row always clears
                    // it.
                    case R.id.iv_select_goods_cart_item:
                    case R.id.iv_iamge_goods_cart_item:
                        boolean isCheck = false;
                        if (!shoppingCartBean.isCheck()) {
                            shoppingCartBean.setCheck(true);
                            // 检查集合长度是否和checkbox选中数相等
                            List<OrderCartApi.Bean.DataBean.OrderCartListBean> data1 = cartNewRvAdapter.getData();
                            for (int i = 0; i < data1.size(); i++) {
                                if (!data1.get(i).isCheck()) {
                                    isCheck = false;
                                    break;
                                } else {
                                    isCheck = true;
                                }
                            }
                            mCbSelectAll.setChecked(isCheck);
                        } else {
                            shoppingCartBean.setCheck(false);
                            mCbSelectAll.setChecked(false);
                        }
                        // Changing the selection changes totalAmount and therefore the fee range,
                        // so the fee amount label and every chosen fee good are reset before the
                        // totals are recomputed.
                        tvBcfyjeGoodsCart.setText("¥0");//如果发生了数量再变更，就将费用商品置为空
                        // 赠品去清空，主动触发
                        giftGoodsRvAdapter.setNewInstance(null);
                        cartNewRvAdapter.notifyDataSetChanged();
                        // 统计
                        statistics();
                        break;
                    // Adds one unit with no upper limit. The subtotal is price × new count, e.g.
                    // 12.5 × 3 = 37.5. The local row, fee reset and totals update first; the
                    // server is told afterwards and the cart reloads if that call fails.
                    case R.id.tv_add_count_goods_cart_item:
                        int nums = shoppingCartBean.getNums();
                        nums = nums + 1;
                        shoppingCartBean.setNums(nums);
                        double subtotalMoney = ArithUtil.mul(shoppingCartBean.getPrice(), nums);
                        shoppingCartBean.setSubtotalMoney(subtotalMoney);
                        cartNewRvAdapter.notifyDataSetChanged();
                        tvBcfyjeGoodsCart.setText("¥0");//如果发生了数量再变更，就将费用商品置为空
                        // 赠品去清空，主动触发
                        giftGoodsRvAdapter.setNewInstance(null);
                        statistics();
                        editOrderCount(nums, shoppingCartBean);
                        break;
                    case R.id.tv_reduce_count_goods_cart_item:
                        nums = shoppingCartBean.getNums();
                        // A count of 1 never goes lower. Otherwise the new count must still reach
                        // minOrderNums: with a minimum of 5 and a count of 5, the result 4 is
                        // refused with a toast and nothing changes.
                        if (nums == 1) return;
                        nums = nums - 1;
                        if (nums < minOrderNums) {
                            Toaster.showLong("不能少于起订量");
                            return;
                        }
                        shoppingCartBean.setNums(nums);
                        // Same subtotal rule as the plus button, price × count.
                        subtotalMoney = ArithUtil.mul(nums,shoppingCartBean.getPrice());
                        shoppingCartBean.setSubtotalMoney(subtotalMoney);
                        cartNewRvAdapter.notifyDataSetChanged();
                        tvBcfyjeGoodsCart.setText("¥0");//如果发生了数量再变更，就将费用商品置为空
                        // 赠品去清空，主动触发
                        giftGoodsRvAdapter.setNewInstance(null);
                        statistics();
                        editOrderCount(nums, shoppingCartBean);
                        break;
                    // Opens an edit dialog prefilled with the current count; the typed value
                    // replaces the count when it passes the checks below.
                    case R.id.tv_goods_count_goods_cart_item:
                        int countBefore = shoppingCartBean.getNums();
                        String gNum = String.valueOf(countBefore);
                        ChangeCountDialog dialog2 = new ChangeCountDialog(mContext, gNum);
                        dialog2.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                            @Override
                            public void onConfirm(String goodsNum) {
                                if (!TextUtils.isEmpty(goodsNum)) {
                                    int goodsNum1 = Integer.parseInt(goodsNum);
                                    // A value below the minimum shows a toast and returns before
                                    // dismiss, so the dialog stays open for another try.
                                    if (goodsNum1 < minOrderNums) {
                                        Toaster.showLong("不能少于起订量");
                                        return;
                                    }
                                    // Fee goods are cleared only when the number really changed;
                                    // confirming the same number still rewrites the subtotal and
                                    // sends the row list to the server.
                                    if (goodsNum1 != countBefore) {
                                        tvBcfyjeGoodsCart.setText("¥0");//如果发生了数量再变更，就将费用商品置为空
                                        // 赠品去清空，主动触发
                                        giftGoodsRvAdapter.setNewInstance(null);
                                    }
                                    shoppingCartBean.setNums(goodsNum1);
                                    double subtotalMoney = ArithUtil.mul(goodsNum1, shoppingCartBean.getPrice());
                                    shoppingCartBean.setSubtotalMoney(subtotalMoney);
                                    cartNewRvAdapter.notifyDataSetChanged();
                                    statistics();
                                    // The plus and minus buttons send their count changes to
                                    // the server the same way.
                                    editOrderCount(goodsNum1, shoppingCartBean);
                                    dialog2.dismiss();
                                } else {
                                    // Empty input keeps the dialog open and asks for a quantity.
                                    Toaster.showLong("请输入购买数量");
                                }
                            }
                        });
                        dialog2.show();
                        // The window exists once show() has run, so the keyboard is forced visible
                        // for the count field.
                        dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        break;
                }

            }

            }
        });

        // 赠品商品适配器
        giftGoodsRvAdapter = new SelectFeeGoodsV3RvAdapter(null);
        // The fee list holds FeeGoodsAddCartsBean entries returned by the selection screen; every
        // cart selection or count change replaces its data with null.
        rvGiftGoods.setAdapter(giftGoodsRvAdapter);
        // A long press on a fee entry asks for confirmation and then deletes that entry.
        giftGoodsRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("您确定要删除该费用商品吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // position is the one captured when the long press happened,
                                    // and the entry is removed before the amount is recomputed
                                    // over what is left.
                                    giftGoodsRvAdapter.remove(position);
                                    giftGoodsRvAdapter.notifyDataSetChanged();
                                    List<FeeGoodsAddCartsBean> data = giftGoodsRvAdapter.getData();

                                    // This total counts every remaining entry whether checked or
                                    // not, as price × the summed nums of its goods items; price 20
                                    // with item counts 2 and 3 adds 100.
                                    double finalAmount = 0;//最终费用金额
                                    for (int i = 0; i < data.size(); i++) {
                                        FeeGoodsAddCartsBean feeGoodsAddCartsBean = data.get(i);
                                        double price = feeGoodsAddCartsBean.getPrice();
                                        List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean.getGoodsItems();
                                        int num1 = 0;
                                        if (goodsItems != null && goodsItems.size() > 0) {
                                            for (int j = 0; j < goodsItems.size(); j++) {
                                                FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(j);
                                                int nums1 = goodsItemsBean.getNums();
                                                num1 = num1 + nums1;
                                            }
                                        }
                                        double val1 = ArithUtil.mul(price, num1);
                                        finalAmount = finalAmount + val1;
                                    }
                                    tvBcfyjeGoodsCart.setText("¥" + finalAmount);
                                }
                            }
                            ).create();
                    alertDialog.show();
                }
                return false;
            }
        });
        // Several child ids are registered, but the switch below acts only on the select checkbox
        // and the image.
        giftGoodsRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item, R.id.iv_select_goods_cart_item
                , R.id.tv_add_count_goods_cart_item, R.id.tv_reduce_count_goods_cart_item, R.id.tv_goods_count_goods_cart_item);
        giftGoodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    LogUtils.d("cartNewRvAdapter.setOnItemChildClickListener ");
                    FeeGoodsAddCartsBean feeGoodsAddCartsBean = (FeeGoodsAddCartsBean) adapter.getItem(position);

                    switch (view.getId()) {
                        case R.id.iv_select_goods_cart_item:
                        case R.id.iv_iamge_goods_cart_item:
                            // Flips the entry's check flag; statisticsGift then recomputes the
                            // displayed fee amount from checked entries only.
                            if (feeGoodsAddCartsBean.isCheck()){
                                feeGoodsAddCartsBean.setCheck(false);
                            }else {
                                feeGoodsAddCartsBean.setCheck(true);
                            }
                            giftGoodsRvAdapter.notifyDataSetChanged();
                            statisticsGift();
                            break;
                    }

                }
            }
        });
        // Cart rows and the default address load here, once per initData; balances and fee goods
        // load from onResume.
        getOrderCarts();
        getReceiveAddress();
    }

    /**
     * Recomputes the fee amount label from checked fee entries only. Each checked entry adds price
     * × the sum of its goods items' nums: entry A at price 10 with counts 1 and 2 adds 30, an
     * unchecked entry at price 5 adds nothing, and the label reads ¥30.0 because a double is
     * appended.
     */
    private void statisticsGift() {
        List<FeeGoodsAddCartsBean> data = giftGoodsRvAdapter.getData();
        // Returns without touching the label when the adapter has no data list.
        if (data == null) {
            return;
        }

        double finalAmount = 0;//最终费用金额

        for (int i = 0; i < data.size(); i++) {
            FeeGoodsAddCartsBean feeGoodsAddCartsBean = data.get(i);
            boolean check = feeGoodsAddCartsBean.isCheck();
            if (check){
                double price = feeGoodsAddCartsBean.getPrice();
                List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean.getGoodsItems();
                int num1 = 0;

                if (goodsItems != null) {
                    for (int j = 0; j < goodsItems.size(); j++) {
                        FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(j);
                        int nums1 = goodsItemsBean.getNums();
                        num1 = num1 + nums1;
                    }
                }
                double val1 = ArithUtil.mul(price, num1);
                finalAmount = ArithUtil.add(finalAmount, val1);
            }
        }

        tvBcfyjeGoodsCart.setText("¥" + finalAmount);
    }

    /**
     * Queries fee goods only to find their lowest price; nothing from the reply is shown. It runs
     * from the balance reply so that currentCost already holds the fresh expense balance it sends.
     */
    private void getGiftGoods() {
        GoodsPageForExpenseParam goodsPageForExpenseParam = new GoodsPageForExpenseParam();
        // Page 1 with size 500 fetches all returned goods in one call, so the minimum is taken
        // over that single page.
        goodsPageForExpenseParam.setPageIndex(1);
        goodsPageForExpenseParam.setPageSize(500);

        GoodsPageForExpenseParam.ParamBean paramBean = new GoodsPageForExpenseParam.ParamBean();
        paramBean.setExpenseBalance(currentCost);//费用余额
        paramBean.setGoodsAmount(1000);
        paramBean.setIsUp(1);
        paramBean.setTypeId(0);
        paramBean.setDealerId(dealerId);
        goodsPageForExpenseParam.setParam(paramBean);

        GoodsPageForExpenseApi goodsPageForExpenseApi = new GoodsPageForExpenseApi();
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(goodsPageForExpenseApi).json(new Gson().toJson(goodsPageForExpenseParam)).request(new HttpCallbackProxy<GoodsPageForExpenseApi.Bean>(this) {
            @Override
            public void onHttpSuccess(GoodsPageForExpenseApi.Bean result) {
                super.onHttpSuccess(result);
                // Code 0 marks success in every reply here; any other code shows the server's
                // message instead.
                if (result.getCode() == 0) {
                    GoodsPageForExpenseApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        int totalItems = data.getTotalItems();
                        List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> pageListBeans = data.getPageList();
                        // A reply with zero items or a null list leaves giftGoodsMinPrice
                        // unchanged.
                        if (totalItems != 0) {
                            if (pageListBeans != null) {
                                for (int i = 0; i < pageListBeans.size(); i++) {
                                    GoodsPageForExpenseApi.Bean.DataBean.PageListBean pageListBean = pageListBeans.get(i);
                                    // Tracks the lowest price among the fee goods returned, and
                                    // the first item seeds the minimum. Example: prices 80, 50,
                                    // 120 leave giftGoodsMinPrice at 50. With no items the field
                                    // keeps its previous value.
                                    double price = pageListBean.getPrice();
                                    if (i == 0) {
                                        giftGoodsMinPrice = price;
                                    } else {
                                        if (price < giftGoodsMinPrice) {
                                            giftGoodsMinPrice = price;
                                        }
                                    }
                                }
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
                // On failure giftGoodsMinPrice keeps its previous value; before any successful
                // load that is Double.MAX_VALUE, which makes checkout skip the fee checks because
                // currentCost is below it.
                LogUtils.d("获取搭赠产品失败");
            }
        });
    }

    /**
     * 修改购物车产品数量
     *
     * @param nums
     * @param cartListBean
     */
    private void editOrderCount(int nums, OrderCartApi.Bean.DataBean.OrderCartListBean cartListBean) {
        // Sends the whole cart to the server, one item per row, with the edited row carrying the
        // new count; it is called only after the local row already holds that count.
        EditGoodsCartParam editGoodsCartParam = new EditGoodsCartParam();

        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        List<EditGoodsCartParam.ItemsBean> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = data.get(i);
            // goodsId, cartId, priceId, price and spec come from each row itself, so only the nums
            // value depends on which row was edited.
            int goodsId = orderCartListBean.getGoodsId();
            int goodsId1 = cartListBean.getGoodsId();
            EditGoodsCartParam.ItemsBean itemsBean = new EditGoodsCartParam.ItemsBean();
            itemsBean.setCartId(orderCartListBean.getCartId());
            itemsBean.setDealerId(dealerId);
            itemsBean.setGoodsId(goodsId);
            // Every cart row is sent, not just the edited one. The edited row itself gets the
            // new count, and the others keep their current nums.
            if (orderCartListBean == cartListBean) {
                itemsBean.setNums(nums);
            } else {
                int nums2 = orderCartListBean.getNums();
                itemsBean.setNums(nums2);
            }
            itemsBean.setPriceId(orderCartListBean.getPriceId());
            double price = orderCartListBean.getPrice();
            // Price goes over the wire as text from String.valueOf, e.g. 12.5 becomes "12.5".
            itemsBean.setPrice(String.valueOf(price));
            itemsBean.setSpecDesc(orderCartListBean.getSpecDesc());

            List<EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean> type = new ArrayList<>();
            // 解析json串
            String specDesc = orderCartListBean.getSpecDesc();
            // specDesc holds a JSON array of type and value pairs; the null guard in the loop
            // condition leaves an empty spec list when parsing yields null.
            List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);
            for (int j = 0; specsBeans != null && j < specsBeans.size(); j++) {
                GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(j);
                EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = new EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean();
                goodsSpecTypesBean.setType(specsBean.getType());
                goodsSpecTypesBean.setValue(specsBean.getValue());
                type.add(goodsSpecTypesBean);
            }
            itemsBean.setGoodsSpecTypes(type);
            // isCost 0 marks ordinary goods, and isCheck is sent as 1 for every row regardless of
            // its local check state.
            itemsBean.setIsCost(0);
            itemsBean.setIsCheck(1);
            items.add(itemsBean);
        }
        editGoodsCartParam.setItems(items);

        EditOrderCartApi editOrderCartApi = new EditOrderCartApi();
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(editOrderCartApi).json(new Gson().toJson(editGoodsCartParam)).request(new HttpCallbackProxy<EditOrderCartApi.Bean>(this) {
            @Override
            public void onHttpSuccess(EditOrderCartApi.Bean result) {
                super.onHttpSuccess(result);
                // On success only a log line is written, since the row, subtotal and totals were
                // already updated before the call.
                if (result.getCode() == 0) {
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
                // On failure the cart is reloaded from the server, replacing the rows so they show
                // the server's counts again.
                getOrderCarts();
            }
        });
    }


    /**
     * 获取经销商现金余额和费用余额
     */
    private void getDealerCashAndCostInfo() {
        // dealerId is re-read from MMKV on each call, so a dealer saved after initData is picked
        // up on the next resume.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        OnlyDealerIdParam onlyDealerIdParam = new OnlyDealerIdParam();
        onlyDealerIdParam.setDealerId(dealerId);

        DealerCashAndCostInfoApi dealerCashAndCostInfoApi = new DealerCashAndCostInfoApi();
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(dealerCashAndCostInfoApi).json(new Gson().toJson(onlyDealerIdParam)).request(new HttpCallbackProxy<DealerCashAndCostInfoApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DealerCashAndCostInfoApi.Bean result) {
                super.onHttpSuccess(result);

                if (result.getCode() == 0) {
                    DealerCashAndCostInfoApi.Bean.DataBean dataBeans = result.getData();
                    if (dataBeans != null) {
                        dealerName = dataBeans.getDealerName();
                        tvDealerNameGoodsCardNew.setText(dealerName);
                        currentCash = dataBeans.getCurrentCash();
                        // currentCost must be set before getGiftGoods, which sends it as the
                        // expense balance.
                        currentCost = dataBeans.getCurrentCost();
                        // The balances are shown by appending a double, so 1500 appears as
                        // ¥1500.0.
                        tvYszzjGoodsCart.setText("¥" + currentCash);
                        tvYszfyGoodsCart.setText("¥" + currentCost);
                        // Chains the fee-goods query; giftGoodsMinPrice is refreshed only through
                        // this path.
                        getGiftGoods();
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
     * 查询购物车
     */
    public void getOrderCarts() {
        //购物车请求参数
        OrderCartParam orderCartParam = new OrderCartParam();
        orderCartParam.setDealerId(dealerId);
        orderCartParam.setGoodsName("");

        OrderCartApi orderCartApi = new OrderCartApi();
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(orderCartApi).json(new Gson().toJson(orderCartParam)).request(new HttpCallbackProxy<OrderCartApi.Bean>(this) {
            @Override
            public void onHttpSuccess(OrderCartApi.Bean result) {
                super.onHttpSuccess(result);
                if (result.getCode() == 0) {
                    OrderCartApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        double expenseRateRaw = data.getExpenseRate();
                        // Server rates arrive as percentages; dividing by 100 turns 20 into 0.2
                        // for use as a multiplier of totalAmount.
                        expenseRate = ArithUtil.div(expenseRateRaw, 100);

                        double expenseMinRateRaw = data.getExpenseMinRate();
                        expenseMinRate = ArithUtil.div(expenseMinRateRaw, 100);

                        // The label shows the raw percentages, e.g. 10.0%-20.0% for rates 10 and
                        // 20.
                        tvFbGoodsCart.setText(expenseMinRateRaw + "%" + "-" + expenseRateRaw + "%");//费比
                        // Reset to ¥0 here; statistics() overwrites it with the real range when
                        // the cart is not empty.
                        tvBdkyfyGoodsCart.setText("¥0");//本单可用费用

                        List<OrderCartApi.Bean.DataBean.OrderCartListBean> orderCartList = data.getOrderCartList();
                        // An empty cart hides the list, bottom bar, fee area and category summary
                        // entry and shows the empty message; the adapter is not updated on this
                        // path.
                        if (orderCartList.size() == 0) {
                            mTvShopingCartEmpty.setVisibility(View.VISIBLE);
                            mRvShopingTrolley.setVisibility(View.GONE);
                            mLltBottomBuyOrDel.setVisibility(View.GONE);
                            llt_gift_goods.setVisibility(View.GONE);
                            rlt_goods_classify_collect.setVisibility(View.GONE);
                        } else {
                            mTvShopingCartEmpty.setVisibility(View.GONE);
                            mRvShopingTrolley.setVisibility(View.VISIBLE);
                            mLltBottomBuyOrDel.setVisibility(View.VISIBLE);
                            llt_gift_goods.setVisibility(View.VISIBLE);
                            rlt_goods_classify_collect.setVisibility(View.VISIBLE);

                            LogUtils.d("购物车这个时候应该更新");
                            // setNewInstance swaps in the server rows, and statistics() recomputes
                            // totals from their check flags.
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
                LogUtils.d("获取购物车失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            switch (id) {
            case R.id.tv_manage_cart://管理
                // The manage button toggles delete mode: each row's canDelete flag follows the new
                // mode, and the bottom bar switches between buying and deleting.
                if (edit) {
                    edit = false;
                    mRltDelProduct.setVisibility(View.GONE);
                    mLltGoBuy.setVisibility(View.VISIBLE);
                    tvManageCart.setText("管理");
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> data2 = cartNewRvAdapter.getData();
                    for (int i = 0; i < data2.size(); i++) {
                        data2.get(i).setCanDelete(false);
                    }
                    cartNewRvAdapter.notifyDataSetChanged();
                } else {
                    edit = true;
                    mRltDelProduct.setVisibility(View.VISIBLE);
                    mLltGoBuy.setVisibility(View.GONE);
                    tvManageCart.setText("退出管理");
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> data2 = cartNewRvAdapter.getData();
                    for (int i = 0; i < data2.size(); i++) {
                        data2.get(i).setCanDelete(true);
                    }
                    cartNewRvAdapter.notifyDataSetChanged();
                }
                break;
                // Checkout collects checked cart rows and checked fee goods into one
                // SubmitOrderParam, validates counts and fee limits, adds the default address as a
                // child order, then opens the next screen.
                case R.id.tv_go_settle_accounts://去结算
                    SubmitOrderParam submitOrderParam = new SubmitOrderParam();
                    submitOrderParam.setDealerId(dealerId);
                    //获取要提交的数据，商品信息列表
                    List<SubmitOrderParam.ItemsBean> itemsBeanList = new ArrayList<>();
                    //获取订单信息列表
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> data1 = cartNewRvAdapter.getData();
                    int goodsCount = 0;
                    for (int i = 0; i < data1.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = data1.get(i);
                        boolean isCheck = orderCartListBean.isCheck();
                        // Only checked rows are submitted; one checked row below its minimum order
                        // count aborts the whole checkout with a toast.
                        if (isCheck) {
                            int nums = orderCartListBean.getNums();
                            int minOrderNums = orderCartListBean.getMinOrderNums();
                            if (nums < minOrderNums) {
                                Toaster.showLong("不能少于最少起订量");
                                return;
                            }
                            // goodsCount adds cart quantities here and fee quantities below, so it
                            // is zero only when neither contributes.
                            goodsCount = goodsCount + nums;
                            SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                            String image = orderCartListBean.getImage();
                            itemsBean.setImage(image);
                            itemsBean.setGoodsId(orderCartListBean.getGoodsId());
                            itemsBean.setGoodsName(orderCartListBean.getName());
                            itemsBean.setGoodsCode(orderCartListBean.getGoodsCode());
                            itemsBean.setBIPGoodsCode(orderCartListBean.getBIPGoodsCode());
                            double price = orderCartListBean.getPrice();
                            itemsBean.setPrice(String.valueOf(price));
                            String specDesc = orderCartListBean.getSpecDesc();
                            // Specs are parsed from the JSON text; an empty string or a null parse
                            // result gives an empty spec list so the field is never null.
                            if (!TextUtils.isEmpty(specDesc)) {
                                List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);
                                List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValuesBean = new ArrayList<>();
                                if (specsBeans != null) {
                                    for (int j = 0; j < specsBeans.size(); j++) {
                                        GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(j);
                                        SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean1 = new SubmitOrderParam.ItemsBean.SpecValuesBean();
                                        specValuesBean1.setType(specsBean.getType());
                                        specValuesBean1.setValue(specsBean.getValue());
                                        specValuesBean.add(specValuesBean1);
                                    }
                                    itemsBean.setSpecValues(specValuesBean);
                                } else {
                                    itemsBean.setSpecValues( new ArrayList<>());
                                }
                            } else {
                                itemsBean.setSpecValues(new ArrayList<>());
                            }
                            itemsBean.setUnitDesc(orderCartListBean.getUnitDesc());
                            itemsBean.setNums(nums);
                            // isCost 0 marks an ordinary row and isCost 1 a fee item; cartId is
                            // the row's id here and 0 for fee items.
                            itemsBean.setIsCost(0);
                            itemsBean.setCartId(orderCartListBean.getCartId());
                            itemsBeanList.add(itemsBean);
                        }
                    }

                    //获取费用赠品信息
                    List<FeeGoodsAddCartsBean> data2 = giftGoodsRvAdapter.getData();
                    //费用金额（费用合计）
                    double costTotal = 0;
                    for (int i = 0; i < data2.size(); i++) {
                        FeeGoodsAddCartsBean feeGoodsAddCartsBean2 = data2.get(i);
                        List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean2.getGoodsItems();
                        // Only checked fee entries go in, as the shown fee amount counts them.
                        if (feeGoodsAddCartsBean2.isCheck() && goodsItems != null && goodsItems.size() > 0) {
                            for (int j = 0; j < goodsItems.size(); j++) {
                                FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(j);
                                int nums1 = goodsItemsBean.getNums();
                                // Fee items with a count of zero or less are left out of both the
                                // item list and costTotal.
                                if (nums1 > 0) {
                                    //数量大于0时传递数据
                                    SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                                    String goodsImageUrl = feeGoodsAddCartsBean2.getGoodsImageUrl();
                                    itemsBean.setImage(goodsImageUrl);
                                    double price = feeGoodsAddCartsBean2.getPrice();
                                    itemsBean.setPrice(String.valueOf(price));
                                    goodsCount = goodsCount + nums1;
                                    // costTotal sums count × entry price, e.g. 3 items at 20 add
                                    // 60.
                                    costTotal = costTotal + ArithUtil.mul(nums1, price);
                                    itemsBean.setUnitDesc(feeGoodsAddCartsBean2.getUnitDesc());
                                    itemsBean.setNums(nums1);
                                    itemsBean.setIsCost(1);
                                    itemsBean.setCartId(0);
                                    int goodsId = goodsItemsBean.getGoodsId();//搭赠商品规格id
                                    // Item-level id, code, BIP code and name override the entry's
                                    // values; a goodsId of 0 or an empty string falls back to the
                                    // entry.
                                    if (goodsId == 0) {
                                        itemsBean.setGoodsId(feeGoodsAddCartsBean2.getGoodsId());
                                    } else {
                                        itemsBean.setGoodsId(goodsId);
                                    }
                                    String goodsCode = goodsItemsBean.getGoodsCode();
                                    if (TextUtils.isEmpty(goodsCode)) {
                                        itemsBean.setGoodsCode(feeGoodsAddCartsBean2.getGoodsCode());
                                    } else {
                                        itemsBean.setGoodsCode(goodsCode);
                                    }
                                    String bIPGoodsCode = goodsItemsBean.getbIPGoodsCode();
                                    if (TextUtils.isEmpty(bIPGoodsCode)) {
                                        itemsBean.setBIPGoodsCode(feeGoodsAddCartsBean2.getbIPGoodsCode());
                                    } else {
                                        itemsBean.setBIPGoodsCode(bIPGoodsCode);
                                    }

                                    String goodsName = goodsItemsBean.getGoodsName();

                                    if (TextUtils.isEmpty(goodsName)) {
                                        itemsBean.setGoodsName(feeGoodsAddCartsBean2.getGoodsName());
                                    } else {
                                        itemsBean.setGoodsName(goodsName);
                                    }
                                    List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValuesBean = new ArrayList<>();
                                    List<FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypesBeans = goodsItemsBean.getGoodsSpecTypes();
                                    if (goodsSpecTypesBeans != null && goodsSpecTypesBeans.size() > 0) {
                                        // Only the first spec type of a fee item is copied into
                                        // the submission.
                                        FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = goodsSpecTypesBeans.get(0);
                                        SubmitOrderParam.ItemsBean.SpecValuesBean specTypesBean2 = new SubmitOrderParam.ItemsBean.SpecValuesBean();
                                        specTypesBean2.setType(goodsSpecTypesBean.getType());
                                        specTypesBean2.setValue(goodsSpecTypesBean.getValue());
                                        specValuesBean.add(specTypesBean2);
                                        itemsBean.setSpecValues(specValuesBean);
                                    } else {
                                        itemsBean.setSpecValues(new ArrayList<>());
                                    }
                                    itemsBeanList.add(itemsBean);
                                }
                            }
                        }
                    }
                    // The full item list is set before the checks below, and the child order reads
                    // it back from here.
                    submitOrderParam.setItems(itemsBeanList);//items

                    // Nothing to buy: no checked rows contributed and no fee item had a positive
                    // count.
                    if (goodsCount == 0) {
                        Toaster.showLong("请先选择要购买的产品");
                        return;
                    }

                    //本单费用下限
                    double canUseFee1 = ArithUtil.mul(expenseMinRate, totalAmount);
                    //本单费用上限
                    double canUseFee2 = ArithUtil.mul(expenseRate, totalAmount);
                    //费用余额或本单费用上限低于最便宜的费用商品时，不校验费用商品
                    if (currentCost < giftGoodsMinPrice || canUseFee2 < giftGoodsMinPrice) {

                    } else {
                        // When the checks apply, costTotal must be non-zero and within both
                        // limits; with limits 100 and 200, a fee total of 60 is refused as too low
                        // and 260 as too high.
                        if (costTotal == 0) {
                            Toaster.showLong("请选择费用商品");
                            return;
                        }
                        if (costTotal < canUseFee1) {
                            Toaster.showLong("费用商品不能小于费用下限");
                            return;
                        }
                        if (costTotal > canUseFee2) {
                            Toaster.showLong("费用商品不能大于费用上限");
                            return;
                        }
                    }
                    //默认收货地址作为子订单
                    if (addressBean != null) {
                        SubmitOrderParam.ChildOrdersBean childOrdersBean = new SubmitOrderParam.ChildOrdersBean();
                        childOrdersBean.setReceiveMan(addressBean.getReceiveMan());
                        childOrdersBean.setAddressShortName(addressBean.getAddressShortName());
                        childOrdersBean.setReceivePhone(addressBean.getReceivePhone());
                        childOrdersBean.setDetailAddress(addressBean.getDetailAddress());
                        childOrdersBean.setIsDefault(addressBean.getIsDefault());
                        childOrdersBean.setProvince(addressBean.getProvince());
                        childOrdersBean.setCity(addressBean.getCity());
                        childOrdersBean.setArea(addressBean.getArea());
                        List<SubmitOrderParam.ItemsBean> items = submitOrderParam.getItems();
                        List<SubmitOrderParam.ChildOrdersBean.ItemsBean> itemsBeans = new ArrayList<>();
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                SubmitOrderParam.ItemsBean itemsBean = items.get(i);
                                SubmitOrderParam.ChildOrdersBean.ItemsBean tempItemsBean = new SubmitOrderParam.ChildOrdersBean.ItemsBean();
                                tempItemsBean.setImage(itemsBean.getImage());
                                tempItemsBean.setGoodsId(itemsBean.getGoodsId());
                                tempItemsBean.setGoodsName(itemsBean.getGoodsName());
                                tempItemsBean.setGoodsCode(itemsBean.getGoodsCode());
                                tempItemsBean.setBIPGoodsCode(itemsBean.getBIPGoodsCode());
                                tempItemsBean.setPrice(itemsBean.getPrice());

                                List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValues = itemsBean.getSpecValues();
                                List<SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean> specValuesBeans = new ArrayList<>();
                                if (specValues != null) {
                                    for (int j = 0; j < specValues.size(); j++) {
                                        SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = specValues.get(j);
                                        SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean valuesBean = new SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean();
                                        valuesBean.setType(specValuesBean.getType());
                                        valuesBean.setValue(specValuesBean.getValue());
                                        specValuesBeans.add(valuesBean);
                                    }
                                }
                                tempItemsBean.setSpecValues(specValuesBeans);
                                tempItemsBean.setUnitDesc(itemsBean.getUnitDesc());
                                tempItemsBean.setNums(itemsBean.getNums());
                                tempItemsBean.setIsCost(itemsBean.getIsCost());
                                tempItemsBean.setCartId(itemsBean.getCartId());
                                itemsBeans.add(tempItemsBean);
                            }
                        }
                        childOrdersBean.setItems(itemsBeans);
                        List<SubmitOrderParam.ChildOrdersBean> childOrdersBeans = new ArrayList<>();
                        childOrdersBeans.add(childOrdersBean);
                        submitOrderParam.setChildOrders(childOrdersBeans);
                    }
                    //提示费用余额不足
                    if (costTotal > currentCost) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("费用余额小于订单费用金额，您确定要提交订单吗？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    // The confirm button repeats the fast-click guard so a double
                                    // tap cannot start two screens.
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!BtnFastClickUtils.isFastClick()) {
                                            if (addressBean==null){
                                            // No default address means the address picker opens
                                            // with the order as an Intent extra; otherwise the
                                            // confirm screen opens directly.
                                            startActivity(new Intent(getContext(), SelectAddressNotSplitActivity.class)
                                                    .putExtra("submitOrderParam", submitOrderParam)
                                            );
                                            }else {
                                                startActivity(new Intent(getContext(), ConfirmOrderActivity.class)
                                                        .putExtra("submitOrderParam", submitOrderParam)
                                                );
                                            }
                                        }
                                    }
                                })
                                .create().show();
                    } else {
                        //费用余额足够
                        if (addressBean==null){
                        startActivity(new Intent(getContext(), SelectAddressNotSplitActivity.class)
                                .putExtra("submitOrderParam", submitOrderParam)
                        );
                        }else {
                            startActivity(new Intent(getContext(), ConfirmOrderActivity.class)
                                    .putExtra("submitOrderParam", submitOrderParam)
                            );
                        }
                    }
                    break;
                case R.id.tv_del_seleted://删除选中的订单
                    // Deletes every checked row, each through its own request.
                    deleteProduct();
                    break;
                case R.id.cb_select_all_go_settle_accounts://复选框全选
                    // Applies the box's new state to every row and recomputes totals.
                    doCheckAll();
                    break;
                case R.id.rlt_goods_classify_collect://商品分类汇总
                    // Builds a per-category summary over all cart rows, checked or not, and opens
                    // the summary screen with it.
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> classData = cartNewRvAdapter.getData();
                    //检测该购物车是否为空
                    if (classData == null || classData.size() == 0) {
                        Toaster.showLong("请先添加产品到购物车");
                        return;
                    }
                    List<GoodsClassifyCollectBean> goodsClassifyCollectBeanList = new ArrayList<>();
                    for (int i = 0; i < classData.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = classData.get(i);

                        String categoryName = orderCartListBean.getCategoryName();
                        int nums = orderCartListBean.getNums();
                        double price = orderCartListBean.getPrice();
                        double amountPerSpec = ArithUtil.mul(nums, price);

                        boolean isExist = false;

                        // Rows with an equal categoryName merge into one entry: category X with
                        // rows 2 × 10 and 3 × 5 gives count 5 and amount 35.
                        for (int j = 0; j < goodsClassifyCollectBeanList.size(); j++) {
                            GoodsClassifyCollectBean goodsClassifyCollectBean = goodsClassifyCollectBeanList.get(j);
                            String nameMiddle = goodsClassifyCollectBean.getName();
                            if (categoryName.equals(nameMiddle)) {
                                isExist = true;
                                double amountMiddle = goodsClassifyCollectBean.getAmount();
                                amountMiddle = ArithUtil.add(amountMiddle, amountPerSpec);
                                goodsClassifyCollectBean.setAmount(amountMiddle);
                                int countMiddle = goodsClassifyCollectBean.getCount();
                                countMiddle = countMiddle + nums;
                                goodsClassifyCollectBean.setCount(countMiddle);
                                break;
                            }
                        }
                        if (!isExist) {
                            GoodsClassifyCollectBean goodsClassifyCollectBean = new GoodsClassifyCollectBean();
                            goodsClassifyCollectBean.setName(categoryName);
                            goodsClassifyCollectBean.setCount(nums);
                            goodsClassifyCollectBean.setAmount(amountPerSpec);
                            goodsClassifyCollectBeanList.add(goodsClassifyCollectBean);
                        }
                    }
                    // The list is passed as a Serializable extra under "datas".
                    startActivity(new Intent(getContext(), GoodsClassifyCollectActivity.class).putExtra("datas",(Serializable) goodsClassifyCollectBeanList));

                    break;
                case R.id.tv_select_fy_goods:
                    // Fee goods need a selection to price against; with totalAmount 0 the
                    // selection screen does not open.
                    if (totalAmount==0){
                        Toaster.showLong("请先选择商品");
                        return;
                    }
                    // The same limits as checkout are computed here and passed along, with the
                    // balances, the cart amount and the current fee entries.
                    double canUseFee11 = ArithUtil.mul(expenseMinRate, totalAmount);
                    double canUseFee21 = ArithUtil.mul(expenseRate, totalAmount);
                    List<FeeGoodsAddCartsBean> data3 = giftGoodsRvAdapter.getData();
                    // The result comes back through onActivityResult with request code 0x23f.
                    startActivityForResult(new Intent(getContext(), SelectFeeGoodsV4Activity.class)
                            .putExtra("expenseBalance", currentCost)
                            .putExtra("currentCash", currentCash)
                            .putExtra("dealerName", dealerName)
                            .putExtra("dealerId", dealerId)
                            .putExtra("goodsAmount", totalAmount)
                            .putExtra("giftDatas",(Serializable) data3)
                            .putExtra("canUseFee1", canUseFee11)
                            .putExtra("canUseFee2", canUseFee21)
                            , 0x23f);
                    break;

            }

            }
        }

    /**
     * 获取默认收货地址
     */
    private void getReceiveAddress() {
        ReceiverAddressParam receiverAddressParam = new ReceiverAddressParam();
        receiverAddressParam.setPageIndex(1);
        receiverAddressParam.setPageSize(100);
        ReceiverAddressParam.ParamBean paramBean1 = new ReceiverAddressParam.ParamBean();
        paramBean1.setDealerId(dealerId);
        receiverAddressParam.setParam(paramBean1);

        ReceiverAddressApi receiverAddressApi = new ReceiverAddressApi();
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(receiverAddressApi).json(new Gson().toJson(receiverAddressParam)).request(new HttpCallbackProxy<ReceiverAddressApi.Bean>(this) {
            @Override
            public void onHttpSuccess(ReceiverAddressApi.Bean result) {
                super.onHttpSuccess(result);

                if (result.getCode() == 0) {
                    ReceiverAddressApi.Bean.DataBean dataBeans = result.getData();
                    if (dataBeans != null) {
                        List<ReceiverAddressApi.Bean.DataBean.PageListBean> pageListBeans = dataBeans.getPageList();
                        if (pageListBeans != null) {
                            for (int i = 0; i < pageListBeans.size(); i++) {
                                ReceiverAddressApi.Bean.DataBean.PageListBean pageListBean = pageListBeans.get(i);
                                int isDefault = pageListBean.getIsDefault();
                                if (isDefault == 1) {
                                    addressBean = pageListBean;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取地址列表失败");
            }
        });
    }

    /**
     * 收到刷新购物车的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        LogUtils.d("购物车界面EventBus接收到的内容:" + message);
        // Only the exact string "refreshShopingCart" reacts: the cart reloads and the fee amount
        // and fee goods are cleared.
        if ("refreshShopingCart".equals(message)) {
            getOrderCarts();
            tvBcfyjeGoodsCart.setText("¥0");//将费用商品置为空
            giftGoodsRvAdapter.setNewInstance(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code sent by the fee-goods button and the result code 0x240 must match;
        // any other result is ignored.
        if (requestCode == 0x23f && resultCode == 0x240) {
            List<FeeGoodsAddCartsBean> giftDatas = (List<FeeGoodsAddCartsBean>) data.getSerializableExtra("giftDatas");
            if (giftDatas != null) {

                // The amount shown sums every returned entry as price × the total nums of its
                // goods items, then the returned list replaces the fee adapter's data whole.
                double finalAmount = 0;//最终费用金额

                for (int i = 0; i < giftDatas.size(); i++) {
                    FeeGoodsAddCartsBean feeGoodsAddCartsBean = giftDatas.get(i);
                    double price = feeGoodsAddCartsBean.getPrice();
                    List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean.getGoodsItems();
                    int num1 = 0;
                    for (int j = 0; j < goodsItems.size(); j++) {
                        FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(j);
                        int nums1 = goodsItemsBean.getNums();
                        LogUtils.d("goodsItemsBean:" + goodsItemsBean.getGoodsName() + "," + nums1);
                        num1 = num1 + nums1;
                    }

                    double val1 = ArithUtil.mul(price, num1);
                    finalAmount = ArithUtil.add(val1, finalAmount);
                }

                tvBcfyjeGoodsCart.setText("¥" + finalAmount);
                giftGoodsRvAdapter.setNewInstance(giftDatas);
            }
        }
    }

    /**
     * Refuses with a toast when totalCount is 0, otherwise empties buyList.
     */
    private void goSettleAccount() {
        if (totalCount == 0) {
            Toaster.showLong("请先选择要购买的产品");
            return;
        }

        buyList.clear();
    }


    /**
     * Sends one delete request per checked row. Rows leave the list only inside each success
     * callback, which runs on the main thread after this loop ends, so the loop walks an unchanged
     * list.
     */
    private void deleteProduct() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        if (data == null) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = data.get(i);
            boolean isCheck = shoppingCartBean.isCheck();
            if (isCheck) {
                deleteCartGoods(shoppingCartBean);
            }
        }
    }

    /**
     * Deletes one cart row by its cartId. Only a success reply removes it from the list, clears
     * the fee amount and fee goods, and recomputes totals; failure leaves the row in place.
     */
    private void deleteCartGoods(OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean) {


        OrderCartDeleteApi orderCartDeleteApi = new OrderCartDeleteApi(shoppingCartBean.getCartId());
        EasyHttp.post(this).api(orderCartDeleteApi).request(new HttpCallbackProxy<OrderCartDeleteApi.Bean>(this) {
            @Override
            public void onHttpSuccess(OrderCartDeleteApi.Bean result) {
                super.onHttpSuccess(result);
                if (result.getCode() == 0) {
                    // The row is removed by object rather than by position, so earlier removals
                    // from other callbacks do not shift it.
                    cartNewRvAdapter.remove(shoppingCartBean);
                    cartNewRvAdapter.notifyDataSetChanged();

                    Toaster.showLong(result.getMessage());
                    tvBcfyjeGoodsCart.setText("¥0");//商品发生变更，就将费用商品置为空
                    giftGoodsRvAdapter.setNewInstance(null);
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
     * Sets every row's check flag to the select-all box's current state; with an empty cart only
     * the totals are recomputed, which then become zero.
     */
    private void doCheckAll() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        giftGoodsRvAdapter.getData();

        if (data.size() != 0) {
            if (mCbSelectAll.isChecked()) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(true);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(false);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            }
        }
        statistics();
    }

    /**
     * 总计
     */
    public void statistics() {
        // Counters reset first so repeated calls never accumulate. Example: rows at 10 × 3 and 4.5
        // × 2 checked plus 7 × 1 unchecked give totalCount 5 and totalAmount 39.
        totalCount = 0;
        totalAmount = 0;

        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = data.get(i);
            LogUtils.d("pos:" + i + "," + shoppingCartBean.isCheck());
            if (shoppingCartBean.isCheck()) {
                int goodsCount = shoppingCartBean.getNums();
                totalCount += goodsCount;
                // Each checked row adds price × nums through ArithUtil, the same helper the
                // subtotals use.
                double mul1 = ArithUtil.mul(shoppingCartBean.getPrice(), shoppingCartBean.getNums());
                totalAmount = ArithUtil.add(totalAmount, mul1);
            }
        }

        // 直接用price，没搞优惠折扣
        mTvTotalMoneyGoSettleAccount.setText("¥" + totalAmount);

        // With totalAmount 39 and rates 0.1 and 0.2 the label shows a range from 3.9 to 7.8;
        // checkout and the fee-goods button recompute these bounds the same way.
        double canUseFee1 = ArithUtil.mul(expenseMinRate, totalAmount);
        double canUseFee2 = ArithUtil.mul(expenseRate, totalAmount);
        tvBdkyfyGoodsCart.setText("¥" + canUseFee1 + "-" + canUseFee2);//本单可用费用
        // The count label shows the summed quantity of checked rows.
        tvTotalCountGoodsCart.setText(totalCount + "件合计");
    }

    /**
     * 判断checkbox选中数和集合长度是否相等
     *
     * @return
     */
    private boolean isAllCheck() {
        // Returns false at the first unchecked row and true otherwise, including when the cart is
        // empty.
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        for (OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean : data) {
            if (!shoppingCartBean.isCheck()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, refreshing the balances and, through that reply, the lowest
        // fee-good price used at checkout.
        getDealerCashAndCostInfo();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
