/*
 * Binds one store row of an activity-plan list: store, dealer, address, executor and
 * execution-time text, plus a state label and a row of action buttons. The constructor reads a
 * comma-separated list of permission codes from MMKV once and turns it into five flags. convert
 * then uses the item's numeric state to pick the label colour and which buttons may appear, and
 * the flags decide whether each allowed button is really shown. Each button is shown or hidden
 * together with its divider, so hidden buttons leave no stray separator lines.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ActivityPlanStorePageApi2;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Implementing LoadMoreModule turns on the base adapter's load-more support, so pages of InfosBean
 * items can be appended to the list this adapter holds.
 */
public class CustomerApplyListStoreRvAdapter extends BaseQuickAdapter<ActivityPlanStorePageApi2.Bean.DataBean.InfosBean, BaseViewHolder> implements LoadMoreModule {


    /**
     * The five permission flags start false and are set only in the constructor, so a change to
     * the stored permission string after the adapter is built has no effect until a new adapter is
     * created.
     */
    private boolean canReport;//上报
    private boolean canReportRecord;//上报记录
    private boolean canCheck;//打卡
    private boolean canApplyDetail;//申请详情
    private boolean canEvaluate;//评价


    /**
     * The list is passed to the base adapter, which inflates item_rv_customer_apply_list_store for
     * each row and calls convert with the matching item.
     */
    public CustomerApplyListStoreRvAdapter(List<ActivityPlanStorePageApi2.Bean.DataBean.InfosBean> list) {
        super(R.layout.item_rv_customer_apply_list_store, list);

        //获取操作按钮权限
        String btnPermission = MMKV.defaultMMKV().decodeString("ACTIVITY_EXECUTE_BTN", "");
        // If nothing is stored under ACTIVITY_EXECUTE_BTN, the default "" is returned and all five
        // flags stay false, so every permission-gated button is hidden.
        if (!TextUtils.isEmpty(btnPermission)) {
            // For example "18,19" splits into {"18","19"}, which sets canReport and canCheck and
            // leaves the other three flags false.
            String[] split = btnPermission.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                // Codes are matched by exact string equality, so an entry with surrounding spaces
                // such as " 19" sets no flag. Unknown codes are ignored, and a repeated code just
                // sets the same flag to true again.
                if ("18".equals(s)) {
                    canReport = true;//上报
                } else if ("21".equals(s)) {
                    canReportRecord = true;//上报记录
                } else if ("19".equals(s)) {
                    canCheck = true;//打卡
                } else if ("20".equals(s)) {
                    canApplyDetail = true;//申请详情
                } else if ("22".equals(s)) {
                    canEvaluate = true;//评价
                }
            }
        }
    }

    /**
     * Runs for every row that is bound, including reused view holders. Because of that, each state
     * branch below sets the visibility of all five action buttons rather than relying on the
     * layout defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, ActivityPlanStorePageApi2.Bean.DataBean.InfosBean item) {
        // The label text comes from getStateName, while its colour is chosen from the numeric
        // state in the branches below.
        TextView tv_state = helper.getView(R.id.tv_state_customer_apply_store_item);//状态

        //审批状态，-1：未执行；0：已创建待审核；1：审核不通过；2：审核通过；3：计划经理审核；4：计划执行完成；5：计划强制结束；6：执行审核不通过；7：执行审核通过；8：驳回；9：计划经理已拜访
        int state = item.getState();

        // These views are looked up again on every bind. For any state from -1 to 9, the matching
        // branch gives each of them an explicit visibility.
        TextView tv_report = helper.getView(R.id.tv_report_customer_apply_store_item);//上报
        TextView tv_check = helper.getView(R.id.tv_check_customer_apply_store_item);//打卡
        TextView tv_check_detail = helper.getView(R.id.tv_check_detail_customer_apply_store_item);//打卡详情
        TextView tv_evaluate = helper.getView(R.id.tv_evaluate_customer_apply_store_item);//评价
        TextView tv_report_record = helper.getView(R.id.tv_report_record_customer_apply_store_item);//上报记录


        TextView tv_qrcode = helper.getView(R.id.tv_qrcode_customer_apply_store_item);//二维码
        // Each divider is toggled together with its button. The report-record button has no
        // divider of its own.
        View line_report_btn = helper.getView(R.id.line_report_btn);//上报和打卡中间的分割线
        View line_check_btn = helper.getView(R.id.line_check_btn);//打卡和打卡详情中间的分割线
        View line_check_detail_btn = helper.getView(R.id.line_check_detail_btn);//打卡和打卡详情中间的分割线
        View line_evaluate_btn = helper.getView(R.id.line_evaluate_btn);//评价和上报记录中间的分割线
        TextView tv_last_time = helper.getView(R.id.tv_last_time_customer_apply_store_item);//最近一次上报时间
        // The text is built by string concatenation, so a null last time would appear as
        // "最近上报:null".
        tv_last_time.setText("最近上报:" + item.getLastTime());
        // The time is made visible again here because the state -1 branch hides it, and a reused
        // holder may still carry that hidden state.
        tv_last_time.setVisibility(View.VISIBLE);//最新上报
        tv_state.setText(item.getStateName());

        if (state == -1) {
            //未执行
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_blue_deep));//状态
            // The QR-code button follows the report permission here. However, the unconditional
            // hide after the state branches overrides this, so the QR-code button ends up hidden
            // in every row.
            if (canReport) {
                tv_report.setVisibility(View.VISIBLE);//上报
                line_report_btn.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);//二维码按钮
            } else {
                tv_report.setVisibility(View.GONE);//上报
                line_report_btn.setVisibility(View.GONE);
                tv_qrcode.setVisibility(View.GONE);//二维码按钮
            }

            // The check-in button depends only on canCheck. The same rule is used in every state
            // branch.
            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }

            // In state -1, check detail, evaluate and report record are hidden whatever the
            // permissions are. Only report and check-in can appear.
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);
            tv_evaluate.setVisibility(View.GONE);//评价
            line_evaluate_btn.setVisibility(View.GONE);
            tv_report_record.setVisibility(View.GONE);//上报记录
            // This is the only state that hides the last-report time.
            tv_last_time.setVisibility(View.GONE);//最新上报
        } else if (state == 0) {
            //已创建待审核
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_blue_deep));//状态
            // State 0 shows report and check-in like state -1. It also allows the evaluate button
            // when canEvaluate is set, keeps report record hidden, and leaves the last-report time
            // visible.
            if (canReport) {
                tv_report.setVisibility(View.VISIBLE);//上报
                line_report_btn.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);//二维码按钮
            } else {
                tv_report.setVisibility(View.GONE);//上报
                line_report_btn.setVisibility(View.GONE);
                tv_qrcode.setVisibility(View.GONE);//二维码按钮
            }

            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }

            // The check-detail button and its divider are hidden in every state branch of this
            // method.
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);
            if (canEvaluate) {
                tv_evaluate.setVisibility(View.VISIBLE);//评价
                line_evaluate_btn.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);//评价
                line_evaluate_btn.setVisibility(View.GONE);
            }
            tv_report_record.setVisibility(View.GONE);//上报记录
        } else if (state == 1) {
            //审核不通过
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_orange_hint));//状态
            // States 1 through 6 use the same button rules: report, check-in, evaluate and report
            // record each follow their own permission flag, and check detail stays hidden. Only
            // the label colour differs: 1 orange_hint, 2 color_32c, 3 red, 4 blue_deep, 5 red, 6
            // blue_deep.
            if (canReport) {
                tv_report.setVisibility(View.VISIBLE);//上报
                line_report_btn.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);//二维码按钮
            } else {
                tv_report.setVisibility(View.GONE);//上报
                line_report_btn.setVisibility(View.GONE);
                tv_qrcode.setVisibility(View.GONE);//二维码按钮
            }

            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }

            if (canEvaluate) {
                tv_evaluate.setVisibility(View.VISIBLE);//评价
                line_evaluate_btn.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);//评价
                line_evaluate_btn.setVisibility(View.GONE);
            }
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);
            // Report record is toggled without a divider. With canReportRecord false, the row ends
            // at the evaluate button and its divider.
            if (canReportRecord) {
                tv_report_record.setVisibility(View.VISIBLE);//上报记录
            } else {
                tv_report_record.setVisibility(View.GONE);//上报记录
            }
        } else if (state == 2) {
            //审核通过
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_32c));//状态
            // The button rules are the same as state 1. The label is coloured color_32c.
            if (canReport) {
                tv_report.setVisibility(View.VISIBLE);//上报
                line_report_btn.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);//二维码按钮
            } else {
                tv_report.setVisibility(View.GONE);//上报
                line_report_btn.setVisibility(View.GONE);
                tv_qrcode.setVisibility(View.GONE);//二维码按钮
            }

            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }

            if (canEvaluate) {
                tv_evaluate.setVisibility(View.VISIBLE);//评价
                line_evaluate_btn.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);//评价
                line_evaluate_btn.setVisibility(View.GONE);
            }
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);
            if (canReportRecord) {
                tv_report_record.setVisibility(View.VISIBLE);//上报记录
            } else {
                tv_report_record.setVisibility(View.GONE);//上报记录
            }
        } else if (state == 3) {
            //计划经理审核
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_red));//状态
            // The button rules are the same as state 1. The label is coloured red.
            if (canReport) {
                tv_report.setVisibility(View.VISIBLE);//上报
                line_report_btn.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);//二维码按钮
            } else {
                tv_report.setVisibility(View.GONE);//上报
                line_report_btn.setVisibility(View.GONE);
                tv_qrcode.setVisibility(View.GONE);//二维码按钮
            }

            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }

            if (canEvaluate) {
                tv_evaluate.setVisibility(View.VISIBLE);//评价
                line_evaluate_btn.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);//评价
                line_evaluate_btn.setVisibility(View.GONE);
            }
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);
            if (canReportRecord) {
                tv_report_record.setVisibility(View.VISIBLE);//上报记录
            } else {
                tv_report_record.setVisibility(View.GONE);//上报记录
            }
        } else if (state == 4) {
            //计划执行完成
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_blue_deep));//状态
            // The button rules are the same as state 1. The label is coloured blue_deep, as in
            // states -1, 0 and 6.
            if (canReport) {
                tv_report.setVisibility(View.VISIBLE);//上报
                line_report_btn.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);//二维码按钮
            } else {
                tv_report.setVisibility(View.GONE);//上报
                line_report_btn.setVisibility(View.GONE);
                tv_qrcode.setVisibility(View.GONE);//二维码按钮
            }

            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }

            if (canEvaluate) {
                tv_evaluate.setVisibility(View.VISIBLE);//评价
                line_evaluate_btn.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);//评价
                line_evaluate_btn.setVisibility(View.GONE);
            }
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);
            if (canReportRecord) {
                tv_report_record.setVisibility(View.VISIBLE);//上报记录
            } else {
                tv_report_record.setVisibility(View.GONE);//上报记录
            }
        } else if (state == 5) {
            //计划强制结束
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_red));//状态
            // The button rules are the same as state 1. The label is coloured red, as in state 3.
            if (canReport) {
                tv_report.setVisibility(View.VISIBLE);//上报
                line_report_btn.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);//二维码按钮
            } else {
                tv_report.setVisibility(View.GONE);//上报
                line_report_btn.setVisibility(View.GONE);
                tv_qrcode.setVisibility(View.GONE);//二维码按钮
            }

            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }

            if (canEvaluate) {
                tv_evaluate.setVisibility(View.VISIBLE);//评价
                line_evaluate_btn.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);//评价
                line_evaluate_btn.setVisibility(View.GONE);
            }
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);
            if (canReportRecord) {
                tv_report_record.setVisibility(View.VISIBLE);//上报记录
            } else {
                tv_report_record.setVisibility(View.GONE);//上报记录
            }
        } else if (state == 6) {
            //执行审核不通过
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_blue_deep));//状态
            // The button rules are the same as state 1. The label is coloured blue_deep.
            if (canReport) {
                tv_report.setVisibility(View.VISIBLE);//上报
                line_report_btn.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);//二维码按钮
            } else {
                tv_report.setVisibility(View.GONE);//上报
                line_report_btn.setVisibility(View.GONE);
                tv_qrcode.setVisibility(View.GONE);//二维码按钮
            }

            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }

            if (canEvaluate) {
                tv_evaluate.setVisibility(View.VISIBLE);//评价
                line_evaluate_btn.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);//评价
                line_evaluate_btn.setVisibility(View.GONE);
            }
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);
            if (canReportRecord) {
                tv_report_record.setVisibility(View.VISIBLE);//上报记录
            } else {
                tv_report_record.setVisibility(View.GONE);//上报记录
            }
        } else if (state == 7) {
            //执行审核通过
            tv_report.setVisibility(View.GONE);//上报
            // In state 7 the report button, its divider and the QR-code button are hidden even
            // when canReport is true. Check-in, report record and evaluate still follow their
            // flags, and this branch sets no label colour.
            line_report_btn.setVisibility(View.GONE);
            tv_qrcode.setVisibility(View.GONE);//二维码按钮

            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);

            if (canReportRecord) {
                tv_report_record.setVisibility(View.VISIBLE);//上报记录
            } else {
                tv_report_record.setVisibility(View.GONE);//上报记录
            }

            if (canEvaluate) {
                tv_evaluate.setVisibility(View.VISIBLE);//评价
                line_evaluate_btn.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);//评价
                line_evaluate_btn.setVisibility(View.GONE);
            }
        } else if (state == 8) {
            //驳回
            if (canReport) {
                // State 8 shows report and check-in by permission and hides evaluate, check detail
                // and report record. Unlike state -1, it keeps the last-report time visible and
                // sets no label colour.
                tv_report.setVisibility(View.VISIBLE);//上报
                line_report_btn.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);//二维码按钮
            } else {
                tv_report.setVisibility(View.GONE);//上报
                line_report_btn.setVisibility(View.GONE);
                tv_qrcode.setVisibility(View.GONE);//二维码按钮
            }

            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }
            tv_evaluate.setVisibility(View.GONE);//评价
            line_evaluate_btn.setVisibility(View.GONE);
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);

            tv_report_record.setVisibility(View.GONE);//上报记录
        } else if (state == 9) {
            //已拜访,允许上报
            if (canReport) {
                // State 9 uses exactly the same visibility rules as state 8.
                tv_report.setVisibility(View.VISIBLE);//上报
                line_report_btn.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);//二维码按钮
            } else {
                tv_report.setVisibility(View.GONE);//上报
                line_report_btn.setVisibility(View.GONE);
                tv_qrcode.setVisibility(View.GONE);//二维码按钮
            }

            if (canCheck) {
                tv_check.setVisibility(View.VISIBLE);//打卡
                line_check_btn.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);//打卡
                line_check_btn.setVisibility(View.GONE);
            }
            tv_evaluate.setVisibility(View.GONE);//评价
            line_evaluate_btn.setVisibility(View.GONE);
            tv_check_detail.setVisibility(View.GONE);//打卡详情
            line_check_detail_btn.setVisibility(View.GONE);
            tv_report_record.setVisibility(View.GONE);//上报记录
        }


        //隐藏二维码按钮
        tv_qrcode.setVisibility(View.GONE);


        // The descriptive texts are filled in after the state logic and do not depend on the state
        // or on any permission flag.
        helper.setText(R.id.tv_store_name_customer_apply_store_item, item.getShopName());
        helper.setText(R.id.tv_shop_code_customer_apply_store_item, item.getShopCode());
        helper.setText(R.id.tv_dealer_name_customer_apply_store_item, item.getDealerName());
        helper.setText(R.id.tv_address_customer_apply_store_item, item.getAddressDeatails());
        // For a user "A" whose superior is "B", this shows "A(上级:B)".
        helper.setText(R.id.tv_username_customer_apply_store_item, item.getUserName()
                + "(上级:" + item.getParentUserName() + ")");
        // The period is shown as "执行时间:" followed by the start time, "至", and the end time.
        helper.setText(R.id.tv_time_customer_apply_store_item,
                "执行时间:" + item.getStartTime() + "至" + item.getEndTime());
    }
}
