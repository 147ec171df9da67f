/*
 * Describes one HTTP call: its URL, its kind, ordered form parameters and an optional file, which
 * the connect classes read. addParam and setFile return the same instance, so calls chain.
 */
package xx.yy.http.core;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String url;
    private final RequestType requestType;
    /** 有参数时以POST提交 */
    private final Map<String, String> params = new LinkedHashMap<>();
    /** 上传的文件，或下载保存的文件 */
    private File file;

    public Request(String url, RequestType requestType) {
        this.url = url;
        this.requestType = requestType;
    }

    public Request addParam(String key, String value) {
        // A repeated key replaces the value but keeps its first position, because LinkedHashMap
        // keeps insertion order.
        params.put(key, value);
        return this;
    }

    public Request setFile(File file) {
        this.file = file;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public File getFile() {
        return file;
    }
}
