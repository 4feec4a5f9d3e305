/*
 * Screen that shows the sale-manage customer list layout and, on creation, sets up the immersion
 * bar, then the views, then its paging state.
 */
package com.brisavia.jxb.activity.promotion;

import android.os.Bundle;

import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.bean.SaleManageActivityListParam;

public class SaleManageCustomerListActivity extends BaseActivity {

    private SaleManageActivityListParam param;
    private int pageSize;
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_manage_customer_list);
        initImmersionBar();
        initView();
        initData();
    }

    private void initData() {
        // Paging starts at page 1 with 10 items per page, and the request parameter object starts
        // empty.
        pageIndex = 1;
        pageSize = 10;
        param = new SaleManageActivityListParam();
    }

    private void initView() {
    }
}
