/*
 * Robolectric tests of the app's main source list and of whole user journeys through it. They
 * start activities, tap items, and follow each started intent by building the activity it names.
 * The first test checks how stored favourites and the app status decide which sources are listed.
 * The journey tests run against the local site from TestSite, which has to be started before any
 * screen loads. The config test reads values parsed from the app's configuration.
 */
package com.dalrano.mangareader2020jv;

import static com.dalrano.mangareader2020jv.TestSite.HOST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dalrano.mangareader2020jv.base.BaseSearchFragment;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.model.ConfigApp;
import com.dalrano.mangareader2020jv.model.config.ConfigData;
import com.dalrano.mangareader2020jv.source.EpisodeActivity;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNMainActivity;
import com.dalrano.mangareader2020jv.source.manganelo.fragment.MNTopFragment;
import com.dalrano.mangareader2020jv.source.readmng.activity.RMMainActivity;
import com.dalrano.mangareader2020jv.source.readmng.fragment.RMTopFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.FavouriteStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Joins the string form of every adapter item with single spaces, so "A B C" stands for a
     * three-row list and an empty list gives "".
     */
    private static String shown(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) text.append(list.getAdapter().getItem(i)).append(' ');
        return text.toString().trim();
    }

    @Test
    public void sourcesFollowTheGate() {
        // setup() runs the activity through create, start and resume, so the list is already
        // filled when it is read here.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = controller.get().listView;
        assertEquals("M_READM", shown(list));

        AnimeData favourite = new AnimeData();
        favourite.url = TestSite.HOST + "/manganelo/manga/1";
        FavouriteStore.add(favourite);
        // The activity rebuilds the list on resume, and the assertion below relies on that: with
        // one favourite the count is above Limits.threshold (0), so the two further sources
        // appear.
        controller.pause().resume();
        assertEquals("M_READM M_NELO M_KATANA", shown(list));

        ConfigApp app = MyApp.getConfig(controller.get()).config_app;
        // With the status set to DEMO, the further sources are hidden even though a favourite is
        // stored.
        app.app_status = ConfigApp.AppStatus.DEMO;
        try {
            controller.pause().resume();
            assertEquals("M_READM", shown(list));
        } finally {
            // This is restored in finally so that a failed assertion does not leave later steps
            // reading DEMO; the list itself keeps its DEMO contents until the next resume.
            app.app_status = ConfigApp.AppStatus.ONLINE;
        }

        // Position 0 is M_READM in every state checked above, so the tap has to start
        // RMMainActivity.
        list.performItemClick(null, 0, 0);
        assertEquals(RMMainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class is looked up from the intent's component name, which is why the cast is
        // unchecked. Passing the intent to buildActivity lets its extras reach the new activity.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Builds the activity that the given one started last, with its intent. */
    private static <T extends Activity> T started(Activity from) throws ClassNotFoundException {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Waits for the tab's grid to fill, taps its first title, builds the detail screen that the
     * tap started and waits until it lists at least one chapter. It returns that detail screen.
     */
    private static Activity openFirstItem(Fragment list) throws ClassNotFoundException {
        TestSite.waitFor(() -> !TestSite.names(list).isEmpty());
        TestSite.items(TestSite.grid(list.getView())).get(0).performClick();
        Activity detail = started(list.getActivity());
        ListView chapters = detail.findViewById(R.id.chapters);
        TestSite.waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() > 0);
        return detail;
    }

    @Test
    public void aUserFavoursAReadmngTitleThenFindsAndReadsOnTheOtherSources() throws Exception {
        TestSite.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Position 0 is M_READM, whose source screen is the one that tab 1 (RMTopFragment) belongs
        // to.
        main.get().listView.performItemClick(null, 0, 0);
        Activity detail = openFirstItem(TestSite.tab(started(main.get()), 1, RMTopFragment.class));
        // Storing this title as a favourite is what makes the main list offer positions 1 and 2
        // after the resume below.
        detail.findViewById(R.id.favourite).performClick();
        Activity reader = start(TestSite.openChapter(detail, 0));
        assertEquals(EpisodeActivity.class, reader.getClass());
        WebView chapter = (WebView) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        // This reader loads the chapter address itself, with no HTML of its own. Chapters are
        // listed newest first, so row 0 of title 8 is chapter 7.
        assertEquals(HOST + "/readmng/chapter/8/7", shadowOf(chapter).getLastLoadedUrl());

        main.pause().resume();
        for (int source : new int[] {1, 2}) { // M_NELO, M_KATANA
            // Positions 1 and 2 exist only because of the favourite stored above; each tap starts
            // that source's screen, and its tab 1 is a search fragment.
            main.get().listView.performItemClick(null, source, 0);
            Fragment search = TestSite.tab(started(main.get()), 1, BaseSearchFragment.class);
            TestSite.search(search, "quiet orbit");
            detail = openFirstItem(search);
            WebView page = start(TestSite.openChapter(detail, 0)).findViewById(R.id.nf3304d5a012df94374870d2f7f78332f);
            // These readers build their page as HTML and load it as data, so the test waits for
            // that HTML to name page 001 of chapter 3. The query finds title 3, whose three
            // chapters run newest first, so row 0 is chapter 3.
            TestSite.waitFor(() -> shadowOf(page).getLastLoadData() != null && shadowOf(page).getLastLoadData().data.contains("/img/page/3/3/001.png"));
        }
    }

    /** Manganelo's Top tab appends its second page at the bottom, and shows its first page again when its view is made anew. */
    @Test
    public void aListTabShowsItsFirstPageAgainAfterTwoSwipesAway() throws Exception {
        TestSite.start();
        AnimeData favourite = new AnimeData();
        favourite.url = HOST + "/manganelo/manga/1";
        // The favourite is stored before the main screen is built, so its first fill already
        // offers M_NELO at position 1.
        FavouriteStore.add(favourite);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().listView.performItemClick(null, 1, 0); // M_NELO
        MNMainActivity source = started(main.get());
        List<String> first = Arrays.asList("Nine Bells Harbour", "Hollow Crown Road", "Paper Tiger Club", "Clockwork Orchard");
        MNTopFragment top = TestSite.tab(source, 3, MNTopFragment.class);
        TestSite.waitForNames(top, first);
        // Scrolling to the bottom loads the second page of the Top tab, and its four names are
        // appended after the first four.
        TestSite.scrollToBottom(top);
        List<String> both = new ArrayList<>(first);
        both.addAll(Arrays.asList("Salt and Cinder", "River of Lanterns", "Second Breakfast", "Iron Lantern"));
        TestSite.waitForNames(top, both);

        // ViewPager keeps only the pages next to the current one by default, so at position 5 the
        // Top tab, two away, loses its view. Coming back to 3 makes that view anew.
        for (int position : new int[] {4, 5, 4}) TestSite.tab(source, position, Fragment.class); // a swipe at a time
        TestSite.tab(source, 3, MNTopFragment.class);
        // top is the same fragment instance as before, so this passes only if its new view shows
        // the first four names alone, without the appended page.
        TestSite.waitForNames(top, first);
    }

    @Test
    public void configReadsTheAnnotatedNames() {
        ConfigData config = MyApp.getConfig(RuntimeEnvironment.getApplication());
        // Each assertion reads one value parsed from the configuration, among them list entries by
        // index (for example the second genre and the third order choice).
        assertEquals("div.item", config.config_site.mangakatana.crawlList.esAnime);
        assertEquals("div.search-item", config.config_site.manganelo.crawlsearch.esAnime);
        assertEquals(3, config.configFAN.numofshowads);
        assertEquals("action", config.config_site.manganelo.filter.listGenres.get(1).value);
        assertEquals("views", config.config_site.mangakatana.filter.listorderbys.get(2).value);
        assertNotNull(config.config_site.readmng.crawl_detail.esAnime);
    }
}
