// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), native and not loadable here: the privacy consent; the stand-in map sends nothing anywhere, so it needs none.
package com.tencent.tencentmap.mapsdk.maps;

public final class TencentMapInitializer {

    private TencentMapInitializer() {
    }

    public static void setAgreePrivacy(boolean agree) {
    }
}
