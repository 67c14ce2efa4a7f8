/*
 * Shows one comic chapter in a WebView as a vertical run of page images, with an episode spinner
 * and Prev/Next labels to switch chapters. onCreate reads the episode URL from the intent and the
 * series with its episode list as JSON from preferences, then finds the episode's position.
 * loadEpisode fetches the chapter page through ChapterLoader. Its callback reads the title, the
 * first image URL and the page count, builds one numbered image URL per page, and loads the HTML
 * into the WebView. episodeUrl and episodeIndex are shared state: the spinner listener and both
 * click handlers update them before each loadEpisode. The WebViewClient reads episodeUrl for its
 * Referer header.
 */
package com.dalrano.mangareader2020jv.source.hentaikun.activity;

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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.model.AnimeData;

import java.io.IOException;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import util.ChapterLoader;
import util.DocumentCallback;
import util.FavouriteStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.PrefsHelper;

public class HKWebActivity extends AppCompatActivity {
    /**
     * Series being read, parsed in onCreate; the spinner adapter is built from its episodes list,
     * so spinner positions and list indexes match.
     */
    AnimeData animeData;

    @BindView(R.id.n5d44ca5cb17a6fa3cc869439291d90f5)
    Spinner spinner;
    @BindView(R.id.nf3304d5a012df94374870d2f7f78332f)
    WebView webview;
    @BindView(R.id.n7b76a89b036ab50b4eb14260deab4968)
    TextView tvPrev;
    @BindView(R.id.n4a34cf2751983a43b3c4a2c2a49496cf)
    TextView tvNext;
    @BindView(R.id.n99a85f47921aaf8e90c178491c3dc773)
    LinearLayout adContainer;
    @BindView(R.id.n1a5e29708df1c696a04b0986a7907667)
    SpinKitView loading;
    /**
     * URL of the episode now shown; the WebViewClient sends it as Referer, so it is updated before
     * each loadEpisode call.
     */
    String episodeUrl = "";
    String pageTitle = "";
    /**
     * Image tags for the current chapter, rebuilt from empty on every successful load.
     */
    public String imageHtml = "";
    /**
     * Position of the current episode in animeData.episodes; the spinner selection and nav buttons
     * are kept in step with it.
     */
    int episodeIndex = 0;
    // The first selection event comes from the initial setSelection and is skipped
    int selectionCount = 0;

    /**
     * Chapter fetch most recently started; cancelled before the next one starts and in onDestroy.
     */
    ChapterLoader loadTask;

    /**
     * Picks between two messages: one when a network is connected, so the page failed to load or
     * parse, and one when the device is offline.
     */
    private void showLoadError() {
        if (isNetworkAvailable())
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.n04dfb14be37e5b8af3f91ec41fefd1a1), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.n606279d095016c651cffc6d9a5d9bf50), Toast.LENGTH_LONG).show();

    }

    /**
     * Index 0 shows only Prev, the last index shows only Next, and any index in between shows
     * both. With 5 episodes, index 4 shows Next only and index 2 shows both. A one-episode list
     * first takes the index-0 branch, then the final check hides both.
     */
    private void updateNavButtons() {
        if (episodeIndex > 0 && episodeIndex < animeData.episodes.size() - 1) {
            tvPrev.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.VISIBLE);
        } else {
            if (episodeIndex == 0) {
                tvNext.setVisibility(View.GONE);
                tvPrev.setVisibility(View.VISIBLE);
            } else {
                tvNext.setVisibility(View.VISIBLE);
                tvPrev.setVisibility(View.GONE);
            }
        }
        if (animeData.episodes.size() == 1) {
            tvNext.setVisibility(View.GONE);
            tvPrev.setVisibility(View.GONE);
        }
    }
    /**
     * True only when an active network exists and reports connected; with no active network
     * getActiveNetworkInfo gives null, so this returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Replaces the five HTML-special characters with entities so text can go into element content
     * and double-quoted attributes; null gives "". For example a"b<c becomes a&quot;b&lt;c.
     */
    private static String escapeHtml(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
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
    /**
     * The viewport meta and the max-width rule fit each image to the screen width, with the title
     * centred above. Only the title is escaped here; imagesHtml is inserted as given, so callers
     * escape their URLs.
     */
    private String buildHtml(String imagesHtml, String pageTitle){
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1 , user-scalable=yes\"><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body><h3 style=\"\n" +
                "    text-align: center;\n" +
                "\">"+ escapeHtml(pageTitle) +"</h3><br>"+imagesHtml+"</body></html>";
    }
    /**
     * Marks the episode watched before it loads. The page is blanked and the spinner shown
     * so the previous episode is not visible meanwhile.
     */
    private void loadEpisode() {
        // Stops a fetch still running for the previously chosen episode before the new one starts.
        if (loadTask != null) loadTask.cancel(true);
        FavouriteStore.markEpisodeWatched(animeData.url, episodeUrl);
        webview.loadUrl("about:blank");
        loading.setVisibility(View.VISIBLE);
        // Both a null Document and a page without the image element end in showLoadError.
        loadTask = new ChapterLoader(this, episodeUrl, "", new DocumentCallback() {
            @Override
            public void onDocumentLoaded(Document document) {
                if (document != null) {
                    // Title comes from the active breadcrumb entry; when it is missing, pageTitle
                    // keeps its earlier value, which starts empty.
                    Element titleSpan = document.select("ol.breadcrumb>li[class=\"active\"]>a>span").first();
                    if (titleSpan != null)
                    {
                        pageTitle = titleSpan.text();
                    }
                    // The first page image's src serves as the template for every page URL.
                    Node img = document.select("div.popup_google_compliant>a>img").first();
                    if (img != null) {
                        String url = img.attr("src");
                        // The number of option elements in the last page selector is taken as the
                        // page count; a chapter of one page has no selector.
                        Element pageSelect = document.select("div.desc>span>select").last();
                        int pageCount = pageSelect == null ? 1 : pageSelect.select("option").size();
                        // Page images share the first image's URL with a three-digit page number before the extension
                        int extensionPosition = url.lastIndexOf(".");
                        // For ".../abc001.jpg", urlPrefix is ".../abc" and urlSuffix is ".jpg". Page
                        // 12 then becomes ".../abc012.jpg".
                        String urlPrefix = url.substring(0, extensionPosition - 3);
                        String urlSuffix = url.substring(extensionPosition);
                        imageHtml = "";
                        // Page numbers are zero-padded to three digits: 7 becomes "007", 42
                        // becomes "042", and from 100 on the number is used as is, for example
                        // "123".
                        for (int i = 1; i <= pageCount; i++) {
                            String pageNumber="";
                            if (i < 10) pageNumber="00"+i;
                            else if (i < 100) pageNumber="0"+i;
                            else pageNumber = i+"";
                            // Each URL is escaped before it goes into the src attribute. The
                            // inline onerror drops any image that fails, so a page that does not
                            // exist leaves no broken icon.
                            String imgTag = "<img src=\"" + escapeHtml(urlPrefix + pageNumber + urlSuffix) +"\" onerror=\"this.parentNode.removeChild(this)\">";
                            Log.e("chayvaoday","fullimg"+imgTag);
                            imageHtml+=imgTag;
                        }
                        // Clears the view, then loads the built page as UTF-8 data.
                        webview.loadUrl("about:blank");
                        Log.e("chayvaoday","fullimg"+imageHtml);
                        webview.loadData(buildHtml(imageHtml,pageTitle), "text/html; charset=utf-8", "UTF-8");
                        // Each image removes itself when it fails to load (its onerror above); this
                        // sets the same handler on the page showing now, before the new one loads.
                        webview.loadUrl("javascript:(function() { \n" +
                                "var imgs = document.getElementsByTagName('img')\n"+
                                        "    for(var i=0,j=imgs.length;i<j;i++){\n"+
                                        "        imgs[i].onerror = function(e){\n"+
                                        "        this.parentNode.removeChild(this);\n"+
                                        "    }\n"+
                                "}" +
                                "})()");

                    } else
                        showLoadError();
                } else
                    showLoadError();
            }
        });
        // Starts the fetch; the result arrives in onDocumentLoaded above.
        loadTask.execute();
    }

    /**
     * Enables pinch zoom without on-screen zoom buttons. JavaScript is turned on because the
     * page's onerror handlers and the injected script in loadEpisode need it. Caching is off, so
     * images are requested again on every load.
     */
    private void setupWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);


        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(false);

        webview.setVerticalFadingEdgeEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);



        // Uses a hardware layer on KitKat and later and a software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Each URL starting with "http" is fetched with a new OkHttpClient and a Referer of the
        // current episodeUrl. When the call throws, the request falls back to the WebView's
        // default handling. Other schemes, such as about:blank and the loaded data page, go
        // straight to the default.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Fetch http(s) resources with the episode page as Referer
                if (request.getUrl().toString().startsWith("http")) {
                    OkHttpClient client = new OkHttpClient();
                    Request.Builder builder = new Request.Builder();
                    builder.url(request.getUrl().toString());
                    builder.addHeader("Referer",episodeUrl);
                    Request httpRequest = builder.build();
                    Response response = null;
                    try {
                        response = client.newCall(httpRequest).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response==null)
                        return super.shouldInterceptRequest(view, request);
                    else
                        return new WebResourceResponse(null, response.header("content-encoding", "utf-8"), response.body().byteStream());
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        // The loading indicator is hidden 4 seconds after progress first passes 80. Each later
        // progress callback above 80 posts another hide.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress > 80) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.setVisibility(View.GONE);
                        }
                    },4000);
                }
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n698a821f7b80cf51f0b3f47c259e376d);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both episodeUrl and the series come from outside: the intent extra "url" and the
        // preference "DETAIL_ANIMEDATA".
        episodeUrl = getIntent().getStringExtra("url");
        animeData = new Gson().fromJson(PrefsHelper.getString(this, "DETAIL_ANIMEDATA"), AnimeData.class);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectionCount++;
                // The current episode's selection is made and loaded by the Prev / Next handlers.
                if (selectionCount > 1 && position != episodeIndex) {
                    episodeUrl = animeData.episodes.get(position).url;
                    episodeIndex = position;
                    updateNavButtons();
                    loadEpisode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // ArrayAdapter shows each episode using its toString.
        ArrayAdapter<AnimeData> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, animeData.episodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Finds the episode whose URL equals the one passed in; without a match episodeIndex stays
        // 0.
        for (int i = 0; i < animeData.episodes.size(); i++) {
            if (animeData.episodes.get(i).url.equals(episodeUrl)) {
                episodeIndex = i;
                break;
            }
        }
        // This selection causes the first onItemSelected call, which the counter skips.
        // setupWebView runs before loadEpisode so the Referer-adding client is in place for the
        // first page's images.
        spinner.setSelection(episodeIndex);
        updateNavButtons();
        setupWebView();
        loadEpisode();
    }

    @Override
    protected void onDestroy() {
        // Cancels a fetch still running so its callback does not touch this activity after it is
        // destroyed.
        if (loadTask != null) loadTask.cancel(true);
        super.onDestroy();
    }

    /**
     * Next moves to the lower index. setSelection runs before the load, and the listener then sees
     * position == episodeIndex and does not load a second time. If the index falls outside the
     * list, the exception is caught and Prev is hidden.
     */
    @OnClick(R.id.n4a34cf2751983a43b3c4a2c2a49496cf)
    void setTvNextClick() {
        episodeIndex--;
        try {
            spinner.setSelection(episodeIndex);
            updateNavButtons();
            episodeUrl = animeData.episodes.get(episodeIndex).url;
            loadEpisode();
        }
        catch (Exception e){
            e.printStackTrace();
            tvPrev.setVisibility(View.GONE);
        }
    }

    /**
     * Prev moves to the higher index, using the same order of steps as setTvNextClick. Going past
     * the last episode makes the list lookup throw, and the catch hides Prev.
     */
    @OnClick(R.id.n7b76a89b036ab50b4eb14260deab4968)
    void setTvPrevClick() {
        episodeIndex++;
        try {
            spinner.setSelection(episodeIndex);
            updateNavButtons();
            episodeUrl = animeData.episodes.get(episodeIndex).url;
            loadEpisode();
        }
        catch (Exception e){
            e.printStackTrace();
            tvPrev.setVisibility(View.GONE);
        }
    }


}
