// Stand-in for the app's own server (see ServerStandIn): the paths of daily reports, punch card, daily-work templates, sales daily,
// computed from the data and the request.
package standin.server;

import static standin.server.Routes.nextId;
import static standin.server.Routes.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DailyWorkRoutes {

    private static final String[] SIDE_FIELDS = {"Time", "Status", "Address", "Photo", "Desc", "AddressLatLon"};

    private DailyWorkRoutes() {
    }

    static void register(ServerStandIn server) {
        server.seed("dailywork.json");
        JsonObject data = server.data();
        // the seed gives its dates as days before today, so that today's and this week's lists have rows
        for (String[] list : new String[][]{{"dailyVisitLogs", "date"}, {"dailyActivityRecords", "date"},
                {"punchRecords", "attendanceDate"}, {"dailyWorks", "date"}}) {
            for (JsonElement element : data.getAsJsonArray(list[0])) {
                JsonObject record = element.getAsJsonObject();
                String date = LocalDate.now().minusDays(record.remove("daysAgo").getAsInt()).toString();
                record.addProperty(list[1], date);
                if (record.has("createTime")) {
                    record.addProperty("createTime", date + " " + record.get("createTime").getAsString());
                }
            }
        }

        // daily reports: the signed-in user's days, and those of the users under them
        server.route("/api/User/GetUnderline", call -> {
            JsonArray answer = new JsonArray();
            for (JsonObject user : underlings(data, call.intParam("userId", 0), false)) {
                JsonObject copy = user.deepCopy();
                JsonArray dealerStaff = new JsonArray();
                underlings(data, user.get("userId").getAsInt(), true).forEach(dealerStaff::add);
                copy.add("dealerBelowUser", dealerStaff);
                answer.add(copy);
            }
            return answer;
        });
        server.route("/api/Daily/MyDailyMorePage", call ->
                Routes.page(call, days(data, call, List.of(call.account.get("customerId").getAsInt()))));
        server.route("/api/Daily/MyUnderlineDaily", call -> {
            List<Integer> users = new ArrayList<>();
            call.body.getAsJsonObject("param").getAsJsonArray("userIds").forEach(id -> users.add(id.getAsInt()));
            if (users.isEmpty()) {
                for (JsonObject user : underlings(data, call.account.get("customerId").getAsInt(), false)) {
                    users.add(user.get("userId").getAsInt());
                    underlings(data, user.get("userId").getAsInt(), true).forEach(staff -> users.add(staff.get("userId").getAsInt()));
                }
            }
            return Routes.page(call, days(data, call, users));
        });

        // punch card: the account's rule, its punches, and the explanations of abnormal ones
        server.route("/api/DailyWorkMobile/ClockInAttendanceRules", call -> {
            for (JsonElement rule : data.getAsJsonArray("attendanceRules")) {
                if (rule.getAsJsonObject().getAsJsonArray("userIds").contains(call.account.get("customerId"))) {
                    return rule;
                }
            }
            throw new ServerStandIn.Failure(1, "未设置考勤规则");
        });
        server.route("/api/DailyWorkMobile/PunchCardAdd", call -> {
            JsonArray records = data.getAsJsonArray("punchRecords");
            JsonObject record = byId(records, "id", call.intParam("id", 0));
            if (record == null) {
                record = new JsonObject();
                record.addProperty("id", nextId(records, "id"));
                record.add("userId", call.account.get("customerId"));
                record.addProperty("attendanceDate", call.param("attendanceDate"));
                record.addProperty("attendanceRulesId", call.intParam("attendanceRulesId", 0));
                for (String side : new String[]{"sign", "signOut"}) {
                    for (String field : SIDE_FIELDS) {
                        record.addProperty(side + field, field.equals("Status") ? "未打卡" : "");
                    }
                }
                records.add(record);
            }
            String side = "签到".equals(call.param("attendanceType")) ? "sign" : "signOut";
            for (String field : SIDE_FIELDS) {
                record.addProperty(side + field, text(call, side + field));
            }
            return null;
        });
        server.route("/api/DailyWorkMobile/PunchCardRecord", call -> {
            JsonObject param = call.body.getAsJsonObject("param");
            String start = param.get("attendanceDateStart").getAsString();
            String end = param.get("attendanceDateEnd").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("punchRecords")) {
                JsonObject record = element.getAsJsonObject();
                String date = record.get("attendanceDate").getAsString();
                if (record.get("userId").equals(call.account.get("customerId"))
                        && (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0)) {
                    found.add(record);
                }
            }
            return Routes.page(call, newestFirst(found, "attendanceDate"));
        });
        server.route("/api/DailyWorkMobile/AttendanceDetailUpdate", call -> {
            JsonObject record = byId(data.getAsJsonArray("punchRecords"), "id", call.intParam("id", 0));
            if (record == null) {
                throw new ServerStandIn.Failure(1, "考勤记录不存在");
            }
            String side = "签到填写说明".equals(call.param("attendanceType")) ? "sign" : "signOut";
            for (String field : new String[]{"Address", "Photo", "Desc", "AddressLatLon"}) {
                record.addProperty(side + field, text(call, side + field));
            }
            record.addProperty(side + "Status", "已补卡");
            return null;
        });

        // daily-work templates and their records (销售日报 is one of them)
        server.route("/api/Template/TemplateSingle", call -> {
            JsonObject template = template(data, call.param("templateId"), call.intParam("useType", 0));
            if (template == null) {
                throw new ServerStandIn.Failure(1, "未找到模板");
            }
            return template;
        });
        server.route("/api/Position/PositionPage", call ->
                Routes.page(call, Routes.filter(data.getAsJsonArray("positions"), call, "positionName")));
        server.route("/api/DailyWorkMobile/SalesDaily", call -> {
            JsonObject param = call.body.getAsJsonObject("param");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("dailyWorks")) {
                JsonObject work = element.getAsJsonObject();
                boolean keep = work.get("businessType").getAsString().equals(param.get("businessType").getAsString())
                        && inRange(work.get("date").getAsString(), param.get("dateType").getAsInt(),
                        param.get("escalationTimeStart").getAsString(), param.get("escalationTimeEnd").getAsString());
                for (String key : new String[]{"userName", "deptName", "positionName"}) {
                    String wanted = param.get(key).getAsString();
                    keep &= wanted.isEmpty() || wanted.equals(work.get(key).getAsString());
                }
                if (keep) {
                    found.add(withContent(data, work));
                }
            }
            return Routes.page(call, newestFirst(found, "createTime"));
        });
        server.route("/api/DailyWorkMobile/AddDailyWork", call -> {
            JsonArray works = data.getAsJsonArray("dailyWorks");
            JsonObject work = new JsonObject();
            work.addProperty("id", nextId(works, "id"));
            work.addProperty("businessType", call.intParam("businessType", 0));
            work.add("userId", call.account.get("customerId"));
            work.add("userName", call.account.get("name"));
            work.add("creator", call.account.get("name"));
            for (String key : new String[]{"deptName", "positionName", "photo"}) {
                work.add(key, call.account.get(key));
            }
            work.addProperty("escalationTerminal", "手机端");
            work.addProperty("date", LocalDate.now().toString());
            work.addProperty("createTime", now());
            keepContent(work, call);
            works.add(work);
            return null;
        });
        server.route("/api/DailyWorkMobile/UpdateDailyWork", call -> {
            JsonObject work = byId(data.getAsJsonArray("dailyWorks"), "id", call.intParam("id", 0));
            if (work == null) {
                throw new ServerStandIn.Failure(1, "记录不存在");
            }
            keepContent(work, call);
            return null;
        });
        server.route("/api/DailyWorkMobile/BusinessDelete", call -> {
            JsonArray ids = call.body.getAsJsonArray("ids");
            JsonArray works = data.getAsJsonArray("dailyWorks");
            for (int i = works.size() - 1; i >= 0; i--) {
                if (ids.contains(works.get(i).getAsJsonObject().get("id"))) {
                    works.remove(i);
                }
            }
            return null;
        });
    }

    /** The users whose leader is the one given: staff, or the dealers' staff. */
    private static List<JsonObject> underlings(JsonObject data, int leaderId, boolean dealerStaff) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("underlings")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("leaderId").getAsInt() == leaderId && user.get("dealer").getAsBoolean() == dealerStaff) {
                found.add(user);
            }
        }
        return found;
    }

    /**
     * One card a user and day, newest first: the visits, activity records and attendance of the
     * users given, of the type (0 all, 1 visits, 2 activities, 3 attendance) and time range asked for.
     */
    private static JsonArray days(JsonObject data, ServerStandIn.Call call, List<Integer> users) {
        JsonObject param = call.body.getAsJsonObject("param");
        int type = param.get("type").getAsInt();
        Map<String, JsonObject> cards = new TreeMap<>(Comparator.reverseOrder());
        String[][] kinds = {{"1", "dailyVisitLogs", "visitLogs", "date"}, {"2", "dailyActivityRecords", "activityRecords", "date"},
                {"3", "punchRecords", "attendanceLogs", "attendanceDate"}};
        for (String[] kind : kinds) {
            if (type != 0 && type != Integer.parseInt(kind[0])) {
                continue;
            }
            for (JsonElement element : data.getAsJsonArray(kind[1])) {
                JsonObject entry = element.getAsJsonObject();
                int userId = entry.get("userId").getAsInt();
                String date = entry.get(kind[3]).getAsString();
                if (!users.contains(userId) || !inRange(date, param.get("timeRangeType").getAsInt(),
                        param.get("beginDate").getAsString(), param.get("endDate").getAsString())) {
                    continue;
                }
                JsonObject card = cards.computeIfAbsent(date + "/" + userId, key -> {
                    JsonObject created = new JsonObject();
                    created.addProperty("hasSub", underlings(data, userId, false).isEmpty() ? 0 : 1);
                    for (String[] each : kinds) {
                        created.add(each[2], new JsonArray());
                    }
                    return created;
                });
                if (kind[1].equals("punchRecords")) {
                    JsonObject log = new JsonObject();
                    log.add("attendanceId", entry.get("id"));
                    log.add("attendanceTime", entry.get("attendanceDate"));
                    log.addProperty("signInStatus", clocked(entry, "sign"));
                    log.addProperty("signOutStatus", clocked(entry, "signOut"));
                    log.addProperty("userName", userName(data, userId));
                    entry = log;
                }
                card.getAsJsonArray(kind[2]).add(entry);
            }
        }
        JsonArray answer = new JsonArray();
        cards.values().forEach(answer::add);
        return answer;
    }

    /** 1 for a side that was punched or explained, else 0. */
    private static int clocked(JsonObject punch, String side) {
        return punch.get(side + "Time").getAsString().isEmpty() && !"已补卡".equals(punch.get(side + "Status").getAsString()) ? 0 : 1;
    }

    private static String userName(JsonObject data, int userId) {
        for (JsonElement user : data.getAsJsonArray("underlings")) {
            if (user.getAsJsonObject().get("userId").getAsInt() == userId) {
                return user.getAsJsonObject().get("userName").getAsString();
            }
        }
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("customerId").getAsInt() == userId) {
                return account.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** Whether a date (yyyy-MM-dd...) lies in the range: 0 all, 1 today, 2 this week, 3 this month, 4 from begin to end. */
    private static boolean inRange(String date, int rangeType, String begin, String end) {
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        LocalDate today = LocalDate.now();
        switch (rangeType) {
            case 1:
                return day.equals(today);
            case 2:
                return !day.isBefore(today.with(DayOfWeek.MONDAY)) && !day.isAfter(today.with(DayOfWeek.SUNDAY));
            case 3:
                return day.getYear() == today.getYear() && day.getMonth() == today.getMonth();
            case 4:
                return (begin.isEmpty() || day.toString().compareTo(begin) >= 0) && (end.isEmpty() || day.toString().compareTo(end) <= 0);
            default:
                return true;
        }
    }

    private static JsonObject template(JsonObject data, String templateId, int useType) {
        for (JsonElement element : data.getAsJsonArray("templates")) {
            JsonObject template = element.getAsJsonObject();
            if (template.get("templateId").getAsString().equals(templateId) && template.get("useType").getAsInt() == useType) {
                return template;
            }
        }
        return null;
    }

    /** A daily-work record as the lists show it: its template's components, each with the value kept for it. */
    private static JsonObject withContent(JsonObject data, JsonObject work) {
        JsonObject answer = work.deepCopy();
        JsonObject values = answer.remove("values").getAsJsonObject();
        JsonArray content = new JsonArray();
        JsonObject template = template(data, work.get("businessType").getAsString(), 3);
        for (JsonElement element : template.getAsJsonArray("templatComponentsList")) {
            JsonObject component = element.getAsJsonObject().deepCopy();
            component.add("attributeId", component.remove("id"));
            JsonElement value = values.get(component.get("attributeId").getAsString());
            component.addProperty("componentsContentJson", value == null ? "" : value.getAsString());
            content.add(component);
        }
        answer.add("businessContentResults", content);
        return answer;
    }

    /** Keeps the state and the value of each component that the app sent. */
    private static void keepContent(JsonObject work, ServerStandIn.Call call) {
        work.addProperty("dataStatus", call.param("dataStatus"));
        JsonObject values = new JsonObject();
        for (JsonElement element : call.body.getAsJsonArray("saveBusinessContentParams")) {
            JsonObject content = element.getAsJsonObject();
            JsonElement value = content.get("componentsContentJson");
            values.addProperty(content.get("attributeId").getAsString(), value == null ? "" : value.getAsString());
        }
        work.add("values", values);
    }

    private static JsonArray newestFirst(List<JsonObject> records, String field) {
        records.sort(Comparator.comparing((JsonObject record) -> record.get(field).getAsString()).reversed());
        JsonArray answer = new JsonArray();
        records.forEach(answer::add);
        return answer;
    }

    /** A parameter as text, "" where the app sent none. */
    private static String text(ServerStandIn.Call call, String name) {
        String value = call.param(name);
        return value == null ? "" : value;
    }

    private static JsonObject byId(JsonArray records, String field, int id) {
        for (JsonElement element : records) {
            if (element.getAsJsonObject().get(field).getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
