/*
 * Checks that MyRanking shows the saved user's place when customers are ordered by their summed
 * order amounts. The test includes a row with no customer name.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyRankingTest {
    @Test
    public void rankIsThePlaceAmongCustomersByTotalAmount() {
        TestDb.reset();
        // Every row has Userid '7', so only summing by CutomerName can tell the customers apart.
        String[] names = {null, "Ravi", "Asha", "Mina", "Asha"};
        int[] amounts = {900, 300, 100, 200, 150};
        for (int i = 0; i < names.length; i++) {
            TestDb.exec("INSERT INTO setorder(Quantity, Amount, Itemname, Userid, status, CutomerName) VALUES (1, ?, 'Pad', '7', 'Pending', ?)", amounts[i], names[i]);
        }
        // The rank is looked up by the gederKey name alone; nameKey is never set here.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("gederKey", "Asha").commit();
        MyRanking ranking = Robolectric.buildActivity(MyRanking.class).setup().get();
        TestDb.idle();
        // Nameless app orders 900, Ravi 300, Asha 100 + 150, Mina 200: the nameless lead no longer throws.
        assertEquals("3", ((TextView) ranking.findViewById(R.id.rankingvalue)).getText().toString());
    }
}
