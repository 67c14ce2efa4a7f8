/*
 * Shows one manga chapter at a time in a WebView, with a spinner and Prev/Next labels to move
 * between the episodes of the manga record stored in preferences. onCreate restores that record,
 * finds the index of the URL it was opened with, wires the spinner and WebView and loads that
 * chapter. loadChapter fetches the page through ChapterLoader and keeps only the title and reader
 * images. It then loads a small HTML page built from them, and the WebView client fetches each
 * image with OkHttp, sending the chapter URL as Referer. Spinner choices also drive a
 * preference-backed counter that decides when an interstitial ad appears.
 */
package com.dalrano.mangareader2020jv.source.manganelo.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.select.Elements;

import util.ChapterLoader;
import util.DocumentCallback;
import util.FavouriteStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.PrefsHelper;

public class MNWebActivity extends AppCompatActivity {

    
    /**
     * Manga record whose episodes list feeds the spinner and navigation; its url is the key under
     * which watched chapters are stored.
     */
    AnimeData animeData;
    /**
     * URL of the chapter being shown; it is also sent as Referer with every image request.
     */
    String pageUrl = "";
    String chapterTitle = "";
    /**
     * Concatenated, attribute-filtered img tags of the current chapter, rebuilt on each load.
     */
    public String imagesHtml = "";
    @BindView(R.id.n5d44ca5cb17a6fa3cc869439291d90f5)
    Spinner spinner;
    @BindView(R.id.nf3304d5a012df94374870d2f7f78332f)
    WebView webview;
    @BindView(R.id.n1a5e29708df1c696a04b0986a7907667)
    SpinKitView loading;
    @BindView(R.id.n7b76a89b036ab50b4eb14260deab4968)
    TextView tvPrev;
    @BindView(R.id.n4a34cf2751983a43b3c4a2c2a49496cf)
    TextView tvNext;
    ChapterLoader loader;
    @BindView(R.id.n99a85f47921aaf8e90c178491c3dc773)
    FrameLayout banner_container;
    /**
     * Position of the current chapter in animeData.episodes; Next moves toward 0 and Prev moves
     * toward the end of the list.
     */
    int episodeIndex = 0;
    /**
     * Counts every onItemSelected call so the listener can ignore the first one.
     */
    int spinnerSelectionCount = 0;
    private InterstitialAd interstitialAd;

    @OnClick(R.id.n4a34cf2751983a43b3c4a2c2a49496cf)
    void setTvNextClick() {
        // The index changes before setSelection, so the spinner callback sees position equal to
        // episodeIndex and does not load the chapter a second time. An out-of-range index makes a
        // call in this block throw, which is caught and printed.
        episodeIndex--;
        try {
            spinner.setSelection(episodeIndex);
            updateNavButtons();
            pageUrl = animeData.episodes.get(episodeIndex).url;
            loadChapter();
        } catch (Exception e) {
            e.printStackTrace();
            tvPrev.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.n7b76a89b036ab50b4eb14260deab4968)
    void setTvPrevClick() {
        // Same steps as setTvNextClick with the index moving up; past the last entry a call here
        // throws and is caught.
        episodeIndex++;
        try {
            spinner.setSelection(episodeIndex);
            updateNavButtons();
            pageUrl = animeData.episodes.get(episodeIndex).url;
            loadChapter();
        } catch (Exception e) {
            e.printStackTrace();
            tvPrev.setVisibility(View.GONE);
        }
    }

    private void updateNavButtons() {
        // Example with 5 episodes: index 0 shows only Prev, index 4 only Next, and indexes 1 to 3
        // show both.
        if (episodeIndex > 0 && episodeIndex < animeData.episodes.size() - 1) {
            tvPrev.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.VISIBLE);
        } else if (episodeIndex == 0) {
            tvNext.setVisibility(View.GONE);
            tvPrev.setVisibility(View.VISIBLE);
        } else {
            tvNext.setVisibility(View.VISIBLE);
            tvPrev.setVisibility(View.GONE);
        }
        // A single episode hides both labels, overriding whichever branch ran above.
        if (animeData.episodes.size() == 1) {
            tvNext.setVisibility(View.GONE);
            tvPrev.setVisibility(View.GONE);
        }
    }

    /**
     * The title is escaped, but imagesHtml goes in as is. It has already been reduced by
     * imageHtml() to src, alt, title and its own onerror.
     */
    private String buildPageHtml(String imagesHtml, String chapterTitle) {
        // The CSS caps each image at the screen width and keeps its aspect ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1 , user-scalable=yes\">" +
                "<style>img{max-width: 100%; width:auto; height: auto;}</style>" +
                "</head><body><h3 style=\"\n" +
                "    text-align: center;\n" +
                "\">" + Entities.escape(chapterTitle) + "</h3><br>" + imagesHtml +
                "</body></html>";
    }

    /**
     * Works on a clone so the parsed document is not changed. Attribute names are compared
     * case-insensitively, so for example style, class and data-src are all removed. The onerror
     * added last removes the image from the page when it fails to load.
     */
    private static String imageHtml(Element el) {
        Element img = el.clone();
        for (Attribute attribute : img.attributes().asList()) {
            String key = attribute.getKey();
            if (!key.equalsIgnoreCase("src") && !key.equalsIgnoreCase("alt") && !key.equalsIgnoreCase("title")) {
                img.removeAttr(key);
            }
        }
        return img.attr("onerror", "this.parentNode.removeChild(this)").outerHtml();
    }

    private void loadChapter() {
        // Cancelling the earlier loader keeps a slow, older chapter from replacing the one just
        // chosen.
        if (loader != null) loader.cancel(true);
        // The episode is marked watched as soon as loading starts, even if the load later fails.
        FavouriteStore.markEpisodeWatched(animeData.url, pageUrl);
        // Blanking the page first stops the old chapter from showing while the loading indicator
        // is up.
        webview.loadUrl("about:blank");
        loading.setVisibility(View.VISIBLE);
        loader = new ChapterLoader(this, pageUrl, "", new DocumentCallback() {
            @Override
            public void onDocumentLoaded(Document doc) {
                if (doc != null) {
                    // If the heading is missing, chapterTitle keeps the previous chapter's title.
                    Element epTitle = doc.select("div.panel-chapter-info-top>h1").first();
                    if (epTitle != null) {
                        chapterTitle = epTitle.text();
                    }
                    Elements elImgs = doc.select("div.container-chapter-reader>img");
                    // Reset before concatenating so images from the previous chapter are dropped.
                    imagesHtml = "";
                    for (Element el : elImgs) {
                        imagesHtml += imageHtml(el);
                    }
                    webview.loadUrl("about:blank");
                    webview.loadData(buildPageHtml(imagesHtml, chapterTitle), "text/html; charset=utf-8", "UTF-8");
                    // Each image removes itself when it fails to load (its onerror), so broken links
                    // leave no placeholder; this script sets the same handler on the page showing
                    // now, before the new one has loaded.
                    webview.loadUrl("javascript:(function() { \n" +
                            "var imgs = document.getElementsByTagName('img')\n" +
                            "    for(var i=0,j=imgs.length;i<j;i++){\n" +
                            "        imgs[i].onerror = function(e){\n" +
                            "        this.parentNode.removeChild(this);\n" +
                            "    }\n" +
                            "}})()");
                } else showLoadError();
            }
        });
        loader.execute();
    }

    private void showLoadError() {
        if (isNetworkAvailable()) {
            // One message is shown when a network is connected, another when none is.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.n04dfb14be37e5b8af3f91ec41fefd1a1), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.n606279d095016c651cffc6d9a5d9bf50), Toast.LENGTH_LONG).show();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void setupWebView() {
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);

        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is needed for the images' onerror handlers and for the script that
        // loadChapter injects.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);


        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(false);
        webview.setVerticalFadingEdgeEnabled(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // With caching off, each chapter page and image is fetched again on every load.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String imgUrl = request.getUrl().toString();
                // Only URLs starting with http, which covers https, are fetched here; anything
                // else, such as about:blank, goes to the default handling.
                if (imgUrl.startsWith("http")) {
                    // shouldInterceptRequest is called off the main thread, which is why the
                    // blocking execute() below is allowed.
                    OkHttpClient client = new OkHttpClient();

                    Request.Builder builder = new Request.Builder();
                    builder.url(request.getUrl().toString());
                    builder.header("Referer", pageUrl);
                    Request okRequest = builder.build();
                    Response response = null;
                    try {
                        response = client.newCall(okRequest).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A failed fetch falls back to the WebView loading the same URL itself,
                    // without the Referer.
                    if (response == null) {
                        return super.shouldInterceptRequest(view, request);
                    }
                    // The MIME type is left null; the encoding comes from the Content-Encoding
                    // header, or utf-8 when that header is absent.
                    return new WebResourceResponse(null,
                            response.header("content-encoding", "utf-8"),
                            response.body().byteStream());
                } else return super.shouldInterceptRequest(view, request);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Each progress report above 80 posts another hide 4 seconds later; reports of 90
                // and 100, for example, post two, and both just set the indicator to GONE.
                if (progress > 80) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.setVisibility(View.GONE);
                        }
                    }, 4000L);


                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run right after setContentView, since the bound views are used in
        // the rest of this method.
        setContentView(R.layout.n136aaf586688cdd285133ad669709122);
        ButterKnife.bind(this);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pageUrl = getIntent().getStringExtra("url");
        // The manga record comes back from JSON saved in preferences under DETAIL_ANIMEDATA.
        animeData = new Gson().fromJson(PrefsHelper.getString(this, "DETAIL_ANIMEDATA"), AnimeData.class);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback is skipped, and so is the current episode's selection, which
                // the Prev / Next handlers make and load themselves. Every other selection counts
                // toward the ad counter and reloads.
                if (++spinnerSelectionCount > 1 && position != episodeIndex) {
                    // Only spinner choices advance the ad counter; the Prev and Next handlers
                    // never call maybeShowAd.
                    maybeShowAd();
                    pageUrl = animeData.episodes.get(position).url;
                    episodeIndex = position;
                    updateNavButtons();
                    loadChapter();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<AnimeData> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, animeData.episodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // If no episode URL matches the intent URL, episodeIndex stays 0.
        for (int i = 0; i < animeData.episodes.size(); i++) {
            if (animeData.episodes.get(i).url.equals(pageUrl)) {
                episodeIndex = i;
                break;
            }
        }

        spinner.setSelection(episodeIndex);
        updateNavButtons();

        // setupWebView has to come before loadChapter so the first chapter's image requests
        // already go through the client that adds the Referer.
        setupWebView();
        loadChapter();

        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        if (loader != null) loader.cancel(true);
        super.onDestroy();
    }

    void loadInterstitialAd() {
        // The placement id is the FAN test prefix joined directly to the interstitial id from the
        // config.
        interstitialAd = new InterstitialAd(this, MyApp.getConfig(this).configFAN.testid + MyApp.getConfig(this).configFAN.inter);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After each dismissal a new ad is requested so one can be ready for the next
                // maybeShowAd.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                
            }

            @Override
            public void onAdLoaded(Ad ad) {
                
            }

            @Override
            public void onAdClicked(Ad ad) {
                
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    void maybeShowAd() {
        // The counter lives in preferences, so it carries over between chapters and app runs; it
        // is read, then stored plus one.
        int numOfShow = PrefsHelper.getInt(this, "SP_NUM_OF_SHOW_ADS_READING");
        PrefsHelper.putInt(this, "SP_NUM_OF_SHOW_ADS_READING", numOfShow + 1);

        // The test uses the value read before the increment. Example with numofshowads 3: calls
        // reading 0 to 3 show nothing, and the call reading 4 shows an ad and resets to 0, so an
        // ad comes every fifth call.
        if (numOfShow > MyApp.getConfig(this).configFAN.numofshowads) {
            // The reset happens even when neither ad network has an ad ready.
            PrefsHelper.putInt(this, "SP_NUM_OF_SHOW_ADS_READING", 0); 
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                // A loaded but invalidated FAN ad is not shown; Unity's interstitial is tried
                // instead, as it is when no FAN ad is loaded.
                if (interstitialAd.isAdInvalidated()) {
                    if (UnityAds.isReady(MyApp.getConfig(this).configUnityads.inter)) {
                        UnityAds.show(this, MyApp.getConfig(this).configUnityads.inter);
                    }
                } else {
                    interstitialAd.show();
                }
            } else {
                if (UnityAds.isReady(MyApp.getConfig(this).configUnityads.inter)) {
                    UnityAds.show(this, MyApp.getConfig(this).configUnityads.inter);
                }
            }
        }
    }
    
    
}
