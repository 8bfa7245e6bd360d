/*
 * Stores one SLEEP_C row as a mutable bean: mid and upload values, a bleMac string, a subsection
 * Boolean, dateTime and date strings, split year, month, day and week numbers, Integer time, shock
 * and quality values, and a data string. Like the other sleep beans it is filled through the
 * constructor or setters and does no parsing or validation, and it does not implement
 * Serializable.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "SLEEP_C" (greenDAO 2 generated form).
 */
public class SleepC {

    private Long id;
    private String mid;
    /**
     * upload is declared before bleMac here, unlike Sleep and Sleep2503, and the constructor
     * follows this order.
     */
    private Integer upload;
    private String bleMac;
    /**
     * subsection is a nullable Boolean, so unboxing it before it is set throws
     * NullPointerException.
     */
    private Boolean subsection;
    private String dateTime;
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer dateWeek;
    /**
     * time, shock and quality are plain Integers with no range check, and time is numeric here
     * while Reminders keeps a String field of the same name.
     */
    private Integer time;
    private Integer shock;
    private Integer quality;
    /**
     * data is held verbatim and is not derived from, or used to fill, the numeric fields.
     */
    private String data;

    public SleepC() {
    }

    /**
     * Binds arguments by position. dateTime and date are adjacent Strings, and dateYear through
     * quality are seven adjacent Integers, so a misplaced argument compiles and lands in the wrong
     * field.
     */
    public SleepC(Long id, String mid, Integer upload, String bleMac, Boolean subsection, String dateTime, String date, Integer dateYear, Integer dateMonth, Integer dateDay, Integer dateWeek, Integer time, Integer shock, Integer quality, String data) {
        this.id = id;
        this.mid = mid;
        this.upload = upload;
        this.bleMac = bleMac;
        this.subsection = subsection;
        this.dateTime = dateTime;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.dateWeek = dateWeek;
        this.time = time;
        this.shock = shock;
        this.quality = quality;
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

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public Boolean getSubsection() {
        return subsection;
    }

    public void setSubsection(Boolean subsection) {
        this.subsection = subsection;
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

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getShock() {
        return shock;
    }

    public void setShock(Integer shock) {
        this.shock = shock;
    }

    public Integer getQuality() {
        return quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public String getData() {
        return data;
    }

    /**
     * Replaces the string as given; null is accepted.
     */
    public void setData(String data) {
        this.data = data;
    }

}
