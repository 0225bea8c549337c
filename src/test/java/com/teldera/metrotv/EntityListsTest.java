/*
 * Puts four entities on a map screen by calling onEntitiesLoaded directly, with no server, then
 * walks from the menu to the group list, one type's list and an entity's details. The group list
 * enables only the rows for types among those entities, a type list shows its own entities in the
 * order they were given, and the Map menu item returns to the same map activity.
 */
package com.teldera.metrotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import java.util.Vector;

import org.junit.Test;

import unnamed.BusStop;
import unnamed.CarPark;
import unnamed.EntityType;
import unnamed.Incident;
import unnamed.MapEntity;

/**
 * The group list greys types without entities; a type lists its entities, one
 * opens its details, and Map goes back to the map screen.
 */
public class EntityListsTest extends AppTest {

    /**
     * Two car parks, one accident and one bus stop, so only the accidents, car parks and bus stops
     * groups have entities.
     */
    private Metro_TVActivity mapWithEntities() {
        Metro_TVActivity map = launchMap();
        Vector<MapEntity> entities = new Vector<MapEntity>();
        entities.add(new CarPark(-121226, 7161449, "CP01", "Nunnery Lane"));
        entities.add(new Incident(EntityType.ACCIDENT, -120113, 7161260, "ACC01", "Fishergate"));
        entities.add(new CarPark(-121338, 7163152, "CP02", "Marygate"));
        entities.add(new BusStop(-121000, 7162000, "BS01", "Rougier Street/0451"));
        // As the map screen puts a load's entities
        map.onEntitiesLoaded(entities);
        return map;
    }

    private ListAdapter list() {
        return (ListAdapter) app.list().getAdapter();
    }

    @Test
    public void groupListEnablesOnlyTypesWithEntities() {
        mapWithEntities();
        app.step("menu:entity_list").settle(200);
        assertTrue(app.current() instanceof EntityGroupListActivity);
        ListAdapter groups = list();
        // The list holds all 23 groups whether or not each has entities.
        assertEquals(23, groups.getCount());
        assertEquals("Traffic | false", row(groups, 0));
        assertEquals("Incidents | false", row(groups, 1));
        assertEquals("Accidents | true", row(groups, 2));
        assertEquals("Car parks | true", row(groups, 6));
        assertEquals("Railway stations | false", row(groups, 11));
        assertEquals("Bus stops | true", row(groups, 12));
        assertEquals("Universities | false", row(groups, 22));
    }

    /**
     * Each row reads as its texts, then " | ", then whether the adapter enables it, as in "Car
     * parks | true".
     */
    private String row(ListAdapter adapter, int position) {
        return AppDriver.texts(adapter.getView(position, null, app.list())) + " | " + adapter.isEnabled(position);
    }

    @Test
    public void typeListsItsEntitiesWhichOpenTheirDetails() {
        Metro_TVActivity map = mapWithEntities();
        app.step("menu:entity_list").settle(200).step("item:6").settle(200);
        assertTrue(app.current() instanceof EntityListActivity);
        assertEquals(EntityType.CAR_PARK, app.current().getIntent().getSerializableExtra("type"));
        // Only the two car parks are listed, Nunnery Lane at row 0 and Marygate at row 1, in the
        // order they were added.
        assertEquals(2, list().getCount());
        assertEquals("Marygate", AppDriver.texts(list().getView(1, null, app.list())));

        app.step("item:1").settle(500);
        assertTrue(app.current() instanceof EntityDetailsActivity);
        MapEntity shown = app.current().getIntent().getParcelableExtra("entity");
        assertEquals("CP02", shown.getId());
        assertEquals("Marygate", ((android.widget.TextView) app.view("entity_header")).getText().toString());

        // Back on the list for as long as its scroll bars take to show and fade out
        app.step("back").settle(3000).step("menu:map").settle(200);
        // The Map item returns to the map activity built at the start rather than a new one, and
        // leaves it running.
        assertSame(map, app.current());
        assertFalse(map.isFinishing());
    }
}
