/*
 * Maps AlphaSportHR objects, a timestamp and an Integer heart rate, to rows of the ALPHA_SPORT_HR
 * table with a Long AUTOINCREMENT key. bindValues writes the three fields into statement
 * parameters 1 to 3, and readKey and both readEntity forms read them back from cursor columns
 * offset to offset plus 2. These indexes follow the Properties ordinals and the CREATE TABLE
 * order, so all of them must change together.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.AlphaSportHR;

/**
 * DAO for table "ALPHA_SPORT_HR" (greenDAO 2 generated form).
 */
public class AlphaSportHRDao extends AbstractDao<AlphaSportHR, Long> {

    public static final String TABLENAME = "ALPHA_SPORT_HR";

    /**
     * Properties of entity AlphaSportHR.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        /**
         * Ordinal 2 must stay the third column in createTable, bind index 3 and cursor offset plus
         * 2.
         */
        public final static Property HeartRate = new Property(2, Integer.class, "heartRate", false, "HEART_RATE");
    };

    public AlphaSportHRDao(DaoConfig config) {
        super(config);
    }

    public AlphaSportHRDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The "IF NOT EXISTS " prefix makes a repeat call a no-op; without it SQLite fails on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALPHA_SPORT_HR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER ," + // 1: date
                "\"HEART_RATE\" INTEGER);"); // 2: heartRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALPHA_SPORT_HR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AlphaSportHR entity) {
        // Clearing first means any null field below is stored as NULL, not a value left from an
        // earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as epoch milliseconds; readEntity rebuilds the Date from the same long.
            stmt.bindLong(2, date.getTime());
        }

        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            // The Integer widens to long for the INTEGER column and is read back with getInt.
            stmt.bindLong(3, heartRate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read here; a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AlphaSportHR readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull so NULL becomes a null field, not 0 or a Date at the
        // epoch.
        AlphaSportHR entity = new AlphaSportHR( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // heartRate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlphaSportHR entity, int offset) {
        // Same mapping as the constructor form above, applied to an existing entity; keep the two
        // in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setHeartRate(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AlphaSportHR entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AlphaSportHR entity) {
        // A null entity yields a null key instead of a NullPointerException.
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
