/*
 * Readmng's title screen on top of BaseDetailActivity. It names EpisodeActivity as its reader and
 * M_READM as its source, and parseDetail fills animeData from the page using the selectors in
 * config_site.readmng.crawl_detail. Chapters are checked against FavouriteStore's watched list for
 * the title, and the favourite flag is read from the store.
 */
package com.dalrano.mangareader2020jv.source.readmng.activity;

import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.base.BaseDetailActivity;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.config.ConfigSite;
import com.dalrano.mangareader2020jv.source.EpisodeActivity;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.FavouriteStore;

public class RMDetailActivity extends BaseDetailActivity {
    @Override
    protected void initUnityAds() {
        try {
            // As on the other sources: only when both the player setting and the FAN interstitial id are empty.
            if (MyApp.getConfig(this).config_site.readmng.player.equals("") && MyApp.getConfig(this).configFAN.inter.equals("")) {
                UnityAds.initialize(this, MyApp.getConfig(this).configUnityads.app_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Class<?> getEpisodeActivityClass() {
        return EpisodeActivity.class;
    }

    @Override
    protected AnimeData.AnimeSource getAnimeSource() {
        return AnimeData.AnimeSource.M_READM;
    }

    @Override
    protected void parseDetail(Document document) {
        ConfigSite.Readmng.CrawlDetail crawlDetail = MyApp.getConfig(this).config_site.readmng.crawl_detail;
        // outerHtml joins every match, so the summary keeps its markup for HtmlCompat to render;
        // no match gives an empty string.
        animeData.summary = document.select(crawlDetail.eSummary).outerHtml();
        Element img = document.select(crawlDetail.eImg).first();
        // With no matching image, img stays unset and loadCover leaves the cover blank.
        if (img != null) animeData.img = crawlDetail.headerImg + img.attr(crawlDetail.attrImg);
        Element title = document.select(crawlDetail.eTitle).first();
        if (title != null) animeData.name = title.text();

        List<AnimeData> watchedEpisodes = FavouriteStore.getWatchedEpisodes(animeData.url);
        ArrayList<AnimeData> list = new ArrayList<>();
        for (Element element : document.select(crawlDetail.esAnime)) {
            AnimeData episode = new AnimeData();
            episode.name = element.text();
            // The prefix is joined to the raw attribute, e.g. prefix P and value c1 give Pc1. This
            // is the url the reader receives and stores, so the watched check below compares the
            // same strings.
            episode.url = crawlDetail.headerEpisode + element.attr(crawlDetail.attrEpisode);
            episode.animeDataType = AnimeData.AnimeDataType.EPISODE;
            for (AnimeData watched : watchedEpisodes) {
                if (episode.url.equals(watched.url)) episode.isWatched = true;
            }
            list.add(episode);
        }
        animeData.episodes = list;
        animeData.isFavourite = FavouriteStore.isFavourite(animeData.url);
    }
}
