/*
 * Translates WdbSport objects into rows of the WDB_SPORT SQLite table and back for greenDAO's
 * AbstractDao, which calls these methods around its inserts, updates and queries. Besides strings
 * and integers, this table stores java.util.Date fields as millisecond INTEGER values and Float
 * fields as REAL. These conversions happen in bindValues on the way in and in both readEntity
 * methods on the way out. Inserts that leave id null get a row id from SQLite, which
 * updateKeyAfterInsert writes back to the entity. Eighteen columns keep one fixed order, ordinals
 * 0 to 17 in Properties, shared by the table definition, the bind indexes and the cursor reads.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.WdbSport;

/**
 * DAO for table "WDB_SPORT" (greenDAO 2 generated form).
 */
public class WdbSportDao extends AbstractDao<WdbSport, Long> {

    /**
     * The table name as quoted in createTable and dropTable; the three must agree.
     */
    public static final String TABLENAME = "WDB_SPORT";

    /**
     * Properties of entity WdbSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * is the key. Here BleMac, Mid and Upload come after the sport values at ordinals 7 to 9,
         * so their positions differ from the heart rate and sleep tables.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mode = new Property(1, Integer.class, "mode", false, "MODE");
        /**
         * A Date property: its INTEGER column holds the value of Date.getTime(), which is
         * milliseconds since the epoch.
         */
        public final static Property StartTime = new Property(2, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, java.util.Date.class, "endTime", false, "END_TIME");
        public final static Property Step = new Property(4, Integer.class, "step", false, "STEP");
        /**
         * Float properties use REAL columns; values are bound as double and read back with
         * getFloat.
         */
        public final static Property Distance = new Property(5, Float.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(6, Float.class, "calories", false, "CALORIES");
        public final static Property BleMac = new Property(7, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Mid = new Property(8, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(9, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(10, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(11, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(12, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(13, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property LapRecording = new Property(14, Integer.class, "lapRecording", false, "LAP_RECORDING");
        public final static Property PictureFilePath = new Property(15, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
        public final static Property PoolLength = new Property(16, Integer.class, "poolLength", false, "POOL_LENGTH");
        public final static Property SwingArm = new Property(17, Integer.class, "swingArm", false, "SWING_ARM");
    };

    /**
     * Delegates to AbstractDao with no DaoSession; the next constructor passes one on.
     */
    public WdbSportDao(DaoConfig config) {
        super(config);
    }

    public WdbSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is inserted only when ifNotExists is true, so a repeat call does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Eighteen columns in ordinal order. START_TIME and END_TIME are INTEGER millisecond
        // counts, DISTANCE and CALORIES are REAL, and SQLite assigns _id when a row is inserted
        // with it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WDB_SPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MODE\" INTEGER ," + // 1: mode
                "\"START_TIME\" INTEGER ," + // 2: startTime
                "\"END_TIME\" INTEGER ," + // 3: endTime
                "\"STEP\" INTEGER ," + // 4: step
                "\"DISTANCE\" REAL ," + // 5: distance
                "\"CALORIES\" REAL ," + // 6: calories
                "\"BLE_MAC\" TEXT ," + // 7: bleMac
                "\"MID\" TEXT ," + // 8: mid
                "\"UPLOAD\" INTEGER ," + // 9: upload
                "\"DATE\" TEXT ," + // 10: date
                "\"DATE_YEAR\" INTEGER ," + // 11: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 12: dateMonth
                "\"DATE_DAY\" INTEGER ," + // 13: dateDay
                "\"LAP_RECORDING\" INTEGER ," + // 14: lapRecording
                "\"PICTURE_FILE_PATH\" TEXT ," + // 15: pictureFilePath
                "\"POOL_LENGTH\" INTEGER ," + // 16: poolLength
                "\"SWING_ARM\" INTEGER);"); // 17: swingArm
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there fails with an SQLException from
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WDB_SPORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WdbSport entity) {
        // Every null field below is skipped, so this clear is what leaves its parameter NULL. On a
        // reused statement, skipping it would carry values over from the previous entity.
        stmt.clearBindings();

        // Parameter n + 1 holds the field with ordinal n; a null id is left NULL so SQLite picks
        // the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(2, mode);
        }

        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // Stores the instant as epoch milliseconds; a Date of 1000 ms after the epoch binds
            // 1000 at parameter 3.
            stmt.bindLong(3, startTime.getTime());
        }

        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime.getTime());
        }

        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(5, step);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float is widened to double for bindDouble: 2.5f binds 2.5, and getFloat reads it
            // back as 2.5f. A value such as 0.1f is stored as that float's exact double, slightly
            // above 0.1, and narrows back to 0.1f.
            stmt.bindDouble(6, distance);
        }

        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(7, calories);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            // bleMac goes to parameter 8 because its ordinal in this table is 7.
            stmt.bindString(8, bleMac);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(9, mid);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(10, upload);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(12, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(13, dateMonth);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(14, dateDay);
        }

        Integer lapRecording = entity.getLapRecording();
        if (lapRecording != null) {
            stmt.bindLong(15, lapRecording);
        }

        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(16, pictureFilePath);
        }

        Integer poolLength = entity.getPoolLength();
        if (poolLength != null) {
            stmt.bindLong(17, poolLength);
        }

        Integer swingArm = entity.getSwingArm();
        if (swingArm != null) {
            // swingArm is last: ordinal 17, parameter 18, matching the final column of
            // createTable.
            stmt.bindLong(18, swingArm);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row, and _id is the first
        // of them. Checking isNull first turns a NULL key into null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WdbSport readEntity(Cursor cursor, int offset) {
        // Arguments must follow the WdbSport constructor's order, which equals the column
        // ordinals; each is read at offset plus ordinal, with NULL becoming null. For example, at
        // offset 0 a START_TIME of 1000 becomes new Date(1000), and POOL_LENGTH comes from column
        // 16.
        WdbSport entity = new WdbSport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // mode
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // startTime
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // endTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // step
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // distance
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // calories
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bleMac
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mid
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // upload
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // date
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // dateYear
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // dateMonth
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // dateDay
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // lapRecording
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // pictureFilePath
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // poolLength
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // swingArm
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WdbSport entity, int offset) {
        // Uses the same column mapping as the constructor form, applied through setters to an
        // existing entity. A change in column order must be made here, in the other readEntity and
        // in bindValues.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMode(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        // Rebuilds a Date from the stored milliseconds; a NULL column leaves startTime null.
        entity.setStartTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setStep(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // getFloat narrows the REAL value back to float, reversing the widening done by
        // bindDouble.
        entity.setDistance(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setCalories(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setBleMac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpload(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDateYear(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDateMonth(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDateDay(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLapRecording(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPictureFilePath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPoolLength(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSwingArm(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WdbSport entity, long rowId) {
        // Puts the row id SQLite reported for the insert into id; _id is the INTEGER PRIMARY KEY,
        // so the two are the same value.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(WdbSport entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true: WdbSport fields can be reassigned after construction, as the setter-based
        // readEntity does.
        return true;
    }

}
