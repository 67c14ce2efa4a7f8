/*
 * Shows a three-column grid of manga entries scraped from a filter URL built from four spinner
 * choices. onCreateView binds the views and installs the adapter. onViewCreated then, only when a
 * network is connected, fills the URL with the first entry of each filter list, fetches page 1 and
 * wires the scroll, refresh and spinner listeners. Each fetch cancels the previous loader,
 * increments `page`, parses the document with configured selectors and passes the entries to the
 * adapter. Spinner changes and pull-to-refresh reset `page` to 0 and clear the adapter before
 * fetching, and scrolling to the bottom fetches the next page.
 */
package com.dalrano.mangareader2020jv.source.mangakatana.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.dalrano.mangareader2020jv.source.mangakatana.activity.MKDetailActivity;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.ChapterLoader;
import util.DocumentCallback;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import util.UrlUtils;

public class MKFilterFragment extends Fragment {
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
  @BindView(R.id.n07b89d942be122e651dc6f0aa8ffb7c3)
  Spinner spinnerChapter;

  ListAdapter adapter;
  ConfigData config = MyApp.getConfig(getActivity());
  /**
   * Number of the page last requested; fetchPage increments it before use, so resetting it to 0
   * makes the next request page 1.
   */
  int page = 0;
  ChapterLoader loadTask;

  /**
   * Filter URL still holding a "{page}" placeholder, which fetchPage fills on each request; it is
   * rebuilt on every filter change.
   */
  public String url = "";

  // Spinners fire once when their adapter is set; only later selections reload the list
  int genreSelections = 0;
  int orderbySelections = 0;
  int statusSelections = 0;
  int chapterSelections = 0;

  private void setupSpinners() {
    // Each listener is registered before its adapter is set, so the initial selection reported
    // after setAdapter is counted as the first and does not reload.
    spinnerGenres.setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        genreSelections++;
        if (genreSelections > 1) applyFilters();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    // The spinner shows the same list that applyFilters indexes by selected position, so a
    // position maps straight back to the entry whose value goes into the URL.
    ArrayAdapter genreAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, config.config_site.mangakatana.filter.listGenres);
    genreAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerGenres.setAdapter(genreAdapter);

    spinnerOrderby.setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        orderbySelections++;
        if (orderbySelections > 1) applyFilters();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    ArrayAdapter orderbyAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, config.config_site.mangakatana.filter.listorderbys);
    orderbyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerOrderby.setAdapter(orderbyAdapter);

    spinnerStatus.setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        statusSelections++;
        if (statusSelections > 1) applyFilters();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    ArrayAdapter statusAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, config.config_site.mangakatana.filter.liststatus);
    statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerStatus.setAdapter(statusAdapter);

    spinnerChapter.setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        chapterSelections++;
        if (chapterSelections > 1) applyFilters();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    ArrayAdapter chapterAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, config.config_site.mangakatana.filter.listChapter);
    chapterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerChapter.setAdapter(chapterAdapter);
  }

  private void fetchPage() {
    // A load still running for the list shown before would land in the new one.
    if (loadTask != null) loadTask.cancel(true);
    // Incrementing first means a fresh list asks for page 1, and the next bottom-scroll asks for
    // page 2; if `url` has no "{page}", every call requests the same address.
    page++;
    loadTask = new ChapterLoader(getActivity(), url.replace("{page}", "" + page), "", new DocumentCallback() {
      @Override
      public void onDocumentLoaded(Document document) {
        if (document != null) {
          // Selectors come from the current app config rather than the `config` field.
          ConfigSite.Mangakatana.CrawlList p = MyApp.getConfig(getActivity()).config_site.mangakatana.crawlList;
          ArrayList<Element> listAnimeElement = document.select(p.esAnime);

          ArrayList<AnimeData> animes = new ArrayList<>();
          for (Element e : listAnimeElement) {
            AnimeData a = new AnimeData();
            try {
              // jsoup's first() returns null when a selector matches nothing, so the
              // NullPointerException lands in the catch and only this entry is dropped while the
              // rest are kept.
              a.name = e.select(p.eTitle).first().text();
              a.img = p.headerImg + e.select(p.eImg).first().attr("src");
              a.url = p.headerUrl + e.select(p.eUrl).first().attr("href");
              a.url = UrlUtils.normalize(a.url);
              animes.add(a);
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
          adapter.setItems(animes);
        }
        // Runs even when the document is null, so both progress indicators stop after a failed
        // load too.
        loading.setVisibility(View.GONE);
        refresh.setRefreshing(false);
      }
    });
    loadTask.execute();
  }

  private void setupRefresh() {
    refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Reset and clear before fetching so the refreshed list starts again from page 1 with no
        // stale entries.
        page = 0;
        adapter.clear();
        fetchPage();
      }
    });
  }

  private void setupScrollListener() {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(1) is false once the bottom is reached, and requiring the idle state
        // loads once per stop rather than on every scroll frame.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
          refresh.setRefreshing(true);
          fetchPage();
        }
      }
    });
  }

  private void applyFilters() {
    // With page at 0, fetchPage requests page 1 of the new filter.
    page = 0;
    adapter.clear();
    refresh.setRefreshing(true);

    // Each placeholder is replaced by the `value` of the entry at the spinner's selected position;
    // String.replace swaps every occurrence, so a placeholder repeated in the template is filled
    // everywhere.
    url = config.config_site.mangakatana.url_advanced
        .replace("{genres}", config.config_site.mangakatana.filter.listGenres.get(spinnerGenres.getSelectedItemPosition()).value)
        .replace("{status}", config.config_site.mangakatana.filter.liststatus.get(spinnerStatus.getSelectedItemPosition()).value)
        .replace("{orderby}", config.config_site.mangakatana.filter.listorderbys.get(spinnerOrderby.getSelectedItemPosition()).value)
        .replace("{chapter}", config.config_site.mangakatana.filter.listChapter.get(spinnerChapter.getSelectedItemPosition()).value);

    fetchPage();
  }

  private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // False when there is no active network or it is not yet connected.
    return networkInfo != null && networkInfo.isConnected();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without a connection nothing is fetched and no listeners are attached, so the grid stays
    // empty and refresh, scroll and spinners do nothing for this view.
    if (isNetworkAvailable()) {
      // `url` must be set before fetchPage runs; index 0 of each filter list is the starting
      // choice, matching what each spinner shows first.
      url = config.config_site.mangakatana.url_advanced
          .replace("{genres}", config.config_site.mangakatana.filter.listGenres.get(0).value)
          .replace("{status}", config.config_site.mangakatana.filter.liststatus.get(0).value)
          .replace("{orderby}", config.config_site.mangakatana.filter.listorderbys.get(0).value)
          .replace("{chapter}", config.config_site.mangakatana.filter.listChapter.get(0).value);

      fetchPage();
      setupScrollListener();
      setupRefresh();
      setupSpinners();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.n90b3743a5bd42a5d9ec6fca4c4c8f5b6, container, false);
    // Binding must come before any use of the annotated view fields below.
    ButterKnife.bind(this, v);

    loading.setIndeterminateDrawable(new DoubleBounce());

    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    ListAdapter.OnItemClickListener listener = new ListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(AnimeData data) {
        // Opens the detail screen, passing the entry's normalized URL under the "url" extra.
        Intent i = new Intent(getActivity(), MKDetailActivity.class);
        i.putExtra("url", data.url);
        startActivity(i);
      }
    };

    adapter = new ListAdapter(listener);
    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemViewCacheSize(20);
    recyclerView.setDrawingCacheEnabled(true);
    return v;
  }

  @Override
  public void onDestroy() {
    // Cancels any loader still running when the fragment is destroyed.
    if (loadTask != null) loadTask.cancel(true);
    super.onDestroy();
  }
}
