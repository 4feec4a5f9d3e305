/*
 * Supplies three linked wheel columns from a sales area tree, using the root nodes themselves as
 * the first column. The constructor caches the root names and, per root index, the full names of
 * that root's children, and linkageSecondData returns that cache. linkageThirdData reads the full
 * names of the chosen child's children from the tree on each call. Unlike SaleAreaLikeProvider, no
 * name is shortened at the "-". The find methods report index 0 for any value.
 */
package com.brisavia.jxb.utils;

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
public class SaleAreaLikeProvider2 implements LinkageProvider {

    private Map<Integer, List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean>> sencondMap;
    private Map<Integer, List<?>> thirdMap;
    private List<String> firstNames;
    private Map<Integer, List<String>> sencondNamesMap;
    private Map<Integer, List<String>> thirdNamesMap;

    /**
     * Keeps the caller's list rather than a copy, so linkageThirdData sees later changes to it
     * while the cached second-column names do not.
     */
    private List<SaleAreaTreeApi.Bean.DataBean> firstDatas;

    public SaleAreaLikeProvider2(List<SaleAreaTreeApi.Bean.DataBean> datas) {
        firstDatas = datas;
        sencondMap = new HashMap<>();
        thirdMap = new HashMap<>();
        firstNames = new ArrayList<>();
        sencondNamesMap = new HashMap<>();
        thirdNamesMap = new HashMap<>();

        //一级
        for (int i = 0; i < firstDatas.size(); i++) {
            SaleAreaTreeApi.Bean.DataBean dataBean = firstDatas.get(i);
            firstNames.add(dataBean.getSalesAreaName());
            //有二级数据
            List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean> list2 = dataBean.getChildren();
            sencondMap.put(i, list2);
            List<String> sencondNames2 = new ArrayList<>();
            // Each root's getChildren() must be non-null, since its size is read here.
            for (int j = 0; j < list2.size(); j++) {
                SaleAreaTreeApi.Bean.DataBean.ChildrenBean childrenBean2 = list2.get(j);
                // Names go in unchanged, including null, so positions match list2 indexes.
                sencondNames2.add(childrenBean2.getSalesAreaName());
                //三级数据
                List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2> list3 = childrenBean2.getChildren();
                ArrayList<String> thirdNames;
                thirdNames = new ArrayList<>();
                if (list3 != null && list3.size() > 0) {
                    for (int k = 0; k < list3.size(); k++) {
                        SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2 childrenBean3 = list3.get(k);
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
        // Root names in list order, returned as the same instance on each call.
        return firstNames;
    }

    //二级联动
    @NonNull
    @Override
    public List<String> linkageSecondData(int firstIndex) {
        // Returns the cached list itself for that root; a root with no children gives an empty
        // list.
        return sencondNamesMap.get(firstIndex);
    }

    //三级联动
    @NonNull
    @Override
    public List<String> linkageThirdData(int firstIndex, int secondIndex) {
        // firstIndex must be in range. An empty second level returns an empty column.
        if (secondIndex >= firstDatas.get(firstIndex).getChildren().size()) {
            return new ArrayList<>();
        }
        SaleAreaTreeApi.Bean.DataBean.ChildrenBean childrenBean2 = firstDatas.get(firstIndex).getChildren().get(secondIndex);
        if (childrenBean2 == null) {
            return new ArrayList<>();
        }
        //二级对象中，取THRID(三级对象)的列表
        List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2> third_data_list = childrenBean2.getChildren();
        // A null third level is treated like an empty one.
        if (third_data_list == null) {
            return new ArrayList<>();
        }
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < third_data_list.size(); i++) {
            SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2 childrenBean3 = third_data_list.get(i);
            // Names are copied as stored, so a null name becomes a null entry.
            temp.add(childrenBean3.getSalesAreaName());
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
