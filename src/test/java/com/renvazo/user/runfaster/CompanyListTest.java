/*
 * Tests the paged company list and the company search. It also holds the static helpers
 * InventoryListTest reuses. open starts a screen with string extras and lets it load, and later
 * advances the main looper. rows reads each adapter row by binding a fresh view holder. click and
 * search act on the screen and hand off to started, which asserts which activity was launched.
 */
package com.renvazo.user.runfaster;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {
    @Before
    public void setUp() {
        TestDb.reset();
    }

    /** Starts screen with extras given as name, value pairs and lets its rows load. */
    static RecyclerView open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent();
        // Extras come as name, value pairs; an odd count throws when the missing value is read.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        later();
        // Every screen opened this way must contain my_recycler_view.
        return a.findViewById(R.id.my_recycler_view);
    }

    /** Runs what waits on the main looper, the 2 s load-more delay included. */
    static void later() {
        // Advances the paused main looper's clock by 2 s, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The text each row shows in view textId; null for the loading row. */
    static List<String> rows(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Creating and binding a holder for each position reads rows that are not laid out
            // too; a row type without textId, such as the loading row, yields null.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            TextView t = h.itemView.findViewById(textId);
            out.add(t == null ? null : t.getText().toString());
        }
        return out;
    }

    /** Clicks the shown row at position and returns the screen it started, checked to be target. */
    static Intent click(RecyclerView rv, int position, Class<?> target) {
        // findViewHolderForAdapterPosition only finds laid-out rows, so position must be on screen
        // or this throws a NullPointerException.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return started(rv, target);
    }

    static Intent started(RecyclerView rv, Class<?> target) {
        // getNextStartedActivity consumes the intent, so each call checks the next launch.
        Intent i = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(target.getName(), i.getComponent().getClassName());
        return i;
    }

    static Intent search(RecyclerView rv, String query, Class<?> target) {
        ((SearchView) ((Activity) rv.getContext()).findViewById(R.id.searchView)).setQuery(query, true);
        return started(rv, target);
    }

    @Test
    public void companiesComeThreeAPageOnEachScrollToTheEnd() {
        // After the reset these seven companies get IDs 1 through 7.
        for (int i = 1; i <= 7; i++) TestDb.exec("INSERT INTO Company(Name, GSTIN) VALUES (?, ?)", "C" + i, "G" + i);
        RecyclerView rv = open(CompanyDetailsActivity.class);
        assertEquals(asList("C1", "C2", "C3"), rows(rv, R.id.companyname));
        // Scrolling to the end adds a loading row (null) at once; after the 2 s delay it becomes
        // the next three companies.
        rv.scrollBy(0, 99999);
        assertEquals(asList("C1", "C2", "C3", null), rows(rv, R.id.companyname));
        later();
        assertEquals(asList("C1", "C2", "C3", "C4", "C5", "C6"), rows(rv, R.id.companyname));
        // The first scroll loads C7; the second finds nothing more, and no loading row is left
        // behind.
        for (int scroll = 0; scroll < 2; scroll++) {
            rv.scrollBy(0, 99999);
            later();
        }
        assertEquals(asList("C1", "C2", "C3", "C4", "C5", "C6", "C7"), rows(rv, R.id.companyname));
        // Row 6 is C7, whose id is passed on as "7".
        assertEquals("7", click(rv, 6, InventoryDetailsActivity.class).getStringExtra("idvalue"));
        assertEquals("C7", search(rv, "C7", CompanySearchActivity.class).getStringExtra("queryValue"));
    }

    @Test
    public void toolbarUpArrowClosesTheList() {
        Activity list = (Activity) open(CompanyDetailsActivity.class).getContext();
        Toolbar bar = list.findViewById(R.id.toolbar);
        assertNotNull(bar.getNavigationIcon());
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The up arrow is shown as an ImageButton child of the toolbar, so clicking each
            // ImageButton child triggers it.
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchListsCompaniesWhoseNameHoldsTheQuery() {
        for (String name : asList("Bharat Gears", "Tata Parts", "Maruti Gear"))
            TestDb.exec("INSERT INTO Company(Name, GSTIN) VALUES (?, 'G')", name);
        List<Runnable> background = new ArrayList<>();
        // Background AsyncTask work is collected instead of run, so the test decides when it
        // executes.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Activity a = Robolectric.buildActivity(CompanySearchActivity.class, new Intent().putExtra("queryValue", "Gear")).setup().get();
        RecyclerView rv = a.findViewById(R.id.my_recycler_view);
        // The background work runs on the test thread; its results are posted to the main looper.
        background.forEach(Runnable::run);
        // the search runs in the background; its rows join the shown list only on the UI thread
        assertEquals(0, rv.getAdapter().getItemCount());
        later();
        // "Gear" matches the first and third companies, not "Tata Parts"; row 1 is Maruti Gear, ID
        // 3.
        assertEquals(asList("Bharat Gears", "Maruti Gear"), rows(rv, R.id.companyname));
        assertEquals("3", click(rv, 1, InventoryDetailsActivity.class).getStringExtra("idvalue"));
    }
}
