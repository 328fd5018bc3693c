// Part of the stand-in content server (see ContentServer): a title and the personal lists: details, ratings, watchlist, continue watching, rentals.
package stubs;

import java.util.Map;

final class ListCalls implements Calls {
    private final ContentServer server;

    ListCalls(ContentServer server) {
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
