/*
 * Maps WdbSportPace objects to the three-column WDB_SPORT_PACE SQLite table for greenDAO's
 * AbstractDao, which runs the queries and calls back here to convert rows. bindValues writes id,
 * date and pace into a prepared statement, and readKey and the readEntity overloads read them back
 * from a cursor at a given column offset. The column order in Properties, the CREATE TABLE list,
 * the 1-based bind indexes and the 0-based offsets must match. updateKeyAfterInsert stores the new
 * row id on the entity, which getKey then returns.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.WdbSportPace;

/**
 * DAO for table "WDB_SPORT_PACE" (greenDAO 2 generated form).
 */
public class WdbSportPaceDao extends AbstractDao<WdbSportPace, Long> {

    public static final String TABLENAME = "WDB_SPORT_PACE";

    /**
     * Properties of entity WdbSportPace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position after the read offset: Pace (ordinal 2) is read at
         * offset + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Pace = new Property(2, Double.class, "pace", false, "PACE");
    };

    public WdbSportPaceDao(DaoConfig config) {
        super(config);
    }

    public WdbSportPaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so a second call
        // on an existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"WDB_SPORT_PACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER ," + // 1: date
                "\"PACE\" REAL);"); // 2: pace
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WDB_SPORT_PACE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WdbSportPace entity) {
        // Bindings persist on a statement until cleared; clearing first makes a null field below
        // go in as NULL rather than an earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite's AUTOINCREMENT primary key picks the next
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date goes into the INTEGER column as epoch milliseconds and comes back through
            // new Date(long).
            stmt.bindLong(2, date.getTime());
        }

        Double pace = entity.getPace();
        if (pace != null) {
            stmt.bindDouble(3, pace);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first of this entity's columns, starting at offset; a NULL there
        // yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WdbSportPace readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter because getLong or getDouble on NULL would return
        // 0, turning a missing date or pace into a real value.
        WdbSportPace entity = new WdbSportPace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2) // pace
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WdbSportPace entity, int offset) {
        // Reuses an existing instance and overwrites all three fields, setting each to null where
        // its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setPace(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WdbSportPace entity, long rowId) {
        // Puts the SQLite-assigned row id on the entity so later updates and deletes can find the
        // row by key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(WdbSportPace entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class set fields on existing instances, as the in-place readEntity
        // overload does.
        return true;
    }

}
