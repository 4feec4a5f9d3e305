/*
 * Binds staff rows in a paged list and controls the edit, reset-password and delete actions at the
 * bottom of each row. The constructor reads a comma-separated id list once, from the default MMKV
 * store under JXS_EMPLOYEE_BTN, and turns it into three flags. convert applies the same flags to
 * every row. A change to the stored ids therefore only takes effect in a new adapter instance.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.StaffDealerListApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class StaffDealerRvAdapter extends BaseQuickAdapter<StaffDealerListApi.Bean.DataBean.PageListBean, BaseViewHolder>
        implements LoadMoreModule {


    //编辑
    private boolean hasEdit;
    //重置密码
    private boolean hasReset;
    //删除
    private boolean hasDelete;

    /**
     * All three flags start false. A missing or empty stored value leaves them false, and convert
     * then hides the whole bottom bar.
     */
    public StaffDealerRvAdapter(List<StaffDealerListApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_staff_management, data);

        //读取经销商员工的按钮权限
        String functionIdStr = MMKV.defaultMMKV().decodeString("JXS_EMPLOYEE_BTN","");
        if(!TextUtils.isEmpty(functionIdStr)){
            String[] split = functionIdStr.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                // Ids must match exactly. "8" sets edit, "10" sets reset and "4" sets delete. For
                // example, "4,8" sets delete and edit. A value with surrounding spaces or an
                // unknown id sets nothing, and a repeated id is harmless.
                if("8".equals(s)){
                    hasEdit = true;
                }else if ("10".equals(s)){
                    hasReset = true;
                }else if("4".equals(s)){
                    hasDelete = true;
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, StaffDealerListApi.Bean.DataBean.PageListBean bean) {
        holder.setText(R.id.tv_name_staff_item,bean.getName());
        holder.setText(R.id.tv_account_staff_item,"登录账号:"+bean.getAccount());
        // The second line joins the dealer name and the phone with a vertical bar, for example
        // name A and phone B give "A | B".
        holder.setText(R.id.tv_dept_staff_item,bean.getDealerName()+" | "+bean.getPhone());
        TextView tvEdit = holder.getView(R.id.tv_edit_staff_item);
        TextView tvReset = holder.getView(R.id.tv_reset_pwd_staff_item);
        TextView tvDelete = holder.getView(R.id.tv_delete_staff_item);
        LinearLayout llt = holder.getView(R.id.llt_bottom_staff_management);

        //编辑、重置密码、删除功能都没有时，底部view不显示
        if(hasEdit ||hasReset || hasDelete){
            // A missing action uses INVISIBLE rather than GONE, so it keeps its space and the
            // other buttons do not shift.
            if(hasEdit){
                tvEdit.setVisibility(View.VISIBLE);
            }else {
                tvEdit.setVisibility(View.INVISIBLE);
            }
            if(hasReset){
                tvReset.setVisibility(View.VISIBLE);
            }else {
                tvReset.setVisibility(View.INVISIBLE);
            }
            if(hasDelete){
                tvDelete.setVisibility(View.VISIBLE);
            }else {
                tvDelete.setVisibility(View.INVISIBLE);
            }
        }else {
            // Reached only when no flag is set. Because the flags are fixed for the adapter's
            // lifetime, every row takes the same branch.
            llt.setVisibility(View.INVISIBLE);
        }

    }

}
