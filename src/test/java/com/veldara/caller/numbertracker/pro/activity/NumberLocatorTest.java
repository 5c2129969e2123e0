/*
 * Tests the three lookup screens reached from the number tracker menu. STD_ISDActivity shows all
 * three, with a title per card. Mobile numbers resolve to an operator and circle, while STD and
 * ISD lookups need a suggestion picked from the search box before searching. setUp grants
 * permissions and sets a GPS fix before each test, then walks from the launch intent through the
 * home screen to the menu.
 */
package com.veldara.caller.numbertracker.pro.activity;

import static com.veldara.caller.numbertracker.pro.activity.Screens.*;
import static org.junit.Assert.*;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.veldara.caller.numbertracker.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NumberLocatorTest {

    /**
     * Reopened in every setUp, so no lookup state survives from one test to the next.
     */
    private NumberTrackerActivity menu;

    @Before
    public void setUp() throws Exception {
        reset();
        phoneWithLocation(28.61, 77.21);
        menu = clickOpen(home(), R.id.cvNumberLocator);
    }

    /** Types into the search box and picks the first suggestion, as a user would. */
    private static void pick(STD_ISDActivity screen, String typed) throws InterruptedException {
        AutoCompleteTextView box = (AutoCompleteTextView) screen.findViewById(R.id.actvSearch);
        box.setText(typed);
        // Suggestion filtering can finish off the main thread, so this polls up to 100 times, 20
        // ms apart (about two seconds), running the main looper each time until exactly one match
        // remains. If that never happens, the loop ends and position 0 of the current list is
        // picked anyway.
        for (int i = 0; i < 100 && box.getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        // The drop-down is never shown here, so a ListView backed by the box's own adapter acts as
        // the parent handed to the item-click listener.
        ListView suggestions = new ListView(screen);
        suggestions.setAdapter(box.getAdapter());
        box.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
    }

    @Test
    public void mobileNumberShowsItsOperatorAndCircle() throws Exception {
        STD_ISDActivity locator = clickOpen(menu, R.id.cvMobileLocator);
        assertEquals("Mobile Number Locator", text(locator, R.id.tvTitle));
        ((EditText) locator.findViewById(R.id.etNumber)).setText("9810012345");
        locator.findViewById(R.id.btnSearch).performClick();
        // The result puts operator and circle on two lines, joined by a newline.
        assertEquals("Operator: Airtel\nCircle: Delhi NCR", text(locator, R.id.tvResult));
    }

    @Test
    public void wrongLengthOrUnknownSeriesGivesAMessage() throws Exception {
        STD_ISDActivity locator = clickOpen(menu, R.id.cvMobileLocator);
        EditText number = (EditText) locator.findViewById(R.id.etNumber);
        // Five digits must trigger the length message. The ten-digit number below passes the
        // length check but matches no series, so the result stays empty.
        number.setText("98100");
        locator.findViewById(R.id.btnSearch).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10 digit"));
        number.setText("1234567890");
        locator.findViewById(R.id.btnSearch).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("No operator"));
        assertEquals("", text(locator, R.id.tvResult));
    }

    @Test
    public void pickedCityShowsItsStdCodeAndANewPickClearsIt() throws Exception {
        STD_ISDActivity std = clickOpen(menu, R.id.cvSTDCodes);
        assertEquals("STD Codes", text(std, R.id.tvTitle));
        // Searching before any pick must only show a toast asking for a pick.
        std.findViewById(R.id.btnSearch).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("pick"));
        pick(std, "Luckn");
        std.findViewById(R.id.btnSearch).performClick();
        assertEquals("STD code of Lucknow is 0522", text(std, R.id.tvResult));
        // A fresh pick must clear the previous result until Search is pressed again.
        pick(std, "Mumb");
        assertEquals("", text(std, R.id.tvResult));
        std.findViewById(R.id.btnSearch).performClick();
        assertEquals("STD code of Mumbai is 022", text(std, R.id.tvResult));
    }

    @Test
    public void pickedCountryShowsItsIsdCode() throws Exception {
        STD_ISDActivity isd = clickOpen(menu, R.id.cvISDCodes);
        assertEquals("ISD Codes", text(isd, R.id.tvTitle));
        pick(isd, "United Arab");
        isd.findViewById(R.id.btnSearch).performClick();
        assertEquals("ISD code of United Arab Emirates is +971", text(isd, R.id.tvResult));
        isd.findViewById(R.id.ivBack).performClick();
        assertTrue(isd.isFinishing());
    }
}
