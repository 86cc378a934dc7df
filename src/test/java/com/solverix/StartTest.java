/*
 * Checks the splash's timed hand-off and the main screen's drawer. The splash starts MainActivity
 * after its pause, or a VIEW intent for its url extra instead. The drawer opens and closes from
 * the menu icon, and the reload icon puts a new fragment in the frame. Each tested drawer row must
 * start the intent for its entry. Rows are found by their title resource, not their position, so
 * reordering the drawer leaves the row clicks working.
 */
package com.solverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import Nav.NavDrawerItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The splash and the main screen with its drawer. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensMainActivityAfterItsPause() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashScreen.class).setup();
        // peek leaves the queue as it is; nothing may have started before the pause ends.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // 3700 ms is slept so the delayed start has run; a shorter sleep finds no intent yet.
        Thread.sleep(3700);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashWithUrlOpensIt() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class).putExtra("url", "http://example.org/a");
        Robolectric.buildActivity(SplashScreen.class, start).setup();
        Thread.sleep(3700);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://example.org/a", next.getDataString());
        // The VIEW intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void drawerRowsDoWhatDisplayViewSays() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list_slidermenu);
        assertEquals(31, list.getAdapter().getCount());
        assertEquals(main.getString(R.string.Nav_item_1), ((android.widget.TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.title)).getText().toString());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.ImageView_menu).performClick();
        // Robolectric draws nothing, so the drawer's slide is stepped by hand
        waitFor(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(main.findViewById(R.id.RelativeLayout_Slide)); });
        // The second click must close the drawer; isDrawerVisible stays true while any part still
        // shows, so this waits for the slide to end completely.
        main.findViewById(R.id.ImageView_menu).performClick();
        waitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(main.findViewById(R.id.RelativeLayout_Slide)); });

        // The fragment is kept so the reload shows up as a different instance in the frame.
        Fragment cards = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        main.findViewById(R.id.ImageView_reload).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) != cards);

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Intents started so far are cleared so each read below sees only the one the row just
        // clicked started.
        app.clearNextStartedActivities();
        click(list, R.string.Nav_item_1);
        assertEquals("https://www.sample-portal.example/lang/arb/?page_id=67878",
                shadowOf(main).getNextStartedActivity().getDataString());
        click(list, R.string.Nav_item_2);
        assertEquals(Search_Web_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(list, R.string.Nav_item_0);
        Intent dawa = shadowOf(main).getNextStartedActivity();
        assertEquals(DawaTimeActivity.class.getName(), dawa.getComponent().getClassName());
        // The "samer" extra tells the two rows apart: false for DawaTimeActivity, true for
        // Morning_evening_Activity; each default is the opposite value, so a missing extra fails.
        assertFalse(dawa.getBooleanExtra("samer", true));
        click(list, R.string.Nav_item_4);
        Intent azkar = shadowOf(main).getNextStartedActivity();
        assertEquals(Morning_evening_Activity.class.getName(), azkar.getComponent().getClassName());
        assertTrue(azkar.getBooleanExtra("samer", false));
        click(list, R.string.Nav_item_7);
        // The Nav_item_7 row must start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Clicks the first row whose NavDrawerItem has the given title resource, passing a null view;
     * when no row matches it fails with the resource id.
     */
    private static void click(ListView list, int title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((NavDrawerItem) list.getAdapter().getItem(i)).getNav_item() == title) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
