// Stand-in for the app's backend servers (not the real servers), for tests and local runs.
package stubs.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * User state of the stand-in server (not the real user centre): registered devices, users and
 * their login sessions, SMS codes, identity checks (KYC), uploaded images, push registrations and
 * the push history. SMS codes are not sent anywhere: they are kept here and printed by the
 * server, as a phone would show them.
 */
final class Users {
    /** The zone the app reads time strings in: the device's, which the stand-in runs beside. */
    static final ZoneId ZONE = ZoneId.systemDefault();
    /** SMS codes are good for five minutes and for one use. */
    static final long SMS_LIFETIME = 5 * 60_000L;

    static final class User {
        final String id;
        String mobile, countryCode = "86", location = "", password = "", realName, idNumber, nickName, avatar;
        /** Trading account number, given when the identity is verified. */
        String spNumber;
        /** UNAPPLIED, IDPASSED (ID number verified), VERIFYING, PASSED or FAILED. */
        String kycStatus = "UNAPPLIED";
        /** When the identity was submitted for review (ms). */
        long kycSubmitted;
        String idFrontImg, idBackImg, bankImg, bankCardNumber, bankBranch, bankAddress;
        int experience;
        boolean readmeRead, isNew = true;
        double usdtBalance;
        /** {id, time, title, message}. */
        final List<String[]> pushes = new ArrayList<>();
        /** USDT records: {orderId, deposit|withdraw|transfer, amount, time, address, status}. */
        final List<String[]> usdt = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    static final class Upload {
        final String id, path, contentType, owner;
        final byte[] bytes;

        Upload(String id, String path, String contentType, byte[] bytes, String owner) {
            this.id = id;
            this.path = path;
            this.contentType = contentType;
            this.bytes = bytes;
            this.owner = owner;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** registrationId -> {appCode, pushService, userId or ""}. */
    final Map<String, String[]> pushRegistrations = new LinkedHashMap<>();
    final List<String> feedback = new ArrayList<>();
    /** Account managers handed out to users in turn: {weChat, sex}. */
    final List<String[]> managers = new ArrayList<>();
    private int nextUser = 1, nextUpload = 1, nextPush = 1;

    String token(int bytes) {
        StringBuilder sb = new StringBuilder();
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Registers a device and returns its token; the app stores and sends it reversed. */
    synchronized String registerDevice(Map<String, String> info) {
        String token = token(16);
        devices.put(token, info);
        return token;
    }

    /** True when the header is a token this server issued, as sent (reversed) or as issued. */
    synchronized boolean knownDevice(String header) {
        return devices.containsKey(header) || devices.containsKey(new StringBuilder(header).reverse().toString());
    }

    synchronized Map<String, Map<String, String>> devices() {
        return new LinkedHashMap<>(devices);
    }

    synchronized String issueSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        return code;
    }

    synchronized String lastSms(String mobile) {
        String[] c = smsCodes.get(mobile);
        return c == null ? null : c[0];
    }

    /** Checks and uses up the code sent to mobile. */
    synchronized boolean useSms(String mobile, String code) {
        String[] c = smsCodes.get(mobile);
        if (c == null || code == null || !c[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(c[1]) > SMS_LIFETIME) return false;
        smsCodes.remove(mobile);
        return true;
    }

    synchronized User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile != null && u.mobile.equals(mobile)) return u;
        return null;
    }

    /** By mobile or trading account number. */
    synchronized User byAccount(String account) {
        for (User u : users.values()) {
            if (account != null && (account.equals(u.mobile) || account.equals(u.spNumber))) return u;
        }
        return null;
    }

    synchronized User create(String mobile) {
        User u = new User(String.valueOf(nextUser++));
        u.mobile = mobile;
        u.nickName = mobile.length() > 4 ? "user" + mobile.substring(mobile.length() - 4) : "user" + u.id;
        users.put(u.id, u);
        return u;
    }

    synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    synchronized String login(User u) {
        String session = token(20);
        sessions.put(session, u.id);
        return session;
    }

    synchronized User bySession(String session) {
        String id = session == null ? null : sessions.get(session.trim());
        return id == null ? null : users.get(id);
    }

    synchronized void logoutAll(User u) {
        sessions.values().removeIf(u.id::equals);
    }

    synchronized Upload upload(String folder, String contentType, byte[] bytes, String owner) {
        String id = String.valueOf(nextUpload++);
        String ext = contentType != null && contentType.contains("png") ? ".png" : ".jpg";
        Upload up = new Upload(id, folder + "/" + id + ext, contentType, bytes, owner);
        uploads.put(id, up);
        return up;
    }

    synchronized Upload uploadByPath(String path) {
        for (Upload u : uploads.values()) if (u.path.equals(path)) return u;
        return null;
    }

    synchronized Upload uploadById(String id) {
        return id == null ? null : uploads.get(id);
    }

    synchronized void push(User u, String title, String message) {
        u.pushes.add(new String[]{String.valueOf(nextPush++), String.valueOf(System.currentTimeMillis()), title, message});
    }

    /**
     * Checks a mainland ID number: 17 digits and a check character (ISO 7064 MOD 11-2), a real
     * birth date at characters 7-14, and an age of 18 to 70. Returns "" when it passes, else the
     * reason: ID_ERROR, AGE_NEED_18 or AGE_OVER_70.
     */
    static String checkId(String id) {
        if (id == null || !id.trim().toUpperCase().matches("\\d{17}[\\dX]")) return "ID_ERROR";
        String s = id.trim().toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        if ("10X98765432".charAt(sum % 11) != s.charAt(17)) return "ID_ERROR";
        LocalDate birth;
        try {
            birth = LocalDate.parse(s.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
        } catch (RuntimeException e) {
            return "ID_ERROR";
        }
        LocalDate today = LocalDate.now(ZONE);
        if (birth.isAfter(today)) return "ID_ERROR";
        if (birth.plusYears(18).isAfter(today)) return "AGE_NEED_18";
        if (!birth.plusYears(71).isAfter(today)) return "AGE_OVER_70";
        return "";
    }
}
