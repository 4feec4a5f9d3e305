/*
 * Binds store entries from the activity-plan store page into
 * item_rv_promotion_customer_apply_list_store. The constructor reads a comma-separated button-code
 * list once from the default MMKV store and sets permission flags, which convert then applies to
 * every row. convert colours the state label by its numeric state, shows or hides action views for
 * some states, and fills the store, dealer, address, optional cxdp tag, user and period text. The
 * flags are read only at construction, so a change to the stored codes appears only in a newly
 * created adapter.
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

public class PromotionCustomerApplyListStoreRvAdapter extends BaseQuickAdapter<ActivityPlanStorePageApi2.Bean.DataBean.InfosBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * These are permission flags. Each is false by default and becomes true only when the
     * constructor finds its matching code in the stored list.
     */
    private boolean canReport,canReportRecord;
    private boolean canEvaluate,canApplyDetail,canCheck;

    public PromotionCustomerApplyListStoreRvAdapter(List<ActivityPlanStorePageApi2.Bean.DataBean.InfosBean> data) {
        super(R.layout.item_rv_promotion_customer_apply_list_store, data);


        MMKV defaultMMKV = MMKV.defaultMMKV();
        // A missing key returns the empty default. Parsing is then skipped, and canReport and
        // canReportRecord stay false.
        String btnCode = defaultMMKV.decodeString("ACTIVITY_EXECUTE_BTN", "");
        if (!TextUtils.isEmpty(btnCode)){

            // Codes are matched exactly after splitting on commas, with no trimming. For example,
            // 18,21 sets both flags, but 18, 21 sets only canReport, because the second token is "
            // 21" with a leading space.
            String[] split = btnCode.split(",");
            for (int i = 0; i < split.length;i++){
                String btn = split[i];
                if ("18".equals(btn)){
                    canReport = true;
                }else if ("21".equals(btn)){
                    canReportRecord = true;
                }
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityPlanStorePageApi2.Bean.DataBean.InfosBean item) {
        TextView stateView = helper.getView(R.id.tv_state_customer_apply_store_item);
        int state = item.getState();

        TextView reportView = helper.getView(R.id.tv_report_customer_apply_store_item);
        TextView reportRecordView = helper.getView(R.id.tv_report_record_customer_apply_store_item);
        TextView closeView = helper.getView(R.id.tv_report_record_customer_apply_store_item);
        helper.getView(R.id.line_apply_detail_btn);
        View lineReportView = helper.getView(R.id.line_report_btn);

        TextView lasttimeView = helper.getView(R.id.tv_last_time_customer_apply_store_item);
        lasttimeView.setText("最近上报:" + item.getLastTime());


        stateView.setText(item.getStateName());
        // Report visibility is reset from the flag on every bind, before the state checks. State 7
        // can then still hide it, and other states restore it when the view is reused.
        reportView.setVisibility(canReport ? View.VISIBLE : View.GONE);

        // States -1, 0 and 5 also set closeView and the report divider. States 1 to 4 and 6 only
        // change the text colour, so those views keep whatever an earlier bind set. State 7 and
        // unknown states leave the colour unchanged.
        if (state == -1) {
            stateView.setTextColor(getContext().getResources().getColor(R.color.color_blue_deep));
            closeView.setVisibility(View.GONE);
            lineReportView.setVisibility(View.GONE);

        } else if (state == 0) {
            stateView.setTextColor(getContext().getResources().getColor(R.color.color_blue_deep));
            closeView.setVisibility(View.VISIBLE);
            lineReportView.setVisibility(View.VISIBLE);

        } else if (state == 1) {
            stateView.setTextColor(getContext().getResources().getColor(R.color.color_orange_hint));


        } else if (state == 2) {
            stateView.setTextColor(getContext().getResources().getColor(R.color.color_32c));

        } else if (state == 3) {
            stateView.setTextColor(getContext().getResources().getColor(R.color.color_red));

        } else if (state == 4) {
            stateView.setTextColor(getContext().getResources().getColor(R.color.color_blue_deep));

        } else if (state == 5) {
            stateView.setTextColor(getContext().getResources().getColor(R.color.color_red));
            closeView.setVisibility(View.VISIBLE);
            lineReportView.setVisibility(View.VISIBLE);

        } else if (state == 6) {
            stateView.setTextColor(getContext().getResources().getColor(R.color.color_blue_deep));

        } else if (state == 7) {
            reportView.setVisibility(View.GONE);
        }
        // This line only ever hides the record view. When canReportRecord is true, the view keeps
        // the visibility it already had.
        if (!canReportRecord) {
            reportRecordView.setVisibility(View.GONE);
        }


        helper.setText(R.id.tv_store_name_customer_apply_store_item, item.getShopName());

        helper.setText(R.id.tv_shop_code_customer_apply_store_item, item.getShopCode());


        helper.setText(R.id.tv_dealer_name_customer_apply_store_item, item.getDealerName());

        helper.setText(R.id.tv_address_customer_apply_store_item, item.getAddressDeatails());





        String cxdp = item.getCxdp();

        TextView cxdpView = helper.getView(R.id.tv_cxdp);

        // A null or empty cxdp hides its view. Otherwise the view is shown again with the value,
        // which matters when a recycled view was hidden before.
        if (TextUtils.isEmpty(cxdp)){

            cxdpView.setVisibility(View.GONE);

        }else{

            cxdpView.setVisibility(View.VISIBLE);
            cxdpView.setText(cxdp);

        }


        // Same user(上级:parent) format as the dealer list.
        helper.setText(R.id.tv_username_customer_apply_store_item, item.getUserName() + "(上级:" + item.getParentUserName() + ")");


        helper.setText(R.id.tv_time_customer_apply_store_item, "执行时间:" + item.getStartTime() + "至" + item.getEndTime());

    }
}
