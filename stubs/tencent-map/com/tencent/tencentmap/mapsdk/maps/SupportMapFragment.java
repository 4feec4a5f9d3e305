// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), native and not loadable here: an androidx Fragment holding the map and its plain view.
package com.tencent.tencentmap.mapsdk.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final TencentMap map = new TencentMap();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.destroy();
    }

    public TencentMap getMap() {
        return map;
    }
}
