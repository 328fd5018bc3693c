// Part of the stand-in content server (see ContentServer): browsing the catalogue: navigation trees, shelves, genres, channel pages and search.
package stubs;

import java.util.Map;

final class CatalogueCalls implements Calls {
    private final ContentServer server;

    CatalogueCalls(ContentServer server) {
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
