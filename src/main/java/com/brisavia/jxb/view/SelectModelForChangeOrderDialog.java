/*
 * Shows a bottom sheet that lists each goods variant in detailGoodsList as a row with a name and a
 * count field. It hands back the variants the user gave a non-zero count. The constructor only
 * stores its inputs, and onCreate runs init, which builds one row per list entry in list order, so
 * row i in the container belongs to detailGoodsList entry i. On confirm, onClick reads each row's
 * count by that shared index, writes the count into the matching bean and passes the chosen beans
 * to the listener set through setOnConfirmClickListener.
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

import com.alibaba.fastjson2.JSON;
import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.GoodsDetailWithPriceApi;
import com.brisavia.jxb.bean.GoodsSpecsPriceParam;
import com.brisavia.jxb.bean.OrderCartAddParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectModelForChangeOrderDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private String image; // 弹窗显示图片
    private String price; // 弹窗显示价格
    private List<GoodsDetailWithPriceApi.Bean.DataBean.DetailGoodsBean> detailGoodsList; // 全部参数列表
    private List<OrderCartAddParam.GoodsSpecTypesBean> addCartSpecList;
    private int currentCount = 1; // 当前选中数量
    private Map<String, String> specAndPriceMap;
    private OnConfirmClickListener onConfirmClickListener; // 确定按钮回调
    private int minOrderNums; // 最少要购买的的数量
    private LinearLayout lltModelContainer1, lltModelContainer2;
    private TextView tv_spec1, tv_spec2;

    /**
     * Only stores its arguments. The rows are built from detailGoodsList on first show, and
     * confirm pairs rows with list positions, so the list should keep its entries and order while
     * the dialog is in use.
     */
    public SelectModelForChangeOrderDialog(@NonNull Context context, String image, String price, List<GoodsDetailWithPriceApi.Bean.DataBean.DetailGoodsBean> detailGoodsList, int minOrderNums) {
        super(context);
        this.context = context;
        this.image = image;
        this.price = price;
        this.detailGoodsList = detailGoodsList;
        this.minOrderNums = minOrderNums;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and init, which both install content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Window dialogWindow = getWindow();
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_select_goods_model_for_change_order);
        // The attributes are changed in place but take effect only when they are written back with
        // setAttributes below.
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        p.horizontalMargin = 0f;
        p.verticalMargin = 0f;

        // 修改窗体样式
        dialogWindow.setBackgroundDrawable(null);
        // Writing p back makes the window full width and content high, pinned to the bottom edge
        // with no margins.
        dialogWindow.setAttributes(p);
        View view = dialogWindow.getDecorView();
        // Clearing the decor padding, together with the null background, lets the layout reach the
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

        Glide.with(context)
                .load(image)
                .into(iv_image_select_model_dialog);

        // The price is shown as given after a yuan sign, with no formatting, so "12.50" shows as
        // "¥12.50".
        tv_price_select_model_dialog.setText("¥" + price);

        addCartSpecList = new ArrayList<>();
        specAndPriceMap = new HashMap<>();

        if (detailGoodsList != null) {
            for (int i = 0; i < detailGoodsList.size(); i++) {
                // specDesc holds a JSON array of type/value objects. The values are joined with
                // "-" in array order: "Red" then "XL" gives "Red-XL", a single value stands alone,
                // and an empty array leaves the name blank.
                List<GoodsSpecsPriceParam.SpecsBean> beanList = JSON.parseArray(detailGoodsList.get(i).getSpecDesc(), GoodsSpecsPriceParam.SpecsBean.class);
                String description = "";
                for (int j = 0; j < beanList.size(); j++) {
                    GoodsSpecsPriceParam.SpecsBean specsBean = beanList.get(j);
                    String type = specsBean.getType();
                    if (j == 0) {
                        description = specsBean.getValue();
                    } else {
                        description = description + "-" + specsBean.getValue();
                    }
                }

                // One row is appended per entry, in list order. onClick later finds this row's
                // count field by the same index.
                View rowView = inflater.inflate(R.layout.layout_rv_model_name_and_count, null);
                TextView tv_model_name = rowView.findViewById(R.id.tv_model_name);

                tv_model_name.setText(description);
                lltModelContainer1.addView(rowView);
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
        // A click is handled only when BtnFastClickUtils.isFastClick returns false; otherwise it
        // is ignored.
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.iv_close_select_model_dialog) {
                cancelDialog();
            } else if (id == R.id.tv_cancel_select_model_dialog) {
                cancelDialog();
            } else if (id == R.id.tv_confirm_select_model_dialog) { // 确定添加
                // The result holds the same bean objects that sit in detailGoodsList, with nums
                // overwritten, so the caller's list also sees the entered counts.
                List<GoodsDetailWithPriceApi.Bean.DataBean.DetailGoodsBean> beanList = new ArrayList<>();

                for (int i = 0; detailGoodsList != null && i < detailGoodsList.size(); i++) {
                    GoodsDetailWithPriceApi.Bean.DataBean.DetailGoodsBean baseBean = detailGoodsList.get(i);
                    // getChildAt(i) relies on init having added exactly one row per list entry in
                    // the same order.
                    View rowView = lltModelContainer1.getChildAt(i);
                    EditText et_input_count_select_model = rowView.findViewById(R.id.et_input_count_select_model);
                    String countText = et_input_count_select_model.getText().toString().trim();
                    // Blank fields and zero counts are left out. Any other text is parsed as an
                    // int.
                    if (!TextUtils.isEmpty(countText) && Integer.parseInt(countText) != 0) {
                        int nums = Integer.parseInt(countText);
                        baseBean.setNums(nums);
                        // Example: three rows with counts "2", "" and "0" give a one-element list
                        // whose bean has nums 2.
                        beanList.add(baseBean);
                    }
                }

                // If no row has a count, a toast asks for at least one product and the listener is
                // not called.
                if (beanList.size() == 0) {
                    Toaster.showLong("至少要添加一种产品");
                    return;
                }
                // The dialog stays open after a successful confirm, and closing it is left to the
                // listener or the user.
                onConfirmClickListener.getCount(beanList);
            }
        }
    }

    public void showDialog() {
        // Guards against showing an already visible dialog a second time.
        if (!isShowing()) {
            show();
        }
    }

    public void cancelDialog() {
        // cancel() runs only when the dialog is showing, so repeated close clicks do nothing
        // extra.
        if (isShowing()) {
            cancel();
        }
    }

    public interface OnConfirmClickListener {
        /**
         * 返回填写了数量的商品列表
         */
        void getCount(List<GoodsDetailWithPriceApi.Bean.DataBean.DetailGoodsBean> beanList);
    }
}
