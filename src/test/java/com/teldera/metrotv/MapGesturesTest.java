package com.teldera.metrotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.teldera.metrotv.ui.map.MapView;

import org.junit.Test;

import unnamed.IntPoint;
import unnamed.TileMap;

/** The map pans under a finger, zooms with a pinch and with keys 1 and 2. */
public class MapGesturesTest extends AppTest {

    @Test
    public void keysZoomInAndOutWithinTheLevels() {
        launchMap();
        TileMap model = app.model();
        assertEquals(14, model.getZoomLevel());
        app.step("key:1");
        assertEquals(15, model.getZoomLevel());
        app.step("key:2").step("key:2");
        assertEquals(13, model.getZoomLevel());
        // At the outermost level key 2 is not the map's any more
        assertFalse(app.map().onKeyDown(KeyEvent.KEYCODE_2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2)));
        assertEquals(13, model.getZoomLevel());
    }

    @Test
    public void dragMovesTheMapWithTheFinger() {
        launchMap();
        IntPoint before = app.model().getCenter();
        app.step("drag:200,200,100,100");
        IntPoint after = app.model().getCenter();
        // Finger left and up: the map shows more to the east and, y pointing north, to the south
        assertTrue(after.x > before.x);
        assertTrue(after.y < before.y);
    }

    @Test
    public void smallMovesAreTapsNotPans() {
        launchMap();
        IntPoint before = app.model().getCenter();
        app.step("drag:200,200,203,198");
        assertEquals(before, app.model().getCenter());
    }

    @Test
    public void pinchingOutZoomsIn() {
        launchMap();
        MapView map = app.map();
        app.step("pinch:160,200,80,320");
        assertEquals(15, app.model().getZoomLevel());
        assertTrue(map.isFocused());
    }
}
