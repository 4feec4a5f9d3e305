// Stand-in for the app's own server (see ServerStandIn): what each path answers, computed from the
// data and the request.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class Routes {

    private Routes() {
    }

    static void register(ServerStandIn server) {
        JsonObject data = server.data();
        Random random = new Random();

        // sign-in
        server.openRoute("/api/Login/Login", call -> {
            JsonObject account = account(data, call.param("phone"));
            if (account == null || !account.get("password").getAsString().equals(call.param("password"))) {
                throw new ServerStandIn.Failure(1, "账号或密码错误");
            }
            return signIn(server, account);
        });
        server.openRoute("/api/Login/SendAuthCode", call -> {
            String phone = call.param("phone");
            if (account(data, phone) == null) {
                throw new ServerStandIn.Failure(1, "该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            object(data, "sentCodes").addProperty(phone, code);
            return null;
        });
        server.openRoute("/api/Login/LoginAuthCode", call -> {
            String phone = call.param("phone");
            JsonElement sent = object(data, "sentCodes").remove(phone);
            if (sent == null || !sent.getAsString().equals(call.param("code"))) {
                throw new ServerStandIn.Failure(1, "验证码错误");
            }
            return signIn(server, account(data, phone));
        });

        // the main screen
        server.route("/api/Android/AndroidLastVersionNo", call -> data.get("appVersion"));
        server.route("/api/Workbench/Workbench", call -> own(data.getAsJsonArray("workbench"), call.account));
        server.route("/api/Msg/MsgTypeList", call -> {
            JsonArray types = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("msgTypes")) {
                JsonObject type = element.getAsJsonObject().deepCopy();
                int unread = 0;
                JsonObject latest = null;
                for (JsonElement msg : data.getAsJsonArray("messages")) {
                    JsonObject m = msg.getAsJsonObject();
                    if (m.get("messageType").equals(type.get("messageType"))
                            && m.get("customerId").equals(call.account.get("customerId"))) {
                        unread += m.get("isRead").getAsInt() == 0 ? 1 : 0;
                        if (latest == null || m.get("time").getAsString().compareTo(latest.get("time").getAsString()) > 0) {
                            latest = m;
                        }
                    }
                }
                type.addProperty("messageCount", String.valueOf(unread));
                type.addProperty("messageTitle", latest == null ? "" : latest.get("title").getAsString());
                type.addProperty("messageTime", latest == null ? "" : latest.get("time").getAsString());
                types.add(type);
            }
            return types;
        });
        server.route("/api/My/MyUserInfo", call -> {
            JsonObject info = new JsonObject();
            JsonObject user = new JsonObject();
            for (String key : new String[]{"name", "deptName", "positionName", "photo"}) {
                user.add(key, call.account.get(key));
            }
            info.add("userInfoItem", user);
            JsonObject totals = new JsonObject();
            totals.addProperty("shopInfoCount", CustomerRoutes.own(data, call.account, "stores"));
            totals.addProperty("dealerCount", CustomerRoutes.own(data, call.account, "dealers"));
            info.add("myCustomerTotalItem", totals);
            return info;
        });

        // dealers and stores
        server.route("/api/Dealer/DealerList", call -> page(call, filter(CustomerRoutes.listed(data, call, data.getAsJsonArray("dealers")), call, "dealerName")));
        server.route("/api/Store/StoreList", call -> page(call, filter(CustomerRoutes.listed(data, call, data.getAsJsonArray("stores")), call, "shopName")));
        server.route("/api/Customer/CustomerTag", call -> data.get("customerTags"));
        server.route("/api/Customer/CustomerTypeTree", call -> CustomerRoutes.types(data, call));
        server.route("/api/Manager/ManagerList", call -> data.get("managers"));
        server.route("/api/Sale/SaleAreaTree", call -> data.get("saleAreas"));
        server.route("/api/Dept/DeptTree", call -> data.get("depts"));

        // uploads: the stored file's address
        ServerStandIn.Handler upload = call -> List.of(call.param("upload"));
        server.route("/api/Upload/UploadImage", upload);
        server.route("/api/Upload/UploadFile", upload);

        // each part's own routes
        AccountRoutes.register(server);
        MsgRoutes.register(server);
        DailyWorkRoutes.register(server);
        StaffRoutes.register(server);
        CustomerRoutes.register(server);
        VisitRoutes.register(server);
        BuyRoutes.register(server);
        OrderRoutes.register(server);
        PriceRoutes.register(server);
        MarketingRoutes.register(server);
        WriteOffRoutes.register(server);
    }

    static JsonObject account(JsonObject data, String phone) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject signIn(ServerStandIn server, JsonObject account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("token", server.issueToken(account));
        for (String key : new String[]{"customerId", "accoutType", "dealerId", "deptId", "customerName"}) {
            answer.add(key, account.get(key));
        }
        answer.add("menu", own(server.data().getAsJsonArray("menu"), account));
        return answer;
    }

    /**
     * The entries of a menu tree that the account's role has: those whose accoutTypes hold its
     * accoutType, or that name none.
     */
    private static JsonArray own(JsonArray entries, JsonObject account) {
        JsonArray own = new JsonArray();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            if (!entry.has("accoutTypes") || entry.getAsJsonArray("accoutTypes").contains(account.get("accoutType"))) {
                if (entry.has("children")) {
                    entry.add("children", own(entry.getAsJsonArray("children"), account));
                }
                own.add(entry);
            }
        }
        return own;
    }

    static JsonObject object(JsonObject data, String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /**
     * The records whose name field holds the name asked for in param, and whose ids (one of their
     * comma-separated ids) and isRebate match the ones asked for; 0, -1 and "" ask for all ids, -1 for
     * either isRebate (0 is 是, 1 否). Ids that name a tree's node are CustomerRoutes.listed's.
     */
    static JsonArray filter(JsonArray records, ServerStandIn.Call call, String nameField) {
        JsonObject param = param(call);
        JsonArray found = new JsonArray();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            boolean keep = true;
            for (String key : param.keySet()) {
                JsonElement wanted = param.get(key);
                if (!record.has(key) || wanted.isJsonNull() || !wanted.isJsonPrimitive()
                        || !(key.equals(nameField) || key.endsWith("Id") || key.equals("isRebate")) || CustomerRoutes.TREES.containsKey(key)) {
                    continue;
                }
                String value = wanted.getAsString();
                if (key.equals(nameField)) {
                    keep &= record.get(key).getAsString().contains(value);
                } else if (key.equals("isRebate") ? !value.equals("-1") : !value.isEmpty() && !value.equals("0") && !value.equals("-1")) {
                    keep &= List.of(record.get(key).getAsString().split(",")).contains(value);
                }
            }
            if (keep) {
                found.add(record);
            }
        }
        return found;
    }

    /** One page (pageIndex from 1, pageSize) of the records, with the count of them all. */
    static JsonObject page(ServerStandIn.Call call, JsonArray records) {
        int index = Math.max(1, call.intParam("pageIndex", 1));
        int size = Math.max(1, call.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(records.size(), index * size); i++) {
            list.add(records.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("pageList", list);
        page.addProperty("totalItems", records.size());
        return page;
    }

    /** The request's "param" object; an empty one when it has none. */
    static JsonObject param(ServerStandIn.Call call) {
        return call.body.has("param") && call.body.get("param").isJsonObject() ? call.body.getAsJsonObject("param") : new JsonObject();
    }

    /** A field's text: "" when it is missing or null, JSON for an object or array. */
    static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** One more than the largest id in the field of the records. */
    static int nextId(JsonArray records, String key) {
        int max = 0;
        for (JsonElement element : records) {
            max = Math.max(max, element.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The ids (by key) of the tree's node with the id and of every node below it. */
    static List<String> below(JsonArray nodes, String key, String id, boolean inside) {
        List<String> ids = new ArrayList<>();
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            boolean here = inside || node.get(key).getAsString().equals(id);
            if (here) {
                ids.add(node.get(key).getAsString());
            }
            if (node.has("children")) {
                ids.addAll(below(node.getAsJsonArray("children"), key, id, here));
            }
        }
        return ids;
    }
}
