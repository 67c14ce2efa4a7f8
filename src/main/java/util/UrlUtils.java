/*
 * Tidies joined addresses by squeezing runs of slashes everywhere except in the scheme.
 */
package util;

public class UrlUtils {
    /**
     * Collapses repeated slashes after the scheme, so that a configured prefix ending in "/" and a
     * link starting with "/" join into one address: "http://a.b//c///d" becomes "http://a.b/c/d".
     */
    public static String normalize(String url) {
        int start = url.indexOf("://");
        // Without "://" the whole string is squeezed; with it, the cut lands just after those
        // three characters, so the scheme's double slash is kept.
        start = start < 0 ? 0 : start + 3;
        return url.substring(0, start) + url.substring(start).replaceAll("/{2,}", "/");
    }
}
