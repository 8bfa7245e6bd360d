/*
 * Stores one SLEEP row as a mutable bean: mid, bleMac and upload values, a subsection Boolean, a
 * date string, light and deep strings, split year, month, week and day numbers, a data string, an
 * hour and minute, and a mode. It is filled through the all-field constructor or through setters
 * and holds values exactly as given, with no parsing of its string fields and no cross-field
 * checks. It does not implement Serializable.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "SLEEP" (greenDAO 2 generated form).
 */
public class Sleep {

    private Long id;
    private String mid;
    private String bleMac;
    private Integer upload;
    /**
     * subsection is a nullable Boolean, so a caller must handle null before unboxing it to a
     * primitive.
     */
    private Boolean subsection;
    private String date;
    /**
     * light and deep are Strings here, while Sleep2503 stores fields of the same names as Integer,
     * so code moving values between the two beans must convert explicitly.
     */
    private String light;
    private String deep;
    private Integer dateYear;
    private Integer dateMonth;
    private Integer dateWeek;
    private Integer dateDay;
    /**
     * data is held verbatim; nothing here parses it or keeps it in agreement with light, deep or
     * the date fields.
     */
    private String data;
    /**
     * dateHour and dateMin are declared after data, apart from the other date parts, and the
     * constructor follows this declaration order, so callers must pass them after data.
     */
    private Integer dateHour;
    private Integer dateMin;
    private Integer mode;

    public Sleep() {
    }

    /**
     * Positional assignment. light and deep are adjacent Strings, and date, light and deep are
     * three Strings in a row, so a swap among them compiles without warning.
     */
    public Sleep(Long id, String mid, String bleMac, Integer upload, Boolean subsection, String date, String light, String deep, Integer dateYear, Integer dateMonth, Integer dateWeek, Integer dateDay, String data, Integer dateHour, Integer dateMin, Integer mode) {
        this.id = id;
        this.mid = mid;
        this.bleMac = bleMac;
        this.upload = upload;
        this.subsection = subsection;
        this.date = date;
        this.light = light;
        this.deep = deep;
        this.dateYear = dateYear;
        this.dateMonth = dateMonth;
        this.dateWeek = dateWeek;
        this.dateDay = dateDay;
        this.data = data;
        this.dateHour = dateHour;
        this.dateMin = dateMin;
        this.mode = mode;
    }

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

    public void setUpload(Integer upload) {
        this.upload = upload;
    }

    public Boolean getSubsection() {
        return subsection;
    }

    public void setSubsection(Boolean subsection) {
        this.subsection = subsection;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getDeep() {
        return deep;
    }

    public void setDeep(String deep) {
        this.deep = deep;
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

    public Integer getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(Integer dateWeek) {
        this.dateWeek = dateWeek;
    }

    public Integer getDateDay() {
        return dateDay;
    }

    public void setDateDay(Integer dateDay) {
        this.dateDay = dateDay;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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

    public Integer getMode() {
        return mode;
    }

    /**
     * Stores any Integer or null without checks.
     */
    public void setMode(Integer mode) {
        this.mode = mode;
    }

}
