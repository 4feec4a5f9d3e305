/*
 * Shows the third level of the country/area tree, received from SelectCountryArea2Activity, as a
 * single-choice list. Each level-three node becomes one CountryAreaSimpleBean row in the same
 * order, so a row's position also indexes countryAreaDatas3. Tapping a row with children starts
 * SelectCountryArea4Activity with them. Tapping a leaf makes it the only checked row. Confirm
 * sends the checked row's full path name as a CountryAreaEvent and closes the level-one and
 * level-two pickers along with this one.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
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
 * @Description: java类作用描述 选择所在国家/地区3
 */
public class SelectCountryArea3Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Raw level-three nodes. Row positions in the adapter index this list directly.
     */
    private List<CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3> countryAreaDatas3; // 国家地区树 三级数据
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
        // The caller must supply this extra, since its size is read at once. The cast assumes a
        // list of level-three nodes was stored under the key.
        countryAreaDatas3 = (List<CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3>) getIntent().getSerializableExtra("countryAreaDatas3"); // 国家地区树 第三级数据

        List<CountryAreaSimpleBean> list = new ArrayList<>();
        // One row per node, in the same order, which keeps positions and indices aligned for the
        // click handler.
        for (int i = 0; i < countryAreaDatas3.size(); i++) {
            CountryAreaSimpleBean countryAreaSimpleBean = new CountryAreaSimpleBean();
            CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3 dataBean3 = countryAreaDatas3.get(i);
            countryAreaSimpleBean.setCode(dataBean3.getCode());
            countryAreaSimpleBean.setEnablestate(dataBean3.getEnablestate());
            countryAreaSimpleBean.setAsyncBIPStatus(dataBean3.getAsyncBIPStatus());
            countryAreaSimpleBean.setName(dataBean3.getName());
            countryAreaSimpleBean.setFullPathName(dataBean3.getFullPathName());
            List<CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4> children = dataBean3.getChildren();
            // Only a non-null, non-empty children list makes the row a branch. Example: a node
            // with an empty children list is shown as a leaf and can be checked.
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
                // Nothing happens when BtnFastClickUtils.isFastClick() returns true.
                if (!BtnFastClickUtils.isFastClick()) {
                    CountryAreaSimpleBean item = (CountryAreaSimpleBean) adapter.getItem(position);
                    if (item.isHasNext()) {
                        // Valid only because the rows were built in the same order as
                        // countryAreaDatas3. The children are handed on under the key
                        // SelectCountryArea4Activity reads.
                        CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3 dataBean3 = countryAreaDatas3.get(position);
                        List<CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4> children = dataBean3.getChildren();
                        startActivity(new Intent(SelectCountryArea3Activity.this, SelectCountryArea4Activity.class)
                                .putExtra("countryAreaDatas4", (Serializable) children));
                    } else {
                        // Rewrites every row so that exactly the tapped leaf is checked. Example:
                        // rows A, B with A checked; tapping B at position 1 clears A and checks B.
                        List<?> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            CountryAreaSimpleBean countryAreaSimpleBean = (CountryAreaSimpleBean) data.get(i);
                            if (position == i) {
                                countryAreaSimpleBean.setCheck(true);
                            } else {
                                countryAreaSimpleBean.setCheck(false);
                            }
                        }
                        // Redraws all rows, because the check may have moved from any other row.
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
                // An empty path name means no checked row was found, or the checked row has a null
                // or empty full path name.
                String pathName = "";
                List<CountryAreaSimpleBean> data = adapter.getData(); // 所有数据
                // Stops at the first checked row. The item click allows at most one checked row,
                // and only leaf rows are ever checked.
                for (int i = 0; i < data.size(); i++) {
                    CountryAreaSimpleBean item = data.get(i);
                    if (item.isCheck()) {
                        pathName = item.getFullPathName();
                        break;
                    }
                }
                // Confirm is refused with a toast when nothing is chosen, and this screen stays
                // open.
                if (TextUtils.isEmpty(pathName)) {
                    Toaster.showLong("请先选择一个国家/地区");
                    return;
                }
                CountryAreaEvent countryAreaEvent = new CountryAreaEvent(pathName); // eventbus传递数据
                // The event is posted on the default EventBus before the screens are finished.
                EventBus.getDefault().post(countryAreaEvent);
                // Finishes both earlier pickers by class, so confirming here leaves the whole
                // chain in one step.
                ActivityUtils.finishActivity(SelectCountryAreaActivity.class);
                ActivityUtils.finishActivity(SelectCountryArea2Activity.class);
                finish();
            }
        }
    }
}
