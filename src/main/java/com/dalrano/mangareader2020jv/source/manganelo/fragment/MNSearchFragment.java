/*
 * Turns Manganelo search results into AnimeData for BaseSearchFragment and opens MNDetailActivity
 * with the item's url when an item is tapped. It parses with the crawlsearch selectors, not
 * crawlList, and builds one URL per query with no page URL.
 */
package com.dalrano.mangareader2020jv.source.manganelo.fragment;

import android.content.Intent;

import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.base.BaseSearchFragment;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.config.ConfigSite;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNDetailActivity;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.UrlUtils;

public class MNSearchFragment extends BaseSearchFragment {

    @Override
    protected ArrayList<AnimeData> parseAnimes(Document document) {
        ConfigSite.Manganelo.CrawlList configCrawlList = MyApp.getConfig(getActivity()).config_site.manganelo.crawlsearch;

        ArrayList<AnimeData> animeDataList = new ArrayList<>();
        // Results whose title, image or link selector matches nothing fail on a null first() and
        // are skipped; the rest keep document order.
        ArrayList<Element> listAnime = document.select(configCrawlList.esAnime);
        for (Element anime : listAnime) {
            AnimeData itemInfo = new AnimeData();
            try {
                itemInfo.name = anime.select(configCrawlList.eTitle).first().text();
                // The image and link get the configured header prefixes, and the link is also
                // normalized.
                itemInfo.img = configCrawlList.headerImg + anime.select(configCrawlList.eImg).first().attr("src");

                itemInfo.url = UrlUtils.normalize(configCrawlList.headerUrl + anime.select(configCrawlList.eUrl).first().attr("href"));

                animeDataList.add(itemInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return animeDataList;
    }

    @Override
    protected void onItemClick(AnimeData animeInfo) {
        Intent intent = new Intent(getActivity(), MNDetailActivity.class);
        intent.putExtra("url", animeInfo.url);
        startActivity(intent);
    }

    @Override
    protected String getSearchUrl(String query) {
        // Each space becomes an underscore before the query is appended, so "one piece" gives
        // url_search followed by "one_piece"; other characters are not encoded.
        return MyApp.getConfig(getActivity()).config_site.manganelo.url_search + query.replaceAll(" ", "_");
    }

    @Override
    protected String getSearchPageUrl(String query) {
        // No separate paged search URL is given.
        return null;
    }
}
