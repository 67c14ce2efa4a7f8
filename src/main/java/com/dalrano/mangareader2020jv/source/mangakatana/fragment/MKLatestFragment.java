/*
 * Supplies the site's "latest" list to BaseListFragment as a paged, refreshable three-column grid.
 * Page URLs are the configured latest URL with the page number appended. Each listed element is
 * parsed into an AnimeData using selectors from the site config, and tapping an entry opens the
 * detail screen with its URL.
 */
package com.dalrano.mangareader2020jv.source.mangakatana.fragment;

import android.content.Intent;

import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.base.BaseListFragment;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.config.ConfigSite;
import com.dalrano.mangareader2020jv.source.mangakatana.activity.MKDetailActivity;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.UrlUtils;

public class MKLatestFragment extends BaseListFragment {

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
        return true;
    }

    @Override
    protected String getFilterUrl() {
        // Returns null: this list has no filter URL.
        return null;
    }

    @Override
    protected String getPageUrl(int page) {
        // The number is appended without a separator or placeholder, so page 2 gives url_latest
        // followed by "2".
        return MyApp.getConfig(getActivity()).config_site.mangakatana.url_latest + page;
    }

    @Override
    protected void onItemClick(AnimeData data) {
        Intent i = new Intent(getActivity(), MKDetailActivity.class);
        i.putExtra("url", data.url);
        startActivity(i);
    }

    @Override
    protected ArrayList<AnimeData> parseAnimes(Document document) {
        // Reads the current crawl selectors from the app config on each parse.
        ConfigSite.Mangakatana.CrawlList p = MyApp.getConfig(getActivity()).config_site.mangakatana.crawlList;
        ArrayList<Element> listAnimeElement = document.select(p.esAnime);

        ArrayList<AnimeData> animes = new ArrayList<>();
        for (Element e : listAnimeElement) {
            AnimeData a = new AnimeData();
            try {
                // A missing title, image or link makes first() return null; the exception is
                // caught and that entry is skipped while the others are still returned.
                a.name = e.select(p.eTitle).first().text();
                a.img = p.headerImg + e.select(p.eImg).first().attr("src");
                a.url = p.headerUrl + e.select(p.eUrl).first().attr("href");
                a.url = UrlUtils.normalize(a.url);
                animes.add(a);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return animes;
    }
}
