/*
 * Drives HttpHelper's request methods against a local MockWebServer and checks both what reaches
 * the server and what reaches the listener. Each test first stores a token and a location, sends
 * goods_id=42, and waits on the main looper for an answer; it then decodes the recorded request
 * and recomputes its sign. The cases cover each HTTP method, other answer codes, a failed status,
 * the forced-logout code, no network, unchecked, synchronous and tokenless calls, and the login
 * digests.
 */
package com.callavia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.callavia.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import velreno.com.mylibrary.utils.MainLooperWait;
import velreno.com.mylibrary.utils.OkHttpClientManager;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    /**
     * A code-200 body, which the tests expect onSuccess to receive unchanged.
     */
    private static final String OK = "{\"code\":200,\"data\":\"商品\"}";

    interface Call {
        void send(String url, HashMap<String, String> params, OkHttpClientManager.OnResultListener listener);
    }

    /**
     * done is set even when the result or error passed in is null, which the code-500 and logout
     * cases depend on.
     */
    static class Answer implements OkHttpClientManager.OnResultListener {
        boolean done;
        String result;
        Exception error;

        @Override
        public void onSuccess(String result) {
            done = true;
            this.result = result;
        }

        @Override
        public void onFailure(Exception error) {
            done = true;
            this.error = error;
        }
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 picks any free loopback port; server.url later supplies the real address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // These reappear as key, longitude and latitude in the signed requests, key only on calls
        // that carry the token.
        SharePreHelper.putToken("TOKEN-1");
        SharePreHelper.putLocationLon("116.4");
        SharePreHelper.putLocationLat("39.9");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Sends one call, the server answering the body where it is given, and waits for the answer. */
    private Answer send(Call call, String body) throws InterruptedException {
        // A null body means the caller has already queued its own response, like the 503 below.
        if (body != null) {
            server.enqueue(new MockResponse().setBody(body));
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", "42");
        Answer answer = new Answer();
        call.send(server.url("/goods").toString(), params, answer);
        MainLooperWait.until(() -> answer.done);
        // Fails with "no answer" if the wait ended while done was still false.
        assertTrue("no answer", answer.done);
        return answer;
    }

    /** The params the server received, from the query of a GET or the form body of the others. */
    private Map<String, String> received(RecordedRequest request) throws Exception {
        // GET carries the params in the encoded query and the other methods in a form body; both
        // use the a=b&c=d layout.
        String form = "GET".equals(request.getMethod()) ? request.getRequestUrl().encodedQuery() : request.getBody().readUtf8();
        Map<String, String> params = new TreeMap<>();
        // The split limit of 2 keeps any '=' inside a value, and the TreeMap sorts the keys into
        // the order the sign uses.
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return params;
    }

    /** Checks the public params and the sign: SHA-256 of the non-empty values in key order, sign and key left out. */
    private Map<String, String> assertSigned(RecordedRequest request, String method) throws Exception {
        assertEquals(method, request.getMethod());
        Map<String, String> params = received(request);
        assertEquals("42", params.get("goods_id"));
        assertEquals("116.4", params.get("longitude"));
        assertEquals("39.9", params.get("latitude"));
        assertEquals("1", params.get("eq_type"));
        // random must be 11 to 31 lowercase letters or digits, and time must be Unix seconds
        // within a minute of now.
        assertTrue(params.get("random").matches("[a-z0-9]{11,31}"));
        assertTrue(Math.abs(Long.parseLong(params.get("time")) - System.currentTimeMillis() / 1000) < 60);
        // With just the checked params, the sorted keys eq_type, goods_id, key, latitude,
        // longitude, random, sign, time give "1"+"42"+"39.9"+"116.4"+random+time, because key and
        // sign are skipped.
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("sign") && !entry.getKey().equals("key") && !entry.getValue().isEmpty()) {
                signed.append(entry.getValue());
            }
        }
        assertEquals(sha256(signed.toString()), params.get("sign"));
        return params;
    }

    /**
     * Uppercase hex, two digits per byte; Formatter adds 256 to a negative Byte, so -1 prints as
     * FF.
     */
    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void signedCallsSendTheTokenByTheirMethodAndDeliverTheAnswer() throws Exception {
        // get and getAsync are both expected as GET; each round queues OK and takes one recorded
        // request.
        Call[] calls = {HttpHelper::get, HttpHelper::getAsync, HttpHelper::post, HttpHelper::put, HttpHelper::delete};
        String[] methods = {"GET", "GET", "POST", "PUT", "DELETE"};
        for (int i = 0; i < calls.length; i++) {
            Answer answer = send(calls[i], OK);
            assertEquals(OK, answer.result);
            Map<String, String> params = assertSigned(server.takeRequest(), methods[i]);
            assertEquals("TOKEN-1", params.get("key"));
        }
    }

    @Test
    public void otherCodesToastTheMessageLaterAndFail() throws Exception {
        Answer answer = send(HttpHelper::get, "{\"code\":500,\"message\":\"库存不足\"}");
        assertNull(answer.result);
        assertNull(answer.error);
        // The message toast is not shown with the answer; it appears only after the main looper
        // runs 100 ms further.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        // A failed HTTP status reaches onFailure with its error.
        server.enqueue(new MockResponse().setResponseCode(503));
        // A 503 status with an empty body must reach onFailure with an error.
        answer = send(HttpHelper::post, null);
        assertNotNull(answer.error);
    }

    @Test
    public void forcedLogoutClearsTheSessionAndFails() throws Exception {
        SharePreHelper.putUserName("小王");
        SharePreHelper.putUserIcon("http://127.0.0.1/icon.png");
        // Code 90407 must show a fixed toast and return the token, user name and icon to their
        // defaults, while the listener gets neither a body nor an error.
        Answer answer = send(HttpHelper::get, "{\"code\":90407,\"message\":\"异地登陆\"}");
        assertNull(answer.result);
        assertNull(answer.error);
        assertEquals("您的账号已在异地登陆，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharePreHelper.getToken());
        assertEquals("未登录", SharePreHelper.getUserName());
        assertEquals("http://p2.so.qhimgs1.com/t01710d465c53fa381e.jpg", SharePreHelper.getUserIcon());
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each call must fail at once: the error is read right after send
        // returns, with no looper wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        Call[] calls = {HttpHelper::get, HttpHelper::getAsync, HttpHelper::getNotCheck, HttpHelper::post, HttpHelper::put, HttpHelper::delete,
                HttpHelper::getNotWithToken, HttpHelper::postNotWithToken};
        for (Call call : calls) {
            Answer answer = new Answer();
            call.send(server.url("/goods").toString(), new HashMap<String, String>(), answer);
            assertEquals("nonet", answer.error.getMessage());
            assertEquals("当前网络不可用，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        }
        // The synchronous call gives null, and the server must count no request from any call.
        assertNull(HttpHelper.getNotAsync(server.url("/goods").toString(), new HashMap<String, String>()));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void uncheckedSynchronousAndTokenlessCalls() throws Exception {
        String refused = "{\"code\":500,\"message\":\"库存不足\"}";
        // getNotCheck passes the code-500 body to onSuccess unchanged.
        assertEquals(refused, send(HttpHelper::getNotCheck, refused).result);
        assertEquals("TOKEN-1", assertSigned(server.takeRequest(), "GET").get("key"));

        server.enqueue(new MockResponse().setBody(OK));
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", "42");
        // The synchronous GET returns the open Response, whose body is read here without a
        // listener.
        Response response = HttpHelper.getNotAsync(server.url("/goods").toString(), params);
        assertEquals(OK, response.body().string());
        assertEquals("TOKEN-1", assertSigned(server.takeRequest(), "GET").get("key"));

        assertEquals(OK, send(HttpHelper::getNotWithToken, OK).result);
        // The tokenless calls are still signed but send no key param.
        assertFalse(assertSigned(server.takeRequest(), "GET").containsKey("key"));
        assertEquals(OK, send(HttpHelper::postNotWithToken, OK).result);
        assertFalse(assertSigned(server.takeRequest(), "POST").containsKey("key"));
    }

    @Test
    public void loginDigestsAreUpperCaseSha256() {
        String abc = "BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD";
        // makeCodeEncrypt("ab", "c") must equal makePswEncrypt("abc"), the uppercase SHA-256 of
        // "abc".
        assertEquals(abc, HttpHelper.makePswEncrypt("abc"));
        assertEquals(abc, HttpHelper.makeCodeEncrypt("ab", "c"));
    }
}
