/*
 * Tests the inventory lists using CompanyListTest's helpers. They cover a company's items paged
 * three at a time, a company without items, search by name or part number within one company, and
 * a category list paged ten at a time. item inserts rows with price 100 and net price 90. details
 * joins the extras ItemDetails receives, so one string compares them.
 */
package com.renvazo.user.runfaster;

import static com.renvazo.user.runfaster.CompanyListTest.click;
import static com.renvazo.user.runfaster.CompanyListTest.later;
import static com.renvazo.user.runfaster.CompanyListTest.open;
import static com.renvazo.user.runfaster.CompanyListTest.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InventoryListTest {
    @Before
    public void setUp() {
        TestDb.reset();
    }

    private static void item(String name, String part, int company, String category) {
        // IDs follow insertion order from 1 after the reset, which the expected ItemID values rely
        // on.
        TestDb.exec("INSERT INTO Inventory(Itemname, Partnumber, Price, NetPrice, companyId, catename, Descrip)"
                + " VALUES (?, ?, 100, 90, ?, ?, ?)", name, part, company, category, "about " + name);
    }

    /** The ItemDetails extras but Description, as ItemDetails reads them. */
    private static String details(Intent i) {
        // Each value is followed by "|"; a missing extra would print "null", so a trailing "||"
        // means Imagepath is present and empty.
        String s = "";
        for (String key : asList("itemname", "Price", "PartNumber", "netprice", "ItemID", "Imagepath"))
            s += i.getStringExtra(key) + "|";
        return s;
    }

    @Test
    public void companyItemsComeThreeAPageAndOpenTheirDetails() {
        // Interleaved inserts give company 1's items the IDs 1, 3, 5 and 7.
        for (int i = 1; i <= 4; i++) {
            item("a" + i, "pa" + i, 1, "Brake");
            item("b" + i, "pb" + i, 2, "Brake");
        }
        RecyclerView rv = open(InventoryDetailsActivity.class, "idvalue", "1");
        assertEquals(asList("a1", "a2", "a3"), rows(rv, R.id.itemName));
        // The first scroll loads a4; the second finds nothing more.
        for (int scroll = 0; scroll < 2; scroll++) {
            rv.scrollBy(0, 99999);
            later();
        }
        assertEquals(asList("a1", "a2", "a3", "a4"), rows(rv, R.id.itemName));
        Intent details = click(rv, 3, ItemDetails.class);
        // a4 is the seventh row inserted, so its ItemID is 7.
        assertEquals("a4|100|pa4|90|7||", details(details));
        assertEquals("about a4", details.getStringExtra("Description"));
        Intent search = CompanyListTest.search(rv, "a", InventorySearchData.class);
        // Search from a company's list passes the company id as dataValue and the query text as
        // queryValue.
        assertEquals("1 a", search.getStringExtra("dataValue") + " " + search.getStringExtra("queryValue"));
    }

    @Test
    public void companyWithoutItemsShowsNoData() {
        // No items were added for company 5.
        RecyclerView rv = open(InventoryDetailsActivity.class, "idvalue", "5");
        assertEquals(View.GONE, rv.getVisibility());
        // The empty view is a sibling of the list under the same parent.
        assertEquals(View.VISIBLE, ((View) rv.getParent()).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void searchListsTheCompanysItemsByNameOrPartNumber() {
        item("brake pad", "p1", 1, "x");
        item("filter", "f2", 1, "x");
        item("clutch", "xbr3", 1, "x");
        item("brake disc", "p4", 2, "x");
        RecyclerView rv = open(InventorySearchData.class, "dataValue", "1", "queryValue", "br");
        // "br" matches "brake pad" by name and "clutch" by part number xbr3, both in company 1;
        // "brake disc" belongs to company 2.
        assertEquals(asList("brake pad", "clutch"), rows(rv, R.id.itemName));
        assertEquals("clutch|100|xbr3|90|3||", details(click(rv, 1, ItemDetails.class)));
    }

    @Test
    public void categoryItemsComeTenAPage() {
        List<String> brakes = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // n3 is an Offer item, which leaves 11 Brake items: the first page shows ten, and n12
            // arrives after one scroll.
            item("n" + i, "p" + i, 1, i == 3 ? "Offer" : "Brake");
            if (i != 3) brakes.add("n" + i);
        }
        RecyclerView rv = open(ViewMoreActivity.class, "idvalueNew", "Brake");
        assertEquals(brakes.subList(0, 10), rows(rv, R.id.itemName));
        // n1 was inserted first, so its ItemID is 1.
        assertEquals("n1|100|p1|90|1||", details(click(rv, 0, ItemDetails.class)));
        rv.scrollBy(0, 99999);
        later();
        assertEquals(brakes, rows(rv, R.id.itemName));
    }
}
