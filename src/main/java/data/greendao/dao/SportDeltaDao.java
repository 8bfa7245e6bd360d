/*
 * Maps SportDelta entities to and from rows of the SPORT_DELTA table, following the same pattern
 * as the other DAOs here. greenDAO calls bindValues to write an entity's fields into a prepared
 * statement, and the readEntity methods to build or refill entities from a cursor. Each of the 14
 * columns keeps one position across the Properties ordinals, the createTable order, the bindValues
 * slots (ordinal + 1) and the readEntity offsets. Inserted rows have their SQLite row id copied
 * back into the entity's id.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.SportDelta;

/**
 * DAO for table "SPORT_DELTA" (greenDAO 2 generated form).
 */
public class SportDeltaDao extends AbstractDao<SportDelta, Long> {

    public static final String TABLENAME = "SPORT_DELTA";

    /**
     * Properties of entity SportDelta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, and it is stored in the "_id" column. Ordinals 0 to 13 must
         * stay in step with the column order in createTable and the offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * DeltaIndex and DeltaTimestamp are Long and read with getLong, while the remaining
         * numeric fields are Integer and read with getInt, even though SQLite stores all of them
         * as INTEGER.
         */
        public final static Property DeltaIndex = new Property(1, Long.class, "deltaIndex", false, "DELTA_INDEX");
        public final static Property DeltaMode = new Property(2, Integer.class, "deltaMode", false, "DELTA_MODE");
        public final static Property DeltaTimestamp = new Property(3, Long.class, "deltaTimestamp", false, "DELTA_TIMESTAMP");
        /**
         * Date is kept as TEXT alongside the integer DateHour and DateMin columns. The DAO stores
         * each one as given and derives none from another.
         */
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateHour = new Property(5, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DateMin = new Property(6, Integer.class, "dateMin", false, "DATE_MIN");
        public final static Property DeltaStep = new Property(7, Integer.class, "deltaStep", false, "DELTA_STEP");
        public final static Property DeltaDistance = new Property(8, Integer.class, "deltaDistance", false, "DELTA_DISTANCE");
        public final static Property DeltaCalorie = new Property(9, Integer.class, "deltaCalorie", false, "DELTA_CALORIE");
        public final static Property DeltaPace = new Property(10, Integer.class, "deltaPace", false, "DELTA_PACE");
        public final static Property HeartRate = new Property(11, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property Altitude = new Property(12, Integer.class, "altitude", false, "ALTITUDE");
        public final static Property Data = new Property(13, String.class, "data", false, "DATA");
    };

    public SportDeltaDao(DaoConfig config) {
        super(config);
    }

    public SportDeltaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // "IF NOT EXISTS " is added only when ifNotExists is true; a repeated call then leaves an
        // existing table untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. No column besides _id
        // has a constraint, so any field may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_DELTA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DELTA_INDEX\" INTEGER ," + // 1: deltaIndex
                "\"DELTA_MODE\" INTEGER ," + // 2: deltaMode
                "\"DELTA_TIMESTAMP\" INTEGER ," + // 3: deltaTimestamp
                "\"DATE\" TEXT ," + // 4: date
                "\"DATE_HOUR\" INTEGER ," + // 5: dateHour
                "\"DATE_MIN\" INTEGER ," + // 6: dateMin
                "\"DELTA_STEP\" INTEGER ," + // 7: deltaStep
                "\"DELTA_DISTANCE\" INTEGER ," + // 8: deltaDistance
                "\"DELTA_CALORIE\" INTEGER ," + // 9: deltaCalorie
                "\"DELTA_PACE\" INTEGER ," + // 10: deltaPace
                "\"HEART_RATE\" INTEGER ," + // 11: heartRate
                "\"ALTITUDE\" INTEGER ," + // 12: altitude
                "\"DATA\" TEXT);"); // 13: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, a missing table makes execSQL throw. Either way, every stored delta
        // row is removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_DELTA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SportDelta entity) {
        // Null fields below are skipped instead of bound, so clearing first is what makes their
        // slots read as NULL. Without it, a skipped slot would keep a value bound for an earlier
        // entity.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so SQLite picks the row id on insert. For example, an
        // entity with only deltaStep = 120 set binds 120 to slot 8 and leaves the other 13 slots
        // NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long deltaIndex = entity.getDeltaIndex();
        if (deltaIndex != null) {
            stmt.bindLong(2, deltaIndex);
        }

        Integer deltaMode = entity.getDeltaMode();
        if (deltaMode != null) {
            stmt.bindLong(3, deltaMode);
        }

        Long deltaTimestamp = entity.getDeltaTimestamp();
        if (deltaTimestamp != null) {
            stmt.bindLong(4, deltaTimestamp);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(6, dateHour);
        }

        Integer dateMin = entity.getDateMin();
        if (dateMin != null) {
            stmt.bindLong(7, dateMin);
        }

        Integer deltaStep = entity.getDeltaStep();
        if (deltaStep != null) {
            stmt.bindLong(8, deltaStep);
        }

        Integer deltaDistance = entity.getDeltaDistance();
        if (deltaDistance != null) {
            stmt.bindLong(9, deltaDistance);
        }

        Integer deltaCalorie = entity.getDeltaCalorie();
        if (deltaCalorie != null) {
            stmt.bindLong(10, deltaCalorie);
        }

        Integer deltaPace = entity.getDeltaPace();
        if (deltaPace != null) {
            stmt.bindLong(11, deltaPace);
        }

        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(12, heartRate);
        }

        Integer altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindLong(13, altitude);
        }

        // data takes the last slot, 14. A new column needs the next slot here and the matching
        // position in Properties, createTable and both readEntity methods.
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(14, data);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, at offset + 0; a NULL there yields null instead
        // of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SportDelta readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and it is 0 for a plain
        // table query. With offset 2, for example, id comes from column 2, deltaStep from column 9
        // and data from column 15. The argument order must match the SportDelta constructor's
        // parameters.
        SportDelta entity = new SportDelta( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // deltaIndex
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // deltaMode
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // deltaTimestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dateHour
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateMin
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // deltaStep
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // deltaDistance
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // deltaCalorie
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // deltaPace
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // heartRate
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // altitude
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // data
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportDelta entity, int offset) {
        // Refills an existing instance from the same offsets. Every field is overwritten, so a
        // NULL column clears whatever value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeltaIndex(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDeltaMode(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDeltaTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateHour(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDateMin(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDeltaStep(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDeltaDistance(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDeltaCalorie(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDeltaPace(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setHeartRate(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAltitude(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SportDelta entity, long rowId) {
        // Storing the SQLite row id in the entity lets getKey return it, so the new row can be
        // found by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SportDelta entity) {
        // A null entity, or one whose id was never set, yields a null key instead of throwing.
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
