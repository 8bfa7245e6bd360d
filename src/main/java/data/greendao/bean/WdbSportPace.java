/*
 * Plain mutable holder that pairs a java.util.Date with a Double pace under a nullable Long id,
 * with no logic of its own.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "WDB_SPORT_PACE" (greenDAO 2 generated form).
 */
public class WdbSportPace {

    private Long id;
    private java.util.Date date;
    private Double pace;

    public WdbSportPace() {
    }

    /**
     * Keeps the caller's own Date object, so later changes to that object show through this
     * entity.
     */
    public WdbSportPace(Long id, java.util.Date date, Double pace) {
        this.id = id;
        this.date = date;
        this.pace = pace;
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

    public Double getPace() {
        return pace;
    }

    public void setPace(Double pace) {
        this.pace = pace;
    }

}
