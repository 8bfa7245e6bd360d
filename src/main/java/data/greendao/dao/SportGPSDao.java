/*
 * Maps SportGPS entities, each holding a latitude/longitude pair plus an index, mode, timestamp,
 * date and text field, to and from rows of the SPORT_GPS table for greenDAO. bindValues writes
 * entity fields into a prepared statement, and the readEntity methods read them back from a
 * cursor. Both rely on the same column positions as the Properties ordinals and the createTable
 * order. After an insert, the row id is written into the entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.SportGPS;

/**
 * DAO for table "SPORT_GPS" (greenDAO 2 generated form).
 */
public class SportGPSDao extends AbstractDao<SportGPS, Long> {

    public static final String TABLENAME = "SPORT_GPS";

    /**
     * Properties of entity SportGPS.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to "_id" and is the only primary key. Ordinals 0 to 7 must match the column
         * order in createTable and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GpsIndex = new Property(1, Long.class, "gpsIndex", false, "GPS_INDEX");
        public final static Property GpsMode = new Property(2, Integer.class, "gpsMode", false, "GPS_MODE");
        public final static Property GpsTimestamp = new Property(3, Long.class, "gpsTimestamp", false, "GPS_TIMESTAMP");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        /**
         * Latitude and Longitude are the only Double properties in these three tables. They are
         * stored as REAL, bound with bindDouble and read with getDouble, so they keep double
         * precision.
         */
        public final static Property Latitude = new Property(5, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Data = new Property(7, String.class, "data", false, "DATA");
    };

    public SportGPSDao(DaoConfig config) {
        super(config);
    }

    public SportGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing ifNotExists true adds "IF NOT EXISTS ", so calling this on a database that
        // already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_GPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GPS_INDEX\" INTEGER ," + // 1: gpsIndex
                "\"GPS_MODE\" INTEGER ," + // 2: gpsMode
                "\"GPS_TIMESTAMP\" INTEGER ," + // 3: gpsTimestamp
                "\"DATE\" TEXT ," + // 4: date
                "\"LATITUDE\" REAL ," + // 5: latitude
                "\"LONGITUDE\" REAL ," + // 6: longitude
                "\"DATA\" TEXT);"); // 7: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false this throws when the table is missing. With either flag, all GPS
        // rows are deleted.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_GPS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SportGPS entity) {
        // Null fields below are skipped, so clearing first is what leaves their slots NULL rather
        // than holding values from an earlier entity bound to the same statement.
        stmt.clearBindings();

        // The slot is ordinal + 1. A null id leaves slot 1 NULL, so SQLite assigns the row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long gpsIndex = entity.getGpsIndex();
        if (gpsIndex != null) {
            stmt.bindLong(2, gpsIndex);
        }

        Integer gpsMode = entity.getGpsMode();
        if (gpsMode != null) {
            stmt.bindLong(3, gpsMode);
        }

        Long gpsTimestamp = entity.getGpsTimestamp();
        if (gpsTimestamp != null) {
            stmt.bindLong(4, gpsTimestamp);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(6, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(7, longitude);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SportGPS readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the row. With offset 4, for example,
        // latitude is read from column 9 and longitude from column 10. The arguments must follow
        // the SportGPS constructor's order.
        SportGPS entity = new SportGPS( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gpsIndex
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // gpsMode
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // gpsTimestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // latitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // data
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportGPS entity, int offset) {
        // Overwrites every field of the given instance, so a NULL latitude in the row sets
        // latitude to null even if the entity held a value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGpsIndex(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGpsMode(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGpsTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SportGPS entity, long rowId) {
        // The insert's rowId becomes the entity's id, so getKey can find the inserted row
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SportGPS entity) {
        // A null entity, or one whose id is unset, yields a null key.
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
