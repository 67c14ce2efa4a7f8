/*
 * Shows the favourites that FavouriteStore holds and sends a tap to the detail activity of the
 * matching source. onCreateView builds the grid and the adapter. onResume runs after it and fills
 * the adapter from the store, so a title added or removed on a detail screen shows on return.
 */
package com.dalrano.mangareader2020jv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrano.mangareader2020jv.adapter.ListAdapter;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.Source;

import util.FavouriteStore;

/**
 * The stored favourites in a grid, read again each time the tab resumes. A tap opens the title in
 * the detail screen of its source.
 */
public class FavoriteFragment extends Fragment {
    ListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Swipe refresh is turned off because the list comes from local storage, not from a page
        // load.
        view.findViewById(R.id.refresh).setEnabled(false);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ListAdapter(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AnimeData data) {
                // Scans the sources in order and opens the first whose name matches the title's
                // source; with no match the tap does nothing.
                for (Source source : Source.getSources(getActivity())) {
                    if (source.name == data.animeSource) {
                        Intent intent = new Intent(getActivity(), source.clsDetail);
                        intent.putExtra("url", data.url);
                        startActivity(intent);
                        return;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setItems replaces rather than appends, so repeated resumes never duplicate entries.
        adapter.setItems(FavouriteStore.getFavourites());
    }
}
