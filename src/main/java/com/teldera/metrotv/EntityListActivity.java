/*
 * Filters the shared ItemRegistry down to the entities whose type is the one in the "type" extra,
 * and lists them. Tapping a row sends that row's entity to EntityDetailsActivity. The entities
 * vector built in onCreate backs both the adapter and the click handler, so a row's position is
 * its index in the vector.
 */
package com.teldera.metrotv;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.List;
import java.util.Vector;

import unnamed.EntityListAdapter;
import unnamed.EntityType;
import unnamed.ItemRegistry;
import unnamed.LayoutIds;
import unnamed.MapEntity;
import unnamed.MenuIds;
import unnamed.ViewIds;

/**
 * Lists the loaded entities of the type in the "type" extra; picking one opens its details.
 */
public class EntityListActivity extends BaseListActivity {

    /** The entities of the chosen type. */
    private Vector<MapEntity> entities;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.entity_list);

        final EntityType type = (EntityType) getIntent().getSerializableExtra("type");
        entities = new Vector<MapEntity>();
        // The registry may not hold a list yet, and then the screen shows an empty list.
        final List<MapEntity> items = ItemRegistry.getInstance().getItems();
        if (items != null) {
            for (MapEntity entity : items) {
                // Types are compared with ==, so an entity matches only when it holds the same
                // type object. Null entries are skipped.
                if (entity != null && entity.getType() == type) {
                    entities.add(entity);
                }
            }
        }

        setListAdapter(new EntityListAdapter(this, LayoutIds.entity_list_row, entities));
    }

    @Override
    protected void onListItemClick(
            final ListView l, final View v, final int position, final long id) {
        final Intent intent = new Intent(this, EntityDetailsActivity.class);
        // This lookup is valid because the adapter was given this same vector, in the same order.
        intent.putExtra("entity", entities.get(position));
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(MenuIds.entitylist_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == ViewIds.map) {
            // Back to the map screen that is already open below the lists
            final Intent intent = new Intent(this, Metro_TVActivity.class);
            // CLEAR_TOP finishes the screens above the existing map screen, and SINGLE_TOP reuses
            // that map screen instead of starting another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
