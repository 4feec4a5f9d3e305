/*
 * Builds the workbench screen from a menu tree fetched from the server, with pull-to-refresh to
 * fetch it again. The module named "销售管理" is not listed; it becomes a header with dealer and store
 * entries, added at most once. All other top-level modules become the list rows. Tapping a header
 * entry posts a string event on the default EventBus.
 */
package com.brisavia.jxb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.WorkbenchMenuRvAdapter;
import com.brisavia.jxb.api.WorkbenchApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工作台
 */
public class WorkbenchFragment extends BaseFragment implements View.OnClickListener {
    private SwipeRefreshLayout refreshWorkbench;
    private RecyclerView rvWorkbenchMenu;
    private WorkbenchMenuRvAdapter menuRvAdapter;
    /**
     * Becomes true once the sales header has been added, so later refreshes do not add a second
     * header.
     */
    private boolean hasHead;
    /**
     * Taken from the fragment's context in initData and used to inflate the header inside the
     * response callback.
     */
    private LayoutInflater inflater;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_workbench, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View v) {
        refreshWorkbench = v.findViewById(R.id.refresh_workbench_menu);
        rvWorkbenchMenu = v.findViewById(R.id.rv_workbench_menu);
    }

    private void initStatusBar() {
        ImmersionBar.with(WorkbenchFragment.this)
                .statusBarView(R.id.top_view)
                .init();
    }

    public static WorkbenchFragment newInstance() {
        WorkbenchFragment wf = new WorkbenchFragment();
        return wf;
    }

    @Override
    protected void initData() {
        rvWorkbenchMenu.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshWorkbench.setColorSchemeColors(Color.rgb(47, 223, 189));
        // A refresh refetches the whole menu; the spinner is stopped in both success and failure
        // callbacks.
        refreshWorkbench.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMenu();
            }
        });

        menuRvAdapter =
                new WorkbenchMenuRvAdapter
                        (null);
        rvWorkbenchMenu.setAdapter(menuRvAdapter);

        inflater = LayoutInflater.from(getContext());
        getMenu();
    }

    private void getMenu() {
        EasyHttp.post(this)
                .api(new WorkbenchApi())
                .request(new HttpCallbackProxy<WorkbenchApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(WorkbenchApi.Bean result) {
                        super.onHttpSuccess(result);
                        refreshWorkbench.setRefreshing(false);
                        LogUtils.d("result:" + result);

                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        if (code == 0) {
                            List<WorkbenchApi.Bean.DataBean> menu = result.getData();
                            if (menu == null) {
                                return;
                            }
                            List<WorkbenchApi.Bean.DataBean> list = new ArrayList<>();
                            // Top-level modules are split by name: the sales module feeds the
                            // header, and every other module is appended to the list.
                            for (int i = 0; i < menu.size(); i++) {
                                WorkbenchApi.Bean.DataBean parent = menu.get(i);
                                if ("销售管理".equals(parent.getModuleName())) {
                                    List<WorkbenchApi.Bean.DataBean.ChildrenBean> children = parent.getChildren();

                                    // The header is built only when the sales module has a
                                    // non-null children list and no header exists yet.
                                    if (!hasHead && children != null) {
                                        View header =
                                                inflater.inflate(R.layout.layout_workbench_head, null);
                                        RelativeLayout rltDealer = header.findViewById(R.id.rlt_menu_dealer);
                                        RelativeLayout rltStore = header.findViewById(R.id.rlt_menu_store);

                                        menuRvAdapter.addHeaderView(header);

                                        // Any non-null child shows both entries and wires their
                                        // clicks. With an empty or all-null children list the
                                        // header is still added, but the entries' visibility and
                                        // listeners are left as inflated.
                                        for (int j = 0; j < children.size(); j++) {
                                            WorkbenchApi.Bean.DataBean.ChildrenBean cb = children.get(j);
                                            if (cb != null) {
                                                cb.getModuleName();

                                                rltDealer.setVisibility(View.VISIBLE);
                                                rltDealer.setOnClickListener(WorkbenchFragment.this);
                                                rltStore.setVisibility(View.VISIBLE);
                                                rltStore.setOnClickListener(WorkbenchFragment.this);
                                            }
                                        }

                                        // Set even when no entry was wired, so the header is never
                                        // rebuilt.
                                        hasHead = true;
                                    }
                                } else {
                                    list.add(parent);
                                    // The adapter gets the same growing list after each addition.
                                    // If the response has only the sales module, the previous rows
                                    // stay in place.
                                    menuRvAdapter.setNewInstance(list);
                                }
                            }

                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());
                        } else {
                            // Codes other than 0 and 2 only show the server message.
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshWorkbench.setRefreshing(false);
                        LogUtils.d("首页菜单失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            // Switches on the clicked header entry and posts "changeToDealer" or "changeToStore"
            // as a plain String event on the default EventBus.
            switch (v.getId()) {
                case R.id.rlt_menu_dealer:
                    EventBus.getDefault().post("changeToDealer");

                    break;
                case R.id.rlt_menu_store:
                    EventBus.getDefault().post("changeToStore");

                    break;
                default:
                    break;
            }
        }
    }
}
