/*
 * Maps BleGPSSport entities to rows of the BLE_GPSSPORT SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id held in "_id". The table has twenty-seven columns. The same
 * order appears four times: in the Properties ordinals, in the column list of createTable, in the
 * placeholder positions of bindValues and in the cursor offsets of both readEntity methods. Any
 * column change must be made in all four places, or values shift into neighbouring fields without
 * an error. The table must exist, via createTable, before entities are written or read, and insert
 * fills in the id through updateKeyAfterInsert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.BleGPSSport;

/**
 * DAO for table "BLE_GPSSPORT" (greenDAO 2 generated form).
 */
public class BleGPSSportDao extends AbstractDao<BleGPSSport, Long> {

    /**
     * Same name as the one hard-coded in the SQL of createTable and dropTable. Those methods do
     * not read this constant, so all three must change together.
     */
    public static final String TABLENAME = "BLE_GPSSPORT";

    /**
     * Properties of entity BleGPSSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key. Its ordinal 0 is the first column that readKey
         * and readEntity read after the offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Mid and BleMac are stored as TEXT and copied as strings without any conversion.
         */
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        /**
         * Upload is an Integer property stored in an INTEGER column, so queries can compare it
         * numerically through QueryBuilder.
         */
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Hour = new Property(9, Integer.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(10, Integer.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(11, Integer.class, "second", false, "SECOND");
        public final static Property Mode = new Property(12, Integer.class, "mode", false, "MODE");
        /**
         * From here to MinPace every property is an Integer in an INTEGER column. Each is read
         * back with getInt, so a stored value beyond the int range would not round-trip.
         */
        public final static Property SportTime = new Property(13, Integer.class, "sportTime", false, "SPORT_TIME");
        public final static Property SportDistance = new Property(14, Integer.class, "sportDistance", false, "SPORT_DISTANCE");
        public final static Property SportCalorie = new Property(15, Integer.class, "sportCalorie", false, "SPORT_CALORIE");
        public final static Property SportStep = new Property(16, Integer.class, "sportStep", false, "SPORT_STEP");
        public final static Property MaxHeart = new Property(17, Integer.class, "maxHeart", false, "MAX_HEART");
        public final static Property AvgHeart = new Property(18, Integer.class, "avgHeart", false, "AVG_HEART");
        public final static Property MinHeart = new Property(19, Integer.class, "minHeart", false, "MIN_HEART");
        public final static Property MaxFrequency = new Property(20, Integer.class, "maxFrequency", false, "MAX_FREQUENCY");
        public final static Property AvgFrequency = new Property(21, Integer.class, "avgFrequency", false, "AVG_FREQUENCY");
        public final static Property MinFrequency = new Property(22, Integer.class, "minFrequency", false, "MIN_FREQUENCY");
        public final static Property MaxPace = new Property(23, Integer.class, "maxPace", false, "MAX_PACE");
        public final static Property AvgPace = new Property(24, Integer.class, "avgPace", false, "AVG_PACE");
        public final static Property MinPace = new Property(25, Integer.class, "minPace", false, "MIN_PACE");
        /**
         * PictureFilePath is the last column, ordinal 26. It is bound at placeholder 27 and read
         * at offset plus 26.
         */
        public final static Property PictureFilePath = new Property(26, String.class, "pictureFilePath", false, "PICTURE_FILE_PATH");
    };

    /**
     * Builds the DAO from the table configuration alone, with no DaoSession attached.
     */
    public BleGPSSportDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with a DaoSession, which the base class receives along with the config.
     */
    public BleGPSSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call be repeated on a database that already has the table.
        // Without it, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite choose a new id, never reused, for each row inserted
        // with a NULL id. The remaining columns have no NOT NULL constraint, so every one of them
        // may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_GPSSPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT ," + // 1: mid
                "\"BLE_MAC\" TEXT ," + // 2: bleMac
                "\"UPLOAD\" INTEGER ," + // 3: upload
                "\"DATE\" TEXT ," + // 4: date
                "\"DATE_TIME\" TEXT ," + // 5: dateTime
                "\"DATE_YEAR\" INTEGER ," + // 6: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 7: dateMonth
                "\"DATE_DAY\" INTEGER ," + // 8: dateDay
                "\"HOUR\" INTEGER ," + // 9: hour
                "\"MINUTE\" INTEGER ," + // 10: minute
                "\"SECOND\" INTEGER ," + // 11: second
                "\"MODE\" INTEGER ," + // 12: mode
                "\"SPORT_TIME\" INTEGER ," + // 13: sportTime
                "\"SPORT_DISTANCE\" INTEGER ," + // 14: sportDistance
                "\"SPORT_CALORIE\" INTEGER ," + // 15: sportCalorie
                "\"SPORT_STEP\" INTEGER ," + // 16: sportStep
                "\"MAX_HEART\" INTEGER ," + // 17: maxHeart
                "\"AVG_HEART\" INTEGER ," + // 18: avgHeart
                "\"MIN_HEART\" INTEGER ," + // 19: minHeart
                "\"MAX_FREQUENCY\" INTEGER ," + // 20: maxFrequency
                "\"AVG_FREQUENCY\" INTEGER ," + // 21: avgFrequency
                "\"MIN_FREQUENCY\" INTEGER ," + // 22: minFrequency
                "\"MAX_PACE\" INTEGER ," + // 23: maxPace
                "\"AVG_PACE\" INTEGER ," + // 24: avgPace
                "\"MIN_PACE\" INTEGER ," + // 25: minPace
                "\"PICTURE_FILE_PATH\" TEXT);"); // 26: pictureFilePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Builds either DROP TABLE or DROP TABLE IF EXISTS. With ifExists false, dropping a
        // missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_GPSSPORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BleGPSSport entity) {
        // Each null field below is skipped, not bound. Clearing all bindings first is what leaves
        // such a column NULL, instead of carrying over the value bound for the previous entity on
        // a reused statement.
        stmt.clearBindings();

        // Leaving the id unbound when it is null lets SQLite assign the row id during insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(3, bleMac);
        }

        // Placeholder positions are the ordinal plus one, because SQLite parameters start at 1.
        // For example, Upload has ordinal 3 and goes to placeholder 4.
        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(4, upload);
        }

        // Date and DateTime are separate TEXT columns, alongside the numeric year, month and day
        // columns below. Each one is bound on its own with no check that they agree.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(7, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(8, dateMonth);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }

        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(10, hour);
        }

        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(11, minute);
        }

        Integer second = entity.getSecond();
        if (second != null) {
            stmt.bindLong(12, second);
        }

        // Integer values are bound through bindLong, which widens them to long. For example, Mode
        // at ordinal 12 is bound at placeholder 13.
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(13, mode);
        }

        Integer sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindLong(14, sportTime);
        }

        Integer sportDistance = entity.getSportDistance();
        if (sportDistance != null) {
            stmt.bindLong(15, sportDistance);
        }

        Integer sportCalorie = entity.getSportCalorie();
        if (sportCalorie != null) {
            stmt.bindLong(16, sportCalorie);
        }

        Integer sportStep = entity.getSportStep();
        if (sportStep != null) {
            stmt.bindLong(17, sportStep);
        }

        Integer maxHeart = entity.getMaxHeart();
        if (maxHeart != null) {
            stmt.bindLong(18, maxHeart);
        }

        Integer avgHeart = entity.getAvgHeart();
        if (avgHeart != null) {
            stmt.bindLong(19, avgHeart);
        }

        Integer minHeart = entity.getMinHeart();
        if (minHeart != null) {
            stmt.bindLong(20, minHeart);
        }

        Integer maxFrequency = entity.getMaxFrequency();
        if (maxFrequency != null) {
            stmt.bindLong(21, maxFrequency);
        }

        Integer avgFrequency = entity.getAvgFrequency();
        if (avgFrequency != null) {
            stmt.bindLong(22, avgFrequency);
        }

        Integer minFrequency = entity.getMinFrequency();
        if (minFrequency != null) {
            stmt.bindLong(23, minFrequency);
        }

        // The three pace values sit at ordinals 23 to 25 and are bound at placeholders 24 to 26.
        Integer maxPace = entity.getMaxPace();
        if (maxPace != null) {
            stmt.bindLong(24, maxPace);
        }

        Integer avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindLong(25, avgPace);
        }

        Integer minPace = entity.getMinPace();
        if (minPace != null) {
            stmt.bindLong(26, minPace);
        }

        // PictureFilePath is bound at 27, the last placeholder. A statement with fewer parameters
        // would fail on this bind.
        String pictureFilePath = entity.getPictureFilePath();
        if (pictureFilePath != null) {
            stmt.bindString(27, pictureFilePath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's block. A NULL id returns null instead of the 0 that
        // getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BleGPSSport readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's 27 columns begin, so the same code can
        // read rows that carry other columns first. With offset 0, maxHeart is column 17, and with
        // offset 10 it is column 27. The isNull checks turn SQL NULL into Java null rather than 0.
        BleGPSSport entity = new BleGPSSport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateYear
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateMonth
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateDay
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // hour
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // minute
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // second
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // mode
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // sportTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sportDistance
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // sportCalorie
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // sportStep
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // maxHeart
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // avgHeart
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // minHeart
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // maxFrequency
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // avgFrequency
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // minFrequency
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // maxPace
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // avgPace
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // minPace
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // pictureFilePath
        );
        // The returned entity is a new object each call. No caching happens in this method.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BleGPSSport entity, int offset) {
        // Refreshes an existing entity in place, id included, from the same column positions that
        // the constructing readEntity uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHour(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMinute(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSecond(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMode(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSportTime(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSportDistance(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSportCalorie(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSportStep(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMaxHeart(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAvgHeart(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setMinHeart(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setMaxFrequency(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setAvgFrequency(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setMinFrequency(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setMaxPace(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setAvgPace(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setMinPace(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        // A NULL picture path in the row clears any path the entity held before this refresh.
        entity.setPictureFilePath(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BleGPSSport entity, long rowId) {
        // Copies the row id that SQLite generated into the entity and returns it as the key, so
        // later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BleGPSSport entity) {
        // Returns null when the entity is null, and also when its id is still null because it has
        // not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to update BleGPSSport rows in place.
        return true;
    }

}
