/*
 * Sends the request as multipart/form-data. Each parameter becomes a text part, the request's file
 * follows as a part named file, and a closing boundary ends the body. Response reading, status
 * checks and error reporting come from StringHttpUrlConnect.
 */
package xx.yy.http.core.connect;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import xx.yy.http.core.IHttpListener;
import xx.yy.http.core.Request;

/**
 * 文件上传：multipart/form-data，参数为表单项，文件为file项
 */
public class FileHttpUrlConnect extends StringHttpUrlConnect {
    /**
     * Each part opens with -- plus this boundary, and the body ends with the boundary followed by
     * --.
     */
    private static final String BOUNDARY = "----YouYouFormBoundary";

    public FileHttpUrlConnect(Request request, IHttpListener httpListener) {
        super(request, httpListener);
    }

    @Override
    protected void writeBody(HttpURLConnection conn) throws IOException {
        // setDoOutput makes HttpURLConnection send a POST with this body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        try (OutputStream out = conn.getOutputStream()) {
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
            }
            // The file part is always written, so setFile must be called before connect.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + request.getFile().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            try (InputStream in = new FileInputStream(request.getFile())) {
                copy(in, out);
            }
            // The CRLF ends the file bytes before the closing boundary line.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        }
    }
}
