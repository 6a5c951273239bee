/*
 * Stand-in for a billing service (not Unicom's code): the Unicom billing "thirdfee" open interface that the bundled
 * pay SDK com.unicom.zwounipay calls (ServerConfig.thirdFeeUrl, host open.portal.example -> 127.0.0.1 by stubs/hosts).
 * Serves on 127.0.0.1:80 under /smscharge/rest/openread/thirdfee/:
 *   GET  getAuthAndAntuFillInfo/11/<paycode>                     auth type: "1" SMS-code page (default), "2" WoCap page
 *   GET  sendsmscode/11/<ts>/<clientid>/<kv>/<passcode>?usercode=  makes a new 6-digit SMS code for the phone
 *   POST ordersms/11/<usercode>/<ts>/<clientid>/<kv>/<passcode>    username, smscode, paycode, ...: SMS-code order
 *   POST orderSdk/11/<usercode>/<ts>/<clientid>/<kv>/<passcode>    username, token, paycode, ...: WoCap (CAP) order
 *   POST quitorderbyusercode/11/<usercode>/<ts>/...               usercode, orderid, paycode, ...: quit order
 * Answers are JSON parsed by the SDK's NetHelper into BaseRes subclasses: {"code": "0000", "wrongmessage": ""} on
 * success (auth type adds "message": {"authtype", "auto_fill_num_switch"}), another code with a message otherwise.
 * Billing answers stay in force: an order goes through only when Billing.isPaid(phone) (and Billing.ordered records
 * its paycode), a quit only for a subscribed user (and then Billing.cancel(phone)). Test hooks: lastSmsCode(phone),
 * setAuthType(paycode, type), reset().
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BillingServer {

    public static final int PORT = 80;
    public static final String PREFIX = "/smscharge/rest/openread/thirdfee/";

    static final String SUCCESS = "0000";

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> authTypes = new ConcurrentHashMap<>();
    private static HttpServer server;

    private BillingServer() {
    }

    /** Starts the server once per JVM on port 80 (daemon threads). */
    public static synchronized void start() {
        if (server == null) {
            server = StandIns.serve(PORT, "BillingServer", BillingServer::handle);
        }
    }

    /** Test hook: the SMS code last sent to this phone (null if none is pending). */
    public static String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Test hook: the auth type this paycode answers ("1" SMS-code page, "2" WoCap page). */
    public static void setAuthType(String paycode, String authType) {
        authTypes.put(paycode, authType);
    }

    /** Test hook: forget sent SMS codes and auth types set by tests. */
    public static void reset() {
        smsCodes.clear();
        authTypes.clear();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String[] path = ex.getRequestURI().getRawPath().substring(PREFIX.length()).split("/");
            Map<String, String> params = StandIns.params(ex);
            Map<String, Object> answer;
            switch (path[0]) {
                case "getAuthAndAntuFillInfo":
                    answer = authType(path.length > 2 ? path[2] : "");
                    break;
                case "sendsmscode":
                    answer = sendSmsCode(params.get("usercode"));
                    break;
                case "ordersms":
                    answer = smsOrder(params.get("username"), params.get("smscode"), params.get("paycode"));
                    break;
                case "orderSdk":
                    answer = sdkOrder(params.get("username"), params.get("token"), params.get("paycode"));
                    break;
                case "quitorderbyusercode":
                    answer = quit(params.get("usercode"), params.get("paycode"));
                    break;
                default:
                    answer = fail("9404", "接口不存在");
            }
            StandIns.sendJson(ex, 200, GSON.toJson(answer));
        } catch (RuntimeException e) {
            StandIns.sendJson(ex, 500, GSON.toJson(fail("9500", "服务器内部错误")));
        }
    }

    private static Map<String, Object> authType(String paycode) {
        if (paycode.isEmpty()) {
            return fail("1000", "缺少计费点代码");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("authtype", authTypes.getOrDefault(paycode, "1"));
        info.put("auto_fill_num_switch", "0");
        Map<String, Object> answer = ok();
        answer.put("message", info);
        return answer;
    }

    private static Map<String, Object> sendSmsCode(String phone) {
        if (isEmpty(phone)) {
            return fail("1000", "缺少手机号码");
        }
        smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok();
    }

    private static Map<String, Object> smsOrder(String phone, String smsCode, String paycode) {
        if (isEmpty(phone) || isEmpty(paycode)) {
            return fail("1000", "缺少必要参数");
        }
        if (isEmpty(smsCode) || !smsCode.equals(smsCodes.get(phone))) {
            return fail("1001", "验证码错误");
        }
        smsCodes.remove(phone);
        return order(phone, paycode);
    }

    private static Map<String, Object> sdkOrder(String phone, String token, String paycode) {
        if (isEmpty(phone) || isEmpty(token) || isEmpty(paycode)) {
            return fail("1000", "缺少必要参数");
        }
        return order(phone, paycode);
    }

    private static Map<String, Object> order(String phone, String paycode) {
        if (!Billing.isPaid(phone)) {
            return fail("1002", "用户未完成支付，订购失败");
        }
        Billing.ordered(phone, paycode);
        return ok();
    }

    private static Map<String, Object> quit(String phone, String paycode) {
        if (isEmpty(phone) || isEmpty(paycode)) {
            return fail("1000", "缺少必要参数");
        }
        if (!Billing.isPaid(phone)) {
            return fail("1003", "用户未订购该业务，无需退订");
        }
        Billing.cancel(phone);
        return ok();
    }

    private static Map<String, Object> ok() {
        return fail(SUCCESS, "");
    }

    private static Map<String, Object> fail(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("wrongmessage", message);
        return answer;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
