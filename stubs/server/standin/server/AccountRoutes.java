// Stand-in for the app's own server (see ServerStandIn): the paths of the account and the main screen: register, passwords, settings, version,
// computed from the data and the request.
package standin.server;

import static standin.server.Routes.nextId;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(ServerStandIn server) {
        JsonObject data = server.data();
        JsonArray accounts = data.getAsJsonArray("accounts");

        // a dealer salesman registers: a new account of the dealer named, with the password typed
        server.openRoute("/api/Login/Register", call -> {
            String phone = call.param("phone");
            if (Routes.account(data, phone) != null) {
                throw new ServerStandIn.Failure(1, "该手机号已注册");
            }
            JsonObject account = new JsonObject();
            account.addProperty("phone", phone);
            account.addProperty("password", call.param("password"));
            account.addProperty("customerId", nextId(accounts, "customerId"));
            account.addProperty("accoutType", 2);
            account.addProperty("dealerId", call.intParam("dealerId", 0));
            account.addProperty("deptId", 0);
            account.addProperty("customerName", call.param("name"));
            account.addProperty("name", call.param("name"));
            account.addProperty("deptName", call.param("dealerName"));
            account.addProperty("positionName", call.param("positionName"));
            account.addProperty("photo", "");
            account.addProperty("gender", call.intParam("gender", 0));
            account.addProperty("mark", call.intParam("mark", 0));
            account.addProperty("roleId", call.param("roleId"));
            accounts.add(account);
            return null;
        });

        // the forgotten password: the SMS code (SendAuthCode) proves the phone, which may then set a new one
        server.openRoute("/api/Login/VerifyCode", call -> {
            String phone = call.param("phone");
            JsonElement sent = Routes.object(data, "sentCodes").remove(phone);
            if (sent == null || !sent.getAsString().equals(call.param("code"))) {
                throw new ServerStandIn.Failure(1, "验证码错误");
            }
            Routes.object(data, "verifiedPhones").addProperty(phone, true);
            return null;
        });
        server.openRoute("/api/Login/ResetPwd", call -> {
            String phone = call.param("account");
            if (Routes.object(data, "verifiedPhones").remove(phone) == null) {
                throw new ServerStandIn.Failure(1, "请先验证手机号");
            }
            Routes.account(data, phone).addProperty("password", call.param("newPassword"));
            return null;
        });

        // the signed-in account's password, and closing the account
        server.route("/api/User/ChangePwd", call -> {
            if (!call.account.get("password").getAsString().equals(call.param("oldPassword"))) {
                throw new ServerStandIn.Failure(1, "原密码错误");
            }
            call.account.addProperty("password", call.param("newPassword"));
            return null;
        });
        server.route("/api/User/Logout", call -> {
            accounts.remove(call.account);
            return null;
        });
    }
}
