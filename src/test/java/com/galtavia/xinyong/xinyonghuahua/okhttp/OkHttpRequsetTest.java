/*
 * Runs OkHttpRequset's entry points under Robolectric against an in-process HttpServer that echoes
 * each request's method, Content-Type header and body, so the assertions read exactly what was
 * sent. One shared listener files answers and errors by tag in concurrent maps, and each test
 * waits through await until the expected tags appear. The tests check each body encoding, that
 * onComplete runs on the main looper, that the progress dialog closes on success, failure and
 * cancellation, and that cancelHttp drops only the requests of the tag it names.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp;

import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.await;
import static com.galtavia.xinyong.xinyonghuahua.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.galtavia.xinyong.xinyonghuahua.okhttp.listener.OkHttpListener;
import com.galtavia.xinyong.xinyonghuahua.okhttp.request.OkHttpRequset;
import com.galtavia.xinyong.xinyonghuahua.okhttp.view.CustomProgressDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

/** Each entry point of OkHttpRequset against a server this test starts on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpRequsetTest {

    private HttpServer server;
    private String base;
    private CustomProgressDialog dialog;
    private final Map<Integer, String> answers = new ConcurrentHashMap<>();
    private final Map<Integer, String> errors = new ConcurrentHashMap<>();
    /**
     * onComplete ORs into this flag, so a single callback off the main looper leaves it true for
     * the final assertFalse.
     */
    private boolean offMainThread;

    private final OkHttpListener listener = new OkHttpListener() {
        @Override
        public void onComplete(int tag, String json) {
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            answers.put(tag, json);
        }

        @Override
        public void onException(int tag, String message) {
            // String.valueOf turns a null message into "null", because ConcurrentHashMap rejects
            // null values.
            errors.put(tag, String.valueOf(message));
        }
    };

    /** The server answers with what it got: method, content type and body. */
    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // /slow holds its answer for 500 ms, so the cancel test can cancel requests before any
            // response arrives.
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                }
            }
            // With the \A delimiter, next() returns the whole body as one token; an empty body has
            // no token, hence the hasNext check.
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + (body.hasNext() ? body.next() : "")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The dialog needs a real Activity context, so a Robolectric activity is built and set up
        // first.
        dialog = new CustomProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void stop() {
        settle();
        server.stop(0);
    }

    @Test
    public void eachEntryPointSendsItsBodyAndAnswersUnderItsTagOnTheMainThread() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("file-body");
        }
        OkHttpRequset.request(1, base + "/json", "{\"a\":1}", listener, dialog);
        // Only this call gets the dialog, and it must already be showing when request returns; the
        // other calls pass null.
        assertTrue(dialog.isShowing());
        OkHttpRequset.requestFile(2, base + "/file", file, listener, null);
        OkHttpRequset.requestVideo_Autio(3, base + "/form", file, listener, null, "up.txt");
        OkHttpRequset.requestUrl(4, base + "/get", listener, null);
        OkHttpRequset.RequestUrlParams(5, base + "/params", listener, Collections.singletonMap("k", "v"), null);
        // There are five tags, so the wait ends once every entry point has answered.
        await(() -> answers.size() == 5);
        assertEquals("POST application/json; charset=utf-8 {\"a\":1}", answers.get(1));
        assertEquals("POST application/octet-stream file-body", answers.get(2));
        // A multipart Content-Type carries a generated boundary, so only its prefix and the part
        // contents are checked.
        assertTrue(answers.get(3), answers.get(3).startsWith("POST multipart/form-data"));
        assertTrue(answers.get(3), answers.get(3).contains("name=\"file\"; filename=\"up.txt\""));
        assertTrue(answers.get(3), answers.get(3).contains("file-body"));
        // A GET sends no body and no Content-Type, so getFirst gives null, echoed as "null"
        // followed by an empty body.
        assertEquals("GET null ", answers.get(4));
        // The map {k=v} must arrive as a form-encoded POST body.
        assertEquals("POST application/x-www-form-urlencoded k=v", answers.get(5));
        assertFalse(offMainThread);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRefusedConnectionComesToOnExceptionAndClosesTheDialog() throws Exception {
        int closed;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closed = socket.getLocalPort();
        }
        OkHttpRequset.requestUrl(7, "http://127.0.0.1:" + closed + "/", listener, dialog);
        await(() -> errors.containsKey(7));
        assertTrue(answers.isEmpty());
        // A failed request must close the dialog just as a completed one does.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelHttpCancelsOnlyTheRequestsOfThatTag() {
        // Tags 8, 10 and 11 are cancelled while /slow still holds them; tag 9 is left to finish.
        OkHttpRequset.request(8, base + "/slow", "{}", listener, dialog);
        OkHttpRequset.RequestUrlParams(10, base + "/slow", listener, Collections.singletonMap("k", "v"), null);
        OkHttpRequset.requestUrl(11, base + "/slow", listener, null);
        OkHttpRequset.request(9, base + "/slow", "{}", listener, null);
        OkHttpRequset.cancelHttp(8);
        OkHttpRequset.cancelHttp(10);
        OkHttpRequset.cancelHttp(11);
        // Tag 8 owns the dialog, so this wait also requires cancellation to hide it.
        await(() -> answers.containsKey(9) && !dialog.isShowing());
        // Cancelled requests must report through neither onComplete nor onException.
        assertEquals(Collections.singleton(9), answers.keySet());
        assertTrue(errors.isEmpty());
    }
}
