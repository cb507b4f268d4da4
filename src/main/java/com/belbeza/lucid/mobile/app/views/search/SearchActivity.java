/*
 * Lets the user filter a list of entity names by typing. onCreate loads the entities once from the
 * entity DAO. Each text change rebuilds the shown names from the names that contain the query,
 * ignoring case. A tap opens the entity pager on the tapped match and passes along every current
 * match id and the query text.
 */
package com.belbeza.lucid.mobile.app.views.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.ui.EntityPagerActivity;
import com.belbeza.lucid.mobile.app.ui.tools.LucidActivity;
import com.belbeza.lucid.mobile.core.model.Entity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import timber.log.Timber;

/**
 * Finds entities by name among "_item_ids" (all entities of the key when absent).
 */
public class SearchActivity extends LucidActivity {

    @BindView(R.id.search_query)
    EditText mQueryView;

    @BindView(R.id.list_view)
    ListView mListView;

    private List<Entity> mEntities = new ArrayList<>();
    /**
     * Kept in step with mAdapter: index i here is the id of the name at list position i.
     */
    private final ArrayList<Integer> mMatchIds = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        mListView.setAdapter(mAdapter);

        // When the extra is absent, every entity id of the key is used instead.
        List<Integer> ids = getIntent().getIntegerArrayListExtra("_item_ids");
        try {
            // Wrapping the ids in a HashSet drops any duplicate ids before they are looked up.
            mEntities = getHelper().getEntityDao().getEntities(new HashSet<>(ids != null ? ids : getHelper().getEntityDao().getEntityIds()));
        } catch (SQLException e) {
            // On failure mEntities stays the empty list, so the screen shows no matches.
            Timber.e(e, "unable to read the entities");
        }
        // Fills the list once at start. With an empty query, contains("") is true for every name,
        // so all entities are shown.
        onQueryChanged(mQueryView.getText());
    }

    @OnTextChanged(R.id.search_query)
    void onQueryChanged(CharSequence query) {
        // Both the query and the names are lowercased, so typing "ros" matches "Rosa".
        String text = query.toString().toLowerCase();
        mMatchIds.clear();
        mAdapter.clear();
        for (Entity entity : mEntities) {
            if (entity.getName().toLowerCase().contains(text)) {
                mMatchIds.add(entity.getId());
                mAdapter.add(entity.getName());
            }
        }
    }

    @OnItemClick(R.id.list_view)
    void onMatchClicked(int position) {
        Intent intent = new Intent(this, EntityPagerActivity.class);
        // Passes a copy, so a later query change here cannot alter the list the pager received.
        intent.putIntegerArrayListExtra("_item_ids", new ArrayList<>(mMatchIds));
        // The position indexes mMatchIds because ids and names were added in the same order.
        intent.putExtra("_item_id", mMatchIds.get(position));
        intent.putExtra("_search_query", mQueryView.getText().toString());
        startActivity(intent);
    }
}
