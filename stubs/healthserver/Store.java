/*
 * Stand-in for the health service's server (the real one can't be had here):
 * the in-memory record store behind HealthServer. One generic store holds every
 * kind of record as the flat JSON object the client sent, keyed by kind and id.
 */
package healthserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** Query parameters that are not record fields. */
    private static final String[] RESERVED = {"page", "count", "type", "begintime", "endtime", "startTime", "endTime",
            "recordDateBegin", "recordDateEnd", "ids", "word", "name", "userName", "staffName", "phoneNumber", "uploadType"};

    /** Query parameter names the clients use for a record field of another name. */
    private static final String[][] ALIASES = {{"uid", "userId"}, {"symptomsUserId", "userId"}, {"chaincomcode", "chainCode"},
            {"basicSymptomsUserId", "userId"}};

    /** Fields that carry a record's time, first found wins (used for time ranges and ordering). */
    private static final String[] TIME_FIELDS = {"measureTime", "recordDate", "bookingTime", "beginTime", "purchaseDate",
            "postdate", "createTime", "stampTime"};

    private final Map<String, LinkedHashMap<String, JSONObject>> mKinds = new LinkedHashMap<String, LinkedHashMap<String, JSONObject>>();
    private long mNextId = 1;

    public synchronized String newId() {
        return String.valueOf(mNextId++);
    }

    private LinkedHashMap<String, JSONObject> kind(String kind) {
        LinkedHashMap<String, JSONObject> map = mKinds.get(kind);
        if (map == null) {
            map = new LinkedHashMap<String, JSONObject>();
            mKinds.put(kind, map);
        }
        return map;
    }

    /** Removes the client's local keys from a record it sent. */
    public static JSONObject clean(JSONObject rec) {
        JSONObject out = new JSONObject(true);
        if (rec == null) {
            return out;
        }
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            String k = e.getKey();
            if ("id".equalsIgnoreCase(k) || "isLogin".equalsIgnoreCase(k) || k.endsWith("Del")) {
                continue;
            }
            out.put(k, e.getValue());
        }
        return out;
    }

    /**
     * Stores a new record. idField names the record's id field (null: the id stays internal).
     * Nested detail objects get their own ids and the parent's id.
     */
    public synchronized JSONObject add(String kind, String idField, JSONObject rec) {
        rec = clean(rec);
        String id = idField == null ? null : rec.getString(idField);
        if (id == null || id.length() == 0 || kind(kind).containsKey(id)) {
            id = newId();
        }
        if (idField != null) {
            rec.put(idField, id);
        }
        fillDetails(rec, idField, id);
        kind(kind).put(id, rec);
        return rec;
    }

    private void fillDetails(JSONObject rec, String idField, String id) {
        for (Object v : rec.values()) {
            if (!(v instanceof JSONArray)) {
                continue;
            }
            for (Object o : (JSONArray) v) {
                if (!(o instanceof JSONObject)) {
                    continue;
                }
                JSONObject child = (JSONObject) o;
                child.remove("id");
                for (String k : new ArrayList<String>(child.keySet())) {
                    String cv = child.getString(k);
                    if (k.endsWith("DetailId") && (cv == null || cv.length() == 0)) {
                        child.put(k, newId());
                    } else if (idField != null && k.equals(idField)) {
                        child.put(k, id);
                    }
                }
            }
        }
    }

    public synchronized JSONObject get(String kind, String id) {
        return id == null ? null : kind(kind).get(id);
    }

    /** Merges the sent fields into a stored record; null when there is none with that id. */
    public synchronized JSONObject update(String kind, String idField, String id, JSONObject fields) {
        JSONObject rec = get(kind, id);
        if (rec == null) {
            return null;
        }
        for (Map.Entry<String, Object> e : clean(fields).entrySet()) {
            if (idField != null && e.getKey().equals(idField)) {
                continue;
            }
            rec.put(e.getKey(), e.getValue());
        }
        fillDetails(rec, idField, id);
        return rec;
    }

    public synchronized JSONObject remove(String kind, String id) {
        return id == null ? null : kind(kind).remove(id);
    }

    public synchronized List<JSONObject> all(String kind) {
        return new ArrayList<JSONObject>(kind(kind).values());
    }

    /** The id a stored record is kept under. */
    public synchronized String idOf(String kind, JSONObject rec) {
        for (Map.Entry<String, JSONObject> e : kind(kind).entrySet()) {
            if (e.getValue() == rec) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Value of a record field whose name matches ignoring case (personid, personId, personID). */
    public static String field(JSONObject rec, String name) {
        for (String k : rec.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                return rec.getString(k);
            }
        }
        return null;
    }

    public static boolean hasField(JSONObject rec, String name) {
        for (String k : rec.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static String timeOf(JSONObject rec) {
        for (String f : TIME_FIELDS) {
            String v = rec.getString(f);
            if (v != null && v.length() > 0) {
                return v;
            }
        }
        return "";
    }

    /**
     * Records of a kind matching the query: every query parameter naming a field the record has must
     * equal it; begin/end times bound the record's time; newest first.
     */
    public synchronized List<JSONObject> query(String kind, Map<String, String> params) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        String begin = first(params, "begintime", "startTime", "recordDateBegin");
        String end = first(params, "endtime", "endTime", "recordDateEnd");
        if (end != null && end.length() == 10) {
            end = end + " 23:59:59";
        }
        for (JSONObject rec : kind(kind).values()) {
            if (matches(rec, params, begin, end)) {
                out.add(rec);
            }
        }
        final String k = kind;
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = timeOf(b).compareTo(timeOf(a));
                if (c != 0) {
                    return c;
                }
                return Long.valueOf(num(idOf(k, b))).compareTo(Long.valueOf(num(idOf(k, a))));
            }
        });
        return out;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean matches(JSONObject rec, Map<String, String> params, String begin, String end) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            String name = p.getKey();
            String value = p.getValue();
            if (value == null || value.length() == 0 || isReserved(name)) {
                continue;
            }
            for (String[] a : ALIASES) {
                if (a[0].equalsIgnoreCase(name) && !hasField(rec, name)) { // a record kept under the client's own name matches it as is
                    name = a[1];
                }
            }
            if (hasField(rec, name) && !("," + value + ",").contains("," + field(rec, name) + ",")) {
                return false;
            }
        }
        String t = timeOf(rec);
        if (begin != null && begin.length() > 0 && t.compareTo(begin) < 0) {
            return false;
        }
        if (end != null && end.length() > 0 && t.compareTo(end) > 0) {
            return false;
        }
        return true;
    }

    private static boolean isReserved(String name) {
        for (String r : RESERVED) {
            if (r.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static String first(Map<String, String> params, String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && v.length() > 0) {
                return v;
            }
        }
        return null;
    }

    /** The page asked for (1-based page, count per page); everything when no count is given. */
    public static List<JSONObject> page(List<JSONObject> list, Map<String, String> params) {
        int count = toInt(params.get("count"), 0);
        if (count <= 0) {
            return list;
        }
        int page = Math.max(1, toInt(params.get("page"), 1));
        int from = (page - 1) * count;
        if (from >= list.size()) {
            return new ArrayList<JSONObject>();
        }
        return new ArrayList<JSONObject>(list.subList(from, Math.min(list.size(), from + count)));
    }

    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
