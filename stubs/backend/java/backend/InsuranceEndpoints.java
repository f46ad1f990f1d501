/*
 * Part of the backend stand-in: the shop owner's insurance business. Members and their policies,
 * insurers and insurance types (catalogue), the form's prefill, placing a policy order (paid in a
 * web page: a policy is in force only once its payment was recorded), the shop's purchase
 * statistics, the ID-card check, the direct-salesman invitation codes, claims with their pictures,
 * the members who could take over a policy, and a policy's details for its preview.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AccountEndpoints.notLoggedIn;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.Store.find;
import static backend.Store.rec;
import static backend.Store.str;

class InsuranceEndpoints {

    private static final String DAY = "yyyy-MM-dd";

    private final Store store;
    private final BackendServer server;
    /** The type the order form was last opened with, by "bossUserId/jobberUserId" (savaOrder does not send it). */
    private final Map<String, String> formTypes = new HashMap<>();

    InsuranceEndpoints(BackendServer server) {
        this.server = server;
        store = server.store;
        server.on("GET", "v1/insurance/getJobberbyCompany", this::members);
        server.on("GET", "v1/company/checkIdCard", req -> {
            Store.User u = store.userById(req.get("jobberUserId"));
            return u != null && !u.idCardNum.isEmpty() ? ok("") : fail(201, "请先录入身份证信息");
        });
        server.on("GET", "v1/insurance/firstLevel", req -> ok(store.insurers));
        server.on("GET", "v1/insurance/twoLevel", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> type : store.insuranceTypes) {
                if (str(type, "secureCompanyId").equals(req.get("secureCompanyId"))) {
                    list.add(type);
                }
            }
            return ok(list);
        });
        server.on("GET", "v1/insurance/findInsuranceTypeByinsuranceTypeId", req -> {
            Map<String, Object> type = find(store.insuranceTypes, "id", req.get("insuranceTypeId"));
            if (type == null) {
                return fail(201, "险种不存在");
            }
            Map<String, Object> insurer = find(store.insurers, "id", str(type, "secureCompanyId"));
            return ok(rec("key", key(type), "list", type.get("list") == null ? new ArrayList<>() : type.get("list"),
                    "secureCompanyInfo", rec("clauseurl", str(type, "clauseurl"), "noticeurl", str(type, "noticeurl"),
                            "providerId", str(insurer, "id"), "providerName", str(insurer, "companyname"))));
        });
        server.on("GET", "v1/insurance/findInsuranceTypeByUserId", this::prefill);
        server.on("POST", "v1/insurance/savaOrder", this::order);
        server.on("GET", "v1/insurance/getJobberAllInsurance", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : store.insuranceOrders) {
                if (str(order, "jobberUserId").equals(req.get("jobberUserId"))) {
                    list.add(0, rec("insuranceId", str(order, "id"), "insuranceState", state(order),
                            "insuranceOrderNum", str(order, "insuranceOrderNumber"), "insuranceName", str(order, "insuranceName"),
                            "insuranceOrderBeginTime", millis(str(order, "beginTime")),
                            "insuranceOrderEndTime", millis(str(order, "endTime"))));
                }
            }
            Store.User u = store.userById(req.get("jobberUserId"));
            return ok(rec("headPic", u == null ? "" : u.headPicLongUrl, "insuranceOrderBeneficiaries", list));
        });
        server.on("GET", "v1/insurance/OrderPay", req -> {
            Map<String, Object> order = find(store.insuranceOrders, "id", req.get("id"));
            return order == null || !"3".equals(state(order)) ? fail(201, "保单无需缴费") : ok(payPage(order));
        });
        server.on("GET", "v1/insurance/findInsuranceInfoByCompanyId", this::statistics);
        server.on("GET", "v1/suggest/getInvitationCode", req -> invitation(req, false));
        server.on("GET", "v1/suggest/checkoutUserReferee", req -> invitation(req, true));
        server.on("GET", "v1/suggest/checkoutReferee", req -> req.user == null ? notLoggedIn()
                : referrer(req.get("refercode")) == null ? fail(201, "邀请码不存在") : ok(""));
        server.on("GET", "v1/insurance/findJobberById", req -> {
            Store.User u = store.userById(req.get("jobberUserId"));
            return u == null ? fail(201, "伙计不存在") : ok(rec("jobberName", u.realName, "jobberPhone", u.userName));
        });
        server.on("POST", "v1/insurance/insurancePolicyPic", this::claimPictures);
        server.on("POST", "v1/insurance/insurancePolicyOnly", this::claim);
        server.on("GET", "v1/insurance/getBeneficiaryDetil", this::substitutes);
        server.on("GET", "v1/insurance/getPolicyAllDetil", this::policy);
    }

    private Store.User referrer(String code) {
        for (Store.User u : store.usersByName.values()) {
            if (!code.isEmpty() && code.equals(u.referCode)) {
                return u;
            }
        }
        return null;
    }

    /** The claim's pictures: the file parts "pic0", "pic1", ... kept on the policy's claim. */
    private Reply claimPictures(Req req) {
        Map<String, Object> order = find(store.insuranceOrders, "insuranceOrderNumber", req.get("insuranceOrderNumber"));
        List<String> pics = new ArrayList<>();
        for (int i = 0; store.files.containsKey(req.get("pic" + i)); i++) {
            pics.add(req.get("pic" + i));
        }
        if (order == null || pics.isEmpty()) {
            return fail(201, order == null ? "保单不存在" : "请上传图片");
        }
        order.put("claimPics", pics);
        return new Reply(200, "图片上传成功", "");
    }

    /** Files a claim on a policy in force of the submitting member. */
    private Reply claim(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Map<String, Object> order = find(store.insuranceOrders, "insuranceOrderNumber", req.get("insuranceOrderNumber"));
        if (order == null || !str(order, "jobberUserId").equals(req.get("beneficiaryid")) || !"4".equals(state(order))) {
            return fail(201, "保单不在保障期内");
        }
        order.put("claim", rec("jobberinfo", req.get("jobberinfo"), "currentaddress", req.get("currentaddress"),
                "submituserid", req.get("submituserid"), "progressSummary", req.get("progressSummary"),
                "time", BackendServer.now()));
        return new Reply(200, "理赔申请已提交", "");
    }

    /** The shop's members by name who could take over the policy: state 1 may, 0 may not, with the reason. */
    private Reply substitutes(Req req) {
        Map<String, Object> order = find(store.insuranceOrders, "insuranceOrderNumber", req.get("insuranceOrderNumber"));
        if (order == null || !str(order, "companyId").equals(req.get("companyBusinessId"))) {
            return fail(201, "保单不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : ServerEndpoints.members(store, req.get("companyBusinessId"))) {
            if (u.realName.contains(req.get("name"))) {
                String reason = u.userId.equals(str(order, "jobberUserId")) ? "当前被保险人"
                        : u.idCardNum.isEmpty() ? "请先录入身份证信息" : "";
                list.add(rec("jobber", rec("id", u.userId, "userId", u.userId, "realName", u.realName,
                        "userName", u.userName, "summaryText", u.summaryText),
                        "state", reason.isEmpty() ? 1 : 0, "promptMessage", reason.isEmpty() ? "可以换人" : reason));
            }
        }
        List<Map<String, Object>> page = page(list, req, 10);
        return new Reply(200, page.isEmpty() ? "没有更多了" : "成功", rec("insuranceOrder",
                rec("id", str(order, "id"), "insuranceOrderNumber", str(order, "insuranceOrderNumber"),
                        "insurancename", str(order, "insuranceName")), "jobberList", page));
    }

    /** A policy as ordered: applicant, insured and the type's guarantees, for its shop owner. */
    private Reply policy(Req req) {
        Map<String, Object> order = find(store.insuranceOrders, "insuranceOrderNumber", req.get("insuranceOrderNumber"));
        if (order == null || !str(order, "jobberUserId").equals(req.get("jobberUserId"))
                || !str(order, "bossUserId").equals(req.get("companyBusinessAdminId"))) {
            return fail(201, "保单不存在");
        }
        Map<String, Object> type = find(store.insuranceTypes, "id", str(order, "insuranceTypeId"));
        Map<String, Object> policy = rec("BossCode", str(order, "companyCode"),
                "InsuranceApplicantName", str(order, "companyName"), "InsuranceApplicantAddress", str(order, "companyAddress"),
                "InsuranceApplicantcontact", str(order, "bossName"), "InsuranceApplicantTel", str(order, "bossPhone"),
                "InsuranceApplicantEmail", str(order, "bossEmail"), "InsuranceFee", str(order, "price"),
                "Insuranceduration", str(type, "duration").matches("\\d+") ? str(type, "duration") : "12",
                "Insurancenum", 1, "premiumRate", str(type, "rate"),
                "insuranceRegion", str(order, "region"), "Starttime", millis(str(order, "beginTime")),
                "Endtime", millis(str(order, "endTime")));
        return ok(rec("insuranceOrder", policy, "insuranceOrderBeneficiary", rec("BeneficiaryName", str(order, "jobberName"),
                "BeneficiaryCard", str(order, "jobberIdCard"), "BeneficiaryTel", str(order, "jobberPhone"),
                "beneficiarycontact", str(order, "jobberName")),
                "insuranceTypeEnsureRelations", type == null || type.get("list") == null ? new ArrayList<>() : type.get("list")));
    }

    /** The day as the app reads policy times: milliseconds, as text. */
    private static String millis(String day) {
        try {
            return String.valueOf(new SimpleDateFormat(DAY).parse(day).getTime());
        } catch (java.text.ParseException e) {
            return "0";
        }
    }

    private static Map<String, Object> key(Map<String, Object> type) {
        Map<String, Object> key = rec("id", str(type, "id"), "insurancename", str(type, "name"),
                "region", str(type, "region"));
        for (String number : new String[]{"fee", "duration", "rate", "unit"}) {
            if (str(type, number).matches("\\d+")) {
                key.put(number, str(type, number));
            }
        }
        return key;
    }

    /** -1 none, 3 to be paid, 6 paid but not yet started, 4 in force, 5 expired. */
    private String state(Map<String, Object> order) {
        boolean paid = false;
        for (Map<String, Object> payment : store.payments) {
            paid |= "insurance".equals(str(payment, "kind")) && str(order, "id").equals(str(payment, "orderId"))
                    && "1".equals(str(payment, "paid"));
        }
        String today = new SimpleDateFormat(DAY).format(new Date());
        return !paid ? "3" : today.compareTo(str(order, "beginTime")) < 0 ? "6"
                : today.compareTo(str(order, "endTime")) > 0 ? "5" : "4";
    }

    private Reply members(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : ServerEndpoints.members(store, req.get("companyBusinessId"))) {
            String state = "-1";
            for (Map<String, Object> order : store.insuranceOrders) {
                state = str(order, "jobberUserId").equals(u.userId) ? state(order) : state;
            }
            list.add(rec("jobberUserId", u.userId, "jobberName", u.realName, "headPic", u.headPicLongUrl,
                    "havaBaoDan", "-1".equals(state) ? "0" : "1", "baodanState", state));
        }
        return ok(list);
    }

    private Reply prefill(Req req) {
        Map<String, Object> type = find(store.insuranceTypes, "id", req.get("insuranceTypeId"));
        Store.User boss = store.userById(req.get("bossUserId"));
        Store.User jobber = store.userById(req.get("jobberUserId"));
        if (type == null || boss == null || jobber == null) {
            return fail(201, "信息不全");
        }
        formTypes.put(boss.userId + "/" + jobber.userId, str(type, "id"));
        Map<String, Object> company = find(store.companies, "ownerUserId", boss.userId);
        Map<String, Object> insuranceType = key(type);
        insuranceType.put("insuranceId", str(type, "id"));
        insuranceType.put("insuranceName", insuranceType.remove("insurancename"));
        Map<String, Object> bossInfo = rec("bossName", str(company, "name"),
                "bossAddress", str(company, "generalAddr") + str(company, "detailAddr"), "bossCode", "",
                "bossContactPerson", str(company, "contactPerson"), "bossPhoneNumber", str(company, "phoneNumber"),
                "bossEmail", "", "bossUserId", boss.userId);
        return ok(rec("data", System.currentTimeMillis(), "insuranceType", insuranceType, "bossInfo", bossInfo,
                "jobberInfo", rec("jobberName", jobber.realName, "jobberIdCard", jobber.idCardNum,
                        "jobberPhoneNumber", jobber.userName)));
    }

    private String payPage(Map<String, Object> order) {
        Map<String, Object> payment = rec("orderNum", "P" + store.newId() + System.currentTimeMillis(),
                "userId", str(order, "bossUserId"), "kind", "insurance", "price", str(order, "price"),
                "orderId", str(order, "id"), "paid", "0", "applied", "0", "time", BackendServer.now());
        store.payments.add(payment);
        return server.baseUrl + "v1/insurance/payPage?orderNum=" + str(payment, "orderNum");
    }

    private Reply order(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Store.User jobber = store.userById(req.get("jobberUserId"));
        if (jobber == null || !jobber.companyBusinessId.equals(req.get("companyBussinessId"))) {
            return fail(201, "员工不存在");
        }
        Map<String, Object> type = find(store.insuranceTypes, "id", formTypes.get(req.user.userId + "/" + jobber.userId));
        Date begin;
        try {
            begin = new SimpleDateFormat(DAY).parse(req.get("serviceStartdate"));
        } catch (java.text.ParseException e) {
            return fail(201, "开始时间不能为空");
        }
        // the duration is in months (as the form shows it); the policy ends the day before
        Calendar end = Calendar.getInstance();
        end.setTime(begin);
        end.add(Calendar.MONTH, str(type, "duration").matches("\\d+") ? Integer.parseInt(str(type, "duration")) : 12);
        end.add(Calendar.DATE, -1);
        Map<String, Object> order = rec("id", store.newId(), "insuranceOrderNumber", "B" + System.currentTimeMillis(),
                "companyId", req.get("companyBussinessId"), "companyName", req.get("companyBussinessName"),
                "companyAddress", req.get("companyBusinessAddress"), "companyCode", req.get("companyBussinessCode"),
                "bossName", req.get("bossName"), "bossPhone", req.get("bossPhoneNumber"), "bossEmail", req.get("bossEmail"),
                "bossUserId", req.user.userId, "jobberUserId", jobber.userId, "jobberName", req.get("jobberName"),
                "jobberIdCard", req.get("jobberIdCard"), "jobberPhone", req.get("jobberPhone"),
                "insuranceTypeId", str(type, "id"), "insuranceName", str(type, "name"),
                "price", str(type, "fee").isEmpty() ? "0" : str(type, "fee"), "region", req.get("region"),
                "beginTime", new SimpleDateFormat(DAY).format(begin), "endTime", new SimpleDateFormat(DAY).format(end.getTime()),
                "xdTime", System.currentTimeMillis());
        store.insuranceOrders.add(order);
        return ok(payPage(order));
    }

    /** The shop's policy orders by month with their counts and sums, and the shop's totals. */
    private Reply statistics(Req req) {
        if (req.user == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, int[]> months = new LinkedHashMap<>();
        int total = 0;
        for (Map<String, Object> order : store.insuranceOrders) {
            if (req.get("companyBusinessId").isEmpty() || req.get("companyBusinessId").equals(str(order, "companyId"))) {
                String month = new SimpleDateFormat("yyyy-MM").format(new Date((Long) order.get("xdTime")));
                int price = (int) Double.parseDouble(str(order, "price"));
                int[] sum = months.computeIfAbsent(month, m -> new int[2]);
                sum[0]++;
                sum[1] += price;
                total += price;
                list.add(0, rec("id", str(order, "id"), "insuranceName", str(order, "insuranceName"),
                        "jobberName", str(order, "jobberName"), "companyName", str(order, "companyName"),
                        "insurancePrice", price, "months", month, "xdTime", order.get("xdTime"),
                        "insuranceOrderNumber", str(order, "insuranceOrderNumber")));
            }
        }
        for (Map<String, Object> bean : list) {
            bean.put("monthcnt", months.get(str(bean, "months"))[0]);
            bean.put("monthtotalPrice", months.get(str(bean, "months"))[1]);
        }
        int count = list.size();
        return ok(rec("insurance", page(list, req, 10), "danNum", count, "totalPrice", total));
    }

    /** The invitation code of the jobber (or the caller), made on first asking; key 1 when it existed. */
    private Reply invitation(Req req, boolean check) {
        if (req.user == null) {
            return notLoggedIn();
        }
        Store.User u = req.get("jobberUserId").isEmpty() ? req.user : store.userById(req.get("jobberUserId"));
        if (u == null) {
            return fail(201, "伙计不存在");
        }
        boolean existed = !u.referCode.isEmpty();
        if (!existed && !check) {
            u.referCode = Integer.toString(Integer.parseInt(u.userId), 36).toUpperCase() + store.newId();
        }
        Map<String, Object> company = find(store.companies, "id", u.companyBusinessId);
        return ok(rec("companyTelphone", str(company, "phoneNumber"), "key", existed ? 1 : 0,
                "referee", rec("refercode", u.referCode, "userid", u.userId)));
    }
}
