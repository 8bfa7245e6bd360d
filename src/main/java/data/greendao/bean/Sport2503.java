/*
 * Carries one Sport2503 record in which most measured values, including distance, pace, step and
 * startTime, are held as String rather than as numbers. Only the id, the three date parts and
 * upload use boxed numeric types. Values enter through the empty constructor plus setters or
 * through the 31-argument constructor and leave through the getters, with no parsing, conversion
 * or cross-field checks. Every field may be null. Like Sport, it implements Serializable, so the
 * whole object, including its text fields with array names, can go through standard Java
 * serialization.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "SPORT2503" (greenDAO 2 generated form).
 */
public class Sport2503 implements java.io.Serializable {

    private Long id;
    private String pictureFilePath;
    /**
     * Many numeric-looking values from here on are Strings, so any arithmetic needs a parse first.
     * Integer.parseInt throws NumberFormatException on empty or non-numeric text, so handle
     * missing values before parsing.
     */
    private String altitude;
    /**
     * Held as a single String. This class does not split it into elements or check its format, and
     * the same holds for every other field whose name ends in Array.
     */
    private String altitudeArray;
    private String bleMac;
    private String calorie;
    private String date;
    /**
     * Unlike Sport's dateDay, these date parts use lower-case names, which fixes the accessor
     * names as getDateday, setDatemonth and so on.
     */
    private Integer dateday;
    private Integer datemonth;
    /**
     * datetime, date and the dateyear, datemonth and dateday parts are stored separately, and
     * changing one never updates the others.
     */
    private String datetime;
    private Integer dateyear;
    private String distance;
    private String frenquencyArray;
    private String frequency;
    private String heart;
    private String heartArray;
    private String maxStride;
    private String mid;
    private String minStride;
    private String pace;
    private String paceArray;
    private String pauseNumber;
    private String pauseTime;
    private String speed;
    private String speedArray;
    private String sportType;
    /**
     * This startTime is a String, whereas Sport uses a Long, so a value cannot be copied between
     * the two classes without conversion.
     */
    private String startTime;
    private String step;
    private String time;
    private String tragjectoryArray;
    /**
     * The only numeric field after the block of strings. It is an Integer that may be null, and
     * unboxing it while null throws NullPointerException.
     */
    private Integer upload;

    public Sport2503() {
    }

    /**
     * Copies the 31 arguments into fields by position, without checks. Most of them are Strings,
     * so the compiler cannot catch two swapped text arguments such as pace and speed.
     */
    public Sport2503(Long id, String pictureFilePath, String altitude, String altitudeArray, String bleMac, String calorie, String date, Integer dateday, Integer datemonth, String datetime, Integer dateyear, String distance, String frenquencyArray, String frequency, String heart, String heartArray, String maxStride, String mid, String minStride, String pace, String paceArray, String pauseNumber, String pauseTime, String speed, String speedArray, String sportType, String startTime, String step, String time, String tragjectoryArray, Integer upload) {
        this.id = id;
        this.pictureFilePath = pictureFilePath;
        this.altitude = altitude;
        this.altitudeArray = altitudeArray;
        this.bleMac = bleMac;
        this.calorie = calorie;
        this.date = date;
        this.dateday = dateday;
        this.datemonth = datemonth;
        this.datetime = datetime;
        this.dateyear = dateyear;
        this.distance = distance;
        this.frenquencyArray = frenquencyArray;
        this.frequency = frequency;
        this.heart = heart;
        this.heartArray = heartArray;
        this.maxStride = maxStride;
        this.mid = mid;
        this.minStride = minStride;
        this.pace = pace;
        this.paceArray = paceArray;
        this.pauseNumber = pauseNumber;
        this.pauseTime = pauseTime;
        this.speed = speed;
        this.speedArray = speedArray;
        this.sportType = sportType;
        this.startTime = startTime;
        this.step = step;
        this.time = time;
        this.tragjectoryArray = tragjectoryArray;
        this.upload = upload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getAltitudeArray() {
        return altitudeArray;
    }

    public void setAltitudeArray(String altitudeArray) {
        this.altitudeArray = altitudeArray;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDateday() {
        return dateday;
    }

    public void setDateday(Integer dateday) {
        this.dateday = dateday;
    }

    public Integer getDatemonth() {
        return datemonth;
    }

    public void setDatemonth(Integer datemonth) {
        this.datemonth = datemonth;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public Integer getDateyear() {
        return dateyear;
    }

    public void setDateyear(Integer dateyear) {
        this.dateyear = dateyear;
    }

    /**
     * Returns the raw text. For "1200", Integer.parseInt gives 1200. A decimal such as "1.2" makes
     * parseInt throw, so it needs Double.parseDouble instead.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFrenquencyArray() {
        return frenquencyArray;
    }

    public void setFrenquencyArray(String frenquencyArray) {
        this.frenquencyArray = frenquencyArray;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getHeartArray() {
        return heartArray;
    }

    public void setHeartArray(String heartArray) {
        this.heartArray = heartArray;
    }

    public String getMaxStride() {
        return maxStride;
    }

    public void setMaxStride(String maxStride) {
        this.maxStride = maxStride;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMinStride() {
        return minStride;
    }

    public void setMinStride(String minStride) {
        this.minStride = minStride;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getPaceArray() {
        return paceArray;
    }

    public void setPaceArray(String paceArray) {
        this.paceArray = paceArray;
    }

    public String getPauseNumber() {
        return pauseNumber;
    }

    public void setPauseNumber(String pauseNumber) {
        this.pauseNumber = pauseNumber;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(String pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeedArray() {
        return speedArray;
    }

    public void setSpeedArray(String speedArray) {
        this.speedArray = speedArray;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTragjectoryArray() {
        return tragjectoryArray;
    }

    public void setTragjectoryArray(String tragjectoryArray) {
        this.tragjectoryArray = tragjectoryArray;
    }

    public Integer getUpload() {
        return upload;
    }

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

}
