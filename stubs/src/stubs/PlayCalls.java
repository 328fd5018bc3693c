// Part of the stand-in content server (see ContentServer): playing titles: play requests, pause times, subtitles and thumbnails.
package stubs;

import java.util.Map;

final class PlayCalls implements Calls {
    private final ContentServer server;

    PlayCalls(ContentServer server) {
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
