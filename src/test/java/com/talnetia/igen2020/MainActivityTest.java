/*
 * Runs MainActivity under Robolectric with mssql.url pointed at an in-memory H2 database in SQL
 * Server mode, seeds its company and menu tables, and checks what the activity reads, shows and
 * does. setUp resets the shared rows and MainActivity.pay before every test. A test may sign a
 * user in by writing the local userdata row and a matching company row, then starts the activity
 * and drains the main looper. AsyncTask work runs on the calling thread. Drawer, print, dialog and
 * snackbar checks drive the UI through shadows rather than drawn frames.
 */
package com.talnetia.igen2020;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talnetia.igen2020.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One constant, so the seeded row and the check in tappingPageEntryLoadsItsUrlAndTitle name
     * exactly the same URL.
     */
    private static final String INVOICES = "http://m20.example/invoice.aspx";

    @Before
    public void setUp() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so rows seeded
        // here are still there when the app opens its own connection; INIT runs the script each
        // time a connection opens.
        mssql.url = "jdbc:h2:mem:company;MODE=MSSQLServer;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'stubs/company.sql'";
        // The database outlives each test, so earlier rows are cleared first. Per the later
        // asserts, only rows whose third column is '1' are shown to unpaid companies, the '' and
        // '-' rows become red bold headers, and tapping the '' or 'help' entry loads nothing.
        company("DELETE FROM aaa_companies", "DELETE FROM aaa_menu_list",
                "INSERT INTO aaa_menu_list VALUES ('Sales', '', '1'), ('Invoices', '" + INVOICES + "', '1'),"
                        + " ('Quotes', 'http://m20.example/quote.aspx', '0'), ('Stock', '-', '1'),"
                        + " ('Items', 'http://m20.example/items.aspx', '1'), ('Help', 'help', '0')");
        // pay is static, so without this reset it would carry over from an earlier test's start.
        MainActivity.pay = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * All statements share one connection, which try-with-resources closes, so seeding leaves no
     * open session to spoil the session count checked in
     * startReadsUserAndPaidFlagAndShowsHomePage.
     */
    private static void company(String... sqls) throws Exception {
        try (Connection connection = DriverManager.getConnection(mssql.url); Statement statement = connection.createStatement()) {
            for (String sql : sqls) {
                statement.execute(sql);
            }
        }
    }

    /**
     * Writes both sides of a sign-in: local userdata row ID 1, whose userid the app shows at
     * start, and company 7 on the server with paid 0 or 1. Call it at most once per test, as the
     * fixed ID 1 is the primary key.
     */
    private static void signIn(String userid, int paid) throws Exception {
        new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO userdata (ID, userid) VALUES (1, '" + userid + "')");
        company("INSERT INTO aaa_companies (id, userid, company_name, paid) VALUES (7, '" + userid + "', 'Shop', " + paid + ")");
    }

    /**
     * setup() runs create, start and resume; the idle then runs whatever those steps posted, so
     * the menu and home fragment exist before a test reads them.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Robolectric draws no frames: run the drawer's animation to its end as the next frame would.
    private static void frame(DrawerLayout drawer) {
        // The one-second jump outlasts the drawer's animation, so computeScroll finds it finished
        // and moves the drawer to its end position; the last idle runs what that change posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads titles as plain strings, dropping header styling, so a whole menu can be compared with
     * assertArrayEquals.
     */
    private static String[] titles(Menu menu) {
        String[] titles = new String[menu.size()];
        for (int i = 0; i < menu.size(); i++) {
            titles[i] = menu.getItem(i).getTitle().toString();
        }
        return titles;
    }

    @Test
    public void startReadsUserAndPaidFlagAndShowsHomePage() throws Exception {
        signIn("42", 1);
        MainActivity activity = start();

        assertTrue(ShadowToast.showedToast("userid: 42"));
        assertEquals(1, MainActivity.pay);
        // The last runtime permission request made during start carries the activity's own request
        // code.
        assertEquals(MainActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestCode);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Home", toolbar.getTitle().toString());
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(activity.findViewById(R.id.nav_view) instanceof NavigationView);
        assertSame(HomeFragment.webView1, activity.findViewById(R.id.webView1));
        // Nothing is tapped yet, so the last URL loaded is still the fragment's start page.
        assertEquals(MainActivity.mainurl, shadowOf(HomeFragment.webView1).getLastLoadedUrl());
        try (Connection connection = DriverManager.getConnection(mssql.url); Statement statement = connection.createStatement();
             ResultSet sessions = statement.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")) {
            sessions.next();
            assertEquals(1, sessions.getInt(1)); // the app's connections are closed again: only this one is open
        }
    }

    @Test
    public void startWithoutSignedInUserLeavesCompanyUnpaid() throws Exception {
        // A company row exists but no local user does, so the userid read at start is empty and
        // cannot match '42'; pay must stay 0.
        company("INSERT INTO aaa_companies (userid, paid) VALUES ('42', 1)");
        MainActivity activity = start();

        // The empty id is still shown, as 'userid: ' with nothing after it.
        assertTrue(ShadowToast.showedToast("userid: "));
        // Two toasts in all on this path, the empty userid toast among them.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, MainActivity.pay);
        assertSame(HomeFragment.webView1, activity.findViewById(R.id.webView1));
    }

    @Test
    public void unpaidCompanySeesOnlyDemoEntries() throws Exception {
        signIn("42", 0);
        start();

        assertEquals(0, MainActivity.pay);
        // Quotes and Help, marked '0', are dropped for an unpaid company; the four kept entries
        // stay in table order.
        assertArrayEquals(new String[]{"Sales", "Invoices", "Stock", "Items"}, titles(MainActivity.navMenu));
    }

    @Test
    public void paidCompanySeesAllEntriesInGroupsWithRedBoldHeaders() throws Exception {
        signIn("42", 1);
        start();

        Menu menu = MainActivity.navMenu;
        assertArrayEquals(new String[]{"Sales", "Invoices", "Quotes", "Stock", "Items", "Help"}, titles(menu));
        // Expected group for each item in menu order: Sales, Invoices and Quotes in group1, Stock
        // and Items in group2, Help alone in group3.
        int[] groups = {R.id.group1, R.id.group1, R.id.group1, R.id.group2, R.id.group2, R.id.group3};
        for (int i = 0; i < groups.length; i++) {
            assertEquals(groups[i], menu.getItem(i).getGroupId());
            // Building the menu must leave every entry unchecked until one is tapped.
            assertFalse(menu.getItem(i).isChecked());
            CharSequence title = menu.getItem(i).getTitle();
            // Only items 0 and 3, Sales with URL '' and Stock with URL '-', are headers; every
            // other title must be a plain string, not a Spanned.
            boolean header = i == 0 || i == 3;
            assertEquals(header, title instanceof Spanned);
            if (header) {
                Spanned spanned = (Spanned) title;
                assertEquals(Color.RED, spanned.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
                assertEquals(Typeface.BOLD, spanned.getSpans(0, title.length(), StyleSpan.class)[0].getStyle());
            }
        }
    }

    @Test
    public void noNetworkGivesNoEntries() throws Exception {
        signIn("42", 1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, checkinternet.isNetworkConnected reports offline, and the menu
        // then gets no entries at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();

        assertEquals(0, MainActivity.navMenu.size());
    }

    @Test
    public void tappingPageEntryLoadsItsUrlAndTitle() throws Exception {
        signIn("42", 0);
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation puts the drawer straight into the open state, so the test can
        // check that a tap closes it.
        drawer.openDrawer(GravityCompat.START, false);

        // Item id 1 is Invoices here, the same item read back by getItem(1) below.
        MainActivity.navMenu.performIdentifierAction(1, 0);
        // Closing is animated, so the drawer only counts as closed after frame runs the animation
        // out.
        frame(drawer);

        assertEquals("Invoices", activity.getSupportActionBar().getTitle().toString());
        assertEquals(INVOICES, shadowOf(HomeFragment.webView1).getLastLoadedUrl());
        assertTrue(MainActivity.navMenu.getItem(1).isChecked());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void tappingHeaderOrShortUrlSelectsNothing() throws Exception {
        signIn("42", 1);
        MainActivity activity = start();

        // Ids 0 and 5 are Sales, a header with an empty URL, and Help, whose URL is 'help'; both
        // must set the title to 'Select option' and leave the web view on mainurl.
        for (int id : new int[]{0, 5}) {
            // Resetting the title before each tap means the assert sees the title set by this tap,
            // not the one before it.
            activity.getSupportActionBar().setTitle("Home");
            MainActivity.navMenu.performIdentifierAction(id, 0);
            assertEquals("Select option", activity.getSupportActionBar().getTitle().toString());
            assertEquals(MainActivity.mainurl, shadowOf(HomeFragment.webView1).getLastLoadedUrl());
        }
    }

    @Test
    public void backClosesDrawerThenLeavesAndUpOpensDrawer() throws Exception {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // android.R.id.home is the toolbar's up button, which must open the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        frame(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer open, back only closes it and the activity keeps running.
        activity.onBackPressed();
        frame(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, the next back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = PrintServiceShadow.class)
    public void printSendsPageAsHmsOnA5AndToastsJobState() throws Exception {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // Set before printing, because the shadow builds the returned job's info from this state
        // while print runs.
        PrintServiceShadow.state = PrintJobInfo.STATE_COMPLETED;
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals("HMS", PrintServiceShadow.jobName);
        assertEquals(PrintAttributes.MediaSize.ISO_A5, PrintServiceShadow.attributes.getMediaSize());
        assertEquals("print_complete", ShadowToast.getTextOfLatestToast());

        PrintServiceShadow.state = PrintJobInfo.STATE_FAILED;
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals("print_failed", ShadowToast.getTextOfLatestToast());
    }

    // Robolectric has no print service, and its WebView makes no print adapter: this stands in for the device's
    // print service, keeps what the app sends and hands back a job in the state that the test sets.
    @Implements(PrintManager.class)
    public static class PrintServiceShadow {
        /**
         * Static, so the test sets the state and reads what the app sent without a reference to
         * the shadow instance.
         */
        static String jobName;
        static PrintAttributes attributes;
        static int state;
        @RealObject
        private PrintManager printManager;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes printAttributes) {
            jobName = printJobName;
            attributes = printAttributes;
            // Builds a real PrintJob through its non-public constructor, with an info in the
            // current state and the real PrintManager it belongs to.
            return ReflectionHelpers.callConstructor(PrintJob.class, ClassParameter.from(PrintJobInfo.class, getPrintJobInfo(null)),
                    ClassParameter.from(PrintManager.class, printManager));
        }

        @Implementation
        protected PrintJobInfo getPrintJobInfo(PrintJobId printJobId) {
            // Ignores the id, so every job reports the state the test set last.
            PrintJobInfo info = new PrintJobInfo();
            info.setState(state);
            return info;
        }
    }

    @Test
    public void closeAsksBeforeExitingAndNoOrCancelDismisses() throws Exception {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // Both the No and the neutral Cancel button must close the dialog without finishing the
        // activity.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            toolbar.getMenu().performIdentifierAction(R.id.action_close, 0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Alert !", shadowOf(dialog).getTitle().toString());
            assertEquals("Do you want to exit ?", shadowOf(dialog).getMessage().toString());
            assertEquals(R.style.Theme_IGEN2020_DialogTheme, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
            dialog.getButton(button).performClick();
            // The dialog closes through a posted message, so the looper is idled before isShowing
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void callUsOffersCallNow() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.fab).performClick();
        // The snackbar is shown through a queued call; idling lets it appear before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Call us:+91 55555 01234", text.getText().toString());
        TextView action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Call Now", action.getText().toString());
        // Clears activities started during launch, so the null check below sees only what the Call
        // Now tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        action.performClick();
        // Without CALL_PHONE the tap starts nothing and only shows a toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Call permission denied", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the same tap starts ACTION_CALL for the shown number,
        // without its country prefix and spaces.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        action.performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5555501234", call.getDataString());
    }
}
