/*
 * Checks MainActivity's home screen against rows written to the test database before the activity
 * starts. It covers the drawer header name, the company strip, and the ten item cards with the
 * extras each card sends to ItemDetails. It also covers the category buttons with their highlight,
 * the company filter, and the drawer items with their screens, the Offers/Home fragment swap and
 * logout. Each test fills the tables first, then calls start, whose looper idle lets the
 * activity's loads land before the views are read.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.SearchView;
import android.widget.TextView;

import com.renvazo.user.runfaster.fragment.CombineFragment;
import com.renvazo.user.runfaster.fragment.LaunchFragment;
import com.renvazo.user.runfaster.views.AdminButtonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Card i and name field i belong to the same slot, so both arrays must keep the same order.
     */
    private static final int[] CARDS = {R.id.card_view, R.id.card_view_second, R.id.card_view_third, R.id.card_view_fourth,
            R.id.card_view_fifth, R.id.card_view_sixth, R.id.card_view_seventh, R.id.card_view_eigth, R.id.card_view_nine, R.id.card_view_ten};
    private static final int[] NAMES = {R.id.productname, R.id.productnamesecond, R.id.productnamethird, R.id.productnamefourth,
            R.id.productnamefifth, R.id.productnamesixth, R.id.productnameseventh, R.id.productnameeigth, R.id.productnamenine, R.id.productnameten};
    private MainActivity main;

    @Before
    public void setUp() {
        // Two companies whose IDs follow insert order: Acme is company 1 and Bolt, with no image,
        // is company 2.
        TestDb.reset();
        TestDb.exec("INSERT INTO Company(Name, GSTIN, imagepath) VALUES ('Acme', 'GA', 'root/Images/Co/a.jpg'), ('Bolt', 'GB', NULL)");
        // The drawer header shows gederKey, and nameKey is the logged-in user's ID.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit()
                .putString("nameKey", "7").putString("gederKey", "Asha").commit();
    }

    /** Item n (its ID): name In, part Pn, list price 10n, net price n. */
    private static void item(int n, String category, int company) {
        TestDb.exec("INSERT INTO Inventory(Itemname, Partnumber, Price, NetPrice, companyId, catename, Offerdate, imagepath) "
                + "VALUES (?, ?, ?, ?, ?, ?, '31-12', ?)", "I" + n, "P" + n, 10 * n, n, company, category, "root/Images/Items/" + n + ".jpg");
    }

    private void start() {
        // Built only after the test has inserted its rows, since the screen reads them while it is
        // set up.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestDb.idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent next(Class<?> screen) {
        // Robolectric hands out started intents one at a time in order, so each call checks the
        // next screen opened.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsUserCompaniesAndTenOfferCardsThatOpenTheirScreens() {
        // Eleven offers for ten cards, so the last one must not push out or replace any of the
        // first ten.
        for (int n = 1; n <= 11; n++) item(n, "Offer", 1);
        start();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Asha", ((TextView) nav.getHeaderView(0).findViewById(R.id.username)).getText().toString());
        RecyclerView strip = main.findViewById(R.id.my_recycler_view);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals("Acme", ((TextView) strip.getChildAt(0).findViewById(R.id.companyname)).getText().toString());
        // Offer is the category loaded and highlighted when the screen first opens.
        assertEquals(Color.MAGENTA, ((ColorDrawable) main.findViewById(R.id.offer).getBackground()).getColor());
        for (int i = 0; i < 10; i++) {
            int n = i + 1;
            assertEquals("I" + n, text(NAMES[i]));
            main.findViewById(CARDS[i]).performClick();
            Intent item = next(ItemDetails.class);
            assertEquals("I" + n, item.getStringExtra("itemname"));
            assertEquals("" + n, item.getStringExtra("ItemID"));
            assertEquals("P" + n, item.getStringExtra("PartNumber"));
            assertEquals("" + n, item.getStringExtra("Price")); // the offer category sends the net price
            assertEquals("" + n, item.getStringExtra("netprice"));
            assertEquals("http://www.partsshop.example/Images/Items/" + n + ".jpg", item.getStringExtra("Imagepath"));
        }
        main.findViewById(R.id.viewmorebutton).performClick();
        // View more passes the current category name in idvalueNew.
        assertEquals("Offer", next(ViewMoreActivity.class).getStringExtra("idvalueNew"));
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("pump", true);
        // A submitted search reuses the same extra to carry the query text.
        assertEquals("pump", next(ViewMoreActivity.class).getStringExtra("idvalueNew"));
        main.findViewById(R.id.footerlayout).performClick();
        next(TermsAndCondition.class);
    }

    @Test
    public void companyTapFiltersTheCategoryAndEachButtonLoadsAndHighlightsItsOwn() {
        String[] categories = {"Filter", "Brake", "Clutch", "Offer", "Hydraulic", "Engine", "Lubes", "Bearing", "Electrical", "SDE"};
        int[] buttons = {R.id.filter, R.id.brake, R.id.clutch, R.id.offer, R.id.hydraulic, R.id.engine, R.id.lubes, R.id.bearing, R.id.electrical, R.id.sde};
        // Item i+1 goes to categories[i] for company 1, so Brake holds I2.
        for (int i = 0; i < 10; i++) item(i + 1, categories[i], 1);
        item(11, "Brake", 2);
        // Brake now holds I2 and I12 for company 1 and I11 for company 2.
        item(12, "Brake", 1);
        start();
        main.findViewById(R.id.brake).performClick();
        TestDb.idle();
        // Three Brake items fill the first three names and leave the fourth empty, which gives the
        // trailing space.
        assertEquals("I2 I11 I12 ", text(NAMES[0]) + " " + text(NAMES[1]) + " " + text(NAMES[2]) + " " + text(NAMES[3]));
        RecyclerView strip = main.findViewById(R.id.my_recycler_view);
        // Strip position 1 is Bolt, company 2, so only I11 should remain.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestDb.idle();
        assertEquals("I11 ", text(NAMES[0]) + " " + text(NAMES[1]));
        main.findViewById(CARDS[1]).performClick(); // emptied by this load: opens nothing
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(CARDS[0]).performClick();
        // I11 has a list price of 10 × 11 = 110 and a net price of 11, so the list price must be
        // the one sent.
        assertEquals("110", next(ItemDetails.class).getStringExtra("Price")); // other categories send the list price
        for (int i = 0; i < 10; i++) { // each button drops the company filter
            main.findViewById(buttons[i]).performClick();
            TestDb.idle();
            assertEquals(categories[i], "I" + (i + 1), text(NAMES[0]));
            for (int j = 0; j < 10; j++) {
                int color = ((ColorDrawable) main.findViewById(buttons[j]).getBackground()).getColor();
                // Exactly one button, the one just pressed, is magenta; all nine others must be
                // white.
                assertEquals(categories[i] + "/" + categories[j], i == j ? Color.MAGENTA : Color.WHITE, color);
            }
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensSwapTheHomeCardsForOffersAndLogoutClearsPrefs() {
        start();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        int[] items = {R.id.nav_start, R.id.top_offer, R.id.track_orders, R.id.my_ranking, R.id.admin, R.id.spreadsheet,
                R.id.my_profile, R.id.change_password, R.id.logout};
        // Screens line up with the menu items above, and logout comes last because it clears the
        // prefs.
        Class<?>[] screens = {CompanyDetailsActivity.class, OfferActivity.class, TrackOrderActivity.class, MyRanking.class,
                AdminButtonActivity.class, ExcelActivity.class, UpdateProfile.class, ChangePassword.class, LoginActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction returns true only when the drawer handled the item.
            assertTrue(menu.performIdentifierAction(items[i], 0));
            next(screens[i]);
        }
        assertTrue(main.getSharedPreferences("MyPrefs", 0).getAll().isEmpty());
        // Inserted after start so that only the Offers load can see this row.
        TestDb.exec("INSERT INTO offer(Itemname, Price, Offerprice, Offerdate) VALUES ('Pad', 500, 450, '31-12')");
        assertTrue(menu.performIdentifierAction(R.id.offers, 0));
        TestDb.idle();
        assertTrue(container() instanceof LaunchFragment);
        assertEquals(1, listed()); // the one offer in place of the two companies
        assertTrue(menu.performIdentifierAction(R.id.nav_home, 0));
        TestDb.idle();
        assertTrue(container() instanceof CombineFragment);
        assertEquals(2, listed());
        Fragment home = container(); // its view made again: the strip still lists each company once
        // Detaching and attaching rebuilds the fragment's view, which runs its company load again
        // on the same fragment.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        TestDb.idle();
        assertEquals(2, listed());
    }

    private int listed() {
        // Counts the entries in the adapter of the strip inside whichever fragment now fills the
        // container.
        return ((RecyclerView) container().getView().findViewById(R.id.my_recycler_view)).getAdapter().getItemCount();
    }

    private Fragment container() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
