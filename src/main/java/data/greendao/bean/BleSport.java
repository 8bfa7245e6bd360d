/*
 * Stores one BLE_SPORT row as a mutable bean: bleMac and mid strings, an upload value, a date as
 * text plus split year, month and day, a mode, start and end hour and minute pairs, Integer times
 * and step, Float calories and distance, and a reserve0 string. It is built through the all-field
 * constructor or through setters, and it computes nothing, so consistency between fields is up to
 * the caller. Like BleGPSSport it implements java.io.Serializable with no declared
 * serialVersionUID, so its serial form follows the class's members.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "BLE_SPORT" (greenDAO 2 generated form).
 */
public class BleSport implements java.io.Serializable {

    private Long id;
    private String mid;
    private String bleMac;
    private Integer upload;
    private String date;
    private String dateTime;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer mode;
    /**
     * Start and end are separate hour and minute Integers with no ordering or range check, so an
     * end earlier than the start, such as 23:50 to 00:10, is stored as given.
     */
    private Integer startHour;
    private Integer startMin;
    private Integer endHour;
    private Integer endMin;
    private Integer times;
    private Integer step;
    /**
     * calories and distance are Float, unlike the Integer totals in BleGPSSport, so they carry
     * binary floating-point rounding, and summing many of them can drift from the exact decimal
     * total.
     */
    private Float calories;
    private Float distance;
    private String reserve0;

    /**
     * Leaves every field null.
     */
    public BleSport() {
    }

    /**
     * startHour, startMin, endHour and endMin are adjacent Integer parameters, so a transposed
     * argument compiles and lands in the wrong field.
     */
    public BleSport(Long id, String mid, String bleMac, Integer upload, String date, String dateTime, Integer dateYear, Integer dateMonth, Integer dateDay, Integer mode, Integer startHour, Integer startMin, Integer endHour, Integer endMin, Integer times, Integer step, Float calories, Float distance, String reserve0) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.upload = upload;
        this.date = date;
        this.dateTime = dateTime;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.mode = mode;
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
        this.times = times;
        this.step = step;
        this.calories = calories;
        this.distance = distance;
        this.reserve0 = reserve0;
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

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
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

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getStartMin() {
        return startMin;
    }

    public void setStartMin(Integer startMin) {
        this.startMin = startMin;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getEndMin() {
        return endMin;
    }

    public void setEndMin(Integer endMin) {
        this.endMin = endMin;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Float getCalories() {
        return calories;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    /**
     * A null result means the field was never set; unboxing it into a float throws
     * NullPointerException.
     */
    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public String getReserve0() {
        return reserve0;
    }

    /**
     * Stored as given; this class attaches no format or meaning to reserve0.
     */
    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

}
