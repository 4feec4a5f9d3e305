// Stand-in for the app's own server (see ServerStandIn): the paths of customer visits and check records,
// computed from the data and the request.
package standin.server;

import static standin.server.Routes.nextId;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class VisitRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String OPEN = "进行中";
    /** How far back dateTypes 2 to 6 reach. */
    private static final Period[] LAST = {Period.ofDays(6), Period.ofMonths(1), Period.ofMonths(3), Period.ofMonths(6), Period.ofYears(1)};

    private VisitRoutes() {
    }

    static void register(ServerStandIn server) {
        server.seed("visit.json");
        JsonObject data = server.data();
        // the seed's times are days from today ("D-2 09:30:00"), so that the date filters find them
        dated(data.get("visits"));
        dated(data.get("checkRecords"));
        JsonArray visits = data.getAsJsonArray("visits");
        JsonArray records = data.getAsJsonArray("checkRecords");

        // the signed-in user's visits in the date range asked for, newest first, and how many went to dealers and stores
        server.route("/api/Customer/CustomerVisit", call -> {
            JsonArray mine = new JsonArray();
            int dealers = 0;
            for (JsonObject visit : newestFirst(visits, "arrivalTime")) {
                if (visit.get("userId").getAsInt() == call.account.get("customerId").getAsInt()
                        && inRange(call, visit.get("arrivalTime").getAsString())) {
                    mine.add(visit);
                    dealers += visit.get("customerType").getAsInt() == 2 ? 1 : 0;
                }
            }
            JsonObject page = Routes.page(call, mine);
            page.addProperty("dealerCount", String.valueOf(dealers));
            page.addProperty("shopCount", String.valueOf(mine.size() - dealers));
            return page;
        });
        // the tasks for the customer's type (1 store, 2 dealer)
        server.route("/api/Customer/CustomerSelectVisitTask", call -> {
            customer(data, call.intParam("customerType", 0), call.param("customerId"));
            JsonArray tasks = new JsonArray();
            for (JsonElement task : data.getAsJsonArray("visitTasks")) {
                if (task.getAsJsonObject().get("customerType").getAsInt() == call.intParam("customerType", 0)) {
                    tasks.add(task);
                }
            }
            return tasks;
        });
        server.route("/api/Customer/CustomerInfoAndVisitTask", call -> {
            int type = call.intParam("customerType", 0);
            JsonObject info = customer(data, type, call.param("customerId"));
            LocalDate last = null;
            for (JsonElement element : visits) {
                JsonObject visit = element.getAsJsonObject();
                LocalDate day = LocalDate.parse(visit.get("arrivalTime").getAsString().substring(0, 10));
                if (visit.get("customerType").getAsInt() == type && visit.get("customerId").getAsString().equals(call.param("customerId"))
                        && (last == null || day.isAfter(last))) {
                    last = day;
                }
            }
            info.addProperty("noVisitDays", last == null ? "0" : String.valueOf(ChronoUnit.DAYS.between(last, LocalDate.now())));
            JsonArray tasks = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("visitTasks")) {
                JsonObject task = element.getAsJsonObject();
                int taskId = call.intParam("taskId", 0);
                if (taskId == 0 ? task.get("customerType").getAsInt() == type : task.get("taskId").getAsInt() == taskId) {
                    for (JsonElement ref : task.getAsJsonArray("templates")) {
                        JsonObject template = template(data, ref.getAsJsonObject().get("templateId").getAsInt()).deepCopy();
                        template.add("taskId", task.get("taskId"));
                        template.add("isMust", ref.getAsJsonObject().get("isMust"));
                        tasks.add(template);
                    }
                }
            }
            info.add("visitTasks", tasks);
            return info;
        });
        // the user's open visit of the customer (for the task, when one is given); else visitLogId 0
        server.route("/api/FieldManagement/VisitHistoryDetial", call -> {
            JsonObject answer = new JsonObject();
            JsonObject open = null;
            for (JsonElement element : visits) {
                JsonObject visit = element.getAsJsonObject();
                int taskId = call.intParam("taskId", 0);
                if (visit.get("userId").getAsInt() == call.intParam("userId", 0) && OPEN.equals(visit.get("status").getAsString())
                        && visit.get("customerType").getAsInt() == call.intParam("customerType", 0)
                        && visit.get("customerId").getAsString().equals(call.param("customerId"))
                        && (taskId == 0 || visit.get("taskId").getAsInt() == taskId)) {
                    open = visit;
                }
            }
            JsonObject none = new JsonObject();
            none.addProperty("visitLogId", 0);
            answer.addProperty("isHistory", open == null ? 0 : 1);
            answer.add("visitLogDetail", open == null ? none : detail(data, open));
            return answer;
        });
        server.route("/api/FieldManagement/Detail", call -> detail(data, visit(visits, call)));
        server.route("/api/Visit/VisitArrive", call -> {
            int type = call.intParam("customerType", 0);
            JsonObject customer = customer(data, type, call.param("customerId"));
            double distance = distance(customer, call);
            if (distance > data.get("visitRange").getAsDouble()) {
                throw new ServerStandIn.Failure(5, "超出范围");
            }
            JsonObject task = task(data, call.intParam("taskId", 0));
            int visitLogId = nextId(visits, "visitLogId");
            JsonObject visit = new JsonObject();
            visit.addProperty("visitLogId", visitLogId);
            visit.add("userId", call.account.get("customerId"));
            visit.add("visitMan", call.account.get("name"));
            visit.addProperty("customerType", type);
            visit.addProperty("customerId", Integer.parseInt(call.param("customerId")));
            visit.add("customerName", customer.get("customerName"));
            visit.add("customerCode", customer.get("customerCode"));
            visit.add("taskId", task.get("taskId"));
            visit.add("content", task.get("taskName"));
            visit.addProperty("status", OPEN);
            visit.addProperty("arrivalTime", call.param("time"));
            visit.addProperty("arrivalDistince", distance);
            visit.addProperty("arrivalAddress", call.param("address"));
            visit.addProperty("departureTime", "");
            visit.addProperty("departureDistince", 0);
            visit.add("done", new JsonArray());
            visits.add(visit);
            return visitLogId;
        });
        // a finished template's answers replace the ones it had
        server.route("/api/Visit/VisitTaskFinish", call -> {
            JsonObject visit = open(visits, call);
            JsonArray contents = call.body.getAsJsonArray("contents");
            for (JsonElement element : contents) {
                JsonObject content = element.getAsJsonObject();
                if (content.get("isMust").getAsInt() == 1 && (!content.has("componentsContentJson")
                        || content.get("componentsContentJson").getAsString().isEmpty())) {
                    throw new ServerStandIn.Failure(1, content.get("name").getAsString() + "必填");
                }
            }
            JsonObject done = new JsonObject();
            done.addProperty("templateId", call.intParam("templateId", 0));
            done.addProperty("execTime", call.param("execTime"));
            done.add("execContent", contents);
            JsonArray kept = visit.getAsJsonArray("done");
            kept.remove(done(visit, call.intParam("templateId", 0)));
            kept.add(done);
            return null;
        });
        server.route("/api/Visit/VisitLeave", call -> {
            JsonObject visit = open(visits, call);
            List<String> left = new ArrayList<>();
            for (JsonElement ref : task(data, visit.get("taskId").getAsInt()).getAsJsonArray("templates")) {
                int templateId = ref.getAsJsonObject().get("templateId").getAsInt();
                if (ref.getAsJsonObject().get("isMust").getAsInt() == 1 && done(visit, templateId) == null) {
                    left.add(template(data, templateId).get("templateName").getAsString());
                }
            }
            if (!left.isEmpty()) {
                throw new ServerStandIn.Failure(1, String.join(",", left) + "任务必须执行后才能离开");
            }
            visit.addProperty("departureTime", call.param("time"));
            visit.addProperty("departureDistince", distance(customer(data, visit.get("customerType").getAsInt(),
                    visit.get("customerId").getAsString()), call));
            visit.addProperty("status", "已完成");
            return null;
        });
        server.route("/api/Close/CloseVisitLog", call -> {
            open(visits, call).addProperty("status", "已结束");
            return null;
        });

        // check records: the user's (or everyone's, for an empty userId), by evaluation state (-1 all) and reporting date
        server.route("/api/Check/CheckRecordList", call -> {
            JsonObject param = call.body.getAsJsonObject("param");
            String userId = param.get("userId").getAsString();
            int evaluated = param.get("evaluateState").getAsInt();
            JsonArray found = new JsonArray();
            Set<String> shops = new HashSet<>();
            for (JsonObject record : newestFirst(records, "reportingTime")) {
                if ((userId.isEmpty() || record.get("userId").getAsString().equals(userId))
                        && (evaluated == -1 || record.get("evaluateState").getAsInt() == evaluated)
                        && inRange(call, record.get("reportingTime").getAsString())) {
                    found.add(record);
                    shops.add(record.get("shopId").getAsString());
                }
            }
            JsonObject page = Routes.page(call, found);
            page.addProperty("shopCount", shops.size());
            return page;
        });
        server.route("/api/Activety/ActivityInspectionInfo", call -> {
            for (JsonElement record : records) {
                if (record.getAsJsonObject().get("recordId").getAsInt() == call.intParam("recordId", 0)) {
                    // a checked record's detail holds the fields its check filled in, not its report's
                    JsonObject check = record.getAsJsonObject().deepCopy();
                    if (check.has("inspectionContentList")) {
                        check.add("templatContentList", check.remove("inspectionContentList"));
                    }
                    return check;
                }
            }
            throw new ServerStandIn.Failure(1, "检核记录不存在");
        });
    }

    /** The visit as its detail shows it: the customer's position, how long it took, and each template of its task, done or not. */
    private static JsonObject detail(JsonObject data, JsonObject visit) throws ServerStandIn.Failure {
        JsonObject detail = visit.deepCopy();
        detail.remove("done");
        JsonObject customer = customer(data, visit.get("customerType").getAsInt(), visit.get("customerId").getAsString());
        for (String key : new String[]{"lat", "lon", "address"}) {
            detail.add(key, customer.get(key));
        }
        String departure = visit.get("departureTime").getAsString();
        detail.addProperty("visitDuration", departure.isEmpty() ? "" : Duration.between(LocalDateTime.parse(
                visit.get("arrivalTime").getAsString(), TIME), LocalDateTime.parse(departure, TIME)).toMinutes() + "分钟");
        JsonArray tasks = new JsonArray();
        for (JsonElement ref : task(data, visit.get("taskId").getAsInt()).getAsJsonArray("templates")) {
            int templateId = ref.getAsJsonObject().get("templateId").getAsInt();
            JsonObject template = template(data, templateId);
            JsonObject done = done(visit, templateId);
            JsonObject task = new JsonObject();
            task.add("taskId", visit.get("taskId"));
            task.addProperty("templateId", templateId);
            task.add("templateName", template.get("templateName"));
            task.add("isMust", ref.getAsJsonObject().get("isMust"));
            task.addProperty("execTime", done == null ? "" : done.get("execTime").getAsString());
            task.add("execContent", done == null ? template.get("templateAttributes") : done.get("execContent"));
            tasks.add(task);
        }
        detail.add("visitTasks", tasks);
        return detail;
    }

    /** A dealer (type 2) or store (type 1) of the data, as a visit names it. */
    private static JsonObject customer(JsonObject data, int type, String id) throws ServerStandIn.Failure {
        boolean dealer = type == 2;
        for (JsonElement element : data.getAsJsonArray(dealer ? "dealers" : "stores")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get(dealer ? "dealerId" : "shopId").getAsString().equals(id)) {
                JsonObject customer = new JsonObject();
                customer.add("customerName", record.get(dealer ? "dealerName" : "shopName"));
                customer.add("customerCode", record.get(dealer ? "dealerCode" : "shopCode"));
                customer.add("address", record.get(dealer ? "enterpriseAddress" : "addressDeatails"));
                customer.add("lat", record.get("lat"));
                customer.add("lon", record.get("lon"));
                return customer;
            }
        }
        throw new ServerStandIn.Failure(1, "客户不存在");
    }

    /** Metres (two decimals) from the customer's marked place to the request's lat and lon; 0 for a customer not marked. */
    private static double distance(JsonObject customer, ServerStandIn.Call call) {
        double lat = customer.get("lat").getAsDouble();
        double lon = customer.get("lon").getAsDouble();
        if (lat == 0 || lon == 0) {
            return 0;
        }
        double dLat = Math.toRadians(Double.parseDouble(call.param("lat")) - lat);
        double dLon = Math.toRadians(Double.parseDouble(call.param("lon")) - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(Double.parseDouble(call.param("lat")))) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }

    private static JsonObject visit(JsonArray visits, ServerStandIn.Call call) throws ServerStandIn.Failure {
        for (JsonElement element : visits) {
            if (element.getAsJsonObject().get("visitLogId").getAsInt() == call.intParam("visitLogId", 0)) {
                return element.getAsJsonObject();
            }
        }
        throw new ServerStandIn.Failure(1, "拜访记录不存在");
    }

    /** The visit, while it is still going on. */
    private static JsonObject open(JsonArray visits, ServerStandIn.Call call) throws ServerStandIn.Failure {
        JsonObject visit = visit(visits, call);
        if (!OPEN.equals(visit.get("status").getAsString())) {
            throw new ServerStandIn.Failure(1, "本次拜访已结束");
        }
        return visit;
    }

    private static JsonObject done(JsonObject visit, int templateId) {
        for (JsonElement element : visit.getAsJsonArray("done")) {
            if (element.getAsJsonObject().get("templateId").getAsInt() == templateId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject task(JsonObject data, int taskId) throws ServerStandIn.Failure {
        for (JsonElement element : data.getAsJsonArray("visitTasks")) {
            if (element.getAsJsonObject().get("taskId").getAsInt() == taskId) {
                return element.getAsJsonObject();
            }
        }
        throw new ServerStandIn.Failure(1, "拜访任务不存在");
    }

    private static JsonObject template(JsonObject data, int templateId) {
        for (JsonElement element : data.getAsJsonArray("visitTemplates")) {
            if (element.getAsJsonObject().get("templateId").getAsInt() == templateId) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("template " + templateId);
    }

    static List<JsonObject> newestFirst(JsonArray records, String timeField) {
        List<JsonObject> sorted = new ArrayList<>();
        records.forEach(record -> sorted.add(record.getAsJsonObject()));
        sorted.sort(Comparator.comparing((JsonObject record) -> record.get(timeField).getAsString()).reversed());
        return sorted;
    }

    /**
     * Whether the time's day lies in the request's dateType: 1 this month, 2 the last 7 days, 3 the last month, 4 three
     * months, 5 six months, 6 a year, 0 from startTime to endTime.
     */
    private static boolean inRange(ServerStandIn.Call call, String time) {
        JsonObject param = call.body.getAsJsonObject("param");
        LocalDate today = LocalDate.now();
        LocalDate day = LocalDate.parse(time.substring(0, 10));
        int type = param.get("dateType").getAsInt();
        if (type == 0) {
            return !day.isBefore(LocalDate.parse(param.get("startTime").getAsString()))
                    && !day.isAfter(LocalDate.parse(param.get("endTime").getAsString()));
        }
        LocalDate start = type == 1 ? today.withDayOfMonth(1) : today.minus(LAST[type - 2]);
        return !day.isBefore(start) && !day.isAfter(today);
    }

    /** Turns each "D-n hh:mm:ss" (or "D+n") string below the element into that many days from today. */
    static void dated(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(VisitRoutes::dated);
        } else if (element.isJsonObject()) {
            for (String key : element.getAsJsonObject().keySet()) {
                JsonElement value = element.getAsJsonObject().get(key);
                String text = value.isJsonPrimitive() ? value.getAsString() : "";
                if (text.matches("D[-+]\\d+ .*")) {
                    int days = Integer.parseInt(text.substring(1, text.indexOf(' ')));
                    element.getAsJsonObject().add(key, new JsonPrimitive(LocalDate.now().plusDays(days) + text.substring(text.indexOf(' '))));
                } else {
                    dated(value);
                }
            }
        }
    }
}
