/*
 * Reads the title that the detail screen saved, records the chapter as watched under that title's
 * url in FavouriteStore, then shows the chapter in a full-screen WebView.
 */
package com.dalrano.mangareader2020jv.source;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrano.mangareader2020jv.model.AnimeData;
import com.google.gson.Gson;

import util.FavouriteStore;
import util.PrefsHelper;

/**
 * The plain reader for a source without its own: marks the chapter of the "url" extra watched for
 * the title saved under DETAIL_ANIMEDATA and shows the chapter's page itself.
 */
public class EpisodeActivity extends AppCompatActivity {
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview = new WebView(this);
        setContentView(webview);
        String url = getIntent().getStringExtra("url");
        AnimeData animeData = new Gson().fromJson(PrefsHelper.getString(this, "DETAIL_ANIMEDATA"), AnimeData.class);
        // Keyed by the title's url, the key the detail parser reads, so the next load of the
        // detail screen marks this chapter.
        FavouriteStore.markEpisodeWatched(animeData.url, url);
        webview.getSettings().setBuiltInZoomControls(true);
        // A WebViewClient keeps link taps inside this view instead of handing them to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(url);
    }
}
