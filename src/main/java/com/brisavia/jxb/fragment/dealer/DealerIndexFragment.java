/*
 * Dealer home screen showing the shop name, cash and fee balances, a list of message types and a
 * two-column grid of top goods, each filled by its own POST request. initView binds the views and
 * masks the balances, initData loads the message types and top goods once, and onResume reloads
 * the balances each time the screen returns. The formatted balance strings are kept in fields, so
 * the eye icon can toggle between masked and real values without a new request. The fragment
 * registers with the default EventBus when its view is created and unregisters in onDestroy; a
 * "msgCountChange" event reloads the message list.
 */
package com.brisavia.jxb.fragment.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.dealer.CashBalanceDetailActivity;
import com.brisavia.jxb.activity.dealer.CostBalanceDetailActivity;
import com.brisavia.jxb.activity.dealer.DealerMainActivity;
import com.brisavia.jxb.activity.dealer.GoodsDetailActivity;
import com.brisavia.jxb.activity.dealer.SearchGoodsActivity;
import com.brisavia.jxb.activity.msg.NoticeAndAnnouncementActivity;
import com.brisavia.jxb.activity.msg.SystemMsgActivity;
import com.brisavia.jxb.activity.msg.WaitDoWorkActivity;
import com.brisavia.jxb.adapter.MsgTypeRvAdapter;
import com.brisavia.jxb.adapter.TopTenGoodsRvAdapter;
import com.brisavia.jxb.api.DealerCashAndCostInfoApi;
import com.brisavia.jxb.api.GoodsTopTenApi;
import com.brisavia.jxb.api.MsgTypeListApi;
import com.brisavia.jxb.bean.OnlyDealerIdParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.mmkv.MMKV;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealerIndexFragment extends BaseFragment implements View.OnClickListener {


    private TextView tvShopNameDealerIndex;
    private TextView tvCashBalance;
    private TextView tvFeeBalance;
    private RecyclerView rvMsgIndex;
    private RecyclerView rvTopTenDealerIndex;
    /**
     * Read from the MMKV default store under DEALER_ID; read again before each balance request.
     */
    private int dealerId;
    private MsgTypeRvAdapter msgTypeRvAdapter;
    /**
     * Formatted balances from the last successful fetch; both stay null until the first one
     * arrives, and the toggle only shows them once both are set.
     */
    private String currentCostStr;
    private String currentCashStr;
    private ImageView ivShowCashBalance;
    /**
     * True while balances display as asterisks; starts true in initView and flips on each eye-icon
     * tap.
     */
    private boolean isHide;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_index, container, false);
        // Registered here and released in onDestroy, so onEvent can receive posts in between.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.llt_search_product_dealer_index).setOnClickListener(this);
        view.findViewById(R.id.tv_to_workbench).setOnClickListener(this);
        tvShopNameDealerIndex = (TextView) view.findViewById(R.id.tv_shop_name_dealer_index);
        tvCashBalance = (TextView) view.findViewById(R.id.tv_cash_balance);
        tvCashBalance.setOnClickListener(this);
        tvFeeBalance = (TextView) view.findViewById(R.id.tv_fee_balance);
        tvFeeBalance.setOnClickListener(this);
        rvMsgIndex = (RecyclerView) view.findViewById(R.id.rv_msg_index);
        rvMsgIndex.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTopTenDealerIndex = (RecyclerView) view.findViewById(R.id.rv_top_ten_dealer_index);
        rvTopTenDealerIndex.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ivShowCashBalance = (ImageView) view.findViewById(R.id.iv_show_cash_balance);
        ivShowCashBalance.setOnClickListener(this);
        // Balances start masked and stay so until the eye icon is tapped, whenever the balance
        // request returns.
        tvCashBalance.setText("******");
        tvFeeBalance.setText("******");
        isHide = true;
    }

    public static DealerIndexFragment newInstance() {
        DealerIndexFragment fragment = new DealerIndexFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        msgTypeRvAdapter = new MsgTypeRvAdapter(null);
        rvMsgIndex.setAdapter(msgTypeRvAdapter);
        // Routes by the message type text. Pending work (待办工作) and system messages (系统消息) open
        // their screens with the type passed along, and notices (通知公告) open without extras. Any
        // type containing 订单 (order) reuses the system-message screen with its type, and other
        // types do nothing.
        msgTypeRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                MsgTypeListApi.Bean.DataBean item = (MsgTypeListApi.Bean.DataBean) adapter.getItem(position);
                if (item != null) {
                    String messageType = item.getMessageType();
                    if ("待办工作".equals(messageType)) {
                        startActivity(new Intent(getContext(), WaitDoWorkActivity.class).putExtra("msgType", item.getMessageType()));
                    } else if ("系统消息".equals(messageType)) {
                        startActivity(new Intent(getContext(), SystemMsgActivity.class).putExtra("msgType", item.getMessageType()));
                    } else if ("通知公告".equals(messageType)) {
                        startActivity(new Intent(getContext(), NoticeAndAnnouncementActivity.class));
                    } else if (messageType.contains("订单")) {
                        startActivity(new Intent(getContext(), SystemMsgActivity.class).putExtra("msgType", item.getMessageType()));
                    }
                }
            }
        });

        // Both loads run once per initData; balances are left to onResume.
        getTopTen(dealerId);
        getMsg();
    }

    /**
     * Fetches the message-type list with no request body and replaces the adapter's rows; onEvent
     * calls it again, so each call fully replaces rather than appends.
     */
    private void getMsg() {
        EasyHttp.post(this)
                .api(new MsgTypeListApi())
                .request(new HttpCallbackProxy<MsgTypeListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(MsgTypeListApi.Bean result) {
                        super.onHttpSuccess(result);
                        LogUtils.d("MsgTypeListApi的result:" + result);
                        if (result.getCode() == 0) {
                            List<MsgTypeListApi.Bean.DataBean> data = result.getData();
                            if (data != null) {
                                if (MMKV.defaultMMKV().decodeInt("ACCOUNT_TYPE") == 2) {
                                    //账号类型为2时不展示日报的消息类型
                                    List<MsgTypeListApi.Bean.DataBean> datas = new ArrayList<>();
                                    // Builds a filtered copy in server order; only an exact 日报
                                    // match is dropped, so types that merely contain it stay.
                                    for (int i = 0; i < data.size(); i++) {
                                        MsgTypeListApi.Bean.DataBean dataBean = data.get(i);
                                        if (!"日报".equals(dataBean.getMessageType())) {
                                            datas.add(dataBean);
                                        }
                                    }
                                    msgTypeRvAdapter.setNewInstance(datas);
                                } else {
                                    msgTypeRvAdapter.setNewInstance(data);
                                }
                            }
                        } else {
                            // A non-zero code is only logged here; unlike the balance request, it
                            // neither toasts nor triggers re-login.
                            LogUtils.d("DealerIndexFragment获取消息:" + result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        LogUtils.d("获取消息失败");
                    }
                });
    }

    /**
     * Called from every onResume so balances refresh after returning from the detail screens; it
     * rereads DEALER_ID from MMKV each time instead of relying on the value read in initData.
     */
    private void getDealerCashAndCostInfo() {
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        OnlyDealerIdParam param = new OnlyDealerIdParam();
        param.setDealerId(dealerId);
        EasyHttp.post(this)
                .api(new DealerCashAndCostInfoApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<DealerCashAndCostInfoApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerCashAndCostInfoApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            DealerCashAndCostInfoApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                String dealerName = data.getDealerName();
                                tvShopNameDealerIndex.setText(dealerName);
                                data.getCurrentCash();
                                data.getCurrentCost();
                                // The pattern drops trailing zeros and keeps at most ten fraction
                                // digits before the ¥ prefix is added. For example, 1200.50 prints
                                // as 1200.5 and 300.00 as 300.
                                DecimalFormat numberFormat = new DecimalFormat("#.##########");
                                currentCostStr = numberFormat.format(data.getCurrentCost());
                                currentCashStr = numberFormat.format(data.getCurrentCash());
                                // Visible balances are updated in place; while masked, the new
                                // strings are only stored, to be shown on the next eye-icon tap.
                                if (!isHide) {
                                    tvCashBalance.setText("¥" + currentCashStr);
                                    tvFeeBalance.setText("¥" + currentCostStr);
                                }

                            }
                        } else if (code == 2) {
                            // Code 2 goes to the re-login helper; other non-zero codes show the
                            // server message as a long toast.
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        LogUtils.d("获取经销商详情失败");
                    }

                });
    }

    /**
     * Sets a new TopTenGoodsRvAdapter on each success and attaches its click listener to that
     * adapter, which opens the goods detail with the tapped row's goodsId. Non-zero codes are
     * shown as a toast, and network failures are only logged.
     */
    private void getTopTen(int dealerId) {
        OnlyDealerIdParam param = new OnlyDealerIdParam();
        param.setDealerId(dealerId);
        EasyHttp.post(this)
                .api(new GoodsTopTenApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<GoodsTopTenApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsTopTenApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            List<GoodsTopTenApi.Bean.DataBean> data = result.getData();
                            if (data != null) {
                                TopTenGoodsRvAdapter adapter = new TopTenGoodsRvAdapter(data);
                                rvTopTenDealerIndex.setAdapter(adapter);
                                adapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                                        if (BtnFastClickUtils.isFastClick()) {
                                            return;
                                        }

                                        GoodsTopTenApi.Bean.DataBean item = (GoodsTopTenApi.Bean.DataBean) adapter.getItem(position);
                                        startActivity(new Intent(getContext(), GoodsDetailActivity.class).putExtra("goodsId", item.getGoodsId()));
                                    }
                                });
                            }
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        LogUtils.d("获取经销商详情失败");
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped for every clickable view before the id dispatch.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_show_cash_balance:
                if (isHide) {
                    // If no balance has arrived yet, the text stays masked but isHide still
                    // becomes false, so the next successful fetch writes the real values.
                    if (currentCashStr != null && currentCostStr != null) {
                        tvCashBalance.setText("¥" + currentCashStr);
                        tvFeeBalance.setText("¥" + currentCostStr);
                    }
                    isHide = false;
                    ivShowCashBalance.setImageResource(R.mipmap.ic_show);
                } else {
                    tvCashBalance.setText("******");
                    tvFeeBalance.setText("******");
                    isHide = true;
                    ivShowCashBalance.setImageResource(R.mipmap.ic_hide);
                }
                break;
            case R.id.llt_search_product_dealer_index:
                startActivity(new Intent(getContext(), SearchGoodsActivity.class));
                break;
            case R.id.tv_to_workbench:
                // Leaves the dealer screens by finishing DealerMainActivity through ActivityUtils,
                // not by starting a workbench screen.
                ActivityUtils.finishActivity(DealerMainActivity.class);
                break;
            case R.id.tv_cash_balance:
                startActivity(new Intent(getContext(), CashBalanceDetailActivity.class));
                break;
            case R.id.tv_fee_balance:
                startActivity(new Intent(getContext(), CostBalanceDetailActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so balances are fetched again when coming
        // back from the cash or fee detail screens.
        getDealerCashAndCostInfo();
    }

    /**
     * Receives every String posted on the default bus, on the main thread; empty strings and any
     * value other than msgCountChange are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msgType) {
        if (TextUtils.isEmpty(msgType)) {
            return;
        }
        if ("msgCountChange".equals(msgType)) {
            getMsg();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in _onCreateView, so the bus holds no reference to the
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
