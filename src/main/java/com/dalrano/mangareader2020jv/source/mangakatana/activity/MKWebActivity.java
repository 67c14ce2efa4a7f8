/*
 * Shows one chapter's page images in a WebView and lets the reader move between the chapters of
 * the stored AnimeData. onCreate reads the chapter URL from the intent and the series from prefs,
 * then selects the matching spinner entry, sets up the WebView and calls loadChapter. loadChapter
 * fetches the chapter page through ChapterLoader, pulls the image URLs out of a script array and
 * loads a generated HTML page whose image requests are refetched with the chapter URL as Referer.
 * The spinner and the Prev/Next buttons all update episodeIndex, episodeUrl and the button
 * visibility before they load. Only a spinner change may show an interstitial, counted in prefs.
 */
package com.dalrano.mangareader2020jv.source.mangakatana.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.ChapterLoader;
import util.DocumentCallback;
import util.FavouriteStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.PrefsHelper;

public class MKWebActivity
extends AppCompatActivity {
    /**
     * These views are set by MKWebActivity_ViewBinding when ButterKnife.bind runs in onCreate, and
     * they are null before that.
     */
    @BindView(R.id.nf3304d5a012df94374870d2f7f78332f)
    WebView webview;
    @BindView(R.id.n1a5e29708df1c696a04b0986a7907667)
    SpinKitView loading;
    @BindView(R.id.n5d44ca5cb17a6fa3cc869439291d90f5)
    Spinner spinner;
    @BindView(R.id.n7b76a89b036ab50b4eb14260deab4968)
    TextView tvPrev;
    @BindView(R.id.n4a34cf2751983a43b3c4a2c2a49496cf)
    TextView tvNext;
    @BindView(R.id.n99a85f47921aaf8e90c178491c3dc773)
    FrameLayout banner_container;
    /**
     * Holds the current ChapterLoader so that a new load or onDestroy can cancel it.
     */
    ChapterLoader loadTask;
    /**
     * URL of the chapter shown. It comes from the intent, the spinner or the Prev/Next handlers,
     * and is sent as Referer on every intercepted request.
     */
    String episodeUrl = "";
    String chapterTitle = "";
    /**
     * Image tags for the current chapter, reset to empty and rebuilt on each parse.
     */
    public String imagesHtml = "";
    /**
     * Position of the current chapter in both animeData.episodes and the spinner. It stays 0 when
     * the intent URL matches no episode.
     */
    int episodeIndex = 0;
    AnimeData animeData;
    private InterstitialAd interstitialAd;
    /**
     * Counts spinner selection callbacks so that the first one, fired by the setSelection in
     * onCreate, can be skipped.
     */
    int spinnerSelectionCount = 0;
    /**
     * tvNext moves to a lower index and tvPrev to a higher one. At index 0 only tvPrev shows, at
     * the last index only tvNext, and a single-episode list hides both.
     */
    private void updateNavButtons() {
        if (this.episodeIndex <= 0 || this.episodeIndex >= this.animeData.episodes.size() - 1) {
            if (this.episodeIndex == 0) {
                this.tvNext.setVisibility(View.GONE);
                this.tvPrev.setVisibility(View.VISIBLE);
            } else {
                this.tvNext.setVisibility(View.VISIBLE);
                this.tvPrev.setVisibility(View.GONE);
            }
        } else {
            this.tvPrev.setVisibility(View.VISIBLE);
            this.tvNext.setVisibility(View.VISIBLE);
        }
        // This check runs last so that it overrides the index-0 branch, which would otherwise
        // leave tvPrev visible for a one-item list.
        if (this.animeData.episodes.size() == 1) {
            this.tvNext.setVisibility(View.GONE);
            this.tvPrev.setVisibility(View.GONE);
        }
    }

    /**
     * imagesHtml goes into the body as raw HTML; only the title is escaped. The viewport meta and
     * max-width rule scale images to the screen width.
     */
    private String buildHtml(String imagesHtml, String chapterTitle) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body><h3 style=\"\n    text-align: center;\n\">" + this.escapeHtml(chapterTitle) + "</h3><br>" + imagesHtml + "</body></html>";
    }

    /**
     * Replaces the five HTML-special characters, e.g. a<b"c becomes a&lt;b&quot;c. Other
     * characters pass through unchanged.
     */
    private String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private void loadChapter() {
        // Cancels any earlier load before the next one starts.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        // The chapter is recorded as watched when loading starts, whether or not the load then
        // succeeds.
        FavouriteStore.markEpisodeWatched(this.animeData.url, this.episodeUrl);
        // Blanking the view and showing the spinner keeps the previous chapter off screen during
        // the load. The WebChromeClient set in setupWebView hides the spinner again.
        this.webview.loadUrl("about:blank");
        this.loading.setVisibility(View.VISIBLE);
        this.loadTask = new ChapterLoader(this, this.episodeUrl, "", new DocumentCallback() {

            @Override
            public void onDocumentLoaded(Document document) {
                // A null document means the fetch failed, and the code falls through to
                // showLoadError below.
                if (document != null) {
                    // When the breadcrumb span is missing, the previous chapter's title is kept.
                    Element first = document.select("ol.uk-breadcrumb>li>span").first();
                    if (first != null) {
                        MKWebActivity.this.chapterTitle = first.text();
                    }
                    ArrayList<Element> scripts = document.getElementsByTag("script");
                    MKWebActivity.this.imagesHtml = "";
                    String script = "";
                    // The first script containing both "var" and "ytaw" is used. A page without one
                    // shows the load error.
                    for (Element element : scripts) {
                        if (element.outerHtml().contains("var") && element.outerHtml().contains("ytaw")) {
                            script = element.outerHtml();
                            break;
                        }
                    }
                    if (script.isEmpty()) {
                        MKWebActivity.this.showLoadError();
                        return;
                    }
                    // the page image URLs are held in the "ytaw" script array
                    String arrayText = script.substring(script.indexOf("ytaw"));
                    arrayText = arrayText.substring(arrayText.indexOf("[") + 1);
                    // Trace: for var ytaw = ['a.jpg','b.jpg']; the text after the first [
                    // following ytaw is 'a.jpg','b.jpg']; and so on. Cutting at ] and dropping the
                    // quotes leaves a.jpg,b.jpg, which splits into two URLs.
                    for (String imageUrl : arrayText.substring(0, arrayText.indexOf("]")).replaceAll("'", "").split(",")) {
                        // Escaping stops a quote inside a URL from closing the src attribute
                        // early.
                        MKWebActivity.this.imagesHtml = MKWebActivity.this.imagesHtml + "<img src=\"" + MKWebActivity.this.escapeHtml(imageUrl) + "\" onerror=\"this.parentNode.removeChild(this)\">";
                    }
                    MKWebActivity.this.webview.loadUrl("about:blank");
                    // The page is passed as a string with an explicit UTF-8 charset, so title
                    // characters outside ASCII keep their form.
                    MKWebActivity.this.webview.loadData(MKWebActivity.this.buildHtml(MKWebActivity.this.imagesHtml, MKWebActivity.this.chapterTitle), "text/html; charset=utf-8", "UTF-8");
                    Log.e("MKWebActivity",MKWebActivity.this.buildHtml(MKWebActivity.this.imagesHtml, MKWebActivity.this.chapterTitle));
                    // Requires JavaScript (enabled in setupWebView). Each img removes itself when it
                    // fails to load (its onerror above); this sets the same handler on the page
                    // showing now, before the new one has loaded.
                    MKWebActivity.this.webview.loadUrl("javascript:(function() { \nvar imgs = document.getElementsByTagName('img')\n    for(var i=0,j=imgs.length;i<j;i++){\n        imgs[i].onerror = function(e){\n        this.parentNode.removeChild(this);\n    }\n}})()");
                    return;
                }
                MKWebActivity.this.showLoadError();
            }
        });
        this.loadTask.execute();
    }

    /**
     * The message depends on whether a network is connected.
     */
    private void showLoadError() {
        if (this.isNetworkAvailable()) {
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.n04dfb14be37e5b8af3f91ec41fefd1a1), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.n606279d095016c651cffc6d9a5d9bf50), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself as connected.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    private void setupWebView() {
        // Overview mode and a wide viewport, together with the page's viewport meta, fit the
        // images to the screen. Pinch zoom is on, while the on-screen zoom buttons are hidden.
        this.webview.getSettings().setLoadWithOverviewMode(true);
        this.webview.getSettings().setUseWideViewPort(true);
        this.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        this.webview.getSettings().setBuiltInZoomControls(true);
        this.webview.getSettings().setDisplayZoomControls(false);
        this.webview.getSettings().setSupportZoom(true);
        this.webview.getSettings().setLoadsImagesAutomatically(true);
        // The onerror cleanup script that loadChapter runs after each load needs JavaScript.
        this.webview.getSettings().setJavaScriptEnabled(true);
        this.webview.getSettings().setBuiltInZoomControls(true);
        this.webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webview.setScrollbarFadingEnabled(false);
        this.webview.setVerticalFadingEdgeEnabled(true);
        this.webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A hardware layer is used on API 19 and above, a software layer below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            this.webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The WebView cache is not used, so pages are fetched from the network each time.
        this.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webview.setWebViewClient(new WebViewClient(){

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // Every http or https request the page makes, which here are the chapter images,
                // is refetched with OkHttp so it carries the chapter URL as Referer. Other schemes
                // get the default handling. The WebView calls this method off the UI thread, so
                // the blocking execute call is allowed.
                if (webResourceRequest.getUrl().toString().startsWith("http")) {
                    OkHttpClient httpClient = new OkHttpClient();
                    Request.Builder httpRequestBuilder = new Request.Builder();
                    httpRequestBuilder.url(webResourceRequest.getUrl().toString());
                    httpRequestBuilder.header("Referer", MKWebActivity.this.episodeUrl);
                    Request httpRequest = httpRequestBuilder.build();
                    Response httpResponse;
                    try {
                        httpResponse = httpClient.newCall(httpRequest).execute();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        // On an IOException the request goes back to the WebView's default
                        // loading.
                        httpResponse = null;
                    }
                    if (httpResponse != null) {
                        // The MIME type is left null, and the WebView reads the image bytes
                        // straight from the response body stream.
                        return new WebResourceResponse(null, httpResponse.header("content-encoding", "utf-8"), httpResponse.body().byteStream());
                    }
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

        });
        this.webview.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Each progress report above 80 posts its own delayed hide, so the spinner
                // disappears about 4 seconds after the page is mostly loaded.
                if (newProgress > 80) {
                    new Handler().postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            MKWebActivity.this.loading.setVisibility(View.GONE);
                        }
                    }, 4000L);
                }
            }

        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.n77abcec6701cda1c5fd4afe250c6380e);
        ButterKnife.bind(this);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // onCreate needs both the url extra and the DETAIL_ANIMEDATA JSON, because the episode
        // list comes from the stored AnimeData.
        this.episodeUrl = this.getIntent().getStringExtra("url");
        this.animeData = new Gson().fromJson(PrefsHelper.getString(this, "DETAIL_ANIMEDATA"), AnimeData.class);
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The first selection callback is ignored because onCreate already loads the
                // chapter, and so is the selection of the current episode, which the Prev / Next
                // handlers make and load themselves. Each other selection shows an ad if due and
                // loads the chosen episode.
                if (++MKWebActivity.this.spinnerSelectionCount > 1 && position != MKWebActivity.this.episodeIndex) {
                    MKWebActivity.this.showAdIfNeeded();
                    MKWebActivity.this.episodeUrl = MKWebActivity.this.animeData.episodes.get(position).url;
                    MKWebActivity.this.episodeIndex = position;
                    MKWebActivity.this.updateNavButtons();
                    MKWebActivity.this.loadChapter();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // ArrayAdapter labels each entry with the item's toString().
        ArrayAdapter<AnimeData> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.animeData.episodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(adapter);
        // Finds the first episode whose URL equals the intent URL. Later duplicates are ignored.
        for (int i = 0; i < this.animeData.episodes.size(); ++i) {
            if (!this.animeData.episodes.get(i).url.equals(this.episodeUrl)) continue;
            this.episodeIndex = i;
            break;
        }
        this.spinner.setSelection(this.episodeIndex);
        this.updateNavButtons();
        // The WebView client, the JavaScript setting and the interceptor must be in place before
        // loadChapter makes the first request.
        this.setupWebView();
        this.loadChapter();
        this.loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Stops any running chapter load when the screen closes.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * "Next" steps to a lower index, and updateNavButtons hides tvNext at index 0. If episodes.get
     * still throws for an index out of range, the exception is printed and tvPrev is hidden.
     */
    @OnClick
    void setTvNextClick() {
        this.episodeIndex--;
        try {
            this.spinner.setSelection(this.episodeIndex);
            this.updateNavButtons();
            this.episodeUrl = this.animeData.episodes.get(this.episodeIndex).url;
            this.loadChapter();
        }
        catch (Exception exception) {
            exception.printStackTrace();
            this.tvPrev.setVisibility(View.GONE);
        }
    }

    /**
     * "Prev" steps to a higher index in the same way as setTvNextClick. Neither button calls
     * showAdIfNeeded.
     */
    @OnClick
    void setTvPrevClick() {
        this.episodeIndex++;
        try {
            this.spinner.setSelection(this.episodeIndex);
            this.updateNavButtons();
            this.episodeUrl = this.animeData.episodes.get(this.episodeIndex).url;
            this.loadChapter();
        }
        catch (Exception exception) {
            exception.printStackTrace();
            this.tvPrev.setVisibility(View.GONE);
        }
    }

    void loadInterstitialAd() {
        // The placement id is the config's testid followed by its inter value.
        this.interstitialAd = new InterstitialAd(this, MyApp.getConfig(this).configFAN.testid + MyApp.getConfig(this).configFAN.inter);
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener(){

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after each dismissal so that a later showAdIfNeeded finds a loaded ad.
                MKWebActivity.this.interstitialAd.loadAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    void showAdIfNeeded() {
        // The counter is read through PrefsHelper and increased on every call. Example with
        // numofshowads 2: reads of 0, 1 and 2 show nothing, and the fourth call reads 3, which
        // exceeds 2, so it resets the counter to 0 and tries an ad.
        int numOfShow = PrefsHelper.getInt(this, "SP_NUM_OF_SHOW_ADS_READING");
        PrefsHelper.putInt(this, "SP_NUM_OF_SHOW_ADS_READING", numOfShow + 1);
        if (numOfShow > MyApp.getConfig(this).configFAN.numofshowads) {
            PrefsHelper.putInt(this, "SP_NUM_OF_SHOW_ADS_READING", 0);
            // The loaded interstitial is preferred. If it is invalidated or not loaded, UnityAds
            // is shown when its placement is ready, and otherwise no ad appears.
            if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                if (this.interstitialAd.isAdInvalidated()) {
                    if (UnityAds.isReady(MyApp.getConfig(this).configUnityads.inter)) {
                        UnityAds.show(this, MyApp.getConfig(this).configUnityads.inter);
                    }
                } else {
                    this.interstitialAd.show();
                }
            } else if (UnityAds.isReady(MyApp.getConfig(this).configUnityads.inter)) {
                UnityAds.show(this, MyApp.getConfig(this).configUnityads.inter);
            }
        }
    }

}
