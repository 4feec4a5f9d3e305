/*
 * Shows a bottom-sheet dialog for picking one variant of a product and a quantity. init gives each
 * of the first three spec types in specList a title and a TagFlowLayout of its values. On confirm,
 * onClick checks that every displayed spec type has a selected tag, collects one type/value pair
 * per type into addCartSpecList, and passes it with the count text to OnConfirmClickListener. The
 * quantity starts at minOrderNums and changes through the plus and minus buttons or through a
 * ChangeCountDialog opened by tapping the number. Every branch that changes the quantity updates
 * both currentCount and the count text view, so the two stay equal.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.GoodsDetailWithPriceApi;
import com.brisavia.jxb.bean.OrderCartAddParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The dialog is its own click listener, so the close, cancel, confirm, plus, minus and count views
 * all run through onClick, which tells them apart by view id.
 */
public class SelectModelDialog extends AlertDialog implements View.OnClickListener {


    private String image;
    private String price;
    /**
     * price1 and priceId are filled only when specTypeValuePricesList has exactly one entry.
     */
    private String price1;
    private int priceId;
    private Context context;
    /**
     * flow_spec1, flow_spec2 and flow_spec3 show the values of specList entries 0, 1 and 2, and
     * onClick reads selections back by that same index.
     */
    private TagFlowLayout flow_spec1;
    private TagFlowLayout flow_spec2;
    private TagFlowLayout flow_spec3;
    private OnConfirmClickListener onConfirmClickListener;
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecBean> specList;
    private TextView tv_goods_count_select_model_dialog;
    /**
     * Mirrors the number in tv_goods_count_select_model_dialog. It seeds ChangeCountDialog, so
     * every path that changes the text also sets this field.
     */
    private int currentCount = 1;
    private Map<String, String> specAndPriceMap;
    /**
     * The same list instance is handed to the listener on every confirm and cleared at the start
     * of the next one, so a listener that keeps a reference to it sees its contents change.
     */
    private List<OrderCartAddParam.GoodsSpecTypesBean> addCartSpecList;
    private TextView tv_spec1, tv_spec2, tv_spec3;
    private int minOrderNums;
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean> specTypeValuePricesList;

    public SelectModelDialog(Context context, String image, String price, List<GoodsDetailWithPriceApi.Bean.DataBean.SpecBean> specList, List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean> specTypeValuePricesList, int minOrderNums) {
        super(context);
        this.context = context;
        this.image = image;
        this.price = price;
        this.specList = specList;
        this.specTypeValuePricesList = specTypeValuePricesList;
        this.minOrderNums = minOrderNums;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onCreate installs the dialog
        // content, because window features cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        init();

    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_select_goods_model);
        // Full width, wrapped height and bottom gravity, together with the null background and
        // zero decor padding set below, place the dialog flush against the bottom edge of the
        // screen.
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
        findViewById(R.id.tv_reduce_count_select_model_dialog).setOnClickListener(this);
        findViewById(R.id.tv_add_count_select_model_dialog).setOnClickListener(this);
        ImageView iv_image_select_model_dialog = findViewById(R.id.iv_image_select_model_dialog);
        TextView tv_price_select_model_dialog = findViewById(R.id.tv_price_select_model_dialog);
        tv_spec1 = findViewById(R.id.tv_spec1);
        tv_spec2 = findViewById(R.id.tv_spec2);
        tv_spec3 = findViewById(R.id.tv_spec3);
        flow_spec1 = findViewById(R.id.flow_spec1_select_model_dialog);
        flow_spec2 = findViewById(R.id.flow_spec2_select_model_dialog);
        flow_spec3 = findViewById(R.id.flow_spec3_select_model_dialog);
        tv_goods_count_select_model_dialog = findViewById(R.id.tv_goods_count_select_model_dialog);
        // The quantity starts at the minimum order. With minOrderNums 10 the view shows "10". With
        // minOrderNums 0 it shows "0", which the minus button then leaves unchanged.
        tv_goods_count_select_model_dialog.setText(String.valueOf(minOrderNums));
        currentCount = minOrderNums;
        tv_goods_count_select_model_dialog.setOnClickListener(this);

        Glide.with(context).load(image).into(iv_image_select_model_dialog);
        tv_price_select_model_dialog.setText("¥" + price);
        addCartSpecList = new ArrayList<>();
        specAndPriceMap = new HashMap<>();

        if (specTypeValuePricesList != null) {
            // A single price entry is treated as a product with no specs, and its price and
            // priceId are kept. When there are two or more entries, the loop below walks their
            // values.
            if (specTypeValuePricesList.size() == 1) {
                //没有规格
                GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean specTypeValuePricesBean = specTypeValuePricesList.get(0);
                price1 = specTypeValuePricesBean.getPrice();
                priceId = specTypeValuePricesBean.getPriceId();
            } else {
                //有规格
                for (int i = 0; i < specTypeValuePricesList.size(); i++) {
                    GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean specTypeValuePrices = specTypeValuePricesList.get(i);
                    List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean> goodsSpecTypeValue =
                            specTypeValuePrices.getGoodsSpecTypeValue();
                    for (int j = 0; j < goodsSpecTypeValue.size(); j++) {
                        GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean.GoodsSpecTypeValueBean goodsSpecTypeValueBean = goodsSpecTypeValue.get(j);
                    }
                }
            }
        }


        // Only indices 0, 1 and 2 get a title and tag layout. Rows 2 and 3 are made visible here,
        // while row 1 is used as laid out. Any spec type past the third is neither shown nor
        // checked on confirm.
        if(specList!=null&&specList.size()>0)
        {
            for(int i = 0;i<specList.size();i++){

                GoodsDetailWithPriceApi.Bean.DataBean.SpecBean specBean = specList.get(i);
                String type = specBean.getType();
                List<String> values = specBean.getValues();
                if(i == 0){
                    tv_spec1.setText(type);
                    // Each value becomes a tag inflated from tv_dealer_filter_flow_tag. The
                    // selection callbacks pass through to TagAdapter and only log the position, so
                    // selection state is read from the flow layout when confirm is tapped.
                    TagAdapter<String> adapter = new TagAdapter<String>(values) {
                        @Override
                        public View getView(FlowLayout parent, int position, String t) {
                            TextView view = (TextView) layoutInflater.inflate(R.layout.tv_dealer_filter_flow_tag,
                                    flow_spec1, false);
                            view.setText(t);
                            return view;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);
                            LogUtils.d("onSelected的position:"+position);
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                            LogUtils.d("unSelected的position:"+position);
                        }
                    };
                    flow_spec1.setAdapter(adapter);


                }else if(i==1){
                    tv_spec2.setVisibility(View.VISIBLE);
                    flow_spec2.setVisibility(View.VISIBLE);
                    tv_spec2.setText(type);
                    TagAdapter<String> adapter = new TagAdapter<String>(values) {
                        @Override
                        public View getView(FlowLayout parent, int position, String t) {
                            TextView view = (TextView) layoutInflater.inflate(R.layout.tv_dealer_filter_flow_tag,
                                    flow_spec1, false);
                            view.setText(t);
                            return view;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);
                            LogUtils.d("onSelected的position:"+position);
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                            LogUtils.d("unSelected的position:"+position);
                        }
                    };
                    flow_spec2.setAdapter(adapter);
                }else if(i == 2){
                    tv_spec3.setVisibility(View.VISIBLE);
                    flow_spec3.setVisibility(View.VISIBLE);
                    tv_spec3.setText(type);
                    TagAdapter<String> adapter = new TagAdapter<String>(values) {
                        @Override
                        public View getView(FlowLayout parent, int position, String t) {
                            TextView view = (TextView) layoutInflater.inflate(R.layout.tv_dealer_filter_flow_tag,
                                    flow_spec1, false);
                            view.setText(t);
                            return view;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);
                            LogUtils.d("onSelected的position:"+position);
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                            LogUtils.d("unSelected的position:"+position);
                        }
                    };
                    flow_spec3.setAdapter(adapter);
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
    public void onClick(View view) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close_select_model_dialog:
            case R.id.tv_cancel_select_model_dialog:
                cancelDialog();
                break;
            case R.id.tv_confirm_select_model_dialog:
                // The count is forwarded exactly as displayed, as text, without being re-parsed or
                // checked against minOrderNums here.
                String count = tv_goods_count_select_model_dialog.getText().toString().trim();

                //2、能选择到规格时只能一个个遍历东西，然后不能有遗漏的
                addCartSpecList.clear();
                // When specList is null, no selection is checked and the listener receives an
                // empty list.
                if(specList!=null){
                for(int i=0;i<specList.size();i++){
                    GoodsDetailWithPriceApi.Bean.DataBean.SpecBean specBean = specList.get(i);
                     String type = specBean.getType();
                    List<String> values = specBean.getValues();

                    if(i == 0){
                        Set<Integer> selectedList = flow_spec1.getSelectedList();
                        // Validation stops at the first spec type with no selected tag and shows a
                        // toast naming that type, and the listener is not called. Pairs already
                        // added stay in addCartSpecList until the next confirm clears it.
                        if(selectedList.size() == 0){
                            Toaster.showLong("请选择"+type);
                            return;
                        }else {
                            OrderCartAddParam.GoodsSpecTypesBean goodsSpecTypesBean = new OrderCartAddParam.GoodsSpecTypesBean();
                            goodsSpecTypesBean.setType(type);
                            Iterator<Integer> iterator = selectedList.iterator();
                            // Each selected position overwrites the value, so if several tags are
                            // selected the value from the last position the set's iterator returns
                            // is the one kept.
                            while (iterator.hasNext()){
                                Integer next = iterator.next();
                                String value = values.get(next);
                                LogUtils.d("选中的position:"+next);
                                goodsSpecTypesBean.setValue(value);
                            }
                            addCartSpecList.add(goodsSpecTypesBean);
                        }
                    }else if(i==1){
                        Set<Integer> selectedList = flow_spec2.getSelectedList();
                        if(selectedList.size() == 0){
                            Toaster.showLong("请选择"+type);
                            return;
                        }else {
                            OrderCartAddParam.GoodsSpecTypesBean goodsSpecTypesBean = new OrderCartAddParam.GoodsSpecTypesBean();
                            goodsSpecTypesBean.setType(type);
                            Iterator<Integer> iterator = selectedList.iterator();
                            while (iterator.hasNext()){
                                Integer next = iterator.next();
                                String value = values.get(next);
                                LogUtils.d("选中的position:"+next);
                                goodsSpecTypesBean.setValue(value);
                            }
                            addCartSpecList.add(goodsSpecTypesBean);
                        }
                    }else if(i==2){
                        Set<Integer> selectedList = flow_spec3.getSelectedList();
                        if(selectedList.size() == 0){
                            Toaster.showLong("请选择"+type);
                            return;
                        }else {
                            OrderCartAddParam.GoodsSpecTypesBean goodsSpecTypesBean = new OrderCartAddParam.GoodsSpecTypesBean();
                            goodsSpecTypesBean.setType(type);
                            Iterator<Integer> iterator = selectedList.iterator();
                            while (iterator.hasNext()){
                                Integer next = iterator.next();
                                String value = values.get(next);
                                LogUtils.d("选中的position:"+next);
                                goodsSpecTypesBean.setValue(value);
                            }
                            addCartSpecList.add(goodsSpecTypesBean);
                        }
                    }
                }
                }

                // A listener must be set before confirm is tapped. The dialog is not dismissed
                // here, which leaves closing it to the caller.
                onConfirmClickListener.getCount(count,addCartSpecList);
                break;
            case R.id.tv_add_count_select_model_dialog:
                // Parses the shown number and adds one with no upper limit, so "5" becomes 6.
                // Empty text leaves everything unchanged.
                String s1 = tv_goods_count_select_model_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    int c = Integer.parseInt(s1);
                    int newCount = c + 1;
                    currentCount = newCount;
                    tv_goods_count_select_model_dialog.setText(String.valueOf(newCount));
                }
                break;
            case R.id.tv_reduce_count_select_model_dialog:

                String s2 = tv_goods_count_select_model_dialog.getText().toString().trim();
                // The texts "1" and "0" make minus a silent no-op. Otherwise the decremented value
                // is checked against minOrderNums. With a minimum of 5, a count of 6 drops to 5,
                // while a count of 5 gives 4, which triggers the toast and leaves the count at 5.
                if (!TextUtils.isEmpty(s2) && !"1".equals(s2) && !"0".equals(s2)) {
                    int d = Integer.parseInt(s2);
                    d -= 1;
                    if (d < minOrderNums) {
                        Toaster.showLong("不能少于起订量");
                        return;
                    }
                    currentCount = d;
                    tv_goods_count_select_model_dialog.setText(String.valueOf(d));
                }
                break;
            case R.id.tv_goods_count_select_model_dialog:
                // The small count dialog opens pre-filled with currentCount, which is why the plus
                // and minus branches keep that field in step with the text.
                final ChangeCountDialog changeCountDialog = new ChangeCountDialog(context, String.valueOf(currentCount));
                changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                    @Override
                    public void onConfirm(String count) {
                        // The entered text is parsed as an int. A value below minOrderNums shows
                        // the toast and leaves the small dialog open. With a minimum of 10,
                        // entering 8 is refused, while entering 12 updates both currentCount and
                        // the text before closing the small dialog.
                        int entered = Integer.parseInt(count);
                        if (entered < minOrderNums) {
                            Toaster.showLong("不能少于起订量");
                            return;
                        }
                        currentCount = entered;
                        tv_goods_count_select_model_dialog.setText(count);
                        changeCountDialog.cancelDialog();
                    }
                });
                changeCountDialog.show();
                // Set after show so the window exists, and it asks for the soft keyboard to be
                // visible while the count is being typed.
                changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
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
     * Receives the count text and one type/value pair per displayed spec type, in specList order.
     */
    public interface OnConfirmClickListener {
        void getCount(String count, List<OrderCartAddParam.GoodsSpecTypesBean> addCartSpecList);
    }
}
