/*
 * Stand-in for a unit's own web server (a device this project can't have): on the loopback address that the seed
 * data names for the unit, it answers every path with a small status page whose links are absolute, and sends no
 * content type for images.
 */
package de.seldelia.wwt.device;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UnitWebServer {

    private UnitWebServer() {
    }

    public static void start(String address) throws IOException {
        String[] hostAndPort = address.split(":");
        HttpServer server = HttpServer.create(new InetSocketAddress(hostAndPort[0], Integer.parseInt(hostAndPort[1])), 0);
        server.createContext("/", exchange -> {
            byte[] page = ("<html><head><link href=\"/style.css\" rel=\"stylesheet\"/></head><body>"
                    + "<h1>Unit at " + address + "</h1><p>" + exchange.getRequestURI() + "</p>"
                    + "<img src=\"/img/logo.png\"/><a href=\"/log.html\">log</a></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            if (!exchange.getRequestURI().getPath().startsWith("/img/")) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            }
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
    }
}
