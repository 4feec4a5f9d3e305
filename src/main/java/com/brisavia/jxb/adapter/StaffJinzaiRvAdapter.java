/*
 * Binds staff rows in a paged list and shows or hides the edit, reset-password and delete actions
 * on each row. The constructor reads a comma-separated id list once, from the default MMKV store
 * under JZ_EMPLOYEE_BTN, and keeps the result in three flags. convert uses those flags for every
 * row. The second line of each row shows the department name instead of a dealer name.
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
import com.brisavia.jxb.api.StaffJinzaiListApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class StaffJinzaiRvAdapter extends BaseQuickAdapter<StaffJinzaiListApi.Bean.DataBean.PageListBean, BaseViewHolder>
        implements LoadMoreModule {

    //编辑
    private boolean hasEdit;
    //重置密码
    private boolean hasReset;
    //删除
    private boolean hasDelete;

    /**
     * The flags stay false unless the stored string is non-empty and contains a matching id. If
     * all three stay false, the bottom bar is hidden on every row.
     */
    public StaffJinzaiRvAdapter(List<StaffJinzaiListApi.Bean.DataBean.PageListBean> list) {
        super(R.layout.item_rv_staff_management, list);

        //读取员工的按钮权限
        String functionIdStr = MMKV.defaultMMKV().decodeString("JZ_EMPLOYEE_BTN","");
        if(!TextUtils.isEmpty(functionIdStr)){
            String[] split = functionIdStr.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                // Matching is by exact string equality after splitting on commas. "8" means edit,
                // "10" means reset and "4" means delete. For example, "10,4" enables reset and
                // delete only, and an id repeated in the list changes nothing.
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
    protected void convert(BaseViewHolder holder, StaffJinzaiListApi.Bean.DataBean.PageListBean bean) {

        holder.setText(R.id.tv_name_staff_item,bean.getName());
        holder.setText(R.id.tv_account_staff_item,"登录账号:"+bean.getAccount());
        // Joins the department and the phone with " | ". A null on either side is concatenated as
        // the text null.
        holder.setText(R.id.tv_dept_staff_item,bean.getDeptName()+" | "+bean.getPhone());
        TextView tvEdit = holder.getView(R.id.tv_edit_staff_item);
        TextView tvReset = holder.getView(R.id.tv_reset_pwd_staff_item);
        TextView tvDelete = holder.getView(R.id.tv_delete_staff_item);
        LinearLayout llt = holder.getView(R.id.llt_bottom_staff_management);

        //如果取出来的3个首要功能都不存在，那么底部view不显示
        if(hasEdit ||hasReset || hasDelete){
            // INVISIBLE keeps an absent action's space, so the remaining actions keep their
            // positions in the bar.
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
            // The bar is hidden rather than removed. Since the flags never change after
            // construction, all rows hide it alike.
            llt.setVisibility(View.INVISIBLE);
        }

    }


}
