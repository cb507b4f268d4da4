/*
 * Drives MainActivity, the list of remaining entities, through its helpers. start builds the
 * activity with "_init_on_start" so that it opens the key itself, then polls the looper until the
 * list fragment shows rows. list, row and next read the list, bind single rows and take started
 * intents. The tests cover names and the feature menu, grid mode across recreation, subset
 * filtering with its filter bar, row clicks and saving and restoring the session. Background
 * loading is why most checks wait through TestUtils.waitFor instead of asserting at once.
 */
package com.belbeza.lucid.mobile.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.TestUtils;
import com.belbeza.lucid.mobile.app.views.entities.adapter.EntitiesGridAdapter;
import com.belbeza.lucid.mobile.app.views.entities.remaining.RemainingFragment;
import com.belbeza.lucid.mobile.app.views.gallery.ImageGalleryActivity;
import com.belbeza.lucid.mobile.app.views.intro.IntroHomeActivity;
import com.belbeza.lucid.mobile.app.views.menu.MenuFragment;
import com.belbeza.lucid.mobile.app.views.menu.model.ActionMenuItem;
import com.belbeza.lucid.mobile.app.views.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each name passed in becomes a true boolean extra, as in start("_on_start"). The wait covers
     * the key load on another thread, and list stays null until the fragment is attached.
     */
    static ActivityController<MainActivity> start(String... extras) throws Exception {
        Intent intent = new Intent().putExtra("_init_on_start", true);
        for (String extra : extras) {
            intent.putExtra(extra, true);
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestUtils.waitFor(() -> list(c.get()) != null && list(c.get()).getAdapter().getItemCount() > 0);
        return c;
    }

    static RecyclerView list(MainActivity a) {
        // The list fragment sits in android.R.id.content, so this returns null before it is added.
        Fragment f = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return f == null ? null : f.getView().findViewById(R.id.recycler_view);
    }

    static View row(MainActivity a, int position) {
        RecyclerView rv = list(a);
        // A view holder of type 0 is created and bound by hand, so a row can be read or clicked
        // without a layout pass. Each call returns a new view.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, position);
        return h.itemView;
    }

    static Intent next(MainActivity a) throws Exception {
        // The start may follow background work, so the queue is polled with peek, which leaves the
        // intent in place, before getNextStartedActivity takes it.
        TestUtils.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsTheEntitiesByNameAndTheFeaturesInTheMenu() throws Exception {
        MainActivity a = start().get();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(a).getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(a, i).findViewById(R.id.name)).getText().toString());
        }
        // The eight entities come in alphabetical order. Geometridae is at position 0, which the
        // later tests rely on.
        assertEquals(Arrays.asList("Geometridae", "Hesperiidae", "Lycaenidae", "Nymphalidae", "Papilionidae",
                "Pieridae", "Saturniidae", "Sphingidae"), names);

        // The options menu is built off-screen. Its first item is the feature "Antennae", and
        // performing it opens FeatureActivity for feature 1.
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        assertEquals("Antennae", menu.getItem(0).getTitle());
        menu.performItemAction(menu.getItem(0), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FeatureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("_item_id", -1));
    }

    @Test
    public void theMenuToggleSwitchesToTheGridAndTheModeSurvivesRecreation() throws Exception {
        ActivityController<MainActivity> c = start();
        shadowOf(c.get()).clickMenuItem(R.id.action_menu);
        // The action menu is shown as a fragment tagged "_bottom_menu", and
        // executePendingTransactions attaches it before lookup. Its child 3 is the entry that
        // switches the list to the grid.
        c.get().getSupportFragmentManager().executePendingTransactions();
        MenuFragment menu = (MenuFragment) c.get().getSupportFragmentManager().findFragmentByTag("_bottom_menu");
        ((ViewGroup) menu.getView()).getChildAt(3).performClick();
        assertTrue(list(c.get()).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(EntitiesGridAdapter.class, list(c.get()).getAdapter().getClass());

        // Recreation reloads the list, so the test waits for all 8 rows again before checking that
        // grid mode was kept.
        c.recreate();
        TestUtils.waitFor(() -> list(c.get()).getAdapter().getItemCount() == 8);
        assertEquals(EntitiesGridAdapter.class, list(c.get()).getAdapter().getClass());
    }

    /**
     * Clicks item position in the latest AlertDialog's list and confirms with the positive button.
     */
    static void pick(int position) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lv = d.getListView();
        // getView checks the row as a drawn list does
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pickedSubsetsFilterTheListAndShowTheFilterBar() throws Exception {
        MainActivity a = start().get();
        RemainingFragment f = (RemainingFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The subsets dialog is opened through the fragment's menu callback. Picking item 1 leaves
        // the 3 moth families and shows the filter bar.
        f.onMenuItemSelected(2000, new ActionMenuItem(R.id.action_open_subsets));
        pick(1);
        View bar = assertMothsFilter(a);

        // Tapping the bar reopens the dialog, and clicking item 1 again clears it. All 8 rows
        // return and the bar is hidden.
        bar.performClick();
        pick(1);
        TestUtils.waitFor(() -> list(a).getAdapter().getItemCount() == 8);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aRowOpensItsFactSheetOrTheSpeciesPage() throws Exception {
        MainActivity a = start().get();
        // Geometridae (0) has no fact sheet and no browser is installed: only the next click starts anything
        row(a, 0).performClick();
        // Row 1 is Hesperiidae, id 5. The pager receives the ids of the entities with fact sheets
        // in list order, 5, 4, 3, 1, 2, 7, 6: seven of the eight rows, leaving out Geometridae
        // (8).
        row(a, 1).performClick();
        Intent pager = next(a);
        assertEquals(EntityPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(5, pager.getIntExtra("_item_id", -1));
        assertEquals(Arrays.asList(5, 4, 3, 1, 2, 7, 6), pager.getIntegerArrayListExtra("_item_ids"));

        // Registering a resolver for this view intent makes a browser available. Row 0 then opens
        // the species page named after the entity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://species.wikimedia.org/wiki/Geometridae"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(view, browser);
        row(a, 0).performClick();
        assertEquals(view.getData(), next(a).getData());

        // The image area of a row opens the gallery for that entity, 8 for Geometridae.
        row(a, 0).findViewById(R.id.image_layout).performClick();
        Intent gallery = next(a);
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(8, gallery.getIntExtra("_item_id", -1));
    }

    static View assertMothsFilter(MainActivity a) throws Exception {
        // The wait ends once 3 rows remain. The bar is looked up from the root view because it
        // lies outside the list.
        TestUtils.waitFor(() -> list(a) != null && list(a).getAdapter().getItemCount() == 3);
        View bar = list(a).getRootView().findViewById(R.id.filter_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Filter: Moths", ((TextView) bar.findViewById(R.id.text_view)).getText().toString());
        return bar;
    }

    @Test
    public void theSessionIsSavedOnStopAndRestoredOnStart() throws Exception {
        ActivityController<MainActivity> c = start();
        // Selecting subset 2 of type 2 and then stopping must write "history_main.json" to the
        // files directory.
        c.get().getPlayerKey().setSelectedSubsets((byte) 2, Collections.singleton(2));
        c.pause().stop();
        assertTrue(new File(c.get().getFilesDir(), "history_main.json").isFile());

        // a cold start: intro home, "Start the key", the welcome page
        IntroHomeActivity home = Robolectric.buildActivity(IntroHomeActivity.class).setup().get();
        // The intro home starts the welcome page only after the key has opened, so the test waits
        // for the start.
        home.shouldInterceptUrlLoading(null, "action:startKey");
        TestUtils.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        welcome.findViewById(R.id.button_continue).performClick();
        MainActivity a = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // The MainActivity the welcome page starts restores the saved subset and its filter.
        assertEquals(Collections.singleton(2), a.getPlayerKey().getSelectedSubsets((byte) 2));
        assertMothsFilter(a);
        // opening the key on start, as InitActivity asks
        assertMothsFilter(start("_on_start").get());
    }
}
