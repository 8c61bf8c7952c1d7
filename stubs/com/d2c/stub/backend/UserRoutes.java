// Part of the backend stand-in (see Backend): the "Me" area — the PIN (SRP-6a: the verifier the app
// sends is kept, challenges are answered and proofs checked with spongycastle's SRP6Server), the SMS
// code of the forgotten-PIN flow, notification channels, vehicle authentication, the texts of the
// agreements, the user's orders and products.
package com.d2c.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.mindrot.jbcrypt.BCrypt;
import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.agreement.srp.SRP6Server;
import org.spongycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.SRP6GroupParameters;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class UserRoutes {

    private static final String PIN = "/alfa_app_access_layer/v2/account/pin";
    private static final String CAR = "/alfa_app_access_layer/v2/iam_gateway/car_management";
    private static final String CENTER = "/alfa_app_access_layer/v2/profile/personal_center";
    /** The SRP group handed out with every challenge (RFC 5054, 2048 bits), with SHA-256. */
    private static final String GROUP = "2048";
    private static final SRP6GroupParameters PARAMS = SRP6StandardGroups.rfc5054_2048;

    static final int WRONG_PIN = 11018;
    static final int NO_PIN = 11017;
    static final int WRONG_CODE = 11020;

    private UserRoutes() {
    }

    static void register(Backend backend) {
        SecureRandom random = new SecureRandom();
        // Per user: the salt handed out for a new PIN, and the server side of a running check.
        Map<String, String> newSalts = new HashMap<>();
        Map<String, SRP6Server> checks = new HashMap<>();

        // ---- PIN ----
        backend.route("POST", PIN + "/get_set_params", call -> {
            String salt = BCrypt.gensalt(10, random);
            newSalts.put(backend.userOf(call), salt);
            JsonObject data = new JsonObject();
            data.addProperty("salt", salt);
            data.addProperty("group", GROUP);
            return data;
        });
        backend.route("POST", PIN + "/set_first", call -> {
            if (pins(backend).has(backend.userOf(call))) {
                return Backend.fail(11016, "PIN码已设置");
            }
            return keepVerifier(backend, call, newSalts);
        });
        backend.route("POST", PIN + "/edit_pin", call -> {
            if (!pins(backend).has(backend.userOf(call))) {
                return Backend.fail(NO_PIN, "未设置PIN码");
            }
            return keepVerifier(backend, call, newSalts);
        });
        backend.route("POST", PIN + "/reset_pin", call -> {
            JsonObject sms = sms(backend).getAsJsonObject(backend.userOf(call));
            if (sms == null || !sms.get("verified").getAsBoolean()) {
                return Backend.fail(WRONG_CODE, "请先完成短信验证");
            }
            Object result = keepVerifier(backend, call, newSalts);
            if (!(result instanceof Backend.Reply)) {
                sms(backend).remove(backend.userOf(call));
            }
            return result;
        });
        backend.route("POST", PIN + "/get_params", call -> {
            String user = backend.userOf(call);
            JsonObject pin = pins(backend).getAsJsonObject(user);
            if (pin == null) {
                return Backend.fail(NO_PIN, "未设置PIN码");
            }
            SRP6Server server = new SRP6Server();
            server.init(PARAMS, new BigInteger(pin.get("verifier").getAsString(), 16), new SHA256Digest(), random);
            BigInteger b = server.generateServerCredentials();
            checks.put(user, server);
            JsonObject data = new JsonObject();
            data.addProperty("salt", pin.get("salt").getAsString());
            data.addProperty("group", GROUP);
            data.addProperty("B", b.toString(16));
            return data;
        });
        backend.route("POST", PIN + "/verify", call -> {
            // One proof per challenge: the check is used up whatever its outcome.
            SRP6Server server = checks.remove(backend.userOf(call));
            if (server == null) {
                return Backend.fail(NO_PIN, "请先获取校验参数");
            }
            boolean ok;
            try {
                server.calculateSecret(new BigInteger(call.str("A"), 16));
                ok = server.verifyClientEvidenceMessage(new BigInteger(call.str("M"), 16));
            } catch (CryptoException | RuntimeException e) {
                ok = false;
            }
            if (!ok) {
                return Backend.fail(WRONG_PIN, "PIN码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("ret", "true");
            return data;
        });

        // ---- SMS code for the forgotten PIN ----
        backend.route("POST", PIN + "/submit_info", call -> {
            String user = backend.userOf(call);
            String mobile = CarRoutes.user(backend, user).get("mobile").getAsString();
            if (!mobile.equals(call.str("phone"))) {
                return Backend.fail(11021, "手机号与账号不符");
            }
            return sendCode(backend, user, mobile, random);
        });
        backend.route("POST", PIN + "/resend", call -> {
            String user = backend.userOf(call);
            JsonObject sms = sms(backend).getAsJsonObject(user);
            if (sms == null) {
                return Backend.fail(11022, "请先获取验证码");
            }
            return sendCode(backend, user, sms.get("phone").getAsString(), random);
        });
        backend.route("POST", PIN + "/submit_code", call -> {
            JsonObject sms = sms(backend).getAsJsonObject(backend.userOf(call));
            if (sms == null || !sms.get("phone").getAsString().equals(call.str("phone"))
                    || !sms.get("code").getAsString().equals(call.str("code"))) {
                return Backend.fail(WRONG_CODE, "验证码错误");
            }
            sms.addProperty("verified", true);
            return new JsonObject();
        });

        // ---- notification channels ----
        backend.route("POST", CENTER + "/get_push_channel", call -> {
            JsonObject channels = obj(backend, "pushChannels").getAsJsonObject(backend.userOf(call));
            return channels == null ? Backend.fail(11030, "未找到通知设置") : channels;
        });
        backend.route("POST", CENTER + "/submit_push_channel", call -> {
            JsonObject channels = obj(backend, "pushChannels").getAsJsonObject(backend.userOf(call));
            if (channels == null) {
                return Backend.fail(11030, "未找到通知设置");
            }
            for (Map.Entry<String, JsonElement> entry : call.body().entrySet()) {
                if (channels.has(entry.getKey())) {
                    channels.add(entry.getKey(), entry.getValue());
                }
            }
            return channels;
        });

        // ---- vehicle authentication ----
        backend.route("POST", "/alfa_app_access_layer/v1/iam_gateway/car_management/get_d2c_submit_carinfo", call -> {
            JsonObject car = carByVin(backend, backend.userOf(call), call.str("vin"));
            if (car == null) {
                return Backend.fail(11004, "车辆不存在");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"vin", "carNick", "plateNumber", "carType", "carTypeImageUrl",
                    "carOwnerName", "vehicleType", "bindType", "reseller"}) {
                if (car.has(key)) {
                    data.add(key, car.get(key));
                }
            }
            data.add("ownerName", car.get("carOwnerName"));
            data.add("phone", car.get("authorizedPhone"));
            JsonObject documents = obj(backend, "carDocuments").getAsJsonObject(car.get("vin").getAsString());
            if (documents != null) {
                for (Map.Entry<String, JsonElement> entry : documents.entrySet()) {
                    data.add(entry.getKey(), entry.getValue());
                }
            }
            return data;
        });
        backend.route("POST", "/alfa_app_access_layer/v2/iam_gateway/car_management/get_bind_step_status", call -> {
            JsonObject car = carByVin(backend, backend.userOf(call), call.str("vin"));
            if (car == null) {
                return Backend.fail(11004, "车辆不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("submitCarInfo", obj(backend, "carSubmissions").has(car.get("vin").getAsString()));
            return data;
        });
        backend.route("POST", CAR + "/submit_carInfo_new", call -> {
            JsonObject body = call.body();
            JsonObject car = carByVin(backend, backend.userOf(call), call.str("vin"));
            if (car == null) {
                return Backend.fail(11004, "车辆不存在");
            }
            obj(backend, "carSubmissions").add(car.get("vin").getAsString(), body);
            JsonObject data = new JsonObject();
            data.addProperty("vin", car.get("vin").getAsString());
            return data;
        });
        backend.route("GET", "/alfa_app_access_layer/v1/text_configuration", call -> {
            JsonElement url = obj(backend, "agreements").get(call.query.get("contentId"));
            if (url == null) {
                return Backend.fail(404, "no such text");
            }
            JsonObject data = new JsonObject();
            data.add("cosUrl", url);
            return data;
        });

        // ---- orders and products ----
        backend.route("GET", "/alfa_app_access_layer/v2/my/order", call -> {
            int page = Integer.parseInt(call.query.get("pageNum"));
            int size = Integer.parseInt(call.query.get("pageSize"));
            JsonArray mine = new JsonArray();
            for (JsonElement order : backend.state.getAsJsonArray("orders")) {
                if (order.getAsJsonObject().get("user").getAsString().equals(backend.userOf(call))) {
                    JsonObject item = order.getAsJsonObject().deepCopy();
                    item.remove("user");
                    mine.add(item);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < mine.size() && i < page * size; i++) {
                list.add(mine.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", mine.size());
            data.add("dataList", list);
            return data;
        });
        backend.route("PUT", "/alfa_app_access_layer/v2/order/cancel", call -> {
            boolean found = false;
            for (JsonObject order : orders(backend, backend.userOf(call))) {
                if (order.get("parentNum").getAsString().equals(call.query.get("parentNum"))) {
                    if (!"1".equals(order.get("orderStatus").getAsString())) {
                        return Backend.fail(12002, "订单不可取消");
                    }
                    order.addProperty("orderStatus", "3");
                    found = true;
                }
            }
            return found ? null : Backend.fail(12001, "订单不存在");
        });
        backend.route("DELETE", "/alfa_app_access_layer/v2/order/delete", call -> {
            String user = backend.userOf(call);
            for (Iterator<JsonElement> it = backend.state.getAsJsonArray("orders").iterator(); it.hasNext(); ) {
                JsonObject order = it.next().getAsJsonObject();
                if (order.get("user").getAsString().equals(user)
                        && order.get("orderNum").getAsString().equals(call.query.get("orderNum"))) {
                    if ("1".equals(order.get("orderStatus").getAsString())) {
                        return Backend.fail(12003, "待支付订单不可删除");
                    }
                    it.remove();
                    return null;
                }
            }
            return Backend.fail(12001, "订单不存在");
        });
        backend.route("GET", "/alfa_app_access_layer/v1/goods/findMyGoods", call -> {
            String user = backend.userOf(call);
            if (!user.equals(call.query.get("user"))) {
                return Backend.fail(403, "用户不符");
            }
            JsonArray list = new JsonArray();
            for (JsonElement product : backend.state.getAsJsonArray("products")) {
                if (product.getAsJsonObject().get("user").getAsString().equals(user)) {
                    JsonObject item = product.getAsJsonObject().deepCopy();
                    item.remove("user");
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }

    /** Keeps the verifier (encryptedData) with the salt handed out by get_set_params. */
    private static Object keepVerifier(Backend backend, Backend.Call call, Map<String, String> newSalts) {
        String user = backend.userOf(call);
        String salt = newSalts.remove(user);
        String verifier = call.str("encryptedData");
        if (salt == null) {
            return Backend.fail(11019, "请先获取PIN参数");
        }
        try {
            if (verifier == null || new BigInteger(verifier, 16).signum() <= 0) {
                return Backend.fail(11019, "PIN数据无效");
            }
        } catch (NumberFormatException e) {
            return Backend.fail(11019, "PIN数据无效");
        }
        JsonObject pin = new JsonObject();
        pin.addProperty("salt", salt);
        pin.addProperty("group", GROUP);
        pin.addProperty("verifier", verifier);
        pins(backend).add(user, pin);
        return null;
    }

    /** Makes and keeps a new 6-digit code "sent" to the phone (read by tests from state "smsCodes"). */
    private static Object sendCode(Backend backend, String user, String phone, SecureRandom random) {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        sms.addProperty("verified", false);
        sms(backend).add(user, sms);
        return new JsonObject();
    }

    static JsonObject pins(Backend backend) {
        return obj(backend, "pins");
    }

    private static JsonObject sms(Backend backend) {
        return obj(backend, "smsCodes");
    }

    /** The object under this state key, made empty when missing. */
    private static JsonObject obj(Backend backend, String key) {
        if (!backend.state.has(key)) {
            backend.state.add(key, new JsonObject());
        }
        return backend.state.getAsJsonObject(key);
    }

    private static JsonObject carByVin(Backend backend, String user, String vin) {
        for (JsonObject car : CarRoutes.cars(backend, user)) {
            if (car.get("vin").getAsString().equals(vin)) {
                return car;
            }
        }
        return null;
    }

    private static java.util.List<JsonObject> orders(Backend backend, String user) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement order : backend.state.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("user").getAsString().equals(user)) {
                list.add(order.getAsJsonObject());
            }
        }
        return list;
    }
}
