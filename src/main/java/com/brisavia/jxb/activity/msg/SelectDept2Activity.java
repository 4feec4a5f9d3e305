/*
 * Shows one level of a department tree, from the second to the sixth, taken from the starting
 * intent, and lets the user tick departments into a shared selection. The level to show is decided
 * in initData from the level1 to level6 index extras, where the first one still at -1 sets the
 * depth. Tapping a row with children starts another instance of this activity with that row's
 * index added to the path. Ticking a row adds it to or removes it from checkedList, which travels
 * forward in each intent and back through setResult and onActivityResult. Confirm posts the
 * accumulated list on EventBus and closes the picker screens.
 */
package com.brisavia.jxb.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.SelectDeptChildRvAdapter;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.model.SelectDeptSimpleBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 二级部门选择页面
 */

public class SelectDept2Activity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvDept;
    /**
     * Full tree received from the intent; each screen walks into it by index instead of receiving
     * only a subtree.
     */
    private List<DeptTreeApi.Bean.DataBean> departmentDatas;
    /**
     * Rows for the current level only, built from the tree in initData and handed to the adapter.
     */
    private List<SelectDeptSimpleBean> list;
    //已勾选的部门
    private List<SelectDeptSimpleBean> checkedList;
    /**
     * Depth shown by this screen, 2 to 6, set in initData; it stays 0 when no first-level index
     * was passed.
     */
    private int level;
    /**
     * Index path into the tree: level1 picks the top-level entry, level2 its child, and so on, and
     * -1 means that level has not been chosen yet.
     */
    private int level1;
    private int level2;
    private int level3;
    private int level4;
    private int level5;
    private int level6;
    private int deptId;
    private String deptName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dept_two);
        initImmersionBar();
        // initView must run first so rvDept exists, and initData before initAdapter because the
        // adapter is built around list.
        initView();
        initData();
        initAdapter();
    }

    private void initAdapter() {
        // Wraps the list built in initData, so the rows must already exist when this runs.
        SelectDeptChildRvAdapter selectDeptChildRvAdapter = new SelectDeptChildRvAdapter(list);
        rvDept.setAdapter(selectDeptChildRvAdapter);
        // Only the check image is registered as a child click target; a tap elsewhere on the row
        // goes to the item click listener, which navigates instead.
        selectDeptChildRvAdapter.addChildClickViewIds(R.id.iv_check_select_dept_item);
        selectDeptChildRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                if (view.getId() == R.id.iv_check_select_dept_item) {
                    List<SelectDeptSimpleBean> data = (List<SelectDeptSimpleBean>) adapter.getData();
                    // Only the row at position is changed. Each tap flips that row's flag and adds
                    // it to or removes it from checkedList, so a second tap undoes the first.
                    for (int i = 0; i < data.size(); i++) {
                        SelectDeptSimpleBean selectDeptSimpleBean = data.get(i);
                        boolean isCheck = selectDeptSimpleBean.isCheck();
                        if (i == position) {
                            if (isCheck) {
                                //取消勾选
                                selectDeptSimpleBean.setCheck(false);
                                checkedList.remove(selectDeptSimpleBean);
                            } else {
                                //勾选
                                selectDeptSimpleBean.setCheck(true);
                                checkedList.add(selectDeptSimpleBean);
                            }
                        }
                    }
                    // Redraws all rows so the flipped check image appears.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        selectDeptChildRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                //判断是否有子目录
                SelectDeptSimpleBean item = (SelectDeptSimpleBean) adapter.getItem(position);
                // Guards against a position that no longer maps to an item.
                if (item == null) {
                    return;
                }
                // A row without children does nothing when tapped and can only be ticked.
                // Level-six rows are always built without children, so the path never goes past
                // six.
                if (item.isHasNext()) {
                    // Records the tapped index at the current depth. At level 3 with level1 0 and
                    // level2 4, tapping row 2 sends the path 0, 4, 2 with levels 4 to 6 still -1,
                    // so the new screen shows level 4.
                    if (level == 2) {
                        level2 = position;
                    } else if (level == 3) {
                        level3 = position;
                    } else if (level == 4) {
                        level4 = position;
                    } else if (level == 5) {
                        level5 = position;
                    } else if (level == 6) {
                        level6 = position;
                    }
                    // Each level is a separate instance of this activity on the back stack, so
                    // back returns one level. The full tree and the current selection are handed
                    // to each one, and its selection comes back in onActivityResult.
                    SelectDept2Activity.this.startActivityForResult(new Intent(SelectDept2Activity.this,
                            SelectDept2Activity.class)
                            .putExtra("departmentDatas", (Serializable) departmentDatas)
                            .putExtra("level1", level1)
                            .putExtra("level2", level2)
                            .putExtra("level3", level3)
                            .putExtra("level4", level4)
                            .putExtra("level5", level5)
                            .putExtra("level6", level6)
                            .putExtra("checkedList", (Serializable) checkedList), 0);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Cast without a check: it must be the serializable tree passed by the previous screen.
        departmentDatas = (List<DeptTreeApi.Bean.DataBean>) intent.getSerializableExtra("departmentDatas");
        // checkedList must be supplied, because toggling and confirming use it without a null
        // check. It is passed forward and back so selections from every level accumulate.
        checkedList = (List<SelectDeptSimpleBean>) intent.getSerializableExtra("checkedList");
        // Absent extras default to -1, meaning that level is unchosen.
        level1 = intent.getIntExtra("level1", -1);
        level2 = intent.getIntExtra("level2", -1);
        level3 = intent.getIntExtra("level3", -1);
        level4 = intent.getIntExtra("level4", -1);
        level5 = intent.getIntExtra("level5", -1);
        level6 = intent.getIntExtra("level6", -1);
        list = new ArrayList<>();
        // Without a first-level index nothing is built, and the screen shows an empty list.
        if (level1 == -1) {
            return;
        }
        // Each nested branch steps one level deeper using the stored indices, and the first index
        // still at -1 stops the walk. For example, level1 1 with level2 -1 lists the children of
        // departmentDatas[1] as level 2.
        List<DeptTreeApi.Bean.DataBean.DataBean2> children2 = departmentDatas.get(level1).getChildren();
        if (level2 == -1) {
            //当前是二级部门
            level = 2;
            for (int i = 0; i < children2.size(); i++) {
                SelectDeptSimpleBean selectDeptSimpleBean = new SelectDeptSimpleBean();
                DeptTreeApi.Bean.DataBean.DataBean2 dataBean2 = children2.get(i);
                selectDeptSimpleBean.setDeptId(dataBean2.getDeptId());
                selectDeptSimpleBean.setDeptName(dataBean2.getDeptName());
                List<DeptTreeApi.Bean.DataBean.DataBean2.DataBean3> children = dataBean2.getChildren();
                // A row is marked as having a next level only when its children list is non-null
                // and non-empty; levels 3 to 5 use the same rule.
                if (children == null || children.size() == 0) {
                    //没有子目录了
                    selectDeptSimpleBean.setHasNext(false);
                } else {
                    //有子目录
                    selectDeptSimpleBean.setHasNext(true);
                }
                list.add(selectDeptSimpleBean);
            }
        } else {
            List<DeptTreeApi.Bean.DataBean.DataBean2.DataBean3> children3 = children2.get(level2).getChildren();
            if (level3 == -1) {
                //当前是三级部门
                level = 3;
                for (int i = 0; i < children3.size(); i++) {
                    SelectDeptSimpleBean selectDeptSimpleBean = new SelectDeptSimpleBean();
                    DeptTreeApi.Bean.DataBean.DataBean2.DataBean3 dataBean3 = children3.get(i);
                    selectDeptSimpleBean.setDeptId(dataBean3.getDeptId());
                    selectDeptSimpleBean.setDeptName(dataBean3.getDeptName());
                    List<DeptTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4> children = dataBean3.getChildren();
                    if (children == null || children.size() == 0) {
                        //没有子目录了
                        selectDeptSimpleBean.setHasNext(false);
                    } else {
                        //有子目录
                        selectDeptSimpleBean.setHasNext(true);
                    }
                    list.add(selectDeptSimpleBean);
                }
            } else {
                List<DeptTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4> children4 = children3.get(level3).getChildren();
                if (level4 == -1) {
                    //当前是四级部门
                    level = 4;
                    for (int i = 0; i < children4.size(); i++) {
                        SelectDeptSimpleBean selectDeptSimpleBean = new SelectDeptSimpleBean();
                        DeptTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4 dataBean4 = children4.get(i);
                        selectDeptSimpleBean.setDeptId(dataBean4.getDeptId());
                        selectDeptSimpleBean.setDeptName(dataBean4.getDeptName());
                        List<DeptTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4.DataBean5> children = dataBean4.getChildren();
                        if (children == null || children.size() == 0) {
                            //没有子目录了
                            selectDeptSimpleBean.setHasNext(false);
                        } else {
                            //有子目录
                            selectDeptSimpleBean.setHasNext(true);
                        }
                        list.add(selectDeptSimpleBean);
                    }
                } else {
                    List<DeptTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4.DataBean5> children5 = children4.get(level4).getChildren();
                    if (level5 == -1) {
                        //当前是五级部门
                        level = 5;
                        for (int i = 0; i < children5.size(); i++) {
                            SelectDeptSimpleBean selectDeptSimpleBean = new SelectDeptSimpleBean();
                            DeptTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4.DataBean5 dataBean5 = children5.get(i);
                            selectDeptSimpleBean.setDeptId(dataBean5.getDeptId());
                            selectDeptSimpleBean.setDeptName(dataBean5.getDeptName());
                            List<DeptTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4.DataBean5.DataBean6> children = dataBean5.getChildren();
                            if (children == null || children.size() == 0) {
                                //没有子目录了
                                selectDeptSimpleBean.setHasNext(false);
                            } else {
                                //有子目录
                                selectDeptSimpleBean.setHasNext(true);
                            }
                            list.add(selectDeptSimpleBean);
                        }
                    } else {
                        List<DeptTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4.DataBean5.DataBean6> children6 = children5.get(level5).getChildren();
                        if (level6 == -1) {
                            //当前是六级部门
                            level = 6;
                            for (int i = 0; i < children6.size(); i++) {
                                SelectDeptSimpleBean selectDeptSimpleBean = new SelectDeptSimpleBean();
                                DeptTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4.DataBean5.DataBean6 dataBean6 = children6.get(i);
                                selectDeptSimpleBean.setDeptId(dataBean6.getDeptId());
                                selectDeptSimpleBean.setDeptName(dataBean6.getDeptName());
                                dataBean6.getChildren();
                                //六级部门是最后一级，不再进入子目录
                                selectDeptSimpleBean.setHasNext(false);
                                list.add(selectDeptSimpleBean);
                            }
                        } else {
                            children6.get(level6).getChildren();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; this screen only starts one kind of child, with request
        // code 0.
        super.onActivityResult(requestCode, resultCode, data);
        // The child's finish always attaches a result intent, so this replaces the selection with
        // the child's list, including anything ticked or unticked at the deeper level.
        if (data != null) {
            checkedList = (List<SelectDeptSimpleBean>) data.getSerializableExtra("checkedList");
        }
    }

    @Override
    public void finish() {
        // Back hands this level's selection to the level below.
        setResult(RESULT_OK, new Intent().putExtra("checkedList", (Serializable) checkedList));
        super.finish();
    }

    private void initView() {
        //返回按钮
        findViewById(R.id.iv_back_select_dept).setOnClickListener(this);
        //确定按钮
        findViewById(R.id.btn_confirm_select_dept).setOnClickListener(this);
        rvDept = findViewById(R.id.rv_select_dept);
        // The layout manager is set here, before initAdapter attaches the adapter.
        rvDept.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        // Guards both buttons against rapid double taps.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_select_dept:
                finish();
                break;
            case R.id.btn_confirm_select_dept:
                //确定
                if (checkedList.size() == 0) {
                    // Confirming with nothing ticked at any level keeps the screen open and only
                    // shows the toast.
                    Toaster.showLong("请选择部门");
                    return;
                }
                // Posts the whole selection gathered across all levels as one event.
                EventBus.getDefault().post(checkedList);
                // ActivityUtils.finishActivity(Class) finishes every open activity of that class,
                // so these two calls close the first-level picker and all stacked instances of
                // this screen.
                ActivityUtils.finishActivity(SelectDeptActivity.class);
                ActivityUtils.finishActivity(SelectDept2Activity.class);
                break;
        }
    }
}
