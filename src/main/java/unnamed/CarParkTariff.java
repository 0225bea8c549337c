/*
 * A car park tariff of days, hours and price, kept as strings. It is Parcelable, and it is also
 * Serializable so that CarPark can write whole tariff Vectors with writeSerializable. CarPark
 * compares tariffs with hasSameHoursAndPrice and relabels their days when it merges them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class CarParkTariff implements Parcelable, Serializable
{
    public static final Parcelable.Creator<CarParkTariff> CREATOR = new CarParkTariffCreator();

    private String days;
    private String hours;
    private String price;

    CarParkTariff(Parcel source, byte marker)
    {
        this(source);
    }

    private CarParkTariff() { }

    public CarParkTariff(String days, String hours, String price)
    {
        this.days = days;
        this.hours = hours;
        this.price = price;
    }

    public final String getDays()
    {
        return days;
    }

    public final void setDays(String days)
    {
        this.days = days;
    }

    public final String getHours()
    {
        return hours;
    }

    public final String getPrice()
    {
        return price;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // The Parcel order is days, hours, price, which the private Parcel constructor reads back
        // in the same sequence.
        dest.writeString(days);
        dest.writeString(hours);
        dest.writeString(price);
    }

    /**
     * Compares hours and price case-insensitively and ignores days, so "Mon" and "Tue" tariffs at
     * the same rate match. Both sides need non-null hours and price, or compareToIgnoreCase
     * throws.
     */
    public final boolean hasSameHoursAndPrice(CarParkTariff tariff)
    {
        return (hours.compareToIgnoreCase(tariff.hours) == 0 &&
                price.compareToIgnoreCase(tariff.price) == 0);
    }

    private CarParkTariff(Parcel source)
    {
        days = source.readString();
        hours = source.readString();
        price = source.readString();
    }
}
