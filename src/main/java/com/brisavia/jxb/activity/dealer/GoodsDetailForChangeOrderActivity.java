/*
 * Shows one product's details for the current dealer and returns chosen specification lines to the
 * order being edited, without sending them to the server. initData reads the dealer id from MMKV
 * and the goods id from the Intent, then posts a detail request. setData fills the labels and
 * stores the image, price, minimum order quantity and the list of detail goods. The cart button
 * opens SelectModelForChangeOrderDialog with that list. When the user confirms, each selected line
 * is checked against its own minimum, the list is posted over EventBus, and the activity finishes.
 */
package com.brisavia.jxb.activity.dealer;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.AddGoodsCartMultiModelApi;
import com.brisavia.jxb.api.GoodsDetailWithPriceApi;
import com.brisavia.jxb.bean.AddMultiModelToCartParam;
import com.brisavia.jxb.bean.GoodsDetailParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.MediumBoldTextView;
import com.brisavia.jxb.view.SelectModelForChangeOrderDialog;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailForChangeOrderActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_price_goods_detail;
    private TextView tv_price_des_goods_detail;
    private TextView tv_model_goods_detail;
    private TextView tv_stock_goods_detail;
    private TextView tv_min_order_num_goods_detail;
    private TextView tv_goods_code_goods_detail;
    private TextView tv_category_name_goods_detail;
    private TextView tv_goods_item_goods_detail;
    private TextView tv_type_name_goods_detail;
    private TextView tv_model2_goods_detail;
    private TextView tv_master_unit_goods_detail;
    private TextView tv_is_kit_goods_detail;
    private MediumBoldTextView tv_name_goods_deatil;
    private ImageView ivImageGoodsDetail;
    /**
     * Set only in setData from the response.
     */
    private int goodsId;
    /**
     * Read from MMKV in initData and sent with the detail request.
     */
    private int dealerId;
    /**
     * Kept for the selection dialog. Until setData runs, image and price are null and minOrderNums
     * is 0.
     */
    private String image;
    private String price;
    private int minOrderNums;

    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecBean> specList;
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean> specTypeValuePricesList;

    /**
     * Selectable goods lines from the response. The dialog is built from this list, and confirmed
     * lines come back in the same bean type.
     */
    private List<GoodsDetailWithPriceApi.Bean.DataBean.DetailGoodsBean> detailGoodsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        initImmersionBar();
        // The views must be bound before initData, because the response handler writes into them.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_goods_detail).setOnClickListener(this);
        findViewById(R.id.tv_add_shopping_cart_goods_detail).setOnClickListener(this);

        ivImageGoodsDetail = findViewById(R.id.iv_image_goods_deatil);
        tv_name_goods_deatil = findViewById(R.id.tv_name_goods_deatil);
        tv_price_goods_detail=findViewById(R.id.tv_price_goods_detail);
        tv_price_des_goods_detail=findViewById(R.id.tv_price_des_goods_detail);
        tv_model_goods_detail=findViewById(R.id.tv_model_goods_detail);
        tv_stock_goods_detail=findViewById(R.id.tv_stock_goods_detail);
        tv_min_order_num_goods_detail=findViewById(R.id.tv_min_order_num_goods_detail);
        tv_goods_code_goods_detail=findViewById(R.id.tv_goods_code_goods_detail);
        tv_category_name_goods_detail=findViewById(R.id.tv_category_name_goods_detail);
        tv_goods_item_goods_detail=findViewById(R.id.tv_goods_item_goods_detail);
        tv_type_name_goods_detail=findViewById(R.id.tv_type_name_goods_detail);
        tv_model2_goods_detail=findViewById(R.id.tv_model2_goods_detail);
        tv_master_unit_goods_detail=findViewById(R.id.tv_master_unit_goods_detail);
        tv_is_kit_goods_detail=findViewById(R.id.tv_is_kit_goods_detail);

    }

    private void initData() {

        MMKV kv = MMKV.defaultMMKV();
        // decodeInt returns 0 when DEALER_ID was never stored.
        dealerId = kv.decodeInt("DEALER_ID");
        // A missing extra gives 0. This local only feeds the request.
        int goodsId = getIntent().getIntExtra("goodsId",0);
        getGoodsDetail(goodsId);
    }

    private void getGoodsDetail(int goodsId) {
        GoodsDetailParam param = new GoodsDetailParam();
        param.setDealerId(dealerId);
        param.setGoodsId(goodsId);

        EasyHttp.post(this)
                .api(new GoodsDetailWithPriceApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<GoodsDetailWithPriceApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(GoodsDetailWithPriceApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Code 0 is success, code 2 asks the user to log in again, and any other
                        // code shows the server message as a toast.
                        switch (result.getCode()){
                            case 0:
                                GoodsDetailWithPriceApi.Bean.DataBean data = result.getData();
                                // A success with no data leaves the screen and the stored fields
                                // unchanged, so detailGoodsList stays null.
                                if (data != null){
                                    setData(data);
                                }
                                break;
                            case 2:
                                ReLoginUtils.needReLogin(GoodsDetailForChangeOrderActivity.this,result.getMessage());
                                break;
                            default:
                                //错误码提示
                                Toaster.showLong(result.getMessage());
                                break;
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }

                });
    }

    private void setData(GoodsDetailWithPriceApi.Bean.DataBean data) {

        image = data.getImage();
        Glide.with(this).load(image).into(ivImageGoodsDetail);

        tv_name_goods_deatil.setText(data.getName());

        price = data.getMarketPrice();
        // For example, a price of "12.50" displays as "¥12.50". The raw string is kept for the
        // dialog.
        tv_price_goods_detail.setText("¥"+price);
        tv_model_goods_detail.setText(data.getUnitDesc());
        tv_model2_goods_detail.setText(data.getUnitDesc());
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        tv_stock_goods_detail.setText(String.valueOf(data.getStock()));
        minOrderNums = data.getMinOrderNums();
        tv_min_order_num_goods_detail.setText(String.valueOf(minOrderNums));
        tv_goods_code_goods_detail.setText(data.getGoodsCode());
        tv_category_name_goods_detail.setText(data.getCategoryName());
        tv_goods_item_goods_detail.setText(data.getGoodsItem());
        tv_type_name_goods_detail.setText(data.getTypeName());
        tv_master_unit_goods_detail.setText(data.getMasterUnit());
        // 0 shows "否" and any other value shows "是".
        tv_is_kit_goods_detail.setText(data.getIsKit()==0?"否":"是");

        specList = data.getSpec();
        goodsId = data.getGoodsId();


        specTypeValuePricesList = data.getSpecTypeValuePrices();


        // This list is what the change-order dialog works on, unlike the spec lists above.
        detailGoodsList = data.getDetailGoods();
    }



    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored, so one burst cannot open several dialogs.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back_goods_detail:
                finish();
                break;
            case R.id.tv_add_shopping_cart_goods_detail:
                // Built fresh on every tap from the fields setData stored. Before the response
                // arrives, these are still null or 0.
                SelectModelForChangeOrderDialog selectModelDialog = new SelectModelForChangeOrderDialog(this,image,price,detailGoodsList,minOrderNums);
                selectModelDialog.show();
                selectModelDialog.setOnConfirmClickListener(new SelectModelForChangeOrderDialog.OnConfirmClickListener() {
                    @Override
                    public void getCount(List<GoodsDetailWithPriceApi.Bean.DataBean.DetailGoodsBean> data) {
                        // The dialog closes before validation, so a rejected quantity leaves it
                        // dismissed.
                        selectModelDialog.cancelDialog();

                        if (data!=null) {
                            for (int i = 0; i < data.size(); i++) {
                                GoodsDetailWithPriceApi.Bean.DataBean.DetailGoodsBean model = data.get(i);
                                // Each line is checked against its own minimum, not against the
                                // activity-wide minOrderNums. A line with nums 2 and minimum 4
                                // shows the toast and stops the whole confirmation.
                                if (model.getNums()<model.getMinOrderNums()){
                                    Toaster.showLong("不能少于最少起订量");
                                    return;
                                }
                            }
                        }
                        // The confirmed list itself is the event, so subscribers receive it by its
                        // List type. A null list skips the check and is still posted.
                        EventBus.getDefault().post(data);
                        Toaster.showLong("添加成功");
                        // The screen closes right after posting, with no server round trip.
                        finish();

                    }
                });

                // Clearing these flags lets the dialog window take focus and keyboard input. The
                // keyboard starts hidden, and the window resizes when it opens.
                selectModelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                selectModelDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;

            default:
                break;
        }
    }

    private void addToCart( AddMultiModelToCartParam param) {

        EasyHttp.post(this)
                .api(new AddGoodsCartMultiModelApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<AddGoodsCartMultiModelApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(AddGoodsCartMultiModelApi.Bean result) {
                        super.onHttpSuccess(result);

                        switch (result.getCode()){
                            case 0:
                                LogUtils.d("加入购物车成功");
                                EventBus.getDefault().post(param);
                                Toaster.showLong(result.getMessage());
                                finish();
                                break;
                            case 2:
                                ReLoginUtils.needReLogin(GoodsDetailForChangeOrderActivity.this,result.getMessage());
                                break;
                            default:
                                //错误码提示
                                Toaster.showLong(result.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }

                });
    }
}
