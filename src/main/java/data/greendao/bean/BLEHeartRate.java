/*
 * Holds one heart-rate record as plain mutable state: fourteen boxed fields, an empty constructor,
 * a constructor that fills every field, and a getter and setter for each. Two Boolean fields,
 * history and historyIntact, are set independently, and the text date, time text and split date
 * parts are not derived from one another. Nothing is validated and any field may be null.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "BLEHEART_RATE" (greenDAO 2 generated form).
 */
public class BLEHeartRate {

    private Long id;
    private String bleMac;
    private String mid;
    private Integer upload;
    private String date;
    /**
     * Separate from date and from the numeric parts; each setter updates only its own field.
     */
    private String dateTime;
    /**
     * Boxed Boolean with three states; nothing ties it to historyIntact, so any combination of the
     * two, including nulls, can be stored.
     */
    private Boolean history;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    /**
     * No range is enforced; any Integer, including zero, a negative value or null, is stored as
     * given.
     */
    private Integer heartRate;
    private Boolean historyIntact;
    private Integer dateWeek;
    private Integer dateHour;

    public BLEHeartRate() {
    }

    /**
     * Field order here puts dateWeek and dateHour after heartRate and historyIntact, not beside
     * the other date parts; arguments are taken in that order, so passing them in calendar order
     * would store the wrong values.
     */
    public BLEHeartRate(Long id, String bleMac, String mid, Integer upload, String date, String dateTime, Boolean history, Integer dateYear, Integer dateMonth, Integer dateDay, Integer heartRate, Boolean historyIntact, Integer dateWeek, Integer dateHour) {
        this.id = id;
        this.bleMac = bleMac;
        this.mid = mid;
        this.upload = upload;
        this.date = date;
        this.dateTime = dateTime;
        this.history = history;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.heartRate = heartRate;
        this.historyIntact = historyIntact;
        this.dateWeek = dateWeek;
        this.dateHour = dateHour;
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Returns the boxed value; testing it directly in an if throws NullPointerException when it is
     * null.
     */
    public Boolean getHistory() {
        return history;
    }

    public void setHistory(Boolean history) {
        this.history = history;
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

    /**
     * Returns the boxed value as stored; unboxing a null into an int throws NullPointerException.
     */
    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Boolean getHistoryIntact() {
        return historyIntact;
    }

    public void setHistoryIntact(Boolean historyIntact) {
        this.historyIntact = historyIntact;
    }

    public Integer getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(Integer dateWeek) {
        this.dateWeek = dateWeek;
    }

    public Integer getDateHour() {
        return dateHour;
    }

    public void setDateHour(Integer dateHour) {
        this.dateHour = dateHour;
    }

}
