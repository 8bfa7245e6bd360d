/*
 * Persists Sport2503 records in the SPORT2503 SQLite table through greenDAO's AbstractDao, which
 * calls bindValues to write a row and readKey or one of the readEntity methods to rebuild an
 * object from a cursor. The 31 columns follow one fixed order shared by Properties, createTable,
 * bindValues and both readEntity methods; bind indices run from 1 to 31 while cursor offsets run
 * from 0 to 30. Apart from _id, only dateday, datemonth, dateyear and upload are INTEGER columns.
 * Every other field, including each Array field, is stored as TEXT exactly as the entity holds it.
 * Nulls round-trip as SQL NULL in both directions.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.Sport2503;

/**
 * DAO for table "SPORT2503" (greenDAO 2 generated form).
 */
public class Sport2503Dao extends AbstractDao<Sport2503, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SPORT2503";

    /**
     * Properties of entity Sport2503.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the only primary-key property. Its ordinal 0 makes it bind index 1 and cursor
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PictureFilePath = new Property(1, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
        public final static Property Altitude = new Property(2, String.class, "altitude", false, "ALTITUDE");
        public final static Property AltitudeArray = new Property(3, String.class, "altitudeArray", false, "ALTITUDE_ARRAY");
        public final static Property BleMac = new Property(4, String.class, "bleMac", false, "BLE_MAC");
        /**
         * Calorie and most other measurements are declared String, so the database keeps them as
         * text and never checks that they are numbers.
         */
        public final static Property Calorie = new Property(5, String.class, "calorie", false, "CALORIE");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        /**
         * Dateday, Datemonth and Dateyear are Integer with INTEGER columns, so comparisons and
         * ordering on them are numeric, unlike the Date and Datetime strings stored beside them.
         */
        public final static Property Dateday = new Property(7, Integer.class, "dateday", false, "DATEDAY");
        public final static Property Datemonth = new Property(8, Integer.class, "datemonth", false, "DATEMONTH");
        public final static Property Datetime = new Property(9, String.class, "datetime", false, "DATETIME");
        public final static Property Dateyear = new Property(10, Integer.class, "dateyear", false, "DATEYEAR");
        /**
         * Because Distance is TEXT, ordering by it in a QueryBuilder compares character by
         * character. For example, "10" sorts before "9", since '1' is less than '9'.
         */
        public final static Property Distance = new Property(11, String.class, "distance", false, "DISTANCE");
        /**
         * Array-valued fields are single String properties. This DAO binds and reads each one as
         * one whole string, without looking at any structure inside it.
         */
        public final static Property FrenquencyArray = new Property(12, String.class, "frenquencyArray", false, "FRENQUENCY_ARRAY");
        public final static Property Frequency = new Property(13, String.class, "frequency", false, "FREQUENCY");
        public final static Property Heart = new Property(14, String.class, "heart", false, "HEART");
        public final static Property HeartArray = new Property(15, String.class, "heartArray", false, "HEART_ARRAY");
        public final static Property MaxStride = new Property(16, String.class, "maxStride", false, "MAX_STRIDE");
        /**
         * Mid sits at ordinal 17 here rather than 1 as in the sleep tables, so its bind index is
         * 18 and its cursor offset is offset + 17.
         */
        public final static Property Mid = new Property(17, String.class, "mid", false, "MID");
        public final static Property MinStride = new Property(18, String.class, "minStride", false, "MIN_STRIDE");
        public final static Property Pace = new Property(19, String.class, "pace", false, "PACE");
        public final static Property PaceArray = new Property(20, String.class, "paceArray", false, "PACE_ARRAY");
        public final static Property PauseNumber = new Property(21, String.class, "pauseNumber", false, "PAUSE_NUMBER");
        public final static Property PauseTime = new Property(22, String.class, "pauseTime", false, "PAUSE_TIME");
        public final static Property Speed = new Property(23, String.class, "speed", false, "SPEED");
        public final static Property SpeedArray = new Property(24, String.class, "speedArray", false, "SPEED_ARRAY");
        public final static Property SportType = new Property(25, String.class, "sportType", false, "SPORT_TYPE");
        public final static Property StartTime = new Property(26, String.class, "startTime", false, "START_TIME");
        public final static Property Step = new Property(27, String.class, "step", false, "STEP");
        public final static Property Time = new Property(28, String.class, "time", false, "TIME");
        public final static Property TragjectoryArray = new Property(29, String.class, "tragjectoryArray", false, "TRAGJECTORY_ARRAY");
        /**
         * Upload is the last column: ordinal 30, bound at index 31 and read at offset + 30.
         */
        public final static Property Upload = new Property(30, Integer.class, "upload", false, "UPLOAD");
    };

    public Sport2503Dao(DaoConfig config) {
        super(config);
    }

    public Sport2503Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true skips creation without error when SPORT2503 already exists; false lets SQLite raise
        // an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of this list fixes positions 0 to 30 for all other methods. Inserting a column
        // in the middle shifts the bind index and cursor offset of every column after it, so
        // Properties, bindValues and both readEntity methods must all be changed together.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT2503\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PICTURE_FILE_PATH\" TEXT ," + // 1: pictureFilePath
                "\"ALTITUDE\" TEXT ," + // 2: altitude
                "\"ALTITUDE_ARRAY\" TEXT ," + // 3: altitudeArray
                "\"BLE_MAC\" TEXT ," + // 4: bleMac
                "\"CALORIE\" TEXT ," + // 5: calorie
                "\"DATE\" TEXT ," + // 6: date
                "\"DATEDAY\" INTEGER ," + // 7: dateday
                "\"DATEMONTH\" INTEGER ," + // 8: datemonth
                "\"DATETIME\" TEXT ," + // 9: datetime
                "\"DATEYEAR\" INTEGER ," + // 10: dateyear
                "\"DISTANCE\" TEXT ," + // 11: distance
                "\"FRENQUENCY_ARRAY\" TEXT ," + // 12: frenquencyArray
                "\"FREQUENCY\" TEXT ," + // 13: frequency
                "\"HEART\" TEXT ," + // 14: heart
                "\"HEART_ARRAY\" TEXT ," + // 15: heartArray
                "\"MAX_STRIDE\" TEXT ," + // 16: maxStride
                "\"MID\" TEXT ," + // 17: mid
                "\"MIN_STRIDE\" TEXT ," + // 18: minStride
                "\"PACE\" TEXT ," + // 19: pace
                "\"PACE_ARRAY\" TEXT ," + // 20: paceArray
                "\"PAUSE_NUMBER\" TEXT ," + // 21: pauseNumber
                "\"PAUSE_TIME\" TEXT ," + // 22: pauseTime
                "\"SPEED\" TEXT ," + // 23: speed
                "\"SPEED_ARRAY\" TEXT ," + // 24: speedArray
                "\"SPORT_TYPE\" TEXT ," + // 25: sportType
                "\"START_TIME\" TEXT ," + // 26: startTime
                "\"STEP\" TEXT ," + // 27: step
                "\"TIME\" TEXT ," + // 28: time
                "\"TRAGJECTORY_ARRAY\" TEXT ," + // 29: tragjectoryArray
                "\"UPLOAD\" INTEGER);"); // 30: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, the drop fails when the table is absent. In either case, all stored
        // sport records are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT2503\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Sport2503 entity) {
        // Every parameter starts as NULL after this call, so a field skipped below because it is
        // null is written as NULL rather than as a value bound earlier.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, letting the AUTOINCREMENT primary key choose the row
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(2, pictureFilePath);
        }

        String altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindString(3, altitude);
        }

        String altitudeArray = entity.getAltitudeArray();
        if (altitudeArray != null) {
            stmt.bindString(4, altitudeArray);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(5, bleMac);
        }

        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(6, calorie);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }

        Integer dateday = entity.getDateday();
        if (dateday != null) {
            // dateday is an Integer unboxed and widened to long for bindLong. Unboxing happens
            // only after the null check, so a null dateday never reaches this call.
            stmt.bindLong(8, dateday);
        }

        Integer datemonth = entity.getDatemonth();
        if (datemonth != null) {
            stmt.bindLong(9, datemonth);
        }

        String datetime = entity.getDatetime();
        if (datetime != null) {
            // datetime is text bound at index 10, between the two integer date parts at 9 and 11.
            // Each bind call has to use the method that fits its column's type.
            stmt.bindString(10, datetime);
        }

        Integer dateyear = entity.getDateyear();
        if (dateyear != null) {
            stmt.bindLong(11, dateyear);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(12, distance);
        }

        String frenquencyArray = entity.getFrenquencyArray();
        if (frenquencyArray != null) {
            stmt.bindString(13, frenquencyArray);
        }

        String frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindString(14, frequency);
        }

        String heart = entity.getHeart();
        if (heart != null) {
            stmt.bindString(15, heart);
        }

        String heartArray = entity.getHeartArray();
        if (heartArray != null) {
            stmt.bindString(16, heartArray);
        }

        String maxStride = entity.getMaxStride();
        if (maxStride != null) {
            stmt.bindString(17, maxStride);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(18, mid);
        }

        String minStride = entity.getMinStride();
        if (minStride != null) {
            stmt.bindString(19, minStride);
        }

        String pace = entity.getPace();
        if (pace != null) {
            stmt.bindString(20, pace);
        }

        String paceArray = entity.getPaceArray();
        if (paceArray != null) {
            stmt.bindString(21, paceArray);
        }

        String pauseNumber = entity.getPauseNumber();
        if (pauseNumber != null) {
            stmt.bindString(22, pauseNumber);
        }

        String pauseTime = entity.getPauseTime();
        if (pauseTime != null) {
            stmt.bindString(23, pauseTime);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(24, speed);
        }

        String speedArray = entity.getSpeedArray();
        if (speedArray != null) {
            stmt.bindString(25, speedArray);
        }

        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(26, sportType);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(27, startTime);
        }

        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(28, step);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(29, time);
        }

        String tragjectoryArray = entity.getTragjectoryArray();
        if (tragjectoryArray != null) {
            stmt.bindString(30, tragjectoryArray);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            // upload is the final parameter, index 31, matching the last column in createTable.
            stmt.bindLong(31, upload);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor row; the key is the first
        // of them, and NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Sport2503 readEntity(Cursor cursor, int offset) {
        // Rebuilds the object from 31 values passed to the Sport2503 constructor by position.
        // getInt is used at offsets 7, 8, 10 and 30 and getLong at 0, matching the INTEGER
        // columns; every other offset uses getString. The argument order must match the
        // constructor's parameters, because swapping two String fields would compile and quietly
        // mix up values.
        Sport2503 entity = new Sport2503( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pictureFilePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // altitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // altitudeArray
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bleMac
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // calorie
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateday
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // datemonth
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // datetime
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dateyear
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // distance
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // frenquencyArray
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // frequency
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // heart
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // heartArray
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // maxStride
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // mid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // minStride
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // pace
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // paceArray
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // pauseNumber
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // pauseTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // speed
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // speedArray
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sportType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // startTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // step
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // time
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // tragjectoryArray
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30) // upload
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sport2503 entity, int offset) {
        // Refreshes an existing instance from the current row, setting each field, including null
        // for any NULL column, instead of keeping earlier values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPictureFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAltitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAltitudeArray(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBleMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCalorie(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Offset 7 is read with getInt to fit its INTEGER column and the Integer setter; getString
        // here would not compile against that setter.
        entity.setDateday(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDatemonth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDatetime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDateyear(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDistance(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFrenquencyArray(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFrequency(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeart(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHeartArray(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMaxStride(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMinStride(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPace(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPaceArray(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPauseNumber(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPauseTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSpeed(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSpeedArray(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSportType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStartTime(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setStep(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTragjectoryArray(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUpload(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Sport2503 entity, long rowId) {
        // Stores the row id SQLite assigned during insert into the entity and returns it as the
        // key, so later updates and deletes can target that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Sport2503 entity) {
        // Gives null for a null entity as well as for one not yet inserted, since its id is still
        // null then.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true tells AbstractDao that Sport2503 has setters, which updateKeyAfterInsert and the
        // in-place readEntity depend on.
        return true;
    }

}
