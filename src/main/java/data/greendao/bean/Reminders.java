/*
 * Stores one REMINDERS row as a mutable bean holding an id, time and days strings, Integer ring,
 * alertType and type values, and a Boolean flag. It has no bleMac, mid or split date fields,
 * unlike the other beans here, and does not implement Serializable.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "REMINDERS" (greenDAO 2 generated form).
 */
public class Reminders {

    private Long id;
    /**
     * time and days are kept as raw strings; no format is parsed or checked here.
     */
    private String time;
    private String days;
    private Integer ring;
    /**
     * flag is a nullable Boolean, so unboxing it before it is set throws NullPointerException.
     */
    private Boolean flag;
    private Integer alertType;
    private Integer type;

    public Reminders() {
    }

    /**
     * ring, alertType and type are Integers bound by position, and the constructor puts flag
     * between ring and alertType.
     */
    public Reminders(Long id, String time, String days, Integer ring, Boolean flag, Integer alertType, Integer type) {
        this.id = id;
        this.time = time;
        this.days = days;
        this.ring = ring;
        this.flag = flag;
        this.alertType = alertType;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public Integer getRing() {
        return ring;
    }

    public void setRing(Integer ring) {
        this.ring = ring;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public Integer getAlertType() {
        return alertType;
    }

    public void setAlertType(Integer alertType) {
        this.alertType = alertType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
