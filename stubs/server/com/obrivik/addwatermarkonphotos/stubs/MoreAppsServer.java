// Stand-in for the more-apps server (http://api.example/api/getMoreApps), which can't be reached
// here: it answers a POST with the form field pkg_name by listing the apps of its data file
// (stubs/moreapps.tsv: package TAB name per line), less the asking package, as
// {"apps": [{"name": ..., "package": ..., "icon": ""}, ...]}.
package com.obrivik.addwatermarkonphotos.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class MoreAppsServer {

    public static final String PATH = "/api/getMoreApps";

    private final HttpServer server;

    /**
     * Starts on a free loopback port, serving the apps listed in dataFile.
     */
    public MoreAppsServer(Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> answer(exchange, dataFile));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, Path dataFile) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String asking = "";
        for (String field : form.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("pkg_name")) {
                asking = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        StringBuilder json = new StringBuilder("{\"apps\":[");
        List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] app = line.split("\t", 2);
            if (app.length == 2 && !app[0].equals(asking)) {
                if (json.charAt(json.length() - 1) != '[') {
                    json.append(',');
                }
                json.append("{\"name\":\"").append(escape(app[1])).append("\",\"package\":\"")
                        .append(escape(app[0])).append("\",\"icon\":\"\"}");
            }
        }
        byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Runs the server alone until stopped, printing its URL.
     */
    public static void main(String[] args) throws IOException {
        MoreAppsServer server = new MoreAppsServer(Paths.get(args.length > 0 ? args[0] : "stubs/moreapps.tsv"));
        System.out.println(server.url());
    }
}
