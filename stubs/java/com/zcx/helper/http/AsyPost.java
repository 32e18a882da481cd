// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;
import com.zcx.helper.secret.Secret;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request: URL = @HttpServer + @HttpInlet (searched up the class chain), parameters = the
 * public instance fields read when execute is called (null ones left out). This class POSTs them
 * form-urlencoded; AsyPostForm sends multipart with the File fields, AsyGet a query string. With
 * @HttpSecret(key) the parameters travel as one JSON text in the field key, encrypted with
 * SECRET_REQUEST when set. The answer is decrypted with SECRET_RESPONSE when set and handed to
 * parser off the main thread; the callbacks run on the main thread.
 */
public class AsyPost<T> {

    protected String TOAST;
    protected Context context;
    protected Secret SECRET_REQUEST;
    protected Secret SECRET_RESPONSE;
    private final AsyCallBack<T> callBack;

    public AsyPost(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /** The answer's object, or null for a failed answer. */
    protected T parser(JSONObject json) throws Exception {
        return null;
    }

    /** Part name of element index of a List<File> field. */
    protected String fieldKey(String fieldName, int index) {
        return fieldName;
    }

    public void execute() {
        execute(null, false, 0, null);
    }

    public void execute(boolean showDialog) {
        execute(null, showDialog, 0, null);
    }

    public void execute(int what) {
        execute(null, false, what, null);
    }

    public void execute(boolean showDialog, int what) {
        execute(null, showDialog, what, null);
    }

    public void execute(Object extra) {
        execute(null, false, 0, extra);
    }

    public void execute(Context context) {
        execute(context, true, 0, null);
    }

    public void execute(Context context, boolean showDialog) {
        execute(context, showDialog, 0, null);
    }

    public void execute(Context context, int what) {
        execute(context, true, what, null);
    }

    public void execute(Context context, Object extra) {
        execute(context, true, 0, extra);
    }

    public void execute(Context context, int what, Object extra) {
        execute(context, true, what, extra);
    }

    public void execute(Context context, boolean showDialog, int what) {
        execute(context, showDialog, what, null);
    }

    public void execute(final Context context, final boolean showDialog, final int what, final Object extra) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Http.post(new Runnable() {
                @Override
                public void run() {
                    execute(context, showDialog, what, extra);
                }
            });
            return;
        }
        this.context = context != null ? context : AppApplication.INSTANCE == null ? null : AppApplication.INSTANCE.getTopContext();
        HttpServer server = find(HttpServer.class);
        HttpInlet inlet = find(HttpInlet.class);
        HttpSecret secret = find(HttpSecret.class);
        final String url = ((server == null ? "" : server.value()) + (inlet == null ? "" : inlet.value())).trim();
        final String secretKey = secret == null ? null : secret.key();
        final Secret request = SECRET_REQUEST;
        final Secret response = SECRET_RESPONSE;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, File> files = new LinkedHashMap<>();
        readFields(params, files);
        final Http http = Http.getInstance();
        final Dialog dialog = showDialog ? http.show(this.context) : null;
        http.submit(new Runnable() {
            @Override
            public void run() {
                work(url, params, files, secretKey, request, response, what, extra, dialog);
            }
        });
    }

    private void work(String url, Map<String, String> params, Map<String, File> files, String secretKey,
                      Secret request, Secret response, final int what, final Object extra, final Dialog dialog) {
        T result = null;
        String toast;
        try {
            if (secretKey != null) {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    json.put(param.getKey(), param.getValue());
                }
                String text = json.toString();
                Http.log(url + " " + text);
                params = new LinkedHashMap<>();
                params.put(secretKey, request == null ? text : request.encrypt(text));
            } else {
                Http.log(url + " " + params);
            }
            String text = send(url, params, files, Http.getInstance().timeoutMillis());
            if (response != null) {
                text = response.decrypt(text);
            }
            Http.log(url + " -> " + text);
            result = parser(new JSONObject(text));
            toast = TOAST == null ? "" : TOAST;
        } catch (IOException e) {
            Log.e("AsyPost", url, e);
            toast = "网络连接失败，请稍后重试";
        } catch (Exception e) {
            Log.e("AsyPost", url, e);
            toast = "数据解析失败";
        }
        final T t = result;
        final String message = toast;
        Http.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (t != null) {
                        callBack.onSuccess(message, what, extra, t);
                    } else {
                        callBack.onFail(message, what);
                    }
                } catch (Exception e) {
                    Log.e("AsyPost", "callback", e);
                }
                try {
                    callBack.onEnd(message, what);
                } catch (Exception e) {
                    Log.e("AsyPost", "callback", e);
                }
                Http.getInstance().dismiss(dialog);
            }
        });
    }

    /** Sends the parameters and returns the answer's body text. */
    String send(String url, Map<String, String> params, Map<String, File> files, int timeout) throws IOException {
        HttpURLConnection connection = open(url, timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(query(params).getBytes("UTF-8"));
        out.close();
        return read(connection);
    }

    static HttpURLConnection open(String url, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        return connection;
    }

    static String query(Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    static String read(HttpURLConnection connection) throws IOException {
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + connection.getURL());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void readFields(Map<String, String> params, Map<String, File> files) {
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value;
            try {
                field.setAccessible(true);
                value = field.get(this);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value == null) {
                continue;
            }
            String name = field.getName();
            if (value instanceof File) {
                files.put(name, (File) value);
            } else if (value instanceof List && isFileList(field.getGenericType())) {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) {
                        files.put(fieldKey(name, i), (File) list.get(i));
                    }
                }
            } else {
                params.put(name, String.valueOf(value));
            }
        }
    }

    private static boolean isFileList(Type type) {
        return type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] == File.class;
    }

    private <A extends Annotation> A find(Class<A> type) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            A annotation = c.getAnnotation(type);
            if (annotation != null) {
                return annotation;
            }
        }
        return null;
    }
}
