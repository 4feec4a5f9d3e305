/*
 * Renders sales daily entries in a paged list: creator, creation time and status on top, then
 * values taken by position from the entry's businessContentResults. Each bind first clears the two
 * amount fields and hides four name-value lines. It then walks the list and fills only the slots
 * its index maps to. Indexes 1 and 2 go to the monthly delivery target and cumulative delivery
 * amounts in the Bebas font, and indexes 4 to 7 go to the second to fifth lines. The reset matters
 * because rows are recycled, so a shorter list must not leave values from a previous entry
 * visible.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.SalesDailyApi;

import java.util.List;

public class SalesDailyRvAdapter extends BaseQuickAdapter<SalesDailyApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    public SalesDailyRvAdapter(List<SalesDailyApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_sales_daily, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SalesDailyApi.Bean.DataBean.PageListBean pageListBean) {
        // Loaded from the app's assets on every bind and applied only to the two amount views.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");

        holder.setText(R.id.tv_username_sales_daily_item, pageListBean.getCreator());
        holder.setText(R.id.tv_create_time_sales_daily_item, pageListBean.getCreateTime());
        holder.setText(R.id.tv_status_sales_daily_item, pageListBean.getDataStatus());

        List<SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean> list = pageListBean.getBusinessContentResults();
        TextView tvOne = holder.getView(R.id.tv_one_sales_daily_item);
        TextView tvTwo = holder.getView(R.id.tv_two_sales_daily_item);
        TextView tvThree = holder.getView(R.id.tv_three_sales_daily_item);
        TextView tvFour = holder.getView(R.id.tv_four_sales_daily_item);
        TextView tvFive = holder.getView(R.id.tv_five_sales_daily_item);
        // Amounts are reset to empty and the lines hidden before the loop. An entry with three
        // results, for example, shows both amounts and no lines.
        holder.setText(R.id.tv_this_month_delivery_target_sales_daily_item, "");
        holder.setText(R.id.tv_this_month_cumulative_delivery_sales_daily_item, "");
        tvTwo.setVisibility(View.GONE);
        tvThree.setVisibility(View.GONE);
        tvFour.setVisibility(View.GONE);
        tvFive.setVisibility(View.GONE);
        // Index 0 and index 3 have no view, and indexes above 7 are ignored. A null or empty list
        // leaves the amounts empty and the text lines hidden.
        if (list != null && list.size() > 0) {
            // Position in the list decides the target view; the name of a result is shown only for
            // indexes 4 to 7.
            for (int i = 0; i < list.size(); i++) {
                SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean businessContentResultsBean = list.get(i);
                if (i == 1) {
                    String componentJson = businessContentResultsBean.getComponentsContentJson();
                    TextView tvData = holder.getView(R.id.tv_this_month_delivery_target_sales_daily_item);
                    // The font is set before the text check, so even an amount left empty keeps
                    // the Bebas face.
                    tvData.setTypeface(typeface);
                    if (!TextUtils.isEmpty(componentJson)) {
                        // Amounts without a decimal point get ".00" appended, so "1200" becomes
                        // "1200.00". "1200.5" is shown as is, and an empty value leaves the text
                        // empty.
                        if (componentJson.contains(".")) {
                            tvData.setText(componentJson);
                        } else {
                            tvData.setText(componentJson + ".00");
                        }
                    }
                } else if (i == 2) {
                    // Same rule as the target amount: "850" is shown as "850.00", and an empty
                    // value keeps the empty text set before the loop.
                    String componentJson = businessContentResultsBean.getComponentsContentJson();
                    TextView tvData = holder.getView(R.id.tv_this_month_cumulative_delivery_sales_daily_item);
                    tvData.setTypeface(typeface);
                    if (!TextUtils.isEmpty(componentJson)) {
                        if (componentJson.contains(".")) {
                            tvData.setText(componentJson);
                        } else {
                            tvData.setText(componentJson + ".00");
                        }
                    }
                } else if (i == 3) {
                    // index 3 is not displayed
                } else if (i == 4) {
                    // Five results fill only this line; with eight, tvTwo to tvFive all appear,
                    // each as name, colon and the raw componentsContentJson text.
                    tvTwo.setVisibility(View.VISIBLE);
                    tvTwo.setText(businessContentResultsBean.getName() + ": " + businessContentResultsBean.getComponentsContentJson());
                } else if (i == 5) {
                    tvThree.setVisibility(View.VISIBLE);
                    tvThree.setText(businessContentResultsBean.getName() + ": " + businessContentResultsBean.getComponentsContentJson());
                } else if (i == 6) {
                    tvFour.setVisibility(View.VISIBLE);
                    tvFour.setText(businessContentResultsBean.getName() + ": " + businessContentResultsBean.getComponentsContentJson());
                } else if (i == 7) {
                    tvFive.setVisibility(View.VISIBLE);
                    tvFive.setText(businessContentResultsBean.getName() + ": " + businessContentResultsBean.getComponentsContentJson());
                }
            }
        }
    }
}
