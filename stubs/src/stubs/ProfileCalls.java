// Part of the stand-in content server (see ContentServer): profiles: choosing, creating, editing and deleting profiles, PINs, avatars and maturity ratings.
package stubs;

import java.util.Map;

final class ProfileCalls implements Calls {
    private final ContentServer server;

    ProfileCalls(ContentServer server) {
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
