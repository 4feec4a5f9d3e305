/*
 * Hosts a two-page daily report screen: a tab strip and a ViewPager2 whose pages show the user's
 * own reports and their subordinates' reports. On creation it builds both pages and asks the
 * server for the logged-in user's subordinates, which fill the filter dialog's publisher list. It
 * also marks all daily-report messages read. The filter button opens DailyFilterDialog with that
 * list and the shared filter bean, and confirming or resetting pushes the resulting filter to both
 * fragments through setData. The filter stays unavailable until the subordinate request has
 * succeeded, because managerDatas is null until then.
 */
package com.brisavia.jxb.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.GetUnderlineApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.MsgSetReadAllApi;
import com.brisavia.jxb.bean.GetUnderlineParam;
import com.brisavia.jxb.bean.MsgSetReadAllParam;
import com.brisavia.jxb.bean.MyUnderlineDailyParam;
import com.brisavia.jxb.fragment.MyDailyMorePageFragment;
import com.brisavia.jxb.fragment.MyUnderlingDailyFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.DailyFilterDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description:日报
 */
public class DailyActivity extends BaseActivity implements View.OnClickListener {

  private TabLayout tabDaily;
  private ViewPager2 vpDaily;

  /**
   * Serves fragments the activity built in advance instead of creating new ones. Page order is
   * exactly the list order (0 = own reports, 1 = subordinates' reports), so the activity keeps
   * direct references to the pages it pushes filters to.
   */
  static class VpAdapter extends FragmentStateAdapter {

    private final List<BaseFragment> list;

    /**
     * Keeps the caller's list object itself, so changing that list changes what the pager shows.
     */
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

  private MyDailyMorePageFragment myDailyFragment;
  private MyUnderlingDailyFragment myUnderlingDailyFragment;

  /**
   * Current filter: handed to the dialog as its starting selection, replaced on confirm and edited
   * in place on reset.
   */
  private MyUnderlineDailyParam.ParamBean paramBean;
  /**
   * Publisher choices for the filter dialog. This stays null until the subordinate request
   * succeeds with code 0, and onClick uses that to tell whether the data has arrived.
   */
  private List<ManagerListApi.Bean.DataBean> managerDatas;
  /**
   * Raw subordinate tree from the server, kept alongside the flattened managerDatas.
   */
  private List<GetUnderlineApi.Bean.DataBean> underlineDatas;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_daily);
    initImmersionBar();
    // initView must run before initData, because initData uses vpDaily and tabDaily.
    initView();
    initData();
    //获取登录用户的全部下属用户
    getUnderline();
    setAllRead();
  }

  private void getUnderline() {

    // The subordinate lookup is keyed by the customerId saved in MMKV's default instance.
    int customerId = MMKV.defaultMMKV().decodeInt("customerId");
    GetUnderlineParam getUnderlineParam = new GetUnderlineParam();
    getUnderlineParam.setUserId(customerId);

    EasyHttp
        .post(this)
        .api(new GetUnderlineApi())
        .json(new Gson().toJson(getUnderlineParam))
        .request(new HttpCallbackProxy<GetUnderlineApi.Bean>(this) {
          @Override
          public void onHttpSuccess(GetUnderlineApi.Bean result) {
            super.onHttpSuccess(result);
            // Only code 0 builds the publisher list; other codes show the server message and leave
            // managerDatas as it was.
            if (result.getCode() == 0) {
              underlineDatas = result.getData();
              //从所有下属中获取经销商列表用于选择
              managerDatas = new ArrayList<>();
              // Flattens two levels into one list: each direct subordinate, then the users under
              // it. E.g. A(5) with [B(7)] and C(9) with none gives A "5", B "7", C "9". A null
              // data field leaves an empty but non-null list, so the dialog still opens.
              if (underlineDatas != null) {
                for (int i = 0; i < underlineDatas.size(); i++) {
                  GetUnderlineApi.Bean.DataBean bean = underlineDatas.get(i);
                  ManagerListApi.Bean.DataBean dataBean = new ManagerListApi.Bean.DataBean();
                  dataBean.setManagerName(bean.getUserName());
                  // IDs are turned into strings because the manager bean takes managerId as text.
                  dataBean.setManagerId(String.valueOf(bean.getUserId()));
                  managerDatas.add(dataBean);
                  List<GetUnderlineApi.Bean.DataBean.DealerBelowUserBean> dealerBelowUser =
                      bean.getDealerBelowUser();
                  if (dealerBelowUser != null && dealerBelowUser.size() > 0) {
                    for (int j = 0; j < dealerBelowUser.size(); j++) {
                      GetUnderlineApi.Bean.DataBean.DealerBelowUserBean userBean =
                          dealerBelowUser.get(j);
                      ManagerListApi.Bean.DataBean underlineManagerData =
                          new ManagerListApi.Bean.DataBean();
                      underlineManagerData.setManagerName(userBean.getUserName());
                      underlineManagerData.setManagerId(String.valueOf(userBean.getUserId()));
                      managerDatas.add(underlineManagerData);
                    }
                  }
                }
              }
            } else {
              Toaster.show(result.getMessage());
            }
          }

          @Override
          public void onHttpFail(Throwable t) {
            super.onHttpFail(t);
            // Failure is only logged; managerDatas stays null, so the filter button keeps showing
            // the wait message.
            LogUtils.d("获取下属失败");
          }
        });
  }

  private void initView() {
    findViewById(R.id.iv_back_daily).setOnClickListener(this);
    findViewById(R.id.iv_filter_daily).setOnClickListener(this);
    tabDaily = findViewById(R.id.tab_daily);
    vpDaily = findViewById(R.id.vp_daily);
  }

  private void initData() {
    // These defaults mean no filter. onClickReset writes the same values back, so change both
    // together.
    paramBean = new MyUnderlineDailyParam.ParamBean();
    paramBean.setUserNames("");//主管名字
    paramBean.setUserIds(new ArrayList<>());//主管Id
    paramBean.setType(0);//类型
    paramBean.setTimeRangeType(0);
    paramBean.setBeginDate("");
    paramBean.setEndDate("");

    List<BaseFragment> list = new ArrayList<>();

    myDailyFragment = MyDailyMorePageFragment.newInstance();
    myUnderlingDailyFragment = MyUnderlingDailyFragment.newInstance();
    // After the activity is recreated, the FragmentManager already holds the restored pages.
    // Reusing them lets setData reach the fragments actually on screen rather than the fresh
    // instances just created.
    for (Fragment f : getSupportFragmentManager().getFragments()) {
      if (f instanceof MyDailyMorePageFragment) {
        myDailyFragment = (MyDailyMorePageFragment) f;
      } else if (f instanceof MyUnderlingDailyFragment) {
        myUnderlingDailyFragment = (MyUnderlingDailyFragment) f;
      }
    }

    list.add(myDailyFragment);
    list.add(myUnderlingDailyFragment);

    VpAdapter adapter = new VpAdapter(this, list);

    vpDaily.setAdapter(adapter);
    // With two pages this is 1, keeping the other page built while one is shown. ViewPager2
    // rejects a limit of 0, so the list needs at least two pages.
    vpDaily.setOffscreenPageLimit(list.size() - 1);

    vpDaily.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        // Selecting the tab first fires the previous listener, which only moves the pager to the
        // page it is already on.
        tabDaily.selectTab(tabDaily.getTabAt(position));
        // Clearing before adding keeps a single tab listener no matter how many page changes
        // occur.
        tabDaily.clearOnTabSelectedListeners();
        tabDaily.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabSelected(TabLayout.Tab tab) {
            // Tabs are mapped to pages by their visible text, so these strings must match the tab
            // labels in the layout.
            String name = tab.getText().toString();
            if ("我的".equals(name)) {
              vpDaily.setCurrentItem(0);
            } else if ("我下属的".equals(name)) {
              vpDaily.setCurrentItem(1);
            }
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

  }

  @Override
  public void onClick(View v) {
    // Taps that BtnFastClickUtils reports as too quick are ignored.
    if (!BtnFastClickUtils.isFastClick()) {
      int id = v.getId();
      if (id == R.id.iv_back_daily) {
        finish();
      } else if (id == R.id.iv_filter_daily) {
        // Null means the subordinate request has not succeeded yet.
        if (managerDatas == null) {
          Toaster.showLong("未获取到发布人数据,请稍后");
        } else {
          // The dialog gets the current filter so it can show what is already selected.
          DailyFilterDialog dialog = new DailyFilterDialog(this, managerDatas, paramBean);
          dialog.show();
          dialog.setOnClickListener(new DailyFilterDialog.DialogClickListener() {
            @Override
            public void onClickReset() {
              // Reset edits the shared bean in place and sends that same object to both fragments.
              paramBean.setUserNames("");
              paramBean.setType(0);
              paramBean.setTimeRangeType(0);
              paramBean.setBeginDate("");
              paramBean.setEndDate("");
              paramBean.setUserIds(new ArrayList<>());
              if (myDailyFragment != null) {
                myDailyFragment.setData(paramBean);
              }
              if (myUnderlingDailyFragment != null) {
                myUnderlingDailyFragment.setData(paramBean);
              }
              dialog.dismiss();
            }

            @Override
            public void onClickConfirm(MyUnderlineDailyParam.ParamBean param) {

              // The confirmed bean becomes the current filter, so the next dialog opens with it.
              paramBean = param;
              LogUtils.d(param.toString());
              //更改fragment的请求参数
              if (myDailyFragment != null) {
                myDailyFragment.setData(param);
              }
              if (myUnderlingDailyFragment != null) {
                myUnderlingDailyFragment.setData(param);
              }
              dialog.dismiss();
            }
          });
        }
      }
    }
  }

  private void setAllRead() {
    MsgSetReadAllParam param = new MsgSetReadAllParam();
    // Marks every message of the daily report type read. On code 0 the string event tells
    // subscribers the unread count changed; failure is only logged.
    param.setMessageType("日报");

    EasyHttp
        .post(this)
        .api(new MsgSetReadAllApi())
        .json(new Gson().toJson(param))
        .request(new HttpCallbackProxy<MsgSetReadAllApi.Bean>(this) {
          @Override
          public void onHttpSuccess(MsgSetReadAllApi.Bean result) {
            super.onHttpSuccess(result);
            if (result.getCode() == 0) {
              EventBus.getDefault().post("msgCountChange");
            }
          }

          @Override
          public void onHttpFail(Throwable t) {
            super.onHttpFail(t);
            LogUtils.d("设置待办工作已读失败");
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
