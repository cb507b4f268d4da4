/*
 * Loads the entities still remaining in the player key from the database and keeps them as the
 * list the view's adapters read through getDataCount, getDataItemAt and getDataItem. onAttach
 * registers for six app event tags, and each of them triggers a reload. Key and session resets and
 * subset changes also scroll to the top, and subset or session changes refresh the filter text.
 * Loading runs on the io scheduler and delivers on the main thread, replacing the whole list
 * before the view is notified.
 */
package com.belbeza.lucid.mobile.app.views.entities.remaining;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.app.database.DatabaseHelper;
import com.belbeza.lucid.mobile.app.views.BasePresenterImpl;
import com.belbeza.lucid.mobile.app.views.entities.model.EntityItem;
import com.belbeza.lucid.mobile.core.PlayerKey;
import com.belbeza.lucid.mobile.core.event.AppEvent;
import com.belbeza.lucid.mobile.core.event.AppEventListener;
import com.belbeza.lucid.mobile.core.event.AppEventManager;
import com.belbeza.lucid.mobile.core.model.Entity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Presenter implementation for the entities by remaining entities main fragment.
 *
 */
public class RemainingPresenterImpl extends BasePresenterImpl<RemainingView> implements RemainingPresenter, AppEventListener
{

    // =============================================================================================
    // Private data
    // =============================================================================================

    private List<EntityItem> mEntityList;

    // =============================================================================================
    // RemainingPresenter methods
    // =============================================================================================

    @Override
    public void onAttach(RemainingView view) {
        // Listeners are registered after the view is set, and onDetach removes them all with one
        // call.
        super.onAttach(view);

        // register for internal application events
        AppEventManager.instance().registerListener("init_key", this);
        AppEventManager.instance().registerListener("restart_key", this);
        AppEventManager.instance().registerListener("restore_session", this);
        AppEventManager.instance().registerListener("subsets_changed", this);
        AppEventManager.instance().registerListener("entities_discarded", this);
        AppEventManager.instance().registerListener("entities_restored", this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        AppEventManager.instance().unregisterListener(this);
    }

    @Override
    public void loadEntities() {
        loadEntities(false);
    }

    @Override
    public void onEvent(String tag, AppEvent appEvent) {
        // Reset-type tags (init, restart, restore session, subsets changed) reload and scroll to
        // the top; discarded and restored entities reload without scrolling, so the position is
        // kept. Any other tag does nothing.
        boolean refresh = false;
        boolean scrollToTop = false;

        if ( "init_key".equals(tag)
                || "restart_key".equals(tag)
                || "restore_session".equals(tag)
                || "subsets_changed".equals(tag)) {
            refresh = true;
            scrollToTop = true;
        }

        else if ( "entities_discarded".equals(tag) ) {
            refresh = true;
        }

        else if ( "entities_restored".equals(tag) ) {
            refresh = true;
        }

        if ( refresh ) {
            Timber.d("onEvent, key: %s - reloading data...", tag);

            loadEntities( scrollToTop );
        }

        // Runs right after the asynchronous reload is started, so the filter text can change
        // before the new list arrives.
        if ( "subsets_changed".equals(tag) || "restore_session".equals(tag) ) {
            getView().updateFilterText();
        }
    }

    @Override
    public int getDataCount() {
        // -1 means not loaded yet, which the loop in getDataItem treats as empty.
        return mEntityList != null
                ? mEntityList.size()
                : -1;
    }

    @Override
    public EntityItem getDataItemAt(int position) {

        // Positions out of range give null rather than throwing; the bounds check needs the list
        // to be loaded.
        if ( position < 0 || position >= mEntityList.size() ) {
            return null;
        }

        return mEntityList.get(position);
    }

    @Override
    public EntityItem getDataItem(int itemId) {
        // A linear search by id that returns the first match, or null when nothing matches or
        // nothing is loaded.
        for ( int i = 0; i < getDataCount(); i++ ) {
            EntityItem item = mEntityList.get(i);
            if ( item.getId()
                    == itemId) {
                return item;
            }
        }

        return null;
    }

    // =============================================================================================
    // Private methods
    // =============================================================================================

    private void loadEntities(boolean scrollToTop) {
        Timber.d("loadEntities...");

        // The remaining id set is read, its entities are fetched through the entity DAO, and each
        // one is wrapped in an EntityItem and collected into a single list; the subscription is
        // added to the base presenter's disposable container.
        getDisposable().add(getEntityIds()
                .map(this::getEntities)
                .flatMap(Observable::fromIterable)
                .flatMap(this::toEntityItem)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( (List<EntityItem> dataList) -> {
                    // The list is replaced before the view is told, because the adapters read it
                    // through this presenter.
                    mEntityList = dataList;
                    getView().onLoadEntities(dataList);

                    if ( scrollToTop ) {
                        getView().scrollToTop();
                    }
                }, (Throwable throwable) -> {
                    // On error, including an SQLException from getEntities, mEntityList keeps its
                    // previous value and only the view is informed.
                    getView().onError(throwable.getMessage(), throwable);
                })
        );
    }

    private Observable<Set<Integer>> getEntityIds() {
        // fromCallable defers reading the key until subscription, so the read happens on the io
        // thread.
        return Observable.fromCallable( () -> getPlayerKey().getEntitiesRemainingIdSet(true) );
    }

    private List<Entity> getEntities(Set<Integer> entityIds) throws SQLException {
        // An SQLException ends the chain, so the view receives onError.
        return getHelper().getEntityDao().getEntities(entityIds);
    }

    private Observable<EntityItem> toEntityItem(Entity entity) {
        // Each Entity becomes exactly one EntityItem, so the list keeps the DAO's order and count.
        return Observable.just(new EntityItem(entity));
    }

    private static DatabaseHelper getHelper() {
        return LucidPlayer.getInstance().getDatabaseHelper();
    }

    private static PlayerKey getPlayerKey() {
        return LucidPlayer.getInstance().getPlayerKey();
    }
}
