/*
 * Checks the map screen against the stub server, reading what the map drew through app.drawn and
 * the status text through app.screen. icon locates a drawn item by its name, giving the position a
 * tap then aims at. slowProxy starts a local relay in front of the stub that holds back each
 * answer's body after its headers, and one test points the app at it before launching the map.
 */
package com.teldera.metrotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.EntityType;
import unnamed.IntPoint;
import unnamed.IntPoint3;
import unnamed.ItemRegistry;
import unnamed.MapEntity;
import unnamed.StringIds;

/** The map screen, against the stub server. */
public class MapScreenTest extends AppTest {

    @Override
    protected boolean withServer() {
        return true;
    }

    /**
     * Returns the first drawn item with that name, and fails the test listing everything drawn
     * when none has it.
     */
    private AppDriver.Drawn icon(String name) {
        for (AppDriver.Drawn drawn : app.drawn()) {
            if (drawn.name.equals(name)) {
                return drawn;
            }
        }
        throw new AssertionError("No " + name + " on the map: " + app.drawn());
    }

    @Test
    public void entitiesLoadAndShowOnTilesThatLandInTheCache() {
        File cache = new File(AppDriver.DATABASES, "TileCache.db");
        // The cache file is removed first, so every tile is fetched and written anew.
        cache.delete();
        launchMap();
        List<MapEntity> entities = ItemRegistry.getInstance().getItems();
        assertEquals(40, entities.size());
        assertEquals("Lendal Bridge, broken-down lorry", entities.get(0).getName());
        assertEquals(EntityType.TRANSPORT_LINK, entities.get(39).getType());

        // Waits up to 10 s for the status line to report nine tiles loaded and none failed.
        app.until(() -> app.screen().contains(" 9 tiles loaded, 0 not"), 10000);
        assertTrue(app.screen(), app.screen().contains(" 9 tiles loaded, 0 not"));
        // At zoom 14 the traffic, camera and station icons show; car parks wait for zoom 15
        icon("map_incident");
        icon("map_railstation");
        assertTrue(app.screen().indexOf("map_carpark") < 0);
        // Key 1 zooms in to 15, where the car park icon then shows.
        app.step("key:1").settle(1000);
        icon("map_carpark");

        SQLiteDatabase db = SQLiteDatabase.openDatabase(cache.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor tiles = db.rawQuery("SELECT COUNT(*) FROM Tiles WHERE z = ?", new String[] {"14"})) {
            tiles.moveToFirst();
            assertEquals(9, tiles.getInt(0));
        } finally {
            db.close();
        }
    }

    @Test
    public void tappingAnIconShowsItsBubbleWhichOpensItsDetails() {
        launchMap();
        AppDriver.Drawn station = icon("map_railstation");
        app.step("tap:" + station.x + "," + station.y);
        assertEquals("York", AppDriver.texts(app.view("calloutText")));
        app.step("bubble").settle(500);
        assertTrue(app.current() instanceof EntityDetailsActivity);
        assertEquals("York", AppDriver.texts(app.view("entity_header")));
    }

    @Test
    public void tappingBesideTheIconsShowsNoBubble() {
        launchMap();
        AppDriver.Drawn station = icon("map_railstation");
        // Forty pixels to the right of the icon no bubble opens, so calloutText is not found.
        app.step("tap:" + (station.x + 40) + "," + station.y);
        assertEquals(null, app.view("calloutText"));
    }

    @Test
    public void findPinsAndCentresAKnownPostcodeAndTellsOfAnUnknownOne() {
        Metro_TVActivity map = launchMap();
        assertEquals(View.GONE, app.view("search_bar").getVisibility());
        app.step("menu:find");
        assertEquals(View.VISIBLE, app.view("search_bar").getVisibility());

        // The postcode is typed in lower case; its result centres the map on the Mercator point of
        // the latitude and longitude given next.
        app.step("text:searchtext=yo1 7hh").step("click:search_button").settle(1500);
        IntPoint3 minster = app.model().latLngToMercator(53.9619, -1.0819);
        assertEquals(new IntPoint(minster.mercatorX, minster.mercatorY), app.model().getCenter());
        AppDriver.Drawn pin = icon("map_pin");
        // The pin is drawn at the horizontal centre, within one pixel, because the map is centred
        // on it.
        assertEquals(app.map().getWidth() / 2, pin.x, 1);

        app.step("text:searchtext=ZZ9 9ZZ").step("click:search_button").settle(1500);
        // An unknown postcode gives a toast and leaves the map where the previous search put it.
        assertEquals(map.getString(StringIds.postcode_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(new IntPoint(minster.mercatorX, minster.mercatorY), app.model().getCenter());
    }

    private String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void locateMeCentresOnAFixAndTellsOfNoProviderAndFixesOffTheMap() {
        Metro_TVActivity map = launchMap();
        app.step("gps:on").step("menu:gps").settle(200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.step("gps:53.958,-1.09").settle(500);
        IntPoint3 fix = app.model().latLngToMercator(53.958, -1.09);
        assertEquals(new IntPoint(fix.mercatorX, fix.mercatorY), app.model().getCenter());
        icon("map_pin");

        // A fix outside the map's area gives the out-of-bounds message and leaves the centre on
        // the earlier fix.
        app.step("menu:gps").step("gps:51.5,-0.12").settle(300);
        assertEquals(map.getString(StringIds.gps_out_of_bounds), dialogMessage());
        assertEquals(new IntPoint(fix.mercatorX, fix.mercatorY), app.model().getCenter());
        app.step("dialog");

        app.step("gps:off").step("menu:gps").settle(300);
        assertEquals(map.getString(StringIds.gps_error_message), dialogMessage());
    }

    /** A proxy in front of the stub server that sends each answer's body a while after its headers. */
    private static int slowProxy(int stubPort) throws IOException {
        // Port 0 lets the system choose a free port, which is returned for the app to use.
        ServerSocket proxy = new ServerSocket(0);
        Thread accepting = new Thread(() -> {
            while (true) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> relay(client, stubPort)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        // As a daemon the accepting thread does not keep the JVM running after the tests.
        accepting.setDaemon(true);
        accepting.start();
        return proxy.getLocalPort();
    }

    private static void relay(Socket client, int stubPort) {
        try (client; Socket stub = new Socket("127.0.0.1", stubPort)) {
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            // The request is read one byte at a time until the blank line that ends its headers,
            // and just those bytes are sent on.
            while (!request.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                request.write(client.getInputStream().read());
            }
            stub.getOutputStream().write(request.toByteArray());
            // The whole answer is read, which waits until the stub closes its side.
            byte[] answer = stub.getInputStream().readAllBytes();
            // The body starts four bytes after the first CRLF CRLF, so headers whose blank line
            // begins at 120 put the body at 124.
            int body = new String(answer, "ISO-8859-1").indexOf("\r\n\r\n") + 4;
            client.getOutputStream().write(answer, 0, body);
            client.getOutputStream().flush();
            // Headers are flushed, then the body follows 300 ms later.
            Thread.sleep(300);
            client.getOutputStream().write(answer, body, answer.length - body);
        } catch (IOException | InterruptedException e) {
            // The app gave up on the request
        }
    }

    @Test
    public void entitiesLoadWhenTheAnswersBodyComesAfterItsHeaders() throws IOException {
        // The stub's port comes from the stub.test.port system property, and the app is pointed at
        // the proxy in front of it.
        AppDriver.useStubServer(slowProxy(Integer.getInteger("stub.test.port")));
        launchMap();
        assertEquals(40, ItemRegistry.getInstance().getItems().size());
    }

    @Test
    public void refreshLoadsTheEntitiesAgain() {
        launchMap();
        List<MapEntity> first = ItemRegistry.getInstance().getItems();
        app.step("menu:refresh");
        // Refresh replaces the registry's list, so this waits for a new list object rather than a
        // new size.
        app.until(() -> ItemRegistry.getInstance().getItems() != first, 5000);
        assertNotSame(first, ItemRegistry.getInstance().getItems());
        assertEquals(40, ItemRegistry.getInstance().getItems().size());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
