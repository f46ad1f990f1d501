/*
 * What the backend stand-in stores: users and their log-in tickets, SMS codes, addresses, cities,
 * uploaded files and the published app version. Kept in memory for the life of the server.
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
    }

    public final Map<String, User> usersByName = new LinkedHashMap<>();
    public final Map<String, User> usersByTicket = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final List<Map<String, String>> addresses = new ArrayList<>();
    public final Map<String, String> cityIds = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final List<Map<String, String>> startBanners = new ArrayList<>();
    public final Map<String, String> employerVersion = new LinkedHashMap<>();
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

    public synchronized String addFile(String name, byte[] data) {
        String id = newId() + "_" + name;
        files.put(id, data);
        return id;
    }
}
