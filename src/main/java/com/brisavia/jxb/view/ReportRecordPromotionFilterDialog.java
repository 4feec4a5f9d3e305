/*
 * Reuses the parent dialog's filter logic with its own layout. It passes promoters as the reporter
 * lists and null department data, so the department list stays empty and the reporter picker lists
 * promoters. Its listener interface adds no methods, and its setter forwards to the parent, so
 * either kind of listener ends up in the same field.
 */
package com.brisavia.jxb.view;

import android.content.Context;

import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ActivityTypeListApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.bean.ReportRecordParam;

import java.util.List;

/**
 * 促销活动上报记录的高级筛选: 与营销费用的相同, 上报人从促销员中选, 没有上报部门.
 */
public class ReportRecordPromotionFilterDialog extends ReportRecordFilterDialog {

    public interface DialogClickListener extends ReportRecordFilterDialog.DialogClickListener {
    }

    public ReportRecordPromotionFilterDialog(Context context, ReportRecordParam.ParamBean paramBean, List<String> promoterNames, List<String> promoterIds,
                                             List<CustomerTypeTreeApi.Bean.DataBean> typeDatas, List<ActivityTypeListApi.Bean.DataBean> activityTypeDatas,
                                             List<String> activityTypeNames) {
        // Null deptDatas leaves the parent's department names and ids empty, so a stored
        // department id resolves to no name.
        super(context, R.layout.dialog_filter_report_record_promotion, paramBean, promoterNames, promoterIds, typeDatas, null, activityTypeDatas, activityTypeNames);
    }

    /**
     * Overloads the parent setter for the narrower interface and stores it the same way.
     */
    public void setOnClickListener(DialogClickListener listener) {
        super.setOnClickListener(listener);
    }
}
