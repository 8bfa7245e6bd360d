/*
 * Holds one step-count record as plain mutable state: fifteen boxed fields, an empty constructor,
 * a constructor that fills every field, and a getter and setter for each. No value is derived from
 * another, so the text date, the time text and the split year, month, week, day and hour fields
 * agree only if the caller sets them all. Any field may be null.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "ALPHA_STEPS" (greenDAO 2 generated form).
 */
public class AlphaSteps {

    /**
     * Boxed so it can be null; the empty constructor leaves it null and the full constructor
     * stores whatever it is given.
     */
    private Long id;
    private String bleMac;
    private String mid;
    private Integer upload;
    /**
     * Two text fields, date and dateTime, sit beside the numeric parts; each setter changes only
     * its own field.
     */
    private String date;
    private String dateTime;
    /**
     * Boxed Boolean, so it has three states: true, false and null; a plain if (getSubsection())
     * throws NullPointerException on null.
     */
    private Boolean subsection;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    /**
     * No relation to calorie or distance is enforced; each of the three is set on its own.
     */
    private Integer steps;
    /**
     * Float keeps about seven significant digits, so a value such as 123456.78 is held as roughly
     * 123456.78125.
     */
    private Float calorie;
    private Float distance;
    private Integer dateHour;

    public AlphaSteps() {
    }

    /**
     * Arguments follow field order, where dateTime and subsection come before the year and
     * dateHour comes last; adjacent Integer arguments compile if swapped and are stored crossed.
     */
    public AlphaSteps(Long id, String bleMac, String mid, Integer upload, String date, String dateTime, Boolean subsection, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer steps, Float calorie, Float distance, Integer dateHour) {
        this.id = id;
        this.bleMac = bleMac;
        this.mid = mid;
        this.upload = upload;
        this.date = date;
        this.dateTime = dateTime;
        this.subsection = subsection;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.steps = steps;
        this.calorie = calorie;
        this.distance = distance;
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
     * Returns the boxed value, which may be null as well as true or false.
     */
    public Boolean getSubsection() {
        return subsection;
    }

    public void setSubsection(Boolean subsection) {
        this.subsection = subsection;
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

    /**
     * Returns the boxed count as stored; unboxing a null into an int throws NullPointerException.
     */
    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Float getCalorie() {
        return calorie;
    }

    public void setCalorie(Float calorie) {
        this.calorie = calorie;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Integer getDateHour() {
        return dateHour;
    }

    public void setDateHour(Integer dateHour) {
        this.dateHour = dateHour;
    }

}
