/*
 * Maps Sleep2503 entities to the SLEEP2503 table through AbstractDao, keyed by an auto-assigned
 * Long _id, across sixteen columns. Properties fixes each field's ordinal and column name.
 * createTable declares the columns in that order, bindValues writes slot ordinal plus one, and
 * both readEntity forms read column offset plus ordinal. subsection is the one Boolean field and
 * is stored as a 1 or 0 INTEGER. dateHour and dateMin come after sober rather than beside the
 * other date fields, so their slots and columns come late in each list.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.Sleep2503;

/**
 * DAO for table "SLEEP2503" (greenDAO 2 generated form).
 */
public class Sleep2503Dao extends AbstractDao<Sleep2503, Long> {

    public static final String TABLENAME = "SLEEP2503";

    /**
     * Properties of entity Sleep2503.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 15 follow the column order in createTable. Because DateHour is 13 and
         * DateMin is 14, a new field inserted among the date fields would shift those two and
         * everything after it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Mid = new Property(2, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(3, Integer.class, "upload", false, "UPLOAD");
        /**
         * A Boolean stored in an INTEGER column, since SQLite has no boolean type.
         */
        public final static Property Subsection = new Property(4, Boolean.class, "subsection", false, "SUBSECTION");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(6, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(7, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateWeek = new Property(8, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateDay = new Property(9, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property Light = new Property(10, Integer.class, "light", false, "LIGHT");
        public final static Property Deep = new Property(11, Integer.class, "deep", false, "DEEP");
        public final static Property Sober = new Property(12, Integer.class, "sober", false, "SOBER");
        public final static Property DateHour = new Property(13, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property DateMin = new Property(14, Integer.class, "dateMin", false, "DATE_MIN");
        public final static Property SleepMode = new Property(15, Integer.class, "sleepMode", false, "SLEEP_MODE");
    };

    /**
     * Builds the DAO from a DaoConfig alone.
     */
    public Sleep2503Dao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to the base class as well.
     */
    public Sleep2503Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeat calls harmless. Without it, creating an existing table
        // throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses AUTOINCREMENT, so a NULL id on insert gets a new, never-reused row id. Every
        // other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP2503\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT ," + // 1: bleMac
                "\"MID\" TEXT ," + // 2: mid
                "\"UPLOAD\" INTEGER ," + // 3: upload
                "\"SUBSECTION\" INTEGER ," + // 4: subsection
                "\"DATE\" TEXT ," + // 5: date
                "\"DATE_YEAR\" INTEGER ," + // 6: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 7: dateMonth
                "\"DATE_WEEK\" INTEGER ," + // 8: dateWeek
                "\"DATE_DAY\" INTEGER ," + // 9: dateDay
                "\"LIGHT\" INTEGER ," + // 10: light
                "\"DEEP\" INTEGER ," + // 11: deep
                "\"SOBER\" INTEGER ," + // 12: sober
                "\"DATE_HOUR\" INTEGER ," + // 13: dateHour
                "\"DATE_MIN\" INTEGER ," + // 14: dateMin
                "\"SLEEP_MODE\" INTEGER);"); // 15: sleepMode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw. A successful drop discards all
        // rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP2503\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Sleep2503 entity) {
        // Fields that are null are skipped below. Clearing first ensures those slots hold NULL
        // instead of values left from an earlier entity on a reused statement.
        stmt.clearBindings();

        // Slot 1 is left NULL when id is unset, so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(3, mid);
        }

        Integer upload = entity.getUpload();
        if (upload != null) {
            stmt.bindLong(4, upload);
        }

        Boolean subsection = entity.getSubsection();
        if (subsection != null) {
            // true is stored as 1 and false as 0. A null subsection is skipped and stays NULL.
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

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(9, dateWeek);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(10, dateDay);
        }

        // light, deep and sober each take the slot one past their ordinal: 11, 12 and 13.
        Integer light = entity.getLight();
        if (light != null) {
            stmt.bindLong(11, light);
        }

        Integer deep = entity.getDeep();
        if (deep != null) {
            stmt.bindLong(12, deep);
        }

        Integer sober = entity.getSober();
        if (sober != null) {
            stmt.bindLong(13, sober);
        }

        // dateHour goes to slot 14 because its ordinal is 13, not next to the other date slots.
        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(14, dateHour);
        }

        Integer dateMin = entity.getDateMin();
        if (dateMin != null) {
            stmt.bindLong(15, dateMin);
        }

        Integer sleepMode = entity.getSleepMode();
        if (sleepMode != null) {
            // sleepMode fills the last slot, 16, which matches its ordinal 15 and the final column
            // in the table.
            stmt.bindLong(16, sleepMode);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Sleep2503 readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. subsection uses getShort compared with 0, so any nonzero
        // value reads as true. With offset 0, sleepMode comes from column 15. With offset 4, it
        // comes from column 19.
        Sleep2503 entity = new Sleep2503( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upload
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // subsection
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dateYear
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateMonth
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateWeek
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateDay
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // light
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // deep
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // sober
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // dateHour
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // dateMin
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // sleepMode
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sleep2503 entity, int offset) {
        // Refills an existing instance in place. Each NULL column resets its field to null, and
        // subsection uses the same nonzero test.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSubsection(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateMonth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateWeek(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateDay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLight(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDeep(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSober(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDateHour(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDateMin(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSleepMode(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Sleep2503 entity, long rowId) {
        // Records the row id SQLite assigned, so later updates and deletes reach this row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Sleep2503 entity) {
        // Returns null for a null entity, or for one not yet inserted.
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
