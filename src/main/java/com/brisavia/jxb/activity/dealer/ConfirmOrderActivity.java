/*
 * Confirms an order handed over in the launching intent. It lists the child orders with their
 * receiving address, totals the item counts and amounts, shows the dealer's two balances fetched
 * from the server, and collects payment-voucher images and file attachments before sending the
 * order. Images pass a storage-permission check and go through PictureSelector, with Luban
 * compression and sandbox copying, then an upload whose returned string is appended to the picture
 * grid; files go through ImagePicker and a separate upload that appends to fileList. The
 * SubmitOrderParam is the shared state: initData splits its vouchers and attachments into the two
 * lists, the address-picker result replaces its child orders, and submit joins the lists back into
 * comma-separated strings before posting it.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.gzuliyujiang.imagepicker.ImagePicker;
import com.github.gzuliyujiang.imagepicker.PickCallback;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.ConfirmOrderRvAdapter;
import com.brisavia.jxb.adapter.FileCancellationApplyRvAdapter;
import com.brisavia.jxb.adapter.GridImageAdapter;
import com.brisavia.jxb.api.DealerCashAndCostInfoApi;
import com.brisavia.jxb.api.ReceiverAddressApi;
import com.brisavia.jxb.api.SubmitOrderApi;
import com.brisavia.jxb.api.UploadFileApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.bean.OnlyDealerIdParam;
import com.brisavia.jxb.bean.ReceiverAddressParam;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.GlideEngine;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.FullyGridLayoutManager;
import com.brisavia.jxb.view.MediumBoldTextView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

//确认提交订单
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the child orders of submitOrderParam. It is created in initData only when the intent
     * carried an order, and onActivityResult gives it a new list after an address is picked.
     */
    private ConfirmOrderRvAdapter confirmOrderRvAdapter;

    /**
     * Seeded from the order's comma-separated vouchers and handed to GridImageAdapter; later code
     * reads and changes the images through adapterPicture rather than through this field.
     */
    private List<String> photoList = new ArrayList<>();//付款凭证图片列表

    /**
     * The order being confirmed, read from the intent extra. onActivityResult replaces its child
     * orders, and submit writes vouchers, attachments, status and remark into it before posting it
     * as JSON, so this one object carries everything the screen builds up.
     */
    private SubmitOrderParam submitOrderParam;

    /**
     * Server-side attachment strings. Seeded from the order's comma-separated attachments, grown
     * by the file-upload callback, shrunk by the delete icon in the list and joined back by
     * submit; fileRvAdapter is built on this list and is notified after each change.
     */
    private List<String> fileList = new ArrayList<>();
    private FileCancellationApplyRvAdapter fileRvAdapter;
    private RecyclerView rvFileConfirmOrder;
    private GridImageAdapter adapterPicture;//上传图
    private RecyclerView rvConfirmOrder;
    private EditText etRemarkConfirmOrder;
    private MediumBoldTextView tvUseXjAmount;
    private MediumBoldTextView tvUseFyAmount;
    private TextView tvBuyDealerName;
    private MediumBoldTextView tvOrderXjAmount;
    private MediumBoldTextView tvOrderFyAmount;
    private TextView tvTotalCountConfirmOrder;
    private TextView tvAmountConfirmOrder;
    private RecyclerView rvPayPicture;
    /**
     * Name of the screen that opened this one, taken from the intent. submit passes it to
     * SubmitOrderApi and compares it with three screen names to decide which one to close after a
     * successful order.
     */
    private String from;

    /**
     * initView must run before initData and the balance request, because both write into the views
     * it looks up. The dealer id comes from MMKV's "DEALER_ID" key; decodeInt yields 0 when the
     * key is absent, and that 0 is sent as it is.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        initImmersionBar();
        initView();
        MMKV mmkv = MMKV.defaultMMKV();
        int dealerId = mmkv.decodeInt("DEALER_ID");
        initData();
        getDealerCashAndCostInfo(dealerId);
    }


    /**
     * Requests page 1, up to 20 entries, of the stored dealer's receiving addresses with empty
     * name and address filters. On code 0 with a non-empty page it selects the default entry; code
     * 2 sends the user to re-login and other codes show the server message.
     */
    private void getReceiveAddress() {
        MMKV mmkv = MMKV.defaultMMKV();
        int dealerId = mmkv.decodeInt("DEALER_ID");
        ReceiverAddressParam receiverAddressParam = new ReceiverAddressParam();
        receiverAddressParam.setPageIndex(1);
        receiverAddressParam.setPageSize(20);

        ReceiverAddressParam.ParamBean paramBean = new ReceiverAddressParam.ParamBean();
        paramBean.setDealerId(dealerId);
        paramBean.setDetailAddress("");
        paramBean.setReceiveMan("");
        receiverAddressParam.setParam(paramBean);

        String payload = new Gson().toJson(receiverAddressParam);
        PostRequest post = EasyHttp.post(this);
        post.api(new ReceiverAddressApi()).json(payload).request(new HttpCallbackProxy<ReceiverAddressApi.Bean>(this) {
            @Override
            public void onHttpSuccess(ReceiverAddressApi.Bean bean) {
                super.onHttpSuccess(bean);
                int code = bean.getCode();
                if (code == 0) {
                    ReceiverAddressApi.Bean.DataBean data = bean.getData();
                    if (data == null) {
                        return;
                    }
                    data.getTotalItems();
                    List<ReceiverAddressApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                    if (pageList == null || pageList.size() <= 0) {
                        return;
                    }

                    // Takes the first entry whose isDefault is 1 and stays at index 0 when none is
                    // marked. Example: flags [0, 1, 1] stop the loop at index 1, and flags [0, 0]
                    // keep index 0.
                    int defaultIndex = 0;
                    for (int i = 0; i < pageList.size(); i++) {
                        if (pageList.get(i).getIsDefault() == 1) {
                            defaultIndex = i;
                            break;
                        }
                    }

                    ReceiverAddressApi.Bean.DataBean.PageListBean defaultBean = pageList.get(defaultIndex);

                } else if (code == 2) {
                    ReLoginUtils.needReLogin(ConfirmOrderActivity.this, bean.getMessage());
                    return;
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

    /**
     * Looks up the views and routes the four buttons to onClick. Only rvConfirmOrder gets its
     * layout manager here; the attachment and picture lists get theirs in initData.
     */
    private void initView() {
        findViewById(R.id.iv_back_confirm_order).setOnClickListener(this);
        findViewById(R.id.tv_submit_confirm_order).setOnClickListener(this);
        findViewById(R.id.tv_zan_cun_confirm_order).setOnClickListener(this);
        findViewById(R.id.iv_attachment_confirm_order).setOnClickListener(this);
        rvFileConfirmOrder = findViewById(R.id.rv_attchment_confirm_order);
        rvConfirmOrder = findViewById(R.id.rv_confirm_order);
        rvConfirmOrder.setLayoutManager(new LinearLayoutManager(this));
        etRemarkConfirmOrder = findViewById(R.id.et_remark_confirm_order);
        tvUseXjAmount = findViewById(R.id.tv_use_xj_amount);
        tvUseFyAmount = findViewById(R.id.tv_use_fy_amount);
        tvBuyDealerName = findViewById(R.id.tv_buy_dealer_name);
        tvOrderXjAmount = findViewById(R.id.tv_order_xj_amount);
        tvOrderFyAmount = findViewById(R.id.tv_order_fy_amount);
        tvTotalCountConfirmOrder = findViewById(R.id.tv_total_count_confirm_order);
        tvAmountConfirmOrder = findViewById(R.id.tv_amount_confirm_order);
        rvPayPicture = findViewById(R.id.rv_pay_picture);


    }

    /**
     * Fills the screen from the intent. If the order extra is missing it returns before any
     * adapter is created, leaving confirmOrderRvAdapter, adapterPicture and fileRvAdapter null;
     * submit stops on the same null order before it reaches them.
     */
    private void initData() {
        Intent intent = getIntent();
        this.submitOrderParam = (SubmitOrderParam) intent.getSerializableExtra("submitOrderParam");
         from = intent.getStringExtra("from");

        if (submitOrderParam == null) {
            LogUtils.d("ConfirmOrderActivity,submitOrderParam ==null");
            return;
        }

        LogUtils.d("ConfirmOrderActivity,submitOrderParam !=null");

        List<SubmitOrderParam.ChildOrdersBean> childOrders = submitOrderParam.getChildOrders();
        confirmOrderRvAdapter = new ConfirmOrderRvAdapter(childOrders);
        rvConfirmOrder.setAdapter(confirmOrderRvAdapter);

        // Only the address row inside each child order is clickable. Tapping it opens the address
        // picker with request code 355, and onActivityResult accepts the answer only when the
        // picker returns result code 356.
        confirmOrderRvAdapter.addChildClickViewIds(R.id.llt_select_address_confirm_order_item);
        confirmOrderRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.llt_select_address_confirm_order_item:
                        startActivityForResult(new Intent(ConfirmOrderActivity.this, SelectAddressNotSplitV3Activity.class), 355);
                        break;
                }
            }
        });


        // Every item adds its nums to the count, but only items with a non-empty price add an
        // amount, and that price must parse as a double. Example: nums 3 at "2.5" with isCost 0
        // and nums 2 at "10" with isCost 1 give xjSum 7.5, fySum 20.0, a total of 27.5 and a count
        // of 5.
        List<SubmitOrderParam.ItemsBean> items = submitOrderParam.getItems();
        if (items != null) {
            double xjSum = 0;//现金商品总额
            double fySum = 0;//费用商品总额
            int totalCount = 0;
            for (int i = 0; i < items.size(); i++) {
                SubmitOrderParam.ItemsBean itemsBean = items.get(i);
                int nums = itemsBean.getNums();
                totalCount += nums;
                int isCost = itemsBean.getIsCost();
                String price = itemsBean.getPrice();
                if (!TextUtils.isEmpty(price)) {
                    double amount = ArithUtil.mul(nums, Double.parseDouble(price));
                    if (isCost == 1) {
                        //费用商品
                        fySum = ArithUtil.add(fySum, amount);
                    } else {
                        //现金商品
                        xjSum = ArithUtil.add(xjSum, amount);
                    }
                }
            }
            tvTotalCountConfirmOrder.setText("共" + totalCount + "件");
            double amount = ArithUtil.add(xjSum, fySum);
            // The doubles are concatenated directly, so Double.toString decides the text: 27.5
            // shows as "¥27.5" and a whole 20 shows as "¥20.0".
            tvAmountConfirmOrder.setText("¥" + amount);
            tvOrderFyAmount.setText("¥" + fySum);
            tvOrderXjAmount.setText("¥" + xjSum);

        }

        // The voucher grid has four columns with 8 dp spacing between cells, and it is built on
        // photoList.
        String vouchers = submitOrderParam.getVouchers();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        rvPayPicture.setLayoutManager(manager);
        //  eliminate view flickering
        RecyclerView.ItemAnimator itemAnimator = rvPayPicture.getItemAnimator();
        // The cast holds for RecyclerView's default animator, which extends SimpleItemAnimator.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        rvPayPicture.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));
        // Splitting on commas turns "a,b" into two thumbnails. String.split drops trailing empty
        // pieces, so "a,b," also gives two.
        if (!TextUtils.isEmpty(vouchers)) {
            String[] split = vouchers.split(",");
            for (int i = 0; i < split.length; i++) {
                photoList.add(split[i]);
            }
        }
        adapterPicture = new GridImageAdapter(this, photoList, -1);
        //最大图片选择数量
        adapterPicture.setSelectMax(10);
        rvPayPicture.setAdapter(adapterPicture);
        //点击回调
        adapterPicture.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Passes the tapped index together with the grid's whole list; previewPic forwards
                // the index as the starting image.
                ArrayList<String> data = adapterPicture.getData();
                previewPic(position, data);
            }

            @Override
            public void onItemDel(int pos) {
                // Only positions inside the current data are removed; any other index leaves the
                // grid unchanged.
                if (pos < adapterPicture.getData().size()) {
                    adapterPicture.remove(pos);
                    adapterPicture.notifyDataSetChanged();
                }
            }

            @Override
            public void openPicture() {
                // The add-picture cell starts the permission check and then the gallery flow in
                // showCameraTip.
                showCameraTip();
            }
        });

        String attachments = submitOrderParam.getAttachments();
        if (!TextUtils.isEmpty(attachments)) {
            String[] split = attachments.split(",");
            for (int i = 0; i < split.length; i++) {
                fileList.add(split[i]);
            }
        }
        rvFileConfirmOrder.setLayoutManager(new LinearLayoutManager(this));
        // Attachment list. Its delete icon removes the entry from fileList itself and refreshes
        // the list, so the next submit no longer includes that file.
        fileRvAdapter = new FileCancellationApplyRvAdapter(fileList);
        fileRvAdapter.addChildClickViewIds(R.id.iv_del_file_cancellation_apply);

        fileRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_del_file_cancellation_apply:
                        fileList.remove(position);
                        fileRvAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        rvFileConfirmOrder.setAdapter(fileRvAdapter);

    }

    /**
     * Handles two kinds of results: the address picker (request 355 with result 356) and, for
     * anything else that carries data, ImagePicker's chooser. chooseFile's callback depends on
     * this forwarding.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 355 && resultCode == 356) {
            // Rebuilds the order as exactly one child order addressed to the chosen receiver, so
            // any earlier child orders are replaced, whatever their number. The receiver name,
            // short name, phone, detail address, default flag, province, city and area come from
            // the picked address.
            ReceiverAddressApi.Bean.DataBean.PageListBean addressBean = (ReceiverAddressApi.Bean.DataBean.PageListBean) data.getSerializableExtra("addressBean");

            //重新组装submitOrderParam
            SubmitOrderParam.ChildOrdersBean addressOrdersBean = new SubmitOrderParam.ChildOrdersBean();
            addressOrdersBean.setReceiveMan(addressBean.getReceiveMan());//2.收件人的姓名
            addressOrdersBean.setAddressShortName(addressBean.getAddressShortName());//3.收货地址简称
            addressOrdersBean.setReceivePhone(addressBean.getReceivePhone());//4.收件人的手机号码
            addressOrdersBean.setDetailAddress(addressBean.getDetailAddress());//5.收件人的收货详细地址
            addressOrdersBean.setIsDefault(addressBean.getIsDefault());//6.是否为默认地址 0=否 1=是

            addressOrdersBean.setProvince(addressBean.getProvince());
            addressOrdersBean.setCity(addressBean.getCity());
            addressOrdersBean.setArea(addressBean.getArea());


            // Each top-level item is copied field by field into the child order's own item type,
            // including a fresh list of its spec type and value pairs. A null spec list becomes an
            // empty one, and a null items list gives a child order with no items.
            List<SubmitOrderParam.ItemsBean> items = submitOrderParam.getItems();
            List<SubmitOrderParam.ChildOrdersBean.ItemsBean> itemsBeanList = new ArrayList<>();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    SubmitOrderParam.ItemsBean itemsBean = items.get(i);
                    SubmitOrderParam.ChildOrdersBean.ItemsBean newItemsBean = new SubmitOrderParam.ChildOrdersBean.ItemsBean();
                    newItemsBean.setImage(itemsBean.getImage());//商品图片
                    newItemsBean.setGoodsId(itemsBean.getGoodsId());//1.商品详情页ID
                    newItemsBean.setGoodsName(itemsBean.getGoodsName());//2.商品名称
                    newItemsBean.setGoodsCode(itemsBean.getGoodsCode());//3.商品编码
                    newItemsBean.setBIPGoodsCode(itemsBean.getBIPGoodsCode());//4.BIP商品编码
                    newItemsBean.setPrice(itemsBean.getPrice());//5.商品金额
                    List<SubmitOrderParam.ItemsBean.SpecValuesBean> specValues = itemsBean.getSpecValues();
                    List<SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean> specValuesBeans = new ArrayList<>();
                    if (specValues != null) {
                        for (int j = 0; j < specValues.size(); j++) {
                            SubmitOrderParam.ItemsBean.SpecValuesBean specValuesBean = specValues.get(j);
                            SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean valuesBean = new SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean();
                            valuesBean.setType(specValuesBean.getType());//7.规格类型
                            valuesBean.setValue(specValuesBean.getValue());//8.规格值
                            specValuesBeans.add(valuesBean);
                        }
                    }
                    newItemsBean.setSpecValues(specValuesBeans);
                    newItemsBean.setUnitDesc(itemsBean.getUnitDesc());//9.商品常用单位
                    newItemsBean.setNums(itemsBean.getNums());//10商品数量
                    newItemsBean.setIsCost(itemsBean.getIsCost());//11.是否为费用商品 0=否 1=是
                    newItemsBean.setCartId(itemsBean.getCartId());//12.对应购物车id
                    itemsBeanList.add(newItemsBean);
                }
            }
            addressOrdersBean.setItems(itemsBeanList);

            List<SubmitOrderParam.ChildOrdersBean> submitOrderBeans = new ArrayList<>();
            submitOrderBeans.add(addressOrdersBean);
            // The same new list goes into the order and into the adapter, so the screen and the
            // later submit agree on the single child order.
            submitOrderParam.setChildOrders(submitOrderBeans);
            confirmOrderRvAdapter.setNewInstance(submitOrderBeans);
        } else {
            // Other results are forwarded only when they carry an intent.
            if (data != null) {
                //callback
                ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data);
            }

        }

    }

    /**
     * Checks MANAGE_EXTERNAL_STORAGE first. When it is already granted, the request step runs at
     * once; otherwise a dialog explains the need, only its positive button continues, and the
     * negative button just closes it.
     */
    private void showCameraTip() {
        //获取所有文件内容读取权限
        boolean granted = XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE);
        if (granted) {
            checkPermissionAndSelectPhoto();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("上传付款凭证需要读取相册权限，是否开启读取手机存储权限");
            builder.setNegativeButton("不开启", null);
            builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkPermissionAndSelectPhoto();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE through XXPermissions. The gallery opens only when
     * onGranted reports that every requested permission was granted. A partial grant shows a
     * dialog that can open the permission settings screen, and a denial is only logged.
     */
    private void checkPermissionAndSelectPhoto() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmOrderActivity.this);
                            builder.setTitle("部分权限未被授予,请手动去授予一下");
                            builder.setNegativeButton("取消", null);
                            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    XXPermissions.startPermissionActivity(ConfirmOrderActivity.this, permissions);
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            return;
                        }
                        LogUtils.d("获取权限成功");
                        selectDoorPhotograph();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        LogUtils.d("申请权限被拒绝");

                    }
                });
    }

    /**
     * Opens PictureSelector for still images, with GIFs excluded. Glide draws the thumbnails,
     * camera shots go to the sandbox folder, and the two engines below handle compression and
     * sandbox copying. Each returned item is reduced to one local file path and uploaded on its
     * own request.
     */
    private void selectDoorPhotograph() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setOutputCameraDir(getSandboxCameraOutputPath())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .isGif(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> selectList) {

                        if (selectList == null) {
                            return;
                        }
                        // onResult Callback
                        LogUtils.d("selectList.size:" + selectList.size());
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia localMedia = selectList.get(i);
                            if (localMedia == null || TextUtils.isEmpty(localMedia.getPath())) {
                                break;
                            }
                            String picPath = localMedia.getPath();
                            String finalPath;
                            // Chooses which of the picker's paths to upload: the crop path when
                            // the item is cropped but not compressed, then the watermark path,
                            // then the compressed path whenever the item is compressed, and the
                            // original path otherwise. Example: an item that is both cropped and
                            // compressed, with no watermark, reaches the third branch and uploads
                            // the compressed file.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                finalPath = localMedia.getCutPath();
                                LogUtils.d("裁剪过");
                            } else if (localMedia.isWatermarkPath()) {
                                finalPath = localMedia.getWatermarkPath();
                                LogUtils.d("添加了水印");
                            } else if (localMedia.isCompressed() || localMedia.isCut() && localMedia.isCompressed()) {
                                finalPath = localMedia.getCompressPath();
                                LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                            } else {
                                finalPath = localMedia.getPath();
                                LogUtils.d("既没裁剪又没压缩,还是原图");

                            }
                            if (TextUtils.isEmpty(finalPath)) {
                                LogUtils.d("图片路径为空");
                            }
                            // A content: URI is not a filesystem path, so it is resolved to one
                            // through MediaStore. When that lookup gives nothing, the item is
                            // skipped and the loop moves on to the next one.
                            if (!TextUtils.isEmpty(finalPath) && finalPath.startsWith("content:")) {
                                Uri contentUri =Uri.parse(finalPath);
                                finalPath = getRealPathFromMediaStoreUri(contentUri);
                                if (TextUtils.isEmpty(finalPath)) {
                                    LogUtils.d("图片路径为空");
                                    continue;
                                }
                            }

                            // Type 1 marks a payment-voucher upload, which is the kind whose
                            // result uploadFile adds to the picture grid.
                            uploadFile(1,finalPath,new File(finalPath), selectList, picPath);


                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });
    }

    /**
     * Returns the DATA column of the first row for the URI, or null when the query gives no
     * cursor, no row or no such column. The cursor is closed before returning.
     */
    public String getRealPathFromMediaStoreUri(Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, projection, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }





    /**
     * Uploads one image through UploadImageApi and receives success, progress and failure through
     * OnUpdateListener callbacks. A null bean ends the success path, code 2 triggers re-login, and
     * other non-zero codes end without a message.
     */
    private void uploadFile(int type, String picPath,File file, ArrayList<LocalMedia> selectList, String p) {
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new UploadImageApi(file)).request(new OnUpdateListener<UploadImageApi.Bean>() {
            @Override
            public void onUpdateSuccess(UploadImageApi.Bean bean) {
                LogUtils.d("图片上传成功");
                if (bean == null) {
                    return;
                }
                Integer code = bean.getCode();
                if (code == 0) {
                    List<String> data = bean.getData();
                    if (data == null || data.size() <= 0) {
                        return;
                    }
                    // The first entry of the returned list is appended to the grid's data, and
                    // that is the string submit later joins into vouchers; later entries are
                    // ignored.
                    if (type == 1) {
                        String imagePath = data.get(0);
                        adapterPicture.getData().add(imagePath);
                        adapterPicture.notifyDataSetChanged();
                    }


                } else if (code == 2) {
                    ReLoginUtils.needReLogin(ConfirmOrderActivity.this, bean.getMessage());
                    return;
                }
            }

            @Override
            public void onUpdateProgressChange(int progress) {
                LogUtils.d("当前进度:" + progress);
            }

            // Upload failures show the exception's message as a toast, while onHttpFail below only
            // logs it.
            @Override
            public void onUpdateFail(Throwable throwable) {
                LogUtils.d("onUpdateFail图片上传失败:" + throwable.getMessage());
                Toaster.show(throwable.getMessage());
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                OnUpdateListener.super.onHttpFail(throwable);
                LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
            }
        });
    }


    /**
     * 预览图片，查看大图
     */
    private void previewPic(int clickPosition, List<String> picList) {
        // The cast to Serializable relies on the list being an ArrayList, as the one from
        // adapterPicture.getData() is. The list goes out as the "pics" extra, with the start index
        // as "currentItem".
        startActivity(new Intent(ConfirmOrderActivity.this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) picList)
                .putExtra("currentItem", clickPosition));

    }

    /**
     * Compression step for PictureSelector. Luban compresses each source URI, leaving files under
     * 100 KB uncompressed, and reports each result keyed by its source string: the compressed
     * file's absolute path on success, or null on error. Because the class is static, it holds no
     * reference to the activity.
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }

                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }


    /**
     * Copies each source into the app's sandbox with SandboxTransformUtils and reports the new
     * path keyed by the original path; nothing happens when the callback is null.
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }

    }

    /**
     * 获取单图Sandbox路径
     */
    private String getSandboxCameraOutputPath() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        // The result is the "Sandbox" folder under the app-specific external files directory,
        // created when missing, and it ends with a separator so it reads as a directory prefix.
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Builds the same kind of directory path as getSandboxCameraOutputPath, but for a "Mark"
     * folder under the app-specific external files directory, creating it when missing.
     */
    private String getSandboxMarkDir() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }


    /**
     * Posts the dealer id as JSON. On code 0 with data it shows the dealer name and two balances;
     * code 2 triggers re-login, other codes show the server message, and a network failure is only
     * logged.
     */
    private void getDealerCashAndCostInfo(int dealerId) {
        OnlyDealerIdParam onlyDealerIdParam = new OnlyDealerIdParam();
        onlyDealerIdParam.setDealerId(dealerId);
        String payload = new Gson().toJson(onlyDealerIdParam);
        PostRequest post = EasyHttp.post(this);
        post.api(new DealerCashAndCostInfoApi()).json(payload).request(new HttpCallbackProxy<DealerCashAndCostInfoApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DealerCashAndCostInfoApi.Bean bean) {
                super.onHttpSuccess(bean);
                int code = bean.getCode();
                if (code == 0) {
                    DealerCashAndCostInfoApi.Bean.DataBean data = bean.getData();
                    if (data != null) {
                        String dealerName = data.getDealerName();
                        tvBuyDealerName.setText(dealerName);
                        // "#.##########" prints up to ten decimals, drops trailing zeros and adds
                        // no grouping, so 1234.5 shows as "1234.5" and 100.0 as "100". currentCash
                        // goes to tvUseXjAmount and currentCost to tvUseFyAmount.
                        DecimalFormat df = new DecimalFormat("#.##########");
                        String currentCost = df.format(data.getCurrentCost());
                        String currentCash = df.format(data.getCurrentCash());
                        tvUseXjAmount.setText("¥"+currentCash);
                        tvUseFyAmount.setText("¥"+currentCost);
                    }

                } else if (code == 2) {
                    ReLoginUtils.needReLogin(ConfirmOrderActivity.this, bean.getMessage());
                } else {
                    Toaster.showLong(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取经销商现金余额失败");
            }
        });

    }

    /**
     * Every button first passes BtnFastClickUtils.isFastClick, so a tap it flags is dropped. The
     * submit button sends status 1, the stash button sends status 0, and the attachment icon
     * starts the file flow.
     */
    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_confirm_order:
                finish();
                break;
            case R.id.tv_submit_confirm_order:
                submit(1);
                break;
            case R.id.tv_zan_cun_confirm_order:
                //暂存
                submit(0);
                break;
            case R.id.iv_attachment_confirm_order:
                //上传文件
                showFileTip();
                break;
        }
    }

    /**
     * File-attachment counterpart of showCameraTip, with the same MANAGE_EXTERNAL_STORAGE check
     * and explanatory dialog.
     */
    private void showFileTip() {
        //获取所有文件内容读取权限
        boolean granted = XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE);
        if (granted) {
            checkFilePermission();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("上传文件需要开启读写存储权限,是否开启读写存储权限");
            builder.setNegativeButton("不开启", null);
            builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkFilePermission();

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Unlike checkPermissionAndSelectPhoto, this opens the chooser on any onGranted call without
     * looking at the all flag; a denial does nothing beyond the default handling.
     */
    private void checkFilePermission() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.d("有权限, 去选择文件");
                        chooseFile();

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);

                    }
                });
    }

    /**
     * Opens ImagePicker's chooser for any MIME type, and the result arrives through
     * onActivityResult's forwarding. The picked URI is converted to a File with UriUtils, and a
     * null File ends the flow with only a log line.
     */
    private void chooseFile() {
        ImagePicker.getInstance().startChooser(this, "*/*", new PickCallback() {
            @Override
            public void onCanceled() {
                super.onCanceled();
                LogUtils.d("onCanceled");
            }

            @Override
            public void onPermissionDenied(String[] permissions, String message) {
                super.onPermissionDenied(permissions, message);
                Toast.makeText(ConfirmOrderActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPickImage(Uri imageUri) {
                super.onPickImage(imageUri);
                LogUtils.d("onPickImage:" + imageUri);
                File file = UriUtils.uri2File(imageUri);
                if (file == null) {
                    LogUtils.d("file == null");
                    return;
                }
                LogUtils.d("fileName:" + file.getName() + ",filePath:" + file.getPath());
                uploadFile(file);
            }
        });
    }


    /**
     * Uploads one attachment through UploadFileApi. A progress dialog opens in onHttpStart and is
     * closed in onHttpEnd and in both failure callbacks. On code 0 it appends the first returned
     * string to fileList, which submit joins into attachments; any other code shows the server
     * message.
     */
    private void uploadFile(File file){
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new UploadFileApi(file)).request(new OnUpdateListener<UploadFileApi.Bean>() {
            @Override
            public void onUpdateSuccess(UploadFileApi.Bean bean) {
                LogUtils.d("文件上传成功");
                if (bean == null) {
                    return;
                }
                int code = bean.getCode();
                if (code == 0) {
                    Toaster.showLong("文件上传成功");
                    List<String> data = bean.getData();
                    // The success toast has already appeared at this point, so an empty data list
                    // still reports success while adding nothing to fileList.
                    if (data == null || data.size() <= 0) {
                        return;
                    }
                    String stringImage = data.get(0);
                    fileList.add(stringImage);
                    fileRvAdapter.notifyDataSetChanged();
                }else {
                    Toaster.showLong(bean.getMessage());
                }
            }

            @Override
            public void onUpdateProgressChange(int progress) {
                LogUtils.d("当前进度:"+progress);
            }

            @Override
            public void onUpdateFail(Throwable throwable) {
                LogUtils.d("onUpdateFail文件上传失败:"+throwable.getMessage());
                Toaster.show(throwable.getMessage());
                hideDialog();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                OnUpdateListener.super.onHttpFail(throwable);
                LogUtils.d("onHttpFail文件上传失败:"+throwable.getMessage());
                hideDialog();
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                OnUpdateListener.super.onHttpStart(api);
                showDialog("正在上传文件");
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnUpdateListener.super.onHttpEnd(api);
                LogUtils.d("上传文件onHttpEnd");
                hideDialog();
            }
        });
    }

    /**
     * Finalises and posts the order. Status 1 (submit) needs at least one voucher image, and
     * status 0 (stash) skips that check. The voucher list and fileList are each joined with
     * commas, the reverse of the split in initData; then status and the trimmed remark are set,
     * and the order is posted to a SubmitOrderApi built with from.
     */
    private void submit(int status) {
        if (submitOrderParam == null) {
            LogUtils.d("submitOrderParam == null");
            return;
        }
        ArrayList<String> pic = adapterPicture.getData();
        if (status == 1) {
            //提交订单
            if (pic.size() == 0) {
                //提示上传付款凭证再提交
                Toaster.showLong("请先上传付款凭证再提交");
                return;
            }
        }


        // Example: images ["a", "b", "c"] become "a,b,c". An empty list leaves the empty string,
        // which replaces the vouchers value the order arrived with.
        String vouchers = "";
        for (int i = 0; i < pic.size(); i++) {
            String picString = pic.get(i);
            if (i == 0){
                vouchers = picString;
            }else {
                vouchers = vouchers + "," + picString;
            }
        }
        submitOrderParam.setVouchers(vouchers);//付款凭证

        String attachments = "";
        for (int i = 0; i < fileList.size(); i++) {
            String filePath = fileList.get(i);
            if (i == 0){
                attachments = filePath;
            }else {
                attachments = attachments + "," + filePath;
            }
        }
        submitOrderParam.setAttachments(attachments);//文件附件

        submitOrderParam.setStatus(status);//0=暂存订单,1=提交订单
        String remarkConfirmOrder = etRemarkConfirmOrder.getText().toString().trim();
        submitOrderParam.setRemark(remarkConfirmOrder);

        PostRequest postRequest = EasyHttp.post(this);
        // Non-zero codes, including 2, only show the server message here; this request triggers no
        // re-login.
        postRequest.api(new SubmitOrderApi(from)).json(new Gson().toJson(submitOrderParam)).request(new HttpCallbackProxy<SubmitOrderApi.Bean>(this) {
            @Override
            public void onHttpSuccess(SubmitOrderApi.Bean bean) {
                super.onHttpSuccess(bean);
                if (bean.getCode() == 0) {
                    SubmitOrderApi.Bean.DataBean data = bean.getData();
                    if (data != null) {
                        int submitStatus = data.getSubmitStatus();
                        // submitStatus 1 posts the "refreshShopingCart" event, opens the success
                        // screen with the order code, total amount and creation time, closes the
                        // screen named by from, and finishes this one.
                        if (submitStatus == 1) {
                            EventBus.getDefault().post("refreshShopingCart");
                            startActivity(new Intent(ConfirmOrderActivity.this, OrderSubmitSuccessActivity.class)
                                    .putExtra("orderCode",data.getOrderCode())
                                    .putExtra("totalAmount",data.getTotalAmount())
                                    .putExtra("createTime",data.getCreateTime()));



                            // Only these three from values close an earlier screen, and
                            // ChangeOrderActivity also gets the "OrderDetailSubmitOrderSuccess"
                            // event; any other value closes nothing besides this activity.
                            if ("SelectAddressSplitNewActivity".equals(from)){
                                ActivityUtils.finishActivity(SelectAddressSplitNewActivity.class);
                            }else if ("SelectAddressNotSplitActivity".equals(from)){
                                ActivityUtils.finishActivity(SelectAddressNotSplitActivity.class);
                            }else if ("ChangeOrderActivity".equals(from)){
                                ActivityUtils.finishActivity(ChangeOrderActivity.class);
                                EventBus.getDefault().post("OrderDetailSubmitOrderSuccess");
                            }

                            finish();
                        } else if (submitStatus == 0) {
                            // submitStatus 0 opens the failure screen with the server's error
                            // reason and finishes. Any other submitStatus, or null data, leaves
                            // the user on this screen with no message.
                            startActivity(new Intent(ConfirmOrderActivity.this, OrderSubmitFailActivity.class)
                                    .putExtra("reason", data.getErrorReason()));

                            finish();
                        }
                    }
                } else {
                    Toaster.showLong(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("提交订单失败");
            }
        });


    }
}
