/*
 * Stand-in for the remote log server (ELK, https://hce.welnoria.es/logsws/), which can't be had here.
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver). At start it makes an RSA key pair;
 *   GET  /{entity}/logs/getKey  -> {"publicKey": Base64 X.509 public key, "result": "OK"}
 *   POST /{entity}/logs/sendLog {encryptedData, encryptedKey} -> unwraps the AES key with its private key
 *        (RSA/ECB/PKCS1Padding), decrypts the data (AES/CBC/PKCS5Padding, zero IV, as the app sends it),
 *        keeps the plain JSON log per entity (received()) and answers {"result": "OK"}; a body it can't
 *        decrypt gets 400.
 * The app reaches it through the system property unicaja.url.log (url() gives the value to set).
 */
package standin.log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LogServer {

    /** One decrypted log as received: the entity of the URL and the plain JSON text. */
    public static final class Entry {
        public final String entity;
        public final String json;

        Entry(String entity, String json) {
            this.entity = entity;
            this.json = json;
        }
    }

    private final HttpServer server;
    private final KeyPair keyPair;
    private final List<Entry> received = Collections.synchronizedList(new ArrayList<>());
    private int keyRequests;

    private LogServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LogServer start(int port) throws Exception {
        return new LogServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL for the unicaja.url.log property. */
    public String url() {
        return "http://127.0.0.1:" + getPort() + "/logsws/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<Entry> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public synchronized int keyRequests() {
        return keyRequests;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] parts = path.replaceFirst("^/logsws/", "").split("/");
        try {
            if (parts.length == 3 && "logs".equals(parts[1]) && "getKey".equals(parts[2])
                    && "GET".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    keyRequests++;
                }
                JsonObject out = new JsonObject();
                out.addProperty("publicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                out.addProperty("result", "OK");
                send(ex, 200, out);
            } else if (parts.length == 3 && "logs".equals(parts[1]) && "sendLog".equals(parts[2])
                    && "POST".equals(ex.getRequestMethod())) {
                JsonObject body = JsonParser.parseString(read(ex.getRequestBody())).getAsJsonObject();
                String json = decrypt(body.get("encryptedKey").getAsString(), body.get("encryptedData").getAsString());
                received.add(new Entry(parts[0], json));
                JsonObject out = new JsonObject();
                out.addProperty("result", "OK");
                send(ex, 200, out);
            } else {
                JsonObject out = new JsonObject();
                out.addProperty("result", "NOT_FOUND");
                send(ex, 404, out);
            }
        } catch (Exception e) {
            JsonObject out = new JsonObject();
            out.addProperty("result", "KO");
            send(ex, 400, out);
        }
    }

    private String decrypt(String encryptedKey, String encryptedData) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        byte[] aesKey = rsa.doFinal(Base64.getMimeDecoder().decode(encryptedKey));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
        return new String(aes.doFinal(Base64.getMimeDecoder().decode(encryptedData)), StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
