/*
 * Flattens the type, area and manager trees into parallel name and id lists in the constructor,
 * then copies the incoming filters into its own bean. Each row's label is the name found for
 * bean's id. Every row opens a picker that writes an id into bean and redraws all labels through
 * showValues. Confirm passes bean itself; reset passes a newly built bean that keeps only the
 * dealer name and location. Layout, views and listeners are all set up in the constructor rather
 * than onCreate, so they exist as soon as the object is built.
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
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CustomerTagApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.SaleAreaTreeApi;
import com.brisavia.jxb.bean.DealerParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Dealer list filter: date range, dealer type, sales area, manager and rebate. It works on a copy
 * of the filters it is given; confirm hands that copy to the listener, reset a copy with the
 * defaults the dealer list starts with. The tag list is taken but not offered, as the dealer
 * filters hold no tag.
 */
public class DealerFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * A position maps to isRebate as position − 1: 全部 → -1, 是 → 0, 否 → 1. Both showValues and the
     * rebate picker rely on this offset.
     */
    private static final List<String> REBATE_NAMES = Arrays.asList("全部", "是", "否");
    /**
     * Each names list runs parallel to its ids list, with the label and its id at the same index.
     * nameOf and the choose callbacks depend on this.
     */
    private final List<String> typeNames = new ArrayList<>();
    private final List<Integer> typeIds = new ArrayList<>();
    private final List<String> areaNames = new ArrayList<>();
    private final List<Integer> areaIds = new ArrayList<>();
    private final List<String> managerNames = new ArrayList<>();
    /**
     * Manager ids are kept as strings while type and area ids go in as returned by getId. Lookups
     * in nameOf use equals, so bean's id must have the same type as the list's entries to be
     * found.
     */
    private final List<String> managerIds = new ArrayList<>();
    private final DealerParam.ParamBean bean = new DealerParam.ParamBean();
    private final TextView tvDate, tvType, tvArea, tvManager, tvRebate;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onClickReset(DealerParam.ParamBean bean);

        void onClickConfirm(DealerParam.ParamBean bean);
    }

    public DealerFilterDialog(Context context, List<CustomerTypeTreeApi.Bean.DataBean> typeDatas,
                              List<SaleAreaTreeApi.Bean.DataBean> saleAreaDatas, List<ManagerListApi.Bean.DataBean> managerDatas,
                              DealerParam.ParamBean paramBean, List<CustomerTagApi.Bean.DataBean> tagDatas) {
        super(context, R.style.BottomDialog);
        // Setting the content view here, before any findViewById call, is what lets the final view
        // fields be assigned in the constructor.
        setContentView(R.layout.dialog_filter_dealer);
        if (typeDatas != null) {
            for (CustomerTypeTreeApi.Bean.DataBean type : typeDatas) {
                typeNames.add(type.getCustomerTypeName());
                typeIds.add(type.getId());
                if (type.getChildren() != null) {
                    for (CustomerTypeTreeApi.Bean.DataBean.DataBean2 child : type.getChildren()) {
                        // Children follow their parent with a combined label. For example, type
                        // "A" with child "B" adds "A" then "A-B", each with its own id.
                        typeNames.add(type.getCustomerTypeName() + "-" + child.getCustomerTypeName());
                        typeIds.add(child.getId());
                    }
                }
            }
        }
        if (saleAreaDatas != null) {
            // Roots themselves are never offered; only their descendants, up to three levels deep,
            // are added depth-first under their plain names. A null child list at any level just
            // skips that branch.
            for (SaleAreaTreeApi.Bean.DataBean root : saleAreaDatas) {
                if (root.getChildren() == null) continue;
                for (SaleAreaTreeApi.Bean.DataBean.ChildrenBean area1 : root.getChildren()) {
                    areaNames.add(area1.getSalesAreaName());
                    areaIds.add(area1.getId());
                    if (area1.getChildren() == null) continue;
                    for (SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2 area2 : area1.getChildren()) {
                        areaNames.add(area2.getSalesAreaName());
                        areaIds.add(area2.getId());
                        if (area2.getChildren() == null) continue;
                        for (SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2.ChildrenBean3 area3 : area2.getChildren()) {
                            areaNames.add(area3.getSalesAreaName());
                            areaIds.add(area3.getId());
                        }
                    }
                }
            }
        }
        if (managerDatas != null) {
            for (ManagerListApi.Bean.DataBean manager : managerDatas) {
                managerNames.add(manager.getManagerName());
                managerIds.add(manager.getManagerId());
            }
        }
        // Edits go to this private copy, so the caller's paramBean keeps its values unless the
        // caller adopts what confirm or reset passes.
        copy(paramBean, bean);
        tvDate = findViewById(R.id.tv_select_date_filter_dealer);
        tvType = findViewById(R.id.tv_dealer_type_filter_dealer);
        tvArea = findViewById(R.id.tv_sale_area_filter_dealer);
        tvManager = findViewById(R.id.tv_manager_filter_dealer);
        tvRebate = findViewById(R.id.tv_rebate_filter_dealer);
        // All eight clickable views share onClick, which branches on the view id.
        for (int id : new int[]{R.id.iv_close_dealer_filter, R.id.tv_select_date_filter_dealer, R.id.tv_dealer_type_filter_dealer,
                R.id.tv_sale_area_filter_dealer, R.id.tv_manager_filter_dealer, R.id.tv_rebate_filter_dealer,
                R.id.tv_reset_filter_dealer, R.id.tv_confirm_filter_dealer}) {
            findViewById(id).setOnClickListener(this);
        }
        showValues();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies field by field. Any field not listed here stays as a new ParamBean has it.
     */
    private static void copy(DealerParam.ParamBean from, DealerParam.ParamBean to) {
        to.setDealerName(from.getDealerName());
        to.setTimeType(from.getTimeType());
        to.setStartTime(from.getStartTime());
        to.setEndTime(from.getEndTime());
        to.setCustomerTypeId(from.getCustomerTypeId());
        to.setSalesAreaId(from.getSalesAreaId());
        to.setManagerId(from.getManagerId());
        to.setIsRebate(from.getIsRebate());
        to.setLat(from.getLat());
        to.setLon(from.getLon());
    }

    /**
     * ids.indexOf compares with equals. An id not found, including one of a different boxed type,
     * shows 全部.
     */
    private static String nameOf(List<String> names, List<?> ids, Object id) {
        int i = ids.indexOf(id);
        return i < 0 ? "全部" : names.get(i);
    }

    private void showValues() {
        // An empty start time means no range; otherwise start and end are shown joined by "~".
        tvDate.setText(TextUtils.isEmpty(bean.getStartTime()) ? "全部" : bean.getStartTime() + "~" + bean.getEndTime());
        tvType.setText(nameOf(typeNames, typeIds, bean.getCustomerTypeId()));
        tvArea.setText(nameOf(areaNames, areaIds, bean.getSalesAreaId()));
        tvManager.setText(nameOf(managerNames, managerIds, bean.getManagerId()));
        // isRebate -1, 0 and 1 index positions 0, 1 and 2. Any other value falls outside the list
        // and get throws IndexOutOfBoundsException.
        tvRebate.setText(REBATE_NAMES.get(bean.getIsRebate() + 1));
    }

    /**
     * An empty list shows a toast instead of an empty picker. Otherwise the tapped position goes
     * to the callback, then showValues refreshes every label.
     */
    private void choose(String title, List<String> names, OnChosenListener chosen) {
        if (names.isEmpty()) {
            Toaster.show("暂无" + title);
            return;
        }
        new AlertDialog.Builder(getContext()).setTitle(title)
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    chosen.onChosen(which);
                    showValues();
                }).show();
    }

    private interface OnChosenListener {
        void onChosen(int which);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_dealer_filter) {
            dismiss();
        } else if (id == R.id.tv_select_date_filter_dealer) {
            Calendar c = Calendar.getInstance();
            // Theme 0 means the context's default alert dialog theme. Both pickers start at today,
            // and the zero-based months are shifted by one when formatted.
            new DoubleDatePickerDialog(getContext(), 0, (sp, sy, sm, sd, ep, ey, em, ed) -> {
                bean.setStartTime(String.format("%d-%02d-%02d", sy, sm + 1, sd));
                bean.setEndTime(String.format("%d-%02d-%02d", ey, em + 1, ed));
                showValues();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
        } else if (id == R.id.tv_dealer_type_filter_dealer) {
            choose("经销商类型", typeNames, which -> bean.setCustomerTypeId(typeIds.get(which)));
        } else if (id == R.id.tv_sale_area_filter_dealer) {
            choose("销售区域", areaNames, which -> bean.setSalesAreaId(areaIds.get(which)));
        } else if (id == R.id.tv_manager_filter_dealer) {
            choose("客户经理", managerNames, which -> bean.setManagerId(managerIds.get(which)));
        } else if (id == R.id.tv_rebate_filter_dealer) {
            choose("是否返利", REBATE_NAMES, which -> bean.setIsRebate(which - 1));
        } else if (id == R.id.tv_reset_filter_dealer) {
            // Reset leaves bean and the labels untouched. The listener gets a separate object with
            // empty dates, manager "0" and rebate -1, plus the current dealer name and location;
            // type and area stay as a new ParamBean has them.
            DealerParam.ParamBean reset = new DealerParam.ParamBean();
            reset.setDealerName(bean.getDealerName());
            reset.setStartTime("");
            reset.setEndTime("");
            reset.setManagerId("0");
            reset.setIsRebate(-1);
            reset.setLat(bean.getLat());
            reset.setLon(bean.getLon());
            listener.onClickReset(reset);
        } else if (id == R.id.tv_confirm_filter_dealer) {
            // Passes the dialog's own bean and keeps the dialog open, so edits made before it is
            // dismissed change the object the listener received.
            listener.onClickConfirm(bean);
        }
    }
}
