/*
 * Holds one timestamped pace sample (id, date, pace) as plain mutable state with no checks.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "ALPHA_SPORT_PACE" (greenDAO 2 generated form).
 */
public class AlphaSportPace {

    private Long id;
    private java.util.Date date;
    /**
     * Boxed, so it may be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer pace;

    public AlphaSportPace() {
    }

    public AlphaSportPace(Long id, java.util.Date date, Integer pace) {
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

    public Integer getPace() {
        return pace;
    }

    public void setPace(Integer pace) {
        this.pace = pace;
    }

}
