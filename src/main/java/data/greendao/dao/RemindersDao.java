/*
 * Persists Reminders entities in the REMINDERS table, keyed by an auto-assigned Long _id, using
 * bindValues for writes and two readEntity forms for reads. The one Boolean field, flag, is
 * written as 1 or 0 into an INTEGER column and read back as true for any nonzero value. A null
 * flag stays null in both directions.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.Reminders;

/**
 * DAO for table "REMINDERS" (greenDAO 2 generated form).
 */
public class RemindersDao extends AbstractDao<Reminders, Long> {

    public static final String TABLENAME = "REMINDERS";

    /**
     * Properties of entity Reminders.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Days = new Property(2, String.class, "days", false, "DAYS");
        public final static Property Ring = new Property(3, Integer.class, "ring", false, "RING");
        /**
         * Declared as Boolean but backed by the INTEGER column FLAG, since SQLite has no boolean
         * type.
         */
        public final static Property Flag = new Property(4, Boolean.class, "flag", false, "FLAG");
        public final static Property AlertType = new Property(5, Integer.class, "alertType", false, "ALERT_TYPE");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
    };

    /**
     * Builds the DAO from a DaoConfig alone.
     */
    public RemindersDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the owning DaoSession to the base class.
     */
    public RemindersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Skips creation when the table already exists if ifNotExists is true; otherwise a second
        // call throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Seven columns in ordinal order. FLAG is INTEGER so it can hold the 1 or 0 written by
        // bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"REMINDERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" TEXT ," + // 1: time
                "\"DAYS\" TEXT ," + // 2: days
                "\"RING\" INTEGER ," + // 3: ring
                "\"FLAG\" INTEGER ," + // 4: flag
                "\"ALERT_TYPE\" INTEGER ," + // 5: alertType
                "\"TYPE\" INTEGER);"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMINDERS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Reminders entity) {
        // Clears old values so that fields skipped for being null become NULL on a reused
        // statement.
        stmt.clearBindings();

        // Slot numbers are ordinal plus one. A null id lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String days = entity.getDays();
        if (days != null) {
            stmt.bindString(3, days);
        }

        Integer ring = entity.getRing();
        if (ring != null) {
            stmt.bindLong(4, ring);
        }

        Boolean flag = entity.getFlag();
        if (flag != null) {
            // true is stored as 1 and false as 0. A null flag is skipped, so the column stays
            // NULL, which keeps three distinct states.
            stmt.bindLong(5, flag ? 1L: 0L);
        }

        Integer alertType = entity.getAlertType();
        if (alertType != null) {
            stmt.bindLong(6, alertType);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Reminders readEntity(Cursor cursor, int offset) {
        // flag is read with getShort and compared with 0, so a stored 2 reads as true, 0 as false
        // and NULL as null.
        Reminders entity = new Reminders( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // days
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ring
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // flag
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // alertType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Reminders entity, int offset) {
        // Refills an existing instance. flag uses the same nonzero test as the constructing form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDays(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRing(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFlag(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setAlertType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Reminders entity, long rowId) {
        // Stores the id SQLite assigned on the entity so it can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Reminders entity) {
        // Returns null for a null entity or for one that has no id yet.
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
