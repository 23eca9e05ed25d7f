/*
 * DiningServer: the stand-in for the app's backend "diningserv", which can't be had.
 *
 * A JDK-only HTTP server (Java 17) that answers every call the app makes:
 *   POST /diningserv/xmlController.do          form body "sid=<sid>&xmlContent=<xml>", URL-encoded
 *   GET  /diningserv/<picture path>            generated PNG/JPEG/GIF, or an uploaded avatar
 *   POST /diningserv/transferDataServlet?flag=1&userid=<id>   multipart, file part "userfile"
 *   GET  /download/MyBeadSend.xml              version check; GET /download/MyBeadSend.apk
 * State lives in memory, loaded from seed.txt beside this file; users, codes, orders,
 * favourites, ratings and points are made by the app's own calls.
 *
 * Start:   java stubs/server/DiningServer.java [port] [--version-code=N] [--seed=FILE]
 *          (default port 8001, listening on 127.0.0.1; -Dversion.code=N works too)
 * In-process: DiningServer s = DiningServer.start(0); ... s.getPort() ... s.stop();
 * Operator requests (same endpoint and body format, switched off by -Ddiningserv.admin=false):
 *   sid admin:setOrderStatus  keys orderid, orderstatus, optional deliveryid
 *   sid admin:setVersionCode  keys versioncode, optional versionname
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class DiningServer {

    static final String P = "zrsf.jalnotra.common.service.";
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final Set<String> STATUSES = Set.of("0", "2", "A", "B", "C", "3", "5", "6", "7", "8");
    static final Set<String> ACTIVE = Set.of("0", "2", "A", "B", "C", "3", "8");
    static final Map<String, String> STATUS_TEXT = Map.of("0", "审核中", "2", "配餐中", "A", "揽收中",
            "B", "分装中", "C", "投递中", "3", "配送中", "5", "已结单", "6", "已退单", "7", "异常订单", "8", "退单中");
    /** An empty zip (end-of-central-directory record only): the "APK" the version file names. */
    static final byte[] APK = new byte[22];
    static { APK[0] = 'P'; APK[1] = 'K'; APK[2] = 5; APK[3] = 6; }

    // ------------------------------------------------------------------ model

    static final class Restaurant {
        long id; String no, name, open, close, tel, address, pic, intro, remark;
        double lat, lng, rating, speed; long downprice; int zone, baseSales;
        final List<Double> diningVals = new ArrayList<>(), speedVals = new ArrayList<>(),
                orderVals = new ArrayList<>(), deliveryVals = new ArrayList<>();
    }
    static final class DishType { long diningId; String code, name; int sort; }
    static final class Dish {
        long id, diningId; String no, typeCode, name, pic, taste, intro, remark;
        long price; double rating; int baseSales, stock; boolean active = true;
        final List<Double> vals = new ArrayList<>();
    }
    static final class Courier { long id; String name, tel; Double lat, lng; final List<Double> vals = new ArrayList<>(); }
    static final class User {
        long id; String tel, name, pic = "", sex, company, diet, type, regId, created;
        Double lat, lng; boolean loggedIn; final List<String[]> addresses = new ArrayList<>();
    }
    static final class Code { String code; LocalDateTime expires; boolean used; }
    static final class Line { long dishId; String dishNo, dishName; long price; int piece; }
    static final class Order {
        long id, userId, diningId; String no, userName, tel, address, nextUser, remark, orderType, payType,
                sendBegin, sendEnd, quickly, status = "0", reminder = "0", reminderTime;
        Double lat, lng; LocalDateTime time; Long courierId; boolean deleted, rated, pointsGiven;
        final List<Line> lines = new ArrayList<>(); final List<String> history = new ArrayList<>();
        long amt() { return lines.stream().mapToLong(l -> l.price * l.piece).sum(); }
        int sum() { return lines.stream().mapToInt(l -> l.piece).sum(); }
    }
    static final class Favorite { long id, userId, diningId; String remarks, created; }
    static final class Points { long id, userId, diningId, orderId, points; LocalDate created, over; }

    /** A business error: HTTP 200 with replyCode 1 and this message. */
    static final class Fail extends RuntimeException { private static final long serialVersionUID = 1L; Fail(String m) { super(m); } }

    final Map<Long, Restaurant> restaurants = new LinkedHashMap<>();
    final List<DishType> types = new ArrayList<>();
    final Map<Long, Dish> dishes = new LinkedHashMap<>();
    final Map<Long, Courier> couriers = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Long, Favorite> favorites = new LinkedHashMap<>();
    final List<Points> points = new ArrayList<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    final Random random = new Random();
    long nextUser = 1, nextOrder = 1, nextFav = 1, nextPoints = 1, nextUpload = 1;
    volatile String versionCode, versionName;
    final boolean admin;
    HttpServer http;
    ExecutorService pool;
    int port;

    // ------------------------------------------------------------------ start / stop

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        int port = 8001; Path seed = null;
        for (String a : args) {
            if (a.startsWith("--version-code=")) System.setProperty("version.code", a.substring(15));
            else if (a.startsWith("--seed=")) seed = Paths.get(a.substring(7));
            else port = Integer.parseInt(a);
        }
        DiningServer s = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { s.stop(); log("stopped"); }));
    }

    public static DiningServer start(int port) throws IOException { return start(port, null); }

    public static DiningServer start(int port, Path seed) throws IOException {
        DiningServer s = new DiningServer(seed != null ? seed : findSeed());
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        s.pool = Executors.newFixedThreadPool(8);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.port = s.http.getAddress().getPort();
        log("listening on " + s.getBaseUrl() + " (versionCode " + s.versionCode + ")");
        return s;
    }

    public int getPort() { return port; }
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort(); }

    public synchronized void stop() {
        if (http != null) { http.stop(0); pool.shutdownNow(); http = null; }
    }

    DiningServer(Path seed) throws IOException {
        admin = !"false".equals(System.getProperty("diningserv.admin"));
        versionCode = System.getProperty("version.code", "1");
        versionName = System.getProperty("version.name");
        loadSeed(seed);
    }

    /** seed.txt beside this source file: -Ddiningserv.seed, the launched .java file's folder, or stubs/server/. */
    static Path findSeed() {
        List<Path> c = new ArrayList<>();
        String prop = System.getProperty("diningserv.seed");
        if (prop != null) return Paths.get(prop);
        for (String a : ProcessHandle.current().info().arguments().orElse(new String[0]))
            if (a.endsWith("DiningServer.java")) c.add(Paths.get(a).toAbsolutePath().resolveSibling("seed.txt"));
        try {
            c.add(Paths.get(DiningServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("seed.txt"));
        } catch (Exception | Error ignored) { }
        c.add(Paths.get("stubs", "server", "seed.txt"));
        c.add(Paths.get("seed.txt"));
        for (Path p : c) if (Files.isRegularFile(p)) return p;
        throw new IllegalStateException("seed.txt not found; give -Ddiningserv.seed=FILE");
    }

    static void log(String s) { System.out.println("[diningserv] " + s); }

    // ------------------------------------------------------------------ seed

    void loadSeed(Path file) throws IOException {
        List<String[]> pastOrders = new ArrayList<>();
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].strip();
            switch (f[0]) {
                case "restaurant" -> {
                    Restaurant r = new Restaurant();
                    r.id = Long.parseLong(f[1]); r.no = f[2]; r.name = f[3];
                    r.lat = Double.parseDouble(f[4]); r.lng = Double.parseDouble(f[5]);
                    r.open = f[6]; r.close = f[7]; r.downprice = cents(f[8]); r.zone = Integer.parseInt(f[9]);
                    r.tel = f[10]; r.address = f[11]; r.pic = f[12];
                    r.rating = Double.parseDouble(f[13]); r.speed = Double.parseDouble(f[14]);
                    r.baseSales = Integer.parseInt(f[15]); r.intro = f[16]; r.remark = f[17];
                    restaurants.put(r.id, r);
                }
                case "type" -> {
                    DishType t = new DishType();
                    t.diningId = Long.parseLong(f[1]); t.code = f[2]; t.name = f[3]; t.sort = types.size();
                    types.add(t);
                }
                case "dish" -> {
                    Dish d = new Dish();
                    d.id = Long.parseLong(f[1]); d.diningId = Long.parseLong(f[2]); d.no = f[3]; d.typeCode = f[4];
                    d.name = f[5]; d.price = cents(f[6]); d.pic = f[7]; d.rating = Double.parseDouble(f[8]);
                    d.baseSales = Integer.parseInt(f[9]); d.stock = Integer.parseInt(f[10]); d.taste = f[11];
                    d.intro = f[12]; d.remark = f[13];
                    dishes.put(d.id, d);
                }
                case "courier" -> {
                    Courier k = new Courier();
                    k.id = Long.parseLong(f[1]); k.name = f[2]; k.tel = f[3];
                    if (f.length > 5 && !f[4].isEmpty()) { k.lat = Double.parseDouble(f[4]); k.lng = Double.parseDouble(f[5]); }
                    couriers.put(k.id, k);
                }
                case "user" -> {
                    User u = new User();
                    u.id = Long.parseLong(f[1]); u.tel = f[2]; u.name = f[3];
                    u.sex = "0"; u.type = "3"; u.created = LocalDateTime.now().minusDays(60).format(DT);
                    users.put(u.id, u);
                    nextUser = Math.max(nextUser, u.id + 1);
                }
                case "order" -> pastOrders.add(f);
                default -> throw new IllegalStateException("bad seed line: " + raw);
            }
        }
        for (String[] f : pastOrders) {  // order|id|userid|diningid|days ago|HH:mm|status|address|dishid*piece,...|courier
            Order o = new Order();
            o.id = Long.parseLong(f[1]); o.userId = Long.parseLong(f[2]); o.diningId = Long.parseLong(f[3]);
            User u = users.get(o.userId);
            o.time = LocalDate.now().minusDays(Long.parseLong(f[4])).atTime(LocalTime.parse(f[5]));
            o.no = o.time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.id;
            o.userName = u.name; o.tel = u.tel; o.address = f[7]; o.nextUser = "jack"; o.remark = "送餐";
            o.orderType = "1"; o.payType = "0";
            o.sendBegin = o.time.toLocalTime().plusMinutes(10).format(HM);
            o.sendEnd = o.time.toLocalTime().plusMinutes(40).format(HM);
            for (String part : f[8].split(",")) {
                String[] dp = part.split("\\*");
                Dish d = dishes.get(Long.parseLong(dp[0]));
                Line l = new Line();
                l.dishId = d.id; l.dishNo = d.no; l.dishName = d.name; l.price = d.price; l.piece = Integer.parseInt(dp[1]);
                o.lines.add(l);
            }
            if (!f[9].isEmpty()) o.courierId = Long.parseLong(f[9]);
            o.history.add(o.time.format(DT) + " 0");
            setStatus(o, f[6], o.time.plusHours(1));
            orders.put(o.id, o);
            nextOrder = Math.max(nextOrder, o.id + 1);
        }
        log("seed " + file + ": " + restaurants.size() + " restaurants, " + dishes.size() + " dishes, "
                + couriers.size() + " couriers, " + users.size() + " users, " + orders.size() + " orders");
    }

    // ------------------------------------------------------------------ HTTP

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/diningserv/xmlController.do")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                send(ex, 200, "text/xml; charset=UTF-8", service(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/diningserv/transferDataServlet")) {
                String r = upload(ex);
                send(ex, 200, "text/plain; charset=UTF-8", r.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/download/MyBeadSend.xml")) {
                send(ex, 200, "text/xml; charset=UTF-8", versionXml(ex).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/download/MyBeadSend.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", APK);
            } else if (path.startsWith("/diningserv/") && "GET".equals(ex.getRequestMethod())) {
                picture(ex, path.substring("/diningserv/".length()));
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            try { send(ex, 500, "text/plain", new byte[0]); } catch (Exception ignored) { }
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    String versionXml(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "127.0.0.1:" + getPort();
        String code = versionCode, name = versionName;
        if (name == null) name = code.matches("\\d+") ? "1." + (Integer.parseInt(code) - 1) : code;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><version><PLATFORM>android</PLATFORM><VERSION_NAME>" + esc(name)
                + "</VERSION_NAME><VERSION_CODE>" + esc(code) + "</VERSION_CODE><PACKAGE>com.jalnotra</PACKAGE><URL>http://"
                + esc(host) + "/download/MyBeadSend.apk</URL><INSTRUCTIONS></INSTRUCTIONS></version>";
    }

    void picture(HttpExchange ex, String rel) throws IOException {
        byte[] up = uploads.get(rel);
        if (up != null) { send(ex, 200, "image/" + imageFormat(up), up); return; }
        Matcher m = Pattern.compile("[A-Za-z0-9_\\-]+(/[A-Za-z0-9_\\-.]+)*\\.(png|jpg|jpeg|gif)").matcher(rel);
        if (!m.matches() || rel.contains("..")) { send(ex, 404, "text/plain", "no such picture".getBytes()); return; }
        String fmt = m.group(2).equals("png") ? "png" : m.group(2).equals("gif") ? "gif" : "jpeg";
        byte[] img = pictures.computeIfAbsent(rel, k -> makePicture(k, fmt));
        send(ex, 200, "image/" + fmt, img);
    }

    /** A small solid picture whose colour follows from the path, with a darker frame. */
    static byte[] makePicture(String path, String fmt) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.92f);
        g.setColor(c.darker()); g.fillRect(0, 0, 96, 96);
        g.setColor(c); g.fillRect(6, 6, 84, 84);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, fmt.equals("jpeg") ? "jpg" : fmt, out); } catch (IOException e) { throw new RuntimeException(e); }
        return out.toByteArray();
    }

    static String imageFormat(byte[] bytes) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> it = ImageIO.getImageReaders(in);
            return it.hasNext() ? it.next().getFormatName().toLowerCase(Locale.ROOT).replace("jpg", "jpeg") : null;
        } catch (IOException e) { return null; }
    }

    /** The avatar upload: answers exactly "true" or "false". */
    String upload(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        byte[] body = ex.getRequestBody().readNBytes(5 * 1024 * 1024 + 1);
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] file = ctype.startsWith("multipart/") ? multipartFile(body, ctype, "userfile") : body;
        synchronized (this) {
            User u = user(q.get("userid"));
            String fmt = file == null ? null : imageFormat(file);
            if (!"1".equals(q.get("flag")) || u == null || fmt == null || body.length > 5 * 1024 * 1024
                    || ImageIO.read(new ByteArrayInputStream(file)) == null) {
                log("avatar upload refused: flag=" + q.get("flag") + " userid=" + q.get("userid") + " type=" + fmt);
                return "false";
            }
            String rel = "upload/avatar/u" + u.id + "_" + (nextUpload++) + "." + (fmt.equals("jpeg") ? "jpg" : fmt);
            uploads.put(rel, file);
            u.pic = rel;
            log("avatar of user " + u.id + " stored as " + rel + " (" + file.length + " bytes)");
            return "true";
        }
    }

    static byte[] multipartFile(byte[] body, String ctype, String field) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
        if (!m.find()) return null;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.matches("(?is).*name=\"" + Pattern.quote(field) + "\".*"))
                return java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            pos = next + 2;
        }
        return null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ XML service endpoint

    /** The body is a form of two URL-encoded fields, sid and xmlContent, read as a servlet reads them. */
    String service(String body) {
        String sid = "?";
        try {
            if (!body.startsWith("sid=") || !body.contains("&xmlContent=")) throw new Fail("请求格式错误");
            int i = body.indexOf("&xmlContent=");
            sid = URLDecoder.decode(body.substring(4, i), StandardCharsets.UTF_8);
            Req req = Req.parse(URLDecoder.decode(body.substring(i + "&xmlContent=".length()), StandardCharsets.UTF_8).strip());
            Reply r;
            synchronized (this) { r = dispatch(sid, req); }
            log(sid.substring(sid.lastIndexOf('.') + 1) + " " + req.params + " -> 0 " + r.msg);
            return r.xml();
        } catch (Fail f) {
            log(sid.substring(sid.lastIndexOf('.') + 1) + " -> 1 " + f.getMessage());
            return new Reply("1", f.getMessage()).xml();
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            return new Reply("1", "服务器内部错误").xml();
        }
    }

    Reply dispatch(String sid, Req q) {
        switch (sid) {
            case P + "commonServiceHandler:getMobileYZM": return sendCode(q);
            case P + "registerServiceHandler:userRegist": return login(q);
            case P + "registerServiceHandler:queryUserInfoById": return userInfo(q);
            case P + "registerServiceHandler:updateUserById": return rename(q);
            case P + "registerServiceHandler:exitUserLogin": return logout(q);
            case P + "OrderFoodServiceHandler:nearTakeAway": return nearby(q);
            case P + "dininghallServiceHandler:addFavorites": return addFavorite(q);
            case P + "dininghallServiceHandler:queryFavoritesInfo": return favoritesList(q);
            case P + "dininghallServiceHandler:deleteFavoritesInfo": return deleteFavorite(q);
            case P + "dininghallServiceHandler:queryDishByDiningId": return menu(q);
            case P + "dininghallServiceHandler:queryDiningByDiningId": return restaurantIntro(q);
            case P + "OrderFoodServiceHandler:queryDishByNo": return dishByNo(q);
            case P + "OrderFoodServiceHandler:queryDiningByNo": return restaurantByNo(q);
            case P + "OrderFoodServiceHandler:sharkQueryDish": return shake(q);
            case P + "OrderFoodServiceHandler:addOrder": return addOrder(q);
            case P + "OrderFoodServiceHandler:queryTodayOrderByUserId": return todayOrders(q);
            case P + "OrderFoodServiceHandler:queryCurrentOrderSumByUserId": return todayCount(q);
            case P + "OrderFoodServiceHandler:queryDishByOrderid": return orderDetail(q);
            case P + "OrderFoodServiceHandler:affirmCancelOrderByOrderId": return cancelOrder(q);
            case P + "OrderFoodServiceHandler:remindOrder": return remind(q);
            case P + "OrderFoodServiceHandler:addAppraise": return appraise(q);
            case P + "OrderFoodServiceHandler:queryHistoryOrderByUserId": return historyOrders(q);
            case P + "OrderFoodServiceHandler:deleteOrderByOrderId": return deleteOrder(q);
            case P + "OrderFoodServiceHandler:queryIntegrationByUserId": return pointsList(q);
            case "admin:setOrderStatus": if (admin) return adminStatus(q); break;
            case "admin:setVersionCode": if (admin) return adminVersion(q); break;
            default: break;
        }
        throw new Fail("未知的服务");
    }

    /** A parsed request: the first unnamed items/item's children, and the dishList lines. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Map<String, String>> lines = new ArrayList<>();

        static Req parse(String xml) {
            Document doc;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                f.setExpandEntityReferences(false);
                doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            } catch (Exception e) { throw new Fail("请求报文格式错误"); }
            Req r = new Req();
            Element body = child(doc.getDocumentElement(), "body");
            if (body == null) throw new Fail("请求报文格式错误");
            boolean seen = false;
            for (Element items : children(body, "items")) {
                String name = items.getAttribute("name");
                if (name.isEmpty() && !seen) {
                    seen = true;
                    Element item = child(items, "item");
                    if (item != null) for (Element e : children(item, null)) r.params.put(e.getTagName(), e.getTextContent());
                } else if (name.equals("dishList")) {
                    for (Element item : children(items, "item")) {
                        Map<String, String> l = new LinkedHashMap<>();
                        for (Element e : children(item, null)) l.put(e.getTagName(), e.getTextContent());
                        r.lines.add(l);
                    }
                }
            }
            return r;
        }

        /** The trimmed value, or null when absent or blank. */
        String get(String key) { return clean(params.get(key)); }
        static String clean(String v) { return v == null || v.isBlank() ? null : v.strip(); }
        /** An id: also the literal text "null" counts as absent. */
        Long id(String key) { return toId(get(key)); }
        static Long toId(String v) {
            if (v == null || v.equals("null")) return null;
            try { return Long.parseLong(v); } catch (NumberFormatException e) { return null; }
        }
        Double num(String key) {
            String v = get(key);
            if (v == null) return null;
            try { return Double.parseDouble(v); } catch (NumberFormatException e) { throw new Fail("参数" + key + "格式错误"); }
        }
        int page() { Double d = num("currentPage"); return d == null ? 1 : Math.max(1, d.intValue()); }
        int pageSize() { Double d = num("pageSize"); return d == null ? 10 : Math.min(100, Math.max(1, d.intValue())); }
    }

    static Element child(Element e, String name) { List<Element> l = children(e, name); return l.isEmpty() ? null : l.get(0); }
    static List<Element> children(Element e, String name) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c && (name == null || c.getTagName().equals(name))) out.add(c);
        return out;
    }

    /** The reply envelope ParseXmlUtil reads; body always present, null fields left out. */
    static final class Reply {
        final String code, msg;
        final List<Map.Entry<String, List<Map<String, String>>>> groups = new ArrayList<>();
        Reply(String code, String msg) { this.code = code; this.msg = msg.replace(':', '：'); }
        static Reply ok(String msg) { return new Reply("0", msg); }
        Reply group(String name, List<Map<String, String>> rows) { groups.add(Map.entry(name, rows)); return this; }
        Reply group(String name, Map<String, String> row) { return group(name, List.of(row)); }
        String xml() {
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><head><service><replyCode>")
                    .append(code).append("</replyCode><replyMsg>").append(esc(msg)).append("</replyMsg></service></head><body>");
            for (Map.Entry<String, List<Map<String, String>>> g : groups) {
                b.append("<items name=\"").append(g.getKey()).append("\">");
                for (Map<String, String> row : g.getValue()) {
                    b.append("<item>");
                    row.forEach((k, v) -> { if (v != null) b.append('<').append(k).append('>').append(esc(v)).append("</").append(k).append('>'); });
                    b.append("</item>");
                }
                b.append("</items>");
            }
            return b.append("</body></root>").toString();
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    // ------------------------------------------------------------------ helpers

    static long cents(String s) { return new BigDecimal(s.strip()).movePointRight(2).longValueExact(); }
    static String money(long cents) { return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString(); }
    static String rate(double v) { return String.format(Locale.ROOT, "%.1f", v); }
    static double avg(List<Double> vals, double fallback) {
        return vals.isEmpty() ? fallback : vals.stream().mapToDouble(Double::doubleValue).average().orElse(fallback);
    }
    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
    static <T> List<T> page(List<T> all, Req q) {
        int from = (q.page() - 1) * q.pageSize();
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + q.pageSize()));
    }
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    User user(String id) { return users.get(Req.toId(Req.clean(id))); }
    User needUser(Req q) {
        User u = user(q.get("userid"));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }
    Restaurant needRestaurant(Long id) {
        Restaurant r = id == null ? null : restaurants.get(id);
        if (r == null) throw new Fail("餐厅不存在");
        return r;
    }
    Order needOrder(Long id) {
        Order o = id == null ? null : orders.get(id);
        if (o == null || o.deleted) throw new Fail("订单不存在");
        return o;
    }
    DishType type(Dish d) {
        return types.stream().filter(t -> t.diningId == d.diningId && t.code.equals(d.typeCode)).findFirst().orElse(null);
    }

    /** Pieces sold in the last 30 days, not counting returned orders: by restaurant id and by dish id. */
    Map<Long, Integer> salesBy(boolean byDish) {
        Map<Long, Integer> m = new HashMap<>();
        LocalDateTime since = LocalDateTime.now().minusDays(30);
        for (Order o : orders.values())
            if (!o.status.equals("6") && o.time.isAfter(since))
                for (Line l : o.lines) m.merge(byDish ? l.dishId : o.diningId, l.piece, Integer::sum);
        return m;
    }
    int restaurantSales(Restaurant r) { return r.baseSales + salesBy(false).getOrDefault(r.id, 0); }
    int dishSales(Dish d) { return d.baseSales + salesBy(true).getOrDefault(d.id, 0); }
    int dishOrderCount(Dish d) {
        return (int) orders.values().stream().filter(o -> o.lines.stream().anyMatch(l -> l.dishId == d.id)).count();
    }

    /** The restaurant fields of nearby and restaurantByNo (and the base of restaurantIntro). */
    Map<String, String> restaurantRow(Restaurant r, Double dist) {
        return row("DININGID", "" + r.id, "DININGNO", r.no, "DININGNAME", r.name, "DISTANCE", dist == null ? null : "" + Math.round(dist),
                "ADDRESS", r.address, "SERVICEZONE", "" + r.zone, "MONTHSALES", "" + restaurantSales(r),
                "LATITUDE", Double.toString(r.lat), "LONGITUDE", Double.toString(r.lng), "PICURL", r.pic,
                "WORKTIME_Q", r.open, "WORKTIME_Z", r.close, "DININGMARK", r.remark, "TEL", r.tel,
                "DINING_CSI", rate(avg(r.diningVals, r.rating)), "SPEED_CSI", rate(avg(r.speedVals, r.speed)),
                "INTRODUCTION", r.intro, "PARENTID", "0", "DOWNPRICE", money(r.downprice));
    }

    /** A dish merged with its restaurant (dishByNo, shake). */
    Map<String, String> dishRow(Dish d) {
        Restaurant r = restaurants.get(d.diningId);
        DishType t = type(d);
        return row("DISHID", "" + d.id, "DISHNO", d.no, "DISHNAME", d.name, "PRICE", money(d.price),
                "DISHCOMPRISE", d.name, "REMARK", d.remark, "DISHMARK", d.remark, "TYPE_MC", t == null ? "" : t.name,
                "DISHINTRO", d.intro, "INTRODUCTION", d.intro, "DISHPICURL", d.pic,
                "DISHPICURL1", pic(d.pic, 1), "DISHPICURL2", pic(d.pic, 2), "DISHPICURL3", pic(d.pic, 3), "DISHPICURL4", pic(d.pic, 4),
                "AMOUNT", "" + d.stock, "MONTHSALES", "" + dishSales(d), "TASTE", d.taste, "DISH_CSI", rate(avg(d.vals, d.rating)),
                "DININGID", "" + r.id, "DININGNAME", r.name, "DININGINTRO", r.intro, "DININGPICURL", r.pic,
                "ADDRESS", r.address, "TEL", r.tel, "LATITUDE", Double.toString(r.lat), "LONGITUDE", Double.toString(r.lng),
                "SERVICEZONE", "" + r.zone, "WORKTIME_Q", r.open, "WORKTIME_Z", r.close, "DOWNPRICE", money(r.downprice),
                "ORDER_CSI", rate(avg(r.orderVals, r.rating)), "SPEED_CSI", rate(avg(r.speedVals, r.speed)),
                "AVERAGETIME", "30", "CANSENDRANK", "1");
    }
    static String pic(String p, int n) { int i = p.lastIndexOf('.'); return p.substring(0, i) + "_" + n + p.substring(i); }

    /** Time left until SENDEND (on the order's day; an end before the start is the next day). */
    long minutesLeft(Order o) { return secondsLeft(o) / 60; }
    long secondsLeft(Order o) {
        if (!ACTIVE.contains(o.status) || o.sendEnd == null) return 0;
        LocalTime b = LocalTime.parse(o.sendBegin), e = LocalTime.parse(o.sendEnd);
        LocalDateTime end = o.time.toLocalDate().atTime(e);
        if (e.isBefore(b)) end = end.plusDays(1);
        return Math.max(0, java.time.Duration.between(LocalDateTime.now(), end).getSeconds());
    }
    String haveTime(Order o) {
        long s = secondsLeft(o);
        return String.format(Locale.ROOT, "%02d:%02d:%02d", Math.min(99, s / 3600), s / 60 % 60, s % 60);
    }
    Courier courier(Order o) { return o.courierId == null ? null : couriers.get(o.courierId); }
    List<Order> userOrders(User u, boolean todayOnly) {
        LocalDate today = LocalDate.now();
        return orders.values().stream()
                .filter(o -> u != null && o.userId == u.id && !o.deleted && (!todayOnly || o.time.toLocalDate().equals(today)))
                .sorted(Comparator.comparing((Order o) -> o.time).thenComparingLong(o -> o.id).reversed())
                .collect(Collectors.toList());
    }
    long userPoints(User u) {
        LocalDate today = LocalDate.now();
        return points.stream().filter(p -> p.userId == u.id && !p.over.isBefore(today)).mapToLong(p -> p.points).sum();
    }

    /** Moves an order to a status, recording it; entering 5 awards floor(AMT) points for a year. */
    void setStatus(Order o, String status, LocalDateTime when) {
        o.status = status;
        o.history.add(when.format(DT) + " " + status);
        if (status.equals("5") && !o.pointsGiven && o.amt() >= 100) {
            Points p = new Points();
            p.id = nextPoints++; p.userId = o.userId; p.diningId = o.diningId; p.orderId = o.id;
            p.points = o.amt() / 100; p.created = when.toLocalDate(); p.over = p.created.plusYears(1);
            points.add(p);
            o.pointsGiven = true;
            log("order " + o.id + " finished: user " + o.userId + " earns " + p.points + " points");
        }
    }

    static String hm(String v) {
        Matcher m = v == null ? null : Pattern.compile("(\\d{1,2}):(\\d{1,2})").matcher(v);
        if (m == null || !m.matches()) return null;
        int h = Integer.parseInt(m.group(1)), mi = Integer.parseInt(m.group(2));
        return h > 23 || mi > 59 ? null : String.format(Locale.ROOT, "%02d:%02d", h, mi);
    }

    // ------------------------------------------------------------------ services: users

    Reply sendCode(Req q) {
        String tel = q.get("tel");
        if (tel == null || !tel.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
        Code c = new Code();
        c.code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        c.expires = LocalDateTime.now().plusMinutes(5);
        codes.put(tel, c);
        log("SMS to " + tel + ": verification code " + c.code);
        return Reply.ok("验证码已发送").group("verifyInfo", row("verifycode", c.code, "tel", tel));
    }

    Reply login(Req q) {
        String tel = q.get("tel"), code = q.get("verifycode");
        Code c = tel == null ? null : codes.get(tel);
        if (c == null || code == null || c.used || LocalDateTime.now().isAfter(c.expires) || !c.code.equals(code))
            throw new Fail("验证码错误");
        c.used = true;
        User u = users.values().stream().filter(x -> x.tel.equals(tel)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.id = nextUser++; u.tel = tel; u.name = q.get("username") != null ? q.get("username") : tel;
            u.sex = q.get("sex"); u.company = q.get("company"); u.diet = q.get("dietdeclaration"); u.type = q.get("type");
            u.created = LocalDateTime.now().format(DT);
            users.put(u.id, u);
            log("new user " + u.id + " tel " + tel);
        }
        u.regId = q.get("registrationid"); u.lat = q.num("latitude"); u.lng = q.num("longitude"); u.loggedIn = true;
        return Reply.ok("登录成功").group("userInfo", row("userid", "" + u.id));
    }

    Reply userInfo(Req q) {
        User u = needUser(q);
        List<Map<String, String>> addr = new ArrayList<>();
        for (String[] a : u.addresses) addr.add(row("ADDRESS", a[0], "LONGITUDE", a[1], "LATITUDE", a[2]));
        return Reply.ok("操作成功")
                .group("userInfo", row("USERID", "" + u.id, "USERNAME", u.name, "TEL", u.tel, "PICURL", u.pic, "POINTS", "" + userPoints(u)))
                .group("addressList", addr);
    }

    Reply rename(Req q) {
        User u = needUser(q);
        String name = q.get("username");
        if (name == null) throw new Fail("用户名不能为空");
        if (!u.tel.equals(q.get("tel"))) throw new Fail("手机号码与用户不符");
        u.name = name;
        return Reply.ok("修改成功");
    }

    Reply logout(Req q) {
        User u = needUser(q);
        u.regId = null; u.loggedIn = false;
        return Reply.ok("注销成功");
    }

    // ------------------------------------------------------------------ services: restaurants and dishes

    Reply nearby(Req q) {
        Double lat = q.num("latitude"), lng = q.num("longitude"), max = q.num("distance");
        if (lat == null || lng == null) throw new Fail("缺少位置信息");
        String name = q.get("queryname") == null ? "" : q.get("queryname").toLowerCase(Locale.ROOT);
        Map<Restaurant, Double> dist = new HashMap<>();
        for (Restaurant r : restaurants.values()) dist.put(r, distance(lat, lng, r.lat, r.lng));
        Comparator<Restaurant> order = switch (String.valueOf(q.get("sort"))) {
            case "1" -> Comparator.comparingInt((Restaurant r) -> -restaurantSales(r));
            case "3" -> Comparator.comparingDouble((Restaurant r) -> -avg(r.diningVals, r.rating));
            default -> Comparator.comparingDouble(dist::get);
        };
        List<Restaurant> all = restaurants.values().stream()
                .filter(r -> max == null || dist.get(r) <= max)
                .filter(r -> r.name.toLowerCase(Locale.ROOT).contains(name))
                .sorted(order.thenComparingLong(r -> r.id)).collect(Collectors.toList());
        List<Map<String, String>> rows = new ArrayList<>();
        int rn = (q.page() - 1) * q.pageSize();
        for (Restaurant r : page(all, q)) {
            Map<String, String> m = restaurantRow(r, dist.get(r));
            m.put("RN", "" + (++rn));
            rows.add(m);
        }
        return Reply.ok("操作成功").group("diningList", rows);
    }

    Reply menu(Req q) {
        Restaurant r = needRestaurant(q.id("diningid"));
        String typeNo = q.get("typeno");
        List<Map<String, String>> rows = new ArrayList<>();
        for (DishType t : types) {
            if (t.diningId != r.id || (typeNo != null && !typeNo.equals(t.code))) continue;
            for (Dish d : dishes.values()) {
                if (d.diningId != r.id || !d.typeCode.equals(t.code) || !d.active) continue;
                rows.add(row("DININGID", "" + r.id, "DISHID", "" + d.id, "DISHNO", d.no, "DISHNAME", d.name, "PRICE", money(d.price),
                        "DISHINTRODUCTION", d.intro, "DISHREMARK", d.remark, "DISHCOMPRISE", d.name, "TASTE", d.taste,
                        "TYPENO", t.code, "DISHTYPENO", t.code, "TYPE_DM", t.code, "TYPENAME", t.name, "TYPE_MC", t.name,
                        "DISHPICURL", d.pic, "DISHPICURL1", pic(d.pic, 1), "DISHPICURL2", pic(d.pic, 2),
                        "DISHPICURL3", pic(d.pic, 3), "DISHPICURL4", pic(d.pic, 4), "SUPPLYTIME", r.open + "-" + r.close,
                        "ORDERCOUNT", "" + dishOrderCount(d), "DISHAMOUNT", "" + d.stock, "MONTHSALES", "" + dishSales(d),
                        "DISH_CSI", rate(avg(d.vals, d.rating)), "SERVICEZONE", "" + r.zone));
            }
        }
        return Reply.ok("操作成功").group("dishList", rows);
    }

    Reply restaurantIntro(Req q) {
        Restaurant r = needRestaurant(q.id("diningid"));
        Map<String, String> m = restaurantRow(r, null);
        double dishAvg = dishes.values().stream().filter(d -> d.diningId == r.id).mapToDouble(d -> avg(d.vals, d.rating)).average().orElse(r.rating);
        m.putAll(row("NAME", r.name, "REMARK", r.remark, "REGIONNO", "310115", "PAYFEE", "0", "AVERAGETIME", "30", "CANSENDRANK", "1",
                "DISH_RANK", rate(dishAvg), "DINING_RANK", m.get("DINING_CSI"), "SPEED_RANK", m.get("SPEED_CSI"),
                "DELIVERY_RANK", rate(avg(r.deliveryVals, r.speed))));
        return Reply.ok("操作成功").group("diningInfo", m);
    }

    Reply dishByNo(Req q) {
        String no = q.get("dishno");
        Dish d = dishes.values().stream().filter(x -> x.active && x.no.equals(no)).findFirst().orElse(null);
        if (d == null) throw new Fail("未找到该菜品");
        return Reply.ok("操作成功").group("dishInfo", dishRow(d));
    }

    Reply restaurantByNo(Req q) {
        String no = q.get("diningno");
        Restaurant r = restaurants.values().stream().filter(x -> x.no.equals(no)).findFirst().orElse(null);
        if (r == null) throw new Fail("未找到该餐厅");
        return Reply.ok("操作成功").group("diningList", restaurantRow(r, null));
    }

    Reply shake(Req q) {
        Double lat = q.num("latitude"), lng = q.num("longitude"), max = q.num("distance");
        if (lat == null || lng == null) throw new Fail("缺少位置信息");
        List<Dish> near = dishes.values().stream().filter(d -> d.active).filter(d -> {
            Restaurant r = restaurants.get(d.diningId);
            return max == null || distance(lat, lng, r.lat, r.lng) <= max;
        }).collect(Collectors.toList());
        if (near.isEmpty()) throw new Fail("附近暂无可推荐的菜品");
        Dish d = near.get(random.nextInt(near.size()));
        Restaurant r = restaurants.get(d.diningId);
        Map<String, String> m = dishRow(d);
        m.put("DISTANCE", "" + Math.round(distance(lat, lng, r.lat, r.lng)));
        return Reply.ok("操作成功").group("dishInfo", m);
    }

    // ------------------------------------------------------------------ services: favourites

    Reply addFavorite(Req q) {
        User u = needUser(q);
        Restaurant r = needRestaurant(q.id("diningid"));
        if (favorites.values().stream().anyMatch(f -> f.userId == u.id && f.diningId == r.id)) throw new Fail("您已收藏过该餐厅");
        Favorite f = new Favorite();
        f.id = nextFav++; f.userId = u.id; f.diningId = r.id; f.remarks = q.get("remarks"); f.created = LocalDateTime.now().format(DT);
        favorites.put(f.id, f);
        return Reply.ok("收藏成功");
    }

    Reply favoritesList(Req q) {
        User u = needUser(q);
        List<Favorite> all = favorites.values().stream().filter(f -> f.userId == u.id)
                .sorted(Comparator.comparingLong((Favorite f) -> f.id).reversed()).collect(Collectors.toList());
        List<Map<String, String>> rows = new ArrayList<>();
        for (Favorite f : page(all, q)) {
            Restaurant r = restaurants.get(f.diningId);
            rows.add(row("FAVORITESID", "" + f.id, "USERID", "" + u.id, "DININGID", "" + r.id, "DININGNAME", r.name,
                    "PICURL", r.pic, "CREATEDATE", f.created, "REMARKS", f.remarks == null ? "" : f.remarks,
                    "DOWNPRICE", money(r.downprice), "MONTHSALES", "" + restaurantSales(r), "WORKTIME_Q", r.open,
                    "WORKTIME_Z", r.close, "TEL", r.tel, "SERVICEZONE", "" + r.zone, "DINING_CSI", rate(avg(r.diningVals, r.rating))));
        }
        return Reply.ok("操作成功").group("favoritesList", rows);
    }

    Reply deleteFavorite(Req q) {
        User u = needUser(q);
        Favorite f = favorites.get(q.id("favoritesid"));
        if (f == null || f.userId != u.id) throw new Fail("收藏记录不存在");
        favorites.remove(f.id);
        return Reply.ok("取消收藏成功");
    }

    // ------------------------------------------------------------------ services: orders

    Reply addOrder(Req q) {
        User u = needUser(q);
        String address = q.get("address");
        if (address == null) throw new Fail("请填写送餐地址");
        if (q.lines.isEmpty()) throw new Fail("请选择菜品");
        Order o = new Order();
        Restaurant r = null;
        for (Map<String, String> lm : q.lines) {
            Long dishId = Req.toId(Req.clean(lm.get("dishid")));
            String dishNo = Req.clean(lm.get("dishno"));
            Dish d = dishId != null ? dishes.get(dishId)
                    : dishes.values().stream().filter(x -> x.no.equals(dishNo)).findFirst().orElse(null);
            if (d == null || !d.active) throw new Fail("菜品不存在或已下架");
            Long lineDining = Req.toId(Req.clean(lm.get("diningid")));
            if (lineDining != null && lineDining != d.diningId) throw new Fail("菜品不属于该餐厅");
            if (r != null && r.id != d.diningId) throw new Fail("一个订单只能包含一家餐厅的菜品");
            r = restaurants.get(d.diningId);
            int piece;
            try { piece = Integer.parseInt(String.valueOf(Req.clean(lm.get("piece")))); } catch (NumberFormatException e) { piece = 0; }
            if (piece < 1) throw new Fail("菜品数量不正确");
            Line l = new Line();
            l.dishId = d.id; l.dishNo = d.no; l.dishName = d.name; l.price = d.price; l.piece = piece;
            o.lines.add(l);
        }
        if (o.amt() < r.downprice) throw new Fail("未达到起送价");
        LocalTime close = LocalTime.parse(r.close);
        if (LocalTime.now().withSecond(0).withNano(0).isAfter(close)) throw new Fail("不在营业时间");
        o.sendBegin = hm(q.get("sendbegin")); o.sendEnd = hm(q.get("sendend"));
        if (o.sendBegin == null || o.sendEnd == null) throw new Fail("送餐时间不正确");
        o.id = nextOrder++; o.userId = u.id; o.diningId = r.id; o.time = LocalDateTime.now().withNano(0);
        o.no = o.time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.id;
        o.userName = q.get("username") != null ? q.get("username") : u.name; o.tel = u.tel; o.address = address;
        o.lat = q.num("latitude"); o.lng = q.num("longitude");
        o.nextUser = q.get("nextusername"); o.remark = q.get("remark"); o.orderType = q.get("ordertype"); o.payType = q.get("paytype");
        o.quickly = "尽快送出".equals(q.get("quicklysend")) ? "尽快送出" : null;
        o.history.add(o.time.format(DT) + " 0");
        orders.put(o.id, o);
        if (u.addresses.stream().noneMatch(a -> a[0].equals(address)))
            u.addresses.add(new String[]{address, q.get("longitude"), q.get("latitude")});
        log("order " + o.id + " by user " + u.id + " at " + r.name + ": " + o.sum() + " pieces, " + money(o.amt()) + " yuan, "
                + o.sendBegin + "-" + o.sendEnd);
        return Reply.ok("下单成功").group("orderInfo", row("ORDERID", "" + o.id, "ORDERNO", o.no, "AMT", money(o.amt()), "SUM", "" + o.sum()));
    }

    Reply todayOrders(Req q) {
        User u = needUser(q);
        List<Map<String, String>> rows = new ArrayList<>();
        int rn = (q.page() - 1) * q.pageSize();
        for (Order o : page(userOrders(u, true), q)) {
            Restaurant r = restaurants.get(o.diningId);
            Courier k = courier(o);
            rows.add(row("ORDERID", "" + o.id, "ORDERSTATUS", o.status, "REMINDERSTATUS", o.reminder, "ORDERTIME", o.time.format(DT),
                    "SENDBEGIN", o.sendBegin, "SENDEND", o.sendEnd, "NAME", o.sendBegin + "-" + o.sendEnd,
                    "HAVETIME", haveTime(o), "REMAININGTIME", "" + minutesLeft(o), "LEAVETIME", "" + minutesLeft(o),
                    "AMT", money(o.amt()), "SUM", "" + o.sum(), "RN", "" + (++rn),
                    "DININGNAME", r.name, "DININGPICURL", r.pic, "PICURL", r.pic, "TEL", r.tel,
                    "DELIVERYNAME", k == null ? "" : k.name, "DELIVERYTEL", k == null ? "" : k.tel));
        }
        return Reply.ok("操作成功").group("orderInfo", rows);
    }

    Reply todayCount(Req q) {
        User u = user(q.get("userid"));
        List<Order> today = userOrders(u, true);
        return Reply.ok("操作成功").group("orderSum", row("SUMORDER", "" + today.size(),
                "TOTALMONEY", money(today.stream().mapToLong(Order::amt).sum())));
    }

    Reply orderDetail(Req q) {
        Order o = needOrder(q.id("orderid"));
        Restaurant r = restaurants.get(o.diningId);
        Courier k = courier(o);
        boolean atCourier = o.status.equals("3") && k != null && k.lat != null;
        Reply reply = Reply.ok("操作成功").group("orderInfo", row("ORDERID", "" + o.id, "ORDERNO", o.no, "DININGID", "" + r.id,
                "DININGNAME", r.name, "ORDERSTATUS", o.status, "REMINDERSTATUS", o.reminder, "ORDERTIME", o.time.format(DT),
                "SENDBEGIN", o.sendBegin, "SENDEND", o.sendEnd, "QUICKLYSEND", o.quickly, "HAVETIME", haveTime(o),
                "REMAININGTIME", "" + minutesLeft(o), "LEAVETIME", "" + minutesLeft(o), "AMT", money(o.amt()), "SUM", "" + o.sum(),
                "ADDRESS", o.address, "TEL", o.tel, "USERNAME", o.userName, "PAYTYPE", o.payType,
                "LATITUDE", Double.toString(atCourier ? k.lat : r.lat), "LONGITUDE", Double.toString(atCourier ? k.lng : r.lng)));
        List<Map<String, String>> lines = new ArrayList<>();
        for (Line l : o.lines)
            lines.add(row("DISHID", "" + l.dishId, "DISHNO", l.dishNo, "DISHNAME", l.dishName, "PRICE", money(l.price),
                    "PIECE", "" + l.piece, "AMT", money(l.price * l.piece), "SUM", "" + l.piece,
                    "ORDERTIME", o.time.format(DT), "ORDERSTATUS", o.status));
        reply.group("dishList", lines);
        if (k != null) reply.group("deliveryList", row("DELIVERYID", "" + k.id, "DELIVERYNAME", k.name, "DELIVERYTEL", k.tel));
        return reply;
    }

    Reply cancelOrder(Req q) {
        Order o = needOrder(q.id("orderid"));
        String to = q.get("orderstatus");
        boolean ok = ("6".equals(to) && (o.status.equals("0") || o.status.equals("8"))) || ("2".equals(to) && o.status.equals("8"));
        if (!ok) throw new Fail("当前订单状态不允许此操作");
        setStatus(o, to, LocalDateTime.now());
        log("order " + o.id + " -> " + to + " " + STATUS_TEXT.get(to));
        return Reply.ok(to.equals("6") ? "退单成功" : "已拒绝退单");
    }

    Reply remind(Req q) {  // the order id comes as "id"
        Order o = needOrder(q.id("id"));
        if (!Set.of("0", "2", "A", "B", "C", "3").contains(o.status)) throw new Fail("当前订单状态不能催单");
        o.reminder = "1"; o.reminderTime = LocalDateTime.now().format(DT);
        log("REMINDER: user " + o.userId + " hurries order " + o.id + " (" + STATUS_TEXT.get(o.status) + ")");
        return Reply.ok("催单成功");
    }

    Reply appraise(Req q) {
        Order o = needOrder(q.id("orderid"));
        User u = needUser(q);
        if (o.userId != u.id) throw new Fail("订单不属于该用户");
        if (!o.status.equals("5")) throw new Fail("订单未结单，不能评价");
        if (o.rated) throw new Fail("该订单已评价");
        Restaurant r = restaurants.get(o.diningId);
        Double dining = score(q, "dining_csi"), speed = score(q, "speed_csi"), taste = score(q, "order_csi"), delivery = score(q, "delivery_csi");
        if (dining != null) r.diningVals.add(dining);
        if (speed != null) r.speedVals.add(speed);
        if (taste != null) r.orderVals.add(taste);
        if (delivery != null) r.deliveryVals.add(delivery);
        Double dishScore = score(q, "dishid_csi") != null ? score(q, "dishid_csi") : taste;
        if (dishScore != null && q.get("dishid") != null)
            for (String id : q.get("dishid").split(",")) {
                Dish d = dishes.get(Req.toId(id.strip()));
                if (d != null) d.vals.add(dishScore);
            }
        Courier k = couriers.get(q.id("deliveryid"));
        if (k != null && delivery != null) k.vals.add(delivery);
        o.rated = true;
        return Reply.ok("评价成功");
    }

    static Double score(Req q, String key) {
        Double v = q.num(key);
        if (v != null && (v < 0 || v > 5)) throw new Fail("评分超出范围");
        return v == null || v == 0.0 ? null : v;
    }

    Reply historyOrders(Req q) {
        User u = needUser(q);
        List<Map<String, String>> rows = new ArrayList<>();
        int rn = (q.page() - 1) * q.pageSize();
        for (Order o : page(userOrders(u, false), q)) {
            Restaurant r = restaurants.get(o.diningId);
            Courier k = courier(o);
            rows.add(row("ORDERID", "" + o.id, "DININGID", "" + r.id, "DININGNAME", r.name, "DININGPICURL", r.pic, "PICURL", r.pic,
                    "TEL", r.tel, "ORDERSTATUS", o.status, "REMINDERSTATUS", o.reminder, "ORDERTIME", o.time.format(DT),
                    "NAME", o.sendBegin + "-" + o.sendEnd, "AMT", money(o.amt()), "SUM", "" + o.sum(), "RN", "" + (++rn),
                    "DELIVERYNAME", k == null ? "" : k.name, "LATITUDE", Double.toString(r.lat), "LONGITUDE", Double.toString(r.lng),
                    "DOWNPRICE", money(r.downprice), "WORKTIME_Q", r.open, "WORKTIME_Z", r.close));
        }
        return Reply.ok("操作成功").group("orderInfo", rows);
    }

    Reply deleteOrder(Req q) {
        Order o = needOrder(q.id("orderid"));
        if (!"1".equals(q.get("isdelete"))) throw new Fail("参数isdelete错误");
        if (ACTIVE.contains(o.status)) throw new Fail("订单进行中，不能删除");
        o.deleted = true;
        return Reply.ok("删除成功");
    }

    Reply pointsList(Req q) {
        User u = needUser(q);
        LocalDate today = LocalDate.now();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Points p : points)
            if (p.userId == u.id && !p.over.isBefore(today))
                rows.add(row("ID", "" + p.id, "USERID", "" + u.id, "DININGID", "" + p.diningId, "POINTS", "" + p.points,
                        "CREATEDATE", p.created.toString(), "OVERDATE", p.over.toString()));
        return Reply.ok("操作成功").group("integrationInfo", rows);
    }

    // ------------------------------------------------------------------ operator requests

    Reply adminStatus(Req q) {
        Order o = needOrder(q.id("orderid"));
        String to = q.get("orderstatus");
        if (to == null || !STATUSES.contains(to)) throw new Fail("订单状态不正确");
        if (q.get("deliveryid") != null) {
            Courier k = couriers.get(q.id("deliveryid"));
            if (k == null) throw new Fail("送餐员不存在");
            o.courierId = k.id;
        } else if (o.courierId == null && Set.of("A", "B", "C", "3").contains(to) && !couriers.isEmpty()) {
            o.courierId = couriers.keySet().iterator().next();
        }
        String from = o.status;
        setStatus(o, to, LocalDateTime.now());
        log("operator: order " + o.id + " " + from + " -> " + to + " " + STATUS_TEXT.get(to));
        return Reply.ok("订单状态已改为" + STATUS_TEXT.get(to))
                .group("orderInfo", row("ORDERID", "" + o.id, "ORDERSTATUS", o.status, "DELIVERYID", o.courierId == null ? "" : "" + o.courierId));
    }

    Reply adminVersion(Req q) {
        String code = q.get("versioncode");
        if (code == null) throw new Fail("缺少versioncode");
        versionCode = code; versionName = q.get("versionname");
        log("operator: version file now offers versionCode " + code);
        return Reply.ok("版本已改为" + code);
    }
}
