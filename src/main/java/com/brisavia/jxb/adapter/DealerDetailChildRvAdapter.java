/*
 * Binds one key/value pair of dealer details. The name is shown as the key, and the value is shown
 * in color_33, or in color_32c when the name is exactly "合作状态".
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.DealerDetailBean;

import java.util.List;

public class DealerDetailChildRvAdapter extends BaseQuickAdapter<DealerDetailBean, BaseViewHolder> {
    public DealerDetailChildRvAdapter(List<DealerDetailBean> data) {
        super(R.layout.item_rv_dealer_detail_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealerDetailBean item) {
        TextView tv_value = helper.getView(R.id.tv_value_dealer_detail_item);
        String name = item.getName();
        helper.setText(R.id.tv_key_dealer_detail_item, name);
        // Both branches set a colour, so a reused holder that last showed "合作状态" goes back to
        // color_33 for other keys.
        if ("合作状态".equals(name)) {
            tv_value.setTextColor(getContext().getResources().getColor(R.color.color_32c));
        } else {
            tv_value.setTextColor(getContext().getResources().getColor(R.color.color_33));
        }
        String value = item.getValue();
        // TextUtils.isEmpty treats null and "" the same way, so a missing value or an empty one is
        // shown as "-".
        tv_value.setText(TextUtils.isEmpty(value) ? "-" : value);
    }
}
