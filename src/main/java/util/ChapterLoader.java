/*
 * Runs one HTTP GET with OkHttp in an AsyncTask, parses the body with Jsoup and reports the result
 * to a DocumentCallback. An AsyncTask runs only once, so callers build a new loader for each
 * request and cancel it when their screen goes away.
 */
package util;

import android.content.Context;
import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches url (with param appended when it is not null) off the main thread and hands the parsed
 * page to the callback on the main thread. Any failure, an error status included, hands on null.
 * A cancelled load calls nothing.
 */
public class ChapterLoader extends AsyncTask<Void, Void, Document> {
    /**
     * One client serves every loader, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final DocumentCallback callback;

    public ChapterLoader(Context context, String url, String param, DocumentCallback callback) {
        this.url = param == null ? url : url + param;
        this.callback = callback;
    }

    @Override
    protected Document doInBackground(Void... voids) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) return null;
            // The page url is given as the base, so relative links in the parsed page can be
            // resolved.
            return Jsoup.parse(response.body().string(), url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Document document) {
        callback.onDocumentLoaded(document);
    }
}
