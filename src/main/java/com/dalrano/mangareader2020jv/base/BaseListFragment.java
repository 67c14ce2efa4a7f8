/*
 * Template for a paged grid of titles fetched from a site. onCreateView sets up the grid and the
 * scroll and swipe listeners, then asks for page 1. Every request goes through loadPage, which
 * advances page, builds the url from the subclass hooks and starts a ChapterLoader whose callback
 * parses the result with parseAnimes. The swipe handler resets the shared page counter to 0, and
 * loadPage always increments it first.
 */
package com.dalrano.mangareader2020jv.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.adapter.ListAdapter;
import com.dalrano.mangareader2020jv.model.AnimeData;

import java.util.ArrayList;

import org.jsoup.nodes.Document;

import util.ChapterLoader;
import util.DocumentCallback;

/**
 * A paged list of titles in a grid. Page 1 comes from getFilterUrl() with "{page}" filled when
 * that is not null, else from getPageUrl(1); with paging, the bottom of the list appends the next
 * page; with refresh, a swipe reloads from page 1.
 */
public abstract class BaseListFragment extends Fragment {
    protected abstract ArrayList<AnimeData> parseAnimes(Document document);

    protected abstract void onItemClick(AnimeData data);

    protected abstract String getPageUrl(int page);

    protected abstract int getColumnCount();

    protected abstract boolean hasPaging();

    protected abstract boolean isRefreshable();

    protected abstract String getFilterUrl();

    ListAdapter adapter;
    SwipeRefreshLayout refresh;
    ChapterLoader loadTask;
    /**
     * The last page requested; 0 before the first.
     */
    int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        refresh = view.findViewById(R.id.refresh);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getColumnCount()));
        adapter = new ListAdapter(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AnimeData data) {
                BaseListFragment.this.onItemClick(data);
            }
        });
        recyclerView.setAdapter(adapter);
        if (hasPaging()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Fires once the list cannot scroll further down and has come to rest, so a
                    // fling past the end loads the next page only after it settles.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        loadPage();
                    }
                }
            });
        }
        refresh.setEnabled(isRefreshable());
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to 0 so that the increment in loadPage asks for page 1 and its result
                // replaces the grid.
                page = 0;
                loadPage();
            }
        });
        page = 0;
        loadPage();
        return view;
    }

    private void loadPage() {
        page++;
        // Captured now as a final local, so the callback knows whether to replace or append even
        // if page changes before the load ends. Trace: the start gives page 1 and setItems;
        // reaching the bottom gives page 2 and addAll; a swipe then gives page 1 and replaces
        // again.
        final boolean firstPage = page == 1;
        String filterUrl = getFilterUrl();
        // With a filter on page 3, a template ending in p={page} becomes one ending in p=3.
        String url = filterUrl != null ? filterUrl.replace("{page}", "" + page) : getPageUrl(page);
        refresh.setRefreshing(true);
        loadTask = new ChapterLoader(getActivity(), url, null, new DocumentCallback() {
            @Override
            public void onDocumentLoaded(Document document) {
                if (document != null) {
                    if (firstPage) adapter.setItems(parseAnimes(document));
                    else adapter.addAll(parseAnimes(document));
                }
                // Stopped whether or not the page arrived, so a failed load does not leave the
                // spinner running.
                refresh.setRefreshing(false);
            }
        });
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) loadTask.cancel(true);
        super.onDestroy();
    }
}
