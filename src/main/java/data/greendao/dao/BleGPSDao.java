/*
 * Maps BleGPS entities to rows of the BLE_GPS SQLite table for greenDAO's AbstractDao, keyed by a
 * Long id. The Properties ordinals, the column order in createTable, the 1-based bind positions in
 * bindValues and the cursor offsets in both readEntity methods all follow one fourteen-column
 * order. Adding, removing or moving a column means changing all four together. Otherwise values
 * land in the wrong fields without any error. createTable must have run on the database before any
 * read or write, and on insert SQLite assigns the row id, which updateKeyAfterInsert copies back
 * into the entity.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.BleGPS;

/**
 * DAO for table "BLE_GPS" (greenDAO 2 generated form).
 */
public class BleGPSDao extends AbstractDao<BleGPS, Long> {

    /**
     * Same name as the one hard-coded in the SQL of createTable and dropTable, which do not read
     * this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "BLE_GPS";

    /**
     * Properties of entity BleGPS.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property and maps to the "_id" column. Each ordinal is
         * also the column index, relative to the offset, that readKey and readEntity read.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GpsIndex = new Property(1, String.class, "gpsIndex", false, "GPS_INDEX");
        public final static Property DateTime = new Property(2, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(3, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(4, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(5, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Hour = new Property(6, Integer.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(7, Integer.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(8, Integer.class, "second", false, "SECOND");
        public final static Property Height = new Property(9, Integer.class, "height", false, "HEIGHT");
        /**
         * Lat and Lon are Float in Java but REAL in SQLite. bindValues widens them to double and
         * readEntity narrows them back with getFloat.
         */
        public final static Property Lat = new Property(10, Float.class, "lat", false, "LAT");
        public final static Property Lon = new Property(11, Float.class, "lon", false, "LON");
        public final static Property Distance = new Property(12, Integer.class, "distance", false, "DISTANCE");
        public final static Property Pace = new Property(13, Integer.class, "pace", false, "PACE");
    };

    /**
     * Builds the DAO from the table configuration alone, without a DaoSession.
     */
    public BleGPSDao(DaoConfig config) {
        super(config);
    }

    public BleGPSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement is skipped when the table already exists. With
        // false, a second call fails because the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite pick a fresh, never-reused id whenever a row is
        // inserted with a NULL id.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_GPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GPS_INDEX\" TEXT ," + // 1: gpsIndex
                "\"DATE_TIME\" TEXT ," + // 2: dateTime
                "\"DATE_YEAR\" INTEGER ," + // 3: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 4: dateMonth
                "\"DATE_DAY\" INTEGER ," + // 5: dateDay
                "\"HOUR\" INTEGER ," + // 6: hour
                "\"MINUTE\" INTEGER ," + // 7: minute
                "\"SECOND\" INTEGER ," + // 8: second
                "\"HEIGHT\" INTEGER ," + // 9: height
                "\"LAT\" REAL ," + // 10: lat
                "\"LON\" REAL ," + // 11: lon
                "\"DISTANCE\" INTEGER ," + // 12: distance
                "\"PACE\" INTEGER);"); // 13: pace
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_GPS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BleGPS entity) {
        // Every null field below is skipped rather than bound, so clearing first is what turns it
        // into NULL. Without this, a reused statement would keep the previous entity's value in
        // that slot.
        stmt.clearBindings();

        // A null id leaves placeholder 1 as NULL, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String gpsIndex = entity.getGpsIndex();
        if (gpsIndex != null) {
            stmt.bindString(2, gpsIndex);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(3, dateTime);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(4, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(5, dateMonth);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(6, dateDay);
        }

        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(7, hour);
        }

        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(8, minute);
        }

        Integer second = entity.getSecond();
        if (second != null) {
            stmt.bindLong(9, second);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(10, height);
        }

        // Placeholder positions are the Properties ordinal plus one, because SQLite parameters
        // count from 1. For example, Lat has ordinal 10 and is bound at 11.
        Float lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(11, lat);
        }

        Float lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(12, lon);
        }

        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(13, distance);
        }

        Integer pace = entity.getPace();
        if (pace != null) {
            stmt.bindLong(14, pace);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. A NULL id gives null rather than the
        // 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BleGPS readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's block begins, so rows with other columns
        // in front can be read too. With offset 0, lat is column 10, and with offset 5 it is
        // column 15. Each isNull check keeps SQL NULL as a Java null instead of 0.
        BleGPS entity = new BleGPS( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gpsIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dateTime
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // dateYear
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dateMonth
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateDay
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // hour
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // minute
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // second
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // height
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // lat
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // lon
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // distance
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // pace
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BleGPS entity, int offset) {
        // Overwrites every field of an existing entity in place, the id included, reading the same
        // columns as the constructing form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGpsIndex(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateYear(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDateMonth(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDateDay(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHour(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMinute(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSecond(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHeight(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLat(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setLon(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setDistance(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPace(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BleGPS entity, long rowId) {
        // Stores the row id that SQLite generated on insert into the entity and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BleGPS entity) {
        // Returns null for a null entity and also for an entity whose id is still null, one that
        // has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for BleGPS entities.
        return true;
    }

}
