package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stand-in for the env script service, which builds and tears down environments on other machines
 * (a plain stand-in: nothing is built). It answers 200 to the module redeploy POST, the env delete
 * and the module delete, and prints each call it gets.
 * Usage: EnvScriptStub [port]
 */
public class EnvScriptStub {

    public static void main(String[] args) throws IOException {
        int port = StubHttp.port(args, 0, 9102);
        StubHttp.serve(port, "/", EnvScriptStub::handle);
        System.out.println("env script stand-in on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = StubHttp.body(exchange);
        System.out.println(method + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        boolean known = ("POST".equals(method) && path.equals("/module/redeploy"))
                || ("DELETE".equals(method) && (path.startsWith("/env/") || path.startsWith("/module/")));
        StubHttp.send(exchange, known ? 200 : 404, "text/plain", known ? "ok" : "not found");
    }
}
