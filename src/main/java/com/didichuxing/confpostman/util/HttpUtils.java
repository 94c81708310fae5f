package com.didichuxing.confpostman.util;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP calls to the outside servers. A failure is returned, not thrown: the body calls give null
 * and the others false.
 */
public class HttpUtils {
    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * GET with the params as query string; returns the body of a 2xx answer, else null.
     */
    public static String get(String url, Map<String, String> params, Map<String, String> headers) {
        return call(url, params, headers, Request.Builder::get);
    }

    /**
     * POST of a JSON body; returns the body of a 2xx answer, else null.
     */
    public static String postByJson(String url, String json) {
        return call(url, null, null, builder -> builder.post(RequestBody.create(JSON, json)));
    }

    /**
     * POST of a JSON body; true on a 2xx answer.
     */
    public static boolean post(String url, String json) {
        return postByJson(url, json) != null;
    }

    /**
     * POST of the params as a form; true on a 2xx answer.
     */
    public static boolean post(String url, Map<String, String> params, Map<String, String> headers) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            params.forEach(form::add);
        }
        return call(url, null, headers, builder -> builder.post(form.build())) != null;
    }

    /**
     * DELETE with the params as query string; true on a 2xx answer.
     */
    public static boolean delete(String url, Map<String, String> params) {
        return call(url, params, null, Request.Builder::delete) != null;
    }

    private static String call(String url, Map<String, String> params, Map<String, String> headers,
                               Function<Request.Builder, Request.Builder> method) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            log.error("bad url {}", url);
            return null;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            params.forEach(urlBuilder::addQueryParameter);
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (headers != null) {
            headers.forEach(builder::header);
        }
        Request request = method.apply(builder).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                log.error("{} {} answered {}", request.method(), request.url(), response.code());
                return null;
            }
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            log.error("{} {} failed: {}", request.method(), request.url(), e.toString());
            return null;
        }
    }
}
