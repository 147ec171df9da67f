/*
 * Receives a connection's outcome: the body or file path on success, an error text on failure.
 */
package xx.yy.http.core;

public interface IHttpListener {
    /**
     * @param result 响应内容；下载时为保存的文件路径
     */
    void onSuccess(String result);

    void onFail(String error);
}
