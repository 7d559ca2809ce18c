// Server stand-in: one request's API path and its parameters (query plus form, multipart or JSON body).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {
    final String path;
    final Map<String, String> p = new HashMap<>();

    Req(String path, String rawQuery, String contentType, byte[] body) {
        this.path = path;
        form(rawQuery);
        if (body.length == 0) return;
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/form-data")) multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0]);
        else if (ct.startsWith("application/json")) {
            JsonObject o = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet())
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else form(new String(body, StandardCharsets.UTF_8));
    }

    /** a=b&c=d in UTF-8 form encoding; empty names (from "?&x=") are skipped. */
    private void form(String s) {
        if (s == null) return;
        for (String part : s.split("&")) {
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq)), v = eq < 0 ? "" : decode(part.substring(eq + 1));
            if (!k.isEmpty()) p.put(k, v);
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    /** Text fields of a multipart body (a file part keeps its bytes as ISO-8859-1 text). */
    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            boolean file = part.substring(0, head).contains("filename=");
            p.put(key, file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

    int i(String k, int def) {
        try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
    }

    /** The token as sent; doingComment posts it as "&token=<value>". */
    String token() {
        String t = s("token");
        return t.startsWith("&token=") ? t.substring(7) : t;
    }
}
