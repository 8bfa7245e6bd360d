/*
 * Maps Sport entities to and from rows of the SPORT table in SQLite, as a greenDAO AbstractDao
 * subclass that the library calls for inserts, loads, refreshes and key handling. Each of the 24
 * columns has one fixed position shared by four places: its ordinal in Properties, its order in
 * createTable, its one-based slot in bindValues (ordinal + 1) and its cursor offset in both
 * readEntity methods. Writes run from the entity getters through bindValues into a statement, and
 * reads run from a cursor through readEntity into the constructor or the setters. After an insert,
 * the generated row id is copied back into the entity so later key lookups find the row.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.Sport;

/**
 * DAO for table "SPORT" (greenDAO 2 generated form).
 */
public class SportDao extends AbstractDao<Sport, Long> {

    /**
     * The same name is also written, quoted, into the SQL strings of createTable and dropTable, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "SPORT";

    /**
     * Properties of entity Sport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. Only Id is flagged as the key, and it maps to the "_id" column rather than
         * "ID". Each ordinal must equal the column's position in createTable and its offset in
         * readEntity, and be one less than its bindValues slot.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(2, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(4, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(5, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(6, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Mode = new Property(7, Integer.class, "mode", false, "MODE");
        public final static Property GoalMode = new Property(8, Integer.class, "goalMode", false, "GOAL_MODE");
        public final static Property Goal = new Property(9, Integer.class, "goal", false, "GOAL");
        /**
         * StartTime, EndTime, DeltaIndex and GpsIndex are Long and read with getLong, while the
         * other numeric fields are Integer and read with getInt. All of them are INTEGER columns
         * in SQLite, so only the Java side decides the width.
         */
        public final static Property StartTime = new Property(10, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(11, Long.class, "endTime", false, "END_TIME");
        public final static Property Times = new Property(12, Integer.class, "times", false, "TIMES");
        public final static Property Step = new Property(13, Integer.class, "step", false, "STEP");
        public final static Property Distance = new Property(14, Integer.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(15, Integer.class, "calories", false, "CALORIES");
        public final static Property AvgPace = new Property(16, Integer.class, "avgPace", false, "AVG_PACE");
        public final static Property AvgHeartRate = new Property(17, Integer.class, "avgHeartRate", false, "AVG_HEART_RATE");
        public final static Property MaxHeartRate = new Property(18, Integer.class, "maxHeartRate", false, "MAX_HEART_RATE");
        public final static Property AvgAltitude = new Property(19, Integer.class, "avgAltitude", false, "AVG_ALTITUDE");
        /**
         * DeltaIndex and GpsIndex have the same Long type as DELTA_INDEX in SPORT_DELTA and
         * GPS_INDEX in SPORT_GPS, but the DDL declares no foreign key between these tables, so
         * SQLite enforces no link between them.
         */
        public final static Property DeltaIndex = new Property(20, Long.class, "deltaIndex", false, "DELTA_INDEX");
        public final static Property GpsIndex = new Property(21, Long.class, "gpsIndex", false, "GPS_INDEX");
        public final static Property Data = new Property(22, String.class, "data", false, "DATA");
        public final static Property PictureFilePath = new Property(23, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
    };

    /**
     * Both constructors only pass their arguments through to AbstractDao; the second also hands
     * over the DaoSession this DAO belongs to.
     */
    public SportDao(DaoConfig config) {
        super(config);
    }

    public SportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the clause "IF NOT EXISTS " (trailing space included) is spliced
        // in, so running this against a database that already has the table does nothing instead
        // of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. No column other than
        // _id carries a constraint, so any field may be NULL, which matches the nullable wrapper
        // types read back in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT ," + // 1: mid
                "\"UPLOAD\" INTEGER ," + // 2: upload
                "\"DATE\" TEXT ," + // 3: date
                "\"DATE_YEAR\" INTEGER ," + // 4: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 5: dateMonth
                "\"DATE_DAY\" INTEGER ," + // 6: dateDay
                "\"MODE\" INTEGER ," + // 7: mode
                "\"GOAL_MODE\" INTEGER ," + // 8: goalMode
                "\"GOAL\" INTEGER ," + // 9: goal
                "\"START_TIME\" INTEGER ," + // 10: startTime
                "\"END_TIME\" INTEGER ," + // 11: endTime
                "\"TIMES\" INTEGER ," + // 12: times
                "\"STEP\" INTEGER ," + // 13: step
                "\"DISTANCE\" INTEGER ," + // 14: distance
                "\"CALORIES\" INTEGER ," + // 15: calories
                "\"AVG_PACE\" INTEGER ," + // 16: avgPace
                "\"AVG_HEART_RATE\" INTEGER ," + // 17: avgHeartRate
                "\"MAX_HEART_RATE\" INTEGER ," + // 18: maxHeartRate
                "\"AVG_ALTITUDE\" INTEGER ," + // 19: avgAltitude
                "\"DELTA_INDEX\" INTEGER ," + // 20: deltaIndex
                "\"GPS_INDEX\" INTEGER ," + // 21: gpsIndex
                "\"DATA\" TEXT ," + // 22: data
                "\"PICTURE_FILE_PATH\" TEXT);"); // 23: pictureFilePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true it is a
        // no-op. With either flag, every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Sport entity) {
        // The statement is reused from one entity to the next, and null fields below are skipped
        // rather than bound. Clearing first is what makes a skipped slot read as NULL; without it,
        // a null field would silently keep the value bound for the previous entity.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so SQLite assigns a fresh row id on insert. For example,
        // an entity with only mid = "x" set binds "x" to slot 2 and leaves the other 23 slots
        // NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        // Integer values are widened to long for bindLong; SQLite stores them as INTEGER either
        // way.
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(3, upload);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(5, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(6, dateMonth);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(7, dateDay);
        }

        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(8, mode);
        }

        Integer goalMode = entity.getGoalMode();
        if (goalMode != null) {
            stmt.bindLong(9, goalMode);
        }

        Integer goal = entity.getGoal();
        if (goal != null) {
            stmt.bindLong(10, goal);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(11, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(12, endTime);
        }

        Integer times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(13, times);
        }

        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(14, step);
        }

        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(15, distance);
        }

        Integer calories = entity.getCalories();
        if (calories != null) {
            stmt.bindLong(16, calories);
        }

        Integer avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindLong(17, avgPace);
        }

        Integer avgHeartRate = entity.getAvgHeartRate();
        if (avgHeartRate != null) {
            stmt.bindLong(18, avgHeartRate);
        }

        Integer maxHeartRate = entity.getMaxHeartRate();
        if (maxHeartRate != null) {
            stmt.bindLong(19, maxHeartRate);
        }

        Integer avgAltitude = entity.getAvgAltitude();
        if (avgAltitude != null) {
            stmt.bindLong(20, avgAltitude);
        }

        Long deltaIndex = entity.getDeltaIndex();
        if (deltaIndex != null) {
            stmt.bindLong(21, deltaIndex);
        }

        Long gpsIndex = entity.getGpsIndex();
        if (gpsIndex != null) {
            stmt.bindLong(22, gpsIndex);
        }

        // data and pictureFilePath fill the last text slots, 23 and 24. A new column must be
        // appended here with the next slot, and added at the same position in Properties,
        // createTable and both readEntity methods.
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(23, data);
        }

        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(24, pictureFilePath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first of this entity's columns, at offset + 0. The isNull check is
        // what lets a NULL key come back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Sport readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start: 0 for a plain query on
        // SPORT, and larger when the row also carries other columns first. For example, with
        // offset 3, id is read from column 3, mid from column 4 and pictureFilePath from column
        // 26. The arguments must stay in the Sport constructor's parameter order.
        Sport entity = new Sport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // upload
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dateYear
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateMonth
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateDay
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // mode
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // goalMode
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // goal
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // startTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // endTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // times
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // step
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // distance
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // calories
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // avgPace
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // avgHeartRate
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // maxHeartRate
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // avgAltitude
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // deltaIndex
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // gpsIndex
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // data
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // pictureFilePath
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sport entity, int offset) {
        // Refills an existing instance instead of creating one, using the same offsets as the
        // other readEntity. Every field is overwritten, with null where the column is NULL, so no
        // value held before the call survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpload(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateYear(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDateMonth(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateDay(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMode(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGoalMode(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setGoal(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStartTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEndTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setTimes(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setStep(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDistance(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCalories(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setAvgPace(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setAvgHeartRate(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setMaxHeartRate(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setAvgAltitude(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setDeltaIndex(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setGpsIndex(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setData(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPictureFilePath(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Sport entity, long rowId) {
        // rowId is the id SQLite produced for the insert. Writing it into the entity is what lets
        // getKey return it, so the new row can be found by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Sport entity) {
        // A null entity yields a null key instead of a NullPointerException, and an entity whose
        // id was never set also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
