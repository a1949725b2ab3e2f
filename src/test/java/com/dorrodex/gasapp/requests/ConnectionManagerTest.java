/*
 * Checks ConnectionManager's GET, POST, PUT and multipart calls against an echo server by reading
 * back the method, raw query and body it sends. The body helper asserts status 200 before decoding
 * the content as UTF-8. The failure test covers a 401, an https request to the plain server, a
 * stopped server and a null URL.
 */
package com.dorrodex.gasapp.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * Runs ConnectionManager against a local server that answers each request with its method, query
 * and body, or with a 401 on /private.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    private HttpServer server;
    private String host;
    /**
     * The shared instance from ConnectionManager.get() serves every call in a test.
     */
    private final ConnectionManager manager = ConnectionManager.get();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. host keeps just "localhost:<port>", and some
        // calls below get it without a scheme.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // getRawQuery is null when the URL has no query, which is why plain requests echo "GET
            // null ".
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().equals("/private")) {
                // A length of -1 sends no body; the test then expects an empty content array, not
                // null.
                exchange.sendResponseHeaders(401, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        host = "localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String body(ConnectionManager.HttpResponse response) {
        assertEquals(200, response.getResponseCode());
        return new String(response.getContent(), StandardCharsets.UTF_8);
    }

    @Test
    public void sendsEachMethodAndReturnsStatusAndBody() throws Exception {
        String url = "http://" + host + "/echo";
        // The same GET is sent with the full URL and, with a query map, with a scheme-less URL;
        // the map arrives as the query q=gas.
        assertEquals("GET null ", body(manager.sendGetRequest(url, false, false)));
        assertEquals("GET q=gas ", body(manager.sendGetRequest(host + "/echo", true, false, Map.of("q", "gas"))));
        assertEquals("POST null {\"a\":1}", body(manager.sendPostRequest(url, "{\"a\":1}", false, false)));
        // With a map, POST puts the parameters in the query and leaves the body as given.
        assertEquals("POST q=gas {}", body(manager.sendPostRequest(url, "{}", false, false, Map.of("q", "gas"))));
        assertEquals("PUT null {\"b\":2}", body(manager.sendPutRequest(url, "{\"b\":2}", false, false)));

        File file = File.createTempFile("part", ".txt");
        Files.writeString(file.toPath(), "file body");
        // Each part is an Object array of name and value. A File is sent with its filename and
        // contents, and a number is sent as an ordinary field.
        String post = body(manager.sendPostMultipart(host + "/echo",
                List.of(new Object[]{"name", "Corner"}, new Object[]{"photo", file}, new Object[]{"count", 3}), false));
        assertTrue(post, post.startsWith("POST null "));
        for (String part : new String[]{"name=\"name\"", "Corner", "filename=\"" + file.getName() + "\"", "file body", "name=\"count\""}) {
            assertTrue(part, post.contains(part));
        }
        String put = body(manager.sendPutMultipart(host + "/echo",
                List.<Object[]>of(new Object[]{"note", "cheap", "text/plain"}), false));
        assertTrue(put, put.startsWith("PUT null ") && put.contains("Content-Type: text/plain") && put.contains("cheap"));
    }

    @Test
    public void reportsFailures() throws Exception {
        ConnectionManager.HttpResponse denied = manager.sendGetRequest("http://" + host + "/private", false, false);
        assertEquals(401, denied.getResponseCode());
        // A 401 comes back as a response with that code and empty content, not as null.
        assertEquals(0, denied.getContent().length);
        // A secure multipart POST goes over https, which this plain server can't answer.
        assertNull(manager.sendPostMultipart(host + "/echo", List.<Object[]>of(new Object[]{"name", "Corner"}), true));
        server.stop(0);
        // With the server gone, the call returns null instead of throwing.
        assertNull(manager.sendGetRequest("http://" + host + "/echo", false, false));
        // A null URL is rejected with IllegalArgumentException before anything is sent.
        assertThrows(IllegalArgumentException.class, () -> manager.sendPostRequest(null, "{}", false, false));
    }
}
