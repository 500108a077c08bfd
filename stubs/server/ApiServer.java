/*
 * Stand-in for the app's web API, whose real server can't be had here. It serves every path the app
 * calls, over https on 443 and http on 80 of 127.0.0.1 (../hosts points the app's host names here),
 * from one data file that it keeps in memory while it runs: counts, filters, sorting, sign-in
 * checks, updates and uploads are all computed from that data. Under /resource/ it serves the
 * uploads, and the files of the resource folder beside the data file (blank placeholders).
 *
 *   java -cp json.jar ApiServer.java [data.json] [server.p12]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {
    private static final String[] AGES = {"18-22", "22-26", "26-30", "30-34", "34-More"};

    private final JSONObject data;
    private final Path resources;
    private final List<JSONObject> members = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    ApiServer(JSONObject data, Path resources) {
        this.data = data;
        this.resources = resources;
        // each family's first member is its main member; all of them carry the family's id
        for (Object f : data.getJSONArray("families")) {
            JSONObject family = (JSONObject) f;
            JSONArray list = family.getJSONArray("members");
            for (int i = 0; i < list.length(); i++) {
                JSONObject member = list.getJSONObject(i);
                member.put("main_member_id", family.getString("main_member_id"));
                member.put("is_main", i == 0);
                members.add(member);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        String dataFile = args.length > 0 ? args[0] : Paths.get("stubs", "server", "data.json").toString();
        Path resources = Paths.get(dataFile).toAbsolutePath().getParent().resolve("resource");
        ApiServer api = new ApiServer(new JSONObject(Files.readString(Paths.get(dataFile))), resources);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", api::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        if (args.length > 1) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(args[1])) {
                keyStore.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", api::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        }
        System.out.println("API stand-in serving " + dataFile);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] p = path.substring(1).split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        boolean post = exchange.getRequestMethod().equals("POST");
        try {
            if (p[0].equals("resource")) {
                byte[] file = uploads.get(path);
                Path onDisk = resources.resolve(path.substring("/resource/".length())).normalize();
                if (file == null && onDisk.startsWith(resources) && Files.isRegularFile(onDisk)) {
                    file = Files.readAllBytes(onDisk);
                }
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
                return;
            }
            JSONObject answer = new JSONObject();
            int status = 200;
            String what = p.length > 1 ? p[1] : "";
            if (what.equals("settings")) {
                answer.put("settings", data.getJSONObject("settings"));
            } else if (what.equals("sliders") || what.equals("advertisements")) {
                answer.put(what, data.getJSONArray(what));
            } else if (what.equals("village") && p.length == 2) {
                answer = counts(members);
                JSONArray villages = new JSONArray();
                for (Object v : data.getJSONArray("villages")) {
                    String id = ((JSONObject) v).getString("id");
                    villages.put(counts(select(m -> m.getString("village_id").equals(id))).put("id", id).put("name", ((JSONObject) v).getString("name")));
                }
                answer.put("villages", villages);
            } else if (what.equals("village") && p.length == 4) {
                JSONArray cities = new JSONArray();
                for (Object c : data.getJSONArray("cities")) {
                    String id = ((JSONObject) c).getString("id");
                    cities.put(counts(select(m -> m.getString("village_id").equals(p[2]) && m.getString("city_id").equals(id)))
                            .put("id", id).put("name", ((JSONObject) c).getString("name")));
                }
                answer.put("cities", cities);
            } else if (what.equals("village")) {
                query.put("bynative", p[2]);
                query.put("bycity", p[4]);
                answer.put("members", filter(query));
            } else if (what.equals("members") && p.length == 2) {
                answer.put("members", filter(post ? toMap(new JSONObject(new String(body, StandardCharsets.UTF_8))) : query));
            } else if (what.equals("members") && p[2].equals("upload")) {
                JSONObject member = member(p[3]);
                if (member == null) {
                    status = 404;
                    answer.put("Message", "No member " + p[3]);
                } else {
                    byte[] image = imagePart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    String name = p[3] + "-" + System.currentTimeMillis() + ".jpg";
                    uploads.put("/resource/members/" + name, image);
                    member.put("image", name);
                    answer.put("success", "done").put("image", name);
                }
            } else if (what.equals("members")) {
                JSONObject member = member(p[2]);
                if (member == null) {
                    status = 404;
                    answer.put("Message", "No member " + p[2]);
                } else {
                    JSONObject update = new JSONObject(new String(body, StandardCharsets.UTF_8));
                    for (String key : update.keySet()) {
                        if (member.has(key) && !key.equals("id") && !key.equals("main_member_id")) {
                            member.put(key, update.get(key));
                        }
                    }
                    answer.put("success", "done");
                }
            } else if (what.equals("login")) {
                answer = login(new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (what.equals("commitee")) {
                answer.put("commitee", commitees());
            } else if (what.equals("donors")) {
                answer.put("donors", donors());
            } else if (what.equals("events") && p.length == 2) {
                JSONArray events = new JSONArray();
                for (Object e : data.getJSONArray("events")) {
                    JSONObject event = new JSONObject((JSONObject) e, new String[]{"id", "name", "place", "start_date", "end_date"});
                    events.put(event);
                }
                answer.put("events", events);
            } else if (what.equals("events")) {
                JSONArray galleries = new JSONArray();
                for (Object e : data.getJSONArray("events")) {
                    if (((JSONObject) e).getString("id").equals(p[2])) {
                        for (Object image : ((JSONObject) e).getJSONArray("gallery")) {
                            galleries.put(new JSONObject().put("image", "https://portal.example/resource/gallery/" + image));
                        }
                    }
                }
                answer.put("galleries", galleries);
            } else {
                status = 404;
                answer.put("Message", "No such path: " + path);
            }
            send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (RuntimeException e) {
            send(exchange, 400, new JSONObject().put("Message", String.valueOf(e.getMessage())).toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private JSONObject login(JSONObject request) {
        JSONObject answer = new JSONObject().put("IsSuccess", false);
        for (Object f : data.getJSONArray("families")) {
            JSONObject family = (JSONObject) f;
            if (family.getString("main_member_id").equals(request.optString("main_member_id"))) {
                if (!family.getString("password").equals(request.optString("password"))) {
                    return answer.put("Message", "Wrong password");
                }
                JSONObject main = member(family.getJSONArray("members").getJSONObject(0).getString("id"));
                return answer.put("IsSuccess", true).put("Message", "Signed in").put("User", new JSONObject().put("main_member", main));
            }
        }
        return answer.put("Message", "No family with this id");
    }

    private JSONObject counts(List<JSONObject> list) {
        int male = 0, female = 0, married = 0, main = 0, unmarried = 0, maleUnmarried = 0, femaleUnmarried = 0;
        for (JSONObject m : list) {
            boolean isMale = m.getString("gender").equals("m");
            boolean isUnmarried = m.getString("marital_status").equals("Unmarried");
            male += isMale ? 1 : 0;
            female += isMale ? 0 : 1;
            married += m.getString("marital_status").equals("Married") ? 1 : 0;
            main += m.getBoolean("is_main") ? 1 : 0;
            unmarried += isUnmarried ? 1 : 0;
            maleUnmarried += isUnmarried && isMale ? 1 : 0;
            femaleUnmarried += isUnmarried && !isMale ? 1 : 0;
        }
        return new JSONObject().put("totalMembers", "" + list.size()).put("totalMale", "" + male).put("totalFemale", "" + female)
                .put("totalMaleMembers", "" + male).put("totalfemaleMembers", "" + female).put("totalMarried", "" + married)
                .put("totalMainMember", "" + main).put("totalUnmarried", "" + unmarried)
                .put("totalMaleUnmarried", "" + maleUnmarried).put("totalfemaleUnmarried", "" + femaleUnmarried);
    }

    // the members the filters keep; an empty or unknown filter value keeps everyone
    private JSONArray filter(Map<String, String> q) {
        List<Predicate<JSONObject>> tests = new ArrayList<>();
        if ("true".equals(q.get("main"))) tests.add(m -> m.getBoolean("is_main"));
        field(tests, q, "member_id", "main_member_id");
        field(tests, q, "bynative", "village_id");
        field(tests, q, "bycity", "city_id");
        field(tests, q, "mature", "mature");
        field(tests, q, "marital_status", "marital_status");
        field(tests, q, "blood_group", "blood_group");
        if ("m".equals(q.get("gender")) || "f".equals(q.get("gender"))) field(tests, q, "gender", "gender");
        String name = q.getOrDefault("byfirstname", "").trim().toLowerCase();
        if (!name.isEmpty()) tests.add(m -> m.getString("first_name").toLowerCase().contains(name));
        String age = q.getOrDefault("age", "");
        for (int i = 0; i < AGES.length; i++) {
            if (AGES[i].equals(age)) {
                int from = 18 + 4 * i, to = i == AGES.length - 1 ? Integer.MAX_VALUE : from + 4;
                tests.add(m -> {
                    int years = Period.between(LocalDate.parse(m.getString("birthdate")), LocalDate.now()).getYears();
                    return years >= from && years < to;
                });
            }
        }
        List<JSONObject> kept = select(m -> tests.stream().allMatch(t -> t.test(m)));
        if ("birthdate".equals(q.get("sortBy"))) {
            Comparator<JSONObject> byBirthdate = Comparator.comparing(m -> m.getString("birthdate"));
            kept.sort("desc".equals(q.get("sortType")) ? byBirthdate.reversed() : byBirthdate);
        }
        return new JSONArray(kept);
    }

    private static void field(List<Predicate<JSONObject>> tests, Map<String, String> q, String name, String field) {
        String value = q.getOrDefault(name, "");
        if (!value.isEmpty()) tests.add(m -> m.getString(field).equals(value));
    }

    private List<JSONObject> select(Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : members) {
            if (test.test(m)) list.add(m);
        }
        return list;
    }

    private JSONObject member(String id) {
        List<JSONObject> found = select(m -> m.getString("id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private JSONArray commitees() {
        JSONArray sections = new JSONArray();
        for (Object c : data.getJSONArray("commitees")) {
            JSONObject commitee = (JSONObject) c;
            JSONArray people = new JSONArray();
            for (Object o : data.getJSONArray("commitee_members")) {
                JSONObject person = new JSONObject(((JSONObject) o).toMap());
                if (person.getString("commitee_id").equals(commitee.getString("id"))) {
                    person.put("post", person.isNull("post_id") ? JSONObject.NULL : byId("posts", person.getString("post_id"))).put("village", byId("villages", person.getString("village_id")));
                    people.put(person);
                }
            }
            sections.put(new JSONObject().put("commitee_name", commitee.getString("name")).put("Data", people));
        }
        return sections;
    }

    // donors in sections by year, the newest year first
    private JSONArray donors() {
        Map<String, JSONArray> years = new LinkedHashMap<>();
        List<Object> list = data.getJSONArray("donors").toList();
        list.sort(Comparator.comparing(d -> String.valueOf(((Map<?, ?>) d).get("year"))).reversed());
        for (Object o : list) {
            JSONObject donor = new JSONObject((Map<?, ?>) o);
            donor.put("village", byId("villages", donor.getString("village_id")));
            years.computeIfAbsent(donor.getString("year"), y -> new JSONArray()).put(donor);
        }
        JSONArray sections = new JSONArray();
        years.forEach((year, people) -> sections.put(new JSONObject().put("year", year).put("Data", people)));
        return sections;
    }

    private JSONObject byId(String list, String id) {
        for (Object o : data.getJSONArray(list)) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return new JSONObject().put("name", "null");
    }

    // the bytes of the multipart body's part named "image"
    private static byte[] imagePart(String contentType, byte[] body) {
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String mark = new String(boundary, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(mark); start >= 0; start = text.indexOf(mark, start + 1)) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf("\r\n" + mark, headersEnd);
            if (headersEnd > 0 && end > 0 && text.substring(start, headersEnd).contains("name=\"image\"")) {
                return text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new IllegalArgumentException("No image part");
    }

    private static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        for (String key : json.keySet()) map.put(key, json.get(key).toString());
        return map;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
