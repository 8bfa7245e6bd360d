/*
 * Plain mutable holder for one step-count row. It keeps steps with a Float calorie and Float
 * distance, a dateTime string, a date string, and year, month, week, day and hour integers. It
 * also keeps bleMac and mid strings, an Integer upload and a Boolean subsection, under a nullable
 * Long id. It has no logic: values pass unchanged through the all-field constructor, the setters
 * and the getters.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "WDB_STEPS" (greenDAO 2 generated form).
 */
public class WdbSteps {

    private Long id;
    private String dateTime;
    /**
     * Integer with no range check, so a negative count or null is stored as given.
     */
    private Integer steps;
    /**
     * dateHour sits apart from the other calendar parts, and this class keeps none of them in step
     * with dateTime or date.
     */
    private Integer dateHour;
    private String bleMac;
    private String mid;
    private Integer upload;
    private String date;
    /**
     * Boxed Boolean: true, false or null.
     */
    private Boolean subsection;
    /**
     * Singular calorie here but calories in the sport bean, so code that copies between them has
     * to match each name.
     */
    private Float calorie;
    private Float distance;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;

    /**
     * Every field starts as null.
     */
    public WdbSteps() {
    }

    /**
     * Argument order follows the fields rather than the calendar: dateTime, steps and dateHour
     * come right after id, so mixing up steps and dateHour, both Integer, still compiles.
     */
    public WdbSteps(Long id, String dateTime, Integer steps, Integer dateHour, String bleMac, String mid, Integer upload, String date, Boolean subsection, Float calorie, Float distance, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay) {
        this.id = id;
        this.dateTime = dateTime;
        this.steps = steps;
        this.dateHour = dateHour;
        this.bleMac = bleMac;
        this.mid = mid;
        this.upload = upload;
        this.date = date;
        this.subsection = subsection;
        this.calorie = calorie;
        this.distance = distance;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getDateHour() {
        return dateHour;
    }

    public void setDateHour(Integer dateHour) {
        this.dateHour = dateHour;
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

    public Boolean getSubsection() {
        return subsection;
    }

    public void setSubsection(Boolean subsection) {
        this.subsection = subsection;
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

}
