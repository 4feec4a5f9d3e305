/*
 * Shows a paged, searchable list of dealer staff and lets the user sort, filter, call, edit, reset
 * the password of or delete each entry. Every reload goes through getData, which posts pageIndex,
 * pageSize and the shared paramBean filter as JSON. It then either replaces the adapter contents
 * or appends to them, as chosen by the isLoadMore flag. Search, sort, filter, swipe refresh and a
 * RefreshStaffDealerList EventBus string all reset to page 1 before calling it, while the
 * adapter's load-more listener advances the page. A sequence number drops replies from superseded
 * requests, and failLoadMore rewinds the page when an append fails; initData builds the parameters
 * and adapter, so it must run before any of these paths.
 */
package com.brisavia.jxb.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.staff.AddStaffDealerActivity;
import com.brisavia.jxb.activity.staff.WatchStaffDealerDetailActivity;
import com.brisavia.jxb.adapter.StaffDealerRvAdapter;
import com.brisavia.jxb.api.DeleteStaffApi;
import com.brisavia.jxb.api.StaffDealerListApi;
import com.brisavia.jxb.api.StaffResetPwdApi;
import com.brisavia.jxb.bean.StaffListParam;
import com.brisavia.jxb.bean.StaffResetPwdParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.StaffFilterDialog;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaffDealerFragment extends BaseFragment implements View.OnClickListener {

    private EditText etSearchStaff;
    /**
     * Request wrapper reused for every list call; getData writes the current page and filter into
     * it just before serializing.
     */
    private StaffListParam param;
    private StaffDealerRvAdapter adapter;
    private RecyclerView rvStaff;
    private SwipeRefreshLayout refreshStaff;

    /**
     * Filter state (keywords, time range type and bounds, sort order) kept across reloads, so
     * changing one criterion keeps the others as they were.
     */
    private StaffListParam.ParamBean paramBean;

    /**
     * One-based page requested next; load more increments it before the call and failLoadMore
     * steps it back when that call fails.
     */
    private int pageIndex;
    private int pageSize;
    private String orderBy;
    /**
     * Decides whether the next list reply appends (true) or replaces (false); every trigger sets
     * it before calling getData.
     */
    private boolean isLoadMore;
    /**
     * Incremented for each list request; a reply is applied only when its captured number still
     * equals this field, so a late reply to an earlier request cannot overwrite a newer list.
     * Example: a swipe refresh sends 3, a sort toggle then sends 4; if reply 3 arrives after that,
     * it is ignored.
     */
    private int requestSeq;

    /**
     * Number of rows held by the adapter: set to the first page size on a replace, raised by each
     * appended page and lowered on a delete, then compared with the server's totalItems to decide
     * when paging ends.
     */
    private int totalCount;

    private LinearLayout lltNoData;

    /**
     * Puts type into the arguments bundle, where initData reads it back.
     */
    public static StaffDealerFragment newInstance(String type) {
        StaffDealerFragment fragment = new StaffDealerFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_staff_dealer, container, false);
        // Needed for onEvent to receive strings; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        etSearchStaff = rootView.findViewById(R.id.et_search_staff_dealer);
        ImageView ivOrderStaff = rootView.findViewById(R.id.iv_order_staff_dealer);
        ivOrderStaff.setOnClickListener(this);
        ImageView ivFilterStaff = rootView.findViewById(R.id.iv_filter_staff_dealer);
        ivFilterStaff.setOnClickListener(this);
        rootView.findViewById(R.id.btn_add_dealer_staff).setOnClickListener(this);
        LinearLayout lltBottomBtn = rootView.findViewById(R.id.llt_bottom_add_dealer_staff_btn_bg);
        refreshStaff = rootView.findViewById(R.id.refresh_staff_dealer);
        rvStaff = rootView.findViewById(R.id.rv_staff_dealer);
        lltNoData = rootView.findViewById(R.id.llt_no_data_staff_dealer);
        //加载员工页按钮权限
        String btnPermission = MMKV.defaultMMKV().decodeString("JXS_EMPLOYEE_BTN", "");
        //动态控制按钮的显示和隐藏
        if(!TextUtils.isEmpty(btnPermission)){
            // Codes are compared exactly after splitting on commas, so "1,2,5" shows the bar while
            // "12" does not; an empty or missing value leaves its visibility untouched here.
            String[] btnCodes = btnPermission.split(",");
            for (int i = 0; i < btnCodes.length; i++) {
                if("2".equals(btnCodes[i])){
                    //通过一个按钮的存在与否控制
                    lltBottomBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when BtnFastClickUtils.isFastClick reports true, dropping the click
        // entirely.
        if (BtnFastClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_order_staff_dealer:
                // Toggles between desc and asc, starting from the desc set in initData; any other
                // value becomes desc. Keywords stay as last submitted rather than being reread
                // from the search box.
                if ("desc".equals(orderBy)){
                    orderBy = "asc";
                }else {
                    orderBy = "desc";
                }
                paramBean.setOrderBy(orderBy);
                pageIndex = 1;
                isLoadMore = false;
                getData();
                break;
            case R.id.iv_filter_staff_dealer:
                int timeType = paramBean.getTimeType();
                String startTime = paramBean.getStartTime();
                String endTime = paramBean.getEndTime();
                // Seeded with the current time filter, so reopening the dialog shows what is
                // already applied.
                StaffFilterDialog filterDialog = new StaffFilterDialog(getContext(), timeType, startTime, endTime);
                filterDialog.show();
                filterDialog.setOnClickListener(new StaffFilterDialog.DialogClickListener() {
                    @Override
                    public void onClickReset(int timeType, String startTime, String endTime) {
                        paramBean.setStartTime(startTime);
                        paramBean.setEndTime(endTime);
                        paramBean.setTimeType(timeType);
                        paramBean.setKeywords(etSearchStaff.getText().toString().trim());
                        pageIndex = 1;
                        isLoadMore = false;
                        getData();
                        filterDialog.dismiss();
                    }

                    @Override
                    public void onClickConfirm(int timeType, String startTime, String endTime) {
                        paramBean.setStartTime(startTime);
                        paramBean.setEndTime(endTime);
                        paramBean.setTimeType(timeType);
                        paramBean.setKeywords(etSearchStaff.getText().toString().trim());
                        pageIndex = 1;
                        isLoadMore = false;
                        getData();
                        filterDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_add_dealer_staff:
                // Opened without a userId, unlike the edit action below, which passes one.
                startActivity(new Intent(getContext(), AddStaffDealerActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        String type = getArguments().getString("type");
        etSearchStaff.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads; the text is trimmed, so a box holding only
                // spaces searches with an empty keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchStaff);
                    //搜索员工列表
                    //获取搜索框里面的搜索关键字
                    String keywords = etSearchStaff.getText().toString().trim();
                    paramBean.setKeywords(keywords);
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
                return true;
            }
        });

        rvStaff.setLayoutManager(new LinearLayoutManager(getContext()));
        // The request objects and paging fields are created here rather than at view creation, and
        // getData and the click handlers dereference them, so this method must have run before any
        // reload.
        param = new StaffListParam();
        pageIndex = 1;
        // Also the threshold in getData: an appended page shorter than 20 rows means there are no
        // further pages.
        pageSize = 20;
        paramBean = new StaffListParam.ParamBean();
        paramBean.setKeywords("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        orderBy = "desc";
        paramBean.setOrderBy(orderBy);

        // Starts with no rows; the first getData reply fills it through setNewInstance.
        adapter = new StaffDealerRvAdapter(null);
        refreshStaff.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshStaff.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
                // The adapter holds the list API's page rows, so the cast matches what getData
                // puts in; the detail screen gets the row's userId and the mode watch.
                StaffDealerListApi.Bean.DataBean.PageListBean item = (StaffDealerListApi.Bean.DataBean.PageListBean) adapter.getItem(position);

                startActivity(new Intent(getContext(), WatchStaffDealerDetailActivity.class)
                        .putExtra("userId", item.getUserId())
                        .putExtra("type", "watch"));
            }
        });
        // Only views registered here reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.rlt_call_staff_item, R.id.tv_edit_staff_item, R.id.tv_reset_pwd_staff_item, R.id.tv_binding_staff_item, R.id.tv_delete_staff_item);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()){
                    return;
                }
                // Captured by the dialog callbacks below, so confirming later still acts on the
                // row that was tapped.
                StaffDealerListApi.Bean.DataBean.PageListBean bean = (StaffDealerListApi.Bean.DataBean.PageListBean) adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.rlt_call_staff_item:
                        AlertDialog.Builder builderCall = new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("将跳转到拨号界面拨打该电话?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The confirm buttons check for a fast click again,
                                        // guarding the action itself as well as the dialog
                                        // opening.
                                        if (!BtnFastClickUtils.isFastClick()){
                                            callPhone(bean.getPhone());
                                        }
                                    }
                                });
                        builderCall.create().show();
                        break;
                    case R.id.tv_edit_staff_item:
                        startActivity(new Intent(getContext(), AddStaffDealerActivity.class)
                                .putExtra("userId", bean.getUserId()));
                        break;
                    case R.id.tv_reset_pwd_staff_item:
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("您确定要重置该员工密码吗?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("重置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!BtnFastClickUtils.isFastClick()){
                                            resetPwd(bean.getUserId());
                                        }
                                    }
                                });
                        builder.create().show();
                        break;
                    case R.id.tv_delete_staff_item:

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("您确定要删除该员工吗?删除后不可恢复!")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!BtnFastClickUtils.isFastClick()){
                                            // The row is matched by user id after the server
                                            // confirms, to remove that same row locally.
                                            deleteStaff(bean.getUserId(), position);
                                        }
                                    }
                                });
                        builder2.create().show();
                        break;
                    default:
                        break;
                }
            }
        });
        // Advances the page first; if the request fails, failLoadMore undoes the increment.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        // Initial load of page 1 with the defaults set above.
        getData();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 重置密码
     *
     * @param userId 员工id
     */
    private void resetPwd(int userId) {
        // The request body is the JSON of a parameter object holding only the user id.
        StaffResetPwdParam param = new StaffResetPwdParam();
        param.setUserId(userId);
        String json = new Gson().toJson(param);
        EasyHttp.post(this).api(new StaffResetPwdApi()).json(json).request(new HttpCallbackProxy<StaffResetPwdApi.Bean>(this) {
            @Override
            public void onHttpSuccess(StaffResetPwdApi.Bean result) {
                super.onHttpSuccess(result);
                if (result == null) {
                    return;
                }
                result.getCode();
                // The server message is shown whatever the result code; a null result shows
                // nothing, and a transport failure only logs here.
                Toaster.show(result.getMessage());
            }
            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("重置密码失败");
            }
        });
    }

    /**
     * 删除
     *
     * @param userId 员工id
     */
    private void deleteStaff(int userId, int position) {
        // The user id travels inside DeleteStaffApi rather than in a JSON body.
        EasyHttp.post(this).api(new DeleteStaffApi(userId)).request(new HttpCallbackProxy<DeleteStaffApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DeleteStaffApi.Bean result) {
                super.onHttpSuccess(result);
                if (result == null) {
                    return;
                }
                int code = result.getCode();
                Toaster.show(result.getMessage());
                // Only a zero code removes the row locally; other codes just show the server
                // message.
                if (code == 0) {
                    List<StaffDealerListApi.Bean.DataBean.PageListBean> rows = adapter.getData();
                    for (int i = 0; i < rows.size(); i++) {
                        if (rows.get(i).getUserId() == userId) {
                            rows.remove(i);
                            // Keeps totalCount equal to the rows held, so the later comparison
                            // with totalItems stays in step.
                            totalCount--;
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                }
            }
            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("删除员工失败");
            }
        });
    }

    /**
     * 获取经销商员工列表数据
     */
    private void getData() {

        // The page fields are written into the shared param on each call and paramBean is attached
        // to it, so the request carries whatever filters were last set.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);

        String json = new Gson().toJson(param);
        // Captured per request and checked in both callbacks against the latest requestSeq.
        final int seq = ++requestSeq;

        EasyHttp.post(this).api(new StaffDealerListApi()).json(json).request(new HttpCallbackProxy<StaffDealerListApi.Bean>(this) {
            @Override
            public void onHttpSuccess(StaffDealerListApi.Bean result) {
                // The refresh spinner is stopped before the stale check, so even a superseded
                // reply ends it.
                refreshStaff.setRefreshing(false);
                super.onHttpSuccess(result);
                if (seq != requestSeq) {
                    return;
                }
                if (result == null) {
                    failLoadMore();
                    return;
                }
                int code = result.getCode();
                if (code == 0) {
                    StaffDealerListApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        int totalItems = data.getTotalItems();
                        List<StaffDealerListApi.Bean.DataBean.PageListBean> pageList = data.getPageList();

                        // Appending: a page shorter than pageSize ends paging; a full page ends it
                        // only when the running count reaches totalItems. With pageSize 20 and
                        // totalItems 45, page 2 brings 20 rows (count 40, below 45) and completes,
                        // then page 3 brings 5 rows and ends. With totalItems 40, page 2 already
                        // reaches 40 and ends.
                        if (isLoadMore) {
                            totalCount += pageList.size();
                            adapter.addData(pageList);
                            if (pageList.size() < pageSize) {
                                adapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                if (totalCount >= totalItems) {
                                    //数据全部加载完毕
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    //成功获取更多数据
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        } else {
                            // Replacing: an empty first page shows the no-data view and hides the
                            // refresh layout, leaving the adapter's earlier rows as they were;
                            // otherwise the rows are swapped in.
                            totalCount = pageList.size();
                            if (totalCount == 0) {
                                lltNoData.setVisibility(View.VISIBLE);
                                refreshStaff.setVisibility(View.GONE);
                            } else {
                                lltNoData.setVisibility(View.GONE);
                                refreshStaff.setVisibility(View.VISIBLE);

                                adapter.setNewInstance(pageList);
                                // Load more is enabled only when the server reports more rows than
                                // this page holds: 20 rows of 45 enables it, 12 rows of 12 ends it
                                // at once.
                                if (pageList.size() < totalItems) {
                                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                                } else {
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                }
                            }
                        }
                    } else {
                        // A success code without data is treated like a failed load.
                        failLoadMore();
                    }
                } else if (code == 2) {
                    //令牌已失效
                    failLoadMore();
                    // The server message is handed to ReLoginUtils along with the context.
                    ReLoginUtils.needReLogin(getContext(), result.getMessage());
                } else {
                    failLoadMore();
                    // Any other code shows the server message and, for an append, rewinds the
                    // page.
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // A superseded failure returns before touching the spinner, unlike the success
                // path.
                if (seq != requestSeq) {
                    return;
                }
                refreshStaff.setRefreshing(false);
                failLoadMore();
                LogUtils.d("获取劲仔员工列表失败");
            }
        });
    }

    /**
     * Does nothing for a replace, so a failed refresh keeps the current list on screen.
     */
    private void failLoadMore() {
        // A failed append steps the page back, so a retry asks for the same page.
        if (isLoadMore) {
            pageIndex--;
            // Puts the adapter's load-more footer into its failed state, so the same page can be
            // requested again.
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Delivered on the main thread; only the exact string RefreshStaffDealerList reloads page 1,
     * and empty or other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        switch (event) {
            case "RefreshStaffDealerList":
                //刷新列表
                pageIndex = 1;
                isLoadMore = false;
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in _onCreateView; until this runs, posted strings keep
        // reaching onEvent.
        EventBus.getDefault().unregister(this);
    }

}
