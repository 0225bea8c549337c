/*
 * Opens each kind of entity's details screen against the stub server and compares what it shows,
 * flattened to text, with the stub's fixed data. open follows the user's path from the map menu
 * through the group list to one entity, and tab switches a details tab; both wait until no dialog
 * is showing before shown or rows reads a view. backToMap undoes one open, so a test can open
 * several entities in turn from the same map. Other tests start a details activity directly with
 * an Intent whose "entity" extra is the entity to load, or drive a loader with a listener of their
 * own.
 */
package com.teldera.metrotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BusStop;
import unnamed.EntityListTask;
import unnamed.EntityListener;
import unnamed.EntityType;
import unnamed.IntPoint;
import unnamed.IntPoint3;
import unnamed.LocalSearchEntity;
import unnamed.PointOfInterest;
import unnamed.StringIds;

/** The details screens of every type, against the stub server. */
public class DetailsScreensTest extends AppTest {

    @Override
    protected boolean withServer() {
        return true;
    }

    /**
     * A load shows a dialog while it runs, so the latest dialog still showing means loading;
     * before any dialog has been shown getLatestDialog is null and this reads as not loading.
     */
    private static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Opens an entity from the group list's row and the type's row, as a user does. */
    private void open(int group, int row) {
        // The map is launched only when it is not already current, so a later open after backToMap
        // starts from the same map screen.
        if (!(app.current() instanceof Metro_TVActivity)) {
            launchMap();
        }
        // group is the row in the group list and row is the entity's row in that type's list, so
        // open(6, 0) takes the car parks group, row 6 as EntityListsTest shows, and its first
        // entity.
        app.step("menu:entity_list").settle(100).step("item:" + group).settle(100).step("item:" + row);
        app.settle(200).until(() -> !loading(), 5000);
    }

    private void tab(String tag) {
        // A tab may start a load of its own, such as departures or a timetable, so this waits the
        // same way as open.
        app.step("tab:" + tag).settle(200).until(() -> !loading(), 5000);
    }

    private String shown(String id) {
        return AppDriver.texts(app.view(id));
    }

    /**
     * Each row is built through getView with no view to reuse and flattened to its texts, one line
     * per row, so the expected strings end with a newline and a row with no text gives an empty
     * line.
     */
    private String rows(String id) {
        ListAdapter adapter = ((ListView) app.view(id)).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.append(AppDriver.texts(adapter.getView(i, null, (ListView) app.view(id)))).append('\n');
        }
        return rows.toString();
    }

    /**
     * Three backs undo open's three steps: details to the type's list, the list to the group list,
     * and the group list to the map.
     */
    private void backToMap() {
        app.step("back").settle(100).step("back").settle(100).step("back").settle(100);
    }

    @Test
    public void carParkShowsSpacesMergedTimesAndTariffsByDay() {
        open(6, 0);
        // Only the start is compared, so the value after Last updated is left unchecked.
        assertTrue(shown("scroll_container").startsWith("Total spaces | 245 | Spaces free | 112 | Last updated | "));
        tab("times");
        // Monday to Friday come as the single row Mon - Fri, and Sunday's row has no hourly price
        // after its times.
        assertEquals("Mon - Fri | 07:00 - 20:00 - 1.60 an hour\nSat | 08:00 - 18:00 - 2.00 an hour\n"
                + "Sun | 10:00 - 16:00\n", rows("times_container"));
        tab("tariff");
        // Each day's tariffs come as a heading row, one row per band, and an empty row before the
        // next day, which the doubled newlines mirror.
        assertEquals("Mon - Fri\nUp to 1 hour | £1.60\nUp to 3 hours | £4.20\n\nsat\nUp to 1 hour | £2.00\n\n"
                + "sun\nAll day | £3.00\n", rows("tariffs_container"));
    }

    @Test
    public void railwayStationShowsTrainsAndOpensNationalRail() {
        // Group 11 is railway stations, as row 11 of the group list reads in EntityListsTest.
        open(11, 0);
        assertEquals("Information | National Rail Enquiries | York station, ten platforms", shown("scroll_container"));
        tab("departures");
        assertTrue(rows("train_departures_container").startsWith("14:05 | London Kings Cross | On time\n14:12 | Leeds"));
        tab("arrivals");
        assertTrue(rows("train_arrivals_container").startsWith("14:02 | Edinburgh | On time\n14:12 | York"));
        tab("details");
        // The link opens the web screen, which loads the enquiry site's URL in its own web view.
        app.step("click:National Rail Enquiries").settle(200);
        assertTrue(app.current() instanceof WebActivity);
        assertEquals("http://m.nationalrail.co.uk", shadowOf((android.webkit.WebView) app.view("webview")).getLastLoadedUrl());
    }

    @Test
    public void busStopShowsItsCodeAndTimetable() {
        // Group 12 holds bus stops, and the timetable tab lists one row per departure with its
        // route, destination and time.
        open(12, 0);
        assertEquals("Information | Bus Stop Code: 0451", shown("scroll_container"));
        tab("timetable");
        assertEquals("4 Acomb | 14:12\n10 Poppleton | 14:18\n59 Park and Ride Askham Bar | 14:25\n",
                rows("bus_times_container"));
    }

    @Test
    public void roadworksShowTheirIconAndSummaryThenDetails() {
        open(4, 0);
        ImageView icon = (ImageView) app.view("image_roadworks_summary");
        // The 24-pixel icon, twice its size on a normal screen
        assertEquals(48, icon.getDrawable().getIntrinsicWidth());
        assertEquals("Planned start | 04/01/2027 | Planned end | 22/01/2027 | Road name | Tadcaster Road between "
                + "Sim Balk Lane and Knavesmire Road | Effect on traffic | Lane closures, delays likely | "
                + "Date of entry | 10/12/2026", shown("scroll_container_roadworks_summary"));
        tab("roadwork_details");
        assertEquals("Tadcaster Road | Carriageway resurfacing", shown("scroll_container_roadworks_details"));
    }

    @Test
    public void incidentsAccidentsEventsAndSignsShowTheirFields() {
        // Groups 1 and 2 are incidents and accidents in the group list; each is checked from its
        // start, leaving Last updated unchecked.
        open(1, 0);
        assertTrue(shown("scroll_container").startsWith(
                "Expected end | 17:30 | Description | Lorry broken down on the bridge, one lane closed | Last updated | "));
        backToMap();
        open(2, 1);
        assertTrue(shown("scroll_container").startsWith("Expected end | 16:15 | Description | Cyclist and car"));
        backToMap();
        open(3, 0);
        assertTrue(shown("scroll_container").startsWith("Expected end | 19:00 | Description | Race day"));
        backToMap();
        open(7, 1);
        assertTrue(shown("scroll_container").startsWith(
                "Message | ROADWORKS TADCASTER RD EXPECT DELAYS | Description | Sign on the A1079 westbound"));
    }

    @Test
    public void everyPlaceOfInterestShowsItsDescription() {
        int[] groups = {9, 14, 15, 16, 17, 19, 20, 21, 22};
        String[] descriptions = {"Open 06:00 to 23:00", "Accident and emergency open 24 hours", "Open Monday to Saturday",
            "Free withdrawals", "Shops and restaurants", "Free entry, open daily", "Knavesmire grandstands",
            "Gothic cathedral, open daily", "Campus at Heslington"};
        for (int i = 0; i < groups.length; i++) {
            open(groups[i], 0);
            // The shown text is the failure message, so a mismatch reports what the screen held.
            assertTrue(shown("scroll_container"),
                    shown("scroll_container").startsWith("Description | " + descriptions[i] + " | Last updated | "));
            backToMap();
        }
    }

    @Test
    public void cameraShowsItsImageAtTheScreensSize() {
        open(8, 0);
        ImageView image = (ImageView) ((android.view.ViewGroup) app.view("scroll_container")).getChildAt(0);
        // The camera image is scaled to a square whose side is the display width less 40, so a
        // 480-pixel-wide display gives 440 by 440.
        int side = app.current().getWindowManager().getDefaultDisplay().getWidth() - 40;
        assertEquals(side, image.getDrawable().getIntrinsicWidth());
        assertEquals(side, image.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void failedLoadClosesItsDialogAndAddsNothing() {
        // The details screen is started directly, with an entity whose load fails as the test's
        // name says, so no group list is involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntityDetailsActivity.class);
        intent.putExtra("entity", new PointOfInterest(EntityType.MUSEUM, 1, 2, "GONE", "Closed museum"));
        app.start(intent).settle(200).until(() -> !loading(), 5000);
        // The dialog is closed rather than left showing, and the container stays without child
        // views.
        assertFalse(loading());
        assertEquals(0, ((android.view.ViewGroup) app.view("scroll_container")).getChildCount());
    }

    @Test
    public void busStopDetailsArrivingAfterTheScreenClosedAreStillShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntityDetailsActivity.class);
        // The bus stop's name carries its code after the slash, here 0999.
        intent.putExtra("entity", new BusStop(1, 2, "GONE", "Closed Street/0999"));
        app.start(intent).settle(200).until(() -> !loading(), 5000);
        EntityDetailsActivity details = (EntityDetailsActivity) app.current();
        app.step("back").settle(100);
        // The loader hands back the entity the screen gave it, after the screen let it go
        details.onDetailsLoaded(details.getIntent().getParcelableExtra("entity"));
        // The closed screen's views still receive the details, showing the code taken from after
        // the slash in the name.
        assertEquals("Information | Bus Stop Code: 0999", AppDriver.texts(details.findViewById(unnamed.ViewIds.scroll_container)));
    }

    @Test
    public void localSearchLoadThatFailsIsNotHandedOnAsLoaded() {
        List<String> calls = new ArrayList<String>();
        new EntityListTask(RuntimeEnvironment.getApplication()).load(
                new LocalSearchEntity(0, 0, "GONE", "Closed cafe", 0), new EntityListener() {
                    public void onEntityLoaded(LocalSearchEntity entity) { calls.add("loaded"); }
                    public void onEntityListLoaded(Vector<LocalSearchEntity> entities) { calls.add("list"); }
                    public void onCleared() { calls.add("cleared"); }
                    public void onTypeSelected(EntityType type) { calls.add("loading"); }
                });
        app.until(() -> calls.size() > 1, 5000);
        // onTypeSelected then onCleared arrive, and neither onEntityLoaded nor onEntityListLoaded
        // does.
        assertEquals(Arrays.asList("loading", "cleared"), calls);
    }

    @Test
    public void mapTabShowsTheEntityAndFindMeCentresOrTellsWhy() {
        open(21, 0);
        tab("map");
        // The entity's icon is the last item drawn, centred horizontally within one pixel.
        AppDriver.Drawn minster = app.drawn().get(app.drawn().size() - 1);
        assertEquals("map_tourist_attraction", minster.name);
        assertEquals(app.map().getWidth() / 2, minster.x, 1);

        // With GPS on, find me centres the map on the fix's Mercator point as the model converts
        // it.
        app.step("gps:on").step("menu:find_me").step("gps:53.958,-1.09").settle(300);
        IntPoint3 fix = app.model().latLngToMercator(53.958, -1.09);
        assertEquals(new IntPoint(fix.mercatorX, fix.mercatorY), app.model().getCenter());

        // A fix outside the map's area gives the out-of-bounds message.
        app.step("menu:find_me").step("gps:51.5,-0.12").settle(300);
        assertEquals(app.current().getString(StringIds.gps_out_of_bounds),
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // dialog dismisses the message; with GPS off, find me reports the GPS error message
        // instead.
        app.step("dialog").step("gps:off").step("menu:find_me").settle(300);
        assertEquals(app.current().getString(StringIds.gps_error_message),
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The map stays locked where the fix put it
        app.step("dialog").step("drag:200,200,100,100");
        assertEquals(new IntPoint(fix.mercatorX, fix.mercatorY), app.model().getCenter());
    }

    @Test
    public void localSearchDetailsShowTheirInformationAndImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalSearchDetailsActivity.class);
        intent.putExtra("entity", new LocalSearchEntity(-120700, 7162000, "LS01", "Bettys", 0));
        app.start(intent).settle(500).until(() -> !loading(), 5000);
        assertEquals("Tea rooms, open 09:00 to 21:00", shown("description"));
        assertEquals("6-8 St Helen's Square, York YO1 8QP", shown("details_address"));
        assertEquals("01904 659142", ((TextView) app.view("phone_button")).getText().toString());
        android.view.ViewGroup screen = (android.view.ViewGroup) app.view("entity_screen");
        ImageView image = (ImageView) screen.getChildAt(screen.getChildCount() - 1);
        // The image is scaled to 40 percent of the screen layout's width, cut to an int, so a
        // 480-pixel-wide layout gives 192.
        assertEquals((int) (screen.getWidth() * 0.4), image.getDrawable().getIntrinsicWidth());
    }
}
