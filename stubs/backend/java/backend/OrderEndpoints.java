/*
 * Part of the backend stand-in: the client's main tabs and orders. The service-item catalogue
 * (first level, three-level tree with each item's offers in the city, a shop's tree, one item, hot
 * and recommended items), shops by city, recommended jobbers, jobber lists and details, the jobber's
 * month calendar, banners, intention orders and orders with their cancel / recover / finish steps,
 * comments, favourites and messages.
 * An order a client sends is the one its jobber (and the jobber's shop) sees.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.AccountEndpoints.notLoggedIn;
import static backend.BackendServer.fail;
import static backend.BackendServer.km;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.Store.find;
import static backend.Store.rec;
import static backend.Store.str;

class OrderEndpoints {

    private final Store store;

    OrderEndpoints(BackendServer server) {
        store = server.store;
        server.on("GET", "v1/job/getFirstLevel", req -> ok(firstLevel()));
        server.on("GET", "v1/job/tree", req -> ok(counted(tree(store, "", req.get("serviceWay"), null), req.get("cityName"))));
        server.on("GET", "v1/job/recommend", req -> ok(recommended()));
        server.on("GET", "v1/job/companyTree", req -> {
            Map<String, Object> company = find(store.companies, "id", req.get("businessCompanyId"));
            return company == null ? fail(201, "网店不存在")
                    : ok(tree(store, "", req.get("serviceWay"), CompanyEndpoints.offered(store, company)));
        });
        server.on("GET", "v1/job/*", req -> {
            Map<String, Object> job = find(store.jobs, "id", req.pathId);
            return job == null ? fail(201, "项目不存在") : ok(job);
        });
        server.on("GET", "v1/company/cityjob", this::cityCompanies);
        server.on("GET", "v1/company/getBanners", this::banners);
        server.on("GET", "v1/jobber/loadJPGCompanyLists", req -> {
            List<Map<String, Object>> list = page(jobbers(req, null), req, 10);
            return new Reply(200, list.isEmpty() ? "没有更多了" : "成功", rec("jobber", list));
        });
        server.on("GET", "v1/jobber", req -> ok(page(jobbers(req, req.get("businessCompanyId")), req, 10)));
        server.on("GET", "v1/jobber/*", this::jobberDetail);
        server.on("GET", "v1/jobber/byOrder", req -> {
            Map<String, Object> order = find(store.orders, "id", req.get("userOrderId"));
            Map<String, Object> job = order == null ? null : find(store.jobberJobs, "id", str(order, "jobberJobId"));
            Store.User jobber = job == null ? null : store.userById(str(job, "jobberUserId"));
            return jobber == null ? fail(201, "该服务已下架")
                    : ok(jobberView(store, jobber, job, "", "", req.user));
        });
        server.on("GET", "v1/jobber/getByUserId", req -> {
            Store.User jobber = store.userById(req.get("userId"));
            Map<String, Object> job = jobber == null ? null : jobOf(jobber, "");
            return job == null ? fail(201, "伙计不存在")
                    : ok(jobberView(store, jobber, job, req.get("latitude"), req.get("longitude"), req.user));
        });
        server.on("GET", "v1/userOrder/1month", this::monthOrders);
        server.on("PUT", "v1/userIntentionOrder", this::sendOrder);
        server.on("GET", "v1/userIntentionOrder", req -> req.user == null ? notLoggedIn()
                : ok(page(ordersOf(req.user, "intention", null), req, 10)));
        server.on("GET", "v1/userOrder", req -> orderList(req, null));
        server.on("GET", "v1/userOrder/cancelOrder", req -> step(req, "cancel"));
        server.on("GET", "v1/userOrder/recoverOrder", req -> step(req, "recover"));
        server.on("GET", "v1/userOrder/operateUserCancelOrder", req -> step(req, "answer"));
        server.on("GET", "v1/userOrder/operateJobberFinishOrder", req -> step(req, "finish"));
        server.on("GET", "v1/userOrder/findHymoneyByTicket", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            Map<String, Object> job = find(store.jobs, "id", req.get("jobId"));
            return ok(rec("jobHyStatus", "1".equals(str(job, "jobHyStatus")) ? "1" : "0",
                    "hyMoney", req.user.hyMoney, "hyStatus", isMember(req.user) ? "1" : "0"));
        });
        server.on("PUT", "v1/comment", this::comment);
        server.on("GET", "v1/comment/other", req -> ok(comments(req.get("userId"), req.get("userType"))));
        server.on("GET", "", req -> req.params.containsKey("businessCompanyId")
                ? CompanyEndpoints.details(store, req) : favour(req, true));
        server.on("GET", "v1/fav/delfavUser", req -> favour(req, false));
        server.on("GET", "v1/fav/followCompany", this::followCompany);
        server.on("GET", "v1/fav/MyfollowCompany", this::myFollows);
        server.on("GET", "v1/message", req -> req.user == null ? notLoggedIn() : ok(messages(req)));
        server.on("GET", "v1/message/number", req -> req.user == null ? notLoggedIn()
                : ok(rec("number", String.valueOf(messages(req).size()))));
    }

    // ---- catalogue ----

    private List<Map<String, Object>> firstLevel() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> job : store.jobs) {
            if (str(job, "parentId").isEmpty()) {
                list.add(rec("jobId", str(job, "id"), "jobName", str(job, "jobName"),
                        "jobPicUrl", str(job, "jobPicUrl"), "timeUnitStr", str(job, "timeUnitStr")));
            }
        }
        return list;
    }

    /** Leaf items: the ordered ones, most ordered first ("hot"), and the ones the catalogue marks "recommend". */
    private Map<String, Object> recommended() {
        final Map<String, Integer> orders = new LinkedHashMap<>();
        for (Map<String, Object> order : store.orders) {
            orders.merge(str(order, "jobId"), 1, Integer::sum);
        }
        List<Map<String, Object>> hot = new ArrayList<>(), marked = new ArrayList<>();
        for (Map<String, Object> job : store.jobs) {
            if (find(store.jobs, "parentId", str(job, "id")) == null) {
                if (orders.containsKey(str(job, "id"))) {
                    hot.add(job);
                }
                if ("1".equals(str(job, "recommend"))) {
                    marked.add(job);
                }
            }
        }
        hot.sort(Comparator.comparingInt(job -> -orders.get(str(job, "id"))));
        return rec("hotSearchList", hot, "recommendSearchList", marked);
    }

    /** Sets each item's count: its offers by the jobbers and shops of the city (any city when none is named). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> counted(List<Map<String, Object>> tree, String city) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> job : store.jobberJobs) {
            Map<String, String> address = addressOf(store, str(job, "jobberUserId"));
            if (city.isEmpty() || address != null && city.equals(address.get("cityName"))) {
                counts.merge(str(job, "jobId"), 1, Integer::sum);
            }
        }
        for (Map<String, Object> company : store.companies) {
            if (city.isEmpty() || city.equals(str(company, "cityName"))) {
                for (String id : CompanyEndpoints.offered(store, company)) {
                    counts.merge(id, 1, Integer::sum);
                }
            }
        }
        List<Map<String, Object>> nodes = new ArrayList<>(tree);
        for (int i = 0; i < nodes.size(); i++) {
            nodes.get(i).put("count", counts.getOrDefault(str(nodes.get(i), "id"), 0));
            nodes.addAll((List<Map<String, Object>>) nodes.get(i).get("children"));
        }
        return tree;
    }

    /** The catalogue below the parent, kept to the service way and (when given) to the leaf ids. */
    static List<Map<String, Object>> tree(Store store, String parentId, String serviceWay, Set<String> leafIds) {
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (Map<String, Object> job : store.jobs) {
            if (!str(job, "parentId").equals(parentId)
                    || !serviceWay.isEmpty() && !str(job, "serviceWay").isEmpty()
                    && !str(job, "serviceWay").contains(serviceWay)) {
                continue;
            }
            boolean leaf = find(store.jobs, "parentId", str(job, "id")) == null;
            List<Map<String, Object>> children = leaf ? new ArrayList<Map<String, Object>>()
                    : tree(store, str(job, "id"), serviceWay, leafIds);
            if (leaf ? leafIds == null || leafIds.contains(str(job, "id")) : !children.isEmpty()) {
                Map<String, Object> node = new LinkedHashMap<>(job);
                node.remove("parentId");
                node.put("children", children);
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** A jobber's service item as the app reads a Job: its prices, with the catalogue item's names and units. */
    static Map<String, Object> jobView(Store store, Map<String, Object> jobberJob) {
        Map<String, Object> job = find(store.jobs, "id", str(jobberJob, "jobId"));
        Map<String, Object> view = rec("id", str(jobberJob, "id"), "jobId", str(jobberJob, "jobId"),
                "jobName", str(job, "jobName"), "serviceWay", str(job, "serviceWay").isEmpty() ? "1" : str(job, "serviceWay"),
                "priceUnit", str(job, "priceUnit").isEmpty() ? "1" : str(job, "priceUnit"),
                "timeUnit", str(job, "timeUnit").isEmpty() ? "2" : str(job, "timeUnit"),
                "timeUnitStr", str(job, "timeUnitStr").isEmpty() ? "小时" : str(job, "timeUnitStr"),
                "mappingRelation", str(job, "mappingRelation").isEmpty() ? "2" : str(job, "mappingRelation"),
                "jobPicUrl", str(job, "jobPicUrl"));
        for (String key : new String[]{"jobPrice", "priceWay", "rangePriceLow", "rangePriceHigh", "onceTime",
                "jobNote", "auditStatus", "auditStatusName"}) {
            view.put(key, str(jobberJob, key));
        }
        view.put("jobPriceStr", "1".equals(str(jobberJob, "priceWay")) ? str(jobberJob, "jobPrice")
                : str(jobberJob, "rangePriceLow") + "-" + str(jobberJob, "rangePriceHigh"));
        return view;
    }

    // ---- jobbers ----

    /** The jobber's service items, the default one first. */
    List<Map<String, Object>> jobsOf(Store.User jobber) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> job : store.jobberJobs) {
            if (str(job, "jobberUserId").equals(jobber.userId)) {
                list.add("1".equals(str(job, "isDefault")) ? 0 : list.size(), job);
            }
        }
        return list;
    }

    /** The jobber's item for the catalogue id (any item when the id is empty), or null. */
    Map<String, Object> jobOf(Store.User jobber, String jobId) {
        for (Map<String, Object> job : jobsOf(jobber)) {
            if (jobId.isEmpty() || str(job, "jobId").equals(jobId)) {
                return job;
            }
        }
        return null;
    }

    /** The jobber's default address, else the first one, or null. */
    static Map<String, String> addressOf(Store store, String userId) {
        Map<String, String> first = null;
        for (Map<String, String> address : store.addresses) {
            if (userId.equals(address.get("ownerId"))) {
                if ("1".equals(address.get("defaultAddr"))) {
                    return address;
                }
                first = first == null ? address : first;
            }
        }
        return first;
    }

    static boolean follows(Store store, Store.User user, String type, String targetId) {
        if (user == null) {
            return false;
        }
        for (Map<String, Object> follow : store.follows) {
            if (str(follow, "userId").equals(user.userId) && str(follow, "type").equals(type)
                    && str(follow, "targetId").equals(targetId)) {
                return true;
            }
        }
        return false;
    }

    /** Comments about the user in the role ("1" employer, "2" jobber). */
    static List<Map<String, Object>> commentsAbout(Store store, String userId, String userType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> comment : store.comments) {
            if (str(comment, "aboutUserId").equals(userId) && str(comment, "aboutType").equals(userType)) {
                list.add(comment);
            }
        }
        return list;
    }

    /** The average score of the comments, "0" without any. */
    static String score(List<Map<String, Object>> comments) {
        double sum = 0;
        for (Map<String, Object> comment : comments) {
            sum += Double.parseDouble(str(comment, "score"));
        }
        return comments.isEmpty() ? "0" : String.valueOf(Math.round(sum / comments.size()));
    }

    /** A jobber with one of the jobber's items, as the app reads a Jobber. */
    static Map<String, Object> jobberView(Store store, Store.User u, Map<String, Object> jobberJob,
                                          String lat, String lng, Store.User viewer) {
        Map<String, Object> view = jobView(store, jobberJob);
        view.put("jobberJobId", view.remove("id"));
        Map<String, String> address = addressOf(store, u.userId);
        Map<String, Object> company = find(store.companies, "id", u.companyBusinessId);
        int finished = 0;
        for (Map<String, Object> order : store.orders) {
            finished += str(order, "jobberUserId").equals(u.userId) && "finished".equals(str(order, "stage")) ? 1 : 0;
        }
        int followers = 0;
        for (Map<String, Object> follow : store.follows) {
            followers += "1".equals(str(follow, "type")) && str(follow, "targetId").equals(u.userId) ? 1 : 0;
        }
        List<Map<String, Object>> comments = commentsAbout(store, u.userId, "2");
        view.putAll(rec("jobberUserId", u.userId, "username", u.userName, "realName", u.realName,
                "sex", u.sex, "age", u.age, "headPicLongUrl", u.headPicLongUrl, "summaryText", u.summaryText,
                "specialty", u.specialty, "receivingLevel", u.receivingLevel, "nationality", u.nationality,
                "property", "3".equals(u.addType) ? "3" : u.companyBusinessId.isEmpty() ? "4" : "2",
                "contactPerson", u.realName, "contactTelephone", u.userName, "contactImUserName", u.userName,
                "imUserName", u.userName, "businessCompanyId", u.companyBusinessId,
                "businessCompanyName", str(company, "name"), "businessCompanyShortName", str(company, "name"),
                "commentScore", score(comments), "commentTimes", String.valueOf(comments.size()),
                "serviceTimes", String.valueOf(finished), "viewedCount", String.valueOf(followers),
                "hasCollect", follows(store, viewer, "1", u.userId)));
        if ("1".equals(str(jobberJob, "priceWay"))) {
            view.put("priceStr", str(jobberJob, "jobPrice"));
        } else {
            view.put("priceStr", str(jobberJob, "rangePriceLow").equals(str(jobberJob, "rangePriceHigh"))
                    ? str(jobberJob, "rangePriceHigh") + "左右"
                    : str(jobberJob, "rangePriceLow") + "-" + str(jobberJob, "rangePriceHigh"));
        }
        if (address != null) {
            view.putAll(rec("addressId", address.get("id"), "jobberGeneralAddr", address.get("generalAddr"),
                    "jobberDetailAddr", address.get("detailAddr"), "jobberAddrLatitude", address.get("latitude"),
                    "jobberAddrLongitude", address.get("longitude"),
                    "distance", BackendServer.distance(lat, lng, address.get("latitude"), address.get("longitude"))));
        }
        List<Map<String, Object>> jobberJobs = new ArrayList<>();
        for (Map<String, Object> job : store.jobberJobs) {
            if (str(job, "jobberUserId").equals(u.userId)) {
                Map<String, Object> item = rec("id", str(job, "id"), "jobId", str(job, "jobId"), "jobName",
                        str(find(store.jobs, "id", str(job, "jobId")), "jobName"), "jobPrice", str(job, "jobPrice"),
                        "rangePriceLow", str(job, "rangePriceLow"), "rangePriceHigh", str(job, "rangePriceHigh"),
                        "jobNote", str(job, "jobNote"));
                item.values().removeIf(""::equals); // the app reads the prices as numbers: unset ones stay out
                jobberJobs.add(item);
            }
        }
        view.put("jobberJobs", jobberJobs);
        return view;
    }

    /**
     * Jobbers with a service item: in the shop when given, else by jobberUserId or in the city; kept
     * to the item (leafJobId / leftJobName) and the search key; nearest first.
     */
    private List<Map<String, Object>> jobbers(Req req, String companyId) {
        String jobId = req.get("leafJobId").isEmpty() ? req.get("leftJobName") : req.get("leafJobId");
        String key = jobId.isEmpty() ? req.get("searchKey") : "";
        final String lat = req.get("latitude"), lng = req.get("longitude");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : store.usersByName.values()) {
            Map<String, String> address = addressOf(store, u.userId);
            if (companyId != null && !companyId.isEmpty() && !companyId.equals(u.companyBusinessId)
                    || !req.get("jobberUserId").isEmpty() && !req.get("jobberUserId").equals(u.userId)
                    || !req.get("cityName").isEmpty() && (address == null
                    || !req.get("cityName").equals(address.get("cityName")))) {
                continue;
            }
            for (Map<String, Object> job : jobsOf(u)) {
                Map<String, Object> view = jobberView(store, u, job, lat, lng, req.user);
                if ((jobId.isEmpty() || str(job, "jobId").equals(jobId))
                        && (key.isEmpty() || u.realName.contains(key) || str(view, "jobName").contains(key))) {
                    list.add(view);
                    break;
                }
            }
        }
        list.sort(Comparator.comparingDouble(view -> {
            double km = km(lat, lng, str(view, "jobberAddrLatitude"), str(view, "jobberAddrLongitude"));
            return km < 0 ? Double.MAX_VALUE : km;
        }));
        return list;
    }

    private Reply jobberDetail(Req req) {
        Store.User u = store.userById(req.pathId);
        if (u == null) {
            return fail(201, "伙计不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>(AccountEndpoints.profile(u));
        Map<String, String> address = addressOf(store, u.userId);
        Map<String, Object> company = find(store.companies, "id", u.companyBusinessId);
        List<Map<String, Object>> jobList = new ArrayList<>();
        if ("1".equals(req.get("containJob"))) {
            for (Map<String, Object> job : jobsOf(u)) {
                jobList.add(jobView(store, job));
            }
        }
        data.putAll(rec("userId", u.userId, "userName", u.userName, "sexInt", u.sex,
                "contactPerson", u.realName, "contactImUserName", u.userName, "contactTelephone", u.userName,
                "imUserName", u.userName, "nationality", u.nationality, "education", u.education,
                "career", u.career, "companyBusinessComment", u.companyBusinessComment,
                "commentScore", score(commentsAbout(store, u.userId, "2")), "jobList", jobList,
                "hasCollect", follows(store, req.user, "1", u.userId),
                "jobberGeneralAddr", address == null ? "" : address.get("generalAddr"),
                "jobberDetailAddr", address == null ? "" : address.get("detailAddr"),
                "companyName", str(company, "name"), "companyPhoneNumber", str(company, "phoneNumber"),
                "companyAddress", str(company, "generalAddr") + str(company, "detailAddr")));
        return ok(data);
    }

    // ---- shops by city, banners ----

    private Reply cityCompanies(Req req) {
        final String lat = req.get("latitude"), lng = req.get("longitude");
        String jobId = req.get("leafJobId").isEmpty() ? req.get("jobId") : req.get("leafJobId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> company : store.companies) {
            Set<String> jobIds = CompanyEndpoints.offered(store, company);
            if ((req.get("cityName").isEmpty() || req.get("cityName").equals(str(company, "cityName")))
                    && (jobId.isEmpty() || jobIds.stream().anyMatch(id -> within(id, jobId)))
                    && (req.get("searchKey").isEmpty() || str(company, "name").contains(req.get("searchKey"))
                    || str(company, "digest").contains(req.get("searchKey")))) {
                Map<String, Object> view = CompanyEndpoints.view(store, company, lat, lng, req.user);
                // the jobber's search by city and top job (jobId) reads each shop as a map of texts
                view.values().removeIf(value -> req.params.containsKey("jobId") && !(value instanceof String));
                list.add(view);
            }
        }
        list.sort(Comparator.comparingDouble(view -> {
            double km = km(lat, lng, str(view, "companyLatitude"), str(view, "companyLongitude"));
            return km < 0 ? Double.MAX_VALUE : km;
        }));
        return ok(page(list, req, 20));
    }

    /** Whether the catalogue item is the ancestor or lies below it. */
    private boolean within(String jobId, String ancestorId) {
        for (String id = jobId; !id.isEmpty(); id = str(find(store.jobs, "id", id), "parentId")) {
            if (id.equals(ancestorId)) {
                return true;
            }
        }
        return false;
    }

    private Reply banners(Req req) {
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> banner : store.banners) {
            if (str(banner, "explain").equals(req.get("explain"))
                    && (str(banner, "cityName").isEmpty() || str(banner, "cityName").equals(req.get("cityName")))) {
                groups.add(banner.get("ads"));
            }
        }
        return ok(rec("banner", groups));
    }

    // ---- orders ----

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static long time(String text) {
        try {
            return new SimpleDateFormat(TIME).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The order as the viewer reads it: in-service state, status texts, service time and favourite. */
    static Map<String, Object> orderView(Store store, Map<String, Object> order, Store.User viewer) {
        Map<String, Object> view = new LinkedHashMap<>(order);
        String stage = str(order, "stage");
        int status = Integer.parseInt(str(order, "orderStatus"));
        boolean started = System.currentTimeMillis() >= time(str(order, "serviceStartTime"));
        view.put("inService", status == 0 && started ? "10" : "0");
        String text = "intention".equals(stage) ? "等待接单" : "finished".equals(stage) ? "已完成"
                : status == 10 ? "雇主申请撤单" : status == 20 ? "伙计申请撤单" : status == 30 ? "待支付"
                : started ? "服务中" : "等待服务";
        view.put("employerOrderStatusText", text);
        view.put("jobberOrderStatusText", text);
        long start = time(str(order, "serviceStartTime"));
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
        String startDay = day.format(new Date(start));
        view.put("serviceTime", (startDay.equals(day.format(new Date())) ? "今天" : startDay)
                + new SimpleDateFormat(" HH:mm").format(new Date(start)) + "-"
                + new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(time(str(order, "serviceEndTime")))));
        boolean asJobber = viewer != null && viewer.userId.equals(str(order, "jobberUserId"));
        view.put("hasCollect", follows(store, viewer, "1",
                str(order, asJobber ? "employerUserId" : "jobberUserId")));
        view.put("distance", BackendServer.distance(str(order, "serviceAddrLatitude"),
                str(order, "serviceAddrLongitude"), str(order, "jobberAddrLatitude"), str(order, "jobberAddrLongitude")));
        return view;
    }

    /** The user's orders (as employer or jobber) of the stage, or of the shop when companyId is given; newest first. */
    List<Map<String, Object>> ordersOf(Store.User user, String stage, String companyId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : store.orders) {
            boolean mine = companyId == null ? user.userId.equals(str(order, "employerUserId"))
                    || user.userId.equals(str(order, "jobberUserId"))
                    : !companyId.isEmpty() && companyId.equals(str(order, "companyId"));
            if (mine && stage.contains(str(order, "stage"))) {
                list.add(0, orderView(store, order, user));
            }
        }
        return list;
    }

    /** The user's (or, given companyId, the shop's) orders; a jobber lacking a service item or address gets 201 and the steps. */
    Reply orderList(Req req, String companyId) {
        if (req.user == null) {
            return notLoggedIn();
        }
        if ("2".equals(store.ticketTypes.get(req.get("ticket")))) {
            Map<String, Object> company = find(store.companies, "id", req.user.companyBusinessId);
            String jobStatus = jobsOf(req.user).isEmpty() ? "-1" : "1";
            String addressStatus = addressOf(store, req.user.userId) == null ? "0" : "1";
            if (!"1".equals(jobStatus) || !"1".equals(addressStatus)) {
                return new Reply(201, "请先完善资料", rec("bindStatusNote",
                        company == null ? "未加入网店" : "已加入" + str(company, "name"),
                        "jobStatus", jobStatus, "addressStatus", addressStatus));
            }
        }
        return ok(page(ordersOf(req.user, "2".equals(req.get("status")) ? "finished" : "order", companyId), req, 10));
    }

    private Reply sendOrder(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Map<String, Object> job = find(store.jobberJobs, "id", req.get("jobberJobId"));
        Store.User jobber = store.userById(req.get("jobberUserId"));
        if (job == null || jobber == null || !jobber.userId.equals(str(job, "jobberUserId"))) {
            return fail(201, "该服务已下架");
        }
        if (time(req.get("serviceStartTime")) == 0 || time(req.get("serviceEndTime")) == 0) {
            return fail(201, "服务时间为空");
        }
        Map<String, String> jobberAddress = addressOf(store, jobber.userId);
        Map<String, String> employerAddress = null;
        for (Map<String, String> address : store.addresses) {
            employerAddress = address.get("id").equals(req.get("employerAddressId")) ? address : employerAddress;
        }
        boolean home = "1".equals(req.get("serviceWay"));
        String jobberAddr = jobberAddress == null ? "" : jobberAddress.get("generalAddr") + jobberAddress.get("detailAddr");
        String employerAddr = req.get("employerAddressGeneralAddr") + req.get("employerAddressDetailAddr");
        Map<String, Object> order = rec("id", store.newId(), "stage", "intention", "orderStatus", "0",
                "payStatus", "0", "status", "0", "companyId", jobber.companyBusinessId,
                "jobberUserId", jobber.userId, "jobberContactPerson", jobber.realName,
                "jobberRealName", jobber.realName, "jobberNickName", jobber.realName,
                "jobberPhoneNumber", jobber.userName, "jobberImUserName", jobber.userName,
                "jobberHeadIcon", jobber.headPicLongUrl, "jobberAddr", jobberAddr,
                "jobberAddrLatitude", jobberAddress == null ? "" : jobberAddress.get("latitude"),
                "jobberAddrLongitude", jobberAddress == null ? "" : jobberAddress.get("longitude"),
                "jobberJobId", str(job, "id"), "jobId", str(job, "jobId"),
                "jobberJobName", str(jobView(store, job), "jobName"), "jobberReceiveOrderTime", "",
                "employerUserId", req.user.userId, "employerContactPerson", req.get("employerContactPerson"),
                "employerPhoneNumber", req.get("employerPhoneNumber"), "employerAddr", employerAddr,
                "employerSex", req.get("employerAddressSex"), "employerAge", req.get("employerAddressAge"),
                "employerMarriageStatus", employerAddress == null ? "" : employerAddress.get("marriageStatus"),
                "employerFamilyNumber", employerAddress == null ? "" : employerAddress.get("familyNumber"),
                "employerFamilyArea", employerAddress == null ? "" : employerAddress.get("familyArea"),
                "employerAddressTag", employerAddress == null ? "" : employerAddress.get("addrTag"),
                "employerHeadIcon", req.user.headPicLongUrl, "employerImUserName", req.user.userName,
                "serviceWay", req.get("serviceWay"),
                "serviceAddr", home ? employerAddr : jobberAddr,
                "serviceAddrLatitude", home ? req.get("employerAddressLatitude") : "",
                "serviceAddrLongitude", home ? req.get("employerAddressLongitude") : "",
                "serviceStartTime", req.get("serviceStartTime"), "serviceEndTime", req.get("serviceEndTime"),
                "timeUnit", str(jobView(store, job), "timeUnit"),
                "totalPrice", req.get("realPrice").isEmpty() ? str(job, "jobPrice") : req.get("realPrice"),
                "orderNote", req.get("orderNote"), "bookTime", BackendServer.now(),
                "avaliablePayWays", "", "commentStatus", "0", "jobberCommentStatus", "0",
                "siteAcceptOrder", "0", "appAcceptOrder", "1", "remainMinute", "");
        if (!home && jobberAddress != null) {
            order.put("serviceAddrLatitude", jobberAddress.get("latitude"));
            order.put("serviceAddrLongitude", jobberAddress.get("longitude"));
        }
        // an item paid when booked (member coins, or the catalogue item's own pay ways) is an order
        // waiting for payment at once, handed back as "cardJobber"
        Map<String, Object> item = find(store.jobs, "id", str(job, "jobId"));
        String payNow = "1".equals(str(item, "jobHyStatus")) ? "3" : str(item, "payWay");
        if (!payNow.isEmpty()) {
            order.putAll(rec("stage", "order", "orderStatus", "30", "avaliablePayWays", payNow));
        }
        store.orders.add(order);
        message(store, jobber.userId, "3", "新订单", req.user.realName + "预约了您的" + str(order, "jobberJobName"));
        return new Reply(200, "下单成功", payNow.isEmpty() ? rec("orderId", str(order, "id"))
                : rec("orderId", str(order, "id"), "cardJobber", orderView(store, order, req.user)));
    }

    /** One step of an accepted order by one of its two sides. */
    private Reply step(Req req, String step) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Map<String, Object> order = find(store.orders, "id", req.get("orderId"));
        if (order == null || !"order".equals(str(order, "stage"))) {
            return fail(201, "订单不存在");
        }
        boolean employer = req.user.userId.equals(str(order, "employerUserId"));
        if (!employer && !req.user.userId.equals(str(order, "jobberUserId"))) {
            return fail(201, "不是您的订单");
        }
        String status = str(order, "orderStatus");
        String mine = employer ? "10" : "20", theirs = employer ? "20" : "10";
        String other = str(order, employer ? "jobberUserId" : "employerUserId");
        if ("cancel".equals(step) && "0".equals(status)
                && System.currentTimeMillis() < time(str(order, "serviceStartTime"))) {
            order.put("orderStatus", mine);
            message(store, other, employer ? "3" : "4", "撤单申请", "对方申请撤销订单" + str(order, "id"));
        } else if ("recover".equals(step) && mine.equals(status)) {
            order.put("orderStatus", "0");
        } else if ("answer".equals(step) && theirs.equals(status)) {
            if ("1".equals(req.get("isAgree"))) {
                order.put("stage", "cancelled");
                order.put("status", "3");
            } else {
                order.put("orderStatus", "0");
            }
        } else if ("finish".equals(step) && employer && "0".equals(status)) {
            if ("1".equals(req.get("isFinish"))) {
                order.put("orderStatus", "30");
                boolean coins = "1".equals(str(find(store.jobs, "id", str(order, "jobId")), "jobHyStatus"));
                order.put("avaliablePayWays", coins ? "3" : "1,2");
            }
        } else {
            return fail(201, "订单状态已改变");
        }
        return ok("");
    }

    private Reply monthOrders(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis(), month = now + 31L * 24 * 3600 * 1000;
        for (Map<String, Object> order : store.orders) {
            if (str(order, "jobberUserId").equals(req.get("jobberUserId")) && "order".equals(str(order, "stage"))
                    && time(str(order, "serviceEndTime")) > now && time(str(order, "serviceStartTime")) < month) {
                list.add(rec("serviceStartTime", str(order, "serviceStartTime"),
                        "serviceEndTime", str(order, "serviceEndTime"), "timeUnit", str(order, "timeUnit")));
            }
        }
        return ok(rec("orderList", list));
    }

    static boolean isMember(Store.User user) {
        return Double.parseDouble(user.hyMoney) > 0;
    }

    // ---- comments ----

    private Reply comment(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Map<String, Object> order = find(store.orders, "id", req.get("commRelaOrderId"));
        if (order == null || !"finished".equals(str(order, "stage"))) {
            return fail(201, "订单未完成");
        }
        boolean employer = req.user.userId.equals(str(order, "employerUserId"));
        if (!employer && !req.user.userId.equals(str(order, "jobberUserId"))
                && !req.user.userId.equals(str(find(store.companies, "id", str(order, "companyId")), "ownerUserId"))) {
            return fail(201, "不是您的订单");
        }
        String flag = employer ? "commentStatus" : "jobberCommentStatus";
        if ("1".equals(str(order, flag))) {
            return fail(201, "已评价");
        }
        order.put(flag, "1");
        store.comments.add(rec("id", store.newId(), "orderId", str(order, "id"), "userId", req.user.userId,
                "aboutUserId", str(order, employer ? "jobberUserId" : "employerUserId"),
                "aboutType", employer ? "2" : "1", "score", req.get("score"), "content", req.get("content"),
                "jobName", str(order, "jobberJobName"), "serviceTime", str(order, "serviceStartTime"),
                "time", BackendServer.now()));
        return new Reply(200, "评价成功", "");
    }

    /** A comment as the comment lists read it: the author's head and name, score, item, time, text. */
    static Map<String, Object> commentView(Store store, Map<String, Object> comment) {
        Store.User author = store.userById(str(comment, "userId"));
        return rec("headPicLongUrl", author == null ? "" : author.headPicLongUrl,
                "commName", author == null ? "" : author.realName, "score", str(comment, "score"),
                "jobName", str(comment, "jobName"), "serviceTime", str(comment, "serviceTime"),
                "content", str(comment, "content"));
    }

    private List<Map<String, Object>> comments(String userId, String userType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> comment : commentsAbout(store, userId, userType)) {
            list.add(0, commentView(store, comment));
        }
        return list;
    }

    // ---- favourites ----

    /** Favours (adds) or drops the user (employer or jobber) of the userId parameter. */
    private Reply favour(Req req, boolean add) {
        if (req.user == null) {
            return notLoggedIn();
        }
        if (add && store.userById(req.get("userId")) == null) {
            return fail(201, "用户不存在");
        }
        for (Iterator<Map<String, Object>> it = store.follows.iterator(); it.hasNext(); ) {
            Map<String, Object> follow = it.next();
            if (str(follow, "userId").equals(req.user.userId) && "1".equals(str(follow, "type"))
                    && str(follow, "targetId").equals(req.get("userId"))) {
                it.remove();
            }
        }
        if (add) {
            store.follows.add(rec("userId", req.user.userId, "type", "1", "targetId", req.get("userId"),
                    "time", BackendServer.now()));
        }
        return new Reply(200, add ? "收藏成功" : "已取消收藏", "");
    }

    private Reply followCompany(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        if (find(store.companies, "id", req.get("companyId")) == null) {
            return fail(201, "网店不存在");
        }
        for (Iterator<Map<String, Object>> it = store.follows.iterator(); it.hasNext(); ) {
            Map<String, Object> follow = it.next();
            if (str(follow, "userId").equals(req.user.userId) && "2".equals(str(follow, "type"))
                    && str(follow, "targetId").equals(req.get("companyId"))) {
                it.remove();
                return new Reply(200, "已取消关注", "");
            }
        }
        store.follows.add(rec("userId", req.user.userId, "type", "2", "targetId", req.get("companyId"),
                "time", BackendServer.now()));
        return new Reply(200, "关注成功", "");
    }

    private Reply myFollows(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> follow : store.follows) {
            if (!str(follow, "userId").equals(req.user.userId) || !str(follow, "type").equals(req.get("type"))) {
                continue;
            }
            if ("2".equals(req.get("type"))) {
                Map<String, Object> company = find(store.companies, "id", str(follow, "targetId"));
                if (company != null) {
                    list.add(0, rec("companyId", str(company, "id"), "companyName", str(company, "name"),
                            "companyLogoUrl", CompanyEndpoints.logo(store, str(company, "id")),
                            "jobberUserId", str(company, "ownerUserId")));
                }
            } else {
                Store.User u = store.userById(str(follow, "targetId"));
                if (u != null) {
                    list.add(0, rec("jobberUserId", u.userId, "jobberUserName", u.realName,
                            "headPicLongUrl", u.headPicLongUrl, "businessCompanyName",
                            str(find(store.companies, "id", u.companyBusinessId), "name")));
                }
            }
        }
        return ok(page(list, req, 10));
    }

    // ---- messages ----

    /** Leaves a message for the user (msgType 3: jobber order news, 4: employer order news). */
    static void message(Store store, String userId, String msgType, String title, String digest) {
        store.messages.add(rec("id", store.newId(), "userId", userId, "msgType", msgType,
                "msgTimestamp", System.currentTimeMillis(), "sendTime", BackendServer.now(), "title", title,
                "digest", digest, "content", digest, "contentUrl", "", "contentId", "", "broadCardMsgFlag", "0"));
    }

    /** The caller's messages newer (oldOrNew 1) or older than referMsgTimestamp, of msgType unless "0". */
    private List<Map<String, Object>> messages(Req req) {
        long refer = req.get("referMsgTimestamp").isEmpty() ? 0 : Long.parseLong(req.get("referMsgTimestamp"));
        boolean newer = !"0".equals(req.get("oldOrNew"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> message : store.messages) {
            long at = (Long) message.get("msgTimestamp");
            if (str(message, "userId").equals(req.user.userId) && (newer ? at > refer : at < refer)
                    && (req.get("msgType").isEmpty() || "0".equals(req.get("msgType"))
                    || req.get("msgType").equals(str(message, "msgType")))) {
                Map<String, Object> view = new LinkedHashMap<>(message);
                view.remove("userId");
                list.add(view);
            }
        }
        return list;
    }
}
