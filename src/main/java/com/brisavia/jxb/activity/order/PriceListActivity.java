/*
 * Shows a paged, filterable list of goods price lists and lets the user open, log, edit, copy,
 * enable or disable, and delete entries. One GoodsPricePageParam and its ParamBean hold the
 * current filter state. Search, the filter dialog, the dealer picker and channel events from
 * EventBus each edit that bean, reset pageIndex to 1 and isLoadMore to false, then call
 * getPriceList. getPriceList posts the bean and hands a successful page to setData, which either
 * replaces or appends adapter rows and drives the adapter's load-more state. Dealers are fetched
 * once at start-up for the customer picker, and a 303 result from AddPriceListActivity reloads the
 * list.
 */
package com.brisavia.jxb.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.msg.SelectDeptActivity;
import com.brisavia.jxb.adapter.PriceListRvAdapter;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.GoodsPriceDeleteApi;
import com.brisavia.jxb.api.GoodsPricePageApi;
import com.brisavia.jxb.api.GoodsPriceUserOrStopApi;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.bean.GoodsPriceDeleteParam;
import com.brisavia.jxb.bean.GoodsPricePageParam;
import com.brisavia.jxb.bean.UseOrStopPriceListParam;
import com.brisavia.jxb.model.SelectDeptSimpleBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.PriceListFilterDialog;
import com.brisavia.jxb.view.SelectDealerDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 价目表
 */
public class PriceListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Dealer list that getDealer fetches once and that is given to the customer picker; it stays
     * null until that request succeeds with code 0 and non-null data.
     */
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;
    private SwipeRefreshLayout refreshPriceList;
    private RecyclerView rvPriceList;
    private LinearLayout lltNoDataPriceList;
    private EditText etSearchPriceList;
    private TextView tvFilterChannelPriceList, tvFilterCustomerPriceList;
    private PriceListRvAdapter priceListRvAdapter;

    //分页
    private int pageIndex = 1;
    /**
     * Requested page length; setData also treats a page shorter than this as the last one.
     */
    private int pageSize = 20;
    /**
     * True while the pending request came from load-more, so results are appended and a failure
     * rolls pageIndex back; every reload path sets it false first.
     */
    private boolean isLoadMore;
    /**
     * Number of rows shown so far, compared with the server's total to decide whether load-more
     * should stop.
     */
    private int totalCount;

    /**
     * Target state for the enable/disable request, chosen when its dialog is built: 1 to enable, 0
     * to disable.
     */
    private int onoff;
    /**
     * Set when the channel picker is opened, so onEvent reacts only to the selection that comes
     * back from it.
     */
    private boolean isFilterChannel;

    /**
     * These list objects are handed to paramBean by reference and are cleared and refilled rather
     * than replaced.
     */
    private List<Integer> channelIdList = new ArrayList<>();
    private List<Integer> dealerIdList = new ArrayList<>();

    /**
     * Request envelope holding the paging fields; paramBean carries the filters and can be swapped
     * for another object by the filter dialog.
     */
    private GoodsPricePageParam param;
    private GoodsPricePageParam.ParamBean paramBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);
        // Registration pairs with the unregister in onDestroy; onEvent receives channel selections
        // only while registered.
        EventBus.getDefault().register(this);

        initImmersionBar();
        initView();
        // initData must follow initView because it configures refreshPriceList and rvPriceList and
        // sends the first page request itself.
        initData();
        getDealer();
    }

    private void initView() {
        findViewById(R.id.iv_back_price_list).setOnClickListener(this);
        findViewById(R.id.iv_add_price_list).setOnClickListener(this);
        findViewById(R.id.iv_filter_price_list).setOnClickListener(this);
        refreshPriceList = findViewById(R.id.refresh_price_list);
        rvPriceList = findViewById(R.id.rv_price_list);
        rvPriceList.setLayoutManager(new LinearLayoutManager(this));
        lltNoDataPriceList = findViewById(R.id.llt_no_data_price_list);
        etSearchPriceList = findViewById(R.id.et_search_price_list);

        etSearchPriceList.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchPriceList);
                    String keywordStr = etSearchPriceList.getText().toString().trim();
                    // The keyword is stored in the shared filter bean, so it stays applied to
                    // later requests built from this bean until it is replaced.
                    paramBean.setPriceName(keywordStr);
                    isLoadMore = false;
                    pageIndex = 1;
                    getPriceList();
                }
                // Returns true for every editor action, not only search, so the default action
                // handling is skipped.
                return true;
            }
        });

        findViewById(R.id.llt_filter_channel_price_list).setOnClickListener(this);
        findViewById(R.id.llt_filter_customer_price_list).setOnClickListener(this);
        tvFilterChannelPriceList = findViewById(R.id.tv_filter_channel_price_list);
        tvFilterCustomerPriceList = findViewById(R.id.tv_filter_customer_price_list);
    }

    private void initData() {
        param = new GoodsPricePageParam();
        paramBean = new GoodsPricePageParam.ParamBean();
        // Starting filter values sent with the first request. dealerIds shares the dealerIdList
        // reference, so later changes to that list reach this bean.
        paramBean.setEnableStatus(-1);
        paramBean.setDealerIds(dealerIdList);
        paramBean.setStatus(-1);
        paramBean.setTimeType(0);
        param.setPageSize(pageSize);

        // The adapter starts without data; rows arrive through setData.
        priceListRvAdapter = new PriceListRvAdapter(null);
        refreshPriceList.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshPriceList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page, so setData replaces the rows
                // instead of appending.
                isLoadMore = false;
                pageIndex = 1;
                getPriceList();
            }
        });
        rvPriceList.setAdapter(priceListRvAdapter);

        priceListRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    // Tapping a row opens the detail screen, which is given only the row's
                    // priceId.
                    GoodsPricePageApi.Bean.DataBean.PageListBean listBean = (GoodsPricePageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    startActivity(new Intent(PriceListActivity.this, PriceListDetailActivity.class)
                            .putExtra("priceId", listBean.getPriceId()));
                }
            }
        });

        priceListRvAdapter.addChildClickViewIds(
                R.id.tv_log_price_list_item,
                R.id.tv_edit_price_list_item,
                R.id.tv_copy_price_list_item,
                R.id.tv_use_price_list_item,
                R.id.tv_delete_price_list_item);

        priceListRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    GoodsPricePageApi.Bean.DataBean.PageListBean listBean = (GoodsPricePageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.tv_log_price_list_item://价目表日志
                            startActivity(new Intent(PriceListActivity.this, PriceListLogcatActivity.class)
                                    .putExtra("priceId", listBean.getPriceId()));
                            break;
                        case R.id.tv_edit_price_list_item://修改价目表
                            // Edit and copy both open AddPriceListActivity with request code 302
                            // and the whole row bean. A result code of 303 makes onActivityResult
                            // reload the list.
                            startActivityForResult(new Intent(PriceListActivity.this, AddPriceListActivity.class)
                                    .putExtra("type","edit")
                                    .putExtra("bean", listBean), 302);
                            break;
                        case R.id.tv_copy_price_list_item://复制价目表
                            startActivityForResult(new Intent(PriceListActivity.this, AddPriceListActivity.class)
                                    .putExtra("type","copy")
                                    .putExtra("bean", listBean), 302);
                            break;
                        case R.id.tv_use_price_list_item://启用、停用价目表
                            int enableStatus = listBean.getEnableStatus();
                            String title = "";
                            onoff = 0;
                            // Status 0 or 2 offers enabling (onoff 1); any other status offers
                            // disabling (onoff 0). For example, status 1 gives the title 停用 and
                            // onoff 0.
                            if (enableStatus == 0 || enableStatus == 2) {
                                title = "启用";
                                onoff = 1;
                            } else {
                                title = "停用";
                            }
                            new AlertDialog.Builder(PriceListActivity.this)
                                    .setTitle(title)
                                    .setMessage("您确定要" + title + "此价目表吗?")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sends the onoff value that the field holds when the
                                            // confirm button is pressed.
                                            userOrStopPriceList(listBean.getPriceId(), onoff);
                                        }
                                    })
                                    .create().show();
                            break;
                        case R.id.tv_delete_price_list_item://删除
                            new AlertDialog.Builder(PriceListActivity.this)
                                    .setTitle("删除")
                                    .setMessage("您确定要删除此价目表吗?")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Deletes only this row; deletePriceList wraps the
                                            // single id in a list.
                                            deletePriceList(listBean.getPriceId());

                                        }
                                    })
                                    .create().show();
                            break;
                    }
                }
            }
        });
        priceListRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex advances before the request, and getPriceList's failure paths step it
                // back. If loading page 3 fails, pageIndex returns to 2 and the next attempt asks
                // for page 3 again.
                isLoadMore = true;
                pageIndex++;
                getPriceList();
            }
        });

        // First page request, sent with the default filters set above.
        getPriceList();
    }

    private void getDealer() {
        DealerParam dealerParam = new DealerParam();
        dealerParam.setPageIndex(1);
        // Asks for up to 5000 dealers in one page, with empty or zero filters. Only this single
        // page is kept for the picker.
        dealerParam.setPageSize(5000);
        DealerParam.ParamBean param = new DealerParam.ParamBean();
        param.setDealerName("");
        param.setTimeType(0);
        param.setStartTime("");
        param.setEndTime("");
        param.setCustomerTypeId(0);
        param.setSalesAreaId(0);
        param.setManagerId("0");
        param.setIsRebate(0);
        dealerParam.setParam(param);

        EasyHttp.post(this)
                .api(new DealerListApi())
                .json(new Gson().toJson(dealerParam))
                .request(new HttpCallbackProxy<DealerListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerListApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            DealerListApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                // Replaces the dealer list only when data is present. A non-zero
                                // code shows the server message and leaves dealerDatas unchanged.
                                dealerDatas = data.getPageList();
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // On failure dealerDatas stays as it was, possibly null, and the picker
                        // can still be opened with it.
                        LogUtils.d("获取经销商失败");
                    }
                });
    }

    /**
     * Sends enable (1) or disable (0) for one price list. On code 0 it reloads from page 1 so the
     * row shows its new status.
     */
    private void userOrStopPriceList(int priceId, int onoff) {
        UseOrStopPriceListParam useOrStopPriceListParam = new UseOrStopPriceListParam();
        useOrStopPriceListParam.setPriceId(priceId);
        useOrStopPriceListParam.setOnoff(onoff);
        EasyHttp.post(this)
                .api(new GoodsPriceUserOrStopApi())
                .json(new Gson().toJson(useOrStopPriceListParam))
                .request(new HttpCallbackProxy<GoodsPriceUserOrStopApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsPriceUserOrStopApi.Bean result) {
                        // Stops any refresh spinner before the base callback runs; the failure
                        // path does the same.
                        refreshPriceList.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            Toaster.showLong(result.getMessage());
                            pageIndex = 1;
                            isLoadMore = false;
                            getPriceList();
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取现金余额明细失败");
                        refreshPriceList.setRefreshing(false);
                    }
                });

    }

    /**
     * Sends a delete request for one id and reloads from the first page on success. The server
     * message is toasted in both the success and error cases.
     */
    private void deletePriceList(int priceId) {
        List<Integer> priceIdList = new ArrayList<>();
        priceIdList.add(priceId);
        GoodsPriceDeleteParam param = new GoodsPriceDeleteParam();
        param.setPriceIds(priceIdList);
        EasyHttp.post(this)
                .api(GoodsPriceDeleteApi.class)
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<GoodsPriceDeleteApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsPriceDeleteApi.Bean result) {
                        refreshPriceList.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            Toaster.showLong(result.getMessage());
                            pageIndex = 1;
                            isLoadMore = false;
                            getPriceList();
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取现金余额明细失败");
                        refreshPriceList.setRefreshing(false);
                    }
                });
    }

    private void getPriceList() {
        // The filter bean is attached again on every call because the filter dialog can replace
        // paramBean with a different object.
        param.setParam(paramBean);
        param.setPageIndex(pageIndex);
        EasyHttp.post(this)
                .api(GoodsPricePageApi.class)
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<GoodsPricePageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsPricePageApi.Bean result) {
                        refreshPriceList.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            GoodsPricePageApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                // A code 0 response with null data leaves the list unchanged.
                                setData(data);
                            }
                        } else {
                            // A server error during load-more rolls back the page counter and
                            // marks load-more failed so the user can retry. On a first-page load
                            // the list stays as it was and only the message is shown.
                            if (isLoadMore) {
                                pageIndex--;
                                priceListRvAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取现金余额明细失败");
                        refreshPriceList.setRefreshing(false);
                        if (isLoadMore) {
                            pageIndex--;
                            priceListRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Merges one page into the adapter. Load-more appends rows and chooses between loadMoreEnd and
     * loadMoreComplete; otherwise the page replaces the list or the empty view is shown.
     */
    private void setData(GoodsPricePageApi.Bean.DataBean data) {
        List<GoodsPricePageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
        //总数
        int totalItems = data.getTotalItems();

        if (isLoadMore) {
            // Example with totalItems 45 and pageSize 20: the first page shows 20 rows and enables
            // load-more. The second brings totalCount to 40 and completes. The third returns 5
            // rows, below pageSize, so loading ends.
            totalCount += pageList.size();
            priceListRvAdapter.addData(pageList);
            //判断是否滑到了最后
            if (pageList.size() < pageSize) {
                //完成
                priceListRvAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                // Covers a total that is an exact multiple of pageSize. With totalItems 40, the
                // second full page makes totalCount 40 and ends loading without requesting an
                // empty page.
                if (totalCount >= totalItems) {
                    //完成
                    priceListRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                } else {
                    priceListRvAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            totalCount = pageList.size();
            // An empty first page hides the whole refresh layout, so pull-to-refresh is
            // unavailable until a search or filter returns rows. The adapter keeps its old rows
            // while hidden.
            if (totalCount == 0) {
                lltNoDataPriceList.setVisibility(View.VISIBLE);
                refreshPriceList.setVisibility(View.GONE);
            } else {
                lltNoDataPriceList.setVisibility(View.GONE);
                refreshPriceList.setVisibility(View.VISIBLE);
                priceListRvAdapter.setNewInstance(pageList);
                // Load-more is turned on only when the server reports more rows than this first
                // page holds.
                if (pageList.size() < totalItems) {
                    priceListRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                } else {
                    priceListRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored whenever isFastClick returns true.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back_price_list:
                finish();
                break;
            case R.id.llt_filter_channel_price_list:
                // onEvent reads this flag and clears it after applying one selection from
                // SelectDeptActivity.
                isFilterChannel = true;
                intent = new Intent(this, SelectDeptActivity.class);
                startActivity(intent);
                break;
            case R.id.llt_filter_customer_price_list:
                showSelectCustomerDialog();
                break;
            case R.id.iv_filter_price_list:
                // The dialog receives the current bean. Whatever bean it returns on reset or
                // confirm becomes the new filter state, and the list reloads from page 1.
                PriceListFilterDialog filterDialog = new PriceListFilterDialog(PriceListActivity.this, paramBean);
                filterDialog.show();
                filterDialog.setOnClickListener(new PriceListFilterDialog.DialogClickListener() {

                    @Override
                    public void onClickReset(GoodsPricePageParam.ParamBean paramBean1) {
                        paramBean = paramBean1;
                        isLoadMore = false;
                        pageIndex = 1;
                        getPriceList();
                        filterDialog.dismiss();
                    }

                    @Override
                    public void onClickConfirm(GoodsPricePageParam.ParamBean paramBean1) {
                        paramBean = paramBean1;
                        isLoadMore = false;
                        pageIndex = 1;
                        getPriceList();
                        filterDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_add_price_list:
                // Adding uses the same request code as edit and copy, so a 303 result reloads the
                // list.
                startActivityForResult(new Intent(PriceListActivity.this, AddPriceListActivity.class)
                        .putExtra("type","add"), 302);
                break;
        }
    }

    private void showSelectCustomerDialog() {
        // dealerDatas may still be null here if getDealer has not yet succeeded.
        SelectDealerDialog selectDealerDialog = new SelectDealerDialog(PriceListActivity.this, dealerDatas);
        selectDealerDialog.show();
        selectDealerDialog.setOnClickListener(new SelectDealerDialog.DialogClickListener() {
            @Override
            public void onClickConfirm(List<DealerListApi.Bean.DataBean.PageListBean> pageListBeanList) {
                // An empty or null selection clears the dealer filter and reloads, the same as
                // cancel.
                if (pageListBeanList == null || pageListBeanList.size() == 0) {
                    tvFilterCustomerPriceList.setText("适用客户");
                    pageIndex = 1;
                    isLoadMore = false;
                    dealerIdList.clear();
                    paramBean.setDealerIds(dealerIdList);
                    getPriceList();
                    selectDealerDialog.dismiss();
                } else if (pageListBeanList.size() > 1) {
                    Toaster.showLong("只能选择一个经销商");
                } else {
                    DealerListApi.Bean.DataBean.PageListBean pageListBean = pageListBeanList.get(0);
                    tvFilterCustomerPriceList.setText(pageListBean.getDealerName());
                    String dealerId = pageListBean.getDealerId();
                    pageIndex = 1;
                    isLoadMore = false;
                    // only one dealer may be filtered at a time
                    dealerIdList.clear();
                    // dealerId arrives as a String and is parsed to int. Integer.parseInt throws
                    // NumberFormatException for a non-numeric value.
                    dealerIdList.add(Integer.parseInt(dealerId));
                    paramBean.setDealerIds(dealerIdList);
                    getPriceList();
                    selectDealerDialog.dismiss();
                }

            }

            @Override
            public void onClickCancel() {
                tvFilterCustomerPriceList.setText("适用客户");
                pageIndex = 1;
                isLoadMore = false;
                dealerIdList.clear();
                paramBean.setDealerIds(dealerIdList);
                getPriceList();
                selectDealerDialog.dismiss();
            }
        });
        // Applied after show(). Clearing these flags lets views in the dialog take focus and use
        // the soft keyboard, which starts hidden and resizes the window when it appears.
        selectDealerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        selectDealerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 302 together with result 303 triggers a reload; any other result leaves the
        // list as it is.
        if (requestCode == 302 && resultCode == 303) {
            //刷新数据
            pageIndex = 1;
            isLoadMore = false;
            getPriceList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<SelectDeptSimpleBean> list) {
        if (list != null && isFilterChannel) {
            channelIdList.clear();
            String channelName = "";
            // Builds the label by joining names with commas, so A and B give "A,B". An empty list
            // clears both the label and the channel ids.
            for (int i = 0; i < list.size(); i++) {
                SelectDeptSimpleBean selectDeptSimpleBean = list.get(i);
                channelIdList.add(selectDeptSimpleBean.getDeptId());
                if (i == 0) {
                    channelName = selectDeptSimpleBean.getDeptName();
                } else {
                    channelName = channelName + "," + selectDeptSimpleBean.getDeptName();
                }
            }
            tvFilterChannelPriceList.setText(channelName);
            paramBean.setChannelIds(channelIdList);
            pageIndex = 1;
            isLoadMore = false;
            getPriceList();
            // Cleared after use so later list events posted from elsewhere do not change the
            // filter.
            isFilterChannel = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate and runs after super.onDestroy.
        EventBus.getDefault().unregister(this);
    }
}
