/*
 * Carries one Sport record as plain boxed fields, each with a getter and a setter and no logic
 * between them, so every value, including the id, may be null until something assigns it. Values
 * enter through the empty constructor followed by setters, or through the all-arguments
 * constructor, and the getters return them unchanged. Nothing here keeps related fields
 * consistent: the text date and its year, month and day parts, the start and end times, and the
 * totals are all set independently. The class implements Serializable, so whole instances can go
 * through standard Java serialization.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "SPORT" (greenDAO 2 generated form).
 */
public class Sport implements java.io.Serializable {

    /**
     * The empty constructor leaves this null, and unboxing a null Long into a long throws
     * NullPointerException.
     */
    private Long id;
    private String mid;
    private Integer upload;
    /**
     * Stored separately from dateYear, dateMonth and dateDay below. setDate does not touch them,
     * so a caller must set all four together to keep them in agreement.
     */
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer mode;
    private Integer goalMode;
    private Integer goal;
    /**
     * startTime and endTime are separate Long values, and nothing here computes a span from them.
     * A caller that does, for example endTime 4000 minus startTime 1000 giving 3000, unboxes both
     * and gets NullPointerException if either is still null. That subtraction also leaves times
     * unchanged.
     */
    private Long startTime;
    private Long endTime;
    private Integer times;
    private Integer step;
    private Integer distance;
    private Integer calories;
    private Integer avgPace;
    private Integer avgHeartRate;
    private Integer maxHeartRate;
    private Integer avgAltitude;
    /**
     * Has the same name and type as SportDelta.deltaIndex, and gpsIndex below matches
     * SportGPS.gpsIndex. This class neither checks nor follows either value.
     */
    private Long deltaIndex;
    private Long gpsIndex;
    /**
     * Free-form text, with no parsing or format check here.
     */
    private String data;
    private String pictureFilePath;

    /**
     * Leaves every field null, including id, so fill the fields with setters before unboxing any
     * of them into a primitive.
     */
    public Sport() {
    }

    /**
     * Assigns the 24 arguments to fields by position, without checks, in field declaration order.
     * Swapping two arguments of the same type, such as mode and goalMode, compiles silently and
     * stores each value in the other field.
     */
    public Sport(Long id, String mid, Integer upload, String date, Integer dateYear, Integer dateMonth, Integer dateDay, Integer mode, Integer goalMode, Integer goal, Long startTime, Long endTime, Integer times, Integer step, Integer distance, Integer calories, Integer avgPace, Integer avgHeartRate, Integer maxHeartRate, Integer avgAltitude, Long deltaIndex, Long gpsIndex, String data, String pictureFilePath) {
        this.id = id;
        this.mid = mid;
        this.upload = upload;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.mode = mode;
        this.goalMode = goalMode;
        this.goal = goal;
        this.startTime = startTime;
        this.endTime = endTime;
        this.times = times;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.avgPace = avgPace;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.avgAltitude = avgAltitude;
        this.deltaIndex = deltaIndex;
        this.gpsIndex = gpsIndex;
        this.data = data;
        this.pictureFilePath = pictureFilePath;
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

    /**
     * Returns the stored Integer as is, passing a null through. Code that compares it with an int,
     * as in getUpload() == 1, unboxes it and throws NullPointerException when it was never set.
     */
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

    public Integer getGoalMode() {
        return goalMode;
    }

    public void setGoalMode(Integer goalMode) {
        this.goalMode = goalMode;
    }

    public Integer getGoal() {
        return goal;
    }

    public void setGoal(Integer goal) {
        this.goal = goal;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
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

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getCalories() {
        return calories;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public Integer getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(Integer avgPace) {
        this.avgPace = avgPace;
    }

    public Integer getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(Integer avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public Integer getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(Integer maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public Integer getAvgAltitude() {
        return avgAltitude;
    }

    public void setAvgAltitude(Integer avgAltitude) {
        this.avgAltitude = avgAltitude;
    }

    public Long getDeltaIndex() {
        return deltaIndex;
    }

    public void setDeltaIndex(Long deltaIndex) {
        this.deltaIndex = deltaIndex;
    }

    public Long getGpsIndex() {
        return gpsIndex;
    }

    public void setGpsIndex(Long gpsIndex) {
        this.gpsIndex = gpsIndex;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    /**
     * Stores the path string as given; no file is checked or opened here.
     */
    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

}
