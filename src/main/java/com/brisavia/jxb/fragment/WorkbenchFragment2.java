/*
 * Builds the workbench menu screen from a server response: after the view is inflated, initData
 * prepares the list and getMenu posts WorkbenchApi. Entries whose module name matches the
 * sales-management literal drive a fixed header block with a dealer row and a store row. Every
 * other entry goes into a RecyclerView through WorkbenchMenuRvAdapter. Tapping a visible dealer or
 * store row posts a String event on the default EventBus instead of navigating directly, so
 * navigation is left to whatever subscribes.
 */
package com.brisavia.jxb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.WorkbenchMenuRvAdapter;
import com.brisavia.jxb.api.WorkbenchApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkbenchFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * The fixed sales-management block and its two rows are shown, and the rows given a click
     * listener, only when the menu response contains matching children.
     */
    private LinearLayout lltSalesManageMenu;
    private RelativeLayout rltMenuDealer;
    private RelativeLayout rltMenuStore;
    private RecyclerView rvWorkbenchMenu;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workbench, container, false);
        initView(view);
        return view;
    }

    /**
     * Caches the view references. This must run before initData, because initData and the response
     * callback use these fields without null checks.
     */
    private void initView(View view) {
        lltSalesManageMenu = view.findViewById(R.id.llt_sales_manage_menu);
        rltMenuDealer = view.findViewById(R.id.rlt_menu_dealer);
        rltMenuStore = view.findViewById(R.id.rlt_menu_store);
        rvWorkbenchMenu = view.findViewById(R.id.rv_workbench_menu);
    }

    public static WorkbenchFragment2 newInstance() {
        WorkbenchFragment2 fragment = new WorkbenchFragment2();
        return fragment;
    }

    @Override
    protected void initData() {
        // The layout manager is set before the request, so the adapter attached later in the
        // callback can lay out at once.
        rvWorkbenchMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        getMenu();
    }

    private void getMenu() {
        EasyHttp.post(this)
                .api(new WorkbenchApi())
                .request(new HttpCallbackProxy<WorkbenchApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(WorkbenchApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // A null body ends the callback without touching the views.
                        if (bean == null) {
                            return;
                        }
                        int code = bean.getCode();
                        // The server message is toasted for every non-null response, including
                        // successful ones with code 0.
                        Toaster.show(bean.getMessage());
                        if (code == 0) {
                            List<WorkbenchApi.Bean.DataBean> dataBeans = bean.getData();
                            if (dataBeans != null) {
                                // Collects every top-level entry that is not the sales-management
                                // module. For example, data [sales(children dealer, store), A, B]
                                // shows both rows and gives the adapter [A, B].
                                List<WorkbenchApi.Bean.DataBean> otherBeans = new ArrayList<>();
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    WorkbenchApi.Bean.DataBean dataBean = dataBeans.get(i);
                                    String topModuleName = dataBean.getModuleName();
                                    if ("销售管理".equals(topModuleName)) {
                                        List<WorkbenchApi.Bean.DataBean.ChildrenBean> childrenBeans = dataBean.getChildren();
                                        if (childrenBeans != null) {
                                            // The block is shown as soon as a children list
                                            // exists, even if no child is a dealer or store entry.
                                            // A later matching entry with null children would hide
                                            // it again.
                                            lltSalesManageMenu.setVisibility(View.VISIBLE);
                                            for (int j = 0; j < childrenBeans.size(); j++) {
                                                WorkbenchApi.Bean.DataBean.ChildrenBean childrenBean = childrenBeans.get(j);
                                                // Null child entries are skipped, and child names
                                                // other than the two literals are ignored.
                                                if (childrenBean != null) {
                                                    String childModuleName = childrenBean.getModuleName();
                                                    if ("经销商".equals(childModuleName)) {
                                                        rltMenuDealer.setVisibility(View.VISIBLE);
                                                        // The listener is attached only here, so onClick can
                                                        // fire only for rows that a response enabled.
                                                        rltMenuDealer.setOnClickListener(WorkbenchFragment2.this);
                                                    } else if ("门店".equals(childModuleName)) {
                                                        rltMenuStore.setVisibility(View.VISIBLE);
                                                        rltMenuStore.setOnClickListener(WorkbenchFragment2.this);
                                                    }
                                                }
                                            }
                                        } else {
                                            lltSalesManageMenu.setVisibility(View.GONE);
                                        }
                                    } else {
                                        otherBeans.add(dataBean);
                                    }
                                }

                                // Each successful call replaces the adapter with a new one. This
                                // is not reached when data is null, so the list stays as it was.
                                WorkbenchMenuRvAdapter adapter = new WorkbenchMenuRvAdapter(otherBeans);
                                rvWorkbenchMenu.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failure only logs, and the menu keeps whatever state it already had.
                        LogUtils.d("首页菜单失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Taps that BtnFastClickUtils reports as too fast are dropped.
        if(!BtnFastClickUtils.isFastClick()){
            switch (v.getId()){
                // Posts a bare String, so EventBus delivers it to String subscribers, and they
                // must compare the value to tell dealer from store.
                case R.id.rlt_menu_dealer:
                    //EventBus通知跳转到经销商
                    EventBus.getDefault().post("changeToDealer");
                    break;
                case R.id.rlt_menu_store:
                    //EventBus通知跳转到门店
                    EventBus.getDefault().post("changeToStore");
                    break;
            }
        }
    }
}
