/*
 * Maps BleSport entities to rows of the BLE_SPORT SQLite table via greenDAO's AbstractDao, keyed
 * by a Long id in "_id". The nineteen columns follow one order in four places: the Properties
 * ordinals, createTable's column list, the placeholder positions in bindValues and the cursor
 * offsets in both readEntity methods. Changing a column means editing all four, or values land in
 * the wrong fields without any error. createTable has to run first, and inserted rows get their
 * generated id copied back into the entity by updateKeyAfterInsert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.BleSport;

/**
 * DAO for table "BLE_SPORT" (greenDAO 2 generated form).
 */
public class BleSportDao extends AbstractDao<BleSport, Long> {

    /**
     * Same name as the one hard-coded in the SQL of createTable and dropTable, which do not refer
     * to this constant.
     */
    public static final String TABLENAME = "BLE_SPORT";

    /**
     * Properties of entity BleSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id, with ordinal 0, is the only primary-key property and maps to "_id", the column
         * readKey reads at the offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property BleMac = new Property(2, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Mode = new Property(9, Integer.class, "mode", false, "MODE");
        /**
         * Start and end are stored as four separate Integer columns, with no check here that they
         * form a valid time.
         */
        public final static Property StartHour = new Property(10, Integer.class, "startHour", false, "START_HOUR");
        public final static Property StartMin = new Property(11, Integer.class, "startMin", false, "START_MIN");
        public final static Property EndHour = new Property(12, Integer.class, "endHour", false, "END_HOUR");
        public final static Property EndMin = new Property(13, Integer.class, "endMin", false, "END_MIN");
        public final static Property Times = new Property(14, Integer.class, "times", false, "TIMES");
        public final static Property Step = new Property(15, Integer.class, "step", false, "STEP");
        /**
         * Calories and Distance are Float in Java and REAL in SQLite. They are written through
         * bindDouble and read back narrowed with getFloat.
         */
        public final static Property Calories = new Property(16, Float.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(17, Float.class, "distance", false, "DISTANCE");
        /**
         * Reserve0 is a TEXT column and the last one, ordinal 18.
         */
        public final static Property Reserve0 = new Property(18, String.class, "reserve0", false, "RESERVE0");
    };

    /**
     * Builds the DAO from the table configuration alone, with no DaoSession.
     */
    public BleSportDao(DaoConfig config) {
        super(config);
    }

    public BleSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped. With false, the
        // statement fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign a new id, never reused, to each row inserted
        // with a NULL id. The other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_SPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT ," + // 1: mid
                "\"BLE_MAC\" TEXT ," + // 2: bleMac
                "\"UPLOAD\" INTEGER ," + // 3: upload
                "\"DATE\" TEXT ," + // 4: date
                "\"DATE_TIME\" TEXT ," + // 5: dateTime
                "\"DATE_YEAR\" INTEGER ," + // 6: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 7: dateMonth
                "\"DATE_DAY\" INTEGER ," + // 8: dateDay
                "\"MODE\" INTEGER ," + // 9: mode
                "\"START_HOUR\" INTEGER ," + // 10: startHour
                "\"START_MIN\" INTEGER ," + // 11: startMin
                "\"END_HOUR\" INTEGER ," + // 12: endHour
                "\"END_MIN\" INTEGER ," + // 13: endMin
                "\"TIMES\" INTEGER ," + // 14: times
                "\"STEP\" INTEGER ," + // 15: step
                "\"CALORIES\" REAL ," + // 16: calories
                "\"DISTANCE\" REAL ," + // 17: distance
                "\"RESERVE0\" TEXT);"); // 18: reserve0
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws if BLE_SPORT does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_SPORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BleSport entity) {
        // Null fields below are skipped rather than bound. Clearing first makes them NULL, instead
        // of leaving the previous entity's values on a reused statement.
        stmt.clearBindings();

        // A null id stays unbound, so SQLite generates the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(3, bleMac);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(4, upload);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(7, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(8, dateMonth);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(9, dateDay);
        }

        // Placeholder positions are the ordinal plus one, since SQLite parameters count from 1.
        // For example, Mode has ordinal 9 and is bound at 10.
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(10, mode);
        }

        Integer startHour = entity.getStartHour();
        if (startHour != null) {
            stmt.bindLong(11, startHour);
        }

        Integer startMin = entity.getStartMin();
        if (startMin != null) {
            stmt.bindLong(12, startMin);
        }

        Integer endHour = entity.getEndHour();
        if (endHour != null) {
            stmt.bindLong(13, endHour);
        }

        Integer endMin = entity.getEndMin();
        if (endMin != null) {
            stmt.bindLong(14, endMin);
        }

        Integer times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(15, times);
        }

        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(16, step);
        }

        // bindDouble widens the Float to double. Float values go through that widening on the way
        // in and back through getFloat on the way out.
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(17, calories);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(18, distance);
        }

        // Reserve0 goes to placeholder 19, the last one in the statement.
        String reserve0 = entity.getReserve0();
        if (reserve0 != null) {
            stmt.bindString(19, reserve0);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of the entity's block, giving null for SQL NULL
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BleSport readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so rows with other
        // columns in front can be read. With offset 0, step is column 15, and with offset 4 it is
        // column 19. The isNull checks keep NULL as null, not 0 or 0.0.
        BleSport entity = new BleSport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleMac
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upload
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateYear
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateMonth
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateDay
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // mode
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // startHour
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // startMin
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // endHour
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // endMin
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // times
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // step
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // calories
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // distance
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // reserve0
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BleSport entity, int offset) {
        // Overwrites every field of an existing entity in place, the id included, using the same
        // column positions as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMode(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStartHour(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStartMin(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setEndHour(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setEndMin(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTimes(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setStep(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCalories(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setDistance(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setReserve0(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BleSport entity, long rowId) {
        // Puts the id that SQLite generated on insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BleSport entity) {
        // Returns null for a null entity or for one whose id is still null, one that has not been
        // inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class issue updates for BleSport rows.
        return true;
    }

}
