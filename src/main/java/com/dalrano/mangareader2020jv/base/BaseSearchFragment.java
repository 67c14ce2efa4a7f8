/*
 * Template for a search screen. The button handler stores the trimmed query, resets page to 1 and
 * loads getSearchUrl's page in place of the grid. Once a query exists and getSearchPageUrl gives a
 * template, the scroll handler raises page and appends that page. The two handlers share query and
 * page, and load runs every request and drops any request still pending.
 */
package com.dalrano.mangareader2020jv.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.adapter.ListAdapter;
import com.dalrano.mangareader2020jv.model.AnimeData;

import java.util.ArrayList;

import org.jsoup.nodes.Document;

import util.ChapterLoader;
import util.DocumentCallback;

/**
 * A search field and its results in a grid. The results come from getSearchUrl(query); when
 * getSearchPageUrl(query) is not null, the bottom of the list appends its next page.
 */
public abstract class BaseSearchFragment extends Fragment {
    protected abstract ArrayList<AnimeData> parseAnimes(Document document);

    protected abstract void onItemClick(AnimeData data);

    protected abstract String getSearchUrl(String query);

    protected abstract String getSearchPageUrl(String query);

    ListAdapter adapter;
    EditText searchText;
    ChapterLoader loadTask;
    /**
     * Null until the first search, which keeps the scroll handler from paging before there is a
     * query.
     */
    String query;
    int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        searchText = view.findViewById(R.id.search_text);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ListAdapter(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AnimeData data) {
                BaseSearchFragment.this.onItemClick(data);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Trace: after a search page is 1; the first time the bottom is reached it becomes
                // 2 and {page} is filled with 2, the next time with 3.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE
                        && query != null && getSearchPageUrl(query) != null) {
                    page++;
                    load(getSearchPageUrl(query).replace("{page}", "" + page), false);
                }
            }
        });
        view.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so leading and trailing spaces are not sent; an empty field still runs
                // a search with an empty query.
                query = searchText.getText().toString().trim();
                page = 1;
                load(getSearchUrl(query), true);
            }
        });
        return view;
    }

    private void load(String url, final boolean replace) {
        // A cancelled task never runs its onPostExecute, so a slower, older response cannot
        // overwrite or extend newer results.
        if (loadTask != null) loadTask.cancel(true);
        loadTask = new ChapterLoader(getActivity(), url, null, new DocumentCallback() {
            @Override
            public void onDocumentLoaded(Document document) {
                // A failed load leaves the grid as it was.
                if (document == null) return;
                if (replace) adapter.setItems(parseAnimes(document));
                else adapter.addAll(parseAnimes(document));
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
