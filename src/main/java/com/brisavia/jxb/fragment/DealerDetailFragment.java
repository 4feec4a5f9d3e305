/*
 * Shows one dealer's details. initData reads the dealerId argument and sends one request. On code
 * 0 with data, setData fills a remark line, three images and four RecyclerViews of label/value
 * rows (basic, settlement, tax and system info) through DealerDetailChildRvAdapter. The image URL
 * lists kept by setData are shared with onClick, which opens WatchPicActivity at the tapped index;
 * until a response is applied, those lists are null and taps do nothing. Any other code shows the
 * server message, and a failed request is only logged.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.DealerDetailChildRvAdapter;
import com.brisavia.jxb.api.DealerDetailApi;
import com.brisavia.jxb.bean.DealerDetailBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 经销商详情
 */
public class DealerDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tappable image views; the URLs they preview are held in the two lists below.
     */
    private ImageView ivDoorPicture, ivIDCard1, ivIDCard2;
    private RecyclerView rvBasicMsg, rvSettleMsg, rvTaxMsg, rvSystemMsg;
    private TextView tvRemarkDealerDetail;

    //门店门头照片(对应ivDoorPicture)
    private List<String> shopPictureList;
    //身份证照片(分别对应ivIDCard1、ivIDCard2)
    private List<String> idCardPictureList;

    public DealerDetailFragment() {
    }

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_detail, container, false);

        initView(view);

        return view;
    }

    /**
     * Finds every view used later and makes the three images clickable. initData and setData both
     * use these fields, so this must have run first.
     */
    private void initView(View view) {
        ivDoorPicture = view.findViewById(R.id.iv_door_picture);
        ivIDCard1 = view.findViewById(R.id.iv_id_card1);
        ivIDCard2 = view.findViewById(R.id.iv_id_card2);
        rvBasicMsg = view.findViewById(R.id.rv_basic_msg);
        tvRemarkDealerDetail = view.findViewById(R.id.tv_remark_dealer_detail);
        rvSettleMsg = view.findViewById(R.id.rv_settle_msg);
        rvTaxMsg = view.findViewById(R.id.rv_tax_msg);
        rvSystemMsg = view.findViewById(R.id.rv_system_msg);

        ivDoorPicture.setOnClickListener(this);
        ivIDCard1.setOnClickListener(this);
        ivIDCard2.setOnClickListener(this);
    }

    /**
     * Stores the dealer id as a String under "dealerId"; initData reads it back with getString
     * under the same key.
     */
    public static DealerDetailFragment newInstance(String dealerId) {
        DealerDetailFragment fragment = new DealerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dealerId", dealerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        String dealerId = bundle.getString("dealerId");

        // The request is sent before the layout managers below are set. setData later attaches
        // adapters to these same RecyclerViews and relies on those layout managers.
        getDealerDetail(dealerId);

        rvBasicMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSettleMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTaxMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSystemMsg.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getDealerDetail(String dealerId) {
        EasyHttp.post(this)
                .api(new DealerDetailApi(dealerId))
                .request(new HttpCallbackProxy<DealerDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A null body is ignored, and the screen keeps its inflated layout.
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        // Only code 0 with non-null data fills the screen. Any other code shows
                        // the server message and leaves the views unchanged.
                        if (code == 0) {
                            DealerDetailApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                setData(data);
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    private void setData(DealerDetailApi.Bean.DataBean data) {
        // An empty or null remark shows "-" instead of a blank line.
        tvRemarkDealerDetail.setText(TextUtils.isEmpty(data.getRemark()) ? "-" : data.getRemark());
        /*基本信息*/
        String shopPicture = data.getShopPicture();
        // A new list is made for each response. It receives the URL only when one exists, so with
        // an empty URL a tap on the door picture does nothing, even though Glide is still asked to
        // load it.
        shopPictureList = new ArrayList<>();
        if (!TextUtils.isEmpty(shopPicture)) {
            shopPictureList.add(shopPicture);
        }
        // The image is center-cropped with corners rounded by 4 dp, converted to pixels for the
        // screen density. The placeholder shows while the load is in progress.
        Glide.with(this)
                .load(shopPicture)
                .transform(new CenterCrop(),
                        new RoundedCorners(SizeUtils.dp2px(4)))
                .placeholder(R.drawable.ic_login_bg)
                .into(ivDoorPicture);
        String idCardPicture = data.getIdCardPicture();
        idCardPictureList = new ArrayList<>();
        if (!TextUtils.isEmpty(idCardPicture)) {
            // The field holds comma-separated URLs; for example "a.jpg,b.jpg" gives [a.jpg,
            // b.jpg]. Index 0 goes to ivIDCard1 and index 1 to ivIDCard2, and any later entries
            // are kept only in the preview list. split drops trailing empty parts, so "a.jpg,"
            // yields one entry.
            String[] split = idCardPicture.split(",");
            for (int i = 0; i < split.length; i++) {
                idCardPictureList.add(split[i]);
                if (i == 0) {
                    Glide.with(this)
                            .load(split[i])
                            .transform(new CenterCrop(),
                                    new RoundedCorners(SizeUtils.dp2px(4)))
                            .placeholder(R.drawable.ic_login_bg)
                            .into(ivIDCard1);
                } else if (i == 1) {
                    Glide.with(this)
                            .load(split[i])
                            .transform(new CenterCrop(),
                                    new RoundedCorners(SizeUtils.dp2px(4)))
                            .placeholder(R.drawable.ic_login_bg)
                            .into(ivIDCard2);
                }
            }
        }

        //客户名称
        String dealerName = data.getDealerName();
        //编码
        String dealerCode = data.getDealerCode();
        //经销商客户类型
        String customerTypeName = data.getCustomerTypeName();
        //客户经理
        String managerNames = data.getManagerNames();
        //销售区域
        String salesAreaName = data.getSalesAreaName();
        //客户联系人
        String contactPerson = data.getContactPerson();
        //联系电话
        String contactPhone = data.getContactPhone();
        //合作状态
        String cooperationStatus = data.getCooperationStatus();
        //经销商标签
        String customerTagName = data.getCustomerTagName();

        // Each row pairs a label with a value for DealerDetailChildRvAdapter, and rows appear in
        // the order they are added. A null value is passed through as it is.
        List<DealerDetailBean> list1 = new ArrayList<>();
        list1.add(new DealerDetailBean("经销商名称", dealerName));
        list1.add(new DealerDetailBean("经销商编码", dealerCode));
        list1.add(new DealerDetailBean("经销商类型", customerTypeName));
        list1.add(new DealerDetailBean("客户经理", managerNames));
        list1.add(new DealerDetailBean("销售区域", salesAreaName));
        list1.add(new DealerDetailBean("客户联系人", contactPerson));
        list1.add(new DealerDetailBean("联系电话", contactPhone));
        list1.add(new DealerDetailBean("合作状态", cooperationStatus));
        list1.add(new DealerDetailBean("经销商标签", customerTagName));

        // A new adapter is built on each response, replacing any earlier one on the same
        // RecyclerView.
        DealerDetailChildRvAdapter adapter1 = new DealerDetailChildRvAdapter(list1);
        rvBasicMsg.setAdapter(adapter1);

        /*结算信息*/
        //客户所属大区
        String belongBigArea = data.getBelongBigArea();
        //所属地区
        String belongArea = data.getBelongArea();
        //渠道
        String channelType = data.getChannelType();
        //客户约定银行账号
        String bankNo = data.getBankNo();
        //同控
        String commonControl = data.getCommonControl();
        //销售模式
        String saleMode = data.getSaleMode();
        //线上/线下
        String isOnline = data.getIsOnline();
        //销售内勤
        String officeStaffNames = data.getOfficeStaffNames();
        //客户是否计提业绩0是1否
        int isImprovePerformance = data.getIsImprovePerformance();
        //客户约定打款人名称
        String transferName = data.getTransferName();
        //进出口属性
        String importOutport = data.getImportOutport();
        //费用比例上限
        String expenseRate = data.getExpenseRate();
        //费用比例下限
        String expenseMinRate = data.getExpenseMinRate();
        //客户基本信息主键
        String baseInfoPrimary = data.getBaseInfoPrimary();
        //物流
        String logistics = data.getLogistics();

        List<DealerDetailBean> list2 = new ArrayList<>();
        list2.add(new DealerDetailBean("客户所属大区", belongBigArea));
        list2.add(new DealerDetailBean("所属地区", belongArea));
        list2.add(new DealerDetailBean("渠道", channelType));
        list2.add(new DealerDetailBean("客户约定银行账号", bankNo));
        list2.add(new DealerDetailBean("同控", commonControl));
        list2.add(new DealerDetailBean("销售模式", saleMode));
        list2.add(new DealerDetailBean("线上/线下", isOnline));
        list2.add(new DealerDetailBean("销售内勤", officeStaffNames));
        // 0 shows 是 and every other value shows 否, following the field's 0-is-yes meaning.
        list2.add(new DealerDetailBean("客户是否计提业绩", isImprovePerformance == 0 ? "是" : "否"));
        list2.add(new DealerDetailBean("客户约定打款人名称", transferName));
        list2.add(new DealerDetailBean("进出口属性", importOutport));
        // The rate is expected as a bare number, e.g. "15" becomes "15%". A null or empty rate
        // shows blank.
        list2.add(new DealerDetailBean("费用比例上限", TextUtils.isEmpty(expenseRate) ? "" : expenseRate + "%"));
        list2.add(new DealerDetailBean("费用比例下限", TextUtils.isEmpty(expenseMinRate) ? "" : expenseMinRate + "%"));
        list2.add(new DealerDetailBean("客户基本信息主键", baseInfoPrimary));
        list2.add(new DealerDetailBean("物流", logistics));

        DealerDetailChildRvAdapter adapter2 = new DealerDetailChildRvAdapter(list2);
        rvSettleMsg.setAdapter(adapter2);

        /*税务信息*/
        //客户基本分类
        String baseCategory = data.getBaseCategory();
        //财务组织客户类型
        String financeCategory = data.getFinanceCategory();
        //对应财务组织
        String dealerName2 = data.getDealerName();
        //国家/地区
        String countryArea = data.getCountryArea();
        //数据格式
        String dataFormat = data.getDataFormat();
        //客户税类
        String taxCategory = data.getTaxCategory();
        //企业地址
        String enterpriseAddress = data.getEnterpriseAddress();
        //启用状态
        int mark = data.getMark();
        //开票类型
        String invoiceType = data.getInvoiceType();
        //开票地址及电话
        String invoiceAddress = data.getInvoiceAddress();
        //客户是否返利
        int isRebate = data.getIsRebate();
        List<DealerDetailBean> list3 = new ArrayList<>();
        list3.add(new DealerDetailBean("客户基本分类", baseCategory));
        list3.add(new DealerDetailBean("财务组织客户类型", financeCategory));
        // This row repeats the dealer name shown in the basic section, because dealerName2 is read
        // with getDealerName.
        list3.add(new DealerDetailBean("对应财务组织", dealerName2));
        list3.add(new DealerDetailBean("国家/地区", countryArea));
        list3.add(new DealerDetailBean("数据格式", dataFormat));
        list3.add(new DealerDetailBean("客户税类", taxCategory));
        list3.add(new DealerDetailBean("企业地址", enterpriseAddress));
        // mark 0 reads as 启用 and any other value as 禁用. isRebate below follows the same rule: 0
        // gives 是, anything else 否.
        list3.add(new DealerDetailBean("启用状态", mark == 0 ? "启用" : "禁用"));
        list3.add(new DealerDetailBean("开票类型", invoiceType));
        list3.add(new DealerDetailBean("开票地址及电话", invoiceAddress));
        list3.add(new DealerDetailBean("客户是否返利", isRebate == 0 ? "是" : "否"));
        DealerDetailChildRvAdapter adapter3 = new DealerDetailChildRvAdapter(list3);
        rvTaxMsg.setAdapter(adapter3);


        /*系统信息*/
        //创建时间
        String createTime = data.getCreateTime();
        //创建人
        String creator = data.getCreator();
        //修改时间
        String updateTime = data.getUpdateTime();
        //修改人
        String updator = data.getUpdator();
        //创建方式
        String createMode = data.getCreateMode();
        // System rows are shown exactly as the server sends them, with no formatting applied to
        // the time strings.
        List<DealerDetailBean> list4 = new ArrayList<>();
        list4.add(new DealerDetailBean("创建时间", createTime));
        list4.add(new DealerDetailBean("创建人", creator));
        list4.add(new DealerDetailBean("修改时间", updateTime));
        list4.add(new DealerDetailBean("修改人", updator));
        list4.add(new DealerDetailBean("创建方式", createMode));
        DealerDetailChildRvAdapter adapter4 = new DealerDetailChildRvAdapter(list4);
        // This is the last of the four sections; all four RecyclerViews are filled in one call.
        rvSystemMsg.setAdapter(adapter4);
    }

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_door_picture:
                // The null check covers taps made before any response has been applied, while the
                // list has not yet been created.
                if (shopPictureList != null && shopPictureList.size() > 0)
                    previewPic(0, shopPictureList);
                break;

            case R.id.iv_id_card1:
                // The first ID card needs at least one entry and opens the preview at index 0.
                if (idCardPictureList != null && idCardPictureList.size() > 0)
                    previewPic(0, idCardPictureList);
                break;

            case R.id.iv_id_card2:
                // The second card needs at least two entries and opens the preview at index 1, so
                // for "a.jpg,b.jpg" the preview starts on b.jpg.
                if (idCardPictureList != null && idCardPictureList.size() > 1)
                    previewPic(1, idCardPictureList);
                break;
        }
    }

    /**
     * Passes the whole list plus a start index, so the viewer can page through every image of that
     * group. The cast holds because setData builds both lists as ArrayList.
     */
    private void previewPic(int i, List<String> list) {
        startActivity(new Intent(getContext(), WatchPicActivity.class)
                .putExtra("pics", (Serializable) list)
                .putExtra("currentItem", i));
    }
}
