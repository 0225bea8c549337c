/*
 * Holds one tariff row as three strings: a day group, a period and a price. It parcels them in
 * that order, and getDay and getHours supply the period and price as the row's two displayed
 * columns.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One car park tariff period of a day group, such as "mon", "08:00 - 18:00", "£2.50".
 */
public final class OpeningTime implements Parcelable, Serializable
{
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<OpeningTime> CREATOR = new OpeningTimeCreator();

    private String days;
    private String period;
    private String price;

    OpeningTime(Parcel source, byte marker)
    {
        days = source.readString();
        period = source.readString();
        price = source.readString();
    }

    public OpeningTime(String days, String period, String price)
    {
        this.days = days;
        this.period = period;
        this.price = price;
    }

    /** The day group this time belongs to. */
    public final String getHeading()
    {
        return days;
    }

    public final void setDays(String days)
    {
        this.days = days;
    }

    /** The period, the row's first column. */
    public final String getDay()
    {
        return period;
    }

    /** The price, the row's second column. */
    public final String getHours()
    {
        return price;
    }

    /**
     * Compares only the period and the price, ignoring case and the day group, so rows from
     * different day groups can match. A null period or price on either side throws
     * NullPointerException.
     */
    public final boolean hasSameHoursAndPrice(OpeningTime time)
    {
        return (period.compareToIgnoreCase(time.period) == 0 &&
                price.compareToIgnoreCase(time.price) == 0);
    }

    @Override
    public final int describeContents()
    {
        return hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // This order must match the three reads in the parcel constructor, days first.
        dest.writeString(days);
        dest.writeString(period);
        dest.writeString(price);
    }
}
