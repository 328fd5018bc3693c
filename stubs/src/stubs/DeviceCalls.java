// Part of the stand-in content server (see ContentServer): activating another device by its code.
package stubs;

import java.util.Map;

final class DeviceCalls implements Calls {
    private final ContentServer server;

    DeviceCalls(ContentServer server) {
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
