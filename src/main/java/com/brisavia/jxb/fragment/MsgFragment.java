/*
 * Shows the list of message categories returned by MsgTypeListApi and opens a category-specific
 * screen when a row is tapped. _onCreateView inflates the layout, registers with EventBus and
 * finds the views, and initData then uses those views to wire the adapter, pull-to-refresh and
 * click handler before making the first request. getData is the single loader, called from
 * initData, pull-to-refresh and the "msgCountChange" event, and a successful response replaces the
 * whole list. For account type 2 the "日报" category is removed before display.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.msg.DailyActivity;
import com.brisavia.jxb.activity.msg.DeliverRemindMsgActivity;
import com.brisavia.jxb.activity.msg.NoticeAndAnnouncementActivity;
import com.brisavia.jxb.activity.msg.SystemMsgActivity;
import com.brisavia.jxb.activity.msg.WaitDoWorkActivity;
import com.brisavia.jxb.adapter.MsgTypeRvAdapter;
import com.brisavia.jxb.api.MsgTypeListApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*消息列表*/
public class MsgFragment extends BaseFragment {
    private RecyclerView rvMsg;
    private MsgTypeRvAdapter msgTypeRvAdapter;
    private SwipeRefreshLayout refreshMsg;
    /**
     * Read once from MMKV in initData; getData compares it with 2 to decide whether to drop "日报"
     * rows.
     */
    private int accountType;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_msg, container, false);
        // Paired with the unregister in onDestroy, so the fragment receives String events for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        refreshMsg=root.findViewById(R.id.refresh_msg);
        rvMsg = root.findViewById(R.id.rv_msg);
        return root;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }


    @Override
    protected void initData() {
        MMKV mmkv = MMKV.defaultMMKV();
        accountType = mmkv.decodeInt("ACCOUNT_TYPE");
        // Starts empty; rows appear only when the first successful response calls setNewInstance.
        msgTypeRvAdapter = new MsgTypeRvAdapter(null);
        refreshMsg.setColorSchemeColors(Color.rgb(47,223,189));
        refreshMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMsg.setAdapter(msgTypeRvAdapter);
        msgTypeRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Drops taps that come too quickly after the previous one, so a double tap does
                // not open two screens.
                if (BtnFastClickUtils.isFastClick()) return;
                MsgTypeListApi.Bean.DataBean dataBean= (MsgTypeListApi.Bean.DataBean) adapter.getItem(position);
                if (dataBean==null) return;
                // The exact matches are tested before the two contains checks. A type that equals
                // none of the five labels but contains "订单" still opens SystemMsgActivity. A type
                // containing "发货提醒" opens DeliverRemindMsgActivity. Any other type opens nothing.
                String type=dataBean.getMessageType();//订单、待办工作等类型
                if ("订单".equals(type)){
                    startActivity(new Intent(getContext(), SystemMsgActivity.class).putExtra("msgType",dataBean.getMessageType()));
                }else if ("待办工作".equals(type)){
                    startActivity(new Intent(getContext(), WaitDoWorkActivity.class).putExtra("msgType",dataBean.getMessageType()));
                }else if ("系统消息".equals(type)){
                    startActivity(new Intent(getContext(), SystemMsgActivity.class).putExtra("msgType",dataBean.getMessageType()));
                }else if ("通知公告".equals(type)){
                    // The notice and daily screens are started without the msgType extra that the
                    // other branches pass.
                    startActivity(new Intent(getContext(), NoticeAndAnnouncementActivity.class));
                } else if ("日报".equals(type)){
                    startActivity(new Intent(getContext(), DailyActivity.class));
                }else if (type.contains("订单")){
                    startActivity(new Intent(getContext(), SystemMsgActivity.class).putExtra("msgType",dataBean.getMessageType()));
                }else if (type.contains("发货提醒")){
                    startActivity(new Intent(getContext(), DeliverRemindMsgActivity.class).putExtra("msgType",dataBean.getMessageType()));
                }
            }
        });
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void getData() {
        EasyHttp.post(this)
                .api(new MsgTypeListApi())
                .request(new HttpCallbackProxy<MsgTypeListApi.Bean>(this){
                    @Override
                    public void onHttpSuccess(MsgTypeListApi.Bean result) {
                        super.onHttpSuccess(result);
                        // The spinner is stopped before the code is checked, so it ends on every
                        // successful response, whatever the code.
                        refreshMsg.setRefreshing(false);
                        LogUtils.d("MsgTypeListApi的result:"+result);
                        int code = result.getCode();
                        // Code 0 fills the list and code 2 hands the server message to
                        // ReLoginUtils. Any other code, or null data, leaves the current rows
                        // unchanged.
                        if (code == 0) {
                            List<MsgTypeListApi.Bean.DataBean> data = result.getData();
                            if (data != null) {
                                //过滤日报
                                if (accountType==2){
                                    // The filter copies into a new list and leaves data
                                    // unmodified. For example, [订单, 日报, 系统消息] becomes [订单, 系统消息].
                                    List<MsgTypeListApi.Bean.DataBean> list=new ArrayList<>();
                                    for (int i = 0; i <data.size() ; i++) {
                                        MsgTypeListApi.Bean.DataBean dataBean=data.get(i);
                                        if ("日报".equals(dataBean.getMessageType())) continue;//跳过
                                        list.add(dataBean);
                                    }
                                    msgTypeRvAdapter.setNewInstance(list);
                                }else {
                                    msgTypeRvAdapter.setNewInstance(data);
                                }
                            }
                        }else if (code==2){//账号被顶
                            ReLoginUtils.needReLogin(getContext(),result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        super.onHttpFail(throwable);
                        // On a network or parse failure only the spinner is stopped and the
                        // failure is logged; the rows shown before stay.
                        refreshMsg.setRefreshing(false);
                        LogUtils.d("获取消息失败");
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        // Every String posted on the default bus arrives here on the main thread. Only
        // "msgCountChange" causes a reload, and empty or null strings are ignored first.
        if (!TextUtils.isEmpty(s)){
            if ("msgCountChange".equals(s)){
                getData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
