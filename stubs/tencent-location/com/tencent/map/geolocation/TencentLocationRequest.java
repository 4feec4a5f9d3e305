// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), native and not loadable here: the request options, of which the app sets none (it passes null).
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    private TencentLocationRequest() {
    }
}
