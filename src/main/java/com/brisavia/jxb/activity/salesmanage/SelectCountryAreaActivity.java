/*
 * Shows the top level of the country/area tree as a single-choice list and starts the drill-down
 * chain. Top-level nodes come in as the serializable extra countryAreaDatas and are copied
 * one-for-one into CountryAreaSimpleBean rows, keeping positions aligned with the raw list. A row
 * with children opens SelectCountryArea2Activity with them, and a leaf row becomes the only
 * checked row. Confirm here posts the checked row's full path name as a CountryAreaEvent and
 * finishes only this screen. The deeper screens finish this one by class when they confirm.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.CountryAreaRvAdapter;
import com.brisavia.jxb.api.CountryAreaTreeApi;
import com.brisavia.jxb.bean.CountryAreaEvent;
import com.brisavia.jxb.bean.CountryAreaSimpleBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: java类作用描述 选择所在国家/地区1
 */
public class SelectCountryAreaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Raw top-level nodes. Adapter positions index this list directly.
     */
    private List<CountryAreaTreeApi.Bean.DataBean> countryAreaDatas; // 国家地区树 第一级数据
    private CountryAreaRvAdapter adapter; // rv适配器
    private RecyclerView rvSelectCountryArea; // rv

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_area);
        initImmersionBar(); // 沉浸式状态栏
        findViewById(R.id.iv_back_select_country_area).setOnClickListener(this);
        findViewById(R.id.btn_confirm_select_country).setOnClickListener(this);

        rvSelectCountryArea = findViewById(R.id.rv_select_country_area);
        initData();
    }

    private void initData() {
        // The launching screen must supply this extra, since its size is read with no null check.
        // The cast assumes a list of top-level nodes under this key.
        countryAreaDatas = (List<CountryAreaTreeApi.Bean.DataBean>) getIntent().getSerializableExtra("countryAreaDatas");

        List<CountryAreaSimpleBean> list = new ArrayList<>();
        // One row per node in list order, which is what lets the click handler use a row position
        // as a list index.
        for (int i = 0; i < countryAreaDatas.size(); i++) {
            CountryAreaSimpleBean countryAreaSimpleBean = new CountryAreaSimpleBean();
            CountryAreaTreeApi.Bean.DataBean dataBean = countryAreaDatas.get(i);
            countryAreaSimpleBean.setCode(dataBean.getCode());
            countryAreaSimpleBean.setEnablestate(dataBean.getEnablestate());
            countryAreaSimpleBean.setAsyncBIPStatus(dataBean.getAsyncBIPStatus());
            countryAreaSimpleBean.setName(dataBean.getName());
            countryAreaSimpleBean.setFullPathName(dataBean.getFullPathName());
            List<CountryAreaTreeApi.Bean.DataBean.DataBean2> children = dataBean.getChildren();
            LogUtils.d();
            // A row counts as a branch only when its children list is non-null and non-empty.
            // Example: a node with children opens level two when tapped, and a node without
            // children can be checked here.
            if (children != null && children.size() > 0) {
                countryAreaSimpleBean.setHasNext(true);
            } else {
                countryAreaSimpleBean.setHasNext(false);
            }
            list.add(countryAreaSimpleBean);
        }

        rvSelectCountryArea.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryAreaRvAdapter(list);
        rvSelectCountryArea.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps are dropped whenever BtnFastClickUtils.isFastClick() returns true.
                if (!BtnFastClickUtils.isFastClick()) {
                    CountryAreaSimpleBean item = (CountryAreaSimpleBean) adapter.getItem(position);
                    // Fetched on every tap before the branch test. This relies on rows and raw
                    // nodes sharing indices.
                    CountryAreaTreeApi.Bean.DataBean dataBean = countryAreaDatas.get(position);
                    if (item.isHasNext()) {
                        List<CountryAreaTreeApi.Bean.DataBean.DataBean2> children = dataBean.getChildren();
                        // The children go out as a Serializable extra under the key
                        // SelectCountryArea2Activity reads.
                        startActivity(new Intent(SelectCountryAreaActivity.this, SelectCountryArea2Activity.class)
                                .putExtra("countryAreaDatas2", (Serializable) children));
                    } else {
                        // Single choice: every row is rewritten, so only the tapped leaf stays
                        // checked. Example: tapping position 0 after position 3 was checked clears
                        // row 3 and checks row 0.
                        List<?> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            CountryAreaSimpleBean countryAreaSimpleBean = (CountryAreaSimpleBean) data.get(i);
                            if (position == i) {
                                countryAreaSimpleBean.setCheck(true);
                            } else {
                                countryAreaSimpleBean.setCheck(false);
                            }
                        }
                        // Redraws all rows, so the cleared check disappears along with the new one
                        // appearing.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.iv_back_select_country_area) {
                finish();
            } else if (id == R.id.btn_confirm_select_country) {
                // Remains empty unless a checked row with a non-empty full path name is found.
                String pathName = "";
                List<CountryAreaSimpleBean> data = adapter.getData(); // 所有数据
                // The first checked row is the selection, because the item click keeps at most one
                // row checked.
                for (int i = 0; i < data.size(); i++) {
                    CountryAreaSimpleBean item = data.get(i);
                    if (item.isCheck()) {
                        pathName = item.getFullPathName();
                        break;
                    }
                }
                // With no choice made, a toast is shown and the screen stays open.
                if (TextUtils.isEmpty(pathName)) {
                    Toaster.showLong("请先选择一个国家/地区");
                    return;
                }
                CountryAreaEvent countryAreaEvent = new CountryAreaEvent(pathName); // eventbus传递数据
                EventBus.getDefault().post(countryAreaEvent);
                // Unlike the deeper levels, only this screen is finished here.
                finish();
            }
        }
    }
}
