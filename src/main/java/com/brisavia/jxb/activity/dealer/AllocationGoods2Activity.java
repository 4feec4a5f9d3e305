/*
 * Second-level screen for setting how many units of each goods item go to one child order of a
 * split order. It receives the whole child-order list plus an addressId, picks the order with that
 * address, and adds each item's current quantity back to its remaining count so the quantity can
 * be raised up to everything still unassigned. Confirming subtracts the chosen quantities again,
 * copies the new remaining counts to the matching goods in every child order, and returns the
 * updated list with result code 358.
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
import com.brisavia.jxb.adapter.dealeradapter.AllocationGoods2RvAdapter;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.ChangeCountDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 分配货物的二级页面
 */
public class AllocationGoods2Activity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvAllocationGoods;
    /**
     * Full child-order list from the caller. It is edited in place and sent back whole on confirm.
     */
    private List<SubmitOrderParam.ChildOrdersBean> childOrdersList;
    /**
     * Items of the order being edited. On each item, nums is this order's quantity, and
     * residueCount is the count still unassigned, kept equal across child orders for the same
     * goods.
     */
    private List<SubmitOrderParam.ChildOrdersBean.ItemsBean> items;
    /**
     * Index of the edited order in childOrdersList, used to store the edited items back.
     */
    private int position;
    private AllocationGoods2RvAdapter allocationGoodsRvAdapter;
    private int addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        Intent intent = getIntent();
        // The caller must supply the list and include an order whose addressId equals the extra
        // (which defaults to 0); the item loop below reads items without a null check.
        childOrdersList = (List<SubmitOrderParam.ChildOrdersBean>) intent.getSerializableExtra("childOrdersList");
        addressId = intent.getIntExtra("addressId", 0);
        for (int i = 0; i < childOrdersList.size(); i++) {
            SubmitOrderParam.ChildOrdersBean childOrdersBean = childOrdersList.get(i);
            int addressId2 = childOrdersBean.getAddressId();
            if (addressId == addressId2) {
                position = i;
                items = childOrdersBean.getItems();
                break;
            }
        }
        // Adding nums back makes residueCount the most this order may take. Example: 3 units
        // unassigned and 2 already here give 5, so both the plus button and the dialog allow up to
        // 5.
        for (int i = 0; i < items.size(); i++) {
            SubmitOrderParam.ChildOrdersBean.ItemsBean itemsBean = items.get(i);
            int residueCount = itemsBean.getResidueCount();
            int nums = itemsBean.getNums();
            itemsBean.setResidueCount(residueCount + nums);
        }
        allocationGoodsRvAdapter = new AllocationGoods2RvAdapter(items);
        rvAllocationGoods.setAdapter(allocationGoodsRvAdapter);
        allocationGoodsRvAdapter.addChildClickViewIds(R.id.tv_reduce_count_allocation_goods_item,
                R.id.tv_add_count_allocation_goods_item, R.id.tv_goods_count_allocation_goods_item, R.id.iv_select_allocation_goods_item);
        allocationGoodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                SubmitOrderParam.ChildOrdersBean.ItemsBean item = allocationGoodsRvAdapter.getItem(i);
                int residueCount = item.getResidueCount();
                item.getTotalCount();
                int nums = item.getNums();
                switch (view.getId()) {
                    case R.id.iv_select_allocation_goods_item:
                        SubmitOrderParam.ChildOrdersBean.ItemsBean itemsBean = allocationGoodsRvAdapter.getItem(i);
                        boolean check = itemsBean.isCheck();
                        if (check) {
                            itemsBean.setCheck(false);
                        } else {
                            itemsBean.setCheck(true);
                        }
                        allocationGoodsRvAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_add_count_allocation_goods_item:
                        // Plus stops at residueCount, the add-back maximum computed in initData.
                        if (nums < residueCount) {
                            item.setNums(nums + 1);
                            allocationGoodsRvAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.tv_goods_count_allocation_goods_item:
                        int nums1 = item.getNums();
                        String originCount = String.valueOf(nums1);
                        ChangeCountDialog changeCountDialog = new ChangeCountDialog(AllocationGoods2Activity.this, originCount);
                        changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                            @Override
                            public void onConfirm(String changeCount) {
                                // The literal "0" and empty input get the generic prompt; other
                                // zero forms such as "00" parse to 0 and hit the minimum check
                                // below. Example with residueCount 5: input 6 is rejected, while 4
                                // is stored and the dialog closes.
                                if (!TextUtils.isEmpty(changeCount) && !"0".equals(changeCount)) {
                                    int inputNum = Integer.parseInt(changeCount);
                                    if (inputNum > residueCount) {
                                        Toaster.showLong("不能大于可分配数量");
                                        return;
                                    }
                                    if (inputNum <= 0) {
                                        Toaster.showLong("数量不能少于1");
                                        return;
                                    }
                                    item.setNums(inputNum);
                                    allocationGoodsRvAdapter.notifyDataSetChanged();
                                    changeCountDialog.cancelDialog();
                                } else {
                                    Toaster.showLong("请输入数量");
                                }
                            }
                        });
                        changeCountDialog.showDialog();
                        // Forces the soft keyboard to show for the count dialog's input.
                        changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        break;
                    case R.id.tv_reduce_count_allocation_goods_item:
                        // Minus stops at 0, so an item can be left out of this order entirely,
                        // unlike the dialog, which needs at least 1.
                        if (nums == 0) {
                            return;
                        }
                        nums--;
                        item.setNums(nums);
                        allocationGoodsRvAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back_allocation_goods:
                finish();
                break;
            case R.id.tv_add_deliver_goods:
                // Subtracts each chosen quantity, turning the add-back maximum into the new
                // unassigned count, and totals the quantities. Example: a maximum of 5 with 4
                // chosen leaves 1.
                List<SubmitOrderParam.ChildOrdersBean.ItemsBean> data = allocationGoodsRvAdapter.getData();
                int num = 0;
                for (int i = 0; i < data.size(); i++) {
                    SubmitOrderParam.ChildOrdersBean.ItemsBean itemsBean1 = data.get(i);
                    int singleGoodsCount = itemsBean1.getNums();
                    num += singleGoodsCount;
                    int residueCount = itemsBean1.getResidueCount();
                    residueCount = residueCount - singleGoodsCount;
                    itemsBean1.setResidueCount(residueCount);
                }
                // A zero total means every nums is 0, so the subtraction above left all counts
                // unchanged and returning here keeps the state consistent.
                if (num == 0) {
                    Toaster.showLong("至少要分配一件货物");
                    return;
                }
                // Goods are matched by goodsId and isCost together, so the same goods listed as
                // cost and as non-cost keep separate counts. In each child order only the first
                // match is updated.
                for (int i = 0; i < data.size(); i++) {
                    SubmitOrderParam.ChildOrdersBean.ItemsBean itemsBean = data.get(i);
                    int goodsId1 = itemsBean.getGoodsId();
                    int isCost1 = itemsBean.getIsCost();
                    int residueCount = itemsBean.getResidueCount();
                    for (int j = 0; j < childOrdersList.size(); j++) {
                        List<SubmitOrderParam.ChildOrdersBean.ItemsBean> items = childOrdersList.get(j).getItems();
                        for (int k = 0; k < items.size(); k++) {
                            SubmitOrderParam.ChildOrdersBean.ItemsBean itemsBean2 = items.get(k);
                            int goodsId2 = itemsBean2.getGoodsId();
                            int isCost2 = itemsBean2.getIsCost();
                            if (goodsId1 == goodsId2 && isCost1 == isCost2) {
                                itemsBean2.setResidueCount(residueCount);
                                break;
                            }
                        }
                    }
                }
                // Stores the edited items at the remembered position and returns the whole list
                // with result code 358.
                childOrdersList.get(position).setItems(data);
                Intent intent = new Intent();
                intent.putExtra("childOrdersList", (Serializable) childOrdersList);
                setResult(358, intent);
                finish();
                break;
        }
    }
}
