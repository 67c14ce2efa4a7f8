/*
 * Lists Manganelo's newest titles as a paged, refreshable three-column grid by filling in the
 * hooks of BaseListFragment. Each page URL comes from a template, and fetched pages are parsed
 * into AnimeData with the crawlList selectors. Tapping an item opens MNDetailActivity with the
 * item's url. Requesting and adding pages is left to the base class.
 */
package com.dalrano.mangareader2020jv.source.manganelo.fragment;

import android.content.Intent;

import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.base.BaseListFragment;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.config.ConfigSite;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNDetailActivity;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.UrlUtils;

public class MNNewestFragment extends BaseListFragment {

    @Override
    protected ArrayList<AnimeData> parseAnimes(Document document) {
        ConfigSite.Manganelo.CrawlList configCrawlList = MyApp.getConfig(getActivity()).config_site.manganelo.crawlList;

        ArrayList<AnimeData> animeDataList = new ArrayList<>();
        // Titles whose title, image or link selector matches nothing fail on a null first() and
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
    protected String getPageUrl(int page) {
        // Every {page} in url_newest is replaced by the number, so page 3 puts "3" wherever {page}
        // appears; a template without the placeholder yields the same URL for every page.
        return MyApp.getConfig(getActivity()).config_site.manganelo.url_newest.replace("{page}", "" + page);
    }

    @Override
    protected int getColumnCount() {
        return 3;
    }

    @Override
    protected boolean hasPaging() {
        return true;
    }

    @Override
    protected boolean isRefreshable() {
        // Swipe-to-refresh reloads from page 1.
        return true;
    }

    @Override
    protected String getFilterUrl() {
        // No filter URL: pages come from getPageUrl.
        return null;
    }
}
