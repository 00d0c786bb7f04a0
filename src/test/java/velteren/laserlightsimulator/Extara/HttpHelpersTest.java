/*
 * Tests GetParser and JsonParser against a local com.sun.net.httpserver server on a free port. The
 * handler echoes what the client sent, the Accept header of a GET or the body of a POST, so each
 * assert checks both the request the helper builds and how it reads the reply.
 */
package velteren.laserlightsimulator.Extara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {

    private HttpServer server;
    private String base;

    // Answers a GET with its Accept header (nothing on /empty), a POST with its form body.
    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; base uses the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestMethod().equals("POST")
                    ? exchange.getRequestBody().readAllBytes()
                    : exchange.getRequestURI().getPath().equals("/empty") ? new byte[0]
                    : exchange.getRequestHeaders().getFirst("Accept").getBytes();
            // A length of -1 sends no body at all, while 0 would announce a chunked body of
            // unknown length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getParserReturnsTheBodyOrNullWhenEmpty() throws IOException {
        // GetParser sends Accept: application/json, which comes back as the body; an empty body
        // yields null, not an empty builder.
        assertEquals("application/json", new GetParser().SentData(base + "/data").toString());
        assertNull(new GetParser().SentData(base + "/empty"));
    }

    @Test
    public void jsonParserPostsTheFormAndReturnsTheBody() throws IOException {
        ArrayList<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("id", "7"));
        form.add(new BasicNameValuePair("name", "laser light"));
        // The pairs are form-encoded in list order, the space in "laser light" becoming +.
        assertEquals("id=7&name=laser+light", new JsonParser().stringsenttourl(form, base + "/post"));
    }
}
