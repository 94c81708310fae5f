package com.didichuxing.confpostman.util;

/**
 * Plain GET of a URL; the body, or null when the call fails.
 */
public class HttpClientUtil {

    public static String get(String url) {
        return HttpUtils.get(url, null, null);
    }
}
