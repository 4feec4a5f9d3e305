/*
 * Shows the dealer's "mine" page: profile header, masked cash and fee balances, and shortcuts to
 * orders, the account statement, balance details, settings and personal info. The view is built
 * first, with every tappable view routed to this fragment's single onClick. initData reads the
 * dealer id from MMKV and loads the user profile once, while onResume reloads the balances each
 * time the fragment resumes. The balance request caches formatted strings that the show/hide
 * toggle reuses, and isHide decides whether a finished request writes them to the screen. The
 * profile bean from the first request is kept so it can be passed to the personal-info screen.
 */
package com.brisavia.jxb.fragment.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.PersonalMsgActivity;
import com.brisavia.jxb.activity.SettingActivity;
import com.brisavia.jxb.activity.dealer.AccountStatementActivity;
import com.brisavia.jxb.activity.dealer.CashBalanceDetailActivity;
import com.brisavia.jxb.activity.dealer.CostBalanceDetailActivity;
import com.brisavia.jxb.activity.dealer.MyOrderActivity;
import com.brisavia.jxb.api.DealerCashAndCostInfoApi;
import com.brisavia.jxb.api.MyUserInfoApi;
import com.brisavia.jxb.bean.OnlyDealerIdParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.tencent.mmkv.MMKV;

import java.text.DecimalFormat;

/**
 * Implementing View.OnClickListener lets one onClick serve every registered view, choosing the
 * action by view id.
 */
public class DealerMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 头像
     */
    private ImageView ivHeadIcon;
    /**
     * 用户名
     */
    private TextView tvUsername;

    /**
     * 信息对象
     */
    private MyUserInfoApi.Bean.DataBean.UserInfoItemBean userInfoItem;

    /**
     * 职务
     */
    private TextView tvPosition;
    /**
     * 公司名称
     */
    private TextView tvCompany;
    /**
     * 现金余额
     */
    private TextView tvCashBalanceDealerMine;
    /**
     * 费用余额
     */
    private TextView tvFeeBalanceDealerMine;
    /**
     * 切换隐藏或显示余额
     */
    private ImageView ivShowCashBalanceMine;
    /**
     * 余额当前是否隐藏
     */
    private boolean isHide;
    /**
     * 获取余额参数
     */
    private int dealerId;
    /**
     * 费用余额
     */
    private String currentCostStr;
    /**
     * 现金余额
     */
    private String currentCashStr;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated tree is returned to the caller instead of being
        // added to the container here.
        View view = inflater.inflate(R.layout.fragment_dealer_mine, container, false);

        //跳转到设置界面
        ImageView ivSeting = (ImageView) view.findViewById(R.id.iv_seting_dealer_mine);
        ivSeting.setOnClickListener(this);

        //头像
        ivHeadIcon = (ImageView) view.findViewById(R.id.iv_head_icon_dealer_mine);
        //跳转到个人信息界面
        RelativeLayout rltWatchPersonalMsg = (RelativeLayout) view.findViewById(R.id.rlt_watch_personal_msg_dealer_mine);
        rltWatchPersonalMsg.setOnClickListener(this);
        //用户名
        tvUsername = (TextView) view.findViewById(R.id.tv_username_dealer_mine);
        //职位
        tvPosition = (TextView) view.findViewById(R.id.tv_postion_dealer_mine);
        //公司名称
        tvCompany = (TextView) view.findViewById(R.id.tv_company_dealer_mine);
        //现金余额
        tvCashBalanceDealerMine = (TextView) view.findViewById(R.id.tv_cash_balance_mine);
        //费用余额
        tvFeeBalanceDealerMine = (TextView) view.findViewById(R.id.tv_fee_balance_mine);
        //跳转显示现金详情界面
        tvCashBalanceDealerMine.setOnClickListener(this);
        //跳转显示费用详情界面
        tvFeeBalanceDealerMine.setOnClickListener(this);
        //切换显示或隐藏余额
        ivShowCashBalanceMine = (ImageView) view.findViewById(R.id.iv_show_cash_balance_mine);
        ivShowCashBalanceMine.setOnClickListener(this);

        //跳转到全部订单界面
        TextView tvWatchAllOrder = (TextView) view.findViewById(R.id.tv_watch_all_order);
        tvWatchAllOrder.setOnClickListener(this);
        //跳转到全部订单界面并定位到我的草稿订单
        LinearLayout lltWaitSubmitMyOrder = (LinearLayout) view.findViewById(R.id.llt_wait_submit_my_order);
        lltWaitSubmitMyOrder.setOnClickListener(this);
        //跳转到全部订单界面并定位到待审核订单
        LinearLayout lltWaitApprovalMyOrder = (LinearLayout) view.findViewById(R.id.llt_wait_approval_my_order);
        lltWaitApprovalMyOrder.setOnClickListener(this);
        //跳转到全部订单界面并定位到已审核订单
        LinearLayout lltAlreadyApprovalMyOrder = (LinearLayout) view.findViewById(R.id.llt_already_approval_my_order);
        lltAlreadyApprovalMyOrder.setOnClickListener(this);
        //跳转到全部订单界面并定位到等待发货订单
        LinearLayout lltWaitDeliveryMyOrder = (LinearLayout) view.findViewById(R.id.llt_wait_delivery_my_order);
        lltWaitDeliveryMyOrder.setOnClickListener(this);
        //跳转到全部订单界面并定位到已完成订单
        LinearLayout lltAlreadyFinishMyOrder = (LinearLayout) view.findViewById(R.id.llt_already_finish_my_order);
        lltAlreadyFinishMyOrder.setOnClickListener(this);

        //跳转到对账单界面
        LinearLayout lltAccountStatementMyOrder = (LinearLayout) view.findViewById(R.id.llt_account_statement_my_order);
        lltAccountStatementMyOrder.setOnClickListener(this);

        // The balances start masked, and isHide must be set to true alongside this text so that
        // the first toggle tap reveals them rather than masking them again.
        tvCashBalanceDealerMine.setText("******");
        tvFeeBalanceDealerMine.setText("******");
        isHide = true;
        return view;
    }

    @Override
    protected void initData() {
        // MMKV returns 0 for decodeInt when the key was never stored, so dealerId is 0 until a
        // dealer id has been saved.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The profile request sends no body; the callback proxy is bound to this fragment and
        // receives the parsed bean.
        EasyHttp.post(this)
                .api(new MyUserInfoApi())
                .request(new HttpCallbackProxy<MyUserInfoApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(MyUserInfoApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A code of 0 means success; any other code only shows the server's
                        // message, and the views keep what they showed before.
                        if (result.getCode() == 0) {
                            MyUserInfoApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                MyUserInfoApi.Bean.DataBean.UserInfoItemBean userInfoItem = data.getUserInfoItem();
                                // The field is overwritten even when the item is null, so the
                                // personal-info screen always gets the latest result, which may be
                                // null.
                                DealerMineFragment.this.userInfoItem = userInfoItem;
                                if (userInfoItem != null) {
                                    //用户名称
                                    String name = userInfoItem.getName();
                                    //公司名称
                                    String deptName = userInfoItem.getDeptName();
                                    //职位名称
                                    String positionName = userInfoItem.getPositionName();
                                    //头像
                                    String photo = userInfoItem.getPhoto();

                                    // The circle crop makes the avatar round, and the placeholder
                                    // is shown while the image loads.
                                    Glide.with(getContext())
                                            .load(photo)
                                            .apply(new RequestOptions().circleCrop())
                                            .placeholder(R.drawable.ic_default_head)
                                            .into(ivHeadIcon);
                                    tvUsername.setText(name);
                                    // An empty or null position hides its view. Nothing in this
                                    // class makes it visible again, so a later non-empty position
                                    // would still be hidden.
                                    if (TextUtils.isEmpty(positionName)) {
                                        tvPosition.setVisibility(View.GONE);
                                    } else {
                                        tvPosition.setText(positionName);
                                    }
                                    tvCompany.setText(deptName);
                                }
                                data.getToDoItem();
                                data.getMyCustomerTotalItem();
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商失败");
                    }
                });
    }

    /**
     * 获取余额
     */
    private void getDealerCashAndCostInfo() {
        // The id is read again on each call, so a value stored after initData is still sent.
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
                        if (result.getCode() == 0) {
                            DealerCashAndCostInfoApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                //经销商名称
                                String dealerName = data.getDealerName();
                                //款项余额
                                double currentCash = data.getCurrentCash();
                                //费用余额
                                double currentCost = data.getCurrentCost();

                                // The pattern drops trailing zeros and the decimal point and keeps
                                // up to ten fraction digits without grouping. For example, 1234.50
                                // becomes "1234.5", 100.0 becomes "100", and 0.30000000000000004
                                // becomes "0.3".
                                DecimalFormat df = new DecimalFormat("#.##########");
                                currentCostStr = df.format(currentCost);
                                currentCashStr = df.format(currentCash);

                                // The formatted strings are always cached, but they are only
                                // written to the views while the balances are revealed. When
                                // masked, the toggle shows them later.
                                if (!isHide) {
                                    tvCashBalanceDealerMine.setText("¥" + currentCashStr);
                                    tvFeeBalanceDealerMine.setText("¥" + currentCostStr);
                                }
                            }
                        } else {
                            // Balance errors use the long toast, while profile errors use the
                            // short one.
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    /**
     * Takes no arguments; the fragment loads everything it needs itself.
     */
    public static DealerMineFragment newInstance() {
        return new DealerMineFragment();
    }

    @Override
    public void onClick(View v) {
        // A tap that comes too soon after the previous one is dropped, so a double tap cannot open
        // the same screen twice.
        if (BtnFastClickUtils.isFastClick())
            return;

        Intent intent;
        switch (v.getId()) {
            case R.id.iv_seting_dealer_mine:
                //跳转到设置界面
                intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
                break;

            case R.id.rlt_watch_personal_msg_dealer_mine:
                //跳转到个人信息界面
                intent = new Intent(getContext(), PersonalMsgActivity.class).putExtra("userInfoItem", userInfoItem);
                startActivity(intent);
                break;

            case R.id.tv_watch_all_order:
                //跳转到全部订单
                intent = new Intent(getContext(), MyOrderActivity.class).putExtra("status", 100);
                startActivity(intent);
                break;

            case R.id.llt_wait_submit_my_order:
                //跳转到全部订单界面并定位到我的草稿订单
                intent = new Intent(getContext(), MyOrderActivity.class).putExtra("status", 0);
                startActivity(intent);
                break;

            case R.id.llt_wait_approval_my_order:
                //跳转到全部订单界面并定位到待审核订单
                intent = new Intent(getContext(), MyOrderActivity.class).putExtra("status", 1);
                startActivity(intent);
                break;

            case R.id.llt_already_approval_my_order:
                //跳转到全部订单界面并定位到已审核订单
                intent = new Intent(getContext(), MyOrderActivity.class).putExtra("status", 2);
                startActivity(intent);
                break;

            case R.id.llt_wait_delivery_my_order:
                //跳转到全部订单界面并定位到等待发货订单
                intent = new Intent(getContext(), MyOrderActivity.class).putExtra("status", 3);
                startActivity(intent);
                break;

            case R.id.llt_already_finish_my_order:
                //跳转到全部订单界面并定位到已完成订单
                intent = new Intent(getContext(), MyOrderActivity.class).putExtra("status", 6);
                startActivity(intent);
                break;

            case R.id.llt_account_statement_my_order:
                //跳转到对账单界面
                intent = new Intent(getContext(), AccountStatementActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_cash_balance_mine:
                //跳转显示现金详情界面
                intent = new Intent(getContext(), CashBalanceDetailActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_fee_balance_mine:
                //跳转显示费用详情界面
                intent = new Intent(getContext(), CostBalanceDetailActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_show_cash_balance_mine:
                //切换
                if (isHide) {
                    //设置为显示
                    tvCashBalanceDealerMine.setText("¥" + (currentCashStr == null ? "--" : currentCashStr));
                    tvFeeBalanceDealerMine.setText("¥" + (currentCostStr == null ? "--" : currentCostStr));
                    isHide = false;
                    // The icon is swapped with each state change so it always matches isHide.
                    ivShowCashBalanceMine.setImageResource(R.mipmap.ic_show);
                } else {
                    // Masking only replaces the displayed text; the cached strings are kept, so
                    // revealing again needs no new request.
                    tvCashBalanceDealerMine.setText("******");
                    tvFeeBalanceDealerMine.setText("******");
                    isHide = true;
                    ivShowCashBalanceMine.setImageResource(R.mipmap.ic_hide);
                }
                break;
        }
    }

    /**
     * fragment可见时调用
     *
     */
    @Override
    public void onResume() {
        // Reloading on every resume means that returning from a detail or order screen shows
        // current balances, and the isHide flag from before is kept.
        super.onResume();
        //获取余额
        getDealerCashAndCostInfo();
    }

}
