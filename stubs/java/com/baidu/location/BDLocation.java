// Stand-in for the Baidu Location SDK result. The location service can't be had here, so the only
// results made are "no fix" ones: an error loc type, coordinates of Double.MIN_VALUE (the SDK's
// "no value", 4.9E-324) and no address, city or city code.
package com.baidu.location;

public class BDLocation {
    /** The SDK's loc type for "no usable location basis" (no network/GPS fix). */
    static final int TYPE_CRITERIA_EXCEPTION = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String coorType;
    private final Address address;
    private final String city;
    private final String cityCode;

    private BDLocation(int locType, double latitude, double longitude, float radius, String coorType,
            Address address, String city, String cityCode) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.coorType = coorType;
        this.address = address;
        this.city = city;
        this.cityCode = cityCode;
    }

    /** A result that reports no fix, in the given coordinate type. */
    static BDLocation noFix(String coorType) {
        return new BDLocation(TYPE_CRITERIA_EXCEPTION, Double.MIN_VALUE, Double.MIN_VALUE, 0f,
                coorType, new Address(null), null, null);
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
