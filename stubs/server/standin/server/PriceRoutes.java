// Stand-in for the app's own server (see ServerStandIn): the paths of price lists,
// computed from the data and the request. The lists and their change log are in price.json; a list
// keeps its channels (departments of seed.json "depts") and dealers by id, its goods (buy.json's)
// by goodsId with the list's own price.
package standin.server;

import static standin.server.Routes.nextId;
import static standin.server.Routes.now;
import static standin.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class PriceRoutes {

    private PriceRoutes() {
    }

    static void register(ServerStandIn server) {
        server.seed("price.json");
        JsonObject data = server.data();
        JsonArray lists = data.getAsJsonArray("priceLists");
        JsonArray logs = data.getAsJsonArray("priceLogs");

        // the lists whose name holds the one asked for, of the enable and approval status asked
        // for (-1: all), sharing a dealer and a channel with those asked for (none: all); newest first
        server.route("/api/Goods/GoodsPricePage", call -> {
            JsonObject param = call.body.getAsJsonObject("param");
            String name = text(param, "priceName");
            JsonArray found = new JsonArray();
            for (int i = lists.size() - 1; i >= 0; i--) {
                JsonObject list = lists.get(i).getAsJsonObject();
                if (list.get("priceName").getAsString().contains(name)
                        && wanted(param, "enableStatus", list) && wanted(param, "status", list)
                        && shares(param, "dealerIds", list) && shares(param, "channelIds", list)) {
                    found.add(row(data, list));
                }
            }
            return Routes.page(call, found);
        });

        // onoff 1 enables a list, 0 stops it
        server.route("/api/Goods/GoodsPriceUserOrStop", call -> {
            JsonObject list = list(lists, call.intParam("priceId", 0));
            boolean on = call.intParam("onoff", 0) == 1;
            list.addProperty("enableStatus", on ? 1 : 2);
            log(logs, call, list, on ? "启用" : "停用");
            return null;
        });
        server.route("/api/Goods/GoodsPriceDelete", call -> {
            for (JsonElement id : call.body.getAsJsonArray("priceIds")) {
                lists.remove(list(lists, id.getAsInt()));
            }
            return null;
        });

        // a list with its goods: the goods' market price beside the list's own
        server.route("/api/Price/PriceDetailWithTempStore", call -> {
            JsonObject list = list(lists, call.intParam("priceId", 0));
            JsonObject detail = row(data, list);
            JsonArray goods = new JsonArray();
            for (JsonElement element : list.getAsJsonArray("goods")) {
                JsonObject priced = element.getAsJsonObject();
                JsonObject record = goods(data, priced.get("goodsId").getAsInt());
                JsonObject line = new JsonObject();
                line.add("goodsId", record.get("goodsId"));
                line.add("goodsName", record.get("name"));
                line.add("goodsCode", record.get("goodsCode"));
                line.add("BIPGoodsCode", record.get("BIPProductCode"));
                line.add("categoryName", record.get("categoryName"));
                line.add("typeName", record.get("typeName"));
                line.add("marketPrice", record.get("price"));
                line.add("price", priced.get("price"));
                line.add("specDesc", priced.get("specDesc"));
                goods.add(line);
            }
            detail.add("goodsPriceGoodsResults", goods);
            JsonObject answer = new JsonObject();
            answer.add("detail", detail);
            return answer;
        });

        // a list's change log, newest first
        server.route("/api/Price/PriceListLogcat", call -> {
            int priceId = call.body.getAsJsonObject("param").get("priceId").getAsInt();
            JsonArray found = new JsonArray();
            for (int i = logs.size() - 1; i >= 0; i--) {
                if (logs.get(i).getAsJsonObject().get("priceId").getAsInt() == priceId) {
                    found.add(logs.get(i));
                }
            }
            return Routes.page(call, found);
        });

        // a new list (status 0: kept as a draft, to submit; 1: submitted, to approve), waiting to be enabled; or a list changed
        // its id follows every list's in the log, deleted ones included, so no id or code comes back
        server.route("/api/MobileGoodsPrice/GooodsPirceAdd", call -> {
            int id = nextId(logs, "priceId");
            JsonObject list = new JsonObject();
            list.addProperty("priceId", id);
            list.addProperty("priceCode", String.format("JM%04d", id));
            list.addProperty("enableStatus", 0);
            list.add("creator", call.account.get("name"));
            list.addProperty("createTime", now());
            keep(call, list);
            lists.add(list);
            log(logs, call, list, "新增");
            return null;
        });
        server.route("/api/MobileGoodsPrice/GoodsPriceUpdate", call -> {
            JsonObject list = list(lists, call.intParam("priceId", 0));
            keep(call, list);
            log(logs, call, list, "修改");
            return null;
        });

        // goods to price: up-shelf ones (isUp 1) of the categories and types asked for (none: all) whose name holds the keyword
        server.route("/api/Goods/GoodsPageForOrderSetting", call -> {
            JsonObject param = call.body.getAsJsonObject("param");
            JsonArray found = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                if (goods.get("name").getAsString().contains(text(param, "keyword"))
                        && (param.get("isUp").getAsInt() != 1 || goods.get("isUp").getAsInt() == 1)
                        && among(param.getAsJsonArray("categoryIds"), goods.get("categoryId"))
                        && among(param.getAsJsonArray("typeIds"), goods.get("typeId"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"goodsId", "name", "goodsCode", "BIPProductCode", "unitDesc", "categoryName", "typeName", "buyCount"}) {
                        row.add(key, goods.get(key));
                    }
                    row.addProperty("price", new java.math.BigDecimal(goods.get("price").getAsString()).stripTrailingZeros().toPlainString());
                    JsonArray specs = new JsonArray();
                    for (JsonElement s : goods.getAsJsonArray("specs")) {
                        JsonObject spec = new JsonObject();
                        spec.add("type", s.getAsJsonObject().get("type"));
                        spec.add("values", s.getAsJsonObject().get("value"));
                        specs.add(spec);
                    }
                    row.addProperty("specDesc", specs.toString());
                    found.add(row);
                }
            }
            return Routes.page(call, found);
        });
    }

    /** The list as a row of the page: its fields, its channels' and dealers' names beside their ids. */
    private static JsonObject row(JsonObject data, JsonObject list) {
        JsonObject row = list.deepCopy();
        row.remove("goods");
        StringBuilder channels = new StringBuilder();
        for (String id : ids(list, "channelIds")) {
            channels.append(channels.length() == 0 ? "" : ",").append(dept(data.getAsJsonArray("depts"), id));
        }
        StringBuilder dealers = new StringBuilder();
        for (JsonElement element : data.getAsJsonArray("dealers")) {
            JsonObject dealer = element.getAsJsonObject();
            if (ids(list, "dealerIds").contains(dealer.get("dealerId").getAsString())) {
                dealers.append(dealers.length() == 0 ? "" : ",").append(dealer.get("dealerName").getAsString());
            }
        }
        row.addProperty("channelNames", channels.toString());
        row.addProperty("dealerNames", dealers.toString());
        return row;
    }

    /** The name of the department of that id in the tree, or "". */
    private static String dept(JsonArray depts, String id) {
        for (JsonElement element : depts) {
            JsonObject dept = element.getAsJsonObject();
            String name = dept.get("deptId").getAsString().equals(id) ? dept.get("deptName").getAsString()
                    : dept.has("children") ? dept(dept.getAsJsonArray("children"), id) : "";
            if (!name.isEmpty()) {
                return name;
            }
        }
        return "";
    }

    /** What an add or an update sends: the name, status, channels, dealers and goods' prices. */
    private static void keep(ServerStandIn.Call call, JsonObject list) throws ServerStandIn.Failure {
        String name = call.param("priceName");
        JsonArray goods = call.body.getAsJsonArray("goodsPrices");
        if (name == null || name.trim().isEmpty()) {
            throw new ServerStandIn.Failure(1, "请输入价目表名称");
        }
        if (goods == null || goods.size() == 0) {
            throw new ServerStandIn.Failure(1, "请选择产品");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement element : goods) {
            JsonObject priced = element.getAsJsonObject().deepCopy();
            priced.addProperty("price", priced.get("price").getAsDouble());
            kept.add(priced);
        }
        list.addProperty("priceName", name.trim());
        list.addProperty("status", call.intParam("status", 0));
        list.addProperty("channelIds", joined(call.body.getAsJsonArray("channelIds")));
        list.addProperty("dealerIds", joined(call.body.getAsJsonArray("dealerIds")));
        list.add("goods", kept);
    }

    private static void log(JsonArray logs, ServerStandIn.Call call, JsonObject list, String type) {
        JsonObject log = new JsonObject();
        log.add("priceId", list.get("priceId"));
        log.add("operateBy", call.account.get("name"));
        log.addProperty("operateTime", now());
        log.addProperty("operateType", type);
        log.addProperty("detail", type + "价目表：" + list.get("priceName").getAsString());
        logs.add(log);
    }

    private static JsonObject list(JsonArray lists, int priceId) throws ServerStandIn.Failure {
        for (JsonElement element : lists) {
            if (element.getAsJsonObject().get("priceId").getAsInt() == priceId) {
                return element.getAsJsonObject();
            }
        }
        throw new ServerStandIn.Failure(1, "价目表不存在");
    }

    private static JsonObject goods(JsonObject data, int goodsId) throws ServerStandIn.Failure {
        for (JsonElement element : data.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                return element.getAsJsonObject();
            }
        }
        throw new ServerStandIn.Failure(1, "商品不存在");
    }

    private static boolean wanted(JsonObject param, String key, JsonObject list) {
        int value = param.has(key) ? param.get(key).getAsInt() : -1;
        return value == -1 || list.get(key).getAsInt() == value;
    }

    private static boolean shares(JsonObject param, String key, JsonObject list) {
        JsonArray asked = param.getAsJsonArray(key);
        if (asked == null || asked.size() == 0) {
            return true;
        }
        for (JsonElement id : asked) {
            if (ids(list, key).contains(id.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean among(JsonArray asked, JsonElement id) {
        return asked == null || asked.size() == 0 || asked.contains(id);
    }

    private static List<String> ids(JsonObject list, String key) {
        return Arrays.asList(list.get(key).getAsString().split(","));
    }

    private static String joined(JsonArray ids) {
        StringBuilder text = new StringBuilder();
        if (ids != null) {
            ids.forEach(id -> text.append(text.length() == 0 ? "" : ",").append(id.getAsString()));
        }
        return text.toString();
    }
}
