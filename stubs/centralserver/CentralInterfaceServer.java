/*
 * Stand-in for the app's central interface server: a JDK HttpServer on 127.0.0.1 that keeps its
 * users and push bindings in memory and answers the app's Request XML with Response XML.
 */
package centralserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

public class CentralInterfaceServer {

    /** Starts the server on the port (0: a free one). */
    public static HttpServer start(int port) throws IOException {
        Map<String, String[]> users = new ConcurrentHashMap<>(); // IMEI -> {msisdn, password}
        Map<String, String> bindings = new ConcurrentHashMap<>(); // LoginMsisdn -> channel and user id
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        handle(server, "/AsyncUser", request -> {
            String imei = request.getOrDefault("IMEI", "");
            if (imei.isEmpty()) {
                return "<Result>false</Result>";
            }
            String msisdn = request.getOrDefault("Msisdn", "");
            if (!msisdn.isEmpty() && !request.getOrDefault("VerificationCode", "").isEmpty()) {
                users.put(imei, new String[] {msisdn, UUID.randomUUID().toString().substring(0, 8)});
            }
            String[] user = users.get(imei);
            return user == null ? "<Result>true</Result><RegStatus>0</RegStatus>"
                    : "<Result>true</Result><RegStatus>9</RegStatus><LoginMsisdn>" + user[0]
                    + "</LoginMsisdn><LoginPassword>" + user[1] + "</LoginPassword>";
        });
        handle(server, "/BaiduPushBind", request -> {
            String login = request.getOrDefault("LoginMsisdn", "");
            if (!login.isEmpty()) {
                bindings.put(login, request.get("baidu_channelid") + "/" + request.get("baidu_userid"));
            }
            return "<Result>" + !login.isEmpty() + "</Result>";
        });
        handle(server, "/BaiduPushUnbind",
                request -> "<Result>" + (bindings.remove(request.getOrDefault("LoginMsisdn", "")) != null) + "</Result>");
        server.start();
        return server;
    }

    private static void handle(HttpServer server, String path, Function<Map<String, String>, String> answer) {
        server.createContext(path, exchange -> {
            try {
                reply(exchange, answer.apply(readRequest(exchange)));
            } catch (Exception e) {
                reply(exchange, "<Result>false</Result>");
            }
        });
    }

    private static Map<String, String> readRequest(HttpExchange exchange) throws Exception {
        Map<String, String> fields = new HashMap<>();
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(exchange.getRequestBody()).getDocumentElement();
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                fields.put(node.getNodeName(), node.getTextContent());
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response>" + body + "</Response>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
