/*
 * Shows one store's header (picture, name, address) above a two-page pager of store fragments, and
 * offers the store actions that the user's stored permission codes allow. onCreate wires the views
 * and reads the shop id from the launching intent. It then fires two independent requests: one
 * fills the header, storeDetailData, the coordinates and the customer fields; the other fills the
 * list of activity plans. The click handler reads that shared state to open the map chooser,
 * picture preview, address editor, visit flow, activity check-in, edit screen or void
 * confirmation, so each action works fully only once its response has arrived. String events on
 * EventBus re-fetch the detail after changes elsewhere.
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

import androidx.annotation.NonNull;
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
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportCheckActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.activity.outside.VisitTaskActivity;
import com.brisavia.jxb.api.ActivityPlanStorePageApi2;
import com.brisavia.jxb.api.CustomerSelectVisitTaskApi;
import com.brisavia.jxb.api.ShopActivityPlanListApi;
import com.brisavia.jxb.api.StoreDetailApi;
import com.brisavia.jxb.api.StoreStopApi;
import com.brisavia.jxb.api.VisitHistoryDetailApi;
import com.brisavia.jxb.bean.ActivityPlanStorePageParam;
import com.brisavia.jxb.bean.CustomerSelectVisitParam;
import com.brisavia.jxb.bean.ShopActivityPlanListParam;
import com.brisavia.jxb.bean.VisitHistoryDetailParam;
import com.brisavia.jxb.fragment.StoreDetailFragment;
import com.brisavia.jxb.fragment.StoreDynamicFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.MapUtil;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.OpenMapDialog;
import com.brisavia.jxb.view.SelectActivityCheckDialog;
import com.brisavia.jxb.view.SelectTaskDialog;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for a single store, keyed by the "shopId" intent extra. It acts as the click listener for
 * every view wired in initView.
 */
public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivDealerLogoDetail;
    private TextView tvDealerNameDetail;
    private TextView tvDealerAddressDetail;
    private TabLayout tabDealerDetail;
    private ViewPager2 vpDealerDetail;
    /**
     * Bar holding the permission-gated action buttons. It is hidden when none of its buttons is
     * granted.
     */
    private LinearLayout lltStoreDetailBottomBtn;

    /**
     * Store fields copied from the detail response by setData. They keep their defaults (0 or
     * null) until that response arrives, and later requests and intents read them as they are.
     */
    private int customerId;
    private String customerCode;
    private int customerType;
    private String customerName;
    private String detailAddress;
    /**
     * Shop id taken as a string from the launching intent. It keys the detail, plan list, visit
     * task, edit and void requests.
     */
    private String shopId;
    /**
     * Store coordinates. Both are 0 before the detail loads, and the address tap treats a zero on
     * either axis as no location.
     */
    private double latitude;
    private double longitude;
    /**
     * Activity plans for this store, replaced each time the plan list request succeeds. It is null
     * until then, or when the server sends no page list.
     */
    private List<ShopActivityPlanListApi.Bean.DataBean.PageListBean> shopActivityPlanList;
    /**
     * Holds at most one URL, the store picture, so preview always opens at index 0.
     */
    private List<String> shopPictureList;
    /**
     * Last detail payload. The activity check-in passes it to the next screen and refuses to
     * continue while it is null.
     */
    private StoreDetailApi.Bean.DataBean storeDetailData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // Registered here and released in onDestroy, so the refresh events in onEvent reach only a
        // live screen.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_f5e)
                .init();
        // initView must run before initData, because initData writes into tvTitle and the pager
        // that initView finds. initData must run before the two requests, because it is what sets
        // shopId.
        initView();
        initData();
        // The two requests are independent and may finish in either order; nothing below waits for
        // both.
        getStoreDetail();
        getShopActivityPlanList();
    }

    /**
     * Requests the first page of this store's activity plans at 50 per page, so at most 50 plans
     * are ever available to the check-in button.
     */
    private void getShopActivityPlanList() {
        ShopActivityPlanListParam shopActivityPlanListParam = new ShopActivityPlanListParam();
        shopActivityPlanListParam.setPageIndex(1);
        shopActivityPlanListParam.setPageSize(50);
        ShopActivityPlanListParam.ParamBean paramBean = new ShopActivityPlanListParam.ParamBean();
        paramBean.setShopId(shopId);
        shopActivityPlanListParam.setParam(paramBean);
        EasyHttp.post(this)
                .api(new ShopActivityPlanListApi())
                .json(new Gson().toJson(shopActivityPlanListParam))
                .request(new HttpCallbackProxy<ShopActivityPlanListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ShopActivityPlanListApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        // Code 0 is success and code 2 sends the user to log in again. Any other
                        // code leaves the previous plan list untouched and shows nothing.
                        if (code == 0) {
                            ShopActivityPlanListApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                setShopActivityPlanList(data);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(StoreDetailActivity.this, result.getMessage());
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
     * Only the page list is kept. A null list leaves shopActivityPlanList null, which the check-in
     * button reports as no data; the loop only logs each plan.
     */
    private void setShopActivityPlanList(ShopActivityPlanListApi.Bean.DataBean data) {
        int totalItems = data.getTotalItems();
        shopActivityPlanList = data.getPageList();
        if (shopActivityPlanList != null) {
            LogUtils.d("shopActivityPlanList:" + shopActivityPlanList.size());
            for (int i = 0; i < shopActivityPlanList.size(); i++) {
                LogUtils.d("门店详情页的活动列表:" + shopActivityPlanList.get(i).toString());
            }
        }
    }

    /**
     * Builds a page request (page 1, 20 rows) for one plan at this store, with dealer id and state
     * sent as 0. It takes the shop code and name from storeDetailData, so the detail response must
     * have arrived first.
     */
    private void getActivityPlanStore(ShopActivityPlanListApi.Bean.DataBean.PageListBean pageListBean) {
        ActivityPlanStorePageParam param = new ActivityPlanStorePageParam();
        ActivityPlanStorePageParam.ParamBean paramBean = new ActivityPlanStorePageParam.ParamBean();
        paramBean.setPlanId(pageListBean.getPlanId());
        paramBean.setShopCode(storeDetailData.getShopCode());
        paramBean.setShopName(storeDetailData.getShopName());
        paramBean.setDealerId(0);
        paramBean.setState(0);
        param.setPageIndex(1);
        param.setPageSize(20);
        param.setParam(paramBean);
        String json = new Gson().toJson(param);
        LogUtils.d("DWJ",json);
        EasyHttp.post(this)
                .api(new ActivityPlanStorePageApi2("marketingCost"))
                .json(json)
                .request(new HttpCallbackProxy<ActivityPlanStorePageApi2.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityPlanStorePageApi2.Bean result) {
                        super.onHttpSuccess(result);
                        // A non-zero code shows the server message. A null data or info list ends
                        // the callback without any message.
                        if (result.getCode() == 0) {
                            ActivityPlanStorePageApi2.Bean.DataBean data = result.getData();
                            if (data != null) {
                                List<ActivityPlanStorePageApi2.Bean.DataBean.InfosBean> list = data.getInfos();
                                if (list == null) {
                                    return;
                                }
                                LogUtils.d("list.size():" + list.size());
                                if (list.size() == 1) {
                                    List<ShopActivityPlanListApi.Bean.DataBean.PageListBean.TemplateListBean> templateList = pageListBean.getTemplateList();
                                    int objectId = 0;
                                    if (templateList != null && templateList.size() > 0) {
                                        objectId = templateList.get(0).getObjectId();
                                    }
                                    ActivityPlanStorePageApi2.Bean.DataBean.InfosBean infosBean = list.get(0);
                                }
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        LogUtils.d("获取客户申请列表(门店)Fragment失败");
                    }
                });
    }

    /**
     * Fetches the store detail for shopId. It runs at start and again from onEvent.
     */
    private void getStoreDetail() {
        EasyHttp.post(this)
                .api(new StoreDetailApi(this.shopId))
                .request(new HttpCallbackProxy<StoreDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(StoreDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            // Assigned before the null check, so a refresh that returns no data
                            // clears the detail loaded earlier. The header then keeps its old
                            // text, while the check-in button reports that the detail is missing.
                            storeDetailData = result.getData();
                            if (storeDetailData != null) {
                                setData(storeDetailData);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(StoreDetailActivity.this, result.getMessage());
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
     * Copies the detail into the header views and into the fields that the click actions read
     * later.
     */
    private void setData(StoreDetailApi.Bean.DataBean dataBean) {

        String shopPicture = dataBean.getShopPicture();
        // Rebuilt on every call, so a refresh never stacks duplicate pictures. An empty or null
        // URL leaves the list empty, and the preview tap then does nothing.
        shopPictureList = new ArrayList<>();
        if (!TextUtils.isEmpty(shopPicture)) {
            shopPictureList.add(shopPicture);
        }
        // The picture is centre-cropped, then its corners are rounded by 4 dp converted to pixels
        // for the device's density.
        Glide.with(this)
                .load(shopPicture)
                .placeholder(R.drawable.ic_login_bg)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .into(ivDealerLogoDetail);
        // customerId is the numeric shop id from the server, separate from the string shopId from
        // the intent. The visit and address flows use this numeric one.
        customerId = dataBean.getShopId();
        customerCode = dataBean.getShopCode();
        customerName = dataBean.getShopName();
        tvDealerNameDetail.setText(customerName);
        detailAddress = dataBean.getAddressDeatails();
        tvDealerAddressDetail.setText(detailAddress);
        customerType = dataBean.getShopTypeId();
        latitude = dataBean.getLat();
        longitude = dataBean.getLon();
    }

    /**
     * Finds the views and decides which actions to offer from the comma-separated permission codes
     * stored under "STORE_BTN" in MMKV.
     */
    private void initView() {
        findViewById(R.id.iv_back_dealer_detail).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title_dealer_detail);
        ivDealerLogoDetail = findViewById(R.id.iv_dealer_logo_detail);
        tvDealerNameDetail = findViewById(R.id.tv_dealer_name_detail);
        // Filling and stroking the glyphs with a 1 px stroke draws the store name slightly heavier
        // than its plain font.
        TextPaint paint = tvDealerNameDetail.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        tvDealerAddressDetail = findViewById(R.id.tv_dealer_address_detail);
        tvDealerAddressDetail.setOnClickListener(this);
        tabDealerDetail = findViewById(R.id.tab_dealer_detail);
        vpDealerDetail = findViewById(R.id.vp_dealer_detail);

        ImageView ivDealerAddress = findViewById(R.id.iv_dealer_address);
        TextView btnVisit = findViewById(R.id.btn_visit);
        TextView btnActivityCheck = findViewById(R.id.btn_activity_check);
        TextView btnEdit = findViewById(R.id.btn_edit);
        TextView btnCancellation = findViewById(R.id.btn_cancellation);

        ivDealerLogoDetail.setOnClickListener(this);

        lltStoreDetailBottomBtn = findViewById(R.id.llt_store_detail_bottom_btn);
        // The empty default means a user with no stored codes gets the bottom bar hidden and no
        // action listeners.
        String storePermission = MMKV.defaultMMKV().decodeString("STORE_BTN", "");
        LogUtils.d("storePermission:" + storePermission);
        if (!TextUtils.isEmpty(storePermission)) {
            String[] split = storePermission.split(",");
            boolean isShowBtn = false;
            // Each matching code both shows a button and attaches its click listener; a button
            // skipped here never reacts to taps. For example, "17,7" shows the visit and void
            // buttons and the bar. "32" alone only makes the address icon clickable and, since it
            // sets no isShowBtn, hides the bar. Repeated codes just repeat the same settings.
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if ("17".equals(s)) {
//                    日志打卡
                    isShowBtn = true;
                    btnVisit.setVisibility(View.VISIBLE);
                    btnVisit.setOnClickListener(this);
                } else if ("2".equals(s)) {
//                    活动打卡
                    isShowBtn = true;
                    btnActivityCheck.setVisibility(View.VISIBLE);
                    btnActivityCheck.setOnClickListener(this);
                } else if ("8".equals(s)) {
//                    修改门店信息
                    isShowBtn = true;
                    btnEdit.setVisibility(View.VISIBLE);
                    btnEdit.setOnClickListener(this);
                } else if ("7".equals(s)) {
//                    门店作废
                    isShowBtn = true;
                    btnCancellation.setVisibility(View.VISIBLE);
                    btnCancellation.setOnClickListener((this));
                } else if ("32".equals(s)) {
//                    门店地址更新
                    ivDealerAddress.setOnClickListener(this);
                }
            }
            // The bar is shown only if at least one of the four bar buttons was granted.
            if (isShowBtn) {
                lltStoreDetailBottomBtn.setVisibility(View.VISIBLE);
            } else {
                lltStoreDetailBottomBtn.setVisibility(View.GONE);
            }
        } else {
            lltStoreDetailBottomBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the title and shop id from the intent and builds the pager. Page 0 is the dynamic
     * fragment and page 1 the detail fragment, both given the same shop id.
     */
    private void initData() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        shopId = intent.getStringExtra("shopId");
        tvTitle.setText(type);
        List<BaseFragment> list = new ArrayList<>();
        list.add(StoreDynamicFragment.newInstance(shopId));
        list.add(StoreDetailFragment.newInstance(shopId));
        DealerVpAdapter adapter = new DealerVpAdapter(this, list);
        // With two pages the limit is 1, so the page not on screen is kept alive as well.
        vpDealerDetail.setOffscreenPageLimit(list.size() - 1);
        vpDealerDetail.setAdapter(adapter);
        // Keeps the tab strip in step with swipes by selecting the tab at the pager's new
        // position.
        vpDealerDetail.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabDealerDetail.selectTab(tabDealerDetail.getTabAt(position));
                // Clearing first means exactly one tab listener is attached, however many times a
                // page is selected.
                tabDealerDetail.clearOnTabSelectedListeners();
                tabDealerDetail.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tabs are matched by their text, so a tab whose label is neither "动态" nor
                        // "详情" moves nothing. The first maps to page 0 and the second to page 1.
                        String text = tab.getText().toString();
                        if ("动态".equals(text)) {
                            vpDealerDetail.setCurrentItem(0);
                        } else if ("详情".equals(text)) {
                            vpDealerDetail.setCurrentItem(1);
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
     * Every click first passes through BtnFastClickUtils, and a click it reports as fast is
     * dropped entirely.
     */
    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_dealer_detail:
                    finish();
                    break;
                case R.id.tv_dealer_address_detail:
                    // Both coordinates must be non-zero, which also blocks the dialog until the
                    // detail has loaded.
                    if (longitude != 0 && latitude != 0) {
                        OpenMapDialog openMapDialog = new OpenMapDialog(this);
                        // Each map choice checks that its app is installed before launching
                        // navigation to the stored coordinates and address, and shows a toast
                        // otherwise.
                        openMapDialog.setOnSelectMapClickListener(new OpenMapDialog.OnSelectMapClickListener() {
                            @Override
                            public void clickBaidu() {
                                if (MapUtil.isBaiduMapInstalled(StoreDetailActivity.this)) {
                                    MapUtil.openBaiDuNavi(StoreDetailActivity.this, 0, 0, null, latitude, longitude, detailAddress);
                                } else {
                                    Toaster.showLong("您还未安装百度地图");
                                    openMapDialog.dismiss();
                                }
                            }

                            @Override
                            public void clickTencent() {
                                if (MapUtil.isTencentMapInstalled(StoreDetailActivity.this)) {
                                    MapUtil.openTencentMap(StoreDetailActivity.this, 0, 0, null, latitude, longitude, detailAddress);
                                    openMapDialog.dismiss();
                                } else {
                                    Toaster.showLong("您还未安装腾讯地图");
                                    openMapDialog.dismiss();
                                }
                            }

                            @Override
                            public void clickGaode() {
                                if (MapUtil.isGdMapInstalled(StoreDetailActivity.this)) {
                                    MapUtil.openGaoDeNavi(StoreDetailActivity.this, 0, 0, null, latitude, longitude, detailAddress);
                                    openMapDialog.dismiss();
                                } else {
                                    ToastUtils.showLong("您还未安装高德地图！");
                                    openMapDialog.dismiss();
                                }
                            }
                        });
                        openMapDialog.show();
                    }
                    break;
                case R.id.iv_dealer_logo_detail:
                    //图片预览
                    if (shopPictureList != null && shopPictureList.size() > 0) {
                        // Nothing happens when the detail had no picture.
                        previewPic(0, shopPictureList);
                    }
                    break;
                // Reachable only when permission code 32 attached this listener. It passes the
                // numeric id as a string plus the current coordinates and address, which are 0 and
                // null if the detail has not loaded.
                case R.id.iv_dealer_address:
                    //客户地址更新
                    startActivity(new Intent(this, MapCustomerAddMarkerActivity.class)
                            .putExtra("type", "门店")
                            .putExtra("customerId", customerId + "")
                            .putExtra("latitude", latitude)
                            .putExtra("longitude", longitude)
                            .putExtra("address", detailAddress));
                    break;
                // The visit flow first asks the server which visit tasks cover this store; see
                // getVisitTask.
                case R.id.btn_visit:
//                    日志打卡
                    //查询当前门店是否是任务门店
                    getVisitTask();
                    break;
                // Needs the plan list and, before leaving, the detail. No plans gives the no-data
                // toast, one plan goes straight to the check-in screen, and several open a
                // chooser.
                case R.id.btn_activity_check:
//                    活动打卡
                    if (shopActivityPlanList != null && shopActivityPlanList.size() > 0) {
                        if (shopActivityPlanList.size() == 1) {
//                            直接去模板列表
                            ShopActivityPlanListApi.Bean.DataBean.PageListBean pageListBean = shopActivityPlanList.get(0);
                            List<ShopActivityPlanListApi.Bean.DataBean.PageListBean.TemplateListBean> templateList = pageListBean.getTemplateList();
                            // objectId is the first template's id, or 0 when the plan has no
                            // templates.
                            int objectId = 0;
                            // A missing detail shows a toast and returns out of onClick, so the
                            // user can tap again once the detail request completes.
                            if (storeDetailData == null) {
                                Toaster.showLong("未获取到门店详情,请稍后");
                                return;
                            }
                            if (templateList != null && templateList.size() > 0) {
                                objectId = templateList.get(0).getObjectId();
                            }
                            // The whole plan and detail beans go along with their main fields as
                            // separate extras. Because both beans go through putExtra, they must
                            // be Serializable or Parcelable.
                            startActivity(new Intent(this, ReportCheckActivity.class)
                                    .putExtra("pageListBean", pageListBean)
                                    .putExtra("storeDetailData", storeDetailData)
                                    .putExtra("objectId", objectId)
                                    .putExtra("planName", pageListBean.getPlanName())
                                    .putExtra("planTypeName", pageListBean.getPlanTypeName())
                                    .putExtra("des", pageListBean.getIllustrate())
                                    .putExtra("startTime", pageListBean.getStartTime())
                                    .putExtra("endTime", pageListBean.getEndTime())
                                    .putExtra("planCode", pageListBean.getPlanCode())
                                    .putExtra("planId", pageListBean.getPlanId())
                            );

                        } else {
//                            弹出选择框
                            SelectActivityCheckDialog toCheckDialog = new SelectActivityCheckDialog(this, shopActivityPlanList);
                            // The dialog is shown before its listener is set. The listener repeats
                            // the single-plan steps for the tapped position and then closes the
                            // dialog.
                            toCheckDialog.show();
                            toCheckDialog.setOnSelectClickListener(new SelectActivityCheckDialog.OnSelectClickListener() {
                                @Override
                                public void click(int position) {
                                    ShopActivityPlanListApi.Bean.DataBean.PageListBean pageListBean = shopActivityPlanList.get(position);
                                    List<ShopActivityPlanListApi.Bean.DataBean.PageListBean.TemplateListBean> templateList = pageListBean.getTemplateList();
                                    int objectId = 0;
                                    if (storeDetailData == null) {
                                        Toaster.showLong("未获取到门店详情,请稍后");
                                        return;
                                    }
                                    if (templateList != null && templateList.size() > 0) {
                                        objectId = templateList.get(0).getObjectId();
                                    }
                                    startActivity(new Intent(StoreDetailActivity.this, ReportCheckActivity.class)
                                            .putExtra("pageListBean", pageListBean)
                                            .putExtra("storeDetailData", storeDetailData)
                                            .putExtra("objectId", objectId)
                                            .putExtra("planName", pageListBean.getPlanName())
                                            .putExtra("planTypeName", pageListBean.getPlanTypeName())
                                            .putExtra("des", pageListBean.getIllustrate())
                                            .putExtra("startTime", pageListBean.getStartTime())
                                            .putExtra("endTime", pageListBean.getEndTime())
                                            .putExtra("planCode", pageListBean.getPlanCode())
                                            .putExtra("planId", pageListBean.getPlanId())
                                    );
                                    toCheckDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        Toaster.showLong("无数据");
                    }
                    break;
                case R.id.btn_edit:
                    // The edit screen receives only the shop id.
                    startActivity(new Intent(this, AddStoreActivity.class).putExtra("shopId", shopId));
                    break;
                case R.id.btn_cancellation:
//                    门店作废
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("你确定要将该门店作废吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // stopStore runs only from the confirm button; the cancel
                                    // button has no listener and just closes the dialog.
                                    stopStore();
                                }
                            })
                            .create();
                    dialog.show();
                    break;
            }
        }
    }

    /**
     * Asks the server for visit tasks covering this store, sending shopId as the customer id, with
     * customer type 1 and task id 0.
     */
    private void getVisitTask() {
        CustomerSelectVisitParam param = new CustomerSelectVisitParam();
        param.setCustomerId(shopId);
        param.setCustomerType(1);
        param.setTaskId(0);
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new CustomerSelectVisitTaskApi())
                .json(json)
                .request(new HttpCallbackProxy<CustomerSelectVisitTaskApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerSelectVisitTaskApi.Bean result) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // The server message is toasted on every response, before the code is
                        // checked.
                        Toaster.show(message);
                        if (code == 0) {
                            List<CustomerSelectVisitTaskApi.Bean.DataBean> dataList = result.getData();
                            if (dataList != null && dataList.size() > 0) {
                                // One task continues straight to checkHasHistory. Several open a
                                // chooser whose item tap does the same with the chosen task. None
                                // shows a toast.
                                if (dataList.size() == 1) {
                                    int taskId = dataList.get(0).getTaskId();
                                    checkHasHistory(taskId);
                                } else {
//                                    弹出选择框
                                    SelectTaskDialog dialog = new SelectTaskDialog(StoreDetailActivity.this, dataList);
                                    dialog.setOnSelectClickListener(new SelectTaskDialog.OnSelectMapClickListener() {
                                        @Override
                                        public void clickItem(CustomerSelectVisitTaskApi.Bean.DataBean dataBean) {
                                            int taskId = dataBean.getTaskId();
                                            checkHasHistory(taskId);
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                Toaster.showLong("暂无拜访任务，请联系管理员");
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(StoreDetailActivity.this, message);
                        } else {
                            Toaster.show(message);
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
     * Looks up this user's visit record for the store, then opens either a new visit form or the
     * existing visit's detail.
     */
    private void checkHasHistory(int taskId) {
        VisitHistoryDetailParam param = new VisitHistoryDetailParam();
        // Uses the numeric customerId from setData, which is 0 until the detail has loaded, rather
        // than shopId. The user id is the MMKV int stored under "customerId", 0 if absent. taskId
        // is not sent and is only forwarded to the new-visit screen.
        param.setCustomerId(String.valueOf(customerId));
        param.setUserId(MMKV.defaultMMKV().getInt("customerId", 0));
        param.setCustomerType(1);
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new VisitHistoryDetailApi())
                .json(json)
                .request(new HttpCallbackProxy<VisitHistoryDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(VisitHistoryDetailApi.Bean result) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        Toaster.show(message);
                        if (code == 0) {
                            VisitHistoryDetailApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int isHistory = data.getIsHistory();
                                VisitHistoryDetailApi.Bean.DataBean.VisitLogDetailBean visitLogDetail = data.getVisitLogDetail();
                                // A null log detail ends the flow with only the message toast.
                                if (visitLogDetail != null) {
                                    int visitLogId = visitLogDetail.getVisitLogId();
                                    // A visit log id of 0 means no visit exists yet, so the
                                    // new-visit form opens for the chosen task.
                                    if (visitLogId == 0) {
//                                        去新增页面
                                        startActivity(new Intent(StoreDetailActivity.this, VisitTaskActivity.class)
                                                .putExtra("type", "门店")
                                                .putExtra("customerId", String.valueOf(customerId))
                                                .putExtra("customerCode", customerCode)
                                                .putExtra("customerName", customerName)
                                                .putExtra("taskId", taskId));
                                    } else {
//                                        去详情页
                                        String status;
                                        // An empty departure time marks the visit as still in
                                        // progress, and any value marks it finished. That status
                                        // string goes to the detail screen.
                                        if (TextUtils.isEmpty(visitLogDetail.getDepartureTime())) {
                                            status = "进行中";
                                        } else {
                                            status = "已完成";
                                        }
                                        startActivity(
                                                new Intent(StoreDetailActivity.this, VisitDetailActivity.class)
                                                        .putExtra("type", "门店")
                                                        .putExtra("customerId", String.valueOf(customerId))
                                                        .putExtra("visitLogId", visitLogId)
                                                        .putExtra("status", status));
                                    }
                                }

                            }
                        } else {
                            Toaster.show(message);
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
     * Opens the picture viewer on the given list at the given start index. The cast holds because
     * shopPictureList is built as an ArrayList.
     */
    private void previewPic(int position, List<String> imgUrl) {
        startActivity(new Intent(this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) imgUrl)
                .putExtra("currentItem", position));
    }

    /**
     * Serves the pre-built fragments from the list in order. The page count equals the list size,
     * 2 here.
     */
    class DealerVpAdapter extends FragmentStateAdapter {

        private List<BaseFragment> list;

        public DealerVpAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> list) {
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

    /**
     * Voids the store on the server. The message is always shown, and only code 0 also closes the
     * screen.
     */
    private void stopStore() {
        EasyHttp.post(this)
                .api(new StoreStopApi(shopId))
                .request(new HttpCallbackProxy<StoreStopApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(StoreStopApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A null result returns before any toast.
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        String message = result.getMessage();
                        Toaster.show(message);
                        if (code == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("门店作废失败");
                    }
                });
    }

    /**
     * Runs on the main thread for any String posted on EventBus. Only the two refresh events
     * reload the detail, and the plan list is not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (!TextUtils.isEmpty(event)) {
            if ("refreshStoreList".equals(event)
                    || "StoreAddressUpdate".equals(event)) {
                getStoreDetail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

}
