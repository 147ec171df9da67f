/*
 * The kinds of request: a string body, a multipart file upload, or a download to a file.
 */
package xx.yy.http.core;

public enum RequestType {
    /** 普通字符串请求 */
    Common,
    FileUpload,
    Download
}
