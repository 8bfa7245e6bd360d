/*
 * Carries one Steps record: boxed counts, a text date with separate year, month, week, day and
 * hour parts, and a Boolean subsection flag, all exposed through plain getters and setters. Values
 * are stored exactly as given. Nothing derives the date parts from the text date, sums steps, or
 * converts between steps, distance and calorie. Every field is null after the empty constructor,
 * and the class is not Serializable.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "STEPS" (greenDAO 2 generated form).
 */
public class Steps {

    private Long id;
    private String bleMac;
    private String mid;
    private Integer upload;
    private Integer mode;
    private String date;
    /**
     * Boolean, so it has three states: true, false and null. Writing if (getSubsection()) throws
     * NullPointerException when the flag was never set, whereas
     * Boolean.TRUE.equals(getSubsection()) tolerates null.
     */
    private Boolean subsection;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    private Integer dateHour;
    /**
     * An Integer count that is independent of the Float distance and calorie, so setSteps leaves
     * those unchanged.
     */
    private Integer steps;
    /**
     * Float holds about seven significant digits. Not every integer above 16777216 can be
     * represented, so 16777217f is stored as 16777216.
     */
    private Float calorie;
    private Float distance;
    private String data;
    private Integer time;

    public Steps() {
    }

    /**
     * Assigns the 17 arguments by position, without checks. dateYear through dateHour are five
     * adjacent Integers, so a swapped pair compiles and puts a date part in the wrong field.
     */
    public Steps(Long id, String bleMac, String mid, Integer upload, Integer mode, String date, Boolean subsection, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, Integer dateHour, Integer steps, Float calorie, Float distance, String data, Integer time) {
        this.id = id;
        this.bleMac = bleMac;
        this.mid = mid;
        this.upload = upload;
        this.mode = mode;
        this.date = date;
        this.subsection = subsection;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.steps = steps;
        this.calorie = calorie;
        this.distance = distance;
        this.data = data;
        this.time = time;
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

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

}
