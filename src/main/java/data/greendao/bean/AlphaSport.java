/*
 * Holds one sport-session record as plain mutable state: eighteen boxed or reference fields, an
 * empty constructor, a constructor that fills every field in declaration order, and a getter and
 * setter for each. It implements java.io.Serializable, and every field type (Long, String,
 * Integer, Float, Date) is serializable too, so an instance can go through standard Java
 * serialization with no extra code. No value is derived or validated, so the start and end times,
 * the split date parts and the numeric totals are kept consistent only by whoever sets them.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "ALPHA_SPORT" (greenDAO 2 generated form).
 */
public class AlphaSport implements java.io.Serializable {

    /**
     * Boxed so it can be null; the empty constructor leaves it null and the full constructor
     * stores whatever it is given.
     */
    private Long id;
    private String bleMac;
    private String mid;
    private Integer upload;
    /**
     * Text date plus separate year, month and day parts; each setter assigns only its own field,
     * so changing one leaves the others as they were.
     */
    private String date;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    /**
     * Float keeps about seven significant digits, so a value such as 1234.5678 is held as roughly
     * 1234.5677.
     */
    private Float calories;
    private Float distance;
    /**
     * Stored by reference, not copied: a Date the caller changes after setEndTime or the
     * constructor also changes what this object holds.
     */
    private java.util.Date endTime;
    private Integer lapRecording;
    private Integer mode;
    private String pictureFilePath;
    private Integer poolLength;
    /**
     * Nothing orders this against endTime; a start later than the end is stored as given.
     */
    private java.util.Date startTime;
    private Integer step;
    private Integer swingArm;

    public AlphaSport() {
    }

    /**
     * Takes all eighteen values in field order with no checks; neighbouring arguments of the same
     * type, such as the two Floats or poolLength and step, compile if swapped and are stored
     * crossed.
     */
    public AlphaSport(Long id, String bleMac, String mid, Integer upload, String date, Integer dateYear, Integer dateMonth, Integer dateDay, Float calories, Float distance, java.util.Date endTime, Integer lapRecording, Integer mode, String pictureFilePath, Integer poolLength, java.util.Date startTime, Integer step, Integer swingArm) {
        this.id = id;
        this.bleMac = bleMac;
        this.mid = mid;
        this.upload = upload;
        this.date = date;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.calories = calories;
        this.distance = distance;
        this.endTime = endTime;
        this.lapRecording = lapRecording;
        this.mode = mode;
        this.pictureFilePath = pictureFilePath;
        this.poolLength = poolLength;
        this.startTime = startTime;
        this.step = step;
        this.swingArm = swingArm;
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

    /**
     * Returns the boxed value as stored; unboxing it into a float throws NullPointerException when
     * it was never set.
     */
    public Float getCalories() {
        return calories;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    /**
     * Returns the held Date itself, so changing the returned object changes this record's end time
     * as well.
     */
    public java.util.Date getEndTime() {
        return endTime;
    }

    public void setEndTime(java.util.Date endTime) {
        this.endTime = endTime;
    }

    public Integer getLapRecording() {
        return lapRecording;
    }

    public void setLapRecording(Integer lapRecording) {
        this.lapRecording = lapRecording;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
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

    /**
     * Returns the held Date itself, so a change through the returned object changes this record's
     * start time too.
     */
    public java.util.Date getStartTime() {
        return startTime;
    }

    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getSwingArm() {
        return swingArm;
    }

    public void setSwingArm(Integer swingArm) {
        this.swingArm = swingArm;
    }

}
