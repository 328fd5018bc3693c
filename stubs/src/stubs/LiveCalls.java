// Part of the stand-in content server (see ContentServer): live TV: channels, schedules and live play.
package stubs;

import java.util.Map;

final class LiveCalls implements Calls {
    private final ContentServer server;

    LiveCalls(ContentServer server) {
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
