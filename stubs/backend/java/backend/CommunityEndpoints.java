/*
 * Part of the backend stand-in: community (info-market) posts by clients (authorType 1) and staff
 * (2). Publishing, nearby and searched posts, my posts and the posts I contacted, a post's
 * discussion and votes, reposting, hiding and deleting, and a poster's phone (free, already
 * contacted, or paid for), plus the staff's own service items to post under.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.AccountEndpoints.notLoggedIn;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.Store.find;
import static backend.Store.rec;
import static backend.Store.str;

class CommunityEndpoints {

    private final Store store;

    CommunityEndpoints(BackendServer server) {
        store = server.store;
        server.on("POST", "v1/infomarket/post", this::publish);
        server.on("GET", "v1/infomarket/nearbyPosts", req -> posts(req, false));
        server.on("GET", "v1/infomarket/fuzzySerchPsot", req -> posts(req, false));
        server.on("GET", "v1/infomarket/myposts", req -> posts(req, true));
        server.on("GET", "v1/infomarket/getJobInfoByTicket", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> jobberJob : store.jobberJobs) {
                if (str(jobberJob, "jobberUserId").equals(req.user.userId)) {
                    Map<String, Object> job = OrderEndpoints.jobView(store, jobberJob);
                    Map<String, Object> view = rec("jobName", str(job, "jobName"), "jobNote", str(job, "jobNote"),
                            "userName", req.user.userName);
                    for (String key : new String[]{"id", "jobId", "jobPrice", "rangePriceLow", "rangePriceHigh",
                            "priceUnit", "priceWay", "serviceWay", "timeUnit", "onceTime", "mappingRelation"}) {
                        if (str(job, key).matches("\\d+")) {
                            view.put(key, str(job, key));
                        }
                    }
                    list.add(view);
                }
            }
            return ok(list);
        });
        server.on("GET", "v1/infomarket/getContactTelephone", req -> {
            Map<String, Object> post = find(store.posts, "id", req.get("postId"));
            if (req.user == null || post == null) {
                return req.user == null ? notLoggedIn() : fail(201, "信息不存在");
            }
            if (Double.parseDouble(str(post, "price")) > 0 && !related(req.user, post)
                    && !req.user.userId.equals(str(post, "userId"))) {
                return fail(201, "请先支付");
            }
            relate(store, req.user, str(post, "id"));
            Store.User author = store.userById(str(post, "userId"));
            return ok(rec("jobberPhone", author == null ? "" : author.userName));
        });
        server.on("GET", "v1/infomarket/inforMarketDiscuss", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> discuss : store.discusses) {
                if (str(discuss, "postId").equals(req.get("postId"))) {
                    list.add(0, discussView(discuss));
                }
            }
            return ok(page(list, req, 10));
        });
        server.on("POST", "v1/infomarket/discuss", req -> {
            if (req.user == null || find(store.posts, "id", req.get("postId")) == null) {
                return req.user == null ? notLoggedIn() : fail(201, "信息不存在");
            }
            Map<String, Object> discuss = rec("postId", req.get("postId"), "userId", req.user.userId,
                    "content", req.get("content"), "time", System.currentTimeMillis());
            store.discusses.add(discuss);
            return new Reply(200, "评论成功", discussView(discuss));
        });
        server.on("POST", "v1/infomarket/clickHighNum", req -> vote(req, "high"));
        server.on("POST", "v1/infomarket/clickLowNum", req -> vote(req, "low"));
        server.on("POST", "v1/infomarket/modifyPostTime", req -> {
            Map<String, Object> post = own(req);
            if (post == null) {
                return req.user == null ? notLoggedIn() : fail(201, "信息不存在");
            }
            if (req.params.containsKey("auditStatus")) {
                post.put("isOpen", req.get("auditStatus"));
                return new Reply(200, "0".equals(req.get("auditStatus")) ? "已隐藏" : "已显示", "");
            }
            post.put("content", req.get("content"));
            post.put("postTime", System.currentTimeMillis());
            return new Reply(200, "重新发布成功", "");
        });
        server.on("POST", "v1/infomarket/delPost", req -> {
            Map<String, Object> post = own(req);
            if (post == null) {
                return req.user == null ? notLoggedIn() : fail(201, "信息不存在");
            }
            store.posts.remove(post);
            return new Reply(200, "删除成功", "");
        });
    }

    /** Marks the post as contacted by the user. */
    static void relate(Store store, Store.User user, String postId) {
        Map<String, Object> post = find(store.posts, "id", postId);
        if (post != null && !str(post, "contacts").contains("," + user.userId + ",")) {
            post.put("contacts", str(post, "contacts") + "," + user.userId + ",");
        }
    }

    private static boolean related(Store.User user, Map<String, Object> post) {
        return user != null && str(post, "contacts").contains("," + user.userId + ",");
    }

    private Map<String, Object> own(Req req) {
        Map<String, Object> post = find(store.posts, "id", req.get("postId"));
        return req.user != null && post != null && req.user.userId.equals(str(post, "userId")) ? post : null;
    }

    private Reply publish(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        if (req.get("content").trim().isEmpty()) {
            return fail(201, "请输入要发布的内容");
        }
        String price = req.get("price").isEmpty() ? "0" : req.get("price");
        if (!price.matches("\\d+(\\.\\d+)?")) {
            return fail(201, "请给您的信息定价");
        }
        store.posts.add(rec("id", store.newId(), "userId", req.user.userId, "content", req.get("content"),
                "city", req.get("city"), "latitude", req.get("latitude"), "longitude", req.get("longitude"),
                "generalAddr", req.get("generalAddr"), "authorType", req.get("authorType"), "price", price,
                "leafJobId", req.get("leafJobId"), "postTime", System.currentTimeMillis(),
                "high", 0, "low", 0, "isOpen", "1", "contacts", ""));
        return new Reply(200, "发布成功", "");
    }

    /** Open posts in the city of the author type (own posts only when mine), newest first. */
    private Reply posts(Req req, boolean mine) {
        if (req.user == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : store.posts) {
            boolean own = req.user.userId.equals(str(post, "userId"));
            if (mine ? own : (req.get("cityName").isEmpty() || req.get("cityName").equals(str(post, "city")))
                    && str(post, "authorType").equals(req.get("authorType")) && ("1".equals(str(post, "isOpen")) || own)
                    && (req.get("leafJobId").isEmpty() || req.get("leafJobId").equals(str(post, "leafJobId")))
                    && (req.get("price").isEmpty() || Double.parseDouble(str(post, "price")) == 0)
                    && (!"1".equals(req.get("related")) || related(req.user, post))
                    && (req.get("searchKey").isEmpty() || str(post, "content").contains(req.get("searchKey")))) {
                list.add(0, view(post, req));
            }
        }
        return ok(page(list, req, 10));
    }

    private Map<String, Object> view(Map<String, Object> post, Req req) {
        Store.User author = store.userById(str(post, "userId"));
        String jobId = str(post, "leafJobId");
        double km = BackendServer.km(req.get("latitude"), req.get("longitude"), str(post, "latitude"), str(post, "longitude"));
        Map<String, Object> view = rec("id", str(post, "id"), "content", str(post, "content"),
                "generalAddr", str(post, "generalAddr"), "price", str(post, "price"), "postTime", post.get("postTime"),
                "high", post.get("high"), "low", post.get("low"), "isOpen", str(post, "isOpen"),
                "jobName", str(find(store.jobs, "id", jobId), "jobName"), "userId", str(post, "userId"),
                "realName", author == null ? "" : author.realName, "headerPic", author == null ? "" : author.headPicLongUrl,
                "imUserName", author == null ? "" : author.userName, "related", related(req.user, post) ? 1 : 0,
                "hasCollect", OrderEndpoints.follows(store, req.user, "1", str(post, "userId")),
                "distance", km < 0 ? 0 : km,
                "distanceStr", BackendServer.distance(req.get("latitude"), req.get("longitude"),
                        str(post, "latitude"), str(post, "longitude")));
        if (jobId.matches("\\d+")) {
            view.put("jobId", jobId);
        }
        if ("2".equals(str(post, "authorType"))) {
            view.put("jobberUserId", str(post, "userId"));
        }
        return view;
    }

    private Map<String, Object> discussView(Map<String, Object> discuss) {
        Store.User author = store.userById(str(discuss, "userId"));
        return rec("discussContent", str(discuss, "content"), "discusstime", discuss.get("time"),
                "headPicLongUrl", author == null ? "" : author.headPicLongUrl,
                "nickName", author == null ? "" : author.realName, "userid", str(discuss, "userId"));
    }

    private Reply vote(Req req, String key) {
        Map<String, Object> post = find(store.posts, "id", req.get("postId"));
        if (req.user == null || post == null) {
            return req.user == null ? notLoggedIn() : fail(201, "信息不存在");
        }
        if (str(post, "voters").contains("," + req.user.userId + ",")) {
            return fail(201, "您已评价过");
        }
        post.put("voters", str(post, "voters") + "," + req.user.userId + ",");
        post.put(key, (Integer) post.get(key) + 1);
        return new Reply(200, "评价成功", "");
    }
}
