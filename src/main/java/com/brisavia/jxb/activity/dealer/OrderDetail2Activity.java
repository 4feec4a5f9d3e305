/*
 * Loads and displays one dealer order. The intent's "orderId" extra drives a JSON POST through
 * getOrderDetail, and on success setData fills the header texts, a payment-voucher picture grid,
 * either the split or the unsplit item list, computed totals, a status-driven progress timeline
 * with action buttons, and an attachment list. The view fields bound once by initView, and the
 * orderId field that setData fills from the response, are the state later shared by the click
 * handlers. onCreate must bind views before requesting data, because the asynchronous callback
 * writes straight into those views. Every tap is debounced by BtnFastClickUtils before it is
 * routed to finish, delete or sign-in.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.DailyWorkDetailImageRvAdapter;
import com.brisavia.jxb.adapter.FileShowListRvAdapter;
import com.brisavia.jxb.adapter.dealeradapter.NotSplitOrderDetailRvAdapter;
import com.brisavia.jxb.adapter.dealeradapter.OrderDetail2RvAdapter;
import com.brisavia.jxb.api.CancelOrderApi;
import com.brisavia.jxb.api.OrderDetailApi;
import com.brisavia.jxb.api.SubmitOrderApi;
import com.brisavia.jxb.bean.DeleteOrderParam;
import com.brisavia.jxb.bean.OrderDetailParam;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.FullyGridLayoutManager;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
public class OrderDetail2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Header and summary texts, plus the six timeline captions (save, submit, examine approve,
     * deliver goods, logistics, sign in) that setStatus darkens as the order advances.
     */
    private TextView tvOrderDetailTitle, tvOrderCodeDetail, tvSellerDetail, tvCreateTimeDetail, tvTotalCountDetail,
            tvXjAmountDetail, tvFyAmountDetail, tvTotalAmountDetail, tvRemarkOrderDetail, tvExWarehouseCodesOrderDetail,
            tvDeliveryCodesOrderDetail, tvLogisticsCodesOrderDetail, tvOtherRemarkOrderDetail, tvSaveText,
            tvSubmitText, tvExamineApproveText, tvDeliverGoodsText, tvLogisticsText, tvSignInText;
    /**
     * rvOrderDetail lists split child orders and rvOrderDetailNotSplit lists items without an
     * address; if a response carries both, setData leaves only the unsplit list visible, while the
     * totals still sum both.
     */
    private RecyclerView rvOrderDetail, rvPayPictureOrderDetail, rvAttachmentsOrderDetail, rvOrderDetailNotSplit;
    /**
     * Action bars that setData only ever switches to VISIBLE, chosen by status, so anything hidden
     * in the layout stays hidden for other statuses.
     */
    private LinearLayout lltDeleteBtnOrderDetail, lltReturnChangeSubmitBtn, lltAllDeliverySignBtn;
    /**
     * Rows for the ex-warehouse, delivery and logistics codes, which are revealed and filled only
     * when status is 6.
     */
    private RelativeLayout rltExWarehouseCodesOrderDetail, rltDeliveryCodesOrderDetail, rltLogisticsCodesOrderDetail;
    /**
     * Connector lines of the timeline; each line leads into the stage named after it, so
     * lineSubmit joins save to submit.
     */
    private View lineSubmit, lineExamineApprove, lineDeliverGoods, lineLogistics, lineSignIn;
    /**
     * Timeline dots, turned orange (or red for the approval dot of a returned or terminated order)
     * by setStatus.
     */
    private ImageView dotSave, dotSubmit, dotExamineApprove, dotDeliverGoods, dotLogistics, dotSignIn;
    /**
     * Filled from the server response in setData, not from the intent, and read by deleteOrder; it
     * stays null until a detail response has been applied.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must be bound by initView before initData starts a request
        // whose callback fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail2);
        initImmersionBar();
        initView();
        initData();
    }

    /**
     * Binds every view once, wires the click listeners to onClick and gives the two order lists
     * vertical linear layouts; the picture and attachment lists get their layout managers later,
     * in initPayPhoto.
     */
    private void initView() {
        findViewById(R.id.iv_back_order_detail).setOnClickListener(this);
        dotSave = findViewById(R.id.view_save_dot);
        lineSubmit = findViewById(R.id.view_submit_line);
        dotSubmit = findViewById(R.id.view_submit_dot);
        lineExamineApprove = findViewById(R.id.view_examine_approve_line);
        dotExamineApprove = findViewById(R.id.view_examine_approve_dot);
        lineDeliverGoods = findViewById(R.id.view_deliver_goods_line);
        dotDeliverGoods = findViewById(R.id.view_deliver_goods_dot);
        lineLogistics = findViewById(R.id.view_logistics_line);
        dotLogistics = findViewById(R.id.view_logistics_dot);
        lineSignIn = findViewById(R.id.view_sign_in_line);
        dotSignIn = findViewById(R.id.view_sign_in_dot);
        tvSaveText = findViewById(R.id.tv_save_text);
        tvSubmitText = findViewById(R.id.tv_submit_text);
        tvExamineApproveText = findViewById(R.id.tv_examine_approve_text);
        tvDeliverGoodsText = findViewById(R.id.tv_deliver_goods_text);
        tvLogisticsText = findViewById(R.id.tv_logistics_text);
        tvSignInText = findViewById(R.id.tv_sign_in_text);
        tvOrderDetailTitle = findViewById(R.id.tv_order_detail_title);
        tvOrderCodeDetail = findViewById(R.id.tv_order_code_order_detail);
        tvSellerDetail = findViewById(R.id.tv_seller_order_detail);
        tvCreateTimeDetail = findViewById(R.id.tv_create_time_order_detail);
        tvTotalCountDetail = findViewById(R.id.tv_total_count_order_detail);
        tvXjAmountDetail = findViewById(R.id.tv_xj_amount_order_detail);
        tvFyAmountDetail = findViewById(R.id.tv_fy_amount_order_detail);
        tvTotalAmountDetail = findViewById(R.id.tv_total_amount_order_detail);
        rltExWarehouseCodesOrderDetail = findViewById(R.id.rlt_ex_warehouse_codes_order_detail);
        rltDeliveryCodesOrderDetail = findViewById(R.id.rlt_delivery_codes_order_detail);
        rltLogisticsCodesOrderDetail = findViewById(R.id.rlt_logistics_codes_order_detail);
        tvExWarehouseCodesOrderDetail = findViewById(R.id.tv_ex_warehouse_codes_order_detail);
        tvDeliveryCodesOrderDetail = findViewById(R.id.tv_delivery_codes_order_detail);
        tvLogisticsCodesOrderDetail = findViewById(R.id.tv_logistics_codes_order_detail);
        tvRemarkOrderDetail = findViewById(R.id.tv_remark_order_detail);
        tvOtherRemarkOrderDetail = findViewById(R.id.tv_other_remark_order_detail);
        rvOrderDetail = findViewById(R.id.rv_order_detail);
        // The split and unsplit lists each need their own LinearLayoutManager, because a layout
        // manager instance can serve only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvOrderDetail.setLayoutManager(linearLayoutManager);
        rvOrderDetailNotSplit = findViewById(R.id.rv_order_detail_not_split);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        rvOrderDetailNotSplit.setLayoutManager(linearLayoutManager2);
        lltDeleteBtnOrderDetail = findViewById(R.id.llt_delete_btn_order_detail);
        // Only the back arrow, this delete bar and the sign bar have matching branches in onClick.
        lltDeleteBtnOrderDetail.setOnClickListener(this);
        lltReturnChangeSubmitBtn = findViewById(R.id.llt_return_change_submit_btn);
        findViewById(R.id.tv_return_change_btn).setOnClickListener(this);
        findViewById(R.id.tv_return_submit_btn).setOnClickListener(this);
        lltAllDeliverySignBtn = findViewById(R.id.llt_all_delivery_sign_btn_order_detail);
        lltAllDeliverySignBtn.setOnClickListener(this);
        // The layout managers for these two lists are set in initPayPhoto, which setData calls
        // once the detail response arrives.
        rvPayPictureOrderDetail = findViewById(R.id.rv_pay_picture_order_detail);
        rvAttachmentsOrderDetail = findViewById(R.id.rv_attachments_order_detail);
    }

    /**
     * Reads the id into a local variable and hands it to the request; the orderId field is filled
     * only later, from the response in setData.
     */
    private void initData() {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        getOrderDetail(orderId);
    }

    /**
     * Maps the server status code to a title and colours the progress timeline cumulatively: every
     * stage reached gets an orange dot, dark caption text and an orange line leading into the next
     * stage. For example, status 1 colours the save and submit dots plus the lines into submit and
     * examine approve. Branches only add highlights and never reset them, and an unlisted code
     * leaves the title and timeline untouched.
     */
    private void setStatus(int status) {
        if (status == 0) {
            // Status 0, awaiting submission: only the save stage is reached, and the line into
            // submit is already orange.
            tvOrderDetailTitle.setText("待提交");
            dotSave.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            lineSubmit.setBackgroundColor(getResources().getColor(R.color.color_orange));
            tvSaveText.setTextColor(getResources().getColor(R.color.color_33));
        } else if (status == 1) {
            // Status 1, awaiting approval: save and submit are reached.
            tvOrderDetailTitle.setText("待审批");
            dotSave.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotSubmit.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            lineSubmit.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineExamineApprove.setBackgroundColor(getResources().getColor(R.color.color_orange));
            tvSaveText.setTextColor(getResources().getColor(R.color.color_33));
            tvSubmitText.setTextColor(getResources().getColor(R.color.color_33));
        } else if (status == 2) {
            // Status 2, approved: highlights run through examine approve, with the line into
            // deliver goods orange.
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
            // Status 3, awaiting shipment, uses exactly the same highlights as status 2 and
            // differs only in its title.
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
            // Status 4 (partially shipped) and status 5 (fully shipped) share highlights through
            // the logistics stage and differ only in title.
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
            // Status 6, completed: all six stages and all five lines are highlighted.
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
            // Status -1 (returned) and -2 (terminated) mark the approval dot red to show where the
            // flow stopped; the line into deliver goods is still coloured orange, but its dot and
            // text are not.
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
     * Wraps the id in OrderDetailParam and posts it as JSON. In the callback, code 0 with non-null
     * data goes to setData, code 2 hands the message to ReLoginUtils, and any other code is shown
     * as a long toast. A null data object under code 0 leaves the screen as laid out.
     */
    private void getOrderDetail(String orderId) {
        OrderDetailParam param = new OrderDetailParam();
        param.setOrderId(orderId);
        // Gson serialises the param into the request body; the callback proxy is bound to this
        // activity, which is also the request's lifecycle owner.
        EasyHttp.post(this).api(new OrderDetailApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<OrderDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderDetailApi.Bean result) {
                        // Calling super first keeps the proxy's default success handling before
                        // the code checks.
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            OrderDetailApi.Bean.DataBean dataBean = result.getData();
                            if (dataBean != null) {
                                setData(dataBean);
                            }

                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(OrderDetail2Activity.this, result.getMessage());
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // On transport failure this override adds only a debug log ("failed to get
                        // order detail") after the proxy's default handling.
                        super.onHttpFail(throwable);
                        LogUtils.d("获取订单详情失败");
                    }
                });
    }

    /**
     * Fills the whole screen from one response. It derives the count, the non-fee amount and the
     * fee amount by summing the item lists rather than trusting server totals, picks which order
     * list to show, applies the status timeline and buttons, and splits comma-separated voucher
     * and attachment keys into lists for their adapters.
     */
    private void setData(OrderDetailApi.Bean.DataBean dataBean) {
        // Kept in the field so a later delete tap sends the id the server returned.
        orderId = dataBean.getOrderId();
        String orderCode = dataBean.getOrderCode();
        tvOrderCodeDetail.setText(orderCode);
        String seller = dataBean.getSeller();
        tvSellerDetail.setText(seller);
        String createTime = dataBean.getCreateTime();
        tvCreateTimeDetail.setText(createTime);
        String totalAmount = dataBean.getTotalAmount();
        // The grand total is the server's string with a ¥ prefix and is not recomputed from the
        // items.
        tvTotalAmountDetail.setText("¥" + totalAmount);
        String remark = dataBean.getRemark();
        tvRemarkOrderDetail.setText(remark);
        // Voucher keys arrive as one comma-separated string, e.g. "a,b" becomes ["a","b"].
        // String.split drops trailing empty pieces, so "a,b," also gives two keys, while ",a"
        // keeps a leading empty key. A null or empty string yields an empty list, and the grid is
        // still set up.
        String vouchers = dataBean.getVouchers();
        List<String> payPics = new ArrayList<>();
        if (!TextUtils.isEmpty(vouchers)) {
            String[] split = vouchers.split(",");
            for (int i = 0; i < split.length; i++) {
                String key = split[i];
                payPics.add(key);
            }
        }
        // Must run on every load because it also gives the attachment list its layout manager,
        // which the attachment adapter set at the end of this method relies on.
        initPayPhoto(payPics);
        // childOrders holds orders already split into child orders; noAddressOrder holds items not
        // yet split.
        List<OrderDetailApi.Bean.DataBean.ChildOrdersBean> childOrders = dataBean.getChildOrders();//已拆分订单集合
        List<OrderDetailApi.Bean.DataBean.NoAddressOrderBean> noAddressOrder = dataBean.getNoAddressOrder();
        // These accumulators are shared by both list blocks below, so totals cover split and
        // unsplit items together.
        int totalCount = 0;
        double xjAmount = 0;
        double fyAmount = 0;
        if (childOrders != null && childOrders.size() > 0) {
            OrderDetail2RvAdapter orderDetailRvAdapter = new OrderDetail2RvAdapter(childOrders);
            rvOrderDetailNotSplit.setVisibility(View.GONE);
            rvOrderDetail.setVisibility(View.VISIBLE);
            rvOrderDetail.setAdapter(orderDetailRvAdapter);
            for (int i = 0; i < childOrders.size(); i++) {
                OrderDetailApi.Bean.DataBean.ChildOrdersBean childOrdersBean = childOrders.get(i);
                List<OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean> items = childOrdersBean.getItems();
                // Precondition: every child order's item list must be non-null, since it is
                // iterated without a check.
                for (int j = 0; j < items.size(); j++) {
                    OrderDetailApi.Bean.DataBean.ChildOrdersBean.ItemsBean itemsBean = items.get(j);
                    totalCount += itemsBean.getCount();
                    // An isCost of 1 adds the amount to the fee total and any other value adds it
                    // to the non-fee total. For example, items of "10.5" with isCost 1 and "20"
                    // with isCost 0 give fyAmount 10.5 and xjAmount 20.0. The amount strings are
                    // parsed with Double.parseDouble, so a null or non-numeric amount throws.
                    if (itemsBean.getIsCost() == 1) {//是否计入费用
                        fyAmount = ArithUtil.add(fyAmount, Double.parseDouble(itemsBean.getAmount()));
                    } else {
                        xjAmount = ArithUtil.add(xjAmount, Double.parseDouble(itemsBean.getAmount()));
                    }
                }
            }
        }
        // This block runs after the split block, so when both lists are non-empty it hides the
        // split list and shows this one, while both still count toward the totals.
        if (noAddressOrder != null && noAddressOrder.size() > 0) {
            NotSplitOrderDetailRvAdapter orderDetailRvAdapter = new NotSplitOrderDetailRvAdapter(noAddressOrder);
            rvOrderDetail.setVisibility(View.GONE);
            rvOrderDetailNotSplit.setVisibility(View.VISIBLE);
            rvOrderDetailNotSplit.setAdapter(orderDetailRvAdapter);
            for (int i = 0; i < noAddressOrder.size(); i++) {
                OrderDetailApi.Bean.DataBean.NoAddressOrderBean noAddressOrderBean = noAddressOrder.get(i);
                // Unsplit items carry count, isCost and amount directly, with no nested item list.
                totalCount += noAddressOrderBean.getCount();//总数量
                if (noAddressOrderBean.getIsCost() == 1) {//是否计入费用
                    fyAmount = ArithUtil.add(fyAmount, Double.parseDouble(noAddressOrderBean.getAmount()));
                } else {
                    xjAmount = ArithUtil.add(xjAmount, Double.parseDouble(noAddressOrderBean.getAmount()));
                }
            }
        }
        // The doubles are printed through string concatenation, so 20 shows as "¥20.0".
        // Double.toString switches to exponent form from 10^7 upward, e.g. 12345678.0 shows as
        // "¥1.2345678E7".
        tvTotalCountDetail.setText(String.valueOf(totalCount));
        tvXjAmountDetail.setText("¥" + xjAmount);
        tvFyAmountDetail.setText("¥" + fyAmount);

        int status = dataBean.getStatus();
        String backRemark = dataBean.getBackRemark();
        String stopRemark = dataBean.getStopRemark();
        // The extra remark line appears only when its status matches and its text is non-empty;
        // since status is a single value, at most one of these two blocks applies.
        if (!TextUtils.isEmpty(backRemark) && status == -1) {
            tvOtherRemarkOrderDetail.setVisibility(View.VISIBLE);
            tvOtherRemarkOrderDetail.setText("退回备注：" + backRemark);
        }
        if (!TextUtils.isEmpty(stopRemark) && status == -2) {
            tvOtherRemarkOrderDetail.setVisibility(View.VISIBLE);
            tvOtherRemarkOrderDetail.setText("终止备注：" + stopRemark);
        }
        // Applies the title and timeline after the remarks; the action-button visibility below is
        // chosen from the same status.
        setStatus(status);
        // Status 5 shows the sign bar, status 6 reveals the three code rows, and statuses 1, -1
        // and -2 show the delete bar; every other status shows none of these.
        if (status == 5) {
            lltAllDeliverySignBtn.setVisibility(View.VISIBLE);
        } else if (status == 6) {
            rltDeliveryCodesOrderDetail.setVisibility(View.VISIBLE);
            rltExWarehouseCodesOrderDetail.setVisibility(View.VISIBLE);
            rltLogisticsCodesOrderDetail.setVisibility(View.VISIBLE);
            // The code strings are shown as the server sends them, with no splitting or
            // formatting.
            tvExWarehouseCodesOrderDetail.setText(dataBean.getExWarehouseCodes());
            tvDeliveryCodesOrderDetail.setText(dataBean.getDeliveryCodes());
            tvLogisticsCodesOrderDetail.setText(dataBean.getLogisticsCodes());
        } else if (status == 1) {
            lltDeleteBtnOrderDetail.setVisibility(View.VISIBLE);
        } else if (status == -1) {
            lltDeleteBtnOrderDetail.setVisibility(View.VISIBLE);
        } else if (status == -2) {
            lltDeleteBtnOrderDetail.setVisibility(View.VISIBLE);
        }
        // Attachment keys are split on commas in the same way as the voucher keys, so the split
        // rules and the empty-list case match.
        String attachments = dataBean.getAttachments();
        List<String> enclosures = new ArrayList<>();
        if (!TextUtils.isEmpty(attachments)) {
            String[] split = attachments.split(",");
            for (int i = 0; i < split.length; i++) {
                String key = split[i];
                enclosures.add(key);
            }
        }

        // initPayPhoto, called earlier in this method, has already given this list its
        // LinearLayoutManager.
        FileShowListRvAdapter fileShowListRvAdapter = new FileShowListRvAdapter(enclosures);
        rvAttachmentsOrderDetail.setAdapter(fileShowListRvAdapter);
    }

    /**
     * Sets up the payment-picture grid: four columns, 8dp spacing converted to pixels, and change
     * animations off so item updates do not flash. Tapping a picture opens the full-screen viewer
     * at that index. It also gives the attachment list its vertical layout manager.
     */
    private void initPayPhoto(List<String> photoList) {
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvPayPictureOrderDetail.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemAnimator animator = rvPayPictureOrderDetail.getItemAnimator();
        // The default item animator is a SimpleItemAnimator, which makes the cast hold; a null
        // animator is skipped.
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        rvPayPictureOrderDetail.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));
        DailyWorkDetailImageRvAdapter imageRvAdapter = new DailyWorkDetailImageRvAdapter(photoList);
        rvPayPictureOrderDetail.setAdapter(imageRvAdapter);
        imageRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Debounced like onClick, so rapid taps do not open the viewer twice.
                if (!BtnFastClickUtils.isFastClick()) {
                    Intent intent = new Intent(OrderDetail2Activity.this, WatchPicActivity.class);
                    // The list comes from setData as an ArrayList, which is Serializable, so the
                    // cast works; "currentItem" tells the viewer which picture to show first.
                    intent.putExtra("pics", (Serializable) photoList);
                    intent.putExtra("currentItem", position);
                    startActivity(intent);
                }
            }
        });
        rvAttachmentsOrderDetail.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View view) {
        // One debounce guards every route, so a tap that comes too soon after the last one is
        // ignored entirely.
        if (!BtnFastClickUtils.isFastClick()) {
            int id = view.getId();
            if (id == R.id.iv_back_order_detail) {
                finish();
            } else if (id == R.id.llt_delete_btn_order_detail) {
                // The delete bar is visible only for statuses 1, -1 and -2, per setData.
                deleteOrder();
            } else if (id == R.id.llt_all_delivery_sign_btn_order_detail) {
//                    签收
                signIn();
            }
        }

    }

    /**
     * Posts a new SubmitOrderParam as JSON. On code 0 with data, a submitStatus of 1 broadcasts
     * "refreshShopingCart", opens the success screen with the data bean and closes this one. A
     * submitStatus of 0 opens the failure screen with the server's error reason and closes this
     * one. Any other code is shown as a toast.
     */
    private void submitOrder() {
        SubmitOrderParam param = new SubmitOrderParam();
        EasyHttp.post(this).api(new SubmitOrderApi(""))
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<SubmitOrderApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(SubmitOrderApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            SubmitOrderApi.Bean.DataBean dataBean = result.getData();
                            if (dataBean != null) {
                                // A submitStatus other than 0 or 1 matches neither branch, so the
                                // activity stays open with no feedback.
                                int submitStatus = dataBean.getSubmitStatus();//提交状态 0失败1成功
                                if (submitStatus == 1) {
                                    // The string event goes out before the success screen opens,
                                    // so subscribers can refresh their cart while this activity
                                    // finishes.
                                    EventBus.getDefault().post("refreshShopingCart");
                                    Intent intent = new Intent(OrderDetail2Activity.this, OrderSubmitSuccessActivity.class);
                                    intent.putExtra("dataBean", dataBean);
                                    startActivity(intent);
                                    finish();
                                } else if (submitStatus == 0) {
                                    Intent intent = new Intent(OrderDetail2Activity.this, OrderSubmitFailActivity.class);
                                    intent.putExtra("reason", dataBean.getErrorReason());
                                    startActivity(intent);
                                    finish();
                                }
                            }

                        } else {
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
     * The cancel API takes a list of ids, so the single orderId from the last loaded response is
     * wrapped in a one-element list. On code 0 it toasts the message, posts "deleteOrderSuccess"
     * and closes the screen; code 2 triggers re-login, and any other code is shown as a toast.
     */
    private void deleteOrder() {
        DeleteOrderParam param = new DeleteOrderParam();
        List<String> orderIds = new ArrayList<>();
        orderIds.add(orderId);
        param.setOrderIds(orderIds);
        EasyHttp.post(this).api(new CancelOrderApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<CancelOrderApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CancelOrderApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            Toaster.showLong(result.getMessage());
                            // The plain-string event lets other subscribed screens react to the
                            // deletion before this activity finishes.
                            EventBus.getDefault().post("deleteOrderSuccess");
                            finish();
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(OrderDetail2Activity.this, result.getMessage());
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
     * Reached from onClick through the sign bar, which setData shows only when the order status is
     * 5.
     */
    private void signIn() {
    }
}
