// Stand-in for the game's account server, which can't be had here: a small HTTP server on
// loopback that answers the SDK's account, report and payment paths as HttpsRequest expects, with
// its state in memory. Mail is not sent: each captcha code is printed instead.
package accountserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * handle serves a generated PNG for the icon path; for any other first path segment it parses the
 * body as a JSON object, records it and builds the reply under the server's lock. Replies carry
 * HTTP status 200 and a JSON envelope: code 0 with data, a Refused's code and message, or 400 for
 * a runtime failure. Tokens and identity keys, type:identifier, point at shared Account objects,
 * so guest_bind can move every key of one account to another. Captcha codes, keyed
 * identifier|action, are removed once matched; an order pays only once.
 */
public class AccountServer {
    private final HttpServer mServer;
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Account> mIdentities = new HashMap<>();
    private final Map<String, Account> mTokens = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, Boolean> mOrders = new HashMap<>();
    private final Map<String, List<JsonObject>> mReceived = new HashMap<>();
    private int mNextOpenId = 100000;
    private String mLastOrderId;

    private static final class Account {
        final String openid;
        String type;
        String password;

        Account(String openid, String type) {
            this.openid = openid;
            this.type = type;
        }
    }

    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private AccountServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
    }

    /**
     * Starts on a free loopback port.
     */
    public static AccountServer start() throws IOException {
        AccountServer server = new AccountServer();
        server.mServer.start();
        System.out.println("[account-server] listening on " + server.url());
        return server;
    }

    /**
     * Base URL, ending in a slash, for ConfigOS's yingos.baseUrl; without it, for yingos.pushUrl.
     */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * The last captcha code made for this identifier and action (what the mail would carry).
     */
    public synchronized String codeFor(String identifier, String action) {
        return mCodes.get(identifier + "|" + action);
    }

    /**
     * Bodies received on a path such as "report", oldest first.
     */
    public synchronized List<JsonObject> received(String path) {
        return new ArrayList<>(mReceived.getOrDefault(path, new ArrayList<JsonObject>()));
    }

    /**
     * The order id that inapp_order gave out last.
     */
    public synchronized String lastOrderId() {
        return mLastOrderId;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] segments = exchange.getRequestURI().getPath().split("/");
        String path = segments.length > 1 ? segments[1] : "";
        System.out.println("[account-server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        if (path.equals("icon")) {
            send(exchange, 200, "image/png", icon(segments.length > 2 ? segments[2] : ""));
            return;
        }
        JsonObject response = new JsonObject();
        try {
            JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            JsonObject data;
            synchronized (this) {
                mReceived.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
                data = answer(path, body, exchange.getRequestHeaders().getFirst("token"));
            }
            response.addProperty("code", 0);
            response.addProperty("msg", "success");
            response.add("data", data);
        } catch (Refused e) {
            response.addProperty("code", e.code);
            response.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            response.addProperty("code", 400);
            response.addProperty("msg", "bad request: " + e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, JsonObject body, String token) throws Refused {
        switch (path) {
            case "gameinfo":
                return gameInfo();
            case "captcha":
                return captcha(body);
            case "login":
                return login(body);
            case "register":
                return register(body);
            case "validate_token":
                return session(accountOf(token), 0);
            case "guest_bind":
                return guestBind(accountOf(token), body);
            case "password_change":
                return passwordChange(accountOf(token), body);
            case "password_reset":
                return passwordReset(body);
            case "inapp_order":
                return inAppOrder();
            case "inapp_pay":
                return inAppPay(body);
            case "report":
            case "device_init":
            case "sdk_log":
            case "bind":
                return new JsonObject();
            default:
                throw new Refused(404, "unknown path " + path);
        }
    }

    private JsonObject gameInfo() {
        JsonObject data = new JsonObject();
        data.addProperty("dis_reg", "0");
        data.addProperty("dis_login", "0");
        data.add("uh_links", links(new String[][]{
                {"community", "https://community.game.example/", "Community", "社区", "社區"},
                {"news", "https://news.game.example/", "News", "新闻", "新聞"},
                {"support", "https://support.game.example/", "Support", "客服", "客服"}}));
        data.add("float_window", links(new String[][]{
                {"forum", "https://forum.game.example/", "Forum", "论坛", "論壇"},
                {"events", "https://events.game.example/", "Events", "活动", "活動"}}));
        return data;
    }

    private JsonArray links(String[][] rows) {
        JsonArray array = new JsonArray();
        for (String[] row : rows) {
            JsonObject link = new JsonObject();
            link.addProperty("icon_url", url() + "icon/" + row[0] + ".png");
            link.addProperty("jump_url", row[1]);
            JsonObject name = new JsonObject();
            name.addProperty("en-US", row[2]);
            name.addProperty("zh-CN", row[3]);
            name.addProperty("zh-TW", row[4]);
            link.add("icon_name", name);
            array.add(link);
        }
        return array;
    }

    private JsonObject captcha(JsonObject body) {
        String identifier = text(body, "identifier");
        String action = text(body, "action");
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(identifier + "|" + action, code);
        System.out.println("[account-server] mail to " + identifier + ": your " + action + " code is " + code);
        return new JsonObject();
    }

    private void checkCode(JsonObject body, String action) throws Refused {
        String code = mCodes.get(text(body, "identifier") + "|" + action);
        if (code == null || !code.equals(text(body, "captcha"))) {
            throw new Refused(1006, "The code is wrong or has expired");
        }
        mCodes.remove(text(body, "identifier") + "|" + action);
    }

    private JsonObject login(JsonObject body) throws Refused {
        String type = text(body, "identifier_type");
        String key = type + ":" + text(body, "identifier");
        Account account = mIdentities.get(key);
        if (type.equals("email")) {
            if (account == null) {
                throw new Refused(1002, "This email is not registered");
            }
            if (!account.password.equals(text(body, "password"))) {
                throw new Refused(1001, "Wrong email or password");
            }
            return session(account, 0);
        }
        if (account != null) {
            return session(account, 0);
        }
        account = new Account(String.valueOf(mNextOpenId++), type);
        mIdentities.put(key, account);
        return session(account, 1);
    }

    private JsonObject register(JsonObject body) throws Refused {
        String key = "email:" + text(body, "identifier");
        if (mIdentities.containsKey(key)) {
            throw new Refused(1007, "This email is already registered");
        }
        checkCode(body, "register");
        Account account = new Account(String.valueOf(mNextOpenId++), "email");
        account.password = text(body, "password");
        mIdentities.put(key, account);
        return session(account, 1);
    }

    /**
     * Binds the token's account to the identifier. An email with a password becomes the account's
     * new login; an email without one must exist already, and the account moves to it.
     */
    private JsonObject guestBind(Account account, JsonObject body) throws Refused {
        String type = text(body, "identifier_type");
        String key = type + ":" + text(body, "identifier");
        Account owner = mIdentities.get(key);
        if (type.equals("email")) {
            checkCode(body, "bind");
            String password = text(body, "password");
            if (password.isEmpty()) {
                if (owner == null) {
                    throw new Refused(1002, "This email is not registered");
                }
                for (Map.Entry<String, Account> identity : mIdentities.entrySet()) {
                    if (identity.getValue() == account) {
                        identity.setValue(owner);
                    }
                }
                return session(owner, 0);
            }
            if (owner != null) {
                throw new Refused(1007, "This email is already registered");
            }
            account.password = password;
        } else if (owner != null && owner != account) {
            throw new Refused(1008, "This account is already bound to another player");
        }
        mIdentities.put(key, account);
        account.type = type;
        return session(account, 0);
    }

    private JsonObject passwordChange(Account account, JsonObject body) throws Refused {
        if (account.password == null || !account.password.equals(text(body, "old_password"))) {
            throw new Refused(1004, "Wrong old password");
        }
        account.password = text(body, "password");
        return new JsonObject();
    }

    private JsonObject passwordReset(JsonObject body) throws Refused {
        Account account = mIdentities.get("email:" + text(body, "identifier"));
        if (account == null) {
            throw new Refused(1002, "This email is not registered");
        }
        checkCode(body, "reset_password");
        account.password = text(body, "password");
        return new JsonObject();
    }

    private JsonObject inAppOrder() {
        String orderId = "GP" + System.currentTimeMillis() + mOrders.size();
        mOrders.put(orderId, false);
        mLastOrderId = orderId;
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        return data;
    }

    private JsonObject inAppPay(JsonObject body) throws Refused {
        String orderId = text(body, "order_id");
        if (!Boolean.FALSE.equals(mOrders.get(orderId))) {
            throw new Refused(1009, "Unknown or already paid order");
        }
        mOrders.put(orderId, true);
        return new JsonObject();
    }

    private Account accountOf(String token) throws Refused {
        Account account = token == null ? null : mTokens.get(token);
        if (account == null) {
            throw new Refused(1003, "The login has expired, please log in again");
        }
        return account;
    }

    private JsonObject session(Account account, int isNew) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, account);
        JsonObject data = new JsonObject();
        data.addProperty("openid", account.openid);
        data.addProperty("token", token);
        data.addProperty("account_type", account.type);
        data.addProperty("is_new", isNew);
        return data;
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static byte[] icon(String name) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Math.abs(name.hashCode()) & 0xFFFFFF).brighter());
        g.fillOval(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
