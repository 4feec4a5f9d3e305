/*
 * Signs in as two accounts against the test server and checks what the workbench menu offers each
 * one. For the first account, every group and entry in the table must resolve to the expected
 * activity class. For the second account, the test checks three things: the list of menu groups,
 * the stored noticeMenuBtn value, and where 去购物 leads. Screens are not started here; only the
 * intent that openModule returns is inspected.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.MainActivity;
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
import com.brisavia.jxb.adapter.WorkbenchMenuRvAdapter;
import com.brisavia.jxb.api.WorkbenchApi;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The server's workbench menu, each module opening its screen. */
public class WorkbenchTest extends ServerTest {

    @Test
    public void eachModuleOpensItsScreen() {
        MainActivity main = mainScreen("13800000001", "123456");
        // Each row is group name, entry name and the activity class expected to open. The same
        // entry name can appear under two groups, as 费用核销 does, so both names are needed to pick
        // one entry.
        Object[][] modules = {
                {"日常办公", "打卡", PunchCardActivity.class},
                {"日常办公", "销售日报", SalesDailyActivity.class},
                {"日常办公", "工作日志", DailyWorkTemplateListActivity.class},
                {"营销费用", "活动执行", ActivityExecutionActivity.class},
                {"营销费用", "费用核销", ExpenseWriteOffActivity.class},
                {"营销费用", "费用对账单", TpStatementOfAccountActivity.class},
                {"财务管理", "费用余额", CostBalanceDetailActivity.class},
                {"财务管理", "对账单", AccountStatementWebActivity.class},
                {"财务管理", "现金余额", CashBalanceDetailActivity.class},
                {"外勤管理", "客户拜访", CustomerVisitActivity.class},
                {"外勤管理", "检核记录", CheckRecordListActivity.class},
                {"订单配置", "价目表", PriceListActivity.class},
                {"系统设置", "员工管理", StaffManagementActivity.class},
                {"采购管理", "去购物", SelectDealerToBuyActivity.class},
                {"采购管理", "订单列表", HomePageOrderListActivity.class},
                {"促销活动", "费用核销", PromotionExpenseWriteOffActivity.class},
                {"促销活动", "活动列表", PromotionActivityActivity.class},
        };
        for (Object[] module : modules) {
            // Only the class name of the intent's target component is compared, not its extras.
            // The failure message joins group and entry as group/entry, so a failing row names
            // itself.
            assertEquals(module[0] + "/" + module[1], ((Class<?>) module[2]).getName(),
                    openModule(main, (String) module[0], (String) module[1]).getComponent().getClassName());
        }
        // a dealer's own menu: the modules it uses, no notice to publish; it shops for itself
        MainActivity dealer = mainScreen("13800000002", "654321");
        // The groups are read from the adapter's data rather than from laid-out rows, so groups
        // scrolled off screen still count. List.equals compares in order, so the menu must list
        // 财务管理 before 采购管理 and nothing else.
        assertEquals(List.of("财务管理", "采购管理"), ((WorkbenchMenuRvAdapter) ((RecyclerView) dealer.findViewById(R.id.rv_workbench_menu)).getAdapter())
                .getData().stream().map(WorkbenchApi.Bean.DataBean::getModuleName).collect(Collectors.toList()));
        // The value must be the empty string, so a key never written fails this check too, since
        // decodeString then gives null.
        assertEquals("", MMKV.defaultMMKV().decodeString("noticeMenuBtn"));
        // The same group and entry as in the first loop, but for this account 去购物 must lead to
        // DealerMainActivity instead of SelectDealerToBuyActivity.
        assertEquals(DealerMainActivity.class.getName(), openModule(dealer, "采购管理", "去购物").getComponent().getClassName());
    }
}
