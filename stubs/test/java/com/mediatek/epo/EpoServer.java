package com.mediatek.epo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for MediaTek's assisted-GPS (EPO) download server: serves one file's bytes under its
 * name on 127.0.0.1, at a free port; any other path is 404.
 */
public class EpoServer {

    private final HttpServer server;

    public EpoServer(final String name, final byte[] content) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = exchange.getRequestURI().getPath().equals("/" + name);
                exchange.sendResponseHeaders(found ? 200 : 404, found ? content.length : -1);
                OutputStream out = exchange.getResponseBody();
                if (found) out.write(content);
                out.close();
            }
        });
        server.start();
    }

    /** The file's address. */
    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }
}
