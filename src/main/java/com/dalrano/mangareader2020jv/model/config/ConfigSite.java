/*
 * Per-site scraping settings read from the config JSON: each site block holds URL strings, a
 * player value, crawl key strings and, for three of the sites, lists of filter options. Every
 * field is a plain String, list or nested object with no initializer, so any key absent from the
 * JSON leaves it null. Each site declares its own nested Filter, Genres, CrawlList and CrawlDetail
 * classes, so same-named types from different sites are distinct Java types even where their
 * fields match. The SerializedName strings, not the Java names, must match the JSON keys.
 */
package com.dalrano.mangareader2020jv.model.config;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ConfigSite {
    /**
     * Each site block is null when its key is missing, so code reading one site must not assume
     * another is present.
     */
    @SerializedName("readmng")
    public Readmng readmng;

    @SerializedName("manganelo")
    public Manganelo manganelo;

    @SerializedName("mangakatana")
    public Mangakatana mangakatana;

    @SerializedName("hentaikun")
    public Hentaikun hentaikun;


    /**
     * Settings under the readmng key: three page URLs, a player value, list and detail crawl keys,
     * and a filter with four option lists.
     */
    public class Readmng {
        /**
         * Stored exactly as given; nothing in this class validates or builds URLs.
         */
        @SerializedName("url_top")
        public String url_top;
        @SerializedName("url_advanced")
        public String url_advanced;
        @SerializedName("url_search")
        public String url_search;

        @SerializedName("player")
        public String player;

        /**
         * The Java name differs from the JSON key crawllist; renaming the field is harmless, but
         * changing the annotation string breaks the mapping.
         */
        @SerializedName("crawllist")
        public CrawlList crawlList;

        @SerializedName("crawl_detail")
        public CrawlDetail crawl_detail;

        @SerializedName("filter")
        public Filter filter;


        /**
         * Four option lists that all share the Genres name and value shape despite their field
         * names; each list is null if its key is absent.
         */
        public class Filter {

            @SerializedName("genres")
            public ArrayList<Genres> listGenres;

            @SerializedName("chapter")
            public ArrayList<Genres> listChapter;

            @SerializedName("orderby")
            public ArrayList<Genres> listorderbys;

            @SerializedName("status")
            public ArrayList<Genres> liststatus;

            /**
             * One selectable option, a name and a value pair; toString returns name, which is null
             * when the JSON entry has no name.
             */
            public class Genres {
                @Override
                public String toString() {
                    return name;
                }

                @SerializedName("name")
                public String name;
                @SerializedName("value")
                public String value;


            }
        }

        /**
         * Detail-page keys grouped by prefix into e, header, attr and mElement strings; this class
         * only holds them and interprets none.
         */
        public class CrawlDetail {
            @SerializedName("eTitle")
            public String eTitle;
            @SerializedName("eImg")
            public String eImg;
            @SerializedName("eSummary")
            public String eSummary;
            @SerializedName("eUrl")
            public String eUrl;
            @SerializedName("esAnime")
            public String esAnime;

            @SerializedName("headerEpisode")
            public String headerEpisode;
            @SerializedName("attrEpisode")
            public String attrEpisode;

            @SerializedName("attrMovieIdValue")
            public String attrMovieIdValue;
            @SerializedName("attrLastPos")
            public String attrLastPos;

            @SerializedName("attrImg")
            public String attrImg;
            @SerializedName("attrUrl")
            public String attrUrl;
            @SerializedName("headerUrl")
            public String headerUrl;
            @SerializedName("headerImg")
            public String headerImg;

            @SerializedName("mElementMovieId")
            public String mElementMovieId;
            @SerializedName("mElementLastPos")
            public String mElementLastPos;
            @SerializedName("mElementEpisodes")
            public String mElementEpisodes;


        }

        /**
         * List-page keys; unlike CrawlDetail it has no summary, episode or mElement keys.
         */
        public class CrawlList {
            @SerializedName("eTitle")
            public String eTitle;

            @SerializedName("eImg")
            public String eImg;

            @SerializedName("eUrl")
            public String eUrl;

            @SerializedName("attrImg")
            public String attrImg;
            @SerializedName("attrUrl")
            public String attrUrl;

            @SerializedName("headerUrl")
            public String headerUrl;

            @SerializedName("headerImg")
            public String headerImg;
            @SerializedName("esAnime")
            public String esAnime;
        }
    }

    /**
     * Settings under mangakatana: the same crawl and filter shape as Readmng, but with newest and
     * latest URLs in place of a top URL.
     */
    public class Mangakatana {
        @SerializedName("url_newest")
        public String url_newest;

        @SerializedName("url_latest")
        public String url_latest;

        @SerializedName("url_advanced")
        public String url_advanced;

        @SerializedName("url_search")
        public String url_search;

        @SerializedName("player")
        public String player;

        @SerializedName("crawllist")
        public CrawlList crawlList;

        @SerializedName("crawl_detail")
        public CrawlDetail crawl_detail;

        @SerializedName("filter")
        public Filter filter;

        /**
         * Holds the same four lists as Readmng's Filter, yet is a separate type, so one cannot be
         * assigned to the other.
         */
        public class Filter {

            @SerializedName("genres")
            public ArrayList<Genres> listGenres;

            @SerializedName("chapter")
            public ArrayList<Genres> listChapter;

            @SerializedName("orderby")
            public ArrayList<Genres> listorderbys;

            @SerializedName("status")
            public ArrayList<Genres> liststatus;

            /**
             * Same name and value option as Readmng's Genres; toString returns name.
             */
            public class Genres {
                @Override
                public String toString() {
                    return name;
                }

                @SerializedName("name")
                public String name;
                @SerializedName("value")
                public String value;


            }
        }

        /**
         * Field-for-field copy of Readmng's CrawlDetail, filled from this site's own keys.
         */
        public class CrawlDetail {
            @SerializedName("eTitle")
            public String eTitle;
            @SerializedName("eImg")
            public String eImg;
            @SerializedName("eSummary")
            public String eSummary;
            @SerializedName("eUrl")
            public String eUrl;
            @SerializedName("esAnime")
            public String esAnime;

            @SerializedName("headerEpisode")
            public String headerEpisode;
            @SerializedName("attrEpisode")
            public String attrEpisode;

            @SerializedName("attrMovieIdValue")
            public String attrMovieIdValue;
            @SerializedName("attrLastPos")
            public String attrLastPos;

            @SerializedName("attrImg")
            public String attrImg;
            @SerializedName("attrUrl")
            public String attrUrl;
            @SerializedName("headerUrl")
            public String headerUrl;
            @SerializedName("headerImg")
            public String headerImg;

            @SerializedName("mElementMovieId")
            public String mElementMovieId;
            @SerializedName("mElementLastPos")
            public String mElementLastPos;
            @SerializedName("mElementEpisodes")
            public String mElementEpisodes;


        }

        /**
         * Same eight list keys as Readmng's CrawlList.
         */
        public class CrawlList {
            @SerializedName("eTitle")
            public String eTitle;

            @SerializedName("eImg")
            public String eImg;

            @SerializedName("eUrl")
            public String eUrl;

            @SerializedName("attrImg")
            public String attrImg;
            @SerializedName("attrUrl")
            public String attrUrl;

            @SerializedName("headerUrl")
            public String headerUrl;

            @SerializedName("headerImg")
            public String headerImg;
            @SerializedName("esAnime")
            public String esAnime;
        }
    }

    /**
     * Settings under manganelo: the widest URL set (top, newest, latest, advanced, search) and a
     * second CrawlList for search results.
     */
    public class Manganelo {
        @SerializedName("url_top")
        public String url_top;

        @SerializedName("url_newest")
        public String url_newest;

        @SerializedName("url_latest")
        public String url_latest;

        @SerializedName("url_advanced")
        public String url_advanced;

        @SerializedName("url_search")
        public String url_search;

        @SerializedName("player")
        public String player;

        @SerializedName("crawllist")
        public CrawlList crawlList;

        @SerializedName("crawl_detail")
        public CrawlDetail crawl_detail;

        /**
         * Reuses this site's CrawlList type under the crawlsearch key, so search pages are
         * described by the same set of keys as list pages, though the values may differ.
         */
        @SerializedName("crawlsearch")
        public CrawlList crawlsearch;

        @SerializedName("filter")
        public Filter filter;

        /**
         * Lacks the chapter list the other two filters carry, so code shared across sites cannot
         * expect a listChapter here.
         */
        public class Filter {

            @SerializedName("genres")
            public ArrayList<Genres> listGenres;

            @SerializedName("orderby")
            public ArrayList<Genres> listorderbys;

            @SerializedName("status")
            public ArrayList<Genres> liststatus;

            /**
             * Same name and value option as the other sites; toString returns name.
             */
            public class Genres {
                @Override
                public String toString() {
                    return name;
                }

                @SerializedName("name")
                public String name;
                @SerializedName("value")
                public String value;


            }
        }

        /**
         * Same keys as the other sites' CrawlDetail.
         */
        public class CrawlDetail {
            @SerializedName("eTitle")
            public String eTitle;
            @SerializedName("eImg")
            public String eImg;
            @SerializedName("eSummary")
            public String eSummary;
            @SerializedName("eUrl")
            public String eUrl;
            @SerializedName("esAnime")
            public String esAnime;

            @SerializedName("headerEpisode")
            public String headerEpisode;
            @SerializedName("attrEpisode")
            public String attrEpisode;

            @SerializedName("attrMovieIdValue")
            public String attrMovieIdValue;
            @SerializedName("attrLastPos")
            public String attrLastPos;

            @SerializedName("attrImg")
            public String attrImg;
            @SerializedName("attrUrl")
            public String attrUrl;
            @SerializedName("headerUrl")
            public String headerUrl;
            @SerializedName("headerImg")
            public String headerImg;

            @SerializedName("mElementMovieId")
            public String mElementMovieId;
            @SerializedName("mElementLastPos")
            public String mElementLastPos;
            @SerializedName("mElementEpisodes")
            public String mElementEpisodes;


        }

        /**
         * Shape shared by both crawlList and crawlsearch above.
         */
        public class CrawlList {
            @SerializedName("eTitle")
            public String eTitle;

            @SerializedName("eImg")
            public String eImg;

            @SerializedName("eUrl")
            public String eUrl;

            @SerializedName("attrImg")
            public String attrImg;
            @SerializedName("attrUrl")
            public String attrUrl;

            @SerializedName("headerUrl")
            public String headerUrl;

            @SerializedName("headerImg")
            public String headerImg;
            @SerializedName("esAnime")
            public String esAnime;
        }
    }

    /**
     * Settings under hentaikun: browse URLs for home, search, tag, category, translator and
     * artist, no filter block, and a trimmed detail section.
     */
    public class Hentaikun {
        /**
         * This site has no url_advanced, and home stands where the other sites have top, newest or
         * latest URLs.
         */
        @SerializedName("url_home")
        public String url_home;

        @SerializedName("url_search")
        public String url_search;

        @SerializedName("url_tag")
        public String url_tag;

        @SerializedName("url_category")
        public String url_category;

        @SerializedName("url_translator")
        public String url_translator;

        @SerializedName("url_artist")
        public String url_artist;
        @SerializedName("player")
        public String player;

        @SerializedName("crawllist")
        public CrawlList crawlList;

        @SerializedName("crawl_detail")
        public CrawlDetail crawl_detail;

        @SerializedName("crawllisttext")
        public CrawlListText crawllisttext;


        /**
         * URL-only subset of CrawlList, with no title or image keys: just esAnime and the url
         * header and attr pair.
         */
        public class CrawlListText {
            @SerializedName("esAnime")
            public String esAnime;
            @SerializedName("headerUrl")
            public String headerUrl;
            @SerializedName("eUrl")
            public String eUrl;
            @SerializedName("attrUrl")
            public String attrUrl;
        }

        /**
         * Only summary, esAnime and episode keys; the title, image, url and mElement keys found in
         * the other sites' CrawlDetail are absent.
         */
        public class CrawlDetail {
            @SerializedName("eSummary")
            public String eSummary;
            @SerializedName("esAnime")
            public String esAnime;

            @SerializedName("headerEpisode")
            public String headerEpisode;

            @SerializedName("attrEpisode")
            public String attrEpisode;
        }

        /**
         * Same eight list keys as the other sites' CrawlList.
         */
        public class CrawlList {
            @SerializedName("eTitle")
            public String eTitle;

            @SerializedName("eImg")
            public String eImg;

            @SerializedName("eUrl")
            public String eUrl;

            @SerializedName("attrImg")
            public String attrImg;
            @SerializedName("attrUrl")
            public String attrUrl;
            @SerializedName("headerUrl")
            public String headerUrl;

            @SerializedName("headerImg")
            public String headerImg;
            @SerializedName("esAnime")
            public String esAnime;
        }
    }
}
