/*
 * Stand-in for the maker's local "PDV service": the HTTP server on the station's network that the
 * QualityPDV app reaches at http://<ip:port>/ through dataservice/ServiceEndPoints.kt. The real
 * service drives the fuel-pump automation, emits fiscal documents and prints on its own printer;
 * it is not rebuilt. This program answers the app's endpoints from an in-memory store filled from
 * seed.json, records what the app posts and reads it back on later calls.
 *
 * Run: mvn -q -f stubs/pdv-service/pom.xml compile exec:java -Dexec.args="PORT"
 * In-process: PdvService.start(0) gives a Running with port() and stop().
 */
package stub.pdvservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PdvService {

    /** Same settings as the app's RetrofitFactory: lenient, dates as dd/MM/yyyy HH:mm:ss. */
    static final Gson GSON = new GsonBuilder().setLenient().setDateFormat("dd/MM/yyyy HH:mm:ss").create();

    /** Answer of an endpoint whose app side is Call<Void>: status 200 and no body. */
    static final Object NO_BODY = new Object();

    /** The text under [key] in [json], trimmed; "" when the object, the key or its value is missing. */
    static String texto(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    /** Answer of an endpoint whose app side reads a plain-text ResponseBody (a receipt's text). */
    record Texto(String texto) {
    }

    /** One endpoint: reads the request, returns what is sent back as JSON (or NO_BODY). */
    interface Handler {
        Object handle(Request request);
    }

    /** The server as a test or main() holds it. */
    public static final class Running {
        private final HttpServer server;
        private final ExecutorService executor;
        private final Store store;

        Running(HttpServer server, ExecutorService executor, Store store) {
            this.server = server;
            this.executor = executor;
            this.store = store;
        }

        public int port() {
            return server.getAddress().getPort();
        }

        /** The in-memory state, for reading back what the app posted. */
        public Store store() {
            return store;
        }

        public void stop() {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    private PdvService() {
    }

    /** Starts the service on 127.0.0.1:port (0 = any free port) with a fresh store from seed.json. */
    public static Running start(int port) throws IOException {
        Store store = Store.fromSeed();
        // Two areas may answer the same route (the history's seeded sales and the carts' sales):
        // the later one answers, and what it does not know (404) is asked of the earlier one.
        Map<String, Handler> routes = new HashMap<>() {
            @Override
            public Handler put(String route, Handler handler) {
                Handler earlier = get(route);
                return super.put(route, earlier == null ? handler : request -> {
                    try {
                        return handler.handle(request);
                    } catch (ApiException e) {
                        if (e.status != 404) throw e;
                        return earlier.handle(request);
                    }
                });
            }
        };
        SessaoEndpoints.register(routes, store);
        ProdutoEndpoints.register(routes);
        AbastecimentoEndpoints.register(routes, store);
        ClienteEndpoints.register(routes);
        CarrinhoEndpoints.register(routes, store);
        JetOilEndpoints.register(routes);
        RestauranteEndpoints.register(routes, store);
        OperadoraEndpoints.register(routes);
        CaixaEndpoints.register(routes, store);
        HistoricoEndpoints.register(routes, store);
        // after the history: a paid cart's sale gets its receipt here even where its id is also a seeded sale's
        ComprovanteEndpoints.register(routes, store);
        CalculadoraEndpoints.register(routes);
        FidelidadeViewEndpoints.register(routes, store);
        CrmBonusEndpoints.register(routes, store);
        WebAbasteceEndpoints.register(routes, store);
        QrCodeEndpoints.register(routes, store);
        KmvEndpoints.register(routes, store);
        AbasteceAiEndpoints.register(routes, store);
        PontoCashEndpoints.register(routes, store);
        FidelimaxEndpoints.register(routes, store);
        PostoAkiEndpoints.register(routes, store);
        CibusEndpoints.register(routes, store);
        MeuPostoEndpoints.register(routes, store);
        VoucherParceirosEndpoints.register(routes, store);
        ProFrotasEndpoints.register(routes, store);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "pdv-service");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", exchange -> dispatch(routes, exchange));
        server.start();
        return new Running(server, executor, store);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: PdvService PORT");
            System.exit(2);
        }
        Running running = start(Integer.parseInt(args[0].trim()));
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            running.stop();
            stopped.countDown();
        }));
        System.out.println("PDV service stand-in listening on 127.0.0.1:" + running.port());
        stopped.await();
    }

    private static void dispatch(Map<String, Handler> routes, HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(method + " " + path);
            int status = 200;
            Object answer;
            try {
                if (handler == null) {
                    throw knownPath(routes, path)
                            ? new ApiException(405, "METHOD_NOT_ALLOWED", "Método " + method + " não aceito em " + path)
                            : new ApiException(404, "NOT_FOUND", "Recurso não encontrado: " + path);
                }
                answer = handler.handle(new Request(exchange));
            } catch (ApiException e) {
                status = e.status;
                answer = e.body();
            } catch (RuntimeException e) {
                status = 500;
                answer = new ApiException(500, "INTERNAL_SERVER_ERROR", String.valueOf(e.getMessage())).body();
            }
            if (answer == NO_BODY) {
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            boolean texto = answer instanceof Texto;
            byte[] bytes = (texto ? ((Texto) answer).texto() : GSON.toJson(answer == null ? JsonNull.INSTANCE : answer))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (texto ? "text/plain" : "application/json") + "; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static boolean knownPath(Map<String, Handler> routes, String path) {
        return routes.keySet().stream().anyMatch(key -> key.endsWith(" " + path));
    }

    /**
     * An answer the app turns into its ApiError (model/ApiError.kt): the error body carries status,
     * message, errors and codErro.
     */
    static final class ApiException extends RuntimeException {
        final int status;
        final String statusName;

        ApiException(int status, String statusName, String message) {
            super(message);
            this.status = status;
            this.statusName = statusName;
        }

        static ApiException notFound(String message) {
            return new ApiException(404, "NOT_FOUND", message);
        }

        static ApiException badRequest(String message) {
            return new ApiException(400, "BAD_REQUEST", message);
        }

        JsonObject body() {
            JsonObject body = new JsonObject();
            body.addProperty("status", statusName);
            body.addProperty("message", getMessage());
            body.add("errors", GSON.toJsonTree(List.of(getMessage())));
            body.addProperty("codErro", "ERROGENERICO");
            return body;
        }
    }

    /** What a handler reads from the app's request: query parameters, headers and the JSON body. */
    static final class Request {
        private final HttpExchange exchange;
        private final Map<String, String> query = new HashMap<>();
        private final Map<String, List<String>> queryAll = new HashMap<>();

        Request(HttpExchange exchange) {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                    queryAll.computeIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), k -> new ArrayList<>())
                            .add(URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }

        /** A query parameter; null when the app left it out. */
        String query(String name) {
            return query.get(name);
        }

        /** Every value of a parameter the app repeats (a Retrofit List query: idq=3&idq=7); empty when left out. */
        List<String> queryAll(String name) {
            return queryAll.getOrDefault(name, List.of());
        }

        String requiredQuery(String name) {
            String value = query.get(name);
            if (value == null || value.isBlank()) throw ApiException.badRequest("Parâmetro obrigatório: " + name);
            return value;
        }

        /** A header the app's RetrofitFactory adds (pdv_idq, pdv_referencia, funcionario, app_version). */
        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        private String body;

        /** The request's body, read once (a route may hand the request on to another area). */
        String bodyText() {
            if (body != null) return body;
            try {
                return body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        JsonElement body() {
            String text = bodyText();
            try {
                return text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw ApiException.badRequest("Corpo da requisição inválido: " + e.getMessage());
            }
        }

        JsonObject bodyObject() {
            JsonElement body = body();
            if (!body.isJsonObject()) throw ApiException.badRequest("Corpo da requisição deve ser um objeto JSON");
            return body.getAsJsonObject();
        }
    }
}
