/*
 * Holds one sleep record as plain mutable state: sixteen boxed fields, an empty constructor, a
 * constructor that fills every field, and a getter and setter for each. The text date and the
 * year, month, week, day, hour and minute parts are separate fields, and the mode and the light,
 * deep and sober values are stored without any check on how they relate. Nothing is derived and
 * any field may be null.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "BLESLEEP" (greenDAO 2 generated form).
 */
public class BLESleep {

    /**
     * Boxed so it can be null; the empty constructor leaves it null and the full constructor
     * stores whatever it is given.
     */
    private Long id;
    private String bleMac;
    private String mid;
    private Integer upload;
    /**
     * Boxed Boolean with three states: true, false and null.
     */
    private Boolean subsection;
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    /**
     * No range check; a value such as 75 is stored as given and not carried into dateHour.
     */
    private Integer dateMin;
    /**
     * Stored as a bare Integer; no set of allowed values is checked here.
     */
    private Integer sleepMode;
    /**
     * The light, deep and sober values are independent fields; their sum is not computed or
     * compared with anything.
     */
    private Integer light;
    private Integer deep;
    private Integer sober;

    public BLESleep() {
    }

    /**
     * Takes all sixteen values in field order with no checks; subsection comes before date, so a
     * caller that assumes the bleMac, mid, upload, date order of the other records passes the
     * wrong types and fails to compile.
     */
    public BLESleep(Long id, String bleMac, String mid, Integer upload, Boolean subsection, String date, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer dateMin, Integer sleepMode, Integer light, Integer deep, Integer sober) {
        this.id = id;
        this.bleMac = bleMac;
        this.mid = mid;
        this.upload = upload;
        this.subsection = subsection;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.dateMin = dateMin;
        this.sleepMode = sleepMode;
        this.light = light;
        this.deep = deep;
        this.sober = sober;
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

    public Boolean getSubsection() {
        return subsection;
    }

    public void setSubsection(Boolean subsection) {
        this.subsection = subsection;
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

    public Integer getDateMin() {
        return dateMin;
    }

    public void setDateMin(Integer dateMin) {
        this.dateMin = dateMin;
    }

    public Integer getSleepMode() {
        return sleepMode;
    }

    public void setSleepMode(Integer sleepMode) {
        this.sleepMode = sleepMode;
    }

    /**
     * Returns the boxed value; unboxing a null into an int throws NullPointerException.
     */
    public Integer getLight() {
        return light;
    }

    public void setLight(Integer light) {
        this.light = light;
    }

    public Integer getDeep() {
        return deep;
    }

    public void setDeep(Integer deep) {
        this.deep = deep;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Integer getSober() {
        return sober;
    }

    public void setSober(Integer sober) {
        this.sober = sober;
    }

}
