/*
 * Shows a bottom sheet with a count row for each specList entry that has at least one spec,
 * labelled with that entry's first spec value. On confirm it fills the caller's
 * FeeGoodsAddCartsBean with one goods item for each row given a non-zero count. init builds rows
 * in specList order but skips entries without specs, so row positions and specList positions can
 * differ. onClick therefore keeps its own row counter, which advances only for entries that got a
 * row. goodsList is paired with specList by position, and the filled bean goes to the listener set
 * through setOnConfirmClickListener.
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
import com.brisavia.jxb.api.GoodsDetail2Api;
import com.brisavia.jxb.bean.FeeGoodsAddCartsBean;
import com.brisavia.jxb.bean.OrderCartAddParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectModelV4Dialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private String image; // 弹窗显示图片
    private String price; // 弹窗显示价格
    private List<GoodsDetail2Api.Bean.DataBean.SpecWithStockBean> specList; // 全部参数列表
    /**
     * Read only on confirm. Entry i supplies goods id, codes and name for specList entry i, and
     * only when both lists have the same length.
     */
    private List<GoodsDetail2Api.Bean.DataBean.DetailGoodsBean> goodsList; // 与规格一一对应的商品列表
    private List<OrderCartAddParam.GoodsSpecTypesBean> addCartSpecList;
    private int currentCount = 1; // 当前选中数量
    private Map<String, String> specAndPriceMap;
    /**
     * The caller's add-to-cart parameter. Each successful confirm overwrites its goods items, and
     * the same reference is handed back.
     */
    private final FeeGoodsAddCartsBean bean;
    private OnConfirmClickListener onConfirmClickListener; // 确定按钮回调
    private int minOrderNums; // 最少要购买的的数量
    private LinearLayout lltModelContainer1, lltModelContainer2;
    private TextView tv_spec1, tv_spec2;


    /**
     * Only stores its arguments. Rows are built from specList on first show.
     */
    public SelectModelV4Dialog(@NonNull Context context, FeeGoodsAddCartsBean bean, String image, String price, List<GoodsDetail2Api.Bean.DataBean.SpecWithStockBean> specList, List<GoodsDetail2Api.Bean.DataBean.DetailGoodsBean> goodsList, int minOrderNums) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.image = image;
        this.price = price;
        this.specList = specList;
        this.goodsList = goodsList;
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
        // Shares the V3 layout, so it uses the same view ids as SelectModelV3Dialog.
        setContentView(R.layout.dialog_select_goods_model_v3);
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        p.horizontalMargin = 0f;
        p.verticalMargin = 0f;

        // 修改窗体样式
        dialogWindow.setBackgroundDrawable(null);
        // Applies full width, content height, bottom gravity and zero margins to the window.
        dialogWindow.setAttributes(p);
        View view = dialogWindow.getDecorView();
        // Zero decor padding plus the null background let the sheet reach the screen edges.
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

        Glide.with(context)
                .load(image)
                .into(iv_image_select_model_dialog);

        // The price string is shown unformatted after a yuan sign.
        tv_price_select_model_dialog.setText("¥" + price);

        addCartSpecList = new ArrayList<>();
        specAndPriceMap = new HashMap<>();

        if (specList != null) {
            for (int i = 0; i < specList.size(); i++) {
                List<GoodsDetail2Api.Bean.DataBean.SpecWithStockBean.SpecsBean> beanList = specList.get(i).getSpecs();

                // Entries whose specs list is null or empty get no row. onClick skips entries with
                // the same test, which keeps its row counter aligned with the container.
                if (beanList != null && beanList.size() > 0) {
                    GoodsDetail2Api.Bean.DataBean.SpecWithStockBean.SpecsBean bean = beanList.get(0);
                    String type = bean.getType();
                    // Only the first spec labels the row, so specs [color=Red, size=XL] show
                    // "Red".
                    String value = bean.getValue();

                    View rowView = inflater.inflate(R.layout.layout_rv_model_name_and_count, null);
                    TextView tv_model_name = rowView.findViewById(R.id.tv_model_name);
                    EditText et_input_count_select_model = rowView.findViewById(R.id.et_input_count_select_model);

                    tv_model_name.setText(value);
                    // Confirm walks rows in specList order, skipping entries that have no row.
                    lltModelContainer1.addView(rowView);
                }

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
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.iv_close_select_model_dialog) {
                cancelDialog();
            } else if (id == R.id.tv_cancel_select_model_dialog) {
                cancelDialog();
            } else if (id == R.id.tv_confirm_select_model_dialog) { // 确定添加
                List<FeeGoodsAddCartsBean.GoodsItemsBean> beanList = new ArrayList<>();

                // Indexes container children separately from i. For specList A, B with empty
                // specs, and C, rows 0 and 1 belong to A and C.
                int row = 0;
                for (int i = 0; specList != null && i < specList.size(); i++) {
                    GoodsDetail2Api.Bean.DataBean.SpecWithStockBean specWithStockBean = specList.get(i);
                    // Mirrors init's row test, so entries that got no row are passed over without
                    // consuming a row index.
                    if (specWithStockBean == null || specWithStockBean.getSpecs() == null || specWithStockBean.getSpecs().isEmpty()) {
                        continue;
                    }
                    GoodsDetail2Api.Bean.DataBean.DetailGoodsBean detailGoodsBean = null;
                    // When the sizes differ, no goods are paired, and the item is sent without
                    // goods id, codes or name.
                    if (goodsList.size() == specList.size()) {
                        detailGoodsBean = goodsList.get(i);
                    }
                    // row++ moves the counter on even when the count is blank or zero, because the
                    // row exists either way.
                    String countText = ((EditText) lltModelContainer1.getChildAt(row++).findViewById(R.id.et_input_count_select_model)).getText().toString().trim();
                    // Blank fields and zero counts are skipped. Other text is parsed as an int.
                    if (!TextUtils.isEmpty(countText) && Integer.parseInt(countText) != 0) {
                        FeeGoodsAddCartsBean.GoodsItemsBean goodsItemsBean = new FeeGoodsAddCartsBean.GoodsItemsBean();
                        List<FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypes = new ArrayList<>();
                        FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = new FeeGoodsAddCartsBean.GoodsItemsBean.GoodsSpecTypesBean();

                        if (specWithStockBean != null) {
                            // This local specList shadows the field inside this block. The loop
                            // bound above still reads the field.
                            List<GoodsDetail2Api.Bean.DataBean.SpecWithStockBean.SpecsBean> specList = specWithStockBean.getSpecs();
                            if (specList != null && specList.size() > 0) {
                                // Only the first spec's type and value are copied, which matches
                                // the row label built in init.
                                GoodsDetail2Api.Bean.DataBean.SpecWithStockBean.SpecsBean specBean = specList.get(0);
                                goodsSpecTypesBean.setType(specBean.getType());
                                goodsSpecTypesBean.setValue(specBean.getValue());
                                goodsSpecTypes.add(goodsSpecTypesBean);
                            }
                        }
                        // These fields are copied from the goods entry at the same position, when
                        // the pairing above found one.
                        if (detailGoodsBean != null) {
                            goodsItemsBean.setGoodsId(detailGoodsBean.getGoodsId());
                            goodsItemsBean.setbIPGoodsCode(detailGoodsBean.getBIPProductCode());
                            goodsItemsBean.setGoodsCode(detailGoodsBean.getGoodsCode());
                            goodsItemsBean.setGoodsName(detailGoodsBean.getName());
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

                // The goods items are replaced wholesale, the same bean object is passed on, and
                // the dialog stays open.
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
