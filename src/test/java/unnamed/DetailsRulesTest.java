/*
 * Tests the details rules under Robolectric: how CarPark merges a week of tariffs and opening
 * times, how DayGroupAdapter lays out grouped rows, what EntityInfoLoader reads from each text
 * form, and what survives a Parcel round trip. The helpers week and times build seven days of data
 * indexed by DAYS. The helpers days and headings flatten the results into semicolon-terminated
 * strings, so each rule is checked with one assertEquals. The helper parse puts an entity into a
 * fresh loader by reflection and feeds it text. The helper trip writes an entity to a Parcel,
 * reads it back and compares the fields every entity shares.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.teldera.metrotv.AppDriver;

/** The rules the details rest on: parsers, car park merging, day grouping, the "entity" extra. */
@RunWith(RobolectricTestRunner.class)
public class DetailsRulesTest {

    /**
     * Monday comes first, and index i pairs prices[i] with DAYS[i], so week and times need at
     * least seven prices.
     */
    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    /**
     * Every day gets the same hours, so the price is the only thing that differs between the days
     * in these tests.
     */
    private static Vector<CarParkTariff> week(String... prices) {
        Vector<CarParkTariff> week = new Vector<CarParkTariff>();
        for (int i = 0; i < 7; i++) {
            week.add(new CarParkTariff(DAYS[i], "08:00 - 18:00", prices[i]));
        }
        return week;
    }

    /**
     * Each label is followed by ';', so three tariffs give "Mon - Fri;Sat;Sun;" and every expected
     * string ends with a semicolon.
     */
    private static String days(Vector<CarParkTariff> tariffs) {
        StringBuilder days = new StringBuilder();
        for (CarParkTariff tariff : tariffs) {
            days.append(tariff.getDays()).append(';');
        }
        return days.toString();
    }

    @Test
    public void carParkMergesTheLeadingRunOfEqualDays() {
        CarPark park = new CarPark(0, 0, "CP", "Park");
        // Monday to Friday are equal and Saturday and Sunday each differ, so only the first five
        // collapse into "Mon - Fri".
        park.setTariffs(week("1", "1", "1", "1", "1", "2", "3"));
        assertEquals("Mon - Fri;Sat;Sun;", days(park.getTariffs()));
        park.setTariffs(week("1", "1", "1", "1", "1", "1", "1"));
        assertEquals("Mon - Sun;", days(park.getTariffs()));
        // Wednesday to Sunday match each other but not Monday, so they stay separate: only the run
        // that starts on Monday merges.
        park.setTariffs(week("1", "1", "2", "2", "2", "2", "2"));
        assertEquals("Mon - Tue;Wed;Thu;Fri;Sat;Sun;", days(park.getTariffs()));
        // No run: nothing merges
        park.setTariffs(week("1", "2", "2", "2", "2", "2", "2"));
        assertEquals("Mon;Tue;Wed;Thu;Fri;Sat;Sun;", days(park.getTariffs()));
    }

    /**
     * Each day's string is split on '/' into one OpeningTime per price. The price is the third
     * argument, and the expected headings show that getHours returns it.
     */
    private static Vector<Vector<OpeningTime>> times(String... prices) {
        Vector<Vector<OpeningTime>> week = new Vector<Vector<OpeningTime>>();
        for (int i = 0; i < 7; i++) {
            Vector<OpeningTime> day = new Vector<OpeningTime>();
            // "".split("/") yields one empty element, so without this check an empty day would get
            // one blank entry instead of none.
            for (String price : prices[i].isEmpty() ? new String[0] : prices[i].split("/")) {
                day.add(new OpeningTime(DAYS[i].toLowerCase(), "Up to " + day.size() + " hours", price));
            }
            week.add(day);
        }
        return week;
    }

    private static String headings(Vector<OpeningTime> times) {
        StringBuilder headings = new StringBuilder();
        for (OpeningTime time : times) {
            headings.append(time.getHeading()).append(' ').append(time.getHours()).append(';');
        }
        return headings.toString();
    }

    @Test
    public void carParkMergesLeadingDaysWhoseTariffsAllMatchMonday() {
        CarPark park = new CarPark(0, 0, "CP", "Park");
        // Monday to Friday each hold the same two prices, so both of Monday's entries are headed
        // "Mon - Fri". Saturday keeps its lowercase "sat", and the empty Sunday adds nothing.
        park.setOpeningTimes(times("£1/£3", "£1/£3", "£1/£3", "£1/£3", "£1/£3", "£2", ""));
        assertEquals("Mon - Fri £1;Mon - Fri £3;sat £2;", headings(park.getOpeningTimes()));
        park.setOpeningTimes(times("£8", "£8", "£8", "£8", "£8", "£8", "£8"));
        assertEquals("Mon - Sun £8;", headings(park.getOpeningTimes()));
        // No day after Monday matches Monday, so nothing merges and every lowercase day name given
        // is kept.
        park.setOpeningTimes(times("£1", "£2", "£2", "£2", "£2", "£2", "£2"));
        assertEquals("mon £1;tue £2;wed £2;thu £2;fri £2;sat £2;sun £2;", headings(park.getOpeningTimes()));
    }

    @Test
    public void dayGroupsHeadEachNewDayAndSpaceThem() {
        // The adapter needs a set-up Activity as the context it inflates rows with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first two day labels differ only in case, yet the expected output puts them under
        // one heading.
        Vector<OpeningTime> times = new Vector<OpeningTime>(Arrays.asList(
                new OpeningTime("Mon - Fri", "Up to 1 hour", "£1"), new OpeningTime("mon - fri", "All day", "£5"),
                new OpeningTime("sat", "All day", "£3")));
        DayGroupAdapter adapter = new DayGroupAdapter(activity, LayoutIds.times_list_row, times);
        FrameLayout parent = new FrameLayout(activity);
        StringBuilder rows = new StringBuilder();
        // Each position is rendered with a null convertView. The expected string shows the texts
        // of a row joined by " | ".
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.append(AppDriver.texts(adapter.getView(i, null, parent))).append(';');
        }
        // There are six positions: the heading "Mon - Fri", two time rows, an empty spacer (the
        // ";;"), the heading "sat" and its row.
        assertEquals("Mon - Fri;Up to 1 hour | £1;All day | £5;;sat;All day | £3;", rows.toString());
        assertFalse(adapter.isEnabled(1));
    }

    /** Runs an information load's parser on a text as EntityTask hands it on. */
    private static MapEntity parse(MapEntity entity, EntityType type, String body) throws Exception {
        EntityInfoLoader loader = new EntityInfoLoader(RuntimeEnvironment.getApplication());
        // The private "entity" field is set by reflection, so readText fills the object the caller
        // passed in, which is then returned for the caller to cast.
        Field loaded = EntityInfoLoader.class.getDeclaredField("entity");
        loaded.setAccessible(true);
        loaded.set(loader, entity);
        loader.entityType = type;
        // The trailing '\0' matches the extra char that EntityTask adds to the text it hands on.
        loader.readText((body + "\0").toCharArray());
        return entity;
    }

    @Test
    public void informationParsersReadPairsRowsAndTheCurrency() throws Exception {
        // Each "[#head,Label]" marker starts a value that runs to the next marker. The asserted
        // values show that the surrounding spaces are dropped.
        VmsSign sign = (VmsSign) parse(new VmsSign(0, 0, "V", "Sign"), EntityType.VMS,
                "[#head,Description] On the A64 [#head,Message Text] SLOW[#head,Last Update] 12:00");
        assertEquals("On the A64", sign.getDescription());
        assertEquals("SLOW", sign.getMessage());
        assertEquals("12:00", sign.getLastUpdate());

        Incident incident = (Incident) parse(new Incident(EntityType.ACCIDENT, 0, 0, "A", "Crash"),
                EntityType.ACCIDENT, "[#head,Description] Two cars");
        assertEquals("Two cars", incident.getDescription());
        // A label that is absent from the text leaves its field null.
        assertNull(incident.getExpectedEnd());

        // After the count 2, each row has three fields: day, label and price. The '?' in "?8.00"
        // comes back as '£', and an empty price stays "".
        CarPark park = (CarPark) parse(new CarPark(0, 0, "CP", "Park"), EntityType.CARPARK_TARIFF,
                "2,mon,All day,?8.00,tue,Evening,,");
        assertEquals("£8.00", park.getOpeningTimes().get(0).getHours());
        assertEquals("", park.getOpeningTimes().get(1).getHours());

        // Each departure has five fields. The fourth is read as the arrival time and the fifth as
        // the delay, as the two assertions show.
        RailwayStation station = (RailwayStation) parse(new RailwayStation(0, 0, "R", "York"),
                EntityType.TRAIN_TIME, "2,Leeds,Hull,10:00,09:58,On time,Hull,Leeds,11:00,10:59,2 min late,");
        assertEquals("2 min late", station.getDepartures().get(1).getDelay());
        assertEquals("09:58", station.getDepartures().get(0).getArrivalTime());

        // A timetable shorter than its count keeps the rows sent
        BusStop stop = (BusStop) parse(new BusStop(0, 0, "B", "Stop/1"), EntityType.BUS_TIME, "3,4,Acomb,14:12,");
        // The count says 3 but only one row follows, and that row is kept without error.
        assertEquals(1, stop.getServices().size());
        // The service number and the destination are joined with a space into the day text: "4"
        // and "Acomb" give "4 Acomb".
        assertEquals("4 Acomb", stop.getServices().get(0).getDay());
    }

    /**
     * The cast of readParcelable's result to T is unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private static <T extends MapEntity> T trip(T entity) {
        // Android refuses to start an activity with an extra that claims file descriptors
        assertFalse(new Intent().putExtra("entity", entity).hasFileDescriptors());
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(entity, 0);
        // Without rewinding to 0, the read would start at the end of what was just written.
        parcel.setDataPosition(0);
        // MapEntity's class loader is passed so that the reader can find each subclass's creator.
        T back = (T) parcel.readParcelable(MapEntity.class.getClassLoader());
        parcel.recycle();
        // Comparing classes shows that the parcel recorded the concrete subclass and not just
        // MapEntity.
        assertEquals(entity.getClass(), back.getClass());
        assertEquals(entity.getId(), back.getId());
        assertEquals(entity.getName(), back.getName());
        assertEquals(entity.getType(), back.getType());
        assertEquals(entity.getMapIcon(), back.getMapIcon());
        assertEquals(entity.getLocation(), back.getLocation());
        return back;
    }

    @Test
    public void entitiesKeepTheirDetailsThroughTheEntityExtra() {
        CarPark park = new CarPark(1, 2, "CP01", "Nunnery Lane");
        park.setLastUpdate("12:00");
        // The opening times are merged when they are set: six £1 days then £2 become "Mon - Sat
        // £1;sun £2;", and the round trip keeps that merged form.
        park.setOpeningTimes(times("£1", "£1", "£1", "£1", "£1", "£1", "£2"));
        park.setTariffs(week("1", "1", "1", "1", "1", "2", "3"));
        CarPark parkBack = trip(park);
        assertEquals("Mon - Fri;Sat;Sun;", days(parkBack.getTariffs()));
        assertEquals("Mon - Sat £1;sun £2;", headings(parkBack.getOpeningTimes()));
        assertEquals("12:00", parkBack.getLastUpdate());

        RailwayStation station = new RailwayStation(3, 4, "RS01", "York");
        station.setDepartures(new Vector<Departure>(Arrays.asList(new Departure("A", "B", "1", "2", "late"))));
        assertEquals("late", trip(station).getDepartures().get(0).getDelay());

        BusStop stop = new BusStop(5, 6, "BS01", "Rougier Street/0451");
        stop.setServices(new Vector<BusService>(Arrays.asList(new BusService("4", "Acomb", "14:12"))));
        BusStop stopBack = trip(stop);
        // The stop code is the part of the name after '/': "Rougier Street/0451" gives "0451".
        assertEquals("0451", stopBack.getStopCode());
        assertEquals("14:12", stopBack.getServices().get(0).getHours());

        RoadworksEvent works = new RoadworksEvent(7, 8, "RW01", "Tadcaster Road");
        works.setDateOfEntry("22/01/2027");
        // The bitmap travels inside the parcel, and its width of 24 comes back unchanged.
        works.setImage(Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888));
        RoadworksEvent worksBack = trip(works);
        assertEquals("22/01/2027", worksBack.getDateOfEntry());
        assertEquals(24, worksBack.getImage().getWidth());

        CctvCamera camera = new CctvCamera(9, 10, "CAM01", "Micklegate Bar");
        camera.setPhoto(Bitmap.createBitmap(5, 6, Bitmap.Config.ARGB_8888));
        assertEquals(6, trip(camera).getPhoto().getHeight());

        VmsSign sign = new VmsSign(1, 1, "V", "Sign");
        sign.setMessage("SLOW");
        assertEquals("SLOW", trip(sign).getMessage());
        TrafficEvent event = new TrafficEvent(1, 1, "E", "Races");
        event.setExpectedEnd("19:00");
        assertEquals("19:00", trip(event).getExpectedEnd());
        Incident accident = new Incident(EntityType.ACCIDENT, 1, 1, "A", "Crash");
        accident.setExpectedEnd("16:15");
        assertEquals("16:15", trip(accident).getExpectedEnd());
        trip(new PointOfInterest(EntityType.MUSEUM, 1, 1, "M", "Museum"));
        // Alert takes five numbers beyond the common fields; only the common fields are compared.
        trip(new Alert(1, 1, "TL01", "A64", 45, 240, 310, 50, 39));
        LocalSearchEntity local = new LocalSearchEntity(1, 1, "LS01", "Tea rooms", 3);
        local.setAddress("St Helen's Square");
        assertEquals("St Helen's Square", trip(local).getAddress());
        // Its image is read back, so what follows it in the parcel stays in place
        local.setImage(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(local, 0);
        // The string written after the entity is a marker: reading "next" back shows that the
        // entity's reader used exactly as many bytes as its writer wrote.
        parcel.writeString("next");
        parcel.setDataPosition(0);
        parcel.readParcelable(MapEntity.class.getClassLoader());
        assertEquals("next", parcel.readString());
        parcel.recycle();
    }
}
