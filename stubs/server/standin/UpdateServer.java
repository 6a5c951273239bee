/*
 * Stand-in for the app update server (not the vendor's code), written from what CheckUpdateService sends and
 * parses. Serves on 127.0.0.1:8207 (hosts update.example and r.ringsdk.example map to 127.0.0.1 by stubs/hosts):
 *   /apps/app/update?packageName=..&versionName=..&versionCode=..  (POST or GET)
 *       {"code":"000000","message":..,"data":{UpdateModel fields}} when the data file has the package ("update" says
 *       whether its versionCode is newer), else {"code":"100001","message":"已是最新版本"} (CheckUpdateService only
 *       reads data on success)
 *   /apps/download/<file>  the entry's file: a generated small zip (an APK is a zip)
 * Data: stubs/server/standin/updates.json, one entry per package (packName, appName, versionName, versionCode,
 * forcedUpdate, file).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpdateServer {

    public static final int PORT = 8207;
    static final String HOST = "http://update.example:" + PORT;
    static final String DATA_FILE = "stubs/server/standin/updates.json";
    static final String DOWNLOAD = "/apps/download/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static boolean started;
    private static List<Entry> entries;

    private UpdateServer() {
    }

    static final class Entry {
        String packName, appName, versionName, file;
        int versionCode, forcedUpdate;
    }

    /** Starts the server once per JVM on 127.0.0.1:8207 (daemon threads). */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
            entries = GSON.fromJson(in, new TypeToken<List<Entry>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
        StandIns.serve(PORT, "UpdateServer", UpdateServer::handle);
        started = true;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/apps/app/update")) {
                Map<String, String> p = StandIns.params(ex);
                StandIns.sendJson(ex, 200, GSON.toJson(update(p.get("packageName"), p.get("versionCode"))));
            } else if (path.startsWith(DOWNLOAD)) {
                Entry e = byFile(path.substring(DOWNLOAD.length()));
                if (e == null) {
                    StandIns.send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    StandIns.send(ex, 200, "application/vnd.android.package-archive", packageFile(e));
                }
            } else {
                StandIns.sendJson(ex, 404, GSON.toJson(answer("404", "接口不存在")));
            }
        } catch (RuntimeException e) {
            StandIns.sendJson(ex, 500, GSON.toJson(answer("500", "服务器内部错误")));
        }
    }

    private static Map<String, Object> update(String packageName, String versionCode) {
        int current;
        try {
            current = Integer.parseInt(versionCode == null ? "" : versionCode.trim());
        } catch (NumberFormatException e) {
            return answer("100002", "版本号无效");
        }
        for (Entry e : entries) {
            if (e.packName.equals(packageName)) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("packName", e.packName);
                data.put("appName", e.appName);
                data.put("versionName", e.versionName);
                data.put("versionCode", e.versionCode);
                data.put("forcedUpdate", e.forcedUpdate);
                data.put("downloadUrl", HOST + DOWNLOAD + e.file);
                data.put("update", e.versionCode > current);
                Map<String, Object> m = answer("000000", e.versionCode > current ? "有新版本" : "已是最新版本");
                m.put("data", data);
                return m;
            }
        }
        return answer("100001", "已是最新版本");
    }

    private static Map<String, Object> answer(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private static Entry byFile(String file) {
        for (Entry e : entries) {
            if (e.file.equals(file)) {
                return e;
            }
        }
        return null;
    }

    /** A small zip standing in for the package: a manifest naming the package and version. */
    private static byte[] packageFile(Entry e) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            String manifest = "Manifest-Version: 1.0\nPackage: " + e.packName + "\nVersion-Name: " + e.versionName
                    + "\nVersion-Code: " + e.versionCode + "\n";
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return buf.toByteArray();
    }
}
