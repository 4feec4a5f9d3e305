// Stand-in for the app's own server (see ServerStandIn): the paths of activity execution, customer applications, reports,
// and their promotion twins, computed from the data and the request.
package standin.server;

import static standin.server.Routes.below;
import static standin.server.Routes.nextId;
import static standin.server.Routes.now;
import static standin.server.Routes.param;
import static standin.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class MarketingRoutes {

    private static final String KIND = "marketingCost";
    /** A plan store's states once it is reported (1 qualified, 2 unqualified, 4 not evaluated, 5 reported) and evaluated. */
    private static final List<Integer> REPORTED = List.of(1, 2, 4, 5);
    private static final List<Integer> EVALUATED = List.of(1, 2);

    private MarketingRoutes() {
    }

    static void register(ServerStandIn server) {
        server.seed("marketing.json");
        JsonObject data = server.data();
        // this part's report templates, plan stores and activity records join the lists that other parts keep
        data.getAsJsonArray("templates").addAll(data.remove("marketingTemplates").getAsJsonArray());
        data.getAsJsonArray("planStores").addAll(data.remove("marketingPlanStores").getAsJsonArray());
        JsonArray own = data.remove("marketingRecords").getAsJsonArray();
        VisitRoutes.dated(own);
        JsonArray records = data.getAsJsonArray("checkRecords");
        records.addAll(own);

        server.route("/api/Now/NowTime", call -> now());
        both(server, "PaidItems", call -> matching(data.getAsJsonArray("paidItems"), item ->
                (call.intParam("state", -1) == -1 || item.get("state").getAsInt() == call.intParam("state", -1))
                        && item.get("paidItemsName").getAsString().contains(text(call.body, "paidItemsName"))));
        both(server, "ActivityTypeList", call -> matching(data.getAsJsonArray("activityTypes"), type ->
                type.get("typeName").getAsString().contains(text(call.body, "typeName"))
                        && type.get("typeCode").getAsString().contains(text(call.body, "typeCode"))));

        // the marketing (or promotion) plans, filtered as the list and its filter dialog ask, each with its counts of dealers, stores, reports
        both(server, "ActivityExecution", call -> {
            JsonObject param = param(call);
            JsonArray found = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("activityPlans")) {
                JsonObject plan = element.getAsJsonObject();
                List<JsonObject> stores = planStores(data, plan.get("planId").getAsString());
                int state = number(param, "planState");
                boolean keep = kind(call).equals(plan.get("type").getAsString())
                        && plan.get("planName").getAsString().contains(text(param, "planName"))
                        && (state == 0 || state == (plan.has("planState") ? plan.get("planState").getAsInt() : 1))
                        && (number(param, "paidItemsId") == 0 || plan.get("paidItemsName").getAsString()
                        .equals(name(data, "paidItems", number(param, "paidItemsId"), "paidItemsName")))
                        && (text(param, "startTime").isEmpty() || plan.get("endTime").getAsString().compareTo(text(param, "startTime")) >= 0)
                        && (text(param, "endTime").isEmpty() || plan.get("startTime").getAsString().compareTo(text(param, "endTime")) <= 0)
                        && (text(param, "managerId").isEmpty() || any(data, stores, shop -> List.of(shop.get("managerId").getAsString().split(","))
                        .contains(text(param, "managerId"))))
                        && (number(param, "customerTypeId") == 0 || any(data, stores, shop -> below(data.getAsJsonArray("customerTypes"), "id",
                        text(param, "customerTypeId"), false).contains(shop.get("customerTypeId").getAsString())))
                        && (number(param, "salesAreaId") == 0 || any(data, stores, shop -> below(data.getAsJsonArray("saleAreas"), "id",
                        text(param, "salesAreaId"), false).contains(shop.get("salesAreaId").getAsString())))
                        && (number(param, "departmentId") == 0 || stores.stream().anyMatch(store -> inDepts(data, salesman(data, store),
                        List.of(text(param, "departmentId")))));
                if (keep) {
                    JsonObject row = counted(plan.deepCopy(), stores);
                    row.addProperty("sqDealerCount", String.valueOf(stores.stream().map(store -> store.get("dealerId").getAsString()).distinct().count()));
                    found.add(row);
                }
            }
            return Routes.page(call, found);
        });

        // a plan's dealers (those whose stores' salesmen are of the areas and people asked for), each with its stores' counts
        both(server, "ActivityPlanDealerPage", call -> {
            JsonObject param = param(call);
            JsonObject plan = plan(data, text(param, "planId"));
            Map<String, List<JsonObject>> byDealer = new LinkedHashMap<>();
            for (JsonObject store : planStores(data, text(param, "planId"))) {
                JsonObject salesman = salesman(data, store);
                if ((ids(param, "userIds").isEmpty() || salesman != null && ids(param, "userIds").contains(salesman.get("userId").getAsString()))
                        && (ids(param, "dqDeptIds").isEmpty() || inDepts(data, salesman, ids(param, "dqDeptIds")))
                        && (ids(param, "sqDeptIds").isEmpty() || inDepts(data, salesman, ids(param, "sqDeptIds")))
                        && store.get("dealerName").getAsString().contains(text(param, "objectName"))) {
                    byDealer.computeIfAbsent(store.get("dealerId").getAsString(), id -> new ArrayList<>()).add(store);
                }
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> dealer : byDealer.entrySet()) {
                String dealerId = dealer.getKey();
                List<JsonObject> stores = dealer.getValue();
                JsonObject first = stores.get(0);
                JsonObject row = new JsonObject();
                row.addProperty("dealerId", Integer.parseInt(dealerId));
                for (String key : new String[]{"dealerName", "userName", "parentUserName"}) {
                    row.add(key, first.get(key));
                }
                row.add("address", find(data.getAsJsonArray("dealers"), "dealerId", dealerId).get("enterpriseAddress"));
                for (String key : new String[]{"planCode", "startTime", "endTime"}) {
                    row.add(key, plan.get(key));
                }
                row.addProperty("lastTime", stores.stream().map(store -> store.get("lastTime").getAsString()).max(String::compareTo).get());
                rows.add(counted(row, stores));
            }
            return Routes.page(call, rows);
        });

        // the dealer list's filters: big areas (the company's departments), their provinces, and the salesmen in them
        server.route("/api/Get/GetBigArea", call -> departments(data, List.of(), text(call.body, "name")));
        server.route("/api/Filter/FilterProvince", call -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement area : departments(data, ids(call.body, "dqDeptIds"), "")) {
                provinces.addAll(departments(area.getAsJsonObject().getAsJsonArray("children"), List.of(), text(call.body, "sqDeptName")));
            }
            return provinces;
        });
        server.route("/api/Filter/FilterYwy", call -> {
            List<String> depts = new ArrayList<>(ids(call.body, "dqDeptIds"));
            depts.addAll(ids(call.body, "sqDeptIds"));
            return matching(data.getAsJsonArray("salesmen"), salesman -> salesman.get("userName").getAsString().contains(text(call.body, "userName"))
                    && (depts.isEmpty() || inDepts(data, salesman, depts)));
        });

        // a store's application in a plan: what was applied for, with the plan's and the store's own data
        both(server, "ApplyDetail", call -> {
            JsonObject store = planStore(data, call.param("planId"), call.param("customerId"));
            JsonObject plan = plan(data, call.param("planId"));
            JsonObject detail = find(data.getAsJsonArray("applications"), "applyCode", store.get("applyCode").getAsString()).deepCopy();
            for (String key : new String[]{"addressDeatails", "dealerName"}) {
                detail.add(key, store.get(key));
            }
            for (String key : new String[]{"startTime", "endTime"}) {
                detail.add(key, plan.get(key));
            }
            detail.add("hdlx", plan.get("planTypeName"));
            detail.add("shopTypeName", find(data.getAsJsonArray("stores"), "shopId", store.get("shopId").getAsString()).get("shopTypeName"));
            return detail;
        });

        // a report on a store of a plan: kept as an activity record, the store then waits for its evaluation
        server.route("/api/Report/ReportAdd", call -> {
            JsonObject record = record(data, call);
            for (String key : new String[]{"arrivalTime", "departureTime", "location", "positionDeviation", "applyCode", "planCode", "lat", "lon", "importInfoId"}) {
                record.add(key, call.body.get(key));
            }
            JsonObject store = planStore(data, call.param("planId"), call.param("customerId"));
            store.add("recordId", record.get("recordId"));
            store.addProperty("state", 4);
            store.addProperty("stateName", "未评价");
            store.addProperty("lastTime", now());
            return null;
        });

        // the activity records of marketing plans, or the promoters' reports of promotion plans (or of the plan and store asked for), newest first
        both(server, "ReportRecord", call -> {
            JsonObject param = param(call);
            List<JsonObject> sorted = new ArrayList<>();
            reports(data, call).forEach(record -> sorted.add(record.getAsJsonObject()));
            sorted.sort(Comparator.comparing((JsonObject record) -> record.get("reportingTime").getAsString()).reversed());
            JsonArray found = new JsonArray();
            for (JsonObject record : sorted) {
                JsonObject plan = plan(data, record.get("planId").getAsString());
                String evaluated = record.get("evaluateTime").getAsString();
                boolean keep = (plan == null || kind(call).equals(plan.get("type").getAsString()))
                        && (number(param, "planId") == 0 || text(param, "planId").equals(record.get("planId").getAsString()))
                        && (number(param, "shopId") == 0 || text(param, "shopId").equals(record.get("shopId").getAsString()))
                        && inRange(record.get("reportingTime").getAsString(), number(param, "dateType"), text(param, "startTime"), text(param, "endTime"))
                        && (number(param, "paidItemsId") == 0 || record.get("paidItemsName").getAsString()
                        .equals(name(data, "paidItems", number(param, "paidItemsId"), "paidItemsName")))
                        && (number(param, "planTypeId") == 0 || record.get("planTypeName").getAsString()
                        .equals(name(data, "activityTypes", number(param, "planTypeId"), "typeName")))
                        && record.get("planName").getAsString().contains(text(param, "planName"))
                        && record.get("shopName").getAsString().contains(text(param, "shopObjectName"))
                        && (text(param, "applyCode").isEmpty() || record.has("applyCode") && text(param, "applyCode").equals(record.get("applyCode").getAsString()))
                        && (text(param, "sbCreator").isEmpty() || text(param, "sbCreator").equals(record.get("userId").getAsString()))
                        && (number(param, "evaluateState") == -1 || text(param, "evaluateState").equals(record.get("evaluateState").getAsString()))
                        && record.get("evaluateBy").getAsString().contains(text(param, "evaluateBy"))
                        && (text(param, "evaluateStartTime").isEmpty() || !evaluated.isEmpty()
                        && inRange(evaluated, 0, text(param, "evaluateStartTime"), text(param, "evaluateEndTime")));
                if (keep) {
                    JsonObject row = record.deepCopy();
                    row.add("managerName", find(data.getAsJsonArray("stores"), "shopId", record.get("shopId").getAsString()).get("managerNames"));
                    found.add(row);
                }
            }
            return Routes.page(call, found);
        });
        // one record, with its reporter's department
        ServerStandIn.Handler info = call -> {
            JsonObject record = find(reports(data, call), "recordId", call.param("recordId")).deepCopy();
            for (JsonElement salesman : matching(data.getAsJsonArray("salesmen"), s -> s.get("userId").equals(record.get("userId")))) {
                record.add("deptName", dept(data.getAsJsonArray("depts"), salesman.getAsJsonObject().get("deptId").getAsString()).get("deptName"));
            }
            return record;
        };
        server.route("/api/Activety/ActivityRecordInfo", info);
        server.route("/api/Activity/ActivityRecordInfo", info);
        server.route("/api/Promotion/PromotionRecordInfo", info);
        // an evaluation (1 qualified, 2 unqualified) of a record, which its plan store then shows
        server.route("/api/Report/ReportEvaluate", call -> {
            JsonObject record = find(records, "recordId", call.param("recordId"));
            record.addProperty("evaluateState", call.param("evaluateState"));
            record.addProperty("evaluateOpinion", call.param("evaluateOpinion"));
            record.addProperty("evaluateRemarks", call.param("evaluateRemarks"));
            record.add("evaluateBy", call.account.get("name"));
            record.addProperty("evaluateTime", now());
            for (JsonElement element : data.getAsJsonArray("planStores")) {
                JsonObject store = element.getAsJsonObject();
                if (store.get("recordId").equals(record.get("recordId")) && EVALUATED.contains(call.intParam("evaluateState", 0))) {
                    store.addProperty("state", call.intParam("evaluateState", 0));
                    store.addProperty("stateName", call.intParam("evaluateState", 0) == 1 ? "合格" : "不合格");
                }
            }
            return null;
        });
        // a check (0 not applicable, 1 passed, 2 failed) of a store's record, or of a store not yet reported on, kept with the record
        server.route("/api/Report/ReportCheck", call -> {
            JsonObject record = call.intParam("recordId", 0) == 0 ? record(data, call) : find(records, "recordId", call.param("recordId"));
            for (String key : new String[]{"inspectionState", "inspectionOpinion", "inspectionRemarks", "inspectionDef1", "productionDate1", "productionDate2",
                    "productionDate3", "price1", "price2", "price3"}) {
                record.add(key, call.body.get(key));
            }
            record.add("inspectionBy", call.account.get("name"));
            record.addProperty("inspectionTime", now());
            record.add("inspectionContentList", content(data, call.body.getAsJsonArray("activityPlanAddContent")));
            return null;
        });
    }

    /** Registers the handler under the marketing path and its promotion twin, which answers the same for promotion plans. */
    private static void both(ServerStandIn server, String action, ServerStandIn.Handler handler) {
        server.route("/api/Activety/" + action, handler);
        server.route("/api/Promotion/" + action, handler);
    }

    /** The kind of plans that the call's path asks about. */
    private static String kind(ServerStandIn.Call call) {
        return call.path.startsWith("/api/Promotion/") ? "promotion" : KIND;
    }

    /** The activity records of the kind of plans the call asks about: the marketing plans' reports and checks, or the promoters' reports. */
    private static JsonArray reports(JsonObject data, ServerStandIn.Call call) {
        return data.getAsJsonArray(KIND.equals(kind(call)) ? "checkRecords" : "promotionReports");
    }

    /** A new activity record of the signed-in user on the plan's store, holding the content sent, not yet checked or evaluated. */
    private static JsonObject record(JsonObject data, ServerStandIn.Call call) throws ServerStandIn.Failure {
        JsonObject plan = plan(data, call.param("planId"));
        JsonObject shop = find(data.getAsJsonArray("stores"), "shopId", call.param("customerId"));
        JsonArray records = data.getAsJsonArray("checkRecords");
        JsonObject record = new JsonObject();
        record.addProperty("recordId", nextId(records, "recordId"));
        record.add("userId", call.account.get("customerId"));
        record.addProperty("shopId", call.param("customerId"));
        for (String key : new String[]{"shopName", "addressDeatails"}) {
            record.add(key, shop.get(key));
        }
        record.addProperty("planId", call.param("planId"));
        for (String key : new String[]{"planName", "planTypeName", "paidItemsName", "illustrate", "startTime", "endTime"}) {
            record.add(key, plan.get(key));
        }
        record.add("creator", call.account.get("name"));
        record.addProperty("reportingTime", now());
        record.addProperty("state", 1);
        record.addProperty("inspectionState", 0);
        for (String key : new String[]{"evaluateBy", "evaluateTime", "evaluateOpinion", "evaluateRemarks"}) {
            record.addProperty(key, "");
        }
        record.addProperty("evaluateState", "0");
        record.add("templatContentList", content(data, call.body.getAsJsonArray("activityPlanAddContent")));
        records.add(record);
        return record;
    }

    /** The content sent for a template's components, each with its component's photo limit. */
    private static JsonArray content(JsonObject data, JsonArray sent) {
        JsonArray content = new JsonArray();
        for (JsonElement element : sent) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            for (JsonElement template : data.getAsJsonArray("templates")) {
                for (JsonElement component : template.getAsJsonObject().getAsJsonArray("templatComponentsList")) {
                    if (component.getAsJsonObject().get("id").equals(item.get("id"))) {
                        item.add("photosNumberMax", component.getAsJsonObject().get("photosNumberMax"));
                        item.add("isMust", component.getAsJsonObject().get("isMust"));
                    }
                }
            }
            content.add(item);
        }
        return content;
    }

    /** The row with the plan's (or dealer's) counts of stores, reported stores and evaluated ones. */
    private static JsonObject counted(JsonObject row, List<JsonObject> stores) {
        row.addProperty("sqShopCount", String.valueOf(stores.size()));
        row.addProperty("sbCount", String.valueOf(stores.stream().filter(store -> REPORTED.contains(store.get("state").getAsInt())).count()));
        row.addProperty("evaluateCount", String.valueOf(stores.stream().filter(store -> EVALUATED.contains(store.get("state").getAsInt())).count()));
        return row;
    }

    private static JsonObject plan(JsonObject data, String planId) {
        for (JsonElement plan : data.getAsJsonArray("activityPlans")) {
            if (plan.getAsJsonObject().get("planId").getAsString().equals(planId)) {
                return plan.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> planStores(JsonObject data, String planId) {
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement store : data.getAsJsonArray("planStores")) {
            if (store.getAsJsonObject().get("planId").getAsString().equals(planId)) {
                stores.add(store.getAsJsonObject());
            }
        }
        return stores;
    }

    private static JsonObject planStore(JsonObject data, String planId, String shopId) throws ServerStandIn.Failure {
        for (JsonObject store : planStores(data, planId)) {
            if (store.get("shopId").getAsString().equals(shopId)) {
                return store;
            }
        }
        throw new ServerStandIn.Failure(1, "该门店未申请此活动");
    }

    /** Whether the shop record of any of the plan's stores passes the test. */
    private static boolean any(JsonObject data, List<JsonObject> stores, Predicate<JsonObject> test) {
        for (JsonObject store : stores) {
            for (JsonElement shop : data.getAsJsonArray("stores")) {
                if (shop.getAsJsonObject().get("shopId").getAsString().equals(store.get("shopId").getAsString()) && test.test(shop.getAsJsonObject())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The salesman who looks after a plan store. */
    private static JsonObject salesman(JsonObject data, JsonObject store) {
        for (JsonElement salesman : data.getAsJsonArray("salesmen")) {
            if (salesman.getAsJsonObject().get("userName").equals(store.get("userName"))) {
                return salesman.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the salesman's department is one of the departments, or below one. */
    private static boolean inDepts(JsonObject data, JsonObject salesman, List<String> depts) {
        if (salesman == null) {
            return false;
        }
        for (String dept : depts) {
            if (below(data.getAsJsonArray("depts"), "deptId", dept, false).contains(salesman.get("deptId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject dept(JsonArray nodes, String deptId) {
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            JsonObject found = node.get("deptId").getAsString().equals(deptId) ? node
                    : node.has("children") ? dept(node.getAsJsonArray("children"), deptId) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The big areas (the departments below the company, or those of the ids given) whose name holds the name, as id and name. */
    private static JsonArray departments(JsonObject data, List<String> ids, String name) {
        JsonArray areas = new JsonArray();
        for (JsonElement company : data.getAsJsonArray("depts")) {
            for (JsonElement area : departments(company.getAsJsonObject().getAsJsonArray("children"), ids, name)) {
                areas.add(area);
            }
        }
        return areas;
    }

    private static JsonArray departments(JsonArray nodes, List<String> ids, String name) {
        return matching(nodes, node -> (ids.isEmpty() || ids.contains(node.get("deptId").getAsString()))
                && node.get("deptName").getAsString().contains(name));
    }

    private static JsonArray matching(JsonArray records, Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonElement record : records) {
            if (test.test(record.getAsJsonObject())) {
                found.add(record);
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray records, String idField, String id) throws ServerStandIn.Failure {
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return record.getAsJsonObject();
            }
        }
        throw new ServerStandIn.Failure(1, "记录不存在");
    }

    /** The name field of the record of a list with the id. */
    private static String name(JsonObject data, String list, int id, String nameField) {
        for (JsonElement record : data.getAsJsonArray(list)) {
            if (record.getAsJsonObject().get("id").getAsInt() == id) {
                return record.getAsJsonObject().get(nameField).getAsString();
            }
        }
        return null;
    }

    /**
     * Whether the time's day lies in the dateType: 1 today, 2 the last 7 days, 3 this month, 4 three months, 5 six months, 6 a year,
     * 0 from start to end (either may be empty).
     */
    static boolean inRange(String time, int dateType, String start, String end) {
        LocalDate today = LocalDate.now();
        LocalDate[] from = {LocalDate.MIN, today, today.minusDays(6), today.withDayOfMonth(1), today.minusMonths(3), today.minusMonths(6), today.minusYears(1)};
        String day = time.substring(0, 10);
        if (dateType == 0) {
            return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
        }
        return !LocalDate.parse(day).isBefore(from[dateType]) && !LocalDate.parse(day).isAfter(today);
    }

    private static int number(JsonObject object, String name) {
        return text(object, name).isEmpty() ? 0 : object.get(name).getAsInt();
    }

    private static List<String> ids(JsonObject object, String name) {
        List<String> ids = new ArrayList<>();
        if (object.has(name) && object.get(name).isJsonArray()) {
            object.getAsJsonArray(name).forEach(id -> ids.add(id.getAsString()));
        }
        return ids;
    }
}
