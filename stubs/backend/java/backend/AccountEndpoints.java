/*
 * Part of the backend stand-in: accounts (SMS code, log-in, password, log-out), the jobber's own
 * profile, addresses, cities, the published app version, the start-screen banner and the marquee
 * figures.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

class AccountEndpoints {

    /** The key and iv that content.utils.AesEncryptor encrypts the send-code phone with: the protocol. */
    private static final String AES_KEY = "REPLACE_WITH_KEY";
    private static final String AES_IV = "0000000000000000";

    private final Store store;

    AccountEndpoints(BackendServer server) {
        store = server.store;
        server.on("GET", "v1/user/sendCode", this::sendCode);
        server.on("POST", "v1/user/loginNew", this::login);
        server.on("POST", "v1/user/lostPassword", this::lostPassword);
        server.on("POST", "v1/user/logout", req -> {
            store.usersByTicket.remove(req.get("ticket"));
            return ok("");
        });
        server.on("GET", "v1/jobber/my", req -> target(store, req) == null ? notLoggedIn() : ok(profile(target(store, req))));
        server.on("POST", "v1/jobber", this::updateProfile);
        server.on("GET", "v1/jobber/getJobberProperty", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("jobberProperty", req.user.property);
            return ok(data);
        });
        server.on("PUT", "v1/address", this::addAddress);
        server.on("GET", "v1/address", req -> target(store, req) == null ? notLoggedIn() : ok(addressesOf(target(store, req))));
        server.on("GET", "v1/address/default", this::defaultAddress);
        // only the id, a number: some callers read the reply as a map of integers
        server.on("GET", "v1/city/byCityName", req -> ok(Store.rec("cityId", Long.parseLong(store.cityId(req.get("cityName"))))));
        server.on("GET", "v1/version/employer", req -> store.employerVersion.isEmpty()
                ? fail(201, "暂无版本信息") : ok(store.employerVersion));
        server.on("GET", "v1/start/getBanner", req -> ok(store.startBanners));
        // the marquee's figures: registered users, the Lei Feng bonus paid out (the stand-in pays none) and
        // the shops of the city; the app appends the shop count after its own label
        server.on("GET", "v1/start/flowBar", req -> {
            long shops = store.companies.stream().filter(c -> req.get("cityStr").equals(Store.str(c, "cityName"))).count();
            return ok(Store.rec("userSize", "平台用户总量" + store.usersByName.size() + "、",
                    "leiFengBonus", "雷锋奖金0元", "companyBusinessNum", String.valueOf(shops)));
        });
    }

    static Reply notLoggedIn() {
        return fail(401, "请先登录");
    }

    /** The user a request acts for: the jobberUserId parameter's user when the caller manages them, else the caller. */
    static Store.User target(Store store, Req req) {
        return req.get("jobberUserId").isEmpty() ? req.user : target(store, req, req.get("jobberUserId"));
    }

    /** The user of the id when that is the caller or a member of the caller's own shop, else null. */
    static Store.User target(Store store, Req req, String userId) {
        Store.User u = store.userById(userId);
        Map<String, Object> company = u == null ? null : Store.find(store.companies, "id", u.companyBusinessId);
        return req.user != null && (u == req.user
                || company != null && req.user.userId.equals(Store.str(company, "ownerUserId"))) ? u : null;
    }

    private Reply sendCode(Req req) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        String hex = req.get("userName");
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        String plain = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        int mark = plain.indexOf("_jiaxiaoer_");
        if (mark <= 0) {
            return fail(201, "手机号码错误");
        }
        String phone = plain.substring(0, mark);
        store.newSmsCode(phone);
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("isRegist", store.user(phone) == null ? "0" : "1");
        return ok(reply);
    }

    private Reply login(Req req) {
        String userName = req.get("userName");
        Store.User user = store.user(userName);
        if ("1".equals(req.get("loginWay"))) {
            String code = store.smsCodes.get(userName);
            if (code == null || !code.equals(req.get("securityCode"))) {
                return fail(201, "验证码错误");
            }
            if (user == null) {
                user = store.addUser(userName);
                // a user registered by code gets a generated password, handed back as passWord for later log-ins
                user.password = req.get("password").equals(req.get("securityCode"))
                        ? Long.toHexString(Double.doubleToLongBits(Math.random())) + user.userId : req.get("password");
            }
        } else {
            if (user == null) {
                return fail(201, "该用户未注册");
            }
            if (user.password.isEmpty() || !user.password.equals(req.get("password"))) {
                return fail(201, "密码错误");
            }
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("ticket", store.newTicket(user));
        store.ticketTypes.put(data.get("ticket"), req.get("userType"));
        data.put("userId", user.userId);
        data.put("userName", user.userName);
        data.put("passWord", user.password);
        data.put("realName", user.realName);
        data.put("age", user.age);
        data.put("sex", user.sex);
        data.put("picId", "");
        data.put("property", user.property);
        data.put("imUserName", user.userName);
        data.put("imPassword", "");
        data.put("nick", user.realName);
        data.put("haveCompanyBusiness", user.companyBusinessId.isEmpty() ? "0" : "1");
        data.put("companyBusinessId", user.companyBusinessId);
        data.put("companyBusinessName", user.companyBusinessName);
        data.put("jobState", user.companyBusinessId.isEmpty() ? "0" : "1");
        return ok(data);
    }

    private Reply lostPassword(Req req) {
        Store.User user = store.user(req.get("userName"));
        if (user == null) {
            return fail(201, "该用户未注册");
        }
        String code = store.smsCodes.get(user.userName);
        if (code == null || !code.equals(req.get("securityCode"))) {
            return fail(201, "验证码错误");
        }
        user.password = req.get("password");
        return ok("");
    }

    static Map<String, String> profile(Store.User user) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("id", user.userId);
        data.put("realName", user.realName);
        data.put("nick", user.realName);
        data.put("sex", user.sex);
        data.put("sexInt", user.sex);
        data.put("age", user.age);
        data.put("telephone", user.userName);
        data.put("phoneNumber", user.userName);
        data.put("headPicLongUrl", user.headPicLongUrl);
        data.put("summaryText", user.summaryText);
        data.put("serviceTime", user.serviceTime);
        data.put("specialty", user.specialty);
        data.put("receivingLevel", user.receivingLevel);
        boolean invited = "3".equals(user.bindRequest);
        data.put("companyId", invited ? Store.str(user.requestShop, "id") : user.companyBusinessId);
        data.put("companyName", invited ? Store.str(user.requestShop, "name") : user.companyBusinessName);
        data.put("bindStatus", !user.bindRequest.isEmpty() ? user.bindRequest : user.companyBusinessId.isEmpty() ? "0" : "1");
        data.put("bindStatusNote", invited ? "邀请您加入" : "5".equals(user.bindRequest) ? "申请与您解绑"
                : user.companyBusinessId.isEmpty() ? "未加入网店" : "已加入");
        data.put("jobberProperty", user.property);
        data.put("education", user.education);
        data.put("nationality", user.nationality);
        data.put("career", user.career);
        data.put("companyBusinessComment", user.companyBusinessComment);
        return data;
    }

    private Reply updateProfile(Req req) {
        Store.User user = target(store, req);
        if (user == null) {
            return notLoggedIn();
        }
        if (req.params.containsKey("realName")) {
            user.realName = req.get("realName");
        }
        if (req.params.containsKey("sex")) {
            user.sex = req.get("sex");
        }
        if (req.params.containsKey("age")) {
            user.age = req.get("age");
        }
        if (req.params.containsKey("summaryText")) {
            user.summaryText = req.get("summaryText");
        }
        if (req.params.containsKey("serviceTime")) {
            user.serviceTime = req.get("serviceTime");
        }
        if (req.params.containsKey("specialty")) {
            user.specialty = req.get("specialty");
        }
        if (req.params.containsKey("receivingLevel")) {
            user.receivingLevel = req.get("receivingLevel");
        }
        return ok(profile(user));
    }

    private List<Map<String, String>> addressesOf(Store.User user) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> address : store.addresses) {
            if (user.userId.equals(address.get("ownerId"))) {
                mine.add(address);
            }
        }
        return mine;
    }

    private Reply addAddress(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Store.User owner = target(store, req);
        if (owner == null) {
            return fail(201, "伙计不存在");
        }
        Map<String, String> address = new LinkedHashMap<>(req.params);
        address.remove("ticket");
        address.put("id", store.newId());
        address.put("ownerId", owner.userId);
        if (!address.containsKey("cityId") && address.containsKey("cityName")) {
            address.put("cityId", store.cityId(address.get("cityName")));
        }
        boolean first = addressesOf(owner).isEmpty();
        address.put("defaultAddr", first || "1".equals(address.get("defaultAddr")) ? "1" : "0");
        store.addresses.add(address);
        return ok(address);
    }

    private Reply defaultAddress(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        for (Map<String, String> address : addressesOf(req.user)) {
            if ("1".equals(address.get("defaultAddr"))) {
                return ok(address);
            }
        }
        return ok(new LinkedHashMap<String, String>());
    }
}
