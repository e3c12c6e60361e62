/*
 * Exercises the admin screen's add-company and add-item forms against the test database. open
 * clicks an admin button, starts the form the admin screen launched and fills its EditTexts. item
 * builds on open to fill the inventory form, pick a company, save and wait. TestDb.reset runs
 * before each test, and TestDb.idle waits for background saves before any query.
 */
package com.renvazo.user.runfaster;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.renvazo.user.runfaster.views.AdminButtonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    /**
     * Rebuilt in setUp after the database reset, so each test starts from an empty store.
     */
    private AdminButtonActivity admin;

    @Before
    public void setUp() {
        TestDb.reset();
        admin = Robolectric.buildActivity(AdminButtonActivity.class).setup().get();
    }

    /**
     * ids and values are paired by index, so values needs at least as many entries as ids.
     */
    private Activity open(int button, Class<? extends Activity> type, int[] ids, String... values) {
        admin.findViewById(button).performClick();
        // The intent the admin screen started, as OrderFlowTest.next returns it for type, is used
        // to start the form itself.
        Activity form = OrderFlowTest.start(type, OrderFlowTest.next(admin, type));
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
        return form;
    }

    private Activity item(String quantity) {
        Activity form = open(R.id.addInventory, InventoryActivity.class,
                new int[] {R.id.itemName, R.id.partnumber, R.id.alias, R.id.quantity}, "Wiper", "WP-1", "Blade", quantity);
        ((Spinner) form.findViewById(R.id.spinner1)).setSelection(1);
        form.findViewById(R.id.saveButton).performClick();
        // Saving happens off the main thread, so the query must wait for it.
        TestDb.idle();
        return form;
    }

    @Test
    public void addCompanySavesItAndOpensTheCompanyList() {
        Activity form = open(R.id.addcompany, CompanyActivity.class,
                new int[] {R.id.company_name, R.id.address, R.id.gst}, "Bosch", "Pune", "27AAACB1234");
        form.findViewById(R.id.saveButton).performClick();
        TestDb.idle();
        // Only name and GSTIN are checked; the address is entered but not asserted.
        assertEquals(asList("Bosch,27AAACB1234"), TestDb.column("SELECT CONCAT_WS(',', Name, GSTIN) FROM Company"));
        // After a successful save the form must go on to the company list.
        OrderFlowTest.next(form, CompanyDetailsActivity.class);
    }

    @Test
    public void addItemSavesItAndOpensTheChosenCompanysInventory() {
        Activity form = item("12");
        // The quantity field's "12" is stored in the Price column.
        assertEquals(asList("Wiper,WP-1,12,Blade"), TestDb.column("SELECT CONCAT_WS(',', Itemname, Partnumber, Price, Alias) FROM Inventory"));
        assertEquals("2", OrderFlowTest.next(form, InventoryDetailsActivity.class).getStringExtra("idvalue"));
    }

    @Test
    public void formsThatCannotBeSavedStayAndSaySo() {
        // A non-numeric quantity makes the save fail: nothing starts, the toast reads "Exceptions"
        // and no inventory row exists.
        assertNull(shadowOf(item("twelve")).getNextStartedActivity());
        assertEquals("Exceptions", ShadowToast.getTextOfLatestToast());
        assertEquals(asList(), TestDb.column("SELECT ID FROM Inventory"));
        // Pointing the database URL at jdbc:none makes the following company save fail as well.
        System.setProperty("db.url", "jdbc:none");
        // Only the name is filled for this failing save.
        Activity form = open(R.id.addcompany, CompanyActivity.class, new int[] {R.id.company_name}, "Bosch");
        form.findViewById(R.id.saveButton).performClick();
        TestDb.idle();
        assertEquals("Exceptions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
