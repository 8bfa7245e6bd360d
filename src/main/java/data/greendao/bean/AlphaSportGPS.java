/*
 * Holds one timestamped location sample as plain mutable state: id, date, height, latitude,
 * longitude and speed, with an empty constructor, a constructor that fills all six, and a getter
 * and setter for each. Nothing is checked or derived.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "ALPHA_SPORT_GPS" (greenDAO 2 generated form).
 */
public class AlphaSportGPS {

    private Long id;
    /**
     * Stored and returned by reference, so a change to the Date object elsewhere shows here as
     * well.
     */
    private java.util.Date date;
    private Integer height;
    /**
     * Float keeps about seven significant digits; near 22 degrees neighbouring float values are
     * about 0.0000019 apart.
     */
    private Float lat;
    private Float lon;
    private Float speed;

    public AlphaSportGPS() {
    }

    /**
     * Assigns each argument to its field with no checks.
     */
    public AlphaSportGPS(Long id, java.util.Date date, Integer height, Float lat, Float lon, Float speed) {
        this.id = id;
        this.date = date;
        this.height = height;
        this.lat = lat;
        this.lon = lon;
        this.speed = speed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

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

    public Float getSpeed() {
        return speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

}
