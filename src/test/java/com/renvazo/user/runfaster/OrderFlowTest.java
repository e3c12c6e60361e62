/*
 * Walks the ordering screens against the test database with a dealer whose ID is saved as nameKey.
 * An item's details lead to an order, the order to the cart, and the cart to placed orders. The
 * tests also cover per-user filtering of cart and tracked orders, the offer screen, and what
 * happens when the database cannot be reached. The static helpers start an activity and idle the
 * looper, read text, check the next started screen, and collect the rows of a RecyclerView.
 */
package com.renvazo.user.runfaster;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    private String user;

    @Before
    public void setUp() {
        TestDb.reset();
        user = TestDb.dealer("Asha", "9000000001", "secret");
        // Screens read the current user from nameKey, so every row they write or filter carries
        // this ID.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("nameKey", user).commit();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup lets the screen's database load finish before the caller reads any
        // view.
        TestDb.idle();
        return activity;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Texts of each shown row of the activity's list. */
    static List<List<String>> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.my_recycler_view);
        // Without a measure and layout pass the RecyclerView creates no child rows; the 1000×4000
        // box decides how many rows are laid out and returned.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            // Each child of a row is read as a TextView, so the row layouts must hold only text
            // views.
            for (int j = 0; j < row.getChildCount(); j++) texts.add(((TextView) row.getChildAt(j)).getText().toString());
            rows.add(texts);
        }
        return rows;
    }

    @Test
    public void itemToOrderToCartToPlacedOrder() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 2×2 PNG is served for every request, so any image path under the server resolves.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back when the image URL is
        // built.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", x -> { x.sendResponseHeaders(200, png.size()); x.getResponseBody().write(png.toByteArray()); x.close(); });
        images.start();
        ItemDetails item;
        try {
            // the extras InventoryDetailsAdapter sends
            item = start(ItemDetails.class, new Intent().putExtra("itemname", "Brake pad").putExtra("ItemID", "41")
                    .putExtra("PartNumber", "BP-7").putExtra("Price", "250").putExtra("netprice", "220")
                    .putExtra("Description", "Front pair")
                    .putExtra("Imagepath", "http://127.0.0.1:" + images.getAddress().getPort() + "/a/b/c.png"));
        } finally {
            // The server is stopped right after setup, so the image must already have been fetched
            // while the screen started.
            images.stop(0);
        }
        // Fields in view order: name, ID, part number, list price, description and net price; 250
        // and 220 show which extra went where.
        assertEquals(asList("Brake pad", "41", "BP-7", "250", "Front pair", "220"), asList(text(item, R.id.itemname),
                text(item, R.id.itemid), text(item, R.id.partnumber), text(item, R.id.price), text(item, R.id.descrip), text(item, R.id.netprice)));
        assertNotNull(((BitmapDrawable) ((ImageView) item.findViewById(R.id.image)).getDrawable()).getBitmap());

        // The order button on this screen reuses the login_button ID.
        item.findViewById(R.id.login_button).performClick();
        OrderActivity order = start(OrderActivity.class, next(item, OrderActivity.class));
        assertEquals("Brake pad", text(order, R.id.itemname));
        // The total starts from the list price of 250, not the net price of 220.
        assertEquals("250", text(order, R.id.netorder));
        ((EditText) order.findViewById(R.id.quantity)).setText("3");
        // Typing a quantity recomputes the total without a click: 3 × 250 = 750.
        assertEquals("750", text(order, R.id.netorder));
        order.findViewById(R.id.login_button).performClick();
        TestDb.idle();
        // The cart row carries the item ID from the details screen and the user from nameKey.
        assertEquals(asList("3,750,Brake pad," + user + ",41"),
                TestDb.column("SELECT CONCAT_WS(',', Quantity, Amount, Itemname, Userid, itemid) FROM cart"));

        CartDetailsActivity cart = start(CartDetailsActivity.class, next(order, CartDetailsActivity.class));
        // Each cart row reads name, quantity and amount.
        assertEquals(asList(asList("Brake pad", "3", "750")), rows(cart));
        cart.findViewById(R.id.placeorder).performClick();
        TestDb.idle();
        next(cart, SuccessfullyPlacedOrder.class);
        assertEquals(asList("3,750,Brake pad," + user + ",41,Pending"),
                TestDb.column("SELECT CONCAT_WS(',', Quantity, Amount, Itemname, Userid, itemid, status) FROM setorder"));
        // Placing the order copies the rows into setorder as Pending and then empties the user's
        // cart.
        assertEquals(asList(), TestDb.column("SELECT ID FROM cart"));
        cart.findViewById(R.id.backbutton).performClick();
        next(cart, CompanyDetailsActivity.class);
    }

    @Test
    public void cartShowsAndPlacesOnlyTheUsersRows() {
        // The third row belongs to another user and must be neither shown nor placed.
        TestDb.exec("INSERT INTO cart(Quantity, Amount, Itemname, Userid) VALUES (1, 10, 'A', ?), (2, 40, 'B', ?), (5, 5, 'C', '999')", user, user);
        CartDetailsActivity cart = start(CartDetailsActivity.class, new Intent());
        assertEquals(asList(asList("A", "1", "10"), asList("B", "2", "40")), rows(cart));
        cart.findViewById(R.id.placeorder).performClick();
        TestDb.idle();
        assertEquals(asList("A" + user, "B" + user), TestDb.column("SELECT Itemname || Userid FROM setorder ORDER BY ID"));
        // Only the current user's rows leave the cart.
        assertEquals(asList("C"), TestDb.column("SELECT Itemname FROM cart"));
    }

    @Test
    public void orderOrCartThatCannotBeSavedStaysAndSaysSo() {
        TestDb.exec("INSERT INTO cart(Quantity, Amount, Itemname, Userid) VALUES (1, 10, 'A', ?)", user);
        CartDetailsActivity cart = start(CartDetailsActivity.class, new Intent());
        OrderActivity order = start(OrderActivity.class, new Intent().putExtra("itemname", "A").putExtra("Price", "10"));
        // Both screens were built while the database was reachable, so only the clicks below meet
        // the failure.
        System.setProperty("db.url", "jdbc:none");
        order.findViewById(R.id.login_button).performClick();
        TestDb.idle();
        assertEquals("Exceptions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());
        cart.findViewById(R.id.placeorder).performClick();
        TestDb.idle();
        assertNull(shadowOf(cart).getNextStartedActivity());
        // A failed place-order must not delete the cart row.
        assertEquals(asList("A"), TestDb.column("SELECT Itemname FROM cart"));
    }

    @Test
    public void trackOrdersListsTheUsersOrdersWithStatus() {
        TestDb.exec("INSERT INTO setorder(Itemname, Userid, status) VALUES ('A', ?, 'Pending'), ('B', '999', 'Pending'), ('C', ?, 'Delivered')", user, user);
        // The first column is the order's row ID, which is why the second user's order leaves a
        // gap between 1 and 3.
        assertEquals(asList(asList("1", "A", "Pending"), asList("3", "C", "Delivered")), rows(start(TrackOrderActivity.class, new Intent())));
    }

    @Test
    public void offerShowsTheFirstOfferAndOrdersIt() {
        TestDb.exec("INSERT INTO offer(Itemname, Price, Offerprice, Offerdate, Imagepath) VALUES"
                + " ('Clutch', 900, 750, '31-12-2025', '~/Images/Offer/clutch.jpg'), ('Horn', 300, 200, '1-1-2026', '~/Images/Offer/horn.jpg')");
        OfferActivity offer = start(OfferActivity.class, new Intent());
        assertEquals(asList("Clutch", "750", "31-12-2025"), asList(text(offer, R.id.itemname), text(offer, R.id.price), text(offer, R.id.offer)));
        // The leading ~ of the stored path is replaced by the site address.
        assertEquals("http://www.shop.example/Images/Offer/clutch.jpg", offer.image_url);
        // Orders the shown offer at quantity 1 and at the offer price of 750, not the price of
        // 900.
        offer.findViewById(R.id.login_button).performClick();
        TestDb.idle();
        next(offer, SuccessfullyPlacedOrder.class);
        assertEquals(asList("1,750,Clutch," + user + ",Pending"),
                TestDb.column("SELECT CONCAT_WS(',', Quantity, Amount, Itemname, Userid, status) FROM setorder"));
        // The signup_button ID on this screen returns to MainActivity.
        offer.findViewById(R.id.signup_button).performClick();
        next(offer, MainActivity.class);
        System.setProperty("db.url", "jdbc:none");
        offer.findViewById(R.id.login_button).performClick();
        TestDb.idle();
        assertNull(shadowOf(offer).getNextStartedActivity()); // a failed order is not shown as placed
    }
}
