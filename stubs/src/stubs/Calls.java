// Part of the stand-in content server (see ContentServer): the calls of one job area.
package stubs;

import java.util.Map;

interface Calls {
    /** Adds this area's config entries: key to path and query (the server's address is put before it). */
    void config(Map<String, String> c);

    /** Answers a call of this area, or returns null when the path is not one of its calls. */
    Object route(String path, Map<String, String> q);
}
