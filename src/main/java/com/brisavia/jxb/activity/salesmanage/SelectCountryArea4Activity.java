/*
 * Shows the fourth and last level of the country/area tree, received from
 * SelectCountryArea3Activity, as a single-choice list. Every row is built as a leaf, so no tap
 * leads further and each tap only moves the single check mark. Confirm posts the checked row's
 * full path name as a CountryAreaEvent and closes the three earlier pickers and this screen.
 */
package com.brisavia.jxb.activity.salesmanage;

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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: java类作用描述 选择所在国家/地区4
 */
public class SelectCountryArea4Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Raw level-four nodes. They are read only to build the rows.
     */
    private List<CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4> countryAreaDatas4; // 国家地区树 四级数据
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
        // The extra must be present, because its size is read without a null check. The cast
        // assumes a list of level-four nodes under this key.
        countryAreaDatas4 = (List<CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4>) getIntent().getSerializableExtra("countryAreaDatas4"); // 国家地区树 第四级数据

        List<CountryAreaSimpleBean> list = new ArrayList<>();
        // Copies each node into a row in list order.
        for (int i = 0; i < countryAreaDatas4.size(); i++) {
            CountryAreaSimpleBean countryAreaSimpleBean = new CountryAreaSimpleBean();
            CountryAreaTreeApi.Bean.DataBean.DataBean2.DataBean3.DataBean4 dataBean4 = countryAreaDatas4.get(i);
            countryAreaSimpleBean.setCode(dataBean4.getCode());
            countryAreaSimpleBean.setEnablestate(dataBean4.getEnablestate());
            countryAreaSimpleBean.setAsyncBIPStatus(dataBean4.getAsyncBIPStatus());
            countryAreaSimpleBean.setName(dataBean4.getName());
            countryAreaSimpleBean.setFullPathName(dataBean4.getFullPathName());
            // Children are not consulted at this depth, so every row is a leaf whatever data the
            // node holds.
            countryAreaSimpleBean.setHasNext(false);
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
                    // Always true here, since initData gives every row hasNext false, so every tap
                    // reaches the selection loop.
                    if (!item.isHasNext()) {
                        // Rewrites every row so that only the tapped one is checked. Example: rows
                        // A, B, C with A checked; tapping B at position 1 leaves only B checked.
                        List<?> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            CountryAreaSimpleBean countryAreaSimpleBean = (CountryAreaSimpleBean) data.get(i);
                            if (position == i) {
                                countryAreaSimpleBean.setCheck(true);
                            } else {
                                countryAreaSimpleBean.setCheck(false);
                            }
                        }
                        // Full refresh, because the previously checked row may be anywhere in the
                        // list.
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
                // Stays empty when no row is checked, or when the checked row's full path name is
                // null or empty.
                String pathName = "";
                List<CountryAreaSimpleBean> data = adapter.getData(); // 所有数据
                // Takes the first checked row, which the item click keeps unique.
                for (int i = 0; i < data.size(); i++) {
                    CountryAreaSimpleBean item = data.get(i);
                    if (item.isCheck()) {
                        pathName = item.getFullPathName();
                        break;
                    }
                }
                // A toast asks for a choice, and the screen stays open.
                if (TextUtils.isEmpty(pathName)) {
                    Toaster.showLong("请先选择一个国家/地区");
                    return;
                }
                CountryAreaEvent countryAreaEvent = new CountryAreaEvent(pathName); // eventbus传递数据
                // Posted on the default EventBus before any screen is finished.
                EventBus.getDefault().post(countryAreaEvent);
                // Finishes all three earlier pickers by class, so confirming here leaves the whole
                // chain at once.
                ActivityUtils.finishActivity(SelectCountryAreaActivity.class);
                ActivityUtils.finishActivity(SelectCountryArea2Activity.class);
                ActivityUtils.finishActivity(SelectCountryArea3Activity.class);
                finish();
            }
        }
    }
}
