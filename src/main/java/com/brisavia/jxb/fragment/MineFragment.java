/*
 * Shows the signed-in user's profile and customer counts, taken from one user-info request made in
 * initData. The fragment registers on the default EventBus when its view is created and
 * unregisters in onDestroy. While registered it reloads the head icon when it receives the
 * "refresh_head_icon" string event. Taps open settings or personal details, or post string events
 * that ask for a switch to the store or dealer views.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.graphics.Typeface;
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
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.PersonalMsgActivity;
import com.brisavia.jxb.activity.SettingActivity;
import com.brisavia.jxb.api.MyUserInfoApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivHeadIcon;
    private TextView tvUsername,tvPosition,tvCompany,tvTotalNumberOfStores,tvTotalNumberOfAgency;
    /**
     * Set from the last successful user-info reply and passed to the personal-details screen; it
     * stays null until that reply arrives.
     */
    private MyUserInfoApi.Bean.DataBean.UserInfoItemBean userInfoItem;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration happens here and unregistration in onDestroy, so this fragment receives
        // string events for the whole time between those two calls.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_mine,container,false);
        ImageView ivSeting = view.findViewById(R.id.iv_seting);
        ivSeting.setOnClickListener(this);
        ivHeadIcon = view.findViewById(R.id.iv_head_icon);

        RelativeLayout rltWatch = view.findViewById(R.id.rlt_watch_personal_msg);
        rltWatch.setOnClickListener(this);
        tvUsername = view.findViewById(R.id.tv_username);
        tvPosition = view.findViewById(R.id.tv_postion);
        tvCompany = view.findViewById(R.id.tv_company);
        tvTotalNumberOfStores = view.findViewById(R.id.tv_total_number_of_stores);
        tvTotalNumberOfAgency = view.findViewById(R.id.tv_total_number_of_agency);

        LinearLayout lltStoreTotal = view.findViewById(R.id.llt_store_total_mine);
        lltStoreTotal.setOnClickListener(this);
        LinearLayout lltDealerTotal = view.findViewById(R.id.llt_dealer_total_mine);
        lltDealerTotal.setOnClickListener(this);
        return view;
    }

    public static MineFragment newInstance(){
        return new MineFragment();
    }

    @Override
    protected void initData() {
        getUserInfo();

    }

    /**
     * Code 0 fills the views from the reply, code 2 asks the user to log in again, and any other
     * code shows the server message. On success the department name is also saved in MMKV under
     * "DEPT_NAME".
     */
    private void getUserInfo() {
        EasyHttp.post(this)
                .api(new MyUserInfoApi())
                .request(new HttpCallbackProxy<MyUserInfoApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(MyUserInfoApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code==0){
                            MyUserInfoApi.Bean.DataBean data = result.getData();
                            if (data != null){
                                userInfoItem = data.getUserInfoItem();

                                if (userInfoItem != null){
                                    String name = userInfoItem.getName();
                                    String deptName = userInfoItem.getDeptName();
                                    String positionName = userInfoItem.getPositionName();
                                    String photo = userInfoItem.getPhoto();

                                    Glide.with(getContext())
                                            .load(photo)
                                            .apply(new RequestOptions().circleCrop())
                                            .placeholder(R.drawable.ic_default_head)
                                            .into(ivHeadIcon);
                                    tvUsername.setText(name);

                                    // An empty position hides its view, and nothing in this class
                                    // makes it visible again.
                                    if (TextUtils.isEmpty(positionName)){
                                        tvPosition.setVisibility(View.GONE);
                                    }else{
                                        tvPosition.setText(positionName);
                                    }
                                    tvCompany.setText(deptName);
                                    MMKV.defaultMMKV().encode("DEPT_NAME",deptName);
                                }

                                data.getToDoItem();
                                MyUserInfoApi.Bean.DataBean.MyCustomerTotalItemBean myCustomerTotalItem = data.getMyCustomerTotalItem();
                                if (myCustomerTotalItem != null){
                                    // The font is loaded from assets again on each successful
                                    // reply with customer totals.
                                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
                                    //统计数字使用Bebas字体
                                    tvTotalNumberOfStores.setTypeface(typeface);
                                    tvTotalNumberOfAgency.setTypeface(typeface);
                                    // The counts are turned into strings by concatenation because
                                    // setText with an int would be taken as a string resource id.
                                    tvTotalNumberOfStores.setText(""+myCustomerTotalItem.getShopInfoCount());
                                    tvTotalNumberOfAgency.setText(""+myCustomerTotalItem.getDealerCount());
                                }
                            }

                        }else if (code == 2){
                            ReLoginUtils.needReLogin(getContext(),result.getMessage());
                        }else {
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

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.iv_seting:
                startActivity(new Intent(getContext(),SettingActivity.class));
                break;
            case R.id.rlt_watch_personal_msg:
                startActivity(new Intent(getContext(),PersonalMsgActivity.class)
                                .putExtra("userInfoItem",userInfoItem));
                break;
            case R.id.llt_store_total_mine:
                // This goes to every String subscriber on the default bus, including this
                // fragment's onEvent, which ignores it because it only reacts to
                // "refresh_head_icon".
                EventBus.getDefault().post("changeToStore");
                break;
            case R.id.llt_dealer_total_mine:
                EventBus.getDefault().post("changeToDealer");
                break;
        }
    }

    /**
     * Runs on the main thread because it updates an ImageView. The new icon address is read from
     * MMKV under "head_icon" (empty by default) and loaded without the placeholder used in
     * getUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message){

        if (TextUtils.isEmpty(message)){
            return;
        }
        if ("refresh_head_icon".equals(message)){
            //从MMKV取头像地址
            String headIcon = MMKV.defaultMMKV().getString("head_icon", "");
            Glide.with(getContext())
                    .load(headIcon)
                    .apply(new RequestOptions().circleCrop())
                    .into(ivHeadIcon);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
