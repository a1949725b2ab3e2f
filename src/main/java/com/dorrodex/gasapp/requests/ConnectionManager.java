/*
 * Sends GET, POST and PUT requests through the HttpRequest library and wraps each reply's status
 * code and body bytes in an HttpResponse. Each sender can put an http or https scheme in front of
 * the url via getURLScheme, applies the shared timeouts and user agent, reads the whole body, and
 * hands failures to handleHttpRequestException, which yields null except for an unauthorized
 * reply. One instance is handed out by get(), and it keeps no per-request fields.
 */
package com.dorrodex.gasapp.requests;

import android.os.Build;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConnectionManager {

    public static final String CONTENT_TYPE_JPEG = "image/jpeg";
    public static final String CONTENT_TYPE_PNG = "image/png";
    private static final String HTTP_SECURE = "https://";
    private static final String HTTP_PLAIN = "http://";
    /**
     * Positions inside each Object[] multipart parameter: key, value and content type; only the
     * PUT multipart sender reads the content type slot.
     */
    public static final int INDEX_KEY = 0;
    public static final int INDEX_VALUE = 1;
    public static final int INDEX_CONTENT_TYPE = 2;

    private static final String CONTENT_TYPE_MULTIPART_FORM = "multipart/form-data";
    /**
     * Built once when the class loads, from the device's OS release, default locale, device name
     * and build id; the multipart senders do not set it.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + ";"
            + Locale.getDefault().toString() + "; " + Build.DEVICE + "/" + Build.ID + ")";
    public static final String TAG = "ConnectionManager";

    /**
     * Both timeouts are in milliseconds: reads wait up to 10 s, connecting up to 15 s.
     */
    private static final int READ_TIMEOUT = 10000;
    private static final int CONNECT_TIMEOUT = 15000;

    private static ConnectionManager sInstance;

    private ConnectionManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ConnectionManager get() {
        if (sInstance == null) {
            sInstance = new ConnectionManager();
        }
        return sInstance;
    }

    public HttpResponse sendGetRequest(String url, boolean append_url_scheme, boolean secureRequired) {
        HttpRequest request = null;
        Log.i(TAG, "url = " + url);
        if (url == null) {
            throw new IllegalArgumentException("Can't establish connection without request URL");
        }
        try {
            request = HttpRequest.get(append_url_scheme ? getURLScheme(secureRequired) + url : url)
                    .userAgent(USER_AGENT)
                    .connectTimeout(CONNECT_TIMEOUT)
                    .readTimeout(READ_TIMEOUT);
            // code() opens the connection and bytes() reads the full body into memory, so network
            // errors surface on this line.
            return new HttpResponse(request.code(), request.bytes());
        } catch (HttpRequest.HttpRequestException e) {
            // request is still null if building it threw, and in that case null comes back.
            return handleHttpRequestException(e, request);
        }
    }

    /**
     * Adds params to url as a query string, then delegates to the plain GET overload.
     */
    public HttpResponse sendGetRequest(String url, boolean append_url_scheme, boolean secureRequired, Map<?, ?> params) {
        return sendGetRequest(HttpRequest.append(url, params), append_url_scheme, secureRequired);
    }

    /**
     * Posts content as JSON, and a null content sends no body. Unlike the GET variant, this
     * catches every exception, not only the library's wrapper.
     */
    public HttpResponse sendPostRequest(String url, String content,
                                        boolean append_url_scheme, boolean secureRequired) {
        if (url == null) {
            throw new IllegalArgumentException("Can't establish connection without request URL");
        }
        HttpRequest request = null;
        try {
            request = HttpRequest.post(append_url_scheme ? getURLScheme(secureRequired) + url : url)
                    .contentType(HttpRequest.CONTENT_TYPE_JSON)
                    .userAgent(USER_AGENT)
                    .connectTimeout(CONNECT_TIMEOUT)
                    .readTimeout(READ_TIMEOUT);
            // Without send the request goes out with headers only.
            if (content != null) {
                request.send(content);
            }
            return new HttpResponse(request.code(), request.bytes());
        } catch (Exception e) {
            return handleHttpRequestException(e, request);
        }
    }

    /**
     * Puts params into the query string and delegates, leaving the body unchanged.
     */
    public HttpResponse sendPostRequest(String url, String content,
                                        boolean append_url_scheme, boolean secureRequired,
                                        Map<?, ?> params) {
        return sendPostRequest(HttpRequest.append(url, params),
                content, append_url_scheme, secureRequired);
    }

    /**
     * Unlike POST, content is sent with no null check. The final url, including any scheme added
     * here, is logged at debug level.
     */
    public HttpResponse sendPutRequest(String url, String content,
                                       boolean append_url_scheme, boolean secureRequired) {
        HttpRequest request = null;
        if (url == null) {
            throw new IllegalArgumentException("Can't establish connection without request URL");
        }
        try {
            url = append_url_scheme ? getURLScheme(secureRequired) + url : url;
            Log.d(TAG, "URL: " + url);
            request = HttpRequest.put(url)
                    .contentType(HttpRequest.CONTENT_TYPE_JSON)
                    .userAgent(USER_AGENT)
                    .connectTimeout(CONNECT_TIMEOUT)
                    .readTimeout(READ_TIMEOUT)
                    .send(content);
            return new HttpResponse(request.code(), request.bytes());
        } catch (Exception e) {
            return handleHttpRequestException(e, request);
        }
    }

    /**
     * Each list entry is {key, value}. String values become text parts, File values are uploaded
     * under the file's name, Number values become numeric parts, and a value of any other type is
     * skipped without error. The scheme is always put in front of url here.
     */
    public HttpResponse sendPostMultipart(String url, List<Object[]> multipart_params, boolean secureRequired) {
        String full_url = getURLScheme(secureRequired) + url;
        HttpRequest request = null;
        try {
            request = HttpRequest.post(full_url)
                    .contentType(CONTENT_TYPE_MULTIPART_FORM)
                    .connectTimeout(CONNECT_TIMEOUT)
                    .readTimeout(READ_TIMEOUT);
            // Parts are written in list order.
            for (Object[] param : multipart_params) {
                String key = (String) param[INDEX_KEY];
                Object value = param[INDEX_VALUE];
                if (value instanceof String) {
                    request.part(key, (String) value);
                } else if (value instanceof File) {
                    request.part(key, ((File) value).getName(), (File) value);
                } else if (value instanceof Number) {
                    request.part(key, (Number) value);
                }
            }
            return new HttpResponse(request.code(), request.bytes());
        } catch (Exception e) {
            return handleHttpRequestException(e, request);
        }
    }

    /**
     * Each entry needs at least three slots, because index 2 is read as the part's content type.
     * String and InputStream values are sent with that type and no file name, Numbers as plain
     * parts, and other types are skipped.
     */
    public HttpResponse sendPutMultipart(String url, List<Object[]> multipart_params, boolean secureRequired) {
        String full_url = getURLScheme(secureRequired) + url;
        HttpRequest request = null;
        try {
            request = HttpRequest.put(full_url)
                    .contentType(CONTENT_TYPE_MULTIPART_FORM)
                    .connectTimeout(CONNECT_TIMEOUT)
                    .readTimeout(READ_TIMEOUT);
            for (Object[] param : multipart_params) {
                String key = (String) param[INDEX_KEY];
                Object value = param[INDEX_VALUE];
                String contentType = (String) param[INDEX_CONTENT_TYPE];
                if (value instanceof String) {
                    request.part(key, null, contentType, (String) value);
                } else if (value instanceof InputStream) {
                    request.part(key, null, contentType, (InputStream) value);
                } else if (value instanceof Number) {
                    request.part(key, (Number) value);
                }
            }
            return new HttpResponse(request.code(), request.bytes());
        } catch (Exception e) {
            return handleHttpRequestException(e, request);
        }
    }

    public String getURLScheme(boolean secureRequired) {
        return secureRequired ? HTTP_SECURE : HTTP_PLAIN;
    }

    /**
     * Logs the exception, then tries to read the status code from the underlying connection; code
     * stays 0 if that read fails. Only a 401 is turned into a response, and it has no body; every
     * other case returns null, so callers must handle null.
     */
    private HttpResponse handleHttpRequestException(Exception e, HttpRequest request) {
        Log.e(TAG, e.toString());
        // The request may not exist if building it failed
        if (request == null) {
            return null;
        }
        HttpURLConnection connection = request.getConnection();
        int code = 0;
        try {
            code = connection.getResponseCode();
        } catch (IOException e1) {
            Log.e(TAG, e.toString() + " failed to receive status code from caughted exception");
        }
        // Example: a 401 reply gives HttpResponse(401, null), while a 404 or a failed status read
        // (code 0) gives null.
        switch (code) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return new HttpResponse(HttpURLConnection.HTTP_UNAUTHORIZED, null);
        }
        return null;
    }

    /**
     * Pairs a status code with the raw body bytes in final fields; content is null for the 401
     * response built from an error.
     */
    public static class HttpResponse {
        private final int mResponseCode;
        private final byte[] mContent;

        public HttpResponse(int responseCode, byte[] content) {
            mResponseCode = responseCode;
            mContent = content;
        }

        public int getResponseCode() {
            return mResponseCode;
        }

        public byte[] getContent() {
            return mContent;
        }
    }
}
