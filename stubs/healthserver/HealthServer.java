/*
 * Stand-in for the health service's server (the real one can't be had here).
 * A small HTTP server on 127.0.0.1 that answers every path of SCNetUrl and ValredorAPI
 * (under services/RestServices/yundihealth/) in the envelope the SDK reads:
 * {"syb_status":"000" or an error code, "syb_info":"...", "syb_data":[...] or {...}}.
 * Data lives in memory (Store); what is answered comes from what was stored.
 */
package healthserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class HealthServer {

    public static final String SERVICES = "/services/RestServices/yundihealth/";

    /** Error codes, as SCConstants.SCErrorCode names them. */
    public static final String ERR_PARAM = "101";
    public static final String ERR_NO_ACCOUNT = "103";
    public static final String ERR_ACCOUNT_EXISTS = "104";
    public static final String ERR_PASSWORD = "106";
    public static final String ERR_VERIFY_CODE = "109";
    public static final String ERR_NOT_FOUND = "202";
    public static final String ERR_REMIND_LIMIT = "219";

    /** Record kinds kept by the generic store: path segment, id field the client's model declares (null: none). */
    private static final String[][] KINDS = {
            {"glucose", "glucoseId"}, {"measurement", "dataReviewsId"}, {"medicalEffect", "medicalEffectId"},
            {"medicalScheme", "medicalSchemeId"}, {"pressure", "pressureId"}, {"userDose", "doseId"},
            {"userPurchase", "purchaseId"}, {"bmi", "bmiId"}, {"target", "dataId"}, {"unit", "dataId"},
            {"basicsymptoms", "basicSymptomsId"}, {"booking", "bookingId"}, {"messageCenter", "messageId"},
            {"drug", "drugId"}, {"medicalFilter", null}, {"Medicalremind", "remindId"},
            {"monitorScheme", "monitorSchemeId"}, {"studyRecord", "studyRecordId"}, {"articleCate", "cateId"},
            {"article", "articleId"}, {"exam", null}, {"medicalRecord", "medicalRecordId"}, {"feedback", null},
            {"checkClass", null}, {"checkProject", null}, {"glucoseControl", "glucoseControlId"},
            {"taskInfo", "taskId"}, {"collectUser", null}, {"pressureControl", "pressureControlSchemeId"},
            {"pressureMonitorScheme", "pressureMonitorId"}, {"orderManage", "orderServiceId"},
            {"generalSymptom", null}, {"advert", null}, {"easeFriend", null},
            {"staffs", "personID"}, {"users", "userId"}};

    /** Scheme types of the forward/reject screens: 0 report, 1 medication, 2 pressure monitor, 3 monitor, 4 pressure control, 5 glucose control. */
    private static final String[] SCHEME_KINDS = {"medicalRecord", "medicalScheme", "pressureMonitorScheme",
            "monitorScheme", "pressureControl", "glucoseControl"};

    /** Task originType of a forwarded scheme of each type: the screen TaskProcessDetailActivity opens to handle it. */
    private static final String[] SCHEME_ORIGIN_TYPES = {"211", "205", "217", "207", "216", "206"};

    private final HttpServer mServer;
    private final Store mStore = new Store();
    private final Map<String, String> mVerifyCodes = new HashMap<String, String>();
    private final Map<String, byte[]> mFiles = new HashMap<String, byte[]>();
    private final Random mRandom = new Random();

    private HealthServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        seed();
    }

    public static HealthServer start(int port) throws IOException {
        HealthServer server = new HealthServer(port);
        server.mServer.start();
        return server;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("healthserver.port", 8080);
        HealthServer server = start(port);
        // -Dhealthserver.staff=account:password[:name[:comCode]] makes a staff account to log in with
        String staff = System.getProperty("healthserver.staff");
        if (staff != null && staff.contains(":")) {
            String[] s = staff.split(":");
            server.addStaff(s[0], s[1], s.length > 2 ? s[2] : s[0], s.length > 3 ? s[3] : "0001");
        }
        System.out.println("Health server stand-in on " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------- data for tests

    /** The verify code last sent to a mobile (staff or user), as the phone would show it. */
    public synchronized String verifyCode(boolean staff, String mobile) {
        return mVerifyCodes.get((staff ? "staffs" : "users") + ":" + mobile);
    }

    /** Makes a staff account; the password is the plain one (stored as the client sends it, MD5). */
    public synchronized JSONObject addStaff(String account, String password, String name, String comCode) {
        JSONObject staff = new JSONObject(true);
        staff.put("account", account);
        staff.put("mobile", account);
        staff.put("password", md5(password));
        staff.put("personName", name);
        staff.put("comCode", comCode);
        staff.put("roleName", "健康管理师"); // a staff of the company: not a 新员工 waiting for a role
        return pub(mStore.add("staffs", "personID", staff));
    }

    /** Makes a user served by a staff member (servicePersonId). */
    public synchronized JSONObject addUser(String account, String password, String name, String servicePersonId) {
        JSONObject user = new JSONObject(true);
        user.put("account", account);
        user.put("phone", account);
        user.put("password", md5(password));
        user.put("name", name);
        user.put("servicePersonId", servicePersonId);
        JSONObject staff = mStore.get("staffs", servicePersonId);
        if (staff != null) {
            user.put("servicePersonName", staff.getString("personName"));
            user.put("serviceComCode", staff.getString("comCode"));
        }
        return pub(mStore.add("users", "userId", user));
    }

    /** Stores a record of a kind (the path segment, e.g. "taskInfo", "messageCenter", "article"). */
    public synchronized JSONObject addRecord(String kind, JSONObject record) {
        return kind.equals("taskInfo") ? addTask(record) : mStore.add(kind, idField(kind), record);
    }

    /** Every stored record of a kind. */
    public synchronized List<JSONObject> records(String kind) {
        return mStore.all(kind);
    }

    /** Seed for what the staff app can't create: article categories, articles, drugs, the clause text. */
    private void seed() {
        // cateType 1: study articles, 0: group articles (StudyArticleActivity, GroupArticleActivity)
        String[][] cates = {{"糖尿病知识", "1", "1"}, {"高血压知识", "1", "0"}};
        for (String[] c : cates) {
            JSONObject cate = new JSONObject(true);
            cate.put("cName", c[0]);
            cate.put("cateLevel", c[1]);
            cate.put("cateType", c[2]);
            JSONObject stored = mStore.add("articleCate", "cateId", cate);
            JSONObject article = new JSONObject(true);
            article.put("cateId", stored.getString("cateId"));
            article.put("title", c[0] + "入门");
            article.put("summary", c[0] + "的基本内容");
            article.put("content", "<p>" + c[0] + "：合理饮食，适量运动，按时监测。</p>");
            article.put("postdate", "2016-01-01 08:00:00");
            mStore.add("article", "articleId", article);
        }
        // name, spec, unit, first class, second class, fourth class id (insulin action kind of the effect chart), max dose, usage
        String[][] drugs = {{"二甲双胍片", "0.5g", "片", "降糖药", "双胍类", "", "3", "每次1片，每日2次"},
                {"硝苯地平缓释片", "10mg", "片", "降压药", "钙通道阻滞剂", "", "2", "每次1片，每日1次"},
                {"门冬胰岛素注射液", "3ml:300单位", "单位", "降糖药", "胰岛素", "41", "40", "餐前皮下注射，每次4单位"}};
        List<JSONObject> storedDrugs = new ArrayList<JSONObject>();
        for (String[] d : drugs) {
            JSONObject drug = new JSONObject(true);
            drug.put("productName", d[0]);
            drug.put("drugCName", d[0]);
            drug.put("drugSpec", d[1]);
            drug.put("drugDoseUnit", d[2]);
            drug.put("firstClass", d[3]);
            drug.put("secondClass", d[4]);
            if (!empty(d[5])) {
                drug.put("fourthClassId", d[5]);
            }
            drug.put("maxDrugDose", d[6]);
            drug.put("drugUsage", d[7]);
            drug.put("status", "1");
            storedDrugs.add(mStore.add("drug", "drugId", drug));
        }
        // standard medication schemes (medicalSchemeType 1) and the filter of their tags, ';'-separated
        JSONObject filter = new JSONObject(true);
        filter.put("firstTag", "降糖方案;降压方案");
        filter.put("secondTag", "单药治疗;联合治疗");
        filter.put("scope", "2型糖尿病;高血压");
        filter.put("contraindication", "肾功能不全;妊娠期");
        mStore.add("medicalFilter", null, filter);
        // name, first tag, second tag, scope, contraindication, drugs (indexes into drugs)
        String[][] schemes = {{"二甲双胍单药方案", "降糖方案", "单药治疗", "2型糖尿病", "肾功能不全", "0"},
                {"二甲双胍联合胰岛素方案", "降糖方案", "联合治疗", "2型糖尿病", "妊娠期;肾功能不全", "0,2"},
                {"硝苯地平降压方案", "降压方案", "单药治疗", "高血压", "妊娠期", "1"}};
        for (String[] sc : schemes) {
            JSONObject scheme = new JSONObject(true);
            scheme.put("medicalSchemeName", sc[0]);
            scheme.put("medicalSchemeContent", sc[0]);
            scheme.put("medicalSchemeType", "1");
            scheme.put("firstClassTag", sc[1]);
            scheme.put("secondClassTag", sc[2]);
            scheme.put("ruleScope", sc[3]);
            scheme.put("ruleContraindication", sc[4]);
            JSONArray details = new JSONArray();
            for (String index : sc[5].split(",")) {
                JSONObject drug = storedDrugs.get(Integer.parseInt(index));
                JSONObject detail = new JSONObject(true);
                detail.put("drugId", drug.getString("drugId"));
                detail.put("drugName", drug.getString("drugCName"));
                detail.put("productName", drug.getString("productName"));
                detail.put("drugDose", "1");
                detail.put("drugDoseTimes", "2");
                detail.put("drugDoseUnit", drug.getString("drugDoseUnit"));
                detail.put("drugTimeSchedule", "0");
                details.add(detail);
            }
            scheme.put("medicalSchemeDetail", details);
            mStore.add("medicalScheme", "medicalSchemeId", scheme);
        }
    }

    private static final String CLAUSE = "<h3>服务条款</h3><p>本应用为医护人员提供用户健康管理服务，用户数据仅用于健康服务。</p>";

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        String answer;
        String type = "application/json;charset=UTF-8";
        int code = 200;
        byte[] raw = null;
        try {
            Request req = new Request(exchange);
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                if (path.startsWith("/upload/")) {
                    raw = mFiles.get(path.substring("/upload/".length()));
                    if (raw == null) {
                        code = 404;
                    }
                    answer = "";
                    type = "application/octet-stream";
                } else if (path.startsWith(SERVICES + "page/")) {
                    answer = page(path.substring((SERVICES + "page/").length()), req);
                    type = "text/html;charset=UTF-8";
                } else if (path.equals("/FileUpLoadServlet")) {
                    answer = upload(req, "file").toJSONString();
                } else if (path.startsWith(SERVICES)) {
                    JSONObject result = route(req, path.substring(SERVICES.length()));
                    if (result == null) {
                        code = 404;
                        result = error(ERR_PARAM, "no such path: " + path);
                    }
                    answer = result.toJSONString();
                } else {
                    code = 404;
                    answer = error(ERR_PARAM, "no such path: " + path).toJSONString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = error("900", String.valueOf(e)).toJSONString();
        }
        byte[] bytes = raw != null ? raw : answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private JSONObject route(Request req, String rest) {
        String[] seg = rest.split("/");
        String head = seg[0];
        String sub = seg.length > 1 ? seg[1] : null;
        String third = seg.length > 2 ? seg[2] : null;
        String m = req.method;
        Map<String, String> q = req.params;

        if (head.equals("staffs") || head.equals("users")) {
            return accounts(req, head.equals("staffs"), sub, third);
        }
        if (head.equals("taskInfo")) {
            if ("count".equals(sub)) {
                Map<String, String> p = taskParams(q);
                if (empty(p.get("status"))) {
                    p.put("status", "1");
                }
                JSONObject count = new JSONObject(true);
                count.put("taskCount", String.valueOf(mStore.query("taskInfo", p).size()));
                return ok(list(count));
            }
            if ("getStaff".equals(sub)) {
                JSONObject task = mStore.get("taskInfo", q.get("taskId"));
                JSONObject operator = task == null ? null : mStore.get("staffs", task.getString("operatorId"));
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject s : staffOf(operator == null ? null : operator.getString("comCode"))) {
                    if (contains(s, q.get("staffName"), "personName") && contains(s, q.get("phoneNumber"), "mobile")) {
                        out.add(staffInfo(s));
                    }
                }
                return ok(new JSONArray(new ArrayList<Object>(Store.page(out, q))));
            }
            if (sub == null && m.equals("GET")) {
                return ok(Store.page(mStore.query("taskInfo", taskParams(q)), q));
            }
            if (sub == null && m.equals("POST")) {
                return ok(list(addTask(req.json)));
            }
            if (m.equals("PUT")) {
                // operatorMemo holds just the new note: it joins the task's follow-up list, written by the operator so far
                JSONObject old = mStore.get("taskInfo", sub);
                String memos = old == null ? null : old.getString("operatorMemo");
                String operatorId = old == null ? null : old.getString("operatorId");
                JSONObject task = mStore.update("taskInfo", "taskId", sub, req.json);
                if (task == null) {
                    return error(ERR_NOT_FOUND, "任务不存在");
                }
                task.put("operatorMemo", addMemo(memos, operatorId, req.json == null ? null : req.json.getString("operatorMemo")));
                if ("2".equals(task.getString("isFinish"))) {
                    task.put("status", "2");
                }
                return ok(list(task));
            }
        }
        if (head.equals("booking")) {
            if ("finishBooking".equals(sub) || "takeOffBooking".equals(sub)) {
                JSONObject booking = mStore.get("booking", req.json == null ? null : req.json.getString("bookingId"));
                if (booking == null) {
                    return error(ERR_NOT_FOUND, "预约不存在");
                }
                booking.put("bookingStatus", "finishBooking".equals(sub) ? 3 : 4);
                return ok(list(booking));
            }
            if ("getServicePeople".equals(sub)) {
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject s : staffOf(q.get("comcode"))) {
                    JSONObject p = new JSONObject(true);
                    p.put("servicePeopleId", s.getString("personID"));
                    p.put("servicePeopleName", s.getString("personName"));
                    p.put("servicePeoplePhone", s.getString("mobile"));
                    p.put("avatar", s.getString("avatar"));
                    p.put("comCode", s.getString("comCode"));
                    p.put("jobTitle", s.getString("jobTitle"));
                    p.put("profile", s.getString("profile"));
                    p.put("serviceProductId", q.get("serviceProductId"));
                    out.add(p);
                }
                return ok(Store.page(out, q));
            }
            if (sub == null && m.equals("GET") || "getDoctorBooking".equals(sub)) {
                List<JSONObject> out = new ArrayList<JSONObject>();
                Map<String, String> p = new HashMap<String, String>(q);
                if ("0".equals(p.get("bookingStatus"))) {
                    p.remove("bookingStatus"); // 0: bookings of every status
                }
                for (JSONObject b : mStore.query("booking", p)) {
                    if (contains(b, q.get("userName"), "userName")) {
                        out.add(b);
                    }
                }
                return ok(Store.page(out, q));
            }
            if (sub == null && m.equals("POST")) {
                JSONObject fields = req.body();
                if (empty(fields.getString("bookingStatus"))) {
                    fields.put("bookingStatus", 1);
                }
                // what the booking lists show: from the bought service (orderManage), the user and the staff
                JSONObject order = mStore.get("orderManage", fields.getString("orderServiceId"));
                if (order != null) {
                    fields.put("serviceUnit", order.get("serviceUnit"));
                    fields.put("serviceName", order.getString("productName"));
                }
                JSONObject user = mStore.get("users", fields.getString("userId"));
                if (user != null) {
                    fields.put("userName", user.getString("name"));
                }
                JSONObject staff = mStore.get("staffs", Store.field(fields, "personId"));
                if (staff != null) {
                    fields.put("servicePeopleName", staff.getString("personName"));
                }
                if (empty(fields.getString("createTime"))) {
                    fields.put("createTime", now());
                }
                JSONObject booking = mStore.add("booking", "bookingId", fields);
                JSONObject task = new JSONObject(true);
                task.put("name", "预约服务");
                task.put("taskDescription", booking.getString("serviceName"));
                task.put("userId", booking.getString("userId"));
                task.put("userName", booking.getString("userName"));
                task.put("operatorId", Store.field(booking, "personId"));
                task.put("originType", "113");
                task.put("url", SERVICES.substring(1) + "page/dealServicePhone.do?bookingId=" + booking.getString("bookingId"));
                addTask(task);
                return ok(list(booking));
            }
        }
        if (head.equals("medicalRecord") && "UpdateMedicalRecordStatus".equals(sub)) {
            JSONObject rec = mStore.get("medicalRecord", q.get("medicalRecordId"));
            if (rec == null) {
                return error(ERR_NOT_FOUND, "报告不存在");
            }
            String status = rec.getString("status");
            String next = "0".equals(status) ? "1" : "1".equals(status) ? "2" : "2".equals(status) ? "3" : "4".equals(status) ? "1" : status;
            rec.put("status", next);
            if (!empty(q.get("personId"))) {
                rec.put("personid", q.get("personId"));
            }
            return ok(list(rec));
        }
        if (head.equals("medicalScheme") && sub != null && (sub.equals("setTransferStatus") || sub.equals("setRejectStatus") || sub.equals("getdoctorlist"))) {
            return schemeStatus(req, sub);
        }
        if (head.equals("Medicalremind") && sub == null && m.equals("POST")) {
            JSONObject r = req.body();
            int count = 0;
            for (JSONObject old : mStore.all("Medicalremind")) {
                if (same(old, r, "userId") && same(old, r, "remindFlag") && ++count >= 5) {
                    return error(ERR_REMIND_LIMIT, "提醒已达上限");
                }
            }
            if (empty(r.getString("remindStatus"))) {
                r.put("remindStatus", "1");
            }
            return ok(list(mStore.add("Medicalremind", "remindId", r)));
        }
        if (head.equals("messageCenter")) {
            if ("advert".equals(sub)) {
                return ok(Store.page(mStore.query("advert", q), q));
            }
            if (sub == null && m.equals("GET")) {
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject msg : mStore.query("messageCenter", q)) {
                    if (empty(q.get("type")) || q.get("type").equals(msg.getString("type"))) {
                        out.add(msg);
                    }
                }
                return ok(Store.page(out, q));
            }
        }
        if (head.equals("ease")) {
            if ("addEaseFriend".equals(sub)) {
                return ok(list(mStore.add("easeFriend", null, req.body())));
            }
            List<JSONObject> out = new ArrayList<JSONObject>();
            String ids = "," + (q.get("ids") == null ? "" : q.get("ids")) + ",";
            for (JSONObject e : easeEntries()) {
                boolean hit = "search".equals(sub) ? contains(e, q.get("word"), "name")
                        : ids.contains("," + e.getString("user_id") + ",") || ids.contains("," + e.getString("ease_user") + ",");
                if (hit) {
                    out.add(e);
                }
            }
            return ok(Store.page(out, q));
        }
        if (head.equals("basicsymptoms")) {
            if ("health".equals(sub)) {
                return ok(list(generalSymptom(first(q.get("UserId"), q.get("userId")))));
            }
            if ("attach".equals(sub)) {
                return attach(req, "basicsymptoms", third);
            }
        }
        if (head.equals("studyRecord") && "attach".equals(sub)) {
            return upload(req, "studyRecord");
        }
        if (head.equals("exam")) {
            Map<String, String> p = new HashMap<String, String>(q);
            if (req.json != null && req.json.getString("userNo") != null) {
                p.put("userNo", req.json.getString("userNo"));
            }
            return ok(Store.page(mStore.query("exam", p), p));
        }
        if (head.equals("checkClass")) {
            List<JSONObject> found = mStore.query("checkClass", q);
            return ok(found.isEmpty() ? new JSONObject() : found.get(0));
        }
        if (head.equals("collectUser")) {
            if (m.equals("DELETE")) {
                for (JSONObject c : mStore.query("collectUser", q)) {
                    mStore.remove("collectUser", mStore.idOf("collectUser", c));
                }
                return ok(new JSONArray());
            }
            JSONObject c = req.body();
            for (JSONObject old : mStore.all("collectUser")) {
                if (same(old, c, "userId") && same(old, c, "personId")) {
                    return ok(list(old));
                }
            }
            return ok(list(mStore.add("collectUser", null, c)));
        }
        if ((head.equals("article") || head.equals("articleCate") || head.equals("medicalEffect"))
                && sub == null && m.equals("GET") && empty(q.get("page"))) {
            // without a page the client asks for one record
            List<JSONObject> found = mStore.query(head, q);
            return ok(found.isEmpty() ? new JSONObject() : found.get(0));
        }
        if (head.equals("drug") && sub == null && m.equals("GET")) {
            // the drug catalogue is shared: each drug answers with the chain (first 8 of the company code) asked for, the key the client keeps it under
            String chain = q.get("chaincomcode") == null ? "" : q.get("chaincomcode");
            chain = chain.length() < 8 ? chain : chain.substring(0, 8);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject d : Store.page(mStore.query("drug", q), q)) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(d);
                if (empty(copy.getString("chainCode"))) {
                    copy.put("chainCode", chain);
                }
                out.add(copy);
            }
            return ok(out);
        }
        if (head.equals("measurement") && sub == null && m.equals("GET")) {
            // assessments answer with the name of the staff who wrote them (personId)
            List<JSONObject> out = Store.page(mStore.query(head, q), q);
            for (JSONObject a : out) {
                JSONObject staff = mStore.get("staffs", Store.field(a, "personId"));
                a.put("personName", staff == null ? "" : staff.getString("personName"));
            }
            return ok(out);
        }
        if (idFieldKnown(head)) {
            return generic(req, head, sub);
        }
        return null;
    }

    /** Schemes and reports answer flag "1" (the staff may submit, approve, forward, reject them) unless stored otherwise. */
    private static List<JSONObject> flagged(String kind, List<JSONObject> recs) {
        for (String scheme : SCHEME_KINDS) {
            if (scheme.equals(kind)) {
                for (JSONObject r : recs) {
                    if (empty(r.getString("flag"))) {
                        r.put("flag", "1");
                    }
                }
            }
        }
        return recs;
    }

    /** Create, read, update, delete and list for every kind of record. */
    private JSONObject generic(Request req, String kind, String id) {
        String idField = idField(kind);
        String m = req.method;
        if (id == null) {
            if (m.equals("GET")) {
                return ok(Store.page(flagged(kind, mStore.query(kind, req.params)), req.params));
            }
            if (m.equals("POST")) {
                return ok(list(mStore.add(kind, idField, req.body())));
            }
            return null;
        }
        JSONObject rec;
        if (m.equals("GET")) {
            rec = mStore.get(kind, id);
        } else if (m.equals("PUT") || m.equals("POST")) {
            rec = mStore.update(kind, idField, id, req.body());
        } else if (m.equals("DELETE")) {
            rec = mStore.remove(kind, id);
            if (rec != null) {
                return ok(new JSONArray());
            }
        } else {
            return null;
        }
        if (rec == null) {
            return error(ERR_NOT_FOUND, "数据不存在");
        }
        return ok(list(rec));
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject accounts(Request req, boolean staff, String sub, String third) {
        String kind = staff ? "staffs" : "users";
        String idField = staff ? "personID" : "userId";
        Map<String, String> q = req.params;
        String m = req.method;
        if (sub == null) {
            if (!m.equals("POST")) {
                return null;
            }
            JSONObject acc = req.body();
            String key = !empty(acc.getString("account")) ? acc.getString("account") : acc.getString(staff ? "mobile" : "phone");
            if (!empty(key) && findAccount(kind, key) != null) {
                return error(ERR_ACCOUNT_EXISTS, "账号已存在");
            }
            if (!staff && !empty(acc.getString("servicePersonId")) && empty(acc.getString("servicePersonName"))) {
                JSONObject s = mStore.get("staffs", acc.getString("servicePersonId"));
                if (s != null) {
                    acc.put("servicePersonName", s.getString("personName"));
                }
            }
            return ok(list(pub(mStore.add(kind, idField, acc))));
        }
        if (sub.equals("login")) {
            JSONObject acc = findAccount(kind, q.get("account"));
            if (acc == null) {
                return error(ERR_NO_ACCOUNT, "账号不存在");
            }
            if (q.get("password") == null || !q.get("password").equalsIgnoreCase(acc.getString("password"))) {
                return error(ERR_PASSWORD, "用户名或密码错误");
            }
            if (!empty(q.get("deviceToken"))) {
                acc.put("deviceToken", q.get("deviceToken"));
            }
            return withToken(ok(list(pub(acc))));
        }
        if (sub.equals("register")) {
            return register(req.body(), kind, idField, staff);
        }
        if (sub.equals("resetPassword")) {
            JSONObject b = req.body();
            String mobile = b.getString("mobile");
            String code = mVerifyCodes.get(kind + ":" + mobile);
            if (code == null || !code.equals(b.getString("verifyMsg"))) {
                return error(ERR_VERIFY_CODE, "验证码错误");
            }
            JSONObject acc = findAccount(kind, mobile);
            if (acc == null) {
                return error(ERR_NO_ACCOUNT, "账号不存在");
            }
            acc.put("password", b.getString("newPassword"));
            mVerifyCodes.remove(kind + ":" + mobile);
            return ok(list(pub(acc)));
        }
        if (sub.equals("avatar")) {
            JSONObject acc = mStore.get(kind, third);
            if (acc == null) {
                return error(ERR_NOT_FOUND, "账号不存在");
            }
            String url = null;
            for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                url = saveFile(req, f.getKey(), f.getValue());
            }
            if (url == null) {
                return error(ERR_PARAM, "没有文件");
            }
            acc.put("avatar", url);
            return ok(list(pub(acc)));
        }
        if (sub.equals("search")) {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : mStore.all(kind)) {
                if (contains(a, q.get("name"), staff ? "personName" : "name", "account", "username", "userName", "phone", "telephone")) {
                    JSONObject found = pub(a);
                    if (!staff) {
                        // for the searching staff: one of his own users, or one he collected ("0") or not ("1")
                        found.put("isMyself", req.operator != null && req.operator.equals(a.getString("servicePersonId")) ? "1" : "0");
                        boolean collected = false;
                        for (JSONObject c : mStore.all("collectUser")) {
                            collected |= a.getString("userId").equals(c.getString("userId")) && req.operator != null && req.operator.equals(c.getString("personId"));
                        }
                        found.put("collection", collected ? "0" : "1");
                    }
                    out.add(found);
                }
            }
            return ok(Store.page(out, q));
        }
        if (staff && (sub.equals("findUsers") || sub.equals("orderUsers"))) {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject u : usersOf(q.get("personId"))) {
                if (contains(u, q.get("word"), "name", "username", "userName", "nickName", "phone", "account")) {
                    out.add(u);
                }
            }
            return ok(Store.page(out, q));
        }
        if (!staff && sub.equals("infoList")) {
            List<JSONObject> users = usersOf(q.get("personId"));
            for (JSONObject c : mStore.all("collectUser")) {
                JSONObject u = mStore.get("users", c.getString("userId"));
                if (u != null && !empty(q.get("personId")) && q.get("personId").equals(c.getString("personId"))) {
                    users.add(pub(u)); // the users this staff collected, after his own
                }
            }
            return ok(Store.page(users, q));
        }
        if (!staff && sub.equals("info")) {
            JSONObject u = mStore.get("users", third);
            return u == null ? error(ERR_NOT_FOUND, "用户不存在") : ok(list(pub(u)));
        }
        if (!staff && sub.equals("orderStaffs")) {
            JSONObject u = mStore.get("users", q.get("userId"));
            JSONObject s = u == null ? null : mStore.get("staffs", u.getString("servicePersonId"));
            return ok(s == null ? new JSONArray() : list(pub(s)));
        }
        // staffs/{personID}, users/{userId}
        JSONObject acc;
        if (m.equals("GET")) {
            acc = mStore.get(kind, sub);
        } else if (m.equals("PUT")) {
            JSONObject fields = req.body();
            fields.remove("password");
            acc = mStore.update(kind, idField, sub, fields);
        } else {
            return null;
        }
        if (acc != null && staff) {
            JSONObject info = pub(acc);
            info.put("totalCount", String.valueOf(usersOf(sub).size())); // the staff's users, shown over the my users list
            return ok(list(info));
        }
        return acc == null ? error(ERR_NOT_FOUND, "账号不存在") : ok(list(pub(acc)));
    }

    /** type 1: code for a new account, 3: code for an existing one, 2: register with the code. */
    private JSONObject register(JSONObject b, String kind, String idField, boolean staff) {
        String mobile = b.getString(staff ? "mobile" : "phone");
        if (empty(mobile)) {
            return error(ERR_PARAM, "参数错误");
        }
        String type = b.getString("type");
        JSONObject acc = findAccount(kind, mobile);
        if ("1".equals(type) || "3".equals(type)) {
            if ("1".equals(type) && acc != null) {
                return error(ERR_ACCOUNT_EXISTS, "账号已存在");
            }
            if ("3".equals(type) && acc == null) {
                return error(ERR_NO_ACCOUNT, "账号不存在");
            }
            String code = String.valueOf(100000 + mRandom.nextInt(900000));
            mVerifyCodes.put(kind + ":" + mobile, code);
            JSONObject v = new JSONObject(true);
            v.put("verifyMsg", code);
            return ok(list(v));
        }
        String code = mVerifyCodes.get(kind + ":" + mobile);
        if (code == null || !code.equals(b.getString("verifyMsg"))) {
            return error(ERR_VERIFY_CODE, "验证码错误");
        }
        if (acc != null) {
            return error(ERR_ACCOUNT_EXISTS, "账号已存在");
        }
        mVerifyCodes.remove(kind + ":" + mobile);
        JSONObject n = new JSONObject(true);
        n.put("account", mobile);
        n.put(staff ? "mobile" : "phone", mobile);
        n.put("password", b.getString("password"));
        n.put(staff ? "personName" : "name", mobile);
        n.put(staff ? "comCode" : "serviceComCode", b.getString("comCode"));
        if (staff) {
            n.put("roleName", "新员工"); // registered by itself: no role until the company gives one
        }
        return withToken(ok(list(pub(mStore.add(kind, idField, n)))));
    }

    private JSONObject findAccount(String kind, String key) {
        if (empty(key)) {
            return null;
        }
        for (JSONObject a : mStore.all(kind)) {
            if (key.equals(a.getString("account")) || key.equals(a.getString("mobile")) || key.equals(a.getString("phone"))) {
                return a;
            }
        }
        return null;
    }

    private List<JSONObject> usersOf(String personId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject u : mStore.all("users")) {
            if (!empty(personId) && personId.equals(u.getString("servicePersonId"))) {
                out.add(pub(u));
            }
        }
        return out;
    }

    private List<JSONObject> staffOf(String comCode) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject s : mStore.all("staffs")) {
            if (empty(comCode) || comCode.equals(s.getString("comCode"))) {
                out.add(s);
            }
        }
        return out;
    }

    private static JSONObject staffInfo(JSONObject s) {
        JSONObject p = pub(s);
        p.put("personId", s.getString("personID"));
        return p;
    }

    /** Chat contacts, made from the accounts (keys as SCEaseModel names them: user_id, user_type, ease_user). */
    private List<JSONObject> easeEntries() {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject u : mStore.all("users")) {
            JSONObject e = new JSONObject(true);
            e.put("user_id", u.getString("userId"));
            e.put("ease_user", easeUser(u, "userId"));
            e.put("user_type", "1");
            for (String k : new String[]{"account", "name", "nickName", "avatar", "gender", "birth", "phone",
                    "servicePersonId", "servicePersonName", "serviceComCode"}) {
                if (u.containsKey(k)) {
                    e.put(k, u.get(k));
                }
            }
            if (e.getString("nickName") == null) {
                e.put("nickName", u.getString("name")); // the chat nickname: the name when none is set
            }
            out.add(e);
        }
        for (JSONObject s : mStore.all("staffs")) {
            JSONObject e = new JSONObject(true);
            e.put("user_id", s.getString("personID"));
            e.put("ease_user", easeUser(s, "personID"));
            e.put("user_type", "2");
            e.put("account", s.getString("account"));
            e.put("name", s.getString("personName"));
            e.put("nickName", s.getString("personName"));
            e.put("avatar", s.getString("avatar"));
            e.put("phone", s.getString("mobile"));
            out.add(e);
        }
        return out;
    }

    // ---------------------------------------------------------------- tasks and schemes

    private static Map<String, String> taskParams(Map<String, String> q) {
        Map<String, String> p = new LinkedHashMap<String, String>(q);
        String personId = p.remove("personId");
        if (!empty(personId)) {
            p.put("operatorId", personId);
        }
        return p;
    }

    private JSONObject addTask(JSONObject fields) {
        JSONObject t = Store.clean(fields);
        if (empty(t.getString("status"))) {
            t.put("status", "1");
        }
        if (empty(t.getString("isFinish"))) {
            t.put("isFinish", "1");
        }
        if (empty(t.getString("createTime"))) {
            t.put("createTime", now());
        }
        if (empty(t.getString("originType"))) {
            t.put("originType", "0");
        }
        t.put("operatorMemo", addMemo(t.getString("operatorMemo"), t.getString("operatorId"), null));
        JSONObject user = mStore.get("users", t.getString("userId"));
        if (user != null) {
            if (empty(t.getString("userName"))) {
                t.put("userName", user.getString("name"));
            }
            t.put("account", user.getString("account"));
        }
        return mStore.add("taskInfo", "taskId", t);
    }

    /** A task's follow-up list (JSON text of {operatorId, operatorName, operatorMemo, createTime}), with the note added if there is one. */
    private String addMemo(String memos, String operatorId, String note) {
        JSONArray list = memos != null && memos.trim().startsWith("[") ? JSONArray.parseArray(memos) : new JSONArray();
        if (!empty(note)) {
            JSONObject staff = mStore.get("staffs", operatorId);
            JSONObject memo = new JSONObject(true);
            memo.put("operatorId", operatorId);
            memo.put("operatorName", staff == null ? "" : staff.getString("personName"));
            memo.put("operatorMemo", note);
            memo.put("createTime", now());
            list.add(memo);
        }
        return list.toJSONString();
    }

    /** Forward a scheme to another doctor (a task for them), reject it (back to be done again), list doctors to forward to. */
    private JSONObject schemeStatus(Request req, String action) {
        JSONObject b = req.json != null ? req.json : new JSONObject();
        Map<String, String> q = req.params;
        String id = first(b.getString("medicalId"), q.get("medicalId"), b.getString("schemeId"), b.getString("id"));
        String type = first(b.getString("medicaltype"), q.get("medicaltype"), b.getString("schemeType"), b.getString("type"));
        int t = Store.toInt(type, -1);
        if (t < 0 || t >= SCHEME_KINDS.length) {
            return error(ERR_PARAM, "方案类型错误");
        }
        String kind = SCHEME_KINDS[t];
        JSONObject rec = mStore.get(kind, id);
        if (rec == null) {
            return error(ERR_NOT_FOUND, "方案不存在");
        }
        String owner = Store.field(rec, "personId");
        if (action.equals("getdoctorlist")) {
            JSONObject ownerStaff = mStore.get("staffs", owner);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject s : staffOf(ownerStaff == null ? null : ownerStaff.getString("comCode"))) {
                if (!s.getString("personID").equals(owner)) {
                    out.add(staffInfo(s));
                }
            }
            return ok(Store.page(out, q));
        }
        String memo = first(b.getString("memo"), b.getString("operatorMemo"), b.getString("reason"));
        if (action.equals("setRejectStatus")) {
            rec.put("status", t == 0 ? "4" : "0");
            if (!empty(memo)) {
                rec.put("rejectMemo", memo);
            }
            return ok(new JSONArray());
        }
        String target = first(b.getString("personId"), b.getString("toPersonId"), b.getString("doctorId"), q.get("personId"));
        if (mStore.get("staffs", target) == null) {
            return error(ERR_NO_ACCOUNT, "医护人员不存在");
        }
        // the scheme now waits for the staff it was forwarded to
        JSONObject to = mStore.get("staffs", target);
        String personKey = "personId";
        for (String k : rec.keySet()) {
            if (k.equalsIgnoreCase(personKey)) {
                personKey = k; // a report keeps it as "personid"
            }
        }
        rec.put(personKey, target);
        rec.put("personName", to.getString("personName"));
        JSONObject task = new JSONObject(true);
        task.put("name", "方案审核");
        task.put("taskDescription", memo);
        task.put("userId", rec.getString("userId"));
        task.put("operatorId", target);
        task.put("originType", SCHEME_ORIGIN_TYPES[t]);
        addTask(task);
        return ok(new JSONArray());
    }

    // ---------------------------------------------------------------- files and pages

    private String saveFile(Request req, String name, byte[] data) {
        String stored = mStore.newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        mFiles.put(stored, data);
        return req.baseUrl + "/upload/" + stored;
    }

    /** Saves every uploaded file; answers the attachment models of the kind. */
    private JSONObject upload(Request req, String kind) {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
            String url = saveFile(req, f.getKey(), f.getValue());
            JSONObject a = new JSONObject(true);
            String id = mStore.newId();
            if (kind.equals("studyRecord")) {
                a.put("studyRecordAttachFileId", id);
                a.put("studyRecordAttachFileUrl", url);
            } else {
                a.put("attachFileStorageId", id);
                a.put("attachFileStorageUrl", url);
                a.put("fileUrl", url);
            }
            out.add(a);
        }
        return ok(out);
    }

    /** Attachments of a symptom record: kept on the record and answered. */
    private JSONObject attach(Request req, String kind, String id) {
        JSONObject rec = mStore.get(kind, id);
        if (rec == null) {
            return error(ERR_NOT_FOUND, "数据不存在");
        }
        JSONArray files = rec.getJSONArray("symptomAttachFiles");
        if (files == null) {
            files = new JSONArray();
            rec.put("symptomAttachFiles", files);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
            String url = saveFile(req, f.getKey(), f.getValue());
            String fileId = mStore.newId();
            JSONObject kept = new JSONObject(true);
            kept.put("attachFileStorageId", fileId);
            kept.put("attachFileStorageUrl", url);
            kept.put("fileUrl", url);
            files.add(kept);
            JSONObject a = new JSONObject(true);
            a.put("basicSymptomsId", id);
            a.put("recordAttachId", fileId);
            a.put("symptomsAttachUrl", url);
            a.put("fileUrl", url);
            out.add(a);
        }
        return ok(out);
    }

    /** A user's latest record of a kind, or null. */
    private JSONObject latest(String kind, String userId) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("userId", userId);
        List<JSONObject> found = empty(userId) ? new ArrayList<JSONObject>() : mStore.query(kind, p);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String val(JSONObject rec, String field) {
        String v = rec == null ? null : rec.getString(field);
        return v == null ? "" : v;
    }

    /** The profile's general symptoms: the latest glucose, pressure and bmi of the user. */
    private JSONObject generalSymptom(String userId) {
        JSONObject g = latest("glucose", userId), p = latest("pressure", userId), b = latest("bmi", userId);
        JSONObject s = new JSONObject(true);
        s.put("userId", userId == null ? "" : userId);
        String time = first(val(g, "measureTime"), val(p, "measureTime"), val(b, "measureTime"));
        s.put("measureTime", time == null ? "" : time);
        s.put("value", val(g, "value"));
        s.put("status", val(g, "status"));
        s.put("systolic", val(p, "systolic"));
        s.put("diastolic", val(p, "diastolic"));
        s.put("pluse", val(p, "pluse"));
        s.put("bmi", val(b, "bmi"));
        return s;
    }

    /** Risk from the latest glucose (fasting > 7.0, else > 11.1), pressure (>= 140/90) and bmi (>= 24, >= 28): 高/中/低 by how many are off. */
    private String risk(String userId) {
        JSONObject g = latest("glucose", userId), p = latest("pressure", userId), b = latest("bmi", userId);
        JSONObject user = mStore.get("users", userId);
        int off = 0;
        StringBuilder sb = new StringBuilder("<h2>" + (user == null ? "" : val(user, "name")) + " 健康风险评估</h2><table>");
        sb.append("<tr><th>项目</th><th>最近数值</th><th>评估</th></tr>");
        String level = "无数据";
        if (g != null) {
            boolean high = Store.toDouble(g.getString("value")) > ("0".equals(g.getString("status")) ? 7.0 : 11.1);
            level = high ? "偏高" : "正常";
            off += high ? 1 : 0;
        }
        sb.append("<tr><td>血糖</td><td>").append(val(g, "value")).append("</td><td>").append(level).append("</td></tr>");
        level = "无数据";
        if (p != null) {
            boolean high = Store.toDouble(p.getString("systolic")) >= 140 || Store.toDouble(p.getString("diastolic")) >= 90;
            level = high ? "偏高" : "正常";
            off += high ? 1 : 0;
        }
        sb.append("<tr><td>血压</td><td>").append(p == null ? "" : val(p, "systolic") + "/" + val(p, "diastolic"))
                .append("</td><td>").append(level).append("</td></tr>");
        level = "无数据";
        if (b != null) {
            double bmi = Store.toDouble(b.getString("bmi"));
            level = bmi >= 28 ? "肥胖" : bmi >= 24 ? "超重" : "正常";
            off += bmi >= 24 ? 1 : 0;
        }
        sb.append("<tr><td>BMI</td><td>").append(val(b, "bmi")).append("</td><td>").append(level).append("</td></tr></table>");
        String overall = g == null && p == null && b == null ? "无数据" : off >= 2 ? "高" : off == 1 ? "中" : "低";
        return sb.append("<p>综合风险：").append(overall).append("</p>").toString();
    }

    /** The web pages the app opens: the stored records the page's parameters name, as HTML. */
    private String page(String name, Request req) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>" + name + "</title></head><body>");
        if (name.equals("clause")) {
            sb.append(CLAUSE);
        }
        if (name.equals("riskAssessment")) {
            return sb.append(risk(req.params.get("userId"))).append("</body></html>").toString();
        }
        if (name.matches("dealServicePhone.do|closeServiceJumpPhone.do|jumpToMakeAppointmentPhone.do")) {
            return sb.append(bookingPage(name, req)).append("</body></html>").toString();
        }
        if (name.equals("serviceTime")) {
            sb.append("<table><tr><th>预约时间</th><th>用户</th><th>服务</th></tr>");
            for (JSONObject b : mStore.query("booking", req.params)) {
                sb.append("<tr><td>").append(b.getString("bookingTime")).append("</td><td>").append(b.getString("userName"))
                        .append("</td><td>").append(b.getString("serviceName")).append("</td></tr>");
            }
            return sb.append("</table></body></html>").toString();
        }
        JSONObject params = new JSONObject(true);
        params.putAll(req.params);
        for (String[] k : KINDS) {
            if (k[1] == null || !Store.hasField(params, k[1])) {
                continue;
            }
            // id parameters ignoring case (personId, personID)
            JSONObject rec = mStore.get(k[0], Store.field(params, k[1]));
            if (rec == null) {
                continue;
            }
            if (k[0].equals("article")) {
                sb.append("<h2>").append(rec.getString("title")).append("</h2>").append(rec.getString("content"));
                continue;
            }
            sb.append("<table>");
            for (Map.Entry<String, Object> e : pub(rec).entrySet()) {
                sb.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue()).append("</td></tr>");
            }
            sb.append("</table>");
        }
        return sb.append("</body></html>").toString();
    }

    /**
     * The pages ServiceAppointmentProcessAcvitity hooks: a form posted to the page itself books the chosen time
     * (jumpToMakeAppointmentPhone.do), confirms the booking (dealServicePhone.do) or closes it (closeServiceJumpPhone.do);
     * the answer leaves "1" in the field the screen's listener reads.
     */
    private String bookingPage(String name, Request req) {
        boolean posted = req.method.equals("POST");
        if (name.equals("jumpToMakeAppointmentPhone.do")) {
            if (posted) {
                route(req, "booking"); // the form's fields and the page's parameters: a new booking
            }
            return bookingForm("syb_status", "submitOK", posted, "预约时间 <input name=\"bookingTime\">", "预约");
        }
        JSONObject booking = mStore.get("booking", req.params.get("bookingId"));
        if (booking == null) {
            return "<p>预约不存在</p>";
        }
        boolean close = name.equals("closeServiceJumpPhone.do");
        if (posted) {
            booking.put("bookingStatus", close ? 4 : 2);
        }
        String shown = "<p>" + booking.getString("serviceName") + " " + booking.getString("userName") + " "
                + booking.getString("bookingTime") + "</p>";
        return close ? shown + bookingForm("close_status", "closeOK", posted, "", "关闭预约")
                : shown + bookingForm("syb_status", "submitOK", posted, "", "确认预约")
                + "<a href=\"closeServiceJumpPhone.do?bookingId=" + booking.getString("bookingId") + "\">关闭预约</a>";
    }

    private static String bookingForm(String field, String button, boolean done, String inputs, String label) {
        return "<form method=\"post\">" + inputs + "<input type=\"hidden\" id=\"" + field + "\" value=\"" + (done ? "1" : "")
                + "\"><input type=\"submit\" id=\"" + button + "\" value=\"" + label + "\"></form>";
    }

    // ---------------------------------------------------------------- helpers

    private static String idField(String kind) {
        for (String[] k : KINDS) {
            if (k[0].equals(kind)) {
                return k[1];
            }
        }
        return null;
    }

    private static boolean idFieldKnown(String kind) {
        for (String[] k : KINDS) {
            if (k[0].equals(kind)) {
                return true;
            }
        }
        return false;
    }

    /** An account as answered: without its password. */
    private static JSONObject pub(JSONObject acc) {
        JSONObject p = new JSONObject(true);
        p.putAll(acc);
        p.remove("password");
        if (p.getString("avatar") == null) {
            p.put("avatar", ""); // the user screens read it without a null check
        }
        if (p.containsKey("userId") && p.getString("attentionType") == null) {
            p.put("attentionType", "0"); // the health profile reads it without a null check
        }
        if (p.containsKey("userId") && p.getString("hypoglycemiaTimes") == null) {
            p.put("hypoglycemiaTimes", ""); // the user edit screen refuses a missing count (低血糖次数，不能为小数)
        }
        if (p.containsKey("personID") && p.getString("birthday") == null) {
            p.put("birthday", ""); // the staff's own information screen parses it without a null check
        }
        String id = p.containsKey("userId") ? easeUser(p, "userId") : easeUser(p, "personID");
        if (id != null && p.getString("ease_user") == null) {
            p.put("ease_user", id); // the chat account opened with each account: named as in the chat list (ease_user)
            p.put("ease_pwd", md5("ease" + id));
        }
        return p;
    }

    /** The chat account of an account: its login name, unique on the chat service, else its id. */
    private static String easeUser(JSONObject account, String idField) {
        String name = account.getString("account");
        return name != null ? name : account.getString(idField);
    }

    private static JSONArray list(JSONObject one) {
        JSONArray a = new JSONArray();
        a.add(one);
        return a;
    }

    private static JSONObject ok(Object data) {
        if (data instanceof List && !(data instanceof JSONArray)) {
            data = new JSONArray(new ArrayList<Object>((List<?>) data));
        }
        JSONObject r = new JSONObject(true);
        r.put("syb_status", "000");
        r.put("syb_info", "操作成功");
        r.put("syb_data", data);
        return r;
    }

    private static JSONObject error(String code, String info) {
        JSONObject r = new JSONObject(true);
        r.put("syb_status", code);
        r.put("syb_info", info);
        r.put("syb_data", new JSONArray());
        return r;
    }

    private static JSONObject withToken(JSONObject r) {
        r.put("syb_sessionToken", UUID.randomUUID().toString().replace("-", ""));
        return r;
    }

    private static boolean contains(JSONObject rec, String word, String... fields) {
        if (empty(word)) {
            return true;
        }
        for (String f : fields) {
            String v = rec.getString(f);
            if (v != null && v.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(JSONObject a, JSONObject b, String field) {
        String x = a.getString(field);
        String y = b.getString(field);
        return x == null ? y == null : x.equals(y);
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!empty(v)) {
                return v;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
