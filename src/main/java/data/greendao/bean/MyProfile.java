/*
 * Stores one MY_PROFILE row as a mutable bean: a bleMac string, a date and dateTime as text, a
 * week number, weight, weight goal and weight unit as strings, and a separate year and month. It
 * has only constructors and plain accessors, does no conversion, and does not implement
 * Serializable.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "MY_PROFILE" (greenDAO 2 generated form).
 */
public class MyProfile {

    private Long id;
    private String bleMac;
    private String date;
    private String dateTime;
    private Integer dateWeek;
    /**
     * weight and weightGoal are Strings, and weightUnit sits beside them. No parsing or unit
     * conversion happens here, so comparing weight with weightGoal needs both parsed and brought
     * to one unit by the caller.
     */
    private String weight;
    private String weightGoal;
    private String weightUnit;
    /**
     * year and month are not filled from date or dateTime, so setting the date string leaves them
     * as they were.
     */
    private Integer year;
    private Integer month;

    public MyProfile() {
    }

    /**
     * Arguments bind by position. The four adjacent Strings weight, weightGoal, weightUnit and the
     * date fields before them can be transposed without a compile error.
     */
    public MyProfile(Long id, String bleMac, String date, String dateTime, Integer dateWeek, String weight, String weightGoal, String weightUnit, Integer year, Integer month) {
        this.id = id;
        this.bleMac = bleMac;
        this.date = date;
        this.dateTime = dateTime;
        this.dateWeek = dateWeek;
        this.weight = weight;
        this.weightGoal = weightGoal;
        this.weightUnit = weightUnit;
        this.year = year;
        this.month = month;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(String weightGoal) {
        this.weightGoal = weightGoal;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

}
