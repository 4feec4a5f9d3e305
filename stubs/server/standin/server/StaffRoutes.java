// Stand-in for the app's own server (see ServerStandIn): the paths of internal and dealer staff,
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

final class StaffRoutes {

    /** The password a reset gives. */
    static final String DEFAULT_PASSWORD = "123456";

    private StaffRoutes() {
    }

    static void register(ServerStandIn server) {
        server.seed("staff.json");
        JsonObject data = server.data();
        JsonArray staff = data.getAsJsonArray("staff");

        // accountType 1: the company's own staff; 2: the dealers'
        server.route("/api/Staff/StaffJinzaiList", call -> Routes.page(call, list(staff, call, 1)));
        server.route("/api/Staff/StaffDealerList", call -> Routes.page(call, list(staff, call, 2)));
        server.route("/api/Staff/StaffJinzaiDetail", call -> find(staff, call, 1));
        server.route("/api/Staff/StaffDealerDetail", call -> find(staff, call, 2));
        server.route("/api/Staff/StaffJinzaiEdit", call -> {
            JsonObject person = find(staff, call, 1);
            JsonObject role = null;
            for (JsonElement element : data.getAsJsonArray("roles")) {
                if (element.getAsJsonObject().get("roleId").getAsString().equals(call.param("roleId"))) {
                    role = element.getAsJsonObject();
                }
            }
            if (role == null) {
                throw new ServerStandIn.Failure(1, "请选择角色权限");
            }
            for (String key : new String[]{"account", "idCard", "bankCard", "openBank", "openAddress", "mark"}) {
                person.add(key, call.body.get(key));
            }
            person.add("roleId", role.get("roleId"));
            person.add("roleName", role.get("roleName"));
            return null;
        });
        server.route("/api/Staff/StaffResetPwd", call -> {
            find(staff, call, 0).addProperty("password", DEFAULT_PASSWORD);
            return null;
        });
        server.route("/api/Staff/DeleteStaff", call -> {
            staff.remove(find(staff, call, 0));
            return null;
        });
        // 0 approves a dealer's staff member (the account is enabled), 1 refuses (disabled)
        server.route("/api/Staff/DealerUserCheck", call -> {
            find(staff, call, 2).addProperty("mark", call.intParam("mark", 0));
            return null;
        });
        ServerStandIn.Handler save = call -> {
            boolean add = call.path.endsWith("/AddDealerStaff");
            for (JsonElement element : staff) {
                JsonObject other = element.getAsJsonObject();
                if (other.get("phone").getAsString().equals(call.param("phone"))
                        && (add || other.get("userId").getAsInt() != call.intParam("userId", 0))) {
                    throw new ServerStandIn.Failure(1, "该电话号码已有账号");
                }
            }
            JsonObject person = add ? new JsonObject() : find(staff, call, 2);
            if (add) {
                person.addProperty("userId", nextId(staff, "userId"));
                person.addProperty("accountType", 2);
                person.addProperty("password", call.param("password"));
                person.addProperty("photo", "");
                person.addProperty("createTime", now());
                staff.add(person);
            }
            for (String key : new String[]{"name", "phone", "account", "gender", "mark", "dealerName",
                    "positionId", "positionName", "roleId", "roleName"}) {
                person.add(key, call.body.get(key));
            }
            person.addProperty("dealerId", call.intParam("dealerId", 0));
            return null;
        };
        server.route("/api/Staff/AddDealerStaff", save);
        server.route("/api/Staff/UpdateDealerStaff", save);

        server.route("/api/Role/RoleList", call -> {
            JsonObject param = call.body.getAsJsonObject("param");
            JsonArray roles = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("roles")) {
                JsonObject role = element.getAsJsonObject();
                if (role.get("mark").equals(param.get("mark"))
                        && role.get("roleName").getAsString().contains(param.get("roleName").getAsString())) {
                    roles.add(role);
                }
            }
            return Routes.page(call, roles);
        });
        server.route("/api/Position/JobList", call -> {
            String name = call.body.getAsJsonObject("param").get("positionName").getAsString();
            JsonArray positions = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("positions")) {
                if (element.getAsJsonObject().get("positionName").getAsString().contains(name)) {
                    positions.add(element);
                }
            }
            return Routes.page(call, positions);
        });
    }

    /**
     * The staff of one kind whose name, account or phone holds the keywords, created in the time
     * asked for (timeType 0 all, 1 today, 2 this week, 3 this month, 4 startTime to endTime), newest
     * first unless orderBy is "asc".
     */
    private static JsonArray list(JsonArray staff, ServerStandIn.Call call, int accountType) {
        JsonObject param = call.body.getAsJsonObject("param");
        String keywords = param.get("keywords").getAsString();
        LocalDate today = LocalDate.now();
        String from = today.toString();
        String to = today.toString();
        switch (param.get("timeType").getAsInt()) {
            case 1:
                break;
            case 2:
                from = today.with(DayOfWeek.MONDAY).toString();
                break;
            case 3:
                from = today.withDayOfMonth(1).toString();
                break;
            case 4:
                from = param.get("startTime").getAsString();
                to = param.get("endTime").getAsString();
                break;
            default:
                from = "";
                to = "9";
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : staff) {
            JsonObject person = element.getAsJsonObject();
            String day = person.get("createTime").getAsString().substring(0, 10);
            String words = person.get("name").getAsString() + "\n" + person.get("account").getAsString()
                    + "\n" + person.get("phone").getAsString();
            if (person.get("accountType").getAsInt() == accountType && words.contains(keywords)
                    && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                found.add(person);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(person -> person.get("createTime").getAsString());
        found.sort("asc".equals(param.get("orderBy").getAsString()) ? byTime : byTime.reversed());
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    /** The staff member that userId names, of the kind asked for (0: either). */
    private static JsonObject find(JsonArray staff, ServerStandIn.Call call, int accountType) throws ServerStandIn.Failure {
        for (JsonElement element : staff) {
            JsonObject person = element.getAsJsonObject();
            if (person.get("userId").getAsInt() == call.intParam("userId", 0)
                    && (accountType == 0 || person.get("accountType").getAsInt() == accountType)) {
                return person;
            }
        }
        throw new ServerStandIn.Failure(1, "员工不存在");
    }
}
