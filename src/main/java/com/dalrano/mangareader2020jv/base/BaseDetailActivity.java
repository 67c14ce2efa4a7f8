/*
 * Template for a source's title screen. onCreate stores the url extra and the source in animeData,
 * lets the subclass start ads, then starts a ChapterLoader. Its callback either shows a toast or
 * calls the subclass's parseDetail and then showDetail, which binds the views and the favourite
 * and chapter handlers. animeData is the shared state: the subclass fills it, the views read it,
 * and the favourite toggle and the chapter tap write it to storage.
 */
package com.dalrano.mangareader2020jv.base;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.adapter.ListAdapter;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.google.gson.Gson;

import org.jsoup.nodes.Document;

import util.ChapterLoader;
import util.DocumentCallback;
import util.FavouriteStore;
import util.PrefsHelper;

/**
 * A title's page: loads the "url" extra, lets parseDetail fill animeData, then shows the cover,
 * name, summary, a favourite toggle and the chapters (watched ones marked). A chapter tap saves
 * animeData under DETAIL_ANIMEDATA and opens getEpisodeActivityClass() on the chapter's url.
 */
public abstract class BaseDetailActivity extends AppCompatActivity {
    protected abstract void initUnityAds();

    protected abstract Class<?> getEpisodeActivityClass();

    protected abstract AnimeData.AnimeSource getAnimeSource();

    protected abstract void parseDetail(Document document);

    /**
     * Filled in stages: url and source in onCreate, the rest by parseDetail; subclasses write to
     * it directly.
     */
    protected AnimeData animeData = new AnimeData();
    ChapterLoader loadTask;
    ListView chapters;
    CheckBox favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        chapters = findViewById(R.id.chapters);
        favourite = findViewById(R.id.favourite);
        // Must be set before the loader below is built, because the loader copies the url at
        // construction.
        animeData.url = getIntent().getStringExtra("url");
        animeData.animeSource = getAnimeSource();
        initUnityAds();
        // Set before loading; no row exists to tap until showDetail installs the adapter, so
        // episodes is filled by then.
        chapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole title, chapters included, is saved as JSON so that the reader can tell
                // which title the chapter belongs to.
                PrefsHelper.putString(BaseDetailActivity.this, "DETAIL_ANIMEDATA", new Gson().toJson(animeData));
                Intent intent = new Intent(BaseDetailActivity.this, getEpisodeActivityClass());
                intent.putExtra("url", animeData.episodes.get(position).url);
                startActivity(intent);
            }
        });
        loadTask = new ChapterLoader(this, animeData.url, null, new DocumentCallback() {
            @Override
            public void onDocumentLoaded(Document document) {
                if (document == null) {
                    showLoadError();
                    return;
                }
                parseDetail(document);
                showDetail();
            }
        });
        loadTask.execute();
    }

    private void showDetail() {
        ((TextView) findViewById(R.id.name)).setText(animeData.name);
        ((TextView) findViewById(R.id.summary)).setText(HtmlCompat.fromHtml(animeData.summary, HtmlCompat.FROM_HTML_MODE_LEGACY));
        ListAdapter.loadCover(animeData.img, (ImageView) findViewById(R.id.cover));
        // The initial state is set before the listener is attached, so showing a stored favourite
        // does not write to the store.
        favourite.setChecked(animeData.isFavourite);
        favourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                animeData.isFavourite = checked;
                if (checked) FavouriteStore.add(animeData);
                else FavouriteStore.remove(animeData.url);
            }
        });
        // The adapter shows animeData.episodes itself, so a row's position is the index the
        // chapter tap reads.
        chapters.setAdapter(new ArrayAdapter<AnimeData>(this, android.R.layout.simple_list_item_1, animeData.episodes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                AnimeData episode = getItem(position);
                // Watched chapters get a check mark and a space before the name.
                view.setText(episode.isWatched ? "✓ " + episode.name : episode.name);
                return view;
            }
        });
    }

    /**
     * The readers' load-error toast: one text while a network is connected, another without one.
     */
    private void showLoadError() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, and the null check folds
        // that into the offline text.
        int message = networkInfo != null && networkInfo.isConnected() ? R.string.n04dfb14be37e5b8af3f91ec41fefd1a1 : R.string.n606279d095016c651cffc6d9a5d9bf50;
        Toast.makeText(getApplicationContext(), getResources().getString(message), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so the callback never touches the views of
        // this destroyed activity.
        if (loadTask != null) loadTask.cancel(true);
        super.onDestroy();
    }
}
