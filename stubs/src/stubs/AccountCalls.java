// Part of the stand-in content server (see ContentServer): accounts: sign-up, password reset, sign-out, partner sign-on, account changes, notification preferences.
package stubs;

import java.util.Map;

final class AccountCalls implements Calls {
    private final ContentServer server;

    AccountCalls(ContentServer server) {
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
