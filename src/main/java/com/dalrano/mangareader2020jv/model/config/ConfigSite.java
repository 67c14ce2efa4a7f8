package com.dalrano.mangareader2020jv.model.config;

import java.util.ArrayList;

import ov2.u18d;

/**
 * Per-site settings. No field here or in any nested class has an initializer, so each one starts
 * null and every level needs a null check before use.
 */
public class ConfigSite {
    @u18d("readmng")
    public Readmng readmng;

    @u18d("manganelo")
    public Manganelo manganelo;

    @u18d("mangakatana")
    public Mangakatana mangakatana;

    /**
     * Hentaikun has no filter and uses smaller crawl classes, so code shared with the other three
     * sections cannot assume those fields exist.
     */
    @u18d("hentaikun")
    public Hentaikun hentaikun;


    /**
     * All nested classes are inner rather than static. Readmng, Mangakatana and Manganelo each
     * declare their own Filter, CrawlDetail and CrawlList, and these are distinct types even
     * though their fields match.
     */
    public class Readmng {
        @u18d("url_top")
        public String url_top;
        @u18d("url_advanced")
        public String url_advanced;
        @u18d("url_search")
        public String url_search;

        @u18d("player")
        public String player;

        /**
         * The annotation string differs from the field name here and in several fields below, for
         * example chapter for listChapter and orderby for listorderbys, so each must be edited
         * separately.
         */
        @u18d("crawllist")
        public CrawlList crawlList;

        @u18d("crawl_detail")
        public CrawlDetail crawl_detail;

        @u18d("filter")
        public Filter filter;


        /**
         * Every list holds Genres entries, including the chapter, order and status options.
         */
        public class Filter {

            @u18d("genres")
            public ArrayList<Genres> listGenres;

            @u18d("chapter")
            public ArrayList<Genres> listChapter;

            @u18d("orderby")
            public ArrayList<Genres> listorderbys;

            @u18d("status")
            public ArrayList<Genres> liststatus;

            /**
             * toString returns name, so an entry prints as its label. It returns null while name
             * is unset.
             */
            public class Genres {
                @Override
                public String toString() {
                    return name;
                }

                @u18d("name")
                public String name;
                @u18d("value")
                public String value;


            }
        }

        public class CrawlDetail {
            @u18d("eTitle")
            public String eTitle;
            @u18d("eImg")
            public String eImg;
            @u18d("eSummary")
            public String eSummary;
            @u18d("eUrl")
            public String eUrl;
            @u18d("esAnime")
            public String esAnime;

            @u18d("headerEpisode")
            public String headerEpisode;
            @u18d("attrEpisode")
            public String attrEpisode;

            @u18d("attrMovieIdValue")
            public String attrMovieIdValue;
            @u18d("attrLastPos")
            public String attrLastPos;

            @u18d("attrImg")
            public String attrImg;
            @u18d("attrUrl")
            public String attrUrl;
            @u18d("headerUrl")
            public String headerUrl;
            @u18d("headerImg")
            public String headerImg;

            @u18d("mElementMovieId")
            public String mElementMovieId;
            @u18d("mElementLastPos")
            public String mElementLastPos;
            @u18d("mElementEpisodes")
            public String mElementEpisodes;


        }

        public class CrawlList {
            @u18d("eTitle")
            public String eTitle;

            @u18d("eImg")
            public String eImg;

            @u18d("eUrl")
            public String eUrl;

            @u18d("attrImg")
            public String attrImg;
            @u18d("attrUrl")
            public String attrUrl;

            @u18d("headerUrl")
            public String headerUrl;

            @u18d("headerImg")
            public String headerImg;
            @u18d("esAnime")
            public String esAnime;
        }
    }

    /**
     * Mangakatana has no url_top, unlike Readmng, but it adds url_newest and url_latest.
     */
    public class Mangakatana {
        @u18d("url_newest")
        public String url_newest;

        @u18d("url_latest")
        public String url_latest;

        @u18d("url_advanced")
        public String url_advanced;

        @u18d("url_search")
        public String url_search;

        @u18d("player")
        public String player;

        @u18d("crawllist")
        public CrawlList crawlList;

        @u18d("crawl_detail")
        public CrawlDetail crawl_detail;

        @u18d("filter")
        public Filter filter;

        public class Filter {

            @u18d("genres")
            public ArrayList<Genres> listGenres;

            @u18d("chapter")
            public ArrayList<Genres> listChapter;

            @u18d("orderby")
            public ArrayList<Genres> listorderbys;

            @u18d("status")
            public ArrayList<Genres> liststatus;

            public class Genres {
                @Override
                public String toString() {
                    return name;
                }

                @u18d("name")
                public String name;
                @u18d("value")
                public String value;


            }
        }

        public class CrawlDetail {
            @u18d("eTitle")
            public String eTitle;
            @u18d("eImg")
            public String eImg;
            @u18d("eSummary")
            public String eSummary;
            @u18d("eUrl")
            public String eUrl;
            @u18d("esAnime")
            public String esAnime;

            @u18d("headerEpisode")
            public String headerEpisode;
            @u18d("attrEpisode")
            public String attrEpisode;

            @u18d("attrMovieIdValue")
            public String attrMovieIdValue;
            @u18d("attrLastPos")
            public String attrLastPos;

            @u18d("attrImg")
            public String attrImg;
            @u18d("attrUrl")
            public String attrUrl;
            @u18d("headerUrl")
            public String headerUrl;
            @u18d("headerImg")
            public String headerImg;

            @u18d("mElementMovieId")
            public String mElementMovieId;
            @u18d("mElementLastPos")
            public String mElementLastPos;
            @u18d("mElementEpisodes")
            public String mElementEpisodes;


        }

        public class CrawlList {
            @u18d("eTitle")
            public String eTitle;

            @u18d("eImg")
            public String eImg;

            @u18d("eUrl")
            public String eUrl;

            @u18d("attrImg")
            public String attrImg;
            @u18d("attrUrl")
            public String attrUrl;

            @u18d("headerUrl")
            public String headerUrl;

            @u18d("headerImg")
            public String headerImg;
            @u18d("esAnime")
            public String esAnime;
        }
    }

    public class Manganelo {
        @u18d("url_top")
        public String url_top;

        @u18d("url_newest")
        public String url_newest;

        @u18d("url_latest")
        public String url_latest;

        @u18d("url_advanced")
        public String url_advanced;

        @u18d("url_search")
        public String url_search;

        @u18d("player")
        public String player;

        @u18d("crawllist")
        public CrawlList crawlList;

        @u18d("crawl_detail")
        public CrawlDetail crawl_detail;

        /**
         * Search results reuse the CrawlList type but keep their own values under crawlsearch.
         */
        @u18d("crawlsearch")
        public CrawlList crawlsearch;

        @u18d("filter")
        public Filter filter;

        /**
         * Unlike the other two filters, this one has no chapter list.
         */
        public class Filter {

            @u18d("genres")
            public ArrayList<Genres> listGenres;

            @u18d("orderby")
            public ArrayList<Genres> listorderbys;

            @u18d("status")
            public ArrayList<Genres> liststatus;

            public class Genres {
                @Override
                public String toString() {
                    return name;
                }

                @u18d("name")
                public String name;
                @u18d("value")
                public String value;


            }
        }

        public class CrawlDetail {
            @u18d("eTitle")
            public String eTitle;
            @u18d("eImg")
            public String eImg;
            @u18d("eSummary")
            public String eSummary;
            @u18d("eUrl")
            public String eUrl;
            @u18d("esAnime")
            public String esAnime;

            @u18d("headerEpisode")
            public String headerEpisode;
            @u18d("attrEpisode")
            public String attrEpisode;

            @u18d("attrMovieIdValue")
            public String attrMovieIdValue;
            @u18d("attrLastPos")
            public String attrLastPos;

            @u18d("attrImg")
            public String attrImg;
            @u18d("attrUrl")
            public String attrUrl;
            @u18d("headerUrl")
            public String headerUrl;
            @u18d("headerImg")
            public String headerImg;

            @u18d("mElementMovieId")
            public String mElementMovieId;
            @u18d("mElementLastPos")
            public String mElementLastPos;
            @u18d("mElementEpisodes")
            public String mElementEpisodes;


        }

        public class CrawlList {
            @u18d("eTitle")
            public String eTitle;

            @u18d("eImg")
            public String eImg;

            @u18d("eUrl")
            public String eUrl;

            @u18d("attrImg")
            public String attrImg;
            @u18d("attrUrl")
            public String attrUrl;

            @u18d("headerUrl")
            public String headerUrl;

            @u18d("headerImg")
            public String headerImg;
            @u18d("esAnime")
            public String esAnime;
        }
    }

    /**
     * Hentaikun has no filter, and its CrawlDetail keeps only the summary and episode fields.
     */
    public class Hentaikun {
        @u18d("url_home")
        public String url_home;

        @u18d("url_search")
        public String url_search;

        @u18d("url_tag")
        public String url_tag;

        @u18d("url_category")
        public String url_category;

        @u18d("url_translator")
        public String url_translator;

        @u18d("url_artist")
        public String url_artist;
        @u18d("player")
        public String player;

        @u18d("crawllist")
        public CrawlList crawlList;

        @u18d("crawl_detail")
        public CrawlDetail crawl_detail;

        @u18d("crawllisttext")
        public CrawlListText crawllisttext;


        /**
         * Holds url fields only, with no title or image.
         */
        public class CrawlListText {
            @u18d("esAnime")
            public String esAnime;
            @u18d("headerUrl")
            public String headerUrl;
            @u18d("eUrl")
            public String eUrl;
            @u18d("attrUrl")
            public String attrUrl;
        }

        public class CrawlDetail {
            @u18d("eSummary")
            public String eSummary;
            @u18d("esAnime")
            public String esAnime;

            @u18d("headerEpisode")
            public String headerEpisode;

            @u18d("attrEpisode")
            public String attrEpisode;
        }

        public class CrawlList {
            @u18d("eTitle")
            public String eTitle;

            @u18d("eImg")
            public String eImg;

            @u18d("eUrl")
            public String eUrl;

            @u18d("attrImg")
            public String attrImg;
            @u18d("attrUrl")
            public String attrUrl;
            @u18d("headerUrl")
            public String headerUrl;

            @u18d("headerImg")
            public String headerImg;
            @u18d("esAnime")
            public String esAnime;
        }
    }
}
