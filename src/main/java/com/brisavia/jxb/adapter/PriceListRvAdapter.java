/*
 * Binds each price-list entry from the paged price API into the item_rv_price_list row layout, and
 * implements the adapter library's LoadMoreModule so the list can page. The adapter keeps no state
 * beyond the list passed to its constructor. convert runs for each bound row, maps two numeric
 * codes to labels and colours, and then writes the name, code, channels, customers and creator
 * line from the item.
 */
package com.brisavia.jxb.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.GoodsPricePageApi;

import java.util.List;

public class PriceListRvAdapter extends BaseQuickAdapter<GoodsPricePageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {


    public PriceListRvAdapter(List<GoodsPricePageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_price_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPricePageApi.Bean.DataBean.PageListBean item) {

        TextView statusView = helper.getView(R.id.tv_status_price_list_item);
        TextView useView = helper.getView(R.id.tv_use_price_list_item);
        //启用状态(0-待启用;1-启用;2-停用)
        int enableStatus = item.getEnableStatus();
        // The toggle view offers the opposite action to the current state: an enabled row (1)
        // offers stop, while pending (0) or stopped (2) rows offer enable. Any other code leaves
        // the status text, colour and toggle text untouched, so a recycled row keeps whatever the
        // previous item wrote.
        if (enableStatus == 1) {
            statusView.setText("启用");
            statusView.setTextColor(getContext().getResources().getColor(R.color.color_green));
            useView.setText("停用");
        } else if (enableStatus == 0) {
            statusView.setText("待启用");
            statusView.setTextColor(getContext().getResources().getColor(R.color.color_66));
            useView.setText("启用");
        } else if (enableStatus == 2) {
            statusView.setText("停用");
            statusView.setTextColor(getContext().getResources().getColor(R.color.color_66));
            useView.setText("启用");
        }
        //(0-待提交;1-待审批;2-审批通过;3-审批不通过)
        int status = item.getStatus();
        // Approval codes 0 to 3 each map to a prefixed label. Any other value writes nothing, so a
        // recycled row keeps the previous item's approval text.
        if (status == 0) {
            helper.setText(R.id.tv_examine_approve_status_price_list_item,"审批状态:待提交");
        } else if (status == 1) {
            helper.setText(R.id.tv_examine_approve_status_price_list_item,"审批状态:待审批");
        } else if (status == 2) {
            helper.setText(R.id.tv_examine_approve_status_price_list_item,"审批状态:审批通过");
        } else if (status == 3) {
            helper.setText(R.id.tv_examine_approve_status_price_list_item,"审批状态:审批不通过");
        }

        helper.setText(R.id.tv_name_price_list_item, item.getPriceName());
        helper.setText(R.id.tv_code_price_list_item, item.getPriceCode());
        helper.setText(R.id.tv_channel_price_list_item, "适用渠道:" + item.getChannelNames());
        helper.setText(R.id.tv_customer_price_list_item, "适用客户:" + item.getDealerNames());
        // Creator and creation time are joined with one space. A null getter result would show as
        // the text null, because Java string concatenation turns null into that text.
        helper.setText(R.id.tv_creator_price_list_item, item.getCreator() + " " + item.getCreateTime());

    }



}
