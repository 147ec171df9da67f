/*
 * Works like a plain request, but streams the response body into the request's file and reports
 * that file's absolute path as the result.
 */
package xx.yy.http.core.connect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import xx.yy.http.core.IHttpListener;
import xx.yy.http.core.Request;

/**
 * 下载：响应写入请求的文件，返回文件路径
 */
public class DownLoadConnect extends StringHttpUrlConnect {

    public DownLoadConnect(Request request, IHttpListener httpListener) {
        super(request, httpListener);
    }

    @Override
    protected String readBody(InputStream in) throws IOException {
        // setFile must be called beforehand. An existing file is overwritten, and the stream is
        // closed before the path is returned.
        try (OutputStream out = new FileOutputStream(request.getFile())) {
            copy(in, out);
        }
        return request.getFile().getAbsolutePath();
    }
}
