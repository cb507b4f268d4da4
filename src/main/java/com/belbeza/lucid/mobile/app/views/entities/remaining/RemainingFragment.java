/*
 * Shows the entities still remaining in the player key, with the presenter loading them and
 * serving as data source for both a list adapter and a grid adapter. onCreate builds the executor,
 * presenter and both adapters. onCreateView binds views, attaches the presenter and installs the
 * saved display mode, and onActivityCreated then starts the first load. The presenter calls back
 * onLoadEntities, scrollToTop and updateFilterText. Taps on rows, thumbnails, the filter banner,
 * the toolbar and the bottom sheet menu go to private helpers that open an entity screen, an image
 * gallery, a search activity or the subsets picker, with entity screens opened from a single
 * background thread.
 */
package com.belbeza.lucid.mobile.app.views.entities.remaining;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.LucidPlayerConfig;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.actions.SubsetsAction;
import com.belbeza.lucid.mobile.app.listener.BackButtonPressedListener;
import com.belbeza.lucid.mobile.app.listener.ListItemClickListener;
import com.belbeza.lucid.mobile.app.listener.ThumbnailClickListener;
import com.belbeza.lucid.mobile.app.listener.ViewClickListener;
import com.belbeza.lucid.mobile.app.ui.EntityActivity;
import com.belbeza.lucid.mobile.app.ui.EntityPagerActivity;
import com.belbeza.lucid.mobile.app.ui.helpers.DataHelper;
import com.belbeza.lucid.mobile.app.ui.helpers.ImageGalleryHelper;
import com.belbeza.lucid.mobile.app.utils.NameUtils;
import com.belbeza.lucid.mobile.app.utils.ResourceUtils;
import com.belbeza.lucid.mobile.app.utils.ViewUtils;
import com.belbeza.lucid.mobile.app.views.BaseFragment;
import com.belbeza.lucid.mobile.app.views.entities.EntityDividerDecoration;
import com.belbeza.lucid.mobile.app.views.entities.adapter.EntitiesAdapterNew;
import com.belbeza.lucid.mobile.app.views.entities.adapter.EntitiesGridAdapter;
import com.belbeza.lucid.mobile.app.views.entities.model.EntityItem;
import com.belbeza.lucid.mobile.app.views.menu.MenuFragment;
import com.belbeza.lucid.mobile.app.views.menu.MenuListener;
import com.belbeza.lucid.mobile.app.views.menu.model.ActionMenuItem;
import com.belbeza.lucid.mobile.app.views.menu.model.BaseMenuItem;
import com.belbeza.lucid.mobile.app.views.menu.model.HeaderMenuItem;
import com.belbeza.lucid.mobile.app.views.menu.model.ToggleMenuItem;
import com.belbeza.lucid.mobile.core.PlayerKey;
import com.belbeza.lucid.mobile.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Entities by remaining entities main fragment.
 *
 */
public class RemainingFragment extends BaseFragment implements
        RemainingView,
        BackButtonPressedListener,
        ListItemClickListener,
        MenuListener,
        ThumbnailClickListener,
        ViewClickListener
{

    // =============================================================================================
    // Constants
    // =============================================================================================

    public static final int DISPLAY_LIST = 0;
    /**
     * Display mode values, stored in mDisplayMode and saved under "_display_mode"; getAdapter and
     * toggleDisplayMode treat any value other than DISPLAY_GRID as list mode.
     */
    public static final int DISPLAY_GRID = 1;


    // =============================================================================================
    // Private data
    // =============================================================================================
    private ExecutorService mExecutor;

    /**
     * Created in onCreate, attached to this view in onCreateView and detached in onDestroyView;
     * both adapters also read their data from it.
     */
    private RemainingPresenter mPresenter;

    // =============================================================================================
    // Fields
    // =============================================================================================

    @BindView(R.id.filter_view)
    ViewGroup mFilterView;

    /**
     * Shared by both display modes; toggleDisplayMode swaps its layout manager, decorations and
     * adapter.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Restored from the saved state in onCreateView and written back in onSaveInstanceState, so a
     * configuration change keeps grid or list.
     */
    private int mDisplayMode = DISPLAY_LIST;
    /**
     * Both adapters live for the whole fragment and read the same presenter data, so switching
     * mode needs only a swap and a notifyDataSetChanged, not a reload.
     */
    private EntitiesAdapterNew mListAdapter;
    private EntitiesGridAdapter mGridAdapter;


    // =============================================================================================
    // Fragment methods
    // =============================================================================================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A single thread, so openEntityView tasks run one at a time in the order submitted and
        // off the main thread; it is shut down in onDestroy.
        mExecutor = Executors.newSingleThreadExecutor();

        mPresenter = new RemainingPresenterImpl();

        // Only the list adapter receives this fragment as ViewClickListener; the grid adapter gets
        // only the item click listener.
        mListAdapter = new EntitiesAdapterNew(getActivity(), Glide.with(getActivity()), 0 );
        mListAdapter.setDataSource(mPresenter);
        mListAdapter.setItemClickListener(this);
        mListAdapter.setViewClickListener(this);

        mGridAdapter = new EntitiesGridAdapter(getActivity(), Glide.with(getActivity()) );
        mGridAdapter.setDataSource(mPresenter);
        mGridAdapter.setItemClickListener(this);

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_entities_remaining, container, false);

        ButterKnife.bind(this, rootView);

        // Attached after binding so that presenter callbacks find bound views; the first load
        // itself starts later, in onActivityCreated.
        mPresenter.onAttach(this);

        // The filter banner stays hidden until updateFilterText finds selected subsets, and
        // tapping it goes through onViewClicked to the subsets action; its close button is never
        // shown here.
        mFilterView.setVisibility(View.GONE);
        mFilterView.setOnClickListener(this::onViewClicked);
        mFilterView.findViewById(R.id.close_button).setVisibility(View.GONE);

        // List mode is the default both on a fresh start and when the bundle lacks the key.
        toggleDisplayMode( savedInstanceState != null ? savedInstanceState.getInt("_display_mode", DISPLAY_LIST) : DISPLAY_LIST );

        return rootView;
    }

    @Override
    public void onDestroyView() {

        // Detaching unregisters the presenter from app events, so later key or subset changes no
        // longer trigger reloads into a destroyed view.
        mPresenter.onDetach();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // shutdown lets tasks already submitted finish but accepts no new ones; openEntityView
        // returns early if the activity is gone by then.
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("_display_mode", mDisplayMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entities_remaining_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The search item appears only when custom search is configured, matching openSearchView,
        // which does nothing otherwise.
        MenuItem searchMenu = menu.findItem(R.id.action_search);
        if ( searchMenu != null ) {
            searchMenu.setVisible(LucidPlayerConfig.useCustomSearch());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Timber.d("onOptionsItemSelected...");

        int itemId = item.getItemId();
        // Returning true marks the event as handled; any other item returns false so that others
        // can handle it.
        if ( itemId == R.id.action_search ) {
            openSearchView();
            return true;
        }

        if ( itemId == R.id.action_menu ) {
            showBottomMenu();
            return true;
        }

        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the first asynchronous load; the result arrives in onLoadEntities.
        mPresenter.loadEntities();
    }


    // =============================================================================================
    // RemainingView methods
    // =============================================================================================

    @Override
    public void onLoadEntities(List<EntityItem> dataList) {
        Timber.d("onLoadEntities...");

        // The list parameter is not used, because the adapters read straight from the presenter,
        // which already holds the new list; only the adapter of the current mode is refreshed
        // here, and the other is refreshed when the mode is switched.
        RecyclerView.Adapter adapter = getAdapter(mDisplayMode);
        adapter.notifyDataSetChanged();
    }

    private RecyclerView.Adapter getAdapter(int mode) {
        if ( mode == DISPLAY_GRID ) {
            return mGridAdapter;
        }
        return mListAdapter;
    }

    @Override
    public void scrollToTop() {
        Timber.d("scrollToTop...");

        // The cast holds in both modes because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        llm.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void updateFilterText() {
        Timber.d("updateFilterText...");

        // hasSelectedSubsets decides first; if the set read for the byte value 2 is empty, the
        // else branch still hides the banner.
        boolean visible = getPlayerKey().hasSelectedSubsets();

        if ( visible ) {
            String subsetName = null;
            Set<Integer> subsets = getPlayerKey().getSelectedSubsets((byte) 2);
            if ( subsets.size() > 0 ) {
                // Example: with three selected subsets, the name of the first one returned by the
                // set's iterator is combined with the count 2 through the multiple-filters string;
                // with one subset its name is used alone.
                subsetName = NameUtils.getSubsetName( subsets.iterator().next() );
                if ( subsets.size() > 1 ) {
                    int otherCount = subsets.size() - 1;
                    subsetName = getString(R.string.item_list_multiple_filters, subsetName, otherCount);
                }

                TextView textView = mFilterView.findViewById(R.id.text_view);
                textView.setText(getResources().getString(R.string.item_list_filter, subsetName ));
            } else {
                visible = false;
            }
        }

        // VISIBLE and GONE are View constants, reached here through TextView.
        mFilterView.setVisibility(visible ? TextView.VISIBLE : TextView.GONE);
    }

    // =============================================================================================
    // BackButtonPressedListener methods
    // =============================================================================================

    @Override
    public boolean onBackButtonPressed() {
        Timber.d("onBackButtonPressed...");
        // Returning false leaves back handling to the caller.
        return false;
    }

    // =============================================================================================
    // MenuListener methods
    // =============================================================================================

    @Override
    public void onMenuItemSelected(int requestCode, BaseMenuItem item) {
        Timber.d("onMenuItemSelected: %d", requestCode);

        // view type 1: action item, view type 3: toggle item
        if ( item.getViewType() == 1 ) {

            // The sheet is dismissed before an action item is acted on; toggle items leave it
            // open.
            hideBottomMenu();

            ActionMenuItem actionMenuItem = (ActionMenuItem)item;
            if ( actionMenuItem.getActionId() == R.id.action_search ) {
                openSearchView();
            }
            if ( actionMenuItem.getActionId() == R.id.action_open_subsets ) {
                openSubsetsView();
            }
        }
        if ( item.getViewType() == 3 ) {

            ToggleMenuItem toggleMenuItem = (ToggleMenuItem)item;
            if ( toggleMenuItem.getActionId() == R.id.toggle_display_mode ) {
                // The toggle value true means grid, matching how showBottomMenu sets it from
                // mDisplayMode.
                toggleDisplayMode( toggleMenuItem.isValue() ? DISPLAY_GRID : DISPLAY_LIST );

                // The newly installed adapter is notified so it binds the data the presenter
                // already holds.
                RecyclerView.Adapter adapter = getAdapter(mDisplayMode);
                adapter.notifyDataSetChanged();
            }
        }

    }

    // =============================================================================================
    // ThumbnailClickListener methods
    // =============================================================================================

    @Override
    public void onThumbnailClicked(byte entityType, int itemId) {

        // don't open image gallery if we have a fact sheet and that is the config
        if ( LucidPlayerConfig.thumbnailsOpenFactsheets() && DataHelper.hasFactSheet(entityType, itemId)) {
            // Called directly on the current thread here, not queued on the executor as in
            // onItemClicked.
            openEntityView(itemId);
        } else {
            ImageGalleryHelper.openImageGallery(getActivity(), entityType, itemId);
        }
    }

    // =============================================================================================
    // ListItemClickListener methods
    // =============================================================================================

    @Override
    public void onItemClicked(int itemId, View view) {
        Timber.d("onItemClicked: %d", itemId);

        // Row and thumbnail layouts both read the item id from the view's tag and use entity type
        // 3; the itemId argument is only logged, and other view ids are ignored.
        switch(view.getId()) {
            case R.id.entity_row_item:
                onItemClicked( (byte) 3, ViewUtils.getIntegerFromTag( view, R.id.item_id ) );
                break;
            case R.id.image_layout:
                onItemClicked( (byte) 3, ViewUtils.getIntegerFromTag(view, R.id.item_id) );
                break;
        }
    }

    // =============================================================================================
    // ViewClickListener methods
    // =============================================================================================

    @Override
    public void onViewClicked(View view) {
        Timber.d("onViewClicked...");

        switch(view.getId()) {
            case R.id.filter_view:
                // Calls doExecute with no config check, whereas the bottom menu path in
                // openSubsetsView checks enableSubsets and then calls execute.
                SubsetsAction subsetsAction = new SubsetsAction(getActivity(), (byte) 2);
                subsetsAction.doExecute();
                return;
            case R.id.image_layout:
                // Both the type and the id come from view tags, so the adapter must have tagged
                // image_layout with item_type and item_id.
                onThumbnailClicked(
                        ViewUtils.getByteFromTag(view, R.id.item_type),
                        ViewUtils.getIntegerFromTag(view, R.id.item_id));
                return;
        }
    }

    // =============================================================================================
    // Private methods
    // =============================================================================================

    private void onItemClicked(byte entityType, int itemId) {
        // Only type 3 opens anything; the work is queued on the single-thread executor because
        // openEntityView is marked for a worker thread.
        switch(entityType){
            case 3:
                mExecutor.submit( () -> openEntityView(itemId) );
                break;
            default:
                break;
        }
    }

    @WorkerThread
    private void openEntityView(int itemId) {
        Timber.d("openEntityView: %d", itemId);

        // The fragment may have left its activity before this task runs; nothing opens then.
        final Activity activity = getActivity();
        if ( activity == null ) {
            return;
        }

        // Found by a linear scan of the presenter's current list; the result is null if a reload
        // has since replaced the list without this id.
        EntityItem entityItem = mPresenter.getDataItem(itemId);
        if ( entityItem == null ) {
            Timber.w("null entity for itemId: %d", itemId);
            return;
        }

        // open wikimedia species page when fact sheet is not available
        if ( !entityItem.hasFactsheet() ) {
            // Example: the name "Genus species" becomes this base followed by "Genus%20species";
            // spaces are the only characters encoded.
            final String baseUrl = "https://species.wikimedia.org/wiki/";
            String url = baseUrl + entityItem.getName();
            url = url.replaceAll(" ", "%20");

            Timber.d("no factsheet, opening url: %s", url);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The intent is started only if some installed app can handle it, so with no handler
            // nothing happens instead of an exception.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
            return;
        }

        // In pager mode the ids passed along are those of the presenter's items with entity type 0
        // and a fact sheet, in list order; the clicked id is sent separately as "_item_id".
        if ( LucidPlayerConfig.entityPager() ) {
            ArrayList<Integer> entityIds = new ArrayList<>();
            int count = mPresenter.getDataCount();
            for ( int i = 0; i < count; i++ ) {
                EntityItem item = mPresenter.getDataItemAt(i);
                if (item.getEntityType() != 0
                        || !item.hasFactsheet()) {
                    continue;
                }
                entityIds.add(item.getId());
            }

            Intent intent = new Intent(activity, EntityPagerActivity.class);
            intent.putExtra("_item_id", itemId);
            intent.putIntegerArrayListExtra("_item_ids", entityIds);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, EntityActivity.class);
            intent.putExtra("_item_id", itemId);
            activity.startActivity(intent);
        }
    }

    private void showError(String errorMessage, String tag) {
        showErrorDialog(errorMessage, tag);
    }

    private void openSearchView() {

        Timber.d("openSearchView...");

        // Without custom search configured, nothing happens.
        if ( LucidPlayerConfig.useCustomSearch() ) {
            ArrayList<Integer> itemIds = new ArrayList<>();

            // add remaining entity ids
            if (LucidPlayer.getInstance().getPlayerKey().getEntitiesDiscardedCount() > 0) {
                // Ids are passed only when at least one entity has been discarded; otherwise the
                // list stays empty and the extra is left out. Sorting gives an ascending order
                // whatever the set's own order is.
                itemIds.addAll(LucidPlayer.getInstance().getPlayerKey().getEntitiesRemainingIdSet());
                Collections.sort(itemIds);
            }

            Intent intent = new Intent();
            intent.setAction(LucidPlayerConfig.searchActionName());
            if ( CollectionUtils.isNotEmpty(itemIds) ) {
                intent.putIntegerArrayListExtra("_item_ids", itemIds);
            }
            startActivity(intent);
        }
    }

    private void openSubsetsView() {
        Timber.d("openSubsetsView...");

        // Runs only when subsets are enabled, matching the menu entry that showBottomMenu adds.
        if ( LucidPlayerConfig.enableSubsets() ) {

            SubsetsAction subsetsAction = new SubsetsAction(getActivity(), (byte) 2);
            subsetsAction.execute();
        }
    }

    private void showBottomMenu() {
        Timber.d("showBottomMenu...");

        // Menu order: header, optional search, optional subsets, then the display toggle, which is
        // always present; each item's id is what onMenuItemSelected checks.
        ArrayList<BaseMenuItem> items = new ArrayList<>();
        String title = getString(R.string.entities_remaining);
        items.add(new HeaderMenuItem(title));

        if(LucidPlayerConfig.useCustomSearch()) {
            ActionMenuItem actionMenuItem = new ActionMenuItem(R.id.action_search);
            actionMenuItem.setTitle(getString(R.string.entity_menu_search));
            actionMenuItem.setHint(getString(R.string.entity_menu_search_hint));
            actionMenuItem.setIconId(R.drawable.ic_search_black_24dp);
            items.add(actionMenuItem);
        }

        if(LucidPlayerConfig.enableSubsets()) {
            ActionMenuItem actionMenuItem = new ActionMenuItem(R.id.action_open_subsets);
            actionMenuItem.setTitle(getString(R.string.entity_menu_subsets));
            actionMenuItem.setHint(getString(R.string.entity_menu_subsets_hint));
            actionMenuItem.setIconId(R.drawable.ic_filter_list_black_24dp);
            items.add(actionMenuItem);
        }

        ToggleMenuItem toggleMenuItem = new ToggleMenuItem(R.id.toggle_display_mode);
        toggleMenuItem.setTitle(getString(R.string.entity_menu_display_mode));
        toggleMenuItem.setHint(getString(R.string.entity_menu_display_mode_hint));
        toggleMenuItem.setValue(mDisplayMode == DISPLAY_GRID);
        items.add(toggleMenuItem);

        Bundle args = new Bundle();
        args.putParcelableArrayList("_menu_items", items);

        MenuFragment menuFragment = new MenuFragment();
        // This fragment is set as target with request code 2000, and the tag "_bottom_menu" is
        // what hideBottomMenu looks up to dismiss the sheet.
        menuFragment.setTargetFragment(this, 2000);
        menuFragment.setArguments(args);
        menuFragment.show(getFragmentManager(), "_bottom_menu");
    }

    private void toggleDisplayMode(int mode) {
        Timber.d("toggleDisplayMode: %d", mode);

        mDisplayMode = mode;

        if ( DISPLAY_GRID == mDisplayMode) {
            // The column count comes from resources, so it can vary with the device configuration.
            int spanSize = getResources().getInteger(R.integer.entity_grid_number_columns);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanSize) );
            // Grid mode removes every item decoration, including the list divider added in list
            // mode.
            while( mRecyclerView.getItemDecorationCount() > 0 ) {
                mRecyclerView.removeItemDecorationAt(0);
            }
            mRecyclerView.setAdapter(mGridAdapter);
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new EntityDividerDecoration(getActivity(),
                    ResourceUtils.getDimensionPixelSize(R.dimen.padding_normal),
                    ResourceUtils.getDimensionPixelSize(R.dimen.padding_normal)));
            mRecyclerView.setAdapter(mListAdapter);
        }
    }

    private void hideBottomMenu() {
        Timber.d("hideBottomMenu...");

        Fragment prev = getFragmentManager().findFragmentByTag("_bottom_menu");
        if (prev != null) {
            // The cast expects the fragment under this tag to be the dialog-based MenuFragment
            // shown by showBottomMenu.
            AppCompatDialogFragment df = (AppCompatDialogFragment) prev;
            df.dismiss();
        }
    }

    private static PlayerKey getPlayerKey() {
        return LucidPlayer.getInstance().getPlayerKey();
    }
}
