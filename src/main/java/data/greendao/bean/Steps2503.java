/*
 * Carries one Steps2503 record, close to Steps but with a Boolean history flag in place of
 * subsection and without the mode and data fields. Values go in through the empty constructor and
 * setters or through the 15-argument constructor, and the getters return them unchanged. Nothing
 * validates, derives or links them. After id, the fields are in alphabetical order, unlike in
 * Steps, which matters whenever the constructor is called by position.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "STEPS2503" (greenDAO 2 generated form).
 */
public class Steps2503 {

    private Long id;
    private String bleMac;
    /**
     * calorie and distance are Float, with the same precision limit as in Steps, while steps and
     * time are Integer.
     */
    private Float calorie;
    private String date;
    private Integer dateDay;
    private Integer dateHour;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateYear;
    private Float distance;
    /**
     * Boolean with three states, so unboxing a null value, as in if (getHistory()), throws
     * NullPointerException.
     */
    private Boolean history;
    private String mid;
    private Integer steps;
    private Integer time;
    private Integer upload;

    public Steps2503() {
    }

    /**
     * The 15 arguments follow this class's alphabetical field order, so calorie comes third and
     * dateDay comes before dateYear. Code written for the Steps constructor cannot be reused here
     * with the same argument order.
     */
    public Steps2503(Long id, String bleMac, Float calorie, String date, Integer dateDay, Integer dateHour, Integer dateMonth, Integer dateWeek, Integer dateYear, Float distance, Boolean history, String mid, Integer steps, Integer time, Integer upload) {
        this.id = id;
        this.bleMac = bleMac;
        this.calorie = calorie;
        this.date = date;
        this.dateDay = dateDay;
        this.dateHour = dateHour;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateYear = dateYear;
        this.distance = distance;
        this.history = history;
        this.mid = mid;
        this.steps = steps;
        this.time = time;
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

    public Float getCalorie() {
        return calorie;
    }

    public void setCalorie(Float calorie) {
        this.calorie = calorie;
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

    public Integer getDateHour() {
        return dateHour;
    }

    public void setDateHour(Integer dateHour) {
        this.dateHour = dateHour;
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

    public Integer getDateYear() {
        return dateYear;
    }

    public void setDateYear(Integer dateYear) {
        this.dateYear = dateYear;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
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

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

}
