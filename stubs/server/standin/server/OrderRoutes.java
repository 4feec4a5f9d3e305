// Stand-in for the app's own server (see ServerStandIn): the paths of orders, balances, receiver addresses, the home order list,
// computed from the data and the request. The orders are the data's "orders" (SubmitOrder's, and order.json's seed orders built from their goods
// lines and address); an order paid for (status 1 and on) takes its amounts from the dealer's balances in buy.json, which a cancel gives back.
// Balance details list order.json's cash and fee flows with the paid orders; statements add up their month's fund and delivery documents.
package standin.server;

import static standin.server.Routes.nextId;
import static standin.server.Routes.param;
import static standin.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(ServerStandIn server) {
        server.seed("order.json");
        JsonObject data = server.data();
        data.add("orders", new JsonArray());
        for (JsonElement seed : data.getAsJsonArray("seedOrders")) {
            try {
                data.getAsJsonArray("orders").add(seedOrder(data, seed.getAsJsonObject()));
            } catch (ServerStandIn.Failure e) {
                throw new IllegalStateException(e);
            }
        }

        // a dealer's orders by state (my orders), and everyone's by state, words and dates (the home order list), newest first
        server.route("/api/Order/OrderPage", call -> {
            JsonObject param = param(call);
            JsonArray found = new JsonArray();
            for (JsonObject order : newestFirst(data)) {
                if (in(param, "dealerIds", order.get("dealerId")) && in(param, "status", order.get("status"))) {
                    found.add(order);
                }
            }
            return Routes.page(call, found);
        });
        server.route("/api/Order/HomeOrderList", call -> {
            JsonObject param = param(call);
            String keyword = text(param, "keyword");
            String begin = text(param, "beginDate");
            String end = text(param, "endDate");
            int ownDealer = call.account.has("dealerId") ? call.account.get("dealerId").getAsInt() : 0;
            JsonArray found = new JsonArray();
            for (JsonObject order : newestFirst(data)) {
                String day = order.get("createTime").getAsString().substring(0, 10);
                if (in(param, "status", order.get("status")) && (ownDealer == 0 || order.get("dealerId").getAsInt() == ownDealer)
                        && (order.get("orderCode").getAsString().contains(keyword) || order.get("dealerName").getAsString().contains(keyword))
                        && (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                    JsonObject row = order.deepCopy();
                    for (String key : new String[]{"totalAmount", "totalPayAmount", "totalCollocationAmount"}) {
                        row.addProperty(key, BuyRoutes.price(order.get(key).getAsDouble()));
                    }
                    row.addProperty("hasEditCancelPermission", "1");
                    found.add(row);
                }
            }
            return Routes.page(call, found);
        });
        // an order with each goods' category, type, least count and spec price
        server.route("/api/Order/OrderDetail", call -> {
            JsonObject order = order(data, call.param("orderId")).deepCopy();
            order.addProperty("totalAmount", BuyRoutes.price(order.get("totalAmount").getAsDouble()));
            List<JsonElement> items = new ArrayList<>();
            order.getAsJsonArray("items").forEach(items::add);
            order.getAsJsonArray("childOrders").forEach(child -> child.getAsJsonObject().getAsJsonArray("items").forEach(items::add));
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                JsonObject goods = BuyRoutes.goods(data, item.get("goodsId").getAsInt());
                for (String key : new String[]{"categoryName", "typeName", "minOrderNums"}) {
                    item.add(key, goods.get(key));
                }
                for (JsonElement spec : goods.getAsJsonArray("specs")) {
                    if (BuyRoutes.specValues(spec.getAsJsonObject()).equals(item.get("specValues"))) {
                        item.add("priceId", spec.getAsJsonObject().get("priceId"));
                    }
                }
            }
            return order;
        });
        // cancelling: a terminated order is deleted, one not yet approved is terminated and what it paid goes back to the balances
        server.route("/api/Order/CancelOrder", call -> {
            JsonArray ids = call.body.getAsJsonArray("orderIds");
            if (ids == null || ids.size() == 0) {
                throw new ServerStandIn.Failure(1, "请选择订单");
            }
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject order = order(data, id.getAsString());
                int status = order.get("status").getAsInt();
                if (status != 0 && status != 1 && status != -1 && status != -2) {
                    throw new ServerStandIn.Failure(1, "订单" + order.get("orderCode").getAsString() + "已审批，不能取消");
                }
                orders.add(order);
            }
            for (JsonObject order : orders) {
                if (order.get("status").getAsInt() == -2) {
                    data.getAsJsonArray("orders").remove(order);
                    continue;
                }
                JsonObject account = BuyRoutes.dealerAccount(data, order.get("dealerId").getAsInt());
                account.addProperty("currentCash", account.get("currentCash").getAsDouble() + paid(order, "totalPayAmount"));
                account.addProperty("currentCost", account.get("currentCost").getAsDouble() + paid(order, "totalCollocationAmount"));
                order.addProperty("status", -2);
                order.addProperty("stopRemark", call.account.get("name").getAsString() + "取消");
            }
            return null;
        });
        server.route("/api/Order/EditOrder", call -> resubmit(data, call));

        // balances: the flows of the dealer asked for (else the signed-in dealer's) in the time range, newest first
        server.route("/api/Account/CashBalanceDetail", call -> balanceDetail(data, call, "cash"));
        server.route("/api/Account/CostBalanceDetail", call -> balanceDetail(data, call, "cost"));

        // statements of a dealer's year (all years when none is asked for), their confirmation, each month's fund and delivery documents
        server.route("/api/Account/AccountStatement", call -> {
            int dealerId = BuyRoutes.dealerId(call);
            String year = call.param("year") == null ? "" : call.param("year");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("statements")) {
                JsonObject statement = element.getAsJsonObject();
                if (statement.get("dealerId").getAsInt() == dealerId && statement.get("tradeMonth").getAsString().startsWith(year)) {
                    found.add(statement(data, statement, null));
                }
            }
            found.sort(Comparator.comparing((JsonObject s) -> s.get("tradeMonth").getAsString()).reversed());
            return found;
        });
        server.route("/api/Account/ConfirmAccountStatement", call -> {
            JsonObject statement = BuyRoutes.find(data.getAsJsonArray("statements"), "id", call.intParam("id", 0), "对账单不存在");
            if (statement.get("isConfirm").getAsInt() == 1) {
                throw new ServerStandIn.Failure(1, "该对账单已确认");
            }
            statement.addProperty("isConfirm", 1);
            return null;
        });
        server.route("/api/Account/FundCostDetail", call -> monthDetail(data, call, "fund"));
        server.route("/api/Account/DeliveryDetail", call -> monthDetail(data, call, "delivery"));

        // receiver addresses: added (addressId 0) or edited, at most one default a dealer; deleted
        server.route("/api/Address/AddAddress", call -> {
            for (String key : new String[]{"receiveMan", "receivePhone", "detailAddress"}) {
                if (call.param(key) == null || call.param(key).trim().isEmpty()) {
                    throw new ServerStandIn.Failure(1, "请填写收货人、手机号码和详细地址");
                }
            }
            JsonArray addresses = data.getAsJsonArray("addresses");
            int addressId = call.intParam("addressId", 0);
            JsonObject address;
            if (addressId == 0) {
                address = new JsonObject();
                address.addProperty("addressId", nextId(addresses, "addressId"));
                address.addProperty("dealerId", BuyRoutes.dealerId(call));
                addresses.add(address);
            } else {
                address = BuyRoutes.find(addresses, "addressId", addressId, "地址不存在");
            }
            for (String key : new String[]{"receiveMan", "receivePhone", "province", "city", "area", "detailAddress", "isDefault"}) {
                if (call.body.has(key) && !call.body.get(key).isJsonNull()) {
                    address.add(key, call.body.get(key));
                }
            }
            if (!address.has("addressShortName")) {
                address.addProperty("addressShortName", text(address, "city") + text(address, "area"));
            }
            if (address.get("isDefault").getAsInt() == 1) {
                for (JsonElement other : addresses) {
                    if (other != address && other.getAsJsonObject().get("dealerId").equals(address.get("dealerId"))) {
                        other.getAsJsonObject().addProperty("isDefault", 0);
                    }
                }
            }
            return address.get("addressId").getAsString();
        });
        server.route("/api/Address/DeleteAddress", call -> {
            JsonArray addresses = data.getAsJsonArray("addresses");
            JsonObject address = BuyRoutes.find(addresses, "addressId", call.intParam("addressId", 0), "地址不存在");
            addresses.remove(address);
            // the dealer's first address left takes over as default
            for (JsonElement other : addresses) {
                if (address.get("isDefault").getAsInt() == 1 && other.getAsJsonObject().get("dealerId").equals(address.get("dealerId"))) {
                    other.getAsJsonObject().addProperty("isDefault", 1);
                    break;
                }
            }
            return null;
        });
    }

    /**
     * An order sent again (EditOrder, or SubmitOrder naming an order): its goods and addresses replaced, kept (status 0) or submitted (1),
     * which pays it from the dealer's balances, to which what it had paid before counts again; a short balance leaves it as it was.
     */
    static JsonObject resubmit(JsonObject data, ServerStandIn.Call call) throws ServerStandIn.Failure {
        JsonObject order = order(data, call.param("orderId"));
        int was = order.get("status").getAsInt();
        if (was != 0 && was != 1 && was != -1) {
            throw new ServerStandIn.Failure(1, "订单已审批，不能修改");
        }
        JsonArray items = call.body.getAsJsonArray("items");
        JsonArray childOrders = call.body.getAsJsonArray("childOrders");
        if (items == null || items.size() == 0) {
            throw new ServerStandIn.Failure(1, "请先选择要购买的产品");
        }
        if (childOrders == null || childOrders.size() == 0) {
            throw new ServerStandIn.Failure(1, "请选择收货地址");
        }
        JsonObject account = BuyRoutes.dealerAccount(data, order.get("dealerId").getAsInt());
        double cashLeft = account.get("currentCash").getAsDouble() + paid(order, "totalPayAmount");
        double costLeft = account.get("currentCost").getAsDouble() + paid(order, "totalCollocationAmount");
        JsonObject sent = order.deepCopy();
        fill(sent, items, childOrders);
        int status = call.intParam("status", 1);
        double cash = sent.get("totalPayAmount").getAsDouble();
        double cost = sent.get("totalCollocationAmount").getAsDouble();
        JsonObject answer = new JsonObject();
        if (status == 1 && (cash > cashLeft || cost > costLeft)) {
            answer.addProperty("submitStatus", 0);
            answer.addProperty("errorReason", (cash > cashLeft ? "现金余额不足：现金商品¥" + BuyRoutes.price(cash) + "，可用¥" + BuyRoutes.price(cashLeft)
                    : "费用余额不足：费用商品¥" + BuyRoutes.price(cost) + "，可用¥" + BuyRoutes.price(costLeft)));
            return answer;
        }
        account.addProperty("currentCash", cashLeft - (status == 1 ? cash : 0));
        account.addProperty("currentCost", costLeft - (status == 1 ? cost : 0));
        for (String key : new String[]{"items", "childOrders", "noAddressOrder", "totalAmount", "totalPayAmount", "totalCollocationAmount"}) {
            order.add(key, sent.get(key));
        }
        for (String key : new String[]{"remark", "vouchers", "attachments"}) {
            if (call.param(key) != null) {
                order.addProperty(key, call.param(key));
            }
        }
        order.addProperty("status", status);
        order.addProperty("backRemark", "");
        answer.addProperty("submitStatus", 1);
        answer.add("orderCode", order.get("orderCode"));
        answer.addProperty("totalAmount", BuyRoutes.price(cash + cost));
        answer.add("createTime", order.get("createTime"));
        return answer;
    }

    /** The order of the id, else a failure. */
    private static JsonObject order(JsonObject data, String orderId) throws ServerStandIn.Failure {
        if (orderId == null || !orderId.matches("\\d+")) {
            throw new ServerStandIn.Failure(1, "订单不存在");
        }
        return BuyRoutes.find(data.getAsJsonArray("orders"), "orderId", Integer.parseInt(orderId), "订单不存在");
    }

    /** What of the amount an order has taken from the balances: all of it once it is submitted (status 1 and on). */
    private static double paid(JsonObject order, String amount) {
        return order.get("status").getAsInt() >= 1 ? order.get(amount).getAsDouble() : 0;
    }

    /** An order's goods, addresses and totals from the items and child orders that the app sends. */
    private static void fill(JsonObject order, JsonArray items, JsonArray childOrders) {
        JsonArray orderItems = new JsonArray();
        double cash = 0;
        double cost = 0;
        for (JsonElement element : items) {
            JsonObject item = BuyRoutes.orderItem(element.getAsJsonObject());
            cost += item.get("isCost").getAsInt() == 1 ? item.get("amount").getAsDouble() : 0;
            cash += item.get("isCost").getAsInt() == 1 ? 0 : item.get("amount").getAsDouble();
            orderItems.add(item);
        }
        order.addProperty("totalAmount", cash + cost);
        order.addProperty("totalPayAmount", cash);
        order.addProperty("totalCollocationAmount", cost);
        order.add("items", orderItems);
        order.add("childOrders", BuyRoutes.childOrders(childOrders));
        order.add("noAddressOrder", BuyRoutes.noAddressOrder(orderItems, order.getAsJsonArray("childOrders")));
    }

    /** A seed order: its lines ([priceId, count, isCost]) sent to its address as the app sends them, the rest of it from the dealer. */
    private static JsonObject seedOrder(JsonObject data, JsonObject seed) throws ServerStandIn.Failure {
        JsonObject order = seed.deepCopy();
        int dealerId = order.get("dealerId").getAsInt();
        JsonObject account = BuyRoutes.dealerAccount(data, dealerId);
        order.addProperty("orderCode", "DD" + seed.get("createTime").getAsString().substring(0, 10).replace("-", "")
                + String.format("%04d", seed.get("orderId").getAsInt()));
        order.addProperty("dealerName", BuyRoutes.dealerName(data, dealerId));
        order.add("expenseRate", account.get("expenseRate"));
        order.add("expenseMinRate", account.get("expenseMinRate"));
        for (String key : new String[]{"attachments", "backRemark", "stopRemark", "exWarehouseCodes", "deliveryCodes", "logisticsCodes"}) {
            order.addProperty(key, text(seed, key));
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : order.remove("lines").getAsJsonArray()) {
            JsonArray line = element.getAsJsonArray();
            for (JsonElement g : data.getAsJsonArray("goods")) {
                JsonObject goods = g.getAsJsonObject();
                for (JsonElement s : goods.getAsJsonArray("specs")) {
                    if (s.getAsJsonObject().get("priceId").equals(line.get(0))) {
                        JsonObject item = new JsonObject();
                        for (String key : new String[]{"goodsId", "goodsCode", "image", "unitDesc"}) {
                            item.add(key, goods.get(key));
                        }
                        item.add("goodsName", goods.get("name"));
                        item.add("BIPGoodsCode", goods.get("BIPProductCode"));
                        item.addProperty("price", s.getAsJsonObject().get("price").getAsString());
                        item.add("nums", line.get(1));
                        item.add("isCost", line.get(2));
                        item.addProperty("cartId", 0);
                        item.add("specValues", BuyRoutes.specValues(s.getAsJsonObject()));
                        items.add(item);
                    }
                }
            }
        }
        JsonObject child = BuyRoutes.find(data.getAsJsonArray("addresses"), "addressId", order.remove("addressId").getAsInt(), "地址不存在").deepCopy();
        child.add("items", items.deepCopy());
        JsonArray childOrders = new JsonArray();
        childOrders.add(child);
        fill(order, items, childOrders);
        return order;
    }

    /**
     * A dealer's cash or fee balance, what came in and went out in the time range asked for, and a page of those flows: order.json's
     * (dated days ago) and the paid orders'. Fee flows carry the balance before and after each, counted back from the balance now.
     */
    private static JsonObject balanceDetail(JsonObject data, ServerStandIn.Call call, String kind) throws ServerStandIn.Failure {
        JsonObject param = param(call);
        int dealerId = param.has("dealerId") && param.get("dealerId").getAsInt() != 0 ? param.get("dealerId").getAsInt() : BuyRoutes.dealerId(call);
        boolean cash = kind.equals("cash");
        String amountKey = cash ? "cashAmount" : "changeAmount";
        JsonObject dealer = BuyRoutes.find(data.getAsJsonArray("dealers"), "dealerId", dealerId, "经销商不存在");
        JsonObject manager = BuyRoutes.find(data.getAsJsonArray("accounts"), "customerId", dealer.get("managerId").getAsInt(), "客户经理不存在");
        List<JsonObject> flows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(kind + "Flows")) {
            JsonObject flow = element.getAsJsonObject().deepCopy();
            if (flow.get("dealerId").getAsInt() == dealerId) {
                flow.addProperty("tradeDate", LocalDate.now().minusDays(flow.remove("daysAgo").getAsInt()) + " 09:00:00");
                flows.add(flow);
            }
        }
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            double amount = paid(order, cash ? "totalPayAmount" : "totalCollocationAmount");
            if (order.get("dealerId").getAsInt() == dealerId && amount > 0) {
                JsonObject flow = new JsonObject();
                flow.addProperty("incomeExpenseType", "支出");
                flow.addProperty("item", "订货");
                flow.add("bizCode", order.get("orderCode"));
                flow.add("tradeDate", order.get("createTime"));
                flow.addProperty("amount", amount);
                flow.addProperty("remark", "订单扣款");
                flows.add(flow);
            }
        }
        flows.sort(Comparator.comparing((JsonObject f) -> f.get("tradeDate").getAsString()).reversed());
        JsonObject account = BuyRoutes.dealerAccount(data, dealerId);
        double after = account.get(cash ? "currentCash" : "currentCost").getAsDouble();
        double income = 0;
        double expenditure = 0;
        int range = param.has("timeRangeType") ? param.get("timeRangeType").getAsInt() : 0;
        JsonArray rows = new JsonArray();
        for (JsonObject flow : flows) {
            boolean in = flow.get("incomeExpenseType").getAsString().equals("收入");
            double amount = flow.remove("amount").getAsDouble();
            double change = in ? amount : -amount;
            flow.add(cash ? "fundItem" : "costItem", flow.remove("item"));
            flow.addProperty(amountKey, BuyRoutes.price(change));
            flow.addProperty("noDeliveryAmount", in ? 0 : amount);
            flow.addProperty("afterAmount", BuyRoutes.price(after));
            after -= change;
            flow.addProperty("beforeAmount", BuyRoutes.price(after));
            flow.addProperty("accountPeriod", flow.get("tradeDate").getAsString().substring(0, 7));
            flow.add("dealerName", dealer.get("dealerName"));
            flow.add("managerName", manager.get("name"));
            if (inRange(flow.get("tradeDate").getAsString(), range)) {
                income += in ? amount : 0;
                expenditure += in ? 0 : amount;
                rows.add(flow);
            }
        }
        JsonObject page = Routes.page(call, rows);
        page.add(kind + "BalanceDetail", page.remove("pageList"));
        page.addProperty(kind + "Balance", account.get(cash ? "currentCash" : "currentCost").getAsDouble());
        page.addProperty("totalIncome", income);
        page.addProperty("totalExpenditure", expenditure);
        return page;
    }

    /** Whether a date falls in a time range: 1 today, 2 yesterday, 3 the last 7 days, 4 the last 30, 5 this week, 6 this month, 7 last month, 8 this quarter; others all. */
    private static boolean inRange(String dateTime, int range) {
        LocalDate day = LocalDate.parse(dateTime.substring(0, 10));
        LocalDate today = LocalDate.now();
        LocalDate from;
        LocalDate to = today;
        switch (range) {
            case 1: from = today; break;
            case 2: from = today.minusDays(1); to = from; break;
            case 3: from = today.minusDays(6); break;
            case 4: from = today.minusDays(29); break;
            case 5: from = today.with(DayOfWeek.MONDAY); break;
            case 6: from = today.withDayOfMonth(1); break;
            case 7: from = today.withDayOfMonth(1).minusMonths(1); to = today.withDayOfMonth(1).minusDays(1); break;
            case 8: from = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1); break;
            default: return true;
        }
        return !day.isBefore(from) && !day.isAfter(to);
    }

    /**
     * A statement with its month's dates and totals, added up from the month's documents: the cash and fee balances at its start, what came
     * in (fund documents) and went out (delivery documents), and the balances at its end. With a kind, also those documents, each with the
     * balance it left.
     */
    private static JsonObject statement(JsonObject data, JsonObject statement, String kind) {
        JsonObject answer = statement.deepCopy();
        String month = statement.get("tradeMonth").getAsString();
        LocalDate first = LocalDate.parse(month + "-01");
        answer.addProperty("timeDesc", first + "至" + first.plusMonths(1).minusDays(1));
        double[] balance = {statement.get("beginCashBalance").getAsDouble(), statement.get("beginCostBalance").getAsDouble()};
        double[][] sums = new double[2][2];
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("statementDocs")) {
            JsonObject doc = element.getAsJsonObject();
            if (doc.get("dealerId").equals(statement.get("dealerId")) && doc.get("createTime").getAsString().startsWith(month)) {
                docs.add(doc);
            }
        }
        docs.sort(Comparator.comparing(d -> d.get("createTime").getAsString()));
        JsonArray items = new JsonArray();
        for (JsonObject doc : docs) {
            int out = doc.get("kind").getAsString().equals("fund") ? 0 : 1;
            int onCost = doc.get("onCost").getAsInt();
            double amount = doc.get("tradeAmount").getAsDouble();
            sums[out][onCost] += amount;
            balance[onCost] += out == 0 ? amount : -amount;
            if (doc.get("kind").getAsString().equals(kind)) {
                JsonObject item = doc.deepCopy();
                item.addProperty("cashBalance", balance[0]);
                item.addProperty("costBalance", onCost == 1 ? balance[1] : 0);
                items.add(item);
            }
        }
        answer.addProperty("paymentAmount", sums[0][0]);
        answer.addProperty("bookCostBalance", sums[0][1]);
        answer.addProperty("deliveryAmount", sums[1][0]);
        answer.addProperty("costExpense", sums[1][1]);
        answer.addProperty("endCashBalance", balance[0]);
        answer.addProperty("endCostBalance", balance[1] + statement.get("costChange").getAsDouble());
        answer.add("items", items);
        return answer;
    }

    /** The statement of the dealer's month as totals, and the month's documents of the kind (fund or delivery). */
    private static JsonObject monthDetail(JsonObject data, ServerStandIn.Call call, String kind) throws ServerStandIn.Failure {
        int dealerId = BuyRoutes.dealerId(call);
        for (JsonElement element : data.getAsJsonArray("statements")) {
            JsonObject statement = element.getAsJsonObject();
            if (statement.get("dealerId").getAsInt() == dealerId && statement.get("tradeMonth").getAsString().equals(call.param("tradeMonth"))) {
                JsonObject statics = statement(data, statement, kind);
                JsonObject detail = new JsonObject();
                detail.add("items", statics.remove("items"));
                detail.add("statics", statics);
                return detail;
            }
        }
        throw new ServerStandIn.Failure(1, "该月没有对账单");
    }

    /** The newest orders first (by creation time, then id). */
    private static List<JsonObject> newestFirst(JsonObject data) {
        List<JsonObject> orders = new ArrayList<>();
        data.getAsJsonArray("orders").forEach(o -> orders.add(o.getAsJsonObject()));
        orders.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString())
                .thenComparing(o -> o.get("orderId").getAsInt()).reversed());
        return orders;
    }

    /** Whether the value is one of the param's list (a missing or empty list takes any). */
    private static boolean in(JsonObject param, String list, JsonElement value) {
        if (!param.has(list) || !param.get(list).isJsonArray() || param.getAsJsonArray(list).size() == 0) {
            return true;
        }
        for (JsonElement wanted : param.getAsJsonArray(list)) {
            if (wanted.getAsInt() == value.getAsInt()) {
                return true;
            }
        }
        return false;
    }
}
