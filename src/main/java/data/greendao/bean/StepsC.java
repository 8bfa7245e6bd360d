/*
 * Carries one StepsC record that keeps two sets of totals side by side: step, distance and
 * calories, plus a second set whose names start with day. Nothing in the class computes the day
 * values from the others or checks that they agree; each value is set and read on its own. The
 * remaining fields are boxed flags, identifiers and date parts, as in Steps. All fields are null
 * after the empty constructor, and the class is not Serializable.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "STEPS_C" (greenDAO 2 generated form).
 */
public class StepsC {

    private Long id;
    private String mid;
    private Integer upload;
    private String bleMac;
    /**
     * Boolean with true, false and null states, so unboxing it while null throws
     * NullPointerException.
     */
    private Boolean subsection;
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer dateWeek;
    /**
     * step here and dayStep below are separate Integers, and setStep does not change dayStep. A
     * caller that adds 1200 to 3800 and wants dayStep to read 5000 must set it explicitly.
     */
    private Integer step;
    private Float distance;
    /**
     * Float keeps about seven significant digits, and dayDistance and dayCalories share that
     * limit.
     */
    private Float calories;
    private String data;
    /**
     * dateHour is declared after data rather than beside the other date parts. The constructor
     * follows this order, so dateHour is its 15th argument.
     */
    private Integer dateHour;
    private Integer dayStep;
    private Float dayDistance;
    private Float dayCalories;

    public StepsC() {
    }

    /**
     * Assigns the 18 arguments by position, without checks. Here dateDay comes before dateWeek,
     * the reverse of Steps, so reusing an argument list from Steps swaps those two values.
     */
    public StepsC(Long id, String mid, Integer upload, String bleMac, Boolean subsection, String date, Integer dateYear, Integer dateMonth, Integer dateDay, Integer dateWeek, Integer step, Float distance, Float calories, String data, Integer dateHour, Integer dayStep, Float dayDistance, Float dayCalories) {
        this.id = id;
        this.mid = mid;
        this.upload = upload;
        this.bleMac = bleMac;
        this.subsection = subsection;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.dateWeek = dateWeek;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.data = data;
        this.dateHour = dateHour;
        this.dayStep = dayStep;
        this.dayDistance = dayDistance;
        this.dayCalories = dayCalories;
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

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Float getCalories() {
        return calories;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Integer getDateHour() {
        return dateHour;
    }

    public void setDateHour(Integer dateHour) {
        this.dateHour = dateHour;
    }

    public Integer getDayStep() {
        return dayStep;
    }

    public void setDayStep(Integer dayStep) {
        this.dayStep = dayStep;
    }

    public Float getDayDistance() {
        return dayDistance;
    }

    public void setDayDistance(Float dayDistance) {
        this.dayDistance = dayDistance;
    }

    public Float getDayCalories() {
        return dayCalories;
    }

    public void setDayCalories(Float dayCalories) {
        this.dayCalories = dayCalories;
    }

}
