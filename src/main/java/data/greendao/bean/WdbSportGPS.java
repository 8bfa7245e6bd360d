/*
 * Plain mutable holder for one GPS sample: lat and lon as Doubles, a java.util.Date, an Integer
 * height, a Double distance, an Integer step and an Integer heartrate under a nullable Long id,
 * with no field that refers to any other record.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "WDB_SPORT_GPS" (greenDAO 2 generated form).
 */
public class WdbSportGPS {

    private Long id;
    private Double lat;
    private Double lon;
    /**
     * The getter returns this same mutable Date, so changes made through it reach the entity.
     */
    private java.util.Date date;
    private Integer height;
    private Double distance;
    private Integer step;
    private Integer heartrate;

    public WdbSportGPS() {
    }

    /**
     * lat comes before lon; both are Double, so passing them in the other order compiles and
     * stores swapped coordinates.
     */
    public WdbSportGPS(Long id, Double lat, Double lon, java.util.Date date, Integer height, Double distance, Integer step, Integer heartrate) {
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.date = date;
        this.height = height;
        this.distance = distance;
        this.step = step;
        this.heartrate = heartrate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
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

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(Integer heartrate) {
        this.heartrate = heartrate;
    }

}
