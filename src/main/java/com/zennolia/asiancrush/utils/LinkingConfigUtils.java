/*
 * Holds the parts of one incoming deep link (scheme, host, path, last path segment, query,
 * fragment, scheme-specific part) in static fields, together with a flag and an app name, behind a
 * single INSTANCE. Callers fill in the parts with the setters, read them later, and call
 * clearAllData to drop them. The app name is kept across clears.
 */
package com.zennolia.asiancrush.utils;

public final class LinkingConfigUtils {
    public static final LinkingConfigUtils INSTANCE = new LinkingConfigUtils();
    private static boolean isDeepLinking;
    /**
     * In this multi-variable declaration only appName has an initializer; the seven link parts
     * start null.
     */
    private static String deepLinkingScheme, deepLinkingHost, deepLinkingPath, deepLinkingLastPath, deepLinkingQuery, deepLinkingFragment, deepLinkingSchemeSpecificPart, appName = "asiancrush";

    private LinkingConfigUtils() {
    }

    public final String getDeepLinkingScheme() {
        return deepLinkingScheme;
    }

    public final void setDeepLinkingScheme(String scheme) {
        deepLinkingScheme = scheme;
    }

    public final String getDeepLinkingHost() {
        return deepLinkingHost;
    }

    public final void setDeepLinkingHost(String host) {
        deepLinkingHost = host;
    }

    public final String getDeepLinkingPath() {
        return deepLinkingPath;
    }

    public final void setDeepLinkingPath(String path) {
        deepLinkingPath = path;
    }

    public final String getDeepLinkingLastPath() {
        return deepLinkingLastPath;
    }

    public final void setDeepLinkingLastPath(String lastPath) {
        deepLinkingLastPath = lastPath;
    }

    public final String getDeepLinkingQuery() {
        return deepLinkingQuery;
    }

    public final void setDeepLinkingQuery(String query) {
        deepLinkingQuery = query;
    }

    public final String getDeepLinkingFragment() {
        return deepLinkingFragment;
    }

    public final void setDeepLinkingFragment(String fragment) {
        deepLinkingFragment = fragment;
    }

    public final String getDeepLinkingSchemeSpecificPart() {
        return deepLinkingSchemeSpecificPart;
    }

    public final void setDeepLinkingSchemeSpecificPart(String schemeSpecificPart) {
        deepLinkingSchemeSpecificPart = schemeSpecificPart;
    }

    public final boolean isDeepLinking() {
        return isDeepLinking;
    }

    public final void setDeepLinking(boolean deepLinking) {
        isDeepLinking = deepLinking;
    }

    /**
     * Resets the flag and every link part to null so that a later read finds no leftover link, but
     * leaves appName unchanged.
     */
    public final void clearAllData() {
        isDeepLinking = false;
        deepLinkingScheme = null;
        deepLinkingHost = null;
        deepLinkingPath = null;
        deepLinkingLastPath = null;
        deepLinkingQuery = null;
        deepLinkingFragment = null;
        deepLinkingSchemeSpecificPart = null;
    }

    public final String getAppName() {
        return appName;
    }

    /**
     * Accepts any value, including null, with no check.
     */
    public final void setAppName(String name) {
        appName = name;
    }
}
