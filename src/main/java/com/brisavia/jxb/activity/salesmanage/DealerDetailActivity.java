/*
 * Shows one dealer's header (shop picture, name, address) above a three-page tab pager, and offers
 * actions enabled by a comma-separated permission list read from MMKV. onCreate wires the views
 * and permission buttons, reads dealerId from the Intent, builds the pager fragments, then fetches
 * the dealer detail. The response fills fields (customerId, name, code, coordinates, picture list)
 * that later click handlers reuse for map navigation, picture preview and the visit flow. The
 * visit button chains two requests: it fetches visit tasks, then checks visit history for the
 * chosen task, opening either a new-visit screen or an existing visit's detail. The activity
 * registers with EventBus in onCreate, unregisters in onDestroy, and refetches the detail on two
 * string events.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.activity.outside.VisitTaskActivity;
import com.brisavia.jxb.api.CustomerSelectVisitTaskApi;
import com.brisavia.jxb.api.DealerDetailApi;
import com.brisavia.jxb.api.DealerStopApi;
import com.brisavia.jxb.api.VisitHistoryDetailApi;
import com.brisavia.jxb.bean.CustomerSelectVisitParam;
import com.brisavia.jxb.bean.VisitHistoryDetailParam;
import com.brisavia.jxb.fragment.DealerDetailFragment;
import com.brisavia.jxb.fragment.DealerDynamicFragment;
import com.brisavia.jxb.fragment.DealerStoreFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.MapUtil;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.OpenMapDialog;
import com.brisavia.jxb.view.SelectTaskDialog;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//经销商详情
public class DealerDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvTitle;
    private ImageView ivDealerLogoDetail;
    private TextView tvDealerNameDetail;
    private TextView tvDealerAddressDetail;
    private TabLayout tabDealerDetail;
    private ViewPager2 vpDealerDetail;
    /**
     * Comes from the Intent extra "dealerId" in initData and is sent to the detail, stop, edit and
     * visit-task requests, so it must be set before getDealerDetail runs.
     */
    private String dealerId;
    private String detailAddress;
    /**
     * Null until the detail response arrives, then holds zero or one picture URL; the logo click
     * previews it only when it is non-empty.
     */
    private List<String> shopPictureList;
    /**
     * Numeric dealer id taken from the detail response, separate from the dealerId string from the
     * Intent; it stays 0 until the detail loads and is what the map and history requests send.
     */
    private int customerId;
    private String customerName;
    private String customerCode;
    /**
     * Both coordinates stay 0 until the detail loads; the address click treats a 0 in either one
     * as having no location and shows no map dialog.
     */
    private double latitude;
    private double longitude;

    /**
     * initView must run before initData, which writes tvTitle and vpDealerDetail, and initData
     * must run before getDealerDetail, whose request is built from dealerId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_detail);
        // Paired with the unregister in onDestroy; onEvent below is the subscriber this
        // registration enables.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.color_f5e).init();
        initView();
        initData();
        getDealerDetail();
    }

    /**
     * Posts DealerDetailApi keyed by dealerId. It is called once from onCreate and again from
     * onEvent whenever another screen asks for a refresh.
     */
    private void getDealerDetail() {
        PostRequest post = EasyHttp.post(this);
        DealerDetailApi dealerDetailApi = new DealerDetailApi(dealerId);
        post.api(dealerDetailApi)
                .request(new HttpCallbackProxy<DealerDetailApi.Bean>(this){
                    @Override
                    public void onHttpSuccess(DealerDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result == null){
                            return;
                        }
                        int code = result.getCode();
                        // The server message is toasted for every code, including success.
                        Toaster.show(result.getMessage());
                        // Code 0 with data fills the header and state fields, code 2 hands off to
                        // the re-login flow, and any other code only shows the toast.
                        if (code == 0){
                            DealerDetailApi.Bean.DataBean data = result.getData();
                            if (data != null){
                                setData(data);
                            }
                        }else if (code == 2){
                            ReLoginUtils.needReLogin(DealerDetailActivity.this,result.getMessage());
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
     * Overwrites every state field on each call, so a refresh from onEvent fully replaces the
     * earlier values.
     */
    private void setData(DealerDetailApi.Bean.DataBean data) {
        RequestOptions options = new RequestOptions()
                .bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4)));

        String shopPicture = data.getShopPicture();
        // Rebuilt on every call; a blank picture leaves it empty, which turns the logo click into
        // a no-op.
        shopPictureList = new ArrayList<>();
        if (!TextUtils.isEmpty(shopPicture)){
            shopPictureList.add(shopPicture);
        }

        // Center-crops first, then rounds the corners by 4dp, with the placeholder shown while the
        // picture loads.
        Glide.with(this)
                .load(shopPicture)
                .placeholder(R.drawable.ic_login_bg)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .into(ivDealerLogoDetail);
        customerName = data.getDealerName();
        customerCode = data.getDealerCode();
        tvDealerNameDetail.setText(customerName);
        detailAddress = data.getEnterpriseAddress();
        tvDealerAddressDetail.setText(detailAddress);
        // These values feed later actions: customerId goes to the map screen and the history
        // request, and the coordinates go to the navigation dialog.
        customerId = data.getDealerId();
        latitude = data.getLat();
        longitude = data.getLon();
    }

    private void initView() {
        findViewById(R.id.iv_back_dealer_detail).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title_dealer_detail);
        ivDealerLogoDetail = findViewById(R.id.iv_dealer_logo_detail);
        tvDealerNameDetail = findViewById(R.id.tv_dealer_name_detail);
        // Setting a stroke width of 1 with FILL_AND_STROKE thickens the glyphs, so the name looks
        // bold without a bold typeface.
        TextPaint paint = tvDealerNameDetail.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        tvDealerAddressDetail = findViewById(R.id.tv_dealer_address_detail);
        tvDealerAddressDetail.setOnClickListener(this);
        tabDealerDetail = findViewById(R.id.tab_dealer_detail);
        vpDealerDetail = findViewById(R.id.vp_dealer_detail);
        ImageView ivDealerAddress = findViewById(R.id.iv_dealer_address);
        TextView btnVisit = findViewById(R.id.btn_visit);
        TextView btnEdit = findViewById(R.id.btn_edit);
        TextView btnCancellation = findViewById(R.id.btn_cancellation);
        ivDealerLogoDetail.setOnClickListener(this);
        LinearLayout lltDealerDetailBottomBtn = findViewById(R.id.llt_dealer_detail_bottom_btn);
        // Records whether at least one bottom-bar button ("17", "8" or "7") was enabled; "32" only
        // makes the address icon clickable and does not count. For example, "17,32" shows the
        // visit button and the bar and makes the icon clickable, while "32" alone hides the bar.
        boolean hashPermission = false;
        String btnPermission = MMKV.defaultMMKV().decodeString("DEALER_BTN","");
        // A button whose code is absent never gets this activity as its click listener, so tapping
        // it does nothing here.
        if (!TextUtils.isEmpty(btnPermission)){
            String[] split = btnPermission.split(",");
            for (int i = 0; i < split.length; i++) {
                String perNum = split[i];
                if ("17".equals(perNum)){
                    btnVisit.setVisibility(View.VISIBLE);
                    hashPermission = true;
                    btnVisit.setOnClickListener(this);
                }
                else if("8".equals(perNum)){
                    btnEdit.setVisibility(View.VISIBLE);
                    hashPermission = true;
                    btnEdit.setOnClickListener(this);
                }
                else if("7".equals(perNum)){
                    btnCancellation.setVisibility(View.VISIBLE);
                    hashPermission = true;
                    btnCancellation.setOnClickListener(this);
                }
                else if ("32".equals(perNum)){
                    ivDealerAddress.setOnClickListener(this);
                }
            }
            if (hashPermission){
                lltDealerDetailBottomBtn.setVisibility(View.VISIBLE);
            }else {
                lltDealerDetailBottomBtn.setVisibility(View.GONE);
            }
        }else {
            lltDealerDetailBottomBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the title from the "type" extra and builds the three pager fragments, each given the
     * same dealerId.
     */
    private void initData() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        dealerId = intent.getStringExtra("dealerId");
        tvTitle.setText(type);
        // The order matters: indices 0, 1 and 2 must line up with the tab texts mapped in
        // onTabSelected below.
        List<BaseFragment> list = new ArrayList<>();
        list.add(DealerDynamicFragment.newInstance(dealerId));
        list.add(DealerDetailFragment.newInstance(dealerId));
        list.add(DealerStoreFragment.newInstance(dealerId));
        DealerVpAdapter dealerVpAdapter = new DealerVpAdapter(this,list);
        // With three fragments the limit is 2, so every page stays attached once it has been
        // created.
        vpDealerDetail.setOffscreenPageLimit(list.size() - 1);
        vpDealerDetail.setAdapter(dealerVpAdapter);
        // Keeps the tabs in step with swipes. Each page change also clears the tab listeners and
        // adds a fresh one, so tab taps switch pages only after a first onPageSelected call has
        // attached that listener.
        vpDealerDetail.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabDealerDetail.selectTab(tabDealerDetail.getTabAt(position));
                tabDealerDetail.clearOnTabSelectedListeners();
                tabDealerDetail.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Maps the tab label to a page index, so the layout's tab texts must equal
                        // these three literals exactly; any other label changes nothing.
                        String text = tab.getText().toString();
                        if ("动态".equals(text)){
                            vpDealerDetail.setCurrentItem(0);
                        }
                        if ("详情".equals(text)){
                            vpDealerDetail.setCurrentItem(1);
                        }else if ("门店".equals(text)){
                            vpDealerDetail.setCurrentItem(2);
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


    /**
     * BtnFastClickUtils drops rapid repeat taps, so the whole switch is skipped for a click that
     * comes too soon after the previous one.
     */
    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()){
            switch (v.getId()){
                case R.id.iv_dealer_logo_detail:
                    // Non-empty only after the detail has loaded with a picture; the preview opens
                    // at index 0.
                    if (shopPictureList != null && shopPictureList.size() > 0) {
                        //有图片
                        previewPic(0,shopPictureList);
                    }
                    break;
                case R.id.iv_back_dealer_detail:
                    finish();
                    break;
                case R.id.iv_dealer_address:
                    // Sends the dealer's numeric id as a string together with the loaded
                    // coordinates and address, which are still 0 and null if the detail has not
                    // arrived.
                    startActivity(new Intent(DealerDetailActivity.this, MapCustomerAddMarkerActivity.class)
                            .putExtra("type","经销商")
                            .putExtra("customerId",customerId+"")
                            .putExtra("latitude",latitude)
                            .putExtra("longitude",longitude)
                            .putExtra("address",detailAddress));

                    break;
                case R.id.tv_dealer_address_detail:
                    // Requires both coordinates to be non-zero, so a dealer exactly on the equator
                    // or prime meridian is treated the same as one with no location.
                    if (longitude != 0 && latitude != 0){
                        OpenMapDialog openMapDialog = new OpenMapDialog(this);
                        // Each choice first checks whether its map app is installed; if not, it
                        // shows a toast and closes the dialog.
                        openMapDialog.setOnSelectMapClickListener(new OpenMapDialog.OnSelectMapClickListener() {
                            @Override
                            public void clickBaidu() {
                                if (MapUtil.isBaiduMapInstalled(DealerDetailActivity.this)){
                                    MapUtil.openBaiDuNavi(DealerDetailActivity.this,0 ,0 , null,
                                            latitude,longitude,detailAddress);
                                }else {
                                    Toaster.showLong("您还未安装百度地图");
                                    openMapDialog.dismiss();
                                }
                            }

                            @Override
                            public void clickTencent() {
                                if (MapUtil.isTencentMapInstalled(DealerDetailActivity.this)){
                                    MapUtil.openTencentMap(DealerDetailActivity.this,0 ,0 , null,
                                            latitude,longitude,detailAddress);
                                    openMapDialog.dismiss();
                                }else {
                                    Toaster.showLong("您还未安装腾讯地图");
                                    openMapDialog.dismiss();
                                }
                            }

                            @Override
                            public void clickGaode() {
                                if (MapUtil.isGdMapInstalled(DealerDetailActivity.this)){
                                    MapUtil.openGaoDeNavi(DealerDetailActivity.this,0 ,0 , null,
                                            latitude,longitude,detailAddress);
                                    openMapDialog.dismiss();
                                }else {
                                    ToastUtils.showLong("您还未安装高德地图！");
                                    openMapDialog.dismiss();
                                }
                            }
                        });
                        openMapDialog.show();
                    }
                    break;
                case R.id.btn_visit:
                    getVisitTask();
                    break;
                case R.id.btn_edit:
                    // Opens the edit flow with the Intent's dealerId; the page is refreshed here
                    // only if a "refreshDealerList" event arrives later.
                    startActivity(new Intent(DealerDetailActivity.this,AddDealerOneActivity.class)
                            .putExtra("dealerId",dealerId));
                    break;
                case R.id.btn_cancellation:
                    // Only the positive button calls stopDealer; the negative button has a null
                    // listener and simply closes the dialog.
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("你确定要将该经销商作废吗?")
                            .setNegativeButton("取消",null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    stopDealer();
                                }
                            }).create().show();
                    break;
            }
        }
    }

    /**
     * Asks for this dealer's visit tasks using customerType 2 and taskId 0. No tasks shows a
     * toast, a single task goes straight to checkHasHistory, and several tasks open a picker that
     * calls checkHasHistory with the chosen task.
     */
    private void getVisitTask() {
        CustomerSelectVisitParam param = new CustomerSelectVisitParam();
        param.setCustomerId(dealerId);
        param.setCustomerType(2);
        param.setTaskId(0);

        String jsonStr = new Gson().toJson(param);
        PostRequest post = EasyHttp.post(this);
        CustomerSelectVisitTaskApi customerSelectVisitTaskApi = new CustomerSelectVisitTaskApi();
        post.api(customerSelectVisitTaskApi)
                .json(jsonStr)
                .request(new HttpCallbackProxy<CustomerSelectVisitTaskApi.Bean>(this){
                    @Override
                    public void onHttpSuccess(CustomerSelectVisitTaskApi.Bean result) {
                        // Unlike the detail callback, this one reads result without a null check
                        // and does not call super.onHttpSuccess.
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        if (code == 0){
                            List<CustomerSelectVisitTaskApi.Bean.DataBean> data = result.getData();
                            if (data != null && data.size() > 0){
                                if (data.size() == 1){
                                    CustomerSelectVisitTaskApi.Bean.DataBean dataBean = data.get(0);
                                    checkHasHistory(dataBean.getTaskId());
                                }else {
                                    SelectTaskDialog selectTaskDialog = new SelectTaskDialog(DealerDetailActivity.this, data);
                                    selectTaskDialog.setOnSelectClickListener(new SelectTaskDialog.OnSelectMapClickListener() {
                                        @Override
                                        public void clickItem(CustomerSelectVisitTaskApi.Bean.DataBean bean) {
                                            int taskId = bean.getTaskId();
                                            checkHasHistory(taskId);
                                        }
                                    });
                                    selectTaskDialog.show();
                                }
                            }else {
                                Toaster.showLong("暂无拜访任务，请联系管理员");
                            }
                        }else if (code == 2){
                            ReLoginUtils.needReLogin(DealerDetailActivity.this,result.getMessage());
                        }
                    }
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取历史记录失败");
                    }
                });
    }
    /**
     * Posts the response's customerId, a user id read from the MMKV int key "customerId" (default
     * 0) and customerType 2. taskId is not part of the request; it is only forwarded when a new
     * visit starts.
     */
    private void checkHasHistory(int taskId) {
        //判断是否有历史记录
        VisitHistoryDetailParam visitHistoryDetailParam = new VisitHistoryDetailParam();
        visitHistoryDetailParam.setCustomerId(String.valueOf(customerId));
        visitHistoryDetailParam.setUserId(MMKV.defaultMMKV().getInt("customerId",0));
        visitHistoryDetailParam.setCustomerType(2);
        String jsonStr = new Gson().toJson(visitHistoryDetailParam);
        PostRequest post = EasyHttp.post(this);
        VisitHistoryDetailApi visitHistoryDetailApi = new VisitHistoryDetailApi();
        post.api(visitHistoryDetailApi)
                .json(jsonStr)
                .request(new HttpCallbackProxy<VisitHistoryDetailApi.Bean>(this){
                    @Override
                    public void onHttpSuccess(VisitHistoryDetailApi.Bean result) {
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        // Only a code-0 response with both data and visitLogDetail present opens
                        // another screen; any other case shows just the toasted message.
                        if (code == 0){
                            VisitHistoryDetailApi.Bean.DataBean data = result.getData();
                            if (data != null){
                                data.getIsHistory();
                                VisitHistoryDetailApi.Bean.DataBean.VisitLogDetailBean visitLogDetail =
                                        data.getVisitLogDetail();
                                if (visitLogDetail != null){
                                    int visitLogId = visitLogDetail.getVisitLogId();
                                    // A visitLogId of 0 means there is no existing visit log, so a
                                    // new visit starts for the chosen task; any other id opens
                                    // that visit's detail.
                                    if (visitLogId == 0){
                                        startActivity(new Intent(DealerDetailActivity.this, VisitTaskActivity.class)
                                                .putExtra("type","经销商")
                                                .putExtra("customerId",String.valueOf(customerId))
                                                .putExtra("customerCode",customerCode)
                                                .putExtra("customerName",customerName)
                                                .putExtra("taskId",taskId));
                                    }else {
                                        String status;
                                        String departureTime = visitLogDetail.getDepartureTime();
                                        // The status depends only on departureTime: an empty value
                                        // gives "进行中" and a set value gives "已完成". For example, a
                                        // departure time of "" leads to "进行中".
                                        if (TextUtils.isEmpty(departureTime)){
                                            status = "进行中";
                                        }else {
                                            status = "已完成";
                                        }

                                        startActivity(new Intent(DealerDetailActivity.this, VisitDetailActivity.class)
                                                .putExtra("type","经销商")
                                                .putExtra("customerId",String.valueOf(customerId))
                                                .putExtra("visitLogId",visitLogId)
                                                .putExtra("status",status));
                                    }
                                }
                            }
                        }
                    }
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取历史记录失败");
                    }
                });
    }

    /**
     * Returns the already-built fragment instances by position instead of creating new ones, so
     * the page count and order come entirely from the list built in initData.
     */
    class DealerVpAdapter extends FragmentStateAdapter {
        private List<BaseFragment> list;

        public DealerVpAdapter(FragmentActivity fragmentActivity, List<BaseFragment> list) {
            super(fragmentActivity);
            this.list = list;
        }

        @Override
        public Fragment createFragment(int position) {
            return list.get(position);
        }
        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * The list is put in the Intent as a Serializable extra; the caller passes shopPictureList,
     * which is an ArrayList, along with the index the viewer should open at.
     */
    private void previewPic(int position,List<String> list) {
        startActivity(new Intent(DealerDetailActivity.this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) list)
                .putExtra("currentItem",position));
    }

    /**
     * Posts DealerStopApi for dealerId. On code 0 it closes this screen; other codes only toast
     * the message, and this callback has no code-2 re-login branch.
     */
    private void stopDealer() {
        PostRequest post = EasyHttp.post(this);
        DealerStopApi dealerStopApi = new DealerStopApi(dealerId);
        post.api(dealerStopApi)
                .request(new HttpCallbackProxy<DealerStopApi.Bean>(this){
                    @Override
                    public void onHttpSuccess(DealerStopApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result == null){
                            return;
                        }
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        if (code == 0){
                            finish();
                        }
                    }
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("经销商作废失败");
                    }
                });
    }
    /**
     * Runs on the main thread, so the refetch and the view updates it triggers happen there; an
     * empty or null message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg){
        if (TextUtils.isEmpty(msg)){
            return;
        }
        // Either string triggers a full reload of the dealer detail, which refreshes the header
        // and every state field through setData.
        if ("refreshDealerList".equals(msg)
                || "DealerAddressUpdate".equals(msg)){
            getDealerDetail();
        }
    }

    /**
     * Unregistering here balances the registration in onCreate, so events stop reaching this
     * activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
