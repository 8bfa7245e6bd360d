/*
 * Carries one SportGPS record of boxed values, each settable on its own, with the coordinates held
 * as Double and nothing validating their range or pairing. The class is not Serializable.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "SPORT_GPS" (greenDAO 2 generated form).
 */
public class SportGPS {

    private Long id;
    /**
     * Has the same name and type as Sport.gpsIndex. Compare Long values with equals, because ==
     * compares references.
     */
    private Long gpsIndex;
    private Integer gpsMode;
    private Long gpsTimestamp;
    private String date;
    /**
     * latitude and longitude are set separately, so an instance can hold one coordinate and null
     * for the other, and neither value is range-checked.
     */
    private Double latitude;
    private Double longitude;
    private String data;

    public SportGPS() {
    }

    /**
     * Assigns the 8 arguments in field order, with latitude before longitude. Swapping the two
     * compiles because both are Double.
     */
    public SportGPS(Long id, Long gpsIndex, Integer gpsMode, Long gpsTimestamp, String date, Double latitude, Double longitude, String data) {
        this.id = id;
        this.gpsIndex = gpsIndex;
        this.gpsMode = gpsMode;
        this.gpsTimestamp = gpsTimestamp;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGpsIndex() {
        return gpsIndex;
    }

    public void setGpsIndex(Long gpsIndex) {
        this.gpsIndex = gpsIndex;
    }

    public Integer getGpsMode() {
        return gpsMode;
    }

    public void setGpsMode(Integer gpsMode) {
        this.gpsMode = gpsMode;
    }

    public Long getGpsTimestamp() {
        return gpsTimestamp;
    }

    public void setGpsTimestamp(Long gpsTimestamp) {
        this.gpsTimestamp = gpsTimestamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
