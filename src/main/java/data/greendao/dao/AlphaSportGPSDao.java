/*
 * Maps AlphaSportGPS objects to rows of the ALPHA_SPORT_GPS SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema, bindValues
 * copies an entity's fields into a prepared statement, and readKey and the two readEntity methods
 * turn a cursor row back into fields. All of these share one column layout: the Properties
 * ordinals, the CREATE TABLE order, the 1-based bind indexes (ordinal plus one) and the cursor
 * offsets. Adding or moving a column means changing every one of these places together.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.AlphaSportGPS;

/**
 * DAO for table "ALPHA_SPORT_GPS" (greenDAO 2 generated form).
 */
public class AlphaSportGPSDao extends AbstractDao<AlphaSportGPS, Long> {

    public static final String TABLENAME = "ALPHA_SPORT_GPS";

    /**
     * Properties of entity AlphaSportGPS.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key property (the true flag) mapped to "_id"; each later ordinal
         * matches that column's position in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Height = new Property(2, Integer.class, "height", false, "HEIGHT");
        public final static Property Lat = new Property(3, Float.class, "lat", false, "LAT");
        public final static Property Lon = new Property(4, Float.class, "lon", false, "LON");
        public final static Property Speed = new Property(5, Float.class, "speed", false, "SPEED");
    };

    public AlphaSportGPSDao(DaoConfig config) {
        super(config);
    }

    public AlphaSportGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes SQLite raise an
        // error rather than do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALPHA_SPORT_GPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER ," + // 1: date
                "\"HEIGHT\" INTEGER ," + // 2: height
                "\"LAT\" REAL ," + // 3: lat
                "\"LON\" REAL ," + // 4: lon
                "\"SPEED\" REAL);"); // 5: speed
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALPHA_SPORT_GPS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AlphaSportGPS entity) {
        // A reused statement keeps old values, so bindings are cleared first; a field left null
        // below then goes in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert the AUTOINCREMENT key assigns the next
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The Date is stored as epoch milliseconds in an INTEGER column, e.g. a Date at 1000
            // ms is stored as 1000 and read back as new Date(1000).
            stmt.bindLong(2, date.getTime());
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(3, height);
        }

        Float lat = entity.getLat();
        if (lat != null) {
            // The float widens exactly to double for the REAL column, so getFloat on read returns
            // the same float.
            stmt.bindDouble(4, lat);
        }

        Float lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(5, lon);
        }

        Float speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(6, speed);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this layout start later in a wider cursor, e.g. offset 3 reads id from
        // index 3 and date from index 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AlphaSportGPS readEntity(Cursor cursor, int offset) {
        AlphaSportGPS entity = new AlphaSportGPS( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // height
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // lat
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // lon
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5) // speed
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlphaSportGPS entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setHeight(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLat(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setLon(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setSpeed(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AlphaSportGPS entity, long rowId) {
        // Called after an insert with the SQLite row id, so a new entity carries its generated
        // key, e.g. rowId 7 sets id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AlphaSportGPS entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True tells AbstractDao that entities can be changed in place, which it needs before
        // setting keys after insert.
        return true;
    }

}
