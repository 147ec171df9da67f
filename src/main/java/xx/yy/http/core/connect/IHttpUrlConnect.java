/*
 * Single-method contract returned by ConnectFactory for every request type, used to start that
 * request.
 */
package xx.yy.http.core.connect;

public interface IHttpUrlConnect {
    public void connect();
}
