/*
 * Maps BLERemind objects to rows of the BLEREMIND SQLite table and back, supplying the per-column
 * hooks that greenDAO's AbstractDao calls during inserts, loads and updates. Each column has one
 * fixed position shared by Properties, the CREATE TABLE text, bindValues and both readEntity
 * methods: ordinal n is bind index n + 1 and cursor column offset + n. Adding or moving a column
 * therefore means changing all four places together. Null fields map to SQL NULL in both
 * directions, the two Boolean fields are stored as INTEGER 1 or 0, and the key is the
 * auto-incremented _id, which is written back into the entity after insert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.BLERemind;

/**
 * DAO for table "BLEREMIND" (greenDAO 2 generated form).
 */
public class BLERemindDao extends AbstractDao<BLERemind, Long> {

    /**
     * Unquoted table name; the SQL strings below spell it again inside double quotes, so a rename
     * has to touch those as well.
     */
    public static final String TABLENAME = "BLEREMIND";

    /**
     * Properties of entity BLERemind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal must match the column's place in createTable and its cursor offset in
         * readEntity. Id is the only primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Boolean property held in an INTEGER column as 1 or 0, as written by bindValues and read
         * back by readEntity.
         */
        public final static Property Remind = new Property(1, Boolean.class, "remind", false, "REMIND");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property DeviceType = new Property(3, Integer.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Open = new Property(5, Boolean.class, "open", false, "OPEN");
        public final static Property Repeat = new Property(6, String.class, "repeat", false, "REPEAT");
        public final static Property StartHour = new Property(7, Integer.class, "startHour", false, "START_HOUR");
        public final static Property EndHour = new Property(8, Integer.class, "endHour", false, "END_HOUR");
        public final static Property Interval = new Property(9, Integer.class, "interval", false, "INTERVAL");
        public final static Property StartMinute = new Property(10, Integer.class, "startMinute", false, "START_MINUTE");
        public final static Property EndMinute = new Property(11, Integer.class, "endMinute", false, "END_MINUTE");
        public final static Property Threshold = new Property(12, Integer.class, "threshold", false, "THRESHOLD");
        public final static Property Serial = new Property(13, Integer.class, "serial", false, "SERIAL");
    };

    public BLERemindDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the first constructor but also hands the DaoSession to AbstractDao.
     */
    public BLERemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing; with false, a second call makes execSQL throw because
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. AUTOINCREMENT on _id keeps SQLite from reusing rowids
        // of deleted rows, and a row inserted with _id unbound receives the next one.
        db.execSQL("CREATE TABLE " + constraint + "\"BLEREMIND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REMIND\" INTEGER ," + // 1: remind
                "\"BLE_MAC\" TEXT ," + // 2: bleMac
                "\"DEVICE_TYPE\" INTEGER ," + // 3: deviceType
                "\"TYPE\" INTEGER ," + // 4: type
                "\"OPEN\" INTEGER ," + // 5: open
                "\"REPEAT\" TEXT ," + // 6: repeat
                "\"START_HOUR\" INTEGER ," + // 7: startHour
                "\"END_HOUR\" INTEGER ," + // 8: endHour
                "\"INTERVAL\" INTEGER ," + // 9: interval
                "\"START_MINUTE\" INTEGER ," + // 10: startMinute
                "\"END_MINUTE\" INTEGER ," + // 11: endMinute
                "\"THRESHOLD\" INTEGER ," + // 12: threshold
                "\"SERIAL\" INTEGER);"); // 13: serial
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table is not an error; without it execSQL
        // throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLEREMIND\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BLERemind entity) {
        // The statement is reused from one entity to the next, so old bindings are cleared first;
        // any field skipped below is then NULL instead of the previous entity's value.
        stmt.clearBindings();

        // Bind indexes are 1-based, so ordinal 0 (_id) binds at 1. A null id stays unbound, which
        // lets SQLite pick the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean remind = entity.getRemind();
        if (remind != null) {
            // true is stored as 1 and false as 0; a null Boolean stays NULL, so all three states
            // survive a save and load.
            stmt.bindLong(2, remind ? 1L: 0L);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(3, bleMac);
        }

        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            // The Integer widens to long for bindLong; no range or value check is made here or for
            // the other Integer columns.
            stmt.bindLong(4, deviceType);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        Boolean open = entity.getOpen();
        if (open != null) {
            stmt.bindLong(6, open ? 1L: 0L);
        }

        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(7, repeat);
        }

        Integer startHour = entity.getStartHour();
        if (startHour != null) {
            stmt.bindLong(8, startHour);
        }

        Integer endHour = entity.getEndHour();
        if (endHour != null) {
            stmt.bindLong(9, endHour);
        }

        Integer interval = entity.getInterval();
        if (interval != null) {
            stmt.bindLong(10, interval);
        }

        Integer startMinute = entity.getStartMinute();
        if (startMinute != null) {
            stmt.bindLong(11, startMinute);
        }

        Integer endMinute = entity.getEndMinute();
        if (endMinute != null) {
            stmt.bindLong(12, endMinute);
        }

        Integer threshold = entity.getThreshold();
        if (threshold != null) {
            stmt.bindLong(13, threshold);
        }

        Integer serial = entity.getSerial();
        if (serial != null) {
            // Ordinal 13 binds at index 14, the last of the fourteen columns.
            stmt.bindLong(14, serial);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, 0 for a plain load; a NULL
        // _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BLERemind readEntity(Cursor cursor, int offset) {
        // Arguments follow column order and each NULL column becomes a null field. Boolean columns
        // are read as getShort(...) != 0, so 1 gives true, 0 gives false and any other nonzero
        // value also gives true.
        BLERemind entity = new BLERemind( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // remind
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // deviceType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // open
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // repeat
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // startHour
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // endHour
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // interval
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // startMinute
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // endMinute
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // threshold
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // serial
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BLERemind entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, using the same column
        // mapping as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemind(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOpen(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setRepeat(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartHour(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setEndHour(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setInterval(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStartMinute(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setEndMinute(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setThreshold(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSerial(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BLERemind entity, long rowId) {
        // The rowid of the new row becomes the entity's id, so an entity inserted with a null id
        // holds its key afterwards; in a table that has never held rows the first insert gets 1.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BLERemind entity) {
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
        // Returning true tells AbstractDao that existing instances can be refilled through the
        // in-place readEntity.
        return true;
    }

}
