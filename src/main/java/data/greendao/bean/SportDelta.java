/*
 * Carries one SportDelta record of boxed values, with getters and setters and no behaviour beyond
 * assignment. Its deltaIndex has the same name and type as the field in Sport. Its step, distance,
 * calorie and pace values are Integers, stored next to a text date that is further split into hour
 * and minute. Nothing here links records, checks ranges or keeps the date fields in agreement, and
 * unlike Sport the class is not Serializable.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "SPORT_DELTA" (greenDAO 2 generated form).
 */
public class SportDelta {

    private Long id;
    /**
     * This class only stores the value. When matching it against Sport.deltaIndex, use equals
     * rather than ==, because == on two Long objects compares references outside the small cached
     * range. For example, two Long values of 1000 can compare unequal with ==.
     */
    private Long deltaIndex;
    private Integer deltaMode;
    /**
     * deltaTimestamp is independent of date, dateHour and dateMin; setting any one of them does
     * not derive the others.
     */
    private Long deltaTimestamp;
    private String date;
    private Integer dateHour;
    private Integer dateMin;
    private Integer deltaStep;
    private Integer deltaDistance;
    private Integer deltaCalorie;
    private Integer deltaPace;
    private Integer heartRate;
    private Integer altitude;
    private String data;

    public SportDelta() {
    }

    /**
     * Assigns the 14 arguments by position, without checks. Several neighbouring arguments are
     * Integers, so swapping deltaStep and deltaDistance compiles unnoticed.
     */
    public SportDelta(Long id, Long deltaIndex, Integer deltaMode, Long deltaTimestamp, String date, Integer dateHour, Integer dateMin, Integer deltaStep, Integer deltaDistance, Integer deltaCalorie, Integer deltaPace, Integer heartRate, Integer altitude, String data) {
        this.id = id;
        this.deltaIndex = deltaIndex;
        this.deltaMode = deltaMode;
        this.deltaTimestamp = deltaTimestamp;
        this.date = date;
        this.dateHour = dateHour;
        this.dateMin = dateMin;
        this.deltaStep = deltaStep;
        this.deltaDistance = deltaDistance;
        this.deltaCalorie = deltaCalorie;
        this.deltaPace = deltaPace;
        this.heartRate = heartRate;
        this.altitude = altitude;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeltaIndex() {
        return deltaIndex;
    }

    public void setDeltaIndex(Long deltaIndex) {
        this.deltaIndex = deltaIndex;
    }

    public Integer getDeltaMode() {
        return deltaMode;
    }

    public void setDeltaMode(Integer deltaMode) {
        this.deltaMode = deltaMode;
    }

    public Long getDeltaTimestamp() {
        return deltaTimestamp;
    }

    public void setDeltaTimestamp(Long deltaTimestamp) {
        this.deltaTimestamp = deltaTimestamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDateHour() {
        return dateHour;
    }

    public void setDateHour(Integer dateHour) {
        this.dateHour = dateHour;
    }

    public Integer getDateMin() {
        return dateMin;
    }

    public void setDateMin(Integer dateMin) {
        this.dateMin = dateMin;
    }

    public Integer getDeltaStep() {
        return deltaStep;
    }

    public void setDeltaStep(Integer deltaStep) {
        this.deltaStep = deltaStep;
    }

    public Integer getDeltaDistance() {
        return deltaDistance;
    }

    public void setDeltaDistance(Integer deltaDistance) {
        this.deltaDistance = deltaDistance;
    }

    public Integer getDeltaCalorie() {
        return deltaCalorie;
    }

    public void setDeltaCalorie(Integer deltaCalorie) {
        this.deltaCalorie = deltaCalorie;
    }

    public Integer getDeltaPace() {
        return deltaPace;
    }

    public void setDeltaPace(Integer deltaPace) {
        this.deltaPace = deltaPace;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
