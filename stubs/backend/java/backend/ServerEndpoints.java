/*
 * Part of the backend stand-in: the server (jobber and shopkeeper) side. Accepting and rejecting
 * intention orders, the shop's orders (pending, unfinished, this month's with earnings by item),
 * the shop of the logged-in user, its statistics and manager figures, its members and colleagues,
 * and the checks before creating or joining a shop.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.AccountEndpoints.notLoggedIn;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.OrderEndpoints.time;
import static backend.Store.find;
import static backend.Store.rec;
import static backend.Store.str;

class ServerEndpoints {

    private final Store store;
    private final OrderEndpoints orders;

    ServerEndpoints(BackendServer server, OrderEndpoints orders) {
        store = server.store;
        this.orders = orders;
        server.on("POST", "v1/userIntentionOrder/accept/*", this::accept);
        server.on("POST", "v1/userIntentionOrder/reject/*", this::reject);
        server.on("GET", "v1/userIntentionOrder/company", req -> req.user == null ? notLoggedIn()
                : ok(page(orders.ordersOf(req.user, "intention", req.user.companyBusinessId), req, 10)));
        server.on("GET", "v1/userOrder/company", req -> orders.orderList(req, req.user == null ? "" : req.user.companyBusinessId));
        server.on("GET", "v1/userOrder/company/1month", this::monthOrders);
        server.on("GET", "v1/company/getInfo/byTicket", req -> {
            Map<String, Object> company = req.user == null ? null
                    : find(store.companies, "id", req.user.companyBusinessId);
            return req.user == null ? notLoggedIn() : company == null ? fail(201, "您还未加入网店")
                    : ok(CompanyEndpoints.view(store, company, req.get("latitude"), req.get("longitude"), req.user));
        });
        server.on("GET", "v1/company/getStatisticsData", this::statistics);
        server.on("GET", "v1/jobber/manage", this::manage);
        server.on("GET", "v1/jobber/getJobberbyCompany", this::members);
        server.on("GET", "v1/jobber/byCompany", this::colleagues);
        server.on("GET", "v1/company/existsCompanyBusinessApply", req -> req.user == null ? notLoggedIn()
                : find(store.companies, "ownerUserId", req.user.userId) != null
                ? fail(600, "申请网点成功，需重新登录") : ok(""));
        server.on("GET", "v1/company/getApplyingJobberByCompany", req -> req.user == null ? notLoggedIn()
                : req.user.companyBusinessId.isEmpty() ? ok("") : fail(602, "已加入网店，需重新登录"));
        server.on("GET", "v1/company/isAuthentication", req -> req.user == null ? notLoggedIn()
                : ok(rec("isPay", PaymentEndpoints.paid(store, req.user, "auth"))));
        server.on("GET", "v1/company/checkyyzz", req -> {
            Map<String, Object> company = find(store.companies, "id", req.get("companyBusinessId"));
            return company != null && store.pics.stream().anyMatch(pic -> "licence".equals(str(pic, "picType"))
                    && str(company, "id").equals(str(pic, "picComId"))) ? ok("") : fail(201, "请上传营业执照");
        });
    }

    private Reply accept(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Map<String, Object> order = find(store.orders, "id", req.pathId);
        if (order == null || !"intention".equals(str(order, "stage"))) {
            return fail(201, "订单已被处理");
        }
        if (!req.user.userId.equals(str(order, "jobberUserId")) && !owns(req.user, str(order, "companyId"))) {
            return fail(201, "不是您的订单");
        }
        long start = time(str(order, "serviceStartTime")), end = time(str(order, "serviceEndTime"));
        for (Map<String, Object> other : store.orders) {
            if (!"1".equals(req.get("sure")) && "order".equals(str(other, "stage"))
                    && str(other, "jobberUserId").equals(str(order, "jobberUserId"))
                    && time(str(other, "serviceStartTime")) < end && time(str(other, "serviceEndTime")) > start) {
                return fail(351, "同一时间已有相同的单子");
            }
        }
        order.put("stage", "order");
        order.put("status", "1");
        order.put("jobberReceiveOrderTime", BackendServer.now());
        OrderEndpoints.message(store, str(order, "employerUserId"), "4", "订单已受理",
                str(order, "jobberRealName") + "接受了您的订单");
        return new Reply(200, "接单成功", "");
    }

    private Reply reject(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Map<String, Object> order = find(store.orders, "id", req.pathId);
        if (order == null || !"intention".equals(str(order, "stage"))) {
            return fail(201, "订单已被处理");
        }
        if (!req.user.userId.equals(str(order, "jobberUserId")) && !owns(req.user, str(order, "companyId"))) {
            return fail(201, "不是您的订单");
        }
        order.put("stage", "rejected");
        order.put("status", "4");
        order.put("rejectReason", req.get("orderNote"));
        OrderEndpoints.message(store, str(order, "employerUserId"), "4", "订单被拒绝",
                str(order, "jobberRealName") + "拒绝了您的订单：" + req.get("orderNote"));
        return new Reply(200, "已拒绝", "");
    }

    private boolean owns(Store.User user, String companyId) {
        Map<String, Object> company = find(store.companies, "id", companyId);
        return company != null && user.userId.equals(str(company, "ownerUserId"));
    }

    static List<Store.User> members(Store store, String companyId) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.usersByName.values()) {
            if (!companyId.isEmpty() && companyId.equals(u.companyBusinessId)) {
                list.add(u);
            }
        }
        return list;
    }

    /** The shop's finished orders of this month, with the members serving them and earnings by item. */
    private Reply monthOrders(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> jobbers = new ArrayList<>();
        Map<String, Map<String, Object>> earns = new LinkedHashMap<>();
        for (Map<String, Object> order : orders.ordersOf(req.user, "finished", req.user.companyBusinessId)) {
            if (!str(order, "payTime").startsWith(month)) {
                continue;
            }
            list.add(order);
            if (!jobbers.contains(str(order, "jobberUserId"))) {
                jobbers.add(str(order, "jobberUserId"));
            }
            Map<String, Object> earn = earns.get(str(order, "jobberJobName"));
            if (earn == null) {
                earn = rec("orderEarnJobName", str(order, "jobberJobName"), "orderSum", "0", "earnSum", "0");
                earns.put(str(order, "jobberJobName"), earn);
            }
            earn.put("orderSum", String.valueOf(Integer.parseInt(str(earn, "orderSum")) + 1));
            earn.put("earnSum", money(Double.parseDouble(str(earn, "earnSum")) + Double.parseDouble(str(order, "totalPrice"))));
        }
        return ok(rec("jobberNum", String.valueOf(jobbers.size()), "orderList", page(list, req, 10),
                "orderEarnList", new ArrayList<>(earns.values())));
    }

    static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    /** Orders, follows and joined members of the shop today, yesterday, this week, this month and in all. */
    private Reply statistics(Req req) {
        String companyId = req.get("businessCompanyId");
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis(), yesterday = today - 24L * 3600 * 1000;
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        long week = day.getTimeInMillis();
        day.setTimeInMillis(today);
        day.set(Calendar.DAY_OF_MONTH, 1);
        long month = day.getTimeInMillis();
        long[][] ranges = {{today, Long.MAX_VALUE}, {yesterday, today}, {week, Long.MAX_VALUE},
                {month, Long.MAX_VALUE}, {0, Long.MAX_VALUE}};
        String[] names = {"today", "yesterdayData", "thisWeek", "thisMonth", "total"};
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            long from = ranges[i][0], to = ranges[i][1];
            int orderCount = 0, followCount = 0, jobberCount = 0;
            double total = 0;
            for (Map<String, Object> order : store.orders) {
                long at = time(str(order, "bookTime"));
                if (companyId.equals(str(order, "companyId")) && at >= from && at < to) {
                    orderCount++;
                    total += "finished".equals(str(order, "stage")) ? Double.parseDouble(str(order, "totalPrice")) : 0;
                }
            }
            for (Map<String, Object> follow : store.follows) {
                long at = time(str(follow, "time"));
                followCount += "2".equals(str(follow, "type")) && companyId.equals(str(follow, "targetId"))
                        && at >= from && at < to ? 1 : 0;
            }
            for (Store.User u : members(store, companyId)) {
                long at = time(u.bindTime);
                jobberCount += at >= from && at < to ? 1 : 0;
            }
            data.put(names[i], rec("orderCount", String.valueOf(orderCount), "followCount", String.valueOf(followCount),
                    "jobberCount", String.valueOf(jobberCount), "totalPrice", money(total)));
        }
        return ok(data);
    }

    private Reply manage(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        double online = 0, offline = 0;
        for (Map<String, Object> order : store.orders) {
            if (req.user.companyBusinessId.equals(str(order, "companyId")) && "finished".equals(str(order, "stage"))
                    && str(order, "payTime").startsWith(month)) {
                double price = Double.parseDouble(str(order, "totalPrice"));
                online += "2".equals(str(order, "payWay")) ? 0 : price;
                offline += "2".equals(str(order, "payWay")) ? price : 0;
            }
        }
        return ok(rec("money", req.user.money, "jobberNum", String.valueOf(members(store, req.user.companyBusinessId).size()),
                "earnOnlineSum", money(online), "earnOfflineSum", money(offline), "earnDeductSum", "0", "codeUrl", ""));
    }

    private Reply members(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : members(store, req.user.companyBusinessId)) {
            Map<String, String> address = OrderEndpoints.addressOf(store, u.userId);
            int followers = 0;
            for (Map<String, Object> follow : store.follows) {
                followers += "1".equals(str(follow, "type")) && str(follow, "targetId").equals(u.userId) ? 1 : 0;
            }
            list.add(rec("jobberUserId", u.userId, "jobberName", u.realName, "jobberPhone", u.userName,
                    "address", address == null ? "" : address.get("generalAddr") + address.get("detailAddr"),
                    "headPicUrl", u.headPicLongUrl, "headPicLongUrl", u.headPicLongUrl,
                    "property", "3".equals(u.addType) ? "3" : "2",
                    "commentScore", OrderEndpoints.score(OrderEndpoints.commentsAbout(store, u.userId, "2")),
                    "viewedCount", String.valueOf(followers)));
        }
        return ok(list);
    }

    private Reply colleagues(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : members(store, req.user.companyBusinessId)) {
            if (req.get("searchKey").isEmpty() || u.realName.contains(req.get("searchKey"))
                    || u.userName.contains(req.get("searchKey"))) {
                list.add(OrderEndpoints.jobberView(store, u, orders.jobOf(u, ""), req.get("latitude"),
                        req.get("longitude"), req.user));
            }
        }
        return ok(page(list, req, 10));
    }
}
