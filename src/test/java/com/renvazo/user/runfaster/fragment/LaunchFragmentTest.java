/*
 * Checks, under Robolectric, that picking the offers item in MainActivity's drawer lists the offer
 * table rows in insertion order. It also checks that loading them leaves no extra database
 * connection open. Clicking a row must start ItemDetails with that row's fields, and submitting a
 * search must start ViewMoreActivity with the query.
 */
package com.renvazo.user.runfaster.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.renvazo.user.runfaster.ItemDetails;
import com.renvazo.user.runfaster.MainActivity;
import com.renvazo.user.runfaster.R;
import com.renvazo.user.runfaster.TestDb;
import com.renvazo.user.runfaster.ViewMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LaunchFragmentTest {
    @Test
    @Config(qualifiers = "h1500dp") // tall enough to lay out every row
    public void listsEveryOfferAndOpensItemDetailsOrSearch() {
        // The expected text below assumes the offer table holds only the three rows inserted next.
        TestDb.reset();
        TestDb.exec("INSERT INTO offer(Itemname, Price, Offerprice, Offerdate, Imagepath) VALUES "
                + "('Pad', 500, 450, '31-12', 'root/a/b/pad.jpg'), ('Disc', 900, 800, '30-11', NULL), ('Belt', 300, 250, '01-10', 'root/a/b/belt.jpg')");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = host.findViewById(R.id.nav_view);
        // The count is taken before the offer load, so the comparison after it catches any
        // connection the load leaves open.
        String open = sessions();
        drawer.getMenu().performIdentifierAction(R.id.offers, 0);
        TestDb.idle();
        assertEquals("the offer load closes its connection", open, sessions());
        View shown = host.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView list = shown.findViewById(R.id.my_recycler_view);
        StringBuilder rows = new StringBuilder();
        // getChildCount covers only rows that are laid out. Each field's text is followed by one
        // space, which is why the expected string ends in a space.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.productname, R.id.listprice, R.id.offerprice, R.id.validity}) {
                rows.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append(' ');
            }
        }
        assertEquals("Pad 500 450 31-12 Disc 900 800 30-11 Belt 300 250 01-10 ", rows.toString());
        // Child 2 is the third row, Belt.
        list.getChildAt(2).performClick();
        Intent item = shadowOf(host).getNextStartedActivity();
        assertEquals(ItemDetails.class.getName(), item.getComponent().getClassName());
        assertEquals("Belt", item.getStringExtra("itemname"));
        // Both prices arrive as strings: Price holds the list price, and netprice holds the offer
        // price.
        assertEquals("300", item.getStringExtra("Price"));
        assertEquals("250", item.getStringExtra("netprice"));
        // The stored path root/a/b/belt.jpg is expected with its leading root segment replaced by
        // the shop host.
        assertEquals("http://www.shop.example/a/b/belt.jpg", item.getStringExtra("Imagepath"));
        ((SearchView) shown.findViewById(R.id.searchView)).setQuery("disc", true);
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(ViewMoreActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("disc", search.getStringExtra("idvalueNew"));
    }

    /** How many connections the database holds open, the one asking included. */
    private static String sessions() {
        // Returned as text so it compares directly with the earlier reading, which includes this
        // query's own session, as this one does.
        return TestDb.column("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS").get(0);
    }
}
