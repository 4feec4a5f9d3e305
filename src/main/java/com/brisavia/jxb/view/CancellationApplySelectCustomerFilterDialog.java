/*
 * Bottom-sheet filter used when picking customers for a write-off application. The constructor
 * flattens the customer-type tree into parallel name and id lists, copies the given fields into
 * its own bean, and looks up display names for the preset paid item and the first shop type. The
 * paid-item and type pickers write an id into the bean and keep a label. The dealer picker stores
 * its ticks on the dealer list and rebuilds the dealer ids and names from it. The two code fields
 * reach the bean only on confirm.
 */
package com.brisavia.jxb.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.PaidItemsApi;
import com.brisavia.jxb.bean.SelectCustomerParam;
import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 核销申请选择客户的筛选: 申请单号、客户编码、付费项目、经销商(多选, 勾选记在经销商列表上)、客户类型.
 * 确定交回所选; 重置由调用方清空.
 */
public class CancellationApplySelectCustomerFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Used as passed; the picker's tapped index maps straight into this list.
     */
    private final List<PaidItemsApi.Bean.DataBean> paidItemsDatas;
    /**
     * The same objects the caller holds. Ticks made in the dealer picker are saved on them through
     * setSelect, so they remain after the dialog closes.
     */
    private final List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;
    private final List<String> typeNames = new ArrayList<>();
    private final List<Integer> typeIds = new ArrayList<>();
    private final SelectCustomerParam.ParamBean bean = new SelectCustomerParam.ParamBean();
    /**
     * Display labels only; the bean keeps the ids. typeName labels the first id in shopTypeIds.
     */
    private String paidItemsName, typeName;
    private final EditText etSqCode, etShopCode;
    private final TextView tvPaidItems, tvDealer, tvShopType;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onClickReset();

        void onClickConfirm(SelectCustomerParam.ParamBean bean);
    }

    public CancellationApplySelectCustomerFilterDialog(Context context, List<PaidItemsApi.Bean.DataBean> paidItemsDatas, SelectCustomerParam.ParamBean paramBean,
                                                       List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas, List<CustomerTypeTreeApi.Bean.DataBean> typeDatas) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_cancellation_apply_select_customer_filter);
        this.paidItemsDatas = paidItemsDatas;
        this.dealerDatas = dealerDatas;
        if (typeDatas != null) {
            for (CustomerTypeTreeApi.Bean.DataBean type : typeDatas) {
                typeNames.add(type.getCustomerTypeName());
                typeIds.add(type.getId());
                if (type.getChildren() != null) {
                    for (CustomerTypeTreeApi.Bean.DataBean.DataBean2 child : type.getChildren()) {
                        typeNames.add(type.getCustomerTypeName() + "-" + child.getCustomerTypeName());
                        typeIds.add(child.getId());
                    }
                }
            }
        }
        bean.setSqCode(paramBean.getSqCode());
        bean.setShopCode(paramBean.getShopCode());
        bean.setPaidItemsId(paramBean.getPaidItemsId());
        bean.setDealerNames(paramBean.getDealerNames());
        bean.setDealerIds(paramBean.getDealerIds());
        bean.setShopTypeIds(paramBean.getShopTypeIds());
        // Scans every item, so if more than one matches the last one wins. No match leaves
        // paidItemsName null, and the label reads 全部.
        for (PaidItemsApi.Bean.DataBean item : this.paidItemsDatas) {
            if (item.getId() == bean.getPaidItemsId()) {
                paidItemsName = item.getPaidItemsName();
            }
        }
        if (bean.getShopTypeIds() != null && !bean.getShopTypeIds().isEmpty()) {
            // Only the first stored type id is looked up. An id absent from the flattened list
            // gives -1 and no label.
            int type = typeIds.indexOf(bean.getShopTypeIds().get(0));
            typeName = type >= 0 ? typeNames.get(type) : null;
        }
        etSqCode = findViewById(R.id.et_sq_code_filter_select_customer);
        etShopCode = findViewById(R.id.et_shop_code_filter_select_customer);
        etSqCode.setText(bean.getSqCode());
        etShopCode.setText(bean.getShopCode());
        tvPaidItems = findViewById(R.id.tv_paid_items_filter_select_customer);
        tvDealer = findViewById(R.id.tv_dealer_filter_select_customer);
        tvShopType = findViewById(R.id.tv_shop_type_filter_select_customer);
        for (int id : new int[]{R.id.iv_close_filter_select_customer, R.id.tv_paid_items_filter_select_customer, R.id.tv_dealer_filter_select_customer,
                R.id.tv_shop_type_filter_select_customer, R.id.tv_reset_filter_select_customer, R.id.tv_confirm_filter_select_customer}) {
            findViewById(id).setOnClickListener(this);
        }
        // Runs after the TextViews are found, since it writes to them.
        showValues();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    private static String orAll(String s) {
        return TextUtils.isEmpty(s) ? "全部" : s;
    }

    private void showValues() {
        tvPaidItems.setText(orAll(paidItemsName));
        tvDealer.setText(orAll(bean.getDealerNames()));
        tvShopType.setText(orAll(typeName));
    }

    //按经销商列表上的勾选记下名称(逗号分隔)和 id
    private void collectDealers() {
        List<Integer> ids = new ArrayList<>();
        String names = "";
        for (DealerListApi.Bean.DataBean.PageListBean dealer : dealerDatas) {
            if (dealer.isSelect()) {
                ids.add(Integer.valueOf(dealer.getDealerId()));
                // Names are joined in list order: ticks on A and C give "A,C". No ticks give an
                // empty string and an empty id list, which shows 全部.
                names = names.isEmpty() ? dealer.getDealerName() : names + "," + dealer.getDealerName();
            }
        }
        bean.setDealerIds(ids);
        bean.setDealerNames(names);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_filter_select_customer) {
            dismiss();
        } else if (id == R.id.tv_paid_items_filter_select_customer) {
            String[] names = new String[paidItemsDatas.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = paidItemsDatas.get(i).getPaidItemsName();
            }
            new AlertDialog.Builder(getContext()).setTitle("付费项目").setItems(names, (d, which) -> {
                bean.setPaidItemsId(paidItemsDatas.get(which).getId());
                paidItemsName = names[which];
                showValues();
            }).show();
        } else if (id == R.id.tv_dealer_filter_select_customer) {
            if (dealerDatas.isEmpty()) {
                Toaster.show("暂无经销商");
                return;
            }
            String[] names = new String[dealerDatas.size()];
            // Starts from the stored flags and is edited in place by the multi-choice callback.
            // Nothing reaches the dealers unless 确定 is pressed, so closing the dialog any other
            // way drops the new ticks.
            boolean[] checked = new boolean[names.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = dealerDatas.get(i).getDealerName();
                checked[i] = dealerDatas.get(i).isSelect();
            }
            new AlertDialog.Builder(getContext()).setTitle("经销商")
                    .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                    .setPositiveButton("确定", (d, which) -> {
                        // checked was built just above with the same length and order as
                        // dealerDatas.
                        for (int i = 0; i < checked.length; i++) {
                            dealerDatas.get(i).setSelect(checked[i]);
                        }
                        collectDealers();
                        showValues();
                    }).show();
        } else if (id == R.id.tv_shop_type_filter_select_customer) {
            if (typeNames.isEmpty()) {
                Toaster.show("暂无客户类型");
                return;
            }
            new AlertDialog.Builder(getContext()).setTitle("客户类型").setItems(typeNames.toArray(new String[0]), (d, which) -> {
                // Replaces shopTypeIds with a one-element list, so a single type is chosen at a
                // time.
                List<Integer> ids = new ArrayList<>();
                ids.add(typeIds.get(which));
                bean.setShopTypeIds(ids);
                typeName = typeNames.get(which);
                showValues();
            }).show();
        } else if (id == R.id.tv_reset_filter_select_customer) {
            // The dealer flags on the shared list stay as they are unless the listener clears
            // them.
            listener.onClickReset();
        } else if (id == R.id.tv_confirm_filter_select_customer) {
            // The text fields are read only here; reset ignores whatever was typed.
            bean.setSqCode(etSqCode.getText().toString().trim());
            bean.setShopCode(etShopCode.getText().toString().trim());
            listener.onClickConfirm(bean);
        }
    }
}
