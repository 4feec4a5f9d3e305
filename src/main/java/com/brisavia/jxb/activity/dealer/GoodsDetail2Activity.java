/*
 * Shows one product's details and adds it to the dealer's shopping cart through a chain of three
 * requests. initData reads the dealer id and goodsId, then getGoodsDetail loads the product.
 * setData fills the views and caches the image, market price, spec lists, minimum order count and
 * goodsId in fields. The add-to-cart button opens SelectModelDialog from those cached fields. On
 * confirm, goodsSpecsPrice looks up the price and priceId for the chosen specs, and only in its
 * success callback does addToCart post the cart entry. For every response, code 0 is success, code
 * 2 hands off to ReLoginUtils, and any other code shows the server message as a toast.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.brisavia.jxb.api.GoodsDetailWithPriceApi;
import com.brisavia.jxb.api.GoodsSpecsPriceApi;
import com.brisavia.jxb.api.OrderCartAddApi;
import com.brisavia.jxb.bean.GoodsDetailParam;
import com.brisavia.jxb.bean.GoodsSpecsPriceParam;
import com.brisavia.jxb.bean.OrderCartAddParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.MediumBoldTextView;
import com.brisavia.jxb.view.SelectModelDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetail2Activity extends BaseActivity implements View.OnClickListener {

    private ImageView ivImageGoodsDetail;
    private MediumBoldTextView tv_name_goods_deatil;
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
    /**
     * dealerId is read once in initData and reused by all three requests so they all act for the
     * same dealer.
     */
    private int dealerId;
    /**
     * price, image, goodsId, minOrderNums and both spec lists are set only in setData and read
     * later by the click handler and the request callbacks. Until the detail response arrives they
     * hold null or 0.
     */
    private String price;
    private String image;
    /**
     * This field is filled from the response's goodsId in setData. The goodsId read from the
     * Intent in initData is a separate local variable that is only used for the first request.
     */
    private int goodsId;
    private int minOrderNums;
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecTypeValuePricesBean> specTypeValuePricesList;
    private List<GoodsDetailWithPriceApi.Bean.DataBean.SpecBean> specList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail2);

        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_goods_detail).setOnClickListener(this);
        findViewById(R.id.tv_add_shopping_cart_goods_detail).setOnClickListener(this);

        ivImageGoodsDetail = findViewById(R.id.iv_image_goods_deatil);
        tv_name_goods_deatil = findViewById(R.id.tv_name_goods_deatil);
        tv_price_goods_detail = findViewById(R.id.tv_price_goods_detail);
        tv_price_des_goods_detail = findViewById(R.id.tv_price_des_goods_detail);
        tv_model_goods_detail = findViewById(R.id.tv_model_goods_detail);
        tv_stock_goods_detail = findViewById(R.id.tv_stock_goods_detail);
        tv_min_order_num_goods_detail = findViewById(R.id.tv_min_order_num_goods_detail);
        tv_goods_code_goods_detail = findViewById(R.id.tv_goods_code_goods_detail);
        tv_category_name_goods_detail = findViewById(R.id.tv_category_name_goods_detail);
        tv_goods_item_goods_detail = findViewById(R.id.tv_goods_item_goods_detail);
        tv_type_name_goods_detail = findViewById(R.id.tv_type_name_goods_detail);
        tv_model2_goods_detail = findViewById(R.id.tv_model2_goods_detail);
        tv_master_unit_goods_detail = findViewById(R.id.tv_master_unit_goods_detail);
        tv_is_kit_goods_detail = findViewById(R.id.tv_is_kit_goods_detail);

    }

    private void initData() {
        // The dealer id must be read before getGoodsDetail, because the detail request and both
        // later requests all take it from this field.
        dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        Intent intent = getIntent();
        // If the caller passes no "goodsId" extra, 0 is used and sent to the server as is.
        int goodsId = intent.getIntExtra("goodsId", 0);
        getGoodsDetail(goodsId);
    }


    private void getGoodsDetail(int goodsId) {
        GoodsDetailParam param = new GoodsDetailParam();
        param.setDealerId(dealerId);
        param.setGoodsId(goodsId);

        EasyHttp.post(this).api(new GoodsDetailWithPriceApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<GoodsDetailWithPriceApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsDetailWithPriceApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // Code 2 routes to ReLoginUtils with the server message. Every other
                        // non-zero code only shows a toast.
                        int code = bean.getCode();
                        if (code == 0) {
                            GoodsDetailWithPriceApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                setData(data);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(GoodsDetail2Activity.this, bean.getMessage());
                        } else {
                            Toaster.showLong(bean.getMessage());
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
        // Glide loads the image URL into the header view. The same URL is kept in the field so the
        // spec dialog can show it.
        Glide.with(this).load(image).into(ivImageGoodsDetail);
        tv_name_goods_deatil.setText(data.getName());
        // The market price is shown here and passed to the dialog. The price actually sent to the
        // cart comes from the later spec-price lookup instead.
        price = data.getMarketPrice();
        tv_price_goods_detail.setText("¥" + price);
        tv_model_goods_detail.setText(data.getUnitDesc());
        // The unit description is written to two different views.
        tv_model2_goods_detail.setText(data.getUnitDesc());
        tv_stock_goods_detail.setText(String.valueOf(data.getStock()));
        // The minimum order count is kept so the dialog can be built with it.
        minOrderNums = data.getMinOrderNums();
        tv_min_order_num_goods_detail.setText(String.valueOf(minOrderNums));

        tv_goods_code_goods_detail.setText(data.getGoodsCode());
        tv_category_name_goods_detail.setText(data.getCategoryName());
        tv_goods_item_goods_detail.setText(data.getGoodsItem());
        tv_type_name_goods_detail.setText(data.getTypeName());
        tv_master_unit_goods_detail.setText(data.getMasterUnit());
        int isKit = data.getIsKit();
        // An isKit value of 0 is shown as "否" (no); any other value is shown as "是" (yes).
        String isKitStr = isKit == 0 ? "否" : "是";
        tv_is_kit_goods_detail.setText(isKitStr);
        specList = data.getSpec();
        goodsId = data.getGoodsId();
        specTypeValuePricesList = data.getSpecTypeValuePrices();
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_goods_detail:
                    finish();
                    break;
                case R.id.tv_add_shopping_cart_goods_detail:
                    // The dialog is built from whatever setData has cached so far. If the button
                    // is tapped before the detail response, it receives null lists and 0 counts.
                    SelectModelDialog selectModelDialog = new SelectModelDialog(
                            this, image,price,
                            specList,specTypeValuePricesList,minOrderNums);
                    selectModelDialog.show();

                    // The listener is attached after show(). It receives the chosen quantity as a
                    // string and the list of selected spec type and value pairs.
                    selectModelDialog.setOnConfirmClickListener(new SelectModelDialog.OnConfirmClickListener() {
                        @Override
                        public void getCount(String count, List<OrderCartAddParam.GoodsSpecTypesBean> datas) {
                            LogUtils.d("count:" + count);

                            // The dialog is dismissed before the price lookup starts, so any
                            // feedback after this point comes from toasts.
                            selectModelDialog.cancelDialog();

                            //寻找规格对应的 priceId
                            List<GoodsSpecsPriceParam.SpecsBean> specsBeans = new ArrayList<>();
                            // Each selected spec is copied into a SpecsBean with the same type and
                            // value, keeping the order. For example, picking a colour and a size
                            // yields two SpecsBean entries in that order.
                            for (int i = 0; i < datas.size(); i++) {
                                OrderCartAddParam.GoodsSpecTypesBean dataBean = datas.get(i);
                                GoodsSpecsPriceParam.SpecsBean bean = new GoodsSpecsPriceParam.SpecsBean();
                                bean.setType(dataBean.getType());
                                bean.setValue(dataBean.getValue());
                                specsBeans.add(bean);
                            }
                            GoodsSpecsPriceParam specsPriceParam = new GoodsSpecsPriceParam();
                            specsPriceParam.setDealerId(dealerId);
                            specsPriceParam.setGoodsId(goodsId);
                            specsPriceParam.setSpecs(specsBeans);

                            // Passing count and datas along lets the price callback build the cart
                            // request once the priceId is known. The cart add therefore never
                            // happens before a successful price lookup.
                            goodsSpecsPrice(specsPriceParam,count,datas);

                        }
                    });
                    break;

            }
        }

    }

    private void goodsSpecsPrice(GoodsSpecsPriceParam param, String count, List<OrderCartAddParam.GoodsSpecTypesBean> goodsSpecTypesBeansList) {
        EasyHttp.post(this).api(new GoodsSpecsPriceApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<GoodsSpecsPriceApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsSpecsPriceApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0) {
                            GoodsSpecsPriceApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                // This local price, the one matched to the selected specs, is what
                                // goes into the cart request. It shadows the market-price field.
                                String price = data.getPrice();
                                int priceId = data.getPriceId();

                                Gson gson = new Gson();
                                OrderCartAddParam orderCartAddParam = new OrderCartAddParam();
                                orderCartAddParam.setDealerId(dealerId);
                                // The selected specs are sent twice: once as JSON text in specDesc
                                // and once as a structured list in goodsSpecTypes.
                                orderCartAddParam.setSpecDesc(gson.toJson(goodsSpecTypesBeansList));
                                orderCartAddParam.setPrice(price);
                                orderCartAddParam.setPriceId(priceId);
                                // The quantity is forwarded exactly as the dialog returned it, as
                                // a string.
                                orderCartAddParam.setNums(count);
                                orderCartAddParam.setGoodsId(goodsId);
                                orderCartAddParam.setGoodsSpecTypes(goodsSpecTypesBeansList);

                                addToCart(orderCartAddParam);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(GoodsDetail2Activity.this, bean.getMessage());
                        } else {
                            Toaster.showLong(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    private void addToCart(OrderCartAddParam param) {
        EasyHttp.post(this).api(new OrderCartAddApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<OrderCartAddApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(OrderCartAddApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0) {
                            LogUtils.d("加入购物车成功");
                            // Posts the plain string "refreshShopingCart" on the default EventBus.
                            // A subscriber that matches on this exact text can refresh the cart,
                            // so any change to the spelling must be made on both sides.
                            EventBus.getDefault().post("refreshShopingCart");
                            // The success toast shows the server's message rather than fixed text.
                            Toaster.showLong(bean.getMessage());
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(GoodsDetail2Activity.this, bean.getMessage());
                        } else {
                            Toaster.showLong(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A network failure at this last step is only logged. The user gets no
                        // toast, and the dialog has already been closed.
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }
}
