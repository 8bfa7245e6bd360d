/*
 * Holds one located point as plain mutable state: an index string, a time text, separate year,
 * month, day, hour, minute and second fields, height, latitude, longitude, distance and pace. It
 * has an empty constructor, a constructor that fills all fourteen fields, and a getter and setter
 * for each. Nothing is derived, so the time text and the split time parts agree only if the caller
 * sets both.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "BLE_GPS" (greenDAO 2 generated form).
 */
public class BleGPS {

    private Long id;
    /**
     * Kept as a String, so ordering by it is by text; "10" sorts before "9".
     */
    private String gpsIndex;
    private String dateTime;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    /**
     * Hour, minute and second are separate fields with no range check; each setter changes only
     * its own field.
     */
    private Integer hour;
    private Integer minute;
    private Integer second;
    private Integer height;
    /**
     * Float keeps about seven significant digits; near 22 degrees neighbouring float values are
     * about 0.0000019 apart.
     */
    private Float lat;
    private Float lon;
    /**
     * Distance and pace are Integer here, so any fractional part must be dropped or scaled by the
     * caller before it is set.
     */
    private Integer distance;
    private Integer pace;

    public BleGPS() {
    }

    /**
     * Arguments follow field order with no checks; the six Integer time arguments and height sit
     * next to each other, so a swap among them compiles and stores the values crossed.
     */
    public BleGPS(Long id, String gpsIndex, String dateTime, Integer dateYear, Integer dateMonth, Integer dateDay, Integer hour, Integer minute, Integer second, Integer height, Float lat, Float lon, Integer distance, Integer pace) {
        this.id = id;
        this.gpsIndex = gpsIndex;
        this.dateTime = dateTime;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.height = height;
        this.lat = lat;
        this.lon = lon;
        this.distance = distance;
        this.pace = pace;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGpsIndex() {
        return gpsIndex;
    }

    public void setGpsIndex(String gpsIndex) {
        this.gpsIndex = gpsIndex;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getDateYear() {
        return dateYear;
    }

    public void setDateYear(Integer dateYear) {
        this.dateYear = dateYear;
    }

    public Integer getDateMonth() {
        return dateMonth;
    }

    public void setDateMonth(Integer dateMonth) {
        this.dateMonth = dateMonth;
    }

    public Integer getDateDay() {
        return dateDay;
    }

    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public Integer getSecond() {
        return second;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * Returns the boxed value; unboxing a null into a float throws NullPointerException.
     */
    public Float getLat() {
        return lat;
    }

    public void setLat(Float lat) {
        this.lat = lat;
    }

    public Float getLon() {
        return lon;
    }

    public void setLon(Float lon) {
        this.lon = lon;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Integer getPace() {
        return pace;
    }

    public void setPace(Integer pace) {
        this.pace = pace;
    }

}
