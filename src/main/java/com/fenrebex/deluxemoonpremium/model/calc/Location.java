/*
 * Pairs a Latitude with a Longitude; the double constructor turns decimal degrees into both, with
 * negatives meaning south or west. equals uses Coordinate's equals for each part, which compares
 * sign, degrees, minutes and seconds but not the hemisphere flags.
 */
package com.fenrebex.deluxemoonpremium.model.calc;

public class Location {
    private Latitude latitude;

    private Longitude longitude;

    public Location(Latitude la, Longitude lo){
        latitude = la;
        longitude = lo;
    }

    /**
     * Each value goes through the Coordinate double constructor, so it is rounded to whole
     * seconds.
     */
    public Location(double la, double lo){
        latitude = new Latitude(la);
        longitude = new Longitude(lo);
    }

    public Latitude getLatitude() {
        return latitude;
    }

    public Longitude getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "Location{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Location location = (Location) o;

        if (latitude != null ? !latitude.equals(location.latitude) : location.latitude != null)
            return false;
        return longitude != null ? longitude.equals(location.longitude) : location.longitude == null;

    }
}
