/*
 * Runs on the main thread, so implementations can update views.
 */
package util;

import org.jsoup.nodes.Document;

/**
 * Receives the page that a ChapterLoader fetched, or null when the load failed.
 */
public interface DocumentCallback {
    void onDocumentLoaded(Document document);
}
