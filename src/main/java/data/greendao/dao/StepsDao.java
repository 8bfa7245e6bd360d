/*
 * Maps Steps objects to rows of the SQLite table STEPS through greenDAO's AbstractDao, keyed by
 * the Long _id column. createTable and dropTable manage the schema. bindValues turns an entity
 * into seventeen statement parameters, and the two readEntity methods rebuild or refill an entity
 * from a cursor row. Each column's Properties ordinal fixes its cursor position (offset plus
 * ordinal) and its parameter index (ordinal plus one), and these must stay aligned with
 * createTable. updateKeyAfterInsert stores SQLite's row id in the entity once an insert succeeds.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.Steps;

/**
 * DAO for table "STEPS" (greenDAO 2 generated form).
 */
public class StepsDao extends AbstractDao<Steps, Long> {

    /**
     * The same name appears again as a literal in createTable and dropTable, so a rename must
     * update all three.
     */
    public static final String TABLENAME = "STEPS";

    /**
     * Properties of entity Steps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The constructor arguments are ordinal, Java type, field name, primary-key flag and
         * column name. Id is the only key, and ordinals 0 to 16 follow the CREATE TABLE column
         * order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Mid = new Property(2, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        public final static Property Mode = new Property(4, Integer.class, "mode", false, "MODE");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        /**
         * Subsection sits at ordinal 6 here, unlike STEPS_C, so code shared across the step tables
         * cannot reuse one index. Its Boolean value is stored as INTEGER 1 or 0.
         */
        public final static Property Subsection = new Property(6, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property DateYear = new Property(7, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(8, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(9, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(10, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(11, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Steps = new Property(12, Integer.class, "steps", false, "STEPS");
        public final static Property Calorie = new Property(13, Float.class, "calorie", false, "CALORIE");
        public final static Property Distance = new Property(14, Float.class, "distance", false, "DISTANCE");
        public final static Property Data = new Property(15, String.class, "data", false, "DATA");
        public final static Property Time = new Property(16, Integer.class, "time", false, "TIME");
    };

    public StepsDao(DaoConfig config) {
        super(config);
    }

    public StepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement includes IF NOT EXISTS, so creating a table that
        // already exists is a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps _id values rising and never reuses a deleted row's id. No other
        // column is NOT NULL, so every field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"STEPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT ," + // 1: bleMac
                "\"MID\" TEXT ," + // 2: mid
                "\"UPLOAD\" INTEGER ," + // 3: upload
                "\"MODE\" INTEGER ," + // 4: mode
                "\"DATE\" TEXT ," + // 5: date
                "\"SUBSECTION\" INTEGER ," + // 6: subsection
                "\"DATE_YEAR\" INTEGER ," + // 7: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 8: dateMonth
                "\"DATE_WEEK\" INTEGER ," + // 9: dateWeek
                "\"DATE_DAY\" INTEGER ," + // 10: dateDay
                "\"DATE_HOUR\" INTEGER ," + // 11: dateHour
                "\"STEPS\" INTEGER ," + // 12: steps
                "\"CALORIE\" REAL ," + // 13: calorie
                "\"DISTANCE\" REAL ," + // 14: distance
                "\"DATA\" TEXT ," + // 15: data
                "\"TIME\" INTEGER);"); // 16: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws; with true it is
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEPS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Steps entity) {
        // Resetting every parameter to NULL first matters because null fields below are skipped,
        // not bound. Without the reset, a reused statement would carry the previous entity's value
        // into that column.
        stmt.clearBindings();

        // With no id, parameter 1 stays NULL and SQLite chooses the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(3, mid);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(4, upload);
        }

        Integer mode = entity.getMode();
        if (mode != null) {
            // mode is bound as a plain integer; this class gives its values no meaning and does
            // not check them.
            stmt.bindLong(5, mode);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }

        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            // Example: subsection true binds 1L at parameter 7 (ordinal 6 plus one), false binds
            // 0L, and null leaves NULL.
            stmt.bindLong(7, subsection ? 1L: 0L);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(8, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(9, dateMonth);
        }

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(10, dateWeek);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(11, dateDay);
        }

        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(12, dateHour);
        }

        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(13, steps);
        }

        Float calorie = entity.getCalorie();
        if (calorie != null) {
            // calorie and distance are widened from float to double for the REAL columns and
            // narrowed back by getFloat when read.
            stmt.bindDouble(14, calorie);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(15, distance);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(16, data);
        }

        Integer time = entity.getTime();
        if (time != null) {
            // time, ordinal 16, binds at the last index, 17.
            stmt.bindLong(17, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the given offset; a NULL cell gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Steps readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus ordinal, so with offset 0 the row maps straight
        // across: column 12 becomes steps and column 16 becomes time. NULL cells map to null
        // fields.
        Steps entity = new Steps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upload
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // mode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // subsection
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateYear
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateMonth
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateWeek
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dateDay
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // dateHour
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // steps
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // calorie
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // distance
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // data
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Steps entity, int offset) {
        // Refills an existing entity instead of creating one, overwriting every field, id
        // included, with the values from this row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubsection(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDateYear(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateMonth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateWeek(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDateDay(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDateHour(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSteps(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCalorie(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setDistance(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setData(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTime(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Steps entity, long rowId) {
        // rowId is what SQLite assigned to the inserted row. Writing it into the entity keeps the
        // object and its row linked for later updates or deletes.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Steps entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true marks Steps entities as updatable rather than read-only.
        return true;
    }

}
