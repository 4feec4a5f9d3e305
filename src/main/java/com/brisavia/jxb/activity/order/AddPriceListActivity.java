/*
 * Drives a screen that creates, edits or copies a price list: a name, the channels (departments)
 * and dealers it applies to, and goods with per-item prices, which are then posted as a draft or
 * published. initData reads the "type" extra and, for edit or copy, fills the form from a
 * serialized list bean and requests the stored detail, whose goods rows are rebuilt into the same
 * bean type the product picker returns. selectedGoodsList feeds the recycler adapter, and submit
 * reads the adapter data. The channel and dealer ID lists are shared state: the EventBus handler
 * and the dealer dialog overwrite them, and submit sends them. EventBus registration in onCreate
 * is paired with unregistering in onDestroy.
 */
package com.brisavia.jxb.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.msg.SelectDeptActivity;
import com.brisavia.jxb.adapter.ProductAddPriceListRvAdapter;
import com.brisavia.jxb.api.CodeValueApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.api.GoodsPageForOrderSettingApi;
import com.brisavia.jxb.api.GoodsPriceAddApi;
import com.brisavia.jxb.api.GoodsPricePageApi;
import com.brisavia.jxb.api.PriceDetailWithTempStoreApi;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.bean.GoodsPriceAddParam;
import com.brisavia.jxb.bean.PriceDetailWithTempStoreParam;
import com.brisavia.jxb.model.SelectDeptSimpleBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.ChangePriceDialog;
import com.brisavia.jxb.view.SelectDealerDialog;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//新增价目表
public class AddPriceListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views bound in initView; they must exist before initData writes into them.
     */
    private TextView tvTitleAddPriceList;
    private EditText etPriceListName;
    private TextView tvPriceListCode;
    private TextView tvChannelAddPriceList;
    private TextView tvCustomerAddPriceList;
    private RecyclerView rvProductAddPriceList;
    /**
     * Created in initData after the type branch; its data is what submit and the price dialog read
     * and change.
     */
    private ProductAddPriceListRvAdapter goodsRvAdapter;

    /**
     * Created empty in initData; showSelect expects the labels and beans to line up by index so a
     * picker position maps to a bean.
     */
    private List<CodeValueApi.Bean.DataBean> channelTypeDatas;
    private List<String> channelTypeList;
    private String channelId;//适用渠道id
    /**
     * Channel (department) IDs sent as channelIds. Add mode seeds it with the user's stored
     * department, edit and copy parse the bean's comma string, and onEvent replaces it entirely.
     */
    private List<Integer> channelIdList = new ArrayList<>();
    /**
     * Stays null until getDealer succeeds with code 0; handed as-is to the dealer dialog.
     */
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;
    /**
     * One of "add", "edit" or "copy" from the intent; also given to GoodsPriceAddApi, and only
     * "edit" sends priceId.
     */
    private String type;
    private List<DealerListApi.Bean.DataBean.PageListBean> selectedDealerList = new ArrayList<>();
    private int deptId;
    /**
     * Taken from the bean in edit or copy, 0 otherwise; used to fetch the detail in both modes but
     * sent on submit only for edit.
     */
    private int priceId;
    /**
     * Dealer IDs sent as dealerIds; filled from the bean's comma string, then replaced whenever
     * the dealer dialog confirms.
     */
    List<Integer> dealerIdList = new ArrayList<>();
    /**
     * Cleared and refilled in place rather than reassigned, then handed to the adapter again with
     * setNewInstance; also sent to the product picker as the current selection.
     */
    private List<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean> selectedGoodsList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_price_list);
        initImmersionBar();
        // Registered before any click can open SelectDeptActivity, so the department list it posts
        // reaches onEvent.
        EventBus.getDefault().register(this);
        // initView must run first because initData sets text on the views and attaches the adapter
        // to the recycler view.
        initView();
        initData();
        getDealer();
    }


    private void initView() {

        // Back, channel row and customer row all route through onClick.
        findViewById(R.id.iv_back_add_price_list).setOnClickListener(this);
        findViewById(R.id.rlt_select_channel_add_price_list).setOnClickListener(this);
        findViewById(R.id.rlt_select_customer_add_price_list).setOnClickListener(this);

        tvTitleAddPriceList = findViewById(R.id.tv_title_add_price_list);
        etPriceListName = findViewById(R.id.et_name_add_price_list);
        tvPriceListCode = findViewById(R.id.tv_price_list_code);
        tvChannelAddPriceList = findViewById(R.id.tv_channel_add_price_list);
        tvCustomerAddPriceList = findViewById(R.id.tv_customer_add_price_list);

        findViewById(R.id.tv_select_product_add_price_list).setOnClickListener(this);

        rvProductAddPriceList = findViewById(R.id.rv_product_add_price_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvProductAddPriceList.setLayoutManager(layoutManager);
        // Both draft and submit call submit, with status 0 and 1 respectively.
        findViewById(R.id.tv_zan_cun_add_price_list).setOnClickListener(this);//暂存
        findViewById(R.id.tv_submit_add_price_list).setOnClickListener(this);//提交
    }


    private void initData() {
        //type=add新增
        //type=edit 编辑
        //type=copy 复制生成
        MMKV mmkv = MMKV.defaultMMKV();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if ("add".equals(type)) {
            tvTitleAddPriceList.setText("新增价目表");
            // In add mode the channel defaults to the user's own department read from MMKV, and
            // its ID goes into channelIdList, so submit sends it unless the user picks others.
            String deptName = mmkv.decodeString("DEPT_NAME");
            deptId = mmkv.decodeInt("DEPT_ID");
            channelIdList.add(deptId);
            tvChannelAddPriceList.setText(deptName);
        } else if ("edit".equals(type) || "copy".equals(type)) {
            if ("edit".equals(type)) {
                tvTitleAddPriceList.setText("编辑价目表");
            } else if ("copy".equals(type)) {
                // Copy uses the "new" title because it produces a new list; submit leaves priceId
                // out for it.
                tvTitleAddPriceList.setText("新增价目表");
            }
            // If the extra is missing, priceId stays 0 and the fields stay blank, but the detail
            // is still requested below.
            GoodsPricePageApi.Bean.DataBean.PageListBean bean = (GoodsPricePageApi.Bean.DataBean.PageListBean) intent.getSerializableExtra("bean");
            if (bean != null) {
                priceId = bean.getPriceId();
                if ("edit".equals(type)) {
                    etPriceListName.setText(bean.getPriceName());
                    // The code field shows the price list ID.
                    tvPriceListCode.setText(String.valueOf(priceId));
                } else if ("copy".equals(type)) {
                    // Copy blanks the name, so the user has to type one before submit accepts it.
                    etPriceListName.setText("");
                }

                tvChannelAddPriceList.setText(bean.getChannelNames());
                String channelIds = bean.getChannelIds();
                if (!TextUtils.isEmpty(channelIds)) {
                    // For example "3,17" gives [3, 17]; a piece that is not a plain integer, such
                    // as " 17" with a space, makes parseInt throw NumberFormatException.
                    String[] split = channelIds.split(",");
                    for (int i = 0; i < split.length; i++) {
                        channelIdList.add(Integer.parseInt(split[i]));
                    }
                }

                tvCustomerAddPriceList.setText(bean.getDealerNames());
                String dealerIds = bean.getDealerIds();
                if (!TextUtils.isEmpty(dealerIds)) {
                    // Same parsing as the channel IDs, filling dealerIdList.
                    String[] split = dealerIds.split(",");
                    for (int i = 0; i < split.length; i++) {
                        dealerIdList.add(Integer.parseInt(split[i]));
                    }
                }
            }

            //获取价目表详情
            getGoodsPriceDetail(priceId);
        }


        channelTypeDatas = new ArrayList<>();
        channelTypeList = new ArrayList<>();

        // Starts with no data; rows come later from setData or from the product picker.
        goodsRvAdapter = new ProductAddPriceListRvAdapter(null);
        rvProductAddPriceList.setAdapter(goodsRvAdapter);

        //长按条目,删除数据
        goodsRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A long press asks for confirmation before removing the row; returning false does
                // not mark the long click as consumed.
                showTipDialog(position);
                return false;
            }
        });

        // Registering this child ID is what makes the child click listener fire for the price
        // field.
        goodsRvAdapter.addChildClickViewIds(R.id.tv_input_price_selected_product);

        //输入价格弹框点击
        goodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores taps that come too quickly after the previous one, so only one price
                // dialog opens.
                if (BtnFastClickUtils.isFastClick())
                    return;
                if (view.getId()==R.id.tv_input_price_selected_product){
                    showInputPriceDialog(position);
                }
            }
        });


    }

    //获取价目表详情
    private void getGoodsPriceDetail(int priceId) {
        // The request body carries only the price list ID.
        PriceDetailWithTempStoreParam paramBean = new PriceDetailWithTempStoreParam();
        paramBean.setPriceId(priceId);
        EasyHttp.post(this)
                .api(PriceDetailWithTempStoreApi.class)
                .json(new Gson().toJson(paramBean))
                .request(new HttpCallbackProxy<PriceDetailWithTempStoreApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(PriceDetailWithTempStoreApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Code 0 with data fills the list; code 0 with null data is ignored
                        // silently; any other code shows the server message.
                        if (result.getCode()==0){
                            PriceDetailWithTempStoreApi.Bean.DataBean data = result.getData();
                            if (data==null) return;
                            setData(data);
                        }else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // On network failure this only logs, and the goods list stays empty.
                        LogUtils.d("获取价目表详情失败");
                    }
                });
    }

    private void setData(PriceDetailWithTempStoreApi.Bean.DataBean data) {
        // Rebuilds each stored goods row as the picker's bean type so edited and newly picked rows
        // go through the same adapter and submit code.
        PriceDetailWithTempStoreApi.Bean.DataBean.DetailBean detail = data.getDetail();
        if (detail!=null){
            List<PriceDetailWithTempStoreApi.Bean.DataBean.DetailBean.GoodsPriceGoodsResultsBean> goodsPriceGoodsResults = detail.getGoodsPriceGoodsResults();
            if (goodsPriceGoodsResults==null) return;
            for (int i = 0; i < goodsPriceGoodsResults.size(); i++) {
                PriceDetailWithTempStoreApi.Bean.DataBean.DetailBean.GoodsPriceGoodsResultsBean bean = goodsPriceGoodsResults.get(i);
                GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean pageListBean = new GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean();
                // The market price goes into price, the fallback submit uses, and the stored list
                // price goes into inputPrice. For example market 12.5 and price 10 give price
                // "12.5" and inputPrice "10", and submit sends "10".
                pageListBean.setPrice(String.valueOf(bean.getMarketPrice()));
                pageListBean.setInputPrice(String.valueOf(bean.getPrice()));
                // The BIP goods code is stored in the barcode field.
                pageListBean.setBarcode(bean.getBIPGoodsCode());//BIPGoodsCode
                pageListBean.setGoodsId(bean.getGoodsId());
                pageListBean.setGoodsCode(bean.getGoodsCode());
                // Buy count is fixed at 0 and the unit description is left blank.
                pageListBean.setBuyCount(0);
                pageListBean.setCategoryName(bean.getCategoryName());
                pageListBean.setName(bean.getGoodsName());
                pageListBean.setSpecDesc(bean.getSpecDesc());
                pageListBean.setTypeName(bean.getTypeName());
                pageListBean.setUnitDesc("");
                selectedGoodsList.add(pageListBean);
            }
            goodsRvAdapter.setNewInstance(selectedGoodsList);
        }

    }

    //获取所有部门树
    private void getDepartment() {
        // Requests the department tree; on code 0 with a non-empty list it reads the first node,
        // otherwise it shows the server message.
        EasyHttp.post(this)
                .api(new DeptTreeApi())
                .request(new HttpCallbackProxy<DeptTreeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DeptTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            List<DeptTreeApi.Bean.DataBean> data = result.getData();
                            if (data != null && data.size() > 0) {
                                DeptTreeApi.Bean.DataBean dataBean = data.get(0);
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取部门树失败");
                    }
                });
    }

    private void getDealer() {
        DealerParam dealerParam = new DealerParam();
        // Asks for page 1 with size 5000 to load dealers in one call; the filter fields below are
        // set to empty strings and zeros.
        dealerParam.setPageIndex(1);
        dealerParam.setPageSize(5000);
        DealerParam.ParamBean paramBean = new DealerParam.ParamBean();
        paramBean.setDealerName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        paramBean.setIsRebate(0);
        dealerParam.setParam(paramBean);

        EasyHttp.post(this)
                .api(new DealerListApi())
                .json(new Gson().toJson(dealerParam))
                .request(new HttpCallbackProxy<DealerListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerListApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            DealerListApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                dealerDatas = data.getPageList();
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(AddPriceListActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商失败");
                    }
                });
    }

    private void showInputPriceDialog(int position) {
        // The confirmed price string goes into the tapped row's inputPrice; the position is the
        // one captured when the dialog opened.
        ChangePriceDialog dialog = new ChangePriceDialog(this);
        dialog.setOnChangeCountClickListener(new ChangePriceDialog.OnChangeCountClickListener() {
            @Override
            public void onConfirm(String price) {
                GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean item = goodsRvAdapter.getItem(position);
                item.setInputPrice(price);
                goodsRvAdapter.notifyDataSetChanged();
                dialog.cancelDialog();
            }
        });
        dialog.showDialog();
        // Clearing these flags lets the dialog's input take focus and show the soft keyboard, and
        // resize mode keeps the dialog above it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void showTipDialog(int position) {
        // Confirms before removing the long-pressed row at the captured position.
        new AlertDialog.Builder(this)
                .setTitle("删除")
                .setMessage("您确定要删除此价目表吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the row from the adapter's data, which is what submit reads.
                        goodsRvAdapter.removeAt(position);//移除指定位置数据
                        goodsRvAdapter.notifyDataSetChanged();
                    }
                }).create()
                .show();
    }


    @Override
    public void onClick(View v) {
        // One debounce guard covers every button on the screen.
        if (BtnFastClickUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.iv_back_add_price_list://返回
                finish();
                break;
            case R.id.rlt_select_channel_add_price_list://选择适用渠道
                // The picked departments come back through EventBus to onEvent, not through an
                // activity result.
                startActivity(new Intent(this, SelectDeptActivity.class));//选择部门,EventBus返回
                break;
            case R.id.rlt_select_customer_add_price_list: {//选择适用客户
                // Passes whatever getDealer has loaded by now.
                SelectDealerDialog dealerDialog = new SelectDealerDialog(this, dealerDatas);
                dealerDialog.show();
                dealerDialog.setOnClickListener(new SelectDealerDialog.DialogClickListener() {
                    @Override
                    public void onClickConfirm(List<DealerListApi.Bean.DataBean.PageListBean> selectedDealerList) {
                        // Replaces the selection and rebuilds the IDs and label. For example
                        // dealers A (id "5") and B (id "9") give [5, 9] and "A,B"; an empty
                        // selection gives an empty list and a blank label.
                        AddPriceListActivity.this.selectedDealerList.clear();
                        AddPriceListActivity.this.selectedDealerList.addAll(selectedDealerList);
                        String dealerName = "";
                        dealerIdList.clear();
                        for (int i = 0; i < selectedDealerList.size(); i++) {
                            DealerListApi.Bean.DataBean.PageListBean bean = selectedDealerList.get(i);
                            dealerIdList.add(Integer.parseInt(bean.getDealerId()));
                            if (i == 0) {
                                dealerName = bean.getDealerName();
                            } else {
                                dealerName += "," + bean.getDealerName();
                            }
                        }
                        tvCustomerAddPriceList.setText(dealerName);
                        dealerDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                // Same focus and keyboard setup as the price dialog, so the dealer dialog can take
                // text input.
                dealerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dealerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            }
            case R.id.tv_select_product_add_price_list://+选择产品
                Intent intent = new Intent(this, SelectProductActivity.class);
                // Sends the current selection so the picker can pre-mark it; request 330 pairs
                // with result 331 in onActivityResult.
                intent.putExtra("selectList", (Serializable) selectedGoodsList);
                startActivityForResult(intent, 330);
                break;
            case R.id.tv_zan_cun_add_price_list://暂存按钮(发布状态0=暂存  1=发布)
                submit(0);
                break;
            case R.id.tv_submit_add_price_list://提交
                submit(1);
                break;
        }
    }

    private void showSelect(List<String> list, String title, TextView textView) {
        // With an empty list it only shows a toast and opens no picker.
        if (list.size() == 0) {
            Toaster.show("没有数据");
            return;
        }
        OptionPicker picker = new OptionPicker(this);
        picker.getTitleView().setTextSize(18);
        picker.setData(list);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.white));
        picker.getCancelView().setTextColor(getResources().getColor(R.color.white));
        picker.getOkView().setTextColor(getResources().getColor(R.color.white));
        picker.getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_orange));
        picker.setTitle(title);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                textView.setText(list.get(position));
                // Only the channel title maps the picked index into channelTypeDatas to set
                // channelId; other titles only update the text.
                if ("适用渠道".equals(title)) {
                    CodeValueApi.Bean.DataBean dataBean = channelTypeDatas.get(position);
                    channelId = dataBean.getId();
                }
            }
        });
        picker.show();
    }

    //提交
    private void submit(int status) {
        GoodsPriceAddParam paramBean = new GoodsPriceAddParam();
        // Only edit sends priceId, so a copy is saved as a new list even though priceId was read.
        if ("edit".equals(type)) {
            paramBean.setPriceId(priceId);
        }
        paramBean.setStatus(status);
        String priceName = etPriceListName.getText().toString().trim();
        // The name is checked first; an empty or whitespace-only name stops submission before the
        // goods are checked.
        if (TextUtils.isEmpty(priceName)) {
            Toaster.showLong("请输入价目表名称");
            return;
        }
        paramBean.setPriceName(priceName);

        // channelIds are set only while the channel label has text; a blank label leaves them
        // unset in the request.
        String channel = tvChannelAddPriceList.getText().toString();
        if (!TextUtils.isEmpty(channel)) {

            paramBean.setChannelIds(channelIdList);
        }
        // Region IDs are always sent as an empty list, while dealerIds go as they are, possibly
        // empty.
        paramBean.setRegionIds(new ArrayList<Integer>());

        paramBean.setDealerIds(dealerIdList);
        List<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean> data = goodsRvAdapter.getData();
        // At least one goods row is required.
        if (data == null || data.size() == 0) {
            Toaster.showLong("请选择产品");
            return;
        }
        List<GoodsPriceAddParam.GoodsPricesBean> goodsPricesBeans = new ArrayList<>();
        //每个产品的价格和规格,未输入价格时取原价
        for (int i = 0; i < data.size(); i++) {
            GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean listBean = data.get(i);
            GoodsPriceAddParam.GoodsPricesBean pricesBean = new GoodsPriceAddParam.GoodsPricesBean();
            pricesBean.setGoodsId(listBean.getGoodsId());
            String price = listBean.getInputPrice();
            // The typed price wins; if none was typed, the row's own price is sent. For example
            // inputPrice "" with price "12.5" sends "12.5".
            if (TextUtils.isEmpty(price)){
                pricesBean.setPrice(listBean.getPrice());
            }else {
                pricesBean.setPrice(price);
            }
            pricesBean.setIsDefault(0);
            String specDesc = listBean.getSpecDesc();
            // String.replace changes every "values" substring in the spec description to "value".
            pricesBean.setSpecDesc(specDesc.replace("values","value"));
            goodsPricesBeans.add(pricesBean);
        }
        paramBean.setGoodsPrices(goodsPricesBeans);
        EasyHttp.post(this)
                .api(new GoodsPriceAddApi(type))
                .json(new Gson().toJson(paramBean))
                .request(new HttpCallbackProxy<GoodsPriceAddApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GoodsPriceAddApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            Toaster.showLong(result.getMessage());
                            // On code 0 it returns result 303 to the caller and closes; any other
                            // code shows the message and keeps the form open.
                            setResult(303);
                            finish();
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A network failure is only logged; the form stays as it was.
                        LogUtils.d("新增价目表失败");
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择产品返回
        if (requestCode == 330 && resultCode == 331) {
            List<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean> selectedList = (List<GoodsPageForOrderSettingApi.Bean.DataBean.PageListBean>) data.getSerializableExtra("goods");
            LogUtils.d("selectedList,size:" + selectedList.size());
            selectedGoodsList.clear();
            selectedGoodsList.addAll(selectedList);
            goodsRvAdapter.setNewInstance(selectedGoodsList);
            goodsRvAdapter.notifyDataSetChanged();
        }
    }


    /**
     * EventBus选择渠道后返回
     *
     * @param selectedDepartmentList EventBus返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<SelectDeptSimpleBean> selectedDepartmentList) {
        // A null list is ignored. An empty list clears channelIdList and blanks the label, so
        // submit then leaves channelIds unset.
        if (selectedDepartmentList == null) return;
        String deptName = "";
        channelIdList.clear();
        // Joins names with commas while collecting IDs; for example departments X (4) and Y (7)
        // give [4, 7] and "X,Y".
        for (int i = 0; i < selectedDepartmentList.size(); i++) {
            SelectDeptSimpleBean bean = selectedDepartmentList.get(i);
            channelIdList.add(bean.getDeptId());
            if (i == 0) {
                deptName = bean.getDeptName();
            } else {
                deptName += "," + bean.getDeptName();
            }
        }
        tvChannelAddPriceList.setText(deptName);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no event is delivered after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


}
