/*
 * Shows the second level of a country/area tree as a single-choice list, and either drills down or
 * returns a chosen path. The level-two nodes arrive as a serializable intent extra and are copied
 * one-for-one into CountryAreaSimpleBean rows, so a row's position still indexes the raw list.
 * Tapping a row that has children opens SelectCountryArea3Activity with those children. Tapping a
 * leaf row makes it the only checked row. Confirm posts the checked row's full path name as a
 * CountryAreaEvent, then closes SelectCountryAreaActivity and this screen.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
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
 * @Description: java类作用描述 选择所在国家/地区2
 */
public class SelectCountryArea2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Raw nodes received from the previous screen. Index i here matches row i in the adapter, and
     * the item click relies on that to find a node's children.
     */
    private List<CountryAreaTreeApi.Bean.DataBean.DataBean2> countryAreaDatas; // 国家地区树 二级数据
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
        // The extra must be present, because the loop below reads its size with no null check. The
        // unchecked cast assumes the sender put a list of level-two nodes under this key.
        countryAreaDatas = (List<CountryAreaTreeApi.Bean.DataBean.DataBean2>) getIntent().getSerializableExtra("countryAreaDatas2"); // 国家地区树 第二级数据

        List<CountryAreaSimpleBean> list = new ArrayList<>();
        // Builds one display row per node in list order, so adapter positions and countryAreaDatas
        // indices coincide.
        for (int i = 0; i < countryAreaDatas.size(); i++) {
            CountryAreaSimpleBean countryAreaSimpleBean = new CountryAreaSimpleBean();
            CountryAreaTreeApi.Bean.DataBean.DataBean2 dataBean2 = countryAreaDatas.get(i);
            countryAreaSimpleBean.setCode(dataBean2.getCode());
            countryAreaSimpleBean.setEnablestate(dataBean2.getEnablestate());
            countryAreaSimpleBean.setAsyncBIPStatus(dataBean2.getAsyncBIPStatus());
            countryAreaSimpleBean.setName(dataBean2.getName());
            countryAreaSimpleBean.setFullPathName(dataBean2.getFullPathName());
            List<CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3> children = dataBean2.getChildren();
            LogUtils.d();
            // A row is a branch only when its children list is non-null and non-empty; otherwise
            // it is a selectable leaf. Example: a node with two children gets hasNext true and
            // opens level three when tapped, while a node with a null or empty list can be
            // checked.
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
                // Taps are ignored whenever BtnFastClickUtils.isFastClick() returns true.
                if (!BtnFastClickUtils.isFastClick()) {
                    CountryAreaSimpleBean item = (CountryAreaSimpleBean) adapter.getItem(position);
                    if (item.isHasNext()) {
                        // Looks up the raw node at the same position, which works because rows
                        // were built in list order. Its children go to the next screen as a
                        // Serializable extra under the key that screen reads.
                        CountryAreaTreeApi.Bean.DataBean.DataBean2 dataBean2 = countryAreaDatas.get(position);
                        List<CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3> children = dataBean2.getChildren();
                        startActivity(new Intent(SelectCountryArea2Activity.this, SelectCountryArea3Activity.class)
                                .putExtra("countryAreaDatas3", (Serializable) children));
                    } else {
                        // Single choice: every row is rewritten, so the tapped leaf becomes
                        // checked and any earlier check is cleared. Example: with rows A, B, C and
                        // B checked, tapping C at position 2 leaves only C checked.
                        List<?> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            CountryAreaSimpleBean countryAreaSimpleBean = (CountryAreaSimpleBean) data.get(i);
                            if (position == i) {
                                countryAreaSimpleBean.setCheck(true);
                            } else {
                                countryAreaSimpleBean.setCheck(false);
                            }
                        }
                        // Full refresh, so every row redraws its new check state, not just the
                        // tapped one.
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
                // Stays empty unless a checked row is found. A checked row whose full path name is
                // null or empty also counts as no selection.
                String pathName = "";
                List<CountryAreaSimpleBean> data = adapter.getData(); // 所有数据
                // Takes the first checked row. The item click keeps at most one row checked and
                // never checks a branch row, so this is the user's leaf choice.
                for (int i = 0; i < data.size(); i++) {
                    CountryAreaSimpleBean item = data.get(i);
                    if (item.isCheck()) {
                        pathName = item.getFullPathName();
                        break;
                    }
                }
                // With nothing chosen, a toast is shown and the screen stays open.
                if (TextUtils.isEmpty(pathName)) {
                    Toaster.showLong("请先选择一个国家/地区");
                    return;
                }
                CountryAreaEvent countryAreaEvent = new CountryAreaEvent(pathName); // eventbus传递数据
                // Posted on the default EventBus before any screen is finished.
                EventBus.getDefault().post(countryAreaEvent);
                // Also finishes the level-one picker that launched this screen, so confirming
                // leaves the whole chain instead of returning to level one.
                ActivityUtils.finishActivity(SelectCountryAreaActivity.class);
                finish();
            }
        }
    }
}
