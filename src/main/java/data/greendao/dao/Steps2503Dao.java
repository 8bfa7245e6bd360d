/*
 * Maps Steps2503 objects to rows of the SQLite table STEPS2503 through greenDAO's AbstractDao,
 * keyed by the Long _id column. createTable and dropTable manage the schema. bindValues writes an
 * entity's fifteen fields into a prepared statement, and the two readEntity methods turn a cursor
 * row back into fields. Every method relies on one shared column order, the ordinal in Properties:
 * a column is read from the cursor at offset plus its ordinal and bound as statement parameter
 * ordinal plus one. After an insert, updateKeyAfterInsert writes the new row id back into the
 * entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.Steps2503;

/**
 * DAO for table "STEPS2503" (greenDAO 2 generated form).
 */
public class Steps2503Dao extends AbstractDao<Steps2503, Long> {

    /**
     * The same name is also spelled out as a literal in createTable and dropTable, so a rename
     * must change all three places.
     */
    public static final String TABLENAME = "STEPS2503";

    /**
     * Properties of entity Steps2503.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the field name, a primary-key flag and
         * the column name. Id is the only key, and ordinals 0 to 14 must follow the column order
         * in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Calorie = new Property(2, Float.class, "calorie", false, "CALORIE");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateDay = new Property(4, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(5, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(7, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateYear = new Property(8, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property Distance = new Property(9, Float.class, "distance", false, "DISTANCE");
        /**
         * History is a Boolean but is kept in an INTEGER column: bindValues writes 1 or 0 and
         * readEntity turns the number back into a Boolean.
         */
        public final static Property History = new Property(10, Boolean.class, "history", false, "HISTORY");
        public final static Property Mid = new Property(11, String.class, "mid", false, "MID");
        public final static Property Steps = new Property(12, Integer.class, "steps", false, "STEPS");
        public final static Property Time = new Property(13, Integer.class, "time", false, "TIME");
        public final static Property Upload = new Property(14, Integer.class, "upload", false, "UPLOAD");
    };

    public Steps2503Dao(DaoConfig config) {
        super(config);
    }

    public Steps2503Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS "STEPS2503"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out ever-increasing row ids that are not reused
        // after deletes. Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STEPS2503\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT ," + // 1: bleMac
                "\"CALORIE\" REAL ," + // 2: calorie
                "\"DATE\" TEXT ," + // 3: date
                "\"DATE_DAY\" INTEGER ," + // 4: dateDay
                "\"DATE_HOUR\" INTEGER ," + // 5: dateHour
                "\"DATE_MONTH\" INTEGER ," + // 6: dateMonth
                "\"DATE_WEEK\" INTEGER ," + // 7: dateWeek
                "\"DATE_YEAR\" INTEGER ," + // 8: dateYear
                "\"DISTANCE\" REAL ," + // 9: distance
                "\"HISTORY\" INTEGER ," + // 10: history
                "\"MID\" TEXT ," + // 11: mid
                "\"STEPS\" INTEGER ," + // 12: steps
                "\"TIME\" INTEGER ," + // 13: time
                "\"UPLOAD\" INTEGER);"); // 14: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS the DROP fails when the table is missing; with it, a missing table is
        // silently ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEPS2503\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Steps2503 entity) {
        // Clearing first resets every parameter to NULL. A field that is null on this entity, and
        // is therefore skipped below, is then stored as NULL rather than keeping the value bound
        // for an earlier entity on the same reused statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }

        Float calorie = entity.getCalorie();
        if (calorie != null) {
            // The Float is widened to double for binding, and readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(3, calorie);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(5, dateDay);
        }

        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(6, dateHour);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(7, dateMonth);
        }

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(8, dateWeek);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(9, dateYear);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(10, distance);
        }

        Boolean history = entity.getHistory();
        if (history != null) {
            // For example, true binds 1, false binds 0, and null binds nothing, so the column
            // stays NULL.
            stmt.bindLong(11, history ? 1L: 0L);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(12, mid);
        }

        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(13, steps);
        }

        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(14, time);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            // Parameter indexes run one above the ordinals, so upload, with ordinal 14, binds at
            // 15.
            stmt.bindLong(15, upload);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so with offset 0 the key
        // comes from column 0. A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Steps2503 readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal: with offset 10, _id comes from column 10
        // and upload from column 24. NULL cells become null fields rather than 0 or false.
        Steps2503 entity = new Steps2503( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // calorie
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dateDay
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateHour
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateMonth
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateWeek
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateYear
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // distance
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // history
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mid
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // steps
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // time
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // upload
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Steps2503 entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form, and overwrites every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCalorie(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateDay(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDateHour(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateWeek(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateYear(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDistance(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        // Any nonzero stored number reads as true, so a row holding 2 yields history true.
        entity.setHistory(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setMid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSteps(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTime(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setUpload(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Steps2503 entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it in the entity lets later calls find,
        // update or delete that row by key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Steps2503 entity) {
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
        // Returning true marks entities of this type as updatable rather than read-only for the
        // base class.
        return true;
    }

}
