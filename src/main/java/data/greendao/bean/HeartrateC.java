/*
 * Stores one HEARTRATE_C row as a mutable bean: mid, upload and protocolVersion values, a bleMac
 * string, a date as both a dateTime string and a date string, split year, month, day, week and
 * hour numbers, a bmp Integer, and a data string. Values go in through the all-field constructor
 * or through setters and come back unchanged from getters, with no parsing, validation or syncing
 * between fields. It does not implement Serializable.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "HEARTRATE_C" (greenDAO 2 generated form).
 */
public class HeartrateC {

    private Long id;
    private String mid;
    private Integer upload;
    /**
     * Only stored; nothing in this class branches on protocolVersion, so any handling that depends
     * on it lives in the code that reads the bean.
     */
    private Integer protocolVersion;
    private String bleMac;
    private String dateTime;
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer dateWeek;
    /**
     * dateHour extends the split date parts down to the hour and is not derived from dateTime, so
     * both must be set separately.
     */
    private Integer dateHour;
    /**
     * bmp and data are independent; setting a new data string leaves bmp unchanged, and the
     * reverse also holds.
     */
    private Integer bmp;
    private String data;

    public HeartrateC() {
    }

    /**
     * Takes arguments positionally in declaration order. dateTime and date are adjacent Strings,
     * and dateYear through dateHour are five adjacent Integers, so a swap among them compiles
     * silently.
     */
    public HeartrateC(Long id, String mid, Integer upload, Integer protocolVersion, String bleMac, String dateTime, String date, Integer dateYear, Integer dateMonth, Integer dateDay, Integer dateWeek, Integer dateHour, Integer bmp, String data) {
        this.id = id;
        this.mid = mid;
        this.upload = upload;
        this.protocolVersion = protocolVersion;
        this.bleMac = bleMac;
        this.dateTime = dateTime;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.dateWeek = dateWeek;
        this.dateHour = dateHour;
        this.bmp = bmp;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(Integer protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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

    public Integer getDateDay() {
        return dateDay;
    }

    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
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

    public Integer getBmp() {
        return bmp;
    }

    public void setBmp(Integer bmp) {
        this.bmp = bmp;
    }

    public String getData() {
        return data;
    }

    /**
     * Replaces the whole string without parsing or a length check, and null is accepted.
     */
    public void setData(String data) {
        this.data = data;
    }

}
