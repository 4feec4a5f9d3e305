/*
 * Shows a paged list of dealer entries for one marketing-cost plan, with a search box and three
 * cascading filters: big area, province and salesman. onCreate wires the views, reads the plan
 * from the launching Intent into a shared request object, loads the first page and fetches the
 * option lists for each filter. getData sends that request object with the current page number,
 * and isLoadMore decides whether the response replaces the list or is appended to it. Picking a
 * filter option edits the request object, reloads from page 1 and re-fetches the narrower option
 * lists. The popup handlers and the network callbacks therefore share paramBean and the
 * index-aligned option lists.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.CustomerApplyListDealerRvAdapter;
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.api.ActivityPlanDealerPageApi;
import com.brisavia.jxb.api.FilterProvinceApi;
import com.brisavia.jxb.api.FilterYwyApi;
import com.brisavia.jxb.api.GetBigAreaApi;
import com.brisavia.jxb.bean.ActivityPlanDealerPageParam;
import com.brisavia.jxb.bean.FilterProvinceParam;
import com.brisavia.jxb.bean.FilterYwyParam;
import com.brisavia.jxb.bean.GetBigAreaParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的用途 :营销费用-客户申请列表(经销商)
 */

public class CustomerApplyListDealerActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearchDealer;
    /**
     * Chooses how getData handles a response: true means append the page and drive the load-more
     * footer, false means replace the list from page 1. Every trigger sets it before calling
     * getData.
     */
    private boolean isLoadMore;
    private LinearLayout lltFilterCustomerApplyListDealer;
    private TextView tvFilterAllArea;
    private TextView tvFilterAllProvince;
    private TextView tvFilterAllYwy;
    private SwipeRefreshLayout refreshCustomerApplyListDealer;
    private RecyclerView rvCustomerApplyListDealer;
    private LinearLayout lltNoData;
    private TextView tvPlanName;
    /**
     * Each data list is kept index-aligned with its name list, and an "all" placeholder sits at
     * index 0. A tapped position in the popup, which shows the name list, can then be used
     * directly as an index into the data list.
     */
    private List<GetBigAreaApi.Bean.DataBean> customerBigAreaDatas;
    private List<String> customerBigAreaList;
    private List<FilterProvinceApi.Bean.DataBean> provinceDatas;
    private List<String> provinceNameList;
    private List<FilterYwyApi.Bean.DataBean> ywyDatas;
    private List<String> ywyNameList;
    private CustomerApplyListDealerRvAdapter adapter;
    /**
     * Number of rows loaded so far. A fresh load resets it to the first page's size and each
     * appended page adds to it, so it can be compared with the server's totalItems.
     */
    private int totalCount;
    private String planTypeName, des, startTime, endTime, planName;
    /**
     * pageIndex is 1-based, and pageSize stays at 10 once initData has run.
     */
    private int pageIndex, pageSize, objectId;


    /**
     * One request object and its filter part are reused for every page request. Search text and
     * filter choices stay in paramBean between calls, and getData only overwrites the page fields.
     */
    private ActivityPlanDealerPageParam param;
    private ActivityPlanDealerPageParam.ParamBean paramBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_apply_list_dealer);
        initImmersionBar();
        // initView must run before initData, because initData sets text and listeners on views
        // that initView looks up.
        initView();
        initData();
        //获取大区数据
        getBigArea();
        //获取省区数据
        List<Integer> saleAreasIds = new ArrayList<>();
        // An empty area list asks for provinces with no area restriction. When that request
        // succeeds, getFilterProvince also chains a salesman request.
        getFilterProvince(saleAreasIds);
        //获取全部业务员数据
        List<Integer> saleAreasIds_ywy = new ArrayList<>();
        List<Integer> sqDeptIds = new ArrayList<>();
        // This request and the one chained from getFilterProvince both clear and refill the
        // salesman lists, so whichever response arrives last decides the options shown.
        getFilterYwy(saleAreasIds_ywy, sqDeptIds);

    }

    /**
     * 初始化控件
     */
    private void initView() {
        findViewById(R.id.iv_back_customer_apply_list).setOnClickListener(this);
        findViewById(R.id.llt_watch_plan_detail).setOnClickListener(this);
        findViewById(R.id.llt_filter_all_area).setOnClickListener(this);
        findViewById(R.id.llt_filter_all_province).setOnClickListener(this);
        findViewById(R.id.llt_filter_all_ywy).setOnClickListener(this);
        etSearchDealer = findViewById(R.id.et_search_dealer_customer_apply_list_dealer);
        tvFilterAllArea = findViewById(R.id.tv_filter_all_area);
        tvFilterAllProvince = findViewById(R.id.tv_filter_all_province);
        tvFilterAllYwy = findViewById(R.id.tv_filter_all_ywy);
        lltFilterCustomerApplyListDealer = findViewById(R.id.llt_filter_customer_apply_list_dealer);
        refreshCustomerApplyListDealer = findViewById(R.id.refresh_customer_apply_list_dealer);
        rvCustomerApplyListDealer = findViewById(R.id.rv_customer_apply_list_dealer);
        tvPlanName = findViewById(R.id.tv_plan_name_customer_apply_list);
        lltNoData = findViewById(R.id.llt_no_data_customer_apply_list_dealer);

        // Only the keyboard's search action triggers a query. Returning true consumes every editor
        // action, including ones that do nothing here.
        etSearchDealer.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(etSearchDealer);
                String name = this.etSearchDealer.getText().toString().trim();
                isLoadMore = false;
                pageIndex = 1;
                // The trimmed text replaces any earlier search name in paramBean and is combined
                // with the current filters. Empty text is sent as an empty name.
                paramBean.setObjectName(name);
                getData();
            }
            return true;
        });

    }

    /**
     * 判断是否为中文字符
     */
    public boolean isChinese(char c) {
        // Returns true when the char's Unicode block is one of the CJK ideograph, CJK symbol,
        // general punctuation or half/full-width blocks. For example, '中' (CJK Unified Ideographs)
        // gives true, while 'A' (Basic Latin) gives false.
        if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }


    /**
     * 初始化数据并获取数据
     */
    private void initData() {
        customerBigAreaDatas = new ArrayList<>();
        customerBigAreaList = new ArrayList<>();
        provinceDatas = new ArrayList<>();
        provinceNameList = new ArrayList<>();
        ywyDatas = new ArrayList<>();
        ywyNameList = new ArrayList<>();
        Intent intent = getIntent();
        // planId defaults to 0 when the Intent lacks it. It is sent in every page request and
        // forwarded when an item is opened.
        int planId = intent.getIntExtra("planId", 0);
        objectId = intent.getIntExtra("objectId", 0);
        planName = intent.getStringExtra("planName");
        planTypeName = intent.getStringExtra("planTypeName");
        des = intent.getStringExtra("des");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        String paidItemsName = intent.getStringExtra("paidItemsName");
        String zxyq = intent.getStringExtra("zxyq");
        tvPlanName.setText(planName);
        param = new ActivityPlanDealerPageParam();
        paramBean = new ActivityPlanDealerPageParam.ParamBean();
        // Requests start at page 1 with 10 rows per page.
        pageIndex = 1;
        pageSize = 10;
        paramBean.setPlanId(planId);
        // Every list filter starts as an empty list rather than null, so the first request carries
        // empty arrays for them.
        paramBean.setSalesAreas(new ArrayList<>());
        paramBean.setParentSalesAreaIds(new ArrayList<>());
        paramBean.setUserIds(new ArrayList<>());
        paramBean.setDqDeptIds(new ArrayList<>());
        paramBean.setSqDeptIds(new ArrayList<>());

        // The adapter starts with no data. The first successful page fills it through
        // setNewInstance.
        adapter = new CustomerApplyListDealerRvAdapter(null);
        //设置下拉刷新的进度条的颜色变化，最多可以设置四种颜色
        refreshCustomerApplyListDealer.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh reloads from page 1 while keeping the current search name and filters
        // held in paramBean.
        refreshCustomerApplyListDealer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvCustomerApplyListDealer.setLayoutManager(new LinearLayoutManager(this));
        rvCustomerApplyListDealer.setAdapter(adapter);

        //item的点击事件监听
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps in quick succession are ignored, so one tap opens a single store screen.
                if (!BtnFastClickUtils.isFastClick()) {
                    // The cast assumes the adapter holds PageListBean rows, which is the type
                    // getData puts into it.
                    ActivityPlanDealerPageApi.Bean.DataBean.PageListBean item = (ActivityPlanDealerPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    // The plan fields come from this screen's Intent, while planCode and the
                    // start/end times come from the tapped row rather than from the plan.
                    startActivity(new Intent(CustomerApplyListDealerActivity.this, CustomerApplyListStoreActivity.class)
                            .putExtra("dealerId", item.getDealerId())
                            .putExtra("planId", planId)
                            .putExtra("objectId", objectId)
                            .putExtra("planName", planName)
                            .putExtra("planTypeName", planTypeName)
                            .putExtra("des", des)
                            .putExtra("planCode", item.getPlanCode())
                            .putExtra("startTime", item.getStartTime())
                            .putExtra("endTime", item.getEndTime())
                            .putExtra("paidItemsName",paidItemsName)
                            .putExtra("zxyq",zxyq)
                    );
                }

            }
        });
        // The load-more module calls this when the list is scrolled to its end. The page number is
        // advanced before the request and rolled back if the request fails.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex += 1;
                getData();
            }
        });

        //初始数据加载
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Page number and size are written on every call, so the same param object serves both
        // fresh loads and appended pages.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        String requestJson = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new ActivityPlanDealerPageApi("marketingCost"))
                .json(requestJson)
                .request(new HttpCallbackProxy<ActivityPlanDealerPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityPlanDealerPageApi.Bean bean) {
                        // The refresh spinner is stopped before any checks, so it also stops when
                        // the body is null or reports an error.
                        refreshCustomerApplyListDealer.setRefreshing(false);
                        super.onHttpSuccess(bean);
                        if (bean == null) {
                            return;
                        }
                        int code = bean.getCode();
                        if (code == 0) {
                            ActivityPlanDealerPageApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<ActivityPlanDealerPageApi.Bean.DataBean.PageListBean> datas = data.getPageList();
                                // Appending: an example with pageSize 10 and totalItems 25. Page 2
                                // returns 10 rows, totalCount becomes 20, which is below 25, so
                                // loadMoreComplete is called. Page 3 returns 5 rows, fewer than
                                // 10, so loadMoreEnd is called.
                                if (isLoadMore) {
                                    totalCount += datas.size();
                                    adapter.addData(datas);
                                    if (datas.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        // A full page can still be the last one. With totalItems
                                        // 20, a full page 2 brings totalCount to 20, which is at
                                        // least 20, so loading ends instead of asking for an empty
                                        // page 3.
                                        if (totalCount >= totalItems) {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    // A fresh load resets the running count to this page's size.
                                    totalCount = datas.size();
                                    // With no rows, the empty-state view is shown and the whole
                                    // refresh layout is hidden. The adapter is left as it was, so
                                    // earlier rows are only hidden, not cleared.
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshCustomerApplyListDealer.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshCustomerApplyListDealer.setVisibility(View.VISIBLE);
                                        adapter.setNewInstance(datas);
                                    }
                                }
                            }
                        } else if (code == 2) {
                            // Code 2 sends the user to log in again with the server's message. Any
                            // other non-zero code only shows the message.
                            ReLoginUtils.needReLogin(CustomerApplyListDealerActivity.this, bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
                        }
                        // A failed append rolls back the page increment, so the next load-more
                        // asks for the same page again. It also switches the footer into its
                        // failed state.
                        if (code != 0 && isLoadMore) {
                            pageIndex -= 1;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        refreshCustomerApplyListDealer.setRefreshing(false);
                        // A failed fresh load leaves the page index at 1. Only an append has to
                        // undo its increment.
                        if (isLoadMore) {
                            pageIndex -= 1;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取客户申请列表(经销商)失败");
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // All clicks in quick succession are dropped, including back and the filter buttons.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_customer_apply_list:
                    finish();
                    break;
                case R.id.llt_watch_plan_detail:
                    //查看方案详情
                    startActivity(new Intent(this, ActivitySchemeActivity.class)
                            .putExtra("planName", planName)
                            .putExtra("planTypeName", planTypeName)
                            .putExtra("des", des)
                            .putExtra("startTime", startTime)
                            .putExtra("endTime", endTime));
                    break;
                case R.id.llt_filter_all_area:
                    // The second argument is the "all" label. showPopwindow uses it to decide
                    // which filter a tap changes.
                    showPopwindow(customerBigAreaList, "全部大区");
                    break;
                case R.id.llt_filter_all_province:
                    showPopwindow(provinceNameList, "全部省区");
                    break;
                case R.id.llt_filter_all_ywy:
                    showPopwindow(ywyNameList, "全部业务员");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示筛选弹窗
     */
    private void showPopwindow(List<String> dataList, String type) {
        // The option lists stay empty until their requests succeed, so tapping a filter before
        // then only shows a toast.
        if (dataList.size() == 0) {
            Toaster.showLong("没有筛选条件");
            return;
        }
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_pop_filter, null);
        // The popup spans the screen width and is focusable, so it takes touches and closes on
        // outside taps.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        RecyclerView rvPopFilter = contentView.findViewById(R.id.rv_pop_filter);
        View viewGrayBg = contentView.findViewById(R.id.view_gray_bg_pop_filter);
        viewGrayBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BtnFastClickUtils.isFastClick()) {
                    popupWindow.dismiss();
                }
            }
        });
        PopFilterRvAdapter popFilterRvAdapter = new PopFilterRvAdapter(dataList);
        rvPopFilter.setLayoutManager(new LinearLayoutManager(this));
        rvPopFilter.setAdapter(popFilterRvAdapter);
        popFilterRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    // Selecting a big area resets the province and salesman filters in both the
                    // labels and paramBean, because those choices may not belong to the new area.
                    if ("全部大区".equals(type)) {
                        String itemName = dataList.get(position);
                        tvFilterAllArea.setText(itemName);
                        List<String> deptNames = new ArrayList<>();
                        List<Integer> deptIds = new ArrayList<>();
                        tvFilterAllProvince.setText("全部省区");
                        tvFilterAllYwy.setText("全部业务员");
                        // Position 0 is the placeholder, so choosing "all" leaves deptIds empty,
                        // which clears the area filter. Any other position reads the matching
                        // entry in customerBigAreaDatas.
                        if (!("全部大区").equals(itemName)) {
                            deptIds.add(customerBigAreaDatas.get(position).getDeptId());
                            deptNames.add(customerBigAreaDatas.get(position).getDeptName());
                        }
                        paramBean.setDqDeptIds(deptIds);
                        //省区和业务员筛选随显示一起重置
                        paramBean.setSqDeptIds(new ArrayList<>());
                        paramBean.setUserIds(new ArrayList<>());
                        isLoadMore = false;
                        pageIndex = 1;
                        // The list reload, the province refresh and the salesman refresh are all
                        // sent at once, and each callback updates its own state when it arrives.
                        getData();
                        //更新省区范围
                        getFilterProvince(deptIds);
                        //更新业务员范围
                        List<Integer> sqDeptIds = new ArrayList<>();
                        getFilterYwy(deptIds, sqDeptIds);
                        popupWindow.dismiss();
                    } else if ("全部省区".equals(type)) {
                        String itemName = dataList.get(position);
                        tvFilterAllProvince.setText(itemName);
                        List<String> deptNames = new ArrayList<>();
                        List<Integer> deptIds = new ArrayList<>();
                        tvFilterAllYwy.setText("全部业务员");
                        if (!("全部省区").equals(itemName)) {
                            deptNames.add(itemName);
                            deptIds.add(provinceDatas.get(position).getDeptId());
                        }
                        paramBean.setSqDeptIds(deptIds);
                        //业务员筛选随显示一起重置
                        paramBean.setUserIds(new ArrayList<>());
                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        //更新业务员范围
                        List<Integer> dqDeptIds = new ArrayList<>();
                        // indexOf returns 0 when the area label is "all" and -1 if the label is
                        // not in the list, and neither adds an area id. For example, with the list
                        // ["全部大区", A, B] and label B, the index is 2 and B's id is used.
                        int areaIndex = customerBigAreaList.indexOf(tvFilterAllArea.getText().toString());
                        if (deptIds.isEmpty() && areaIndex > 0) {
                            dqDeptIds.add(customerBigAreaDatas.get(areaIndex).getDeptId());
                        }
                        // The salesman range is narrowed by the chosen province alone, or by the
                        // selected area when all provinces are chosen.
                        getFilterYwy(dqDeptIds, deptIds);
                        popupWindow.dismiss();
                    } else if ("全部业务员".equals(type)) {
                        String itemName = dataList.get(position);
                        tvFilterAllYwy.setText(itemName);
                        List<String> deptNames = new ArrayList<>();
                        List<Integer> deptIds = new ArrayList<>();
                        List<Integer> uesrIds = new ArrayList<>();
                        if (!("全部业务员").equals(itemName)) {
                            // Index 0 is the placeholder, so only real salesmen, found at the same
                            // position in ywyDatas, give a user id. Choosing "all" sends an empty
                            // list.
                            uesrIds.add(ywyDatas.get(position).getUserId());
                        }
                        // Only the salesman filter changes here. The area and province filters in
                        // paramBean stay as they are.
                        paramBean.setUserIds(uesrIds);
                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // The popup drops down under the filter bar.
        popupWindow.showAsDropDown(lltFilterCustomerApplyListDealer);
    }

    /**
     * 获取大区数据
     */
    private void getBigArea() {
        GetBigAreaParam param = new GetBigAreaParam();
        // An empty name asks for big areas without narrowing them by name.
        param.setName("");
        String requestJson = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new GetBigAreaApi())
                .json(requestJson)
                .request(new HttpCallbackProxy<GetBigAreaApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GetBigAreaApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0) {
                            List<GetBigAreaApi.Bean.DataBean> areaDatas = bean.getData();
                            if (areaDatas != null) {
                                // The placeholder is added to both lists before the real entries,
                                // which keeps index 0 as "all" and the two lists aligned. The
                                // lists are not cleared first, so they gain entries on every
                                // successful call.
                                customerBigAreaList.add("全部大区");
                                GetBigAreaApi.Bean.DataBean allBigAreaBean = new GetBigAreaApi.Bean.DataBean();
                                allBigAreaBean.setDeptName("全部大区");
                                customerBigAreaDatas.add(allBigAreaBean);
                                customerBigAreaDatas.addAll(areaDatas);
                                for (int i = 0; i < areaDatas.size(); i++) {
                                    customerBigAreaList.add(areaDatas.get(i).getDeptName());
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CustomerApplyListDealerActivity.this, bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        LogUtils.d("获取codeValue失败");
                    }
                });

    }

    /**
     * 获取省区数据
     */
    private void getFilterProvince(List<Integer> dqDeptIds) {
        FilterProvinceParam param = new FilterProvinceParam();
        param.setSalesAreas(new ArrayList<>());
        param.setDqDeptIds(dqDeptIds);
        param.setSqDeptName("");
        String requestJson = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new FilterProvinceApi())
                .json(requestJson)
                .request(new HttpCallbackProxy<FilterProvinceApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(FilterProvinceApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0) {
                            // Both province lists are cleared and rebuilt with the placeholder
                            // first. The new options replace the old ones, and position-to-data
                            // indexing stays valid.
                            provinceDatas.clear();
                            provinceNameList.clear();
                            FilterProvinceApi.Bean.DataBean allareaBean = new FilterProvinceApi.Bean.DataBean();
                            allareaBean.setDeptName("全部省区");
                            provinceNameList.add("全部省区");
                            provinceDatas.add(allareaBean);
                            List<FilterProvinceApi.Bean.DataBean> areaDatas = bean.getData();
                            // Ids of every province returned are collected so the salesman request
                            // below can be limited to those provinces.
                            List<Integer> sqDeptIds = new ArrayList<>();
                            // The salesman refresh is chained only when the province data is not
                            // null. With a null list, only the placeholder is left and the
                            // salesman options are not refreshed from here.
                            if (areaDatas != null) {
                                provinceDatas.addAll(areaDatas);
                                for (int i = 0; i < areaDatas.size(); i++) {
                                    FilterProvinceApi.Bean.DataBean databean = areaDatas.get(i);
                                    provinceNameList.add(databean.getDeptName());
                                    sqDeptIds.add(databean.getDeptId());
                                }
                                if (dqDeptIds.size() == 0) {//没有选中大区时，业务员使用大区的id，否则使用省区的id
                                    getFilterYwy(dqDeptIds, new ArrayList<>());
                                } else {
                                    getFilterYwy(dqDeptIds, sqDeptIds);
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CustomerApplyListDealerActivity.this, bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        LogUtils.d("获取省区数据失败");
                    }
                });

    }

    /**
     * 获取业务员的数据
     */
    private void getFilterYwy(List<Integer> dqDeptIds, List<Integer> sqDeptIds) {
        FilterYwyParam param = new FilterYwyParam();
        param.setUserName("");
        param.setSqDeptIds(sqDeptIds);
        param.setDqDeptIds(dqDeptIds);
        param.setParentSalesAreaIds(new ArrayList<>());
        String requestJson = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new FilterYwyApi())
                .json(requestJson)
                .request(new HttpCallbackProxy<FilterYwyApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(FilterYwyApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0) {
                            // The salesman lists are rebuilt the same way as the province lists,
                            // with the "all" placeholder at index 0 so a popup position maps
                            // straight into ywyDatas.
                            ywyDatas.clear();
                            ywyNameList.clear();
                            FilterYwyApi.Bean.DataBean allywyDate = new FilterYwyApi.Bean.DataBean();
                            allywyDate.setUserName("全部业务员");
                            ywyNameList.add("全部业务员");
                            ywyDatas.add(allywyDate);
                            List<FilterYwyApi.Bean.DataBean> ywyDates = bean.getData();
                            // With a null data list, only the "all" option remains, and the popup
                            // still shows it because the list is not empty.
                            if (ywyDates != null) {
                                ywyDatas.addAll(ywyDates);
                                for (int i = 0; i < ywyDates.size(); i++) {
                                    FilterYwyApi.Bean.DataBean data = ywyDates.get(i);
                                    ywyNameList.add(data.getUserName());
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CustomerApplyListDealerActivity.this, bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        LogUtils.d("获取业务员数据失败");
                    }
                });
    }
}
