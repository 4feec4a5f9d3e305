/*
 * Shows a paged, searchable list of the dealers taking part in one activity plan, with cascading
 * area, province and ywy filters above it. initData reads the plan from the fragment arguments,
 * builds the shared request param and wires the refresh, load-more and item listeners. It then
 * loads the first page and the three sets of filter options. Search, pull-to-refresh and each
 * filter pick change paramBean, reset to page 1 and call getData, and requestSeq discards
 * responses that a newer request has overtaken. Tapping a dealer opens its store list, and its QR
 * button shows a scan code for that plan and dealer.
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
import com.brisavia.jxb.activity.marketingcosts.CustomerApplyListStoreActivity;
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
import com.brisavia.jxb.view.ShowDealerQrcodeDialog;
import com.shouzhong.scanner.ScannerUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerApplyDealerFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvFilterAllArea, tvFilterAllProvince, tvFilterAllYwy, tvPlanName;
    private SwipeRefreshLayout refreshCustomerApplyListDealer;
    private RecyclerView rvCustomerApplyListDealer;
    private EditText etSearchDealer;
    private LinearLayout lltFilterCustomerApplyListDealer,lltNoData;
    /**
     * The data lists and the name lists below are kept index-aligned, each with an "all" entry at
     * index 0, so a popup row position can be used directly as an index into the matching data
     * list.
     */
    private List<GetBigAreaApi.Bean.DataBean> customerBigAreaDatas;
    private List<FilterProvinceApi.Bean.DataBean> provinceDatas;
    private List<FilterYwyApi.Bean.DataBean> ywyDatas;
    private List<String> customerBigAreaList;
    private List<String> provinceNameList;
    private List<String> ywyNameList;
    private ActivityPlanDealerPageParam param;
    private ActivityPlanDealerPageParam.ParamBean paramBean;
    private CustomerApplyListDealerRvAdapter adapter;
    /**
     * pageIndex is 1-based, and totalCount is the number of dealer rows loaded so far. objectId is
     * only passed on to the store list screen.
     */
    private int pageIndex,pageSize,totalCount,objectId;
    private boolean isLoadMore;
    /**
     * Bumped on each getData call; each callback compares it with the value captured at send time
     * to detect that a newer request has since been issued.
     */
    private int requestSeq;
    private String planName,planTypeName,des,startTime,endTime;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_apply_dealer, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the views that initData later configures, so this must run before initData touches
     * tvPlanName, the refresh layout or the list.
     */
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

        // A search stores the trimmed text as the object name and reloads page 1, keeping whatever
        // area, province and ywy filters are already in paramBean.
        etSearchDealer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchDealer);
                    String searchStr = etSearchDealer.getText().toString().trim();
                    isLoadMore = false;
                    pageIndex = 1;
                    paramBean.setObjectName(searchStr);
                    getData();
                }
                // Returns true for every action, so the editor treats non-search actions as
                // handled too.
                return true;
            }
        });
    }

    /**
     * Packs every value into the Bundle under the keys initData reads back. planId, paidItemsName
     * and zxyq are not stored as fields; the listeners capture them as locals.
     */
    public static CustomerApplyDealerFragment newInstance(int planId, int objectId, String planName, String planTypeName, String des, String startTime, String endTime, String paidItemsName, String zxyq) {
        CustomerApplyDealerFragment fragment = new CustomerApplyDealerFragment();
        Bundle args = new Bundle();
        args.putInt("planId",planId);
        args.putInt("objectId",objectId);
        args.putString("planName",planName);
        args.putString("planTypeName",planTypeName);
        args.putString("des",des);
        args.putString("startTime",startTime);
        args.putString("endTime",endTime);
        args.putString("paidItemsName",paidItemsName);
        args.putString("zxyq",zxyq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        customerBigAreaDatas = new ArrayList<>();
        customerBigAreaList = new ArrayList<>();
        provinceDatas = new ArrayList<>();
        provinceNameList = new ArrayList<>();
        ywyDatas = new ArrayList<>();
        ywyNameList = new ArrayList<>();

        Bundle arguments = getArguments();
        // Missing int keys fall back to 0, while missing string keys come back as null and are
        // passed on as null.
        int planId = arguments.getInt("planId",0);
        objectId = arguments.getInt("objectId",0);
        planName = arguments.getString("planName");
        planTypeName = arguments.getString("planTypeName");
        des = arguments.getString("des");
        startTime = arguments.getString("startTime");
        endTime = arguments.getString("endTime");
        String paidItemsName = arguments.getString("paidItemsName");
        String zxyq = arguments.getString("zxyq");
        tvPlanName.setText(planName);

        param = new ActivityPlanDealerPageParam();
        paramBean = new ActivityPlanDealerPageParam.ParamBean();
        pageIndex = 1;
        pageSize = 10;
        paramBean.setPlanId(planId);
        // Empty lists rather than null make Gson write empty arrays instead of dropping the keys,
        // which it does for null fields by default.
        paramBean.setSalesAreas(new ArrayList<>());
        paramBean.setParentSalesAreaIds(new ArrayList<>());
        paramBean.setUserIds(new ArrayList<>());
        paramBean.setDqDeptIds(new ArrayList<>());
        paramBean.setSqDeptIds(new ArrayList<>());

        // The adapter starts empty; the first successful non-load-more response fills it through
        // setNewInstance.
        adapter = new CustomerApplyListDealerRvAdapter(null);

        refreshCustomerApplyListDealer.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshCustomerApplyListDealer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 and keeps the current search text and
                // filters.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvCustomerApplyListDealer.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCustomerApplyListDealer.setAdapter(adapter);
        // The QR view must be registered as a child click id, or onItemChildClick is not called
        // for it.
        adapter.addChildClickViewIds(R.id.tv_qr_code_customer_apply_dealer_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // isFastClick debounces repeated taps here and in every other handler in this
                // class.
                if(!BtnFastClickUtils.isFastClick()){
                    ActivityPlanDealerPageApi.Bean.DataBean.PageListBean item = (ActivityPlanDealerPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    if(view.getId() == R.id.tv_qr_code_customer_apply_dealer_item){
                        showQrCode(planId,item.getDealerId(),item.getDealerName(),planName);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(!BtnFastClickUtils.isFastClick()){
                    ActivityPlanDealerPageApi.Bean.DataBean.PageListBean item = (ActivityPlanDealerPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    // The start and end times and the plan code come from the tapped row, not from
                    // the plan-level values in the arguments.
                    startActivity(new Intent(getContext(),CustomerApplyListStoreActivity.class)
                            .putExtra("dealerId",item.getDealerId())
                            .putExtra("planId",planId)
                            .putExtra("objectId",objectId)
                            .putExtra("planName",planName)
                            .putExtra("planTypeName",planTypeName)
                            .putExtra("des",des)
                            .putExtra("planCode",item.getPlanCode())
                            .putExtra("startTime",item.getStartTime())
                            .putExtra("endTime",item.getEndTime())
                            .putExtra("paidItemsName",paidItemsName)
                            .putExtra("zxyq",zxyq)
                    );

                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request; loadMoreFailed steps it back. For
                // example, if page 3 fails, pageIndex returns to 2 and the next load-more asks for
                // page 3 again.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        // These four requests run independently, so the list and the filter options can arrive in
        // any order.
        getData();
        getBigArea();
        getFilterProvince(new ArrayList<>());
        getFilterYwy(new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Encodes the plan and dealer ids into a 600-pixel QR image with the app logo in its centre
     * and shows it in a dialog with the dealer and plan names. Any error from QR creation is
     * rethrown unchecked.
     */
    private void showQrCode(int planId,int dealerId,String dealerName,String planName) {
        String str = "https://scan.example/jxb?planId=" + planId +"&dealerId=" + dealerId + "&config=pro";
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        try {
            Bitmap qrCode = ScannerUtils.createQRCode(str, 600, logo);
            ShowDealerQrcodeDialog dialog = new ShowDealerQrcodeDialog(getContext(),qrCode,dealerName,planName,"扫一扫进行活动执行");
            dialog.show();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * paramBean holds the search text and filter ids set elsewhere, so every caller only adjusts
     * pageIndex, isLoadMore and paramBean before calling this.
     */
    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);

        Gson gson = new Gson();
        String json = gson.toJson(param);
        // Example: picking an area sends seq 5, and picking a province right after sends seq 6. If
        // seq 5 answers last, it is ignored because requestSeq is already 6.
        final int seq = ++requestSeq;

        EasyHttp.post(this)
                .api(new ActivityPlanDealerPageApi("marketingCost"))
                .json(json)
                .request(new HttpCallbackProxy<ActivityPlanDealerPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityPlanDealerPageApi.Bean bean) {
                        // The spinner is stopped before the staleness check here, whereas the
                        // failure path stops it only for the current request.
                        refreshCustomerApplyListDealer.setRefreshing(false);
                        super.onHttpSuccess(bean);
                        if(seq != requestSeq){
                            return;
                        }
                        // A null body on a fresh load leaves the list as it was; only load-more
                        // needs its footer reset.
                        if(bean == null){
                            if(isLoadMore){
                                loadMoreFailed();
                            }
                            return;
                        }
                        int code = bean.getCode();
                        if(code == 0){
                            ActivityPlanDealerPageApi.Bean.DataBean data = bean.getData();
                            if(data!=null){
                                int totalItems = data.getTotalItems();
                                List<ActivityPlanDealerPageApi.Bean.DataBean.PageListBean> tmepList = data.getPageList();
                                // Appended pages end loading when the page is short or when the
                                // running count reaches the server total. Example with pageSize 10
                                // and 25 items: page 2 brings the count to 20 and completes, and
                                // page 3 returns 5 rows and ends. With 20 items, page 2 ends on
                                // the count.
                                if(isLoadMore){
                                    totalCount += tmepList.size();
                                    adapter.addData(tmepList);
                                    if (tmepList.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else if (totalCount >= totalItems) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                }else{
                                    // A fresh load restarts the running count from this page. An
                                    // empty result hides the whole refresh layout behind the
                                    // no-data view, so only a search or a filter change can bring
                                    // the list back. The adapter keeps its old rows while hidden.
                                    totalCount = tmepList.size();
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshCustomerApplyListDealer.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshCustomerApplyListDealer.setVisibility(View.VISIBLE);
                                        adapter.setNewInstance(tmepList);
                                    }
                                }
                            }else if(isLoadMore){
                                loadMoreFailed();
                            }
                        }else{
                            // A non-zero code shows the server message, and a pending load-more
                            // page is rolled back.
                            Toaster.show(bean.getMessage());
                            if(isLoadMore){
                                loadMoreFailed();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A stale failure is dropped entirely, so it neither stops the spinner nor
                        // rolls back pageIndex for the newer request.
                        if(seq != requestSeq){
                            return;
                        }
                        refreshCustomerApplyListDealer.setRefreshing(false);
                        if(isLoadMore){
                            loadMoreFailed();
                        }
                        LogUtils.d("获取客户申请列表(经销商)失败");
                    }
                });

    }

    /**
     * Undoes the pageIndex++ from onLoadMore and lets the adapter show its retry state for the
     * same page.
     */
    private void loadMoreFailed() {
        pageIndex--;
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onClick(View v) {
        if(!BtnFastClickUtils.isFastClick()){
            switch (v.getId()){
                case R.id.llt_filter_all_area:
                    showPopwindow(customerBigAreaList,"全部大区");
                    break;
                case R.id.llt_filter_all_province:
                    showPopwindow(provinceNameList,"全部省区");
                    break;
                case R.id.llt_filter_all_ywy:
                    showPopwindow(ywyNameList,"全部业务员");
                    break;
                case R.id.llt_watch_plan_detail:
                    // The plan detail screen gets the plan-level start and end times from the
                    // arguments.
                    startActivity(new Intent(getContext(), ActivitySchemeActivity.class)
                            .putExtra("planName",planName)
                            .putExtra("planTypeName",planTypeName)
                            .putExtra("des",des)
                            .putExtra("startTime",startTime)
                            .putExtra("endTime",endTime)
                    );
                    break;
            }
        }

    }

    /**
     * An empty list means the options have not loaded yet or their request failed, so a toast is
     * shown instead of a popup.
     */
    private void showPopwindow(List<String> list,final String type) {
        if(list.size() == 0){
            Toaster.showLong("没有筛选条件");
            return;
        }
        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_pop_filter, null);

        // true makes the popup focusable so it takes key events.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置空背景，使返回键和外部点击可关闭弹窗
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        RecyclerView popFilterRv = popupView.findViewById(R.id.rv_pop_filter);
        // The gray area of the popup layout acts as a tap-to-close backdrop.
        View viewGrayBg = popupView.findViewById(R.id.view_gray_bg_pop_filter);
        viewGrayBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!BtnFastClickUtils.isFastClick()) {
                    popupWindow.dismiss();
                }            }
        });
        PopFilterRvAdapter popFilterRvAdapter = new PopFilterRvAdapter(list);
        popFilterRv.setLayoutManager(new LinearLayoutManager(getContext()));
        popFilterRv.setAdapter(popFilterRvAdapter);
        popFilterRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(!BtnFastClickUtils.isFastClick()){
                    // The type label chosen in onClick selects which filter the tapped row belongs
                    // to.
                    if("全部大区".equals(type)){
                        String clickCustomerBigAreaStr = list.get(position);
                        tvFilterAllArea.setText(clickCustomerBigAreaStr);
                        List<String> dqDeptNames = new ArrayList<>();
                        List<Integer> dqDeptIds = new ArrayList<>();

                        // A new area clears the province and ywy choices and their ids, since they
                        // may not belong to the new area.
                        tvFilterAllProvince.setText("全部省区");
                        tvFilterAllYwy.setText("全部业务员");
                        // Row 0 is the "all" entry, which leaves dqDeptIds empty. Any other row
                        // indexes the aligned data list; for example, row 2 maps to the second
                        // area from the server.
                        if(!"全部大区".equals(clickCustomerBigAreaStr)){
                            dqDeptIds.add(customerBigAreaDatas.get(position).getDeptId());
                            dqDeptNames.add(customerBigAreaDatas.get(position).getDeptName());
                        }
                        paramBean.setDqDeptIds(dqDeptIds);
                        paramBean.setSqDeptIds(new ArrayList<>());
                        paramBean.setUserIds(new ArrayList<>());

                        isLoadMore = false;
                        pageIndex = 1;
                        getData();

                        // The province and ywy options are reloaded scoped to the chosen area. An
                        // empty list reloads them unscoped.
                        getFilterProvince(dqDeptIds);
                        getFilterYwy(dqDeptIds,new ArrayList<>());
                        popupWindow.dismiss();
                    }else if("全部省区".equals(type)){
                        String clickProvinceStr = list.get(position);
                        tvFilterAllProvince.setText(clickProvinceStr);
                        List<String> sqDeptNames = new ArrayList<>();
                        List<Integer> sqDeptIds = new ArrayList<>();

                        tvFilterAllYwy.setText("全部业务员");
                        if(!"全部省区".equals(clickProvinceStr)){
                            sqDeptNames.add(clickProvinceStr);
                            sqDeptIds.add(provinceDatas.get(position).getDeptId());
                        }
                        paramBean.setSqDeptIds(sqDeptIds);
                        paramBean.setUserIds(new ArrayList<>());

                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        getFilterYwy(new ArrayList<>(),sqDeptIds);
                        popupWindow.dismiss();
                    }else if("全部业务员".equals(type)){
                        String clickYwyStr = list.get(position);
                        tvFilterAllYwy.setText(clickYwyStr);
                        List<String> ywyIds = new ArrayList<>();

                        List<String> ywyNames = new ArrayList<>();
                        List<Integer> userIds = new ArrayList<>();
                        if(!"全部业务员".equals(clickYwyStr)){
                            userIds.add(ywyDatas.get(position).getUserId());
                        }
                        paramBean.setUserIds(userIds);

                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        popupWindow.dismiss();
                    }
                }

            }
        });
        // The popup opens just below the filter bar.
        popupWindow.showAsDropDown(lltFilterCustomerApplyListDealer);
    }

    /**
     * Loads every area, since the name filter is empty. On success the "all" entry is put first in
     * both lists so that positions stay aligned. The lists are appended to, not cleared, and this
     * runs only once from initData.
     */
    private void getBigArea() {
        GetBigAreaParam param = new GetBigAreaParam();
        param.setName("");

        Gson gson = new Gson();
        String json = gson.toJson(param);
        EasyHttp.post(this)
                .api(new GetBigAreaApi())
                .json(json)
                .request(new HttpCallbackProxy<GetBigAreaApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GetBigAreaApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        if(bean.getCode() == 0){
                            List<GetBigAreaApi.Bean.DataBean> tempList = bean.getData();
                            if(tempList != null){
                                // If the server returns no list, both lists stay empty, and the
                                // area popup later shows the no-options toast.
                                customerBigAreaList.add("全部大区");
                                GetBigAreaApi.Bean.DataBean allDataBean = new GetBigAreaApi.Bean.DataBean();
                                allDataBean.setDeptName("全部大区");
                                for(int i = 0;i<tempList.size();i++){
                                    customerBigAreaList.add(tempList.get(i).getDeptName());
                                }
                                customerBigAreaDatas.add(allDataBean);
                                customerBigAreaDatas.addAll(tempList);
                            }
                        }else{
                            Toaster.show(bean.getMessage());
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
     * Replaces the province options for the given area ids and then reloads the ywy options to
     * match. An empty id list asks for provinces in all areas.
     */
    private void getFilterProvince(List<Integer> saleAreasIds) {
        FilterProvinceParam param = new FilterProvinceParam();
        param.setSalesAreas(new ArrayList<>());
        param.setDqDeptIds(saleAreasIds);
        param.setSqDeptName("");

        Gson gson = new Gson();
        String json = gson.toJson(param);

        EasyHttp.post(this)
                .api(new FilterProvinceApi())
                .json(json)
                .request(new HttpCallbackProxy<FilterProvinceApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(FilterProvinceApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        if(bean.getCode() == 0){
                            // Clearing first keeps repeated area picks from stacking old
                            // provinces; the "all" entry is then re-added at index 0 in both
                            // lists.
                            provinceDatas.clear();
                            provinceNameList.clear();
                            FilterProvinceApi.Bean.DataBean dataBeanAll = new FilterProvinceApi.Bean.DataBean();
                            dataBeanAll.setDeptName("全部省区");
                            provinceNameList.add("全部省区");
                            provinceDatas.add(dataBeanAll);
                            List<FilterProvinceApi.Bean.DataBean> tempList = bean.getData();
                            List<Integer> ids = new ArrayList<>();
                            // With no server list, the options are just the "all" entry and no ywy
                            // reload is chained.
                            if(tempList != null){
                                provinceDatas.addAll(tempList);
                                for(int i = 0;i<tempList.size();i++){
                                    FilterProvinceApi.Bean.DataBean tmepDataBean = tempList.get(i);
                                    provinceNameList.add(tmepDataBean.getDeptName());
                                    ids.add(tmepDataBean.getDeptId());
                                }
                                // With no area chosen, ywy is loaded unscoped. Otherwise it is
                                // scoped by the area ids plus every province id just returned. For
                                // example, area 7 with provinces 11 and 12 sends dq [7] and sq
                                // [11, 12].
                                if(saleAreasIds.size() == 0){
                                    getFilterYwy(saleAreasIds,new ArrayList<>());
                                }else{
                                    getFilterYwy(saleAreasIds,ids);
                                }
                            }
                        }else{

                            Toaster.show(bean.getMessage());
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
     * Replaces the ywy options, scoped by any mix of area and province ids, where empty lists mean
     * no limit. The last response to arrive decides the options shown.
     */
    private void getFilterYwy(List<Integer> dqDeptIds,List<Integer> sqDeptIds) {
        FilterYwyParam filterYwyParam = new FilterYwyParam();
        filterYwyParam.setUserName("");
        filterYwyParam.setSqDeptIds(sqDeptIds);
        filterYwyParam.setDqDeptIds(dqDeptIds);
        filterYwyParam.setParentSalesAreaIds(new ArrayList<>());

        Gson gson = new Gson();
        String json = gson.toJson(filterYwyParam);

        EasyHttp.post(this)
                .api(new FilterYwyApi())
                .json(json)
                .request(new HttpCallbackProxy<FilterYwyApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(FilterYwyApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        if(bean.getCode() == 0){
                            // Cleared and re-seeded with the "all" entry so row positions keep
                            // matching ywyDatas, whose user ids the ywy filter reads by position.
                            ywyDatas.clear();
                            ywyNameList.clear();
                            FilterYwyApi.Bean.DataBean dataBeanAll = new FilterYwyApi.Bean.DataBean();
                            dataBeanAll.setUserName("全部业务员");
                            ywyNameList.add("全部业务员");
                            ywyDatas.add(dataBeanAll);
                            List<FilterYwyApi.Bean.DataBean> tempList = bean.getData();
                            if(tempList != null){
                                ywyDatas.addAll(tempList);
                                for(int i = 0;i<tempList.size();i++){
                                    FilterYwyApi.Bean.DataBean tmepDataBean = tempList.get(i);
                                    ywyNameList.add(tmepDataBean.getUserName());
                                }
                            }
                        }else{
                            Toaster.show(bean.getMessage());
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
