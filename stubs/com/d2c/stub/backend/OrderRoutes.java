// Part of the backend stand-in (see Backend): the goods on offer (data packages and services),
// ordering, the billing service's payment and the invoices. Orders live in state "orders" (shared
// with the "my orders" routes of UserRoutes). The billing service charges no one: an order stays
// unpaid ("1") unless a test marks it paid itself with markPaid.
package com.d2c.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class OrderRoutes {

    private static final String ORDER = "/alfa_app_access_layer/v2/order";
    private static final String GOODS = "/alfa_app_access_layer/v1/goods";

    static final int GOODS_GONE = 99119;
    static final int NO_ORDER = 12001;
    static final int NOT_PAYABLE = 12004;
    static final int NO_INVOICE = 12005;
    static final int NO_CAR = 12006;
    static final int INVOICE_REFUSED = 12007;

    private OrderRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", GOODS + "/findGoods", call -> {
            if (carByVin(backend, backend.userOf(call), call.query.get("vin")) == null) {
                return Backend.fail(NO_CAR, "车辆不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement goods : backend.state.getAsJsonArray("goods")) {
                JsonObject item = goods.getAsJsonObject();
                if (item.get("type").getAsString().equals(call.query.get("type"))) {
                    JsonObject copy = item.deepCopy();
                    copy.remove("info");
                    copy.remove("warmPromptCn");
                    copy.remove("category");
                    list.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        backend.route("GET", GOODS + "/findGoodsInfo", call -> {
            JsonObject goods = goods(backend, call.query.get("goodsId"));
            if (goods == null) {
                return Backend.fail(GOODS_GONE, "商品已失效");
            }
            JsonObject data = new JsonObject();
            data.add("info", goods.get("info"));
            data.add("warmPromptCn", goods.get("warmPromptCn"));
            data.add("category", goods.get("category"));
            return data;
        });

        backend.route("POST", ORDER + "/create", call -> {
            String user = backend.userOf(call);
            JsonObject goods = goods(backend, call.str("goodId"));
            // A package that is no longer on offer, or whose price changed, can't be ordered.
            if (goods == null || !goods.get("price").getAsString().equals(call.str("price"))) {
                return Backend.fail(GOODS_GONE, "订单内商品已失效");
            }
            if (carByVin(backend, user, call.str("vin")) == null) {
                return Backend.fail(NO_CAR, "车辆不存在");
            }
            String n = backend.newId("");
            JsonObject order = new JsonObject();
            order.addProperty("user", user);
            order.addProperty("orderNum", "O" + n);
            order.addProperty("parentNum", "P" + n);
            order.addProperty("outTradeNum", "T" + n);
            order.addProperty("orderStatus", "1");
            order.addProperty("goodsId", goods.get("id").getAsString());
            order.addProperty("productType", goods.get("type").getAsString());
            order.addProperty("category", goods.get("category").getAsString());
            order.addProperty("pcrf", !"2".equals(str(goods, "pcrfType")) && "1".equals(str(goods, "type")));
            order.addProperty("goodsChName", goods.get("chName").getAsString());
            for (String key : new String[]{"subheadingCn", "flowValue", "flowValueUnit", "monthlyLimit",
                    "monthlyLimitUnit", "validityDate", "validityDateUnit"}) {
                if (goods.has(key)) {
                    order.add(key, goods.get(key));
                }
            }
            order.addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
            order.addProperty("price", goods.get("price").getAsString());
            order.addProperty("vin", call.str("vin"));
            backend.state.getAsJsonArray("orders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("parentNum", "P" + n);
            data.addProperty("orderNum", "O" + n);
            data.addProperty("outTradeNum", "T" + n);
            return data;
        });
        backend.route("POST", ORDER + "/pay", call -> {
            JsonObject order = order(backend, backend.userOf(call), "orderNum", call.str("orderNum"));
            if (order == null) {
                return Backend.fail(NO_ORDER, "订单不存在");
            }
            if (!"1".equals(str(order, "orderStatus"))) {
                return Backend.fail(NOT_PAYABLE, "订单状态不可支付");
            }
            // The invoice wish goes with the payment: it is issued once the order is paid.
            JsonObject body = call.body();
            boolean wantsInvoice = "1".equals(call.str("invoiceFlag"));
            String email = wantsInvoice && body.has("invoice") && body.getAsJsonObject("invoice").has("email")
                    ? body.getAsJsonObject("invoice").get("email").getAsString() : null;
            if (wantsInvoice && (email == null || email.isEmpty())) {
                return Backend.fail(INVOICE_REFUSED, "请填写开票邮箱");
            }
            order.addProperty("needInvoice", wantsInvoice);
            if (wantsInvoice) {
                order.addProperty("email", email);
            } else {
                order.remove("email");
            }
            JsonObject data = new JsonObject();
            data.addProperty("payUrl", System.getProperty(Backend.PROPERTY, "") + "/pay/pages/payforward?tradeNo="
                    + str(order, "outTradeNum"));
            data.addProperty("parentNum", str(order, "parentNum"));
            data.addProperty("orderNum", str(order, "orderNum"));
            data.addProperty("outTradeNum", str(order, "outTradeNum"));
            return data;
        });
        backend.route("GET", ORDER + "/pay_status_ack", call -> {
            JsonObject order = order(backend, backend.userOf(call), "orderNum", call.query.get("orderNum"));
            if (order == null || !call.query.get("parentNum").equals(str(order, "parentNum"))) {
                return Backend.fail(NO_ORDER, "订单不存在");
            }
            return "2".equals(str(order, "orderStatus"));
        });
        backend.route("GET", ORDER + "/info", call -> {
            JsonObject order = order(backend, backend.userOf(call), "orderNum", call.query.get("orderNum"));
            return order == null ? Backend.fail(NO_ORDER, "订单不存在") : orderInfo(order);
        });

        backend.route("GET", "/alfa_app_access_layer/v1/invoice/real_name_info", call -> {
            String user = backend.userOf(call);
            if (carByVin(backend, user, call.query.get("vin")) == null) {
                return Backend.fail(NO_CAR, "车辆不存在");
            }
            return invoiceInfo(backend, user).deepCopy();
        });
        backend.route("POST", ORDER + "/invoice", call -> {
            String user = backend.userOf(call);
            JsonObject order = order(backend, user, "parentNum", call.str("parentNum"));
            if (order == null) {
                return Backend.fail(NO_ORDER, "订单不存在");
            }
            if (!"2".equals(str(order, "orderStatus")) || "2".equals(str(order, "invoiceStatus"))) {
                return Backend.fail(INVOICE_REFUSED, "该订单不可开票");
            }
            JsonObject body = call.body();
            String email = body.has("invoice") && body.getAsJsonObject("invoice").has("email")
                    ? body.getAsJsonObject("invoice").get("email").getAsString() : "";
            if (email.isEmpty()) {
                return Backend.fail(INVOICE_REFUSED, "请填写开票邮箱");
            }
            order.addProperty("needInvoice", true);
            order.addProperty("email", email);
            issueInvoice(backend, order);
            return null;
        });
        backend.route("GET", ORDER + "/invoice", call -> {
            JsonObject order = order(backend, backend.userOf(call), "parentNum", call.query.get("parentNum"));
            if (order == null || !order.has("invoice")) {
                return Backend.fail(NO_INVOICE, "该订单未开票");
            }
            return order.get("invoice").deepCopy();
        });
    }

    /**
     * The billing service's word that the order was paid (a test's own call): the order is then
     * complete, and the invoice asked for with the payment is issued.
     */
    public static void markPaid(Backend backend, String orderNum) {
        synchronized (backend) {
            for (JsonElement element : backend.state.getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (orderNum.equals(str(order, "orderNum"))) {
                    order.addProperty("orderStatus", "2");
                    order.addProperty("payTime", System.currentTimeMillis());
                    if (order.has("needInvoice") && order.get("needInvoice").getAsBoolean()) {
                        issueInvoice(backend, order);
                    } else {
                        order.addProperty("invoiceStatus", "3");
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no order " + orderNum);
    }

    /** Issues the invoice of a paid order to the user's invoice header; the email is kept for next time. */
    private static void issueInvoice(Backend backend, JsonObject order) {
        JsonObject header = invoiceInfo(backend, str(order, "user"));
        header.addProperty("email", str(order, "email"));
        JsonObject invoice = new JsonObject();
        // The real-name info says "1" for a person; a completed invoice says "0" for a person and
        // "1" for a company.
        invoice.addProperty("invoiceHeaderType", "1".equals(str(header, "invoiceHeaderType")) ? "0" : "1");
        invoice.addProperty("invoiceHeader", str(header, "invoiceHeader"));
        invoice.addProperty("taxpayerId", str(header, "taxpayerId"));
        invoice.addProperty("invoiceAmount", str(order, "price"));
        invoice.addProperty("email", str(order, "email"));
        order.add("invoice", invoice);
        order.addProperty("invoiceStatus", "2");
    }

    /** The order in the shape OrderInfoResponse reads. */
    private static JsonObject orderInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        info.addProperty("parentNo", str(order, "parentNum"));
        info.addProperty("orderNo", str(order, "orderNum"));
        info.addProperty("outTradeNo", str(order, "outTradeNum"));
        info.addProperty("vin", str(order, "vin"));
        info.addProperty("productName", str(order, "goodsChName"));
        info.addProperty("productType", str(order, "productType"));
        info.addProperty("orderType", str(order, "category"));
        info.addProperty("orderStatus", str(order, "orderStatus"));
        info.addProperty("invoiceStatus", str(order, "invoiceStatus"));
        info.addProperty("payFee", str(order, "price"));
        String created = str(order, "createdTime");
        info.addProperty("createTime", created == null ? 0L : Long.parseLong(created));
        info.addProperty("payTime", order.has("payTime") ? order.get("payTime").getAsLong() : 0L);
        info.addProperty("email", str(order, "email"));
        info.addProperty("needInvoice", order.has("needInvoice") && order.get("needInvoice").getAsBoolean());
        info.addProperty("pcrf", order.has("pcrf") && order.get("pcrf").getAsBoolean());
        JsonObject product = new JsonObject();
        for (String key : new String[]{"flowValue", "flowValueUnit", "monthlyLimit", "monthlyLimitUnit",
                "validityDate", "validityDateUnit", "subheadingCn"}) {
            product.addProperty(key, str(order, key));
        }
        info.add("productInfo", product);
        return info;
    }

    private static JsonObject order(Backend backend, String user, String key, String value) {
        for (JsonElement element : backend.state.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (user.equals(str(order, "user")) && value != null && value.equals(str(order, key))) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject goods(Backend backend, String id) {
        for (JsonElement goods : backend.state.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("id").getAsString().equals(id)) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject carByVin(Backend backend, String user, String vin) {
        for (JsonObject car : CarRoutes.cars(backend, user)) {
            if (car.get("vin").getAsString().equals(vin)) {
                return car;
            }
        }
        return null;
    }

    /** The user's invoice header (state "invoiceInfo"), made empty when missing. */
    private static JsonObject invoiceInfo(Backend backend, String user) {
        if (!backend.state.has("invoiceInfo")) {
            backend.state.add("invoiceInfo", new JsonObject());
        }
        JsonObject all = backend.state.getAsJsonObject("invoiceInfo");
        if (!all.has(user)) {
            JsonObject header = new JsonObject();
            header.addProperty("invoiceHeaderType", "1");
            header.addProperty("invoiceHeader", CarRoutes.user(backend, user).get("name").getAsString());
            header.addProperty("taxpayerId", "");
            header.addProperty("email", "");
            all.add(user, header);
        }
        return all.getAsJsonObject(user);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
