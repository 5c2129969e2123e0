/*
 * Tests the recharge flow: choosing an operator and state, fetching plans over HTTP, and showing
 * them as tabs by category sorted by price. It also covers an unreachable server, an unreadable
 * answer and no network. One server process per class runs stubs/plans/PlansServer.java on a
 * loopback port, and each test sets its address in the plans.server system property before opening
 * screens. awaitPlans waits while AppUtils.progressDialog is non-null, so a fetch that never
 * clears it shows up as a failed assertion after about ten seconds.
 */
package com.veldara.caller.numbertracker.pro.activity;

import static com.veldara.caller.numbertracker.pro.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;
import com.veldara.caller.numbertracker.pro.model.PlanItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RechargePlansTest {

    /**
     * Shared by every test in the class, started once in startServer and destroyed in stopServer.
     */
    private static Process server;
    private static String serverAddress;
    private RechargeDetailsActivity details;

    /** Starts the plans stand-in from stubs/ on a free loopback port. */
    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Binding port 0 makes the system choose a free port. The socket is closed straight away
        // so the server process can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Launches the server with the same Java installation that runs the tests, passing the
        // source file path and the port.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/plans/PlansServer.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        // Blocks until the server prints its first line. If the process exits first, readLine
        // returns null and the assertion fails with that line as its message.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(line, line != null && line.contains("listening"));
        serverAddress = "http://127.0.0.1:" + port;
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
        // Removes the address, so test classes run later in the same JVM do not see it.
        System.clearProperty("plans.server");
    }

    @Before
    public void setUp() throws Exception {
        reset();
        // Set again before each test because one test points the property elsewhere.
        System.setProperty("plans.server", serverAddress);
        phoneWithLocation(28.61, 77.21);
        details = clickOpen(home(), R.id.cvRechargePlans);
    }

    private void choose(String operator, String state) {
        Spinner sims = (Spinner) details.findViewById(R.id.spnSimNames);
        // Selects the operator by its position in R.array.simNames. The following idle() lets the
        // state spinner refill for that operator before it is searched.
        sims.setSelection(Arrays.asList(details.getResources().getStringArray(R.array.simNames)).indexOf(operator));
        idle();
        Spinner states = (Spinner) details.findViewById(R.id.spnStateNames);
        // Scans every state without breaking, so if names repeat the last match wins; no match
        // leaves the selection unchanged.
        for (int i = 0; i < states.getCount(); i++) {
            if (states.getItemAtPosition(i).equals(state)) {
                states.setSelection(i);
            }
        }
        idle();
    }

    /** Runs the main looper until the fetch tasks end: the tabs show or the dialog goes. */
    private static void awaitPlans() throws InterruptedException {
        // Polls up to 500 times, 20 ms apart, for about ten seconds in all, running the main
        // looper so the fetch results can post back.
        for (int i = 0; i < 500 && AppUtils.progressDialog != null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void mtnlHasItsOwnTwoStates() {
        choose("MTNL", "Mumbai");
        // MTNL must offer exactly 2 states, while switching back to Airtel must refill the spinner
        // to 23.
        assertEquals(2, ((Spinner) details.findViewById(R.id.spnStateNames)).getCount());
        choose("Airtel", "Kerala");
        assertEquals(23, ((Spinner) details.findViewById(R.id.spnStateNames)).getCount());
    }

    @Test
    public void allPagesOfPlansBecomeTabsByCategoryWithPlansByPrice() throws Exception {
        choose("Airtel", "Delhi NCR");
        details.findViewById(R.id.btnGetPlans).performClick();
        // Built by hand rather than through clickOpen, so the test keeps the ActivityController it
        // needs for the configuration change and lifecycle steps below.
        ActivityController<RechargePlansActivity> screen = Robolectric.buildActivity(
                RechargePlansActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        RechargePlansActivity plans = screen.get();
        awaitPlans();
        TabLayout tabs = (TabLayout) plans.findViewById(R.id.tabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        ArrayList<String> titles = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
            ArrayList<PlanItem> tab = plans.plansByCategory.get(titles.get(i));
            // Each tab must list prices in non-decreasing order; a one-item tab passes trivially.
            for (int j = 1; j < tab.size(); j++) {
                assertTrue(tab.get(j - 1).price <= tab.get(j).price);
            }
            count += tab.size();
        }
        // The ISD category gets no tab; the other 33 of Airtel's 35 Delhi plans span two pages.
        assertEquals(Arrays.asList("Top Up", "Special Recharge", "Roaming", "Full Talktime", "2G/3G/4G Data"), titles);
        assertEquals(33, count);
        // A page count of 2 shows the fetch went on to the second page; the 33 plans counted above
        // span both pages.
        assertEquals(2, plans.pageCount);
        ListView shown = (ListView) plans.findViewById(R.id.lvPlans);
        // Renders the first row directly from the adapter and checks it shows the cheapest plan of
        // the first tab.
        View row = shown.getAdapter().getView(0, null, shown);
        PlanItem cheapest = plans.plansByCategory.get(titles.get(0)).get(0);
        assertEquals("\u20B9 " + cheapest.price, ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals(cheapest.description, ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());

        // Turning the phone keeps the screen with its tabs.
        Configuration turned = new Configuration(plans.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Swapping width and height with the orientation set to landscape makes the change look
        // like turning the phone.
        turned.screenWidthDp = turned.screenHeightDp;
        turned.screenHeightDp = plans.getResources().getConfiguration().screenWidthDp;
        screen.configurationChange(turned);
        idle();
        // The same instance after the change shows the activity was not recreated, and the tab
        // count confirms the tabs survived.
        assertSame(plans, screen.get());
        assertEquals(titles.size(), ((TabLayout) plans.findViewById(R.id.tabLayout)).getTabCount());

        // Leaving the screen for a while and coming back keeps the plans shown.
        int shownCount = shown.getAdapter().getCount();
        // A full stop and restart cycle must leave the adapter with the same number of plans.
        screen.pause().stop().restart().start().resume();
        assertEquals(shownCount, shown.getAdapter().getCount());
        assertTrue(shownCount > 0);
    }

    @Test
    public void emptyOrUnreadableAnswerHidesTheDialogAndShowsTheMessage() throws Exception {
        // With this address the test expects the fetch to fail and the network message to show.
        System.setProperty("plans.server", "http://127.0.0.1:9");
        choose("Jio", "Kerala");
        RechargePlansActivity plans = clickOpen(details, R.id.btnGetPlans);
        awaitPlans();
        assertNull(AppUtils.progressDialog);
        assertEquals("It seems to be a network issue...!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, plans.findViewById(R.id.tabLayout).getVisibility());

        // An answer that is not plans also ends the wait with a message.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The JDK's built-in HTTP server answers every path with status 200 and plain text that is
        // not plans, which must produce the unreadable-plans message.
        page.createContext("/", exchange -> {
            byte[] body = "Service unavailable".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            System.setProperty("plans.server", "http://127.0.0.1:" + page.getAddress().getPort());
            plans = clickOpen(details, R.id.btnGetPlans);
            awaitPlans();
        } finally {
            page.stop(0);
        }
        assertNull(AppUtils.progressDialog);
        assertEquals("Unable to read the plans, please try again...!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, plans.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    public void withoutNetworkGetPlansShowsTheMessage() {
        // With no active network, Get Plans must start no screen and only show the toast.
        shadowOf(details.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        details.findViewById(R.id.btnGetPlans).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("network issue"));
    }
}
