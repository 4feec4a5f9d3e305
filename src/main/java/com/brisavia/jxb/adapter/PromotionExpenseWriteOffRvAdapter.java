/*
 * Renders promotion expense write-off rows into item_rv_expense_write_off with the plan name,
 * write-off state, type, execution period and three amounts in an asset font. The constructor
 * parses a comma-separated button-code list from the default MMKV store into three permission
 * flags. convert uses those flags on every row to show or hide the bottom action bar and its three
 * actions.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.PromotionExpenseWriteOffPageApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class PromotionExpenseWriteOffRvAdapter extends BaseQuickAdapter<PromotionExpenseWriteOffPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Each flag starts false and becomes true only if its exact code appears in the stored list.
     */
    private boolean canApply, canWatchRecord, canCloseApply;

    public PromotionExpenseWriteOffRvAdapter(List<PromotionExpenseWriteOffPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_expense_write_off, data);


        MMKV defaultMMKV = MMKV.defaultMMKV();
        // An absent key gives the empty default, which leaves all three flags false. The action
        // bar is then hidden on every row.
        String btnCode = defaultMMKV.decodeString("EXPENSE_CHECK_BTN", "");
        if (!TextUtils.isEmpty(btnCode)) {

            // Tokens are compared without trimming. A repeated code just sets the same flag again.
            String[] split = btnCode.split(",");
            for (int i = 0; i < split.length; i++) {
                String btn = split[i];
                if ("23".equals(btn)) {
                    canApply = true;
                } else if ("14".equals(btn)) {
                    canWatchRecord = true;
                } else if ("15".equals(btn)) {
                    canCloseApply = true;
                }
            }
        }


    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionExpenseWriteOffPageApi.Bean.DataBean.PageListBean item) {

        // The font is loaded on each bind and applied to the three amount views below.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");

        helper.setText(R.id.tv_plan_name_write_off_item, item.getPlanName());

        //核销状态
        int writeoffState = item.getPromotionWriteoffState();
        // A state other than 1 or 2 clears the state text.
        if (writeoffState == 1) {
            helper.setText(R.id.tv_state_write_off_item, "核销中");
        } else if (writeoffState == 2) {
            helper.setText(R.id.tv_state_write_off_item, "已核销");
        } else {
            helper.setText(R.id.tv_state_write_off_item, "");
        }

        //活动类别
        helper.setText(R.id.tv_plan_type_write_off_item, item.getPlanTypeName());

        //执行周期
        helper.setText(R.id.tv_execution_cycle_write_off_item, "执行周期:" + item.getStartTime() + "至" + item.getEndTime());

        TextView yssqView = helper.getView(R.id.tv_yssq_amount_write_off_item);
        yssqView.setTypeface(typeface);
        //已申请核销金额
        yssqView.setText(String.valueOf(item.getYssqAmount()));


        TextView spzView = helper.getView(R.id.tv_spz_amount_write_off_item);
        spzView.setTypeface(typeface);
        //审批中核销金额
        spzView.setText(String.valueOf(item.getSpzAmount()));

        // The approved amount is prefixed with a slash and turned into text by string
        // concatenation, unlike the two amounts above, which use String.valueOf.
        TextView ytgView = helper.getView(R.id.tv_ytg_amount_write_off_item);
        ytgView.setTypeface(typeface);
        //已通过
        ytgView.setText("/" + item.getYtgAmount());




        View lineView = helper.getView(R.id.view_line_write_off_item);
        LinearLayout bottomLayout = helper.getView(R.id.llt_bottom_item_write_off_item);
        TextView cancellApply = helper.getView(R.id.tv_cancellation_apply_write_off_item);
        TextView cancellRecord = helper.getView(R.id.tv_cancellation_record_write_off_item);
        TextView close = helper.getView(R.id.tv_close_apply_write_off_item);


        // With no flag set, the whole bar is removed, and the divider is made invisible but still
        // takes space. Otherwise the bar is shown, and each action whose flag is false is made
        // INVISIBLE rather than GONE, so the remaining actions keep their positions. For example,
        // if only canWatchRecord is true, the record action shows alone in its own slot.
        if (!canApply && !canWatchRecord && !canCloseApply){
            lineView.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }else{
            lineView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            if (canApply){
                cancellApply.setVisibility(View.VISIBLE);
            }else{
                cancellApply.setVisibility(View.INVISIBLE);
            }

            if (canWatchRecord){
                cancellRecord.setVisibility(View.VISIBLE);
            }else{
                cancellRecord.setVisibility(View.INVISIBLE);
            }

            if (canCloseApply){
                close.setVisibility(View.VISIBLE);

            }else{
                close.setVisibility(View.INVISIBLE);
            }



        }


    }
}
