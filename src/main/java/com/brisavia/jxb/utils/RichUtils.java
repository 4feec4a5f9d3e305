package com.brisavia.jxb.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the HTML that RichEditor gives.
 */
public class RichUtils {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /**
     * True when the HTML holds neither text nor an image.
     */
    public static boolean isEmpty(String html) {
        if (TextUtils.isEmpty(html)) {
            return true;
        }
        if (IMG_SRC.matcher(html).find()) {
            return false;
        }
        String text = html.replaceAll("<[^>]*>", "").replace("&nbsp;", "").trim();
        return text.isEmpty();
    }

    /**
     * The src of every img tag, in order.
     */
    public static ArrayList<String> returnImageUrlsFromHtml(String html) {
        ArrayList<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }
}
