/*
 * Shows the "other info" tab of a promotion write-off record: the photo, attachment, amount and
 * remark fields come from the list bean passed in the fragment arguments, and the remaining fields
 * are loaded from the server. newInstance packs the bean and a state into a Bundle. initData
 * unpacks them, fills the local fields and then calls getOtherDetail, whose success callback hands
 * the response to setData. The state and writeoffId fields carry values from the arguments into
 * the request and into setData's choice of labels.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.DailyWorkDetailImageRvAdapter;
import com.brisavia.jxb.adapter.FileShowListRvAdapter;
import com.brisavia.jxb.adapter.PromotionApprovalProcessPromotionRvAdapter;
import com.brisavia.jxb.api.PromotionWriteoffOtherDetailPromotionApi;
import com.brisavia.jxb.api.WriteoffRecordPagePromotionApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CancellationDetailOtherInfoPromotionFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvNqhxAmount;
    private TextView tvNqRemark;
    private TextView tvCwhxAmount;
    private TextView tvCwRemark;
    private TextView tvPicCount;
    private RecyclerView rvPicOtherInfo;
    private TextView tvAttachmentCount;
    private RecyclerView rvAttachment;
    private TextView tvApplyCodeOtherInfo;
    private TextView tvSubjectOtherInfo;
    private TextView tvPeriodOtherInfo;
    private TextView tvDeptOtherInfo;
    private TextView tvDxhjText;
    private TextView tvDxhjOtherInfo;
    private TextView tvTchjText;
    private TextView tvTchjOtherInfo;
    private TextView tvGgfyOtherInfo;
    private TextView tvZfOtherInfo;
    private TextView tvCcpsfOtherInfo;
    private TextView tvQtfyOtherInfo;
    private TextView tvSfOtherInfo;
    private TextView tvSdOtherInfo;
    private TextView tvZjeOtherInfo;
    private RecyclerView rvApprovalProcess;
    /**
     * Status code taken from the arguments; setData uses it only to pick the two subtotal labels.
     */
    private int state;
    /**
     * Set from the bean in initData and sent as the request parameter in getOtherDetail; it stays
     * 0 when the arguments carry no bean.
     */
    private int writeoffId;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_promotion_cancellation_detail_other_info, container, false);
        // Views must be bound here before initData runs, because initData and setData write to
        // these fields without null checks.
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvNqhxAmount = view.findViewById(R.id.tv_nqhx_amount);
        tvNqRemark = view.findViewById(R.id.tv_nq_remark);
        tvCwhxAmount = view.findViewById(R.id.tv_cwhx_amount);
        tvCwRemark = view.findViewById(R.id.tv_cw_remark);
        tvPicCount = view.findViewById(R.id.tv_pic_count_other_info);
        rvPicOtherInfo = view.findViewById(R.id.rv_pic_other_info);
        tvAttachmentCount = view.findViewById(R.id.tv_attchment_count_other_info);
        rvAttachment = view.findViewById(R.id.rv_attchment_other_info);

        tvApplyCodeOtherInfo = view.findViewById(R.id.tv_apply_code_other_info);
        tvSubjectOtherInfo = view.findViewById(R.id.tv_subject_other_info);
        tvPeriodOtherInfo = view.findViewById(R.id.tv_period_other_info);
        tvDeptOtherInfo = view.findViewById(R.id.tv_dept_other_info);

        tvDxhjText = view.findViewById(R.id.tv_dxhj_text);
        tvDxhjOtherInfo = view.findViewById(R.id.tv_dxhj_other_info);
        tvTchjText = view.findViewById(R.id.tv_tchj_text);
        tvTchjOtherInfo = view.findViewById(R.id.tv_tchj_other_info);
        tvGgfyOtherInfo = view.findViewById(R.id.tv_ggfy_other_info);
        tvZfOtherInfo = view.findViewById(R.id.tv_zf_other_info);
        tvCcpsfOtherInfo = view.findViewById(R.id.tv_ccpsf_other_info);
        tvQtfyOtherInfo = view.findViewById(R.id.tv_qtfy_other_info);
        tvSfOtherInfo = view.findViewById(R.id.tv_sf_other_info);
        tvSdOtherInfo = view.findViewById(R.id.tv_sd_other_info);
        tvZjeOtherInfo = view.findViewById(R.id.tv_zje_other_info);

        //审批流程
        rvApprovalProcess = view.findViewById(R.id.rv_splc);
    }

    /**
     * The fragment has to be built through this method so that getArguments in initData is not
     * null; the bean travels as a Serializable under "bean" and the state under "state".
     */
    public static CancellationDetailOtherInfoPromotionFragment newInstance(WriteoffRecordPagePromotionApi.Bean.DataBean.PageListBean bean, int state) {
        CancellationDetailOtherInfoPromotionFragment fragment = new CancellationDetailOtherInfoPromotionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // A missing "state" key reads as 0, which leaves the subtotal labels as defined in the
        // layout.
        state = bundle.getInt("state");
        WriteoffRecordPagePromotionApi.Bean.DataBean.PageListBean bean = (WriteoffRecordPagePromotionApi.Bean.DataBean.PageListBean) bundle.getSerializable("bean");
        if (bean != null) {
            // When the bean is null this is skipped, so getOtherDetail below still runs with
            // writeoffId at its default of 0.
            writeoffId = bean.getWriteoffId();
            // Concatenating with an empty string turns the numeric amount into text, so
            // setText(CharSequence) is used rather than the resource-id overload that takes an
            // int.
            tvNqhxAmount.setText(bean.getNqhxAmount() + "");
            tvNqRemark.setText(bean.getNqRemarks());
            tvCwhxAmount.setText(bean.getCwhxAmount() + "");
            tvCwRemark.setText(bean.getCwRemarks());
            String photoJosn = bean.getPhotoJosn();
            // There are three ways to reach the zero-photo state: an empty or null string, a parse
            // result of null, or an empty array. Each one sets the count label to zero and hides
            // the grid.
            if (!TextUtils.isEmpty(photoJosn)) {
                JSONArray jsonArray = JSON.parseArray(photoJosn);
                if (jsonArray == null) {
                    tvPicCount.setText("照片(0张)");
                    rvPicOtherInfo.setVisibility(View.GONE);
                } else {
                    List<String> picList = new ArrayList<>();
                    // Each element is read with getString, so the list holds one string per photo
                    // in array order. For example, ["a.jpg","b.jpg"] gives count 2 and the label
                    // shows 2.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        picList.add(jsonArray.getString(i));
                    }
                    int count = picList.size();
                    if (count == 0) {
                        tvPicCount.setText("照片(0张)");
                        rvPicOtherInfo.setVisibility(View.GONE);
                    } else {
                        tvPicCount.setText("照片(" + count + "张)");
                        //图片
                        rvPicOtherInfo.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        DailyWorkDetailImageRvAdapter adapter = new DailyWorkDetailImageRvAdapter(picList);
                        rvPicOtherInfo.setAdapter(adapter);
                        // The listener captures picList, so the viewer receives the same list the
                        // adapter shows, and the tapped position becomes the starting page.
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // Taps that come too quickly after the previous one are ignored,
                                // which keeps a double tap from opening the viewer twice.
                                if (!BtnFastClickUtils.isFastClick()) {
                                    // picList is an ArrayList, so it can be passed as a
                                    // Serializable extra under "pics", together with the tapped
                                    // index under "currentItem".
                                    startActivity(new Intent(getContext(), WatchPicActivity.class)
                                            .putExtra("pics", (Serializable) picList).putExtra("currentItem", position)
                                    );
                                }
                            }
                        });
                    }
                }
            } else {
                tvPicCount.setText("照片(0张)");
                rvPicOtherInfo.setVisibility(View.GONE);
            }

            String annexJosn = bean.getAnnexJosn();//附件的json
            // The attachment handling follows the same three zero cases as the photos. Attachments
            // are shown in a vertical list and have no click handler.
            if (!TextUtils.isEmpty(annexJosn)) {//附件json不为空
                JSONArray jsonArray = JSON.parseArray(annexJosn);
                if (jsonArray == null) {
                    tvAttachmentCount.setText("附件(0个)");
                    rvAttachment.setVisibility(View.GONE);
                } else {
                    List<String> annexList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // One string per attachment, in array order. For example, a three-element
                        // array gives the label 3 and three rows.
                        annexList.add(jsonArray.getString(i));
                    }
                    int count = annexList.size();
                    if (count == 0) {
                        tvAttachmentCount.setText("附件(0个)");
                        rvAttachment.setVisibility(View.GONE);
                    } else {
                        tvAttachmentCount.setText("附件(" + count + "个)");
                        //附件
                        rvAttachment.setLayoutManager(new LinearLayoutManager(getContext()));
                        FileShowListRvAdapter adapter = new FileShowListRvAdapter(annexList);
                        rvAttachment.setAdapter(adapter);
                    }
                }
            } else {
                tvAttachmentCount.setText("附件(0个)");
                rvAttachment.setVisibility(View.GONE);
            }
        }

        // The request is made whether or not the bean was present, so the server-side fields load
        // even when the arguments held no bean.
        getOtherDetail();
    }

    private void getOtherDetail() {
        // The request is tied to this fragment as its lifecycle owner. The same object is also
        // passed to HttpCallbackProxy for the callback.
        EasyHttp.post(this).api(new PromotionWriteoffOtherDetailPromotionApi(writeoffId))
                .request(new HttpCallbackProxy<PromotionWriteoffOtherDetailPromotionApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(PromotionWriteoffOtherDetailPromotionApi.Bean result) {
                        super.onHttpSuccess(result);
                        // The response code selects the branch: 0 fills the views, 2 starts the
                        // re-login flow with the server message, and any other code shows that
                        // message as a toast.
                        int code = result.getCode();
                        if (code == 0) {
                            PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean data = result.getData();
                            // A success response whose data is null changes nothing, so the views
                            // keep their layout defaults.
                            if (data != null) {
                                setData(data);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }
                });
    }

    private void setData(PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean data) {
        // The header and amount fields come only from this nested object; when it is null they are
        // all skipped, but the approval list below is still processed.
        PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean.PromotionWriteoffOtherYskjBean bean = data.getPromotionWriteoffOtherYskj();
        if (bean != null) {
            tvApplyCodeOtherInfo.setText(bean.getCode());
            tvSubjectOtherInfo.setText(bean.getSubject());
            tvPeriodOtherInfo.setText(bean.getPeriod());
            tvDeptOtherInfo.setText(bean.getDepartmentName());
            // the state decides which labels the subtotal rows get
            switch (state) {
                case 0:
                    break;
                case 1:
                    tvDxhjText.setText("申请底薪合计(元)");
                    tvTchjText.setText("申请提成合计");
                    break;
                case 2:
                    break;
                case 3:
                    tvDxhjText.setText("内勤核销底薪合计");
                    tvTchjText.setText("内勤核销提成合计");
                    break;
                case 4:
                    break;
                case 5:
                    tvDxhjText.setText("财务核销底薪合计");
                    tvTchjText.setText("财务核销提成合计");
                    break;
            }
            // Each double is shown through String.valueOf, so a whole amount such as 1200 appears
            // as "1200.0" and no currency formatting is applied.
            double dxsum = bean.getDxSum();
            tvDxhjOtherInfo.setText(String.valueOf(dxsum));
            double tcsum = bean.getTcSum();
            tvTchjOtherInfo.setText(String.valueOf(tcsum));
            double publicExpenses = bean.getPublicExpenses();
            tvGgfyOtherInfo.setText(String.valueOf(publicExpenses));
            double incidental = bean.getIncidental();
            tvZfOtherInfo.setText(String.valueOf(incidental));
            double storageExpenses = bean.getStorageExpenses();
            tvCcpsfOtherInfo.setText(String.valueOf(storageExpenses));
            double otherExpenses = bean.getOtherExpenses();
            tvQtfyOtherInfo.setText(String.valueOf(otherExpenses));
            // Taxation and tax point follow the same conversion as the amounts above, with no
            // local variable in between.
            tvSfOtherInfo.setText(String.valueOf(bean.getTaxation()));
            tvSdOtherInfo.setText(String.valueOf(bean.getTaxPoint()));
            // The total arrives from the server as a String and is displayed exactly as received.
            String amountSum = bean.getAmountSum();
            tvZjeOtherInfo.setText(amountSum);
        }
        //审批流程
        List<PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean.UserExamineWriteoffBean> userExamineWriteoff = data.getUserExamineWriteoff();
        // An adapter is attached only when the list has entries; with a null or empty list the
        // approval recycler is left without a layout manager or adapter, so it shows nothing.
        if (userExamineWriteoff != null && userExamineWriteoff.size() > 0) {
            rvApprovalProcess.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter receives the response list directly, and one approval step is displayed
            // per entry, in server order.
            PromotionApprovalProcessPromotionRvAdapter adapter = new PromotionApprovalProcessPromotionRvAdapter(userExamineWriteoff);
            rvApprovalProcess.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            v.getId();
        }

    }

}
