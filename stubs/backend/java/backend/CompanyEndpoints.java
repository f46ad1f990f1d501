/*
 * Part of the backend stand-in: shops. A shop's page (details, pictures by kind, credit and story
 * pictures, notices, service items, members and one member's page, follow), the shop owner's
 * editing (pictures, digest, address, logo, members added by phone or as goods with their items,
 * a member's details, notices) and the marketing combos. Licence and ID-card pictures are stored;
 * no text is recognised on them here.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.AccountEndpoints.notLoggedIn;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.Store.find;
import static backend.Store.rec;
import static backend.Store.str;

class CompanyEndpoints {

    /** Picture kinds named for a jobber (the others are a shop's). */
    private static final String JOBBER_KINDS = "008,009,010,015";

    private final Store store;

    CompanyEndpoints(BackendServer server) {
        store = server.store;
        server.on("GET", "v1/company/*", req -> {
            Map<String, Object> company = find(store.companies, "id", req.pathId);
            return company == null ? fail(201, "网店不存在")
                    : ok(view(store, company, req.get("latitude"), req.get("longitude"), req.user));
        });
        server.on("GET", "v1/company/byJobber", req -> {
            Store.User jobber = store.userById(req.get("jobberUserId"));
            Map<String, Object> company = jobber == null ? null : find(store.companies, "id", jobber.companyBusinessId);
            return company == null ? fail(201, "该伙计未加入网店")
                    : ok(view(store, company, req.get("latitude"), req.get("longitude"), req.user));
        });
        server.on("GET", "v1/company/companyInfoById", req -> {
            Map<String, Object> company = find(store.companies, "id", req.get("id"));
            return company == null ? fail(201, "网店不存在")
                    : ok(view(store, company, req.get("latitude"), req.get("longitude"), req.user));
        });
        server.on("GET", "v1/pic/getPicList", this::picList);
        server.on("POST", "v1/pic/uploadPic", this::uploadPic);
        server.on("GET", "v1/pic/deletePic", req -> {
            Map<String, Object> pic = find(store.pics, "id", req.get("picId"));
            if (pic == null || req.user == null || !mayEdit(req.user, pic)) {
                return req.user == null ? notLoggedIn() : fail(201, "图片不存在");
            }
            store.pics.remove(pic);
            return new Reply(200, "删除成功", "");
        });
        server.on("GET", "v2/getHomePicByType", req -> ok(pics(store, req.get("businessCompanyId"), req.get("picType"), null)));
        server.on("GET", "v2/getHomePics", req -> ok(rec("contactHomePic", pics(store, req.get("businessCompanyId"), "014", null),
                "commonSense", pics(store, req.get("businessCompanyId"), "011", req.get("jobId")),
                "sharingUrl", pics(store, req.get("businessCompanyId"), "012", req.get("jobId")))));
        server.on("GET", "v1/company/findCompanyPicUrlByConId", req -> ok(rec(
                "ComPic", logoPic(req.get("businessCompanyId"), "1"), "PicLog", logoPic(req.get("businessCompanyId"), "2"))));
        server.on("POST", "v1/pic/picOperation", this::picOperation);
        server.on("POST", "v1/company/uploadCompanyPic", this::uploadLogo);
        server.on("GET", "v1/companybusinessNotice", req -> ok(page(notices(store, req.get("companyBusinessId")), req, 10)));
        server.on("POST", "v1/companybusinessNotice/savaUpdateNotice", this::saveNotice);
        server.on("POST", "v1/companybusinessNotice/deleteNotice", req -> {
            Map<String, Object> notice = find(store.notices, "id", req.get("id"));
            if (notice == null || req.user == null || !owns(req.user, str(notice, "companyId"))) {
                return req.user == null ? notLoggedIn() : fail(201, "公告不存在");
            }
            store.notices.remove(notice);
            return new Reply(200, "删除成功", "");
        });
        server.on("GET", "v1/job/byCompanyBusiness", req -> {
            Map<String, Object> company = find(store.companies, "id", req.get("businessCompanyId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String jobId : company == null ? new LinkedHashSet<String>() : jobIds(store, company)) {
                Map<String, Object> job = find(store.jobs, "id", jobId);
                list.add(rec("id", jobId, "jobId", jobId, "jobName", str(job, "jobName"),
                        "serviceWay", str(job, "serviceWay"), "jobPicUrl", str(job, "jobPicUrl")));
            }
            return ok(list);
        });
        server.on("GET", "v1/jobber/findJobByJobber", req -> ok(page(memberCards(store, req.get("companyBusinessId"),
                "0".equals(req.get("jobId")) ? "" : req.get("jobId")), req, 10)));
        server.on("GET", "v1/jobber/getJobberInfo", this::memberPage);
        server.on("POST", "v1/company/updateCompanyInfo", req -> editCompany(req, "digest"));
        server.on("PUT", "v1/company/updateCompanyAddress", req -> editCompany(req,
                "cityName", "latitude", "longitude", "generalAddr", "detailAddr"));
        server.on("POST", "v1/jobber/updateUserInfo", this::updateMember);
        server.on("GET", "v1/jobber/savaJobberCheckPhone", req -> {
            Store.User u = store.user(req.get("phone"));
            return req.user == null ? notLoggedIn() : u != null && !u.companyBusinessId.isEmpty()
                    ? fail(201, "该手机号已加入网店") : ok("");
        });
        server.on("POST", "v1/jobber/saveJobberInfo", this::saveMember);
        server.on("POST", "v1/jobber/saveJobber", this::saveMember);
        server.on("POST", "v1/jobber/savaJobberJobs", this::saveMemberJobs);
        server.on("POST", "v1/company/distinguishlicense", req -> {
            if (req.user == null) {
                return notLoggedIn();
            }
            storePicture(req.get("picValue"), "licence", req.get("companyBusinessId"), "");
            return ok(rec("name", "", "reg_num", "", "captial", "", "person", "", "valid_period", "",
                    "business", "", "address", "", "establish_date", ""));
        });
        server.on("POST", "v1/jobber/getIdCardInfo", this::idCard);
        server.on("POST", "v1/jobber/getIdCardInfoNoSave", this::idCard);
        server.on("GET", "v1/companyBusinessPackage", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> combo : store.combos) {
                if (str(combo, "cityName").isEmpty() || str(combo, "cityName").equals(req.get("cityName"))) {
                    Map<String, Object> view = new LinkedHashMap<>(combo);
                    view.remove("prices");
                    list.add(view);
                }
            }
            return ok(list);
        });
        server.on("GET", "v1/getPriceByPackage", this::comboPrices);
    }

    // ---- views ----

    /** The shop's service items: those it applied with and those of its members. */
    static Set<String> jobIds(Store store, Map<String, Object> company) {
        Set<String> ids = new LinkedHashSet<>();
        Object applied = company.get("jobIdList");
        if (applied instanceof List) {
            for (Object id : (List<?>) applied) {
                ids.add(id.toString());
            }
        }
        for (Map<String, Object> job : store.jobberJobs) {
            Store.User u = store.userById(str(job, "jobberUserId"));
            if (u != null && str(company, "id").equals(u.companyBusinessId)) {
                ids.add(str(job, "jobId"));
            }
        }
        return ids;
    }

    /** The shop's service items and the catalogue items under them (a listed category covers its items). */
    static Set<String> offered(Store store, Map<String, Object> company) {
        Set<String> ids = jobIds(store, company);
        for (Map<String, Object> job : store.jobs) {
            for (Map<String, Object> up = job; up != null; up = find(store.jobs, "id", str(up, "parentId"))) {
                if (ids.contains(str(up, "id"))) {
                    ids.add(str(job, "id"));
                    break;
                }
            }
        }
        return ids;
    }

    /** The url of the shop's logo (its first "002" picture), or "". */
    static String logo(Store store, String companyId) {
        for (Map<String, Object> pic : store.pics) {
            if (companyId.equals(str(pic, "picComId")) && "002".equals(str(pic, "picType"))
                    && "1".equals(str(pic, "slot"))) {
                return str(pic, "picUrl");
            }
        }
        return "";
    }

    /** A shop as the app reads a Business, seen from the point and by the viewer (its score out of 5). */
    static Map<String, Object> view(Store store, Map<String, Object> company, String lat, String lng, Store.User viewer) {
        String id = str(company, "id");
        List<Store.User> members = ServerEndpoints.members(store, id);
        List<Map<String, Object>> comments = new ArrayList<>();
        int orderSum = 0;
        for (Store.User u : members) {
            comments.addAll(OrderEndpoints.commentsAbout(store, u.userId, "2"));
        }
        for (Map<String, Object> order : store.orders) {
            orderSum += id.equals(str(order, "companyId")) && "finished".equals(str(order, "stage")) ? 1 : 0;
        }
        int followNum = 0;
        for (Map<String, Object> follow : store.follows) {
            followNum += "2".equals(str(follow, "type")) && id.equals(str(follow, "targetId")) ? 1 : 0;
        }
        List<Map<String, Object>> jobs = new ArrayList<>(), jobList = new ArrayList<>();
        for (String jobId : jobIds(store, company)) {
            Map<String, Object> job = find(store.jobs, "id", jobId);
            jobs.add(rec("id", jobId, "jobId", jobId, "jobName", str(job, "jobName"), "serviceWay", str(job, "serviceWay")));
            jobList.add(rec("companyId", id, "id", jobId, "jobId", jobId, "jobName", str(job, "jobName")));
        }
        List<Map<String, Object>> images = new ArrayList<>();
        for (Map<String, Object> pic : store.pics) {
            if (id.equals(str(pic, "picComId")) && "007".equals(str(pic, "picType"))) {
                images.add(rec("id", str(pic, "id"), "picUrl", str(pic, "picUrl"), "title", str(pic, "picTitle"),
                        "content", str(pic, "picContent"), "picType", "007"));
            }
        }
        double km = BackendServer.km(lat, lng, str(company, "latitude"), str(company, "longitude"));
        return rec("id", id, "name", str(company, "name"), "jobberUserId", str(company, "ownerUserId"),
                "address", str(company, "generalAddr") + str(company, "detailAddr"),
                "generalAddr", str(company, "generalAddr"), "detailAddr", str(company, "detailAddr"),
                "cityName", str(company, "cityName"), "companyLatitude", str(company, "latitude"),
                "companyLongitude", str(company, "longitude"), "companyLogoUrl", logo(store, id),
                "companyStatus", "1", "contactPerson", str(company, "contactPerson"),
                "phoneNumber", str(company, "phoneNumber"), "fixNumber", str(company, "fixNumber"),
                "digest", str(company, "digest"), "registerDate", str(company, "registerDate"),
                "distance", km < 0 ? "" : String.format(Locale.ROOT, "%.1f", km),
                "distanceStr", BackendServer.distance(lat, lng, str(company, "latitude"), str(company, "longitude")),
                "jobberNum", String.valueOf(members.size()), "orderSum", String.valueOf(orderSum),
                "visitCount", str(company, "visitCount").isEmpty() ? "0" : str(company, "visitCount"),
                "followNum", String.valueOf(followNum), "hasFollow", OrderEndpoints.follows(store, viewer, "2", id),
                "commentScore", String.format(Locale.ROOT, "%.1f", Double.parseDouble(OrderEndpoints.score(comments)) / 20), "companyJobs", jobs, "companyJobList", jobList,
                "companyImageUrlList", images);
    }

    /** The shop's home page (CompanyDetailsBean), counted as a visit. */
    static Reply details(Store store, Req req) {
        Map<String, Object> company = find(store.companies, "id", req.get("businessCompanyId"));
        if (company == null) {
            return fail(201, "网店不存在");
        }
        String id = str(company, "id");
        company.put("visitCount", String.valueOf(Integer.parseInt(str(company, "visitCount").isEmpty()
                ? "0" : str(company, "visitCount")) + 1));
        List<Map<String, Object>> hot = memberCards(store, id, "");
        Map<String, Map<String, Object>> jobs = new LinkedHashMap<>();
        for (Map<String, Object> card : hot) {
            for (Object job : (List<?>) card.get("jobList")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> jobRec = (Map<String, Object>) job;
                Map<String, Object> sum = jobs.get(str(jobRec, "jobId"));
                if (sum == null) {
                    jobs.put(str(jobRec, "jobId"), sum = new LinkedHashMap<>(jobRec));
                    sum.put("count", "0");
                }
                sum.put("count", String.valueOf(Integer.parseInt(str(sum, "count")) + 1));
            }
        }
        return ok(rec("bannerUrls", pics(store, id, "001", null), "storys", pics(store, id, "007", null),
                "credits", pics(store, id, "006", null), "contactHomePic", pics(store, id, "014", null),
                "comapnyNotice", notices(store, id), "hotJobber", hot,
                "topJobber", new ArrayList<>(hot.subList(0, Math.min(3, hot.size()))),
                "jobs", new ArrayList<>(jobs.values())));
    }

    /** The shop's members with service items (of the item when given) as cards, busiest first. */
    static List<Map<String, Object>> memberCards(Store store, String companyId, String jobId) {
        List<Map<String, Object>> list = new ArrayList<>();
        final Map<String, Integer> served = new LinkedHashMap<>();
        for (Store.User u : ServerEndpoints.members(store, companyId)) {
            List<Map<String, Object>> jobList = new ArrayList<>();
            String serviceWay = "";
            for (Map<String, Object> jobberJob : store.jobberJobs) {
                if (str(jobberJob, "jobberUserId").equals(u.userId)) {
                    Map<String, Object> job = OrderEndpoints.jobView(store, jobberJob);
                    serviceWay = str(job, "serviceWay");
                    jobList.add(rec("jobId", str(job, "jobId"), "jobName", str(job, "jobName"),
                            "price", str(job, "jobPriceStr"), "timeUnitStr", str(job, "timeUnitStr"),
                            "jobPicUrl", str(job, "jobPicUrl")));
                }
            }
            boolean offers = jobId.isEmpty();
            for (Map<String, Object> job : jobList) {
                offers |= str(job, "jobId").equals(jobId);
            }
            if (!jobList.isEmpty() && offers) {
                int count = 0;
                for (Map<String, Object> order : store.orders) {
                    count += u.userId.equals(str(order, "jobberUserId")) && "finished".equals(str(order, "stage")) ? 1 : 0;
                }
                served.put(u.userId, count);
                list.add(rec("jobberUserId", u.userId, "realName", u.realName, "serviceWay", serviceWay,
                        "headPic", u.headPicLongUrl, "jobList", jobList));
            }
        }
        list.sort(Comparator.comparing(card -> -served.get(str(card, "jobberUserId"))));
        return list;
    }

    private Reply memberPage(Req req) {
        Store.User u = store.userById(req.get("userId"));
        if (u == null) {
            return fail(201, "伙计不存在");
        }
        Map<String, String> address = OrderEndpoints.addressOf(store, u.userId);
        double km = address == null ? -1 : BackendServer.km(req.get("lat"), req.get("lng"),
                address.get("latitude"), address.get("longitude"));
        Map<String, Object> info = rec("realName", u.realName, "USER_NAME", u.userName,
                "CONTACT_TELEPHONE", u.userName, "SEX1", "1".equals(u.sex) ? "男" : "2".equals(u.sex) ? "女" : "",
                "NATIONALITY", u.nationality, "COMPANY_BUSINESS_COMMENT", u.companyBusinessComment,
                "education", education(u.education), "picUrl", u.headPicLongUrl,
                "GENERAL_ADDR", address == null ? "" : address.get("generalAddr"),
                "distantStr", BackendServer.distance(req.get("lat"), req.get("lng"),
                        address == null ? "" : address.get("latitude"), address == null ? "" : address.get("longitude")));
        for (String[] number : new String[][]{{"ID", u.userId}, {"USER_ID", u.userId}, {"JOBBER_AGE", u.age},
                {"CAREER", u.career}, {"distant", km < 0 ? "" : String.valueOf(Math.round(km * 1000))}}) {
            if (number[1].matches("\\d+")) {
                info.put(number[0], number[1]);
            }
        }
        return ok(rec("empInfo", info, "banners", pics(store, u.userId, "015", null), "emPhWall", pics(store, u.userId, "010", null),
                "companyLogo", logo(store, u.companyBusinessId),
                "storeComment", u.companyBusinessComment));
    }

    /** The education level's name, as the app shows it, for the level id it sends (0 none ... 8 doctorate). */
    private static String education(String id) {
        String[] names = {"无学历", "小学", "初中", "高中", "中专", "大专", "本科", "硕士", "博士"};
        return id.matches("[0-8]") ? names[Integer.parseInt(id)] : id;
    }

    // ---- pictures ----

    /** Stores an uploaded file as a picture of the kind for the shop or the user; returns it. */
    private Map<String, Object> storePicture(String fileId, String picType, String companyId, String userId) {
        Map<String, Object> pic = rec("id", store.newId(), "picType", picType, "picComId", companyId,
                "uploadUserId", userId, "picUrl", fileId);
        store.pics.add(pic);
        return pic;
    }

    private boolean owns(Store.User user, String companyId) {
        Map<String, Object> company = find(store.companies, "id", companyId);
        return company != null && user.userId.equals(str(company, "ownerUserId"));
    }

    /** The uploader, the shop's owner or the picture's jobber's shop owner may change a picture. */
    private boolean mayEdit(Store.User user, Map<String, Object> pic) {
        Store.User jobber = store.userById(str(pic, "uploadUserId"));
        return user.userId.equals(str(pic, "uploadUserId")) || owns(user, str(pic, "picComId"))
                || jobber != null && owns(user, jobber.companyBusinessId);
    }

    /** Pictures of the kind (a shop's by its id, or a jobber's by the user id), of the item when given. */
    static List<Map<String, Object>> pics(Store store, String ownerId, String picType, String jobId) {
        List<Map<String, Object>> list = new ArrayList<>();
        boolean jobber = JOBBER_KINDS.contains(picType);
        for (Map<String, Object> pic : store.pics) {
            if (picType.equals(str(pic, "picType")) && ownerId.equals(str(pic, jobber ? "uploadUserId" : "picComId"))
                    && (jobId == null || jobId.equals(str(pic, "jobId")))) {
                list.add(picView(pic));
            }
        }
        return list;
    }

    private static Map<String, Object> picView(Map<String, Object> pic) {
        Map<String, Object> view = rec("id", str(pic, "id"), "picUrl", str(pic, "picUrl"),
                "picTitle", str(pic, "picTitle"), "picTittle", str(pic, "picTitle"), "picContent", str(pic, "picContent"),
                "picType", str(pic, "picType"), "picOpenOut", str(pic, "picOpenOut"), "userType", str(pic, "userType"),
                "creditType", str(pic, "creditType"));
        if (str(pic, "uploadUserId").matches("\\d+")) {
            view.put("uploadUserId", str(pic, "uploadUserId"));
        }
        return view;
    }

    private Map<String, Object> logoPic(String companyId, String slot) {
        for (Map<String, Object> pic : store.pics) {
            if (companyId.equals(str(pic, "picComId")) && "002".equals(str(pic, "picType")) && slot.equals(str(pic, "slot"))) {
                return picView(pic);
            }
        }
        return rec("picUrl", "");
    }

    /** Credit (picType 1) and story (2) pictures of a shop (userType 1) or a jobber (2); private ones for their editors. */
    private Reply picList(Req req) {
        boolean shop = "1".equals(req.get("userType"));
        String owner = shop ? req.get("businessCompanyId") : req.get("uploadUserId");
        List<Map<String, Object>> credits = new ArrayList<>(), stories = new ArrayList<>();
        for (Map<String, Object> pic : store.pics) {
            if ((str(pic, "picType").equals("1") || str(pic, "picType").equals("2"))
                    && str(pic, "userType").equals(req.get("userType"))
                    && owner.equals(str(pic, shop ? "picComId" : "uploadUserId"))
                    && (!"2".equals(str(pic, "picOpenOut")) || req.user != null && mayEdit(req.user, pic))) {
                ("1".equals(str(pic, "picType")) ? credits : stories).add(picView(pic));
            }
        }
        return ok(rec("pic1", credits, "pic2", stories));
    }

    private Reply uploadPic(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Map<String, Object> pic = find(store.pics, "id", req.get("picId"));
        if (pic == null) {
            boolean shop = "1".equals(req.get("userType"));
            // an applicant's shop pictures go with the application held for review
            Map<String, Object> applied = find(store.applications, "ownerUserId", req.user.userId);
            String companyId = req.user.companyBusinessId.isEmpty() && applied != null ? str(applied, "id") : req.user.companyBusinessId;
            pic = storePicture(req.get("picValue"), req.get("picType"), shop ? companyId : "",
                    shop ? req.user.userId : req.get("uploadUserId").isEmpty() ? req.user.userId : req.get("uploadUserId"));
            pic.put("userType", req.get("userType"));
        } else if (!mayEdit(req.user, pic)) {
            return fail(201, "图片不存在");
        } else if (!req.get("picValue").isEmpty()) {
            pic.put("picUrl", req.get("picValue"));
        }
        pic.put("picOpenOut", req.get("picOpenOut"));
        pic.put("picTitle", req.get("picTitle"));
        pic.put("picContent", req.get("picContent"));
        return new Reply(200, "上传成功", picView(pic));
    }

    /**
     * Adds (flag 3), replaces (1) or deletes (2) a shop or jobber picture named by fileName
     * "owner_kind_n_time.png" (or "shop_item_time.png" for a service item's pictures).
     */
    private Reply picOperation(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        String flag = req.get("flag");
        Map<String, Object> old = find(store.pics, "picUrl", "2".equals(flag) ? req.get("fileName") : req.get("oldName"));
        if ("2".equals(flag) || "1".equals(flag) && old != null) {
            if (old == null || !mayEdit(req.user, old)) {
                return fail(201, "图片不存在");
            }
            store.pics.remove(old);
            if ("2".equals(flag)) {
                return new Reply(200, "删除成功", "");
            }
        }
        String[] parts = req.get("fileName").split("_");
        if (parts.length < 3) {
            return fail(201, "文件名错误");
        }
        String kind = parts.length == 4 ? parts[1] : "011";
        boolean jobber = JOBBER_KINDS.contains(kind);
        String owner = jobber ? (req.get("userId").isEmpty() ? parts[0] : req.get("userId"))
                : req.get("picComId").isEmpty() ? parts[0] : req.get("picComId");
        Map<String, Object> pic = storePicture(req.get("fileName"), kind, jobber ? "" : owner, jobber ? owner : req.user.userId);
        pic.putAll(rec("fileId", req.get("picMap"), "slot", parts.length == 4 ? parts[2] : "",
                "jobId", parts.length == 3 ? parts[1] : "", "picTitle", req.get("picTitle"),
                "picContent", req.get("picContent")));
        if ("008".equals(kind) && store.userById(owner) != null) {
            store.userById(owner).headPicLongUrl = req.get("fileName");
        }
        return new Reply(200, "上传成功", picView(pic));
    }

    private Reply uploadLogo(Req req) {
        if (req.user == null || !owns(req.user, req.get("Id"))) {
            return req.user == null ? notLoggedIn() : fail(201, "不是您的网店");
        }
        for (Iterator<Map<String, Object>> it = store.pics.iterator(); it.hasNext(); ) {
            Map<String, Object> pic = it.next();
            if (req.get("Id").equals(str(pic, "picComId")) && "002".equals(str(pic, "picType")) && "1".equals(str(pic, "slot"))) {
                it.remove();
            }
        }
        storePicture(req.get("picValue"), "002", req.get("Id"), req.user.userId).put("slot", "1");
        return new Reply(200, "上传成功", "");
    }

    private Reply idCard(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        storePicture(req.get("picValue"), "idcard", "", req.user.userId).put("isFace", req.get("isFace"));
        return ok(rec("name", "", "sex", "", "address", "", "birth", "", "num", "", "nationality", ""));
    }

    // ---- notices ----

    static List<Map<String, Object>> notices(Store store, String companyId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> notice : store.notices) {
            if (companyId.equals(str(notice, "companyId"))) {
                list.add(0, rec("id", str(notice, "id"), "title", str(notice, "title"), "text", str(notice, "text"),
                        "picUrl", str(notice, "picUrl"), "createTime", notice.get("createTime")));
            }
        }
        return list;
    }

    private Reply saveNotice(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Map<String, Object> notice = find(store.notices, "id", req.get("id"));
        String companyId = notice == null ? req.get("companyBussinessId") : str(notice, "companyId");
        if (!owns(req.user, companyId) || !req.get("id").isEmpty() && notice == null) {
            return fail(201, "不是您的网店");
        }
        if (notice == null) {
            if (req.get("picValue").isEmpty()) {
                return fail(201, "图片不能为空");
            }
            notice = rec("id", store.newId(), "companyId", companyId, "createTime", System.currentTimeMillis());
            store.notices.add(notice);
        }
        if (!req.get("picValue").isEmpty()) {
            notice.put("picUrl", req.get("picValue"));
        }
        notice.put("title", req.get("title"));
        notice.put("text", req.get("text"));
        return new Reply(200, "发布成功", "");
    }

    // ---- the owner's editing of the shop and its members ----

    private Reply editCompany(Req req, String... keys) {
        Map<String, Object> company = req.user == null ? null : find(store.companies, "ownerUserId", req.user.userId);
        if (company == null) {
            return req.user == null ? notLoggedIn() : fail(201, "您还未拥有网店");
        }
        for (String key : keys) {
            company.put(key, req.get(key));
        }
        return new Reply(200, "修改成功", "");
    }

    /** The member the owner edits: one of the owner's shop (or the caller himself). */
    private Store.User member(Req req, String userId) {
        Store.User u = store.userById(userId);
        return u != null && (u == req.user || owns(req.user, u.companyBusinessId)) ? u : null;
    }

    private Reply updateMember(Req req) {
        Store.User u = req.user == null ? null : member(req, req.get("jobberUserId"));
        if (u == null) {
            return req.user == null ? notLoggedIn() : fail(201, "伙计不存在");
        }
        u.sex = "男".equals(req.get("sex")) ? "1" : "女".equals(req.get("sex")) ? "2" : req.get("sex");
        u.age = req.get("age");
        u.education = req.get("education");
        u.nationality = req.get("nationality");
        u.career = req.get("career");
        u.companyBusinessComment = req.get("companyBusinessComment");
        return new Reply(200, "保存成功", "");
    }

    /** Adds (by phone, or as goods without one) or edits a member of the owner's shop; answers the member's id. */
    private Reply saveMember(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        String companyId = req.get("businessCompanyId");
        if (!owns(req.user, companyId)) {
            return fail(201, "您还未拥有网店");
        }
        Store.User u;
        if (!req.get("jobberUserId").isEmpty()) {
            u = member(req, req.get("jobberUserId"));
            if (u == null) {
                return fail(201, "伙计不存在");
            }
        } else {
            String phone = req.get("phone");
            if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
                return fail(201, "手机号码错误，请核对");
            }
            u = phone.isEmpty() ? null : store.user(phone);
            if (u != null && !u.companyBusinessId.isEmpty()) {
                return fail(201, "该手机号已加入网店");
            }
            u = u == null ? store.addUser(phone.isEmpty() ? "goods" + store.newId() : phone) : u;
            u.companyBusinessId = companyId;
            u.companyBusinessName = str(find(store.companies, "id", companyId), "name");
            u.property = "2";
            u.bindTime = BackendServer.now();
        }
        for (String key : new String[]{"realName", "age", "summaryText", "serviceTime", "companyBusinessComment",
                "idCardNum", "nationality", "addType"}) {
            if (req.params.containsKey(key)) {
                setField(u, key, req.get(key));
            }
        }
        if (req.params.containsKey("sex")) {
            u.sex = req.get("sex");
        }
        if (!req.get("picValue").isEmpty()) {
            storePicture(req.get("picValue"), "idcard", "", u.userId).put("isFace", "2");
        }
        return new Reply(200, "保存成功", u.userId);
    }

    private static void setField(Store.User u, String key, String value) {
        switch (key) {
            case "realName": u.realName = value; break;
            case "age": u.age = value; break;
            case "summaryText": u.summaryText = value; break;
            case "serviceTime": u.serviceTime = value; break;
            case "companyBusinessComment": u.companyBusinessComment = value; break;
            case "idCardNum": u.idCardNum = value; break;
            case "nationality": u.nationality = value; break;
            default: u.addType = value; break;
        }
    }

    /** The member's service items: jobId, jobId1, jobId2... each with its price range. */
    private Reply saveMemberJobs(Req req) {
        Store.User u = req.user == null ? null : member(req, req.get("jobberUserId"));
        if (u == null) {
            return req.user == null ? notLoggedIn() : fail(201, "伙计不存在");
        }
        for (int i = 0; i < 10; i++) {
            String suffix = i == 0 ? "" : String.valueOf(i);
            String jobId = req.get("jobId" + suffix);
            if (jobId.isEmpty()) {
                continue;
            }
            String low = req.get("rangePriceLow" + suffix).isEmpty() ? "0" : req.get("rangePriceLow" + suffix);
            String high = req.get("rangePriceHigh" + suffix).isEmpty() ? low : req.get("rangePriceHigh" + suffix);
            store.jobberJobs.add(rec("id", store.newId(), "jobberUserId", u.userId, "jobId", jobId,
                    "priceWay", "2", "jobPrice", low, "rangePriceLow", low, "rangePriceHigh", high,
                    "onceTime", "1", "jobNote", "", "auditStatus", "1", "auditStatusName", "已审核"));
        }
        return new Reply(200, "保存成功", "");
    }

    // ---- combos ----

    private Reply comboPrices(Req req) {
        Map<String, Object> combo = find(store.combos, "id", req.get("packageId"));
        if (combo == null) {
            return fail(201, "套餐不存在");
        }
        int count = 0;
        boolean first = true;
        for (Map<String, Object> payment : store.payments) {
            if ("combo".equals(str(payment, "kind")) && req.get("packageId").equals(str(payment, "packageId"))
                    && "1".equals(str(payment, "paid"))) {
                count++;
                first &= req.user == null || !req.user.userId.equals(str(payment, "userId"));
            }
        }
        return ok(rec("count", count, "isfrist", first,
                "prices", combo.get("prices") == null ? new ArrayList<>() : combo.get("prices")));
    }
}
