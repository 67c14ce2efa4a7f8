/*
 * Robolectric tests of the mangakatana screens against the local site. They cover the search,
 * filter, latest and newest tabs, the parsing of list entries, the detail screen, the favourites
 * tab and the size of a cover. A fresh MKMainActivity is built before each test, and each tab is
 * reached by its pager position. The filter test holds background loads, so that a page still
 * loading when a choice changes can be shown not to overwrite the newer result.
 */
package com.dalrano.mangareader2020jv.source.mangakatana.fragment;

import static com.dalrano.mangareader2020jv.TestSite.HOST;
import static com.dalrano.mangareader2020jv.TestSite.names;
import static com.dalrano.mangareader2020jv.TestSite.tab;
import static com.dalrano.mangareader2020jv.TestSite.waitForNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalrano.mangareader2020jv.FavoriteFragment;
import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.TestSite;
import com.dalrano.mangareader2020jv.customui.AnimeImageView;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.source.mangakatana.activity.MKDetailActivity;
import com.dalrano.mangareader2020jv.source.mangakatana.activity.MKMainActivity;
import com.dalrano.mangareader2020jv.source.mangakatana.activity.MKWebActivity;

import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.FavouriteStore;

@RunWith(RobolectricTestRunner.class)
public class MangakatanaTest {
    /**
     * LATEST_1 and LATEST_2 are the first and second pages of the latest listing; the unfiltered
     * filter tab also shows LATEST_1 first.
     */
    static final List<String> LATEST_1 = Arrays.asList("Ashen Sky Letters", "The Quiet Orbit", "Glass Garden", "Paper Tiger Club");
    static final List<String> LATEST_2 = Arrays.asList("Iron Lantern", "Midnight Laundry", "River of Lanterns", "Second Breakfast");

    MKMainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSite.start();
        activity = Robolectric.buildActivity(MKMainActivity.class).setup().get();
    }

    @Test
    public void searchFindsTitlesByAllTheirWords() {
        MKSearchFragment search = tab(activity, 1, MKSearchFragment.class);
        TestSite.search(search, "lantern");
        waitForNames(search, Arrays.asList("Iron Lantern", "River of Lanterns"));

        TestSite.search(search, "river lantern");
        waitForNames(search, Arrays.asList("River of Lanterns"));
    }

    @Test
    public void filterReloadsWhenAChoiceChanges() {
        MKFilterFragment filter = tab(activity, 2, MKFilterFragment.class);
        waitForNames(filter, LATEST_1);
        // The one-argument setSelection also calls the spinner's listener in Robolectric, so the
        // reload starts without waiting for a frame.
        filter.spinnerGenres.setSelection(4); // Fantasy
        waitForNames(filter, Arrays.asList("The Quiet Orbit", "Glass Garden", "Iron Lantern", "River of Lanterns"));
        filter.spinnerChapter.setSelection(2); // 5+ chapters
        waitForNames(filter, Arrays.asList("Iron Lantern", "Clockwork Orchard"));
    }

    @Test
    public void aFilterChangeDropsThePageStillLoading() {
        // Loads are held before the tab is created, so the filter's first page is still waiting
        // when the genre changes.
        List<Runnable> loads = TestSite.holdLoads();
        MKFilterFragment filter = tab(activity, 2, MKFilterFragment.class);
        TestSite.frames();
        // The two-argument form does not call the listener itself; the frames that follow let the
        // spinner report the pick.
        filter.spinnerGenres.setSelection(4, false); // a user's pick of Fantasy, as the first page loads
        TestSite.frames();
        TestSite.runLastFirst(loads);
        // The Fantasy load runs first and the first page's load last, so the stale page arrives
        // last and has to be dropped. No wait is needed, because runLastFirst has already idled
        // the looper.
        assertEquals(Arrays.asList("The Quiet Orbit", "Glass Garden", "Iron Lantern", "River of Lanterns"), names(filter));
    }

    @Test
    public void latestAppendsTheNextPageAtTheBottom() {
        MKLatestFragment latest = tab(activity, 3, MKLatestFragment.class);
        waitForNames(latest, LATEST_1);
        TestSite.scrollToBottom(latest);
        // The second page is appended after the first, so the grid shows all eight names in order.
        waitForNames(latest, concat(LATEST_1, LATEST_2));
    }

    @Test
    public void newestListsByDateAdded() {
        MKNewestFragment newest = tab(activity, 4, MKNewestFragment.class);
        waitForNames(newest, Arrays.asList("Ashen Sky Letters", "Glass Garden", "Paper Tiger Club", "The Quiet Orbit"));
    }

    @Test
    public void anEntryWithoutATitleIsLeftOut() {
        List<AnimeData> animes = new MKLatestFragment().parseAnimes(Jsoup.parse(
                "<div class=\"item\"><a class=\"cover\" href=\"/mangakatana/manga/1\"><img src=\"/img/cover/1.png\"></a></div>"
                        + "<div class=\"item\"><a class=\"cover\" href=\"/mangakatana/manga/2\"><img src=\"/img/cover/2.png\"></a>"
                        + "<h3 class=\"title\"><a href=\"/mangakatana/manga/2\">Two</a></h3></div>"));
        assertEquals(1, animes.size());
        assertEquals(HOST + "/mangakatana/manga/2", animes.get(0).url);
        assertEquals(HOST + "/img/cover/2.png", animes.get(0).img);
    }

    @Test
    public void detailShowsChaptersAndOpensTheReader() {
        TestSite.checkDetail(MKDetailActivity.class, "mangakatana", MKWebActivity.class);
    }

    @Test
    public void favouritesTabOpensAStoredTitle() {
        AnimeData stored = new AnimeData();
        stored.name = "Hollow Crown Road";
        stored.url = HOST + "/mangakatana/manga/5";
        stored.animeSource = AnimeData.AnimeSource.M_KATANA;
        FavouriteStore.add(stored);
        // The activity is built again after the favourite is stored, so the favourites tab reads
        // it when it is created.
        activity = Robolectric.buildActivity(MKMainActivity.class).setup().get();
        FavoriteFragment favourites = tab(activity, 0, FavoriteFragment.class);
        assertEquals(Arrays.asList("Hollow Crown Road"), names(favourites));

        TestSite.items(TestSite.grid(favourites.getView())).get(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MKDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tap starts the detail screen of the entry's source, with the stored address as its
        // "url" extra.
        assertEquals(stored.url, detail.getStringExtra("url"));
    }

    @Test
    public void coverIsHalfAgainAsHighAsWide() {
        AnimeImageView cover = new AnimeImageView(RuntimeEnvironment.getApplication());
        // Both specs are EXACTLY, yet the height spec of 50 is overridden: the cover measures 200
        // × 1.5 = 300.
        cover.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        assertEquals(300, cover.getMeasuredHeight());
    }

    static List<String> concat(List<String> a, List<String> b) {
        // The result is a new list, so neither input is changed.
        List<String> all = new java.util.ArrayList<>(a);
        all.addAll(b);
        return all;
    }
}
