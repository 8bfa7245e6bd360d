/*
 * Holds one reminder setting as plain mutable state: fourteen boxed fields with an empty
 * constructor, a full constructor and a getter and setter for each. The time window is kept as
 * separate start and end hour and minute fields, plus an interval, a threshold and a repeat
 * string, none of which are checked against one another. Every field may be null.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "BLEREMIND" (greenDAO 2 generated form).
 */
public class BLERemind {

    private Long id;
    /**
     * Two independent Booleans, remind and open; nothing keeps them in step.
     */
    private Boolean remind;
    private String bleMac;
    private Integer deviceType;
    private Integer type;
    private Boolean open;
    /**
     * Kept as free text; no format is parsed or checked here.
     */
    private String repeat;
    /**
     * Hours and minutes are stored in four separate fields with no range check, so a start of
     * 22:30 and an end of 06:00 is stored as startHour 22, startMinute 30, endHour 6, endMinute 0,
     * with nothing ordering start before end.
     */
    private Integer startHour;
    private Integer endHour;
    /**
     * Any Integer, including zero, a negative value or null, is stored as given.
     */
    private Integer interval;
    private Integer startMinute;
    private Integer endMinute;
    private Integer threshold;
    private Integer serial;

    public BLERemind() {
    }

    /**
     * Arguments follow field order, where startHour and endHour come before interval and both
     * minute fields come after it; a caller that passes hour, minute, hour, minute stores minutes
     * as hours.
     */
    public BLERemind(Long id, Boolean remind, String bleMac, Integer deviceType, Integer type, Boolean open, String repeat, Integer startHour, Integer endHour, Integer interval, Integer startMinute, Integer endMinute, Integer threshold, Integer serial) {
        this.id = id;
        this.remind = remind;
        this.bleMac = bleMac;
        this.deviceType = deviceType;
        this.type = type;
        this.open = open;
        this.repeat = repeat;
        this.startHour = startHour;
        this.endHour = endHour;
        this.interval = interval;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
        this.threshold = threshold;
        this.serial = serial;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getRemind() {
        return remind;
    }

    public void setRemind(Boolean remind) {
        this.remind = remind;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Returns the boxed value; unboxing it in a condition throws NullPointerException when it is
     * null.
     */
    public Boolean getOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Integer getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    public Integer getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Integer getSerial() {
        return serial;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
    }

}
