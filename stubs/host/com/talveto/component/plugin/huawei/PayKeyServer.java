package com.talveto.component.plugin.huawei;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's pay-key server, which hands the Huawei plugin its pay private key: an
 * HTTP server on 127.0.0.1, on a port the system chooses, answering every GET with
 * {"pay_pri": key} for the key it was given, or {} while it has none. It keeps the paths (with
 * query) it was asked, in order. url() is what goes in the config key
 * plugin.huawei.getPayPrivateKey; the plugin appends its appid.
 */
public class PayKeyServer {

    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final HttpServer server;
    private volatile String key;

    public PayKeyServer(String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body;
            try {
                body = new JSONObject().putOpt("pay_pri", this.key).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pay_key?appid=";
    }

    public void stop() {
        server.stop(0);
    }
}
