/*
 * Shows a dealer's order cart next to a list of chosen fee goods, keeps the checked total and the
 * fee range that total allows, and packs checked lines into an order. Three requests fill the
 * shared fields: getOrderCarts loads the cart lines and the two expense rates, and
 * getDealerCashAndCostInfo, run on every resume, loads the cash and cost balances and then calls
 * getGiftGoods, which sets giftGoodsMinPrice. Toggling one line or changing its count updates that
 * bean in place and calls statistics to rebuild totalCount, totalAmount and the fee range; every
 * count change is also posted through editOrderCount. Fee goods are picked in
 * SelectFeeGoodsV3Activity and come back through onActivityResult. Settlement checks minimum order
 * counts and the fee ceiling before it hands a SubmitOrderParam to SelectAddressNotSplitActivity.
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
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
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
 * Handles clicks for the header and bottom-bar views wired in initView through onClick; rows of
 * both lists use their adapters' own child-click listeners instead.
 */
public class GoodsCartV3Fragment extends BaseFragment implements View.OnClickListener {

    TextView mTvShopingCartEmpty;
    RecyclerView mRvShopingTrolley;
    LinearLayout mLltBottomBuyOrDel;
    CheckBox mCbSelectAll;
    TextView mTvTotalMoneyGoSettleAccount;
    TextView mTvGoSettleAccount;
    private TextView tvTotalCountGoodsCart;
    LinearLayout mLltGoBuy;
    RelativeLayout mRltDelProduct;
    TextView mTvDelSelected;
    private List<OrderCartApi.Bean.DataBean.OrderCartListBean> buyList;
    private Map<String, String> productInventoryMap;
    /**
     * Sum of price times count over the checked cart lines, rebuilt from scratch by statistics; 0
     * blocks the fee goods picker, and it is the base that both fee bounds are multiplied from.
     */
    private double totalAmount = 0;
    /**
     * Sum of the counts of checked cart lines, rebuilt by statistics and shown with the bottom
     * total.
     */
    private int totalCount = 0;
    private boolean isLoadMore = false;
    /**
     * True while the cart is in manage mode, where every line is flagged deletable and the delete
     * bar replaces the buy bar; flipped only in the tv_manage_cart branch of onClick.
     */
    private boolean edit;
    TextView tvManageCart;
    /**
     * Read from the MMKV key DEALER_ID in initData and again in each getDealerCashAndCostInfo;
     * sent with the cart, balance, fee goods, edit and order requests.
     */
    private int dealerId;
    /**
     * Holds the cart lines; its data list is the single source that statistics, editOrderCount,
     * deleteProduct and settlement all read.
     */
    private GoodsCartNewRvAdapter cartNewRvAdapter;
    private RecyclerView rvGiftGoods;
    /**
     * Holds the chosen fee goods as FeeGoodsAddCartsBean items; each item's price is charged once
     * per unit, summed over the counts in its goodsItems.
     */
    private SelectFeeGoodsV3RvAdapter giftGoodsRvAdapter;
    private LinearLayout lltGiftGoods;
    private TextView tvBcfyjeGoodsCart;
    private View viewGiftLine;
    private TextView tvFbGoodsCart;
    private TextView tvBdkyfyGoodsCart;
    private RelativeLayout rltGoodsClassifyCollect;
    private MediumBoldTextView tvDealerNameGoodsCardNew;
    private String dealerName;
    private TextView tvYszzjGoodsCart;
    private TextView tvYszfyGoodsCart;


    /**
     * Cash balance from getDealerCashAndCostInfo; shown in tvYszzjGoodsCart and passed on to the
     * fee goods picker.
     */
    private double currentCash;
    /**
     * Cost balance from getDealerCashAndCostInfo; shown in tvYszfyGoodsCart, sent as
     * expenseBalance by getGiftGoods and compared with giftGoodsMinPrice at settlement.
     */
    private double currentCost;
    /**
     * Lower expense rate as a fraction, set by getOrderCarts after dividing the server percent by
     * 100; stays 0 until that request succeeds, so the lower fee bound shows 0 until then.
     */
    private double expenseMinRate;
    /**
     * Upper expense rate as a fraction, derived like expenseMinRate; times totalAmount it gives
     * the fee ceiling that settlement enforces.
     */
    private double expenseRate;

    /**
     * Lowest price among the fee goods returned by getGiftGoods; 0 until that request returns
     * items, and it keeps its last value when a later response is empty.
     */
    private double giftGoodsMinPrice;

    /**
     * Inflates the cart layout and binds the views; the lists and requests are set up separately
     * in initData.
     */
    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_cart_v2, container, false);
        initView(view);
        return view;
    }

    public static GoodsCartV3Fragment newInstance() {
        return new GoodsCartV3Fragment();
    }

    /**
     * Looks up every view and hooks click handling to onClick; it also registers this fragment on
     * the default EventBus so onEvent receives refresh messages, which onDestroy undoes.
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
        // The select-all checkbox sends its click to onClick, where doCheckAll reads the box's
        // already toggled checked state.
        view.findViewById(R.id.cb_select_all_go_settle_accounts).setOnClickListener(this);
        view.findViewById(R.id.rlt_goods_classify_collect).setOnClickListener(this);
        mRvShopingTrolley.setLayoutManager(new LinearLayoutManager(mContext));

        rvGiftGoods = view.findViewById(R.id.rv_fee_gift_goods);
        // The fee goods list gets its own vertical layout manager and is filled only by
        // onActivityResult and cleared by the reset paths.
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
     * Builds both adapters and their listeners, then loads the cart; the cart adapter must exist
     * before getOrderCarts returns, since its success handler fills it.
     */
    @Override
    protected void initData() {
        // MMKV's decodeInt gives 0 when the key was never stored, and that 0 is then sent as the
        // dealer id.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        buyList = new ArrayList<>();
        productInventoryMap = new HashMap<>();
        // Starts with no data; getOrderCarts later replaces it with setNewInstance.
        cartNewRvAdapter = new GoodsCartNewRvAdapter(null);
        mRvShopingTrolley.setAdapter(cartNewRvAdapter);
        // Six child views route to the listener below; the image and the select icon share one
        // branch, so tapping either toggles the line.
        cartNewRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item,R.id.iv_select_goods_cart_item, R.id.iv_delete_cart_goods, R.id.tv_add_count_goods_cart_item, R.id.tv_reduce_count_goods_cart_item, R.id.tv_goods_count_goods_cart_item);
        cartNewRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps for which BtnFastClickUtils.isFastClick() returns true are ignored, so a
                // quick double tap cannot bump a count twice or open two dialogs.
                if (!BtnFastClickUtils.isFastClick()) {
                    LogUtils.d("cartNewRvAdapter.setOnItemChildClickListener ");
                    boolean checked;
                    // getItem hands back the bean held in the adapter's list, so the setters below
                    // change the shown data directly and notifyDataSetChanged redraws it.
                    OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = (OrderCartApi.Bean.DataBean.OrderCartListBean) adapter.getItem(position);
                    // Captured once here and used both by the minus button and inside the count
                    // dialog callback.
                    int minOrderNums = shoppingCartBean.getMinOrderNums();
                    switch (view.getId()) {
                        case R.id.iv_iamge_goods_cart_item:
                        case R.id.iv_select_goods_cart_item:
                            // Checking a line ticks select-all only when a scan finds every line
                            // checked; e.g. with three lines of which two were already checked,
                            // checking the third ticks it, while unchecking any line always clears
                            // it.
                            if (!shoppingCartBean.isCheck()) {
                                shoppingCartBean.setCheck(true);
                                List<OrderCartApi.Bean.DataBean.OrderCartListBean> shopingTrolleyBeans = cartNewRvAdapter.getData();
                                checked = true;
                                for (int i = 0; i < shopingTrolleyBeans.size(); i++) {
                                    if (!shopingTrolleyBeans.get(i).isCheck()) {
                                        checked = false;
                                        break;
                                    }
                                }
                                mCbSelectAll.setChecked(checked);
                            } else {
                                shoppingCartBean.setCheck(false);
                                mCbSelectAll.setChecked(false);
                            }
                            // A selection change moves totalAmount and with it the fee range, so
                            // the chosen fee goods and their shown total are dropped and must be
                            // picked again.
                            tvBcfyjeGoodsCart.setText("¥0");
                            giftGoodsRvAdapter.setNewInstance(null);
                            cartNewRvAdapter.notifyDataSetChanged();
                            // Recomputes totals and the fee range from the new check states; must
                            // run after setCheck so the changed line is counted.
                            statistics();
                            break;
                        case R.id.iv_delete_cart_goods:
                            //删除购物车产品
                            AlertDialog deleteDialog = new AlertDialog.Builder(mContext).create();
                            deleteDialog.setTitle("提示");
                            deleteDialog.setMessage("确定要刪除商品吗");
                            deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends the delete request for this line; the line leaves the
                                    // list only when the server answers with code 0.
                                    deleteCartGoods(shoppingCartBean);
                                }
                            });
                            deleteDialog.show();
                            break;
                        case R.id.tv_add_count_goods_cart_item:
                            // The +/- buttons, like the count dialog below, post the count to
                            // the server through editOrderCount.
                            int nums = shoppingCartBean.getNums();
                            // No upper limit is checked when adding; the count simply goes up by
                            // one.
                            nums++;
                            shoppingCartBean.setNums(nums);
                            // The subtotal follows price times the new count; e.g. a price of 12.5
                            // at a count of 4 gives 50.
                            double subtotalMoney = ArithUtil.mul(shoppingCartBean.getPrice(), nums);
                            shoppingCartBean.setSubtotalMoney(subtotalMoney);
                            cartNewRvAdapter.notifyDataSetChanged();
                            tvBcfyjeGoodsCart.setText("¥0");
                            giftGoodsRvAdapter.setNewInstance(null);
                            statistics();
                            // Runs after the local update, so the screen shows the new count at
                            // once; on a network failure editOrderCount reloads the cart and the
                            // server's counts replace it.
                            editOrderCount(nums, shoppingCartBean);
                            break;
                        case R.id.tv_reduce_count_goods_cart_item:
                            int count1 = shoppingCartBean.getNums();
                            // A count of 1 never goes lower, and no message is shown.
                            if (count1 == 1) return;
                            --count1;
                            // The decremented count is checked against the minimum before anything
                            // changes; e.g. count 5 with minimum 5 gives 4, below 5, so a toast
                            // shows and the line keeps 5.
                            if (count1 < minOrderNums) {
                                Toaster.showLong("不能少于起订量");
                                return;
                            }
                            shoppingCartBean.setNums(count1);
                            double subtotalMoney1 = ArithUtil.mul(count1, shoppingCartBean.getPrice());
                            shoppingCartBean.setSubtotalMoney(subtotalMoney1);
                            cartNewRvAdapter.notifyDataSetChanged();
                            tvBcfyjeGoodsCart.setText("¥0");
                            giftGoodsRvAdapter.setNewInstance(null);
                            statistics();
                            editOrderCount(count1, shoppingCartBean);
                            break;
                        case R.id.tv_goods_count_goods_cart_item:
                            // The old count is kept so the fee goods are reset only when the typed
                            // number really differs.
                            int oldCount = shoppingCartBean.getNums();
                            String s = String.valueOf(oldCount);
                            ChangeCountDialog changeCountDialog = new ChangeCountDialog(mContext, s);
                            changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                                @Override
                                public void onConfirm(String num) {
                                    // Empty input shows a toast and leaves the dialog open.
                                    if (!TextUtils.isEmpty(num)) {
                                        int count = Integer.parseInt(num);
                                        // Below the minimum the handler returns before dismiss, so
                                        // the dialog stays open for another entry.
                                        if (count < minOrderNums) {
                                            Toaster.showLong("不能少于起订量");
                                            return;
                                        }
                                        // Re-entering the same number keeps the chosen fee goods;
                                        // any other number clears them, as with the plus and minus
                                        // buttons.
                                        if (count != oldCount) {
                                            tvBcfyjeGoodsCart.setText("¥0");
                                            giftGoodsRvAdapter.setNewInstance(null);
                                        }
                                        shoppingCartBean.setNums(count);
                                        double subtotalMoney = ArithUtil.mul(count, shoppingCartBean.getPrice());
                                        shoppingCartBean.setSubtotalMoney(subtotalMoney);
                                        cartNewRvAdapter.notifyDataSetChanged();
                                        statistics();
                                        // The count is still posted when it equals the old one, so
                                        // confirming an unchanged number sends a request too.
                                        editOrderCount(count, shoppingCartBean);
                                        // The dialog closes only after a valid count has been
                                        // applied and sent.
                                        changeCountDialog.dismiss();
                                    } else {
                                        Toaster.showLong("请输入购买数量");
                                    }
                                }
                            });
                            changeCountDialog.show();
                            // getWindow is read after show so the window exists; the keyboard is
                            // forced up for typing the count.
                            changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            break;
                    }

                }
            }
        });

        // Starts empty; fee goods enter only through onActivityResult.
        giftGoodsRvAdapter = new SelectFeeGoodsV3RvAdapter(null);
        rvGiftGoods.setAdapter(giftGoodsRvAdapter);
        // A long press asks for confirmation before removing a fee goods item; removal stays local
        // and sends no request.
        giftGoodsRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("您确定要删除该费用商品吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes by the position captured when the long press
                                    // happened.
                                    giftGoodsRvAdapter.remove(position);
                                    giftGoodsRvAdapter.notifyDataSetChanged();
                                    // A local total that hides the field of the same name, so
                                    // removing fee goods never changes the cart total or the fee
                                    // bounds.
                                    double totalAmount = 0;
                                    // 费用商品
                                    List<FeeGoodsAddCartsBean> giftDatas = giftGoodsRvAdapter.getData();
                                    // Sums every remaining item, checked or not, as price times
                                    // the sum of its goodsItems counts; e.g. one item priced 3
                                    // with counts 2 and 4 gives 18, shown as ¥18.0.
                                    for (int i = 0; i < giftDatas.size(); i++) {
                                        FeeGoodsAddCartsBean giftItemBean = giftDatas.get(i);
                                        double price = giftItemBean.getPrice();
                                        List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = giftItemBean.getGoodsItems();
                                        int totalCount = 0;
                                        if (goodsItems != null && goodsItems.size() > 0) {
                                            for (int j = 0; j < goodsItems.size(); j++) {
                                                FeeGoodsAddCartsBean.GoodsItemsBean goodsItem = goodsItems.get(j);
                                                int num = goodsItem.getNums();
                                                totalCount = totalCount + num;
                                            }
                                        }
                                        // 费用商品总金额
                                        totalAmount = totalAmount + ArithUtil.mul(price, totalCount);
                                    }
                                    tvBcfyjeGoodsCart.setText("¥" + totalAmount);

                                }
                            }).create().show();
                }
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });
        giftGoodsRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item, R.id.iv_select_goods_cart_item,
                R.id.tv_add_count_goods_cart_item, R.id.tv_reduce_count_goods_cart_item,
                R.id.tv_goods_count_goods_cart_item);
        giftGoodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    LogUtils.d("cartNewRvAdapter.setOnItemChildClickListener ");
                    // getItem returns the held bean, so toggling its check flag changes what is
                    // drawn after notifyDataSetChanged.
                    FeeGoodsAddCartsBean feeGoodsAddCartsBean = (FeeGoodsAddCartsBean) adapter.getItem(position);
                    switch (view.getId()) {
                        // The image and the select icon both flip the item's check state and then
                        // recount the shown fee total with statisticsGift.
                        case R.id.iv_iamge_goods_cart_item:

                            if (feeGoodsAddCartsBean.isCheck()) {
                                feeGoodsAddCartsBean.setCheck(false);
                            } else {
                                feeGoodsAddCartsBean.setCheck(true);
                            }
                            giftGoodsRvAdapter.notifyDataSetChanged();
                            statisticsGift();
                            break;
                        case R.id.iv_select_goods_cart_item:
                            if (feeGoodsAddCartsBean.isCheck()) {
                                feeGoodsAddCartsBean.setCheck(false);
                            } else {
                                feeGoodsAddCartsBean.setCheck(true);
                            }
                            giftGoodsRvAdapter.notifyDataSetChanged();
                            statisticsGift();
                            break;
                    }

                }
            }
        });

        // The cart load refreshes the rates. The fee goods load, which sets giftGoodsMinPrice,
        // starts once the balances have come.
        getOrderCarts();
    }

    /**
     * Shows the fee goods total over checked items only, each as price times the sum of its
     * goodsItems counts; e.g. a checked item priced 5 with counts 1 and 3 adds 20 and an unchecked
     * one adds nothing. Null adapter data leaves the label as it was.
     */
    private void statisticsGift() {
        // 计算费用商品总金额
        List<FeeGoodsAddCartsBean> giftGoods = giftGoodsRvAdapter.getData();
        if (giftGoods != null) {
            double giftTotalMoney = 0;
            for (int i = 0; i < giftGoods.size(); i++) {
                FeeGoodsAddCartsBean feeGoodsAddCartsBean = giftGoods.get(i);
                boolean giftChecked = feeGoodsAddCartsBean.isCheck();
                if (giftChecked) {
                    double price = feeGoodsAddCartsBean.getPrice();
                    List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean.getGoodsItems();
                    int giftNum = 0;
                    // An item with no goodsItems list counts as zero units and adds nothing.
                    if (goodsItems != null) {
                        for (int j = 0; j < goodsItems.size(); j++) {
                            FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(j);
                            int count = goodsItemsBean.getNums();
                            giftNum = giftNum + count;
                        }
                    }
                    giftTotalMoney = ArithUtil.add(giftTotalMoney, ArithUtil.mul(price, giftNum));
                }
            }
            tvBcfyjeGoodsCart.setText("¥" + giftTotalMoney);
        }
    }

    /**
     * Loads the fee goods list only to learn the lowest price among them; the items themselves are
     * not shown here.
     */
    private void getGiftGoods() {
        GoodsPageForExpenseParam param = new GoodsPageForExpenseParam();
        // Asks for the first page with up to 500 items; the other param values are fixed.
        param.setPageIndex(1);
        param.setPageSize(500);
        GoodsPageForExpenseParam.ParamBean paramBean = new GoodsPageForExpenseParam.ParamBean();
        // Sends currentCost, so this must run after getDealerCashAndCostInfo has stored a fresh
        // balance, which is why it is called from that success handler.
        paramBean.setExpenseBalance(currentCost);
        paramBean.setGoodsAmount(1000);
        paramBean.setIsUp(1);
        paramBean.setTypeId(0);
        paramBean.setDealerId(dealerId);
        param.setParam(paramBean);

        EasyHttp.post(this)
                .api(new GoodsPageForExpenseApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<GoodsPageForExpenseApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsPageForExpenseApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            GoodsPageForExpenseApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                // With no items or no page list, giftGoodsMinPrice keeps its
                                // previous value, 0 on the first load.
                                if (totalItems != 0 && pageList != null) {
                                    for (int i = 0; i < pageList.size(); i++) {
                                        GoodsPageForExpenseApi.Bean.DataBean.PageListBean pageListBean = pageList.get(i);
                                        double price = pageListBean.getPrice();
                                        // The first price seeds the minimum and later ones replace
                                        // it only when lower; e.g. prices 12, 8 and 15 give 8.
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
                        } else {
                            // A non-zero code only shows the server message, and the minimum price
                            // is left unchanged.
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取搭赠产品失败");
                    }
                });
    }


    /**
     * Posts the whole cart rather than only the edited line: each line carries its cartId, dealer
     * id, goods id, count, price id, price, specs and flags, with the new count substituted for
     * the edited line.
     */
    private void editOrderCount(int count, OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean) {
        EditGoodsCartParam param = new EditGoodsCartParam();
        List<EditGoodsCartParam.ItemsBean> editGoodsCartParamItems = new ArrayList<>();
        // Reads the adapter's list after the caller has already set the new count on the bean.
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = datas.get(i);
            int goodsId1 = orderCartListBean.getGoodsId();
            int goodsId = shoppingCartBean.getGoodsId();
            EditGoodsCartParam.ItemsBean itemsBean = new EditGoodsCartParam.ItemsBean();
            itemsBean.setCartId(orderCartListBean.getCartId());
            itemsBean.setDealerId(dealerId);
            itemsBean.setGoodsId(goodsId1);
            // Only the edited line itself is sent with the new count.
            if (orderCartListBean == shoppingCartBean) {
                itemsBean.setNums(count);
            } else {
                itemsBean.setNums(orderCartListBean.getNums());
            }
            itemsBean.setPriceId(orderCartListBean.getPriceId());
            // Prices are sent as strings built with String.valueOf, e.g. 12.5 as 12.5.
            itemsBean.setPrice(String.valueOf(orderCartListBean.getPrice()));
            itemsBean.setSpecDesc(orderCartListBean.getSpecDesc());
            List<EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean> list = new ArrayList<>();

            // 解析规格参数
            List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(orderCartListBean.getSpecDesc(), GoodsSpecsPriceParam.SpecsBean.class);
            if (specsBeans != null) {
                for (int j = 0; j < specsBeans.size(); j++) {
                    GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(j);
                    EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = new EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean();
                    goodsSpecTypesBean.setType(specsBean.getType());
                    goodsSpecTypesBean.setValue(specsBean.getValue());
                    list.add(goodsSpecTypesBean);
                }
            }

            itemsBean.setGoodsSpecTypes( list);
            // Every cart line goes out with isCost 0 and isCheck 1, whatever its local check
            // state.
            itemsBean.setIsCost( 0);
            itemsBean.setIsCheck(1);
            editGoodsCartParamItems.add(itemsBean);
        }
        param.setItems(editGoodsCartParamItems);
        EasyHttp.post(this)
                .api(new EditOrderCartApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<EditOrderCartApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(EditOrderCartApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Code 0 only logs; any other code shows the server message and leaves the
                        // local count as it was.
                        if (result.getCode() == 0) {
                            LogUtils.d("更改购物车产品数量成功");
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("更改购物车产品数量失败");
                        Toaster.showLong("更改购物车产品数量失败");
                        // After a network failure the cart is reloaded, so the count the server
                        // still holds overwrites the one just shown.
                        getOrderCarts();
                    }
                });
    }

    /**
     * Loads the dealer's name and balances, shows them, then starts the fee goods load that
     * depends on currentCost; runs on every onResume.
     */
    private void getDealerCashAndCostInfo() {
        // Re-reads the dealer id so a value stored after initData is picked up on the next resume.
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
                        if (result.getCode() == 0) {
                            DealerCashAndCostInfoApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                dealerName = data.getDealerName();
                                tvDealerNameGoodsCardNew.setText(dealerName);
                                // The balances are shown as a currency sign joined to the raw
                                // double, e.g. 1200.5 shows as ¥1200.5.
                                currentCash = data.getCurrentCash();//经销商余额
                                currentCost = data.getCurrentCost();
                                tvYszzjGoodsCart.setText("¥" + currentCash);
                                tvYszfyGoodsCart.setText("¥" + currentCost);
                                // Chained here so getGiftGoods always sends the balance just
                                // received; when this request fails or returns no data, no fee
                                // goods load starts.
                                getGiftGoods();
                            }
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商现金余额失败");
                    }
                });
    }

    /**
     * Loads the cart lines and the expense rates for the dealer and redraws the cart; called from
     * initData, after a failed count edit, and on the refresh event.
     */
    public void getOrderCarts() {
        OrderCartParam param = new OrderCartParam();
        param.setDealerId(dealerId);
        param.setGoodsName("");
        EasyHttp.post(this)
                .api(new OrderCartApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<OrderCartApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderCartApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            OrderCartApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                // The server gives percents, which are stored as fractions; e.g. 2
                                // and 5 become 0.02 and 0.05, while the label keeps the raw values
                                // as 2.0%-5.0%.
                                double expenseRate = data.getExpenseRate();
                                GoodsCartV3Fragment.this.expenseRate = ArithUtil.div(expenseRate, 100);
                                double expenseMinRate = data.getExpenseMinRate();
                                GoodsCartV3Fragment.this.expenseMinRate = ArithUtil.div(expenseMinRate, 100);
                                tvFbGoodsCart.setText(expenseMinRate + "%-" + expenseRate + "%");
                                // Resets the shown fee range; statistics replaces it below when
                                // the cart has lines.
                                tvBdkyfyGoodsCart.setText("¥0");
                                List<OrderCartApi.Bean.DataBean.OrderCartListBean> orderCartList = data.getOrderCartList();
                                // An empty cart hides the list, the bottom bar, the fee goods
                                // section and the category entry, and shows the empty text
                                // instead.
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
                                    // Replaces the adapter's list with the server's lines, so any
                                    // local check state or counts are taken from the new beans.
                                    cartNewRvAdapter.setNewInstance(orderCartList);
                                    // Totals are rebuilt with the rates just stored, so the fee
                                    // range matches the new lines.
                                    statistics();
                                }
                            }

                        } else {
                            Toaster.show(result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        super.onHttpFail(throwable);
                        if (isLoadMore) {
                        }
                        LogUtils.d("获取购物车失败");
                    }
                });

    }


    /**
     * Every click on the wired views lands here; taps for which BtnFastClickUtils.isFastClick()
     * returns true are ignored.
     */
    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.cb_select_all_go_settle_accounts:
                    doCheckAll();
                    break;
                // Settlement builds one SubmitOrderParam from the checked cart lines and the
                // checked fee goods, then runs the count and fee checks before leaving the screen.
                case R.id.tv_go_settle_accounts:
                    SubmitOrderParam submitOrderParam = new SubmitOrderParam();
                    submitOrderParam.setDealerId(dealerId);
                    List<SubmitOrderParam.ItemsBean> submitOrderParamItems = new ArrayList<>();
                    int allSelectCount = 0;
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = datas.get(i);
                        boolean checked = orderCartListBean.isCheck();
                        if (checked) {
                            int count = orderCartListBean.getNums();
                            // Any checked line below its minimum order count stops the whole
                            // settlement with a toast; nothing is sent.
                            if (count < orderCartListBean.getMinOrderNums()) {
                                Toaster.showLong("不能少于最少起订量");
                                return;
                            }
                            // allSelectCount adds the counts of cart lines and fee goods alike; it
                            // is only tested against 0 below.
                            allSelectCount = allSelectCount + count;
                            SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                            itemsBean.setImage(orderCartListBean.getImage());
                            itemsBean.setGoodsId(orderCartListBean.getGoodsId());
                            itemsBean.setGoodsName(orderCartListBean.getName());
                            itemsBean.setGoodsCode(orderCartListBean.getGoodsCode());
                            itemsBean.setBIPGoodsCode(orderCartListBean.getBIPGoodsCode());
                            itemsBean.setPrice(String.valueOf(orderCartListBean.getPrice()));
                            // 解析规格参数
                            String specDesc = orderCartListBean.getSpecDesc();
                            // An empty specDesc, or one that parses to null, is sent as an empty
                            // spec list rather than null.
                            if (!TextUtils.isEmpty(specDesc)) {
                                List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);
                                List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValuesBeans = new ArrayList<>();
                                if (specsBeans != null) {
                                    for (int j = 0; j < specsBeans.size(); j++) {
                                        GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(j);
                                        SubmitOrderParam.ItemsBean.SpecValuesBean specValues = new SubmitOrderParam.ItemsBean.SpecValuesBean();
                                        specValues.setType(specsBean.getType());
                                        specValues.setValue(specsBean.getValue());
                                        specValuesBeans.add(specValues);
                                    }
                                    itemsBean.setSpecValues(specValuesBeans);
                                } else {
                                    itemsBean.setSpecValues(new ArrayList<>());
                                }
                            } else {
                                itemsBean.setSpecValues(new ArrayList<>());
                            }

                            itemsBean.setUnitDesc(orderCartListBean.getUnitDesc());
                            itemsBean.setNums(count);
                            itemsBean.setIsCost(0);
                            // Cart lines carry isCost 0 and their own cartId.
                            itemsBean.setCartId(orderCartListBean.getCartId());
                            submitOrderParamItems.add(itemsBean);
                        }
                    }

                    double giftTotalAmount = 0;
                    // 费用商品
                    List<FeeGoodsAddCartsBean> giftDatas = giftGoodsRvAdapter.getData();
                    // Only checked fee goods are added, as the shown fee amount counts them. Only
                    // goods items with a count above 0 are sent, each as its own order line.
                    for (int i = 0; i < giftDatas.size(); i++) {
                        FeeGoodsAddCartsBean giftItemBean = giftDatas.get(i);
                        List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = giftItemBean.getGoodsItems();
                        if (giftItemBean.isCheck() && goodsItems != null && goodsItems.size() > 0) {
                            for (int j = 0; j < goodsItems.size(); j++) {
                                FeeGoodsAddCartsBean.GoodsItemsBean goodsItem = goodsItems.get(j);
                                int num = goodsItem.getNums();
                                // Goods items with a count of 0 or less add nothing and produce no
                                // order line.
                                if (num > 0) {
                                    allSelectCount = allSelectCount + num;
                                    SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                                    itemsBean.setImage(giftItemBean.getGoodsImageUrl());
                                    itemsBean.setGoodsId(giftItemBean.getGoodsId());
                                    itemsBean.setGoodsName(giftItemBean.getGoodsName());
                                    itemsBean.setGoodsCode(giftItemBean.getGoodsCode());
                                    itemsBean.setBIPGoodsCode(giftItemBean.getbIPGoodsCode());
                                    double price = giftItemBean.getPrice();
                                    itemsBean.setPrice(String.valueOf(price));
                                    // giftTotalAmount sums price times count of the fee lines
                                    // actually sent; e.g. counts 2 and 3 at price 4 give 20.
                                    giftTotalAmount = giftTotalAmount + ArithUtil.mul(num, price);

                                    itemsBean.setUnitDesc(giftItemBean.getUnitDesc());
                                    itemsBean.setNums(num);
                                    // Fee lines carry isCost 1 and cartId 0, which sets them apart
                                    // from cart lines in the same items list.
                                    itemsBean.setIsCost(1);
                                    itemsBean.setCartId(0);
                                    List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValuesBeans = new ArrayList<>();
                                    List<FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypes = goodsItem.getGoodsSpecTypes();
                                    // Only the first spec type of a goods item is sent; a missing
                                    // or empty list sends an empty one.
                                    if (goodsSpecTypes != null && goodsSpecTypes.size() > 0) {
                                        FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = goodsSpecTypes.get(0);
                                        SubmitOrderParam.ItemsBean.SpecValuesBean specValues = new SubmitOrderParam.ItemsBean.SpecValuesBean();
                                        specValues.setType(goodsSpecTypesBean.getType());
                                        specValues.setValue(goodsSpecTypesBean.getValue());
                                        specValuesBeans.add(specValues);
                                        itemsBean.setSpecValues(specValuesBeans);
                                    } else {
                                        itemsBean.setSpecValues(new ArrayList<>());
                                    }
                                    submitOrderParamItems.add(itemsBean);
                                }
                            }

                        }
                    }

                    submitOrderParam.setItems(submitOrderParamItems);

                    // Nothing checked in either list stops settlement with a toast.
                    if (allSelectCount == 0) {
                        Toaster.showLong("请先选择要购买的产品");
                        return;
                    }
                    double canUseMinFee = ArithUtil.mul(expenseMinRate, totalAmount);
                    // The ceiling is the upper rate times the checked cart total; e.g. 0.05 times
                    // 200 gives 10.
                    double canUseMaxFee = ArithUtil.mul(expenseRate, totalAmount);

                    // The ceiling is enforced only when both the cost balance and the ceiling
                    // reach the cheapest fee goods price; e.g. balance 50, cheapest 8, ceiling 10
                    // and fee goods worth 12 are refused, while a ceiling of 6 skips the check and
                    // lets the order through.
                    if (currentCost >= giftGoodsMinPrice && canUseMaxFee >= giftGoodsMinPrice){
                        if (giftTotalAmount > canUseMaxFee){
                            Toaster.showLong("费用商品不能大于费用上限");
                            return;
                        }
                    }

                    // Passes the whole order to the address screen; the cart itself is not changed
                    // here.
                    startActivity(new Intent(getContext(),SelectAddressNotSplitActivity.class).putExtra("submitOrderParam", submitOrderParam));
                    break;
                case R.id.tv_del_seleted:
                    deleteProduct();
                    break;
                // Toggles manage mode: the flag, the bottom bar in view, the button text and every
                // line's canDelete flag all change together, then the list is redrawn.
                case R.id.tv_manage_cart:
                    if (edit) {
                        edit = false;
                        mRltDelProduct.setVisibility(View.GONE);
                        mLltGoBuy.setVisibility(View.VISIBLE);
                        tvManageCart.setText("管理");

                        List<OrderCartApi.Bean.DataBean.OrderCartListBean> shopingTrolleyBeans = cartNewRvAdapter.getData();
                        for (int i = 0; i < shopingTrolleyBeans.size(); i++) {
                            OrderCartApi.Bean.DataBean.OrderCartListBean shopingTrolleyBean = shopingTrolleyBeans.get(i);
                            shopingTrolleyBean.setCanDelete(false);
                        }
                        cartNewRvAdapter.notifyDataSetChanged();
                    } else {
                        edit = true;
                        mRltDelProduct.setVisibility(View.VISIBLE);
                        mLltGoBuy.setVisibility(View.GONE);
                        tvManageCart.setText("退出管理");

                        List<OrderCartApi.Bean.DataBean.OrderCartListBean> shopingTrolleyBeans = cartNewRvAdapter.getData();
                        for (int i = 0; i < shopingTrolleyBeans.size(); i++) {
                            OrderCartApi.Bean.DataBean.OrderCartListBean shopingTrolleyBean = shopingTrolleyBeans.get(i);
                            shopingTrolleyBean.setCanDelete(true);
                        }
                        cartNewRvAdapter.notifyDataSetChanged();
                    }

                    break;
                // Groups every cart line, checked or not, by category name and opens a summary
                // screen; an empty cart only shows a toast.
                case R.id.rlt_goods_classify_collect:
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> data2 = cartNewRvAdapter.getData();
                    if (data2 == null || data2.size() == 0) {
                        Toaster.showLong("请先添加产品到购物车");
                        return;
                    }
                    boolean isAdd = false;
                    List<GoodsClassifyCollectBean> goodsClassifyCollectBeans = new ArrayList<>();
                    // Each line's amount is count times price, added to the first group whose name
                    // equals the category or starting a new group; e.g. X 2×10, Y 1×5, X 3×10 give
                    // X count 5 amount 50 and Y count 1 amount 5.
                    for (int i = 0; i < data2.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean shopingTrolleyBean = data2.get(i);
                        String categoryName = shopingTrolleyBean.getCategoryName();
                        int count = shopingTrolleyBean.getNums();
                        double money = ArithUtil.mul(count, shopingTrolleyBean.getPrice());
                        isAdd = false;
                        for (int j = 0; j < goodsClassifyCollectBeans.size(); j++) {
                            GoodsClassifyCollectBean goodsClassifyCollectBean = goodsClassifyCollectBeans.get(j);
                            if (categoryName.equals(goodsClassifyCollectBean.getName())) {
                                isAdd = true;
                                goodsClassifyCollectBean.setAmount(ArithUtil.add(goodsClassifyCollectBean.getAmount(), money));
                                goodsClassifyCollectBean.setCount(goodsClassifyCollectBean.getCount() + count);
                                break;
                            }
                        }
                        if (!isAdd) {
                            GoodsClassifyCollectBean goodsClassifyCollectBean1 = new GoodsClassifyCollectBean();
                            goodsClassifyCollectBean1.setName(categoryName);
                            goodsClassifyCollectBean1.setCount(count);
                            goodsClassifyCollectBean1.setAmount(money);
                            goodsClassifyCollectBeans.add(goodsClassifyCollectBean1);
                        }

                    }

                    // The grouped list is passed as a Serializable extra under the key datas.
                    startActivity(new Intent(getContext(), GoodsClassifyCollectActivity.class).putExtra("datas", (Serializable) goodsClassifyCollectBeans));
                    break;
                // Opens the fee goods picker with the balances, dealer, cart total, the current
                // fee goods and both fee bounds; a zero checked total stops it with a toast.
                case R.id.tv_select_fy_goods:

                    if (totalAmount == 0) {
                        Toaster.showLong("请先选择商品");
                        return;
                    }
                    // Lower and upper fee bounds for the picker; e.g. rates 0.02 and 0.05 on a
                    // total of 200 give 4 and 10.
                    double canUseFee1 = ArithUtil.mul(expenseMinRate, totalAmount);
                    double canUseFee2 = ArithUtil.mul(expenseRate, totalAmount);
                    List<FeeGoodsAddCartsBean> datas1 = giftGoodsRvAdapter.getData();
                    // Request code 575 is the one onActivityResult matches.
                    startActivityForResult(new Intent(getContext(), SelectFeeGoodsV3Activity.class)
                                    .putExtra("expenseBalance", currentCost)
                                    .putExtra("currentCash", currentCash)
                                    .putExtra("dealerName", dealerName)
                                    .putExtra("dealerId", dealerId)
                                    .putExtra("goodsAmount", totalAmount)
                                    .putExtra("giftDatas", (Serializable) datas1)
                                    .putExtra("canUseFee1", canUseFee1)
                                    .putExtra("canUseFee2", canUseFee2)
                            , 575);
                    break;
            }
        }
    }

    /**
     * Runs on the main thread for any String posted on the default EventBus; only
     * refreshShopingCart acts, reloading the cart and dropping the chosen fee goods and their
     * shown total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        LogUtils.d("购物车界面EventBus接收到的内容:" + message);
        if ("refreshShopingCart".equals(message)) {
            getOrderCarts();
            tvBcfyjeGoodsCart.setText("¥0");
            giftGoodsRvAdapter.setNewInstance(null);
        }
    }


    /**
     * Takes the picker's result only for request 575 with result 576; any other pair, such as a
     * cancel, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 575 && resultCode == 576) {
            // A missing giftDatas extra keeps the current fee goods list.
            List<FeeGoodsAddCartsBean> datas = (List<FeeGoodsAddCartsBean>) data.getSerializableExtra("giftDatas");
            if (datas != null) {
                giftGoodsRvAdapter.setNewInstance(datas);
            }
            // Shows the total the picker computed, 0 when absent; this local hides the field, so
            // the cart total is untouched.
            double totalAmount = data.getDoubleExtra("totalAmount", 0);
            tvBcfyjeGoodsCart.setText("¥" + totalAmount);
        }
    }

    private void goSettleAccount() {
        if (totalCount == 0) {
            Toaster.showLong("请先选择要购买的产品");
            return;
        } else {
            buyList.clear();
        }
    }

    /**
     * Sends one delete request per checked line; each success removes its own line and recomputes
     * the totals, so replies can arrive in any order.
     */
    private void deleteProduct() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> shopingTrolleyBeans = cartNewRvAdapter.getData();
        if (shopingTrolleyBeans == null) {
            return;
        }
        for (int i = 0; i < shopingTrolleyBeans.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean shopingTrolleyBean = shopingTrolleyBeans.get(i);
            if (shopingTrolleyBean.isCheck()) {
                deleteCartGoods(shopingTrolleyBean);
            }
        }

    }

    /**
     * Deletes one cart line on the server by its cartId; on code 0 the same bean is removed from
     * the adapter, fee goods are cleared and totals rebuilt.
     */
    private void deleteCartGoods(OrderCartApi.Bean.DataBean.OrderCartListBean shopingTrolleyBean) {
        EasyHttp.post(this)
                .api(new OrderCartDeleteApi(shopingTrolleyBean.getCartId()))
                .request(new HttpCallbackProxy<OrderCartDeleteApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderCartDeleteApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            // Removes by the bean object rather than by position, so earlier
                            // deletions in the same batch cannot shift which line goes.
                            cartNewRvAdapter.remove(shopingTrolleyBean);
                            cartNewRvAdapter.notifyDataSetChanged();
                            Toaster.showLong(result.getMessage());
                            tvBcfyjeGoodsCart.setText("¥0");
                            giftGoodsRvAdapter.setNewInstance(null);
                            statistics();
                        } else {
                            // A non-zero code keeps the line and shows the server message.
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("删除购物车产品失败");
                    }
                });
    }

    /**
     * Sets every cart line's check flag to the select-all box's state; the CheckBox has already
     * toggled before onClick calls this, so isChecked reads the new state.
     */
    private void doCheckAll() {
        //购物车
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = cartNewRvAdapter.getData();
        // 费用商品
        List<FeeGoodsAddCartsBean> giftDatas = giftGoodsRvAdapter.getData();

        // With an empty cart no flags change, but the totals are still recomputed.
        if (datas.size() != 0) {
            if (mCbSelectAll.isChecked()) {
                for (int i = 0; i < datas.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = datas.get(i);
                    orderCartListBean.setCheck(true);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean = datas.get(i);
                    orderCartListBean.setCheck(false);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            }
        }
        // Runs in both cases so the bottom total and fee range follow the new check states.
        statistics();
    }

    /**
     * Rebuilds totalCount and totalAmount from the checked lines and shows them with the fee
     * range; e.g. 3×12.5 and 2×20 checked with one line unchecked give count 5 and amount 77.5.
     */
    public void statistics() {
        // Both totals start from 0 on each call, so calling it twice gives the same result.
        totalCount = 0;
        totalAmount = 0;
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> shopingTrolleyMultipleItems = cartNewRvAdapter.getData();

        for (int i = 0; i < shopingTrolleyMultipleItems.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean shopingTrolleyMultipleItem = shopingTrolleyMultipleItems.get(i);
            LogUtils.d("pos:" + i + "," + shopingTrolleyMultipleItem.isCheck());
            if (shopingTrolleyMultipleItem.isCheck()) {
                int pCount = shopingTrolleyMultipleItem.getNums();
                double money = ArithUtil.mul(shopingTrolleyMultipleItem.getPrice(), pCount);
                totalCount += pCount;
                totalAmount = ArithUtil.add(totalAmount, money);
            }
        }

        // Shown as a currency sign joined to the raw double, e.g. ¥77.5.
        mTvTotalMoneyGoSettleAccount.setText("¥" + totalAmount);
        // The fee range is the checked total times each rate; e.g. 77.5 with rates 0.02 and 0.05
        // gives 1.55 to 3.875, shown as ¥1.55-3.875.
        double minFee = ArithUtil.mul(expenseMinRate, totalAmount);
        double maxFee = ArithUtil.mul(expenseRate, totalAmount);

        tvBdkyfyGoodsCart.setText("¥" + minFee + "-" + maxFee);
        // The checked count is shown followed by a fixed text suffix.
        tvTotalCountGoodsCart.setText(totalCount + "件合计");

    }

    private boolean isAllCheck() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> orderCartListBeans = cartNewRvAdapter.getData();
        //是否全选

        for (OrderCartApi.Bean.DataBean.OrderCartListBean orderCartListBean : orderCartListBeans) {
            if (!orderCartListBean.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reloads the balances, and through them the fee goods minimum price, every time the fragment
     * comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDealerCashAndCostInfo();
    }

    /**
     * Unregisters from the default EventBus so the destroyed fragment no longer receives refresh
     * messages.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
