/*
 * Supplies search results from the site to BaseSearchFragment. The query is appended to the
 * configured search URL with spaces turned into plus signs. Results are parsed into AnimeData with
 * the shared configured selectors, and a tap opens the detail screen with the entry's URL. No
 * separate page URL is given.
 */
package com.dalrano.mangareader2020jv.source.mangakatana.fragment;

import android.content.Intent;

import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.base.BaseSearchFragment;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.config.ConfigSite;
import com.dalrano.mangareader2020jv.source.mangakatana.activity.MKDetailActivity;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.UrlUtils;

public class MKSearchFragment extends BaseSearchFragment {
    @Override
    protected ArrayList<AnimeData> parseAnimes(Document document) {
        ConfigSite.Mangakatana.CrawlList p = MyApp.getConfig(getActivity()).config_site.mangakatana.crawlList;
        ArrayList<Element> listAnimeElement = document.select(p.esAnime);

        ArrayList<AnimeData> animes = new ArrayList<>();
        for (Element e : listAnimeElement) {
            AnimeData a = new AnimeData();
            try {
                // If an element lacks a title, image or link, first() returns null and the caught
                // exception skips only that result.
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

    @Override
    protected void onItemClick(AnimeData data) {
        Intent i = new Intent(getActivity(), MKDetailActivity.class);
        i.putExtra("url", data.url);
        startActivity(i);
    }

    @Override
    protected String getSearchUrl(String query) {
        // replaceAll takes a regex, but a single space matches only literal spaces, so "one piece"
        // becomes "one+piece"; other characters are appended unchanged.
        return MyApp.getConfig(getActivity()).config_site.mangakatana.url_search + query.replaceAll(" ", "+");
    }

    @Override
    protected String getSearchPageUrl(String query) {
        // Returns null; no paged search URL is given.
        return null;
    }
}
