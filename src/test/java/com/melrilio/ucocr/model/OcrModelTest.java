/*
 * Tests OcrModel.getRecognizeImageVINCode against a local HTTP server that plays the VIN OCR
 * endpoint, then checks that a VinResultView shows the VIN it read. setUp starts the server on a
 * free loopback port and sets the ucocr.host system property to its address. Each test sets answer
 * before calling recognize; the handler records the request's query string and replies with that
 * body. recognize waits for the callback by sleeping and draining the main looper, so callbacks
 * posted there can run. tearDown clears the property and stops the server, so each test gets a
 * fresh server and port.
 */
package com.melrilio.ucocr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrilio.ucocr.R;
import com.melrilio.ucocr.view.VinResultView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OcrModelTest {

    private HttpServer server;
    /**
     * The handler writes this on the server's thread and the test reads it on its own thread,
     * hence the AtomicReference.
     */
    private final AtomicReference<String> query = new AtomicReference<>();
    /**
     * The body the handler sends; it must be set before a request arrives, because the handler
     * calls getBytes on it.
     */
    private String answer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tradercloud/v199/ocr/marketocrvin.ashx", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The length is counted in UTF-8 bytes, not chars: the error test's five-character
            // message takes 15 bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        // getPort gives the port the system actually chose.
        System.setProperty("ucocr.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Cleared so the host setting does not leak into other tests run in the same JVM.
        System.clearProperty("ucocr.host");
        server.stop(0);
    }

    /**
     * Asks the server to read the VIN in a photo; gives the VIN, or "code:message" on failure.
     */
    private String recognize(String imageUrl) throws InterruptedException {
        // Stays null until either callback fires, and the wait loop below uses that to know no
        // answer has come yet.
        final AtomicReference<String> result = new AtomicReference<>();
        OcrModel.getRecognizeImageVINCode("OcrModelTest", imageUrl, new OcrModel.ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject data) {
                // The callback gets the inner result object, so "vin" is read from it directly and
                // not from the returncode envelope.
                result.set(data.get("vin").getAsString());
            }

            @Override
            public void failed(int errorCode, String msg) {
                // Failures are folded into one string, for example "2049100:图片不清晰", so both tests
                // can compare a single value.
                result.set(errorCode + ":" + msg);
            }
        });
        // At most 500 rounds of 10 ms, about 5 seconds; if no callback comes in that time,
        // recognize returns null.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void recognizedVinIsParsedAndShown() throws Exception {
        answer = "{\"returncode\":0,\"message\":\"\",\"result\":{\"vin\":\"LSVAM4187C2184847\"}}";
        String vin = recognize("https://img.example/vin_tmp.jpg");
        assertEquals("LSVAM4187C2184847", vin);
        // getQuery returns the decoded query, so this holds whether or not the image URL was
        // percent-encoded on the wire.
        assertTrue(query.get().contains("imgurl=https://img.example/vin_tmp.jpg"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VinResultView view = new VinResultView(activity);
        view.setVinCodeText(vin);
        // The VIN's value field sits inside the oiv_vin row, hence the two lookups.
        EditText vinValue = view.findViewById(R.id.oiv_vin).findViewById(R.id.item_value);
        assertEquals("LSVAM4187C2184847", vinValue.getText().toString());
        assertEquals(activity.getString(R.string.vin_scan_success_recognize), ((TextView) view.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(activity.getString(R.string.retry_scan), ((Button) view.findViewById(R.id.btn_re_scan)).getText().toString());

        // Nothing read: the user is sent back to scanning.
        view.setVinCodeText("");
        // An empty VIN switches the button from retry_scan to return_scan.
        assertEquals(activity.getString(R.string.return_scan), ((Button) view.findViewById(R.id.btn_re_scan)).getText().toString());
    }

    @Test
    public void serverErrorReachesTheCallerWithItsCode() throws Exception {
        // A non-zero returncode with no result object must take the failed path, carrying the code
        // and message unchanged.
        answer = "{\"returncode\":2049100,\"message\":\"图片不清晰\"}";
        assertEquals("2049100:图片不清晰", recognize("https://img.example/blur.jpg"));
    }
}
