/*
 * Helpers that the Robolectric tests share. They start the local site once per JVM, drive the main
 * looper until a condition holds, and hold background loads so that they can be replayed in a
 * chosen order. They also find and read the RecyclerView grid inside a tab, open detail and reader
 * screens, and check a detail screen end to end. Most helpers idle the main looper themselves,
 * because in paused looper mode nothing posted to the main thread runs until a test idles it.
 */
package com.dalrano.mangareader2020jv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrano.mangareader2020jv.model.AnimeData;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import site.SiteServer;
import util.FavouriteStore;
import util.PrefsHelper;

/**
 * The stand-in site, started once on config.json's port, and what the tests do with the screens.
 */
public final class TestSite {
    /**
     * Every address the tests compare against is built on this host, so it has to match the port
     * that start passes to SiteServer.
     */
    public static final String HOST = "http://localhost:" + SiteServer.DEFAULT_PORT;
    /**
     * Guarded by the synchronized start, so the server is started at most once per JVM however
     * many test classes call start.
     */
    private static boolean started;

    public static synchronized void start() throws IOException {
        if (started) return;
        try {
            SiteServer.start(SiteServer.DEFAULT_PORT, Path.of("stubs/site/catalogue.tsv"));
        } catch (BindException e) {
            // already served on this machine
        }
        // started is also set after a BindException, so repeated calls return at once. Any other
        // IOException propagates before this line and leaves started false, so the next call tries
        // again.
        started = true;
    }

    /** Runs the main looper (loads and covers arrive through it) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 300 rounds, each advancing the looper by 50 ms and sleeping 20 ms in real time:
        // about 6 s of wall time and 15 s of looper time. The real sleep gives background threads
        // time to finish their network reads.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more here, so a condition that becomes true during the
        // last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Page loads started from now on wait in the returned list until runLastFirst runs them. */
    public static List<Runnable> holdLoads() {
        List<Runnable> loads = new ArrayList<>();
        // From here on, the background part of each AsyncTask goes into the list instead of
        // running. Its result reaches the main thread only after runLastFirst runs it and idles
        // the looper.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        return loads;
    }

    /** Runs the held loads, the last started first, and hands on their results in that order. */
    public static void runLastFirst(List<Runnable> loads) {
        // With loads [chapter 2, chapter 3], chapter 3's work runs first and chapter 2's last. The
        // idle below then delivers their results in that same order, so the stale result arrives
        // last.
        for (int i = loads.size() - 1; i >= 0; i--) loads.get(i).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper through a few frames: layout, and the spinner picks that it reports. */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Shows the tab at position and returns its fragment. */
    public static <T extends Fragment> T tab(FragmentActivity activity, int position, Class<T> cls) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        // Idling completes the pager's fragment transactions; without it, the fragment for a tab
        // that was never shown would not be in the manager yet.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment in the manager's list that is an instance of cls, so
            // passing Fragment.class only moves the pager and returns whatever fragment comes
            // first.
            if (cls.isInstance(fragment)) return cls.cast(fragment);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    public static RecyclerView grid(View root) {
        // Depth-first search that returns the first RecyclerView found under root, root included,
        // or null when there is none.
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = grid(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The item views as the grid's adapter binds them. */
    public static List<View> items(RecyclerView grid) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<View> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every position gets a fresh holder of view type 0 and is bound directly, so rows
            // outside the laid-out area are included too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
            adapter.bindViewHolder(holder, i);
            items.add(holder.itemView);
        }
        return items;
    }

    public static List<String> names(Fragment fragment) {
        List<String> names = new ArrayList<>();
        for (View item : items(grid(fragment.getView()))) {
            // Each bound row has to contain a TextView with id name, otherwise this throws.
            names.add(((TextView) item.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** Waits for the fragment's grid to show exactly these names. */
    public static void waitForNames(Fragment fragment, List<String> expected) {
        // Equality of lists, so order and count must both match; one extra or missing name keeps
        // the wait going until it times out.
        waitFor(() -> names(fragment).equals(expected));
    }

    /** Starts a detail screen on a title's address and waits for its chapters. */
    public static ActivityController<? extends Activity> detail(Class<? extends Activity> cls, String url, int chapters) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", url);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        ListView list = controller.get().findViewById(R.id.chapters);
        // Waits for exactly the given chapter count, so a detail screen that shows a different
        // count fails with the timeout.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == chapters);
        return controller;
    }

    public static String chapterText(Activity detail, int position) {
        ListView list = detail.findViewById(R.id.chapters);
        // A null convertView makes the adapter build a fresh row, and the row's root has to be a
        // TextView.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /** Taps a chapter of a detail screen and returns the reader it starts, with that intent. */
    public static Intent openChapter(Activity detail, int position) {
        ListView list = detail.findViewById(R.id.chapters);
        list.performItemClick(null, position, 0);
        // Robolectric removes the intent it returns from the queue of started activities, and
        // returns null if nothing was started.
        return shadowOf(detail).getNextStartedActivity();
    }

    /**
     * A title's detail as its screen shows it: name, chapters newest first with the watched one
     * marked, the favourite toggle kept in the store, and a chapter tap that starts the reader on
     * that chapter with the title saved under DETAIL_ANIMEDATA.
     */
    public static void checkDetail(Class<? extends Activity> detailCls, String site, Class<?> readerCls) {
        String title = HOST + "/" + site + "/manga/3";
        // Chapter 2 is marked watched before the screen is built, so its row is drawn with the ✓
        // prefix.
        FavouriteStore.markEpisodeWatched(title, HOST + "/" + site + "/chapter/3/2");
        Activity detail = detail(detailCls, title, 3).get();
        assertEquals("The Quiet Orbit", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals(Arrays.asList("Chapter 3", "✓ Chapter 2", "Chapter 1"),
                Arrays.asList(chapterText(detail, 0), chapterText(detail, 1), chapterText(detail, 2)));

        CheckBox favourite = detail.findViewById(R.id.favourite);
        favourite.performClick();
        assertTrue(FavouriteStore.isFavourite(title));
        // A count of 1 holds only if the store held no favourites before this click.
        assertEquals(1, FavouriteStore.getCount());
        favourite.performClick();
        assertFalse(FavouriteStore.isFavourite(title));

        // Rows run newest first, so row 2 of three is chapter 1, which is why the reader's url
        // ends in /chapter/3/1.
        Intent reader = openChapter(detail, 2);
        assertEquals(readerCls.getName(), reader.getComponent().getClassName());
        assertEquals(HOST + "/" + site + "/chapter/3/1", reader.getStringExtra("url"));
        // The detail screen stores the whole title as JSON under DETAIL_ANIMEDATA; reading it back
        // checks both its url and its three chapters.
        AnimeData saved = new Gson().fromJson(PrefsHelper.getString(detail, "DETAIL_ANIMEDATA"), AnimeData.class);
        assertEquals(title, saved.url);
        assertEquals(3, saved.episodes.size());
    }

    /** Types a query into a search tab and presses its Search button. */
    public static void search(Fragment search, String query) {
        ((EditText) search.getView().findViewById(R.id.search_text)).setText(query);
        // The button is clicked after the text is set, so the search runs with this query.
        search.getView().findViewById(R.id.search_button).performClick();
    }

    /** Scrolls the grid, so that it settles at its bottom as a user's scroll does. */
    public static void scrollToBottom(Fragment fragment) {
        grid(fragment.getView()).smoothScrollBy(0, 200);
    }
}
