/*
 * Builds the workbench screen as a list of menu groups, each with a title and a nested five-column
 * grid of its child modules. Each bind creates a WorkbenchChildMenuRvAdapter over the group's
 * children and attaches a click listener. That listener routes on the pair of group name and child
 * name to an activity, started from the adapter's context. Routing matches exact label strings, so
 * a label in any other wording opens nothing. Only the shopping entry reads state beyond the
 * clicked item: the account type stored in MMKV.
 */
package com.brisavia.jxb.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.dailywork.DailyWorkTemplateListActivity;
import com.brisavia.jxb.activity.dailywork.PunchCardActivity;
import com.brisavia.jxb.activity.dailywork.SalesDailyActivity;
import com.brisavia.jxb.activity.dealer.AccountStatementWebActivity;
import com.brisavia.jxb.activity.dealer.CashBalanceDetailActivity;
import com.brisavia.jxb.activity.dealer.CostBalanceDetailActivity;
import com.brisavia.jxb.activity.dealer.DealerMainActivity;
import com.brisavia.jxb.activity.dealer.SelectDealerToBuyActivity;
import com.brisavia.jxb.activity.marketingcosts.ActivityExecutionActivity;
import com.brisavia.jxb.activity.marketingcosts.ExpenseWriteOffActivity;
import com.brisavia.jxb.activity.marketingcosts.TpStatementOfAccountActivity;
import com.brisavia.jxb.activity.order.HomePageOrderListActivity;
import com.brisavia.jxb.activity.order.PriceListActivity;
import com.brisavia.jxb.activity.outside.CheckRecordListActivity;
import com.brisavia.jxb.activity.outside.CustomerVisitActivity;
import com.brisavia.jxb.activity.promotion.PromotionActivityActivity;
import com.brisavia.jxb.activity.promotion.PromotionExpenseWriteOffActivity;
import com.brisavia.jxb.activity.staff.StaffManagementActivity;
import com.brisavia.jxb.api.WorkbenchApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class WorkbenchMenuRvAdapter extends BaseQuickAdapter<WorkbenchApi.Bean.DataBean, BaseViewHolder> {
    public WorkbenchMenuRvAdapter(List<WorkbenchApi.Bean.DataBean> data) {
        super(R.layout.item_rv_workbench_menu, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WorkbenchApi.Bean.DataBean item) {
        // The click listener below captures this as effectively final, so each group's listener
        // compares against its own group name.
        String moduleNameParent = item.getModuleName();
        helper.setText(R.id.tv_menu_name, moduleNameParent);
        RecyclerView rvChildMenu = helper.getView(R.id.rv_menu_child);
        // Every bind sets a fresh GridLayoutManager and child adapter, so a recycled row replaces
        // the previous group's grid. Five children fill one grid row.
        rvChildMenu.setLayoutManager(new GridLayoutManager(getContext(), 5));
        List<WorkbenchApi.Bean.DataBean.ChildrenBean> children = item.getChildren();
        WorkbenchChildMenuRvAdapter adapter = new WorkbenchChildMenuRvAdapter(children);
        rvChildMenu.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps for which BtnFastClickUtils.isFastClick returns true do nothing.
                if (!BtnFastClickUtils.isFastClick()) {
                    // The position indexes the same captured children list that backs the child
                    // adapter.
                    WorkbenchApi.Bean.DataBean.ChildrenBean childrenBean = children.get(position);
                    // A null entry is skipped without starting anything.
                    if (childrenBean != null) {
                        String moduleName = childrenBean.getModuleName();
                        // The group name is compared first, then the child name within that group,
                        // and a pair with no branch falls through and does nothing. For example,
                        // the child "费用核销" opens ExpenseWriteOffActivity under "营销费用" but
                        // PromotionExpenseWriteOffActivity under "促销活动".
                        if ("日常办公".equals(moduleNameParent)) {
                            if ("打卡".equals(moduleName)) {// 日常办公
                                getContext().startActivity(new Intent(getContext(), PunchCardActivity.class));
                            } else if ("销售日报".equals(moduleName)) {
                                // The sales daily screen receives the child's id under the "id"
                                // extra.
                                getContext().startActivity(new Intent(getContext(), SalesDailyActivity.class).putExtra("id", childrenBean.getId()));
                            } else {
                                // Every other child of this group opens the shared template list,
                                // passing both the module name and the id. New daily-work modules
                                // therefore reach it without a branch here.
                                getContext().startActivity(new Intent(getContext(), DailyWorkTemplateListActivity.class).putExtra("moduleName", moduleName).putExtra("id", childrenBean.getId()));
                            }
                        } else if ("营销费用".equals(moduleNameParent)) {// 营销费用
                            if ("活动执行".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), ActivityExecutionActivity.class));
                            } else if ("费用核销".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), ExpenseWriteOffActivity.class));
                            } else if ("费用对账单".equals(moduleName) || "TP对账单".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), TpStatementOfAccountActivity.class));
                            }
                        } else if ("财务管理".equals(moduleNameParent)) {// 财务管理
                            if ("费用余额".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), CostBalanceDetailActivity.class));
                            } else if ("对账单".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), AccountStatementWebActivity.class));
                            } else if ("现金余额".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), CashBalanceDetailActivity.class));
                            }
                        } else if ("外勤管理".equals(moduleNameParent)) {// 外勤管理
                            if ("客户拜访".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), CustomerVisitActivity.class));
                            } else if ("检核记录".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), CheckRecordListActivity.class));
                            }
                        } else if ("订单配置".equals(moduleNameParent)) {// 订单配置
                            if ("价目表".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), PriceListActivity.class));
                            }
                        } else if ("系统设置".equals(moduleNameParent)) {// 系统设置
                            if ("员工管理".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), StaffManagementActivity.class));
                            }
                        } else if ("采购管理".equals(moduleNameParent)) {// 采购管理
                            if ("去购物".equals(moduleName)) {
                                // 按账号类型决定购物入口
                                int account_type = MMKV.defaultMMKV().decodeInt("ACCOUNT_TYPE");
                                // Account type 1 opens the dealer picker first. Type 2 and every
                                // other value open DealerMainActivity directly.
                                if (account_type == 1) {
                                    //跳转到选择经销商列表页面
                                    getContext().startActivity(new Intent(getContext(), SelectDealerToBuyActivity.class));
                                } else if (account_type == 2) {
                                    getContext().startActivity(new Intent(getContext(), DealerMainActivity.class));

                                } else {
                                    getContext().startActivity(new Intent(getContext(), DealerMainActivity.class));

                                }
                            } else if ("订单列表".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), HomePageOrderListActivity.class));
                            }
                        } else if ("促销活动".equals(moduleNameParent)) {// 促销活动
                            if ("费用核销".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), PromotionExpenseWriteOffActivity.class));
                            } else if ("活动列表".equals(moduleName)) {
                                getContext().startActivity(new Intent(getContext(), PromotionActivityActivity.class));
                            }
                        }
                    }
                }
            }
        });
    }
}
