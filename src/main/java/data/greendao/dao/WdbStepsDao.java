/*
 * Maps WdbSteps objects to the fifteen-column WDB_STEPS SQLite table for greenDAO's AbstractDao,
 * which runs the queries and calls back into this class for each conversion. bindValues writes
 * each field into a prepared statement with the binder that fits its SQLite type, and readKey and
 * the two readEntity overloads read a cursor row back, column by column from a given offset.
 * Strings go to TEXT, Integer and Boolean to INTEGER, and Float to REAL, so changing a field's
 * Java type means changing the schema, the binder and the cursor getter together. Properties
 * ordinals, the CREATE TABLE column list, the bind indexes (ordinal + 1) and the cursor offsets
 * (offset + ordinal) must stay in one order. After an insert, updateKeyAfterInsert stores the row
 * id on the entity for getKey.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.WdbSteps;

/**
 * DAO for table "WDB_STEPS" (greenDAO 2 generated form).
 */
public class WdbStepsDao extends AbstractDao<WdbSteps, Long> {

    public static final String TABLENAME = "WDB_STEPS";

    /**
     * Properties of entity WdbSteps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's place after the read offset, so DateDay (ordinal 14) is read
         * at offset + 14 and bound at index 15; inserting a property in the middle shifts every
         * later index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DateTime = new Property(1, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Steps = new Property(2, Integer.class, "steps", false, "STEPS");
        public final static Property DateHour = new Property(3, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property BleMac = new Property(4, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Mid = new Property(5, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(6, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
        /**
         * Subsection is a Boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property Subsection = new Property(8, Boolean.class, "subsection", false, "SUBSECTION");
        /**
         * Calorie and Distance are Float fields kept in REAL columns; a float widened to double
         * and narrowed back by getFloat returns the same value.
         */
        public final static Property Calorie = new Property(9, Float.class, "calorie", false, "CALORIE");
        public final static Property Distance = new Property(10, Float.class, "distance", false, "DISTANCE");
        public final static Property DateYear = new Property(11, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(12, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(13, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(14, Integer.class, "dateDay", false, "DATE_DAY");
    };

    public WdbStepsDao(DaoConfig config) {
        super(config);
    }

    public WdbStepsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of throwing an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WDB_STEPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE_TIME\" TEXT ," + // 1: dateTime
                "\"STEPS\" INTEGER ," + // 2: steps
                "\"DATE_HOUR\" INTEGER ," + // 3: dateHour
                "\"BLE_MAC\" TEXT ," + // 4: bleMac
                "\"MID\" TEXT ," + // 5: mid
                "\"UPLOAD\" INTEGER ," + // 6: upload
                "\"DATE\" TEXT ," + // 7: date
                "\"SUBSECTION\" INTEGER ," + // 8: subsection
                "\"CALORIE\" REAL ," + // 9: calorie
                "\"DISTANCE\" REAL ," + // 10: distance
                "\"DATE_YEAR\" INTEGER ," + // 11: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 12: dateMonth
                "\"DATE_WEEK\" INTEGER ," + // 13: dateWeek
                "\"DATE_DAY\" INTEGER);"); // 14: dateDay
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WDB_STEPS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WdbSteps entity) {
        // A statement keeps its bindings until cleared, so clearing first makes every null field
        // below go in as NULL instead of a value left from the previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite's INTEGER PRIMARY KEY AUTOINCREMENT assigns
        // the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            // Strings are bound as text as they are, so an empty string is stored as an empty TEXT
            // value, not as NULL.
            stmt.bindString(2, dateTime);
        }

        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(3, steps);
        }

        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(4, dateHour);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(5, bleMac);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(6, mid);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(7, upload);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }

        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            // true is stored as 1 and false as 0; null is left unbound and so stored as NULL,
            // which gives the column three states.
            stmt.bindLong(9, subsection ? 1L: 0L);
        }

        Float calorie = entity.getCalorie();
        if (calorie != null) {
            // The Float is widened to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(10, calorie);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(11, distance);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(12, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(13, dateMonth);
        }

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(14, dateWeek);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(15, dateDay);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first of this entity's columns; offset is where they begin, so
        // with offset 0 DATE_TIME is column 1 and DATE_DAY column 14.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WdbSteps readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before its getter, because getInt or getFloat on NULL
        // would return 0 and turn a missing value into a real one.
        WdbSteps entity = new WdbSteps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // steps
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // dateHour
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bleMac
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mid
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // upload
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // subsection
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // calorie
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // distance
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // dateYear
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // dateMonth
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // dateWeek
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // dateDay
        );
        // The row's subsection becomes true for any nonzero stored value, e.g. 1 or 2, and false
        // only for 0.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WdbSteps entity, int offset) {
        // Overwrites every field of an existing instance, including nulls, so nothing from its
        // earlier state survives; it reads the same offsets and getters as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSteps(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDateHour(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBleMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpload(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubsection(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setCalorie(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setDistance(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setDateYear(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDateMonth(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDateWeek(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDateDay(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WdbSteps entity, long rowId) {
        // Puts the row id SQLite assigned on the entity so later updates and deletes by key reach
        // the new row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(WdbSteps entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class set fields on existing instances, which the in-place readEntity
        // overload needs.
        return true;
    }

}
