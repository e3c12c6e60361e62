/*
 * Unit checks for helpers: CalcUtils duration and distance formatting, Utils.CopyStream, and the
 * Gotham typeface that RFButton and RFTextView pick from the rfFont attribute. The last test
 * covers the gender spinner listener's toast.
 */
package com.renvazo.user.runfaster;

import static org.junit.Assert.*;

import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.renvazo.user.runfaster.listener.CustomOnItemSelectedListenerForGender;
import com.renvazo.user.runfaster.listener.Utils;
import com.renvazo.user.runfaster.utils.CalcUtils;
import com.renvazo.user.runfaster.utils.RFTextUtils;
import com.renvazo.user.runfaster.utils.RFTextUtils.FontType;
import com.renvazo.user.runfaster.views.RFButton;
import com.renvazo.user.runfaster.views.RFTextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void durationsPadAndWrapHours() {
        // 9,999 ms is 9 s; the fraction is dropped, not rounded.
        assertEquals("00:00:09", CalcUtils.calculateDuration(9_999));
        // 36,610,000 ms is 36,610 s, that is 10 h 10 min 10 s.
        assertEquals("10:10:10", CalcUtils.calculateDuration(36_610_000));
        // 90,061,000 ms is 25 h 1 min 1 s, shown as 01 hours, so hours wrap at 24.
        assertEquals("01:01:01", CalcUtils.calculateDuration(90_061_000));
        // Uses the difference 3,728,000 − 5,000 = 3,723,000 ms, which is 1 h 2 min 3 s.
        assertEquals("01:02:03", CalcUtils.calculateDurationFromMillis(5_000, 3_728_000));
    }

    @Test
    public void metresToMilesWithTwoDecimals() {
        // 1,609.344 m is exactly one mile.
        assertEquals(1f, CalcUtils.convertMeterToMiles(1609.344f), 1e-6);
        // 5,000 m is about 3.1069 miles, rounded to "3.11".
        assertEquals("3.11", CalcUtils.formatDecimalPlaces(CalcUtils.convertMeterToMiles(5000)));
        // 1.999 rounds up to "2.00", keeping both trailing zeros.
        assertEquals("2.00", CalcUtils.formatDecimalPlaces(1.999f));
    }

    @Test
    public void copyStreamCopiesSeveralBuffers() {
        byte[] data = new byte[2500];
        // A seeded Random gives the same 2,500 bytes each run, which must come out unchanged.
        new Random(1).nextBytes(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Utils.CopyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void viewsTakeTypefaceOfFontAttribute() {
        Application app = RuntimeEnvironment.getApplication();
        // rfFont "2" selects GOTHAM_MEDIUM; assertSame also shows getGothamTypeface returns one
        // shared instance per font type.
        assertSame(RFTextUtils.getGothamTypeface(FontType.GOTHAM_MEDIUM, app),
                new RFButton(app, Robolectric.buildAttributeSet().addAttribute(R.attr.rfFont, "2").build()).getTypeface());
        assertSame(RFTextUtils.getGothamTypeface(FontType.GOTHAM_MEDIUM, app),
                new RFTextView(app, Robolectric.buildAttributeSet().addAttribute(R.attr.rfFont, "2").build()).getTypeface());
        // Without the attribute both views fall back to GOTHAM_BOOK.
        assertSame(RFTextUtils.getGothamTypeface(FontType.GOTHAM_BOOK, app), new RFButton(app).getTypeface());
        assertSame(RFTextUtils.getGothamTypeface(FontType.GOTHAM_BOOK, app), new RFTextView(app).getTypeface());
        // The two font types must be different objects, or the assertSame checks above would prove
        // nothing.
        assertNotSame(RFTextUtils.getGothamTypeface(FontType.GOTHAM_BOOK, app), RFTextUtils.getGothamTypeface(FontType.GOTHAM_MEDIUM, app));
    }

    @Test
    public void genderListenerToastsChosenItem() {
        Spinner spinner = new Spinner(RuntimeEnvironment.getApplication());
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, new String[]{"Male", "Female"}));
        // Position 1 picks "Female" from the spinner's adapter.
        new CustomOnItemSelectedListenerForGender().onItemSelected(spinner, null, 1, 1);
        assertEquals("OnItemSelectedListener : Female", ShadowToast.getTextOfLatestToast());
    }
}
