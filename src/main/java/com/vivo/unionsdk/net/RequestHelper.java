/*
 * Sends HTTP requests on a new background thread per call and hands the outcome back on the main
 * looper. request and upload each build a Call that opens the connection and writes any body. run
 * executes that Call, reads the status and body, and posts finish to the main thread. There the
 * JSON body goes through the DataParser, and one of the two RequestCallback methods is called. I/O
 * failures also reach the caller through the callback rather than being thrown.
 */
package com.vivo.unionsdk.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Runs HTTP calls off the main thread; parser and callback run on the main looper.
 */
public final class RequestHelper {

    /**
     * Opens the connection and sends any request body; run then reads the response from the
     * connection this returns.
     */
    private interface Call {
        HttpURLConnection open() throws IOException;
    }

    /** method: 0 GET (params in the query string), 1 POST (form-encoded body). */
    public static void request(Context context, int method, String url, Map params, RequestCallback callback,
                               DataParser parser) {
        // Encoded once on the calling thread; for GET it becomes the query string, otherwise the
        // POST body. Example: {id=7, v=null} gives "id=7&v=" in the map's own order.
        String form = encode(params);
        run(callback, parser, () -> {
            // Any method value other than 0 is sent as POST.
            if (method == 0) {
                // With no params the URL is used as given, so no trailing '?' is added.
                return (HttpURLConnection) new URL(form.isEmpty() ? url : url + "?" + form).openConnection();
            }
            HttpURLConnection conn = post(url, "application/x-www-form-urlencoded");
            // The stream is closed before run asks for the response code, so the whole body is
            // sent first.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return conn;
        });
    }

    /** A multipart POST of the params and of the files, under the field fileParam names. */
    public static void upload(Activity activity, String url, HashMap params, RequestCallback callback,
                              DataParser parser, ArrayList<File> files, UploadFileParam fileParam) {
        run(callback, parser, () -> {
            // nanoTime makes the boundary differ from one upload to the next.
            String boundary = "union" + System.nanoTime();
            HttpURLConnection conn = post(url, "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = conn.getOutputStream()) {
                // Each param becomes a text part; a null value is written as an empty string.
                for (Object key : params.keySet()) {
                    write(out, boundary, "name=\"" + key + "\"\r\n\r\n" + Objects.toString(params.get(key), ""));
                }
                if (files != null) {
                    for (File file : files) {
                        // Every file goes under the same field name with its own file name, and
                        // its bytes are read whole into memory.
                        write(out, boundary, "name=\"" + fileParam.getName() + "\"; filename=\"" + file.getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                        out.write(Files.readAllBytes(file.toPath()));
                    }
                }
                // The closing boundary ends with "--", which marks the end of the multipart body.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            return conn;
        });
    }

    private static void write(OutputStream out, String boundary, String part) throws IOException {
        // Each part starts on a fresh line with its boundary; the caller's text supplies the name
        // and the headers that follow Content-Disposition.
        out.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; " + part)
                .getBytes(StandardCharsets.UTF_8));
    }

    private static HttpURLConnection post(String url, String type) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        // Must be set before getOutputStream is called, or the connection will not accept a
        // request body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", type);
        return conn;
    }

    private static String encode(Map params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Object key : params.keySet()) {
                // The '&' goes before every pair but the first; keys and values are URL-encoded as
                // UTF-8, so a space becomes '+'.
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(key.toString(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(Objects.toString(params.get(key), ""),
                                StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }

    private static void run(RequestCallback callback, DataParser parser, Call call) {
        // Bound to the main looper, so finish runs on the main thread whichever thread called
        // request or upload.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code;
            String body;
            try {
                HttpURLConnection conn = call.open();
                // Only a 200 answer has its body read; any other status keeps just the reason
                // phrase, which finish passes on as the error message.
                code = conn.getResponseCode();
                body = code == 200 ? new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                        : conn.getResponseMessage();
                conn.disconnect();
            } catch (IOException e) {
                // -1 marks an I/O failure, and the exception text becomes the message.
                code = -1;
                body = e.toString();
            }
            // Copies into effectively final variables, as the lambda posted below requires.
            int status = code;
            String answer = body;
            main.post(() -> finish(callback, parser, status, answer));
        }, "RequestHelper").start();
    }

    private static void finish(RequestCallback callback, DataParser parser, int code, String body) {
        // Only 200 counts as success; other statuses and -1 go straight to onFailure.
        if (code != 200) {
            callback.onFailure(new RequestError(code, body));
            return;
        }
        ParsedEntity entity = null;
        try {
            // A body that is no JSON object, or a parser that throws, leaves entity null and
            // replaces body with the exception text.
            entity = parser.parseData(new JSONObject(body));
        } catch (Exception e) {
            body = e.toString();
        }
        // A parser that returns null also yields -2, but with the raw body as the message.
        if (entity == null) {
            callback.onFailure(new RequestError(-2, body));
        } else {
            callback.onSuccess(entity);
        }
    }
}
