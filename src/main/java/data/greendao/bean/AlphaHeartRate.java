/*
 * Holds one heart-rate record as plain mutable state: twelve boxed fields, an empty constructor, a
 * constructor that fills every field, and a getter and setter for each. Nothing is computed or
 * checked, so any field may be null and the text date and its split parts stay independent of one
 * another.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "ALPHA_HEART_RATE" (greenDAO 2 generated form).
 */
public class AlphaHeartRate {

    /**
     * Boxed so it can be null; the empty constructor leaves it null and the full constructor
     * stores whatever it is given.
     */
    private Long id;
    private String bleMac;
    private String mid;
    private Integer upload;
    /**
     * The text date and the split parts below are separate fields: each setter assigns only its
     * own field, so a caller that changes the date must set every part itself to keep them in
     * step.
     */
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    private String dateTime;
    private Integer heartRate;

    public AlphaHeartRate() {
    }

    /**
     * Arguments are assigned positionally in field order with no checks; swapping two Integer
     * arguments such as dateDay and dateHour still compiles and stores them crossed.
     */
    public AlphaHeartRate(Long id, String bleMac, String mid, Integer upload, String date, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, String dateTime, Integer heartRate) {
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
        this.dateTime = dateTime;
        this.heartRate = heartRate;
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Returns the boxed value as stored; unboxing it, as in int bpm = getHeartRate(), throws
     * NullPointerException when no rate was set.
     */
    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

}
