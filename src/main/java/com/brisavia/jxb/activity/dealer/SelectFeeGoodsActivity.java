/*
 * Screen for picking goods to be paid from a dealer's expense balance. It reads the balances and
 * the allowed spend range from the launching Intent, fetches one page of goods from
 * GoodsPageForExpenseApi and lists them with checkboxes and quantity controls. Every check or
 * quantity change ends in statistics(), which rebuilds the totalCount and totalAmount fields. The
 * settle button reads those fields, checks them against the balance and the range, and returns the
 * checked goods to the caller. Tapping a row fetches that item's detail and opens a spec dialog.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.brisavia.jxb.adapter.dealeradapter.SelectFeeGoodsV2RvAdapter;
import com.brisavia.jxb.api.GoodsDetailWithPriceApi;
import com.brisavia.jxb.api.GoodsPageForExpenseApi;
import com.brisavia.jxb.api.OrderCartApi;
import com.brisavia.jxb.bean.AddMultiModelToCartParam;
import com.brisavia.jxb.bean.GoodsDetailParam;
import com.brisavia.jxb.bean.GoodsPageForExpenseParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.ChangeCountDialog;
import com.brisavia.jxb.view.SelectModel2Dialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectFeeGoodsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvDealerNameSelectFeeGoods,tvYszzjSelectFeeGoods,tvYszfySelectFeeGoods,tvKyfySelectFeeGoods,tvTotalCount,tvTotalMoney,tvShopingCartEmpty;
    private CheckBox cbSelectAll;
    private RecyclerView rvSelectFeeGoods;
    private SelectFeeGoodsV2RvAdapter feeGoodsRvAdapter;
    private GoodsPageForExpenseParam goodsPageForExpenseParam;
    private GoodsPageForExpenseParam.ParamBean paramBean;
    /**
     * Set only in intiData to 1 and 200 and never changed, so getData always asks for the same
     * first page of up to 200 goods.
     */
    private int pageIndex,pageSize;
    /**
     * Rebuilt from scratch by statistics() and read by the settle checks in onClick, so every
     * change to a check state or quantity must be followed by statistics() or settle sees stale
     * totals.
     */
    private int totalCount;//合计：商品件数
    private double totalAmount;//合计：商品价值
    private int dealerId;
    private TextView tvGoodsEmpty;
    /**
     * Comes from the "expenseBalance" extra and is both sent to the server as a filter and used as
     * the upper cap at settle.
     */
    private double currentCost;//用于购买商品的费用余额
    /**
     * Both come from Intent extras and default to 0.0, so a caller that omits them makes any
     * positive total fail the maximum check at settle.
     */
    private double canUseFee1,canUseFee2;//最小可用费用金额1，最大可用费用金额2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters: initView must bind the views before intiData writes text into
        // them and attaches the adapter, and getData needs the request objects that intiData
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_select_fee_goods);
        initImmersionBar();
        initView();
        intiData();
        getData();
    }

    /**
     * The select-all box uses a click listener rather than a checked-change listener, so the
     * setChecked calls made by row toggles update the box without firing doCheckAll.
     */
    private void initView() {
        findViewById(R.id.iv_back_select_fee_goods).setOnClickListener(this);
        findViewById(R.id.tv_cancel_select_fee_goods).setOnClickListener(this);
        findViewById(R.id.tv_go_settle_accounts_select_fee_goods).setOnClickListener(this);
        tvDealerNameSelectFeeGoods = findViewById(R.id.tv_dealer_name_select_fee_goods);
        tvYszzjSelectFeeGoods = findViewById(R.id.tv_yszzj_select_fee_goods);
        tvYszfySelectFeeGoods = findViewById(R.id.tv_yszfy_select_fee_goods);
        tvKyfySelectFeeGoods = findViewById(R.id.tv_kyfy_select_fee_goods);
        rvSelectFeeGoods = findViewById(R.id.rv_select_fee_goods);
        tvShopingCartEmpty = findViewById(R.id.tv_shoping_cart_empty);
        cbSelectAll = findViewById(R.id.cb_select_all_select_fee_goods);
        cbSelectAll.setOnClickListener(this);
        tvTotalCount = findViewById(R.id.tv_total_count_select_fee_goods);
        tvTotalMoney = findViewById(R.id.tv_total_money_select_fee_goods);
        tvGoodsEmpty = findViewById(R.id.tv_goods_empty);
    }

    private void intiData(){
        Intent intent = getIntent();
        // Every missing numeric extra falls back to zero, and a missing dealerId becomes 0 in both
        // the list and detail requests.
        currentCost = intent.getDoubleExtra("expenseBalance",0.00);
        double currentCash = intent.getDoubleExtra("currentCash",0.00);
        double goodsAmount = intent.getDoubleExtra("goodsAmount",0.00);
        canUseFee1 = intent.getDoubleExtra("canUseFee1",0.00);
        canUseFee2 = intent.getDoubleExtra("canUseFee2",0.00);
        String dealerName = intent.getStringExtra("dealerName");
        dealerId = intent.getIntExtra("dealerId",0);

        tvDealerNameSelectFeeGoods.setText(dealerName);
        tvYszfySelectFeeGoods.setText("¥"+currentCost);
        tvYszzjSelectFeeGoods.setText("¥"+currentCash);
        // Doubles are joined with default Java formatting, e.g. 10 and 50 show as "¥10.0-50.0",
        // not with two fixed decimals.
        tvKyfySelectFeeGoods.setText("¥"+canUseFee1+"-"+canUseFee2);
        pageIndex= 1;
        pageSize = 200;
        goodsPageForExpenseParam = new GoodsPageForExpenseParam();
        paramBean = new GoodsPageForExpenseParam.ParamBean();
        // The request body carries the expense balance and goods amount from the caller, and only
        // the fixed listed flag and type 0 as filters.
        paramBean.setExpenseBalance(currentCost);
        paramBean.setGoodsAmount(goodsAmount);
        paramBean.setIsUp(1);//是否上架:1是，0否
        paramBean.setTypeId(0);
        paramBean.setDealerId(dealerId);

        // The adapter starts with no data; getData later fills it with setNewInstance once the
        // server answers.
        feeGoodsRvAdapter = new SelectFeeGoodsV2RvAdapter(null);
        rvSelectFeeGoods.setLayoutManager(new LinearLayoutManager(this));
        rvSelectFeeGoods.setAdapter(feeGoodsRvAdapter);

        feeGoodsRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The fast-click guard drops repeated taps so one tap opens one detail request and
                // one dialog.
                if (!BtnFastClickUtils.isFastClick()){
                    GoodsPageForExpenseApi.Bean.DataBean.PageListBean pageListBean = (GoodsPageForExpenseApi.Bean.DataBean.PageListBean) baseQuickAdapter.getItem(i);
                    getGoodsDetail(pageListBean.getGoodsId(),i);//点击item，获取产品详情
                }
            }
        });



        // Only these child ids reach the child-click listener below; taps elsewhere in a row go to
        // the item click handler.
        feeGoodsRvAdapter.addChildClickViewIds(R.id.iv_iamge_goods_cart_item,
                R.id.iv_select_goods_cart_item,
                R.id.tv_add_count_goods_cart_item,
                R.id.tv_reduce_count_goods_cart_item,
                R.id.tv_goods_count_goods_cart_item);
        feeGoodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (!BtnFastClickUtils.isFastClick()){
                    LogUtils.d("feeGoodsRvAdapter.setOnItemChildClickListener ");
                    GoodsPageForExpenseApi.Bean.DataBean.PageListBean shoppingCartBean = (GoodsPageForExpenseApi.Bean.DataBean.PageListBean) baseQuickAdapter.getItem(i);
                    int minOrderNums = shoppingCartBean.getMinOrderNums();

                    switch (view.getId()){
                        case R.id.iv_iamge_goods_cart_item:
                        case R.id.iv_select_goods_cart_item:
                            // Checking an item rescans the whole list so select-all turns on only
                            // when every row is checked, e.g. with three rows and two already
                            // checked, checking the third sets the box; unchecking any row clears
                            // select-all without a scan.
                            if (!shoppingCartBean.isCheck()) {
                                shoppingCartBean.setCheck(true);
                                List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> datas = feeGoodsRvAdapter.getData();
                                boolean is = true;
                                for (int j = 0; j < datas.size(); j++) {
                                    if (!datas.get(j).isCheck()) {
                                        is = false;
                                        break;
                                    }
                                }
                                cbSelectAll.setChecked(is);
                            } else {
                                shoppingCartBean.setCheck(false);
                                cbSelectAll.setChecked(false);
                            }
                            // notifyDataSetChanged redraws every row, and statistics then
                            // refreshes the totals used by settle.
                            feeGoodsRvAdapter.notifyDataSetChanged();
                            statistics();
                            break;
                        // Increment has no upper limit here; the only bound on quantities is the
                        // amount check at settle.
                        case R.id.tv_add_count_goods_cart_item:
                            int nums = shoppingCartBean.getNums();//子item数量
                            shoppingCartBean.setNums(nums+1);
                            feeGoodsRvAdapter.notifyDataSetChanged();
                            statistics();
                            break;
                        // The dialog opens pre-filled with the current quantity; an empty entry or
                        // a value below 1 shows a toast and keeps the dialog open, and only an
                        // accepted value updates the item, recalculates and dismisses.
                        case R.id.tv_goods_count_goods_cart_item:
                            String count = String.valueOf(shoppingCartBean.getNums());
                            ChangeCountDialog changeCountDialog = new ChangeCountDialog(SelectFeeGoodsActivity.this,count);
                            changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                                @Override
                                public void onConfirm(String count) {
                                    if (!TextUtils.isEmpty(count)){
                                        int num = Integer.parseInt(count);
                                        if (num<1){
                                            Toaster.showLong("不能少于1件");
                                            return;
                                        }else {
                                            shoppingCartBean.setNums(Integer.parseInt(count));
                                            feeGoodsRvAdapter.notifyDataSetChanged();
                                            statistics();
                                            changeCountDialog.dismiss();
                                        }
                                    }else {
                                        Toaster.showLong("请输入购买数量");
                                    }
                                }
                            });
                            changeCountDialog.show();
                            // The window exists only after show(), so the soft keyboard mode is
                            // set afterwards to open the keyboard for typing the count.
                            changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            break;
                        // Quantity has a floor of 1: at 1 the tap returns at once with no redraw
                        // and no recalculation, otherwise it drops by one and the totals are
                        // rebuilt.
                        case R.id.tv_reduce_count_goods_cart_item:
                            int countNum = shoppingCartBean.getNums();//子item数量
                            if (countNum==1){
                                return;
                            }else {
                                shoppingCartBean.setNums(countNum-1);
                                feeGoodsRvAdapter.notifyDataSetChanged();
                                statistics();
                            }
                            break;
                    }
                }
            }
        });

    }
    /**
     * 获取商品详情，弹出选择规格数量弹窗
     */
    private void getGoodsDetail(int productId, int position) {
        GoodsDetailParam goodsDetailParam = new GoodsDetailParam();
        goodsDetailParam.setDealerId(dealerId);
        goodsDetailParam.setGoodsId(productId);

        EasyHttp.post(this)
                .api(new GoodsDetailWithPriceApi())
                .json(new Gson().toJson(goodsDetailParam))
                .request(new HttpCallbackProxy<GoodsDetailWithPriceApi.Bean>(SelectFeeGoodsActivity.this) {
                    @Override
                    public void onHttpSuccess(GoodsDetailWithPriceApi.Bean date) {
                        super.onHttpSuccess(date);
                        int code = date.getCode();
                        if (code==0) {
                            GoodsDetailWithPriceApi.Bean.DataBean data = date.getData();
                            if (data!=null){
                                // The dialog gets the image, market price, spec list and per-spec
                                // prices from the detail response, together with the literal 1.
                                SelectModel2Dialog selectModelDialog = new SelectModel2Dialog(SelectFeeGoodsActivity.this, data.getImage(), data.getMarketPrice(), data.getSpec(), data.getSpecTypeValuePrices(),1);
                                selectModelDialog.show();
                                selectModelDialog.setOnConfirmClickListener(new SelectModel2Dialog.OnConfirmClickListener() {
                                    @Override
                                    public void getCount(List<AddMultiModelToCartParam.GoodsItemsBean> goodsItems) {
                                        // The dialog is closed before the selection is read, and a
                                        // null selection ends the callback with nothing changed.
                                        selectModelDialog.cancelDialog();
                                        if (goodsItems==null){
                                            return;
                                        }
                                        GoodsPageForExpenseApi.Bean.DataBean.PageListBean pageListBean = feeGoodsRvAdapter.getItem(position);
                                        List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean.SpecCountBean> specCountBeans = new ArrayList<>();
                                        for (int i = 0; i < goodsItems.size(); i++) {
                                            AddMultiModelToCartParam.GoodsItemsBean goodsItemsBeen = goodsItems.get(i);
                                            GoodsPageForExpenseApi.Bean.DataBean.PageListBean.SpecCountBean specCountBean = new GoodsPageForExpenseApi.Bean.DataBean.PageListBean.SpecCountBean();
                                            goodsItemsBeen.getGoodsSpecTypes();
                                            specCountBean.setCount(goodsItemsBeen.getNums());
                                        }
                                    }
                                });
                                // Clearing these two flags lets the dialog's fields take focus and
                                // receive input from the soft keyboard, while the mode below keeps
                                // the keyboard hidden at first and resizes the window when it
                                // appears.
                                selectModelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                selectModelDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            }
                        }else if (code==2){
                            ReLoginUtils.needReLogin(SelectFeeGoodsActivity.this, date.getMessage());
                        }else {
                            Toaster.showLong(date.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A transport failure is only logged, so the user sees no dialog and no
                        // message beyond what the callback proxy base class shows.
                        LogUtils.d("获取经销商详情失败");
                    }
                });

    }
    /**
     * 获取可用费用购买的商品列表
     */
    private void getData() {
        // The request is rebuilt from pageIndex, pageSize and paramBean on each call, so changing
        // those fields before calling changes what is fetched.
        goodsPageForExpenseParam.setPageIndex(pageIndex);
        goodsPageForExpenseParam.setPageSize(pageSize);
        goodsPageForExpenseParam.setParam(paramBean);
        EasyHttp.post(this)
                .api(new GoodsPageForExpenseApi())
                .json(new Gson().toJson(goodsPageForExpenseParam))
                .request(new HttpCallbackProxy<GoodsPageForExpenseApi.Bean>(SelectFeeGoodsActivity.this) {
            @Override
            public void onHttpSuccess(GoodsPageForExpenseApi.Bean date) {
                super.onHttpSuccess(date);
                if (date.getCode()==0){
                    GoodsPageForExpenseApi.Bean.DataBean data = date.getData();
                    if (data!=null){
                        int totalItems = data.getTotalItems();
                        List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> pageListBeans = data.getPageList();
                        // The empty view depends on the server's totalItems count, not on the list
                        // size; when it is nonzero, the returned list replaces the adapter data
                        // and the list becomes visible.
                        if (totalItems==0) {
                            rvSelectFeeGoods.setVisibility(View.GONE);
                            tvGoodsEmpty.setVisibility(View.VISIBLE);
                        }else {
                            tvGoodsEmpty.setVisibility(View.GONE);
                            rvSelectFeeGoods.setVisibility(View.VISIBLE);
                            feeGoodsRvAdapter.setNewInstance(pageListBeans);
                        }
                    }
                }else {
                    // A non-zero code only shows the server message, and the current list stays as
                    // it is.
                    Toaster.show(date.getMessage());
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
    public void onClick(View view) {
        // One fast-click guard covers every button on the screen, including the select-all box.
        if (!BtnFastClickUtils.isFastClick()){
            switch (view.getId()){
                case R.id.iv_back_select_fee_goods:
                case R.id.tv_cancel_select_fee_goods:
                    finish();
                    break;
                // The checks run in order: nothing selected, over the balance, below the minimum,
                // above the maximum. With balance 100, range 20 to 80 and a total of 90, the
                // balance check passes and the maximum check stops settle; a total of 10 fails the
                // minimum.
                case R.id.tv_go_settle_accounts_select_fee_goods:
                    List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> datas = feeGoodsRvAdapter.getData();
                    if (totalCount==0){
                        Toaster.showLong("请先选择商品");
                        return;
                    }
                    if (totalAmount>currentCost){
                        Toaster.showLong("不能超费用余额");
                        return;
                    }
                    if (totalAmount<canUseFee1){
                        Toaster.showLong("不能低于最小可用费用金额");
                        return;
                    }
                    if (totalAmount>canUseFee2){
                        Toaster.showLong("不能高于最大可用费用金额");
                        return;
                    }
                    // Each checked item becomes a cart entry that copies its goods fields and
                    // quantity, stays checked, and is marked non-deletable.
                    List<OrderCartApi.Bean.DataBean.OrderCartListBean> list = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        GoodsPageForExpenseApi.Bean.DataBean.PageListBean pageListBe = datas.get(i);
                        if (pageListBe.isCheck()){
                            OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = new OrderCartApi.Bean.DataBean.OrderCartListBean();
                            shoppingCartBean.setGoodsId(pageListBe.getGoodsId());
                            shoppingCartBean.setBIPGoodsCode(pageListBe.getBIPProductCode());
                            shoppingCartBean.setCheck(true);
                            shoppingCartBean.setNums(pageListBe.getNums());
                            shoppingCartBean.setGoodsCode(pageListBe.getGoodsCode());
                            shoppingCartBean.setCanDelete(false);
                            shoppingCartBean.setCategoryName(pageListBe.getCategoryName());
                            shoppingCartBean.setImage(pageListBe.getImage());
                            shoppingCartBean.setName(pageListBe.getName());
                            shoppingCartBean.setPrice(pageListBe.getPrice());
                            shoppingCartBean.setTypeName(pageListBe.getTypeName());
                            shoppingCartBean.setUnitDesc(pageListBe.getUnitDesc());
                            shoppingCartBean.setSpecDesc(pageListBe.getSpecDesc());
                            shoppingCartBean.setGoodsId(pageListBe.getGoodsId());
                            list.add(shoppingCartBean);
                        }
                    }
                    Intent intent = new Intent();
                    // ArrayList implements Serializable, which lets the list go into the Intent
                    // under "giftDatas" next to the computed totalAmount.
                    intent.putExtra("giftDatas",(Serializable) list);//赠品产品信息
                    intent.putExtra("totalAmount",totalAmount);
                    // The caller must match result code 576 to read "giftDatas" and "totalAmount";
                    // back and cancel finish without setting any result.
                    setResult(576,intent);
                    finish();
                    break;
                // A CheckBox has already toggled its own state when onClick runs, so doCheckAll
                // reads the new state from isChecked.
                case R.id.cb_select_all_select_fee_goods:
                    doCheckAll();
                    break;
            }
        }
    }
    /**
     * Copies the select-all state to every row. With an empty list nothing changes, but statistics
     * still runs and resets both totals to zero.
     */
    private void doCheckAll() {
        List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> datas = feeGoodsRvAdapter.getData();
        if (datas.size() != 0) {
            if (cbSelectAll.isChecked()) {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCheck(true);
                }
                feeGoodsRvAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCheck(false);
                }
                feeGoodsRvAdapter.notifyDataSetChanged();
            }
        }
        statistics();
    }
    /**
     * Sums quantities and price times quantity over checked rows only, through ArithUtil's mul and
     * add. For example, a checked row at 12.5 times 2 and another at 3.0 times 1 give totalCount 3
     * and totalAmount 28.0.
     */
    public void statistics() {
        totalCount = 0;
        totalAmount = 0;
        List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> datas = feeGoodsRvAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            GoodsPageForExpenseApi.Bean.DataBean.PageListBean pageListBean = datas.get(i);
            LogUtils.d("pos:" + i + "," + pageListBean.isCheck());
            if (pageListBean.isCheck()) {
                totalCount += pageListBean.getNums();
                double mul = ArithUtil.mul(pageListBean.getPrice(), pageListBean.getNums());
                totalAmount = ArithUtil.add(totalAmount, mul);
            }
        }
        // The amount uses default double formatting, so 28 shows as "¥28.0".
        tvTotalMoney.setText("¥"+totalAmount);
        tvTotalCount.setText(totalCount + "件合计");
    }

}
