// Stand-in for the telematics backend (API gateway, token service, system messages, vehicle
// images, orders and payment): a plain server on this machine's loopback, answering the endpoints
// that MainService and TokenService declare from in-memory state seeded from backend-seed.json.
// What the app writes is kept and read back; it commands no car and charges no one.
package com.d2c.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend {

    /** The setting that Zygote reads: when set, every request goes to this address. */
    public static final String PROPERTY = "d2c.backend";

    public interface Handler {
        /** Returns the "data" of a success answer, or a {@link Reply} for another code. */
        Object handle(Call call);
    }

    /** A handler that answers callers that aren't signed in too. */
    public interface Open extends Handler {
    }

    /** One request as the backend saw it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final String bodyText;

        Call(RecordedRequest request) {
            method = request.getMethod();
            HttpUrl url = request.getRequestUrl();
            path = url.encodedPath();
            for (String name : url.queryParameterNames()) {
                query.put(name, url.queryParameter(name));
            }
            for (String name : request.getHeaders().names()) {
                headers.put(name.toLowerCase(), request.getHeader(name));
            }
            bodyText = request.getBody().readUtf8();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public JsonObject body() {
            JsonElement element = bodyText.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(bodyText);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        public String str(String key) {
            JsonElement value = body().get(key);
            if (value == null || value.isJsonNull()) {
                value = query.containsKey(key) ? JsonParser.parseString("\"" + query.get(key) + "\"") : null;
            }
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    /** An answer with a code other than 0. */
    public static class Reply {
        final int code;
        final String msg;
        final Object data;

        public Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** An answer sent as it is, without the code/msg/data envelope (a service that doesn't use one). */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    private static Backend current;

    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final Map<String, Integer> polls = new HashMap<>();
    private final Map<String, JsonObject> commands = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private int nextId = 1;
    public final JsonObject state;

    private Backend() {
        Reader reader = new InputStreamReader(Backend.class.getClassLoader().getResourceAsStream("backend-seed.json"),
                StandardCharsets.UTF_8);
        state = JsonParser.parseReader(reader).getAsJsonObject();
        Routes.registerAll(this);
    }

    /** Starts a fresh backend on loopback and points the app's setting at it. */
    public static synchronized Backend start() {
        if (current != null) {
            current.shutdown();
        }
        Backend backend = new Backend();
        try {
            backend.server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return backend.dispatch(request);
                }
            });
            backend.server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(PROPERTY, "http://127.0.0.1:" + backend.server.getPort());
        current = backend;
        return backend;
    }

    public static Backend current() {
        return current;
    }

    public synchronized void shutdown() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
        System.clearProperty(PROPERTY);
        if (current == this) {
            current = null;
        }
    }

    /** Registers a handler; a path segment "{name}" matches any value, read back from call.vars. */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** Registers a handler that needs no signed-in user. */
    public void open(String method, String path, Open handler) {
        routes.put(method + " " + path, handler);
    }

    /** Every request received so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The latest request whose path ends with the given text, or null. */
    public Call last(String pathEnd) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(pathEnd)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Signs a user in: the signature that the app then sends as its "usersig" cookie. */
    public synchronized String issueSig(String identifier) {
        String sig = newId("sig-" + identifier + "-");
        sessions.put(sig, identifier);
        return sig;
    }

    /** The signed-in user's identifier for this call (from its usersig cookie), or null. */
    public synchronized String userOf(Call call) {
        String cookie = call.header("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String pair : cookie.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("usersig")) {
                return sessions.get(kv[1]);
            }
        }
        return null;
    }

    public synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    /**
     * Starts a remote command: returns its id. Its status, read with {@link #pollCommand}, is
     * "pending" on the first poll and then the given result.
     */
    public synchronized String startCommand(JsonObject command, String result) {
        String id = newId("cmd");
        command.addProperty("result", result);
        commands.put(id, command);
        return id;
    }

    /** The command's status on this poll, or null for an unknown id. */
    public synchronized String pollCommand(String id) {
        JsonObject command = commands.get(id);
        if (command == null) {
            return null;
        }
        int count = polls.containsKey(id) ? polls.get(id) + 1 : 1;
        polls.put(id, count);
        return count < 2 ? "pending" : command.get("result").getAsString();
    }

    public synchronized JsonObject command(String id) {
        return commands.get(id);
    }

    public JsonElement toJson(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value);
    }

    private MockResponse dispatch(RecordedRequest request) {
        Call call = new Call(request);
        calls.add(call);
        Handler handler = find(call);
        if (handler == null) {
            return new MockResponse().setResponseCode(404).setBody("{\"code\":404,\"msg\":\"not found: " + call.path + "\"}");
        }
        Object result;
        synchronized (this) {
            // Only the token service answers a caller that isn't signed in.
            result = handler instanceof Open || userOf(call) != null ? handler.handle(call) : fail(401, "未登录");
        }
        if (result instanceof Raw) {
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(gson.toJson(toJson(((Raw) result).body)));
        }
        JsonObject envelope = new JsonObject();
        if (result instanceof Reply) {
            Reply reply = (Reply) result;
            envelope.addProperty("code", reply.code);
            envelope.addProperty("msg", reply.msg);
            envelope.add("data", reply.data == null ? JsonNull.INSTANCE : toJson(reply.data));
        } else {
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "success");
            envelope.add("data", result == null ? JsonNull.INSTANCE : toJson(result));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(envelope));
    }

    private Handler find(Call call) {
        String[] parts = call.path.split("/");
        for (Map.Entry<String, Handler> entry : routes.entrySet()) {
            String[] key = entry.getKey().split(" ", 2);
            if (!key[0].equals(call.method)) {
                continue;
            }
            String[] pattern = key[1].split("/");
            if (pattern.length != parts.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    match = pattern[i].equals(parts[i]);
                }
            }
            if (match) {
                call.vars.putAll(vars);
                return entry.getValue();
            }
        }
        return null;
    }
}
