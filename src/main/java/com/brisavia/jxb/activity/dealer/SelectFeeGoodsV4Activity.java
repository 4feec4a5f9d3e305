/*
 * Lets a user pick goods to be paid from a dealer's expense balance, keeps those picks across
 * searches, and returns them to the caller. onCreate reads the caller's extras into fields and
 * views, then getData posts a paged query and builds the list rows. For goods already picked,
 * getData reuses the picked bean so its check state and quantities show. Tapping a row, or tapping
 * its image or select icon when it has no quantities, fetches the goods detail and opens a dialog;
 * the confirmed bean is stored in both selectedDatas and the list row. After every change
 * statistics recomputes the count and amount from selectedDatas, and settling hands selectedDatas
 * back with result code 576.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.SelectFeeGoodsV3RvAdapter;
import com.brisavia.jxb.api.GoodsDetail2Api;
import com.brisavia.jxb.api.GoodsDetailApi;
import com.brisavia.jxb.api.GoodsPageForExpenseApi;
import com.brisavia.jxb.bean.FeeGoodsAddCartsBean;
import com.brisavia.jxb.bean.GoodsDetailParam;
import com.brisavia.jxb.bean.GoodsPageForExpenseParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.SelectModelV4Dialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectFeeGoodsV4Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Page number sent by getData. intiData and every search reset it to 1, and with pageSize 200
     * each query shows only the first 200 goods it matches.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Holds the visible rows. A row can be the same FeeGoodsAddCartsBean instance that sits in
     * selectedDatas, so checking or editing a row also changes the stored pick.
     */
    private SelectFeeGoodsV3RvAdapter feeGoodsRvAdapter;
    private int dealerId;
    /**
     * Request wrapper reused by every getData call. paramBean carries the filter, so a keyword set
     * by a search stays in effect for later loads.
     */
    private GoodsPageForExpenseParam goodsPageForExpenseParam;
    private GoodsPageForExpenseParam.ParamBean paramBean;
    /**
     * The expenseBalance extra, sent unchanged as a query filter.
     */
    private double currentCost;
    private TextView tvDealerNameSelectFeeGoods;
    private TextView tvYszzjSelectFeeGoods;
    private EditText etSearchFeeGoods;
    private TextView tvKyfySelectFeeGoods;
    private RecyclerView rvSelectFeeGoods;
    private TextView tvShopingCartEmpty;
    private CheckBox cbSelectAll;
    private TextView tvTotalCount;
    private TextView tvTotalMoney;
    /**
     * Lower and upper bounds read from the caller and shown only as the text range "¥a-b".
     */
    private double canUseFee1;
    private double canUseFee2;
    /**
     * Item count and money of the picks. statistics recomputes both after each change, and
     * settling is refused while totalCount is 0.
     */
    private int totalCount;
    private double totalAmount;
    /**
     * Picks to return. After intiData it is never null: it is either the passed list or a new
     * empty one.
     */
    private List<FeeGoodsAddCartsBean> selectedDatas;
    private TextView tvGoodsEmpty;

    /**
     * The call order matters. initView must run first because intiData writes to the views and
     * attaches the adapter. getData needs goodsPageForExpenseParam and paramBean, which intiData
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_select_fee_goods_v3);

        initImmersionBar();

        initView();

        intiData();

        getData();

    }

    private void initView() {
        View ivBackSelectFeeGoods = findViewById(R.id.iv_back_select_fee_goods);
        ivBackSelectFeeGoods.setOnClickListener(this);

        View tvCancelSelectFeeGoods = findViewById(R.id.tv_cancel_select_fee_goods);
        tvCancelSelectFeeGoods.setOnClickListener(this);

        View tvGoSettleAccountsSelectFeeGoods = findViewById(R.id.tv_go_settle_accounts_select_fee_goods);
        tvGoSettleAccountsSelectFeeGoods.setOnClickListener(this);

        tvDealerNameSelectFeeGoods = findViewById(R.id.tv_dealer_name_select_fee_goods);
        tvYszzjSelectFeeGoods = findViewById(R.id.tv_yszzj_select_fee_goods);

        etSearchFeeGoods = findViewById(R.id.et_search_fee_goods);

        tvKyfySelectFeeGoods = findViewById(R.id.tv_kyfy_select_fee_goods);

        rvSelectFeeGoods = findViewById(R.id.rv_select_fee_goods);
        tvShopingCartEmpty = findViewById(R.id.tv_shoping_cart_empty);

        cbSelectAll = findViewById(R.id.cb_select_all_select_fee_goods);
        cbSelectAll.setOnClickListener(this);
        tvTotalCount = findViewById(R.id.tv_total_count_select_fee_goods);
        tvTotalMoney = findViewById(R.id.tv_total_money_select_fee_goods);
        tvGoodsEmpty = findViewById(R.id.tv_goods_empty);

        // Only the IME search action triggers a query. The trimmed text, which may be empty,
        // becomes the keyword and loading restarts at page 1. The listener returns true for every
        // action, so other editor actions are consumed without effect.
        etSearchFeeGoods.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchFeeGoods);
                    String editTextKeyword = etSearchFeeGoods.getText().toString().trim();
                    paramBean.setKeyword(editTextKeyword);
                    pageIndex = 1;
                    getData();
                }
                return true;
            }
        });
    }

    /**
     * Every numeric extra defaults to 0 and dealerId to 0 when absent. The giftDatas extra is cast
     * unchecked to a list of FeeGoodsAddCartsBean.
     */
    private void intiData() {
        Intent intent = getIntent();
        currentCost = intent.getDoubleExtra("expenseBalance", 0.0d);
        double currentCash = intent.getDoubleExtra("currentCash", 0.0d);
        double goodsAmount = intent.getDoubleExtra("goodsAmount", 0.0d);
        canUseFee1 = intent.getDoubleExtra("canUseFee1", 0.0d);
        canUseFee2 = intent.getDoubleExtra("canUseFee2", 0.0d);
        String dealerName = intent.getStringExtra("dealerName");
        dealerId = intent.getIntExtra("dealerId", 0);
        selectedDatas = (List<FeeGoodsAddCartsBean>) intent.getSerializableExtra("giftDatas");

        // Sums each passed pick's quantities and price times quantity, checked or not. Example:
        // price 10 with nums 1 and 2 gives count 3 and amount 30. Later, statistics recounts only
        // the checked picks.
        if (selectedDatas != null) {
            for (int i = 0; i < selectedDatas.size(); i++) {
                FeeGoodsAddCartsBean bean = selectedDatas.get(i);
                double price = bean.getPrice();
                List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = bean.getGoodsItems();
                int count = 0;
                if (goodsItems != null) {
                    for (int j = 0; j < goodsItems.size(); j++) {
                        FeeGoodsAddCartsBean.GoodsItemsBean bean1 = goodsItems.get(j);
                        int nums = bean1.getNums();
                        count += nums;
                    }
                }
                totalCount += count;
                double mul = ArithUtil.mul(price, count);
                totalAmount += mul;
            }
        } else {
            selectedDatas = new ArrayList<>();
        }

        // Concatenating the double prints its Java form, so 30 shows as "¥30.0".
        tvTotalMoney.setText("¥" + totalAmount);
        tvTotalCount.setText(totalCount + "件合计");

        tvDealerNameSelectFeeGoods.setText(dealerName);
        tvYszzjSelectFeeGoods.setText("¥" + currentCash);
        tvKyfySelectFeeGoods.setText("¥" + canUseFee1 + "-" + canUseFee2);
        pageIndex = 1;
        // A single page of 200 is requested, and pageIndex is never advanced here.
        pageSize = 200;
        goodsPageForExpenseParam = new GoodsPageForExpenseParam();
        paramBean = new GoodsPageForExpenseParam.ParamBean();
        paramBean.setExpenseBalance(currentCost);
        paramBean.setGoodsAmount(goodsAmount);
        paramBean.setIsUp(1);
        paramBean.setTypeId(0);
        paramBean.setDealerId(dealerId);

        // Created with no data; the first getData response fills it through setNewInstance.
        feeGoodsRvAdapter = new SelectFeeGoodsV3RvAdapter(null);
        rvSelectFeeGoods.setLayoutManager(new LinearLayoutManager(this));
        rvSelectFeeGoods.setAdapter(feeGoodsRvAdapter);

        // Opens the detail dialog for the tapped row, whatever its check state. Repeated taps
        // inside the fast-click window are ignored.
        feeGoodsRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    FeeGoodsAddCartsBean item = (FeeGoodsAddCartsBean) adapter.getItem(position);
                    getGoodsDetail(item.getGoodsId(), position);
                }
            }
        });

        // The child click listener only fires for views registered here, and both registered views
        // toggle the row the same way.
        feeGoodsRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item, R.id.iv_select_goods_cart_item);
        feeGoodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    LogUtils.d("feeGoodsRvAdapter.setOnItemChildClickListener ");
                    FeeGoodsAddCartsBean bean = (FeeGoodsAddCartsBean) adapter.getItem(position);
                    int viewId = view.getId();
                    if (viewId == R.id.iv_iamge_goods_cart_item || viewId == R.id.iv_select_goods_cart_item) {
                        boolean check = bean.isCheck();
                        int goodsId = bean.getGoodsId();
                        // Unchecking drops the first pick with the same goodsId and clears
                        // select-all, since at least one row is now unchecked.
                        if (check) {
                            bean.setCheck(false);
                            cbSelectAll.setChecked(false);
                            //移除
                            int index = -1;
                            for (int i = 0; i < selectedDatas.size(); i++) {
                                FeeGoodsAddCartsBean giftItem = selectedDatas.get(i);
                                if (giftItem.getGoodsId() == goodsId) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index != -1) {
                                selectedDatas.remove(index);
                            }
                        } else {
                            // Checking a row whose items hold a positive total quantity adds the
                            // bean directly. Otherwise, with no items or all quantities 0, the
                            // detail dialog opens and the row stays unchecked until the user
                            // confirms there.
                            List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = bean.getGoodsItems();
                            if (goodsItems != null && goodsItems.size() > 0) {
                                int count = 0;
                                for (int i = 0; i < goodsItems.size(); i++) {
                                    FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(i);
                                    count += goodsItemsBean.getNums();
                                }
                                if (count == 0) {
                                    //详情
                                    getGoodsDetail(goodsId, position);
                                } else {
                                    //添加
                                    selectedDatas.add(bean);
                                    bean.setCheck(true);

                                    double price = bean.getPrice();
                                    List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems2 = bean.getGoodsItems();
                                    int count2 = 0;
                                    if (goodsItems2 != null) {
                                        for (int j = 0; j < goodsItems2.size(); j++) {
                                            FeeGoodsAddCartsBean.GoodsItemsBean bean2 = goodsItems2.get(j);
                                            int nums = bean2.getNums();
                                            count2 += nums;
                                        }
                                    }
                                    // These running totals are overwritten by the statistics call
                                    // below. Example: price 5 with nums 2 and 1 adds 3 items and
                                    // 15.
                                    totalCount += count2;
                                    double mul = ArithUtil.mul(price, count2);
                                    totalAmount = ArithUtil.add(totalAmount, mul);
                                }
                            } else {
                                //详情
                                getGoodsDetail(goodsId, position);
                            }

                            // Select-all is ticked only if every listed row is now checked, so an
                            // empty list also ticks it. It is recomputed only on this add path.
                            List<FeeGoodsAddCartsBean> data = feeGoodsRvAdapter.getData();
                            boolean isSelected = true;
                            for (int i = 0; i < data.size(); i++) {
                                FeeGoodsAddCartsBean bean1 = data.get(i);
                                if (!bean1.isCheck()) {
                                    isSelected = false;
                                    break;
                                }
                            }
                            cbSelectAll.setChecked(isSelected);
                        }
                        // Redraws every row, because check states may have changed, then
                        // recomputes the totals from selectedDatas.
                        feeGoodsRvAdapter.notifyDataSetChanged();
                        statistics();

                    }
                }
            }
        });
    }

    //获取赠品详情
    private void getGoodsDetail(int goodsId, int position) {
        GoodsDetailParam goodsDetailParam = new GoodsDetailParam();
        goodsDetailParam.setDealerId(dealerId);
        goodsDetailParam.setGoodsId(goodsId);

        EasyHttp.post(SelectFeeGoodsV4Activity.this)
                .api(new GoodsDetailApi())
                .json(new Gson().toJson(goodsDetailParam))
                .request(new HttpCallbackProxy<GoodsDetail2Api.Bean>(SelectFeeGoodsV4Activity.this) {
                    @Override
                    public void onHttpSuccess(GoodsDetail2Api.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0) {
                            GoodsDetail2Api.Bean.DataBean data = bean.getData();
                            int current = indexOfGoods(goodsId);
                            // If the goods is no longer in the list when the response arrives, no
                            // dialog opens.
                            if (data != null && current != -1) {
                                // The row is looked up by goodsId when the response arrives and
                                // again on confirm, so a reload in between keeps the same goods.
                                FeeGoodsAddCartsBean item = feeGoodsRvAdapter.getItem(current);
                                // The dialog gets the current row bean together with the image,
                                // market price, specs with stock and details from the response.
                                SelectModelV4Dialog selectModelDialog = new SelectModelV4Dialog(SelectFeeGoodsV4Activity.this,
                                        item, data.getImage(), data.getMarketPrice(), data.getSpecWithStock(), data.getDetailGoods()
                                        , 1);
                                selectModelDialog.show();
                                selectModelDialog.setOnConfirmClickListener(new SelectModelV4Dialog.OnConfirmClickListener() {
                                    @Override
                                    public void getCount(FeeGoodsAddCartsBean bean) {

                                        // The dialog is closed before the picks and the row are
                                        // updated.
                                        selectModelDialog.cancelDialog();

                                        if (data != null) {

                                            String goodsName = bean.getGoodsName();
                                            // An existing selection is matched by goodsId here
                                            // and replaced, as when unchecking a row. If no entry
                                            // matches, the bean is appended.
                                            int i = -1;
                                            for (int i1 = 0; i1 < selectedDatas.size(); i1++) {
                                                FeeGoodsAddCartsBean giftItem = selectedDatas.get(i1);
                                                if (giftItem.getGoodsId() == goodsId) {
                                                    i = i1;
                                                    break;
                                                }
                                            }
                                            if (i == -1) {
                                                //新增
                                                selectedDatas.add(bean);
                                            } else {
                                                //更新
                                                selectedDatas.set(i, bean);
                                            }

                                            // The confirmed bean replaces the list row, so the row
                                            // and selectedDatas share one instance. If the goods
                                            // has left the list, only selectedDatas changes.
                                            bean.setCheck(true);
                                            int row = indexOfGoods(goodsId);
                                            if (row != -1) {
                                                feeGoodsRvAdapter.setData(row, bean);
                                                feeGoodsRvAdapter.notifyItemChanged(row);
                                            }
                                            statistics();
                                        }
                                    }
                                });

                                // Clearing these flags lets the dialog's inputs take focus and
                                // open the keyboard. The soft input mode resizes the window for
                                // the keyboard and keeps the keyboard hidden at first.
                                selectModelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                selectModelDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            }
                        } else if (code == 2) {
                            //重新登录
                            ReLoginUtils.needReLogin(SelectFeeGoodsV4Activity.this, bean.getMessage());
                        } else {
                            Toaster.showLong(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // On failure this only logs; the proxy's super call handles anything else.
                        LogUtils.d("获取商品详情失败");
                    }
                });
    }

    //获取赠品数据
    private void getData() {
        // The wrapper is refilled from the fields on each call, so a new keyword or page number
        // takes effect.
        goodsPageForExpenseParam.setPageIndex(pageIndex);
        goodsPageForExpenseParam.setPageSize(pageSize);
        goodsPageForExpenseParam.setParam(paramBean);

        EasyHttp.post(SelectFeeGoodsV4Activity.this)
                .api(new GoodsPageForExpenseApi())
                .json(new Gson().toJson(goodsPageForExpenseParam))
                .request(new HttpCallbackProxy<GoodsPageForExpenseApi.Bean>(SelectFeeGoodsV4Activity.this) {
                    @Override
                    public void onHttpSuccess(GoodsPageForExpenseApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0) {
                            GoodsPageForExpenseApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                // With no matches the list is emptied and hidden and the empty
                                // label is shown. The select-all box is left as it was.
                                if (totalItems == 0) {
                                    feeGoodsRvAdapter.setNewInstance(new ArrayList<>());
                                    rvSelectFeeGoods.setVisibility(View.GONE);
                                    tvGoodsEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    //加入选中数据
                                    List<FeeGoodsAddCartsBean> datas = new ArrayList<>();
                                    // For each listed goods, a pick with the same goodsId is
                                    // reused as the row so its check mark and quantities show.
                                    // Otherwise a fresh bean is built from the listing's id, name,
                                    // image, price, unit and product code, with no goods items.
                                    for (int i = 0; i < pageList.size(); i++) {
                                        GoodsPageForExpenseApi.Bean.DataBean.PageListBean bean1 = pageList.get(i);
                                        int goodsId = bean1.getGoodsId();
                                        if (selectedDatas != null && selectedDatas.size() > 0) {
                                            boolean isFind = false;

                                            for (int j = 0; j < selectedDatas.size(); j++) {
                                                FeeGoodsAddCartsBean itemSelectedBean = selectedDatas.get(j);
                                                int selectedGoodsId = itemSelectedBean.getGoodsId();
                                                if (goodsId == selectedGoodsId) {
                                                    datas.add(itemSelectedBean);
                                                    isFind = true;
                                                    break;
                                                }
                                            }
                                            if (!isFind) {
                                                FeeGoodsAddCartsBean itemBean = new FeeGoodsAddCartsBean();
                                                itemBean.setGoodsId(goodsId);
                                                itemBean.setGoodsName(bean1.getName());
                                                itemBean.setGoodsImageUrl(bean1.getImage());
                                                itemBean.setPrice(bean1.getPrice());
                                                itemBean.setUnitDesc(bean1.getUnitDesc());
                                                itemBean.setbIPGoodsCode(bean1.getBIPProductCode());
                                                datas.add(itemBean);
                                            }
                                        } else {
                                            FeeGoodsAddCartsBean itemBean = new FeeGoodsAddCartsBean();
                                            itemBean.setGoodsId(goodsId);
                                            itemBean.setGoodsName(bean1.getName());
                                            itemBean.setGoodsImageUrl(bean1.getImage());
                                            itemBean.setPrice(bean1.getPrice());
                                            itemBean.setUnitDesc(bean1.getUnitDesc());
                                            itemBean.setbIPGoodsCode(bean1.getBIPProductCode());
                                            datas.add(itemBean);
                                        }
                                    }

                                    tvGoodsEmpty.setVisibility(View.GONE);
                                    rvSelectFeeGoods.setVisibility(View.VISIBLE);
                                    // Replaces the whole list. Picks that this query doesn't list
                                    // stay in selectedDatas and still count in the totals.
                                    feeGoodsRvAdapter.setNewInstance(datas);
                                }
                            }
                        } else {
                            // A non-zero code only shows the server message and keeps the current
                            // rows.
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取搭赠产品失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The fast-click filter covers every button, including the select-all box. A filtered tap
        // on the box still toggles it without running doCheckAll.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_select_fee_goods:
                case R.id.tv_cancel_select_fee_goods:
                    finish();
                    break;
                case R.id.cb_select_all_select_fee_goods:
                    //全选
                    doCheckAll();
                    break;
                case R.id.tv_go_settle_accounts_select_fee_goods:
                    // totalCount comes from the checked picks, so settling needs at least one
                    // checked pick with a nonzero item count.
                    if (totalCount == 0) {
                        Toaster.showLong("请先选择商品");
                        return;
                    }

                    // Returns selectedDatas under the same giftDatas key that intiData reads, so
                    // the caller can pass the list back when it opens this screen again.
                    Intent intent = new Intent();
                    intent.putExtra("giftDatas", (Serializable) selectedDatas);
                    setResult(576, intent);
                    finish();
                    break;
            }
        }
    }

    //全选或全不选
    private void doCheckAll() {
        // This runs after the CheckBox has already toggled, so isChecked() is the new state.
        // Checking adds listed rows that have items to selectedDatas; clearing removes them.
        List<FeeGoodsAddCartsBean> data = feeGoodsRvAdapter.getData();
        if (data.size() != 0) {
            if (cbSelectAll.isChecked()) {
                for (int i = 0; i < data.size(); i++) {
                    FeeGoodsAddCartsBean bean = data.get(i);
                    bean.setCheck(true);
                    // contains and remove compare with FeeGoodsAddCartsBean.equals, which is
                    // identity unless that class overrides it. Rows without goods items get
                    // checked but are not added, so they add nothing to the totals.
                    if (!selectedDatas.contains(bean) && bean.getGoodsItems() != null && !bean.getGoodsItems().isEmpty()) {
                        selectedDatas.add(bean);
                    }
                }

                feeGoodsRvAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < data.size(); i++) {
                    FeeGoodsAddCartsBean bean = data.get(i);
                    bean.setCheck(false);
                    // Only the listed rows are unchecked and removed; picks outside the current
                    // search stay selected.
                    selectedDatas.remove(bean);
                }

                feeGoodsRvAdapter.notifyDataSetChanged();
            }
        }
        // Runs even when the list is empty, so the totals are always refreshed from selectedDatas.
        statistics();
    }

    /**
     * Linear scan of the current rows. It returns the first row with this goodsId, or -1 if none
     * matches, which callers treat as "not listed".
     */
    private int indexOfGoods(int goodsId) {
        List<FeeGoodsAddCartsBean> data = feeGoodsRvAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getGoodsId() == goodsId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds both totals from the checked picks in selectedDatas, also those that the current
     * search doesn't list. It overwrites whatever was accumulated in intiData or the add path.
     * Example: picks at price 12.5 with nums 2+3, and at price 4 with nums 1, give 6 items and
     * 66.5. A pick with no goodsItems adds 0 to both totals.
     */
    public void statistics() {
        totalCount = 0;
        totalAmount = 0;
        List<FeeGoodsAddCartsBean> data = selectedDatas;
        for (int i = 0; i < data.size(); i++) {
            FeeGoodsAddCartsBean bean = data.get(i);
            //商品选中状态统计
            LogUtils.d("pos:" + i + "," + bean.isCheck());


            // Only checked picks count. A pick that has been unchecked but not removed adds
            // nothing.
            if (bean.isCheck()) {
                List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = bean.getGoodsItems();
                int count = 0;
                if (goodsItems != null && goodsItems.size() > 0) {
                    for (int j = 0; j < goodsItems.size(); j++) {
                        FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(j);
                        int nums = goodsItemsBean.getNums();
                        count += nums;
                    }
                }
                totalCount += count;
                double mul = ArithUtil.mul(bean.getPrice(), count);
                totalAmount = ArithUtil.add(totalAmount, mul);
            }
        }

        // Amounts are shown as raw doubles with a "¥" prefix, for example "¥66.5", and the count
        // is followed by its label.
        tvTotalMoney.setText("¥" + totalAmount);
        tvTotalCount.setText(totalCount + "件合计");
    }
}
