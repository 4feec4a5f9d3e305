/*
 * Shows the goods-split list passed in through the launching Intent and lets the user set a count
 * (nums) on each entry, then returns the same list as the activity result. The adapter is built on
 * the received list, so every edit changes those same objects, and that list is what goes back to
 * the caller. Rows step nums with plus and minus buttons, or set it through ChangeCountDialog,
 * always within 1..residueCount. On confirm, unchecked entries get nums set to 0, and the list is
 * returned with result code 358 only if at least one entry is checked.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.AllocationGoods3RvAdapter;
import com.brisavia.jxb.bean.GoodsSplitBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.ChangeCountDialog;

import java.io.Serializable;
import java.util.List;

public class AllocationGoods3Activity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvAllocationGoods;
    private List<GoodsSplitBean> goodsSplitList;
    private AllocationGoods3RvAdapter allocationGoodsRvAdapter;
    private int addressId;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData sets the adapter on
        // rvAllocationGoods, which initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allocation_goods);
        initImmersionBar();
        initView();
        initData();
    }


    private void initView() {
        findViewById(R.id.iv_back_allocation_goods).setOnClickListener(this);
        findViewById(R.id.tv_add_deliver_goods).setOnClickListener(this);
        rvAllocationGoods = findViewById(R.id.rv_allocation_goods);
        rvAllocationGoods.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // 从上个页面获取数据
        Intent intent = getIntent();
        // The list arrives as a Serializable extra under "goodsSplitList", so this cast is
        // unchecked.
        goodsSplitList = (List<GoodsSplitBean>) intent.getSerializableExtra("goodsSplitList");
        addressId = intent.getIntExtra("addressId", 0);

        allocationGoodsRvAdapter = new AllocationGoods3RvAdapter(goodsSplitList);
        rvAllocationGoods.setAdapter(allocationGoodsRvAdapter);
        // Only the child views registered here reach onItemChildClick. Taps on other parts of the
        // row do not.
        allocationGoodsRvAdapter.addChildClickViewIds(R.id.tv_reduce_count_allocation_goods_item, R.id.tv_add_count_allocation_goods_item,R.id.tv_goods_count_allocation_goods_item);
        allocationGoodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // When isFastClick() reports a rapid repeat, the whole tap is ignored.
                if (!BtnFastClickUtils.isFastClick()) {
                    GoodsSplitBean goodsSplitBean = allocationGoodsRvAdapter.getItem(position);
                    // These values are final so the dialog listener below can capture them. They
                    // are read when the row is tapped, not when the dialog is confirmed.
                    final int residueCount = goodsSplitBean.getResidueCount();
                    final int totalCount = goodsSplitBean.getTotalCount();
                    int nums = goodsSplitBean.getNums();
                    switch (view.getId()) {
                        case R.id.tv_add_count_allocation_goods_item:
                            // 每次加1，不超过可分配数量
                            if (nums < residueCount) {
                                // Pre-increment stores nums + 1. For example, with nums 2 and
                                // residueCount 3 the value becomes 3, and a further tap changes
                                // nothing.
                                goodsSplitBean.setNums(++nums);
                                allocationGoodsRvAdapter.notifyDataSetChanged();
                            }
                            break;
                        case R.id.tv_reduce_count_allocation_goods_item:
                            // 每次减1，最少为1
                            if (nums <= 1) {
                                // The floor is 1, so a tap at 1 leaves the row unchanged and skips
                                // the redraw.
                                return;
                            }
                            goodsSplitBean.setNums(--nums);
                            allocationGoodsRvAdapter.notifyDataSetChanged();
                            break;
                        case R.id.tv_goods_count_allocation_goods_item:
                            // The dialog opens prefilled with the row's current nums.
                            String num = String.valueOf(goodsSplitBean.getNums());
                            ChangeCountDialog changeCountDialog = new ChangeCountDialog(AllocationGoods3Activity.this, num);
                            changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                                @Override
                                public void onConfirm(String etCount) {
                                    // Only empty text and the exact string "0" are caught here.
                                    // Input such as "00" or "-2" parses and is then rejected by
                                    // the bounds checks below.
                                    if (TextUtils.isEmpty(etCount) || "0".equals(etCount)) {
                                        Toaster.showLong("请输入数量");
                                        return;
                                    }
                                    int goodsCount = Integer.parseInt(etCount);
                                    // The upper bound is checked first. For example, with
                                    // residueCount 5 an input of 7 is refused and the dialog stays
                                    // open.
                                    if (goodsCount > residueCount) {
                                        Toaster.showLong("不能大于可分配数量");
                                        return;
                                    }
                                    if (goodsCount < 1) {
                                        Toaster.showLong("数量不能少于1");
                                        return;
                                    }
                                    goodsSplitBean.setNums(goodsCount);
                                    allocationGoodsRvAdapter.notifyDataSetChanged();
                                    // The dialog closes only after a valid count. Any rejection
                                    // returns early and leaves it showing.
                                    changeCountDialog.cancelDialog();
                                }
                            });
                            changeCountDialog.showDialog();
                            // The window is available once showDialog has run, and the keyboard is
                            // forced open for typing the count.
                            changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back_allocation_goods:
                    finish();
                    break;
                case R.id.tv_add_deliver_goods:
                    List<GoodsSplitBean> goodsSplitBeanList = allocationGoodsRvAdapter.getData();
                    int selectCount = 0;
                    // Each checked entry is counted, and each unchecked one has nums cleared to 0.
                    // The clearing happens even if the method then returns early because nothing
                    // is selected.
                    for (int i = 0; i < goodsSplitBeanList.size(); i++) {
                        GoodsSplitBean goodsSplitBean = goodsSplitBeanList.get(i);
                        if (goodsSplitBean.isCheck()) {
                            selectCount++;
                        } else {
                            goodsSplitBean.setNums(0);
                        }
                    }
                    if (selectCount == 0) {
                        Toaster.showLong("请先选择货物");
                        return;
                    }
                    // The caller receives the whole list, unchecked entries included, under the
                    // same key it sent. Result code 358 marks this outcome.
                    setResult(358, new Intent().putExtra("goodsSplitList", (Serializable) goodsSplitBeanList));
                    finish();
                    break;
            }
        }
    }
    
}
