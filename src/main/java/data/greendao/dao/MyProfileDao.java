/*
 * Stores MyProfile entities in the MY_PROFILE table, one row per entity, keyed by an auto-assigned
 * Long _id and built on the same AbstractDao pattern. Properties gives each field's ordinal and
 * column, createTable declares the columns in ordinal order, bindValues fills slot ordinal plus
 * one, and readEntity reads column offset plus ordinal. Weight, weight goal and weight unit are
 * plain TEXT values, so any parsing or unit conversion happens outside this class.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.MyProfile;

/**
 * DAO for table "MY_PROFILE" (greenDAO 2 generated form).
 */
public class MyProfileDao extends AbstractDao<MyProfile, Long> {

    public static final String TABLENAME = "MY_PROFILE";

    /**
     * Properties of entity MyProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 follow the column order in createTable. Weight and WeightGoal are
         * String-typed TEXT columns, so comparisons on them are textual: "9" sorts after "10".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BleMac = new Property(1, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property DateTime = new Property(3, String.class, "dateTime", false, "DATE_TIME");
        public final static Property DateWeek = new Property(4, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property Weight = new Property(5, String.class, "weight", false, "WEIGHT");
        public final static Property WeightGoal = new Property(6, String.class, "weightGoal", false, "WEIGHT_GOAL");
        public final static Property WeightUnit = new Property(7, String.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property Year = new Property(8, Integer.class, "year", false, "YEAR");
        public final static Property Month = new Property(9, Integer.class, "month", false, "MONTH");
    };

    /**
     * Builds the DAO from a DaoConfig without a DaoSession.
     */
    public MyProfileDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to the base class along with the config.
     */
    public MyProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call on an existing table harmless. Without it, the second
        // call throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There are ten columns, and only _id carries a constraint. Any change to this list needs
        // the same change in Properties, bindValues and both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_PROFILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BLE_MAC\" TEXT ," + // 1: bleMac
                "\"DATE\" TEXT ," + // 2: date
                "\"DATE_TIME\" TEXT ," + // 3: dateTime
                "\"DATE_WEEK\" INTEGER ," + // 4: dateWeek
                "\"WEIGHT\" TEXT ," + // 5: weight
                "\"WEIGHT_GOAL\" TEXT ," + // 6: weightGoal
                "\"WEIGHT_UNIT\" TEXT ," + // 7: weightUnit
                "\"YEAR\" INTEGER ," + // 8: year
                "\"MONTH\" INTEGER);"); // 9: month
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_PROFILE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyProfile entity) {
        // Null fields are skipped below, so clearing first ensures a reused statement writes NULL
        // to them rather than the last entity's value.
        stmt.clearBindings();

        // Slot 1 is left NULL when id is unset, which lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(2, bleMac);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(5, dateWeek);
        }

        // The weight string is stored exactly as held: "65.5" becomes the text "65.5", with no
        // numeric conversion.
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(6, weight);
        }

        String weightGoal = entity.getWeightGoal();
        if (weightGoal != null) {
            stmt.bindString(7, weightGoal);
        }

        String weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindString(8, weightUnit);
        }

        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(9, year);
        }

        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(10, month);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, so it is read at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MyProfile readEntity(Cursor cursor, int offset) {
        // Constructor arguments run in ordinal order. NULL columns come back as null, so a missing
        // year or month stays distinguishable from 0.
        MyProfile entity = new MyProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bleMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dateWeek
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weight
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weightGoal
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // weightUnit
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // year
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // month
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyProfile entity, int offset) {
        // Refills an existing instance field by field. A NULL column resets the matching field to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBleMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateWeek(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeightGoal(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeightUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setYear(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMonth(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyProfile entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes address the inserted
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MyProfile entity) {
        // Returns null both for a null entity and for one that was never saved.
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
