/*
 * Checks whether three map apps are installed and starts driving-route planning in each one
 * through an ACTION_VIEW intent bound to that app's package, with a deep-link URI built from the
 * start and destination. Each open method adds the start point only when its latitude is nonzero,
 * so the app chooses the start itself. Names pass through queryValue, so that stray characters
 * cannot cut off the coordinates that follow. startActivity is called directly, so the matching
 * install check should be made first.
 */
package com.brisavia.jxb.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

/**
 *
 * @Desc 高德导航 | 百度导航 | 腾讯地图
 */
public class MapUtil {
    /**
     * These package names serve both the install checks and setPackage on the intents.
     */
    public final static String PN_GAODE_MAP = "com.autonavi.minimap";
    public final static String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public final static String PN_TENCENT_MAP = "com.tencent.map";
    public final static String DOWNLOAD_GAODE_MAP = "http://www.autonavi.com/";
    public final static String DOWNLOAD_BAIDU_MAP = "http://map.baidu.com/zt/client/index/";

    public static boolean isGdMapInstalled(Context context) {
        return isInstallPackage(context, PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstallPackage(context, PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled(Context context) {
        return isInstallPackage(context, PN_TENCENT_MAP);
    }

    /**
     * getPackageInfo throws for a package that is absent; the exception is printed and the result
     * stays null, which gives false.
     */
    private static boolean isInstallPackage(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Escapes the characters that would end or split a query value, so the coordinates after it
     * still arrive. Other text goes as it is.
     */
    private static String queryValue(String text) {
        // '%' is replaced first so that the '%' signs added by the later replacements are not
        // escaped again: "A&B" becomes "A%26B", not "A%2526B". Null stays null, which
        // StringBuilder.append writes as the text "null".
        return text == null ? null : text.replace("%", "%25").replace("&", "%26").replace("#", "%23");
    }

    public static void openGaoDeNavi(Context context, double sLat, double sLong, String sourceAddress, double eLat, double eLong, String descAddress) {
        StringBuilder stringBuilder = new StringBuilder()
                .append("amapuri://route/plan?sourceApplication=")
                .append("maxuslife");

        // A start latitude of exactly 0.0 counts as no start point, so the whole start block is
        // left out.
        if (0.0 != sLat) {
            stringBuilder.append("&sname=")
                    .append(queryValue(sourceAddress))
                    .append("&slat=")
                    .append(sLat)
                    .append("&slon=")
                    .append(sLong);
        }

        // The destination is always added, whether or not a start point was given.
        stringBuilder.append("&dlat=")
                .append(eLat)
                .append("&dlon=")
                .append(eLong)
                .append("&dname=")
                .append(queryValue(descAddress))
                .append("&dev=")
                .append(0)
                .append("&t=")
                .append(0);

        // Binding the intent to one package means no other app can take the request.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(intent);
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sourceName, double dlat, double dlon, String descAddress) {
        StringBuilder loc = new StringBuilder();
        loc.append("baidumap://map/direction?mode=driving&");
        if (slat != 0) {
            loc.append("origin=latlng:");
            // With slat 31.2, slon 121.5 and name "A" this appends
            // origin=latlng:31.2,121.5|name:A.
            loc.append(slat).append(",").append(slon).append("|name:").append(queryValue(sourceName));
        }
        loc.append("&destination=latlng:");
        loc.append(dlat).append(",").append(dlon).append("|name:").append(queryValue(descAddress));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(loc.toString()));
        context.startActivity(intent);
    }

    /**
     * Like the others, this throws if the package is not installed. Check isTencentMapInstalled
     * first. The start point is left to the map (its current location) when slat is 0.
     */
    public static void openTencentMap(Context context, double slat, double slon, String sourceName, double dlat, double dlon, String descAddress) {
        StringBuilder loc = new StringBuilder("qqmap://map/routeplan?type=drive");
        if (slat != 0) {
            // With slat 31.2, slon 121.5 and name "A" this appends &from=A&fromcoord=31.2,121.5.
            loc.append("&from=").append(queryValue(sourceName)).append("&fromcoord=").append(slat).append(",").append(slon);
        }
        loc.append("&to=").append(queryValue(descAddress)).append("&tocoord=").append(dlat).append(",").append(dlon);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(loc.toString()));
        context.startActivity(intent);
    }
}
