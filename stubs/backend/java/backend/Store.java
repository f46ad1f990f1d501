/*
 * What the backend stand-in stores: users and their log-in tickets, SMS codes, addresses, cities,
 * uploaded files, the published app version, and the records the app's requests create (shops,
 * service items, orders, comments, follows, messages, pictures, notices, posts, insurance orders,
 * payments, trades, withdrawals, feedback). Records are field maps named as the app reads them.
 * The catalogues (service-item tree, banners, almanac, insurers, combos, branches, cities, the
 * withdrawal fee) start as the data file catalogue.json gives them (BackendServer reads it into the
 * fields of its names). Kept in memory for the life of the server.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    public static class User {
        public String userId;
        public String userName;
        public String password = "";
        public String realName = "";
        public String sex = "";
        public String age = "";
        public String property = "0";
        public String headPicLongUrl = "";
        public String summaryText = "";
        public String serviceTime = "";
        public String specialty = "";
        public String receivingLevel = "";
        public String companyBusinessId = "";
        public String companyBusinessName = "";
        public String money = "0";
        public String hyMoney = "0";
        public String education = "";
        public String nationality = "";
        public String career = "";
        public String companyBusinessComment = "";
        public String idCardNum = "";
        public String cashAccount = "";
        public String accountRealName = "";
        /** How a shop added this member: "2" an employee, "3" goods. */
        public String addType = "";
        /** When the user joined the shop. */
        public String bindTime = "";
        public String referCode = "";
        /** A shop's request awaiting the user's answer: "3" to join requestShop, "5" to leave it; "" none. */
        public String bindRequest = "";
        public Map<String, Object> requestShop;
    }

    public final Map<String, User> usersByName = new LinkedHashMap<>();
    public final Map<String, User> usersByTicket = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final List<Map<String, String>> addresses = new ArrayList<>();
    public final Map<String, String> cityIds = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final List<Map<String, String>> startBanners = new ArrayList<>();
    public final Map<String, String> employerVersion = new LinkedHashMap<>();
    /** The share of a withdrawal charged as its fee, as text (e.g. "0.006"). */
    public String withdrawRate = "0";
    /** The user type ("1" client, "2" jobber) each ticket logged in with. */
    public final Map<String, String> ticketTypes = new LinkedHashMap<>();

    /** Catalogue: service items {id, parentId ("" at the top), jobName, serviceWay, ...}, three levels. */
    public final List<Map<String, Object>> jobs = new ArrayList<>();
    /** Catalogue: banners {explain, ads: list of {id, type, picUrl, jumpType, jumpUrl, ...}}. */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Catalogue: almanac days {calendarDate, suitableItems, recommendJob, recommendJobId, ...}. */
    public final List<Map<String, Object>> almanac = new ArrayList<>();
    /** Catalogue: insurers {id, companyname} and insurance types {id, secureCompanyId, name, fee, ...}. */
    public final List<Map<String, Object>> insurers = new ArrayList<>();
    public final List<Map<String, Object>> insuranceTypes = new ArrayList<>();
    /** Catalogue: marketing combos {id, name, basicPrice, unit, maxBuyNumber, prices: [...]}. */
    public final List<Map<String, Object>> combos = new ArrayList<>();
    /** Catalogue: the platform's branches a shop belongs to {id, name, cityId}. */
    public final List<Map<String, Object>> branches = new ArrayList<>();

    public final List<Map<String, Object>> companies = new ArrayList<>();
    /** Shop applications held for review, in the shape of a shop record. */
    public final List<Map<String, Object>> applications = new ArrayList<>();
    public final List<Map<String, Object>> jobberJobs = new ArrayList<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    public final List<Map<String, Object>> comments = new ArrayList<>();
    public final List<Map<String, Object>> follows = new ArrayList<>();
    public final List<Map<String, Object>> messages = new ArrayList<>();
    public final List<Map<String, Object>> pics = new ArrayList<>();
    public final List<Map<String, Object>> notices = new ArrayList<>();
    public final List<Map<String, Object>> posts = new ArrayList<>();
    public final List<Map<String, Object>> discusses = new ArrayList<>();
    public final List<Map<String, Object>> insuranceOrders = new ArrayList<>();
    /** Orders prepared for a payment service {orderNum, userId, kind, price, paid}; paid only when recorded. */
    public final List<Map<String, Object>> payments = new ArrayList<>();
    /** Money movements {userId, service, price, times, kind}: income, top-ups, transfers, coin use. */
    public final List<Map<String, Object>> trades = new ArrayList<>();
    public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    public final List<Map<String, Object>> opinions = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized User user(String userName) {
        return usersByName.get(userName);
    }

    /** Registers a new user under the phone number. */
    public synchronized User addUser(String userName) {
        User user = new User();
        user.userId = newId();
        user.userName = userName;
        usersByName.put(userName, user);
        return user;
    }

    public synchronized User userByTicket(String ticket) {
        return ticket == null ? null : usersByTicket.get(ticket);
    }

    public synchronized String newTicket(User user) {
        String ticket = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        usersByTicket.put(ticket, user);
        return ticket;
    }

    /** A fresh 6-digit code for the phone, written to the log in place of an SMS. */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    public synchronized String cityId(String cityName) {
        String id = cityIds.get(cityName);
        if (id == null) {
            id = newId();
            cityIds.put(cityName, id);
        }
        return id;
    }

    /** A new record holding the given key/value pairs. */
    public static Map<String, Object> rec(Object... keyValues) {
        Map<String, Object> rec = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            rec.put((String) keyValues[i], keyValues[i + 1]);
        }
        return rec;
    }

    /** A record's field as text, "" when absent. */
    public static String str(Map<String, ?> rec, String key) {
        Object value = rec == null ? null : rec.get(key);
        return value == null ? "" : value.toString();
    }

    /** The first record of the list whose field equals the value, or null. */
    public static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> rec : list) {
            if (str(rec, key).equals(value)) {
                return rec;
            }
        }
        return null;
    }

    public synchronized User userById(String userId) {
        for (User user : usersByName.values()) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** Adds a catalogue service item under the parent ("" for a top item) and returns it. */
    public synchronized Map<String, Object> addJob(String parentId, String jobName, String serviceWay) {
        Map<String, Object> job = rec("id", newId(), "parentId", parentId, "jobName", jobName,
                "serviceWay", serviceWay);
        jobs.add(job);
        return job;
    }

    /** Records that the prepared payment was paid (the payment service's answer, given by a test). */
    public synchronized void recordPayment(String orderNum) {
        Map<String, Object> payment = find(payments, "orderNum", orderNum);
        if (payment != null) {
            payment.put("paid", "1");
        }
    }

    public synchronized String addFile(String name, byte[] data) {
        String id = newId() + "_" + name;
        files.put(id, data);
        return id;
    }
}
