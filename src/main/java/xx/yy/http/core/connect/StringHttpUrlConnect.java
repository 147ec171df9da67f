/*
 * Runs a request over HttpURLConnection and reports through the listener. connect opens the URL
 * with timeouts, lets writeBody send any parameters, and calls readBody only on HTTP 200.
 * Subclasses change the upload or the response handling by overriding those two hooks, and they
 * share copy. Any IOException becomes onFail with its text, and the connection is disconnected in
 * every case.
 */
package xx.yy.http.core.connect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import xx.yy.http.core.IHttpListener;
import xx.yy.http.core.Request;

/**
 * 普通请求：无参数GET，有参数表单POST，响应按字符串返回
 */
public class StringHttpUrlConnect implements IHttpUrlConnect {
    /**
     * In milliseconds: 10 * 1000 = 10000, used for both the connect and read timeouts.
     */
    private static final int TIMEOUT = 10 * 1000;
    protected final Request request;
    private final IHttpListener httpListener;

    public StringHttpUrlConnect(Request request, IHttpListener httpListener) {
        this.request = request;
        this.httpListener = httpListener;
    }

    @Override
    public void connect() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // With no parameters nothing is written and the call stays a GET. When writeBody sets
            // setDoOutput(true), HttpURLConnection sends a POST.
            writeBody(conn);
            int code = conn.getResponseCode();
            // Only 200 counts as success. For example, a 204 reaches onFail as HTTP 204 and its
            // body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                httpListener.onFail("HTTP " + code);
                return;
            }
            String result;
            try (InputStream in = conn.getInputStream()) {
                result = readBody(in);
            }
            // onSuccess runs after the input stream has been closed.
            httpListener.onSuccess(result);
        } catch (IOException e) {
            httpListener.onFail(e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    protected void writeBody(HttpURLConnection conn) throws IOException {
        if (request.getParams().isEmpty()) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Form encoding turns a space into + and & into %26, so the value a b&c is sent as
            // a+b%26c.
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
    }

    protected String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read returns -1 at end of stream, and each pass writes only the len bytes actually read.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
