/*
 * Holds the schema version and is the one place that creates, drops and registers every DAO table
 * of the schema. OpenHelper runs createAllTables when SQLiteOpenHelper first creates the database,
 * and DevOpenHelper handles an upgrade by dropping and recreating everything. The DaoMaster
 * instance registers each DAO class, which fills daoConfigMap. newSession passes that map to a
 * DaoSession, which builds the DAOs. Usual order: open a database through a helper, wrap it in a
 * DaoMaster, then call newSession.
 */
package data.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs (greenDAO 2 generated form).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster. If a device's database stores a lower
     * version, say 1 against 2, SQLiteOpenHelper calls onUpgrade(db, 1, 2) on open. A changed
     * table layout without a raised number stays unseen by existing installs.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each call runs one CREATE TABLE. With ifNotExists false, a table that already exists
        // makes execSQL throw, and the tables after it are not created. A new DAO must also be
        // added to dropAllTables and to the constructor's registrations.
        AlphaHeartRateDao.createTable(db, ifNotExists);
        AlphaSportDao.createTable(db, ifNotExists);
        AlphaSportGPSDao.createTable(db, ifNotExists);
        AlphaSportHRDao.createTable(db, ifNotExists);
        AlphaSportPaceDao.createTable(db, ifNotExists);
        AlphaStepsDao.createTable(db, ifNotExists);
        BLEHeartRateDao.createTable(db, ifNotExists);
        BLERemindDao.createTable(db, ifNotExists);
        BLESleepDao.createTable(db, ifNotExists);
        BLEStepsDao.createTable(db, ifNotExists);
        BleGPSDao.createTable(db, ifNotExists);
        BleGPSSportDao.createTable(db, ifNotExists);
        BleSportDao.createTable(db, ifNotExists);
        HR2503Dao.createTable(db, ifNotExists);
        HeartrateCDao.createTable(db, ifNotExists);
        MyProfileDao.createTable(db, ifNotExists);
        RemindersDao.createTable(db, ifNotExists);
        SleepDao.createTable(db, ifNotExists);
        Sleep2503Dao.createTable(db, ifNotExists);
        SleepCDao.createTable(db, ifNotExists);
        SportDao.createTable(db, ifNotExists);
        Sport2503Dao.createTable(db, ifNotExists);
        SportDeltaDao.createTable(db, ifNotExists);
        SportGPSDao.createTable(db, ifNotExists);
        StepsDao.createTable(db, ifNotExists);
        Steps2503Dao.createTable(db, ifNotExists);
        StepsCDao.createTable(db, ifNotExists);
        WdbHeartRateDao.createTable(db, ifNotExists);
        WdbSleepDao.createTable(db, ifNotExists);
        WdbSportDao.createTable(db, ifNotExists);
        WdbSportGPSDao.createTable(db, ifNotExists);
        WdbSportPaceDao.createTable(db, ifNotExists);
        WdbStepsDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a table that was never created is skipped instead of raising an
        // SQLException.
        AlphaHeartRateDao.dropTable(db, ifExists);
        AlphaSportDao.dropTable(db, ifExists);
        AlphaSportGPSDao.dropTable(db, ifExists);
        AlphaSportHRDao.dropTable(db, ifExists);
        AlphaSportPaceDao.dropTable(db, ifExists);
        AlphaStepsDao.dropTable(db, ifExists);
        BLEHeartRateDao.dropTable(db, ifExists);
        BLERemindDao.dropTable(db, ifExists);
        BLESleepDao.dropTable(db, ifExists);
        BLEStepsDao.dropTable(db, ifExists);
        BleGPSDao.dropTable(db, ifExists);
        BleGPSSportDao.dropTable(db, ifExists);
        BleSportDao.dropTable(db, ifExists);
        HR2503Dao.dropTable(db, ifExists);
        HeartrateCDao.dropTable(db, ifExists);
        MyProfileDao.dropTable(db, ifExists);
        RemindersDao.dropTable(db, ifExists);
        SleepDao.dropTable(db, ifExists);
        Sleep2503Dao.dropTable(db, ifExists);
        SleepCDao.dropTable(db, ifExists);
        SportDao.dropTable(db, ifExists);
        Sport2503Dao.dropTable(db, ifExists);
        SportDeltaDao.dropTable(db, ifExists);
        SportGPSDao.dropTable(db, ifExists);
        StepsDao.dropTable(db, ifExists);
        Steps2503Dao.dropTable(db, ifExists);
        StepsCDao.dropTable(db, ifExists);
        WdbHeartRateDao.dropTable(db, ifExists);
        WdbSleepDao.dropTable(db, ifExists);
        WdbSportDao.dropTable(db, ifExists);
        WdbSportGPSDao.dropTable(db, ifExists);
        WdbSportPaceDao.dropTable(db, ifExists);
        WdbStepsDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because SQLiteOpenHelper.onUpgrade is not implemented here, so each subclass
     * must decide how to move data from an older version.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls onCreate only for a database with no stored version, so
            // creating tables without IF NOT EXISTS does not meet existing tables.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row of every table in this schema is lost. ifExists true lets an old database
            // that lacks some tables still upgrade, and onCreate then rebuilds all tables empty at
            // the current layout.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registration below builds one DaoConfig and puts it in daoConfigMap. A DAO left out
        // here makes the DaoSession constructor fail when it looks up that DAO's config.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlphaHeartRateDao.class);
        registerDaoClass(AlphaSportDao.class);
        registerDaoClass(AlphaSportGPSDao.class);
        registerDaoClass(AlphaSportHRDao.class);
        registerDaoClass(AlphaSportPaceDao.class);
        registerDaoClass(AlphaStepsDao.class);
        registerDaoClass(BLEHeartRateDao.class);
        registerDaoClass(BLERemindDao.class);
        registerDaoClass(BLESleepDao.class);
        registerDaoClass(BLEStepsDao.class);
        registerDaoClass(BleGPSDao.class);
        registerDaoClass(BleGPSSportDao.class);
        registerDaoClass(BleSportDao.class);
        registerDaoClass(HR2503Dao.class);
        registerDaoClass(HeartrateCDao.class);
        registerDaoClass(MyProfileDao.class);
        registerDaoClass(RemindersDao.class);
        registerDaoClass(SleepDao.class);
        registerDaoClass(Sleep2503Dao.class);
        registerDaoClass(SleepCDao.class);
        registerDaoClass(SportDao.class);
        registerDaoClass(Sport2503Dao.class);
        registerDaoClass(SportDeltaDao.class);
        registerDaoClass(SportGPSDao.class);
        registerDaoClass(StepsDao.class);
        registerDaoClass(Steps2503Dao.class);
        registerDaoClass(StepsCDao.class);
        registerDaoClass(WdbHeartRateDao.class);
        registerDaoClass(WdbSleepDao.class);
        registerDaoClass(WdbSportDao.class);
        registerDaoClass(WdbSportGPSDao.class);
        registerDaoClass(WdbSportPaceDao.class);
        registerDaoClass(WdbStepsDao.class);
    }

    public DaoSession newSession() {
        // The Session scope makes each DAO cache loaded entities by key, so two loads of one row
        // return the same object. Separate newSession calls keep separate caches because
        // DaoSession clones each config.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to keep no entity
        // cache at all.
        return new DaoSession(db, type, daoConfigMap);
    }

}
