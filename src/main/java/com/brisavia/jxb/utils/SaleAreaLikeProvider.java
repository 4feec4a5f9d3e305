/*
 * Supplies three linked wheel columns from a sales area tree, starting below its first root node.
 * The constructor walks the first two levels once. It caches the first-column names and, per first
 * index, the second-column names shortened to the text after the last "-". linkageSecondData
 * serves those cached lists, while linkageThirdData rebuilds third-column names from the tree on
 * each call with the same shortening. The find methods report index 0 for any value.
 */
package com.brisavia.jxb.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.brisavia.jxb.api.SaleAreaTreeApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 销售区域
 */
public class SaleAreaLikeProvider implements LinkageProvider {

    /**
     * Second-level nodes keyed by first-column index, filled in the constructor.
     */
    private Map<Integer, List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2>> sencondMap;
    private Map<Integer, List<?>> thirdMap;
    private List<String> firstNames;
    /**
     * Maps each first-column index to the shortened second-column names that linkageSecondData
     * returns.
     */
    private Map<Integer, List<String>> sencondNamesMap;
    private Map<Integer, List<String>> thirdNamesMap;

    private List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean> firstDatas;

    public SaleAreaLikeProvider(List<SaleAreaTreeApi.Bean.DataBean> datas) {
        sencondMap = new HashMap<>();
        thirdMap = new HashMap<>();
        firstNames = new ArrayList<>();
        sencondNamesMap = new HashMap<>();
        thirdNamesMap = new HashMap<>();
        // Only the first root's children form the first column, so datas must be non-empty. Each
        // child's getChildren() must also be non-null, because its size is read below.
        firstDatas = datas.get(0).getChildren();
        //一级
        for (int i = 0; i < firstDatas.size(); i++) {
            SaleAreaTreeApi.Bean.DataBean.ChildrenBean dataBean = firstDatas.get(i);
            firstNames.add(dataBean.getSalesAreaName());
            //有二级数据
            List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2> list2 = dataBean.getChildren();
            sencondMap.put(i, list2);
            //二级显示的时候，只显示最终的那个
            List<String> sencondNames2 = new ArrayList<>();
            for (int j = 0; j < list2.size(); j++) {
                SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2 childrenBean2 = list2.get(j);
                String salesAreaName = childrenBean2.getSalesAreaName();
                //二级名字只取"-"后的最后一段
                if (!TextUtils.isEmpty(salesAreaName)) {
                    // split drops trailing empty strings, so "A-B-C" yields "C", "A-" yields "A",
                    // and a name with no "-" is kept whole.
                    String[] split = salesAreaName.split("-");
                    sencondNames2.add(split[split.length - 1]);
                } else {
                    // An empty or null name still adds an entry, so positions stay aligned with
                    // list2 indexes.
                    sencondNames2.add("");
                }
                //三级数据
                List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2.ChildrenBean3> list3 = childrenBean2.getChildren();
                ArrayList<String> thirdNames;
                thirdNames = new ArrayList<>();
                if (list3 != null && list3.size() > 0) {
                    for (int k = 0; k < list3.size(); k++) {
                        SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2.ChildrenBean3 childrenBean3 = list3.get(k);
                    }
                }
                thirdMap.put(j, list3);
                thirdNamesMap.put(j, thirdNames);
            }
            sencondNamesMap.put(i, sencondNames2);
        }

    }

    @NonNull
    @Override
    public List<String> provideFirstData() {
        // Returns the same list instance on each call, in the order of the first root's children.
        return firstNames;
    }

    //二级联动
    @NonNull
    @Override
    public List<String> linkageSecondData(int firstIndex) {
        // Returns the cached list itself, not a copy, so changes the caller makes to it show up on
        // later calls.
        return sencondNamesMap.get(firstIndex);
    }

    //三级联动
    @NonNull
    @Override
    public List<String> linkageThirdData(int firstIndex, int secondIndex) {
        //先得到：二级对象的列表
        List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2> children = firstDatas.get(firstIndex).getChildren();
        // No second-level nodes means an empty third column; otherwise secondIndex must be within
        // children.
        if (children.size() == 0) {
            return new ArrayList<>();
        }
        SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2 childrenBean2 = children.get(secondIndex);
        if (childrenBean2 == null) {
            return new ArrayList<>();
        }
        //二级对象中，取THRID(三级对象)的列表
        List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2.ChildrenBean3> third_data_list = childrenBean2.getChildren();
        // A null third level gives an empty column, the same as an empty list.
        if (third_data_list == null) {
            return new ArrayList<>();
        }
        List<String> temp = new ArrayList<>();
        //三级名字只取"-"后的最后一段
        for (int i = 0; i < third_data_list.size(); i++) {
            SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2.ChildrenBean3 childrenBean3 = third_data_list.get(i);
            String salesAreaName = childrenBean3.getSalesAreaName();
            if (!TextUtils.isEmpty(salesAreaName)) {
                String[] split = salesAreaName.split("-");
                temp.add(split[split.length - 1]);
            } else {
                temp.add("");
            }
        }

        return temp;
    }

    @Override
    public boolean firstLevelVisible() {
        return true;
    }

    @Override
    public boolean thirdLevelVisible() {
        return true;
    }

    @Override
    public int findFirstIndex(Object firstLevelValue) {
        return 0;
    }

    @Override
    public int findSecondIndex(int firstIndex, Object secondLevelValue) {
        return 0;
    }

    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdLevelValue) {
        return 0;
    }

}
