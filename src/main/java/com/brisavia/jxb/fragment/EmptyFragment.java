/*
 * Placeholder fragment with no layout and no data. Its click handler only applies the fast-click
 * guard, and its switch has no cases.
 */
package com.brisavia.jxb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;

public class EmptyFragment extends BaseFragment implements View.OnClickListener {

    public static EmptyFragment newInstance(){
        EmptyFragment emptyFragment = new EmptyFragment();
        return emptyFragment;
    }

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()){

        }
    }

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null gives this fragment no view.
        return null;
    }

    @Override
    protected void initData() {

    }
}
