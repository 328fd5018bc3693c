// Part of the stand-in content server (see ContentServer): analytics reports: registration, view and quality-of-experience events,
// the analytics log and the partner play log.
// The app posts a JSON array of events ({EventType, Properties{...}, url}; the log's {event_name, ...}) or one partner
// play ({token, item_id, ...}); each one is kept in server.reports with its "kind" (registration, view, qoe, log or
// partner), for tests to read.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Map;

final class ReportCalls implements Calls {
    /** The fields every event of each kind has. */
    private static final Map<String, String[]> FIELDS = Map.of("registration", new String[] {"EventType", "Properties"},
            "view", new String[] {"EventType", "Properties"}, "qoe", new String[] {"EventType", "Properties"},
            "log", new String[] {"event_name"}, "partner", new String[] {"token", "item_id"});

    private final ContentServer server;

    ReportCalls(ContentServer server) {
        this.server = server;
    }

    @Override
    public void config(Map<String, String> c) {
        c.put("regReportURL", "/report/registration");
        c.put("viewReportURL", "/report/view");
        c.put("qoeReportURL", "/report/qoe");
        c.put("logURLV2", "/report/log");
        c.put("partnerPlayLogURL", "/report/partner");
    }

    @Override
    public Object route(String path, Map<String, String> q) {
        if (!path.startsWith("/report/")) {
            return null;
        }
        String kind = path.substring("/report/".length());
        String[] fields = FIELDS.get(kind);
        if (fields == null) {
            return null;
        }
        JsonElement body;
        try {
            body = JsonParser.parseString(q.getOrDefault("_body", ""));
        } catch (RuntimeException e) {
            return ContentServer.failure("The report is not JSON.");
        }
        if (kind.equals("partner") && body.isJsonObject()) {
            JsonArray one = new JsonArray();
            one.add(body);
            body = one;
        }
        if (!body.isJsonArray()) {
            return ContentServer.failure("A report is an array of events.");
        }
        int kept = 0;
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject() || !java.util.Arrays.stream(fields).allMatch(e.getAsJsonObject()::has)) {
                continue;
            }
            JsonObject event = e.getAsJsonObject().deepCopy();
            event.addProperty("kind", kind);
            server.reports.add(event);
            kept++;
        }
        return kept == 0 ? ContentServer.failure("No event in the report.") : ContentServer.success();
    }
}
