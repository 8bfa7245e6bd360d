/*
 * Maps BLEHeartRate objects to rows of the BLEHEART_RATE table through greenDAO's AbstractDao,
 * keyed by a Long AUTOINCREMENT id. Each row holds text fields (BLE_MAC, MID, DATE, DATE_TIME),
 * two Booleans stored as 0 or 1, integer date parts and an Integer heart rate. bindValues writes
 * the fourteen fields into statement parameters 1 to 14, and readKey and both readEntity forms
 * read cursor columns offset to offset plus 13. The Properties ordinals, the CREATE TABLE order,
 * the bind indexes and the cursor offsets form one layout that must be edited together.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.BLEHeartRate;

/**
 * DAO for table "BLEHEART_RATE" (greenDAO 2 generated form).
 */
public class BLEHeartRateDao extends AbstractDao<BLEHeartRate, Long> {

    public static final String TABLENAME = "BLEHEART_RATE";

    /**
     * Properties of entity BLEHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Mid = new Property(2, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        /**
         * DATE is a String in a TEXT column, not a millisecond timestamp, so comparisons on it are
         * textual.
         */
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        /**
         * History and HistoryIntact are Booleans stored in INTEGER columns as 1 or 0.
         */
        public final static Property History = new Property(6, Boolean.class, "history", false, "HISTORY");
        public final static Property DateYear = new Property(7, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(8, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(9, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property HeartRate = new Property(10, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property HistoryIntact = new Property(11, Boolean.class, "historyIntact", false, "HISTORY_INTACT");
        /**
         * DateWeek and DateHour come last, after HistoryIntact, so their order differs from
         * AlphaStepsDao, where DATE_WEEK precedes DATE_DAY; indexes cannot be copied between the
         * two classes.
         */
        public final static Property DateWeek = new Property(12, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateHour = new Property(13, Integer.class, "dateHour", false, "DATE_HOUR");
    };

    public BLEHeartRateDao(DaoConfig config) {
        super(config);
    }

    public BLEHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without the "IF NOT EXISTS " prefix, SQLite raises an error on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes every bind index and cursor offset below; the trailing comments
        // give each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"BLEHEART_RATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT ," + // 1: bleMac
                "\"MID\" TEXT ," + // 2: mid
                "\"UPLOAD\" INTEGER ," + // 3: upload
                "\"DATE\" TEXT ," + // 4: date
                "\"DATE_TIME\" TEXT ," + // 5: dateTime
                "\"HISTORY\" INTEGER ," + // 6: history
                "\"DATE_YEAR\" INTEGER ," + // 7: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 8: dateMonth
                "\"DATE_DAY\" INTEGER ," + // 9: dateDay
                "\"HEART_RATE\" INTEGER ," + // 10: heartRate
                "\"HISTORY_INTACT\" INTEGER ," + // 11: historyIntact
                "\"DATE_WEEK\" INTEGER ," + // 12: dateWeek
                "\"DATE_HOUR\" INTEGER);"); // 13: dateHour
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLEHEART_RATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BLEHeartRate entity) {
        // Old bindings are cleared first, so any null field below is written as SQL NULL and not
        // as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so on insert AUTOINCREMENT assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            // Only null becomes NULL; an empty string is stored as empty text.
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

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }

        Boolean history = entity.getHistory();
        if (history != null) {
            // true becomes 1 and false becomes 0; reading uses getShort(...) != 0, so any nonzero
            // value returns as true.
            stmt.bindLong(7, history ? 1L: 0L);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(8, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(9, dateMonth);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(10, dateDay);
        }

        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            // The Integer widens to long for the INTEGER column and is read back with getInt.
            stmt.bindLong(11, heartRate);
        }

        Boolean historyIntact = entity.getHistoryIntact();
        if (historyIntact != null) {
            // Same 1/0 encoding for HISTORY_INTACT at parameter 12, ordinal 11.
            stmt.bindLong(12, historyIntact ? 1L: 0L);
        }

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(13, dateWeek);
        }

        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            // Parameter 14 matches ordinal 13, the last column, DATE_HOUR.
            stmt.bindLong(14, dateHour);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, e.g. offset 5 reads id at index 5; NULL
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BLEHeartRate readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; each isNull check maps a NULL column to a null field
        // rather than 0, false or an empty string.
        BLEHeartRate entity = new BLEHeartRate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // history
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateYear
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateMonth
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateDay
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // heartRate
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // historyIntact
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // dateWeek
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // dateHour
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BLEHeartRate entity, int offset) {
        // Same mapping as the constructor form, applied to an existing entity; keep the two in
        // step when columns change.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHistory(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDateYear(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateMonth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateDay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setHeartRate(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // HISTORY_INTACT is read at offset plus 11, matching its ordinal and bind index 12.
        entity.setHistoryIntact(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setDateWeek(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDateHour(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BLEHeartRate entity, long rowId) {
        // Copies the row id assigned on insert into the entity and returns it, e.g. rowId 3 sets
        // id 3.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BLEHeartRate entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True tells AbstractDao that entities can be changed in place, which it needs to set keys
        // after insert.
        return true;
    }

}
