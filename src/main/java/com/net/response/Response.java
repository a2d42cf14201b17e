/*
 * Holds the outcome of one request: either a result with its cache entry, or a VolleyError. The
 * two factories are the only way to build one, and each sets exactly one side.
 */
package com.net.response;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

public class Response<T> {
    public boolean intermediate;
    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    public interface ErrorListener {
        void onErrorResponse(VolleyError volleyError);
    }

    public interface Listener<T> {
        void onResponse(T t);
    }

    /**
     * cacheEntry may be null when nothing is cached.
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response(error);
    }

    private Response(T result, Cache.Entry cacheEntry) {
        this.intermediate = false;
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.intermediate = false;
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /**
     * Success is judged only by the absence of an error, so a success with a null result still
     * counts as success.
     */
    public boolean isSuccess() {
        return this.error == null;
    }
}
