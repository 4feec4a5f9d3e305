/*
 * Lets a dealer rework an existing order: it loads the order named by the orderId intent extra,
 * splits the items of its first child order into normal goods and fee goods (isCost 1), and shows
 * each group in its own RecyclerView. Taps, long presses, the count dialog, EventBus goods lists
 * and the fee-goods screen's result all edit the adapters' lists in place, and statistics() or
 * statisticsGift() then recompute the totals and labels. A separate request keyed by the MMKV
 * DEALER_ID value supplies the dealer's cash and cost balances. On submit, checked rows become a
 * SubmitOrderParam that is passed to ConfirmOrderActivity.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.GoodsCartNewRvAdapter;
import com.brisavia.jxb.adapter.dealeradapter.SelectFeeGoodsV3RvAdapter;
import com.brisavia.jxb.api.DealerCashAndCostInfoApi;
import com.brisavia.jxb.api.EditOrderCartApi;
import com.brisavia.jxb.api.GoodsDetailWithPriceApi;
import com.brisavia.jxb.api.GoodsPageForExpenseApi;
import com.brisavia.jxb.api.OrderCartApi;
import com.brisavia.jxb.api.OrderCartDeleteApi;
import com.brisavia.jxb.api.OrderDetailApi;
import com.brisavia.jxb.bean.AddMultiModelToCartParam;
import com.brisavia.jxb.bean.EditGoodsCartParam;
import com.brisavia.jxb.bean.FeeGoodsAddCartsBean;
import com.brisavia.jxb.bean.GoodsClassifyCollectBean;
import com.brisavia.jxb.bean.GoodsPageForExpenseParam;
import com.brisavia.jxb.bean.GoodsSpecsPriceParam;
import com.brisavia.jxb.bean.OnlyDealerIdParam;
import com.brisavia.jxb.bean.OrderCartParam;
import com.brisavia.jxb.bean.OrderDetailParam;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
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
 * One activity serves as the click listener for every view wired in initView, and onClick
 * dispatches on the view id. All state lives in fields that the network callbacks and UI handlers
 * share on the main thread.
 */
public class ChangeOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for SelectFeeGoodsV4Activity. onActivityResult takes the returned fee goods
     * only when this request code arrives together with RESULT_CODE_TO_SELECT_FEE_GOODS, so that
     * screen has to finish with exactly that result code.
     */
    private static final int REQUEST_CODE_TO_SELECT_FEE_GOODS = 585;
    private static final int RESULT_CODE_TO_SELECT_FEE_GOODS = 576;
    private static final int REQUEST_CODE_ADD_GOODS_TO_CHANGE_ORDER = 301;
    RecyclerView mRvShopingTrolley;
    private GoodsCartNewRvAdapter cartNewRvAdapter;
    TextView mTvTotalMoneyGoSettleAccount;
    TextView mTvGoSettleAccount;
    private List<OrderCartApi.Bean.DataBean.OrderCartListBean> buyList;
    TextView mTvDelSelected;
    /**
     * True while manage mode is on. The tv_manage_cart branch of onClick flips it together with
     * the canDelete flag on every normal row.
     */
    private boolean edit;
    LinearLayout mLltGoBuy;
    RelativeLayout mRltDelProduct;
    TextView tvManageCart;
    CheckBox mCbSelectAll;
    private MediumBoldTextView tvDealerNameGoodsCardNew;
    private TextView tvYszzjGoodsCart;
    private TextView tvYszfyGoodsCart;
    private TextView tvBcfyjeGoodsCart;
    private TextView tvFbGoodsCart;
    private TextView tvBdkyfyGoodsCart;
    private SelectFeeGoodsV3RvAdapter giftGoodsRvAdapter;
    private RecyclerView rvGiftGoods;
    /**
     * Sum of price × nums over checked normal rows, rebuilt from zero by statistics(). The
     * fee-goods button refuses to open its screen while this is 0.00 and multiplies it by both
     * rates to get the allowed fee range.
     */
    private double totalAmount = 0.00;
    /**
     * Sum of nums over checked normal rows, rebuilt by statistics() and shown in
     * tvTotalCountGoodsCart.
     */
    private int totalCount = 0;
    private boolean isLoadMore = false;
    /**
     * Cash balance from the dealer-info reply, shown in tvYszzjGoodsCart and passed to the
     * fee-goods screen as currentCash.
     */
    private double currentCash;
    /**
     * Cost balance from getDealerCashAndCostInfo. It stays 0.0 until that reply arrives. It is
     * sent as expenseBalance to getGiftGoods and to the fee-goods screen, and the submit step
     * compares the fee-goods total against it.
     */
    private double currentCost;
    private RelativeLayout rltGoodsClassifyCollect;
    /**
     * Read from MMKV under DEALER_ID in initData and again in getDealerCashAndCostInfo. It goes
     * into every request body and onto new fee and submit beans.
     */
    private int dealerId;
    /**
     * Lowest price on the fee-goods page that getGiftGoods fetches.
     */
    private double giftGoodsMinPrice;
    private String dealerName;
    private LinearLayout lltGiftGoods;
    private View viewGiftLine;
    LinearLayout mLltBottomBuyOrDel;
    TextView mTvShopingCartEmpty;
    private TextView tvTotalCountGoodsCart;
    /**
     * This field and the address fields below it are copied from the first child order in setData
     * and copied back into the single child order built on submit. They stay null when the order
     * has no child orders.
     */
    private String receivor;
    private int isDefault;
    private String province;
    private String city;
    private String area;
    private String receivePhone;
    private String detailAddress;
    private String addressShortName;
    private Map<String, String> productInventoryMap;
    /**
     * Filled in across the screen's life: orderId in initData, vouchers and attachments in
     * setData, then dealerId, items and childOrders on each submit tap. The same instance is
     * reused on every tap, with its items and child orders replaced.
     */
    private SubmitOrderParam submitOrderParam;
    /**
     * The server sends this rate and the minimum rate as percentages, and setData stores both as
     * fractions, e.g. 5 becomes 0.05. statistics() and the fee-goods button multiply the checked
     * total by them.
     */
    private double expenseRate;
    private double expenseMinRate;

    /**
     * initView has to run before initData, because initData attaches adapters to the RecyclerViews
     * that initView looks up, sets listeners on them and starts both network requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order);
        initImmersionBar();
        initView();
        initData();

    }

    /**
     * Looks up the views and makes this activity the click listener for the buttons. It also
     * registers with EventBus, and onDestroy undoes that registration.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        tvManageCart = (TextView) findViewById(R.id.tv_manage_cart);
        tvManageCart.setOnClickListener(this);
        lltGiftGoods = (LinearLayout) findViewById(R.id.llt_gift_goods);
        viewGiftLine = findViewById(R.id.view_gift_line);
        rltGoodsClassifyCollect = (RelativeLayout) findViewById(R.id.rlt_goods_classify_collect);
        mLltBottomBuyOrDel = (LinearLayout) findViewById(R.id.llt_bottom_buy_or_del);
        mLltGoBuy = (LinearLayout) findViewById(R.id.llt_go_buy);
        mRltDelProduct = (RelativeLayout) findViewById(R.id.rlt_delete_product);
        mCbSelectAll = (CheckBox) findViewById(R.id.cb_select_all_go_settle_accounts);
        tvTotalCountGoodsCart = (TextView) findViewById(R.id.tv_total_count_goods_cart);
        mRvShopingTrolley = (RecyclerView) findViewById(R.id.rv_shoping_trolley);
        mTvTotalMoneyGoSettleAccount = (TextView) findViewById(R.id.tv_total_money_go_settle_account);
        mTvGoSettleAccount = (TextView) findViewById(R.id.tv_go_settle_accounts);
        mTvGoSettleAccount.setOnClickListener(this);

        mTvDelSelected = (TextView) findViewById(R.id.tv_del_seleted);
        mTvDelSelected.setOnClickListener(this);
        mTvShopingCartEmpty = (TextView) findViewById(R.id.tv_shoping_cart_empty);
        // The select-all checkbox has already toggled its checked state by the time onClick runs,
        // so doCheckAll reads the new state, not the old one.
        findViewById(R.id.cb_select_all_go_settle_accounts).setOnClickListener(this);
        findViewById(R.id.rlt_goods_classify_collect).setOnClickListener(this);
        findViewById(R.id.iv_back_change_order).setOnClickListener(this);
        findViewById(R.id.tv_add_goods_change_order).setOnClickListener(this);
        mRvShopingTrolley.setLayoutManager(new LinearLayoutManager(this));
        rvGiftGoods = (RecyclerView) findViewById(R.id.rv_fee_gift_goods);
        rvGiftGoods.setLayoutManager(new LinearLayoutManager(this));
        tvDealerNameGoodsCardNew = (MediumBoldTextView) findViewById(R.id.tv_dealer_name_goods_card_new);
        tvYszzjGoodsCart = (TextView) findViewById(R.id.tv_yszzj_goods_cart);
        tvYszfyGoodsCart = (TextView) findViewById(R.id.tv_yszfy_goods_cart);
        tvBcfyjeGoodsCart = (TextView) findViewById(R.id.tv_bcfyje_goods_cart);
        tvFbGoodsCart = (TextView) findViewById(R.id.tv_fb_goods_cart);
        tvBdkyfyGoodsCart = (TextView) findViewById(R.id.tv_bdkyfy_goods_cart);
        findViewById(R.id.tv_select_fy_goods).setOnClickListener(this);
    }

    /**
     * Reads orderId from the intent, creates both adapters with no data and wires their listeners,
     * then starts the dealer-balance and order-detail requests. Neither request waits for the
     * other, so their replies can arrive in either order.
     */
    private void initData() {
        submitOrderParam = new SubmitOrderParam();
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        submitOrderParam.setOrderId(orderId);
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        buyList = new ArrayList<>();
        productInventoryMap = new HashMap<>();
        cartNewRvAdapter = new GoodsCartNewRvAdapter(null);
        mRvShopingTrolley.setAdapter(cartNewRvAdapter);
        // Only the child views listed here reach the child-click listener below. This list
        // includes the delete icon, which the fee adapter's list does not.
        cartNewRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item, R.id.iv_select_goods_cart_item, R.id.iv_delete_cart_goods, R.id.tv_add_count_goods_cart_item, R.id.tv_reduce_count_goods_cart_item, R.id.tv_goods_count_goods_cart_item);
        cartNewRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Drops the tap when BtnFastClickUtils.isFastClick() returns true, so a double tap
                // cannot apply an increment or open a dialog twice.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                LogUtils.d("cartNewRvAdapter.setOnItemChildClickListener ");
                // The row is the adapter's own object, so setting its nums, subtotal or check
                // changes the list that statistics(), editOrderCount and the submit step read.
                final OrderCartApi.Bean.DataBean.OrderCartListBean item = (OrderCartApi.Bean.DataBean.OrderCartListBean) adapter.getItem(position);
                //最小起订量
                final int minOrderNums = item.getMinOrderNums();
                switch (view.getId()) {
                    // The image and the selector both toggle the row. Checking a row re-scans
                    // every row and ticks select-all only when no row is left unchecked, while
                    // unchecking always clears select-all. Example: with A checked and B
                    // unchecked, checking B ticks select-all.
                    case R.id.iv_iamge_goods_cart_item:
                    case R.id.iv_select_goods_cart_item:
                        if (!item.isCheck()) {
                            item.setCheck(true);
                            final List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
                            boolean isAllCheck = true;
                            for (int i = 0; i < data.size(); i++) {
                                OrderCartApi.Bean.DataBean.OrderCartListBean bean = data.get(i);
                                if (!bean.isCheck()) {
                                    isAllCheck = false;
                                    break;
                                }
                            }

                            mCbSelectAll.setChecked(isAllCheck);
                        } else {
                            item.setCheck(false);
                            mCbSelectAll.setChecked(false);
                        }
                        cartNewRvAdapter.notifyDataSetChanged();
                        statistics();
                        break;

                    // The delete icon asks for confirmation and then calls deleteCartGoods. The
                    // row leaves the list only after the server answers with code 0, whereas a
                    // long press removes the row locally at once.
                    case R.id.iv_delete_cart_goods:
                        final AlertDialog dialog = new AlertDialog.Builder(ChangeOrderActivity.this).create();
                        dialog.setTitle("提示");
                        dialog.setMessage("确定要刪除商品吗");

                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteCartGoods(item);
                            }
                        });
                        dialog.show();
                        break;
                    // Plus adds one with no upper bound and recomputes the subtotal as price ×
                    // nums, e.g. 2.5 × 4 = 10.0. The change stays local, because only the count
                    // dialog path sends counts to the server.
                    case R.id.tv_add_count_goods_cart_item:
                        int currentNum = item.getNums();
                        currentNum = currentNum + 1;
                        item.setNums(currentNum);
                        item.setSubtotalMoney(ArithUtil.mul(item.getPrice(), currentNum));
                        cartNewRvAdapter.notifyDataSetChanged();
                        statistics();

                        break;
                    case R.id.tv_reduce_count_goods_cart_item:
                        // Minus does nothing at 1 and will not go below minOrderNums. With
                        // minOrderNums 3 and nums 3, newCount 2 shows a toast and the row keeps 3.
                        int oldCount = item.getNums();
                        if (oldCount == 1) {
                            return;
                        }
                        int newCount = oldCount - 1;
                        if (newCount < minOrderNums) {
                            Toaster.showLong("不能少于起订量");
                            return;
                        }
                        item.setNums(newCount);
                        item.setSubtotalMoney(ArithUtil.mul(newCount, item.getPrice()));
                        cartNewRvAdapter.notifyDataSetChanged();
                        statistics();
                        break;
                    // Tapping the number opens ChangeCountDialog with the current count. The
                    // dialog stays open after an empty entry or a count below minOrderNums, and it
                    // closes only once a valid count has been applied.
                    case R.id.tv_goods_count_goods_cart_item:
                        String oldCountChange = String.valueOf(item.getNums());
                        ChangeCountDialog changeCountDialog = new ChangeCountDialog(ChangeOrderActivity.this, oldCountChange);
                        changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                            @Override
                            public void onConfirm(String count) {
                                // A valid count updates the row, its subtotal and the totals
                                // first, then posts the whole normal list through editOrderCount.
                                // A server error there only shows a toast and does not undo the
                                // local change.
                                if (!TextUtils.isEmpty(count)) {
                                    int countInt = Integer.parseInt(count);
                                    if (countInt < minOrderNums) {
                                        Toaster.showLong("不能少于起订量");
                                        return;
                                    }
                                    item.setNums(countInt);
                                    double subtotalMoney = ArithUtil.mul(countInt, item.getPrice());
                                    item.setSubtotalMoney(subtotalMoney);
                                    cartNewRvAdapter.notifyDataSetChanged();
                                    statistics();

                                    //将修改后的数量提交到服务器
                                    editOrderCount(countInt, item);

                                    changeCountDialog.dismiss();

                                } else {
                                    Toaster.showLong("请输入购买数量");
                                    return;
                                }
                            }
                        });
                        changeCountDialog.show();
                        // Asks for the soft keyboard to be shown as soon as the count dialog is on
                        // screen, so the count can be typed straight away.
                        changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        break;
                }
            }
        });
        // A long press on a normal row removes it locally after confirmation and sends no server
        // request, unlike the delete icon path. The position is captured at the moment of the
        // press.
        cartNewRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return false;
                }
                //长按弹出删除窗口
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangeOrderActivity.this);
                builder.setTitle("提示").setMessage("您确定要删除该商品吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // remove(position) drops that index from the adapter's list, and the
                        // totals are then rebuilt from what remains.
                        cartNewRvAdapter.remove(position);
                        cartNewRvAdapter.notifyDataSetChanged();
                        statistics();
                    }
                }).create().show();

                return false;
            }
        });

        giftGoodsRvAdapter = new SelectFeeGoodsV3RvAdapter(null);
        rvGiftGoods.setAdapter(giftGoodsRvAdapter);
        // A long press on a fee row removes it after confirmation and sets the fee label here. The
        // label is price × the sum of the nums of the row's goods items, summed over every
        // remaining row, checked or not. Example: rows 10 × (2+3) and 4 × 1 give 54.0.
        giftGoodsRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return false;
                }
                //长按弹出删除窗口
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangeOrderActivity.this);
                builder.setTitle("提示").setMessage("您确定要删除该费用商品吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        giftGoodsRvAdapter.remove(position);
                        giftGoodsRvAdapter.notifyDataSetChanged();
                        List<FeeGoodsAddCartsBean> data = giftGoodsRvAdapter.getData();

                        double allGoodsFee = 0.00;
                        for (int i = 0; i < data.size(); i++) {
                            FeeGoodsAddCartsBean feeGoodsAddCartsBean = data.get(i);
                            double price = feeGoodsAddCartsBean.getPrice();
                            int totaleCount = 0;
                            List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean.getGoodsItems();
                            if (goodsItems != null && goodsItems.size() > 0) {
                                for (int j = 0; j < goodsItems.size(); j++) {
                                    FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(j);
                                    int count = goodsItemsBean.getNums();
                                    totaleCount = totaleCount + count;
                                }
                            }
                            double mul = ArithUtil.mul(price, totaleCount);
                            allGoodsFee = ArithUtil.add(allGoodsFee, mul);
                        }
                        tvBcfyjeGoodsCart.setText("¥" + allGoodsFee);

                    }
                }).create().show();

                return false;
            }
        });
        // Fee rows register their count views too, but the listener below only handles the image
        // and the selector. Those flip the row's check and rerun statisticsGift; other ids fall
        // through the switch with no effect.
        giftGoodsRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item, R.id.iv_select_goods_cart_item, R.id.tv_add_count_goods_cart_item, R.id.tv_reduce_count_goods_cart_item, R.id.tv_goods_count_goods_cart_item);
        giftGoodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                LogUtils.d("giftGoodsRvAdapter.setOnItemChildClickListener ");
                final FeeGoodsAddCartsBean item = (FeeGoodsAddCartsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_iamge_goods_cart_item:
                    case R.id.iv_select_goods_cart_item:
                        if (!item.isCheck()) {
                            item.setCheck(true);
                        } else {
                            item.setCheck(false);
                        }
                        giftGoodsRvAdapter.notifyDataSetChanged();
                        statisticsGift();
                        break;

                }
            }
        });

        //获取经销商现金余额和费用余额
        getDealerCashAndCostInfo();

        // Loads the order last. The adapters have to exist before setData installs lists into
        // them.
        getOrderDetail(orderId);

    }

    /**
     * Posts orderId as JSON. Code 0 with data fills the screen through setData, code 2 passes the
     * message to ReLoginUtils, and any other code shows the message. A transport failure is only
     * logged, and both lists then stay empty.
     */
    private void getOrderDetail(String orderId) {

        OrderDetailParam param = new OrderDetailParam();
        param.setOrderId(orderId);
        Gson gson = new Gson();
        String json = gson.toJson(param);
        EasyHttp.post(this).api(new OrderDetailApi()).json(json).request(new HttpCallbackProxy<OrderDetailApi.Bean>(this) {
            @Override
            public void onHttpSuccess(OrderDetailApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                switch (code) {
                    case 0:
                        OrderDetailApi.Bean.DataBean data = result.getData();
                        if (data != null) {
                            setData(data);
                        }
                        break;
                    case 2://用户登录失败
                        ReLoginUtils.needReLogin(ChangeOrderActivity.this, result.getMessage());
                        break;
                    default:
                        Toaster.showLong(result.getMessage());
                        break;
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
     * Rebuilds both lists from the order detail. It sets the fee rates and the range label, copies
     * vouchers and attachments onto submitOrderParam, and reads the address and items only from
     * the first child order.
     */
    private void setData(OrderDetailApi.Bean.DataBean data) {

        // Divides the percentages by 100 so statistics() can multiply by them directly: 2 and 5
        // become 0.02 and 0.05, while the label keeps the raw values as 2.0%-5.0%.
        double expenseRatePercent = data.getExpenseRate();
        expenseRate = ArithUtil.div(expenseRatePercent, 100);

        double expenseMinRatePercent = data.getExpenseMinRate();
        expenseMinRate = ArithUtil.div(expenseMinRatePercent, 100);

        tvFbGoodsCart.setText(expenseMinRatePercent + "%-" + expenseRatePercent + "%");
        // Shows ¥0 until statistics() runs and replaces it with the real range.
        tvBdkyfyGoodsCart.setText("¥" + 0);

        List<OrderCartApi.Bean.DataBean.OrderCartListBean> normalGoodsList = new ArrayList<>();
        List<FeeGoodsAddCartsBean> feeGoodsList = new ArrayList<>();


        submitOrderParam.setVouchers(data.getVouchers());
        submitOrderParam.setAttachments(data.getAttachments());
        List<OrderDetailApi.Bean.DataBean.ChildOrdersBean> childOrders = data.getChildOrders();
        // Only childOrders[0] supplies the address and the items, and later child orders are not
        // read. With no child orders both lists stay empty and the address fields stay null.
        if (childOrders != null && childOrders.size() > 0) {
            OrderDetailApi.Bean.DataBean.ChildOrdersBean childOrdersBean = childOrders.get(0);
            receivor = childOrdersBean.getReceivor();
            addressShortName = childOrdersBean.getAddressShortName();
            receivePhone = childOrdersBean.getReceivePhone();
            detailAddress = childOrdersBean.getAddress();
            isDefault = childOrdersBean.getIsDefault();
            province = childOrdersBean.getProvince();
            city = childOrdersBean.getCity();
            area = childOrdersBean.getArea();
            List<OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean> items = childOrdersBean.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean itemsBean = items.get(i);

                    OrderCartApi.Bean.DataBean.OrderCartListBean product = null;
                    // isCost 1 marks a fee item. Each fee item becomes a checked
                    // FeeGoodsAddCartsBean holding one goods item that carries the order count.
                    // Every other isCost value becomes a checked normal row.
                    int isCost = itemsBean.getIsCost();
                    if(isCost == 1){
                        FeeGoodsAddCartsBean feeGoodsAddCartsBean = new FeeGoodsAddCartsBean();
                        feeGoodsAddCartsBean.setbIPGoodsCode(itemsBean.getBIPGoodsCode());
                        feeGoodsAddCartsBean.setCheck(true);
                        feeGoodsAddCartsBean.setGoodsCode(itemsBean.getGoodsCode());
                        feeGoodsAddCartsBean.setGoodsId(itemsBean.getGoodsId());
                        feeGoodsAddCartsBean.setGoodsName(itemsBean.getGoodsName());
                        feeGoodsAddCartsBean.setDealerId(dealerId);
                        String priceStr = itemsBean.getPrice();
                        // An empty price string becomes 0.00. Any other string goes through
                        // Double.parseDouble, which throws NumberFormatException if the text is
                        // not a number.
                        feeGoodsAddCartsBean.setPrice(TextUtils.isEmpty(priceStr)?0.00:Double.parseDouble(priceStr));
                        feeGoodsAddCartsBean.setGoodsImageUrl(itemsBean.getImage());
                        feeGoodsAddCartsBean.setUnitDesc(itemsBean.getUnitDesc());
                        List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItemsList = new ArrayList<>();
                        FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = new FeeGoodsAddCartsBean.GoodsItemsBean();
                        goodsItemsBean.setGoodsName(itemsBean.getGoodsName());
                        goodsItemsBean.setGoodsCode(itemsBean.getGoodsCode());
                        goodsItemsBean.setbIPGoodsCode(itemsBean.getBIPGoodsCode());
                        goodsItemsBean.setGoodsId(itemsBean.getGoodsId());
                        int count = itemsBean.getCount();
                        goodsItemsBean.setNums(count);
                        List<FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypesBeanList = new ArrayList<>();

                        String specDesc = itemsBean.getSpecDesc();
                        // specDesc is parsed as a JSON array of objects with type and value, and
                        // each element becomes one spec type on the goods item. The loop condition
                        // also covers a null parse result, which leaves the list empty.
                        List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);
                        for(int j = 0;specsBeans != null && j < specsBeans.size();j++){
                            GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(j);
                            FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean specTypesBean = new FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean();
                            specTypesBean.setType(specsBean.getType());
                            specTypesBean.setValue(specsBean.getValue());
                            goodsSpecTypesBeanList.add(specTypesBean);
                        }
                        goodsItemsBean.setGoodsSpecTypes(goodsSpecTypesBeanList);
                        goodsItemsList.add(goodsItemsBean);

                        feeGoodsAddCartsBean.setGoodsItems(goodsItemsList);

                        feeGoodsList.add(feeGoodsAddCartsBean);
                    }else{
                        // Normal rows keep their cartId and priceId from the order, so
                        // editOrderCount and the submit step can send them back. canDelete starts
                        // false to match manage mode being off.
                        product = new OrderCartApi.Bean.DataBean.OrderCartListBean();
                        product.setBIPGoodsCode(itemsBean.getBIPGoodsCode());
                        product.setCartId(itemsBean.getCartId());
                        product.setCanDelete(false);
                        product.setCheck(true);
                        product.setImage(itemsBean.getImage());
                        int count = itemsBean.getCount();
                        product.setNums(count);
                        product.setSpecDesc(itemsBean.getSpecDesc());
                        product.setGoodsCode(itemsBean.getGoodsCode());
                        product.setGoodsId(itemsBean.getGoodsId());
                        product.setName(itemsBean.getGoodsName());
                        String price = itemsBean.getPrice();
                        double priceValue = TextUtils.isEmpty(price) ? 0.00 : Double.parseDouble(price);
                        product.setPrice(priceValue);
                        product.setPriceId(itemsBean.getPriceId());
                        product.setCategoryName(itemsBean.getCategoryName());
                        product.setMinOrderNums(itemsBean.getMinOrderNums());
                        product.setUnitDesc(itemsBean.getUnitDesc());
                        // The subtotal starts as price × count, e.g. a price string of 12.5 with
                        // count 4 gives 50.0.
                        product.setSubtotalMoney(ArithUtil.mul(priceValue,count));
                        product.setTypeName(itemsBean.getTypeName());

                        normalGoodsList.add(product);
                    }
                }
            }
        }

        // The fee list is installed before the normal-goods branch, so it is set even when there
        // are no normal goods. statisticsGift then fills in the fee amount label.
        giftGoodsRvAdapter.setNewInstance(feeGoodsList);
        statisticsGift();

        if (normalGoodsList != null) {
            // With no normal goods, the list, bottom bar, fee section and category button are
            // hidden and the empty view is shown. The normal adapter and the totals are not
            // touched in this case.
            if (normalGoodsList.size() == 0) {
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
                // setNewInstance makes the adapter use this list object itself. statistics() then
                // derives the totals and the fee range from it.
                cartNewRvAdapter.setNewInstance(normalGoodsList);
                statistics();
            }
        }

    }

    /**
     * Counts only checked fee rows: each row adds its price × the sum of its goods items' nums,
     * e.g. price 8 with items of 2 and 3 adds 40.0. The long-press and activity-result handlers
     * count every row instead.
     */
    private void statisticsGift() {
        List<FeeGoodsAddCartsBean> data = giftGoodsRvAdapter.getData();
        if (data != null) {
            double totalFee = 0.00;
            for (int i = 0; i < data.size(); i++) {
                FeeGoodsAddCartsBean feeGoodsAddCartsBean = data.get(i);
                if (feeGoodsAddCartsBean.isCheck()) {
                    double price = feeGoodsAddCartsBean.getPrice();
                    List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean.getGoodsItems();
                    int goodsCount = 0;
                    if (goodsItems != null) {
                        for (int j = 0; j < goodsItems.size(); j++) {
                            goodsCount = goodsCount + goodsItems.get(j).getNums();
                        }
                    }
                    totalFee = ArithUtil.add(totalFee, ArithUtil.mul(price, goodsCount));
                }
            }
            tvBcfyjeGoodsCart.setText("¥" + totalFee);
        }
    }

    /**
     * Requests up to 500 fee goods in one page, sending currentCost as the expense balance plus
     * fixed values for goods amount, isUp and typeId. It is called only from the dealer-balance
     * reply, so currentCost is already set by then.
     */
    private void getGiftGoods() {
        GoodsPageForExpenseParam param = new GoodsPageForExpenseParam();
        param.setPageIndex(1);
        param.setPageSize(500);
        GoodsPageForExpenseParam.ParamBean paramBean = new GoodsPageForExpenseParam.ParamBean();
        paramBean.setExpenseBalance(currentCost);//传送费用余额
        paramBean.setGoodsAmount(1000.0);
        paramBean.setIsUp(1);
        paramBean.setTypeId(0);
        paramBean.setDealerId(dealerId);
        param.setParam(paramBean);
        Gson gson = new Gson();
        String json = gson.toJson(param);
        EasyHttp.post(this).api(new GoodsPageForExpenseApi()).json(json).request(new HttpCallbackProxy<GoodsPageForExpenseApi.Bean>(this) {
            @Override
            public void onHttpSuccess(GoodsPageForExpenseApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    GoodsPageForExpenseApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        int totalItems = data.getTotalItems();
                        List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> pageList = data.getPageList();

                        if (totalItems != 0 && pageList != null) {
                            for (int i = 0; i < pageList.size(); i++) {
                                GoodsPageForExpenseApi.Bean.DataBean.PageListBean productListBeanX = pageList.get(i);
                                double price = productListBeanX.getPrice();
                                // The first item seeds the minimum, and later items replace it
                                // only when they are lower: prices 12, 7, 9 leave 7. An empty page
                                // or a totalItems of 0 leaves the previous value in place.
                                if (i == 0) {
                                    giftGoodsMinPrice = price;
                                } else if (price < giftGoodsMinPrice) {
                                    giftGoodsMinPrice = price;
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
                LogUtils.d("获取搭赠产品失败");
            }
        });

    }

    /**
     * Rewrites the order cart on the server with every normal row. Only the edited row itself is
     * sent with newCount. Each row is sent as isCost 0 and isCheck 1, whatever its local check
     * state.
     */
    private void editOrderCount(int newCount, OrderCartApi.Bean.DataBean.OrderCartListBean bean) {
        EditGoodsCartParam param = new EditGoodsCartParam();
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        List<EditGoodsCartParam.ItemsBean> itemsBeans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean bean1 = data.get(i);
            int goodsId = bean1.getGoodsId();
            int countT = bean1.getNums();
            EditGoodsCartParam.ItemsBean itemsBean = new EditGoodsCartParam.ItemsBean();
            itemsBean.setCartId(bean1.getCartId());
            itemsBean.setDealerId(dealerId);
            itemsBean.setGoodsId(goodsId);
            // This compares object identity, so only this exact row receives newCount, and another
            // row with the same goodsId keeps its own nums. onConfirm has already stored the count
            // in the row, so both branches send the same value for it.
            if (bean1 == bean) {
                itemsBean.setNums(newCount);
            } else {
                itemsBean.setNums(countT);
            }
            itemsBean.setPriceId(bean1.getPriceId());
            // The price goes out as String.valueOf(double), e.g. 12.5 becomes "12.5".
            itemsBean.setPrice(String.valueOf(bean1.getPrice()));
            itemsBean.setSpecDesc(bean1.getSpecDesc());

            List<EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean> goodsSpecTypesBeans = new ArrayList<>();
            String specDesc = bean1.getSpecDesc();
            // Rebuilds the spec types from the row's specDesc JSON, the same way setData does. An
            // empty or unparsable result leaves an empty list.
            List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);
            for(int j = 0;specsBeans != null && j < specsBeans.size();j++){
                GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(j);
                EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean specTypesBean = new EditGoodsCartParam.ItemsBean.GoodsSpecTypesBean();
                specTypesBean.setType(specsBean.getType());
                specTypesBean.setValue(specsBean.getValue());
                goodsSpecTypesBeans.add(specTypesBean);
            }
            itemsBean.setGoodsSpecTypes(goodsSpecTypesBeans);
            itemsBean.setIsCost(0);
            itemsBean.setIsCheck(1);

            itemsBeans.add(itemsBean);
        }

        param.setItems(itemsBeans);
        Gson gson = new Gson();
        String json = gson.toJson(param);
        // A code other than 0 only shows the server message, and the counts already applied
        // locally stay as they are.
        EasyHttp.post(this).api(new EditOrderCartApi()).json(json).request(new HttpCallbackProxy<EditOrderCartApi.Bean>(this) {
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

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("更改购物车产品数量失败");
            }
        });
    }

    /**
     * Reads dealerId from MMKV again before building the request. On code 0 with data it stores
     * and shows the dealer name, cash and cost, and only then calls getGiftGoods, which reads
     * currentCost.
     */
    private void getDealerCashAndCostInfo() {
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        OnlyDealerIdParam param = new OnlyDealerIdParam();

        param.setDealerId(dealerId);
        Gson gson = new Gson();
        String json = gson.toJson(param);

        EasyHttp.post(this).api(new DealerCashAndCostInfoApi()).json(json).request(new HttpCallbackProxy<DealerCashAndCostInfoApi.Bean>(this) {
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
                        //获取搭赠产品列表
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


    public void getOrderCarts(AddMultiModelToCartParam param) {
        OrderCartParam orderCartParam = new OrderCartParam();
        orderCartParam.setDealerId(dealerId);
        orderCartParam.setGoodsName("");
        Gson gson = new Gson();
        String json = gson.toJson(orderCartParam);

        EasyHttp.post(this).api(new OrderCartApi()).json(json).request(new HttpCallbackProxy<OrderCartApi.Bean>(this) {
            @Override
            public void onHttpSuccess(OrderCartApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    OrderCartApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        List<OrderCartApi.Bean.DataBean.OrderCartListBean> orderCartList = data.getOrderCartList();
                        if (orderCartList != null && orderCartList.size() > 0) {
                            for (int i = 0; i < orderCartList.size(); i++) {
                                OrderCartApi.Bean.DataBean.OrderCartListBean goodsCartBean = orderCartList.get(i);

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
                LogUtils.d("获取购物车失败");
            }
        });
    }

    /**
     * A sticky subscription on the main thread, so a goods list posted with postSticky reaches
     * this method when register runs. A null or empty list is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(List<GoodsDetailWithPriceApi.Bean.DataBean.DetailGoodsBean> goodsBeans) {
        LogUtils.d("修改订单界面EventBus接收到的内容:" + goodsBeans);
        if (goodsBeans == null || goodsBeans.size() <= 0) {
            return;
        }

        List<OrderCartApi.Bean.DataBean.OrderCartListBean> existList = cartNewRvAdapter.getData();

        for(int i = 0;i < goodsBeans.size();i++){
            GoodsDetailWithPriceApi.Bean.DataBean.DetailGoodsBean detailGoodsBean = goodsBeans.get(i);
            String goodsNameNew = detailGoodsBean.getName();
            int countTemp = detailGoodsBean.getNums();
            int goodsId = detailGoodsBean.getGoodsId();
            LogUtils.d("onEvent,name:" + goodsNameNew + ",count:" + countTemp);
            boolean isExist = false;

            // Matching uses goodsId only, and the first matching row absorbs the count: nums 3
            // plus an incoming 2 at price 2.5 gives nums 5 and subtotal 12.5. Spec differences are
            // not compared.
            for(int j = 0;j < existList.size();j++){
                OrderCartApi.Bean.DataBean.OrderCartListBean existBean = existList.get(j);
                int cartGoodsId = existBean.getGoodsId();
                //如果购物车中产品存在的话，则将新增加的产品数量值累加
                if(cartGoodsId == goodsId){
                    int realCountCurrent = existBean.getNums();
                    existBean.setNums(realCountCurrent + countTemp);
                    existBean.setSubtotalMoney(ArithUtil.mul(existBean.getPrice(), realCountCurrent + countTemp));
                    isExist = true;
                    break;
                }
            }

            if(!isExist){
                // New rows get cartId 0 and priceId 0, start checked, and use 0.00 for an empty
                // price string.
                OrderCartApi.Bean.DataBean.OrderCartListBean cartListBean = new OrderCartApi.Bean.DataBean.OrderCartListBean();

                cartListBean.setBIPGoodsCode(detailGoodsBean.getBIPProductCode());
                cartListBean.setCartId(0);
                cartListBean.setCanDelete(false);
                cartListBean.setCheck(true);
                cartListBean.setImage(detailGoodsBean.getImage());
                cartListBean.setNums(detailGoodsBean.getNums());
                cartListBean.setSpecDesc(detailGoodsBean.getSpecDesc());
                cartListBean.setGoodsCode(detailGoodsBean.getGoodsCode());
                cartListBean.setGoodsId(detailGoodsBean.getGoodsId());
                cartListBean.setName(detailGoodsBean.getName());
                String price = detailGoodsBean.getPrice();
                double priceValue = TextUtils.isEmpty(price) ? 0.00 : Double.parseDouble(price);
                cartListBean.setPrice(priceValue);
                cartListBean.setPriceId(0);
                cartListBean.setCategoryName(detailGoodsBean.getCategoryName());
                cartListBean.setMinOrderNums(detailGoodsBean.getMinOrderNums());
                cartListBean.setUnitDesc(detailGoodsBean.getUnitDesc());
                cartListBean.setSubtotalMoney(ArithUtil.mul(priceValue,detailGoodsBean.getNums()));
                cartListBean.setTypeName(detailGoodsBean.getTypeName());
                // addData appends to the same list that existList refers to, so a later goods item
                // in this same event with the same goodsId is merged into this new row.
                cartNewRvAdapter.addData(cartListBean);
            }

        }
        // Redraws and recomputes the totals once, after every incoming goods item has been merged
        // or appended.
        cartNewRvAdapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * Replaces the fee list with the rows chosen on SelectFeeGoodsV4Activity and sets the fee
     * label from them. Every returned row is counted, whatever its check state. Any other request
     * or result code is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_SELECT_FEE_GOODS && resultCode == RESULT_CODE_TO_SELECT_FEE_GOODS) {//处理选完费用产品后跳转过来
            // getSerializableExtra returns a Serializable, and the raw cast treats it as the list
            // of FeeGoodsAddCartsBean that the other screen put under giftDatas.
            List<FeeGoodsAddCartsBean> giftDatas = (List) data.getSerializableExtra("giftDatas");
            if (giftDatas != null) {
                double totalPrice = 0;
                for (int i = 0; i < giftDatas.size(); i++) {
                    FeeGoodsAddCartsBean feeGoodsAddCartsBean = giftDatas.get(i);
                    double price = feeGoodsAddCartsBean.getPrice();
                    String goodsName = feeGoodsAddCartsBean.getGoodsName();
                    List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItemsBeans = feeGoodsAddCartsBean.getGoodsItems();
                    int totalCount = 0;
                    for (int j = 0; j < goodsItemsBeans.size(); j++) {
                        FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItemsBeans.get(j);
                        int goodsCount = goodsItemsBean.getNums();
                        totalCount = totalCount + goodsCount;
                        LogUtils.d("goodsItemsBean:" + goodsItemsBean.getGoodsName() + "," + goodsCount);
                    }
                    // Each row adds price × the total nums of its items: 6.0 with items of 1 and 4
                    // adds 30.0.
                    totalPrice = ArithUtil.add(ArithUtil.mul(price, totalCount), totalPrice);

                }
                tvBcfyjeGoodsCart.setText("¥" + totalPrice);
                giftGoodsRvAdapter.setNewInstance(giftDatas);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One debounce covers every button handled below, including the submit and fee-goods
        // buttons.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cb_select_all_go_settle_accounts://全选的时候会走这里
                doCheckAll();
                break;
            case R.id.tv_del_seleted:
                deleteProduct();
                break;
            // Manage mode swaps the buy bar for the delete bar, relabels the button and sets
            // canDelete on every normal row to match before redrawing. Leaving manage mode sets
            // canDelete back to false.
            case R.id.tv_manage_cart:
                if (edit) {
                    edit = false;
                    mRltDelProduct.setVisibility(View.GONE);
                    mLltGoBuy.setVisibility(View.VISIBLE);
                    tvManageCart.setText("管理");

                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> list = cartNewRvAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean bean = list.get(i);
                        bean.setCanDelete(false);
                    }
                    cartNewRvAdapter.notifyDataSetChanged();
                } else {
                    edit = true;
                    mRltDelProduct.setVisibility(View.VISIBLE);
                    mLltGoBuy.setVisibility(View.GONE);
                    tvManageCart.setText("退出管理");

                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> list = cartNewRvAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean bean = list.get(i);
                        bean.setCanDelete(true);
                    }
                    cartNewRvAdapter.notifyDataSetChanged();
                }
                break;
            // Groups all normal rows by categoryName, checked or not, summing nums and nums ×
            // price per category, and opens GoodsClassifyCollectActivity with the list. Example:
            // category A rows of 2 × 10.0 and 3 × 5.0 give count 5 and amount 35.0.
            case R.id.rlt_goods_classify_collect:
                List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
                if (data == null || data.size() == 0) {
                    Toaster.showLong("请先添加产品到购物车");
                    return;
                }
                List<GoodsClassifyCollectBean> list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean goodsCartBean = data.get(i);
                    String categoryName = goodsCartBean.getCategoryName();
                    int count = goodsCartBean.getNums();
                    double price = goodsCartBean.getPrice();
                    double totalPrice = ArithUtil.mul(count, price);
                    boolean isExist = false;
                    for (int j = 0; j < list.size(); j++) {
                        GoodsClassifyCollectBean goodsClassifyCollectBean = list.get(j);
                        if (categoryName.equals(goodsClassifyCollectBean.getName())) {
                            isExist = true;
                            double oldTotalPrice = goodsClassifyCollectBean.getAmount();
                            double newTotalPrice = ArithUtil.add(oldTotalPrice, totalPrice);
                            goodsClassifyCollectBean.setAmount(newTotalPrice);
                            int oldCount = goodsClassifyCollectBean.getCount();
                            int newCount = oldCount + count;
                            goodsClassifyCollectBean.setCount(newCount);
                            break;
                        }
                    }
                    if (!isExist) {
                        GoodsClassifyCollectBean goodsClassifyCollectBean = new GoodsClassifyCollectBean();
                        goodsClassifyCollectBean.setName(categoryName);
                        goodsClassifyCollectBean.setCount(count);
                        goodsClassifyCollectBean.setAmount(totalPrice);
                        list.add(goodsClassifyCollectBean);
                    }
                }

                startActivity(new Intent(this, GoodsClassifyCollectActivity.class).putExtra("datas", (Serializable) list));

                break;
            case R.id.iv_back_change_order:
                finish();
                break;
            case R.id.tv_add_goods_change_order:
                //跳转到搜索产品并添加的界面
                Intent toSearchProduct = new Intent(this, SearchGoodsForChangeOrderActivity.class);
                startActivityForResult(toSearchProduct, REQUEST_CODE_ADD_GOODS_TO_CHANGE_ORDER);
                break;
            // Submit first turns the checked normal rows into items, then adds items for the
            // checked fee rows, mirrors them into one child order and decides whether to open the
            // confirm screen.
            case R.id.tv_go_settle_accounts:
                {
                    //设置提交订单所需的数据
                    submitOrderParam.setDealerId(dealerId);
                    List<SubmitOrderParam.ItemsBean> items = new ArrayList<>();
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> goodsCartDatas = cartNewRvAdapter.getData();
                    int count = 0;
                    for (int i = 0; i < goodsCartDatas.size(); i++) {
                        OrderCartApi.Bean.DataBean.OrderCartListBean goodsCartBean = goodsCartDatas.get(i);
                        if (goodsCartBean.isCheck()) {

                            int totalNum = goodsCartBean.getNums();
                            // A checked row below its minOrderNums stops the whole submit with a
                            // toast. dealerId has already been set by this point, but items and
                            // childOrders are left as they were.
                            if (totalNum < goodsCartBean.getMinOrderNums()) {
                                Toaster.showLong("不能少于最少起订量");
                                return;
                            }
                            // count adds up the nums of checked normal rows and of fee goods items
                            // with nums above 0. It decides at the end whether there is anything
                            // to submit.
                            count = count + totalNum;

                            SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                            itemsBean.setImage(goodsCartBean.getImage());
                            itemsBean.setGoodsId(goodsCartBean.getGoodsId());
                            itemsBean.setGoodsName(goodsCartBean.getName());
                            itemsBean.setGoodsCode(goodsCartBean.getGoodsCode());
                            itemsBean.setBIPGoodsCode(goodsCartBean.getBIPGoodsCode());
                            itemsBean.setPrice(String.valueOf(goodsCartBean.getPrice()));
                            String specDesc = goodsCartBean.getSpecDesc();
                            // An empty specDesc or a null parse result gives an empty specValues
                            // list rather than null.
                            if(!TextUtils.isEmpty(specDesc)){
                                List<GoodsSpecsPriceParam.SpecsBean> specsBeans = JSON.parseArray(specDesc, GoodsSpecsPriceParam.SpecsBean.class);
                                List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValuesBeans = new ArrayList<>();
                                if(specsBeans != null){
                                    for(int j = 0;j < specsBeans.size();j++){
                                        GoodsSpecsPriceParam.SpecsBean specsBean = specsBeans.get(j);
                                        SubmitOrderParam.ItemsBean.SpecValuesBean valuesBean = new SubmitOrderParam.ItemsBean.SpecValuesBean();
                                        valuesBean.setType(specsBean.getType());
                                        valuesBean.setValue(specsBean.getValue());
                                        specValuesBeans.add(valuesBean);
                                    }
                                    itemsBean.setSpecValues(specValuesBeans);
                                }else{
                                    itemsBean.setSpecValues(new ArrayList<>());
                                }
                            }else{
                                itemsBean.setSpecValues(new ArrayList<>());
                            }

                            itemsBean.setUnitDesc(goodsCartBean.getUnitDesc());
                            itemsBean.setNums(totalNum);
                            // Normal items go out as isCost 0 with the row's own cartId; rows
                            // added through onEvent carry cartId 0.
                            itemsBean.setIsCost(0);
                            itemsBean.setCartId(goodsCartBean.getCartId());

                            items.add(itemsBean);

                        }
                    }

                    double totalPrice = 0.00;
                    List<FeeGoodsAddCartsBean> giftGoodsAddCartsBeans = giftGoodsRvAdapter.getData();
                    for (int i = 0; i < giftGoodsAddCartsBeans.size(); i++) {
                        FeeGoodsAddCartsBean goodsCartBean = giftGoodsAddCartsBeans.get(i);
                        // Each checked fee row adds one item per goods item with nums above 0,
                        // marked isCost 1 with cartId 0, and adds price × nums to totalPrice.
                        // Example: price 8 with items of 2 and 3 gives two items and 40.0.
                        if (goodsCartBean.isCheck()) {

                            List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = goodsCartBean.getGoodsItems();
                            if (goodsItems != null && goodsItems.size() > 0) {
                                for (int j = 0; j < goodsItems.size(); j++) {
                                    FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(j);
                                    int goodsNum = goodsItemsBean.getNums();
                                    if (goodsNum > 0) {
                                        count = count + goodsNum;

                                        SubmitOrderParam.ItemsBean itemsBean = new SubmitOrderParam.ItemsBean();
                                        itemsBean.setImage(goodsCartBean.getGoodsImageUrl());
                                        double price = goodsCartBean.getPrice();
                                        itemsBean.setPrice(String.valueOf(price));
                                        totalPrice += ArithUtil.mul(goodsNum, price);
                                        itemsBean.setUnitDesc(goodsCartBean.getUnitDesc());
                                        itemsBean.setNums(goodsNum);
                                        itemsBean.setIsCost(1);
                                        itemsBean.setCartId(0);
                                        int goodsId = goodsItemsBean.getGoodsId();
                                        // The goods item's own id, name, code and BIP code are
                                        // used first. A zero id or an empty string falls back to
                                        // the value on the parent fee row.
                                        if(goodsId == 0){
                                            itemsBean.setGoodsId(goodsCartBean.getGoodsId());
                                        }else{
                                            itemsBean.setGoodsId(goodsId);
                                        }
                                        String goodsName = goodsItemsBean.getGoodsName();
                                        if(TextUtils.isEmpty(goodsName)){
                                            itemsBean.setGoodsName( goodsCartBean.getGoodsName());
                                        }else{
                                            itemsBean.setGoodsName(goodsName);
                                        }
                                        String goodsCode = goodsItemsBean.getGoodsCode();
                                        if(TextUtils.isEmpty(goodsCode)){
                                            itemsBean.setGoodsCode(goodsCartBean.getGoodsCode());
                                        }else{
                                            itemsBean.setGoodsCode(goodsCode);
                                        }
                                        String bipGoodsCode = goodsItemsBean.getbIPGoodsCode();
                                        if(TextUtils.isEmpty(bipGoodsCode)){
                                            itemsBean.setBIPGoodsCode(goodsCartBean.getbIPGoodsCode());
                                        }else{
                                            itemsBean.setBIPGoodsCode(bipGoodsCode);
                                        }
                                        List<SubmitOrderParam.ItemsBean.SpecValuesBean> valuesBeanList = new ArrayList<>();
                                        List<FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypes = goodsItemsBean.getGoodsSpecTypes();
                                        // Only the first spec type of a goods item is carried into
                                        // specValues.
                                        if(goodsSpecTypes != null && goodsSpecTypes.size() > 0){
                                            FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean specTypesBean = goodsSpecTypes.get(0);
                                            SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = new SubmitOrderParam.ItemsBean.SpecValuesBean();
                                            specValuesBean.setType(specTypesBean.getType());
                                            specValuesBean.setValue(specTypesBean.getValue());
                                            valuesBeanList.add(specValuesBean);
                                            itemsBean.setSpecValues(valuesBeanList);
                                        }else{
                                            itemsBean.setSpecValues(new ArrayList<>());
                                        }
                                        items.add(itemsBean);
                                    }

                                }
                            }

                        }
                    }

                    // The items are then copied field by field, spec values included, into a
                    // single child order that carries the address fields read in setData.
                    submitOrderParam.setItems(items);
                    SubmitOrderParam.ChildOrdersBean childOrder = new SubmitOrderParam.ChildOrdersBean();
                    childOrder.setReceiveMan(receivor);
                    childOrder.setAddressShortName(addressShortName);
                    childOrder.setReceivePhone(receivePhone);
                    childOrder.setDetailAddress(detailAddress);
                    childOrder.setIsDefault(isDefault);
                    childOrder.setProvince(province);
                    childOrder.setCity(city);
                    childOrder.setArea(area);
                    List<SubmitOrderParam.ItemsBean> submitItemsBeans = submitOrderParam.getItems();
                    List<SubmitOrderParam.ChildOrdersBean.ItemsBean> itemsList = new ArrayList<>();
                    if(submitItemsBeans != null){
                        for(int i = 0;i < submitItemsBeans.size();i++ ){
                            SubmitOrderParam.ItemsBean itemsBean = submitItemsBeans.get(i);
                            SubmitOrderParam.ChildOrdersBean.ItemsBean childOrdersItemsBean = new SubmitOrderParam.ChildOrdersBean.ItemsBean();
                            childOrdersItemsBean.setImage(itemsBean.getImage());
                            childOrdersItemsBean.setGoodsId(itemsBean.getGoodsId());
                            childOrdersItemsBean.setGoodsName(itemsBean.getGoodsName());
                            childOrdersItemsBean.setGoodsCode(itemsBean.getGoodsCode());
                            childOrdersItemsBean.setBIPGoodsCode(itemsBean.getBIPGoodsCode());
                            childOrdersItemsBean.setPrice(itemsBean.getPrice());
                            List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValuesBeans = itemsBean.getSpecValues();

                            List<SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean> specValuesBeansNew = new ArrayList<>();
                            if(specValuesBeans != null){
                                for(int j = 0;j < specValuesBeans.size();j++){
                                    SubmitOrderParam.ItemsBean.SpecValuesBean valuesBean = specValuesBeans.get(j);
                                    SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean specValuesBeanNew = new SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean();
                                    specValuesBeanNew.setType(valuesBean.getType());
                                    specValuesBeanNew.setValue(valuesBean.getValue());
                                    specValuesBeansNew.add(specValuesBeanNew);
                                }
                            }
                            childOrdersItemsBean.setSpecValues(specValuesBeansNew);
                            childOrdersItemsBean.setUnitDesc(itemsBean.getUnitDesc());
                            childOrdersItemsBean.setNums(itemsBean.getNums());
                            childOrdersItemsBean.setIsCost(itemsBean.getIsCost());
                            childOrdersItemsBean.setCartId(itemsBean.getCartId());
                            itemsList.add(childOrdersItemsBean);
                        }
                    }
                    childOrder.setItems(itemsList);
                    List<SubmitOrderParam.ChildOrdersBean> childOrdersList = new ArrayList<>();
                    childOrdersList.add(childOrder);
                    submitOrderParam.setChildOrders(childOrdersList);

                    // Nothing is opened when count is 0. Otherwise a fee total above currentCost
                    // asks for confirmation first, e.g. fees of 40.0 against a balance of 30.0.
                    // Both paths pass submitOrderParam and from=ChangeOrderActivity to
                    // ConfirmOrderActivity.
                    if(count == 0){
                        Toaster.showLong("请先选择要购买的产品");
                    }else{
                        //前往确认订单界面
                        if(totalPrice > currentCost){
                            AlertDialog dialog1 = new AlertDialog.Builder(this).setTitle("提示").setMessage("费用余额小于订单费用金额，您确定要提交订单吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Debounces the confirm button so a double tap does not start
                                    // ConfirmOrderActivity twice.
                                    if (BtnFastClickUtils.isFastClick()) {
                                        return;
                                    }
                                    startActivity(new Intent(ChangeOrderActivity.this,ConfirmOrderActivity.class).putExtra("submitOrderParam",submitOrderParam).putExtra("from","ChangeOrderActivity"));
                                }
                            }).create();
                            dialog1.show();
                        }else{
                            startActivity(new Intent(ChangeOrderActivity.this,ConfirmOrderActivity.class).putExtra("submitOrderParam",submitOrderParam).putExtra("from","ChangeOrderActivity"));
                        }

                    }

                }

                break;
            // Opens SelectFeeGoodsV4Activity with the balances, dealer details, checked goods
            // total, the current fee rows and the allowed fee range. It requires the checked total
            // to be non-zero.
            case R.id.tv_select_fy_goods:

                if(totalAmount == 0.00){
                    Toaster.showLong("请先选择商品");
                    return;
                }
                // The range is total × rate: totalAmount 1000 with rates 0.02 and 0.05 sends
                // canUseFee1 20.0 and canUseFee2 50.0.
                double minFee = ArithUtil.mul(expenseMinRate, totalAmount);
                double maxFee = ArithUtil.mul(expenseRate, totalAmount);
                List<FeeGoodsAddCartsBean> giftGoodsData = giftGoodsRvAdapter.getData();
                startActivityForResult(new Intent(ChangeOrderActivity.this, SelectFeeGoodsV4Activity.class).putExtra("expenseBalance", currentCost).putExtra("currentCash", currentCash).putExtra("dealerName", dealerName).putExtra("dealerId", dealerId).putExtra("goodsAmount", totalAmount).putExtra("giftDatas", (Serializable) giftGoodsData).putExtra("canUseFee1", minFee).putExtra("canUseFee2", maxFee), REQUEST_CODE_TO_SELECT_FEE_GOODS);
                break;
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
     * Removes every checked normal row from the adapter only, with no server request, then
     * redraws, shows a toast and recomputes the totals. The toast shows even when no row was
     * checked.
     */
    private void deleteProduct() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        if (data == null) {
            return;
        }


        // Walks backwards so each removal only shifts indices that have already been visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            OrderCartApi.Bean.DataBean.OrderCartListBean goodsCartBean = data.get(i);
            if (goodsCartBean.isCheck()) {
                cartNewRvAdapter.remove(goodsCartBean);
            }
        }
        cartNewRvAdapter.notifyDataSetChanged();
        Toaster.showLong("删除成功");

        statistics();
    }

    /**
     * Sends the row's cartId to OrderCartDeleteApi. On code 0 the same row object is removed and
     * the totals are refreshed. Other codes only show the message, and transport failures are only
     * logged.
     */
    private void deleteCartGoods(OrderCartApi.Bean.DataBean.OrderCartListBean item) {
        OrderCartDeleteApi orderCartDeleteApi = new OrderCartDeleteApi(item.getCartId());
        EasyHttp.post(this).api(orderCartDeleteApi).request(new HttpCallbackProxy<OrderCartDeleteApi.Bean>(this) {
            @Override
            public void onHttpSuccess(OrderCartDeleteApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    cartNewRvAdapter.remove(item);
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
     * Sets every normal row's check to the checkbox's new state and redraws. With an empty list
     * nothing changes, but statistics() still runs. Fee rows are not touched.
     */
    private void doCheckAll() {
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        List<FeeGoodsAddCartsBean> feeData = giftGoodsRvAdapter.getData();
        if (data.size() == 0) {
            //购物车为空时不做全选处理
        } else {
            if (mCbSelectAll.isChecked()) {
                for (int i = 0; i < data.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean goodsCartBean = data.get(i);
                    goodsCartBean.setCheck(true);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < data.size(); i++) {
                    OrderCartApi.Bean.DataBean.OrderCartListBean goodsCartBean = data.get(i);
                    goodsCartBean.setCheck(false);
                }
                cartNewRvAdapter.notifyDataSetChanged();
            }
        }
        statistics();
    }

    /**
     * Rebuilds totalCount and totalAmount from zero over the checked normal rows, then shows the
     * amount, the fee range and the piece count. Example: checked rows of 2 × 10.0 and 3 × 5.0
     * give count 5 and amount 35.0.
     */
    public void statistics() {
        totalCount = 0;
        totalAmount = 0.00;
        List<OrderCartApi.Bean.DataBean.OrderCartListBean> data = cartNewRvAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            OrderCartApi.Bean.DataBean.OrderCartListBean goodsCartBean = data.get(i);
            LogUtils.d("pos:" + i + "," + goodsCartBean.isCheck());
            if (goodsCartBean.isCheck()) {
                totalCount = totalCount + goodsCartBean.getNums();
                double mul = ArithUtil.mul(goodsCartBean.getPrice(), goodsCartBean.getNums());
                totalAmount = ArithUtil.add(totalAmount, mul);
            }
        }
        mTvTotalMoneyGoSettleAccount.setText("¥" + totalAmount);
        // The range bounds are the total times each fraction from setData: 35.0 with 0.02 and 0.05
        // gives 0.7 to 1.75. Both bounds are 0 until setData has run.
        double minFee = ArithUtil.mul(expenseMinRate, totalAmount);
        double maxFee = ArithUtil.mul(expenseRate, totalAmount);
        tvBdkyfyGoodsCart.setText("¥" + minFee + "-" + maxFee);
        tvTotalCountGoodsCart.setText(totalCount + "件合计");
    }

    private boolean isAllCheck() {
        for (OrderCartApi.Bean.DataBean.OrderCartListBean goodsCartBean : cartNewRvAdapter.getData()) {
            if (!goodsCartBean.isCheck()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Pairs with the register call in initView. Unregistering stops EventBus from holding on to
     * the finished activity and delivering later events to it.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
