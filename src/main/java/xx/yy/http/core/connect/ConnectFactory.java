/*
 * Builds the connection object for a request by switching on its request type, using one shared
 * factory instance that is created when the class loads.
 */
package xx.yy.http.core.connect;

import xx.yy.http.core.IHttpListener;
import xx.yy.http.core.Request;

public class ConnectFactory {
    private static ConnectFactory instance = new ConnectFactory();

    private ConnectFactory() {

    }

    public static ConnectFactory getInstance() {
        return instance;
    }

    /**
     * The listener is handed to whichever connection is built, and the connection is returned
     * without being started.
     */
    public IHttpUrlConnect createConnect(Request request, IHttpListener httpListener) {
        switch (request.getRequestType()) {
            case FileUpload:
                return new FileHttpUrlConnect(request, httpListener);
            case Download:
                return new DownLoadConnect(request, httpListener);
            // Every request type other than FileUpload and Download gets the string connection.
            default:
                return new StringHttpUrlConnect(request, httpListener);
        }
    }
}
