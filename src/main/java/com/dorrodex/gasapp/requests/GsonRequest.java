/*
 * Volley request that GETs a URL, decodes the UTF-8 body into an object of the given class with
 * Gson, and hands it to the success listener. Each Gson is built from one static builder that
 * every GsonRequest shares, so type adapters registered by any request stay in effect for all
 * later parses. Access to that builder is synchronized.
 */
package com.dorrodex.gasapp.requests;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {


    private final Response.Listener<T> listener;
    private Class<T> clazz;
    private static final GsonBuilder gsonBuilder = new GsonBuilder();

    public GsonRequest(String url, Class<T> clazz, Response.Listener listener,
                       Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        Log.i("Request URL", url);
        this.clazz = clazz;
        this.listener = listener;
    }

    /**
     * Creates each adapter class through its no-arg constructor and registers it for clazz on the
     * shared builder; if creating one fails, the stack trace is printed and that adapter is
     * skipped.
     */
    public GsonRequest(String url, Class<T> clazz, List<Class> types, Response.Listener listener,
                       Response.ErrorListener errorListener) {
        this(url, clazz, listener, errorListener);
        if (types != null && types.size() > 0) {
            for (Class type : types) {
                try {
                    synchronized (gsonBuilder) {
                        gsonBuilder.registerTypeAdapter(clazz, type.newInstance());
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Content-Encoding", "gzip");
        return headers;
    }

    /**
     * Runs on a Volley worker thread and creates a fresh Gson for each response from the builder's
     * current state. A bad encoding or malformed JSON becomes a ParseError, which Volley passes to
     * the error listener.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result = null;
        try {
            String json = new String(
                    response.data, "UTF-8");
            Gson gson;
            synchronized (gsonBuilder) {
                gson = gsonBuilder.create();
            }
            // The response's cache headers decide how Volley caches the parsed result.
            result = Response.success(gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
