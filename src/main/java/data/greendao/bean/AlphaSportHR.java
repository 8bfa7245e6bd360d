/*
 * Holds one timestamped heart-rate sample (id, date, heartRate) as plain mutable state with no
 * checks.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "ALPHA_SPORT_HR" (greenDAO 2 generated form).
 */
public class AlphaSportHR {

    private Long id;
    /**
     * Stored and returned by reference, not copied, so edits to the Date object show here.
     */
    private java.util.Date date;
    private Integer heartRate;

    public AlphaSportHR() {
    }

    public AlphaSportHR(Long id, java.util.Date date, Integer heartRate) {
        this.id = id;
        this.date = date;
        this.heartRate = heartRate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

}
