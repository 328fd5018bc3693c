// Part of the stand-in content server (see ContentServer): buying, renting and subscribing: prices, products, purchases and grants.
// Prices and store products come from stubs/data/commerce.json; each user's wallet, quotes, transactions and grants
// live in memory. A title is granted only for a transaction this server can verify: a zero-cost wallet purchase that
// the user's wallet covers. A Google Play purchase token can't be verified here (there is no store), so it is refused.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class CommerceCalls implements Calls {
    private final ContentServer server;
    private final JsonObject commerce;

    CommerceCalls(ContentServer server) {
        this.server = server;
        try (InputStream in = CommerceCalls.class.getResourceAsStream("/stubs/commerce.json")) {
            commerce = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void config(Map<String, String> c) {
        c.put("getPriceInfoURLV2", "/commerce/prices?id=__JTV__ASSET__ID__&partner=__JTV__PARTNER__NAME__&" + ContentServer.WHO);
        c.put("itemGetByPrice", "/commerce/product?device=__JTV__DEVICE__CODE__&price=__JTV__ASSET__PRICE__&id=__JTV__ASSET__ID__"
                + "&channel=__JTV__CHANNEL__NAME__&partner=__JTV__PARTNER__NAME__&type=__JTV__PRODUCT__TYPE__"
                + "&quality=__JTV__PRODUCT__QUALITY__&asset_type=__JTV__ASSET__TYPE__&series=__JTV__SERIES__ID__"
                + "&season=__JTV__SEASON__NO__&" + ContentServer.WHO);
        c.put("purchaseTransactionUrl", "/commerce/transaction?profile=__JTV__PROFILE__ID__&partner=__JTV__PARTNER__NAME__");
        c.put("grantTitleUrl", "/commerce/grant?profile=__JTV__PROFILE__ID__");
        c.put("subscriptionAPI", "/commerce/subscribe?store=__JTV__STORE__TYPE__&partner=__JTV__PARTNER__NAME__&" + ContentServer.WHO);
        c.put("subCancelAndroid", "/commerce/cancel?device=__JTV__SUB__DEVICE__&" + ContentServer.WHO);
    }

    @Override
    public Object route(String path, Map<String, String> q) {
        switch (path) {
            case "/commerce/prices":
                return prices(q);
            case "/commerce/product":
                return product(q);
            case "/commerce/transaction":
                return transaction(q);
            case "/commerce/grant":
                return grant(q);
            case "/commerce/subscribe":
                // A subscription token is checked with the store, which can't be reached here.
                return ContentServer.failure("The store purchase could not be verified.");
            case "/commerce/cancel": {
                JsonObject user = server.users.get(q.getOrDefault("sub", ""));
                if (user == null) {
                    return ContentServer.failure("Sign in first.");
                }
                user.addProperty("status", "registered");
                user.addProperty("plan", "FREE");
                return ContentServer.success();
            }
            default:
                return null;
        }
    }

    /** The title's buy (est) and rent (ivod) options, for a signed-in user only. */
    private JsonObject prices(Map<String, String> q) {
        if (!server.users.containsKey(q.getOrDefault("sub", ""))) {
            return ContentServer.failure("Sign in to buy or rent.");
        }
        JsonObject info = new JsonObject();
        JsonObject p = commerce.getAsJsonObject("prices").getAsJsonObject(q.getOrDefault("id", ""));
        info.add("est", p == null ? new JsonArray() : p.getAsJsonArray("est").deepCopy());
        info.add("ivod", p == null ? new JsonArray() : p.getAsJsonArray("ivod").deepCopy());
        JsonObject o = ContentServer.success();
        o.add("price_info", info);
        return o;
    }

    /** The store product for an option, and what the user's wallet would pay of it; kept as the user's quote. */
    private JsonObject product(Map<String, String> q) {
        JsonObject user = server.users.get(q.getOrDefault("sub", ""));
        if (user == null) {
            return ContentServer.failure("Sign in to buy or rent.");
        }
        String id = q.getOrDefault("id", "");
        String kind = q.getOrDefault("type", "");
        JsonObject product = find(id, kind, q.getOrDefault("quality", ""));
        if (product == null) {
            return ContentServer.failure("This option is not on sale.");
        }
        BigDecimal price = new BigDecimal(product.get("price").getAsString());
        BigDecimal wallet = wallet(user);
        BigDecimal deducted = wallet.min(price);
        JsonObject o = ContentServer.success();
        o.add("trans_product_id", product.get("product_id"));
        o.addProperty("price", price.toPlainString());
        o.add("quality", product.get("type"));
        o.addProperty("product_type", kind);
        o.addProperty("purchase_type", "single");
        o.addProperty("season", 0);
        o.addProperty("paid_price", price.toPlainString());
        o.addProperty("deducted_price_cent", 0);
        o.addProperty("is_wallet_selected", false);
        if (deducted.signum() > 0) {
            JsonObject deduct = new JsonObject();
            if (deducted.compareTo(price) == 0) {
                deduct.addProperty("is_zero_trans", true);
            }
            deduct.add("trans_product_id", product.get("product_id"));
            deduct.addProperty("price", price.subtract(deducted).toPlainString());
            deduct.addProperty("deducted_price_cent", deducted.movePointRight(2).intValue());
            JsonObject more = new JsonObject();
            more.add("deduct_info", deduct);
            o.add("more_info", more);
        }
        return o;
    }

    /** A purchase report: kept with the user's transactions; it grants nothing by itself. */
    private JsonObject transaction(Map<String, String> q) {
        JsonObject body = JsonParser.parseString(q.get("_body")).getAsJsonObject();
        JsonObject user = buyer(body);
        if (user == null) {
            return ContentServer.failure("Unknown user.");
        }
        list(user, "transactions").add(body);
        return ContentServer.success();
    }

    /**
     * Grants the title of a purchase: a zero-cost wallet purchase (dummy token) when the wallet covers the price,
     * which it then pays; a store purchase only where the store confirms it, which it can't here. A transaction
     * already granted answers success again without paying twice.
     */
    private JsonObject grant(Map<String, String> q) {
        JsonObject body = JsonParser.parseString(q.get("_body")).getAsJsonObject();
        JsonObject user = buyer(body);
        if (user == null) {
            return ContentServer.failure("Unknown user.");
        }
        String transactionId = body.has("transaction_id") ? body.get("transaction_id").getAsString() : "";
        for (JsonElement g : list(user, "grants")) {
            if (g.getAsString().equals(transactionId)) {
                return ContentServer.success();
            }
        }
        String id = body.has("item_id") ? body.get("item_id").getAsString() : "";
        String kind = body.has("type") ? body.get("type").getAsString() : "";
        String quality = body.has("product_quality") ? body.get("product_quality").getAsString() : "";
        JsonObject product = find(id, kind, quality);
        if (product == null || transactionId.isEmpty()) {
            return ContentServer.failure("This option is not on sale.");
        }
        String token = body.has("trans_token") ? body.get("trans_token").getAsString() : "";
        if (!token.endsWith("__DUMMY")) {
            return ContentServer.failure("The store purchase could not be verified.");
        }
        BigDecimal price = new BigDecimal(product.get("price").getAsString());
        BigDecimal wallet = wallet(user);
        if (wallet.compareTo(price) < 0) {
            return ContentServer.failure("Your wallet does not cover this purchase.");
        }
        user.addProperty("wallet", wallet.subtract(price).toPlainString());
        JsonObject rental = new JsonObject();
        rental.addProperty("item_id", id);
        rental.addProperty("expires", kind.equals("buy") ? Long.MAX_VALUE
                : System.currentTimeMillis() + commerce.get("rental_hours").getAsLong() * 3_600_000L);
        server.state(Map.of("sub", user.get("email").getAsString()), "rented").add(rental);
        list(user, "grants").add(transactionId);
        return ContentServer.success();
    }

    /** The product on sale for this title, kind (buy/rent) and quality. */
    private JsonObject find(String id, String kind, String quality) {
        JsonObject p = commerce.getAsJsonObject("prices").getAsJsonObject(id);
        String key = kind.equals("buy") ? "est" : kind.equals("rent") ? "ivod" : null;
        if (p == null || key == null) {
            return null;
        }
        for (JsonElement option : p.getAsJsonArray(key)) {
            for (JsonElement product : option.getAsJsonObject().getAsJsonArray("products")) {
                if (product.getAsJsonObject().get("type").getAsString().equals(quality)) {
                    return product.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject buyer(JsonObject body) {
        JsonObject user = body.has("user_name") ? server.users.get(body.get("user_name").getAsString()) : null;
        if (user == null || !body.has("user_uid") || !body.get("user_uid").getAsString().equals(user.get("UId").getAsString())) {
            return null;
        }
        return user;
    }

    private static BigDecimal wallet(JsonObject user) {
        return new BigDecimal(user.has("wallet") ? user.get("wallet").getAsString() : "0.00");
    }

    private static JsonArray list(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonArray());
        }
        return user.getAsJsonArray(name);
    }
}
