/*
 * Shows the top level of a department tree fetched from the server, lets the user check
 * departments, and hands the checked set back to the rest of the app. getDepartment loads the
 * tree, and setData turns its root nodes into flat row beans for the adapter, each marked with
 * whether it has children. Tapping a row's check icon toggles that row in checkedList. Tapping the
 * row itself opens SelectDept2Activity with the whole tree and the current selection, and
 * onActivityResult takes back the list that screen returns. Confirm posts the final list on
 * EventBus and closes the screen.
 */
package com.brisavia.jxb.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.SelectDeptRvAdapter;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.model.SelectDeptSimpleBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectDeptActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvDept;
    /**
     * Raw tree from the server, kept whole so that deeper levels can be opened from it in the next
     * activity.
     */
    private List<DeptTreeApi.Bean.DataBean> departmentDatas;
    private String deptName;
    private int deptId;
    /**
     * Departments checked across every level of the tree; it is created in initView, is replaced
     * by the list returned from the next level, and is what confirm posts.
     */
    private List<SelectDeptSimpleBean> checkedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dept);
        initImmersionBar();
        // initView has to run before getDepartment, because the response callback writes to rvDept
        // and the click handlers use checkedList, and both are set up in initView.
        initView();
        getDepartment();
    }

    private void getDepartment() {
        DeptTreeApi deptTreeApi = new DeptTreeApi();
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(deptTreeApi).request(new HttpCallbackProxy<DeptTreeApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DeptTreeApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                // Only code 0 counts as success; an empty or missing tree leaves the list blank
                // with no message, while any other code shows the server's message.
                if (code == 0) {
                    departmentDatas = result.getData();
                    if (departmentDatas != null && departmentDatas.size() > 0) {
                        setData(departmentDatas);
                    }
                } else Toaster.show(result.getMessage());
            }

            @Override
            public void onHttpFail(@Nullable Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取部门树失败");
            }
        });
    }

    /**
     * Builds one row bean per root node, copying only id, name and a has-children flag; the raw
     * tree is passed to the adapter as well.
     */
    private void setData(List<DeptTreeApi.Bean.DataBean> departmentDatas) {
        List<SelectDeptSimpleBean> simpleBeans = new ArrayList<>();
        for (int i = 0; i < departmentDatas.size(); i++) {
            SelectDeptSimpleBean bean = new SelectDeptSimpleBean();
            DeptTreeApi.Bean.DataBean dataBean = departmentDatas.get(i);
            bean.setDeptId(dataBean.getDeptId());
            bean.setDeptName(dataBean.getDeptName());
            List<DeptTreeApi.Bean.DataBean.DataBean2> children = dataBean.getChildren();
            // A null children list and an empty one are treated alike, so a root with no
            // sub-departments is shown as a leaf.
            if (children == null || children.size() == 0) {
                bean.setHasNext(false);
            } else {
                bean.setHasNext(true);
            }
            simpleBeans.add(bean);
        }

        SelectDeptRvAdapter adapter = new SelectDeptRvAdapter(simpleBeans, departmentDatas, 2);
        rvDept.setAdapter(adapter);
        // The child click listener below only fires for views registered here, so the check icon
        // has to be added first.
        adapter.addChildClickViewIds(R.id.iv_check_select_dept_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps that come too soon after the previous one are ignored, so a double tap
                // cannot toggle a row twice.
                if (!BtnFastClickUtils.isFastClick()) {
                    int id = view.getId();
                    if (id == R.id.iv_check_select_dept_item) {
                        List<?> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            SelectDeptSimpleBean item = (SelectDeptSimpleBean) data.get(i);
                            boolean check = item.isCheck();
                            // Only the tapped row changes: a checked row is unchecked and taken
                            // out of checkedList, and an unchecked one is checked and added.
                            if (i == position) {
                                if (check) {
                                    item.setCheck(false);
                                    checkedList.remove(item);
                                } else {
                                    item.setCheck(true);
                                    checkedList.add(item);
                                }
                            }
                        }
                        // Redraws every row so the check icons match the updated beans.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    // Before the next level opens, every row checked on this level is in
                    // checkedList (once).
                    List<?> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        SelectDeptSimpleBean item = (SelectDeptSimpleBean) data.get(i);
                        boolean check = item.isCheck();
                        if (check && !checkedList.contains(item)) {
                            checkedList.add(item);
                        }
                    }
                    // The whole tree travels to the next level. level1 is the tapped root index,
                    // and level2 to level6 all start at -1. The selection comes back in
                    // onActivityResult.
                    startActivityForResult(new Intent(SelectDeptActivity.this, SelectDept2Activity.class).putExtra("departmentDatas", (Serializable) departmentDatas).putExtra("level1", position)
                            .putExtra("level2", -1)
                            .putExtra("level3", -1)
                            .putExtra("level4", -1)
                            .putExtra("level5", -1)
                            .putExtra("level6", -1)
                            .putExtra("checkedList", (Serializable) checkedList), 0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list replaces the local one whenever the result carries data, whatever the
        // result code, so choices made on deeper levels are kept.
        if (data != null) {
            checkedList = (List<SelectDeptSimpleBean>) data.getSerializableExtra("checkedList");
        }
    }

    private void initView() {
        findViewById(R.id.iv_back_select_dept).setOnClickListener(this);
        findViewById(R.id.btn_confirm_select_dept).setOnClickListener(this);
        rvDept = findViewById(R.id.rv_select_dept);
        rvDept.setLayoutManager(new LinearLayoutManager(this));
        checkedList = new ArrayList<>();

    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.btn_confirm_select_dept) {
                // An empty selection stops confirm with a toast and keeps the screen open.
                if (checkedList.size() == 0) {
                    Toaster.showLong("请选择部门");
                    return;
                }
                // The selection goes out as a List event on the default EventBus, so whoever
                // subscribes to that type receives it before this screen finishes.
                EventBus.getDefault().post(checkedList);
                finish();
            } else if (id == R.id.iv_back_select_dept) {
                finish();
            }
        }
    }
}
