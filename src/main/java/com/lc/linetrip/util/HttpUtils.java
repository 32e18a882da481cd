/*
 * Each call opens a connection with the shared timeouts and sets the method; POST also writes the
 * UTF-8 JSON body. Then read checks the status and collects the body. read returns null for any
 * status other than 200 and disconnects in every case. Exceptions from any step are printed and
 * turned into a null result, so callers cannot tell a failed call from a non-200 reply.
 */
package com.lc.linetrip.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls for the captcha flow; run them off the main thread. Each returns the answer's
 * body, or null when the call fails.
 */
public class HttpUtils {

    /**
     * Milliseconds, applied to both the connect and the read phase, so one phase can block up to
     * 15 s.
     */
    private static final int TIMEOUT = 15000;

    public static String requestGet(String url) {
        try {
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("GET");
            return read(connection);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Posts the body, a JSON text. */
    public static String requestPost(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            try {
                // Encoded as UTF-8 to match the charset named in Content-Type; a null body throws
                // here and the call returns null.
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return read(connection);
        } catch (Exception e) {
            e.printStackTrace();
            // connection is still null only when open itself threw.
            if (connection != null) {
                connection.disconnect();
            }
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try {
            // Replies such as 404 or 500 give null without their body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered in memory and decoded as UTF-8, whatever charset the
            // reply declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
