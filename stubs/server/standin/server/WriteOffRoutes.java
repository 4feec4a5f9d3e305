// Stand-in for the app's own server (see ServerStandIn): the paths of write-offs, TP statements and promotions,
// computed from the data and the request.
package standin.server;

import static standin.server.Routes.nextId;
import static standin.server.Routes.now;
import static standin.server.Routes.param;
import static standin.server.Routes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

final class WriteOffRoutes {

    /** The columns of the promotion write-off template: the first two identify a store's report, the last two are filled in. */
    private static final String[] TEMPLATE = {"上报记录ID", "门店ID", "门店名称", "门店编码", "执行日期", "促销单品", "促销员", "底薪", "提成"};

    private WriteOffRoutes() {
    }

    static void register(ServerStandIn server) {
        server.seed("writeoff.json");
        JsonObject data = server.data();
        // the activity list's promotion plans, their stores and applications join the marketing plans' lists; the promoters' reports are their own
        for (String list : new String[]{"activityPlans", "planStores", "applications"}) {
            JsonElement own = data.remove("promotion" + Character.toUpperCase(list.charAt(0)) + list.substring(1));
            VisitRoutes.dated(own);
            data.getAsJsonArray(list).addAll(own.getAsJsonArray());
        }
        VisitRoutes.dated(data.get("promotionReports"));
        JsonArray plans = data.getAsJsonArray("writeoffPlans");
        JsonArray customers = data.getAsJsonArray("planCustomers");
        JsonArray records = data.getAsJsonArray("writeoffRecords");
        JsonArray promotionPlans = data.getAsJsonArray("promotionPlans");
        JsonArray storeRecords = data.getAsJsonArray("promotionStoreRecords");
        JsonArray promotionRecords = data.getAsJsonArray("promotionRecords");
        JsonArray imports = new JsonArray();
        data.add("promotionImports", imports);

        // expense write-off of the marketing plans
        server.route("/api/Expense/ExpenseWriteOffPage", call -> {
            JsonObject p = param(call);
            LocalDate[] window = window(p);
            JsonArray found = new JsonArray();
            for (JsonElement element : plans) {
                JsonObject plan = element.getAsJsonObject();
                List<JsonObject> held = select(customers, "planId", text(plan, "planId"));
                if (text(plan, "planName").contains(text(p, "planName")) && text(plan, "planCode").contains(text(p, "planCode"))
                        && matches(plan, p, "paidItemsId") && matches(plan, p, "planTypeId")
                        && overlaps(plan, window)
                        && (text(p, "customerId").isEmpty() || !select(held, "dealerId", text(p, "customerId")).isEmpty())
                        && (number(p, "writeoffState") < 0 || !select(select(records, "planId", text(plan, "planId")), "state",
                        text(p, "writeoffState")).isEmpty())) {
                    JsonObject row = plan.deepCopy();
                    amounts(row, select(records, "planId", text(plan, "planId")), false);
                    double reported = 0;
                    int count = 0;
                    for (JsonObject customer : held) {
                        if (number(customer, "recordCount") > 0) {
                            count++;
                            reported += number(customer, "targetAmount");
                        }
                    }
                    row.addProperty("ysbCount", String.valueOf(count));
                    row.addProperty("ysbAmount", money(reported));
                    found.add(row);
                }
            }
            return Routes.page(call, found);
        });
        server.route("/api/ActivetyWriteoff/getExamineWriteoff", call -> approvalFlow(call, data));
        server.route("/api/Select/SelectCustomer", call -> {
            JsonObject p = param(call);
            JsonArray found = new JsonArray();
            for (JsonObject customer : select(customers, "planId", text(p, "planId"))) {
                if (text(customer, "shopName").contains(text(p, "shopName")) && text(customer, "shopCode").contains(text(p, "shopCode"))
                        && text(customer, "applyCode").contains(text(p, "sqCode")) && matches(customer, p, "paidItemsId")
                        && listed(customer, p, "dealerIds", "dealerId") && listed(customer, p, "shopTypeIds", "shopTypeId")
                        && holder(records, "customers", "recordId", text(customer, "recordId")) == null) {
                    JsonObject row = customer.deepCopy();
                    row.addProperty("sqwhxAmount", money(number(customer, "targetAmount")));
                    found.add(row);
                }
            }
            return Routes.page(call, found);
        });
        // state 0 keeps a draft, 1 submits it for approval
        server.route("/api/Write/WriteOffSubmit", call -> {
            JsonObject plan = open(plans, call, "writeoffState");
            JsonArray infos = required(call, "writeoffInfoList", "请先添加客户");
            JsonObject record = newRecord(records, promotionRecords, call, plan);
            JsonArray held = new JsonArray();
            for (JsonElement element : infos) {
                JsonObject info = element.getAsJsonObject();
                JsonObject customer = null;
                for (JsonObject candidate : select(customers, "planId", text(plan, "planId"))) {
                    customer = text(candidate, "recordId").equals(text(info, "recordId")) ? candidate : customer;
                }
                if (customer == null) {
                    throw new ServerStandIn.Failure(1, "客户不在该方案中");
                }
                if (holder(records, "customers", "recordId", text(customer, "recordId")) != null) {
                    throw new ServerStandIn.Failure(1, text(customer, "shopName") + "已申请过核销");
                }
                JsonObject entry = new JsonObject();
                entry.add("recordId", customer.get("recordId"));
                entry.add("shopId", customer.get("shopId"));
                entry.addProperty("verificationAmount", number(info, "verificationAmount"));
                entry.addProperty("sjsqAmount", text(info, "sjsqAmount").isEmpty() ? money(number(info, "verificationAmount")) : text(info, "sjsqAmount"));
                entry.addProperty("sjsqRemarks", text(info, "sjsqRemarks"));
                held.add(entry);
                if (held.size() == 1) {
                    record.add("dealerCode", customer.get("dealerCode"));
                    record.add("dealerName", customer.get("dealerName"));
                }
            }
            record.add("customers", held);
            records.add(record);
            return null;
        });
        server.route("/api/Writeoff/WriteoffRecordPage", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject record : newestFirst(select(records, "planId", text(param(call), "planId")))) {
                JsonObject row = recordRow(record);
                double budget = 0;
                double applied = 0;
                for (JsonElement element : record.getAsJsonArray("customers")) {
                    JsonObject entry = element.getAsJsonObject();
                    budget += number(customer(customers, entry), "targetAmount");
                    applied += number(entry, "sjsqAmount");
                }
                row.addProperty("ysbAmount", money(budget));
                row.addProperty("hxsqAmount", money(applied));
                found.add(row);
            }
            return Routes.page(call, found);
        });
        server.route("/api/Writeoff/WriteoffOtherDetail", call -> {
            JsonObject record = record(records, call.param("writeoffId"));
            JsonObject budget = budget(data, record, customer(customers, record.getAsJsonArray("customers").get(0).getAsJsonObject()));
            double amount = 0;
            for (JsonElement element : record.getAsJsonArray("customers")) {
                amount += number(customer(customers, element.getAsJsonObject()), "targetAmount");
            }
            budget.addProperty("yssqAmount", money(amount));
            budget.addProperty("pfkjAmount", money(number(record, "pfsqAmount")));
            return otherDetail("writeoffOtherYskj", budget, record);
        });
        server.route("/api/Cancellation/CancellationCustomerDetail", call -> {
            JsonObject record = record(records, text(param(call), "writeoffId"));
            JsonArray found = new JsonArray();
            for (JsonElement element : record.getAsJsonArray("customers")) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject customer = customer(customers, entry);
                JsonObject row = entry.deepCopy();
                for (String key : new String[]{"shopName", "addressDeatails", "subject"}) {
                    row.add(key, customer.get(key));
                }
                row.add("sbCount", customer.get("recordCount"));
                row.add("code", customer.get("applyCode"));
                row.addProperty("period", text(customer, "startTime") + "至" + text(customer, "endTime"));
                row.add("departmentName", customer.get("department"));
                row.addProperty("yssqAmount", money(number(customer, "targetAmount")));
                row.addProperty("sqwhxAmount", money(number(customer, "targetAmount") - number(entry, "sjsqAmount")));
                row.add("state", record.get("state"));
                checked(row, entry, "nqCheckAmount", "sjjaAmount", "pfhxAmount");
                for (String key : new String[]{"nqCheckRemarks", "cwCheckRemarks", "paymentMethod"}) {
                    row.addProperty(key, text(entry, key));
                }
                found.add(row);
            }
            return Routes.page(call, found);
        });
        ServerStandIn.Handler applyDetail = call -> {
            JsonObject p = param(call);
            JsonArray found = new JsonArray();
            for (JsonObject apply : select(data.getAsJsonArray("activityApplies"), "code", text(p, "code"))) {
                List<JsonObject> plan = select(plans, "planId", text(apply, "planId"));
                boolean promotion = plan.isEmpty();
                plan.addAll(select(promotionPlans, "planId", text(apply, "planId")));
                JsonObject row = apply.deepCopy();
                for (String key : new String[]{"planName", "planTypeName", "startTime", "endTime", "illustrate"}) {
                    row.add(key, plan.get(0).get(key));
                }
                // the latest write-off that holds one of the application's customers
                int writeoffId = 0;
                for (JsonObject customer : select(promotion ? storeRecords : customers, "applyCode", text(apply, "code"))) {
                    JsonObject record = holder(promotion ? promotionRecords : records, promotion ? "shops" : "customers",
                            "recordId", text(customer, "recordId"));
                    writeoffId = record == null ? writeoffId : Math.max(writeoffId, record.get("writeoffId").getAsInt());
                }
                row.addProperty("writeoffId", writeoffId);
                if (text(p, "dealerCode").isEmpty() || text(p, "dealerCode").equals(text(apply, "dealerCode"))) {
                    found.add(row);
                }
            }
            return Routes.page(call, found);
        };
        server.route("/api/Activety/CancellationApplyDetail", applyDetail);
        server.route("/api/Promotion/CancellationApplyDetail", applyDetail);
        // the customers of a plan that a write-off holds (writeoffId 0: all of the plan's)
        ServerStandIn.Handler recordCustomers = call -> {
            JsonObject p = param(call);
            boolean promotion = call.path.startsWith("/api/Promotion/");
            JsonObject record = select(promotion ? promotionRecords : records, "writeoffId", text(p, "writeoffId")).stream().findFirst().orElse(null);
            JsonArray found = new JsonArray();
            for (JsonObject customer : select(promotion ? storeRecords : customers, "planId", text(p, "planId"))) {
                if (record == null || !select(record.getAsJsonArray(promotion ? "shops" : "customers"), "recordId", text(customer, "recordId")).isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.add("shopName", customer.get("shopName"));
                    row.add("addressDeatails", customer.get("addressDeatails"));
                    row.add("createTime", customer.get(promotion ? "createTime" : "startTime"));
                    found.add(row);
                }
            }
            return Routes.page(call, found);
        };
        server.route("/api/Activety/WriteoffRecordCustomerPage", recordCustomers);
        server.route("/api/Promotion/WriteoffRecordCustomerPage", recordCustomers);
        // closes the write-off of a plan: no more applications
        server.route("/api/Statement/StatementAccount", call -> close(plans, call, "writeoffState"));

        // a statement line for each customer of a plan, with what its write-offs hold; the marketing
        // plans, which its filter offers, have a line for each of their stores: the agreed cost, the reports
        server.route("/api/TP/TPStatementPage", call -> {
            JsonObject p = param(call);
            JsonArray found = new JsonArray();
            List<JsonObject> lines = new ArrayList<>();
            customers.forEach(customer -> lines.add(customer.getAsJsonObject()));
            for (JsonObject activity : select(data.getAsJsonArray("activityPlans"), "type", "marketingCost")) {
                for (JsonObject store : select(data.getAsJsonArray("planStores"), "planId", text(activity, "planId"))) {
                    List<JsonObject> reports = select(select(data.getAsJsonArray("checkRecords"), "planId", text(store, "planId")), "shopId", text(store, "shopId"));
                    JsonObject customer = store.deepCopy();
                    customer.addProperty("targetAmount", number(store, "xydfCost"));
                    customer.addProperty("recordCount", String.valueOf(reports.size()));
                    customer.addProperty("displayType", reports.isEmpty() ? "" : text(reports.get(0), "zxyq"));
                    customer.addProperty("inspected", reports.stream().anyMatch(report -> number(report, "inspectionState") == 1) ? 1 : 0);
                    lines.add(customer);
                }
            }
            for (JsonObject customer : lines) {
                List<JsonObject> planned = select(plans, "planId", text(customer, "planId"));
                planned.addAll(select(data.getAsJsonArray("activityPlans"), "planId", text(customer, "planId")));
                JsonObject plan = planned.get(0);
                JsonObject line = new JsonObject();
                line.add("shopName", customer.get("shopName"));
                line.add("dealerName", customer.get("dealerName"));
                line.add("planName", plan.get("planName"));
                line.add("addressDeatails", customer.get("addressDeatails"));
                line.add("zxyq", customer.get("displayType"));
                line.addProperty("trbz", money(number(customer, "targetAmount")));
                line.add("sbs", customer.get("recordCount"));
                int state = 0;
                int count = 0;
                double amount = 0;
                boolean latest = true;
                for (JsonObject record : newestFirst(select(records, "planId", text(plan, "planId")))) {
                    for (JsonObject entry : select(record.getAsJsonArray("customers"), "recordId", text(customer, "recordId"))) {
                        int recordState = record.get("state").getAsInt();
                        state = latest ? recordState : state;
                        latest = false;
                        // a draft (0) or a refused one (4) writes nothing off
                        if (recordState != 0 && recordState != 4) {
                            count++;
                            amount += number(entry, "sjsqAmount");
                        }
                    }
                }
                line.addProperty("state", state);
                line.addProperty("hxs", String.valueOf(count));
                line.addProperty("hxje", money(amount));
                int recordState = number(customer, "recordCount") > 0 ? 1 : 0;
                if (text(customer, "shopName").contains(text(p, "shopName")) && text(plan, "planName").contains(text(p, "planName"))
                        && (number(p, "planId") == 0 || text(p, "planId").equals(text(plan, "planId")))
                        && (number(p, "dealerId") == 0 || text(p, "dealerId").equals(text(customer, "dealerId")))
                        && (number(p, "recordState") < 0 || number(p, "recordState") == recordState)
                        && (number(p, "inspectionState") < 0 || number(p, "inspectionState") == number(customer, "inspected"))
                        && (number(p, "writeoffState") < 0 || number(p, "writeoffState") == (count > 0 ? 1 : 0))) {
                    found.add(line);
                }
            }
            return Routes.page(call, found);
        });

        // promotions
        server.route("/api/Promotion/PromotionExpenseWriteOffPage", call -> {
            JsonObject p = param(call);
            LocalDate[] window = window(p);
            JsonArray found = new JsonArray();
            for (JsonElement element : promotionPlans) {
                JsonObject plan = element.getAsJsonObject();
                if (text(plan, "planName").contains(text(p, "planName")) && overlaps(plan, window)) {
                    JsonObject row = plan.deepCopy();
                    amounts(row, select(promotionRecords, "planId", text(plan, "planId")), true);
                    List<JsonObject> reported = select(select(storeRecords, "planId", text(plan, "planId")), "state", "2");
                    row.addProperty("ysbCount", String.valueOf(reported.size()));
                    double amount = 0;
                    for (JsonObject record : select(promotionRecords, "planId", text(plan, "planId"))) {
                        amount += record.get("state").getAsInt() == 5 ? number(record, "pfsqAmount") : 0;
                    }
                    row.addProperty("ysbAmount", money(amount));
                    found.add(row);
                }
            }
            return Routes.page(call, found);
        });
        server.route("/api/Promoter/PromoterModelPage", call -> {
            JsonObject p = param(call);
            JsonArray found = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("promoters")) {
                JsonObject promoter = element.getAsJsonObject();
                if (text(promoter, "name").contains(text(p, "name")) && text(promoter, "phone").contains(text(p, "phone"))) {
                    found.add(promoter);
                }
            }
            return Routes.page(call, found);
        });
        // the counts of a promotion plan's (and dealer's) stores by state, as the store lists count them
        server.route("/api/Promotion/ActivityPlanStorePage", call -> CustomerRoutes.planStores(data, call, "promotion"));
        // the template: the plan's reported stores that no write-off holds yet, 底薪 and 提成 to fill in
        server.route("/api/Export/ExportExcelTemplate", call -> {
            List<List<String>> rows = new ArrayList<>();
            rows.add(List.of(TEMPLATE));
            for (JsonObject record : select(select(storeRecords, "planId", open(promotionPlans, call, "promotionWriteoffState")
                    .get("planId").getAsString()), "state", "2")) {
                if (holder(promotionRecords, "shops", "recordId", text(record, "recordId")) == null) {
                    rows.add(List.of(text(record, "recordId"), text(record, "shopId"), text(record, "shopName"), text(record, "shopCode"),
                            text(record, "createTime"), text(record, "cxdp"), text(record, "creator")));
                }
            }
            return xlsx(rows);
        });
        // a filled template: its rows are kept for the plan's next write-off
        server.route("/api/Import/ImportExcel", call -> {
            JsonObject plan = open(promotionPlans, call, "promotionWriteoffState");
            byte[] file = server.uploaded(call.param("upload"));
            List<List<String>> rows = file == null ? List.of() : rows(file);
            JsonArray found = new JsonArray();
            JsonArray kept = new JsonArray();
            for (int i = 1; i < rows.size(); i++) {
                List<String> row = rows.get(i);
                String recordId = row.isEmpty() ? "" : row.get(0);
                List<JsonObject> record = select(select(storeRecords, "planId", text(plan, "planId")), "recordId", recordId);
                if (record.isEmpty() || record.get(0).get("state").getAsInt() != 2) {
                    throw new ServerStandIn.Failure(1, "第" + (i + 1) + "行的上报记录不属于该方案");
                }
                if (row.size() < 9 || row.get(7).isEmpty() || row.get(8).isEmpty()) {
                    throw new ServerStandIn.Failure(1, "第" + (i + 1) + "行未填写底薪或提成");
                }
                JsonObject shop = new JsonObject();
                shop.add("recordId", record.get(0).get("recordId"));
                shop.add("shopId", record.get(0).get("shopId"));
                found.add(shop.deepCopy());
                shop.addProperty("dx", Double.parseDouble(row.get(7)));
                shop.addProperty("tc", Double.parseDouble(row.get(8)));
                kept.add(shop);
            }
            if (kept.size() == 0) {
                throw new ServerStandIn.Failure(1, "表格中没有核销门店");
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("id", imports.size() + 1);
            upload.add("planId", plan.get("planId"));
            upload.add("shops", kept);
            imports.add(upload);
            JsonObject answer = new JsonObject();
            answer.add("id", upload.get("id"));
            answer.add("uploadPromotionWriteoffInfo", found);
            return answer;
        });
        server.route("/api/PromotionWriteoff/PromotionUserExamineWriteoff2", call -> {
            required(call, "shopId", "请先导入核销门店");
            return approvalFlow(call, data);
        });
        server.route("/api/Writeoff/WriteoffSubmitPromotion", call -> {
            JsonObject plan = open(promotionPlans, call, "promotionWriteoffState");
            JsonArray infos = required(call, "PromotionWriteoffInfoList", "请先导入核销门店");
            JsonObject record = newRecord(promotionRecords, records, call, plan);
            for (String key : new String[]{"publicExpenses", "incidental", "storageExpenses", "otherExpenses", "taxPoint"}) {
                record.addProperty(key, number(call.body, key));
            }
            JsonArray shops = new JsonArray();
            for (JsonElement element : infos) {
                String recordId = text(element.getAsJsonObject(), "recordId");
                if (holder(promotionRecords, "shops", "recordId", recordId) != null) {
                    throw new ServerStandIn.Failure(1, "上报记录" + recordId + "已申请过核销");
                }
                // the amounts come from the latest import of the plan that lists the store
                JsonObject shop = null;
                for (JsonObject upload : select(imports, "planId", text(plan, "planId"))) {
                    List<JsonObject> listed = select(upload.getAsJsonArray("shops"), "recordId", recordId);
                    shop = listed.isEmpty() ? shop : listed.get(0).deepCopy();
                }
                if (shop == null) {
                    throw new ServerStandIn.Failure(1, "上报记录" + recordId + "未导入");
                }
                shops.add(shop);
                if (shops.size() == 1) {
                    record.add("dealerCode", select(storeRecords, "recordId", recordId).get(0).get("dealerCode"));
                }
            }
            record.add("shops", shops);
            promotionRecords.add(record);
            JsonObject answer = new JsonObject();
            answer.add("writeoffId", record.get("writeoffId"));
            return answer;
        });
        server.route("/api/Writeoff/WriteoffRecordPagePromotion", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject record : newestFirst(select(promotionRecords, "planId", text(param(call), "planId")))) {
                JsonObject row = recordRow(record);
                JsonObject sums = promotionSums(record, false);
                row.addProperty("ysbAmount", money(number(sums, "dxSum") + number(sums, "tcSum")));
                row.add("hxsqAmount", sums.get("amountSum"));
                found.add(row);
            }
            return Routes.page(call, found);
        });
        server.route("/api/Promotion/PromotionWriteoffOtherDetailPromotion", call -> {
            JsonObject record = record(promotionRecords, call.param("writeoffId"));
            JsonObject store = select(storeRecords, "recordId", text(record.getAsJsonArray("shops").get(0).getAsJsonObject(), "recordId")).get(0);
            JsonObject budget = budget(data, record, store);
            promotionSums(record, true).entrySet().forEach(sum -> budget.add(sum.getKey(), sum.getValue()));
            return otherDetail("promotionWriteoffOtherYskj", budget, record);
        });
        server.route("/api/Cancellation/CancellationCustomerDetailPromotion", call -> {
            JsonObject record = record(promotionRecords, text(param(call), "writeoffId"));
            JsonArray found = new JsonArray();
            for (JsonElement element : record.getAsJsonArray("shops")) {
                JsonObject shop = element.getAsJsonObject();
                JsonObject store = select(storeRecords, "recordId", text(shop, "recordId")).get(0);
                JsonObject row = shop.deepCopy();
                for (String key : new String[]{"shopName", "addressDeatails", "sbCount", "cxdp", "creator"}) {
                    row.add(key, store.get(key));
                }
                row.add("code", store.get("applyCode"));
                row.add("zxrq", store.get("createTime"));
                row.addProperty("checkAmount", money(number(shop, "dx")));
                row.addProperty("checkAmount_tc", money(number(shop, "tc")));
                checked(row, shop, "nqCheckAmount", "nqCheckAmount_tc", "cwCheckAmount", "cwCheckAmount_tc");
                for (String key : new String[]{"nqCheckRemarks", "cwCheckRemarks"}) {
                    row.addProperty(key, text(shop, key));
                }
                if (text(param(call), "dealerCode").isEmpty() || text(param(call), "dealerCode").equals(text(store, "dealerCode"))) {
                    found.add(row);
                }
            }
            return Routes.page(call, found);
        });
        server.route("/api/Write/WriteOffClosePromotion", call -> close(promotionPlans, call, "promotionWriteoffState"));
    }

    /** Who applies (the signed-in account) and who approves a write-off. */
    private static JsonObject approvalFlow(ServerStandIn.Call call, JsonObject data) {
        JsonObject flow = data.getAsJsonObject("writeoffApprovers").deepCopy();
        flow.add("sqr", call.account.get("name"));
        flow.add("sqrbm", call.account.get("deptName"));
        flow.addProperty("operate", text(call.account, "name") + " " + text(call.account, "deptName"));
        return flow;
    }

    /** The request's list under the key; the message asks for it when it is empty. */
    private static JsonArray required(ServerStandIn.Call call, String key, String message) throws ServerStandIn.Failure {
        JsonArray list = call.body.has(key) && call.body.get(key).isJsonArray() ? call.body.getAsJsonArray(key) : new JsonArray();
        if (list.size() == 0) {
            throw new ServerStandIn.Failure(1, message);
        }
        return list;
    }

    /** The plan that a request names, still open for write-offs. */
    private static JsonObject open(JsonArray plans, ServerStandIn.Call call, String stateKey) throws ServerStandIn.Failure {
        List<JsonObject> plan = select(plans, "planId", String.valueOf(call.intParam("planId", 0)));
        if (plan.isEmpty()) {
            throw new ServerStandIn.Failure(1, "核销方案不存在");
        }
        if (plan.get(0).get(stateKey).getAsInt() == 2) {
            throw new ServerStandIn.Failure(1, "该方案已关闭");
        }
        return plan.get(0);
    }

    /** Closes the write-off of the plan whose writeoffId the request names (state 1), with its reason. */
    private static Object close(JsonArray plans, ServerStandIn.Call call, String stateKey) throws ServerStandIn.Failure {
        List<JsonObject> plan = select(plans, "writeoffId", String.valueOf(call.intParam("writeoffId", 0)));
        if (plan.isEmpty()) {
            throw new ServerStandIn.Failure(1, "核销方案不存在");
        }
        if (plan.get(0).get(stateKey).getAsInt() == 2) {
            throw new ServerStandIn.Failure(1, "该方案已关闭");
        }
        if (call.intParam("state", 0) == 1) {
            plan.get(0).addProperty(stateKey, 2);
            plan.get(0).addProperty("colseReason", text(call.body, "colseReason"));
        }
        return null;
    }

    /**
     * A new write-off of the plan, from the signed-in account, its code numbered after the write-offs of
     * both kinds (the others); a submitted one (state 1) starts its approval.
     */
    private static JsonObject newRecord(JsonArray records, JsonArray others, ServerStandIn.Call call, JsonObject plan) {
        String now = now();
        JsonObject record = new JsonObject();
        record.addProperty("writeoffId", nextId(records, "writeoffId"));
        record.add("planId", plan.get("planId"));
        record.addProperty("code", String.format("HX%d%03d", LocalDate.now().getYear(), records.size() + others.size() + 1));
        record.addProperty("state", call.intParam("state", 0) == 1 ? 1 : 0);
        record.add("creator", call.account.get("name"));
        record.addProperty("createTime", now);
        record.add("photos", call.body.has("photos") ? call.body.get("photos") : new JsonArray());
        record.add("annexs", call.body.has("annexs") ? call.body.get("annexs") : new JsonArray());
        JsonArray approvals = new JsonArray();
        if (record.get("state").getAsInt() == 1) {
            JsonObject step = new JsonObject();
            step.add("userName", call.account.get("name"));
            step.add("deptName", call.account.get("deptName"));
            step.addProperty("createTime", now);
            step.addProperty("remarks", "提交核销");
            approvals.add(step);
        }
        record.add("approvals", approvals);
        return record;
    }

    /** A write-off as its list shows it: its fields, the count of its customers, its pictures and files as JSON text. */
    private static JsonObject recordRow(JsonObject record) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"writeoffId", "code", "state", "dealerCode", "dealerName", "creator", "createTime",
                "nqRemarks", "cwRemarks"}) {
            row.add(key, record.get(key));
        }
        checked(row, record, "pfsqAmount", "nqhxAmount", "cwhxAmount");
        row.addProperty("shopCount", String.valueOf(record.getAsJsonArray(record.has("shops") ? "shops" : "customers").size()));
        row.addProperty("photoJosn", record.get("photos").toString());
        row.addProperty("annexJosn", record.get("annexs").toString());
        return row;
    }

    /** The budget that a write-off draws on: the activity application of its (first) customer. */
    private static JsonObject budget(JsonObject data, JsonObject record, JsonObject customer) {
        JsonObject apply = select(data.getAsJsonArray("activityApplies"), "code", text(customer, "applyCode")).stream().findFirst().orElse(new JsonObject());
        JsonObject budget = new JsonObject();
        budget.add("code", customer.get("applyCode"));
        for (String key : new String[]{"subject", "period", "departmentName"}) {
            budget.add(key, apply.get(key));
        }
        return budget;
    }

    /** A write-off's other information: its budget (under the key given) and its approvals. */
    private static JsonObject otherDetail(String budgetKey, JsonObject budget, JsonObject record) {
        JsonObject detail = new JsonObject();
        detail.add(budgetKey, budget);
        detail.add("userExamineWriteoff", record.get("approvals"));
        return detail;
    }

    /**
     * A promotion write-off's sums: wages and commissions of its stores (as applied for, or as its
     * checks have them: the office's in approval (3), the finance's once done (5)), its fees, and the tax on the fees.
     */
    private static JsonObject promotionSums(JsonObject record, boolean checked) {
        int state = record.get("state").getAsInt();
        String prefix = checked && state == 3 ? "nqCheckAmount" : checked && state == 5 ? "cwCheckAmount" : "";
        double dx = 0;
        double tc = 0;
        for (JsonElement element : record.getAsJsonArray("shops")) {
            dx += number(element.getAsJsonObject(), prefix.isEmpty() ? "dx" : prefix);
            tc += number(element.getAsJsonObject(), prefix.isEmpty() ? "tc" : prefix + "_tc");
        }
        double fees = number(record, "publicExpenses") + number(record, "incidental") + number(record, "storageExpenses") + number(record, "otherExpenses");
        double taxation = BigDecimal.valueOf(fees).multiply(BigDecimal.valueOf(number(record, "taxPoint"))).divide(BigDecimal.valueOf(100)).doubleValue();
        JsonObject sums = new JsonObject();
        sums.addProperty("dxSum", dx);
        sums.addProperty("tcSum", tc);
        for (String key : new String[]{"publicExpenses", "incidental", "storageExpenses", "otherExpenses"}) {
            sums.addProperty(key, number(record, key));
        }
        sums.addProperty("taxPoint", money(number(record, "taxPoint")));
        sums.addProperty("taxation", money(taxation));
        sums.addProperty("amountSum", money(dx + tc + fees + taxation));
        return sums;
    }

    /** A plan's applied (submitted), in-approval (1, 3) and approved (5) write-off amounts. */
    private static void amounts(JsonObject row, List<JsonObject> records, boolean promotion) {
        double applied = 0;
        double approving = 0;
        double approved = 0;
        for (JsonObject record : records) {
            double amount = 0;
            if (promotion) {
                amount = number(promotionSums(record, false), "amountSum");
            } else {
                for (JsonElement element : record.getAsJsonArray("customers")) {
                    amount += number(element.getAsJsonObject(), "sjsqAmount");
                }
            }
            int state = record.get("state").getAsInt();
            applied += state == 0 ? 0 : amount;
            approving += state == 1 || state == 3 ? amount : 0;
            approved += state == 5 ? number(record, "pfsqAmount") : 0;
        }
        row.addProperty("yssqAmount", money(applied));
        row.addProperty("spzAmount", money(approving));
        row.addProperty("ytgAmount", money(approved));
    }

    /** The checked and approved amounts under the keys as the record holds them: 0 while none is. */
    private static void checked(JsonObject row, JsonObject record, String... keys) {
        for (String key : keys) {
            row.addProperty(key, money(number(record, key)));
        }
    }

    private static JsonObject record(JsonArray records, String writeoffId) throws ServerStandIn.Failure {
        List<JsonObject> found = select(records, "writeoffId", writeoffId);
        if (found.isEmpty()) {
            throw new ServerStandIn.Failure(1, "核销记录不存在");
        }
        return found.get(0);
    }

    private static JsonObject customer(JsonArray customers, JsonObject entry) {
        return select(customers, "recordId", text(entry, "recordId")).get(0);
    }

    /** The write-off (not refused) whose list holds the record id; null when none does. */
    private static JsonObject holder(JsonArray records, String listKey, String idKey, String id) {
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("state").getAsInt() != 4 && !select(record.getAsJsonArray(listKey), idKey, id).isEmpty()) {
                return record;
            }
        }
        return null;
    }

    private static List<JsonObject> select(Iterable<?> records, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (Object element : records) {
            JsonObject record = element instanceof JsonObject ? (JsonObject) element : ((JsonElement) element).getAsJsonObject();
            if (text(record, key).equals(value)) {
                found.add(record);
            }
        }
        return found;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        records.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return records;
    }

    /** Whether the record has the id asked for; 0 asks for all. */
    private static boolean matches(JsonObject record, JsonObject param, String key) {
        return number(param, key) == 0 || text(record, key).equals(text(param, key));
    }

    /** Whether the record's id is one of the ids the list asks for; an empty list asks for all. */
    private static boolean listed(JsonObject record, JsonObject param, String listKey, String key) {
        JsonArray ids = param.has(listKey) && param.get(listKey).isJsonArray() ? param.getAsJsonArray(listKey) : new JsonArray();
        for (JsonElement id : ids) {
            if (id.getAsString().equals(text(record, key))) {
                return true;
            }
        }
        return ids.size() == 0;
    }

    /**
     * The days that dateType asks for, counted back from today: 1 today, 2 the last 7 days, 3 this
     * month, 4, 5, 6 the last 3, 6, 12 months; 0 startTime to endTime, or all (null) when one is empty.
     */
    private static LocalDate[] window(JsonObject param) {
        LocalDate today = LocalDate.now();
        switch ((int) number(param, "dateType")) {
            case 1:
                return new LocalDate[]{today, today};
            case 2:
                return new LocalDate[]{today.minusDays(6), today};
            case 3:
                return new LocalDate[]{today.withDayOfMonth(1), today};
            case 4:
                return new LocalDate[]{today.minusMonths(3), today};
            case 5:
                return new LocalDate[]{today.minusMonths(6), today};
            case 6:
                return new LocalDate[]{today.minusYears(1), today};
            default:
                return text(param, "startTime").isEmpty() || text(param, "endTime").isEmpty() ? null
                        : new LocalDate[]{LocalDate.parse(text(param, "startTime")), LocalDate.parse(text(param, "endTime"))};
        }
    }

    /** Whether a plan runs on a day of the window. */
    private static boolean overlaps(JsonObject plan, LocalDate[] window) {
        return window == null || !LocalDate.parse(text(plan, "startTime")).isAfter(window[1])
                && !LocalDate.parse(text(plan, "endTime")).isBefore(window[0]);
    }

    private static double number(JsonObject record, String key) {
        String value = text(record, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** A one-sheet Excel workbook of the rows; numbers as numbers, the rest as text. */
    private static byte[] xlsx(List<List<String>> rows) throws ServerStandIn.Failure {
        String main = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        String relations = "http://schemas.openxmlformats.org/package/2006/relationships";
        String document = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        StringBuilder sheet = new StringBuilder("<worksheet xmlns=\"" + main + "\"><sheetData>");
        for (int r = 0; r < rows.size(); r++) {
            sheet.append("<row r=\"").append(r + 1).append("\">");
            for (int c = 0; c < rows.get(r).size(); c++) {
                String value = rows.get(r).get(c).replace("&", "&amp;").replace("<", "&lt;");
                String cell = (char) ('A' + c) + String.valueOf(r + 1);
                sheet.append(value.matches("-?\\d+(\\.\\d+)?") ? "<c r=\"" + cell + "\"><v>" + value + "</v></c>"
                        : "<c r=\"" + cell + "\" t=\"inlineStr\"><is><t>" + value + "</t></is></c>");
            }
            sheet.append("</row>");
        }
        Map<String, String> parts = new HashMap<>();
        parts.put("[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>");
        parts.put("_rels/.rels", "<Relationships xmlns=\"" + relations + "\"><Relationship Id=\"rId1\" Type=\"" + document
                + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>");
        parts.put("xl/workbook.xml", "<workbook xmlns=\"" + main + "\" xmlns:r=\"" + document + "\"><sheets>"
                + "<sheet name=\"核销门店\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
        parts.put("xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"" + relations + "\"><Relationship Id=\"rId1\" Type=\"" + document
                + "/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
        parts.put("xl/worksheets/sheet1.xml", sheet.append("</sheetData></worksheet>").toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> part : parts.entrySet()) {
                zip.putNextEntry(new ZipEntry(part.getKey()));
                zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + part.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new ServerStandIn.Failure(1, "导出失败");
        }
        return out.toByteArray();
    }

    /** The rows of an Excel workbook's first sheet, each cell's text in its column (shared strings, inline strings or values). */
    private static List<List<String>> rows(byte[] file) throws ServerStandIn.Failure {
        Map<String, byte[]> parts = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                parts.put(entry.getName(), zip.readAllBytes());
            }
            if (!parts.containsKey("xl/worksheets/sheet1.xml")) {
                throw new IOException("no sheet");
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            List<String> shared = new ArrayList<>();
            if (parts.containsKey("xl/sharedStrings.xml")) {
                NodeList strings = factory.newDocumentBuilder().parse(new ByteArrayInputStream(parts.get("xl/sharedStrings.xml"))).getElementsByTagName("si");
                for (int i = 0; i < strings.getLength(); i++) {
                    shared.add(strings.item(i).getTextContent());
                }
            }
            List<List<String>> rows = new ArrayList<>();
            NodeList sheetRows = factory.newDocumentBuilder().parse(new ByteArrayInputStream(parts.get("xl/worksheets/sheet1.xml"))).getElementsByTagName("row");
            for (int r = 0; r < sheetRows.getLength(); r++) {
                List<String> row = new ArrayList<>();
                NodeList cells = ((Element) sheetRows.item(r)).getElementsByTagName("c");
                for (int c = 0; c < cells.getLength(); c++) {
                    Element cell = (Element) cells.item(c);
                    int column = cell.getAttribute("r").replaceAll("\\d", "").charAt(0) - 'A';
                    while (row.size() <= column) {
                        row.add("");
                    }
                    String text = cell.getTextContent().trim();
                    row.set(column, "s".equals(cell.getAttribute("t")) ? shared.get(Integer.parseInt(text)) : text);
                }
                rows.add(row);
            }
            return rows;
        } catch (Exception e) {
            throw new ServerStandIn.Failure(1, "文件不是核销模板");
        }
    }
}
