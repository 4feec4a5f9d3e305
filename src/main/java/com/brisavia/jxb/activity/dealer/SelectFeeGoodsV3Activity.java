/*
 * Shows a dealer's expense-eligible goods in a list, lets the user tick goods and pick spec
 * quantities, and returns the chosen goods and their money total to the calling screen. onCreate
 * must run initView before intiData, because intiData writes into those views and builds
 * paramBean, which getData and the search action both read. The shared state is selectedDatas: it
 * starts from the goods passed in, each list load reuses its entries for matching goodsIds, and
 * row taps, the spec dialog and the select-all box add or remove entries. After those changes,
 * statistics rebuilds the piece count and money total from it, and settling returns the list only
 * when something is picked and the total is within the upper fee bound.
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
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.SelectFeeGoodsV3RvAdapter;
import com.brisavia.jxb.api.GoodsDetailWithPriceApi;
import com.brisavia.jxb.api.GoodsPageForExpenseApi;
import com.brisavia.jxb.bean.FeeGoodsAddCartsBean;
import com.brisavia.jxb.bean.GoodsDetailParam;
import com.brisavia.jxb.bean.GoodsPageForExpenseParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.SelectModelV3Dialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectFeeGoodsV3Activity extends BaseActivity implements View.OnClickListener {

    private TextView tvDealerNameSelectFeeGoods;
    private TextView tvYszzjSelectFeeGoods;
    private TextView tvKyfySelectFeeGoods;
    private RecyclerView rvSelectFeeGoods;
    private CheckBox cbSelectAll;
    private TextView tvTotalCount;
    private TextView tvTotalMoney;
    /**
     * Reused by every getData call, which copies pageIndex, pageSize and paramBean into it just
     * before sending.
     */
    private GoodsPageForExpenseParam goodsPageForExpenseParam;
    /**
     * Both paging values are set in intiData, pageSize to 200; the search action sets pageIndex
     * back to 1.
     */
    private int pageSize;
    private int pageIndex;
    private TextView tvGoodsEmpty;

    /**
     * Money total of the picked goods. intiData first sums it from the passed-in goods, then
     * statistics rebuilds it. Settling compares it with canUseFee2 and returns it to the caller.
     */
    private double totalAmount;
    /**
     * Piece total matching totalAmount; settling is refused while it is 0.
     */
    private int totalCount;
    /**
     * Both bounds come from the intent and are shown as a range. Only canUseFee2 is checked, as
     * the cap on totalAmount when settling.
     */
    private double canUseFee1;
    private double canUseFee2;
    private EditText etSearchFeeGoods;
    /**
     * Sent in both the list request and the detail request.
     */
    private int dealerId;
    private SelectFeeGoodsV3RvAdapter feeGoodsRvAdapter;
    private GoodsPageForExpenseParam.ParamBean paramBean;

    /**
     * Read from the "expenseBalance" extra and sent with every list request as the expense
     * balance.
     */
    private double currentCost;
    /**
     * Goods the user has picked, in the order they were added. Rows in the adapter are often the
     * same objects, so a check flag set on a row is seen here too.
     */
    private List<FeeGoodsAddCartsBean> selectedDatas;
    private TextView tvShopingCartEmpty;


    /**
     * initView must come first so intiData can fill the views; getData then needs the paramBean
     * that intiData builds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_select_fee_goods_v3);
        initImmersionBar();
        initView();
        intiData();
        getData();
    }

    private void initView() {
        findViewById(R.id.iv_back_select_fee_goods).setOnClickListener(this);
        findViewById(R.id.tv_cancel_select_fee_goods).setOnClickListener(this);
        findViewById(R.id.tv_go_settle_accounts_select_fee_goods).setOnClickListener(this);
        tvDealerNameSelectFeeGoods = (TextView) findViewById(R.id.tv_dealer_name_select_fee_goods);
        tvYszzjSelectFeeGoods = (TextView) findViewById(R.id.tv_yszzj_select_fee_goods);
        etSearchFeeGoods = (EditText) findViewById(R.id.et_search_fee_goods);
        tvKyfySelectFeeGoods = (TextView) findViewById(R.id.tv_kyfy_select_fee_goods);
        rvSelectFeeGoods = (RecyclerView) findViewById(R.id.rv_select_fee_goods);
        tvShopingCartEmpty = (TextView) findViewById(R.id.tv_shoping_cart_empty);
        cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all_select_fee_goods);
        cbSelectAll.setOnClickListener(this);
        tvTotalCount = (TextView) findViewById(R.id.tv_total_count_select_fee_goods);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money_select_fee_goods);
        tvGoodsEmpty = (TextView) findViewById(R.id.tv_goods_empty);
        // The listener returns true for every editor action, so non-search actions are consumed as
        // well.
        etSearchFeeGoods.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchFeeGoods);
                    String keyword = etSearchFeeGoods.getText().toString().trim();
                    // The keyword stays in paramBean, so every later getData keeps filtering with
                    // it; an empty trimmed text is stored too.
                    paramBean.setKeyword(keyword);
                    // restart the search from the first page
                    pageIndex = 1;
                    getData();
                }
                return true;
            }
        });
    }

    private void intiData() {
        Intent intent = getIntent();
        // Missing numeric extras default to 0, and a missing dealerId becomes 0.
        currentCost = intent.getDoubleExtra("expenseBalance", 0.0);
        double currentCash = intent.getDoubleExtra("currentCash", 0);
        double goodsAmount = intent.getDoubleExtra("goodsAmount", 0);
        canUseFee1 = intent.getDoubleExtra("canUseFee1", 0);
        canUseFee2 = intent.getDoubleExtra("canUseFee2", 0);
        String dealerName = intent.getStringExtra("dealerName");
        dealerId = intent.getIntExtra("dealerId", 0);
        // Holds goods picked on an earlier visit; when the extra is absent the null branch below
        // starts an empty list.
        selectedDatas = (List<FeeGoodsAddCartsBean>) intent.getSerializableExtra("giftDatas");

        if (selectedDatas != null) {
            // Each passed-in good adds its summed nums and price times that sum, with no check on
            // isCheck. For example, price 12.5 with nums 2 and 3 adds 5 pieces and 62.5.
            for (int i = 0; i < selectedDatas.size(); i++) {
                FeeGoodsAddCartsBean feeGoodsAddCartsBean = selectedDatas.get(i);
                double price = feeGoodsAddCartsBean.getPrice();
                List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems1 = feeGoodsAddCartsBean.getGoodsItems();
                int sum = 0;
                if (goodsItems1 != null) {
                    for (int i1 = 0; i1 < goodsItems1.size(); i1++) {
                        sum += goodsItems1.get(i1).getNums();
                    }
                }
                totalCount += sum;
                // This first pass adds with plain +=, while statistics uses ArithUtil.add.
                totalAmount += ArithUtil.mul(price, sum);
            }
        } else {
            selectedDatas = new ArrayList<FeeGoodsAddCartsBean>();
        }


        // Java's double-to-text conversion is used as is, so 62.5 shows as 62.5 and 10 shows as
        // 10.0.
        tvTotalMoney.setText("\u00a5" + totalAmount);
        tvTotalCount.setText(totalCount + "\u4ef6\u5408\u8ba1");


        tvDealerNameSelectFeeGoods.setText(dealerName);
        tvYszzjSelectFeeGoods.setText("\u00a5" + currentCash);
        // The fee range is shown as the lower bound, a dash, then the upper bound.
        tvKyfySelectFeeGoods.setText("\u00a5" + canUseFee1 + "-" + canUseFee2);

        // Page 1 of 200 items is what the first getData asks for.
        pageIndex = 1;
        pageSize = 200;
        goodsPageForExpenseParam = new GoodsPageForExpenseParam();
        paramBean = new GoodsPageForExpenseParam.ParamBean();
        // These filter values go out with every list request; the later search only changes the
        // keyword.
        paramBean.setExpenseBalance(currentCost);
        paramBean.setGoodsAmount(goodsAmount);
        paramBean.setIsUp(1);
        paramBean.setTypeId(0);
        paramBean.setDealerId(dealerId);


        // fee goods list
        feeGoodsRvAdapter = new SelectFeeGoodsV3RvAdapter(null);
        rvSelectFeeGoods.setLayoutManager(new LinearLayoutManager(this));

        // Rows appear only once a getData response calls setNewInstance.
        rvSelectFeeGoods.setAdapter(feeGoodsRvAdapter);

        // Tapping a row body opens the spec dialog for it whatever its check state; rapid repeat
        // taps are filtered out.
        feeGoodsRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    FeeGoodsAddCartsBean feeGoodsAddCartsBean = (FeeGoodsAddCartsBean) adapter.getItem(position);
                    getGoodsDetail(feeGoodsAddCartsBean.getGoodsId(), position);
                }
            }
        });
        // Of these registered views, the switch below acts only on the image and the select icon.
        feeGoodsRvAdapter.addChildClickViewIds(
                R.id.iv_iamge_goods_cart_item,
                R.id.iv_select_goods_cart_item,
                R.id.tv_add_count_goods_cart_item,
                R.id.tv_reduce_count_goods_cart_item,
                R.id.tv_goods_count_goods_cart_item
        );
        feeGoodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    LogUtils.d("feeGoodsRvAdapter.setOnItemChildClickListener ");
                    FeeGoodsAddCartsBean feeGoodsAddCartsBean = (FeeGoodsAddCartsBean) adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.iv_iamge_goods_cart_item:
                        case R.id.iv_select_goods_cart_item:
                            // A checked row is deselected. An unchecked row is either checked at
                            // once, when its items already have a quantity, or sent to the spec
                            // dialog.
                            boolean check = feeGoodsAddCartsBean.isCheck();
                            int goodsId = feeGoodsAddCartsBean.getGoodsId();
                            if (check) {
                                // deselect and drop it from the selected goods
                                feeGoodsAddCartsBean.setCheck(false);
                                cbSelectAll.setChecked(false);
                                // Matching by goodsId drops the selected entry even when it is a
                                // different object from the row. Only the first match is removed.
                                int deleteIndex = -1;
                                for (int i = 0; i < selectedDatas.size(); i++) {
                                    FeeGoodsAddCartsBean selectFeeGoodsAddCartsBean = selectedDatas.get(i);
                                    if (goodsId == selectFeeGoodsAddCartsBean.getGoodsId()) {
                                        deleteIndex = i;
                                        break;
                                    }
                                }
                                if (deleteIndex != -1) {
                                    selectedDatas.remove(deleteIndex);
                                }
                            } else {
                                List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean.getGoodsItems();
                                // Null or empty goods items mean no spec was chosen, so the dialog
                                // is opened just as it is for a zero sum.
                                if (goodsItems != null && goodsItems.size() > 0) {
                                    int sum = 0;
                                    for (int i = 0; i < goodsItems.size(); i++) {
                                        FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(i);
                                        sum += goodsItemsBean.getNums();
                                    }
                                    if (sum == 0) {
                                        // no quantity chosen yet, show the spec dialog
                                        getGoodsDetail(goodsId, position);
                                    } else {
                                        feeGoodsAddCartsBean.setCheck(true);
                                        // contains keeps the list from holding the same row twice
                                        // when it was already picked.
                                        if (!selectedDatas.contains(feeGoodsAddCartsBean)) {
                                            selectedDatas.add(feeGoodsAddCartsBean);
                                        }
                                    }
                                } else {
                                    getGoodsDetail(goodsId, position);
                                }

                                // the select-all box is checked only if every item is checked
                                boolean isAllCheck = true;
                                List<FeeGoodsAddCartsBean> data = feeGoodsRvAdapter.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    FeeGoodsAddCartsBean feeGoodsAddCartsBean1 = data.get(i);
                                    if (!feeGoodsAddCartsBean1.isCheck()) {
                                        isAllCheck = false;
                                        break;
                                    }
                                }
                                // When the dialog path ran, this row is still unchecked here, so
                                // the box is cleared. The dialog's confirm later checks the row
                                // without touching the box.
                                cbSelectAll.setChecked(isAllCheck);
                            }
                            // Both branches redraw every row and recompute the totals from
                            // selectedDatas.
                            feeGoodsRvAdapter.notifyDataSetChanged();
                            statistics();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Loads the goods detail and shows the spec selection dialog.
     */
    private void getGoodsDetail(int goodsId, int position) {
        // The detail is asked for with the current dealer and the tapped goods id.
        GoodsDetailParam objBean = new GoodsDetailParam();
        objBean.setDealerId(dealerId);
        objBean.setGoodsId(goodsId);
        PostRequest postRequest = EasyHttp.post(SelectFeeGoodsV3Activity.this)
                .api(new GoodsDetailWithPriceApi())
                .json(new Gson().toJson(objBean));
        postRequest.request(new HttpCallbackProxy<GoodsDetailWithPriceApi.Bean>(SelectFeeGoodsV3Activity.this) {
            @Override
            public void onHttpSuccess(GoodsDetailWithPriceApi.Bean result) {
                super.onHttpSuccess(result);
                // Code 0 is handled as data, code 2 hands the message to ReLoginUtils, and any
                // other code shows the server message.
                if (result.getCode() == 0) {
                    GoodsDetailWithPriceApi.Bean.DataBean data = result.getData();
                    // The position was captured at tap time, and a search may replace the list
                    // while the request runs. The dialog opens only if that position still exists
                    // and holds the same goodsId. For example, tapping row 3 with goodsId 42 and
                    // then getting a two-row search result shows nothing.
                    if (data != null && position < feeGoodsRvAdapter.getData().size() && feeGoodsRvAdapter.getItem(position).getGoodsId() == goodsId) {
                        FeeGoodsAddCartsBean feeGoodsAddCartsBean = feeGoodsRvAdapter.getItem(position);
                        SelectModelV3Dialog selectModelDialog = new SelectModelV3Dialog(SelectFeeGoodsV3Activity.this, feeGoodsAddCartsBean, data.getImage(), data.getMarketPrice(), data.getSpec(),
                                data.getSpecTypeValuePrices(), 1);
                        selectModelDialog.show();
                        // The listener is attached after show. It only runs on confirm, so nothing
                        // is missed.
                        selectModelDialog.setOnConfirmClickListener(new SelectModelV3Dialog.OnConfirmClickListener() {
                            @Override
                            public void getCount(FeeGoodsAddCartsBean newFeeGoodsAddCartsBean) {
                                selectModelDialog.cancelDialog();
                                if (data != null) {
                                    // The old entry is removed and the confirmed one appended, so
                                    // it moves to the end of selectedDatas. setData makes the row
                                    // and the picked list share the new object, and later list
                                    // loads reuse it by goodsId.
                                    selectedDatas.remove(feeGoodsAddCartsBean);
                                    selectedDatas.add(newFeeGoodsAddCartsBean);
                                    newFeeGoodsAddCartsBean.setCheck(true);
                                    feeGoodsRvAdapter.setData(position, newFeeGoodsAddCartsBean);
                                    feeGoodsRvAdapter.notifyItemChanged(position);
                                    statistics();
                                }
                            }
                        });
                        // Clearing these flags lets inputs inside the dialog take focus and the
                        // soft keyboard. The keyboard starts hidden and the window resizes when it
                        // opens.
                        selectModelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        selectModelDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                } else if (result.getCode() == 2) {
                    ReLoginUtils.needReLogin(SelectFeeGoodsV3Activity.this, result.getMessage());
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // A failed detail request is only logged, so no dialog appears.
                LogUtils.d("\u83b7\u53d6\u7ecf\u9500\u5546\u8be6\u60c5\u5931\u8d25");
            }
        });
    }

    private void getData() {
        // The current page, size and paramBean are copied into the wrapper each time, so a new
        // keyword goes out with the next request.
        goodsPageForExpenseParam.setPageIndex(pageIndex);
        goodsPageForExpenseParam.setPageSize(pageSize);
        goodsPageForExpenseParam.setParam(paramBean);
        PostRequest postRequest = EasyHttp.post(SelectFeeGoodsV3Activity.this)
                .api(new GoodsPageForExpenseApi())
                .json(new Gson().toJson(goodsPageForExpenseParam));
        postRequest.request(new HttpCallbackProxy<GoodsPageForExpenseApi.Bean>(SelectFeeGoodsV3Activity.this) {
            @Override
            public void onHttpSuccess(GoodsPageForExpenseApi.Bean result) {
                super.onHttpSuccess(result);
                if (result.getCode() == 0) {
                    GoodsPageForExpenseApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        int totalItems = data.getTotalItems();
                        List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                        // An empty result hides the list and clears the adapter, but selectedDatas
                        // is left alone, so the totals still count goods that are no longer in
                        // view.
                        if (totalItems == 0) {
                            rvSelectFeeGoods.setVisibility(View.GONE);
                            tvGoodsEmpty.setVisibility(View.VISIBLE);
                            feeGoodsRvAdapter.setNewInstance(new ArrayList<>());
                        } else {
                            // map page items to cart beans, reusing already selected ones
                            List<FeeGoodsAddCartsBean> cartsBeanList = new ArrayList<>();
                            // pageList is read without a null check whenever totalItems is
                            // non-zero.
                            for (int i = 0; i < pageList.size(); i++) {
                                GoodsPageForExpenseApi.Bean.DataBean.PageListBean pageListBean = pageList.get(i);
                                int goodsId = pageListBean.getGoodsId();
                                boolean isHaveSelect = false;
                                // A selected entry with the same goodsId is reused so its check
                                // state and quantities show. Otherwise a new unchecked bean
                                // without goods items is built from the page fields. For example,
                                // if goodsId 7 was picked with nums 3 and the page lists 7 and 9,
                                // row 7 is that same object and row 9 is new.
                                if (selectedDatas != null && selectedDatas.size() > 0) {
                                    for (int j = 0; j < selectedDatas.size(); j++) {
                                        FeeGoodsAddCartsBean feeGoodsAddCartsBean = selectedDatas.get(j);
                                        if (goodsId == feeGoodsAddCartsBean.getGoodsId()) {
                                            cartsBeanList.add(feeGoodsAddCartsBean);
                                            isHaveSelect = true;
                                            break;
                                        }
                                    }
                                    if (!isHaveSelect) {
                                        FeeGoodsAddCartsBean feeGoodsAddCartsBean = new FeeGoodsAddCartsBean();
                                        feeGoodsAddCartsBean.setGoodsId(goodsId);
                                        feeGoodsAddCartsBean.setGoodsName(pageListBean.getName());
                                        feeGoodsAddCartsBean.setGoodsImageUrl(pageListBean.getImage());
                                        feeGoodsAddCartsBean.setPrice(pageListBean.getPrice());
                                        feeGoodsAddCartsBean.setUnitDesc(pageListBean.getUnitDesc());
                                        feeGoodsAddCartsBean.setbIPGoodsCode(pageListBean.getBIPProductCode());
                                        cartsBeanList.add(feeGoodsAddCartsBean);
                                    }
                                } else {
                                    FeeGoodsAddCartsBean feeGoodsAddCartsBean = new FeeGoodsAddCartsBean();
                                    feeGoodsAddCartsBean.setGoodsId(goodsId);
                                    feeGoodsAddCartsBean.setGoodsName(pageListBean.getName());
                                    feeGoodsAddCartsBean.setGoodsImageUrl(pageListBean.getImage());
                                    feeGoodsAddCartsBean.setPrice(pageListBean.getPrice());
                                    feeGoodsAddCartsBean.setUnitDesc(pageListBean.getUnitDesc());
                                    feeGoodsAddCartsBean.setbIPGoodsCode(pageListBean.getBIPProductCode());
                                    cartsBeanList.add(feeGoodsAddCartsBean);
                                }
                            }

                            rvSelectFeeGoods.setVisibility(View.VISIBLE);
                            tvGoodsEmpty.setVisibility(View.GONE);
                            // The whole list is replaced; the select-all box is not recomputed
                            // here.
                            feeGoodsRvAdapter.setNewInstance(cartsBeanList);
                        }

                    }
                } else {
                    // Any non-zero code shows the server message and leaves the current list as it
                    // is.
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("\u83b7\u53d6\u642d\u8d60\u4ea7\u54c1\u5931\u8d25");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All buttons, the select-all box among them, pass through the same fast-click filter.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_select_fee_goods:
                case R.id.tv_cancel_select_fee_goods: {
                    finish();
                    break;
                }
                case R.id.cb_select_all_select_fee_goods: {
                    doCheckAll();
                    break;
                }
                case R.id.tv_go_settle_accounts_select_fee_goods: {
                    // Settling checks in order: nothing picked, then a total above the upper
                    // bound.
                    if (totalCount == 0) {
                        Toaster.showLong("\u8bf7\u5148\u9009\u62e9\u5546\u54c1");
                        return;
                    } else {
                        // The check is strictly greater than, so with canUseFee2 at 100 a total of
                        // 100 passes and 100.5 is refused.
                        if (totalAmount > canUseFee2) {
                            Toaster.showLong("\u4e0d\u80fd\u9ad8\u4e8e\u6700\u5927\u53ef\u7528\u8d39\u7528\u91d1\u989d");
                            return;
                        }
                        Intent intent = new Intent();
                        // The picked goods go back under the same "giftDatas" key this screen
                        // reads in intiData, so a later visit starts from them.
                        intent.putExtra("giftDatas", (Serializable) selectedDatas);
                        intent.putExtra("totalAmount", totalAmount);
                        // The caller reads giftDatas and totalAmount only when it matches result
                        // code 576.
                        setResult(576, intent);
                        finish();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Checks or unchecks all goods according to the select-all box.
     */
    private void doCheckAll() {
        // A CheckBox toggles before its click listener runs, so isChecked already gives the state
        // the user just chose.
        List<FeeGoodsAddCartsBean> data = feeGoodsRvAdapter.getData();
        if (data.size() != 0) {
            if (cbSelectAll.isChecked()) {
                for (int i = 0; i < data.size(); i++) {
                    FeeGoodsAddCartsBean feeGoodsAddCartsBean = data.get(i);
                    // Every row is marked checked, but only rows that already have goods items
                    // join selectedDatas. Rows without items look checked but add nothing, since
                    // statistics walks only selectedDatas.
                    feeGoodsAddCartsBean.setCheck(true);
                    if (!selectedDatas.contains(feeGoodsAddCartsBean) && feeGoodsAddCartsBean.getGoodsItems() != null && !feeGoodsAddCartsBean.getGoodsItems().isEmpty()) {
                        selectedDatas.add(feeGoodsAddCartsBean);
                    }
                }
                feeGoodsRvAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < data.size(); i++) {
                    FeeGoodsAddCartsBean feeGoodsAddCartsBean = data.get(i);
                    feeGoodsAddCartsBean.setCheck(false);
                    // Only rows in the current list are removed; picked goods hidden by a search
                    // stay picked.
                    selectedDatas.remove(feeGoodsAddCartsBean);
                }
                feeGoodsRvAdapter.notifyDataSetChanged();
            }
        }
        // Totals are recomputed even when the list is empty, which just redisplays the current
        // selection.
        statistics();
    }

    /**
     * Recalculates the total count and amount of the checked goods.
     */
    public void statistics() {
        // Totals are rebuilt from zero on every call and count only checked goods in selectedDatas,
        // whether or not they are in the adapter's current list. A row's pieces are the sum of its goodsItems nums. For
        // example, a checked row at 12.5 with nums 2 and 3 plus one at 3.0 with nums 4 gives 9
        // pieces and 74.5.
        totalCount = 0;
        totalAmount = 0;
        List<FeeGoodsAddCartsBean> data = selectedDatas;
        for (int i = 0; i < data.size(); i++) {
            FeeGoodsAddCartsBean feeGoodsAddCartsBean = data.get(i);
            // Each entry's check flag is logged with its index before it is counted.
            LogUtils.d("pos:" + i + "," + feeGoodsAddCartsBean.isCheck());
            if (feeGoodsAddCartsBean.isCheck()) {
                List<FeeGoodsAddCartsBean.GoodsItemsBean> goodsItems = feeGoodsAddCartsBean.getGoodsItems();
                int sum = 0;
                if (goodsItems != null && goodsItems.size() > 0) {
                    for (int j = 0; j < goodsItems.size(); j++) {
                        FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = goodsItems.get(j);
                        sum += goodsItemsBean.getNums();
                    }
                }
                totalCount += sum;
                double total = ArithUtil.mul(feeGoodsAddCartsBean.getPrice(), sum);
                // The running total is built with ArithUtil.add, not plain +=, unlike the first
                // pass in intiData.
                totalAmount = ArithUtil.add(totalAmount, total);
            }
        }
        // Both labels use the same format as in intiData, so the display looks the same whichever
        // method last wrote it.
        tvTotalMoney.setText("\u00a5" + totalAmount);
        tvTotalCount.setText(totalCount + "\u4ef6\u5408\u8ba1");
    }
}
