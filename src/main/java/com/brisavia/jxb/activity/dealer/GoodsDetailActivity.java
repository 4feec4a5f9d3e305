/*
 * Shows one product's details for the current dealer and lets the user add chosen specifications
 * to the shopping cart. initData reads the dealer id from MMKV and the goods id from the launching
 * Intent, then posts a detail request. On code 0, setData fills the labels and keeps the image,
 * price, specs, price rows, minimum order quantity and goods id in fields. The cart button opens
 * SelectModel2Dialog built from those fields. Its confirm callback checks every line against the
 * minimum and calls addToCart, which notifies the cart over EventBus and closes the screen.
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
import com.brisavia.jxb.view.SelectModel2Dialog;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener{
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
     * Set only in setData from the server's response, and sent with the cart request.
     */
    private int goodsId;
    /**
     * Read from MMKV in initData and sent with both the detail request and the cart request.
     */
    private int dealerId;
    /**
     * Kept from the detail response for the selection dialog. Until setData runs, image and price
     * are null and minOrderNums is 0.
     */
    private String image;
    private String price;
    private int minOrderNums;

    /**
     * Passed unchanged to SelectModel2Dialog, together with the per-combination price rows below.
     */
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecBean> specList;
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean> specTypeValuePricesList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        initImmersionBar();
        // initView has to run before initData, because the response handler writes into the views
        // that initView looks up.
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
        // decodeInt returns 0 when DEALER_ID was never stored, so the requests then carry dealer
        // id 0.
        dealerId = kv.decodeInt("DEALER_ID");
        // A missing extra gives 0. This local only feeds the request; the goodsId field is filled
        // later from the response.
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
                        // Code 0 is success, code 2 sends the user to log in again, and any other
                        // code shows the server message as a toast.
                        switch (result.getCode()){
                            case 0:
                                GoodsDetailWithPriceApi.Bean.DataBean data = result.getData();
                                // A success with no data leaves both the screen and the stored
                                // fields unchanged.
                                if (data != null){
                                    setData(data);
                                }
                                break;
                            case 2:
                                ReLoginUtils.needReLogin(GoodsDetailActivity.this,result.getMessage());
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
        // Numbers go through String.valueOf because setText(int) would treat the number as a
        // string resource id.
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
        // Overwrites the field with the id the server returned; the cart request uses this value.
        goodsId = data.getGoodsId();


        specTypeValuePricesList = data.getSpecTypeValuePrices();



    }



    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs, so one burst cannot open two
        // dialogs.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back_goods_detail:
                finish();
                break;
            case R.id.tv_add_shopping_cart_goods_detail:
                // A new dialog is built on every tap from whatever setData has stored so far.
                SelectModel2Dialog selectModelDialog = new SelectModel2Dialog(this,image,price,specList,specTypeValuePricesList,minOrderNums);
                selectModelDialog.show();
                selectModelDialog.setOnConfirmClickListener(new SelectModel2Dialog.OnConfirmClickListener() {
                    @Override
                    public void getCount(List<AddMultiModelToCartParam.GoodsItemsBean> data) {
                        // The dialog closes before validation, so a quantity error leaves it
                        // dismissed and the user must reopen it.
                        selectModelDialog.cancelDialog();
                        AddMultiModelToCartParam param = new AddMultiModelToCartParam();
                        param.setDealerId(dealerId);
                        param.setGoodsId(goodsId);
                        param.setGoodsItems(data);

                        // Every line must reach minOrderNums. With a minimum of 5, lines of 5 and
                        // 3 stop at the second line, show a toast and send nothing. A null list
                        // skips the check and is sent as is.
                        if (data!=null){
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getNums()<minOrderNums){
                                    Toaster.showLong("不能少于最少起订量");
                                    return;
                                }
                            }
                        }
                        addToCart(param);
                    }
                });

                // Clearing these flags lets the dialog window take focus and connect to the input
                // method, so its fields can use the keyboard. The keyboard starts hidden, and the
                // window resizes when the keyboard appears.
                selectModelDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                selectModelDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
           
            default:
                break;
        }
    }

    private void addToCart(AddMultiModelToCartParam param) {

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
                                // Subscribers listening for this string can refresh the cart. The
                                // event is posted before the screen finishes.
                                EventBus.getDefault().post("refreshShopingCart");
                                Toaster.showLong(result.getMessage());
                                finish();
                                break;
                            case 2:
                                ReLoginUtils.needReLogin(GoodsDetailActivity.this,result.getMessage());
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
                        // A transport failure is only logged; no toast appears and the screen
                        // stays open.
                        LogUtils.d("获取经销商详情失败");
                    }

                });
    }
}
