/*
 * Static store over one private SharedPreferences file. The favourites are one JSON list under
 * favourites, and each title's watched chapters are another list under watched: followed by the
 * title's url. Every call reads and decodes the list again, changes it and writes it back whole,
 * so callers never hold a cached copy.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrano.mangareader2020jv.model.AnimeData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Favourite titles and the watched chapters of each title, kept as Gson JSON in shared
 * preferences. MyApp calls init once before any other call.
 */
public class FavouriteStore {
    private static final String KEY_FAVOURITES = "favourites";
    private static final String KEY_WATCHED = "watched:";
    private static final Gson gson = new Gson();
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("favourite_store", Context.MODE_PRIVATE);
    }

    private static ArrayList<AnimeData> read(String key) {
        // A missing key decodes as the empty list; the null check covers stored text that Gson
        // decodes to null.
        ArrayList<AnimeData> list = gson.fromJson(prefs.getString(key, "[]"), new TypeToken<ArrayList<AnimeData>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static void write(String key, ArrayList<AnimeData> list) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the change.
        prefs.edit().putString(key, gson.toJson(list)).apply();
    }

    public static ArrayList<AnimeData> getFavourites() {
        return read(KEY_FAVOURITES);
    }

    public static int getCount() {
        return getFavourites().size();
    }

    public static boolean isFavourite(String url) {
        for (AnimeData anime : getFavourites()) {
            if (anime.url.equals(url)) return true;
        }
        return false;
    }

    /**
     * Stores the title's name, cover, address and source; a title already stored is not added again.
     */
    public static void add(AnimeData anime) {
        if (isFavourite(anime.url)) return;
        // A new object is built, so the chapters and summary of the detail screen's title are left
        // out of storage.
        AnimeData favourite = new AnimeData();
        favourite.name = anime.name;
        favourite.img = anime.img;
        favourite.url = anime.url;
        favourite.animeSource = anime.animeSource;
        favourite.animeDataType = AnimeData.AnimeDataType.FAVORITE;
        favourite.isFavourite = true;
        ArrayList<AnimeData> list = getFavourites();
        list.add(favourite);
        write(KEY_FAVOURITES, list);
    }

    public static void remove(String url) {
        ArrayList<AnimeData> list = getFavourites();
        // Walking backwards keeps the indexes valid while removing, and every entry with this url
        // is removed, duplicates included.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).url.equals(url)) list.remove(i);
        }
        write(KEY_FAVOURITES, list);
    }

    public static void markEpisodeWatched(String animeUrl, String episodeUrl) {
        ArrayList<AnimeData> watched = getWatchedEpisodes(animeUrl);
        for (AnimeData episode : watched) {
            // A chapter already recorded is left alone, so reopening it writes nothing.
            if (episode.url.equals(episodeUrl)) return;
        }
        AnimeData episode = new AnimeData();
        episode.url = episodeUrl;
        episode.animeDataType = AnimeData.AnimeDataType.EPISODE;
        episode.isWatched = true;
        watched.add(episode);
        write(KEY_WATCHED + animeUrl, watched);
    }

    public static ArrayList<AnimeData> getWatchedEpisodes(String animeUrl) {
        return read(KEY_WATCHED + animeUrl);
    }
}
