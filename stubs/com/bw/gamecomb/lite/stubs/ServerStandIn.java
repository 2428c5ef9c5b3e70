/*
 * Stand-in for the SDK's server, for the tests and the example only: the real server is not to be had.
 * It listens on 127.0.0.1 at a free port under /mpserver, reads each body the way ApiClient writes it
 * (decrypt, then decompress, then JSON) and answers the same way, computing each answer from the
 * request and what it holds in memory.
 */
package com.bw.gamecomb.lite.stubs;

import com.bw.gamecomb.lite.util.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ServerStandIn implements HttpHandler {

    private static final String ROOT = "/mpserver";

    private final HttpServer server;
    /** userId -> password and userNumId */
    private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    /** ecPayId -> sign */
    private final Map<String, String> payments = new HashMap<String, String>();
    private int lastUserNumId = 0;

    public ServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(ROOT, this);
        server.start();
    }

    /** The value for ApiClient.debugUrl. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        int status = HttpURLConnection.HTTP_NOT_FOUND;
        byte[] out = null;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            byte[] plain = CryptoUtil.decrypt(body, 0, body.length);
            plain = CryptoUtil.decompress(plain, 0, plain.length);
            JSONObject answer = answer(path, new JSONObject(new String(plain, "UTF-8")));
            if (answer != null) {
                plain = answer.toString().getBytes("UTF-8");
                byte[] compressed = CryptoUtil.compress(plain, 0, plain.length);
                out = CryptoUtil.encrypt(compressed, 0, compressed.length);
                status = HttpURLConnection.HTTP_OK;
            }
        } catch (Exception e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
        }
        exchange.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    private JSONObject answer(String path, JSONObject req) throws Exception {
        JSONObject resp = new JSONObject();
        if (path.equals("/json_activate.do")) {
            for (String name : new String[] {"gameId", "channelId", "imei"}) {
                if (req.optString(name).isEmpty()) {
                    return reply(resp, 1, name + " is missing");
                }
            }
            return reply(resp, 0, "activated");
        } else if (path.equals("/json_register.do")) {
            String userId = req.optString("userId");
            String password = req.optString("password");
            if (userId.isEmpty() || password.isEmpty()) {
                return reply(resp, 2, "userId and password are required");
            }
            if (users.containsKey(userId)) {
                return reply(resp, 3, "userId " + userId + " is taken");
            }
            JSONObject user = new JSONObject();
            user.put("password", password);
            user.put("userNumId", ++lastUserNumId);
            users.put(userId, user);
            return putUser(reply(resp, 0, "registered"), userId, user);
        } else if (path.equals("/json_login.do")) {
            String userId = req.optString("userId");
            JSONObject user = users.get(userId);
            if (user == null || !user.getString("password").equals(req.optString("password"))) {
                return reply(resp, 4, "wrong userId or password");
            }
            putUser(reply(resp, 0, "logged in"), userId, user);
            if (req.has("extra")) {
                resp.put("extra", req.getJSONObject("extra"));
            }
            return resp;
        } else if (path.equals("/json_param.do")) {
            String ecPayId = req.optString("ecPayId");
            if (ecPayId.isEmpty()) {
                return reply(resp, 5, "ecPayId is required");
            }
            payments.put(ecPayId, req.optString("sign"));
            return reply(resp, 0, "recorded");
        } else if (path.equals("/json_status.do")) {
            String memo = req.optString("memo");
            reply(resp, 0, "queried");
            if (payments.containsKey(memo)) {
                resp.put("statusCode", 1);
                resp.put("extra", payments.get(memo));
                resp.put("message", "payment " + memo + " is recorded");
            } else {
                resp.put("statusCode", 0);
                resp.put("message", "no payment " + memo);
            }
            return resp;
        } else if (path.endsWith(".do")) {
            JSONObject extra = new JSONObject();
            for (Iterator<String> keys = req.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, String.valueOf(req.get(key)));
            }
            String token = digest(path + req);
            resp.put("token", token);
            resp.put("sign", digest(token));
            resp.put("extra", extra);
            return reply(resp, 0, "done");
        }
        return null;
    }

    private JSONObject putUser(JSONObject resp, String userId, JSONObject user) throws Exception {
        int userNumId = user.getInt("userNumId");
        resp.put("userNumId", userNumId);
        resp.put("sign", digest(userId + "_" + userNumId));
        return resp;
    }

    private static JSONObject reply(JSONObject resp, int code, String msg) throws Exception {
        resp.put("code", code);
        resp.put("msg", msg);
        return resp;
    }

    private static String digest(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, hash));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
