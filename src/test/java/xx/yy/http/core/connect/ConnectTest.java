package xx.yy.http.core.connect;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import sdkvendor.VendorApi;
import xx.yy.http.core.IHttpListener;
import xx.yy.http.core.Request;
import xx.yy.http.core.RequestType;

/** ConnectFactory's connects against servers on 127.0.0.1: string request, file upload, download */
public class ConnectTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The result, or "fail " and the error */
    private static String connect(Request request) {
        // answer[0] is read right after connect() returns. The test sees a result only if the
        // listener ran inside connect(); otherwise it gets null.
        String[] answer = new String[1];
        ConnectFactory.getInstance().createConnect(request, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onFail(String error) {
                answer[0] = "fail " + error;
            }
        }).connect();
        return answer[0];
    }

    @Test
    public void stringRequestPostsTheForm() throws Exception {
        VendorApi api = VendorApi.start(0, VendorApi.DATA);
        String url = "http://127.0.0.1:" + api.port() + "/api/";
        try {
            // Package 1001 is in VendorApi.DATA, so the answer has code 0 and the package data.
            assertTrue(connect(new Request(url + "package", RequestType.Common).addParam("uu_package_id", "1001"))
                    .startsWith("{\"code\":0,\"data\":{"));
            // An unknown id gives VendorApi's error answer, code 1 with a message.
            assertTrue(connect(new Request(url + "package", RequestType.Common).addParam("uu_package_id", "9"))
                    .startsWith("{\"code\":1,\"msg\":"));
            // A path VendorApi does not handle gets 404 with no body. The listener's fail text is
            // expected to be "HTTP 404".
            assertEquals("fail HTTP 404", connect(new Request(url + "nothing", RequestType.Common)));
        } finally {
            api.stop();
        }
    }

    @Test
    public void fileUploadAndDownload() throws Exception {
        // Port 0 picks a free port, and backlog 0 leaves the queue size to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> { // echoes a POST, serves a file to a GET
            byte[] body = "POST".equals(exchange.getRequestMethod())
                    ? exchange.getRequestBody().readAllBytes() : "apk bytes".getBytes(UTF_8);
            // A length of 0, as an empty POST body would give, makes this server send a chunked
            // response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            File save = tmp.newFile("save.txt");
            Files.writeString(save.toPath(), "game save");
            String sent = connect(new Request(url, RequestType.FileUpload).addParam("uid", "7").setFile(save));
            // The echoed body is the multipart form as sent. It must hold the uid field with value
            // 7 and a part named file with the file name and its contents.
            assertTrue(sent, sent.contains("name=\"uid\"\r\n\r\n7\r\n")
                    && sent.contains("name=\"file\"; filename=\"save.txt\"") && sent.contains("game save"));

            File apk = new File(tmp.getRoot(), "game.apk");
            // A download answers with the saved file's absolute path, and the file holds the bytes
            // the server sent.
            assertEquals(apk.getAbsolutePath(), connect(new Request(url, RequestType.Download).setFile(apk)));
            assertEquals("apk bytes", Files.readString(apk.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
