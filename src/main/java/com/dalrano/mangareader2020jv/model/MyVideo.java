/*
 * Plain holder of a video's title, play link and title URL; all start null.
 */
package com.dalrano.mangareader2020jv.model;

public class MyVideo {
    public String title;
    public String linkPlay;

    public String urlAnime;
}
