/*
 * Robolectric tests that go from the home screen into the USSD, SIM and bank screens. They click
 * grid items and check the next activity, its texts and the call intents it starts. Helpers such
 * as reset, home, clickOpen, clickItem, follow, itemCount and text come from Screens through a
 * static import. Each call check takes the next started activity from the shadow, so checks made
 * in order use up the intents one at a time.
 */
package com.veldara.caller.numbertracker.pro.activity;

import static com.veldara.caller.numbertracker.pro.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.veldara.caller.numbertracker.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CodesAndBanksTest {

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Runs before each test. The fixed position is set before home() starts the first screen.
        reset();
        phoneWithLocation(19.07, 72.87);
        home = home();
    }

    /**
     * getSchemeSpecificPart returns the decoded part, so "*123#" matches even though dialCode
     * encodes '#'.
     */
    private static void assertCalls(Activity activity, String number) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(number, call.getData().getSchemeSpecificPart());
    }

    /**
     * Reads the span count from the grid's GridLayoutManager. The cast fails if the list uses
     * another layout manager.
     */
    private static int columns(Activity grid) {
        return ((GridLayoutManager) ((RecyclerView) grid.findViewById(R.id.rvSimBankInfo)).getLayoutManager()).getSpanCount();
    }

    @Test
    public void ussdOperatorOpensItsCodesAndACodeIsDialled() throws Exception {
        Activity operators = clickOpen(home, R.id.cvUSSDCodes);
        assertEquals(8, itemCount(operators, R.id.rvSimBankInfo));
        clickItem(operators, R.id.rvSimBankInfo, 0);
        USSDDetailActivity codes = follow(operators);
        assertEquals("Airtel USSD Codes", text(codes, R.id.tvTitle));
        clickItem(codes, R.id.rvUssdDetail, 0);
        // Tapping the row itself starts nothing, because only the call icon has a listener.
        assertNull(shadowOf(codes).getNextStartedActivity());
        // findViewById on the list returns the first ivCall it finds, which belongs to the first
        // bound row.
        codes.findViewById(R.id.rvUssdDetail).findViewById(R.id.ivCall).performClick();
        assertCalls(codes, "*123#");
        codes.findViewById(R.id.ivBack).performClick();
        assertTrue(codes.isFinishing());
    }

    @Test
    public void everyUssdOperatorHasCodesInTheAsset() throws Exception {
        Activity operators = clickOpen(home, R.id.cvUSSDCodes);
        // Each click's intent is taken right away, so one operator's intent is never read as
        // another's.
        for (int i = 0; i < itemCount(operators, R.id.rvSimBankInfo); i++) {
            clickItem(operators, R.id.rvSimBankInfo, i);
            Intent next = shadowOf(operators).getNextStartedActivity();
            assertNotNull("no codes for operator " + i, next);
            // The extra is a Serializable list. An empty list would mean the asset has no codes
            // for that operator.
            assertFalse(((java.util.List<?>) next.getSerializableExtra("arrUSSD")).isEmpty());
        }
    }

    @Test
    public void simOperatorShowsItsSixCodesAndDialsOne() throws Exception {
        Activity operators = clickOpen(home, R.id.cvSimInfo);
        assertEquals(9, itemCount(operators, R.id.rvSimBankInfo));
        assertEquals(2, columns(operators));
        clickItem(operators, R.id.rvSimBankInfo, 0);
        SimInfoDetailActivity airtel = follow(operators);
        assertEquals("Airtel Codes", text(airtel, R.id.tvTitle));
        assertEquals("*282#", text(airtel, R.id.tvYourNumberVal));
        // The balance icon dials "*123#". The '#' is encoded on the way out and decoded again when
        // checked.
        airtel.findViewById(R.id.ivCallBalance).performClick();
        assertCalls(airtel, "*123#");
        airtel.findViewById(R.id.ivCallCare).performClick();
        assertCalls(airtel, "121");
    }

    @Test
    public void simValueOfWordsOnlyGivesTheToastInsteadOfACall() throws Exception {
        Activity operators = clickOpen(home, R.id.cvSimInfo);
        clickItem(operators, R.id.rvSimBankInfo, 3);
        SimInfoDetailActivity jio = follow(operators);
        assertEquals("Jio Codes", text(jio, R.id.tvTitle));
        // For operator index 3 the recharge value is words rather than a code, so the screen shows
        // a toast and starts no activity.
        jio.findViewById(R.id.ivCallReCharge).performClick();
        assertEquals("Not Valid...!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(jio).getNextStartedActivity());
        jio.findViewById(R.id.ivCallCare).performClick();
        assertCalls(jio, "199");
    }

    @Test
    public void bankShowsItsTwoNumbersAndCallsEach() throws Exception {
        Activity banks = clickOpen(home, R.id.cvBanks);
        // The list has 44 banks, so index 43 below is the last card.
        assertEquals(44, itemCount(banks, R.id.rvSimBankInfo));
        assertEquals(2, columns(banks));
        clickItem(banks, R.id.rvSimBankInfo, 43);
        BankInfoDetailActivity bank = follow(banks);
        assertEquals("Karnataka Bank", text(bank, R.id.tvTitle));
        assertEquals("18004251445", text(bank, R.id.tvCheckBalVal));
        bank.findViewById(R.id.ivCallBal).performClick();
        assertCalls(bank, "18004251445");
        bank.findViewById(R.id.ivCallCare).performClick();
        assertCalls(bank, "18004251444");
        bank.findViewById(R.id.ivBack).performClick();
        assertTrue(bank.isFinishing());
    }
}
