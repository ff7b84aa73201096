/*
 * Stands in for the app's backend (the dealer platform's HTTP interfaces behind HostHelp's hosts),
 * which can't be had here. A small HTTP server on this machine: each request is answered with the
 * envelope the app's models read ({"returncode", "message", "result"}) from the data that the run
 * hands it for the request's path, and each request's method, path and parameters are kept so that
 * a run can read them back. It computes nothing of the platform's business.
 *
 * Data (JSON): {"default": ANSWER, "paths": {"/path": ANSWER or [ANSWER, ...]}}. An ANSWER is
 * {"params": {"name": "value"}, "returncode": 0, "message": "", "result": ...}; "params" (optional)
 * must all be sent with those values for the answer to be picked, the first answer that matches
 * wins, returncode defaults to 0 and message to "". A path with no data gets "default", else
 * returncode 1 with a message naming the path. "{host}" in an answer stands for this server's own
 * address (for answers that hand the app an address to send its next request to, as an upload's).
 * A picture path (.jpg, .png) is answered with a small plain image of that format.
 *
 * Run: java ... com.melrilio.autotradercloud.stub.BackendStub PORT DATA_FILE (port 0 takes a free
 * one); it prints "port=N". Point the app at it with -Dautotradercloud.host=http://127.0.0.1:N.
 * GET /__stub/calls answers the kept requests as JSON. A run may set its own answer for a path
 * (answer(path, ANSWER or [ANSWER, ...] as JSON)), taken before the data's until clearAnswers().
 *
 * The push service's SignalR paths (/signalr/negotiate, connect, start, send, poll, abort) are
 * answered without the envelope, as the hub client reads them. An answer with "push": [hub messages
 * ({"H", "M", "A"})] queues those messages for the open connections (connect opens one by its
 * connectionToken, abort closes it); a connection's poll is held until it has messages (or
 * POLL_HOLD_MS have passed) and answers {"M": [messages]}.
 */
package com.melrilio.autotradercloud.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendStub {

    public static final String CALLS_PATH = "/__stub/calls";
    private static final String SIGNALR = "/signalr/";
    private static final long POLL_HOLD_MS = 30000;

    /**
     * One request as the app sent it: query and form parameters together.
     */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Call(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final JsonObject mData;
    private final List<Call> mCalls = new ArrayList<>();
    /** The run's own answers by path, taken before the data's. */
    private final Map<String, JsonElement> mAnswers = new ConcurrentHashMap<>();
    /** The open SignalR connections by token, each with the hub messages queued for its poll. */
    private final Map<String, JsonArray> mPushes = new HashMap<>();

    private BackendStub(HttpServer server, JsonObject data) {
        mServer = server;
        mData = data;
        mExecutor = Executors.newCachedThreadPool();
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
    }

    public static BackendStub start(int port, File dataFile) throws IOException {
        return start(port, new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    public static BackendStub start(int port, Reader data) throws IOException {
        return start(port, new JsonParser().parse(data).getAsJsonObject());
    }

    public static BackendStub start(int port, String data) throws IOException {
        return start(port, new StringReader(data));
    }

    private static BackendStub start(int port, JsonObject data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendStub stub = new BackendStub(server, data);
        server.start();
        return stub;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * The value for HostHelp's setting (autotradercloud.host).
     */
    public String getHost() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * Every request so far, in the order they came.
     */
    public List<Call> getCalls() {
        synchronized (mCalls) {
            return new ArrayList<>(mCalls);
        }
    }

    /**
     * The requests so far to that path.
     */
    public List<Call> getCalls(String path) {
        List<Call> result = new ArrayList<>();
        for (Call call : getCalls()) {
            if (call.path.equalsIgnoreCase(path)) {
                result.add(call);
            }
        }
        return result;
    }

    public void clearCalls() {
        synchronized (mCalls) {
            mCalls.clear();
        }
    }

    /**
     * From now on the path is answered with the answer (ANSWER or [ANSWER, ...] as JSON) instead of the data's.
     */
    public void answer(String path, String answer) {
        mAnswers.put(path, new JsonParser().parse(answer));
    }

    /**
     * The data answers every path again.
     */
    public void clearAnswers() {
        mAnswers.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (CALLS_PATH.equals(path)) {
                send(exchange, new Gson().toJson(getCalls()));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            Call call = new Call(exchange.getRequestMethod(), path, params);
            synchronized (mCalls) {
                mCalls.add(call);
            }
            String picture = path.toLowerCase().endsWith(".png") ? "png" : path.toLowerCase().endsWith(".jpg") ? "jpg" : null;
            if (picture != null) {
                sendPicture(exchange, picture);
                return;
            }
            JsonObject answer = answerFor(path, params);
            if (answer != null && answer.has("push")) {
                push(answer.getAsJsonArray("push"));
            }
            String json = path.contains(SIGNALR) ? hubAnswer(path, params.get("connectionToken"), answer) : envelope(answer, path);
            send(exchange, json.replace("{host}", getHost()));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answerFor(String path, Map<String, String> params) {
        JsonObject paths = mData.has("paths") ? mData.getAsJsonObject("paths") : new JsonObject();
        JsonElement entry = mAnswers.containsKey(path) ? mAnswers.get(path) : paths.get(path);
        if (entry == null) {
            for (Map.Entry<String, JsonElement> e : paths.entrySet()) {
                if (e.getKey().equalsIgnoreCase(path)) {
                    entry = e.getValue();
                    break;
                }
            }
        }
        if (entry != null) {
            JsonArray answers;
            if (entry.isJsonArray()) {
                answers = entry.getAsJsonArray();
            } else {
                answers = new JsonArray();
                answers.add(entry);
            }
            for (JsonElement answer : answers) {
                if (answer.isJsonObject() && matches(answer.getAsJsonObject(), params)) {
                    return answer.getAsJsonObject();
                }
            }
        }
        return mData.has("default") ? mData.getAsJsonObject("default") : null;
    }

    private void push(JsonArray messages) {
        synchronized (mPushes) {
            for (JsonArray queue : mPushes.values()) {
                queue.addAll(messages);
            }
            mPushes.notifyAll();
        }
    }

    private String hubAnswer(String path, String token, JsonObject answer) {
        synchronized (mPushes) {
            if (token != null && path.endsWith(SIGNALR + "connect")) {
                mPushes.put(token, new JsonArray());
            } else if (path.endsWith(SIGNALR + "abort")) {
                mPushes.remove(token);
                mPushes.notifyAll();
            } else if (path.endsWith(SIGNALR + "poll")) {
                long end = System.currentTimeMillis() + POLL_HOLD_MS;
                while (mPushes.containsKey(token) && mPushes.get(token).size() == 0 && System.currentTimeMillis() < end) {
                    try {
                        mPushes.wait(Math.max(1, end - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                JsonObject messages = new JsonObject();
                messages.add("M", mPushes.containsKey(token) ? mPushes.put(token, new JsonArray()) : new JsonArray());
                return messages.toString();
            }
        }
        JsonElement result = answer == null ? null : answer.get("result");
        return result == null ? "{}" : result.toString();
    }

    private static boolean matches(JsonObject answer, Map<String, String> params) {
        if (!answer.has("params")) {
            return true;
        }
        for (Map.Entry<String, JsonElement> e : answer.getAsJsonObject("params").entrySet()) {
            if (!e.getValue().getAsString().equals(params.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static String envelope(JsonObject answer, String path) {
        JsonObject out = new JsonObject();
        if (answer == null) {
            out.addProperty("returncode", 1);
            out.addProperty("message", "no data for " + path);
        } else {
            out.add("returncode", answer.has("returncode") ? answer.get("returncode") : new JsonPrimitive(0));
            out.addProperty("message", answer.has("message") ? answer.get("message").getAsString() : "");
            out.add("result", answer.get("result"));
        }
        return new GsonBuilder().serializeNulls().create().toJson(out);
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** A 64 x 48 picture of one blue. */
    private static void sendPicture(HttpExchange exchange, String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x3F7FBF));
        graphics.fillRect(0, 0, 64, 48);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        exchange.getResponseHeaders().set("Content-Type", "png".equals(format) ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.size());
        OutputStream out = exchange.getResponseBody();
        bytes.writeTo(out);
        out.close();
    }

    /**
     * BackendStub PORT DATA_FILE: serves until the process ends; prints the port it listens on.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: BackendStub PORT DATA_FILE");
            System.exit(2);
        }
        BackendStub stub = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("port=" + stub.getPort());
        System.out.flush();
    }
}
