/*
 * Stand-in for the health service's server (the real one can't be had here):
 * one HTTP request as HealthServer reads it - query string, form fields, JSON body
 * and multipart files, the way the SDK's loopj client and Retrofit send them.
 */
package healthserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    private static final String LATIN = "ISO-8859-1";

    public final String method;
    /** Query string and form fields (text parts of a multipart body too). */
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    /** The JSON object body, or null. */
    public JSONObject json;
    /** Uploaded files by file name. */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /** http://host:port the client called. */
    public final String baseUrl;
    /** The logged-in staff or user the SDK names in its syb_operatorCode header, or null. */
    public final String operator;

    public Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod().toUpperCase();
        String host = exchange.getRequestHeaders().getFirst("Host");
        baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        operator = exchange.getRequestHeaders().getFirst("syb_operatorCode");
        parseForm(exchange.getRequestURI().getRawQuery());

        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(new String(body, LATIN), m.group(1));
            }
        } else if (body.length > 0) {
            String text = new String(body, "UTF-8").trim();
            if (text.startsWith("{")) {
                json = JSON.parseObject(text, Feature.OrderedField);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
            }
        }
    }

    /** The sent record: the JSON body, else the form fields. */
    public JSONObject body() {
        if (json != null) {
            return json;
        }
        JSONObject o = new JSONObject(true);
        o.putAll(params);
        return o;
    }

    private void parseForm(String raw) throws IOException {
        if (raw == null || raw.length() == 0) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private void parseMultipart(String body, String boundary) throws IOException {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                String fileName = file.group(1).length() > 0 ? file.group(1) : "file";
                if (files.containsKey(fileName)) {
                    fileName = files.size() + "_" + fileName;
                }
                files.put(fileName, content.getBytes(LATIN));
            } else if (name.find()) {
                params.put(new String(name.group(1).getBytes(LATIN), "UTF-8"), new String(content.getBytes(LATIN), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
