/*
 * Maps HR2503 entities to rows of the HR2503 table and back; AbstractDao calls these methods when
 * it inserts, updates and loads. Each field's ordinal in Properties is also its column position.
 * createTable lays out columns in that order, bindValues binds field n to parameter n+1, and both
 * readEntity forms read column offset+n. On insert, a null id lets SQLite assign _id, and
 * updateKeyAfterInsert writes that value back.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.HR2503;

/**
 * DAO for table "HR2503" (greenDAO 2 generated form).
 */
public class HR2503Dao extends AbstractDao<HR2503, Long> {

    public static final String TABLENAME = "HR2503";

    /**
     * Properties of entity HR2503.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks Id as the primary key, stored in _id. A new field takes ordinal 12, and
         * createTable, bindValues and both readEntity methods must change in the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property DateDay = new Property(3, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateMonth = new Property(4, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateWeek = new Property(6, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateYear = new Property(7, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property HeartRate = new Property(8, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property History = new Property(9, Boolean.class, "history", false, "HISTORY");
        public final static Property Mid = new Property(10, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(11, Integer.class, "upload", false, "UPLOAD");
    };

    public HR2503Dao(DaoConfig config) {
        super(config);
    }

    public HR2503Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting makes SQLite treat every name as an identifier. AUTOINCREMENT keeps SQLite from
        // reusing the id of a deleted row. HISTORY holds a boolean as an INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"HR2503\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT ," + // 1: bleMac
                "\"DATE\" TEXT ," + // 2: date
                "\"DATE_DAY\" INTEGER ," + // 3: dateDay
                "\"DATE_MONTH\" INTEGER ," + // 4: dateMonth
                "\"DATE_TIME\" TEXT ," + // 5: dateTime
                "\"DATE_WEEK\" INTEGER ," + // 6: dateWeek
                "\"DATE_YEAR\" INTEGER ," + // 7: dateYear
                "\"HEART_RATE\" INTEGER ," + // 8: heartRate
                "\"HISTORY\" INTEGER ," + // 9: history
                "\"MID\" TEXT ," + // 10: mid
                "\"UPLOAD\" INTEGER);"); // 11: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HR2503\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HR2503 entity) {
        // AbstractDao reuses its compiled statements, so old bindings are cleared first. A null
        // field is then skipped, and its parameter stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite picks the next _id.
            stmt.bindLong(1, id);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(4, dateDay);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(5, dateMonth);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(7, dateWeek);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(8, dateYear);
        }

        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(9, heartRate);
        }

        Boolean history = entity.getHistory();
        if (history != null) {
            // history true binds 1L to parameter 10. A null history leaves the column NULL, which
            // reads back as null, not false.
            stmt.bindLong(10, history ? 1L: 0L);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(11, mid);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(12, upload);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query on this
        // table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HR2503 readEntity(Cursor cursor, int offset) {
        // Column offset+n feeds constructor argument n, so the constructor's parameter order must
        // match the ordinals. The null checks make NULL columns come back as null fields rather
        // than numbers.
        HR2503 entity = new HR2503( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // dateDay
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dateMonth
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateWeek
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateYear
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // heartRate
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // history
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mid
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // upload
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HR2503 entity, int offset) {
        // Refreshes an existing object in place, overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateDay(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDateMonth(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateWeek(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateYear(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHeartRate(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHistory(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setMid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpload(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HR2503 entity, long rowId) {
        // rowId is the id SQLite assigned to the new row. If it is 42, the entity's id becomes 42,
        // so later updates and deletes find the row and the identity scope can store the entity
        // under that key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HR2503 entity) {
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
        // true tells AbstractDao that entities may change in place, as the in-place readEntity and
        // updateKeyAfterInsert do.
        return true;
    }

}
