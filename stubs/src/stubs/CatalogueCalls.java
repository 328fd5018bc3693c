// Part of the stand-in content server (see ContentServer): browsing the catalogue: navigation trees, shelves, genres, channel pages and search.
// This class adds what the core does not serve: the partner channel list and each channel's navigation tree and
// shelves, and the sub-shelf tiles of a JTV_SHELVE shelf with each sub-shelf's titles (data: stubs/data/catalogue-browse.json).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class CatalogueCalls implements Calls {
    private final ContentServer server;
    private final JsonObject data;

    CatalogueCalls(ContentServer server) {
        this.server = server;
        try (InputStream in = CatalogueCalls.class.getResourceAsStream("/stubs/catalogue-browse.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void config(Map<String, String> c) {
        c.put("channelListURL", "/channels?" + ContentServer.WHO);
    }

    @Override
    public Object route(String path, Map<String, String> q) {
        switch (path) {
            case "/channels": {
                // A channel is known to the app by its id, which is the URL of its page's navigation tree.
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("partner_channels")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", server.base + "/channel/navigation?channel=" + c.get("id").getAsString() + "&" + ContentServer.WHO);
                    item.add("type", c.get("type"));
                    item.add("name", c.get("name"));
                    list.add(item);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case "/channel/navigation": {
                JsonObject c = channel(q.get("channel"));
                if (c == null) {
                    return ContentServer.failure("No such channel.");
                }
                JsonArray subs = new JsonArray();
                JsonArray shelves = c.getAsJsonArray("shelves");
                for (int i = 0; i < shelves.size(); i++) {
                    JsonObject shelf = shelves.get(i).getAsJsonObject().deepCopy();
                    shelf.remove("items");
                    shelf.addProperty("url", server.base + "/channel/items?channel=" + c.get("id").getAsString() + "&shelf=" + i + "&" + ContentServer.WHO);
                    subs.add(shelf);
                }
                JsonObject o = new JsonObject();
                o.add("subCategories", subs);
                return o;
            }
            case "/channel/items": {
                JsonObject c = channel(q.get("channel"));
                JsonArray shelves = c == null ? new JsonArray() : c.getAsJsonArray("shelves");
                int i = Integer.parseInt(q.getOrDefault("shelf", "0"));
                if (i < 0 || i >= shelves.size()) {
                    return new JsonArray();
                }
                return server.items(ContentServer.ids(shelves.get(i).getAsJsonObject().getAsJsonArray("items")), q);
            }
            case "/items/subshelves": {
                // The tiles of a JTV_SHELVE shelf: each names a sub-shelf and gives the URL of its titles.
                JsonArray out = new JsonArray();
                JsonObject collections = data.getAsJsonObject("collections");
                for (String uname : shelveItems(q.get("uname"))) {
                    if (!collections.has(uname)) {
                        continue;
                    }
                    JsonObject tile = new JsonObject();
                    tile.addProperty("item_id", uname);
                    tile.add("name", collections.getAsJsonObject(uname).get("name"));
                    tile.add("title", collections.getAsJsonObject(uname).get("name"));
                    tile.addProperty("url", server.base + "/items/subshelf?uname=" + uname + "&" + ContentServer.WHO);
                    tile.addProperty("thumbnail", server.base + "/img/poster.png");
                    tile.addProperty("type", "shelf");
                    tile.addProperty("subscriber_type", "free");
                    tile.add("sub_channel", new JsonArray());
                    tile.add("product", new JsonObject());
                    tile.addProperty("derivative_message", "");
                    out.add(tile);
                }
                return out;
            }
            case "/items/subshelf": {
                JsonObject collections = data.getAsJsonObject("collections");
                String uname = q.getOrDefault("uname", "");
                if (!collections.has(uname)) {
                    return new JsonArray();
                }
                return server.items(ContentServer.ids(collections.getAsJsonObject(uname).getAsJsonArray("items")), q);
            }
            default:
                return null;
        }
    }

    private JsonObject channel(String id) {
        for (JsonElement e : data.getAsJsonArray("partner_channels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The sub-shelf names a JTV_SHELVE shelf of the navigation trees lists. */
    private java.util.List<String> shelveItems(String uname) {
        for (Map.Entry<String, JsonElement> page : server.data.getAsJsonObject("navigation").entrySet()) {
            for (JsonElement e : page.getValue().getAsJsonArray()) {
                JsonObject shelf = e.getAsJsonObject();
                if (shelf.get("uname").getAsString().equals(uname) && "JTV_SHELVE".equals(shelf.get("type").getAsString())) {
                    return ContentServer.ids(shelf.getAsJsonArray("items"));
                }
            }
        }
        return new java.util.ArrayList<>();
    }
}
