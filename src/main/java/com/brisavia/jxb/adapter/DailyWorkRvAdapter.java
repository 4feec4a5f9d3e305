/*
 * Binds one sales-daily row: the creator name in a heavier stroke, the data status, the creation
 * time, and two summary lines taken from the item's list of business-content fields. The two
 * summary lines first get defaults from the first two fields. Any field whose name matches a known
 * label then overwrites them, with only the value shown.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.SalesDailyApi;

import java.util.List;

public class DailyWorkRvAdapter extends BaseQuickAdapter<SalesDailyApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    private String moduleName;

    /**
     * The module name passed in is kept in a field, and convert does not read it.
     */
    public DailyWorkRvAdapter(List<SalesDailyApi.Bean.DataBean.PageListBean> list, String moduleName) {
        super(R.layout.item_rv_daily_work, list);
        this.moduleName = moduleName;
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesDailyApi.Bean.DataBean.PageListBean item) {
        TextView tv_creator = helper.getView(R.id.tv_name_daily_work_item);//创建人
        // The paint belongs to the TextView, so the fill-and-stroke style stays on that view once
        // set.
        TextPaint tp_creator = tv_creator.getPaint();
        tp_creator.setStrokeWidth(1);
        tp_creator.setStyle(Paint.Style.FILL_AND_STROKE);//设置中空变实心
        tv_creator.setText(item.getCreator());

        helper.setText(R.id.tv_status_daily_work_item, item.getDataStatus());//状态

        helper.setText(R.id.tv_time_daily_work_item, item.getCreateTime());//创建时间

        List<SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean> businessContentResults = item.getBusinessContentResults();
        // Both summary lines are cleared first so that a reused holder does not show the previous
        // row's text when this item's list is null or has no matching field.
        helper.setText(R.id.tv_customer_name_daily_work_item, "");
        helper.setText(R.id.tv_address_daily_work_item, "");
        // A null list leaves the customer name and the address empty.
        if (null != businessContentResults) {
            int size = businessContentResults.size();
            // The positional defaults need at least two fields. With exactly one field, they are
            // skipped and only the name-matching loop can fill a line.
            if (size > 1) {
                //默认取第一条数据为客户名称,第二条为地址
                SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean content1 = businessContentResults.get(0);
                // The default is shown as "name:value", using the field's name and its
                // getComponentsContentJson text.
                helper.setText(R.id.tv_customer_name_daily_work_item, content1.getName() + ":" + content1.getComponentsContentJson());//客户名称

                SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean content2 = businessContentResults.get(1);
                helper.setText(R.id.tv_address_daily_work_item, content2.getName() + ":" + content2.getComponentsContentJson());//地址

            }


            // Matched fields overwrite the defaults and show only the value. For example, with
            // fields ("客户名称","x") and ("定位","y"), the defaults "客户名称:x" and "定位:y" become "x" and
            // "y". When several names map to the same line, the later field in the list wins.
            for (int i = 0; i < businessContentResults.size(); i++) {
                SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean businessContentResultsBean = businessContentResults.get(i);
                String name = businessContentResultsBean.getName();
                if ("客户名称".equals(name)) {
                    String value = businessContentResultsBean.getComponentsContentJson();//客户名称
                    helper.setText(R.id.tv_customer_name_daily_work_item, value);//客户名称
                } else if ("门店名称".equals(name)) {
                    String value = businessContentResultsBean.getComponentsContentJson();//门店名称
                    helper.setText(R.id.tv_customer_name_daily_work_item, value);//门店名称
                } else if ("所在晒场或加工厂名称".equals(name)) {
                    String value = businessContentResultsBean.getComponentsContentJson();//所在晒场或加工厂名称
                    helper.setText(R.id.tv_customer_name_daily_work_item, value);//所在晒场或加工厂名称
                } else if ("到场确认".equals(name)) {
                    String value = businessContentResultsBean.getComponentsContentJson();//到场确认
                    helper.setText(R.id.tv_address_daily_work_item, value);//地址
                } else if ("定位".equals(name)) {
                    String value = businessContentResultsBean.getComponentsContentJson();//定位
                    helper.setText(R.id.tv_address_daily_work_item, value);//地址
                }
            }
        }
    }
}
