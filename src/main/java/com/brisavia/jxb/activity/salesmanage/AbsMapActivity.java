/*
 * Map screen base that inflates a layout, looks up the map fragment by id, and takes its
 * TencentMap. It then passes that map to a two-argument onCreate hook for subclasses.
 * checkMapInvalid lets callers test the map before using it.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.brisavia.jxb.R;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public abstract class AbsMapActivity extends AbsActivity {

    private TencentMap mTencentMap;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // 获取 SupportMap 实例
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_map);
        // If the layout has no fragment with this id, the map stays null, the hook receives null,
        // and checkMapInvalid returns true.
        if (supportMapFragment != null) {
            mTencentMap = supportMapFragment.getMap();
        }
        onCreate(savedInstanceState, mTencentMap);
    }

    /**
     * mapview 是否已经销毁
     *
     * @return true 表示销毁，不能使用了；false 表示可以使用
     */
    protected boolean checkMapInvalid() {
        return mTencentMap == null || mTencentMap.isDestroyed();
    }

    /**
     * Any layout a subclass returns needs a SupportMapFragment with id fragment_map, or the map
     * stays null.
     */
    protected int getLayoutId() {
        return R.layout.activity_map_container;
    }

    protected void onCreate(Bundle savedInstanceState, TencentMap tencentMap) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 更新一下UI状态
        supportInvalidateOptionsMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 更新一下UI状态
        supportInvalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }
}
