/*
 * Plain mutable holder for one heart-rate row. It keeps a nullable Long id, bleMac and mid
 * strings, an Integer upload, and a date string whose year, month, week, day and hour are also
 * kept as integers. It also keeps heartRate, a Boolean timing and a dateTime string. It has no
 * logic or validation: values go in through the all-field constructor or the setters and come back
 * unchanged through the getters, and any field may be null.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "WDB_HEART_RATE" (greenDAO 2 generated form).
 */
public class WdbHeartRate {

    /**
     * Boxed so a record can exist with no key at all; nothing in this class ever assigns one.
     */
    private Long id;
    private String bleMac;
    private String mid;
    /**
     * An Integer rather than a boolean, and unchecked here, so any meaning of particular values
     * lives in calling code.
     */
    private Integer upload;
    private String date;
    /**
     * These parts repeat what date and dateTime may also carry, and no setter updates the others,
     * so only callers keep them in agreement.
     */
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    private Integer heartRate;
    /**
     * Boxed Boolean with three states: true, false and null.
     */
    private Boolean timing;
    private String dateTime;

    /**
     * Leaves every field null.
     */
    public WdbHeartRate() {
    }

    /**
     * Arguments are positional and many share the Integer type, so swapping dateDay and dateHour
     * still compiles and stores wrong values; heartRate, timing and dateTime come last, in that
     * order.
     */
    public WdbHeartRate(Long id, String bleMac, String mid, Integer upload, String date, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer heartRate, Boolean timing, String dateTime) {
        this.id = id;
        this.bleMac = bleMac;
        this.mid = mid;
        this.upload = upload;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.heartRate = heartRate;
        this.timing = timing;
        this.dateTime = dateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public Integer getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(Integer dateWeek) {
        this.dateWeek = dateWeek;
    }

    public Integer getDateDay() {
        return dateDay;
    }

    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
    }

    public Integer getDateHour() {
        return dateHour;
    }

    public void setDateHour(Integer dateHour) {
        this.dateHour = dateHour;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Boolean getTiming() {
        return timing;
    }

    public void setTiming(Boolean timing) {
        this.timing = timing;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

}
