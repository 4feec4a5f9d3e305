/*
 * Binds each statement page entry into one list row: the shop name in thickened text, a status
 * label picked from the numeric state, and four figures drawn in a font loaded from assets. Rows
 * come from the list given to the constructor, and LoadMoreModule adds load-more paging.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.TPStatementPageApi;

import java.util.List;

public class TpStatementRvAdapter extends BaseQuickAdapter<TPStatementPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    public TpStatementRvAdapter(List<TPStatementPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_tp_statement, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TPStatementPageApi.Bean.DataBean.PageListBean item) {
        TextView tvName = helper.getView(R.id.tv_name_statement_item);
        // Setting a 1-pixel stroke with FILL_AND_STROKE on the paint this TextView draws with
        // thickens the name's glyphs, so it looks bold without a bold typeface.
        TextPaint tp = tvName.getPaint();
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tvName.setText(item.getShopName());
        int state = item.getState();// 0:未提交 1:提交 2:关闭 3:审核中 4:拒绝 5:完成
        TextView tvState = helper.getView(R.id.tv_state_statement_item);
        // A state outside 0 to 5 sets no text, so a recycled row keeps the label it showed before.
        if (state == 0) {
            tvState.setText("未提交");
        } else if (state == 1) {
            tvState.setText("提交");
        } else if (state == 2) {
            tvState.setText("关闭");
        } else if (state == 3) {
            tvState.setText("审核中");
        } else if (state == 4) {
            tvState.setText("拒绝");
        } else if (state == 5) {
            tvState.setText("完成");
        }
        // The font is loaded from assets on every bind and shared by the four figure views below.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvTrbz = helper.getView(R.id.tv_trbz);
        tvTrbz.setTypeface(tf);
        // Each figure goes through String.valueOf and gets no further formatting.
        tvTrbz.setText(String.valueOf(item.getTrbz()));
        TextView tvHxje = helper.getView(R.id.tv_hxje);
        tvHxje.setTypeface(tf);
        tvHxje.setText(String.valueOf(item.getHxje()));
        TextView tvSb = helper.getView(R.id.tv_sb);
        tvSb.setTypeface(tf);
        tvSb.setText(String.valueOf(item.getSbs()));
        TextView tvHx = helper.getView(R.id.tv_hx);
        tvHx.setTypeface(tf);
        tvHx.setText(String.valueOf(item.getHxs()));
    }
}
