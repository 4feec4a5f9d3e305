/*
 * Bottom-sheet linkage picker for sales areas. onInit saves the library-wide DialogConfig style
 * and forces style 0, and onDismiss puts the saved style back. initData styles the header and
 * wheels and feeds the given area tree to the wheels through SaleAreaLikeProvider, which reads
 * only the first root node's children.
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
import com.brisavia.jxb.api.SaleAreaTreeApi;

import java.util.List;

/**
 * 销售区域选择器
 */
public class SaleAreaLikePicker extends LinkagePicker {

    /**
     * Area tree handed to SaleAreaLikeProvider in initData; it must hold at least one root node,
     * since the provider reads element 0.
     */
    private List<SaleAreaTreeApi.Bean.DataBean> datas;
    private int lastDialogStyle;

    public SaleAreaLikePicker(Activity activity,List<SaleAreaTreeApi.Bean.DataBean> datas) {
        super(activity, R.style.DialogTheme_Sheet);
        this.datas = datas;
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // DialogConfig's style is global, so it is recorded here and restored in onDismiss;
        // without that, later dialogs would keep style 0.
        lastDialogStyle = DialogConfig.getDialogStyle();
        DialogConfig.setDialogStyle(0);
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
        titleView.setText("销售区域");
        titleView.setTextSize(18);
        headerView.setBackgroundColor(0xffEA5703);
        wheelLayout.setData(new SaleAreaLikeProvider(datas));
        wheelLayout.setAtmosphericEnabled(true);
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setCyclicEnabled(false);//不循环
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(0xffDDDDDD);
        // One density-independent pixel converted to pixels and truncated by the cast, e.g.
        // density 3.0 gives 3 and 1.5 gives 1.
        wheelLayout.setIndicatorSize((int) (1 * contentView.getResources().getDisplayMetrics().density));
        wheelLayout.setTextColor(0xff999999);
        wheelLayout.setSelectedTextColor(0xff333333);
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setCurvedEnabled(false);
    }
}
