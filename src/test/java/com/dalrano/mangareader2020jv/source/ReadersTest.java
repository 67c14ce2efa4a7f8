/*
 * Robolectric tests of the chapter readers for each source, run against the local site. A reader
 * is opened either from a real detail screen or from a title written to preferences the way a
 * detail screen saves it. It is then checked through the HTML its WebView loads, the watched mark,
 * the two chapter buttons, the chapter spinner's ad count and the toast shown when loading fails.
 * One test holds background loads to check that the chapter chosen last is the one that stays on
 * screen.
 */
package com.dalrano.mangareader2020jv.source;

import static com.dalrano.mangareader2020jv.TestSite.HOST;
import static com.dalrano.mangareader2020jv.TestSite.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Spinner;

import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.TestSite;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.source.hentaikun.activity.HKWebActivity;
import com.dalrano.mangareader2020jv.source.mangakatana.activity.MKDetailActivity;
import com.dalrano.mangareader2020jv.source.mangakatana.activity.MKWebActivity;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNDetailActivity;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNWebActivity;
import com.dalrano.mangareader2020jv.source.readmng.activity.RMDetailActivity;
import com.dalrano.mangareader2020jv.source.readmng.activity.RMMainActivity;
import com.dalrano.mangareader2020jv.source.readmng.fragment.RMTopFragment;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.FavouriteStore;
import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ReadersTest {
    @Before
    public void setUp() throws Exception {
        // TestSite.start returns at once after its first call, so running it before every test
        // costs nothing.
        TestSite.start();
    }

    /** The reader that a detail screen starts on the second chapter (of three) of title 3. */
    private static <T extends Activity> T readerFromDetail(Class<? extends Activity> detail, Class<T> reader, String site) {
        // Title 3 has three chapters listed newest first, so row 1 is chapter 2.
        Intent intent = TestSite.openChapter(TestSite.detail(detail, HOST + "/" + site + "/manga/3", 3).get(), 1);
        return Robolectric.buildActivity(reader, intent).setup().get();
    }

    /** A reader started as a detail screen starts it, on a title that its url and chapters name. */
    private static <T extends Activity> T reader(Class<T> cls, String title, String chapter, String... episodes) {
        AnimeData anime = new AnimeData();
        anime.url = title;
        for (String url : episodes) {
            AnimeData episode = new AnimeData();
            episode.url = url;
            anime.episodes.add(episode);
        }
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "DETAIL_ANIMEDATA", new Gson().toJson(anime));
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", chapter)).setup().get();
    }

    private static String page(Activity reader) {
        WebView webview = reader.findViewById(R.id.nf3304d5a012df94374870d2f7f78332f);
        // Returns "" before anything is loaded, so the contains checks simply stay false until the
        // HTML arrives.
        return shadowOf(webview).getLastLoadData() == null ? "" : shadowOf(webview).getLastLoadData().data;
    }

    /** Shows chapter 2's four images, marks it watched, and Next / Prev move to chapters 3 (one page) and 2. */
    private static void checkReader(Activity reader, String site) {
        // Chapter 2 has four pages: 001 and 004 have to appear and 005 must not.
        waitFor(() -> page(reader).contains(HOST + "/img/page/3/2/001.png"));
        assertTrue(page(reader).contains("/img/page/3/2/004.png"));
        assertFalse(page(reader).contains("/img/page/3/2/005.png"));
        // Opening a chapter marks it watched; get(0) reads the first watched entry stored for the
        // title.
        assertEquals(HOST + "/" + site + "/chapter/3/2", FavouriteStore.getWatchedEpisodes(HOST + "/" + site + "/manga/3").get(0).url);

        // The click is expected to move the reader from chapter 2 to chapter 3, which has a single
        // page, and the second view's click to move it back to chapter 2.
        reader.findViewById(R.id.n4a34cf2751983a43b3c4a2c2a49496cf).performClick();
        waitFor(() -> page(reader).contains("/img/page/3/3/001.png"));
        assertFalse(page(reader).contains("/img/page/3/3/002.png"));
        reader.findViewById(R.id.n7b76a89b036ab50b4eb14260deab4968).performClick();
        waitFor(() -> page(reader).contains("/img/page/3/2/001.png"));
    }

    @Test
    public void mangakatanaReaderShowsTheScriptsImages() {
        checkReader(readerFromDetail(MKDetailActivity.class, MKWebActivity.class, "mangakatana"), "mangakatana");
    }

    @Test
    public void manganeloReaderKeepsOnlySourceAltAndTitle() {
        Activity reader = readerFromDetail(MNDetailActivity.class, MNWebActivity.class, "manganelo");
        checkReader(reader, "manganelo");
        // The alt text is kept while data-index and margin styles are removed from the image tags.
        assertTrue(page(reader).contains("alt=\"The Quiet Orbit - Chapter 2 page 1\""));
        assertFalse(page(reader).contains("data-index"));
        assertFalse(page(reader).contains("style=\"margin"));
    }

    @Test
    public void hentaikunReaderNumbersThePagesFromTheFirst() {
        String chapters = HOST + "/hentaikun/chapter/3/";
        // The episodes are passed as chapters 3, 2 and 1, and the reader starts on chapter 2,
        // matching what checkReader expects.
        checkReader(reader(HKWebActivity.class, HOST + "/hentaikun/manga/3", chapters + 2, chapters + 3, chapters + 2, chapters + 1), "hentaikun");
    }

    private static void showsTheLoadError(Class<? extends Activity> reader, String title, String chapter) {
        ShadowToast.reset();
        // The episode list holds only the chapter being opened, and the test expects the latest
        // toast to be exactly the given text.
        reader(reader, title, chapter, chapter);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("n04dfb14be37e5b8af3f91ec41fefd1a1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageThatCannotBeReadShowsTheLoadError() {
        String title = HOST + "/mangakatana/manga/3";
        // Title 3 has only three chapters, so chapter 9 is an address past them.
        showsTheLoadError(MKWebActivity.class, title, HOST + "/mangakatana/chapter/3/9");
        showsTheLoadError(MKWebActivity.class, title, title); // a page without the image script
        title = HOST + "/hentaikun/manga/3";
        showsTheLoadError(HKWebActivity.class, title, title); // a page without the reader's image
    }

    /** Two chapter changes in a row: the second chapter shows, though the first one's load ends last. */
    @Test
    public void hentaikunReaderShowsTheLastChapterChosen() {
        String chapters = HOST + "/hentaikun/chapter/3/";
        Activity reader = reader(HKWebActivity.class, HOST + "/hentaikun/manga/3", chapters + 1, chapters + 3, chapters + 2, chapters + 1);
        waitFor(() -> page(reader).contains("/img/page/3/1/001.png"));
        // Loads are held only after chapter 1 has shown, so just the two chapter changes below are
        // held.
        List<Runnable> loads = TestSite.holdLoads();
        reader.findViewById(R.id.n4a34cf2751983a43b3c4a2c2a49496cf).performClick(); // chapter 2
        TestSite.frames(); // a button takes one tap a frame
        reader.findViewById(R.id.n4a34cf2751983a43b3c4a2c2a49496cf).performClick(); // chapter 3
        // Chapter 3's load runs first and chapter 2's last, yet the page has to show chapter 3, so
        // a result from an earlier request does not replace the later one.
        TestSite.runLastFirst(loads);
        assertTrue(page(reader).contains("/img/page/3/3/001.png"));
    }

    @Test
    public void mangakatanaReaderCountsChapterChangesForAds() {
        Activity reader = readerFromDetail(MKDetailActivity.class, MKWebActivity.class, "mangakatana");
        waitFor(() -> page(reader).contains("/img/page/3/2/001.png"));
        Spinner spinner = reader.findViewById(R.id.n5d44ca5cb17a6fa3cc869439291d90f5);
        // With the count above numofshowads, the next chapter change resets it to 0, and the
        // change after that adds 1.
        PrefsHelper.putInt(reader, "SP_NUM_OF_SHOW_ADS_READING", 4); // past numofshowads (3)
        // A user's pick: Robolectric's setSelection(int) would also call the listener itself.
        spinner.setSelection(0, false);
        waitFor(() -> page(reader).contains("/img/page/3/3/001.png"));
        assertEquals(0, PrefsHelper.getInt(reader, "SP_NUM_OF_SHOW_ADS_READING"));
        spinner.setSelection(2, false);
        waitFor(() -> page(reader).contains("/img/page/3/1/001.png"));
        assertEquals(1, PrefsHelper.getInt(reader, "SP_NUM_OF_SHOW_ADS_READING"));
    }

    @Test
    public void readmngTitleOpensInThePlainReader() {
        RMMainActivity main = Robolectric.buildActivity(RMMainActivity.class).setup().get();
        // The readmng home screen is built and its Top tab is checked for the four first-page
        // titles before the detail screen is opened.
        TestSite.waitForNames(TestSite.tab(main, 1, RMTopFragment.class),
                Arrays.asList("Nine Bells Harbour", "Hollow Crown Road", "Paper Tiger Club", "Clockwork Orchard"));

        Intent intent = TestSite.openChapter(TestSite.detail(RMDetailActivity.class, HOST + "/readmng/manga/5", 7).get(), 0);
        assertEquals(EpisodeActivity.class.getName(), intent.getComponent().getClassName());
        EpisodeActivity reader = Robolectric.buildActivity(EpisodeActivity.class, intent).setup().get();
        // Title 5 has seven chapters listed newest first, so row 0 opens chapter 7, and this
        // reader loads that address itself instead of HTML.
        assertEquals(HOST + "/readmng/chapter/5/7", shadowOf(reader.webview).getLastLoadedUrl());
        assertTrue(FavouriteStore.getWatchedEpisodes(HOST + "/readmng/manga/5").get(0).isWatched);
    }
}
