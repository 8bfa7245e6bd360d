/*
 * Maps StepsC objects to rows of the SQLite table STEPS_C through greenDAO's AbstractDao, keyed by
 * the Long _id column. createTable and dropTable manage the schema. bindValues copies eighteen
 * entity fields into statement parameters, and the two readEntity methods copy cursor columns back
 * into an entity. The column order differs from the other step tables (here mid comes before
 * bleMac), so every index in this class follows this table's own Properties ordinals.
 * updateKeyAfterInsert feeds the generated row id back into the entity after each insert.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.StepsC;

/**
 * DAO for table "STEPS_C" (greenDAO 2 generated form).
 */
public class StepsCDao extends AbstractDao<StepsC, Long> {

    /**
     * The same table name is written out again as a literal in createTable and dropTable, so all
     * three must change together.
     */
    public static final String TABLENAME = "STEPS_C";

    /**
     * Properties of entity StepsC.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. Id
         * is the only key, and ordinals 0 to 17 must match both the createTable column order and
         * the cursor positions used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(2, Integer.class, "upload", false, "UPLOAD");
        public final static Property BleMac = new Property(3, String.class, "bleMac", false, "BLE_MAC");
        /**
         * Subsection is a Boolean stored in an INTEGER column as 1 or 0, converted both ways in
         * bindValues and readEntity.
         */
        public final static Property Subsection = new Property(4, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(8, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateWeek = new Property(9, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property Step = new Property(10, Integer.class, "step", false, "STEP");
        public final static Property Distance = new Property(11, Float.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(12, Float.class, "calories", false, "CALORIES");
        public final static Property Data = new Property(13, String.class, "data", false, "DATA");
        public final static Property DateHour = new Property(14, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DayStep = new Property(15, Integer.class, "dayStep", false, "DAY_STEP");
        public final static Property DayDistance = new Property(16, Float.class, "dayDistance", false, "DAY_DISTANCE");
        public final static Property DayCalories = new Property(17, Float.class, "dayCalories", false, "DAY_CALORIES");
    };

    public StepsCDao(DaoConfig config) {
        super(config);
    }

    public StepsCDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "STEPS_C" (...), which
        // makes repeated calls harmless on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an AUTOINCREMENT primary key, so SQLite never reuses the id of a deleted row. The
        // other seventeen columns are all nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"STEPS_C\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT ," + // 1: mid
                "\"UPLOAD\" INTEGER ," + // 2: upload
                "\"BLE_MAC\" TEXT ," + // 3: bleMac
                "\"SUBSECTION\" INTEGER ," + // 4: subsection
                "\"DATE\" TEXT ," + // 5: date
                "\"DATE_YEAR\" INTEGER ," + // 6: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 7: dateMonth
                "\"DATE_DAY\" INTEGER ," + // 8: dateDay
                "\"DATE_WEEK\" INTEGER ," + // 9: dateWeek
                "\"STEP\" INTEGER ," + // 10: step
                "\"DISTANCE\" REAL ," + // 11: distance
                "\"CALORIES\" REAL ," + // 12: calories
                "\"DATA\" TEXT ," + // 13: data
                "\"DATE_HOUR\" INTEGER ," + // 14: dateHour
                "\"DAY_STEP\" INTEGER ," + // 15: dayStep
                "\"DAY_DISTANCE\" REAL ," + // 16: dayDistance
                "\"DAY_CALORIES\" REAL);"); // 17: dayCalories
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists decides whether dropping a missing table is ignored or raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEPS_C\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StepsC entity) {
        // Unbound parameters are NULL after clearBindings. Because null fields are skipped rather
        // than bound, this reset keeps a value from the previous entity on a reused statement out
        // of the new row.
        stmt.clearBindings();

        // Leaving _id NULL when the entity has no id lets SQLite pick the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(3, upload);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(4, bleMac);
        }

        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            // Example: subsection true binds 1L at parameter 5, false binds 0L, and null leaves
            // the column NULL.
            stmt.bindLong(5, subsection ? 1L: 0L);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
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

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(10, dateWeek);
        }

        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(11, step);
        }

        Float distance = entity.getDistance();
        if (distance != null) {
            // Float values are bound as double, because SQLite REAL is a double and
            // SQLiteStatement offers no float binder.
            stmt.bindDouble(12, distance);
        }

        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(13, calories);
        }

        String data = entity.getData();
        if (data != null) {
            // data is stored as TEXT exactly as the entity holds it; this class does not parse or
            // check it.
            stmt.bindString(14, data);
        }

        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(15, dateHour);
        }

        Integer dayStep = entity.getDayStep();
        if (dayStep != null) {
            stmt.bindLong(16, dayStep);
        }

        Float dayDistance = entity.getDayDistance();
        if (dayDistance != null) {
            stmt.bindDouble(17, dayDistance);
        }

        Float dayCalories = entity.getDayCalories();
        if (dayCalories != null) {
            // The last parameter index is 18, one above ordinal 17, which matches the eighteen
            // columns in createTable.
            stmt.bindDouble(18, dayCalories);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the row's starting offset, returning null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public StepsC readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so a cursor that places this table after six
        // columns of another (offset 6) reads _id from 6 and dayCalories from 23. A NULL cell
        // becomes a null field.
        StepsC entity = new StepsC( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // upload
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bleMac
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // subsection
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateYear
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateMonth
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateDay
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateWeek
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // step
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // distance
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // calories
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // data
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // dateHour
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // dayStep
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // dayDistance
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17) // dayCalories
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepsC entity, int offset) {
        // Overwrites every field of the given entity, id included, with the values from this
        // cursor row, using the same positions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpload(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBleMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubsection(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateDay(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateWeek(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStep(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDistance(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setCalories(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDateHour(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setDayStep(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDayDistance(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setDayCalories(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StepsC entity, long rowId) {
        // Copies the SQLite row id of the freshly inserted row into the entity so that later key
        // lookups, updates and deletes can reach it.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(StepsC entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true means StepsC rows are treated as updatable rather than read-only.
        return true;
    }

}
