/*
 * Plain mutable holder for one sport-session row, and the only Serializable bean among these. It
 * keeps a nullable id, an Integer mode, start and end java.util.Date values, and step, distance
 * and calories. It also keeps bleMac and mid strings, an Integer upload, and a date string with
 * year, month and day parts. The last four fields are lapRecording, pictureFilePath, poolLength
 * and swingArm. It has no logic: values pass unchanged through the all-field constructor, the
 * setters and the getters.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "WDB_SPORT" (greenDAO 2 generated form).
 */
public class WdbSport implements java.io.Serializable {

    /**
     * Every field type here (Long, Integer, Date, Float, String) is itself Serializable, so
     * default serialization writes all of them. With no serialVersionUID declared, the runtime
     * derives one from the class shape, so adding or changing members stops earlier serialized
     * copies from loading.
     */
    private Long id;
    private Integer mode;
    /**
     * Date is mutable and the getter hands back this same object, so a caller that changes the
     * returned Date also changes this entity; nothing checks that startTime comes before endTime.
     */
    private java.util.Date startTime;
    private java.util.Date endTime;
    private Integer step;
    /**
     * Float rather than Double, so values keep about seven significant digits.
     */
    private Float distance;
    private Float calories;
    private String bleMac;
    private String mid;
    private Integer upload;
    private String date;
    /**
     * Only year, month and day parts exist here; the heart-rate and sleep beans also keep week and
     * hour.
     */
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer lapRecording;
    private String pictureFilePath;
    private Integer poolLength;
    private Integer swingArm;

    /**
     * Leaves every field null.
     */
    public WdbSport() {
    }

    /**
     * Eighteen positional arguments with runs of the same type, so swapping distance with
     * calories, or startTime with endTime, compiles and silently stores wrong values.
     */
    public WdbSport(Long id, Integer mode, java.util.Date startTime, java.util.Date endTime, Integer step, Float distance, Float calories, String bleMac, String mid, Integer upload, String date, Integer dateYear, Integer dateMonth, Integer dateDay, Integer lapRecording, String pictureFilePath, Integer poolLength, Integer swingArm) {
        this.id = id;
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.bleMac = bleMac;
        this.mid = mid;
        this.upload = upload;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.lapRecording = lapRecording;
        this.pictureFilePath = pictureFilePath;
        this.poolLength = poolLength;
        this.swingArm = swingArm;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public java.util.Date getStartTime() {
        return startTime;
    }

    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    public java.util.Date getEndTime() {
        return endTime;
    }

    public void setEndTime(java.util.Date endTime) {
        this.endTime = endTime;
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

    public Integer getLapRecording() {
        return lapRecording;
    }

    public void setLapRecording(Integer lapRecording) {
        this.lapRecording = lapRecording;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

    public Integer getPoolLength() {
        return poolLength;
    }

    public void setPoolLength(Integer poolLength) {
        this.poolLength = poolLength;
    }

    public Integer getSwingArm() {
        return swingArm;
    }

    public void setSwingArm(Integer swingArm) {
        this.swingArm = swingArm;
    }

}
