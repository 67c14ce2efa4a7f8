/*
 * Shows a three-column grid of Manganelo titles, filtered by genre, status and sort order, with
 * every choice taken from the site config. onCreateView binds the views and builds the adapter.
 * onViewCreated runs only when a network is connected: it fills filterUrl from the first entry of
 * each filter list, starts the first load, then wires swipe-refresh and the three spinners.
 * applyFilters, the refresh listener and onViewCreated all lead into loadPage, which appends the
 * page number to filterUrl and parses the result into the adapter. These paths share page,
 * filterUrl and loadTask, and loadTask is cancelled before each new load and in onDestroy.
 */
package com.dalrano.mangareader2020jv.source.manganelo.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.adapter.ListAdapter;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.config.ConfigData;
import com.dalrano.mangareader2020jv.model.config.ConfigSite;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNDetailActivity;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.ChapterLoader;
import util.DocumentCallback;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import util.UrlUtils;

public class MNFilterFragment extends Fragment {

    @BindView(R.id.n1a5e29708df1c696a04b0986a7907667)
    ProgressBar loading;
    @BindView(R.id.n399f4158e556b47db6fdad5c96fef02f)
    RecyclerView recyclerView;
    @BindView(R.id.ncac1e5fad724b2f294e5b5e503c74cd1)
    SwipeRefreshLayout refresh;

    @BindView(R.id.ne1dca10ae34c6acd3239a9d229fef4c9)
    Spinner spinnerGenres;
    @BindView(R.id.n02db4cff2d0a1ff0045214182277bc92)
    Spinner spinnerOrderby;
    @BindView(R.id.n184bb9f050e948bcae0dcbbae84e27e0)
    Spinner spinnerStatus;

    /**
     * Created in onCreateView and cleared before every fresh filter or refresh; loadPage's
     * callback only appends to it.
     */
    ListAdapter listAdapter;
    /**
     * The current loader, kept so that loadPage and onDestroy can cancel it.
     */
    ChapterLoader loadTask;
    /**
     * The advanced-search URL with its placeholders filled in; loadPage appends the page number
     * straight onto its end.
     */
    public String filterUrl = "";
    /**
     * Passed unchanged to every ChapterLoader request.
     */
    public String queryParam = "";
    /**
     * Last page requested; loadPage increments it before building the URL, so from 0 the first
     * request is for page 1.
     */
    int page = 0;

    /**
     * Counts onItemSelected callbacks per spinner, so the first callback of each spinner (its
     * initial selection) can be ignored.
     */
    int genreChanges = 0;
    int orderChanges = 0;
    int statusChanges = 0;

    /**
     * Read once, when the fragment object is constructed; applyFilters, setupSpinners and
     * onViewCreated take url_advanced and the filter lists from it.
     */
    ConfigData configData = MyApp.getConfig(getActivity());


    /**
     * Called when any of the spinners is selected.
     * Resets the list and loads the first page with the new filters.
     */
    private void applyFilters() {
        // Resetting to 0 makes loadPage request page 1 of the new filter, and clearing first keeps
        // old results from mixing with new ones.
        page = 0;
        listAdapter.clear();
        refresh.setRefreshing(true);

        // Spinner positions index the same config lists the adapters in setupSpinners were built
        // from, so position n picks the value of entry n.
        String genre = configData.config_site.manganelo.filter.listGenres.get(spinnerGenres.getSelectedItemPosition()).value;
        String status = configData.config_site.manganelo.filter.liststatus.get(spinnerStatus.getSelectedItemPosition()).value;
        String orderby = configData.config_site.manganelo.filter.listorderbys.get(spinnerOrderby.getSelectedItemPosition()).value;

        // String.replace swaps every literal occurrence of each placeholder and leaves the URL
        // unchanged for any placeholder it lacks.
        this.filterUrl = configData.config_site.manganelo.url_advanced
                .replace("{genres}", genre)
                .replace("{status}", status)
                .replace("{orderby}", orderby);

        loadPage();
    }

    private void loadPage() {
        // A load still running for the list shown before would land in the new one.
        if (loadTask != null) loadTask.cancel(true);
        // Incremented before use, so from page 0 the request URL is filterUrl followed by "1".
        page++;
        loadTask = new ChapterLoader(getActivity(), this.filterUrl + page, queryParam, new DocumentCallback() {

            @Override
            public void onDocumentLoaded(Document document) {
                // On a null document, parsing is skipped, but the progress bar and refresh
                // indicator are still turned off below.
                if (document != null) {
                    ConfigSite.Manganelo.CrawlList configCrawlListFilter = MyApp.getConfig(getActivity()).config_site.manganelo.crawlList;

                    ArrayList<AnimeData> animeDataList = new ArrayList<>();
                    // Each element matched by esAnime becomes one AnimeData; if the title, image
                    // or link selector finds nothing, first() is null, the exception is caught,
                    // and only that item is dropped.
                    ArrayList<Element> listAnime = document.select(configCrawlListFilter.esAnime);
                    for (Element anime : listAnime) {
                        AnimeData itemInfo = new AnimeData();
                        try {
                            itemInfo.name = anime.select(configCrawlListFilter.eTitle).first().text();
                            // Image and link values get the configured header prefixes; the link
                            // is also passed through UrlUtils.normalize.
                            itemInfo.img = configCrawlListFilter.headerImg + anime.select(configCrawlListFilter.eImg).first().attr("src");

                            itemInfo.url = UrlUtils.normalize(configCrawlListFilter.headerUrl + anime.select(configCrawlListFilter.eUrl).first().attr("href"));

                            animeDataList.add(itemInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Appends rather than replaces, so callers wanting a fresh list clear the
                    // adapter first.
                    listAdapter.addAll(animeDataList);
                }
                loading.setVisibility(View.GONE);
                refresh.setRefreshing(false);
            }
        });
        loadTask.execute();
    }

    private void setupRefresh() {
        // A pull restarts from page 1 of the current filterUrl, keeping the current spinner
        // selections.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                listAdapter.clear();
                loadPage();
            }
        });
    }

    /**
     * Gives each spinner a listener and an adapter built from its config list, so each spinner
     * starts on entry 0, the same entry onViewCreated used.
     */
    private void setupSpinners() {
        // Listen for genre changes
        spinnerGenres.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Pre-increment: the first callback sets the count to 1 and is skipped; the second
                // sets it to 2 and reloads, as does every later change.
                if (++genreChanges > 1)
                    applyFilters();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter genreAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, configData.config_site.manganelo.filter.listGenres);
        genreAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGenres.setAdapter(genreAdapter);


        // Listen for orderby changes
        spinnerOrderby.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (++orderChanges > 1)
                    applyFilters();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter orderbyAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, configData.config_site.manganelo.filter.listorderbys);
        orderbyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrderby.setAdapter(orderbyAdapter);


        // Listen for status changes
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (++statusChanges > 1)
                    applyFilters();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter statusAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, configData.config_site.manganelo.filter.liststatus);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStatus.setAdapter(statusAdapter);
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a network nothing is set up: no load, no refresh listener and no spinners.
        if (isNetworkConnected()) {
            // Builds the starting URL from entry 0 of each list; the lists must be non-empty, or
            // get(0) throws.
            this.filterUrl = configData.config_site.manganelo.url_advanced
                    .replace("{genres}", configData.config_site.manganelo.filter.listGenres.get(0).value)
                    .replace("{status}", configData.config_site.manganelo.filter.liststatus.get(0).value)
                    .replace("{orderby}", configData.config_site.manganelo.filter.listorderbys.get(0).value);

            // The first load starts before the spinners get their adapters, and their initial
            // selection callbacks are the ones the counters skip.
            loadPage();
            setupRefresh();
            setupSpinners();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.n9ed8af78bd8857ebe3fd0802b93cb37f, container, false);
        // Fills the @BindView fields; every later use of those views depends on this running
        // first.
        ButterKnife.bind(this, view);

        loading.setIndeterminateDrawable(new DoubleBounce());

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        // Tapping an item opens MNDetailActivity with the item's url as the "url" extra.
        listAdapter = new ListAdapter(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AnimeData animeInfo) {
                Intent intent = new Intent(getActivity(), MNDetailActivity.class);
                intent.putExtra("url", animeInfo.url);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(listAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels any pending load as the fragment is destroyed.
        if (loadTask != null) loadTask.cancel(true);
        super.onDestroy();
    }
}
