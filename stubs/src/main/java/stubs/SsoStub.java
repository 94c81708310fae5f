package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SSO sign-in service (a plain stand-in, no real accounts): check_code issues a
 * new ticket for any code and takes the code itself as the user name, so ?code=alice logs in as
 * alice; check_ticket accepts only tickets it issued and names the user each was issued to; the
 * login page sends the browser back to jumpto with a code; the logout page only says so.
 * Usage: SsoStub [port]
 */
public class SsoStub {

    /** ticket -> the user it was issued to */
    private static final Map<String, String> tickets = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = StubHttp.port(args, 0, 9101);
        StubHttp.serve(port, "/sso/", SsoStub::handle);
        System.out.println("SSO stand-in on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = StubHttp.params(exchange);
        switch (path) {
            case "/sso/check_code":
                checkCode(exchange, params);
                break;
            case "/sso/check_ticket":
                String owner = tickets.get(params.getOrDefault("ticket", ""));
                StubHttp.json(exchange, 200, owner != null ? answer("0", "ok", Collections.singletonMap("username", owner))
                        : answer("10001", "invalid ticket", null));
                break;
            case "/sso/login":
                login(exchange, params);
                break;
            case "/sso/logout":
                StubHttp.send(exchange, 200, "text/html;charset=UTF-8", "<html><body>Logged out.</body></html>");
                break;
            default:
                StubHttp.send(exchange, 404, "text/plain", "not found");
        }
    }

    private static void checkCode(HttpExchange exchange, Map<String, String> params) throws IOException {
        String code = params.get("code");
        if (code == null || code.trim().isEmpty()) {
            StubHttp.json(exchange, 200, answer("10002", "no code", null));
            return;
        }
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, code);
        Map<String, String> data = new HashMap<>();
        data.put("ticket", ticket);
        data.put("username", code);
        StubHttp.json(exchange, 200, answer("0", "ok", data));
    }

    /**
     * With a user, redirects to jumpto carrying that user as the code; without, shows the form.
     */
    private static void login(HttpExchange exchange, Map<String, String> params) throws IOException {
        String jumpto = params.getOrDefault("jumpto", "");
        String user = params.get("user");
        if (user != null && !user.isEmpty() && !jumpto.isEmpty()) {
            String target = jumpto + (jumpto.contains("?") ? "&" : "?") + "code=" + java.net.URLEncoder.encode(user, "UTF-8");
            exchange.getResponseHeaders().set("Location", target);
            StubHttp.send(exchange, 302, "text/plain", "");
            return;
        }
        StubHttp.send(exchange, 200, "text/html;charset=UTF-8", "<html><body><form method=\"get\">"
                + "<input type=\"hidden\" name=\"jumpto\" value=\"" + jumpto.replace("\"", "&quot;") + "\">"
                + "User <input name=\"user\"> <button>Log in</button></form></body></html>");
    }

    private static Map<String, Object> answer(String errno, String errmsg, Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("errno", errno);
        answer.put("errmsg", errmsg);
        answer.put("data", data);
        return answer;
    }
}
