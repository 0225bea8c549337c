/*
 * A car park map entity that holds its free and total space counts as strings, plus lists of
 * tariffs and opening times. Each list is compacted when it is set, so that a leading run of
 * matching days becomes one entry labelled with a day range such as "Mon - Fri". The setters
 * assume the days are in order from Monday and that at least one day is present. The has-flags
 * record whether each stored list is non-empty, and they travel with the lists through a Parcel in
 * a fixed order that the private Parcel constructor mirrors.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

public final class CarPark extends MapEntity
{
    public static final Parcelable.Creator<CarPark> CREATOR = new CarParkCreator();

    private boolean hasTariffs;
    private boolean hasOpeningTimes;

    private String freeSpaces;
    private String totalSpaces;

    private Vector<CarParkTariff> tariffs;
    private Vector<OpeningTime> openingTimes;

    CarPark(Parcel source, byte marker)
    {
        this(source);
    }

    public CarPark(int x, int y, String id, String name)
    {
        super(EntityType.CAR_PARK, x, y, id, name);

        mapIcon = DrawableIds.map_carpark;
    }

    public final String getTotalSpaces()
    {
        return totalSpaces;
    }

    public final String getFreeSpaces()
    {
        return freeSpaces;
    }

    public final Vector<CarParkTariff> getTariffs()
    {
        return tariffs;
    }

    public final Vector<OpeningTime> getOpeningTimes()
    {
        return openingTimes;
    }

    public final void setTotalSpaces(String totalSpaces)
    {
        this.totalSpaces = totalSpaces;
    }

    public final void setFreeSpaces(String freeSpaces)
    {
        this.freeSpaces = freeSpaces;
    }

    // Merges the leading run of days with the same hours and price into a single entry
    public final void setTariffs(Vector<CarParkTariff> tariffs)
    {
        Vector<CarParkTariff> mergedTariffs = new Vector<CarParkTariff>();

        // lastSame ends as the index of the last tariff in the leading run that matches the first.
        // CarParkTariff does not override equals, so indexOf returns each tariff's own position.
        int lastSame = 0;
        // An empty Vector makes get(0) throw, so callers must pass at least one tariff. The first
        // tariff always matches itself.
        CarParkTariff lastTariff = tariffs.get(0);

        for (CarParkTariff tariff : tariffs)
        {
            if (tariff.hasSameHoursAndPrice(lastTariff)) lastSame = tariffs.indexOf(tariff);

            else break;
        }

        // Example: seven daily tariffs where Monday to Friday match and Saturday differs give
        // lastSame 4. The result is one "Mon - Fri" entry followed by the Saturday and Sunday
        // tariffs. With lastSame 0 the list is stored unchanged.
        if (lastSame != 0)
        {
            String days = "";

            switch (lastSame)
            {
                case 1:
                    days = "Mon - Tue";
                    break;
                case 2:
                    days = "Mon - Wed";
                    break;
                case 3:
                    days = "Mon - Thur";
                    break;
                case 4:
                    days = "Mon - Fri";
                    break;
                case 5:
                    days = "Mon - Sat";
                    break;
                case 6:
                case 7:
                    days = "Mon - Sun";
                    break;
            }

            // The first tariff object itself is relabelled, so the caller's instance changes too.
            lastTariff.setDays(days);

            mergedTariffs.add(lastTariff);

            // Appends the tariffs after the merged run in their original order.
            for (int x = lastSame + 1; x < tariffs.size(); x++) mergedTariffs.add(tariffs.get(x));

            tariffs = mergedTariffs;
        }

        this.tariffs = tariffs;

        hasTariffs = this.tariffs != null && this.tariffs.size() > 0;
    }

    // Merges the leading run of days whose times all match the first day into a single day
    public final void setOpeningTimes(Vector<Vector<OpeningTime>> openingTimes)
    {
        Vector<OpeningTime> mergedTimes = new Vector<OpeningTime>();

        // The first day is the reference for every comparison, and an empty outer Vector makes
        // get(0) throw.
        Vector<OpeningTime> lastDay = openingTimes.get(0);

        int lastSame = 0;
        boolean[] matches;

        // A day matches when each of its times has a partner with equal hours and price among the
        // first day's times. Extra times on the first day are not checked, and the first day
        // matches itself unless it is empty.
        for (Vector<OpeningTime> day : openingTimes)
        {
            matches = new boolean[day.size()];

            // Stops at the first unmatched time; the later slots stay false, which is enough to
            // fail the day.
            for (int x = 0; x < day.size(); x++)
            {
                matches[x] = false;

                for (int y = 0; y < lastDay.size(); y++)
                {
                    if (lastDay.get(y).hasSameHoursAndPrice(day.get(x)))
                    {
                        matches[x] = true;
                        break;
                    }
                }

                if (!matches[x]) break;
            }

            // A day without times never matches
            boolean result = matches.length > 0;

            for (boolean match : matches)
            {
                if (!match)
                {
                    result = false;
                    break;
                }
            }

            // The first failing day ends the run one day before it. If every day matches, lastSame
            // changes only on the final day and becomes size - 1, giving "Mon - Sun" for seven
            // days.
            if (!result)
            {
                lastSame = openingTimes.indexOf(day) - 1;
                break;
            }

            else lastSame = openingTimes.indexOf(day) == openingTimes.size() -
                    1 && result ? openingTimes.size() - 1 : lastSame;
        }

        // Example: Monday to Friday at 08:00-18:00 with a different Saturday fails at index 5,
        // giving lastSame 4. If Tuesday already differs, lastSame is 0 and every time is kept. An
        // empty first day gives lastSame -1, which takes the else branch with no label and copies
        // from day 0, so all times are kept there too.
        if (lastSame == 0)
        {
            for (Vector<OpeningTime> day : openingTimes)
            {
                for (OpeningTime time : day) mergedTimes.add(time);
            }
        }

        else
        {
            String dayName = "";

            switch (lastSame)
            {
                case 1:
                    dayName = "Mon - Tue";
                    break;
                case 2:
                    dayName = "Mon - Wed";
                    break;
                case 3:
                    dayName = "Mon - Thur";
                    break;
                case 4:
                    dayName = "Mon - Fri";
                    break;
                case 5:
                    dayName = "Mon - Sat";
                    break;
                case 6:
                case 7:
                    dayName = "Mon - Sun";
                    break;
            }

            // Only the first day's times are relabelled and kept to stand for the merged run; the
            // times of the other matched days are not added.
            for (OpeningTime day : lastDay) day.setDays(dayName);

            for (OpeningTime day : lastDay) mergedTimes.add(day);

            for (int x = lastSame + 1; x < openingTimes.size(); x++)
            {
                for (OpeningTime time : openingTimes.get(x)) mergedTimes.add(time);
            }
        }

        this.openingTimes = mergedTimes;

        hasOpeningTimes = this.openingTimes != null && this.openingTimes.size() > 0;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        // The write order must match the private Parcel constructor field for field, after the
        // MapEntity fields.
        dest.writeString(totalSpaces);
        dest.writeString(freeSpaces);
        dest.writeInt(hasTariffs ? 1 : 0);
        dest.writeInt(hasOpeningTimes ? 1 : 0);
        // Both lists go through Java serialization, so their elements must be Serializable.
        dest.writeSerializable(tariffs);
        dest.writeSerializable(openingTimes);
    }

    private CarPark(Parcel source)
    {
        super(source);

        totalSpaces = source.readString();
        freeSpaces = source.readString();
        hasTariffs = source.readInt() == 1;
        hasOpeningTimes = source.readInt() == 1;
        tariffs = (Vector<CarParkTariff>) source.readSerializable();
        openingTimes = (Vector<OpeningTime>) source.readSerializable();
    }
}
