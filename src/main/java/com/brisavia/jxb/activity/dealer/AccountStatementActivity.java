/*
 * Shows one dealer's monthly account statements in a list and lets the user confirm a statement or
 * open its fund-cost or delivery detail screen. onCreate finds the views, then initData sets up
 * the adapter and reads the account type and dealer id from MMKV, while getDealer fetches the
 * dealer list used by the dealer picker. One AccountStatementParam holds the chosen year and
 * dealer id. Picking a year, picking a dealer and confirming a statement each update it or reuse
 * it and call getAccountStatement, which sends nothing while the dealer id is 0. Type 1 accounts
 * must pick a dealer first; type 2 accounts load their own dealer's statements at once.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.AccountStatementRvAdapter;
import com.brisavia.jxb.api.AccountStatementApi;
import com.brisavia.jxb.api.ConfirmAccountStatementApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.bean.AccountStatementParam;
import com.brisavia.jxb.bean.ConfirmAccountStatementParam;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.SelectDealerDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the back button, the year row and the dealer row through its single onClick, with state
 * kept in the fields below.
 */
public class AccountStatementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Year and dealer labels; each changes only after the user picks a value in its dialog.
     */
    private TextView tvYearAccountStatement,tvDealerAccountStatement;

    private RecyclerView rvAccountStatement;

    /**
     * Request body for every statement load, holding the year and dealer id; a dealer id of 0
     * means no dealer has been chosen yet.
     */
    private AccountStatementParam statementParam;

    private RelativeLayout rltDealerAccountStatement;

    private AccountStatementRvAdapter statementRvAdapter;

    /**
     * Dealer list filled by getDealer and handed to the dealer dialog; it stays null until that
     * request returns data.
     */
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;

    /**
     * Empty-state panel, shown in place of the list when a load returns no rows.
     */
    private LinearLayout lltNoDataStatementAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_statement);
        initImmersionBar();

        // initView must run before initData, because initData attaches the adapter to
        // rvAccountStatement and toggles rltDealerAccountStatement, and both are looked up in
        // initView.
        initView();
        initData();
        // The dealer request runs asynchronously, so dealerDatas fills in whenever the response
        // arrives, independent of the statement load started by initData.
        getDealer();
    }

    private void initView() {
        ImageView iv_back_account_statement = findViewById(R.id.iv_back_account_statement);
        RelativeLayout rlt_select_year_account_statement = findViewById(R.id.rlt_select_year_account_statement);
        tvYearAccountStatement = findViewById(R.id.tv_year_account_statement);
        rvAccountStatement = findViewById(R.id.rv_statement_account);
        initRecyclerView();

        rltDealerAccountStatement = findViewById(R.id.rlt_dealer_account_statement);
        rltDealerAccountStatement.setOnClickListener(this);
        tvDealerAccountStatement = findViewById(R.id.tv_dealer_account_statement);

        lltNoDataStatementAccount = findViewById(R.id.llt_no_data_statement_account);

        iv_back_account_statement.setOnClickListener(this);
        rlt_select_year_account_statement.setOnClickListener(this);
    }


    /**
     * Requests the dealers as one page of up to 5000 rows, with every filter set to an empty
     * string or zero, so the picker is filled by a single call.
     */
    private void getDealer() {
        //封装参数
        DealerParam requestParam = new DealerParam();
        requestParam.setPageIndex(1);
        requestParam.setPageSize(5000);

        DealerParam.ParamBean paramBean = new DealerParam.ParamBean();
        paramBean.setDealerName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        paramBean.setIsRebate(0);

        requestParam.setParam(paramBean);

        EasyHttp.post(this)
                .api(new DealerListApi())
                .json(new Gson().toJson(requestParam))//json方式提交参数
                .request(new HttpCallbackProxy<DealerListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerListApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A code of 0 means success; any other code shows the server's message and
                        // leaves dealerDatas as it was.
                        if (result.getCode() == 0) {
                            DealerListApi.Bean.DataBean responseData = result.getData();
                            if (responseData != null) {
                                dealerDatas = responseData.getPageList();
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(@Nullable Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商失败");
                    }
                });
    }

    /**
     * Creates an empty adapter, routes taps on row buttons to the matching action, and then seeds
     * statementParam according to the stored account type.
     */
    private void initData() {
        statementRvAdapter = new AccountStatementRvAdapter(null);
        rvAccountStatement.setAdapter(statementRvAdapter);
        // Only these three child views raise onItemChildClick; other taps inside a row are not
        // handled by this listener.
        statementRvAdapter.addChildClickViewIds(R.id.tv_confirm_statement_btn,R.id.tv_zjfymx,R.id.tv_fhmx);
        statementRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The fast-click guard drops rapid repeat taps, so a double tap neither confirms
                // twice nor opens two detail screens.
                if(!BtnFastClickUtils.isFastClick()){
                    // The row's bean supplies the id sent on confirmation and the tradeMonth and
                    // timeDesc extras passed to both detail screens.
                    AccountStatementApi.Bean.DataBean dataBean = (AccountStatementApi.Bean.DataBean) adapter.getItem(position);
                    int viewId = view.getId();
                    if(viewId == R.id.tv_confirm_statement_btn){
                        //确认对账
                        confirmAccountStatement(dataBean.getId());

                    }else if(viewId == R.id.tv_zjfymx){
                        //资金费用明细
                        startActivity(new Intent(AccountStatementActivity.this,FundCostDetailActivity.class)
                                .putExtra("tradeMonth",dataBean.getTradeMonth())
                                .putExtra("timeDesc",dataBean.getTimeDesc()));

                    }else if(viewId == R.id.tv_fhmx){
                        //发货明细
                        startActivity(new Intent(AccountStatementActivity.this,DeliveryDetailActivity.class)
                                .putExtra("tradeMonth",dataBean.getTradeMonth())
                                .putExtra("timeDesc",dataBean.getTimeDesc()));
                    }
                }

            }
        });
        statementParam = new AccountStatementParam();
        MMKV mmkv = MMKV.defaultMMKV();
        // The year starts as "2024" until the year picker replaces it; the year label is not
        // changed here.
        statementParam.setYear("2024");
        // MMKV's decodeInt returns 0 for a missing key, so any type other than 1 or 2 leaves the
        // dealer row untouched and loads nothing.
        int accountType = mmkv.decodeInt("ACCOUNT_TYPE");
        if(accountType == 1){
            //管理层
            rltDealerAccountStatement.setVisibility(View.VISIBLE);

        }else if(accountType == 2){
            //经销商
            rltDealerAccountStatement.setVisibility(View.GONE);
            // If the stored dealer id is 0, getAccountStatement returns at once and the list stays
            // empty.
            int dealerId = mmkv.decodeInt("DEALER_ID");
            statementParam.setDealerId(dealerId);
            getAccountStatement();

        }
    }

    private void initRecyclerView() {
        rvAccountStatement.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Posts the statement id to be confirmed; on success it shows the server message and fetches
     * the list again with the unchanged statementParam.
     */
    private void confirmAccountStatement(String confirmId){

        ConfirmAccountStatementParam requestParam = new ConfirmAccountStatementParam();
        requestParam.setId(confirmId);

        EasyHttp.post(this)
                .api(ConfirmAccountStatementApi.class)
                .json(new Gson().toJson(requestParam))//json方式提交参数
                .request(new HttpCallbackProxy<ConfirmAccountStatementApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ConfirmAccountStatementApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            Toaster.showLong(result.getMessage());
                            getAccountStatement();
                        }else{
                            Toaster.showLong(result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(@Nullable Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("确认对账单失败");
                    }
                });
    }

    private void getAccountStatement() {
        // Nothing is requested until a dealer id is set, which for a type 1 account means until a
        // dealer is picked.
        if(statementParam.getDealerId() == 0){
            return;
        }

        EasyHttp.post(this)
                .api(AccountStatementApi.class)
                .json(new Gson().toJson(statementParam))//json方式提交参数
                .request(new HttpCallbackProxy<AccountStatementApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(AccountStatementApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            List<AccountStatementApi.Bean.DataBean> responseData = result.getData();
                            // Both a null and an empty list show the empty panel; the adapter
                            // keeps its previous rows, only hidden.
                            if (responseData == null||responseData.size() == 0) {
                                //暂无数据
                                lltNoDataStatementAccount.setVisibility(View.VISIBLE);
                                rvAccountStatement.setVisibility(View.GONE);
                            } else {
                                lltNoDataStatementAccount.setVisibility(View.GONE);
                                rvAccountStatement.setVisibility(View.VISIBLE);
                                // setNewInstance replaces the adapter's data with this response
                                // list.
                                statementRvAdapter.setNewInstance(responseData);
                            }

                        }else{
                            Toaster.showLong(result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(@Nullable Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failed request is only logged, so the list and the empty panel stay as
                        // they were.
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if(!BtnFastClickUtils.isFastClick()){
            int viewId = v.getId();
            if (viewId == R.id.iv_back_account_statement) {
                finish();

            }  else if (viewId == R.id.rlt_select_year_account_statement) {
                showSelectYearDialog();

            }  else if (viewId == R.id.rlt_dealer_account_statement) {
                // The dialog receives whatever getDealer has stored so far.
                SelectDealerDialog selectDealer = new SelectDealerDialog(this,dealerDatas);
                selectDealer.setOnClickListener(new SelectDealerDialog.DialogClickListener() {
                    @Override
                    public void onClickConfirm(List<DealerListApi.Bean.DataBean.PageListBean> selectDatas) {
                        // Exactly one dealer must be chosen; zero or several show a toast and
                        // return without dismissing, so the user can change the selection.
                        int size = selectDatas.size();
                        if(size == 0){
                            Toaster.showLong("请选择经销商");
                            return;
                        }else if(size>1){
                            Toaster.showLong("只能选择一个经销商");
                            return;
                        }

                        DealerListApi.Bean.DataBean.PageListBean bean = selectDatas.get(0);
                        String ID = bean.getDealerId();
                        tvDealerAccountStatement.setText(bean.getDealerName());
                        // The list's dealer id string is parsed to an int, e.g. "37" becomes 37,
                        // which then passes the non-zero guard; a non-numeric id would throw
                        // NumberFormatException here.
                        statementParam.setDealerId(Integer.parseInt(ID));

                        getAccountStatement();
                        // The dialog closes only after a valid single pick has started a reload.
                        selectDealer.dismiss();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                selectDealer.show();
                // Clearing these flags lets views in the dialog take focus and the soft keyboard;
                // the keyboard then starts hidden, and the window resizes when it appears.
                selectDealer.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                selectDealer.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            }
        }

    }

    /**
     * Offers the fixed years 2023 to 2027; a pick updates the label and statementParam and then
     * reloads.
     */
    private void showSelectYearDialog() {
        List<String> yearList = new ArrayList<>();
        yearList.add("2023");
        yearList.add("2024");
        yearList.add("2025");
        yearList.add("2026");
        yearList.add("2027");

        OptionPicker picker = new OptionPicker(this);
        picker.getTitleView().setTextSize(18.0f);
        picker.setData(yearList);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.white));
        picker.getCancelView().setTextColor(getResources().getColor(R.color.white));
        picker.getOkView().setTextColor(getResources().getColor(R.color.white));
        picker.getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_orange));
        picker.setTitle("选择年份");

        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // position indexes yearList, e.g. position 2 gives "2025", and the label then
                // reads "2025年".
                String selectYear = yearList.get(position);
                tvYearAccountStatement.setText(selectYear+"年");
                statementParam.setYear(selectYear);
                // Without a chosen dealer the reload is skipped, but the year stays in
                // statementParam for the next load.
                getAccountStatement();
            }
        });
        picker.show();
    }

}
