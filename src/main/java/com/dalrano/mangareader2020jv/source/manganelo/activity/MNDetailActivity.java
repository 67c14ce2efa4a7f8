/*
 * Fills a manga's detail record from a parsed chapter-list page, using selectors, attribute names
 * and URL prefixes read from the app's manganelo crawl settings rather than fixed in code.
 * parseDetail sets summary, cover image, title and favourite state on the inherited animeData. It
 * then builds one EPISODE entry per matched element and flags those whose URL is in the store's
 * watched list. getEpisodeActivityClass names MNWebActivity as the episode screen.
 */
package com.dalrano.mangareader2020jv.source.manganelo.activity;

import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.base.BaseDetailActivity;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.config.ConfigSite;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import util.FavouriteStore;

public class MNDetailActivity extends BaseDetailActivity {
    @Override
    protected Class<?> getEpisodeActivityClass() {
        return MNWebActivity.class;
    }

    @Override
    protected AnimeData.AnimeSource getAnimeSource() {
        return AnimeData.AnimeSource.M_NELO;
    }

    @Override
    protected void parseDetail(Document document) {
        ConfigSite.Manganelo.CrawlDetail crawlDetail = MyApp.getConfig(this).config_site.manganelo.crawl_detail;

        // Drops inline style attributes from the summary HTML. A match ends at the attribute's
        // closing quote, so the text and tags after it stay.
        animeData.summary = document.select(crawlDetail.eSummary).outerHtml().replaceAll("style=\"[^\"]*\"", "");
        try {
            // If the selector matches nothing, first() is null and the exception is caught, so img
            // keeps its earlier value; the title below is handled the same way.
            animeData.img = (crawlDetail.headerImg + document.select(crawlDetail.eImg).first().attr(crawlDetail.attrImg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            animeData.name = document.select(crawlDetail.eTitle).first().text();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //anime favourite
        animeData.isFavourite = FavouriteStore.isFavourite(animeData.url);
        // get episode of animeData
        Elements elAnime = document.select(crawlDetail.esAnime);
        ArrayList<AnimeData> alEpisodes = new ArrayList<>();
        for (Element element : elAnime) {
            try {
                AnimeData episode = new AnimeData();
                episode.name = element.text();
                // The URL is the configured prefix joined to the attribute value, so an element
                // without that attribute yields just the prefix.
                episode.url = (crawlDetail.headerEpisode + element.attr(crawlDetail.attrEpisode));
                episode.animeDataType = AnimeData.AnimeDataType.EPISODE;
                alEpisodes.add(episode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An episode counts as watched only when its URL exactly equals a stored watched URL; n
        // episodes against m watched entries means n times m comparisons.
        List<AnimeData> listwt = FavouriteStore.getWatchedEpisodes(animeData.url);
        for (AnimeData ea : alEpisodes) {
            for (AnimeData ew : listwt) {
                if (ea.url.equals(ew.url)) {
                    ea.isWatched = true;
                }
            }
        }

        animeData.episodes = alEpisodes;
        animeData.isFavourite = FavouriteStore.isFavourite(animeData.url);
    }

    @Override
    protected void initUnityAds() {
        try {
        // Unity Ads is initialized only when both the manganelo player setting and the FAN
        // interstitial id are empty strings; a config field that throws is caught below.
        if (!MyApp.getConfig(this).config_site.manganelo.player.equals("")) {

        } else {
            if (!MyApp.getConfig(this).configFAN.inter.equals("")) {

            } else {
                UnityAds.initialize(this, MyApp.getConfig(this).configUnityads.app_id);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
