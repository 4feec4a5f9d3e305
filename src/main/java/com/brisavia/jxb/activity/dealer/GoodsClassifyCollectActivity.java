/*
 * Shows a read-only list of goods categories that the caller passes in. The Serializable List
 * under the Intent extra "datas" goes straight into a GoodsClassifyCollectRvAdapter on a vertical
 * RecyclerView. The screen makes no network call, and its only click is the back button, behind
 * the fast-click guard.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.GoodsClassifyCollectRvAdapter;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.List;

public class GoodsClassifyCollectActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView rvGoodsClassifyCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_classify_collect);

        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_goods_classify_collect).setOnClickListener(this);
        //分类
        rvGoodsClassifyCollect = findViewById(R.id.rv_goods_classify_collect);
        rvGoodsClassifyCollect.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        Intent intent = getIntent();
        // The list is a raw, unchecked cast, so the caller must put a Serializable List whose
        // elements the adapter can bind under the "datas" key.
        List goodsClassifyBeans = (List) intent.getSerializableExtra("datas");
        GoodsClassifyCollectRvAdapter classifyRvAdapter = new GoodsClassifyCollectRvAdapter(goodsClassifyBeans);
        rvGoodsClassifyCollect.setAdapter(classifyRvAdapter);
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap is ignored, so finish is called only once.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_goods_classify_collect:
                    finish();
                    break;
            }
        }
    }
}
