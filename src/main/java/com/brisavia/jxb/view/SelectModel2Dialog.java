/*
 * Shows a full-width sheet at the bottom of the screen that lists one row per price entry, with a
 * count input on each row, so several spec combinations can be ordered at once. init labels each
 * row by joining that entry's values with "-" and adds the rows to lltModelContainer1 in list
 * order. On confirm, onClick reads row i back as entry i and turns every row with a non-zero count
 * into a GoodsItemsBean holding its type/value pairs and quantity. It then passes the list to
 * OnConfirmClickListener. Close and cancel only dismiss the dialog.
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

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.GoodsDetailWithPriceApi;
import com.brisavia.jxb.bean.AddMultiModelToCartParam;
import com.brisavia.jxb.bean.OrderCartAddParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dialog is its own click listener, so the close, cancel and confirm views all run through
 * onClick, which tells them apart by view id.
 */
public class SelectModel2Dialog extends AlertDialog implements View.OnClickListener {


    private String image;
    private String price;
    private Context context;
    private OnConfirmClickListener onConfirmClickListener;
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecBean> specList;
    private int currentCount = 1;
    private Map<String, String> specAndPriceMap;
    private List<OrderCartAddParam.GoodsSpecTypesBean> addCartSpecList;
    private int minOrderNums;
    /**
     * Holds one entry per orderable spec combination. Its order fixes the order of rows in
     * lltModelContainer1, and onClick relies on that order to pair child i with entry i.
     */
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean> specTypeValuePricesList;
    private LinearLayout lltModelContainer1, lltModelContainer2;
    private TextView tv_spec1, tv_spec2;

    public SelectModel2Dialog(Context context, String image, String price, List<GoodsDetailWithPriceApi.Bean.DataBean.SpecBean> specList, List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean> specTypeValuePricesList, int minOrderNums) {
        super(context);
        this.context = context;
        this.image = image;
        this.price = price;
        this.specList = specList;
        this.specTypeValuePricesList = specTypeValuePricesList;
        this.minOrderNums = minOrderNums;
    }

    /**
     * The no-title feature has to be requested before super.onCreate installs the dialog content,
     * because window features cannot be requested once content has been added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        init();

    }

    /**
     * Runs once the window exists. It styles the window as a bottom sheet, wires the three
     * buttons, shows the image and price, and then inflates one count row per price entry.
     */
    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_select_goods_model2);
        // Full width, wrapped height and bottom gravity, together with the null background and
        // zero decor padding set below, make the dialog sit flush against the bottom edge of the
        // screen with no inset.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.horizontalMargin = 0;
        layoutParams.verticalMargin = 0;

        window.setBackgroundDrawable(null);
        window.setAttributes(layoutParams);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        findViewById(R.id.iv_close_select_model_dialog).setOnClickListener(this);
        findViewById(R.id.tv_cancel_select_model_dialog).setOnClickListener(this);
        findViewById(R.id.tv_confirm_select_model_dialog).setOnClickListener(this);
        ImageView iv_image_select_model_dialog = findViewById(R.id.iv_image_select_model_dialog);
        TextView tv_price_select_model_dialog = findViewById(R.id.tv_price_select_model_dialog);
        tv_spec1 = findViewById(R.id.tv_spec1);
        tv_spec2 = findViewById(R.id.tv_spec2);
        lltModelContainer1 = findViewById(R.id.llt_model_container1);
        lltModelContainer2 = findViewById(R.id.llt_model_container2);

        Glide.with(context).load(image).into(iv_image_select_model_dialog);
        // The price string is shown as given after the yuan sign, with no number formatting, so
        // "12.5" appears as "¥12.5".
        tv_price_select_model_dialog.setText("¥" + price);
        addCartSpecList = new ArrayList<>();
        specAndPriceMap = new HashMap<>();

        //1、生成规格列表
        if (specTypeValuePricesList != null) {
            for (int i = 0; i < specTypeValuePricesList.size(); i++) {
                GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean specTypeValuePrices = specTypeValuePricesList.get(i);
                List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean> goodsSpecTypeValue =
                        specTypeValuePrices.getGoodsSpecTypeValue();
                // Values are joined in list order with "-", so the values Red and L give the label
                // "Red-L". An entry with no values produces an empty label.
                String nameAndCount = "";
                for (int j = 0; j < goodsSpecTypeValue.size(); j++) {
                    GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean goodsSpecTypeValueBean = goodsSpecTypeValue.get(j);

                    String type = goodsSpecTypeValueBean.getType();
                    if (j == 0) {
                        nameAndCount = goodsSpecTypeValueBean.getValue();
                    } else {
                        nameAndCount += "-" + goodsSpecTypeValueBean.getValue();
                    }
                }
                // Inflated with a null parent, so the root's layout attributes are not resolved
                // against the container. Each row also carries the et_input_count_select_model
                // field that onClick reads back.
                View view = layoutInflater.inflate(R.layout.layout_rv_model_name_and_count, null);
                TextView tv_model_name = view.findViewById(R.id.tv_model_name);
                tv_model_name.setText(nameAndCount);
                lltModelContainer1.addView(view);
            }
        }

        if (specList != null && specList.size() > 0) {
            for (int i = 0; i < specList.size(); i++) {

                GoodsDetailWithPriceApi.Bean.DataBean.SpecBean specBean = specList.get(i);
                String type = specBean.getType();
                List<String> values = specBean.getValues();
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
    public void onClick(View view) {
        // When BtnFastClickUtils.isFastClick returns true, the tap is ignored before any branch
        // runs.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close_select_model_dialog:
            case R.id.tv_cancel_select_model_dialog:
                cancelDialog();
                break;

            case R.id.tv_confirm_select_model_dialog:

                List<AddMultiModelToCartParam.GoodsItemsBean> goodsItemsBeans = new ArrayList<>();
                // Child i of lltModelContainer1 is taken to be the row built for entry i, so the
                // container must hold exactly those rows in that order. The null check lets a
                // dialog with no entries fall straight through to the empty-list toast.
                for (int i = 0; specTypeValuePricesList != null && i < specTypeValuePricesList.size(); i++) {
                    GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean specTypeValuePrices = specTypeValuePricesList.get(i);
                    View itemView = lltModelContainer1.getChildAt(i);
                    EditText et_input_count_select_model = itemView.findViewById(R.id.et_input_count_select_model);
                    String count = et_input_count_select_model.getText().toString().trim();
                    // Blank rows and rows whose count is zero are skipped; any other text goes to
                    // Integer.parseInt, so the input is expected to hold digits only.
                    if (TextUtils.isEmpty(count) || Integer.parseInt(count) == 0) {
                        continue;
                    }
                    AddMultiModelToCartParam.GoodsItemsBean goodsItemsBean = new AddMultiModelToCartParam.GoodsItemsBean();
                    List<AddMultiModelToCartParam.GoodsItemsBean.GoodsSpecTypesBean> goodsSpecTypes = new ArrayList<>();
                    List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean> goodsSpecTypeValue =
                            specTypeValuePrices.getGoodsSpecTypeValue();
                    // Copies each type/value pair of the entry into the cart request shape,
                    // keeping their order.
                    for (int j = 0; j < goodsSpecTypeValue.size(); j++) {
                        GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean goodsSpecTypeValueBean = goodsSpecTypeValue.get(j);

                        AddMultiModelToCartParam.GoodsItemsBean.GoodsSpecTypesBean goodsSpecTypesBean = new AddMultiModelToCartParam.GoodsItemsBean.GoodsSpecTypesBean();
                        goodsSpecTypesBean.setType(goodsSpecTypeValueBean.getType());
                        goodsSpecTypesBean.setValue(goodsSpecTypeValueBean.getValue());
                        goodsSpecTypes.add(goodsSpecTypesBean);
                    }
                    goodsItemsBean.setGoodsSpecTypes(goodsSpecTypes);
                    // The count text is parsed again here, so "03" is stored as 3.
                    goodsItemsBean.setNums(Integer.parseInt(count));
                    goodsItemsBeans.add(goodsItemsBean);
                }
                // When every row is blank or zero the dialog stays open with a toast and the
                // listener is not called.
                if (goodsItemsBeans.size() == 0) {
                    Toaster.showLong("至少要添加一种产品");
                    return;
                } else {
                    // Every row whose count parses to something other than zero reaches the
                    // listener. A listener must be set before confirm is tapped, and the dialog is
                    // not dismissed here, which leaves closing it to the caller.
                    onConfirmClickListener.getCount(goodsItemsBeans);
                }
                break;
        }
    }

    /**
     * The isShowing check makes a second call while the dialog is visible a no-op.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Cancels only when the dialog is visible, so calling this on a hidden dialog does nothing.
     */
    public void cancelDialog() {
        if (isShowing()) {
            cancel();
        }
    }

    /**
     * Called by confirm with one item per non-blank, non-zero row, each carrying its spec pairs
     * and count.
     */
    public interface OnConfirmClickListener {
        void getCount(List<AddMultiModelToCartParam.GoodsItemsBean> goodsItemsBeans);
    }
}
