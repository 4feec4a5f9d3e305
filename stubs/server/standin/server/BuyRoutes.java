// Stand-in for the app's own server (see ServerStandIn): the paths of the dealer home, goods, cart and order submission,
// computed from the data and the request. Goods, their specs and prices, the carts, the addresses and each dealer's cash and fee
// balances are in buy.json; a submitted order goes into the data's "orders" array, its cart lines leave the cart.
package standin.server;

import static standin.server.Routes.nextId;
import static standin.server.Routes.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each route is registered on the server and answers from the one data object that seed fills,
 * reading and changing its JSON arrays in place. Lookups go through find, which throws a Failure
 * with code 1 and the message given when no record matches, so a missing dealer, goods, cart line
 * or spec ends the call with that message. The dealer a call acts for comes from dealerId, which
 * falls back to the signed-in account. SubmitOrder builds the stored order in order: orderItem for
 * each line, then childOrders, then noAddressOrder over the converted results, with amounts shown
 * through price. The static helpers keep no state of their own.
 */
final class BuyRoutes {

    private BuyRoutes() {
    }

    static void register(ServerStandIn server) {
        // Seeding comes before data() is read. The routes below call getAsJsonArray on arrays such
        // as goods, carts, dealers and dealerAccounts with no null check.
        server.seed("buy.json");
        JsonObject data = server.data();

        // the dealer home
        server.route("/api/Dealer/DealerCashAndCostInfo", call -> {
            JsonObject account = dealerAccount(data, dealerId(call));
            // The copy lets dealerName be added to the answer without writing it into the stored
            // dealer account.
            JsonObject info = account.deepCopy();
            info.addProperty("dealerName", dealerName(data, account.get("dealerId").getAsInt()));
            return info;
        });
        server.route("/api/Dealer/DealerForOrder", call -> Routes.page(call, Routes.filter(CustomerRoutes.listed(data, call, data.getAsJsonArray("dealers")), call, "dealerName")));
        // The stored element itself is answered, not a copy.
        server.route("/api/Goods/GoodsCategory", call -> data.get("goodsCategories"));
        server.route("/api/Goods/GoodsType", call -> data.get("goodsTypes"));
        server.route("/api/Goods/GoodsSearchWords", call -> data.get("goodsSearchWords"));
        server.route("/api/Goods/GoodsTopTen", call -> {
            // The goods are copied into a list so that sorting leaves the stored array's order as
            // it was.
            List<JsonElement> goods = new ArrayList<>();
            data.getAsJsonArray("goods").forEach(goods::add);
            // This sorts by buyCount, highest first: counts 5, 12 and 3 come out as 12, 5, 3.
            goods.sort((a, b) -> b.getAsJsonObject().get("buyCount").getAsInt() - a.getAsJsonObject().get("buyCount").getAsInt());
            JsonArray top = new JsonArray();
            // With fewer than ten goods, all of them are answered.
            goods.stream().limit(10).forEach(top::add);
            return top;
        });
        // goods of a category (0: all) whose name holds the keyword; fee goods (expense 1) for the fee-goods screen
        server.route("/api/Goods/GoodsPage", call -> Routes.page(call, goods(data, call, false)));
        server.route("/api/Goods/GoodsPageForExpense", call -> Routes.page(call, goods(data, call, true)));

        // a goods' detail: its spec types, each spec's price and row (GoodsDetailWithPrice), or each spec as one row (GoodsDetail, fee goods)
        server.route("/api/Goods/GoodsDetailWithPrice", call -> {
            // A deep copy is taken because spec, specTypeValuePrices and detailGoods are added to
            // it, and these must not reach the stored goods.
            JsonObject goods = goods(data, call.intParam("goodsId", 0)).deepCopy();
            goods.addProperty("marketPrice", price(goods.get("price").getAsDouble()));
            JsonArray spec = new JsonArray();
            JsonArray prices = new JsonArray();
            JsonArray rows = new JsonArray();
            for (JsonElement element : goods.getAsJsonArray("specs")) {
                JsonObject s = element.getAsJsonObject();
                JsonObject type = null;
                // This looks for the group already made for this spec's type. Specs red/colour,
                // blue/colour and L/size give two groups: colour with [red, blue] and size with
                // [L].
                for (JsonElement t : spec) {
                    type = t.getAsJsonObject().get("type").equals(s.get("type")) ? t.getAsJsonObject() : type;
                }
                if (type == null) {
                    type = new JsonObject();
                    type.add("type", s.get("type"));
                    type.add("values", new JsonArray());
                    spec.add(type);
                }
                type.getAsJsonArray("values").add(s.get("value"));
                JsonObject price = new JsonObject();
                // specValues gives a one-pair array [{type, value}], which is what
                // GoodsDetailWithPrice sends as goodsSpecTypeValue.
                price.add("goodsSpecTypeValue", specValues(s));
                price.addProperty("price", price(s.get("price").getAsDouble()));
                price.add("priceId", s.get("priceId"));
                prices.add(price);
                // each spec as a goods row, which the change-order screen's spec dialog counts
                JsonObject row = new JsonObject();
                for (String key : new String[]{"goodsId", "name", "goodsCode", "BIPProductCode", "image", "unitDesc", "categoryName", "typeName", "minOrderNums"}) {
                    row.add(key, goods.get(key));
                }
                // specDesc is that array as JSON text, the same form cartLine and orderItem write.
                row.addProperty("specDesc", specValues(s).toString());
                row.add("price", price.get("price"));
                rows.add(row);
            }
            goods.add("spec", spec);
            goods.add("specTypeValuePrices", prices);
            goods.add("detailGoods", rows);
            return goods;
        });
        server.route("/api/Goods/GoodsDetail", call -> {
            JsonObject goods = goods(data, call.intParam("goodsId", 0));
            JsonObject detail = new JsonObject();
            detail.add("image", goods.get("image"));
            detail.addProperty("marketPrice", price(goods.get("price").getAsDouble()));
            JsonArray specs = new JsonArray();
            JsonArray rows = new JsonArray();
            for (JsonElement s : goods.getAsJsonArray("specs")) {
                JsonObject spec = new JsonObject();
                spec.add("specs", specValues(s.getAsJsonObject()));
                specs.add(spec);
                JsonObject row = new JsonObject();
                // These rows carry only the goods' identifying fields, with no price or spec, one
                // per spec.
                for (String key : new String[]{"goodsId", "name", "goodsCode", "BIPProductCode"}) {
                    row.add(key, goods.get(key));
                }
                rows.add(row);
            }
            detail.add("specWithStock", specs);
            detail.add("detailGoods", rows);
            return detail;
        });

        // the cart: one line per dealer, goods and spec (priceId)
        server.route("/api/Order/AddGoodsCartMultiModel", call -> {
            int dealerId = dealerId(call);
            JsonObject goods = goods(data, call.intParam("goodsId", 0));
            for (JsonElement element : call.body.getAsJsonArray("goodsItems")) {
                JsonObject item = element.getAsJsonObject();
                // The spec is found by exact JSON equality. goodsSpecTypes must be a one-element
                // array with the same type and value, or the call fails with "该规格没有价格".
                JsonObject spec = spec(goods, item.getAsJsonArray("goodsSpecTypes"));
                int nums = item.get("nums").getAsInt();
                // Each item's own count is checked before it is merged. Adding 2 fails against a
                // minimum of 3, even when the cart already holds 5.
                if (nums < goods.get("minOrderNums").getAsInt()) {
                    throw new ServerStandIn.Failure(1, "不能少于最少起订量");
                }
                JsonObject line = null;
                for (JsonElement c : data.getAsJsonArray("carts")) {
                    JsonObject cart = c.getAsJsonObject();
                    // A line is matched on dealer and priceId only, not goodsId, so this relies on
                    // priceId telling specs apart across goods.
                    if (cart.get("dealerId").getAsInt() == dealerId && cart.get("priceId").equals(spec.get("priceId"))) {
                        line = cart;
                    }
                }
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("cartId", nextId(data.getAsJsonArray("carts"), "cartId"));
                    line.addProperty("dealerId", dealerId);
                    line.add("goodsId", goods.get("goodsId"));
                    line.add("priceId", spec.get("priceId"));
                    line.addProperty("nums", 0);
                    data.getAsJsonArray("carts").add(line);
                }
                // This adds to an existing line's count rather than replacing it.
                line.addProperty("nums", line.get("nums").getAsInt() + nums);
            }
            return null;
        });
        server.route("/api/Order/OrderCart", call -> {
            int dealerId = dealerId(call);
            JsonObject account = dealerAccount(data, dealerId);
            // An absent goodsName becomes "", and every name contains "", so all of the dealer's
            // lines are listed.
            String name = call.param("goodsName") == null ? "" : call.param("goodsName");
            JsonArray lines = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("carts")) {
                JsonObject cart = c.getAsJsonObject();
                // The goods are looked up for every cart line, other dealers' lines too. A line
                // whose goods no longer exists makes the whole call fail.
                JsonObject goods = goods(data, cart.get("goodsId").getAsInt());
                if (cart.get("dealerId").getAsInt() == dealerId && goods.get("name").getAsString().contains(name)) {
                    lines.add(cartLine(goods, cart));
                }
            }
            JsonObject cart = new JsonObject();
            cart.add("orderCartList", lines);
            // The expense rates come from the dealer's account, not from the cart lines.
            cart.add("expenseRate", account.get("expenseRate"));
            cart.add("expenseMinRate", account.get("expenseMinRate"));
            return cart;
        });
        server.route("/api/Order/EditOrderCart", call -> {
            for (JsonElement element : call.body.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                // The line is found by cartId alone, whichever dealer it belongs to.
                JsonObject cart = cart(data, item.get("cartId").getAsInt());
                // Items are handled in order, so lines before one that fails this check keep their
                // new counts.
                if (item.get("nums").getAsInt() < goods(data, cart.get("goodsId").getAsInt()).get("minOrderNums").getAsInt()) {
                    throw new ServerStandIn.Failure(1, "不能少于起订量");
                }
                cart.add("nums", item.get("nums"));
            }
            return null;
        });
        server.route("/api/Order/OrderCartDelete", call -> {
            // cart throws when no line has that cartId, so deleting a missing line fails instead
            // of doing nothing.
            data.getAsJsonArray("carts").remove(cart(data, call.intParam("cartId", 0)));
            return null;
        });

        // the dealer's receiver addresses, by the detail address and receiver asked for
        server.route("/api/Address/ReceiverAddress", call -> {
            JsonArray found = new JsonArray();
            // This gives null when the body has no param, and then man is "", which keeps every
            // address.
            JsonObject param = call.body.getAsJsonObject("param");
            String man = param == null || !param.has("receiveMan") ? "" : param.get("receiveMan").getAsString();
            // The addresses are not narrowed by dealer here, only by the filter and by the
            // receiver.
            for (JsonElement a : Routes.filter(data.getAsJsonArray("addresses"), call, "detailAddress")) {
                if (a.getAsJsonObject().get("receiveMan").getAsString().contains(man)) {
                    found.add(a);
                }
            }
            return Routes.page(call, found);
        });

        // an order: kept with its status (0 saved, 1 submitted, which pays it from the dealer's balances unless they fall short)
        server.route("/api/Order/SubmitOrder", call -> {
            // When an orderId is given, the order goes to OrderRoutes.resubmit and none of the
            // steps below run.
            if (call.param("orderId") != null && !call.param("orderId").isEmpty()) {
                return OrderRoutes.resubmit(data, call);
            }
            JsonArray items = call.body.getAsJsonArray("items");
            if (items == null || items.size() == 0) {
                throw new ServerStandIn.Failure(1, "请先选择要购买的产品");
            }
            JsonArray childOrders = call.body.getAsJsonArray("childOrders");
            if (childOrders == null || childOrders.size() == 0) {
                throw new ServerStandIn.Failure(1, "请选择收货地址");
            }
            int dealerId = dealerId(call);
            JsonObject account = dealerAccount(data, dealerId);
            // When no status is sent it is 0, a saved order, which never checks or touches the
            // balances.
            int status = call.intParam("status", 0);
            double cash = 0;
            double cost = 0;
            JsonArray orderItems = new JsonArray();
            for (JsonElement element : items) {
                JsonObject item = orderItem(element.getAsJsonObject());
                // Lines with isCost 1 count against the fee balance, and all others against the
                // cash balance.
                if (item.get("isCost").getAsInt() == 1) {
                    cost += item.get("amount").getAsDouble();
                } else {
                    cash += item.get("amount").getAsDouble();
                }
                orderItems.add(item);
            }
            JsonObject answer = new JsonObject();
            // Cash is checked first. With cash 300 against a currentCash of 200, the reason is
            // "现金余额不足" even if the fee balance is also short.
            String reason = cash > account.get("currentCash").getAsDouble() ? "现金余额不足"
                    : cost > account.get("currentCost").getAsDouble() ? "费用余额不足" : null;
            // A short submission returns submitStatus 0 before anything is stored, so the
            // balances, orders and cart stay unchanged.
            if (status == 1 && reason != null) {
                answer.addProperty("submitStatus", 0);
                answer.addProperty("errorReason", reason + "：现金商品¥" + price(cash) + "，现金余额¥" + price(account.get("currentCash").getAsDouble())
                        + "；费用商品¥" + price(cost) + "，费用余额¥" + price(account.get("currentCost").getAsDouble()));
                return answer;
            }
            if (status == 1) {
                // Balances are lowered only for status 1, after the check above has passed.
                account.addProperty("currentCash", account.get("currentCash").getAsDouble() - cash);
                account.addProperty("currentCost", account.get("currentCost").getAsDouble() - cost);
            }
            JsonArray orders = data.getAsJsonArray("orders");
            String now = now();
            int id = nextId(orders, "orderId");
            JsonObject order = new JsonObject();
            order.addProperty("orderId", String.valueOf(id));
            // The code takes the first ten characters of now() with the dashes removed, then the
            // id padded to four digits. Id 7 gives 0007, and id 12345 keeps all five digits.
            order.addProperty("orderCode", "DD" + now.substring(0, 10).replace("-", "") + String.format("%04d", id));
            order.addProperty("dealerId", dealerId);
            order.addProperty("dealerName", dealerName(data, dealerId));
            order.add("customerId", call.account.get("customerId"));
            order.add("seller", call.account.get("name"));
            order.addProperty("createTime", now);
            order.addProperty("status", status);
            // totalAmount is cash plus fee, totalPayAmount is the cash part only, and
            // totalCollocationAmount is the fee part.
            order.addProperty("totalAmount", cash + cost);
            order.addProperty("totalPayAmount", cash);
            order.addProperty("totalCollocationAmount", cost);
            for (String key : new String[]{"remark", "vouchers", "attachments"}) {
                // A missing remark, vouchers or attachments is stored as "".
                order.addProperty(key, call.param(key) == null ? "" : call.param(key));
            }
            order.add("expenseRate", account.get("expenseRate"));
            order.add("expenseMinRate", account.get("expenseMinRate"));
            for (String key : new String[]{"backRemark", "stopRemark", "exWarehouseCodes", "deliveryCodes", "logisticsCodes"}) {
                order.addProperty(key, "");
            }
            order.add("items", orderItems);
            // childOrders must be converted first, because noAddressOrder compares the count and
            // specDesc that orderItem writes into each child's items.
            order.add("childOrders", childOrders(childOrders));
            order.add("noAddressOrder", noAddressOrder(orderItems, order.getAsJsonArray("childOrders")));
            orders.add(order);
            // the ordered lines leave the cart
            for (JsonElement item : orderItems) {
                JsonArray carts = data.getAsJsonArray("carts");
                // The loop walks backwards so that removing an element does not skip the one after
                // it. An item with no cartId matches no line.
                for (int i = carts.size() - 1; i >= 0; i--) {
                    if (carts.get(i).getAsJsonObject().get("cartId").equals(item.getAsJsonObject().get("cartId"))) {
                        carts.remove(i);
                    }
                }
            }
            answer.addProperty("submitStatus", 1);
            answer.add("orderCode", order.get("orderCode"));
            // The answer's totalAmount is the shown text from price, while the stored order keeps
            // the number.
            answer.addProperty("totalAmount", price(cash + cost));
            answer.addProperty("createTime", now);
            return answer;
        });
    }

    /** The dealer that the request names, else the signed-in dealer's own. */
    static int dealerId(ServerStandIn.Call call) {
        int dealerId = call.intParam("dealerId", 0);
        // A dealerId of 0, or none sent, means the signed-in account's dealer.
        return dealerId != 0 ? dealerId : call.account.get("dealerId").getAsInt();
    }

    static JsonObject dealerAccount(JsonObject data, int dealerId) throws ServerStandIn.Failure {
        return find(data.getAsJsonArray("dealerAccounts"), "dealerId", dealerId, "经销商不存在");
    }

    static String dealerName(JsonObject data, int dealerId) throws ServerStandIn.Failure {
        return find(data.getAsJsonArray("dealers"), "dealerId", dealerId, "经销商不存在").get("dealerName").getAsString();
    }

    static JsonObject goods(JsonObject data, int goodsId) throws ServerStandIn.Failure {
        return find(data.getAsJsonArray("goods"), "goodsId", goodsId, "商品不存在");
    }

    private static JsonObject cart(JsonObject data, int cartId) throws ServerStandIn.Failure {
        return find(data.getAsJsonArray("carts"), "cartId", cartId, "购物车中没有该商品");
    }

    /**
     * The first record whose key equals id is returned. Otherwise the call fails with code 1 and
     * the message given.
     */
    static JsonObject find(JsonArray records, String key, int id, String missing) throws ServerStandIn.Failure {
        for (JsonElement element : records) {
            if (element.getAsJsonObject().get(key).getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new ServerStandIn.Failure(1, missing);
    }

    /** Up-shelf goods of the category and type asked for (0: all) whose name holds the keyword, fee goods or the others. */
    private static JsonArray goods(JsonObject data, ServerStandIn.Call call, boolean expense) {
        // An absent param, or a JSON null keyword, gives the keyword "", which every name
        // contains.
        JsonObject param = call.body.has("param") ? call.body.getAsJsonObject("param") : new JsonObject();
        String keyword = param.has("keyword") && !param.get("keyword").isJsonNull() ? param.get("keyword").getAsString() : "";
        JsonArray found = new JsonArray();
        for (JsonElement element : Routes.filter(data.getAsJsonArray("goods"), call, "name")) {
            JsonObject goods = element.getAsJsonObject();
            // Only goods with isUp 1 pass. When expense is false, fee goods are not left out.
            if (goods.get("name").getAsString().contains(keyword) && goods.get("isUp").getAsInt() == 1
                    && (!expense || goods.get("expense").getAsInt() == 1)) {
                found.add(goods);
            }
        }
        return found;
    }

    /** The goods' spec whose type and value pairs are the ones given. */
    private static JsonObject spec(JsonObject goods, JsonArray types) throws ServerStandIn.Failure {
        for (JsonElement element : goods.getAsJsonArray("specs")) {
            // JsonArray equality compares the elements in order, and each element's pairs by key,
            // so the given array must hold exactly this one pair.
            if (specValues(element.getAsJsonObject()).equals(types)) {
                return element.getAsJsonObject();
            }
        }
        throw new ServerStandIn.Failure(1, "该规格没有价格");
    }

    /**
     * This finds the spec through its priceId, the key a cart line keeps.
     */
    private static JsonObject spec(JsonObject goods, int priceId) throws ServerStandIn.Failure {
        return find(goods.getAsJsonArray("specs"), "priceId", priceId, "该规格没有价格");
    }

    /**
     * Each spec record holds one type and value, so the array always has one pair.
     */
    static JsonArray specValues(JsonObject spec) {
        JsonObject pair = new JsonObject();
        pair.add("type", spec.get("type"));
        pair.add("value", spec.get("value"));
        JsonArray values = new JsonArray();
        values.add(pair);
        return values;
    }

    private static JsonObject cartLine(JsonObject goods, JsonObject cart) throws ServerStandIn.Failure {
        JsonObject spec = spec(goods, cart.get("priceId").getAsInt());
        JsonObject line = new JsonObject();
        for (String key : new String[]{"goodsId", "name", "image", "goodsCode", "unitDesc", "typeName", "categoryName", "minOrderNums"}) {
            line.add(key, goods.get(key));
        }
        line.add("BIPGoodsCode", goods.get("BIPProductCode"));
        for (String key : new String[]{"cartId", "priceId", "nums"}) {
            line.add(key, cart.get(key));
        }
        line.add("price", spec.get("price"));
        // This is the spec's price times the line's count: 12.5 × 4 gives 50.0.
        line.addProperty("subtotalMoney", spec.get("price").getAsDouble() * cart.get("nums").getAsInt());
        line.addProperty("specDesc", specValues(spec).toString());
        line.addProperty("check", true);
        return line;
    }

    /** An order item from a submitted one: its count and amount, its spec values also as the JSON text that the order screens read. */
    static JsonObject orderItem(JsonObject submitted) {
        // The copy leaves the submitted body as it was, so the same element can be converted again
        // in childOrders.
        JsonObject item = submitted.deepCopy();
        item.add("count", item.remove("nums"));
        // The price is read through its string form and is 0 when absent. Price "12.5" with nums 4
        // gives an amount of 50.0.
        double price = item.has("price") ? Double.parseDouble(item.get("price").getAsString()) : 0;
        item.addProperty("price", price);
        item.addProperty("amount", price * item.get("count").getAsInt());
        // specDesc is the JSON text of specValues, "[]" without it. noAddressOrder matches items
        // on this text.
        item.addProperty("specDesc", item.has("specValues") ? item.get("specValues").toString() : "[]");
        // These fields are dropped from the stored item.
        for (String key : new String[]{"residueCount", "totalCount", "check"}) {
            item.remove(key);
        }
        return item;
    }

    /** Each address's part of the order, in the fields the order detail reads. */
    static JsonArray childOrders(JsonArray submitted) {
        JsonArray childOrders = new JsonArray();
        for (JsonElement element : submitted) {
            JsonObject child = element.getAsJsonObject().deepCopy();
            // The receiver and address are renamed to the field names the order detail reads.
            child.add("receivor", child.remove("receiveMan"));
            child.add("address", child.remove("detailAddress"));
            JsonArray items = new JsonArray();
            // Each child's items go through orderItem too, so they carry count and specDesc like
            // the order's items.
            child.getAsJsonArray("items").forEach(i -> items.add(orderItem(i.getAsJsonObject())));
            child.add("items", items);
            childOrders.add(child);
        }
        return childOrders;
    }

    /** What of each item no address takes. */
    static JsonArray noAddressOrder(JsonArray items, JsonArray childOrders) {
        JsonArray left = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            // The count left is the item's count minus every child item with the same goodsId,
            // isCost and specDesc. A count of 10 sent 3 and 4 leaves 3, with amount price × 3.
            int count = item.get("count").getAsInt();
            for (JsonElement child : childOrders) {
                for (JsonElement c : child.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject sent = c.getAsJsonObject();
                    if (sent.get("goodsId").equals(item.get("goodsId")) && sent.get("isCost").equals(item.get("isCost"))
                            && sent.get("specDesc").equals(item.get("specDesc"))) {
                        count -= sent.get("count").getAsInt();
                    }
                }
            }
            // Items fully taken, or over-taken, leave no entry.
            if (count > 0) {
                JsonObject rest = new JsonObject();
                for (String key : new String[]{"isCost", "price", "goodsName", "specDesc", "unitDesc", "image"}) {
                    rest.add(key, item.get(key));
                }
                rest.addProperty("count", count);
                rest.addProperty("amount", item.get("price").getAsDouble() * count);
                left.add(rest);
            }
        }
        return left;
    }

    /** A price as the app shows it: 120.0 as "120", 12.5 as "12.5". */
    static String price(double value) {
        // Going through String.valueOf avoids the double's binary expansion, and toPlainString
        // avoids exponent form. 120.0 becomes "120.0", strips to 1.2E+2 and prints "120".
        return new java.math.BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }
}
