/*
 * Shows a paged, filterable list of the dealers for one promotion plan, with a QR code for each
 * dealer and a way into that dealer's store list. newInstance packs the plan details into
 * arguments, initData unpacks them, wires the list and then starts four requests: the first dealer
 * page plus the area, province and salesperson filter lists. getData posts the shared paramBean
 * query, and search, pull-to-refresh, load-more and each filter pick all edit that query before
 * calling it again. A request counter lets only the newest page response touch the list. Picking
 * an area or province resets the filters below it and reloads their option lists, so the three
 * dropdowns stay nested.
 */
package com.brisavia.jxb.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.marketingcosts.ActivitySchemeActivity;
import com.brisavia.jxb.activity.promotion.PromotionCustomerApplyListStoreActivity;
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.adapter.PromotionCustomerApplyListDealerRvAdapter;
import com.brisavia.jxb.api.ActivityPlanDealerPageApi;
import com.brisavia.jxb.api.FilterProvinceApi;
import com.brisavia.jxb.api.FilterYwyApi;
import com.brisavia.jxb.api.GetBigAreaApi;
import com.brisavia.jxb.bean.ActivityPlanDealerPageParam;
import com.brisavia.jxb.bean.FilterProvinceParam;
import com.brisavia.jxb.bean.FilterYwyParam;
import com.brisavia.jxb.bean.GetBigAreaParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.ShowDealerQrcodeDialog;
import com.shouzhong.scanner.ScannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each handler edits the shared query and pageIndex before calling getData, so those fields must
 * be set first.
 */
public class PromotionCustomerApplyDealerFragment extends BaseFragment implements View.OnClickListener {
    private SwipeRefreshLayout refreshCustomerApplyListDealer;
    private RecyclerView rvCustomerApplyListDealer;
    private TextView tvPlanName;
    private EditText etSearchDealer;
    /**
     * param is the page-request envelope and paramBean the filter body inside it; both are reused
     * for every page request rather than rebuilt.
     */
    private ActivityPlanDealerPageParam param;
    private ActivityPlanDealerPageParam.ParamBean paramBean;
    private PromotionCustomerApplyListDealerRvAdapter adapter;
    /**
     * pageIndex is 1-based; getData sends whatever it holds, so callers reset it to 1 for a fresh
     * list or bump it for the next page.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * totalCount is the number of rows shown so far, compared with the server's totalItems to
     * decide when paging ends.
     */
    private int totalCount;
    private TextView tvFilterAllArea, tvFilterAllProvince, tvFilterAllYwy;
    private LinearLayout lltFilterCustomerApplyListDealer, lltNoData;
    /**
     * Each name list lines up index for index with its data list below: index 0 is the "all"
     * placeholder, and later entries are in server order, so a popup position can be used directly
     * as an index into the data list.
     */
    private List<String> customerBigAreaList;
    private List<String> provinceNameList;
    private List<String> ywyNameList;
    private List<GetBigAreaApi.Bean.DataBean> customerBigAreaDatas;
    private List<FilterProvinceApi.Bean.DataBean> provinceDatas;
    private List<FilterYwyApi.Bean.DataBean> ywyDatas;
    /**
     * isLoadMore tells the shared response handler whether to append a page or replace the whole
     * list.
     */
    private boolean isLoadMore;
    /**
     * requestSeq counts page requests; a response whose captured number no longer matches it is
     * dropped.
     */
    private int requestSeq;
    private int objectId;
    private String planName, planTypeName, des, startTime, endTime, planPhoto;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_customer_apply_dealer, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.llt_watch_plan_detail).setOnClickListener(this);
        view.findViewById(R.id.llt_filter_all_area).setOnClickListener(this);
        view.findViewById(R.id.llt_filter_all_province).setOnClickListener(this);
        view.findViewById(R.id.llt_filter_all_ywy).setOnClickListener(this);
        etSearchDealer = view.findViewById(R.id.et_search_dealer_customer_apply_list_dealer);
        tvFilterAllArea = view.findViewById(R.id.tv_filter_all_area);
        tvFilterAllProvince = view.findViewById(R.id.tv_filter_all_province);
        tvFilterAllYwy = view.findViewById(R.id.tv_filter_all_ywy);
        lltFilterCustomerApplyListDealer = view.findViewById(R.id.llt_filter_customer_apply_list_dealer);
        refreshCustomerApplyListDealer = view.findViewById(R.id.refresh_customer_apply_list_dealer);
        rvCustomerApplyListDealer = view.findViewById(R.id.rv_customer_apply_list_dealer);
        tvPlanName = view.findViewById(R.id.tv_plan_name_customer_apply_list);
        lltNoData = view.findViewById(R.id.llt_no_data_customer_apply_list_dealer);
        // The search key goes into the shared query, so it stays in effect for later refreshes,
        // pages and filter changes until the next search replaces it.
        etSearchDealer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query; other editor actions are swallowed
                // because the listener returns true for all of them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchDealer);
                    String searchKey = etSearchDealer.getText().toString().trim();
                    isLoadMore = false;
                    pageIndex = 1;
                    // A blank box sends an empty name, which the query carries the same way as any
                    // other key.
                    paramBean.setObjectName(searchKey);
                    getData();
                }
                return true;
            }
        });
    }

    /**
     * Puts every plan detail into the fragment's arguments so they survive re-creation; initData
     * reads them back under the same keys.
     */
    public static PromotionCustomerApplyDealerFragment newInstance(int planId, int objectId, String planName, String planTypeName, String des,
                                                                   String startTime, String endTime, String paidItems, String oreitems,
                                                                   String planPhoto) {
        PromotionCustomerApplyDealerFragment f = new PromotionCustomerApplyDealerFragment();
        Bundle args = new Bundle();
        args.putInt("planId", planId);
        args.putInt("objectId", objectId);
        args.putString("planName", planName);
        args.putString("planTypeName", planTypeName);
        args.putString("des", des);
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putString("paidItemsName", paidItems);
        args.putString("zxyq", oreitems);
        args.putString("planPhoto", planPhoto);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initData() {
        customerBigAreaDatas = new ArrayList<>();
        customerBigAreaList = new ArrayList<>();
        provinceDatas = new ArrayList<>();
        provinceNameList = new ArrayList<>();
        ywyDatas = new ArrayList<>();
        ywyNameList = new ArrayList<>();
        // The planId and objectId defaults of 0 are used when an argument is missing.
        int planId = getArguments().getInt("planId", 0);
        objectId = getArguments().getInt("objectId", 0);
        planName = getArguments().getString("planName");
        planTypeName = getArguments().getString("planTypeName");
        des = getArguments().getString("des");
        startTime = getArguments().getString("startTime");
        planPhoto = getArguments().getString("planPhoto");
        endTime = getArguments().getString("endTime");
        String paidItems = getArguments().getString("paidItemsName");
        String oreitems = getArguments().getString("zxyq");
        tvPlanName.setText(planName);
        param = new ActivityPlanDealerPageParam();
        paramBean = new ActivityPlanDealerPageParam.ParamBean();
        pageIndex = 1;
        // 20 rows per page; the load-more logic also compares page size against this to detect the
        // last page.
        pageSize = 20;
        paramBean.setPlanId(planId);
        // The filter id lists start empty rather than null, so the first request's JSON body
        // carries empty arrays.
        paramBean.setSalesAreas(new ArrayList<>());
        paramBean.setParentSalesAreaIds(new ArrayList<>());
        paramBean.setUserIds(new ArrayList<>());
        paramBean.setDqDeptIds(new ArrayList<>());
        paramBean.setSqDeptIds(new ArrayList<>());
        // The adapter starts with no data; the first successful getData fills it through
        // setNewInstance.
        adapter = new PromotionCustomerApplyListDealerRvAdapter(null);
        refreshCustomerApplyListDealer.setColorSchemeColors(Color.rgb(47, 223, 189));
        // A pull resets to page 1 in replace mode, so the answer swaps the list rather than
        // appending to it.
        refreshCustomerApplyListDealer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvCustomerApplyListDealer.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCustomerApplyListDealer.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_qr_code_customer_apply_dealer_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rapid repeat taps are ignored, so one tap opens one dialog or screen.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // The row is read by adapter position, so it reflects whatever data was last set
                // or appended.
                ActivityPlanDealerPageApi.Bean.DataBean.PageListBean pageListBean = (ActivityPlanDealerPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_qr_code_customer_apply_dealer_item) {
                    // The QR payload is a link that carries this plan's id and the row's dealer
                    // id, with the shop id fixed at 0.
                    String qrCode = "https://app1.promo-host.example/jxb?planId=" + planId + "&dealerId=" + pageListBean.getDealerId() + "&shopId=" + 0 + "&config=pro&from=Cx";
                    LogUtils.d("QrCode的url:" + qrCode);
                    showQrCode(qrCode, pageListBean.getDealerName(), planName);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                ActivityPlanDealerPageApi.Bean.DataBean.PageListBean pageListBean = (ActivityPlanDealerPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                // Start and end times come from the tapped row, while the other plan fields come
                // from the arguments read above.
                startActivity(new Intent(getContext(), PromotionCustomerApplyListStoreActivity.class)
                        .putExtra("dealerId", pageListBean.getDealerId())
                        .putExtra("planId", planId)
                        .putExtra("objectId", objectId)
                        .putExtra("planName", planName)
                        .putExtra("planTypeName", planTypeName)
                        .putExtra("des", des)
                        .putExtra("planCode", pageListBean.getPlanCode())
                        .putExtra("startTime", pageListBean.getStartTime())
                        .putExtra("endTime", pageListBean.getEndTime())
                        .putExtra("paidItemsName", paidItems)
                        .putExtra("zxyq", oreitems)
                        .putExtra("planPhoto", planPhoto));
            }
        });
        // Load-more advances the page first; failLoadMore winds it back if the request fails.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        // The page load and the three filter lists go out independently; their responses may
        // arrive in any order.
        getData();
        getBigArea();
        // Empty id lists ask for provinces and salespeople across all areas.
        getFilterProvince(new ArrayList<>());
        getFilterYwy(new ArrayList<>(), new ArrayList<>());
    }

    private void showQrCode(String content, String dealerName, String planName) {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        try {
            // The QR bitmap is 600 px with the app logo in its centre; the dialog shows it with
            // the dealer and plan names.
            Bitmap bitmap = ScannerUtils.createQRCode(content, 600, logo);
            new ShowDealerQrcodeDialog(getContext(), bitmap, dealerName, planName,
                    "扫一扫进行活动执行").show();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only load-more is undone here, because a first-page failure has no page counter step to
     * reverse.
     */
    private void failLoadMore() {
        // A failed load-more steps the page back so a retry asks for the same page.
        if (isLoadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private void getData() {
        // Each call takes a new number; the callbacks compare against requestSeq so only the
        // newest request updates the list. Say a refresh takes 3 and a filter pick then takes 4:
        // when the response for 3 arrives, 3 differs from 4 and it is ignored.
        final int seq = ++requestSeq;
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        // The shared paramBean is attached on every call, so any filter or search change made
        // before this call is included.
        param.setParam(paramBean);
        String paramStr = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new ActivityPlanDealerPageApi("promotion"))
                .json(paramStr)
                .request(new HttpCallbackProxy<ActivityPlanDealerPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityPlanDealerPageApi.Bean result) {
                        // The refresh spinner is stopped before the stale check, so even a
                        // superseded response ends a pull-to-refresh.
                        refreshCustomerApplyListDealer.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (seq != requestSeq) {
                            return;
                        }
                        // A null result is treated like a failure, so an in-flight load-more is
                        // undone.
                        if (result == null) {
                            failLoadMore();
                            return;
                        }
                        if (result.getCode() == 0) {
                            ActivityPlanDealerPageApi.Bean.DataBean dataBean = result.getData();
                            if (dataBean != null) {
                                int totalItems = dataBean.getTotalItems();
                                List<ActivityPlanDealerPageApi.Bean.DataBean.PageListBean> pageList = dataBean.getPageList();
                                // In append mode the rows are added after the current ones and the
                                // paging state is set for the next scroll.
                                if (isLoadMore) {
                                    totalCount += pageList.size();
                                    adapter.addData(pageList);
                                    // A short page means the server has nothing more. With
                                    // totalItems 45: page 1 shows 20, page 2 brings the count to
                                    // 40, which is below 45, so paging continues; page 3 returns 5
                                    // rows, which is fewer than 20, so paging ends.
                                    if (pageList.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        // A full page can still be the last one when the running
                                        // count reaches the server total, for example 40 rows with
                                        // totalItems 40.
                                        if (totalCount >= totalItems) {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    // In replace mode an empty answer hides the list behind the
                                    // no-data view; the old rows stay in the adapter, but they are
                                    // not visible.
                                    totalCount = pageList.size();
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshCustomerApplyListDealer.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshCustomerApplyListDealer.setVisibility(View.VISIBLE);
                                        adapter.setNewInstance(pageList);
                                    }
                                }
                            } else {
                                failLoadMore();
                            }
                        } else {
                            // A nonzero code shows the server's message and, during load-more,
                            // rolls the page back.
                            Toaster.show(result.getMessage());
                            failLoadMore();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A superseded request's failure is ignored, so it neither stops a newer
                        // refresh nor rolls back the page counter.
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshCustomerApplyListDealer.setRefreshing(false);
                        failLoadMore();
                        LogUtils.d("获取客户申请列表(经销商)失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Fast repeat clicks are dropped before the switch, so no target opens twice.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            //查看方案
            case R.id.llt_watch_plan_detail:
                // The scheme screen gets only the plan text fields and photo; endTime and the item
                // strings are not passed.
                startActivity(new Intent(getContext(), ActivitySchemeActivity.class)
                        .putExtra("planName", planName)
                        .putExtra("planTypeName", planTypeName)
                        .putExtra("des", des)
                        .putExtra("startTime", startTime)
                        .putExtra("planPhoto", planPhoto));
                break;
            //全部大区
            case R.id.llt_filter_all_area:
                // Each filter opens the same popup; the label passed as the type decides which
                // branch handles the pick.
                showPopwindow(customerBigAreaList, "全部大区");
                break;
            //全部省区
            case R.id.llt_filter_all_province:
                showPopwindow(provinceNameList, "全部省区");
                break;
            //全部业务员
            case R.id.llt_filter_all_ywy:
                showPopwindow(ywyNameList, "全部业务员");
                break;
        }
    }

    private void showPopwindow(List<String> list, String type) {
        // The list is empty until its filter request succeeds, so tapping a filter early only
        // shows a toast.
        if (list.size() == 0) {
            Toaster.showLong("没有筛选条件");
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_pop_filter, null);
        // The popup is focusable, so it takes touch and key input until dismissed; the gray
        // backdrop view and outside touches close it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        RecyclerView rvPopFilter = view.findViewById(R.id.rv_pop_filter);
        view.findViewById(R.id.view_gray_bg_pop_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                popupWindow.dismiss();
            }
        });
        PopFilterRvAdapter adapter = new PopFilterRvAdapter(list);
        rvPopFilter.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPopFilter.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // The type label selects the branch, and position i indexes both the name list and
                // its matching data list.
                if ("全部大区".equals(type)) {
                    String area = list.get(i);
                    tvFilterAllArea.setText(area);
                    List<Integer> areaIds = new ArrayList<>();
                    List<String> areaValues = new ArrayList<>();
                    tvFilterAllProvince.setText("全部省区");
                    tvFilterAllYwy.setText("全部业务员");
                    // Picking the "all" row at index 0 leaves the id list empty, which removes the
                    // area filter.
                    if (!"全部大区".equals(area)) {
                        areaIds.add(customerBigAreaDatas.get(i).getDeptId());
                        areaValues.add(customerBigAreaDatas.get(i).getDeptName());
                    }
                    // Changing the area clears the province and salesperson ids so the query can't
                    // keep a child filter from another area.
                    paramBean.setDqDeptIds(areaIds);
                    paramBean.setSqDeptIds(new ArrayList<>());
                    paramBean.setUserIds(new ArrayList<>());
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                    // The province list is reloaded for the new area; when it arrives it also
                    // triggers a salesperson reload scoped to that area's provinces.
                    getFilterProvince(areaIds);
                    // This salesperson reload uses only the area ids; whichever salesperson
                    // response is handled last sets the list.
                    getFilterYwy(areaIds, new ArrayList<>());
                    popupWindow.dismiss();
                } else if ("全部省区".equals(type)) {
                    String provinceName = list.get(i);
                    tvFilterAllProvince.setText(provinceName);
                    List<String> provinceValue = new ArrayList<>();
                    List<Integer> provinceIds = new ArrayList<>();
                    tvFilterAllYwy.setText("全部业务员");
                    // Only a real province adds its id; the "all" row sends an empty list, which
                    // keeps the area filter but no province filter.
                    if (!"全部省区".equals(provinceName)) {
                        provinceValue.add(provinceName);
                        provinceIds.add(provinceDatas.get(i).getDeptId());
                    }
                    // The salesperson id is cleared because the earlier pick may not belong to the
                    // new province.
                    paramBean.setSqDeptIds(provinceIds);
                    paramBean.setUserIds(new ArrayList<>());
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                    // The salesperson list is reloaded by province ids alone, with no area ids.
                    getFilterYwy(new ArrayList<>(), provinceIds);
                    popupWindow.dismiss();
                } else if ("全部业务员".equals(type)) {
                    String ywyName = list.get(i);
                    tvFilterAllYwy.setText(ywyName);
                    List<String> ywyValue = new ArrayList<>();
                    List<Integer> ywyIds = new ArrayList<>();
                    // Index 0 is the "all" placeholder with no user id, so only real rows add an
                    // id.
                    if (!"全部业务员".equals(ywyName)) {
                        ywyIds.add(ywyDatas.get(i).getUserId());
                    }
                    paramBean.setUserIds(ywyIds);
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                    popupWindow.dismiss();
                }
            }
        });
        // The popup drops down under the filter bar so the options line up beneath the three
        // filter tabs.
        popupWindow.showAsDropDown(lltFilterCustomerApplyListDealer);
    }

    /**
     * Loads the area options once at start, putting the "all" placeholder at index 0 so popup
     * positions line up with customerBigAreaDatas.
     */
    private void getBigArea() {
        GetBigAreaParam param = new GetBigAreaParam();
        // An empty name is sent, so the request carries no name constraint.
        param.setName("");
        String paramStr = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new GetBigAreaApi())
                .json(paramStr)
                .request(new HttpCallbackProxy<GetBigAreaApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GetBigAreaApi.Bean result) {
                        super.onHttpSuccess(result);
                        // The lists are filled only on code 0 with non-null data; otherwise the
                        // area filter stays empty and its popup shows the empty toast.
                        if (result.getCode() == 0) {
                            List<GetBigAreaApi.Bean.DataBean> data = result.getData();
                            if (data != null) {
                                customerBigAreaList.add("全部大区");
                                // The placeholder carries only a name and no dept id; the popup
                                // never reads an id for index 0.
                                GetBigAreaApi.Bean.DataBean everything = new GetBigAreaApi.Bean.DataBean();
                                everything.setDeptName("全部大区");
                                for (int i = 0; i < data.size(); i++) {
                                    customerBigAreaList.add(data.get(i).getDeptName());
                                }
                                customerBigAreaDatas.add(everything);
                                customerBigAreaDatas.addAll(data);
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取codeValue失败");
                    }
                });
    }

    /**
     * @param areaCode 大区id
     */
    private void getFilterProvince(List<Integer> areaCode) {
        // Fetches the provinces under the given area ids, with an empty list meaning all areas,
        // and rebuilds the province options.
        FilterProvinceParam param = new FilterProvinceParam();
        param.setSalesAreas(new ArrayList<>());
        param.setDqDeptIds(areaCode);
        param.setSqDeptName("");
        String paramStr = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new FilterProvinceApi())
                .json(paramStr)
                .request(new HttpCallbackProxy<FilterProvinceApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(FilterProvinceApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            // Both lists are cleared and refilled together, with the placeholder
                            // first, so index i in one still matches index i in the other after
                            // each reload.
                            provinceDatas.clear();
                            provinceNameList.clear();
                            FilterProvinceApi.Bean.DataBean everything = new FilterProvinceApi.Bean.DataBean();
                            everything.setDeptName("全部省区");
                            provinceNameList.add("全部省区");
                            provinceDatas.add(everything);
                            List<FilterProvinceApi.Bean.DataBean> dataBeans = result.getData();
                            List<Integer> provinceIds = new ArrayList<>();
                            if (dataBeans != null) {
                                provinceDatas.addAll(dataBeans);
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    FilterProvinceApi.Bean.DataBean dataBean = dataBeans.get(i);
                                    provinceNameList.add(dataBean.getDeptName());
                                    provinceIds.add(dataBean.getDeptId());
                                }
                                // With no area picked the follow-up salesperson request sends no
                                // province ids; with an area picked it sends every province id
                                // just loaded. For example, area 7 with provinces 11 and 12
                                // reloads salespeople for area 7 and provinces 11 and 12.
                                if (areaCode.size() == 0) {
                                    getFilterYwy(areaCode, new ArrayList<>());
                                } else {
                                    getFilterYwy(areaCode, provinceIds);
                                }
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取省区数据失败");
                    }
                });
    }

    /**
     * @param dqDeptIds 大区id
     * @param sqDeptIds 省区id
     */
    private void getFilterYwy(List<Integer> dqDeptIds, List<Integer> sqDeptIds) {
        // Fetches salespeople for the given area and province ids, with empty lists meaning no
        // constraint, and rebuilds the salesperson options.
        FilterYwyParam param = new FilterYwyParam();
        param.setUserName("");
        param.setSqDeptIds(sqDeptIds);
        param.setDqDeptIds(dqDeptIds);
        param.setParentSalesAreaIds(new ArrayList<>());
        String paramStr = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new FilterYwyApi())
                .json(paramStr)
                .request(new HttpCallbackProxy<FilterYwyApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(FilterYwyApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            // The options are rebuilt from scratch with the placeholder at index
                            // 0, keeping ywyNameList and ywyDatas index-aligned for the popup.
                            ywyDatas.clear();
                            ywyNameList.clear();
                            FilterYwyApi.Bean.DataBean everything = new FilterYwyApi.Bean.DataBean();
                            everything.setUserName("全部业务员");
                            ywyNameList.add("全部业务员");
                            ywyDatas.add(everything);
                            List<FilterYwyApi.Bean.DataBean> dataBeans = result.getData();
                            // A null data list leaves just the placeholder, so the popup offers
                            // only the "all" choice.
                            if (dataBeans != null) {
                                ywyDatas.addAll(dataBeans);
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    FilterYwyApi.Bean.DataBean dataBean = dataBeans.get(i);
                                    ywyNameList.add(dataBean.getUserName());
                                }
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取业务员数据失败");
                    }
                });
    }
}
