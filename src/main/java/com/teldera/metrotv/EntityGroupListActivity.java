package com.teldera.metrotv;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.ArrayIds;
import unnamed.EntityType;
import unnamed.EntityTypeItem;
import unnamed.HeaderListAdapter;
import unnamed.ItemRegistry;
import unnamed.LayoutIds;
import unnamed.MapEntity;

/**
 * An activity that displays a list of entity types and marks the types
 * for which entities are available.
 */
public class EntityGroupListActivity extends BaseListActivity
    implements OnItemSelectedListener {
    
    /** General information about all entities. */
    private List<MapEntity> entities;
    /** Groups of entities by type. */
    private Vector<EntityTypeItem> entityTypes;
    /** The view for the currently selected item. */
    private View selectedView;
    /** The position of the currently selected item. */
    private int selectedPosition;
    /** The adapter used to present the entity details. */
    private HeaderListAdapter adapter;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.entity_group_list);

        // Get the entities
        entities = ItemRegistry.getInstance().getItems();
        
        // Load the entity types
        entityTypes = loadEntityTypes();

        // Update to indicate the types of which we have entities.
        if (entities != null && entityTypes != null) {
            // A type is marked as having entities as soon as one non-null entity of that type is
            // found; the scan of the remaining entities stops there. Types with no match keep
            // their default.
            for (EntityTypeItem item : entityTypes) {
                boolean found = false;
                final Iterator<MapEntity> iterator = entities.iterator();
                while (iterator.hasNext() && !found) {
                    final MapEntity entity = iterator.next();
                    if (entity != null && entity.getType() == item.type) {
                        item.enabled = true;
                        found = true;
                    }
                }                
            }
        }
        
        // Display the groups in the entity list activity
        adapter = new HeaderListAdapter(this, LayoutIds.entity_list_row, entityTypes);
        setListAdapter(adapter);
        // Selection events come from focus movement, such as a trackball or D-pad, not from taps;
        // taps go to onListItemClick.
        getListView().setOnItemSelectedListener(this);
    }

    /* (non-Javadoc)
     * @see android.app.ListActivity#
     *      onListItemClick(android.widget.ListView, android.view.View, int, long)
     */
    @Override
    protected void onListItemClick(
            final ListView l, final View v, final int position, final long id) {
        // Get the selected type and pass it to the entity list activity
        final EntityType type = entityTypes.get(position).type;
        // The list position indexes entityTypes directly, so header rows take up positions too,
        // and each row's type is passed on.
        final Intent intent = new Intent(this, EntityListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Loads a list of entity types from XML.
     * @return a vector of entity type items loaded from XML resources.
     */
    private Vector<EntityTypeItem> loadEntityTypes() {
        final Vector<EntityTypeItem> items = new Vector<EntityTypeItem>();
        try {
            final XmlResourceParser parser = getResources().getXml(ArrayIds.list_entity_items);
            // The whole document is walked, and only the "item" start tags are read. Attributes
            // are read without a namespace, so a missing icon or type defaults to 0 and a missing
            // header defaults to false.
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG
                        && parser.getName().equals("item")) {
                    
                    final int iconRes = parser.getAttributeResourceValue(
                            null, "icon", 0);

                    final int iconHiRes = parser.getAttributeResourceValue(
                            null, "icon_highlighted", 0);

                    final int iconDiRes = parser.getAttributeResourceValue(
                            null, "icon_disabled", 0);
                    
                    final String text = getString(parser.getAttributeResourceValue(
                            null, "text", 0));

                    // The numeric type code is mapped through EntityType.fromCode.
                    final int type = parser.getAttributeIntValue(null, "type", 0);

                    final boolean header = parser.getAttributeBooleanValue(
                            null, "header", false);

                    items.add(new EntityTypeItem(
                            EntityType.fromCode(type), text, iconRes, iconHiRes, iconDiRes, header));
                }
                parser.next();
            }
            parser.close();
        } catch (XmlPullParserException e) {
        } catch (IOException e) {}

        // On a parse or read error, the items read so far are returned, which can be an empty
        // vector.
        return items;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(
     *      android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemSelected(
            final AdapterView<?> parent, final View view, final int position, final long id) {
        // Display the newly selected item
        adapter.applyIcon(selectedView, selectedPosition, false);
        selectedView = view;
        selectedPosition = position;
        // The previously selected row is set back to its normal icon above before this one is
        // highlighted. On the first call, the stored view is null and the stored position is 0.
        adapter.applyIcon(view, position, true);
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(
     *      android.widget.AdapterView)
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {}
}
