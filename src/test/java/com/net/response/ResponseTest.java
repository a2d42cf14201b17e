/*
 * Checks that Response.success and Response.error fill opposite fields. A success keeps the result
 * and cache entry with a null error, an error keeps only the error, and isSuccess tells them
 * apart.
 */
package com.net.response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

import org.junit.Test;

public class ResponseTest {

    @Test
    public void successAndErrorAreToldApart() {
        Cache.Entry entry = new Cache.Entry();
        Response<String> success = Response.success("feed", entry);
        assertTrue(success.isSuccess());
        // assertSame shows that the exact object is stored.
        assertSame("feed", success.result);
        assertSame(entry, success.cacheEntry);
        assertNull(success.error);

        VolleyError error = new VolleyError("no feed");
        Response<String> failure = Response.error(error);
        assertFalse(failure.isSuccess());
        assertSame(error, failure.error);
        assertNull(failure.result);
        assertNull(failure.cacheEntry);
    }
}
