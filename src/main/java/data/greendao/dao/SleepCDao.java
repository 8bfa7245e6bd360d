/*
 * Maps SleepC objects to rows of the SLEEP_C SQLite table on top of greenDAO's AbstractDao, which
 * calls bindValues when writing a row and readKey or readEntity when turning a cursor row back
 * into an object. Column position is the contract every member shares: the Properties ordinal, the
 * column order in createTable, the bind index in bindValues (ordinal plus one, because SQLite
 * parameters start at 1) and the cursor offset in both readEntity methods must all agree. All
 * fields are nullable wrapper types, so a null field is stored as SQL NULL and read back as null.
 * createTable must run before any query against this table, and dropTable discards every stored
 * row.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.SleepC;

/**
 * DAO for table "SLEEP_C" (greenDAO 2 generated form).
 */
public class SleepCDao extends AbstractDao<SleepC, Long> {

    /**
     * Must stay identical to the quoted table name in createTable and dropTable, or queries built
     * from this constant would target a different table.
     */
    public static final String TABLENAME = "SLEEP_C";

    /**
     * Properties of entity SleepC.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the row. For example, Quality has ordinal 13,
         * so bindValues binds it at index 14 and readEntity reads it at offset + 13. Only Id is
         * flagged as the primary key, and it maps to the column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(2, Integer.class, "upload", false, "UPLOAD");
        public final static Property BleMac = new Property(3, String.class, "bleMac", false, "BLE_MAC");
        /**
         * Declared as Boolean, but SQLite has no boolean type, so the column is an INTEGER that
         * holds 1 or 0.
         */
        public final static Property Subsection = new Property(4, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(7, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(8, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(9, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateWeek = new Property(10, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property Time = new Property(11, Integer.class, "time", false, "TIME");
        public final static Property Shock = new Property(12, Integer.class, "shock", false, "SHOCK");
        public final static Property Quality = new Property(13, Integer.class, "quality", false, "QUALITY");
        public final static Property Data = new Property(14, String.class, "data", false, "DATA");
    };

    public SleepCDao(DaoConfig config) {
        super(config);
    }

    public SleepCDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties ordinal order. Adding, removing or reordering one here
        // needs the same change in Properties, bindValues and both readEntity methods, or values
        // land in the wrong fields.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_C\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT ," + // 1: mid
                "\"UPLOAD\" INTEGER ," + // 2: upload
                "\"BLE_MAC\" TEXT ," + // 3: bleMac
                "\"SUBSECTION\" INTEGER ," + // 4: subsection
                "\"DATE_TIME\" TEXT ," + // 5: dateTime
                "\"DATE\" TEXT ," + // 6: date
                "\"DATE_YEAR\" INTEGER ," + // 7: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 8: dateMonth
                "\"DATE_DAY\" INTEGER ," + // 9: dateDay
                "\"DATE_WEEK\" INTEGER ," + // 10: dateWeek
                "\"TIME\" INTEGER ," + // 11: time
                "\"SHOCK\" INTEGER ," + // 12: shock
                "\"QUALITY\" INTEGER ," + // 13: quality
                "\"DATA\" TEXT);"); // 14: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table fails; with it, the call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_C\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SleepC entity) {
        // Resets every parameter to NULL first. A field skipped below because it is null then
        // stays NULL, instead of keeping a value bound for an earlier entity when the statement is
        // bound again.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(3, upload);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(4, bleMac);
        }

        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(5, subsection ? 1L: 0L);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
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

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(11, dateWeek);
        }

        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(12, time);
        }

        Integer shock = entity.getShock();
        if (shock != null) {
            stmt.bindLong(13, shock);
        }

        Integer quality = entity.getQuality();
        if (quality != null) {
            stmt.bindLong(14, quality);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(15, data);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which need not be 0 when
        // other columns come first. A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SleepC readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match both the SleepC
        // constructor's parameters and the column order. Swapping two fields of the same type,
        // such as dateYear and dateMonth, would still compile but would quietly mix up the data.
        SleepC entity = new SleepC( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // upload
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bleMac
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // subsection
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateYear
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateMonth
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateDay
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dateWeek
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // time
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // shock
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // quality
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // data
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepC entity, int offset) {
        // Overwrites every field of the given instance from the current row. Where a column is
        // NULL, the field is set to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpload(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBleMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubsection(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDateYear(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateMonth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateDay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDateWeek(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTime(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setShock(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setQuality(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SleepC entity, long rowId) {
        // Receives the row id SQLite assigned on insert. Writing it into the entity lets later
        // updates and deletes find the same row, and the returned value becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SleepC entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that this entity can be changed through setters, which
        // the in-place readEntity and updateKeyAfterInsert rely on.
        return true;
    }

}
