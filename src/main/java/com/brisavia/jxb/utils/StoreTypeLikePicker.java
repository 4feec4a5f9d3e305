/*
 * Bottom-sheet linkage picker for customer type data with a caller-supplied title. It follows the
 * same cycle as the sales area picker. onInit records and overrides the global DialogConfig style,
 * onDismiss restores it, and initData styles the header and wheels and passes the data to
 * StoreTypeLikeProvider.
 */
package com.brisavia.jxb.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.LinkagePicker;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CustomerTypeTreeApi;

import java.util.List;

public class StoreTypeLikePicker extends LinkagePicker {

    private List<CustomerTypeTreeApi.Bean.DataBean> datas;
    private int lastDialogStyle;
    /**
     * Header text shown by initData; it is set once in the constructor.
     */
    private String title;

    public StoreTypeLikePicker(Activity activity,List<CustomerTypeTreeApi.Bean.DataBean> datas,String title) {
        super(activity, R.style.DialogTheme_Sheet);
        this.datas = datas;
        this.title = title;
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Saved because DialogConfig's style is shared by all dialogs; onDismiss writes it back so
        // that later dialogs get the earlier style again.
        lastDialogStyle = DialogConfig.getDialogStyle();
        DialogConfig.setDialogStyle(0);
        // Full screen width in pixels, anchored to the bottom edge.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogConfig.setDialogStyle(lastDialogStyle);
    }

    @Override
    protected void initData() {
        super.initData();
        setBackgroundColor(Color.WHITE);
        cancelView.setText("取消");
        cancelView.setTextSize(16);
        cancelView.setTextColor(Color.WHITE);
        okView.setTextColor(Color.WHITE);
        okView.setText("确定");
        okView.setTextSize(16);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        titleView.setTextSize(18);
        headerView.setBackgroundColor(0xffEA5703);
        // A new provider is built from datas each time initData runs.
        wheelLayout.setData(new StoreTypeLikeProvider(datas));
        wheelLayout.setAtmosphericEnabled(true);
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setCyclicEnabled(false);//不循环
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(0xffDDDDDD);
        // One dp in pixels, truncated by the cast: a density of 2.75 gives 2.
        wheelLayout.setIndicatorSize((int) (1 * contentView.getResources().getDisplayMetrics().density));
        wheelLayout.setTextColor(0xff999999);
        wheelLayout.setSelectedTextColor(0xff333333);
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setCurvedEnabled(false);
    }
}
