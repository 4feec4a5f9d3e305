/*
 * Assigns a count of each goods entry to the address whose addressId comes in with the Intent. On
 * entry, each entry's addressIdAndCountMap (address id to assigned count) is summed and subtracted
 * from totalCount to get residueCount. Any count already saved for this address is restored into
 * setCount. Tapping a row toggles its check, and the plus, minus and dialog controls keep setCount
 * within 1..residueCount. Confirming writes setCount into the map of each checked entry under
 * addressId and returns the full list with result code 358.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.AllocationGoodsRvAdapter;
import com.brisavia.jxb.bean.GoodsSplitBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.ChangeCountDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllocationGoodsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvAllocationGoods;
    private List<GoodsSplitBean> goodsSplitList;
    private AllocationGoodsRvAdapter allocationGoodsRvAdapter;
    /**
     * Defaults to 0 when the extra is absent. It is the key under which counts are read and
     * written in each entry's map.
     */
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
        // 从上个页面获取数据
        Intent intent = getIntent();
        goodsSplitList = (List<GoodsSplitBean>) intent.getSerializableExtra("goodsSplitList");
        addressId = intent.getIntExtra("addressId", 0);

        // 进入页面数量处理
        for (int i = 0; i < goodsSplitList.size(); i++) {
            GoodsSplitBean goodsSplitBean = goodsSplitList.get(i);
            // A null map is replaced only locally, so nothing is subtracted. The new map is
            // attached to the bean only on confirm.
            Map<Integer, Integer> addressIdAndCountMap = goodsSplitBean.getAddressIdAndCountMap();
            final int totalCount = goodsSplitBean.getTotalCount();
            if (null == addressIdAndCountMap) {
                addressIdAndCountMap = new HashMap<>();
            }
            Iterator<Integer> iterator = addressIdAndCountMap.keySet().iterator();
            // residueCount stays at totalCount when the map is empty. Otherwise each entry's
            // count is subtracted from it. For example,
            // total 10 with one entry of 4 gives 6.
            int residueCount = totalCount;
            while (iterator.hasNext()) {
                Integer savedAddressId = iterator.next();
                Integer count = addressIdAndCountMap.get(savedAddressId);
                // This address's own earlier count is subtracted as well. For example, total 10
                // with {this: 4, other: 2} gives residueCount 4 and setCount 4.
                residueCount -= count.intValue();
                // Entries with no key for this address keep whatever setCount the bean already
                // holds.
                if (savedAddressId.intValue() == addressId) {
                    goodsSplitBean.setSetCount(count);
                }
            }
            // The stored residueCount becomes the upper bound that the row handlers and the dialog
            // check against.
            goodsSplitBean.setResidueCount(residueCount);
        }

        allocationGoodsRvAdapter = new AllocationGoodsRvAdapter(goodsSplitList);
        rvAllocationGoods.setAdapter(allocationGoodsRvAdapter);
        allocationGoodsRvAdapter.addChildClickViewIds(R.id.tv_reduce_count_allocation_goods_item, R.id.tv_add_count_allocation_goods_item,
                R.id.tv_goods_count_allocation_goods_item,R.id.iv_select_allocation_goods_item);
        allocationGoodsRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    GoodsSplitBean goodsSplitBean = allocationGoodsRvAdapter.getItem(position);
                    final int residueCount = goodsSplitBean.getResidueCount();
                    final int totalCount = goodsSplitBean.getTotalCount();
                    // This screen edits setCount, the per-address value, rather than nums.
                    int nums = goodsSplitBean.getSetCount();
                    switch (view.getId()) {
                        case R.id.tv_add_count_allocation_goods_item:
                            // Steps up by one only while below residueCount. For example, with
                            // residueCount 4 and setCount 4, a tap changes nothing.
                            if (nums < residueCount) {
                                goodsSplitBean.setSetCount(++nums);
                                allocationGoodsRvAdapter.notifyDataSetChanged();
                            }
                            break;
                        case R.id.tv_reduce_count_allocation_goods_item:
                            // Counts of 1 or less are not lowered further, and the redraw is
                            // skipped.
                            if (nums <= 1) {
                                return;
                            }
                            goodsSplitBean.setSetCount(--nums);
                            allocationGoodsRvAdapter.notifyDataSetChanged();
                            break;
                        case R.id.tv_goods_count_allocation_goods_item:
                            String num = String.valueOf(goodsSplitBean.getSetCount());
                            ChangeCountDialog changeCountDialog = new ChangeCountDialog(AllocationGoodsActivity.this, num);
                            changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                                @Override
                                public void onConfirm(String etCount) {
                                    // Empty text and the literal "0" are refused with a toast.
                                    // Other non-positive input falls through to the check below.
                                    if (TextUtils.isEmpty(etCount) || "0".equals(etCount)) {
                                        Toaster.showLong("请输入数量");
                                        return;
                                    }
                                    int goodsCount = Integer.parseInt(etCount);
                                    if (goodsCount > residueCount) {
                                        Toaster.showLong("不能大于可分配数量");
                                        return;
                                    }
                                    // Unlike the upper-bound case, this rejection shows no toast.
                                    // It only leaves the dialog open.
                                    if (goodsCount < 1) {
                                        return;
                                    }
                                    goodsSplitBean.setSetCount(goodsCount);

                                    allocationGoodsRvAdapter.notifyDataSetChanged();
                                    // The dialog closes only after setCount has been stored and
                                    // the list redrawn.
                                    changeCountDialog.cancelDialog();
                                }
                            });
                            changeCountDialog.showDialog();
                            changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            break;
                    }
                }
            }
        });
        // A tap anywhere on the row, outside the registered child views, toggles its checked
        // state.
        allocationGoodsRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    GoodsSplitBean goodsSplitBean = allocationGoodsRvAdapter.getItem(position);
                    if (goodsSplitBean.isCheck()) {
                        goodsSplitBean.setCheck(false);
                    } else {
                        goodsSplitBean.setCheck(true);
                    }
                    // Redraws all rows so the new check state shows.
                    allocationGoodsRvAdapter.notifyDataSetChanged();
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
                    // Only checked entries are written. Unchecked entries keep their maps exactly
                    // as received.
                    for (int i = 0; i < goodsSplitBeanList.size(); i++) {
                        GoodsSplitBean goodsSplitBean = goodsSplitBeanList.get(i);
                        if (goodsSplitBean.isCheck()) {
                            final int totalCount = goodsSplitBean.getTotalCount();
                            // 获取各地址已分配的数量
                            Map<Integer, Integer> addressIdAndCountMap = goodsSplitBean.getAddressIdAndCountMap();
                            if (null == addressIdAndCountMap) {
                                // 新增
                                addressIdAndCountMap = new HashMap<>();
                            }
                            int setCount = goodsSplitBean.getSetCount();
                            // put replaces any earlier count for this address, so confirming again
                            // overwrites the value rather than adding to it.
                            addressIdAndCountMap.put(addressId, setCount);
                            // Setting the map back attaches a newly created map to the bean. An
                            // existing map is already attached.
                            goodsSplitBean.setAddressIdAndCountMap(addressIdAndCountMap);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("goodsSplitList", (Serializable) goodsSplitBeanList);
                    // There is no selection check, so the list is returned even when no entry is
                    // checked.
                    setResult(358, intent);
                    finish();
                    break;
            }
        }
    }
    
}
