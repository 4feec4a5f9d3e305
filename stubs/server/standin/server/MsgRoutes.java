// Stand-in for the app's own server (see ServerStandIn): the paths of messages and notices,
// computed from the data and the request.
package standin.server;

import static standin.server.Routes.nextId;
import static standin.server.Routes.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

final class MsgRoutes {

    private MsgRoutes() {
    }

    static void register(ServerStandIn server) {
        server.seed("msg.json");
        JsonObject data = server.data();
        JsonArray messages = data.getAsJsonArray("messages");
        JsonArray notices = data.getAsJsonArray("notices");

        // messages: the signed-in account's own, newest first
        server.route("/api/Msg/MsgPage", call -> {
            String type = call.body.getAsJsonObject("param").get("messageType").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject m : sorted(messages, Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed())) {
                if (mine(call, m) && m.get("messageType").getAsString().equals(type)) {
                    JsonObject row = new JsonObject();
                    row.add("id", m.get("id"));
                    row.add("objectType", m.get("objectType"));
                    row.add("messageKey", m.get("messageKey"));
                    row.add("messageTitle", m.get("title"));
                    row.add("content", m.get("content"));
                    row.add("createTime", m.get("time"));
                    list.add(row);
                }
            }
            return Routes.page(call, list);
        });
        server.route("/api/Msg/MsgSetRead", call -> {
            String id = required(call, "messageId");
            // a notice's screen sends the notice's id: the reader is counted, and its message read
            JsonObject notice = find(notices, id);
            if (notice != null && !notice.getAsJsonArray("readers").contains(call.account.get("customerId"))) {
                notice.getAsJsonArray("readers").add(call.account.get("customerId"));
            }
            if (change(messages, m -> mine(call, m) && m.get("id").getAsString().equals(id), m -> m.addProperty("isRead", 1)) == 0
                    && notice == null) {
                throw new ServerStandIn.Failure(1, "消息不存在");
            }
            return null;
        });
        server.route("/api/Msg/MsgSetReadAll", call -> {
            String type = required(call, "messageType");
            change(messages, m -> mine(call, m) && m.get("messageType").getAsString().equals(type), m -> m.addProperty("isRead", 1));
            return null;
        });
        server.route("/api/Msg/MsgDeleteSingle", call -> {
            String id = required(call, "messageId");
            if (!messages.asList().removeIf(m -> mine(call, m.getAsJsonObject()) && m.getAsJsonObject().get("id").getAsString().equals(id))) {
                throw new ServerStandIn.Failure(1, "消息不存在");
            }
            return null;
        });
        server.route("/api/Msg/MsgDeleteAll", call -> {
            String type = required(call, "messageType");
            messages.asList().removeIf(m -> mine(call, m.getAsJsonObject()) && m.getAsJsonObject().get("messageType").getAsString().equals(type));
            return null;
        });

        // notices: those sent to the account, and its own unpublished ones; pinned first, then newest
        server.route("/api/Notice/NoticePage", call -> {
            String title = call.body.has("param") ? call.body.getAsJsonObject("param").get("noticeTitle").getAsString() : "";
            JsonArray list = new JsonArray();
            for (JsonObject n : sorted(notices, Comparator.comparing((JsonObject o) -> o.get("isTop").getAsInt())
                    .thenComparing(o -> o.get("createTime").getAsString()).reversed())) {
                boolean own = n.get("userId").equals(call.account.get("customerId"));
                if ((own || n.get("publishStatus").getAsInt() == 1 && recipients(data, n).contains(call.account))
                        && n.get("noticeTitle").getAsString().contains(title)) {
                    list.add(n);
                }
            }
            return Routes.page(call, list);
        });
        server.route("/api/Notice/NoticeDetail", call -> {
            JsonObject notice = notice(notices, call).deepCopy();
            int readers = notice.getAsJsonArray("readers").size();
            notice.addProperty("readNumber", readers);
            notice.addProperty("unReadNumber", Math.max(0, recipients(data, notice).size() - readers));
            return notice;
        });
        server.route("/api/Notice/NoticePublish", call -> {
            JsonObject notice = own(notices, call);
            notice.addProperty("publishStatus", 1);
            announce(data, notice);
            return null;
        });
        server.route("/api/Notice/NoticeCancelPublish", call -> {
            own(notices, call).addProperty("publishStatus", 0);
            return null;
        });
        server.route("/api/Notice/NoticeToTop", call -> {
            own(notices, call).addProperty("isTop", 1);
            return null;
        });
        server.route("/api/Notice/AddNotice", call -> {
            JsonObject notice = call.body.deepCopy();
            for (String key : new String[]{"noticeTitle", "text"}) {
                if (!notice.has(key) || notice.get(key).getAsString().trim().isEmpty()) {
                    throw new ServerStandIn.Failure(1, "公告标题和正文不能为空");
                }
            }
            notice.addProperty("id", nextId(notices, "id"));
            notice.add("userId", call.account.get("customerId"));
            notice.add("creator", call.account.get("name"));
            notice.addProperty("createTime", now());
            JsonObject range = notice.has("noticeRangeParam") ? notice.getAsJsonObject("noticeRangeParam") : new JsonObject();
            notice.addProperty("depts", range.has("objId") ? range.get("objId").getAsString() : "");
            notice.add("readers", new JsonArray());
            notices.add(notice);
            if (notice.get("publishStatus").getAsInt() == 1) {
                announce(data, notice);
            }
            return null;
        });
    }

    private static boolean mine(ServerStandIn.Call call, JsonObject message) {
        return message.get("customerId").equals(call.account.get("customerId"));
    }

    private static String required(ServerStandIn.Call call, String name) throws ServerStandIn.Failure {
        String value = call.param(name);
        if (value == null || value.isEmpty()) {
            throw new ServerStandIn.Failure(1, "缺少参数" + name);
        }
        return value;
    }

    private static List<JsonObject> sorted(JsonArray records, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        records.forEach(r -> list.add(r.getAsJsonObject()));
        list.sort(order);
        return list;
    }

    private static int change(JsonArray records, Predicate<JsonObject> which, Consumer<JsonObject> how) {
        int count = 0;
        for (JsonElement r : records) {
            if (which.test(r.getAsJsonObject())) {
                how.accept(r.getAsJsonObject());
                count++;
            }
        }
        return count;
    }

    private static JsonObject find(JsonArray records, String id) {
        for (JsonElement r : records) {
            if (r.getAsJsonObject().get("id").getAsString().equals(id)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject notice(JsonArray notices, ServerStandIn.Call call) throws ServerStandIn.Failure {
        JsonObject notice = find(notices, required(call, "id"));
        if (notice == null) {
            throw new ServerStandIn.Failure(1, "公告不存在");
        }
        return notice;
    }

    /** A notice that only its author may change. */
    private static JsonObject own(JsonArray notices, ServerStandIn.Call call) throws ServerStandIn.Failure {
        JsonObject notice = notice(notices, call);
        if (!notice.get("userId").equals(call.account.get("customerId"))) {
            throw new ServerStandIn.Failure(1, "只有发布人可以操作该公告");
        }
        return notice;
    }

    /** The accounts a notice goes to: everyone (sendRange 0), or those in the departments chosen and below them. */
    private static List<JsonObject> recipients(JsonObject data, JsonObject notice) {
        List<String> chosen = Arrays.asList(notice.get("depts").getAsString().split(","));
        List<String> depts = new ArrayList<>();
        collect(data.getAsJsonArray("depts"), chosen, false, depts);
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            if (notice.get("sendRange").getAsInt() == 0 || depts.contains(a.getAsJsonObject().get("deptId").getAsString())) {
                accounts.add(a.getAsJsonObject());
            }
        }
        return accounts;
    }

    private static void collect(JsonArray tree, List<String> chosen, boolean under, List<String> found) {
        for (JsonElement d : tree) {
            String id = d.getAsJsonObject().get("deptId").getAsString();
            boolean in = under || chosen.contains(id);
            if (in) {
                found.add(id);
            }
            collect(d.getAsJsonObject().getAsJsonArray("children"), chosen, in, found);
        }
    }

    /** A published notice becomes an unread 通知公告 message (with the notice's id) for each of its recipients. */
    private static void announce(JsonObject data, JsonObject notice) {
        JsonArray messages = data.getAsJsonArray("messages");
        for (JsonObject account : recipients(data, notice)) {
            messages.asList().removeIf(m -> m.getAsJsonObject().get("id").equals(notice.get("id"))
                    && m.getAsJsonObject().get("customerId").equals(account.get("customerId")));
            JsonObject message = new JsonObject();
            message.add("id", notice.get("id"));
            message.add("customerId", account.get("customerId"));
            message.addProperty("messageType", "通知公告");
            message.add("title", notice.get("noticeTitle"));
            message.add("content", notice.has("digest") ? notice.get("digest") : notice.get("noticeTitle"));
            message.add("time", notice.get("createTime"));
            message.addProperty("isRead", 0);
            messages.add(message);
        }
    }
}
