/*
 * Maps AlphaSport objects to and from an SQLite table for greenDAO's AbstractDao, keyed by a Long
 * id. createTable and dropTable manage the table. bindValues copies fields into a statement,
 * readKey and both readEntity methods read a cursor row back, and updateKeyAfterInsert stores the
 * new row id in the entity. Every step depends on one column order, given by the Properties
 * ordinals; after DATE_DAY the columns run alphabetically from CALORIES to SWING_ARM, and the
 * reading constructor takes its arguments in that same order.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.AlphaSport;

/**
 * DAO for table "ALPHA_SPORT" (greenDAO 2 generated form).
 */
public class AlphaSportDao extends AbstractDao<AlphaSport, Long> {

    /**
     * Same name as the quoted one in the SQL below; a rename has to touch both.
     */
    public static final String TABLENAME = "ALPHA_SPORT";

    /**
     * Properties of entity AlphaSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals the cursor offset used when reading and is one less than the bind
         * index; the true flag marks id as the primary key stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Mid = new Property(2, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(7, Integer.class, "dateDay", false, "DATE_DAY");
        /**
         * Float properties map to REAL columns, which SQLite holds as 8-byte floating point.
         */
        public final static Property Calories = new Property(8, Float.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(9, Float.class, "distance", false, "DISTANCE");
        /**
         * Dates become INTEGER milliseconds since the epoch: a Date whose getTime() is 1000 is
         * stored as 1000 and read back as new Date(1000). A Date holds only that count, so nothing
         * finer than milliseconds is kept.
         */
        public final static Property EndTime = new Property(10, java.util.Date.class, "endTime", false, "END_TIME");
        public final static Property LapRecording = new Property(11, Integer.class, "lapRecording", false, "LAP_RECORDING");
        public final static Property Mode = new Property(12, Integer.class, "mode", false, "MODE");
        public final static Property PictureFilePath = new Property(13, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
        public final static Property PoolLength = new Property(14, Integer.class, "poolLength", false, "POOL_LENGTH");
        /**
         * startTime has ordinal 15, so it binds at 16 and is read at offset + 15; its column sits
         * after POOL_LENGTH, well apart from END_TIME.
         */
        public final static Property StartTime = new Property(15, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property Step = new Property(16, Integer.class, "step", false, "STEP");
        public final static Property SwingArm = new Property(17, Integer.class, "swingArm", false, "SWING_ARM");
    };

    public AlphaSportDao(DaoConfig config) {
        super(config);
    }

    public AlphaSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Double-quoted identifiers keep names such as DATE and MODE read as columns;
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"ALPHA_SPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT ," + // 1: bleMac
                "\"MID\" TEXT ," + // 2: mid
                "\"UPLOAD\" INTEGER ," + // 3: upload
                "\"DATE\" TEXT ," + // 4: date
                "\"DATE_YEAR\" INTEGER ," + // 5: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 6: dateMonth
                "\"DATE_DAY\" INTEGER ," + // 7: dateDay
                "\"CALORIES\" REAL ," + // 8: calories
                "\"DISTANCE\" REAL ," + // 9: distance
                "\"END_TIME\" INTEGER ," + // 10: endTime
                "\"LAP_RECORDING\" INTEGER ," + // 11: lapRecording
                "\"MODE\" INTEGER ," + // 12: mode
                "\"PICTURE_FILE_PATH\" TEXT ," + // 13: pictureFilePath
                "\"POOL_LENGTH\" INTEGER ," + // 14: poolLength
                "\"START_TIME\" INTEGER ," + // 15: startTime
                "\"STEP\" INTEGER ," + // 16: step
                "\"SWING_ARM\" INTEGER);"); // 17: swingArm
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table with all its rows; with ifExists false, dropping a missing table
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALPHA_SPORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AlphaSport entity) {
        // The statement can be reused, so clearing comes first; otherwise a field that is null now
        // would keep the value bound on the last call, while a cleared slot is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite picks the next key; a set id is inserted as
        // given and clashes with any row already holding it.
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

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(6, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(7, dateMonth);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(8, dateDay);
        }

        Float calories = entity.getCalories();
        if (calories != null) {
            // bindDouble widens the float exactly, so 0.1f is bound as 0.10000000149011612.
            // getFloat narrows it back to 0.1f when reading, so the value survives the round trip
            // unchanged.
            stmt.bindDouble(9, calories);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(10, distance);
        }

        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            // Stored as endTime.getTime(), the millisecond count; a null Date leaves the slot
            // cleared and so written as NULL.
            stmt.bindLong(11, endTime.getTime());
        }

        Integer lapRecording = entity.getLapRecording();
        if (lapRecording != null) {
            stmt.bindLong(12, lapRecording);
        }

        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(13, mode);
        }

        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(14, pictureFilePath);
        }

        Integer poolLength = entity.getPoolLength();
        if (poolLength != null) {
            stmt.bindLong(15, poolLength);
        }

        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // Index 16 is startTime's ordinal 15 plus one; if the column moves in createTable,
            // this index has to move with it.
            stmt.bindLong(16, startTime.getTime());
        }

        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(17, step);
        }

        Integer swingArm = entity.getSwingArm();
        if (swingArm != null) {
            stmt.bindLong(18, swingArm);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id yields a null key rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AlphaSport readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code reads rows
        // whose columns do not start at 0. Each isNull test keeps SQL NULL as null, and the two
        // time columns are rebuilt as new Date objects from their stored milliseconds.
        AlphaSport entity = new AlphaSport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateYear
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateMonth
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateDay
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // calories
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // distance
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // endTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // lapRecording
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // mode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // pictureFilePath
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // poolLength
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // startTime
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // step
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // swingArm
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlphaSport entity, int offset) {
        // Overwrites every field of an existing object, setting to null each one whose column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateDay(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCalories(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setDistance(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        // Without the isNull test, a NULL END_TIME would become a Date at the epoch, because
        // getLong returns 0 for NULL.
        entity.setEndTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setLapRecording(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMode(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPictureFilePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPoolLength(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setStartTime(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setStep(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSwingArm(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AlphaSport entity, long rowId) {
        // Receives the new row id after an insert and stores it in the caller's object; in a fresh
        // table the first insert gives rowId 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AlphaSport entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that rows of this type may be updated in place.
        return true;
    }

}
