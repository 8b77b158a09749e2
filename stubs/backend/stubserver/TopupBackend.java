// Backend stand-in: a small working replacement, on 127.0.0.1, for the servers the app talks to and that
// cannot be had here (topup-service.example, portal.example, backend.example, the store page on
// play.google.com) and for the payer's bank. Users, outstanding entries, banners, gateway rules, the store's
// version and the news line come from stubs/backend/backend-data.json; transactions, remitters and OTPs live
// in memory. Every answer is computed from that state. The app reaches it through the JVM's
// http.proxyHost/http.proxyPort settings, so the server sees each request's full URL, and its HTTPS requests
// through https.proxyHost/https.proxyPort, a tunnel to the same handler over TLS with a certificate made at
// start for the app's server names, which the JVM is set to trust as a device trusts its servers.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class TopupBackend {
    public static final String DATA_FILE = "stubs/backend/backend-data.json";
    private static final String KEY_FILE = "target/backend-tls.p12", KEY_PASS = "backend";
    private static final String UPI_VPA = "sampletopup@bank";

    /** A QR/UPI or gateway transaction, as the bank and the wallet see it. */
    public static class Txn {
        public final String id, mobile;
        public final double amount;
        public final long created = System.currentTimeMillis();
        public String status = "PENDING", bankRef = "", qrTxId, payerName = "", payerVa = "", newBalance = "";

        Txn(String id, String mobile, double amount) {
            this.id = id;
            this.mobile = mobile;
            this.amount = amount;
            this.qrTxId = "QR" + id;
        }
    }

    /** A money-transfer sender. */
    public static class Remitter {
        public final String id, mobile;
        public boolean verified;
        public String otp;

        Remitter(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    public final Map<String, JSONObject> users = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Txn> txns = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Remitter> remitters = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<String> dmrLog = Collections.synchronizedList(new ArrayList<>());
    /** The URLs of the requests that came in plain HTTP. */
    public final List<String> cleartext = Collections.synchronizedList(new ArrayList<>());
    public String storeVersion, news, hdfcAccessCode;
    private final JSONObject outstanding;
    public final JSONArray rules;
    private final JSONArray banners;
    private final String paytmMid, privacyPolicy;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 1000000 * 10);
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private HttpsServer tlsServer;
    private ServerSocket tunnel;

    public TopupBackend() throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        JSONArray list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            users.put(list.getJSONObject(i).getString("MobileNo"), list.getJSONObject(i));
        }
        outstanding = data.getJSONObject("outstanding");
        banners = data.getJSONArray("banners");
        rules = data.getJSONArray("gatewayRules");
        paytmMid = data.getString("paytmMid");
        privacyPolicy = data.getString("privacyPolicy");
        storeVersion = data.getString("storeVersion");
        news = data.getString("news");
        hdfcAccessCode = data.getString("hdfcAccessCode");
    }

    /** Starts serving on free ports of 127.0.0.1 and points the JVM's HTTP and HTTPS proxies at it. */
    public TopupBackend start() throws Exception {
        ExecutorService executor = Executors.newFixedThreadPool(4);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));

        KeyStore keys = keys();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, KEY_PASS.toCharArray());
        SSLContext serverTls = SSLContext.getInstance("TLS");
        serverTls.init(keyManagers.getKeyManagers(), null, null);
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        tlsServer.createContext("/", this::handle);
        tlsServer.setExecutor(executor);
        tlsServer.start();
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        trust.init(keys);
        SSLContext clientTls = SSLContext.getInstance("TLS");
        clientTls.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());

        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    daemon(() -> connect(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        return this;
    }

    private static Thread daemon(Runnable run) {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** The key and certificate for the app's server names, made by the JDK's keytool once for each run. */
    private static synchronized KeyStore keys() throws Exception {
        File file = new File(KEY_FILE);
        if (file.lastModified() < ManagementFactory.getRuntimeMXBean().getStartTime()) {
            Files.deleteIfExists(file.toPath());
            Files.createDirectories(file.toPath().getParent());
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=topup-service.example", "-ext", "SAN=dns:topup-service.example,dns:portal.example,dns:backend.example",
                    "-storetype", "PKCS12", "-keystore", KEY_FILE, "-storepass", KEY_PASS).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, KEY_PASS.toCharArray());
        }
        return keys;
    }

    /** One CONNECT through the HTTPS proxy: answers it, then carries the bytes both ways to the TLS server. */
    private void connect(Socket client) {
        try (Socket c = client; Socket tls = new Socket("127.0.0.1", tlsServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int last = 0, b; last != 0x0d0a0d0a; last = last << 8 | b) {
                if ((b = in.read()) < 0) {
                    return;
                }
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = daemon(() -> {
                try {
                    tls.getInputStream().transferTo(c.getOutputStream());
                    c.shutdownOutput();
                } catch (IOException ignored) {
                    // the other side closed
                }
            });
            in.transferTo(tls.getOutputStream());
            tls.shutdownOutput();
            back.join();
        } catch (Exception ignored) {
            // the other side closed
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() throws IOException {
        server.stop(0);
        tlsServer.stop(0);
        tunnel.close();
    }

    public void setBalance(String mobile, double balance) throws JSONException {
        users.get(mobile).put("Balance", money(balance));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            URI uri = ex.getRequestURI();
            if (!(ex instanceof HttpsExchange)) {
                cleartext.add(uri.toString());
            }
            String host = uri.getHost() == null ? String.valueOf(ex.getRequestHeaders().getFirst("Host")) : uri.getHost();
            Map<String, String> q = params(uri.getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String path = uri.getPath().replaceAll("/+", "/").toLowerCase();
            if (path.startsWith("/recharge/uploadimages/")) {
                body = bannerImage(path.substring(path.lastIndexOf('/') + 1));
                type = "image/png";
            } else if (host.contains("play.google.com")) {
                body = ("<html><body><div><div>Current Version</div><span>" + storeVersion + "</span></div></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.equals("/recharge/download/masterprivacypolicy.html")) {
                body = ("<html><body><h2>Privacy Policy</h2><p>" + privacyPolicy + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/bank/")) {
                body = bank(path.substring(6), q).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else if (path.endsWith("/apis.aspx")) {
                body = news(q).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                String[] parts = path.split("/");
                String service = parts.length > 1 ? parts[parts.length - 2] : "";
                Object answer = api(service.replace(".asmx", ""), parts[parts.length - 1], q);
                if (answer == null) {
                    code = 404;
                    answer = result("False", "Unknown request " + uri.getPath());
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = ("{\"Status\":\"False\",\"Message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private Object api(String service, String method, Map<String, String> q) throws Exception {
        if (method.equals("dmrlog")) {
            dmrLog.add(new TreeMap<>(q).toString());
            return result("True", "Logged");
        }
        JSONObject user = login(q.getOrDefault("MobileNo", ""), q.containsKey("PinNo") ? q.get("PinNo") : q.getOrDefault("Pinno", ""));
        if (user == null) {
            return service.equals("cbrmoneytransfer") ? dmt("False", "Invalid Mobile No or PIN", new JSONObject().put("status", "False"))
                    : result("False", "Invalid Mobile No or PIN");
        }
        String mobile = user.getString("MobileNo");
        switch (service + "/" + method) {
            case "androidapi/authentication":
                return result("True", "Login successful").put("Data", new JSONObject()
                        .put("UserType", user.getString("UserType")).put("UserName", user.getString("UserName")));
            case "androidapi/balance":
                return result("True", "Your balance is Rs. " + user.getString("Balance"))
                        .put("Data", new JSONObject().put("Balance", user.getString("Balance")));
            case "androidapi/outstadingbalance": {
                JSONArray entries = new JSONArray();
                JSONArray own = outstanding.optJSONArray(mobile);
                for (int i = 0; own != null && i < own.length(); i++) {
                    entries.put(new JSONObject().put("Outstatding", own.getString(i)));
                }
                return result("True", entries.length() + " entries").put("Data", entries);
            }
            case "androidapi/mobilebannerlist": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < banners.length(); i++) {
                    JSONObject b = banners.getJSONObject(i);
                    list.put(new JSONObject().put("Id", b.getString("Id")).put("BannerName", b.getString("BannerName"))
                            .put("BannerUrl", b.getString("BannerUrl")).put("ImageName", b.getString("ImageName"))
                            .put("IsActive", b.getString("IsActive")));
                }
                return result("True", "").put("Data", list);
            }
            case "androidapi/gpcheckaccountdetails":
                return "True".equalsIgnoreCase(user.optString("CanDelete")) ? result("True", "Account can be deleted")
                        : result("False", "Account can not be deleted");
            case "androidapi/removeuseraccount":
                users.remove(mobile);
                return result("True", "Account deleted");
            case "androidapi/getchiledtree":
                return children(user, q.getOrDefault("UserId", ""), q.getOrDefault("UserMobileNo", ""));
            case "androidapi/paymentgatewayroutingruletable": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < rules.length(); i++) {
                    String forType = rules.getJSONObject(i).getString("UserType");
                    if (forType.equalsIgnoreCase("All") || forType.equalsIgnoreCase(user.getString("UserType"))) {
                        list.put(rules.getJSONObject(i));
                    }
                }
                return result("True", "").put("Data", list);
            }
            case "paytmpg/mid":
                return new JSONObject().put("MID", paytmMid);
            case "paytmpg/checksumcustom":
                return new JSONObject().put("Checksum", sha256(q.get("OrderId") + "|" + q.get("Amount") + "|" + paytmMid))
                        .put("RequestType", "Retail");
            case "iciciupitransfer/generateqrcode": {
                Txn t = newTxn(mobile, q.get("Amount"));
                return result("True", "QR code generated").put("iCICIJsonGenQRResponseData",
                        new JSONObject().put("SystemTransactionId", t.id).put("Url", upiLink(t)));
            }
            case "mroboupitransfer/generateqrcode": {
                Txn t = newTxn(mobile, q.get("Amount"));
                return result("True", "Order created").put("mroboJsonGenQRResponseData", new JSONObject()
                        .put("SystemTransactionId", t.id).put("mroboticsPGCreateOrderResponseDTO", new JSONObject()
                                .put("data", new JSONObject().put("upi_intent", new JSONObject().put("bhim_link", upiLink(t))))));
            }
            case "cfdqcloadbalance/generateqrcode": {
                Txn t = newTxn(mobile, q.get("Amount"));
                return result("True", "QR code generated").put("GenQRResponseData", new JSONObject()
                        .put("SystemTransactionId", t.id).put("Urls", new JSONObject().put("default", upiLink(t))));
            }
            case "iciciupitransfer/statuscheckfromlocal":
            case "iciciupitransfer/statuscheckfrombank":
            case "mroboupitransfer/statuscheckfromlocal":
            case "mroboupitransfer/statuscheckfrombank":
                return status(mobile, q.get("systemtransactionId"), "iCICIJsonGenQRResponseData");
            case "cfdqcloadbalance/statuscheckfromlocal":
            case "cfdqcloadbalance/statuscheckfrombank":
                return status(mobile, q.get("systemtransactionId"), "GenQRResponseData");
            case "cfpaymentgateway/createorder2": {
                Txn t = newTxn(mobile, q.get("Amount"));
                return result("True", "Order created").put("Data", new JSONObject().put("OrderId", t.id)
                        .put("OrderAmount", money(t.amount)).put("OrderToken", sha256("session|" + t.id))
                        .put("CustomerEmail", mobile + "@sampletopup.example"));
            }
            case "hdfcccavenue/createorder": {
                Txn t = newTxn(mobile, q.get("Amount"));
                String workingKey = sha256("key|" + mobile).substring(0, 32);
                String request = "merchant_id=" + paytmMid + "&order_id=" + t.id + "&amount=" + money(t.amount)
                        + "&currency=INR&redirect_url=https://topup-service.example/ReCharge/HDFCCCavenue.asmx/Response";
                return result("True", "Order created").put("Data", new JSONObject().put("AccessCode", hdfcAccessCode)
                        .put("WorkingKey", workingKey).put("MerchantId", paytmMid).put("TID", "T" + t.id).put("OrderId", t.id)
                        .put("ResponseUrl", "https://topup-service.example/ReCharge/HDFCCCavenue.asmx/Response")
                        .put("Amount", money(t.amount)).put("Currency", "INR").put("ENCValue", encrypt(request, workingKey)));
            }
            case "cbrmoneytransfer/validatecustomer":
                return validateCustomer(q.getOrDefault("mobilenumber", ""));
            case "cbrmoneytransfer/createaccount":
                return createAccount(q);
            case "cbrmoneytransfer/validatecustomerotp": {
                Remitter r = remitters.get(q.getOrDefault("mobilenumber", ""));
                if (r == null || !r.id.equals(q.get("RemitterId")) || r.otp == null || !r.otp.equals(q.get("OTP"))) {
                    return dmt("False", "Invalid OTP", new JSONObject().put("status", "False"));
                }
                r.verified = true;
                r.otp = null;
                return dmt("True", "Remitter verified successfully", new JSONObject().put("status", "True").put("RemitterId", r.id));
            }
            default:
                return null;
        }
    }

    private JSONObject login(String mobile, String pin) {
        JSONObject user = users.get(mobile);
        return user != null && user.optString("Pin").equals(pin) ? user : null;
    }

    private static JSONObject result(String status, String message) throws JSONException {
        return new JSONObject().put("Status", status).put("Message", message);
    }

    private static JSONObject dmt(String status, String message, JSONObject data) throws JSONException {
        return new JSONObject().put("status", status).put("message", message).put("Data", data);
    }

    private static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    private JSONObject children(JSONObject caller, String userId, String userMobile) throws JSONException {
        JSONObject parent = caller;
        if (!userId.isEmpty() || !userMobile.isEmpty()) {
            parent = null;
            for (JSONObject u : new ArrayList<>(users.values())) {
                if (u.getString("UserId").equals(userId) || u.getString("MobileNo").equals(userMobile)) {
                    parent = u;
                }
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject u : new ArrayList<>(users.values())) {
            if (parent != null && u.getString("Parent").equals(parent.getString("MobileNo"))) {
                list.put(new JSONObject().put("UserId", u.getString("UserId")).put("UserName", u.getString("UserName"))
                        .put("FirstName", u.getString("FirstName")).put("LastName", u.getString("LastName"))
                        .put("MobileNo", u.getString("MobileNo")).put("Balance", u.getString("Balance")));
            }
        }
        return result(list.length() > 0 ? "True" : "False", list.length() + " child users").put("Data", list);
    }

    private Txn newTxn(String mobile, String amount) {
        Txn t = new Txn(String.valueOf(ids.incrementAndGet()), mobile, Double.parseDouble(amount));
        txns.put(t.id, t);
        return t;
    }

    private String upiLink(Txn t) {
        return "upi://pay?pa=" + UPI_VPA + "&pn=Sample%20Topup&tr=" + t.id + "&am=" + money(t.amount) + "&cu=INR";
    }

    private JSONObject status(String mobile, String id, String key) throws JSONException {
        Txn t = id == null ? null : txns.get(id);
        if (t == null || !t.mobile.equals(mobile)) {
            return result("False", "Transaction not found");
        }
        JSONObject data = new JSONObject().put("Status", t.status).put("Id", t.id).put("QrTxID", t.qrTxId)
                .put("Amount", money(t.amount)).put("NewBalance", t.newBalance).put("BankRefNo", t.bankRef)
                .put("CreatedDate", "/Date(" + t.created + ")/").put("UTRNo", t.bankRef)
                .put("Response", new JSONObject().put("PayerName", t.payerName) + "||" + new JSONObject().put("PayerVA", t.payerVa));
        return result("True", "Transaction " + t.status).put(key, data);
    }

    // The payer's bank: /bank/pay?txn=ID[&payer=NAME&vpa=VPA] pays a pending transaction and credits the wallet;
    // /bank/decline?txn=ID declines it.
    private String bank(String action, Map<String, String> q) throws JSONException {
        Txn t = txns.get(q.getOrDefault("txn", ""));
        if (t == null || !t.status.equals("PENDING")) {
            return "NO PENDING TRANSACTION";
        }
        synchronized (t) {
            if (action.equals("pay")) {
                JSONObject user = users.get(t.mobile);
                double balance = Double.parseDouble(user.getString("Balance")) + t.amount;
                user.put("Balance", money(balance));
                t.newBalance = money(balance);
                t.bankRef = String.valueOf(100000000000L + Math.floorMod(random.nextLong(), 899999999999L));
                t.payerName = q.getOrDefault("payer", user.getString("FirstName") + " " + user.getString("LastName"));
                t.payerVa = q.getOrDefault("vpa", t.mobile + "@upi");
                t.status = "SUCCESS";
            } else {
                t.status = "FAILED";
            }
        }
        return t.status;
    }

    private String news(Map<String, String> q) {
        String[] message = q.getOrDefault("message", "").trim().split("\\s+");
        if (message.length == 2 && message[0].equalsIgnoreCase("news") && login(q.getOrDefault("Mob", ""), message[1]) != null) {
            return news;
        }
        return "Invalid request";
    }

    private JSONObject validateCustomer(String mobile) throws JSONException {
        Remitter r = remitters.get(mobile);
        if (r == null) {
            return dmt("False", "Customer not exist", new JSONObject().put("status", "False"));
        }
        if (r.verified) {
            return dmt("True", "Customer found", new JSONObject().put("status", "True").put("RemitterId", r.id));
        }
        sendOtp(r);
        return dmt("True", "OTP sent successfully", new JSONObject().put("status", "False").put("RemitterId", r.id));
    }

    private JSONObject createAccount(Map<String, String> q) throws JSONException {
        String mobile = q.getOrDefault("mobilenumber", ""), first = q.getOrDefault("FirstName", "").trim(),
                last = q.getOrDefault("LastName", "").trim(), pincode = q.getOrDefault("pincode", "").trim();
        if (!mobile.matches("\\d{10}") || first.isEmpty() || last.isEmpty() || !pincode.matches("\\d{6}")) {
            return dmt("False", "Invalid remitter details", new JSONObject().put("status", "False"));
        }
        Remitter r = remitters.get(mobile);
        if (r != null && r.verified) {
            return dmt("False", "Remitter already registered", new JSONObject().put("status", "False"));
        }
        if (r == null) {
            r = new Remitter("R" + ids.incrementAndGet(), mobile);
            remitters.put(mobile, r);
        }
        sendOtp(r);
        return dmt("True", "OTP sent successfully", new JSONObject().put("status", "True")
                .put("data", new JSONObject().put("remitter", new JSONObject().put("id", r.id))));
    }

    private void sendOtp(Remitter r) {
        r.otp = String.format("%06d", random.nextInt(1000000));
        // The OTP is only printed to standard output and no SMS is sent, so a test has to read it
        // from the console or from the remitter's otp field in the remitters map.
        System.out.println("SMS to " + r.mobile + ": your money transfer OTP is " + r.otp);
    }

    private byte[] bannerImage(String name) throws IOException, JSONException {
        String color = "#9E9E9E";
        for (int i = 0; i < banners.length(); i++) {
            if (banners.getJSONObject(i).getString("ImageName").equalsIgnoreCase(name)) {
                color = banners.getJSONObject(i).getString("Color");
            }
        }
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 320, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // The gateway's request encryption: AES-128-CBC, keyed by the MD5 of the working key, as hex.
    private static String encrypt(String text, String workingKey) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(workingKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
