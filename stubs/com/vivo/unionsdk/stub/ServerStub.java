/*
 * Stands in for the app's backend (its sign-in, content and billing service) in the tests and the README start
 * command: a plain HTTP server on loopback that answers the URLs of Constants from the request and from a JSON
 * data file, and records what it received. Billing answers unpaid unless setPaid(true) is called.
 * By hand: java com.vivo.unionsdk.stub.ServerStub <port> <data file> (org.json on the class path).
 */
package com.vivo.unionsdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerStub {
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    /** One request as the stand-in received it. */
    public static final class Received {
        public final Map<String, String> params = new HashMap<>();
        public final List<String> fileNames = new ArrayList<>();
        public final List<byte[]> files = new ArrayList<>();
    }

    private final HttpServer server;
    private final File dir;
    private final Map<String, List<Received>> received = new ConcurrentHashMap<>();
    private volatile JSONObject data;
    private volatile boolean paid;

    private ServerStub(int port, File dataFile) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        dir = dataFile.getAbsoluteFile().getParentFile();
        setData(new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
        server.createContext("/", this::handle);
        server.start();
    }

    public static ServerStub start(int port, File dataFile) {
        try {
            return new ServerStub(port, dataFile);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println("server stand-in at " + start(Integer.parseInt(args[0]), new File(args[1])).getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Replaces the data; "${server}" in it becomes the base url. */
    public void setData(JSONObject json) {
        try {
            data = new JSONObject(json.toString().replace("${server}", getBaseUrl()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public List<Received> received(String path) {
        return received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Received r = new Received();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        received(path).add(r);
        try {
            File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
            if (path.startsWith("/files/") && file.isFile()) {
                send(ex, 200, Files.readAllBytes(file.toPath()));
                return;
            }
            JSONObject answer = answer(path, r.params);
            send(ex, answer == null ? 404 : 200,
                    (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(ex, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/account/exchangeToken":
                if (isEmpty(p.get("authtoken"))) {
                    return refuse(20002, "empty authtoken");
                }
                String openId = String.valueOf(p.get("openid"));
                return ok(new JSONObject().put("openid", openId).put("authtoken", UUID.randomUUID().toString())
                        .put("sk", UUID.randomUUID().toString())
                        .put("uuid", UUID.nameUUIDFromBytes(openId.getBytes(StandardCharsets.UTF_8)).toString()));
            case "/feedback/config":
                Object info = data.opt("serviceInfo");
                return info == null ? refuse(1, "no service info") : ok(new JSONObject().put("serviceInfo", info));
            case "/feedback/submit":
                return isEmpty(p.get("description")) ? refuse(1, "empty description") : ok(null);
            case "/activities":
                return data.optJSONObject("activities");
            case "/activities/detail":
                JSONObject details = data.optJSONObject("activityDetails");
                Object detail = details == null ? null : details.opt(String.valueOf(p.get("activityId")));
                return detail == null ? refuse(1, "unknown activity") : ok(new JSONObject().put("detail", detail));
            case "/pay/config":
                return ok(data.opt("payConfig"));
            case "/pay/order":
                return ok(new JSONObject().put("paid", paid).put("transNo", p.get("transNo")));
            case "/report":
                return ok(null);
            default:
                return null;
        }
    }

    private static JSONObject ok(Object value) throws JSONException {
        return new JSONObject().put("retcode", 0).putOpt("data", value);
    }

    private static JSONObject refuse(int code, String msg) throws JSONException {
        return new JSONObject().put("retcode", code).put("msg", msg);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The body is read as ISO-8859-1, so each char is one byte. */
    private static void parseMultipart(String body, String boundary, Received r) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = DISPOSITION.matcher(split < 0 ? "" : part.substring(0, split));
            if (!m.find()) {
                continue;
            }
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (m.group(2) != null) {
                r.fileNames.add(m.group(2));
                r.files.add(bytes);
            } else {
                r.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
