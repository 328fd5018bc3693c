// Part of the stand-in content server (see ContentServer): analytics reports: registration, view and quality-of-experience events.
// The app posts a JSON array of events ({EventType, Properties{...}, url}); each one is kept in server.reports with
// its "kind" (registration, view or qoe), for tests to read.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Map;

final class ReportCalls implements Calls {
    private final ContentServer server;

    ReportCalls(ContentServer server) {
        this.server = server;
    }

    @Override
    public void config(Map<String, String> c) {
        c.put("regReportURL", "/report/registration");
        c.put("viewReportURL", "/report/view");
        c.put("qoeReportURL", "/report/qoe");
    }

    @Override
    public Object route(String path, Map<String, String> q) {
        if (!path.startsWith("/report/")) {
            return null;
        }
        String kind = path.substring("/report/".length());
        if (!kind.equals("registration") && !kind.equals("view") && !kind.equals("qoe")) {
            return null;
        }
        JsonElement body;
        try {
            body = JsonParser.parseString(q.getOrDefault("_body", ""));
        } catch (RuntimeException e) {
            return ContentServer.failure("The report is not JSON.");
        }
        if (!body.isJsonArray()) {
            return ContentServer.failure("A report is an array of events.");
        }
        int kept = 0;
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("EventType") || !e.getAsJsonObject().has("Properties")) {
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
