/*
 * Stores the column values of one BLE_GPSSPORT row as a mutable bean: identifiers, an upload
 * value, a date kept both as text and as split year, month, day, hour, minute and second numbers,
 * a mode, four Integer totals, min, avg and max triples for heart, frequency and pace, and a
 * picture file path. Callers fill it either through the all-field constructor or field by field
 * through setters, and getters return the stored references unchanged. Every field is an object
 * type, so any of them may be null, and the class does no checking, conversion or syncing between
 * fields. It implements java.io.Serializable without declaring a serialVersionUID, so its serial
 * version is computed from the class's members, and changing fields or methods can make earlier
 * serialized copies fail to load.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "BLE_GPSSPORT" (greenDAO 2 generated form).
 */
public class BleGPSSport implements java.io.Serializable {

    /**
     * Being a Long, the id is null until set. Equality between two instances is by identity,
     * because equals and hashCode are inherited from Object, so two beans with identical fields
     * are still distinct in a HashSet.
     */
    private Long id;
    private String mid;
    private String bleMac;
    /**
     * No range is enforced on upload, so any Integer, or null, is kept as given.
     */
    private Integer upload;
    /**
     * date, dateTime and the split parts below are independent fields and nothing here derives one
     * from another, so a caller that changes one part must update the rest itself to keep them in
     * agreement.
     */
    private String date;
    private String dateTime;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateDay;
    private Integer hour;
    private Integer minute;
    private Integer second;
    private Integer mode;
    /**
     * The totals carry no unit handling, and whatever Integer the caller stores is returned as is.
     */
    private Integer sportTime;
    private Integer sportDistance;
    private Integer sportCalorie;
    private Integer sportStep;
    /**
     * The min, avg and max values are stored separately and never cross-checked, so for example
     * minHeart 150 with maxHeart 90 is accepted without complaint.
     */
    private Integer maxHeart;
    private Integer avgHeart;
    private Integer minHeart;
    private Integer maxFrequency;
    private Integer avgFrequency;
    private Integer minFrequency;
    private Integer maxPace;
    private Integer avgPace;
    private Integer minPace;
    /**
     * Only the path string is held; no file is opened or checked here.
     */
    private String pictureFilePath;

    /**
     * Leaves every field null, so getters return null until the matching setter runs.
     */
    public BleGPSSport() {
    }

    /**
     * Assigns parameters positionally in declaration order. Many neighbouring parameters share a
     * type, so swapping two of them, such as dateMonth and dateDay or maxHeart and minHeart, still
     * compiles and silently stores the values in the wrong fields.
     */
    public BleGPSSport(Long id, String mid, String bleMac, Integer upload, String date, String dateTime, Integer dateYear, Integer dateMonth, Integer dateDay, Integer hour, Integer minute, Integer second, Integer mode, Integer sportTime, Integer sportDistance, Integer sportCalorie, Integer sportStep, Integer maxHeart, Integer avgHeart, Integer minHeart, Integer maxFrequency, Integer avgFrequency, Integer minFrequency, Integer maxPace, Integer avgPace, Integer minPace, String pictureFilePath) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.upload = upload;
        this.date = date;
        this.dateTime = dateTime;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateDay = dateDay;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.mode = mode;
        this.sportTime = sportTime;
        this.sportDistance = sportDistance;
        this.sportCalorie = sportCalorie;
        this.sportStep = sportStep;
        this.maxHeart = maxHeart;
        this.avgHeart = avgHeart;
        this.minHeart = minHeart;
        this.maxFrequency = maxFrequency;
        this.avgFrequency = avgFrequency;
        this.minFrequency = minFrequency;
        this.maxPace = maxPace;
        this.avgPace = avgPace;
        this.minPace = minPace;
        this.pictureFilePath = pictureFilePath;
    }

    /**
     * Like the other getters, this returns the boxed field, so assigning a null result to a
     * primitive long throws NullPointerException on unboxing.
     */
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

    /**
     * Stores the value without checks; passing null clears the field.
     */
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

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public Integer getSecond() {
        return second;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getSportTime() {
        return sportTime;
    }

    public void setSportTime(Integer sportTime) {
        this.sportTime = sportTime;
    }

    public Integer getSportDistance() {
        return sportDistance;
    }

    public void setSportDistance(Integer sportDistance) {
        this.sportDistance = sportDistance;
    }

    public Integer getSportCalorie() {
        return sportCalorie;
    }

    public void setSportCalorie(Integer sportCalorie) {
        this.sportCalorie = sportCalorie;
    }

    public Integer getSportStep() {
        return sportStep;
    }

    public void setSportStep(Integer sportStep) {
        this.sportStep = sportStep;
    }

    public Integer getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(Integer maxHeart) {
        this.maxHeart = maxHeart;
    }

    public Integer getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(Integer avgHeart) {
        this.avgHeart = avgHeart;
    }

    public Integer getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(Integer minHeart) {
        this.minHeart = minHeart;
    }

    public Integer getMaxFrequency() {
        return maxFrequency;
    }

    public void setMaxFrequency(Integer maxFrequency) {
        this.maxFrequency = maxFrequency;
    }

    public Integer getAvgFrequency() {
        return avgFrequency;
    }

    public void setAvgFrequency(Integer avgFrequency) {
        this.avgFrequency = avgFrequency;
    }

    public Integer getMinFrequency() {
        return minFrequency;
    }

    public void setMinFrequency(Integer minFrequency) {
        this.minFrequency = minFrequency;
    }

    public Integer getMaxPace() {
        return maxPace;
    }

    public void setMaxPace(Integer maxPace) {
        this.maxPace = maxPace;
    }

    public Integer getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(Integer avgPace) {
        this.avgPace = avgPace;
    }

    public Integer getMinPace() {
        return minPace;
    }

    public void setMinPace(Integer minPace) {
        this.minPace = minPace;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    /**
     * Replaces only the stored string; nothing happens to a file at the old path.
     */
    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

}
