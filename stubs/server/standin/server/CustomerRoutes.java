// Stand-in for the app's own server (see ServerStandIn): the paths of dealers, stores, the customer map and the area pickers,
// computed from the data and the request.
package standin.server;

import static standin.server.Routes.below;
import static standin.server.Routes.nextId;
import static standin.server.Routes.now;
import static standin.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CustomerRoutes {

    /** The list filters whose id names a node of a tree in the data: a node matches its whole subtree. */
    static final Map<String, String> TREES = Map.of("salesAreaId", "saleAreas", "customerTypeId", "customerTypes");

    private CustomerRoutes() {
    }

    static void register(ServerStandIn server) {
        server.seed("customer.json");
        JsonObject data = server.data();
        JsonArray dealers = data.getAsJsonArray("dealers");
        JsonArray stores = data.getAsJsonArray("stores");
        VisitRoutes.dated(data.get("customerDynamics"));

        // dealers
        server.route("/api/Dealer/DealerDetail", call -> find(dealers, "dealerId", call.param("dealerId")));
        server.route("/api/Dealer/DealerStop", call -> stop(find(dealers, "dealerId", call.param("dealerId"))));
        server.route("/api/Dealer/DealerStore", call -> Routes.page(call, select(listed(data, call, stores), "dealerIds", param(call, "dealerId"))));
        server.route("/api/Dealer/DealerDynamics", call -> Routes.page(call, dynamics(data, call, 2, param(call, "dealerId"))));
        server.route("/api/Add/AddDealer", call -> save(dealers, "dealerId", "dealerCode", "D", call));
        server.route("/api/Dealer/DealerAddressUpdate", call -> mark(find(dealers, "dealerId", call.param("dealerId")), call, "enterpriseAddress"));
        server.route("/api/Dealer/DealerManagerList", call -> people(dealers, "dealerId", call, "managerId", "managerNames"));
        server.route("/api/Dealer/DealerStaffList", call -> {
            // the dealers' sign-in accounts and their staff
            JsonArray people = people(data.getAsJsonArray("accounts"), "dealerId", call, "customerId", "name");
            people.addAll(people(data.getAsJsonArray("staff"), "dealerId", call, "userId", "name"));
            return people;
        });
        server.route("/api/Code/CodeValue", call -> data.get("codeValues"));
        server.route("/api/Code/CodeValuesTwo", call -> data.get("storeStates"));
        server.route("/api/Customer/CustomerBaseType", call -> named(data.getAsJsonArray("customerBaseTypes"), call.param("name")));
        server.route("/api/Country/CountryAreaTree", call -> named(data.getAsJsonArray("countryAreas"), call.param("name")));

        // stores
        server.route("/api/Store/StoreDetail", call -> find(stores, "shopId", call.param("shopId")));
        server.route("/api/Store/StoreStop", call -> stop(find(stores, "shopId", call.param("shopId"))));
        server.route("/api/Store/StoreDynamics", call -> Routes.page(call, dynamics(data, call, 1, param(call, "shopId"))));
        server.route("/api/Add/AddStore", call -> {
            // the form gives its area by id alone: the area is named from the tree
            call.body.addProperty("salesAreaName", area(data.getAsJsonArray("saleAreas"), text(call.body, "salesAreaId"), null));
            return save(stores, "shopId", "shopCode", "S", call);
        });
        server.route("/api/Store/StoreAddressUpdate", call -> mark(find(stores, "shopId", call.param("shopId")), call, "addressDeatails"));

        // a store's activity plans, and the stores of a plan (marketing costs and promotions)
        server.route("/api/Shop/ShopActivityPlanList", call -> {
            JsonArray plans = new JsonArray();
            for (JsonElement plan : data.getAsJsonArray("activityPlans")) {
                String planId = plan.getAsJsonObject().get("planId").getAsString();
                for (JsonElement record : data.getAsJsonArray("planStores")) {
                    JsonObject r = record.getAsJsonObject();
                    if (r.get("planId").getAsString().equals(planId) && r.get("shopId").getAsString().equals(param(call, "shopId"))) {
                        plans.add(plan);
                        break;
                    }
                }
            }
            return Routes.page(call, plans);
        });
        server.route("/api/Activety/ActivityPlanStorePage2", call -> planStores(data, call, "marketingCost"));
        server.route("/api/Promotion/ActivityPlanStorePage2", call -> planStores(data, call, "promotion"));
    }

    /** The customer types of the range asked for (1 stores, 2 dealers) whose name, or a child's, holds the name asked for. */
    static JsonArray types(JsonObject data, ServerStandIn.Call call) {
        JsonArray found = new JsonArray();
        for (JsonElement type : named(data.getAsJsonArray("customerTypes"), call.param("customerTypeName"))) {
            if (call.intParam("customerRange", 0) == 0 || call.intParam("customerRange", 0) == type.getAsJsonObject().get("customerRange").getAsInt()) {
                found.add(type);
            }
        }
        return found;
    }

    /** How many of the listed dealers or stores the account manages. */
    static int own(JsonObject data, JsonObject account, String list) {
        int own = 0;
        for (JsonElement record : select(data.getAsJsonArray(list), "managerId", account.get("customerId").getAsString())) {
            own += record.getAsJsonObject().has("stopped") ? 0 : 1;
        }
        return own;
    }

    /** The record whose id field holds the id asked for. */
    private static JsonObject find(JsonArray records, String idField, String id) throws ServerStandIn.Failure {
        for (JsonElement element : records) {
            if (element.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new ServerStandIn.Failure(1, "客户不存在");
    }

    private static String param(ServerStandIn.Call call, String name) {
        return text(Routes.param(call), name);
    }

    /** A stopped (voided) customer keeps its record for its detail, but leaves the lists. */
    private static Object stop(JsonObject record) {
        record.addProperty("stopped", true);
        return null;
    }

    /** The records whose comma-separated field holds the value. */
    private static JsonArray select(JsonArray records, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && Arrays.asList(record.get(field).getAsString().split(",")).contains(value)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The records whose name (or anything below it) holds the name asked for. */
    private static JsonArray named(JsonArray records, String name) {
        JsonArray found = new JsonArray();
        for (JsonElement element : records) {
            if (name == null || element.toString().contains(name)) {
                found.add(element);
            }
        }
        return found;
    }

    /** A list's records left after the tree, time-range and stop filters, the nearest first when the request gives a place. */
    static JsonArray listed(JsonObject data, ServerStandIn.Call call, JsonArray records) {
        String start = param(call, "startTime");
        String end = param(call, "endTime");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            boolean keep = !record.has("stopped");
            for (Map.Entry<String, String> tree : TREES.entrySet()) {
                String wanted = param(call, tree.getKey());
                keep &= wanted.isEmpty() || wanted.equals("0") || record.has(tree.getKey())
                        && below(data.getAsJsonArray(tree.getValue()), "id", wanted, false).contains(record.get(tree.getKey()).getAsString());
            }
            String day = record.has("createTime") ? record.get("createTime").getAsString().substring(0, 10) : "";
            keep &= start.isEmpty() || day.compareTo(start) >= 0 && (end.isEmpty() || day.compareTo(end) <= 0);
            if (keep) {
                kept.add(record);
            }
        }
        String lat = param(call, "lat");
        String lon = param(call, "lon");
        if (!lat.isEmpty() && (Double.parseDouble(lat) != 0 || Double.parseDouble(lon) != 0)) {
            double y = Double.parseDouble(lat);
            double x = Double.parseDouble(lon);
            kept.sort(Comparator.comparingDouble(r -> r.get("lat").getAsDouble() == 0 ? Double.MAX_VALUE
                    : Math.hypot(r.get("lat").getAsDouble() - y, (r.get("lon").getAsDouble() - x) * Math.cos(Math.toRadians(y)))));
        }
        JsonArray list = new JsonArray();
        kept.forEach(list::add);
        return list;
    }

    /**
     * The customer's dynamics (its visits, newest first, then the data's activity reports): all, or those of the
     * type asked for.
     */
    private static JsonArray dynamics(JsonObject data, ServerStandIn.Call call, int customerType, String customerId) {
        String type = param(call, "dynamicType");
        JsonArray rows = new JsonArray();
        for (JsonObject visit : VisitRoutes.newestFirst(select(data.getAsJsonArray("visits"), "customerId", customerId), "arrivalTime")) {
            JsonObject row = new JsonObject();
            row.add("customerType", visit.get("customerType"));
            row.addProperty("taskType", "拜访");
            row.add("arrivalTime", visit.get("arrivalTime"));
            row.add("managerName", visit.get("visitMan"));
            row.add("taskDecription", visit.get("content"));
            row.add("visitLogId", visit.get("visitLogId"));
            rows.add(row);
        }
        rows.addAll(select(data.getAsJsonArray("customerDynamics"), "customerId", customerId));
        JsonArray found = new JsonArray();
        for (JsonElement element : rows) {
            JsonObject dynamic = element.getAsJsonObject();
            if (dynamic.get("customerType").getAsInt() == customerType
                    && (type.isEmpty() || type.equals("全部动态") || type.equals(dynamic.get("taskType").getAsString()))) {
                found.add(dynamic);
            }
        }
        return found;
    }

    /**
     * Adds a customer (id "0") or edits the one with the id: the form's fields are kept (a store's address
     * only when the form sends one, as the map screen sets it), its lists of managers and office staff as
     * ids and names, its dealers as a store's dealerIds and dealerNames.
     */
    private static Object save(JsonArray records, String idField, String codeField, String prefix, ServerStandIn.Call call)
            throws ServerStandIn.Failure {
        JsonObject form = call.body.deepCopy();
        JsonObject record;
        if (form.get(idField).getAsString().equals("0")) {
            record = new JsonObject();
            record.addProperty(idField, String.valueOf(nextId(records, idField)));
            record.addProperty(codeField, String.format("%s%04d", prefix, records.size() + 1));
            record.addProperty("lat", 0);
            record.addProperty("lon", 0);
            record.addProperty("markStatus", "0");
            record.addProperty("createTime", call.param("createTime") != null ? call.param("createTime")
                    : now());
            records.add(record);
        } else {
            record = find(records, idField, form.get(idField).getAsString());
        }
        if (text(form, "addressDeatails").isEmpty() && record.has("addressDeatails")) {
            form.remove("addressDeatails");
        }
        form.remove(idField);
        form.remove(codeField);
        for (String[] list : new String[][]{{"managerList", "managerId", "managerNames"}, {"officeStaffList", "officeStaffIds", "officeStaffNames"},
                {"dealerList", "dealerIds", "dealerNames"}}) {
            if (form.has(list[0])) {
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (JsonElement element : form.remove(list[0]).getAsJsonArray()) {
                    JsonObject person = element.getAsJsonObject();
                    ids.add(person.has("managerId") ? person.get("managerId").getAsString() : "");
                    names.add(person.has("managerName") ? person.get("managerName").getAsString() : "");
                }
                form.addProperty(list[1], String.join(",", ids));
                form.addProperty(list[2], String.join(",", names));
            }
        }
        if (form.has("managerId")) {
            form.add("managerIds", form.get("managerId"));
        }
        if (form.has("shopTypeId")) {
            form.add("customerTypeId", form.get("shopTypeId"));
            form.add("customerTypeName", form.get("shopTypeName"));
        }
        form.entrySet().forEach(field -> record.add(field.getKey(), field.getValue()));
        return null;
    }

    /** The names of the areas from below the tree's root down to the one with the id, joined by "-" as the area pickers show them; "" for none. */
    private static String area(JsonArray nodes, String id, String above) {
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            String name = above == null ? "" : above + (above.isEmpty() ? "" : "-") + node.get("salesAreaName").getAsString();
            String found = node.get("id").getAsString().equals(id) ? name : node.has("children") ? area(node.getAsJsonArray("children"), id, name) : "";
            if (!found.isEmpty()) {
                return found;
            }
        }
        return "";
    }

    /** Sets a customer's point on the map and its address, or clears both. */
    private static Object mark(JsonObject record, ServerStandIn.Call call, String addressField) {
        double lat = Double.parseDouble(call.param("lat"));
        record.addProperty("lat", lat);
        record.addProperty("lon", Double.parseDouble(call.param("lon")));
        record.addProperty(addressField, call.param(addressField));
        record.addProperty("markStatus", lat == 0 ? "0" : "1");
        return null;
    }

    /** The people (managers, staff) of the records whose ids are in the request's list, each once. */
    private static JsonArray people(JsonArray records, String idField, ServerStandIn.Call call, String peopleIds, String peopleNames) {
        List<String> wanted = new ArrayList<>();
        call.body.getAsJsonArray("list").forEach(id -> wanted.add(id.getAsString()));
        JsonArray people = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (!record.has(idField) || !wanted.contains(record.get(idField).getAsString()) || !record.has(peopleNames)) {
                continue;
            }
            String[] ids = record.get(peopleIds).getAsString().split(",");
            String[] names = record.get(peopleNames).getAsString().split(",");
            for (int i = 0; i < Math.min(ids.length, names.length); i++) {
                if (!seen.contains(ids[i])) {
                    seen.add(ids[i]);
                    JsonObject person = new JsonObject();
                    person.addProperty("managerId", ids[i]);
                    person.addProperty("managerName", names[i]);
                    people.add(person);
                }
            }
        }
        return people;
    }

    /**
     * The stores of activity plans of one kind (marketing costs or promotions), filtered by plan, dealer,
     * state, name, code and last-change date (a dateType's days, or from start to end), one page of them,
     * with the counts per state of all but the state filter: 1 qualified, 2 unqualified, 3 not reported,
     * 4 not evaluated, 5 reported, 6 saved.
     */
    static JsonObject planStores(JsonObject data, ServerStandIn.Call call, String kind) {
        List<String> plans = new ArrayList<>();
        for (JsonElement plan : data.getAsJsonArray("activityPlans")) {
            if (plan.getAsJsonObject().get("type").getAsString().equals(kind)) {
                plans.add(plan.getAsJsonObject().get("planId").getAsString());
            }
        }
        String name = param(call, "shopName") + param(call, "objectName");
        String start = param(call, "startTime");
        String end = param(call, "endTime");
        int dateType = param(call, "dateType").isEmpty() ? 0 : Integer.parseInt(param(call, "dateType"));
        int[] counts = new int[7];
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("planStores")) {
            JsonObject r = element.getAsJsonObject();
            if (plans.contains(r.get("planId").getAsString())
                    && (param(call, "planId").matches("0?") || param(call, "planId").equals(r.get("planId").getAsString()))
                    && (param(call, "dealerId").matches("0?") || param(call, "dealerId").equals(r.get("dealerId").getAsString()))
                    && r.get("shopName").getAsString().contains(name)
                    && (param(call, "shopCode").isEmpty() || param(call, "shopCode").equals(r.get("shopCode").getAsString()))
                    && MarketingRoutes.inRange(r.get("lastTime").getAsString(), dateType, start, end)) {
                counts[0]++;
                counts[r.get("state").getAsInt()]++;
                if (param(call, "state").matches("0?") || param(call, "state").equals(r.get("state").getAsString())) {
                    found.add(r);
                }
            }
        }
        JsonObject page = Routes.page(call, found);
        JsonObject answer = new JsonObject();
        answer.add("infos", page.get("pageList"));
        answer.addProperty("whole", counts[0]);
        answer.addProperty("qualified", counts[1]);
        answer.addProperty("unqualified", counts[2]);
        answer.addProperty("notreported", String.valueOf(counts[3]));
        answer.addProperty("notevaluated", String.valueOf(counts[4]));
        answer.addProperty("reported", String.valueOf(counts[5]));
        answer.addProperty("zc", String.valueOf(counts[6]));
        return answer;
    }
}
