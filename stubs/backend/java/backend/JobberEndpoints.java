/*
 * Part of the backend stand-in: the client's centre and the jobber side. Wallet figures, trades,
 * member coins, transfers, withdrawals and the withdrawal account; my comments, the almanac,
 * feedback and the password; the jobber's service items (add, change, delete, default), head
 * picture and addresses (change, delete, default, service address); applying for a shop (approved
 * at once when its licence is on file, else held for review), the branches, joining and leaving a
 * shop (or answering a shop's request to); a shop owner settling the members' online income;
 * cities; and the notice board.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.AccountEndpoints.notLoggedIn;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.ServerEndpoints.money;
import static backend.Store.find;
import static backend.Store.rec;
import static backend.Store.str;

class JobberEndpoints {

    private final Store store;

    JobberEndpoints(BackendServer server) {
        store = server.store;
        server.on("GET", "v1/user/moneyInfo", this::moneyInfo);
        server.on("GET", "v1/userOrder/userTradingList", req -> {
            Store.User u = req.get("id").isEmpty() ? req.user : AccountEndpoints.target(store, req, req.get("id"));
            return u == null ? notLoggedIn() : ok(page(trades(u.userId, "", "service", "times"), req, 10));
        });
        server.on("GET", "v1/memberCurrency/findHyMoneyByTicket", req -> req.user == null ? notLoggedIn()
                : ok(rec("userHyMoney", req.user.hyMoney, "consumptionAmount", money(-sum(req.user.userId, "coinUse")))));
        server.on("GET", "v1/memberCurrency/findHyRecordByTicket", req -> req.user == null ? notLoggedIn()
                : ok(page(trades(req.user.userId, "1".equals(req.get("isFlag")) ? "coinUse" : "coinTopUp", "name", "time"), req, 10)));
        server.on("GET", "v1/userOrder/userTransfer", this::transfer);
        server.on("GET", "v1/company/getCompanyAllJobberMoney", req -> {
            if (req.user == null || !req.user.userId.equals(str(find(store.companies, "id", req.get("businessCompanyId")), "ownerUserId"))) {
                return req.user == null ? notLoggedIn() : fail(201, "不是您的网店");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User member : ServerEndpoints.members(store, req.get("businessCompanyId"))) {
                if (member != req.user) {
                    list.add(rec("jobberId", member.userId, "jobberUserId", member.userId, "jobberName", member.realName,
                            "jobberLogoUrl", member.headPicLongUrl, "onIncome", unsettled(member.userId)));
                }
            }
            return ok(page(list, req, 10));
        });
        server.on("GET", "v1/userOrder/userListTransfer", this::settle);
        server.on("GET", "v1/withdrawOrder/getWithdrawOrderList", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> withdrawal : store.withdrawals) {
                if (str(withdrawal, "userId").equals(req.user.userId)) {
                    list.add(0, rec("orderAmount", str(withdrawal, "orderAmount"), "bookTime", str(withdrawal, "bookTime"),
                            "orderStaus", str(withdrawal, "orderStaus")));
                }
            }
            return ok(rec("money", req.user.money, "resList", list));
        });
        server.on("GET", "v1/withdrawOrder/getCashAccount", req -> req.user == null ? notLoggedIn()
                : req.user.cashAccount.isEmpty() ? fail(202, "您未捆绑支付宝账号")
                : ok(rec("rate", store.withdrawRate, "accountRealName", req.user.accountRealName,
                "cashAccount", req.user.cashAccount, "money", req.user.money)));
        server.on("GET", "v1/withdrawOrder/setCashAccount", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            if (req.get("withdrawAccount").isEmpty() || req.get("accountRealName").isEmpty()) {
                return fail(201, "账号和姓名不能为空");
            }
            req.user.cashAccount = req.get("withdrawAccount");
            req.user.accountRealName = req.get("accountRealName");
            return new Reply(200, "绑定成功", "");
        });
        server.on("GET", "v1/withdrawOrder/saveOrder", this::withdraw);
        server.on("GET", "v1/comment/my", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> comment : store.comments) {
                if (req.user.userId.equals(str(comment, "userId")) || req.user.userId.equals(str(comment, "aboutUserId"))) {
                    list.add(0, OrderEndpoints.commentView(store, comment));
                }
            }
            return ok(page(list, req, 10));
        });
        server.on("GET", "v1/chinseCalendar", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> day : store.almanac) {
                if (req.get("keyWord").isEmpty() || day.values().toString().contains(req.get("keyWord"))) {
                    list.add(day);
                }
            }
            return ok(page(list, req, 10));
        });
        server.on("PUT", "v1/userOpinion", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            store.opinions.add(rec("userId", req.user.userId, "content", req.get("content"), "time", BackendServer.now()));
            return new Reply(200, "感谢您的反馈", "");
        });
        server.on("POST", "v1/user/passwordModification", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            if (!req.user.password.equals(req.get("oldPassword"))) {
                return fail(201, "旧密码错误");
            }
            req.user.password = req.get("newPassword");
            return new Reply(200, "修改成功", "");
        });
        server.on("GET", "v1/user/vilidationPhone", req -> ok(rec("isRegist", store.user(req.get("userName")) == null ? "0" : "1")));
        server.on("GET", "v1/jobberJob", req -> {
            Store.User u = AccountEndpoints.target(store, req);
            if (u == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> job : store.jobberJobs) {
                if (str(job, "jobberUserId").equals(u.userId)
                        && (req.get("auditStatus").isEmpty() || req.get("auditStatus").equals(str(job, "auditStatus")))) {
                    Map<String, Object> view = OrderEndpoints.jobView(store, job);
                    view.put("defaultJob", "1".equals(str(job, "isDefault")) ? "1" : "0");
                    list.add(view);
                }
            }
            return ok(list);
        });
        server.on("PUT", "v1/jobberJob", this::addJob);
        server.on("GET", "v1/jobberJob/*", req -> {
            Map<String, Object> job = find(store.jobberJobs, "id", req.pathId);
            if (job == null) {
                return fail(201, "服务项目不存在");
            }
            if (!req.params.containsKey("ticket")) {
                return ok(OrderEndpoints.jobView(store, job));
            }
            Store.User u = AccountEndpoints.target(store, req);
            if (u == null || !u.userId.equals(str(job, "jobberUserId"))) {
                return u == null ? notLoggedIn() : fail(201, "服务项目不存在");
            }
            store.jobberJobs.remove(job);
            return new Reply(200, "删除成功", "");
        });
        server.on("POST", "v1/jobberJob/*", req -> {
            Map<String, Object> job = ownJob(req);
            if (job == null || !pricesValid(req)) {
                return req.user == null ? notLoggedIn() : fail(201, job == null ? "服务项目不存在" : "服务价格不能为空");
            }
            prices(job, req);
            return new Reply(200, "修改成功", "");
        });
        server.on("POST", "v1/jobberJob/default/*", req -> {
            Map<String, Object> job = ownJob(req);
            if (job == null) {
                return req.user == null ? notLoggedIn() : fail(201, "服务项目不存在");
            }
            for (Map<String, Object> other : store.jobberJobs) {
                if (str(other, "jobberUserId").equals(str(job, "jobberUserId"))) {
                    other.put("isDefault", other == job ? "1" : "0");
                }
            }
            return new Reply(200, "设置成功", "");
        });
        server.on("POST", "v1/jobber/headPic", req -> {
            Store.User u = req.get("Id").isEmpty() ? req.user : AccountEndpoints.target(store, req, req.get("Id"));
            if (u == null || req.get("picValue").isEmpty()) {
                return u == null ? notLoggedIn() : fail(201, "请选择文件");
            }
            u.headPicLongUrl = req.get("picValue");
            return new Reply(200, "上传成功", u.headPicLongUrl);
        });
        server.on("POST", "v1/address", this::updateAddress);
        server.on("GET", "v1/address/*", req -> {
            Map<String, String> address = ownAddress(req);
            if (address == null) {
                return req.user == null ? notLoggedIn() : fail(201, "地址不存在");
            }
            store.addresses.remove(address);
            return new Reply(200, "删除成功", "");
        });
        server.on("POST", "v1/address/default/*", req -> {
            Map<String, String> address = ownAddress(req);
            if (address == null) {
                return req.user == null ? notLoggedIn() : fail(201, "地址不存在");
            }
            for (Map<String, String> other : store.addresses) {
                if (other.get("ownerId").equals(address.get("ownerId"))) {
                    other.put("defaultAddr", other == address ? "1" : "0");
                }
            }
            return new Reply(200, "设置成功", "");
        });
        server.on("POST", "v1/address/saveAddress", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            for (Map<String, String> other : store.addresses) {
                if (req.user.userId.equals(other.get("ownerId"))) {
                    other.put("defaultAddr", "0");
                }
            }
            Map<String, String> address = new LinkedHashMap<>();
            for (String key : new String[]{"latitude", "longitude", "cityName", "generalAddr", "detailAddr"}) {
                address.put(key, req.get(key));
            }
            address.put("cityId", store.cityId(req.get("cityName")));
            address.put("id", store.newId());
            address.put("ownerId", req.user.userId);
            address.put("defaultAddr", "1");
            store.addresses.add(address);
            return new Reply(200, "保存成功", address);
        });
        server.on("GET", "v1/city", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> city : store.cityIds.entrySet()) {
                list.add(rec("id", city.getValue(), "cityName", city.getKey(), "cityCode", city.getValue(),
                        "cityCodeShort", initial(city.getKey())));
            }
            return ok(list);
        });
        server.on("PUT", "v1/company", this::applyCompany);
        server.on("GET", "v1/company/getBranchByCity", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> branch : store.branches) {
                if (str(branch, "cityId").isEmpty() || str(branch, "cityId").equals(req.get("cityId"))) {
                    list.add(branch);
                }
            }
            return ok(list);
        });
        server.on("POST", "v1/company/bind", req -> {
            Map<String, Object> company = find(store.companies, "id", req.get("companyId"));
            if (req.user == null || company == null) {
                return req.user == null ? notLoggedIn() : fail(201, "网店不存在");
            }
            if (!req.user.companyBusinessId.isEmpty()) {
                return fail(201, "您已加入网店");
            }
            req.user.companyBusinessId = str(company, "id");
            req.user.companyBusinessName = str(company, "name");
            req.user.property = "2";
            req.user.bindTime = BackendServer.now();
            return new Reply(200, "已加入" + str(company, "name"), "");
        });
        server.on("POST", "v1/company/unbind", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            if (req.user.companyBusinessId.isEmpty() || "1".equals(req.user.property)) {
                return fail(201, req.user.companyBusinessId.isEmpty() ? "您还未加入网店" : "店长不能解绑网店");
            }
            req.user.companyBusinessId = "";
            req.user.companyBusinessName = "";
            req.user.property = "0";
            return new Reply(200, "解绑成功", "");
        });
        server.on("POST", "v1/company/action/deal", req -> {
            String asked = "1".equals(req.get("action")) ? "3" : "2".equals(req.get("action")) ? "5" : "-";
            if (req.user == null || !asked.equals(req.user.bindRequest)) {
                return req.user == null ? notLoggedIn() : fail(201, "没有待处理的请求");
            }
            boolean join = "3".equals(asked);
            if ("1".equals(req.get("deal"))) {
                req.user.companyBusinessId = join ? str(req.user.requestShop, "id") : "";
                req.user.companyBusinessName = join ? str(req.user.requestShop, "name") : "";
                req.user.property = join ? "2" : "0";
                req.user.bindTime = join ? BackendServer.now() : req.user.bindTime;
            }
            req.user.bindRequest = "";
            req.user.requestShop = null;
            return new Reply(200, "1".equals(req.get("deal")) ? "已同意" : "已拒绝", "");
        });
        // one group per shop with notices, nearest first: its notices' pictures, newest first, as Base64 data
        server.on("GET", "v2/findAllNotices", req -> {
            List<Map<String, Object>> shops = new ArrayList<>(store.companies);
            shops.sort(Comparator.comparingDouble(shop -> {
                double km = BackendServer.km(req.get("latitude"), req.get("longitude"), str(shop, "latitude"), str(shop, "longitude"));
                return km < 0 ? Double.MAX_VALUE : km;
            }));
            List<List<String>> groups = new ArrayList<>();
            for (Map<String, Object> shop : shops) {
                List<String> pictures = new ArrayList<>();
                for (Map<String, Object> notice : store.notices) {
                    byte[] picture = store.files.get(str(notice, "picUrl"));
                    if (picture != null && str(shop, "id").equals(str(notice, "companyId"))) {
                        pictures.add(0, Base64.getEncoder().encodeToString(picture));
                    }
                }
                if (!pictures.isEmpty()) {
                    groups.add(pictures);
                }
            }
            return ok(groups);
        });
    }

    // ---- money ----

    /** The user's trades (of the kind, or all) newest first, with their text and time under the given names. */
    private List<Map<String, Object>> trades(String userId, String kind, String nameKey, String timeKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> trade : store.trades) {
            if (str(trade, "userId").equals(userId) && (kind.isEmpty() || kind.equals(str(trade, "kind")))) {
                list.add(0, rec(nameKey, str(trade, "service"), timeKey, str(trade, "times"), "price", str(trade, "price")));
            }
        }
        return list;
    }

    private double sum(String userId, String kind) {
        double sum = 0;
        for (Map<String, Object> trade : store.trades) {
            sum += str(trade, "userId").equals(userId) && kind.equals(str(trade, "kind"))
                    ? Double.parseDouble(str(trade, "price")) : 0;
        }
        return sum;
    }

    /** Balance, income and payments of the caller (or of a member of the caller's shop, by id). */
    private Reply moneyInfo(Req req) {
        Store.User u = req.get("id").isEmpty() ? req.user : AccountEndpoints.target(store, req, req.get("id"));
        if (u == null) {
            return notLoggedIn();
        }
        double onPay = 0, offPay = 0;
        for (Map<String, Object> order : store.orders) {
            if (u.userId.equals(str(order, "employerUserId")) && "finished".equals(str(order, "stage"))) {
                double price = Double.parseDouble(str(order, "totalPrice"));
                onPay += "2".equals(str(order, "payWay")) ? 0 : price;
                offPay += "2".equals(str(order, "payWay")) ? price : 0;
            }
        }
        double withdrawn = 0;
        int withdrawals = 0;
        for (Map<String, Object> withdrawal : store.withdrawals) {
            if (u.userId.equals(str(withdrawal, "userId"))) {
                withdrawn += Double.parseDouble(str(withdrawal, "orderAmount"));
                withdrawals++;
            }
        }
        // Nothing in the app earns points, so "inte" stays 0.
        return ok(rec("money", u.money, "inte", "0", "onIncome", money(sum(u.userId, "onIncome")),
                "offIncome", money(sum(u.userId, "offIncome")), "onPay", money(onPay), "offPay", money(offPay),
                "outMoney", money(withdrawn), "sizeCash", String.valueOf(withdrawals),
                "intoMoney", money(sum(u.userId, "topUp")), "sizeDeposit", String.valueOf(trades(u.userId, "topUp", "s", "t").size())));
    }

    /** Moves money from the caller's (sid) balance to a member's (zid). */
    private Reply transfer(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Store.User to = store.userById(req.get("zid"));
        if (to == null || !req.user.userId.equals(req.get("sid")) || to == req.user) {
            return fail(201, "转账对象错误");
        }
        if (!req.get("money").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(req.get("money")) <= 0) {
            return fail(201, "请输入正确的金额");
        }
        double amount = Double.parseDouble(req.get("money"));
        if (Double.parseDouble(req.user.money) < amount) {
            return fail(201, "余额不足");
        }
        req.user.money = money(Double.parseDouble(req.user.money) - amount);
        to.money = money(Double.parseDouble(to.money) + amount);
        store.trades.add(rec("userId", req.user.userId, "kind", "transferOut", "service", "转账给" + to.realName,
                "price", money(-amount), "times", BackendServer.now()));
        store.trades.add(rec("userId", to.userId, "kind", "transferIn", "service", req.user.realName + "转入",
                "price", money(amount), "times", BackendServer.now()));
        return new Reply(200, "转账成功", "");
    }

    /** A member's online income that the shop has not yet settled to them. */
    private double unsettled(String userId) {
        return sum(userId, "onIncome") - sum(userId, "settled");
    }

    /** The shop owner (sid) pays each listed member (zids) their unsettled online income from the owner's balance. */
    private Reply settle(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        List<Store.User> members = new ArrayList<>();
        double total = 0;
        for (String id : req.get("zids").split(",")) {
            Store.User member = AccountEndpoints.target(store, req, id);
            if (member == null || member == req.user || !req.user.userId.equals(req.get("sid"))) {
                return fail(201, "转账对象错误");
            }
            members.add(member);
            total += unsettled(member.userId);
        }
        if (Double.parseDouble(req.user.money) < total) {
            return fail(201, "余额不足");
        }
        for (Store.User member : members) {
            double amount = unsettled(member.userId);
            req.user.money = money(Double.parseDouble(req.user.money) - amount);
            member.money = money(Double.parseDouble(member.money) + amount);
            store.trades.add(rec("userId", req.user.userId, "kind", "transferOut", "service", "转账给" + member.realName,
                    "price", money(-amount), "times", BackendServer.now()));
            store.trades.add(rec("userId", member.userId, "kind", "settled", "service", req.user.realName + "转入",
                    "price", money(amount), "times", BackendServer.now()));
        }
        return new Reply(200, "转账成功", "");
    }

    private Reply withdraw(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        if (req.user.cashAccount.isEmpty()) {
            return fail(202, "您未捆绑支付宝账号");
        }
        String text = req.get("orderAmount");
        if (!text.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(text) <= 0) {
            return fail(201, "请输入正确的金额");
        }
        double amount = Double.parseDouble(text), balance = Double.parseDouble(req.user.money);
        if (balance < amount) {
            return fail(201, "余额不足");
        }
        req.user.money = money(balance - amount);
        String fee = String.format(Locale.ROOT, "%.2f", amount * Double.parseDouble(store.withdrawRate));
        Map<String, Object> withdrawal = rec("id", store.newId(), "userId", req.user.userId, "orderAmount", money(amount),
                "serviceFee", fee, "bookTime", BackendServer.now(), "orderStaus", "0");
        store.withdrawals.add(withdrawal);
        store.trades.add(rec("userId", req.user.userId, "kind", "withdraw", "service", "提现",
                "price", money(-amount), "times", BackendServer.now()));
        return new Reply(200, "提现申请已提交", rec("orderAmount", money(amount), "serviceFee", fee,
                "bookTime", str(withdrawal, "bookTime"), "residue", req.user.money, "withdrawOrderId", str(withdrawal, "id"),
                "transferTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        new Date(System.currentTimeMillis() + 24L * 3600 * 1000))));
    }

    // ---- service items ----

    private Map<String, Object> ownJob(Req req) {
        Map<String, Object> job = find(store.jobberJobs, "id", req.pathId);
        Store.User u = req.user == null ? null : AccountEndpoints.target(store, req);
        return job != null && u != null && u.userId.equals(str(job, "jobberUserId")) ? job : null;
    }

    /** Prices are whole numbers: a fixed jobPrice, or a range from rangePriceLow (to rangePriceHigh). */
    private static boolean pricesValid(Req req) {
        return req.get("jobPrice").isEmpty() ? req.get("rangePriceLow").matches("\\d+")
                && req.get("rangePriceHigh").matches("\\d*") : req.get("jobPrice").matches("\\d+");
    }

    /** Sets the item's prices: a fixed price (priceWay 1) or the range (2), as the item (or the catalogue item) is priced, else by whether jobPrice is given. */
    private static void prices(Map<String, Object> job, Req req) {
        boolean fixed = job.containsKey("priceWay") ? "1".equals(str(job, "priceWay")) : !req.get("jobPrice").isEmpty();
        String low = req.get("rangePriceLow").isEmpty() ? req.get("jobPrice") : req.get("rangePriceLow");
        String high = req.get("rangePriceHigh").isEmpty() ? low : req.get("rangePriceHigh");
        job.put("priceWay", fixed ? "1" : "2");
        job.put("jobPrice", fixed ? req.get("jobPrice") : low);
        job.put("rangePriceLow", fixed ? req.get("jobPrice") : low);
        job.put("rangePriceHigh", fixed ? req.get("jobPrice") : high);
        job.put("onceTime", req.get("onceTime").isEmpty() ? "1" : req.get("onceTime"));
        job.put("jobNote", req.get("jobNote"));
    }

    private Reply addJob(Req req) {
        Store.User u = AccountEndpoints.target(store, req);
        if (u == null) {
            return notLoggedIn();
        }
        if (find(store.jobs, "id", req.get("jobId")) == null) {
            return fail(201, "服务项目不存在");
        }
        for (Map<String, Object> job : store.jobberJobs) {
            if (str(job, "jobberUserId").equals(u.userId) && str(job, "jobId").equals(req.get("jobId"))) {
                return fail(201, "已添加过该服务项目");
            }
        }
        if (!pricesValid(req)) {
            return fail(201, "服务价格不能为空");
        }
        Map<String, Object> job = rec("id", store.newId(), "jobberUserId", u.userId, "jobId", req.get("jobId"),
                "auditStatus", "1", "auditStatusName", "已审核");
        if (!str(find(store.jobs, "id", req.get("jobId")), "priceWay").isEmpty()) {
            job.put("priceWay", str(find(store.jobs, "id", req.get("jobId")), "priceWay"));
        }
        prices(job, req);
        store.jobberJobs.add(job);
        return new Reply(200, "添加成功", OrderEndpoints.jobView(store, job));
    }

    // ---- addresses ----

    private Map<String, String> ownAddress(Req req) {
        Store.User u = req.user == null ? null : AccountEndpoints.target(store, req);
        for (Map<String, String> address : store.addresses) {
            if (u != null && address.get("id").equals(req.pathId.isEmpty() ? req.get("id") : req.pathId)
                    && u.userId.equals(address.get("ownerId"))) {
                return address;
            }
        }
        return null;
    }

    private Reply updateAddress(Req req) {
        Map<String, String> address = ownAddress(req);
        if (address == null) {
            return req.user == null ? notLoggedIn() : fail(201, "地址不存在");
        }
        for (Map.Entry<String, String> param : req.params.entrySet()) {
            if (!"ticket".equals(param.getKey()) && !"id".equals(param.getKey()) && !param.getKey().isEmpty()) {
                address.put("cityID".equals(param.getKey()) ? "cityId" : param.getKey(), param.getValue());
            }
        }
        if (req.params.containsKey("cityName")) {
            address.put("cityId", store.cityId(req.get("cityName")));
        }
        return new Reply(200, "修改成功", address);
    }

    /** The pinyin initial of a city's first character (GB2312 level-1 ranges), or "#". */
    static String initial(String name) {
        int[] starts = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896,
                50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
        String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        try {
            byte[] bytes = name.substring(0, 1).getBytes(Charset.forName("GB2312"));
            int code = bytes.length < 2 ? 0 : (bytes[0] & 0xff) << 8 | bytes[1] & 0xff;
            for (int i = 0; i < letters.length(); i++) {
                if (code >= starts[i] && code < starts[i + 1]) {
                    return letters.substring(i, i + 1);
                }
            }
            return name.substring(0, 1).matches("[A-Za-z]") ? name.substring(0, 1).toUpperCase() : "#";
        } catch (RuntimeException e) {
            return "#";
        }
    }

    // ---- shops ----

    /**
     * A shop application. With its licence already on file (uploaded under the application's
     * randomNum) it is approved at once and the applicant (or the helped phone's user) becomes its
     * owner; otherwise it is held for review (402) in Store.applications.
     */
    private Reply applyCompany(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        if (req.get("name").isEmpty() || req.get("contactPerson").isEmpty() || req.get("phoneNumber").isEmpty()) {
            return fail(201, "网店名称、联系人和联系电话不能为空");
        }
        Store.User owner = req.user;
        if ("1".equals(req.get("isHelp"))) {
            owner = store.user(req.get("phoneNumber"));
            owner = owner == null ? store.addUser(req.get("phoneNumber")) : owner;
        }
        if (find(store.companies, "ownerUserId", owner.userId) != null) {
            return fail(201, "该用户已拥有网店");
        }
        if (find(store.applications, "ownerUserId", owner.userId) != null) {
            return fail(201, "网店申请正在审核中");
        }
        boolean licence = false;
        for (Map<String, Object> pic : store.pics) {
            licence |= !req.get("randomNum").isEmpty() && req.get("randomNum").equals(str(pic, "picComId"))
                    && "licence".equals(str(pic, "picType"));
        }
        List<String> jobIds = new ArrayList<>();
        for (String id : req.get("jobIdList").replaceAll("[\\[\\]\"' ]", "").split(",")) {
            if (!id.isEmpty()) {
                jobIds.add(id);
            }
        }
        Map<String, Object> company = rec("id", store.newId(), "ownerUserId", owner.userId, "branchId", req.get("companyId"),
                "jobIdList", jobIds, "registerDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "visitCount", "0");
        for (String key : new String[]{"name", "contactPerson", "phoneNumber", "digest", "latitude", "longitude",
                "generalAddr", "detailAddr", "cityName", "applyWay", "isHelp"}) {
            company.put(key, req.get(key));
        }
        company.put("cityId", store.cityId(req.get("cityName")));
        if (!licence) {
            store.applications.add(company);
            return new Reply(402, "资料已提交，请等待审核", "");
        }
        store.companies.add(company);
        for (Map<String, Object> pic : store.pics) {
            if (!req.get("randomNum").isEmpty() && req.get("randomNum").equals(str(pic, "picComId"))) {
                pic.put("picComId", str(company, "id"));
            }
        }
        owner.companyBusinessId = str(company, "id");
        owner.companyBusinessName = str(company, "name");
        owner.property = "1";
        owner.bindTime = BackendServer.now();
        return new Reply(200, "网店申请成功", rec("companyId", str(company, "id")));
    }
}
