/*
 * Supplies BaseListFragment with readmng's top list: page urls come from url_top and titles are
 * parsed with the crawlList selectors. The grid has three columns with paging and refresh, and a
 * tap opens RMDetailActivity.
 */
package com.dalrano.mangareader2020jv.source.readmng.fragment;

import android.content.Intent;

import com.dalrano.mangareader2020jv.MyApp;
import com.dalrano.mangareader2020jv.base.BaseListFragment;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.config.ConfigSite;
import com.dalrano.mangareader2020jv.source.readmng.activity.RMDetailActivity;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import util.UrlUtils;

/**
 * Readmng's top list in three columns, parsed with its crawllist selectors.
 */
public class RMTopFragment extends BaseListFragment {
    @Override
    protected ArrayList<AnimeData> parseAnimes(Document document) {
        ConfigSite.Readmng.CrawlList p = MyApp.getConfig(getActivity()).config_site.readmng.crawlList;
        ArrayList<AnimeData> animes = new ArrayList<>();
        for (Element e : document.select(p.esAnime)) {
            AnimeData a = new AnimeData();
            // An entry lacking a title, image or link is left out.
            try {
                // first() gives null when a selector matches nothing, the call on that null
                // throws, and the catch turns this into skipping the entry.
                a.name = e.select(p.eTitle).first().text();
                a.img = p.headerImg + e.select(p.eImg).first().attr("src");
                // The link is prefixed with headerUrl and passed through UrlUtils.normalize, so
                // the detail screen, the favourites and the watched keys all see this one form of
                // the address.
                a.url = UrlUtils.normalize(p.headerUrl + e.select(p.eUrl).first().attr("href"));
                animes.add(a);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return animes;
    }

    @Override
    protected void onItemClick(AnimeData data) {
        Intent i = new Intent(getActivity(), RMDetailActivity.class);
        i.putExtra("url", data.url);
        startActivity(i);
    }

    @Override
    protected String getPageUrl(int page) {
        // Page 2 turns the {page} placeholder in url_top into 2.
        return MyApp.getConfig(getActivity()).config_site.readmng.url_top.replace("{page}", "" + page);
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
        return true;
    }

    @Override
    protected String getFilterUrl() {
        // Null makes BaseListFragment build every page url with getPageUrl.
        return null;
    }
}
