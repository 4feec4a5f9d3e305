/*
 * Shows one saved dealer order with a progress bar for its status, lets the user attach
 * payment-voucher images, and sends the edited order back for submission. onCreate binds views in
 * initView, then initData reads the intent extras and the stored dealer id, paints the progress
 * bar through setStatus, and starts two requests: order detail and dealer balances. When the
 * detail arrives, setData copies the response into the shared editOrderParam, fills photoList,
 * computes the count and cash/cost totals, and builds the voucher grid through initPayPhoto.
 * Picked images go through the permission dialogs, the gallery, compression and upload, and each
 * returned URL is appended to the grid; submit joins the grid's URLs into editOrderParam and posts
 * it. submit and the voucher grid rely on adapterPicture, which exists only after the detail
 * response has been handled.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.FileShowListRvAdapter;
import com.brisavia.jxb.adapter.GridImageAdapter;
import com.brisavia.jxb.adapter.dealeradapter.NotSplitOrderDetailRvAdapter;
import com.brisavia.jxb.adapter.dealeradapter.OrderDetailRvAdapter;
import com.brisavia.jxb.api.CancelOrderApi;
import com.brisavia.jxb.api.DealerCashAndCostInfoApi;
import com.brisavia.jxb.api.EditOrderApi;
import com.brisavia.jxb.api.OrderDetailApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.bean.DeleteOrderParam;
import com.brisavia.jxb.bean.EditOrderParam;
import com.brisavia.jxb.bean.OnlyDealerIdParam;
import com.brisavia.jxb.bean.OrderDetailParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.GlideEngine;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.FullyGridLayoutManager;
import com.brisavia.jxb.view.MediumBoldTextView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Screen for one order; it is its own click listener for the back, change and submit views
 * registered in initView, and keeps the request body being rebuilt from the server's order detail.
 */
public class OrderDetailWaitSubmitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Dots, connecting lines and labels of the six-step progress bar; setStatus recolors a prefix
     * of them according to the order status.
     */
    private ImageView dotSave;
    private ImageView dotSubmit;
    private ImageView dotExamineApprove;
    private ImageView dotDeliverGoods;
    private ImageView dotLogistics;
    private ImageView dotSignIn;
    /**
     * Each line sits between two dots; lineSubmit is the segment after the first dot, so the
     * status 0 case colors it along with only the first dot.
     */
    private View lineSubmit;
    private View lineExamineApprove;
    private View lineDeliverGoods;
    private View lineLogistics;
    private View lineSignIn;
    private TextView tvSaveText;
    private TextView tvSubmitText;
    private TextView tvExamineApproveText;
    private TextView tvDeliverGoodsText;
    private TextView tvLogisticsText;
    private TextView tvSignInText;
    private TextView tvOrderDetailTitle;
    private TextView tvOrderCodeDetail;
    private TextView tvSellerDetail;
    private TextView tvCreateTimeDetail;
    private TextView tvTotalCountDetail;
    private TextView tvXjAmountDetail;
    private TextView tvFyAmountDetail;
    private TextView tvTotalAmountDetail;
    private EditText etRemarkOrderDetail;
    private RecyclerView rvOrderDetail;
    private RecyclerView rvOrderDetailNotSplit;
    private TextView tvBuyDealerName;
    private MediumBoldTextView tvOrderXjAmount;
    private MediumBoldTextView tvUseXjAmount;
    private MediumBoldTextView tvOrderFyAmount;
    private MediumBoldTextView tvUseFyAmount;
    private TextView tvCountWaitSubmit;
    private TextView tvAmountWaitSubmit;
    /**
     * Request body for EditOrderApi, filled in three stages: dealerId and orderId in initData,
     * status, items and child orders in setData, then vouchers and remark in submit just before
     * serialization.
     */
    private EditOrderParam editOrderParam = new EditOrderParam();
    /**
     * Order id taken from the detail response in setData, not from the intent; it stays null until
     * that response succeeds and is read by the change button and deleteOrder.
     */
    private String orderId;
    //经销商可用费用额度
    private double canUseCostAmount;
    //费用商品总价
    private double costAmount;
    private RecyclerView rvPayPictureWaitSubmit;
    private RecyclerView rvAttachmentsOrderDetailWaitSubmit;
    /**
     * Voucher URLs parsed from the detail response; setData appends to it and initPayPhoto hands
     * it to the grid adapter, whose getData list is what submit and uploads use afterwards.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Created in initPayPhoto, so it is null until the detail request succeeds; submit and the
     * upload callback dereference it.
     */
    private GridImageAdapter adapterPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because setStatus and the response callbacks write
        // into the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_wait_submit);
        initImmersionBar();
        initView();
        initData();
    }

    /**
     * Looks up every view once and stores it in the fields; only the back, change and submit views
     * get the click listener here, and the voucher grid's layout manager is set later in
     * initPayPhoto.
     */
    private void initView() {
        findViewById(R.id.iv_back_order_detail).setOnClickListener(this);
        //圆圈
        dotSave = (ImageView) findViewById(R.id.view_save_dot);
        //线条
        lineSubmit = findViewById(R.id.view_submit_line);
        //圆圈
        dotSubmit = (ImageView) findViewById(R.id.view_submit_dot);
        //线条
        lineExamineApprove = findViewById(R.id.view_examine_approve_line);
        //圆圈
        dotExamineApprove = (ImageView) findViewById(R.id.view_examine_approve_dot);
        //线条
        lineDeliverGoods = findViewById(R.id.view_deliver_goods_line);
        //圆圈
        dotDeliverGoods = (ImageView) findViewById(R.id.view_deliver_goods_dot);
        //线条
        lineLogistics = findViewById(R.id.view_logistics_line);
        //圆圈
        dotLogistics = (ImageView) findViewById(R.id.view_logistics_dot);
        //线条
        lineSignIn = findViewById(R.id.view_sign_in_line);
        //圆圈
        dotSignIn = (ImageView) findViewById(R.id.view_sign_in_dot);

        //保存
        tvSaveText = (TextView) findViewById(R.id.tv_save_text);
        //提交
        tvSubmitText = (TextView) findViewById(R.id.tv_submit_text);
        //审批
        tvExamineApproveText = (TextView) findViewById(R.id.tv_examine_approve_text);
        //发货确认
        tvDeliverGoodsText = (TextView) findViewById(R.id.tv_deliver_goods_text);
        //物流
        tvLogisticsText = (TextView) findViewById(R.id.tv_logistics_text);
        //签收
        tvSignInText = (TextView) findViewById(R.id.tv_sign_in_text);
        //订单详情标题
        tvOrderDetailTitle = (TextView) findViewById(R.id.tv_order_detail_title);
        //订单编号
        tvOrderCodeDetail = (TextView) findViewById(R.id.tv_order_code_order_detail);
        //经销商名称
        tvSellerDetail = (TextView) findViewById(R.id.tv_seller_order_detail);
        //创建时间
        tvCreateTimeDetail = (TextView) findViewById(R.id.tv_create_time_order_detail);
        //下单总件
        tvTotalCountDetail = (TextView) findViewById(R.id.tv_total_count_order_detail);
        //下单现金
        tvXjAmountDetail = (TextView) findViewById(R.id.tv_xj_amount_order_detail);
        //下单经销商费用
        tvFyAmountDetail = (TextView) findViewById(R.id.tv_fy_amount_order_detail);
        //下单总额
        tvTotalAmountDetail = (TextView) findViewById(R.id.tv_total_amount_order_detail);
        //备注
        etRemarkOrderDetail = (EditText) findViewById(R.id.et_remark_order_detail);
        //有地址订单列表
        rvOrderDetail = (RecyclerView) findViewById(R.id.rv_order_detail);
        // Both order lists use a vertical linear layout; setData later decides which of the two is
        // visible.
        rvOrderDetail.setLayoutManager(new LinearLayoutManager(this));
        //不拆单订单列表
        rvOrderDetailNotSplit = (RecyclerView) findViewById(R.id.rv_order_detail_not_split);
        rvOrderDetailNotSplit.setLayoutManager(new LinearLayoutManager(this));
        //操作下单的经销商名字
        tvBuyDealerName = (TextView) findViewById(R.id.tv_buy_dealer_name_order_detail);
        //经销商下单现金额度
        tvOrderXjAmount = (MediumBoldTextView) findViewById(R.id.tv_order_xj_amount_order_detail);
        //经销商余现金
        tvUseXjAmount = (MediumBoldTextView) findViewById(R.id.tv_use_xj_amount_order_detail);
        //经销商订单费用额度
        tvOrderFyAmount = (MediumBoldTextView) findViewById(R.id.tv_order_fy_amount_order_detail);
        //费用余额
        tvUseFyAmount = (MediumBoldTextView) findViewById(R.id.tv_use_fy_amount_order_detail);
//        编辑下单件数box
        tvCountWaitSubmit = (TextView) findViewById(R.id.tv_count_order_detail_wait_submit);
        //编辑现金
        tvAmountWaitSubmit = (TextView) findViewById(R.id.tv_amount_order_detail_wait_submit);
        //修改按钮
        findViewById(R.id.tv_return_change_btn).setOnClickListener(this);
        //提交按钮
        findViewById(R.id.tv_return_submit_btn).setOnClickListener(this);
        // Voucher grid; its layout manager, decoration and adapter are attached in initPayPhoto
        // after the detail data is known.
        rvPayPictureWaitSubmit = findViewById(R.id.rv_pay_picture_wait_submit);
        //附件
        rvAttachmentsOrderDetailWaitSubmit = findViewById(R.id.rv_attachments_order_detail_wait_submit);
    }

    /**
     * Reads the launch extras, seeds editOrderParam and starts the two independent requests; their
     * callbacks may arrive in either order because they write disjoint views.
     */
    private void initData() {
        Intent intent = getIntent();
        // This local shadows the orderId field; the request uses the intent value while the field
        // is filled from the response.
        String orderId = intent.getStringExtra("orderId");
        // A missing "status" extra falls back to 0, so the screen then shows the first-step
        // layout.
        int status = intent.getIntExtra("status", 0);
        // The dealer id comes from the default MMKV store; an absent key decodes to 0 and that 0
        // is sent in both requests.
        int dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");

        editOrderParam.setDealerId(dealerId);
        editOrderParam.setOrderId(orderId);

        setStatus(status);
        //获取订单详情信息
        getOrderDetail(orderId);
        //获取经销商额度
        getDealerCashAndCostInfo(dealerId);
    }

    /**
     * Colors the progress bar cumulatively: each larger status turns more dots, lines and labels
     * orange or dark. Example: status 2 marks three dots, three lines and three labels; status 5
     * marks five dots and four lines. Statuses -1 and -2 mark the third dot red instead of orange.
     * A value outside the handled set changes nothing, leaving the title and the layout defaults.
     */
    private void setStatus(int status) {
        // Status 0 colors the first dot and the line after it, but leaves the second dot
        // uncolored.
        if (status == 0) {
            tvOrderDetailTitle.setText("待提交");
            dotSave.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            lineSubmit.setBackgroundColor(getResources().getColor(R.color.color_orange));
            tvSaveText.setTextColor(getResources().getColor(R.color.color_33));
        } else if (status == 1) {
            tvOrderDetailTitle.setText("待审批");
            dotSave.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotSubmit.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            lineSubmit.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineExamineApprove.setBackgroundColor(getResources().getColor(R.color.color_orange));

            tvSaveText.setTextColor(getResources().getColor(R.color.color_33));
            tvSubmitText.setTextColor(getResources().getColor(R.color.color_33));
        } else if (status == 2) {
            tvOrderDetailTitle.setText("已审批");
            dotSave.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotSubmit.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotExamineApprove.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));

            lineSubmit.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineExamineApprove.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineDeliverGoods.setBackgroundColor(getResources().getColor(R.color.color_orange));

            tvSaveText.setTextColor(getResources().getColor(R.color.color_33));
            tvSubmitText.setTextColor(getResources().getColor(R.color.color_33));
            tvExamineApproveText.setTextColor(getResources().getColor(R.color.color_33));
        } else if (status == 3) {
            tvOrderDetailTitle.setText("待发货");
            dotSave.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotSubmit.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotExamineApprove.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));

            lineSubmit.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineExamineApprove.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineDeliverGoods.setBackgroundColor(getResources().getColor(R.color.color_orange));

            tvSaveText.setTextColor(getResources().getColor(R.color.color_33));
            tvSubmitText.setTextColor(getResources().getColor(R.color.color_33));
            tvExamineApproveText.setTextColor(getResources().getColor(R.color.color_33));
        } else if (status == 4 || status == 5) {
            // 4 and 5 share the same coloring and differ only in the title text.
            if (status == 4) {
                tvOrderDetailTitle.setText("部分发货");
            } else if (status == 5) {
                tvOrderDetailTitle.setText("完全发货");
            }
            dotSave.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotSubmit.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotExamineApprove.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotDeliverGoods.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotLogistics.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));

            lineSubmit.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineExamineApprove.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineDeliverGoods.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineLogistics.setBackgroundColor(getResources().getColor(R.color.color_orange));

            tvSaveText.setTextColor(getResources().getColor(R.color.color_33));
            tvSubmitText.setTextColor(getResources().getColor(R.color.color_33));
            tvExamineApproveText.setTextColor(getResources().getColor(R.color.color_33));
            tvDeliverGoodsText.setTextColor(getResources().getColor(R.color.color_33));
            tvLogisticsText.setTextColor(getResources().getColor(R.color.color_33));
        } else if (status == 6) {
            tvOrderDetailTitle.setText("已完成");
            dotSave.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotSubmit.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotExamineApprove.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotDeliverGoods.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotLogistics.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotSignIn.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));

            lineSubmit.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineExamineApprove.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineDeliverGoods.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineLogistics.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineSignIn.setBackgroundColor(getResources().getColor(R.color.color_orange));

            tvSaveText.setTextColor(getResources().getColor(R.color.color_33));
            tvSubmitText.setTextColor(getResources().getColor(R.color.color_33));
            tvExamineApproveText.setTextColor(getResources().getColor(R.color.color_33));
            tvDeliverGoodsText.setTextColor(getResources().getColor(R.color.color_33));
            tvLogisticsText.setTextColor(getResources().getColor(R.color.color_33));

            tvSignInText.setTextColor(getResources().getColor(R.color.color_33));
        } else if (status == -1 || status == -2) {
            if (status == -1) {
                tvOrderDetailTitle.setText("已退回");
            } else if (status == -2) {
                tvOrderDetailTitle.setText("已终止");
            }
            dotSave.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotSubmit.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotExamineApprove.setImageDrawable(getDrawable(R.drawable.shape_red_dot));

            lineSubmit.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineExamineApprove.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineDeliverGoods.setBackgroundColor(getResources().getColor(R.color.color_orange));

            tvSaveText.setTextColor(getResources().getColor(R.color.color_33));
            tvSubmitText.setTextColor(getResources().getColor(R.color.color_33));
            tvExamineApproveText.setTextColor(getResources().getColor(R.color.color_33));
        }
    }

    /**
     * 获取经销商额度
     *
     * @param dealerId
     */
    private void getDealerCashAndCostInfo(int dealerId) {
        // Posts the dealer id as JSON and, on code 0, shows the dealer's current cash and cost
        // balances in the two balance views.
        OnlyDealerIdParam onlyDealerIdParam = new OnlyDealerIdParam();
        onlyDealerIdParam.setDealerId(dealerId);
        String toJson = new Gson().toJson(onlyDealerIdParam);

        // The proxy is built with this activity as its listener; the overrides call super first so
        // that listener still receives success and failure.
        EasyHttp.post(this).api(new DealerCashAndCostInfoApi()).json(toJson).request(new HttpCallbackProxy<DealerCashAndCostInfoApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DealerCashAndCostInfoApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                // Only code 0 updates the views; any other code shows the server message, and
                // there is no re-login branch here as there is for the detail request.
                if (code == 0) {
                    DealerCashAndCostInfoApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        //经销商名称
                        String dealerName = data.getDealerName();
                        //当前费用额度
                        canUseCostAmount = data.getCurrentCost();
                        // The pattern drops trailing zeros and keeps up to ten fraction digits:
                        // 1200.50 formats as "1200.5" and 3.0 as "3", unlike the raw double
                        // concatenation in setData.
                        DecimalFormat decimalFormat = new DecimalFormat("#.##########");
                        String s1 = decimalFormat.format(canUseCostAmount);
                        //当前现金额度
                        String s = decimalFormat.format(data.getCurrentCash());
                        tvUseXjAmount.setText("¥" + s);
                        tvUseFyAmount.setText("¥" + s1);
                    }
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // Network failure only logs; the balance views keep their layout text.
                LogUtils.d("获取经销商现金余额失败");
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param orderId
     */
    private void getOrderDetail(String orderId) {
        // Requests the order by id and routes the reply: code 0 with data goes to setData, code 2
        // triggers the re-login flow, and any other code shows the server message.
        OrderDetailParam orderDetailParam = new OrderDetailParam();
        orderDetailParam.setOrderId(orderId);
        String toJson = new Gson().toJson(orderDetailParam);
        EasyHttp.post(this).api(new OrderDetailApi()).json(toJson).request(new HttpCallbackProxy<OrderDetailApi.Bean>(this) {
            @Override
            public void onHttpSuccess(OrderDetailApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    OrderDetailApi.Bean.DataBean data = result.getData();
                    // A code 0 reply with null data is ignored, leaving the screen unfilled and
                    // adapterPicture unset.
                    if (data != null) {
                        setData(data);
                    }
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(OrderDetailWaitSubmitActivity.this, result.getMessage());
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取订单详情失败");
            }
        });
    }

    /**
     * Turns the detail response into both the displayed totals and the edit request. The flat item
     * list and the address-split child orders are copied field by field into editOrderParam; then
     * the amounts are summed in two buckets, cash items into amountSum and cost items into
     * costAmount, together with a total piece count across the child orders and the no-address
     * rows.
     */
    private void setData(OrderDetailApi.Bean.DataBean dataBean) {
        // Cash total of all items whose isCost is not 1; it is local because only the views need
        // it.
        double amountSum = 0;

        // Status is set to 1 here, so every later submit from this screen sends status 1.
        editOrderParam.setStatus(1);
        List<OrderDetailApi.Bean.DataBean.ItemsBean> items = dataBean.getItems();
        List<EditOrderParam.ItemsBean> list = new ArrayList<>();
        // Each item and its spec list are read through size(), so the response must carry non-null
        // items and specValues lists.
        for (int i = 0; i < items.size(); i++) {
            OrderDetailApi.Bean.DataBean.ItemsBean itemsBean = items.get(i);
            EditOrderParam.ItemsBean itemsBean1 = new EditOrderParam.ItemsBean();

            List<OrderDetailApi.Bean.DataBean.ItemsBean.SpecValuesBean> specValues = itemsBean.getSpecValues();
            List<EditOrderParam.ItemsBean.SpecValuesBean> specValues1 = new ArrayList<>();
            for (int j = 0; j < specValues.size(); j++) {
                OrderDetailApi.Bean.DataBean.ItemsBean.SpecValuesBean specValuesBean = specValues.get(j);
                EditOrderParam.ItemsBean.SpecValuesBean specValuesBean1 = new EditOrderParam.ItemsBean.SpecValuesBean();
                specValuesBean1.setValue(specValuesBean.getValue());
                //   规格名称 规格值
                specValuesBean1.setType(specValuesBean.getType());
                specValues1.add(specValuesBean1);
            }
            //          图片
            itemsBean1.setImage(itemsBean.getImage());
            //          规格 颜色 什么的
            itemsBean1.setSpecValues(specValues1);
            //          件数
            itemsBean1.setNums(itemsBean.getCount());
            //          单价
            itemsBean1.setPrice(itemsBean.getPrice());
            itemsBean1.setIsCost(itemsBean.getIsCost());
            itemsBean1.setUnitDesc(itemsBean.getUnitDesc());
            itemsBean1.setCartId(itemsBean.getCartId());
            itemsBean1.setBIPGoodsCode(itemsBean.getBIPGoodsCode());
            itemsBean1.setGoodsCode(itemsBean.getGoodsCode());
            itemsBean1.setGoodsName(itemsBean.getGoodsName());
            itemsBean1.setGoodsId(itemsBean.getGoodsId());
            list.add(itemsBean1);
        }
        // The list is set even when empty, so the request always carries an items array after
        // setData.
        editOrderParam.setItems(list);
        //获取回显的支付凭证图片
        String vouchers = dataBean.getVouchers();
        // Vouchers arrive as one comma-separated string: "a.jpg,b.jpg" adds two URLs; null or
        // empty adds none, and String.split drops trailing empty pieces, so "a.jpg," adds one.
        if (!TextUtils.isEmpty(vouchers)) {
            String[] split = vouchers.split(",");
            for (int j = 0; j < split.length; j++) {
                photoList.add(split[j]);
            }
        }
//        回显支付凭证
        initPayPhoto();
//        用来取消订单用
        orderId = dataBean.getOrderId();
        //      订单号
        tvOrderCodeDetail.setText(dataBean.getOrderCode());
        //       经销商名称
        tvSellerDetail.setText(dataBean.getSeller());
        //      创建时间
        tvCreateTimeDetail.setText(dataBean.getCreateTime());
        //        总额
        tvTotalAmountDetail.setText("¥" + dataBean.getTotalAmount());
        //        订单备注
        etRemarkOrderDetail.setText(dataBean.getRemark());
//        子订单列表
        List<OrderDetailApi.Bean.DataBean.ChildOrdersBean> childOrders = dataBean.getChildOrders();
        List<OrderDetailApi.Bean.DataBean.NoAddressOrderBean> noAddressOrder = dataBean.getNoAddressOrder();
        //        总件数
        int totalCountSum = 0;
        // Reset before summing so the field only ever holds this response's cost total.
        costAmount = 0;
        List<EditOrderParam.ChildOrdersBean> listAddress = new ArrayList<>();
        // With child orders present, the address-split list is shown and the not-split list
        // hidden; the loop mirrors each child order's address and items into the request.
        if (childOrders != null && childOrders.size() > 0) {
            OrderDetailRvAdapter orderDetailRvAdapter = new OrderDetailRvAdapter(childOrders);
            rvOrderDetailNotSplit.setVisibility(View.GONE);
            rvOrderDetail.setVisibility(View.VISIBLE);
            rvOrderDetail.setAdapter(orderDetailRvAdapter);
            for (int i = 0; i < childOrders.size(); i++) {
//            每个子订单
                OrderDetailApi.Bean.DataBean.ChildOrdersBean childOrdersBean = childOrders.get(i);
//            商品列表
                List<OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean> itemsBeans = childOrdersBean.getItems();
                // Field names are mapped across beans: receivor becomes receiveMan and address
                // becomes detailAddress.
                EditOrderParam.ChildOrdersBean childOrdersBean1 = new EditOrderParam.ChildOrdersBean();
                childOrdersBean1.setReceiveMan(childOrdersBean.getReceivor());
                childOrdersBean1.setCity(childOrdersBean.getCity());
                childOrdersBean1.setIsDefault(childOrdersBean.getIsDefault());
                childOrdersBean1.setProvince(childOrdersBean.getProvince());
                childOrdersBean1.setDetailAddress(childOrdersBean.getAddress());
                childOrdersBean1.setArea(childOrdersBean.getArea());
                childOrdersBean1.setReceivePhone(childOrdersBean.getReceivePhone());
                childOrdersBean1.setAddressShortName(childOrdersBean.getAddressShortName());
                List<EditOrderParam.ChildOrdersBean.ItemsBean> listItem = new ArrayList<>();
                for (int j = 0; j < itemsBeans.size(); j++) {
                    OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean itemsBean = itemsBeans.get(j);
                    EditOrderParam.ChildOrdersBean.ItemsBean itemsBean1 = new EditOrderParam.ChildOrdersBean.ItemsBean();
                    //            图片
                    itemsBean1.setImage(itemsBean.getImage());
                    //            价格
                    itemsBean1.setPrice(itemsBean.getPrice());
                    itemsBean1.setNums(itemsBean.getCount());
                    itemsBean1.setIsCost(itemsBean.getIsCost());
                    itemsBean1.setCartId(itemsBean.getCartId());
                    itemsBean1.setGoodsName(itemsBean.getGoodsName());
                    itemsBean1.setGoodsId(itemsBean.getGoodsId());
                    itemsBean1.setGoodsCode(itemsBean.getGoodsCode());
                    itemsBean1.setBIPGoodsCode(itemsBean.getBIPGoodsCode());
                    itemsBean1.setUnitDesc(itemsBean.getUnitDesc());
                    List<OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean.SpecValuesBean> specValuesBeans = itemsBean.getSpecValues();
                    List<EditOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean> list1 = new ArrayList<>();
                    for (int k = 0; k < specValuesBeans.size(); k++) {
                        OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean.SpecValuesBean specValuesBean = specValuesBeans.get(k);
                        EditOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean specValuesBean1 = new EditOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean();
                        specValuesBean1.setValue(specValuesBean.getValue());
                        specValuesBean1.setType(specValuesBean.getType());
                        list1.add(specValuesBean1);
                    }
                    itemsBean1.setSpecValues(list1);
                    listItem.add(itemsBean1);
                }
                childOrdersBean1.setItems(listItem);
                listAddress.add(childOrdersBean1);
                // Second pass over the same items, used only for totals. Example: items with count
                // 2, amount "30", isCost 0 and count 1, amount "10", isCost 1 give totalCountSum
                // 3, amountSum 30.0 and costAmount 10.0.
                for (int j = 0; j < itemsBeans.size(); j++) {
//                商品实体
                    OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean itemsBean = itemsBeans.get(j);
                    //              单个商品数量
                    totalCountSum = totalCountSum + itemsBean.getCount();
                    if (itemsBean.getIsCost() == 1) {
                        // Amounts arrive as strings; Double.parseDouble throws
                        // NullPointerException on null and NumberFormatException on text that is
                        // not a number, which would abort setData partway.
                        costAmount = ArithUtil.add(costAmount, Double.parseDouble(itemsBean.getAmount()));
                    } else {
                        amountSum = ArithUtil.add(amountSum, Double.parseDouble(itemsBean.getAmount()));
                    }
                }
            }
        }

        // An empty list is sent when there are no child orders.
        editOrderParam.setChildOrders(listAddress);

        // The no-address rows only feed the totals and their own list; nothing from them is copied
        // into editOrderParam. Because this block runs second, if both lists are non-empty this
        // one ends up visible.
        if (noAddressOrder != null && noAddressOrder.size() > 0) {
            NotSplitOrderDetailRvAdapter notSplitOrderDetailRvAdapter = new NotSplitOrderDetailRvAdapter(noAddressOrder);
            rvOrderDetail.setVisibility(View.GONE);
            rvOrderDetailNotSplit.setVisibility(View.VISIBLE);
            rvOrderDetailNotSplit.setAdapter(notSplitOrderDetailRvAdapter);
            for (int i = 0; i < noAddressOrder.size(); i++) {
                OrderDetailApi.Bean.DataBean.NoAddressOrderBean noAddressOrderBean = noAddressOrder.get(i);
                //              单个商品数量
                totalCountSum = totalCountSum + noAddressOrderBean.getCount();
                if (noAddressOrderBean.getIsCost() == 1) {
                    costAmount = ArithUtil.add(costAmount, Double.parseDouble(noAddressOrderBean.getAmount()));
                } else {
                    amountSum = ArithUtil.add(amountSum, Double.parseDouble(noAddressOrderBean.getAmount()));
                }
            }
        }
        //        总件数
        tvTotalCountDetail.setText(String.valueOf(totalCountSum));
        //        下单现金
        tvXjAmountDetail.setText("¥" + amountSum);
        //        下单金额
        tvOrderXjAmount.setText("¥" + amountSum);
        //      下单经销商费用
        tvFyAmountDetail.setText("¥" + costAmount);
        // The same cost total appears in two views: the order summary and the balance comparison.
        tvOrderFyAmount.setText("¥" + costAmount);

        //经销商名称
        tvBuyDealerName.setText(dataBean.getSeller());
//下单件数
        tvCountWaitSubmit.setText(totalCountSum + "件");
        // The font is loaded from assets each time setData runs and applies only to the cash total
        // view.
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "fonts/Bebas.ttf");
        tvAmountWaitSubmit.setTypeface(createFromAsset);
        tvAmountWaitSubmit.setText("¥" + amountSum);
//        附件
        List<String> fileList = new ArrayList<>();
        String attachments = dataBean.getAttachments();
        // Attachments use the same comma-separated format as vouchers; an empty string yields an
        // empty list.
        if (!TextUtils.isEmpty(attachments)) {
            String[] split = attachments.split(",");
            for (int j = 0; j < split.length; j++) {
                fileList.add(split[j]);
            }
        }
        // The attachments adapter is rebuilt on every setData, replacing any previous one.
        FileShowListRvAdapter fileShowListRvAdapter = new FileShowListRvAdapter(fileList);
        rvAttachmentsOrderDetailWaitSubmit.setAdapter(fileShowListRvAdapter);
    }

    //    上传凭证
    private void initPayPhoto() {
        // Builds the four-column voucher grid around photoList and wires its callbacks: tapping an
        // image previews it, deleting removes it, and the add tile starts the permission-and-pick
        // flow.
        int spanCount = 4;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);

        rvPayPictureWaitSubmit.setLayoutManager(manager);
        // Turning off change animations makes notifyDataSetChanged redraw items in place; the cast
        // assumes the default animator, which is a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = rvPayPictureWaitSubmit.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // addItemDecoration appends rather than replaces, so each call to this method adds another
        // 8dp spacing decoration.
        rvPayPictureWaitSubmit.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                DensityUtil.dip2px(this, 8), false));
        // The adapter is given photoList, and from here on adapterPicture.getData() is the list
        // that uploads append to and submit reads.
        adapterPicture = new GridImageAdapter(this, photoList, -1);
        adapterPicture.setSelectMax(10);
        rvPayPictureWaitSubmit.setAdapter(adapterPicture);
        adapterPicture.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // The whole current list and the tapped index go to the preview screen, so it can
                // page through every voucher.
                ArrayList<String> data = adapterPicture.getData();
                previewPic(position, data);
            }

            @Override
            public void onItemDel(int position) {
                // The index is checked against the data size before removal, so a position beyond
                // the images, such as the add tile, removes nothing.
                if (position < adapterPicture.getData().size()) {
                    adapterPicture.remove(position);
                    adapterPicture.notifyDataSetChanged();
                }
            }

            @Override
            public void openPicture() {
                // The add tile starts the permission check rather than opening the gallery
                // directly.
                showCameraTip();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Clicks that BtnFastClickUtils reports as fast are dropped, so a double tap cannot submit
        // twice.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                //            返回
                case R.id.iv_back_order_detail:
                    finish();
                    break;
                case R.id.tv_return_change_btn:
//                          去修改订单
                    startActivity(new Intent(this, ChangeOrderActivity.class).putExtra("orderId", orderId));
                    break;
                case R.id.tv_return_submit_btn:
//                         去审批
                    submit();
                    break;
            }
        }
    }

    /**
     * Validates that at least one voucher exists, writes vouchers and the trimmed remark into
     * editOrderParam and posts the whole object. On code 0 the reply's submitStatus picks the next
     * screen: 1 opens the success screen, 0 opens the failure screen with the reason, and any
     * other value leaves the user here.
     */
    private void submit() {
        String remark = etRemarkOrderDetail.getText().toString().trim();
        ArrayList<String> data = adapterPicture.getData();
        // Without any voucher the request is not sent and a toast asks for a payment voucher
        // first.
        if (data.size() == 0) {
            Toaster.showLong("请先上传付款凭证再提交");
            return;
        }
        String vouchers = "";
        // Joins the URLs with commas and no trailing separator: ["u1", "u2", "u3"] becomes
        // "u1,u2,u3", the same format setData splits.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {

                vouchers = data.get(i);
            } else {
                vouchers = vouchers + "," + data.get(i);
            }
        }
        //凭证
        editOrderParam.setVouchers(vouchers);
        //备注
        editOrderParam.setRemark(remark);
        // Serializes everything gathered so far, including items and child orders copied in
        // setData.
        String json = new Gson().toJson(editOrderParam);
        EasyHttp.post(this).api(new EditOrderApi()).json(json).request(new HttpCallbackProxy<EditOrderApi.Bean>(this) {
            @Override
            public void onHttpSuccess(EditOrderApi.Bean result) {
                super.onHttpSuccess(result);
                if (result.getCode() == 0) {
                    EditOrderApi.Bean.DataBean data = result.getData();
                    // A code 0 reply without data returns silently and keeps the screen open.
                    if (data == null) return;
                    int submitStatus = data.getSubmitStatus();
                    if (submitStatus == 1) {
                        // Other screens can listen for this plain string event through EventBus;
                        // it is posted before this activity finishes.
                        EventBus.getDefault().post("OrderDetailSubmitOrderSuccess");
                        startActivity(new Intent(OrderDetailWaitSubmitActivity.this, OrderSubmitSuccessActivity.class)
                                .putExtra("orderCode", data.getOrderCode())
                                .putExtra("totalAmount", data.getTotalAmount())
                                .putExtra("createTime", data.getCreateTime()));
                        finish();
                    } else if (submitStatus == 0) {
                        startActivity(new Intent(OrderDetailWaitSubmitActivity.this, OrderSubmitFailActivity.class).putExtra("reason",
                                data.getErrorReason()));
                        finish();
                    }
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // Failure only logs; the user sees no message and can tap submit again.
                LogUtils.d("获取经销商详情失败");
            }
        });
    }

    /**
     * Sends a one-element id list built from the orderId field; on code 0 it shows the server
     * message, posts the "deleteOrderSuccess" string event and closes the screen, and code 2
     * triggers re-login.
     */
    private void deleteOrder() {
        DeleteOrderParam param = new DeleteOrderParam();
        List<String> list = new ArrayList<>();
        list.add(orderId);
        param.setOrderIds(list);
        String json = new Gson().toJson(param);

        EasyHttp.post(this).api(new CancelOrderApi()).json(json).request(new HttpCallbackProxy<CancelOrderApi.Bean>(this) {
            @Override
            public void onHttpSuccess(CancelOrderApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    Toaster.showLong(result.getMessage());
                    EventBus.getDefault().post("deleteOrderSuccess");
                    finish();
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(OrderDetailWaitSubmitActivity.this, result.getMessage());
                } else {
                    Toaster.showLong(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("删除订单失败");
            }
        });
    }

    /**
     * If MANAGE_EXTERNAL_STORAGE is already granted the gallery opens at once; otherwise an
     * explanation dialog appears first, whose negative button has a null listener and so only
     * dismisses.
     */
    private void showCameraTip() {
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            checkPermissionAndSelectPhoto();
        } else {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("上传付款凭证需要读取相册权限，是否开启读取手机存储权限").setNegativeButton("不开启", null).setPositiveButton("去开启", new DialogInterface.OnClickListener() {

                @Override

                public void onClick(DialogInterface dialog, int which) {
                    checkPermissionAndSelectPhoto();

                }

            }).create().show();
        }
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE through XXPermissions. A partial grant shows a dialog that
     * opens the system permission page for the returned permissions; a full grant opens the
     * gallery.
     */
    private void checkPermissionAndSelectPhoto() {
        XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

            @Override

            public void onGranted(List<String> permissions, boolean all) {

                if (!all) {
                    new AlertDialog.Builder(OrderDetailWaitSubmitActivity.this).setTitle("部分权限未被授予,请手动去授予一下").setNegativeButton("取消", null).setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                        @Override

                        public void onClick(DialogInterface dialog, int which) {

                            XXPermissions.startPermissionActivity(OrderDetailWaitSubmitActivity.this, permissions);

                        }

                    }).create().show();

                } else {
                    LogUtils.d("获取权限成功");
                    // Reached only when all requested permissions are granted.
                    selectDoorPhotograph();

                }

            }


            @Override

            public void onDenied(List<String> permissions, boolean never) {

                // The interface default runs first; beyond that, a denial only logs, and the
                // gallery does not open.
                OnPermissionCallback.super.onDenied(permissions, never);

                LogUtils.d("申请权限被拒绝");

            }

        });
    }

    /**
     * Opens the gallery for images only, with Glide for loading, camera output in the app sandbox
     * directory, and the two engine classes below for compression and sandbox copying. Each picked
     * image is mapped to a real file path and uploaded on its own.
     */
    private void selectDoorPhotograph() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setOutputCameraDir(getSandboxCameraOutputPath())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> selectList) {
                        // A null result list ends handling with no upload.
                        if (selectList == null) {
                            return;
                        }
                        LogUtils.d("selectList.size:" + selectList.size());
                        for (int j = 0; j < selectList.size(); j++) {
                            LocalMedia localMedia = selectList.get(j);
                            if (localMedia == null) {
                                // A null entry or an empty path stops the loop, so the entries
                                // after it are not uploaded.
                                break;
                            }
                            if (TextUtils.isEmpty(localMedia.getPath())) {
                                break;
                            }
                            String path = localMedia.getPath();
                            String filePath;
                            // The checks run in order: cropped and not compressed uses the crop
                            // path, then watermark, then compressed uses the compress path, else
                            // the original path. A cropped and compressed image therefore takes
                            // the compress path.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                // 裁剪过
                                filePath = localMedia.getCutPath();
                                LogUtils.d("裁剪过");
                            } else if (localMedia.isWatermarkPath()) {
                                // 添加了水印
                                filePath = localMedia.getWatermarkPath();
                                LogUtils.d("添加了水印");
                            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                filePath = localMedia.getCompressPath();
                                LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                            } else {
                                // 都没有,使用原图
                                filePath = localMedia.getPath();
                                LogUtils.d("既没裁剪又没压缩,还是原图");
                            }
                            LogUtils.d("filepath:" + filePath);
                            // content: URIs are turned into file paths through MediaStore's DATA
                            // column; if that gives nothing, this image alone is skipped with
                            // continue, unlike the break above.
                            if (!TextUtils.isEmpty(filePath) && filePath.startsWith("content:")) {


                                Uri uri = Uri.parse(filePath);
                                filePath = getRealPathFromMediaStoreUri(OrderDetailWaitSubmitActivity.this, uri);
                                if (TextUtils.isEmpty(filePath)) {
                                    continue;
                                }

                            }
                            LogUtils.d("filepath2:" + filePath);
                            // Type 1 makes the upload callback add the returned URL to the voucher
                            // grid; URLs are appended in the order their uploads succeed.
                            uploadFile(1, filePath, new File(filePath), selectList, path);

                        }

                    }

                    @Override
                    public void onCancel() {
                        // 取消
                        LogUtils.d("选择图片取消了");
                    }

                });

    }


    /**
     * Queries only the DATA column and reads the first row; a null cursor leaves filePath null.
     */
    public String getRealPathFromMediaStoreUri(Context context, Uri uri) {
        String filePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
            // column. The method returns null when the query returns no cursor or no row.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            filePath = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            cursor.close();
        }
        return filePath;
    }

    //上传图片调用接口
    private void uploadFile(int type, String pictureCompressPath, File pictureCompressFile, ArrayList<LocalMedia> selectList1, String path) {
        // The request body comes from the File argument alone; type is checked only on success,
        // where 1 is the value that shows the returned URL in the voucher grid.
        PostRequest postRequest = EasyHttp.post(this).api(new UploadImageApi(pictureCompressFile));
        postRequest.request(new OnUpdateListener<UploadImageApi.Bean>() {
            @Override
            public void onUpdateProgressChange(int progress) {
                LogUtils.d("当前进度:" + progress);
            }

            @Override
            public void onUpdateSuccess(UploadImageApi.Bean result) {
                // 上传成功的回调
                LogUtils.d("图片上传成功");
                if (result != null) {
                    Integer code = result.getCode();
                    // On code 0 only the first returned URL is used; code 2 triggers re-login and
                    // other codes end with no message.
                    if (code == 0) {
                        List<String> data = result.getData();
                        if (data != null && data.size() > 0 && type == 1) {
                            String url = data.get(0);
                            // Appends to the adapter's own list and refreshes the whole grid, so
                            // the new voucher is included in the next submit.
                            adapterPicture.getData().add(url);
                            adapterPicture.notifyDataSetChanged();
                        }
                    } else if (code == 2) {
                        ReLoginUtils.needReLogin(OrderDetailWaitSubmitActivity.this, result.getMessage());
                    }
                }
            }

            @Override
            public void onUpdateFail(Throwable throwable) {
                // 上传失败的回调
                LogUtils.d("onUpdateFail" + "图片上传失败:" + throwable.getMessage());
                // An upload failure shows the exception message to the user, unlike onHttpFail,
                // which only logs.
                Toaster.show(throwable.getMessage());
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                // The interface default runs before the log line.
                OnUpdateListener.super.onHttpFail(throwable);
                LogUtils.d("onHttpFail" + "图片上传失败:" + throwable.getMessage());
            }
        });
    }


    /**
     * 获取文件名
     *
     * @param uri
     * @return
     */
    public String getFileNameFromUri(Uri uri) {
        // It returns the DISPLAY_NAME column, or null when the query gives no cursor.
        Cursor cursor = null;
        String fileName = null;
        // Asks only for the display-name column and reads it from the first row of the cursor.
        String[] projection = {OpenableColumns.DISPLAY_NAME};
        ContentResolver resolver = getContentResolver();
        cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            fileName = cursor.getString(columnIndex);
            cursor.close();
        }
        return fileName;
    }

    private void previewPic(int position, List<String> data) {
        // The list goes in as Serializable, which works because adapter data is an ArrayList;
        // currentItem tells the preview which image to show first.
        startActivity(new Intent(this, WatchPicActivity.class).putExtra("pics", (Serializable) data).putExtra("currentItem", position));
    }

    //    创建沙盒目录
    private String getSandboxCameraOutputPath() {
        // Builds "Sandbox/" under the app's external files directory, creating it if absent; the
        // result ends with a separator, e.g. ".../files/Sandbox/".
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            boolean mkdirs = customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    //    创建水印目录
    private String getSandboxMarkDir() {
        // Same pattern as the camera directory but for a "Mark" folder, also returned with a
        // trailing separator.
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) {
            boolean mkdirs = customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 自定义压缩
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        /**
         * Compresses the selected URIs with Luban and reports each result back to PictureSelector
         * keyed by the source URI: the compressed file's absolute path on success, or null on
         * error.
         */
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // ignoreBy(100) tells Luban to leave files under 100 KB uncompressed. The rename keeps
            // the source extension after a "CMP_" name from getCreateFileName: "photo.png" keeps
            // ".png", while a path with no dot gets ".jpg".
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // A non-http image URL is always compressed; otherwise anything that is not a
                    // GIF is compressed, so a remote PNG passes and a remote GIF is skipped.
                    if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                        return true;
                    }
                    return !PictureMimeType.isUrlHasGif(path);
                }
            }).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // The callback is optional; a null call means the result is simply dropped.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    // Errors report null for that source instead of a path.
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

    /**
     * 自定义沙盒文件处理
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        /**
         * Copies the selected source into the app sandbox through SandboxTransformUtils and
         * reports the copied path keyed by the original source path, inside the same call.
         */
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }
}
