// Part of the stand-in content server (see ContentServer): buying, renting and subscribing: prices, products, purchases and grants.
package stubs;

import java.util.Map;

final class CommerceCalls implements Calls {
    private final ContentServer server;

    CommerceCalls(ContentServer server) {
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
