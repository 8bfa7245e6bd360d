/*
 * Maps HeartrateC entities to and from the HEARTRATE_C SQLite table through greenDAO's
 * AbstractDao, using a Long row id as the key. Properties fixes each field's ordinal and column
 * name. createTable declares the columns in that same order. bindValues writes each field into
 * statement slot ordinal plus one, and both readEntity forms read it back from cursor column
 * offset plus ordinal. Because every one of these relies on the same positions, adding, removing
 * or reordering a field means changing Properties, the CREATE TABLE list, bindValues and both
 * readEntity methods together.
 */
package data.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import data.greendao.bean.HeartrateC;

/**
 * DAO for table "HEARTRATE_C" (greenDAO 2 generated form).
 */
public class HeartrateCDao extends AbstractDao<HeartrateC, Long> {

    /**
     * Keep this equal to the quoted table name in createTable and dropTable, so code that builds
     * queries from the constant reaches the same table.
     */
    public static final String TABLENAME = "HEARTRATE_C";

    /**
     * Properties of entity HeartrateC.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's position in CREATE TABLE and in a cursor row,
         * so inserting a field in the middle shifts every later ordinal. Only Id is the primary
         * key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Upload = new Property(2, Integer.class, "upload", false, "UPLOAD");
        public final static Property ProtocolVersion = new Property(3, Integer.class, "protocolVersion", false, "PROTOCOL_VERSION");
        public final static Property BleMac = new Property(4, String.class, "bleMac", false, "BLE_MAC");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property DateYear = new Property(7, Integer.class, "dateYear", false, "DATE_YEAR");
        public final static Property DateMonth = new Property(8, Integer.class, "dateMonth", false, "DATE_MONTH");
        public final static Property DateDay = new Property(9, Integer.class, "dateDay", false, "DATE_DAY");
        public final static Property DateWeek = new Property(10, Integer.class, "dateWeek", false, "DATE_WEEK");
        public final static Property DateHour = new Property(11, Integer.class, "dateHour", false, "DATE_HOUR");
        public final static Property Bmp = new Property(12, Integer.class, "bmp", false, "BMP");
        public final static Property Data = new Property(13, String.class, "data", false, "DATA");
    };

    /**
     * Builds the DAO from a DaoConfig alone; no DaoSession is handed to the base class.
     */
    public HeartrateCDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the owning DaoSession to the base class together with the config.
     */
    public HeartrateCDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing. With false,
        // SQLite rejects the statement and execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting with a NULL id makes SQLite
        // assign a new row id larger than any id it has used before. The other columns have no NOT
        // NULL rule, so every one of them may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEARTRATE_C\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" TEXT ," + // 1: mid
                "\"UPLOAD\" INTEGER ," + // 2: upload
                "\"PROTOCOL_VERSION\" INTEGER ," + // 3: protocolVersion
                "\"BLE_MAC\" TEXT ," + // 4: bleMac
                "\"DATE_TIME\" TEXT ," + // 5: dateTime
                "\"DATE\" TEXT ," + // 6: date
                "\"DATE_YEAR\" INTEGER ," + // 7: dateYear
                "\"DATE_MONTH\" INTEGER ," + // 8: dateMonth
                "\"DATE_DAY\" INTEGER ," + // 9: dateDay
                "\"DATE_WEEK\" INTEGER ," + // 10: dateWeek
                "\"DATE_HOUR\" INTEGER ," + // 11: dateHour
                "\"BMP\" INTEGER ," + // 12: bmp
                "\"DATA\" TEXT);"); // 13: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is missing. A successful drop removes
        // every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEARTRATE_C\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HeartrateC entity) {
        // Clearing comes first because null fields below are skipped, not bound. On a reused
        // statement, a skipped slot would otherwise keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // Slot numbers start at 1 and are one more than the Property ordinal. A null id leaves
        // slot 1 NULL, so SQLite picks the key on insert.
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
            // Integer values are widened to long for binding. A null Integer is stored as NULL,
            // never as 0.
            stmt.bindLong(3, upload);
        }

        Integer protocolVersion = entity.getProtocolVersion();
        if (protocolVersion != null) {
            stmt.bindLong(4, protocolVersion);
        }

        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(5, bleMac);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }

        Integer dateYear = entity.getDateYear();
        if (dateYear != null) {
            stmt.bindLong(8, dateYear);
        }

        Integer dateMonth = entity.getDateMonth();
        if (dateMonth != null) {
            stmt.bindLong(9, dateMonth);
        }

        Integer dateDay = entity.getDateDay();
        if (dateDay != null) {
            stmt.bindLong(10, dateDay);
        }

        Integer dateWeek = entity.getDateWeek();
        if (dateWeek != null) {
            stmt.bindLong(11, dateWeek);
        }

        Integer dateHour = entity.getDateHour();
        if (dateHour != null) {
            stmt.bindLong(12, dateHour);
        }

        Integer bmp = entity.getBmp();
        if (bmp != null) {
            stmt.bindLong(13, bmp);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(14, data);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. offset is where this entity's columns begin in the row, so
        // with offset 5 the id comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HeartrateC readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the ordinals, and each
        // SQL NULL stays a Java null instead of turning into 0 or an empty string. With offset 2,
        // mid is read from column 3 and data from column 15.
        HeartrateC entity = new HeartrateC( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // upload
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // protocolVersion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bleMac
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateYear
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dateMonth
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dateDay
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dateWeek
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // dateHour
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // bmp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // data
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartrateC entity, int offset) {
        // Overwrites every field of an existing instance in place. A field whose column is NULL is
        // set back to null rather than left unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpload(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setProtocolVersion(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBleMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDateYear(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDateMonth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDateDay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDateWeek(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDateHour(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setBmp(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HeartrateC entity, long rowId) {
        // rowId is the id SQLite produced for the insert. Writing it into the entity lets later
        // updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HeartrateC entity) {
        // A null entity gives a null key instead of throwing. An entity that was never inserted
        // and has no id also returns null.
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
