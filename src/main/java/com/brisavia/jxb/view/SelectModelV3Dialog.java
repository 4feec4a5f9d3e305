/*
 * Shows a bottom sheet with one count row per price combination in specTypeValuePricesList. On
 * confirm it fills the caller's FeeGoodsAddCartsBean with an item for every row that got a
 * non-zero count. The constructor stores its inputs, and onCreate calls init, which builds rows in
 * list order so that row i matches combination i. onClick reads the counts back by that index and
 * turns each chosen combination's type/value pairs into new GoodsItemsBean entries. It then
 * replaces the bean's goods items with them and passes that same bean to the listener set through
 * setOnConfirmClickListener.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.GoodsDetailWithPriceApi;
import com.brisavia.jxb.bean.FeeGoodsAddCartsBean;
import com.brisavia.jxb.bean.OrderCartAddParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectModelV3Dialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private String image; // 弹窗显示图片
    private String price; // 弹窗显示价格
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecBean> specList; // 全部参数列表
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean> specTypeValuePricesList; // 全部参数列表
    private List<OrderCartAddParam.GoodsSpecTypesBean> addCartSpecList;
    private int currentCount = 1; // 当前选中数量
    private Map<String, String> specAndPriceMap;
    /**
     * The caller's add-to-cart parameter. It is never replaced; only its goods items are
     * overwritten on each successful confirm, so the caller sees the change through its own
     * reference.
     */
    private final FeeGoodsAddCartsBean bean;
    private OnConfirmClickListener onConfirmClickListener; // 确定按钮回调
    private int minOrderNums; // 最少要购买的的数量
    private LinearLayout lltModelContainer1, lltModelContainer2;
    private TextView tv_spec1, tv_spec2;


    /**
     * Only stores its arguments. Rows come from specTypeValuePricesList on first show, and confirm
     * indexes rows by that list's positions.
     */
    public SelectModelV3Dialog(@NonNull Context context, FeeGoodsAddCartsBean bean, String image, String price, List<GoodsDetailWithPriceApi.Bean.DataBean.SpecBean> specList, List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean> specTypeValuePricesList, int minOrderNums) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.image = image;
        this.price = price;
        this.specList = specList;
        this.specTypeValuePricesList = specTypeValuePricesList;
        this.minOrderNums = minOrderNums;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // super.onCreate and init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Window dialogWindow = getWindow();
        setCanceledOnTouchOutside(true);
        // SelectModelV4Dialog uses this same layout, so the view ids below are shared by both
        // dialogs.
        setContentView(R.layout.dialog_select_goods_model_v3);
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        p.horizontalMargin = 0f;
        p.verticalMargin = 0f;

        // 修改窗体样式
        dialogWindow.setBackgroundDrawable(null);
        // Applies the changes made to p: full width, content height, bottom gravity and no
        // margins.
        dialogWindow.setAttributes(p);
        View view = dialogWindow.getDecorView();
        // Clearing the decor padding, together with the null background, lets the sheet reach the
        // screen edges.
        view.setPadding(0, 0, 0, 0);

        findViewById(R.id.iv_close_select_model_dialog).setOnClickListener(this);
        findViewById(R.id.tv_cancel_select_model_dialog).setOnClickListener(this);
        findViewById(R.id.tv_confirm_select_model_dialog).setOnClickListener(this);
        ImageView iv_image_select_model_dialog = findViewById(R.id.iv_image_select_model_dialog);
        TextView tv_price_select_model_dialog = findViewById(R.id.tv_price_select_model_dialog);
        tv_spec1 = findViewById(R.id.tv_spec1);
        tv_spec2 = findViewById(R.id.tv_spec2); // 未启用，预留
        lltModelContainer1 = findViewById(R.id.llt_model_container1);
        lltModelContainer2 = findViewById(R.id.llt_model_container2);

        // Glide loads the header image asynchronously, bound to the dialog's context.
        Glide.with(context)
                .load(image)
                .into(iv_image_select_model_dialog);

        // The price string is shown unformatted after a yuan sign.
        tv_price_select_model_dialog.setText("¥" + price);

        addCartSpecList = new ArrayList<>();
        specAndPriceMap = new HashMap<>();

        if (specTypeValuePricesList != null) {
            for (int i = 0; i < specTypeValuePricesList.size(); i++) {
                // Each combination's goodsSpecTypeValue list gives the row name. The values are
                // joined with "-" in list order, so "Red" then "XL" gives "Red-XL", and an empty
                // list leaves the name empty.
                List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean> specBeanList = specTypeValuePricesList.get(i).getGoodsSpecTypeValue();
                String description = "";
                for (int j = 0; j < specBeanList.size(); j++) {
                    GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean specsBean = specBeanList.get(j);
                    String type = specsBean.getType();
                    if (j == 0) {
                        description = specsBean.getValue();
                    } else {
                        description = description + "-" + specsBean.getValue();
                    }
                }

                View rowView = inflater.inflate(R.layout.layout_rv_model_name_and_count, null);
                TextView tv_model_name = rowView.findViewById(R.id.tv_model_name);
                EditText et_input_count_select_model = rowView.findViewById(R.id.et_input_count_select_model);

                tv_model_name.setText(description);
                // Rows are appended in list order. onClick finds each row's count field with
                // getChildAt(i), using the combination's index.
                lltModelContainer1.addView(rowView);
            }
        }

        if (specList != null && specList.size() > 0) {
            for (int j = 0; j < specList.size(); j++) {
                GoodsDetailWithPriceApi.Bean.DataBean.SpecBean specsBean = specList.get(j);
                String type = specsBean.getType();
                specsBean.getValues();
            }
        }
    }

    public OnConfirmClickListener getOnConfirmClickListener() {
        return onConfirmClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when BtnFastClickUtils.isFastClick returns false.
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.iv_close_select_model_dialog) {
                cancelDialog();
            } else if (id == R.id.tv_cancel_select_model_dialog) {
                cancelDialog();
            } else if (id == R.id.tv_confirm_select_model_dialog) { // 确定添加
                // Items are built fresh on each confirm, so goods items from an earlier confirm
                // are discarded, not merged.
                List<FeeGoodsAddCartsBean.GoodsItemsBean> beanList = new ArrayList<>();

                for (int i = 0; specTypeValuePricesList != null && i < specTypeValuePricesList.size(); i++) {
                    GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean baseBean = specTypeValuePricesList.get(i);
                    // This relies on the container holding exactly one row per combination, in
                    // list order, as init built it.
                    String countText = ((EditText) lltModelContainer1.getChildAt(i).findViewById(R.id.et_input_count_select_model)).getText().toString().trim();
                    // Blank fields and zero counts are skipped. Other text is parsed as an int.
                    if (!TextUtils.isEmpty(countText) && Integer.parseInt(countText) != 0) {
                        // Each chosen combination becomes a new item. Its spec list copies every
                        // type/value pair in order, and it carries the entered count: [color=Red,
                        // size=XL] with "3" gives those two pairs and nums 3.
                        FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = new FeeGoodsAddCartsBean.GoodsItemsBean();
                        List<FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypes = new ArrayList<>();
                        List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean> goodsSpecTypeValue = baseBean.getGoodsSpecTypeValue();
                        for (int k = 0; k < goodsSpecTypeValue.size(); k++) {
                            GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean valueBean = goodsSpecTypeValue.get(k);
                            FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = new FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean();
                            goodsSpecTypesBean.setType(valueBean.getType());
                            goodsSpecTypesBean.setValue(valueBean.getValue());
                            goodsSpecTypes.add(goodsSpecTypesBean);
                        }
                        goodsItemsBean.setGoodsSpecTypes(goodsSpecTypes);
                        goodsItemsBean.setNums(Integer.parseInt(countText));
                        beanList.add(goodsItemsBean);
                    }
                }

                // If no row has a count, a toast asks for at least one product, and both the bean
                // and the listener are left untouched.
                if (beanList.size() == 0) {
                    Toaster.showLong("至少要添加一种产品");
                    return;
                }

                // The goods items are replaced wholesale, and the same bean object goes to the
                // listener. The dialog itself stays open.
                this.bean.setGoodsItems(beanList);
                onConfirmClickListener.getCount(this.bean);
            }
        }
    }

    public void showDialog() {
        // Guards against showing an already visible dialog again.
        if (!isShowing()) {
            show();
        }
    }

    public void cancelDialog() {
        // cancel() runs only while the dialog is showing.
        if (isShowing()) {
            cancel();
        }
    }

    public interface OnConfirmClickListener {
        /**
         * 返回填好商品项的加购参数
         */
        void getCount(FeeGoodsAddCartsBean bean);
    }
}
