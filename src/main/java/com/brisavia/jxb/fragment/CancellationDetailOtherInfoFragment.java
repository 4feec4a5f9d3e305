/*
 * Shows the other-information part of a write-off detail in two stages. initData takes the
 * PageListBean that newInstance put into the arguments and writes its amounts and remarks. It also
 * turns the bean's photo and attachment JSON strings into lists for a tappable four-column photo
 * grid and an attachment list. It then calls getOtherDetail, which posts WriteoffOtherDetailApi
 * with the writeoffId copied from that bean, and setData fills the budget fields and approval list
 * from the reply. writeoffId is the only state the two stages share, so the request must follow
 * the bean read, and initView must have bound the views before either stage writes to them.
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
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.ApprovalProcessRvAdapter;
import com.brisavia.jxb.adapter.DailyWorkDetailImageRvAdapter;
import com.brisavia.jxb.adapter.FileShowListRvAdapter;
import com.brisavia.jxb.api.WriteoffOtherDetailApi;
import com.brisavia.jxb.api.WriteoffRecordPageApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CancellationDetailOtherInfoFragment extends BaseFragment implements View.OnClickListener{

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
    private TextView tvYssqjeOtherInfo;
    private TextView tvPfkjjeOtherInfo;
    /**
     * Stays 0 until initData copies it from the bean.
     */
    private int writeoffId;
    private RecyclerView rvApprovalProcess;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_cancellation_detail_other_info, container, false);
        initView(inflate);
        return inflate;
    }

    /**
     * Binds every field from the inflated layout. It runs inside _onCreateView, so the views exist
     * before initData writes into them; a missing id would leave a field null and make those later
     * setText calls throw.
     */
    private void initView(View v) {
        tvNqhxAmount = (TextView) v.findViewById(R.id.tv_nqhx_amount);
        tvNqRemark = (TextView) v.findViewById(R.id.tv_nq_remark);
        tvCwhxAmount = (TextView) v.findViewById(R.id.tv_cwhx_amount);
        tvCwRemark = (TextView) v.findViewById(R.id.tv_cw_remark);
        tvPicCount = (TextView) v.findViewById(R.id.tv_pic_count_other_info);
        rvPicOtherInfo = (RecyclerView) v.findViewById(R.id.rv_pic_other_info);
        tvAttachmentCount = (TextView) v.findViewById(R.id.tv_attchment_count_other_info);
        rvAttachment = (RecyclerView) v.findViewById(R.id.rv_attchment_other_info);
        tvApplyCodeOtherInfo = (TextView) v.findViewById(R.id.tv_apply_code_other_info);
        tvSubjectOtherInfo = (TextView) v.findViewById(R.id.tv_subject_other_info);
        tvPeriodOtherInfo = (TextView) v.findViewById(R.id.tv_period_other_info);
        tvDeptOtherInfo = (TextView) v.findViewById(R.id.tv_dept_other_info);
        tvYssqjeOtherInfo = (TextView) v.findViewById(R.id.tv_yssqje_other_info);
        tvPfkjjeOtherInfo = (TextView) v.findViewById(R.id.tv_pfkjje_other_info);
        rvApprovalProcess = (RecyclerView) v.findViewById(R.id.rv_splc);
    }

    /**
     * Stores the bean under the key bean, and initData reads the same key, so the two must change
     * together. The bean type must be Serializable for putSerializable.
     */
    public static CancellationDetailOtherInfoFragment newInstance(WriteoffRecordPageApi.Bean.DataBean.PageListBean bean) {
        CancellationDetailOtherInfoFragment f = new CancellationDetailOtherInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initData() {
        // getArguments() returns null when the fragment was built without newInstance, which would
        // make this line throw; a null bean only skips the local fields.
        WriteoffRecordPageApi.Bean.DataBean.PageListBean bean = (WriteoffRecordPageApi.Bean.DataBean.PageListBean) getArguments().getSerializable("bean");
        if (bean != null) {
            writeoffId = bean.getWriteoffId();
            // Appending an empty string turns the amount into text whatever its type; if the
            // getter returns a null object, the word null is shown.
            tvNqhxAmount.setText(bean.getNqhxAmount()+"");
            tvNqRemark.setText(bean.getNqRemarks());
            tvCwhxAmount.setText(bean.getCwhxAmount()+"");
            tvCwRemark.setText(bean.getCwRemarks());

            // 照片
            String photoJosn = bean.getPhotoJosn();
            // A null or empty string skips parsing and shows the zero-photo label with the grid
            // hidden.
            if (!TextUtils.isEmpty(photoJosn)) {
                JSONArray pjArray = JSON.parseArray(photoJosn);
                List<String> picList = new ArrayList<>();
                // Each element is read with getString, so the list keeps the array's order. For a
                // value such as ["a.jpg","b.jpg"], picList has two entries and the label becomes
                // 照片(2张).
                for (int i = 0; i < pjArray.size(); i++) {
                    String string = pjArray.getString(i);
                    picList.add(string);
                }
                int picCount = picList.size();

                // An array that parses but is empty, such as [], lands here and gets the same
                // display as a missing string.
                if (picCount == 0) {
                    tvPicCount.setText("照片(0张)");
                    rvPicOtherInfo.setVisibility(View.GONE);
                }else {
                    tvPicCount.setText("照片(" + picCount + "张)");
                    // Photos are laid out four per row.
                    rvPicOtherInfo.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    DailyWorkDetailImageRvAdapter dailyWorkDetailImageRvAdapter = new DailyWorkDetailImageRvAdapter(picList);
                    rvPicOtherInfo.setAdapter(dailyWorkDetailImageRvAdapter);
                    dailyWorkDetailImageRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // Fast repeat taps are ignored. Otherwise the viewer gets the full
                            // list and the tapped position as its starting item; picList being an
                            // ArrayList is what makes the cast to Serializable valid.
                            if (!BtnFastClickUtils.isFastClick()) {
                                startActivity(new Intent(getContext(), WatchPicActivity.class)
                                        .putExtra("pics", (Serializable) picList)
                                        .putExtra("currentItem", position));
                            }
                        }
                    });
                }
            }else {
                tvPicCount.setText("照片(0张)");
                rvPicOtherInfo.setVisibility(View.GONE);
            }

            // 附件
            String annexJosn = bean.getAnnexJosn();
            // Attachments follow the same parse and count steps as photos, but use a vertical list
            // and register no tap handler.
            if (!TextUtils.isEmpty(annexJosn)) {
                JSONArray annexArray = JSON.parseArray(annexJosn);
                List<String> annexList = new ArrayList<>();
                for (int i = 0; i < annexArray.size(); i++) {
                    String string = annexArray.getString(i);
                    annexList.add(string);
                }
                int annexCount = annexList.size();
                if (annexCount == 0) {
                    tvAttachmentCount.setText("附件(0个)");
                    rvAttachment.setVisibility(View.GONE);
                } else {
                    tvAttachmentCount.setText("附件(" + annexCount + "个)");
                    rvAttachment.setLayoutManager(new LinearLayoutManager(getContext()));
                    FileShowListRvAdapter fileShowListRvAdapter = new FileShowListRvAdapter(annexList);
                    rvAttachment.setAdapter(fileShowListRvAdapter);
                }
            }else {
                tvAttachmentCount.setText("附件(0个)");
                rvAttachment.setVisibility(View.GONE);
            }
        }

        // Runs even when the bean is null, in which case the request carries writeoffId 0.
        getOtherDetail();
    }

    private void getOtherDetail() {
        EasyHttp.post(this)
                .api(new WriteoffOtherDetailApi(writeoffId))
                .request(new HttpCallbackProxy<WriteoffOtherDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(WriteoffOtherDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Code 0 with data fills the budget and approval sections, code 2 hands
                        // the message to ReLoginUtils, and any other code only shows the message
                        // as a toast. Code 0 with null data changes nothing.
                        int code = result.getCode();
                        if (code == 0) {
                            WriteoffOtherDetailApi.Bean.DataBean data = result.getData();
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

    /**
     * Each section is filled only when its part of the response is present; otherwise its views
     * keep whatever the layout set.
     */
    private void setData(WriteoffOtherDetailApi.Bean.DataBean data) {
        WriteoffOtherDetailApi.Bean.DataBean.WriteoffOtherYskjBean writeoffOtherYskj = data.getWriteoffOtherYskj();
        if (writeoffOtherYskj != null) {
            tvApplyCodeOtherInfo.setText(writeoffOtherYskj.getCode());
            tvSubjectOtherInfo.setText(writeoffOtherYskj.getSubject());
            tvPeriodOtherInfo.setText(writeoffOtherYskj.getPeriod());
            tvDeptOtherInfo.setText(writeoffOtherYskj.getDepartmentName());
            tvYssqjeOtherInfo.setText(String.valueOf(writeoffOtherYskj.getYssqAmount()));
            tvPfkjjeOtherInfo.setText(String.valueOf(writeoffOtherYskj.getPfkjAmount()));
        }

        List<WriteoffOtherDetailApi.Bean.DataBean.UserExamineWriteoffBean> userExamineWriteoff = data.getUserExamineWriteoff();
        // The approval list gets a layout manager and adapter only when there is at least one
        // entry; otherwise the RecyclerView is left without an adapter and shows nothing.
        if (userExamineWriteoff != null && userExamineWriteoff.size() > 0) {
            rvApprovalProcess.setLayoutManager(new LinearLayoutManager(getContext()));
            ApprovalProcessRvAdapter adapter = new ApprovalProcessRvAdapter(userExamineWriteoff);
            rvApprovalProcess.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that BtnFastClickUtils reports as too quick return before the view id is checked.
        if (BtnFastClickUtils.isFastClick()) return;

        switch (v.getId()) {


        }
    }
}
