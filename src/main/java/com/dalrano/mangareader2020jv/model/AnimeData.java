/*
 * Mutable record for one title or one episode. Its string fields default to empty rather than
 * null, episodes nests child records of the same type, and two enums tag the kind of entry and the
 * source it came from.
 */
package com.dalrano.mangareader2020jv.model;

import java.util.ArrayList;

public class AnimeData {
    public String name = "";
    public String img = "";
    public String url = "";
    public String summary = "";
    public String genres = "";
    public String urlEpisode = "";
    public String quality = "";
    public String videoThumbLink = "";

    /**
     * Starts empty and never null; each element is another AnimeData.
     */
    public ArrayList<AnimeData> episodes = new ArrayList<>();

    public long updateTime = 0;

    public boolean isFavourite = false;

    public boolean isWatched = false;

    public enum AnimeDataType {
        ANIME,
        GENRES,
        EPISODE,
        FAVORITE,
    }

    /**
     * New records count as ANIME from source M_READM until a caller sets otherwise.
     */
    public AnimeDataType animeDataType = AnimeDataType.ANIME;

    public enum AnimeSource {
        M_READM,
        M_NELO,
        M_KATANA,
        MH_KUN,
    }

    public AnimeSource animeSource = AnimeSource.M_READM;

    @Override
    public String toString() {
        // Returns name, so an unset record prints as an empty string.
        return name;
    }
}
