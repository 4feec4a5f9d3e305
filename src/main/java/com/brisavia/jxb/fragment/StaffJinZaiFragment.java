/*
 * Shows a paged staff list from the server, with keyword search, an ascending/descending order
 * toggle and a date filter, and lets each row be called, edited, have its password reset or be
 * deleted. Search, order, filter and pull-to-refresh all reset pageIndex to 1 and clear isLoadMore
 * before calling getData, which sends the shared param and paramBean as a JSON POST. Load-more
 * instead advances pageIndex and appends the reply. requestSeq tags each list request so only the
 * newest reply touches the view, and failLoadMore rolls pageIndex back when an appended page
 * fails. initData must run after _onCreateView, because it wires listeners onto the views initView
 * found and creates the param objects that onClick and getData use.
 */
package com.brisavia.jxb.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.staff.EditStaffJinzaiActivity;
import com.brisavia.jxb.activity.staff.WatchStaffJinzaiDetailActivity;
import com.brisavia.jxb.adapter.StaffJinzaiRvAdapter;
import com.brisavia.jxb.api.DeleteStaffApi;
import com.brisavia.jxb.api.StaffJinzaiListApi;
import com.brisavia.jxb.api.StaffResetPwdApi;
import com.brisavia.jxb.bean.StaffListParam;
import com.brisavia.jxb.bean.StaffResetPwdParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.StaffFilterDialog;

import java.util.List;

public class StaffJinZaiFragment extends BaseFragment implements View.OnClickListener {
    private EditText etSearchStaff;
    private SwipeRefreshLayout refreshStaff;
    private RecyclerView rvStaff;
    private LinearLayout lltNoData;
    private StaffJinzaiRvAdapter adapter;
    /**
     * Page envelope reused for every list request; getData writes its page index, page size and
     * paramBean fresh each time.
     */
    private StaffListParam param;
    /**
     * Filter criteria shared by search, ordering and the filter dialog; it persists between
     * requests, so a new search keeps the current order and date filter.
     */
    private StaffListParam.ParamBean paramBean;
    /**
     * One-based page number; onLoadMore increments it and failLoadMore takes it back.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Tells the getData callback whether to append or replace rows; the callback reads the field
     * when the reply arrives, so it must be set before getData is called.
     */
    private boolean isLoadMore;
    /**
     * Incremented by every getData; a callback whose captured number differs is stale. Example: a
     * search sends request 3, a refresh sends 4, and when reply 3 arrives late it is dropped.
     */
    private int requestSeq;

    /**
     * Rows held by the adapter as counted here; it is compared with the server's totalItems to
     * stop paging, and a successful delete lowers it.
     */
    private int totalCount;
    /**
     * Either "desc" or "asc"; it starts as "desc" in initData and each tap on the order icon flips
     * it.
     */
    private String orderBy;

    /**
     * The type is stored under "type" in the arguments, and initData reads it back.
     */
    public static StaffJinZaiFragment newInstance(String type) {
        StaffJinZaiFragment fragment = new StaffJinZaiFragment();
        Bundle args = new Bundle();
        args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_jin_zai,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        etSearchStaff = view.findViewById(R.id.et_search_staff_jinzai);
        ImageView ivOrder = view.findViewById(R.id.iv_order_staff_jinzai);
        ImageView ivFilter = view.findViewById(R.id.iv_filter_staff_jinzai);
        ivOrder.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
        refreshStaff = view.findViewById(R.id.refresh_staff_jinzai);
        rvStaff = view.findViewById(R.id.rv_staff_jinzai);
        lltNoData = view.findViewById(R.id.llt_no_data_staff_jinzai);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that BtnFastClickUtils reports as too quick, so one double tap does not
        // send two requests.
        if (BtnFastClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.iv_order_staff_jinzai:
                // Anything other than "desc", including null, becomes "desc"; otherwise "desc"
                // becomes "asc". Example: desc → asc → desc.
                if (("desc").equals(orderBy)){
                    orderBy = "asc";
                }else {
                    orderBy = "desc";
                }
                paramBean.setOrderBy(orderBy);
                // A new order changes every page, so paging restarts from the first page and the
                // list is replaced rather than appended.
                pageIndex = 1;
                isLoadMore = false;
                getData();
                break;
            case R.id.iv_filter_staff_jinzai:
                // The dialog is seeded with the current filter, so it opens showing what is
                // already applied.
                int timeType = paramBean.getTimeType();
                String startTime = paramBean.getStartTime();
                String endTime = paramBean.getEndTime();
                StaffFilterDialog filterDialog = new StaffFilterDialog(getContext(),timeType,startTime,endTime);
                filterDialog.show();
                filterDialog.setOnClickListener(new StaffFilterDialog.DialogClickListener() {
                    @Override
                    public void onClickReset(int mTimeType, String stateTime, String endTime) {
                        paramBean.setStartTime(stateTime);
                        paramBean.setEndTime(endTime);
                        paramBean.setTimeType(mTimeType);
                        paramBean.setKeywords(etSearchStaff.getText().toString().trim());
                        pageIndex = 1;
                        isLoadMore = false;
                        getData();
                        filterDialog.dismiss();
                    }

                    @Override
                    public void onClickConfirm(int mTimeType, String stateTime, String endTime) {
                        paramBean.setStartTime(stateTime);
                        paramBean.setEndTime(endTime);
                        paramBean.setTimeType(mTimeType);
                        paramBean.setKeywords(etSearchStaff.getText().toString().trim());
                        pageIndex = 1;
                        isLoadMore = false;
                        getData();
                        filterDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void initData() {
        // The "type" argument is read here, but nothing below uses it.
        String type = getArguments().getString("type");
        etSearchStaff.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query, but returning true consumes
                // every editor action on this field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideSoftInput(etSearchStaff);
                    String trim = etSearchStaff.getText().toString().trim();
                    paramBean.setKeywords(trim);
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
                return true;
            }
        });
        rvStaff.setLayoutManager(new LinearLayoutManager(getContext()));
        // param and paramBean are created here, before the first getData at the end of this
        // method, which depends on them.
        param = new StaffListParam();
        pageIndex = 1;
        // Twenty rows per page; getData also treats a page shorter than this as the last one.
        pageSize = 20;

        paramBean = new StaffListParam.ParamBean();
        paramBean.setKeywords("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        orderBy = "desc";
        paramBean.setOrderBy("desc");

        // The adapter starts with no rows; the first successful reply fills it with
        // setNewInstance.
        adapter = new StaffJinzaiRvAdapter(null);



        refreshStaff.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshStaff.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page one; the getData callback stops the spinner.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });

        rvStaff.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()){
                    return;
                }
                // The listener receives a wildcard adapter, so the row is cast back to the list
                // bean type.
                StaffJinzaiListApi.Bean.DataBean.PageListBean pageListBean = (StaffJinzaiListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                startActivity(new Intent(getContext(), WatchStaffJinzaiDetailActivity.class)
                        .putExtra("userId",pageListBean.getUserId()));
            }
        });

        // Only child views registered here fire onItemChildClick.
        adapter.addChildClickViewIds(R.id.rlt_call_staff_item,R.id.tv_edit_staff_item,R.id.tv_reset_pwd_staff_item
                ,R.id.tv_binding_staff_item,R.id.tv_delete_staff_item);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()){
                    return;
                }
                // The tapped row's bean is captured here and read later by the confirmation
                // dialogs, after the user answers.
                StaffJinzaiListApi.Bean.DataBean.PageListBean bean = (StaffJinzaiListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.rlt_call_staff_item:
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("将跳转到拨号界面拨打该电话?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (BtnFastClickUtils.isFastClick()){
                                            return;
                                        }
                                        // The dialer opens only after the user confirms.
                                        callPhone(bean.getPhone());
                                    }
                                }).create().show();
                        break;
                    case R.id.tv_edit_staff_item:
                        startActivity(new Intent(getContext(), EditStaffJinzaiActivity.class).putExtra("userId",bean.getUserId()));
                        break;
                    case R.id.tv_reset_pwd_staff_item:
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("您确定要重置该员工密码吗?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("重置", new DialogInterface.OnClickListener() { // 设置确定按钮

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (BtnFastClickUtils.isFastClick()){
                                            return;
                                        }
                                        // A password reset changes nothing in the list, so the
                                        // rows are not reloaded.
                                        resetPwd(bean.getUserId());

                                    }
                                }).create().show();
                        break;
                    case R.id.tv_binding_staff_item:
                        break;
                    case R.id.tv_delete_staff_item:
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("您确定要删除该员工吗?删除后不可恢复!")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() { // 设置确定按钮
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (BtnFastClickUtils.isFastClick()){
                                            return;
                                        }
                                        // The row is matched by user id, so a successful delete can
                                        // drop it locally without reloading the list.
                                        deleteStaff(bean.getUserId(),position);
                                    }
                                }).create().show();
                        break;
                }
            }
        });

        // isLoadMore is set before the page advances; if the request fails, failLoadMore undoes
        // the increment so the next retry asks for the same page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        // First load, sent with the defaults set above.
        getData();
    }
    /**
     * 打电话
     */
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // the user still taps call there.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Posts the user id as JSON and only shows the server's message; code is read but not acted
     * on.
     */
    private void resetPwd(int userId) {
        StaffResetPwdParam param = new StaffResetPwdParam();
        param.setUserId(userId);
        PostRequest request = EasyHttp.post(this);
        request.api(new StaffResetPwdApi());
        String s = new Gson().toJson(param);
        request.json(s);
        request.request(new HttpCallbackProxy<StaffResetPwdApi.Bean>(this) {
            @Override
            public void onHttpSuccess(StaffResetPwdApi.Bean result) {
                super.onHttpSuccess(result);
                if (null == result){
                    return;
                }
                int code = result.getCode();
                Toaster.show(result.getMessage());
            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("重置密码失败");
            }
        });
    }

    /**
     * On code 0 the adapter rows are searched for the user id rather than indexed by position, so
     * the right row is removed even if the list was reloaded between the tap and the reply.
     */
    private void deleteStaff(int userId, int position) {
        PostRequest request = EasyHttp.post(this);
        request.api(new DeleteStaffApi(userId));
        request.request(new HttpCallbackProxy<DeleteStaffApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DeleteStaffApi.Bean result) {
                super.onHttpSuccess(result);
                if (null == result){

                    return;
                }
                int code = result.getCode();
                Toaster.show(result.getMessage());
                if (0 == code){
                    List<StaffJinzaiListApi.Bean.DataBean.PageListBean> rows = adapter.getData();
                    for (int i = 0; i < rows.size(); i++){
                        if (rows.get(i).getUserId() == userId){
                            // The row is removed straight from the adapter's backing list, so
                            // notifyDataSetChanged is needed to redraw; break stops after the
                            // first match.
                            rows.remove(i);
                            totalCount--;
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("删除员工失败");
            }
        });
    }

    /**
     * Sends the current page request; the reply either replaces the list or appends to it,
     * depending on isLoadMore.
     */
    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);

        // Keywords are re-read from the box on every call, so refresh and load-more use whatever
        // text is typed now, even if search was never pressed.
        paramBean.setKeywords(etSearchStaff.getText().toString().trim());

        param.setParam(paramBean);

        String s = new Gson().toJson(param);

        PostRequest request = EasyHttp.post(this);
        request.api(new StaffJinzaiListApi());
        request.json(s);
        // Each request takes the next sequence number and captures it for its callbacks.
        final int seq = ++requestSeq;
        request.request(new HttpCallbackProxy<StaffJinzaiListApi.Bean>(this) {
            @Override
            public void onHttpSuccess(StaffJinzaiListApi.Bean result) {
                // The spinner stops on every successful reply, including a stale one, before the
                // sequence check.
                refreshStaff.setRefreshing(false);
                super.onHttpSuccess(result);
                if (seq != requestSeq){
                    return;
                }
                if (null == result){
                    failLoadMore();
                    return;
                }

                int code = result.getCode();
                Toaster.show(result.getMessage());
                // Code 0 is success, code 2 sends the user to log in again, and any other code
                // counts as a failed load.
                if (code == 0){

                    StaffJinzaiListApi.Bean.DataBean data = result.getData();
                    if (null == data){
                        failLoadMore();
                        return;
                    }

                    int totalItems = data.getTotalItems();

                    List<StaffJinzaiListApi.Bean.DataBean.PageListBean> pageList = data.getPageList();

                    // In append mode, paging ends when a page is shorter than pageSize or
                    // totalCount reaches totalItems. Example with totalItems 45: after the second
                    // page totalCount is 40, which is below 45, so loading continues; the third
                    // page brings 5 rows, fewer than 20, so paging ends.
                    if (isLoadMore){
                        totalCount += pageList.size();
                        adapter.addData(pageList);

                        if (pageList.size() < pageSize){
                            adapter.getLoadMoreModule().loadMoreEnd(false);
                        }else if (totalCount >= totalItems){
                            adapter.getLoadMoreModule().loadMoreEnd(false);
                        }else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }else {
                        // In replace mode the count restarts at the first page's size; an empty
                        // reply shows the no-data layout and hides the list without clearing its
                        // old rows.
                        totalCount = pageList.size();

                        if (totalCount == 0){
                            lltNoData.setVisibility(View.VISIBLE);
                            refreshStaff.setVisibility(View.GONE);
                        }else {
                            lltNoData.setVisibility(View.GONE);
                            refreshStaff.setVisibility(View.VISIBLE);
                            adapter.setNewInstance(pageList);
                            // Load-more stays enabled only while the first page holds fewer rows
                            // than totalItems. Example: 20 of 45 enables it; 12 of 12 ends it.
                            if (pageList.size() < totalItems){
                                adapter.getLoadMoreModule().setEnableLoadMore(true);
                            }else {
                                adapter.getLoadMoreModule().loadMoreEnd(false);
                            }
                        }
                    }
                }else if (code == 2){
                    failLoadMore();
                    ReLoginUtils.needReLogin(getContext(),result.getMessage());
                }else {
                    failLoadMore();
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                // A stale failure is ignored entirely, spinner included, because the newer request
                // owns the view.
                if (seq != requestSeq){
                    return;
                }
                refreshStaff.setRefreshing(false);
                failLoadMore();
                LogUtils.d("获取劲仔员工列表失败");
            }
        });

    }

    /**
     * Only a failed append is undone: pageIndex goes back one and the footer shows a retry state.
     * A failed first page leaves the list as it was.
     */
    private void failLoadMore() {
        if (isLoadMore){
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
