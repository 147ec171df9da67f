/*
 * Stand-in for the SDK vendor's HTTP API (the YouYou back end that xx.yy.http.Action talks to),
 * which can't be had here. It answers exactly what Action calls: form POSTs, on 127.0.0.1 only.
 *   /api/package (uu_package_id)                    -> {"code":0,"data":{...}}: the package from the data file
 *                                                      (packages.json beside this file); an unknown id is an error answer
 *   /api/idcard  (uu_package_id, id_card, name)     -> code 0 for a valid 18-character resident ID number and a name
 *   /api/log     (uu_package_id, type, msg, version) -> code 0; the log is kept in memory and printed
 * Error answers are {"code":1,"msg":"..."}.
 * Start, from the project root: java stubs/host/sdkvendor/VendorApi.java PORT [DATA_FILE]
 * In tests: VendorApi api = VendorApi.start(0, VendorApi.DATA); api.port(); api.logs(); api.stop();
 */
package sdkvendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class VendorApi {
    /** The data file, relative to the project root */
    public static final Path DATA = Path.of("stubs/host/sdkvendor/packages.json");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String OK = "{\"code\":0,\"msg\":\"ok\"}";

    /** A log taken in by /api/log */
    public record Log(String packageId, String type, String msg, String version) {
    }

    private final HttpServer server;
    /** package id -> the package's JSON text */
    private final Map<String, String> packages;
    private final List<Log> logs = new CopyOnWriteArrayList<>();

    private VendorApi(int port, Path dataFile) throws IOException {
        packages = readPackages(Files.readString(dataFile));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Listens on 127.0.0.1:port (0: any free port) */
    public static VendorApi start(int port, Path dataFile) throws IOException {
        return new VendorApi(port, dataFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<Log> logs() {
        return logs;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path data = args.length > 1 ? Path.of(args[1]) : DATA;
        VendorApi api = start(Integer.parseInt(args[0]), data);
        System.out.println("SDK vendor API stand-in on http://127.0.0.1:" + api.port()
                + ", packages " + api.packages.keySet() + " from " + data);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        String id = form.getOrDefault("uu_package_id", "");
        String answer = switch (exchange.getRequestURI().getPath()) {
            case "/api/package" -> packages.containsKey(id)
                    ? "{\"code\":0,\"data\":" + packages.get(id) + "}" : error("unknown uu_package_id " + id);
            case "/api/idcard" -> {
                String wrong = idcardError(form.get("id_card"), form.get("name"));
                yield wrong == null ? OK : error(wrong);
            }
            case "/api/log" -> {
                Log log = new Log(id, form.get("type"), form.get("msg"), form.get("version"));
                logs.add(log);
                System.out.println("SDK log: " + log);
                yield OK;
            }
            default -> null;
        };
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The mainland resident ID number: 17 digits and a check character (digit or X), the birth date
     * YYYYMMDD at positions 7-14 a real date not in the future, the check character by ISO 7064 MOD 11-2;
     * and a name. Returns what is wrong, or null.
     */
    static String idcardError(String idCard, String name) {
        if (name == null || name.isBlank()) {
            return "name is empty";
        }
        if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) {
            return "id_card is not 17 digits and a check character";
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return "no such birth date " + idCard.substring(6, 14);
        }
        if (birth.isAfter(LocalDate.now())) {
            return "birth date in the future";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return idCard.charAt(17) == "10X98765432".charAt(sum % 11) ? null : "wrong check character";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }

    /** The data file is one JSON object: package id -> package object, whose text is kept as it is */
    private static Map<String, String> readPackages(String json) {
        Map<String, String> packages = new LinkedHashMap<>();
        int i = json.indexOf('{') + 1;
        for (int keyStart; (keyStart = json.indexOf('"', i)) >= 0; ) {
            int keyEnd = json.indexOf('"', keyStart + 1);
            int valueStart = json.indexOf('{', keyEnd);
            int depth = 0;
            boolean inString = false;
            for (i = valueStart; ; i++) {
                char c = json.charAt(i);
                if (inString) {
                    if (c == '\\') {
                        i++;
                    } else if (c == '"') {
                        inString = false;
                    }
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}' && --depth == 0) {
                    break;
                }
            }
            packages.put(json.substring(keyStart + 1, keyEnd), json.substring(valueStart, ++i));
        }
        return packages;
    }

    private static String error(String msg) {
        StringBuilder quoted = new StringBuilder();
        for (char c : msg.toCharArray()) {
            quoted.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return "{\"code\":1,\"msg\":\"" + quoted + "\"}";
    }
}
