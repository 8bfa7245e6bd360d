/*
 * Stores one HR2503 row as a mutable bean: a bleMac string, a date as text plus split day, month,
 * week and year numbers, a dateTime string, a heartRate Integer, a history Boolean, a mid string
 * and an upload Integer. It offers only the two constructors and plain accessors. Unlike
 * BleGPSSport and BleSport it does not implement Serializable, so Java object serialization
 * rejects it.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "HR2503" (greenDAO 2 generated form).
 */
public class HR2503 {

    private Long id;
    private String bleMac;
    private String date;
    /**
     * The date parts are declared out of calendar order, with dateDay before dateMonth and
     * dateYear after dateWeek. The constructor takes them in exactly this order.
     */
    private Integer dateDay;
    private Integer dateMonth;
    private String dateTime;
    private Integer dateWeek;
    private Integer dateYear;
    private Integer heartRate;
    /**
     * history is a nullable Boolean, so writing if (getHistory()) throws NullPointerException when
     * it was never set, while Boolean.TRUE.equals(getHistory()) treats null as false.
     */
    private Boolean history;
    private String mid;
    private Integer upload;

    public HR2503() {
    }

    /**
     * Assigns positionally. The four Integer date parameters are not adjacent but share a type, so
     * passing dateMonth where dateDay belongs compiles unnoticed.
     */
    public HR2503(Long id, String bleMac, String date, Integer dateDay, Integer dateMonth, String dateTime, Integer dateWeek, Integer dateYear, Integer heartRate, Boolean history, String mid, Integer upload) {
        this.id = id;
        this.bleMac = bleMac;
        this.date = date;
        this.dateDay = dateDay;
        this.dateMonth = dateMonth;
        this.dateTime = dateTime;
        this.dateWeek = dateWeek;
        this.dateYear = dateYear;
        this.heartRate = heartRate;
        this.history = history;
        this.mid = mid;
        this.upload = upload;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDateDay() {
        return dateDay;
    }

    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
    }

    public Integer getDateMonth() {
        return dateMonth;
    }

    public void setDateMonth(Integer dateMonth) {
        this.dateMonth = dateMonth;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(Integer dateWeek) {
        this.dateWeek = dateWeek;
    }

    public Integer getDateYear() {
        return dateYear;
    }

    public void setDateYear(Integer dateYear) {
        this.dateYear = dateYear;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    /**
     * No bounds are applied, so zero, negative or null heart rates are stored as given.
     */
    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Boolean getHistory() {
        return history;
    }

    public void setHistory(Boolean history) {
        this.history = history;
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

}
