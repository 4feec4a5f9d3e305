/*
 * Shows one marketing plan's store applications across five tabs, each backed by a
 * CustomerApplyListStoreFragment built from the same intent extras and differing only in its first
 * argument. On start it reads the extras, builds the pager and asks the server for a one-row page,
 * using only the per-status counts, which it writes into the tab labels. The search box and any
 * "refreshCustomerApplyList" EventBus event both re-run that count request with the current shop
 * name, and a search also posts the name on the bus. The activity stays registered on EventBus
 * from onCreate until onDestroy.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.ActivityPlanStorePageApi;
import com.brisavia.jxb.api.ActivityPlanStorePageApi2;
import com.brisavia.jxb.bean.ActivityPlanStorePageParam;
import com.brisavia.jxb.fragment.CustomerApplyListStoreFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerApplyListStoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Plan and dealer data come from the launching intent in initData: a missing int extra becomes
     * 0 and a missing string extra null, and all of them go unchanged to every tab fragment.
     */
    private int dealerId;
    private int planId;
    private int objectId;
    private String planCode;
    private String planName;
    private String planTypeName;
    private String des;
    private String startTime,endTime,paidItemsName,zxyq;

    private TextView tvPlanName;
    private EditText etShopName;
    private TabLayout tabStoreList;
    private ViewPager2 vpStoreList;
    /**
     * Starts false and becomes true once a refresh event has arrived; initial and search loads
     * leave it as it is.
     */
    private boolean notAddFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_apply_list_store);

        // Must be registered before any post that should reach onEvent; onDestroy unregisters it
        // so the bus drops its reference to the finished activity.
        EventBus.getDefault().register(this);

        initImmersionBar();
        // initView must run first, because initData writes into tvPlanName, the pager and the tabs
        // that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_customer_apply_list).setOnClickListener(this);
        findViewById(R.id.llt_watch_plan_detail).setOnClickListener(this);
        etShopName = findViewById(R.id.et_search_shop_customer_apply_list_store);
        tvPlanName = findViewById(R.id.tv_plan_name_customer_apply_list);
        tabStoreList = findViewById(R.id.tab_store_list);
        vpStoreList = findViewById(R.id.vp_store_list);

        //搜索框
        etShopName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard search action triggers a reload, yet the listener returns true
                // for every action, so the editor's default handling of other actions is consumed
                // as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etShopName);
                    String shopName = etShopName.getText().toString().trim();
                    // Subscribers get the trimmed text with a prefix, e.g. an input of "  abc " is
                    // posted as "searchShopName=abc"; this activity's own onEvent ignores it
                    // because it only matches "refreshCustomerApplyList".
                    EventBus.getDefault().post("searchShopName=" + shopName);
                    // Reloads the tab counts filtered by the same name; an empty box sends "" just
                    // as the first load does.
                    getData(shopName);
                }
                return true;
            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        dealerId = intent.getIntExtra("dealerId", 0);
        planId = intent.getIntExtra("planId", 0);
        objectId = intent.getIntExtra("objectId", 0);
        planCode = intent.getStringExtra("planCode");
        planName = intent.getStringExtra("planName");
        planTypeName = intent.getStringExtra("planTypeName");
        des = intent.getStringExtra("des");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        paidItemsName=intent.getStringExtra("paidItemsName");
        zxyq=intent.getStringExtra("zxyq");

        tvPlanName.setText(planName);

        List<BaseFragment> list = new ArrayList<>();
        // The five fragments differ only in the first argument, 0 to 4, which follows the order of
        // the labels set in getData: all, qualified, unqualified, not reported, not evaluated.
        CustomerApplyListStoreFragment fragment1 = CustomerApplyListStoreFragment.newInstance(0, planId, dealerId, objectId, planName, planTypeName, des,  startTime,  endTime, planCode,paidItemsName,zxyq);
        CustomerApplyListStoreFragment fragment2 = CustomerApplyListStoreFragment.newInstance(1, planId, dealerId, objectId, planName, planTypeName, des,  startTime,  endTime, planCode,paidItemsName,zxyq);
        CustomerApplyListStoreFragment fragment3 = CustomerApplyListStoreFragment.newInstance(2, planId, dealerId, objectId, planName, planTypeName, des,  startTime,  endTime, planCode,paidItemsName,zxyq);
        CustomerApplyListStoreFragment fragment4 = CustomerApplyListStoreFragment.newInstance(3, planId, dealerId, objectId, planName, planTypeName, des,  startTime,  endTime, planCode,paidItemsName,zxyq);
        CustomerApplyListStoreFragment fragment5 = CustomerApplyListStoreFragment.newInstance(4, planId, dealerId, objectId, planName, planTypeName, des,  startTime,  endTime, planCode,paidItemsName,zxyq);
        list.add(fragment1);
        list.add(fragment2);
        list.add(fragment3);
        list.add(fragment4);
        list.add(fragment5);

        VpAdapter adapter = new VpAdapter(this, list);
        // With five pages the limit is 4, so from any selected page the other four stay created
        // instead of being rebuilt when the user swipes back.
        vpStoreList.setOffscreenPageLimit(list.size() - 1);
        vpStoreList.setAdapter(adapter);

        // The tabs are not bound to the pager by a mediator, so both directions are wired by hand:
        // swipes select the tab here, and the tab listener installed below moves the pager.
        vpStoreList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                //选中
                tabStoreList.selectTab(tabStoreList.getTabAt(position));

                // Clearing before adding keeps exactly one tab listener however often pages
                // change, and tab taps reach the pager only after the first onPageSelected has
                // installed it. selectTab runs before the swap, so it can only wake the previous
                // listener, which moves to the page already shown.
                tabStoreList.clearOnTabSelectedListeners();
                tabStoreList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int pos = tab.getPosition();
                        // Tab position equals page index because both run 0 to 4 in the same
                        // order.
                        vpStoreList.setCurrentItem(pos);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

            }
        });

        //获取网络:统计数
        getData("");
    }

    /**
     * Requests page 1 with page size 1 for this plan and dealer, state 0, filtered by shopName;
     * only the count fields of the reply are used. Each call builds fresh request objects, so
     * nothing carries over between searches.
     */
    private void getData(String shopName) {
        ActivityPlanStorePageParam param = new ActivityPlanStorePageParam();
        ActivityPlanStorePageParam.ParamBean bean = new ActivityPlanStorePageParam.ParamBean();
        bean.setPlanId(planId);
        bean.setDealerId(dealerId);
        bean.setState(0);
        bean.setShopName(shopName);

        param.setPageIndex(1);
        param.setPageSize(1);
        param.setParam(bean);

        String json = new Gson().toJson(param);

        EasyHttp.post(this)
                .api(new ActivityPlanStorePageApi2("marketingCost"))
                .json(json)//把请求参数以json形式提交
                .request(new HttpCallbackProxy<ActivityPlanStorePageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityPlanStorePageApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result == null) return;
                        int code = result.getCode();
                        // Code 0 is success; a null body or null data leaves the old labels in
                        // place, code 2 sends the user to log in again with the server message,
                        // and any other code shows the message as a toast.
                        if (0 == code) {
                            ActivityPlanStorePageApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int whole = data.getWhole();//全部
                                int qualified = data.getQualified();//合格
                                int unqualified = data.getUnqualified();//不合格
                                String notreported = data.getNotreported();//未上报
                                String notevaluated = data.getNotevaluated();//未评价

                                // Assumes the TabLayout already holds at least five tabs from the
                                // layout, since getTabAt returns null for a missing index. Each
                                // label puts the count on a second line, e.g. whole = 12 shows 全部
                                // above 12; the last two counts arrive as strings and are joined
                                // as they are.
                                tabStoreList.getTabAt(0).setText("全部" + "\n" + whole);
                                tabStoreList.getTabAt(1).setText("合格" + "\n" + qualified);
                                tabStoreList.getTabAt(2).setText("不合格" + "\n" + unqualified);
                                tabStoreList.getTabAt(3).setText("未上报" + "\n" + notreported);
                                tabStoreList.getTabAt(4).setText("未评价" + "\n" + notevaluated);

                                if (!notAddFragment) {


                                }


                            }

                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CustomerApplyListStoreActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A network failure is only logged; the tab labels keep their previous
                        // values.
                        LogUtils.d("获取客户申请列表(门店)Activity失败");
                    }
                });

    }

    /**
     * Runs on the main thread whichever thread posted, as the view access here requires. The
     * current search text is reused so the refreshed counts stay filtered the same way as before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("refreshCustomerApplyList".equals(event)) {
            notAddFragment = true;
            String shopName = etShopName.getText().toString().trim();
            getData(shopName);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that BtnFastClickUtils reports as too quick are dropped for both buttons.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_customer_apply_list:
                    finish();
                    break;
                case R.id.llt_watch_plan_detail:
                    // The plan detail screen gets only the name, type, description and time range,
                    // not the ids.
                    startActivity(new Intent(this, ActivitySchemeActivity.class)
                            .putExtra("planName", planName)
                            .putExtra("planTypeName", planTypeName)
                            .putExtra("des", des)
                            .putExtra("startTime", startTime)
                            .putExtra("endTime", endTime));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the prebuilt fragment list by position; its size, five here, is the page count.
     */
    class VpAdapter extends FragmentStateAdapter {
        private List<BaseFragment> list;

        public VpAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> list) {
            super(fragmentActivity);
            this.list = list;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
