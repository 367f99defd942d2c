/*
 * Drives the app's launcher activity under Robolectric the way a user would and checks what it
 * stores in AppConfig and which screens it starts. The `launch` helper finds the activity through
 * the manifest's launch intent, and the other helpers tap grid cells with real touch events, fire
 * toolbar menu entries and click the navigation arrow. Tests read started intents from the shadow
 * application's queue, one per call. The ad stub posts its load and its close to the main looper,
 * so tests that wait for an ad idle that looper before checking what started.
 */
package com.valvitix.photoartframe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs each job of the start screen the way a user does: the app started from its launcher
 * entry, cells tapped in the grid, menu entries tapped in the toolbar, Back and the arrow pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {
    /**
     * The exact toast text expected when no app can open a market link, leading space included.
     */
    private static final String NO_MARKET = " unable to find market app";

    /**
     * AppConfig.useGridSet is static and some tests switch it off, so resetting it after each test
     * keeps later tests on the grid set.
     */
    @After
    public void restoreSet() {
        AppConfig.useGridSet = true;
    }

    /** Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity. */
    private static Activity launch() throws Exception {
        // The launcher activity's class is read from the manifest's launch intent rather than
        // named here, so the tests follow whatever the manifest declares.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle through create, start, resume and visible, so the toolbar and
        // grid exist when this returns.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Opened " + type.getSimpleName() + ": " + toolbar(activity).getTitle());
        return activity;
    }

    private static Toolbar toolbar(Activity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.grid);
    }

    /** The grid position that shows the thumbnail with this id. */
    private static int cellOf(GridView grid, long id) {
        // Only enabled cells are checked, so headers and empty copies, which SectionAdapter
        // disables, never match an id.
        ListAdapter adapter = grid.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (adapter.isEnabled(position) && adapter.getItemId(position) == id) {
                return position;
            }
        }
        throw new AssertionError("no cell shows thumbnail " + id);
    }

    /** Scrolls the cell into view and taps it with a finger. */
    private static void tap(GridView grid, int position) {
        // setSelection scrolls the cell into view, and idling lets the layout pass create its
        // child view.
        grid.setSelection(position);
        shadowOf(getMainLooper()).idle();
        // Grid children exist only for visible cells, so the child index is the position minus the
        // first visible position.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // A down at time 0 and an up at time 10 ms make a short press at the cell's centre, in
        // grid coordinates, not a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling for a second lets the grid's posted click and the activity's response run before
        // the caller checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tapMenu(Activity activity, int id) {
        // Acts as if the entry were chosen, so the activity's menu handler runs without opening
        // the overflow menu.
        toolbar(activity).getMenu().performIdentifierAction(id, 0);
    }

    private static void tapArrow(Activity activity) {
        Toolbar toolbar = toolbar(activity);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation arrow is the toolbar's ImageButton child, and each such child found
            // is clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private static Intent nextStarted() {
        // Takes the next intent from the queue, or null when nothing was started since the last
        // take.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static InterstitialAd ad(Activity activity) throws Exception {
        // Reads GridActivity's private ad field so tests can check whether it was loaded and
        // whether it was replaced.
        Field field = GridActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    private static void assertStarted(Class<?> type, int flags) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Flags must match exactly, so an extra flag on the intent fails the check.
        assertEquals(flags, intent.getFlags());
        // The manifest registers the screen, and it opens.
        assertNotNull(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        // Building the started activity checks that the target screen can actually be created from
        // that intent.
        Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
    }

    private static void assertViewStarted(String url) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    @Test
    public void browseFramesShowsTheToolbarAndEachSectionTitledOverItsThumbnails() throws Exception {
        for (boolean gridSet : new boolean[]{true, false}) {
            AppConfig.useGridSet = gridSet;
            Activity activity = launch();
            Toolbar toolbar = toolbar(activity);
            assertEquals("Choose a Grid to Start", toolbar.getTitle().toString());
            assertNotNull(toolbar.getNavigationIcon());
            assertEquals(4, toolbar.getMenu().size());

            GridView grid = grid(activity);
            // The adapter stretches each header's frame across the grid, and the grid's first
            // child is the first section's header.
            assertEquals(grid.getWidth(), grid.getChildAt(0).findViewById(R.id.header_layout).getWidth());
            ListAdapter adapter = grid.getAdapter();
            List<String> titles = new ArrayList<String>();
            int thumbnails = 0;
            for (int position = 0; position < adapter.getCount(); position++) {
                View cell = adapter.getView(position, null, grid);
                // Empty cells are invisible copies of their neighbours, so they are skipped and no
                // header or thumbnail is counted twice.
                if (cell.getVisibility() != View.VISIBLE) {
                    continue;
                }
                TextView header = cell.findViewById(R.id.header);
                if (header != null) {
                    // A header starts its row, above the first thumbnail of its section.
                    assertEquals(0, position % grid.getNumColumns());
                    // The first thumbnail sits one row below its header, and its id equals the
                    // number of thumbnails seen so far. For example, with 3 columns the first
                    // header fills positions 0 to 2 and thumbnail 0 is at position 3.
                    assertEquals(thumbnails, adapter.getItemId(position + grid.getNumColumns()));
                    titles.add(header.getText().toString());
                } else {
                    assertNotNull(((ImageView) cell.findViewById(R.id.image)).getDrawable());
                    assertEquals(thumbnails++, adapter.getItemId(position));
                }
            }
            List<String> expected = gridSet
                    ? Arrays.asList("Grid Image 1", "Grid Image 2", "Grid Image 3", "Grid Image 4", "Grid Image 5", "Grid Image 6", "Grid Image 7", "Grid Image 8")
                    : Arrays.asList("Grid Image 1", "Grid Image 2", "Grid Image 3");
            assertEquals(expected, titles);
            // 175 is the sum of the grid set's section sizes 10+10+40+30+40+25+10+10, and 63 is
            // 19+33+11 for the other set.
            assertEquals(gridSet ? 175 : 63, thumbnails);
        }
    }

    @Test
    public void choosingAFrameStoresItsSectionAndIndexAndOpensThePicker() throws Exception {
        Activity activity = launch();
        GridView grid = grid(activity);
        // With sections of 10, 10 and 40, ids 20 to 59 belong to section 3, so id 25 is the sixth
        // thumbnail there, at index 5.
        tap(grid, cellOf(grid, 25));

        assertEquals(3, AppConfig.selectedSection);
        assertEquals(5, AppConfig.selectedIndex);
        assertStarted(PhotoPickerActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstAndLastThumbnailOfEachSectionGiveThatSectionAndPlace() throws Exception {
        // One row of section sizes per set, in order. Their sums match the thumbnail counts above.
        int[][] sizes = {{10, 10, 40, 30, 40, 25, 10, 10}, {19, 33, 11}};
        for (int set = 0; set < 2; set++) {
            AppConfig.useGridSet = set == 0;
            int start = 0;
            for (int section = 0; section < sizes[set].length; section++) {
                int size = sizes[set][section];
                // Only each section's boundaries are tapped, index 0 and size minus 1, where an
                // off-by-one mistake would show.
                for (int index : new int[]{0, size - 1}) {
                    // Out-of-range values, so a tap that stores nothing cannot pass on values left
                    // over from an earlier tap.
                    AppConfig.selectedSection = 0;
                    AppConfig.selectedIndex = -1;
                    // A fresh launch for each tap, since choosing a frame finishes the activity.
                    GridView grid = grid(launch());
                    tap(grid, cellOf(grid, start + index));
                    assertEquals("set " + set + " id " + (start + index), section + 1, AppConfig.selectedSection);
                    assertEquals("set " + set + " id " + (start + index), index, AppConfig.selectedIndex);
                }
                // start becomes the id of the next section's first thumbnail.
                start += size;
            }
        }
    }

    @Test
    public void headersAndEmptyCellsOpenNothing() throws Exception {
        Activity activity = launch();
        GridView grid = grid(activity);
        // The header, the empty cell beside it, and the empty cell after section 1's last thumbnail.
        for (int position : new int[]{0, 1, cellOf(grid, 9) + 1}) {
            tap(grid, position);
            assertNull(nextStarted());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void backShowsTheLoadedAdThenOpensStartAndRequestsANewAd() throws Exception {
        Activity activity = launch();
        InterstitialAd shown = ad(activity);
        assertTrue(shown.isLoaded());

        // Back only shows the loaded ad: nothing starts until the ad's close, posted to the
        // looper, has run.
        activity.onBackPressed();
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());

        shadowOf(getMainLooper()).idle();
        // After the close, the start screen opens with CLEAR_TASK and CLEAR_TOP and the grid
        // finishes.
        assertStarted(StartActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());
        // A different ad instance replaces the one shown, and idling has already completed its
        // load.
        assertNotSame(shown, ad(activity));
        assertTrue(ad(activity).isLoaded());
    }

    @Test
    public void theArrowAlsoWaitsForTheLoadedAdButOpensStartWithNoFlags() throws Exception {
        Activity activity = launch();
        InterstitialAd shown = ad(activity);

        // The arrow also waits for the ad to close, but the start screen opens with no flags.
        tapArrow(activity);
        assertNull(nextStarted());

        shadowOf(getMainLooper()).idle();
        assertStarted(StartActivity.class, 0);
        assertTrue(activity.isFinishing());
        assertNotSame(shown, ad(activity));
    }

    @Test
    public void backAndArrowBeforeTheAdHasLoadedLeaveAtOnce() throws Exception {
        GridActivity activity = (GridActivity) launch();
        // The looper is not idled after this reload, so the test expects no loaded ad at Back and
        // the start screen to open at once.
        activity.loadInterstitialAd();
        activity.onBackPressed();
        assertStarted(StartActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());

        activity = (GridActivity) launch();
        activity.loadInterstitialAd();
        tapArrow(activity);
        assertStarted(StartActivity.class, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAppSendsTheShareTextWithTheRateUrl() throws Exception {
        tapMenu(launch(), R.id.shareapp);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // The shared text is the share line followed directly by the rate URL, sent as plain text.
        assertEquals(AppConfig.shareText + AppConfig.rateUrl, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensTheMoreAppsUrl() throws Exception {
        tapMenu(launch(), R.id.moreapp);
        assertViewStarted(AppConfig.moreAppsUrl);
    }

    @Test
    public void rateUsOpensTheRateUrl() throws Exception {
        tapMenu(launch(), R.id.rateus);
        assertViewStarted(AppConfig.rateUrl);
    }

    @Test
    public void privacyPolicyOpensThePolicyWhenSomeAppResolvesIt() throws Exception {
        // Registers a resolver for the policy's VIEW intent so that the link has an app to open
        // it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.ppUrl)), browser);
        tapMenu(launch(), R.id.pp);
        assertViewStarted(AppConfig.ppUrl);
    }

    @Test
    public void withNoAppToOpenALinkTheMarketEntriesToastAndThePolicyStartsNothing() throws Exception {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = launch();
        for (int id : new int[]{R.id.moreapp, R.id.rateus}) {
            // Clearing toasts before each tap means the latest toast can only come from that tap.
            ShadowToast.reset();
            tapMenu(activity, id);
            assertNull(nextStarted());
            assertEquals(NO_MARKET, ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // The policy entry starts nothing and shows no toast when no app can open it.
        tapMenu(activity, R.id.pp);
        assertNull(nextStarted());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void homeOpensThePickerAndFinishesTheGrid() throws Exception {
        Activity activity = launch();
        // Fires the home option item the way the action bar's home button would.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertStarted(PhotoPickerActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());
    }
}
