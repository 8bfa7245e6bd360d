/*
 * Maps AlphaHeartRate objects to and from rows of an SQLite table for greenDAO's AbstractDao,
 * keyed by a Long id. createTable and dropTable manage the table. bindValues writes an entity into
 * a statement, readKey and both readEntity methods read a cursor row back, and
 * updateKeyAfterInsert copies the new row id into the entity. All of them depend on one column
 * order, given by the Properties ordinals, so the CREATE TABLE column list, the 1-based bind
 * indices and the 0-based cursor offsets must change together.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.AlphaHeartRate;

/**
 * DAO for table "ALPHA_HEART_RATE" (greenDAO 2 generated form).
 */
public class AlphaHeartRateDao extends AbstractDao<AlphaHeartRate, Long> {

    /**
     * Same name as the quoted one in the SQL below; a rename has to touch both.
     */
    public static final String TABLENAME = "ALPHA_HEART_RATE";

    /**
     * Properties of entity AlphaHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it equals the cursor offset used when reading
         * and is one less than the bind index. The true flag marks id as the primary key stored in
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Mid = new Property(2, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(5, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(6, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(7, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateHour = new Property(9, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DateTime = new Property(10, String.class, "dateTime", false, "DATE_TIME");
        /**
         * Ordinal 11 puts heartRate last, after dateTime, so it binds at index 12 and is read at
         * offset + 11.
         */
        public final static Property HeartRate = new Property(11, Integer.class, "heartRate", false, "HEART_RATE");
    };

    public AlphaHeartRateDao(DaoConfig config) {
        super(config);
    }

    public AlphaHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Identifiers are double-quoted so names such as DATE and MID are taken as columns;
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"ALPHA_HEART_RATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT ," + // 1: bleMac
                "\"MID\" TEXT ," + // 2: mid
                "\"UPLOAD\" INTEGER ," + // 3: upload
                "\"DATE\" TEXT ," + // 4: date
                "\"DATE_YEAR\" INTEGER ," + // 5: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 6: dateMonth
                "\"DATE_WEEK\" INTEGER ," + // 7: dateWeek
                "\"DATE_DAY\" INTEGER ," + // 8: dateDay
                "\"DATE_HOUR\" INTEGER ," + // 9: dateHour
                "\"DATE_TIME\" TEXT ," + // 10: dateTime
                "\"HEART_RATE\" INTEGER);"); // 11: heartRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table with all its rows; with ifExists false, dropping a missing table
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALPHA_HEART_RATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AlphaHeartRate entity) {
        // The statement can be reused, so clearing comes first: otherwise a field that is null now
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
            // Integer values are unboxed and widened to long for binding, and are read back with
            // getInt.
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

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(8, dateWeek);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }

        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(10, dateHour);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(11, dateTime);
        }

        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(12, heartRate);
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
    public AlphaHeartRate readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code reads rows
        // whose columns do not start at 0. Each isNull test keeps SQL NULL as null instead of the
        // 0 from getInt or getLong.
        AlphaHeartRate entity = new AlphaHeartRate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateYear
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateMonth
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateWeek
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateDay
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateHour
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dateTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // heartRate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlphaHeartRate entity, int offset) {
        // Overwrites every field of an existing object, setting to null each one whose column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateWeek(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateHour(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHeartRate(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AlphaHeartRate entity, long rowId) {
        // Receives the new row id after an insert and stores it in the caller's object; in a fresh
        // table the first insert gives rowId 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AlphaHeartRate entity) {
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
