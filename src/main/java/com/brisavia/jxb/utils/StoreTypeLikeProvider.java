/*
 * Feeds a two-column linkage wheel picker from a customer-type tree. The first column lists each
 * top-level type name, and the second lists the children of the chosen first-column index. A third
 * level is never shown. Every find*Index method returns 0, so the picker starts on the first entry
 * whatever value it is given.
 */
package com.brisavia.jxb.utils;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.brisavia.jxb.api.CustomerTypeTreeApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户类型: two levels, the types and their children. A type without children shows an empty
 * second column.
 */
public class StoreTypeLikeProvider implements LinkageProvider {

    /**
     * This is the same list object the constructor received, so changes the caller makes to it
     * show up on the next call.
     */
    private List<CustomerTypeTreeApi.Bean.DataBean> datas;

    public StoreTypeLikeProvider(List<CustomerTypeTreeApi.Bean.DataBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public List<String> provideFirstData() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            names.add(datas.get(i).getCustomerTypeName());
        }
        return names;
    }

    @NonNull
    @Override
    public List<String> linkageSecondData(int firstIndex) {
        List<String> names = new ArrayList<>();
        // firstIndex must be a valid position in datas. A type whose children list is null gives
        // an empty column rather than failing.
        if (datas.get(firstIndex).getChildren() == null) {
            return names;
        }
        List<CustomerTypeTreeApi.Bean.DataBean.DataBean2> children = datas.get(firstIndex).getChildren();
        for (int i = 0; i < children.size(); i++) {
            names.add(children.get(i).getCustomerTypeName());
        }
        return names;
    }

    @NonNull
    @Override
    public List<String> linkageThirdData(int firstIndex, int secondIndex) {
        return new ArrayList<>();
    }

    @Override
    public boolean firstLevelVisible() {
        return true;
    }

    @Override
    public boolean thirdLevelVisible() {
        return false;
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
