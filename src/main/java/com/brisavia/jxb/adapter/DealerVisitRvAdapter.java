/*
 * Lists dealers for visiting and shows how far each is from a start point passed in when the
 * adapter is built. Each row gets the dealer's name, code, optional customer type, a distance in
 * metres or kilometres, the address, and a marker that appears only when the mark status is "已标注".
 * A zero latitude on either side stands for "no position", and the distance text is blanked in
 * those cases.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.utils.ArithUtil;
import com.tencent.map.geolocation.TencentLocationUtils;

import java.util.List;

/**
 * @Description 经销商列表
 */
public class DealerVisitRvAdapter extends BaseQuickAdapter<
        DealerListApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Start coordinates from the constructor; convert reads a latitude of 0 as a failed location
     * fix.
     */
    private double latitude;
    private double longitude;

    public DealerVisitRvAdapter(List<DealerListApi.Bean.DataBean.PageListBean> data, double startLatitude, double startLongitude) {
        super(R.layout.item_rv_dealer_visit, data);
        this.latitude = startLatitude;
        this.longitude = startLongitude;
    }

    @Override
    protected void convert(BaseViewHolder holder, DealerListApi.Bean.DataBean.PageListBean item) {
        TextView tvName = holder.getView(R.id.tv_name_dealer_item);
        TextPaint tpName = tvName.getPaint();
        tpName.setStrokeWidth(1f);
        tpName.setStyle(Paint.Style.FILL_AND_STROKE);
        tvName.setText(item.getDealerName());

        holder.setText(R.id.tv_code_dealer_item, item.getDealerCode());
        String customerTypeName = item.getCustomerTypeName();
        TextView tvType = holder.getView(R.id.tv_type_dealer_item);
        if (TextUtils.isEmpty(customerTypeName)) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(customerTypeName);
        }
        // Only latitude is tested for zero on both ends; a longitude of 0 on its own still takes
        // the distance path.
        double endLatitude = item.getLat();
        double endLongitude = item.getLon();
        if (endLatitude != 0) {
            if (latitude != 0) {
                double distance = TencentLocationUtils.distanceBetween(latitude, longitude, endLatitude, endLongitude);
                // Distances under 1000 go through ArithUtil.getTwoPointDouble with an "m" suffix;
                // a distance of 2500, for example, takes the other branch, is divided by 1000.0
                // via ArithUtil.div with 2 as its last argument, and gets "km".
                if (distance < 1000) {
                    holder.setText(R.id.tv_distance_dealer_item, ArithUtil.getTwoPointDouble(distance) + "m");
                } else {
                    holder.setText(R.id.tv_distance_dealer_item, ArithUtil.div(distance, 1000.0, 2) + "km");
                }
            } else {
                //latitude为0的时候,说明当前获取定位失败了
                holder.setText(R.id.tv_distance_dealer_item, "");
            }
        }else {
            //endLatitude为0,说明经销商没有标注经纬度,则不显示
            holder.setText(R.id.tv_distance_dealer_item, "");
        }

        holder.setText(R.id.tv_address_dealer_item, item.getEnterpriseAddress());
        String markStatus = item.getMarkStatus();
        TextView tvMarkStatus = holder.getView(R.id.tv_already_mark);
        // Calling equals on the literal means a null status simply hides the marker instead of
        // throwing.
        if ("已标注".equals(markStatus)) {
            tvMarkStatus.setVisibility(View.VISIBLE);
        } else {
            tvMarkStatus.setVisibility(View.GONE);
        }
    }
}
