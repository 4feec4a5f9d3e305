/*
 * Shows the shopping-cart items as RecyclerView rows, each bound from an order-cart bean to a
 * check box, spec, name, price, unit, quantity and picture. The caller hands over the list through
 * setShoppingCartBeanList, which redraws every row, and registers the two callbacks. A check-box
 * click first writes the new state into the bean and then reports it through CheckInterface. The
 * plus, minus and quantity clicks pass the row position, the quantity view and the check state to
 * ModifyCountInterface, which does all count changes. Both callbacks must be set before any row
 * can be clicked, because the listeners call them without a null check.
 */
package com.brisavia.jxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.OrderCartApi;

import java.util.List;

public class GoodsCartRvAdapter extends RecyclerView.Adapter<GoodsCartRvAdapter.ViewHolder> {
    private Context context;
    /**
     * Holds the caller's list object itself, not a copy, so later edits to the beans show up on
     * the next bind. It stays null until setShoppingCartBeanList runs, and getItemCount reads its
     * size, so the list has to be set before the adapter is shown.
     */
    public List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas = null;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private boolean isShow = true;

    /**
     * 设置购物车商品列表数据
     *
     * @param datas
     */
    public void setShoppingCartBeanList(List<OrderCartApi.Bean.DataBean.OrderCartListBean> datas) {
        this.datas = datas;
        // The whole list may have been replaced, so every row is redrawn rather than a single
        // range.
        notifyDataSetChanged();
    }

    /**
     * 设置商品单选接口
     *
     * @param checkInterface
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * 设置商品加 减 数量接口
     *
     * @param modifyCountInterface
     */
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * 商品单选接口
     */
    public interface CheckInterface {
        /**
         * 判断当前商品是否被选中
         *
         * @param position  当前位置
         * @param isChecked 该复选框是否被选中,选中--true  未选中--false
         */
         void checkGroup(int position, boolean isChecked);
    }

    /**
     * 商品增减数量接口
     */
    public interface ModifyCountInterface {
        /**
         * 添加
         *
         * @param position     添加商品的具体位置
         * @param showCountView 用于在默认状态(未勾选状态下)更新该view上显示的值
         * @param isChecked    复选框选中状态
         */
        void doIncrease(int position, View showCountView, boolean isChecked);


        /**
         * 相减
         *
         * @param position     相减商品的具体位置
         * @param showCountView 用于在默认状态(未勾选状态下)更新该view上显示的值
         * @param isChecked    复选框选中状态
         */
        void doDecrease(int position, View showCountView, boolean isChecked);

        /**
         * 输入了数量
         *
         * @param position     输入的相关位置
         * @param showCountView 用于在默认状态(未勾选状态下)更新该view上显示的值
         * @param isChecked    复选框选中状态
         */
        void inputBuyCount(int position, View showCountView, boolean isChecked);
    }


    public GoodsCartRvAdapter(Context context) {
        // The context is used only to start Glide image loads while binding rows.
        this.context = context;
    }


    @Override
    public GoodsCartRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets the row take its layout params from the parent while RecyclerView
        // attaches the view itself.
        View divItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_shoping_trolley_product, parent, false);
        ViewHolder viewHolder = new ViewHolder(divItem);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(GoodsCartRvAdapter.ViewHolder holder, final int groupPosition) {


        // The click listeners below capture this position from bind time, so they report the index
        // the row had when it was last bound.
        final OrderCartApi.Bean.DataBean.OrderCartListBean shoppingCartBean = datas.get(groupPosition);
        // Both states are set explicitly because holders are reused, and a recycled row would
        // otherwise keep the previous item's tick.
        if (shoppingCartBean.isCheck()) {
            holder.ckOneChose.setChecked(true);
        } else {
            holder.ckOneChose.setChecked(false);
        }

        String specDesc = shoppingCartBean.getSpecDesc();
        // TextUtils.isEmpty treats null and "" the same way, and clearing the text stops a
        // recycled row from showing the previous item's spec.
        if (!TextUtils.isEmpty(specDesc))
            holder.tvCommodityModel.setText(specDesc);
        else
            holder.tvCommodityModel.setText("");

        holder.tvCommodityName.setText(shoppingCartBean.getName());

        // The price is joined as text, so a price of 12.5 shows as "¥12.5".
        holder.tvCommodityPrice .setText("¥" +shoppingCartBean.getPrice());
        // A unit of "kg" shows as "/kg" next to the price.
        holder.tvCommodityUnit.setText("/" + shoppingCartBean.getUnitDesc());
        // The empty-string prefix turns the count into text, because setText with a bare int would
        // be read as a string resource id.
        holder.etProductAmount.setText("" +  shoppingCartBean.getNums());

        Glide.with(context).load(shoppingCartBean.getImage()).into(holder.ivShowPic);


        //单选框按钮
        holder.ckOneChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //向外暴露接口
                //true表示选中添加，false表示未选中
                shoppingCartBean.setCheck(holder.ckOneChose.isChecked());
                checkInterface.checkGroup(groupPosition, holder.ckOneChose.isChecked());
            }
        });

        //增加按钮
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity view is passed along so the callback can write the new count
                // straight onto it.
                modifyCountInterface.doIncrease(groupPosition, holder.etProductAmount, holder.ckOneChose.isChecked());
            }
        });
        //减少按钮
        holder.tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.doDecrease(groupPosition, holder.etProductAmount, holder.ckOneChose.isChecked());
            }
        });

        //输入框
        holder.etProductAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The quantity field reacts to a click, not to typing, and leaves it to the
                // callback to collect the new number.
                modifyCountInterface.inputBuyCount(groupPosition, holder.etProductAmount, holder.ckOneChose.isChecked());
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the row's child views once per inflated row so that binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox ckOneChose;
        ImageView ivShowPic;
        TextView tvCommodityName;
        TextView tvCommodityModel;
        TextView tvCommodityPrice;
        TextView tvCommodityUnit;
        TextView etProductAmount;
        TextView tvAdd;
        TextView tvSub;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivShowPic = itemView.findViewById(R.id.iv_product_pic_shoping_trolley_rv_item);
            ckOneChose = itemView.findViewById(R.id.cb_shoping_trolley_rv_item);
            tvSub = itemView.findViewById(R.id.tv_reduce_amount_shopping_trolley);
            tvAdd = itemView.findViewById(R.id.tv_add_product_amount_shopping_trolley);
            tvCommodityName = itemView.findViewById(R.id.tv_product_name_shoping_trolley_rv_item);
            tvCommodityModel = itemView.findViewById(R.id.tv_specification_shoping_trolley_rv_item);
            tvCommodityPrice = itemView.findViewById(R.id.tv_price_shoping_trolley_rv_item);
            tvCommodityUnit = itemView.findViewById(R.id.tv_unit_shoping_trolley_rv_item);
            etProductAmount = itemView.findViewById(R.id.et_product_amount_shopping_trolley);
        }
    }


}
