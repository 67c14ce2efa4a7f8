/*
 * Robolectric tests that build a fresh MNMainActivity after TestSite.start() and check the
 * Manganelo tabs against the titles the test site returns. Each expected list is compared in
 * order, so sorting is checked as well as content. One test hands markup straight to parseAnimes,
 * with no activity involved.
 */
package com.dalrano.mangareader2020jv.source.manganelo.fragment;

import static com.dalrano.mangareader2020jv.TestSite.HOST;
import static com.dalrano.mangareader2020jv.TestSite.tab;
import static com.dalrano.mangareader2020jv.TestSite.waitForNames;
import static org.junit.Assert.assertEquals;


import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.TestSite;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNDetailActivity;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNMainActivity;
import com.dalrano.mangareader2020jv.source.manganelo.activity.MNWebActivity;

import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManganeloTest {
    MNMainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSite.start();
        // setup() takes the activity through create, start and resume, so its tabs exist before
        // each test body runs.
        activity = Robolectric.buildActivity(MNMainActivity.class).setup().get();
    }

    @Test
    public void searchReadsItsOwnResultMarkup() {
        MNSearchFragment search = tab(activity, 1, MNSearchFragment.class);
        TestSite.search(search, "river lantern");
        waitForNames(search, Arrays.asList("River of Lanterns"));
    }

    @Test
    public void filterReloadsWhenAChoiceChanges() {
        MNFilterFragment filter = tab(activity, 2, MNFilterFragment.class);
        waitForNames(filter, Arrays.asList("Ashen Sky Letters", "The Quiet Orbit", "Glass Garden", "Paper Tiger Club"));
        filter.spinnerStatus.setSelection(2); // Completed
        waitForNames(filter, Arrays.asList("Salt and Cinder", "Hollow Crown Road", "Clockwork Orchard", "Nine Bells Harbour"));
        // Changing only the order keeps the Completed choice: the same four titles come back,
        // rearranged.
        filter.spinnerOrderby.setSelection(2); // Most viewed
        waitForNames(filter, Arrays.asList("Nine Bells Harbour", "Hollow Crown Road", "Clockwork Orchard", "Salt and Cinder"));
    }

    @Test
    public void aFilterChangeDropsThePageStillLoading() {
        List<Runnable> loads = TestSite.holdLoads();
        MNFilterFragment filter = tab(activity, 2, MNFilterFragment.class);
        TestSite.frames();
        // The pick happens between frames, before runLastFirst has run any of the loads collected
        // since holdLoads().
        filter.spinnerStatus.setSelection(2, false); // a user's pick of Completed, as the first page loads
        TestSite.frames();
        // Only Completed titles are expected, so the earlier unfiltered request must leave no
        // trace in the list, whichever result lands last.
        TestSite.runLastFirst(loads);
        assertEquals(Arrays.asList("Salt and Cinder", "Hollow Crown Road", "Clockwork Orchard", "Nine Bells Harbour"), TestSite.names(filter));
    }

    @Test
    public void latestAndNewestListTheirOrders() {
        // Both tabs hold the same four titles in different orders, so the assertions tell the two
        // orderings apart.
        waitForNames(tab(activity, 4, MNLatestFragment.class), Arrays.asList("Ashen Sky Letters", "The Quiet Orbit", "Glass Garden", "Paper Tiger Club"));
        waitForNames(tab(activity, 5, MNNewestFragment.class), Arrays.asList("Ashen Sky Letters", "Glass Garden", "Paper Tiger Club", "The Quiet Orbit"));
    }

    @Test
    public void aSearchEntryWithoutATitleIsLeftOut() {
        // Jsoup.parse gets no base URI, so the HOST prefix on the expected url must come from
        // parseAnimes; only the second item has an h3 title.
        List<AnimeData> animes = new MNSearchFragment().parseAnimes(Jsoup.parse(
                "<div class=\"search-item\"><a class=\"cover\" href=\"/manganelo/manga/1\"><img src=\"/img/cover/1.png\"></a></div>"
                        + "<div class=\"search-item\"><a class=\"cover\" href=\"/manganelo/manga/2\"><img src=\"/img/cover/2.png\"></a>"
                        + "<h3 class=\"title\"><a href=\"/manganelo/manga/2\">Two</a></h3></div>"));
        assertEquals(1, animes.size());
        assertEquals(HOST + "/manganelo/manga/2", animes.get(0).url);
    }

    @Test
    public void detailShowsChaptersAndOpensTheReader() {
        TestSite.checkDetail(MNDetailActivity.class, "manganelo", MNWebActivity.class);
    }
}
