/*
 * Fills the detail screen's animeData from a parsed Mangakatana detail page, using the CSS
 * selectors, attribute names and URL prefixes held in the site config. parseDetail first reads the
 * summary, cover and title, then builds the episode list and marks the episodes FavouriteStore
 * records as watched. Episodes open in MKWebActivity, and UnityAds is started here only under the
 * config condition below.
 */
package com.dalrano.mangareader2020jv.source.mangakatana.activity;

import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.base.BaseDetailActivity;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.config.ConfigSite;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.FavouriteStore;

public class MKDetailActivity extends BaseDetailActivity {
    @Override
    protected void initUnityAds() {
        try {
            // UnityAds is initialized only when both config strings equal the empty string; any
            // exception, such as a missing config object, is printed and startup goes on.
            if (MyApp.getConfig(this).config_site.mangakatana.player.equals("")&&MyApp.getConfig(this).configFAN.inter.equals("")){
                UnityAds.initialize(this, MyApp.getConfig(this).configUnityads.app_id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected Class<?> getEpisodeActivityClass() {
        return MKWebActivity.class;
    }

    @Override
    protected AnimeData.AnimeSource getAnimeSource() {
        return AnimeData.AnimeSource.M_KATANA;
    }

    @Override
    protected void parseDetail(Document document) {
        ConfigSite.Mangakatana.CrawlDetail crawlDetail = MyApp.getConfig(this).config_site.mangakatana.crawl_detail;
        // outerHtml keeps the summary's markup, and a selector that matches nothing gives an empty
        // summary.
        animeData.summary = document.select(crawlDetail.eSummary).outerHtml();
        try {
            // When nothing matches, first() returns null and attr throws; the catch leaves img
            // unchanged. The URL is headerImg with the attribute value appended.
            animeData.img = crawlDetail.headerImg + document.select(crawlDetail.eImg).first().attr(crawlDetail.attrImg);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            animeData.name =document.select(crawlDetail.eTitle).first().text();
        }catch (Exception e){
            e.printStackTrace();
        }
        animeData.isFavourite = FavouriteStore.isFavourite(animeData.url);

        ArrayList<AnimeData> list = new ArrayList<>();
        // Each match becomes an EPISODE entry named by its text, whose URL is headerEpisode with
        // the attribute value appended. A failure on one element skips only that element.
        for (Element element: document.select(crawlDetail.esAnime)){
            try {
                AnimeData animeData=new AnimeData();
                animeData.name=element.text();
                animeData.url=crawlDetail.headerEpisode+element.attr(crawlDetail.attrEpisode);
                animeData.animeDataType= AnimeData.AnimeDataType.EPISODE;
                list.add(animeData);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // An episode counts as watched only when its URL exactly equals a stored watched URL, and
        // each episode is checked against every stored entry.
        List<AnimeData> watchedEpisodes = FavouriteStore.getWatchedEpisodes(animeData.url);
        for (AnimeData episode: list){
            for (AnimeData watchedEpisode: watchedEpisodes){
                if (episode.url.equals(watchedEpisode.url)){
                    episode.isWatched = true;
                }
            }
        }

        animeData.episodes=list;

        animeData.isFavourite = FavouriteStore.isFavourite(animeData.url);

    }
}
