// Part of the stand-in content server (see ContentServer): analytics reports: registration, view and quality-of-experience events.
package stubs;

import java.util.Map;

final class ReportCalls implements Calls {
    private final ContentServer server;

    ReportCalls(ContentServer server) {
        this.server = server;
    }

    @Override
    public void config(Map<String, String> c) {
    }

    @Override
    public Object route(String path, Map<String, String> q) {
        return null;
    }
}
