/*
 * Shows one daily-work record received in the intent extra "bean", then offers to copy or delete
 * it. `initData` fills the header and stores the record's id, business type and content list in
 * fields. It then inflates one row per content entry into a vertical container, picking a text,
 * file-list or photo-grid layout by `componentsType`. The copy button opens `AddDailyWorkActivity`
 * with those fields, and the delete button confirms before `deleteRecord` posts the id. On server
 * code 0, `deleteRecord` sets result 225 and finishes. Both actions read fields that `initData`
 * fills, so `onCreate` must run `initData` first.
 */
package com.brisavia.jxb.activity.dailywork;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.DailyWorkDetailImageRvAdapter;
import com.brisavia.jxb.adapter.WatchFileRvAdapter;
import com.brisavia.jxb.api.BusinessDeleteApi;
import com.brisavia.jxb.api.SalesDailyApi;
import com.brisavia.jxb.bean.BusinessDeleteParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailyWorkDetailActivity extends BaseActivity implements View.OnClickListener {

    private String moduleName;
    private TextView tvTitleDailyWorkDetail;
    private ImageView ivHeadIconDailyWorkDetail;
    private TextView tvTimeDailyWorkDetail;
    /**
     * 上报终端
     */
    private TextView tvIsPhoneAdd;
    /**
     * 提交人姓名
     */
    private TextView tvUsername;
    /**
     * 提交人部门
     */
    private TextView tvDept;
    /**
     * Vertical container that receives one inflated row for each supported content entry, in list
     * order.
     */
    private LinearLayout lltContainerDailyWorkDetail;
    /**
     * Kept after building the rows so the copy action can pass the same entries to the add screen;
     * null when the intent carried no bean.
     */
    private List<SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean> businessContentResults;
    private int businessType;//业务类型
    /**
     * Stays at Java's default of 0 when the intent has no bean, and `deleteRecord` would then send
     * 0.
     */
    private int recordId;//记录ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_work_detail);
        initImmersionBar();

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_daily_work_detail).setOnClickListener(this);
        tvTitleDailyWorkDetail = findViewById(R.id.tv_title_daily_work_detail);
        ivHeadIconDailyWorkDetail = findViewById(R.id.iv_head_icon_daily_work_detail);
        tvTimeDailyWorkDetail = findViewById(R.id.tv_time_daily_work_detail);
        tvIsPhoneAdd = findViewById(R.id.tv_is_phone_add_daily_work_detail);
        tvUsername = findViewById(R.id.tv_user_name_daily_work_detail);
        tvDept = findViewById(R.id.tv_dept_daily_work_detail);
        lltContainerDailyWorkDetail = findViewById(R.id.llt_container_daily_work_detail);
        findViewById(R.id.tv_copy_daily_work_detail).setOnClickListener(this);
        findViewById(R.id.tv_delete_daily_work_detail).setOnClickListener(this);

    }

    private void initData() {
        Intent intent = getIntent();

        moduleName = intent.getStringExtra("moduleName");
        tvTitleDailyWorkDetail.setText(moduleName + "详情");

        // When the extra is missing the cast yields null; the header views then keep their layout
        // text and no rows are built.
        SalesDailyApi.Bean.DataBean.PageListBean pageListBean = (SalesDailyApi.Bean.DataBean.PageListBean) intent.getSerializableExtra("bean");
        if (pageListBean != null) {
            recordId = pageListBean.getId();
            businessType = pageListBean.getBusinessType();
            tvUsername.setText(pageListBean.getUserName());
            tvDept.setText(pageListBean.getDeptName());
            tvTimeDailyWorkDetail.setText(pageListBean.getCreateTime());
            tvIsPhoneAdd.setText("上报终端: " + pageListBean.getEscalationTerminal());
            String photo = pageListBean.getPhoto();
            // An empty photo URL skips loading, so the avatar keeps its layout drawable. Otherwise
            // Glide shows the default head as a placeholder and crops the loaded image to a
            // circle.
            if (!TextUtils.isEmpty(photo)) {
                RequestBuilder<Drawable> builder = Glide.with(this).load(photo);
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_default_head);
                builder.apply(requestOptions).apply(RequestOptions.circleCropTransform())
                        .into(ivHeadIconDailyWorkDetail);
            }
        }

        businessContentResults = pageListBean != null ? pageListBean.getBusinessContentResults() : null;
        if (businessContentResults != null && businessContentResults.size() > 0) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < businessContentResults.size(); i++) {
                SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean businessContentResultsBean = businessContentResults.get(i);
                String componentsType = businessContentResultsBean.getComponentsType();
                // These seven types all render as a plain label and value row that shows the raw
                // content string unchanged. A type outside every branch adds no row at all.
                if ("date".equals(componentsType) || "datetime".equals(componentsType) || "text".equals(componentsType)
                        || "number".equals(componentsType) || "positioning".equals(componentsType)
                        || "checkbox".equals(componentsType) || "dropdown".equals(componentsType)) {
                    View inflate = inflater.inflate(R.layout.layout_daily_work_text_type, null);
                    TextView tvKeyTextType = inflate.findViewById(R.id.tv_key_text_type);
                    TextView tvValueTextType = inflate.findViewById(R.id.tv_value_text_type);
                    tvKeyTextType.setText(businessContentResultsBean.getName());
                    tvValueTextType.setText(businessContentResultsBean.getComponentsContentJson());
                    lltContainerDailyWorkDetail.addView(inflate);
                } else if ("file".equals(componentsType)) {
                    View inflate = inflater.inflate(R.layout.layout_daily_work_file_type, null);
                    TextView tvKeyTextType = inflate.findViewById(R.id.tv_key_text_type);
                    RecyclerView rvFileType = inflate.findViewById(R.id.rv_file_type);
                    rvFileType.setLayoutManager(new LinearLayoutManager(this));
                    String componentsContentJson = businessContentResultsBean.getComponentsContentJson();
                    // For empty file content no adapter is set, but the row is still added with
                    // its label, so the list shows nothing.
                    if (!TextUtils.isEmpty(componentsContentJson)) {
                        // Example: "a/b/report.pdf,,c/d.xlsx" splits into three parts. The empty
                        // middle part is skipped, and the last path segments give the list
                        // ["report.pdf", "d.xlsx"].
                        String[] datas = componentsContentJson.split(",");
                        List<String> strings = new ArrayList<>();
                        for (int j = 0; j < datas.length; j++) {
                            String data = datas[j];
                            if (!TextUtils.isEmpty(data)) {
                                // show only the file name part of the path
                                String[] split = data.split("/");
                                strings.add(split[split.length - 1]);
                            }
                        }
                        WatchFileRvAdapter watchFileRvAdapter = new WatchFileRvAdapter(strings);
                        rvFileType.setAdapter(watchFileRvAdapter);
                    }
                    tvKeyTextType.setText(businessContentResultsBean.getName());
                    lltContainerDailyWorkDetail.addView(inflate);
                } else if ("photo".equals(componentsType)) {
                    View inflate = inflater.inflate(R.layout.layout_daily_work_photo_type, null);
                    TextView tvKeyTextType = inflate.findViewById(R.id.tv_key_photo_type);
                    RecyclerView rvPhotoType = inflate.findViewById(R.id.rv_photo_type);
                    rvPhotoType.setLayoutManager(new GridLayoutManager(this, 4));
                    String photoContentJson = businessContentResultsBean.getComponentsContentJson();
                    // Unlike file content, empty parts are not filtered. Example: "u1,u2,u3" gives
                    // three photos, and with a maximum of 9 the label becomes "name(3/9)". Empty
                    // content gives zero photos and "name(0/9)".
                    String[] datas = TextUtils.isEmpty(photoContentJson) ? new String[0] : photoContentJson.split(",");
                    List<String> photos = new ArrayList<>();
                    for (int k = 0; k < datas.length; k++) {
                        photos.add(datas[k]);
                    }
                    int photosNumberMax = businessContentResultsBean.getPhotosNumberMax();
                    tvKeyTextType.setText(businessContentResultsBean.getName() + "(" + photos.size() + "/" + photosNumberMax + ")");
                    DailyWorkDetailImageRvAdapter dailyWorkDetailImageRvAdapter = new DailyWorkDetailImageRvAdapter(photos);
                    rvPhotoType.setAdapter(dailyWorkDetailImageRvAdapter);
                    dailyWorkDetailImageRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            if (BtnFastClickUtils.isFastClick()) {
                                return;
                            }
                            // Passes the whole URL list plus the tapped position so the viewer can
                            // open at that photo. Each row's listener captures its own `photos`
                            // list.
                            startActivity(new Intent(DailyWorkDetailActivity.this, WatchPicActivity.class)
                                    .putExtra("pics", (Serializable) photos)
                                    .putExtra("currentItem", position));
                        }
                    });

                    lltContainerDailyWorkDetail.addView(inflate);

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_daily_work_detail:
                finish();
                break;
            case R.id.tv_copy_daily_work_detail:
                // Sends 0 as the record id rather than this record's id, along with the business
                // type as a string, the module name, the current content entries and the mode
                // "copyAdd". Request code 230 routes the result back to this activity.
                startActivityForResult(new Intent(DailyWorkDetailActivity.this, AddDailyWorkActivity.class)
                        .putExtra("recordId", 0)
                        .putExtra("businessType", businessType + "")
                        .putExtra("moduleName", moduleName)
                        .putExtra("businessContentResults", (Serializable) businessContentResults)
                        .putExtra("type", "copyAdd"), 230);
                break;
            case R.id.tv_delete_daily_work_detail:
                // Deletion runs only from the positive button; the negative button has no listener
                // and only closes the dialog.
                new AlertDialog.Builder(this).setMessage("您确定要删除吗")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteRecord();
                            }
                        }).create().show();
                break;
        }
    }

    private void deleteRecord() {
        BusinessDeleteParam businessDeleteParam = new BusinessDeleteParam();
        // The delete endpoint takes a list of ids; this screen always sends a list holding its
        // single record id.
        List<Integer> ids = new ArrayList<>();
        ids.add(recordId);
        businessDeleteParam.setIds(ids);

        EasyHttp.post(this)
                .api(new BusinessDeleteApi())
                .json(new Gson().toJson(businessDeleteParam))
                .request(new HttpCallbackProxy<BusinessDeleteApi.Bean>(this) {
                             @Override
                             public void onHttpSuccess(BusinessDeleteApi.Bean result) {
                                 super.onHttpSuccess(result);
                                 int code = result.getCode();
                                 // The server message is toasted for every code, including success
                                 // and the log-in-again case.
                                 Toaster.show(result.getMessage());
                                 switch (code) {
                                     case 0:
                                         // Result code 225 tells the launching activity that the
                                         // record was deleted. It is set only on code 0, and any
                                         // other code leaves the screen open.
                                         setResult(225);
                                         finish();
                                         break;
                                     case 2:
                                         ReLoginUtils.needReLogin(DailyWorkDetailActivity.this, result.getMessage());
                                         break;
                                     default:
                                         break;
                                 }
                             }

                             @Override
                             public void onHttpFail(Throwable throwable) {
                                 super.onHttpFail(throwable);
                                 // A network failure is only logged, so the screen stays open and
                                 // the user gets no message from this callback.
                                 LogUtils.d("删除失败");
                             }
                         }
                );

    }
}
