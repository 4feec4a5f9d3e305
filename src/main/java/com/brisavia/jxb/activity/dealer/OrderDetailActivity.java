/*
 * Loads one dealer order from the server by the ID passed in the launching intent and renders it:
 * header fields, a six-step progress tracker, the item list, computed totals, a grid of voucher
 * photos and a status-dependent action button. onCreate binds the views in initView, then initData
 * starts getOrderDetail, whose success callback hands the response to setData. setData fills the
 * views, builds the photo grid through initPayPhoto and calls setStatus for the tracker. The
 * orderId field is written only by setData and read by deleteOrder, so deleting works only after a
 * detail response has arrived. A successful delete broadcasts a plain string event on the default
 * EventBus and closes the screen.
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
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.DailyWorkDetailImageRvAdapter;
import com.brisavia.jxb.adapter.dealeradapter.NotSplitOrderDetailRvAdapter;
import com.brisavia.jxb.adapter.dealeradapter.OrderDetailRvAdapter;
import com.brisavia.jxb.api.CancelOrderApi;
import com.brisavia.jxb.api.OrderDetailApi;
import com.brisavia.jxb.api.OrderDetailApi.Bean.DataBean.ChildOrdersBean;
import com.brisavia.jxb.api.OrderDetailApi.Bean.DataBean.NoAddressOrderBean;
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
 * Read-only order screen that is also the click listener for its back, delete and confirm-receipt
 * controls. All state lives in bound view references plus the single orderId field.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private View lineSubmit, lineExamineApprove, lineDeliverGoods, lineLogistics, lineSignIn;
    private ImageView dotSave, dotSubmit, dotExamineApprove, dotDeliverGoods, dotLogistics, dotSignIn;
    private TextView tvSaveText, tvSubmitText, tvExamineApproveText, tvDeliverGoodsText, tvLogisticsText, tvSignInText;
    private TextView tvOrderDetailTitle, tvOrderCodeDetail, tvSellerDetail, tvCreateTimeDetail, tvTotalCountDetail, tvXjAmountDetail, tvFyAmountDetail, tvTotalAmountDetail;
    private TextView tvExWarehouseCodesOrderDetail, tvDeliveryCodesOrderDetail, tvLogisticsCodesOrderDetail, tvRemarkOrderDetail, tvOtherRemarkOrderDetail;
    private RecyclerView rvOrderDetail, rvOrderDetailNotSplit;
    private LinearLayout lltDeleteBtnOrderDetail, lltReturnChangeSubmitBtn, lltAllDeliverySignBtn;
    private RecyclerView rvPayPictureOrderDetail;
    private RelativeLayout rltExWarehouseCodesOrderDetail, rltDeliveryCodesOrderDetail, rltLogisticsCodesOrderDetail;
    /**
     * Holds the ID taken from the server response, not from the intent. It stays null until
     * setData runs. In this class, setData is the only code that makes the delete button visible,
     * so deleteOrder is normally reached with this field already filled.
     */
    private String orderId;//订单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView, because findViewById returns null on an
        // empty content view. initView must also run before initData, because the request callback
        // writes straight into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initImmersionBar();
        initView();
        initData();
    }

    /**
     * Binds every view once. Only the back arrow, the delete button, the confirm-receipt button
     * and the two return buttons get this activity as their click listener.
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
        tvXjAmountDetail = findViewById(R.id.tv_xj_amount_order_detail);//现接金额
        tvFyAmountDetail = findViewById(R.id.tv_fy_amount_order_detail);//返佣金额
        tvTotalAmountDetail = findViewById(R.id.tv_total_amount_order_detail);//订单金额
        rltExWarehouseCodesOrderDetail = findViewById(R.id.rlt_ex_warehouse_codes_order_detail);
        rltDeliveryCodesOrderDetail = findViewById(R.id.rlt_delivery_codes_order_detail);
        rltLogisticsCodesOrderDetail = findViewById(R.id.rlt_logistics_codes_order_detail);
        tvExWarehouseCodesOrderDetail = findViewById(R.id.tv_ex_warehouse_codes_order_detail);//配货单号
        tvDeliveryCodesOrderDetail = findViewById(R.id.tv_delivery_codes_order_detail);//提货单号
        tvLogisticsCodesOrderDetail = findViewById(R.id.tv_logistics_codes_order_detail);//物流单号
        tvRemarkOrderDetail = findViewById(R.id.tv_remark_order_detail);//备注信息
        tvOtherRemarkOrderDetail = findViewById(R.id.tv_other_remark_order_detail);//其他备注信息

        // Two separate lists share the item area. setData shows the split-order list for child
        // orders and the not-split list for orders without an address, hiding the other one.
        rvOrderDetail = findViewById(R.id.rv_order_detail);
        rvOrderDetail.setLayoutManager(new LinearLayoutManager(this));
        rvOrderDetailNotSplit = findViewById(R.id.rv_order_detail_not_split);
        rvOrderDetailNotSplit.setLayoutManager(new LinearLayoutManager(this));
        lltDeleteBtnOrderDetail = findViewById(R.id.llt_delete_btn_order_detail);
        lltDeleteBtnOrderDetail.setOnClickListener(this);
        lltReturnChangeSubmitBtn = findViewById(R.id.llt_return_change_submit_btn);
        TextView tvReturnChangeBtn = findViewById(R.id.tv_return_change_btn);
        tvReturnChangeBtn.setOnClickListener(this);
        TextView tvReturnSubmitBtn = findViewById(R.id.tv_return_submit_btn);
        tvReturnSubmitBtn.setOnClickListener(this);
        lltAllDeliverySignBtn = findViewById(R.id.llt_all_delivery_sign_btn_order_detail);
        lltAllDeliverySignBtn.setOnClickListener(this);
        // Only bound here. The layout manager, spacing and adapter are attached later in
        // initPayPhoto, once the voucher list is known.
        rvPayPictureOrderDetail = findViewById(R.id.rv_pay_picture_order_detail);
    }

    /**
     * The intent value goes into a local variable, not the field. If the "orderId" extra is
     * missing, null is sent as the order ID in the request.
     */
    private void initData() {
        String orderId = getIntent().getStringExtra("orderId");
        getOrderDetail(orderId);
    }

    /**
     * 进度条设置
     *
     * @param status --1已退回、-2已终止、0待提交、1待审批、2已审批、3待发货、4部分发货、5完全发货、6已完成
     */
    private void setStatus(int status) {
        // Each branch only turns steps orange or red and sets the title. Nothing here turns a step
        // back to grey, so the result depends on the freshly inflated layout and on one call per
        // load. A status outside -2..6 leaves both the title and the tracker untouched. Each
        // branch also colours the line leading into the next step, so status 1 lights the save and
        // submit dots plus the line into the approval step.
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
            // Lights save, submit and approve, plus the line into the deliver-goods step.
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
            // Identical highlighting to status 2. Only the title text differs, so the tracker
            // cannot tell approved and awaiting-shipment apart.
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
            //部分发货和完全发货一样
            if (status == 4) {
                // Statuses 4 and 5 light every step except sign-in, and differ only in the title.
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
            // Final state: all six dots, all five lines and all six labels are highlighted.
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
                // Returned and terminated orders share one look. The first two steps are orange
                // and the approval dot is red, marking where the order stopped.
                tvOrderDetailTitle.setText("已退回");
            } else if (status == -2) {
                tvOrderDetailTitle.setText("已终止");
            }
            //展示到待审批
            dotSave.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotSubmit.setImageDrawable(getDrawable(R.drawable.shape_orange_dot));
            dotExamineApprove.setImageDrawable(getDrawable(R.drawable.shape_red_dot));
            lineSubmit.setBackgroundColor(getResources().getColor(R.color.color_orange));
            lineExamineApprove.setBackgroundColor(getResources().getColor(R.color.color_orange));
            // The line into deliver-goods is coloured orange here even though its dot stays
            // uncoloured, matching the line pattern of status 2.
            lineDeliverGoods.setBackgroundColor(getResources().getColor(R.color.color_orange));
            tvSaveText.setTextColor(getResources().getColor(R.color.color_33));
            tvSubmitText.setTextColor(getResources().getColor(R.color.color_33));
            tvExamineApproveText.setTextColor(getResources().getColor(R.color.color_33));
        }
    }

    /**
     * 获取订单详情
     *
     * @param id 订单id
     */
    private void getOrderDetail(String id) {
        // The order ID is wrapped in a parameter object and serialized with Gson into the JSON
        // request body.
        OrderDetailParam param = new OrderDetailParam();
        param.setOrderId(id);
        EasyHttp.post(this)
                .api(new OrderDetailApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<OrderDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderDetailApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // Response codes are handled as follows: 0 renders the data, 2 hands the
                        // server message to ReLoginUtils.needReLogin, and any other code shows the
                        // server message as a long toast. A code of 0 with null data renders
                        // nothing, and the screen keeps its layout defaults.
                        int code = bean.getCode();
                        if (code == 0) {
                            OrderDetailApi.Bean.DataBean dataBean = bean.getData();
                            if (dataBean != null) {
                                setData(dataBean);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(OrderDetailActivity.this, bean.getMessage());
                        } else
                            Toaster.showLong(bean.getMessage());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Transport failures are only logged. The user sees whatever the base
                        // callback shows, and the views stay unfilled.
                        super.onHttpFail(throwable);
                        LogUtils.d("获取订单详情失败");
                    }
                });

    }

    /**
     * 设置页面数据
     *
     * @param dataBean 订单详情信息
     */
    private void setData(OrderDetailApi.Bean.DataBean dataBean) {
        // Storing the server-side ID here is what makes the later delete request possible.
        orderId = dataBean.getOrderId();//设置当前订单id用于删除订单
        tvOrderCodeDetail.setText(dataBean.getOrderCode());
        tvSellerDetail.setText(dataBean.getSeller());
        tvCreateTimeDetail.setText(dataBean.getCreateTime());
        // The amount is concatenated as returned, with no formatting, behind a yuan sign.
        tvTotalAmountDetail.setText("¥" + dataBean.getTotalAmount());
        tvRemarkOrderDetail.setText(dataBean.getRemark());
        List<ChildOrdersBean> childOrders;
        List<NoAddressOrderBean> noAddressOrder;
        List<String> list = new ArrayList<>();
        // Vouchers arrive as one comma-separated string. For example, "a.jpg,b.jpg" becomes two
        // photo entries. String.split drops trailing empty pieces, so "a.jpg," still gives one
        // entry, but ",a.jpg" gives an empty first entry. A null or empty string yields an empty
        // list, and the grid is still set up with zero items.
        String vouchers = dataBean.getVouchers();
        if (!TextUtils.isEmpty(vouchers)) {
            String[] vouchersSplit = vouchers.split(",");
            for (int i = 0; i < vouchersSplit.length; i++) {
                String s = vouchersSplit[i];
                list.add(s);
            }
        }
        initPayPhoto(list);
        // These three running totals are shared by both item sources below, so an order holding
        // both child orders and no-address orders sums them together.
        int totalCount = 0;//商品总件数
        double xjAmount = 0;//现接金额
        double fyAmount = 0;//返佣金额

        // Child orders go to childOrders and no-address orders to noAddressOrder, and each feeds its
        // own adapter.
        childOrders = dataBean.getChildOrders();
        noAddressOrder = dataBean.getNoAddressOrder();
        // Child orders are nested: each one carries its own items list, and size() is called on
        // that list directly, so every child order must carry a non-null list.
        if (childOrders != null && childOrders.size() > 0) {
            OrderDetailRvAdapter adapter = new OrderDetailRvAdapter(childOrders);
            rvOrderDetailNotSplit.setVisibility(View.GONE);
            rvOrderDetail.setVisibility(View.VISIBLE);
            rvOrderDetail.setAdapter(adapter);
            //计算总件数、现接金额、返佣金额
            for (int i = 0; i < childOrders.size(); i++) {
                ChildOrdersBean childOrdersBean = childOrders.get(i);
                List<ChildOrdersBean.ItemsBean> items = childOrdersBean.getItems();
                for (int j = 0; j < items.size(); j++) {
                    ChildOrdersBean.ItemsBean itemsBean = items.get(j);
                    // Item counts are summed as plain ints. For example, two items with counts 2
                    // and 3 give a total of 5.
                    totalCount = totalCount + itemsBean.getCount();
                    // Only isCost == 1 counts toward the rebate amount. Every other value,
                    // including 0, goes to the cash amount. Amounts are strings parsed with
                    // Double.parseDouble, so a null or non-numeric amount throws and stops setData
                    // before the totals and the status are shown.
                    if (itemsBean.getIsCost() == 1) {
                        //返佣
                        fyAmount = ArithUtil.add(fyAmount, Double.parseDouble(itemsBean.getAmount()));
                    } else {
                        xjAmount = ArithUtil.add(xjAmount, Double.parseDouble(itemsBean.getAmount()));
                    }
                }
            }
        }
        // This block runs after the child-order block. If both lists are non-empty, the not-split
        // list ends up visible and the split list hidden, while the totals still include the items
        // of both.
        if (noAddressOrder != null && noAddressOrder.size() > 0) {
            NotSplitOrderDetailRvAdapter adapter = new NotSplitOrderDetailRvAdapter(noAddressOrder);
            rvOrderDetail.setVisibility(View.GONE);
            rvOrderDetailNotSplit.setVisibility(View.VISIBLE);
            rvOrderDetailNotSplit.setAdapter(adapter);
            //计算总件数、现接金额、返佣金额
            for (int i = 0; i < noAddressOrder.size(); i++) {
                NoAddressOrderBean noAddressOrderBean = noAddressOrder.get(i);
                // No-address orders are flat: count, cost flag and amount sit directly on each
                // entry, so there is no inner loop.
                totalCount = totalCount + noAddressOrderBean.getCount();
                if (noAddressOrderBean.getIsCost() == 1) {
                    //返佣
                    fyAmount = ArithUtil.add(fyAmount, Double.parseDouble(noAddressOrderBean.getAmount()));
                } else {
                    xjAmount = ArithUtil.add(xjAmount, Double.parseDouble(noAddressOrderBean.getAmount()));
                }
            }
        }
        // Doubles are printed with Java's default conversion, so a sum of 20 shows as "¥20.0" and
        // an order with no cash items shows "¥0.0".
        tvTotalCountDetail.setText(String.valueOf(totalCount));
        tvXjAmountDetail.setText("¥" + xjAmount);
        tvFyAmountDetail.setText("¥" + fyAmount);

        int status = dataBean.getStatus();
        String backRemark = dataBean.getBackRemark();
        String stopRemark = dataBean.getStopRemark();
        // The return note appears only for status -1 and the termination note only for -2. The two
        // conditions exclude each other, so at most one note is written into the shared text view.
        // The view is never hidden here, so it relies on its layout default.
        if (!TextUtils.isEmpty(backRemark) && status == -1) {
            tvOtherRemarkOrderDetail.setVisibility(View.VISIBLE);
            tvOtherRemarkOrderDetail.setText("退回备注：" + backRemark);
        }
        if (!TextUtils.isEmpty(stopRemark) && status == -2) {
            tvOtherRemarkOrderDetail.setVisibility(View.VISIBLE);
            tvOtherRemarkOrderDetail.setText("终止备注：" + stopRemark);
        }
        //进度条位置和操作按钮 -1：已退回  -2：已终止  0：待提交  1：待审批  2：已审批  3：待发货  4：部分发货  5：已全部发货 6：已完成
        setStatus(status);
        //底部操作按钮
        if (status == 5) {
            //已全部发货，展示确认收货
            lltAllDeliverySignBtn.setVisibility(View.VISIBLE);
        } else if (status == 6) {
            //已完成，展示配货物流单据信息
            rltDeliveryCodesOrderDetail.setVisibility(View.VISIBLE);
            rltExWarehouseCodesOrderDetail.setVisibility(View.VISIBLE);
            rltLogisticsCodesOrderDetail.setVisibility(View.VISIBLE);
            // The warehouse, delivery and logistics numbers are shown exactly as the server sends
            // them, with no splitting or formatting.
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
    }

    private void initPayPhoto(List<String> photoList) {
        // Four columns, to match the span count that the spacing decoration below is given.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvPayPictureOrderDetail.setLayoutManager(manager);

        // Change animations are switched off on the default animator. The cast assumes the
        // RecyclerView still uses a SimpleItemAnimator subclass, and would throw if a different
        // animator were installed.
        RecyclerView.ItemAnimator animator = rvPayPictureOrderDetail.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Each call adds another decoration, so spacing would stack if this ran more than once on
        // the same RecyclerView. Here it runs once per setData.
        rvPayPictureOrderDetail.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));

        // The adapter receives the same list that the click handler later passes on, so the
        // indexes of tapped items match the positions in that list.
        DailyWorkDetailImageRvAdapter imageRvAdapter = new DailyWorkDetailImageRvAdapter(photoList);
        rvPayPictureOrderDetail.setAdapter(imageRvAdapter);
        imageRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that BtnFastClickUtils.isFastClick reports as too quick are dropped.
                // Otherwise the viewer opens with the whole list under "pics" and the tapped index
                // under "currentItem". The cast to Serializable holds because setData always
                // passes an ArrayList.
                if (!BtnFastClickUtils.isFastClick()) {
                    startActivity(new Intent(OrderDetailActivity.this, WatchPicActivity.class).putExtra("pics", (Serializable) photoList).putExtra("currentItem", position));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click first passes the same fast-click guard, so a double tap on delete sends at
        // most one request through this path.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                // Back closes the screen without any result or event.
                case R.id.iv_back_order_detail:
                    finish();
                    break;
                case R.id.llt_all_delivery_sign_btn_order_detail:
                    //确认收货
                    signIn();
                    break;
                case R.id.llt_delete_btn_order_detail:
                    //删除订单
                    deleteOrder();
                    break;
            }
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        SubmitOrderParam submitOrderParam = new SubmitOrderParam();
        EasyHttp.post(this)
                .api(new SubmitOrderApi(""))
                .json(new Gson().toJson(submitOrderParam))
                .request(new HttpCallbackProxy<SubmitOrderApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(SubmitOrderApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        if (bean.getCode() == 0) {
                            SubmitOrderApi.Bean.DataBean dataBean = bean.getData();
                            if (dataBean != null) {
                                int submitStatus = dataBean.getSubmitStatus();
                                if (submitStatus == 1) {
                                    //提交成功
                                    EventBus.getDefault().post("refreshShopingCart");
                                    startActivity(new Intent(OrderDetailActivity.this, OrderSubmitSuccessActivity.class).putExtra("dataBean", dataBean));
                                    finish();
                                } else if (submitStatus == 0) {
                                    startActivity(new Intent(OrderDetailActivity.this, OrderSubmitFailActivity.class).putExtra("reason", dataBean.getErrorReason()));
                                    finish();
                                }
                            }
                        } else
                            Toaster.showLong(bean.getMessage());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    private void signIn() {

    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // The delete endpoint takes a list of IDs, so the single current order is wrapped in a
        // one-element list. The ID comes from the loaded response, which means a delete fired
        // before setData would send a null entry.
        DeleteOrderParam param = new DeleteOrderParam();
        List<String> list = new ArrayList<>();
        list.add(orderId);
        param.setOrderIds(list);
        EasyHttp.post(this)
                .api(new CancelOrderApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<CancelOrderApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CancelOrderApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        // On success the server message is shown as a toast. The string
                        // "deleteOrderSuccess" is then posted on the default EventBus so that
                        // String subscribers elsewhere can refresh, and only then does the screen
                        // close. Code 2 routes to re-login, and other codes show the message
                        // without closing.
                        if (code == 0) {
                            Toaster.showLong(bean.getMessage());
                            EventBus.getDefault().post("deleteOrderSuccess");
                            finish();
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(OrderDetailActivity.this, bean.getMessage());
                        } else
                            Toaster.showLong(bean.getMessage());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Transport failures are only logged. The screen stays open and the order
                        // is left as it was.
                        super.onHttpFail(throwable);
                        LogUtils.d("获取订单详情失败");
                    }
                });
    }

}
