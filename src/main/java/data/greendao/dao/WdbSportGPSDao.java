/*
 * Maps WdbSportGPS objects to rows of the WDB_SPORT_GPS SQLite table for greenDAO's AbstractDao,
 * which runs the queries and calls back into this class to convert each row. createTable and
 * dropTable manage the schema, bindValues writes an entity's eight fields into a prepared
 * statement, and readKey and the two readEntity overloads turn a cursor row back into an entity.
 * All of these depend on one column order, the ordinal in Properties, so the CREATE TABLE list,
 * the 1-based bind indexes and the 0-based cursor offsets must be changed together. After an
 * insert, updateKeyAfterInsert puts the new row id on the entity, and getKey reads it from there.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.WdbSportGPS;

/**
 * DAO for table "WDB_SPORT_GPS" (greenDAO 2 generated form).
 */
public class WdbSportGPSDao extends AbstractDao<WdbSportGPS, Long> {

    public static final String TABLENAME = "WDB_SPORT_GPS";

    /**
     * Properties of entity WdbSportGPS.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position after the read offset, so Lat (ordinal 1) is read
         * at offset + 1 and bound at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Lat = new Property(1, Double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(2, Double.class, "lon", false, "LON");
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property Height = new Property(4, Integer.class, "height", false, "HEIGHT");
        public final static Property Distance = new Property(5, Double.class, "distance", false, "DISTANCE");
        public final static Property Step = new Property(6, Integer.class, "step", false, "STEP");
        public final static Property Heartrate = new Property(7, Integer.class, "heartrate", false, "HEARTRATE");
    };

    public WdbSportGPSDao(DaoConfig config) {
        super(config);
    }

    public WdbSportGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WDB_SPORT_GPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LAT\" REAL ," + // 1: lat
                "\"LON\" REAL ," + // 2: lon
                "\"DATE\" INTEGER ," + // 3: date
                "\"HEIGHT\" INTEGER ," + // 4: height
                "\"DISTANCE\" REAL ," + // 5: distance
                "\"STEP\" INTEGER ," + // 6: step
                "\"HEARTRATE\" INTEGER);"); // 7: heartrate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WDB_SPORT_GPS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WdbSportGPS entity) {
        // Bindings stay on a statement until cleared, so without this a null field below would
        // keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so SQLite's INTEGER PRIMARY KEY AUTOINCREMENT
        // assigns the next row id; a set id is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(2, lat);
        }

        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(3, lon);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date is stored as epoch milliseconds in the INTEGER column, and readEntity
            // rebuilds it with new Date(long), so Date(1500) round-trips as 1500.
            stmt.bindLong(4, date.getTime());
        }

        Integer height = entity.getHeight();
        if (height != null) {
            // Integer fields are widened to long for binding and read back with getInt, so any int
            // value round-trips unchanged.
            stmt.bindLong(5, height);
        }

        Double distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(6, distance);
        }

        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(7, step);
        }

        Integer heartrate = entity.getHeartrate();
        if (heartrate != null) {
            stmt.bindLong(8, heartrate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset is where those columns begin in
        // the cursor row, e.g. with offset 0 the id is column 0 and heartrate column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WdbSportGPS readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong or getDouble on a NULL column
        // would give 0 instead of keeping the field null.
        WdbSportGPS entity = new WdbSportGPS( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // lat
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lon
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // height
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // distance
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // step
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // heartrate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WdbSportGPS entity, int offset) {
        // Fills an existing instance from the row and overwrites every field, setting it to null
        // where the column is NULL, so no value from the object's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLat(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLon(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setHeight(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDistance(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setStep(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHeartrate(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WdbSportGPS entity, long rowId) {
        // Writes the row id SQLite assigned back onto the entity so it can later be updated or
        // deleted by key, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(WdbSportGPS entity) {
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
        // True tells the base class that instances of this entity can have their fields set after
        // construction, which the in-place readEntity overload relies on.
        return true;
    }

}
