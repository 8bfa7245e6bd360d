/*
 * Wraps one shared greenDAO session and hands out the data access objects for every stored record
 * family: steps, sleep, heart rate, sport sessions, GPS tracks, pace, reminders and the user
 * profile. getInstance builds the single instance on its first call, takes the session from
 * OsportApplication and caches each DAO in a field. Every later method delegates either to one of
 * those cached DAOs or to the session's database handle. Save methods overwrite any stored row
 * with the same key, delete methods remove one row by the entity's key, and the table methods
 * create or drop schema with existence guards so repeated calls do not fail.
 */
package com.dradanor.osportplus.data;

import android.content.Context;
import android.util.Log;

import com.dradanor.osportplus.main.OsportApplication;

import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.bean.AlphaSportHR;
import data.greendao.bean.AlphaSportPace;
import data.greendao.bean.AlphaSteps;
import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.BLERemind;
import data.greendao.bean.BLESleep;
import data.greendao.bean.BLESteps;
import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.HR2503;
import data.greendao.bean.HeartrateC;
import data.greendao.bean.MyProfile;
import data.greendao.bean.Reminders;
import data.greendao.bean.Sleep;
import data.greendao.bean.Sleep2503;
import data.greendao.bean.SleepC;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.SportDelta;
import data.greendao.bean.SportGPS;
import data.greendao.bean.Steps;
import data.greendao.bean.Steps2503;
import data.greendao.bean.StepsC;
import data.greendao.bean.WdbHeartRate;
import data.greendao.bean.WdbSleep;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.bean.WdbSportPace;
import data.greendao.bean.WdbSteps;
import data.greendao.dao.AlphaHeartRateDao;
import data.greendao.dao.AlphaSportDao;
import data.greendao.dao.AlphaSportGPSDao;
import data.greendao.dao.AlphaSportHRDao;
import data.greendao.dao.AlphaSportPaceDao;
import data.greendao.dao.AlphaStepsDao;
import data.greendao.dao.BLEHeartRateDao;
import data.greendao.dao.BLERemindDao;
import data.greendao.dao.BLESleepDao;
import data.greendao.dao.BLEStepsDao;
import data.greendao.dao.BleGPSDao;
import data.greendao.dao.BleGPSSportDao;
import data.greendao.dao.BleSportDao;
import data.greendao.dao.DaoSession;
import data.greendao.dao.HR2503Dao;
import data.greendao.dao.HeartrateCDao;
import data.greendao.dao.MyProfileDao;
import data.greendao.dao.RemindersDao;
import data.greendao.dao.Sleep2503Dao;
import data.greendao.dao.SleepCDao;
import data.greendao.dao.SleepDao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.SportDao;
import data.greendao.dao.SportDeltaDao;
import data.greendao.dao.SportGPSDao;
import data.greendao.dao.Steps2503Dao;
import data.greendao.dao.StepsCDao;
import data.greendao.dao.StepsDao;
import data.greendao.dao.WdbHeartRateDao;
import data.greendao.dao.WdbSleepDao;
import data.greendao.dao.WdbSportDao;
import data.greendao.dao.WdbSportGPSDao;
import data.greendao.dao.WdbSportPaceDao;
import data.greendao.dao.WdbStepsDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBHelper {
    /**
     * Set only on the first getInstance call, from the caller's application context rather than
     * the passed context itself, and never reassigned afterwards.
     */
    private static Context appContext;
    /**
     * Created lazily by the first getInstance call; every later caller receives this same object
     * for the life of the process.
     */
    private static DBHelper instance;
    private static final String TAG = DBHelper.class.getSimpleName();
    /**
     * Source of every DAO field below and of the database handle that the create, drop and
     * truncate methods operate on.
     */
    private DaoSession mDaoSession;
    private RemindersDao remindersDao;
    private SleepDao sleepDao;
    private SportDao sportDao;
    private SportDeltaDao sportDeltaDao;
    private SportGPSDao sportGPSDao;
    /**
     * Backs the Steps table and is used by the save, load, query, delete, drop and truncate
     * methods, more than any other DAO here.
     */
    private StepsDao stpesDao;

    /**
     * One DAO per generated entity type from here down; each is fetched once from the session in
     * getInstance and not reassigned, so getters return the same object on every call.
     */
    private StepsCDao stepsCDao;
    private SleepCDao sleepCDao;
    private HeartrateCDao heartrateCDao;

    /**
     * DAOs for the BLE-prefixed entity set, including the GPS sport and GPS point tables.
     */
    private BLEStepsDao bleStepsDao;
    private BLESleepDao bleSleepDao;
    private BLEHeartRateDao bleHeartRateDao;
    private BLERemindDao bleRemindDao;
    private BleSportDao bleSportDao;

    private BleGPSSportDao bleGPSSportDao;
    private BleGPSDao bleGPSDao;

    /**
     * DAOs for the Alpha-prefixed entity set plus the profile DAO, all of which createAllTable
     * covers.
     */
    private AlphaStepsDao alphaStepsDao;
    private AlphaHeartRateDao alphaHeartRateDao;
    private AlphaSportDao alphaSportDao;
    private AlphaSportGPSDao alphaSportGPSDao;
    private AlphaSportHRDao alphaSportHRDao;
    private AlphaSportPaceDao alphaSportPaceDao;
    private MyProfileDao myProfileDao;

    /**
     * DAOs for the Wdb-prefixed entity set; unlike the groups above, createAllTable does not
     * create their tables.
     */
    private WdbSportDao wdbSport;
    private WdbSportGPSDao wdbGpsSport;
    private WdbSportPaceDao wdbSportPaceDao;
    private WdbStepsDao wdbSteps;
    private WdbSleepDao wdbSleepDao;
    private WdbHeartRateDao wdbHeartRateDao;

    /**
     * DAOs for the 2503 entity set, reached only through the save and get methods near the top of
     * the class.
     */
    private Steps2503Dao steps2503Dao;
    private HR2503Dao hr2503Dao;
    private Sleep2503Dao sleep2503Dao;
    private Sport2503Dao sport2503Dao;

    /**
     * Private so that getInstance is the only way to obtain a helper; all DAO fields are filled
     * there, not here.
     */
    private DBHelper() {
    }

    /**
     * On the first call creates the instance, records the application context, pulls the session
     * and copies each DAO out of it; later calls skip all of that and return the cached instance,
     * ignoring their context argument. The first call needs a non-null context because
     * getApplicationContext is invoked on it.
     */
    public static DBHelper getInstance(Context context) {
        if (DBHelper.instance == null) {
            DBHelper.instance = new DBHelper();
            // Only the first non-null assignment sticks, so a different context passed later never
            // replaces the stored one.
            if (DBHelper.appContext == null) {
                DBHelper.appContext = context.getApplicationContext();
            }
            // The session must be fetched before the DAO assignments that follow, since each of
            // them reads from it.
            DBHelper.instance.mDaoSession = OsportApplication.getDaoSession(context);
            DBHelper.instance.stpesDao = DBHelper.instance.mDaoSession.getStepsDao();
            DBHelper.instance.sleepDao = DBHelper.instance.mDaoSession.getSleepDao();
            DBHelper.instance.remindersDao = DBHelper.instance.mDaoSession.getRemindersDao();
            DBHelper.instance.sportDao = DBHelper.instance.mDaoSession.getSportDao();
            DBHelper.instance.sportGPSDao = DBHelper.instance.mDaoSession.getSportGPSDao();
            DBHelper.instance.sportDeltaDao = DBHelper.instance.mDaoSession.getSportDeltaDao();
            DBHelper.instance.stepsCDao = DBHelper.instance.mDaoSession.getStepsCDao();
            DBHelper.instance.sleepCDao = DBHelper.instance.mDaoSession.getSleepCDao();
            DBHelper.instance.heartrateCDao = DBHelper.instance.mDaoSession.getHeartrateCDao();
            DBHelper.instance.bleStepsDao = DBHelper.instance.mDaoSession.getBLEStepsDao();
            DBHelper.instance.bleSleepDao = DBHelper.instance.mDaoSession.getBLESleepDao();
            DBHelper.instance.bleHeartRateDao = DBHelper.instance.mDaoSession.getBLEHeartRateDao();
            DBHelper.instance.bleRemindDao = DBHelper.instance.mDaoSession.getBLERemindDao();
            DBHelper.instance.bleSportDao = DBHelper.instance.mDaoSession.getBleSportDao();
            DBHelper.instance.bleGPSSportDao = DBHelper.instance.mDaoSession.getBleGPSSportDao();
            DBHelper.instance.bleGPSDao = DBHelper.instance.mDaoSession.getBleGPSDao();
            DBHelper.instance.alphaStepsDao = DBHelper.instance.mDaoSession.getAlphaStepsDao();
            DBHelper.instance.alphaHeartRateDao = DBHelper.instance.mDaoSession.getAlphaHeartRateDao();
            DBHelper.instance.alphaSportDao = DBHelper.instance.mDaoSession.getAlphaSportDao();
            DBHelper.instance.alphaSportGPSDao = DBHelper.instance.mDaoSession.getAlphaSportGPSDao();
            DBHelper.instance.alphaSportHRDao = DBHelper.instance.mDaoSession.getAlphaSportHRDao();
            DBHelper.instance.alphaSportPaceDao = DBHelper.instance.mDaoSession.getAlphaSportPaceDao();
            DBHelper.instance.myProfileDao = DBHelper.instance.mDaoSession.getMyProfileDao();
            DBHelper.instance.wdbSport = DBHelper.instance.mDaoSession.getWdbSportDao();
            DBHelper.instance.wdbGpsSport = DBHelper.instance.mDaoSession.getWdbSportGPSDao();
            DBHelper.instance.wdbSteps = DBHelper.instance.mDaoSession.getWdbStepsDao();
            DBHelper.instance.wdbSleepDao = DBHelper.instance.mDaoSession.getWdbSleepDao();
            DBHelper.instance.wdbHeartRateDao = DBHelper.instance.mDaoSession.getWdbHeartRateDao();
            DBHelper.instance.wdbSportPaceDao = DBHelper.instance.mDaoSession.getWdbSportPaceDao();
            DBHelper.instance.steps2503Dao = DBHelper.instance.mDaoSession.getSteps2503Dao();
            DBHelper.instance.hr2503Dao = DBHelper.instance.mDaoSession.getHR2503Dao();
            DBHelper.instance.sleep2503Dao = DBHelper.instance.mDaoSession.getSleep2503Dao();
            DBHelper.instance.sport2503Dao = DBHelper.instance.mDaoSession.getSport2503Dao();
        }
        return DBHelper.instance;
    }

    /**
     * The getters from here on expose the cached DAOs so callers can build queries that the save
     * and delete wrappers in this class do not offer.
     */
    public MyProfileDao getMyProfileDao() {
        return myProfileDao;
    }

    public StepsDao getStepsDao() {
        return this.stpesDao;
    }

    public SleepDao getSleepDao() {
        return this.sleepDao;
    }

    public RemindersDao getRemindersDao() {
        return this.remindersDao;
    }

    public SportDao getSportDao() {
        return this.sportDao;
    }

    public SportDeltaDao getSportDeltaDao() {
        return this.sportDeltaDao;
    }

    public SportGPSDao getSportGPSDao() {
        return this.sportGPSDao;
    }

    public StepsCDao getStepsCDao() {
        return this.stepsCDao;
    }

    public SleepCDao getSleepCDao() {
        return this.sleepCDao;
    }

    public HeartrateCDao getHeartrateCDao() {
        return this.heartrateCDao;
    }

    public BLEStepsDao getBleStepsDao() {
        return bleStepsDao;
    }

    public BLESleepDao getBleSleepDao() {
        return bleSleepDao;
    }

    public BLEHeartRateDao getBleHeartRateDao() {
        return bleHeartRateDao;
    }

    public BLERemindDao getBleRemindDao() {
        return bleRemindDao;
    }

    public BleSportDao getBleSportDao() {
        return bleSportDao;
    }

    public BleGPSSportDao getBleGPSSportDao() {
        return bleGPSSportDao;
    }

    public BleGPSDao getBleGPSDao() {
        return bleGPSDao;
    }

    public AlphaStepsDao getAlphaStepsDao() {
        return alphaStepsDao;
    }

    public AlphaHeartRateDao getAlphaHeartRateDao() {
        return alphaHeartRateDao;
    }

    public AlphaSportDao getAlphaSportDao() {
        return alphaSportDao;
    }

    public AlphaSportGPSDao getAlphaSportGPSDao() {
        return alphaSportGPSDao;
    }

    public AlphaSportHRDao getAlphaSportHRDao() {
        return alphaSportHRDao;
    }

    public AlphaSportPaceDao getAlphaSportPaceDao() {
        return alphaSportPaceDao;
    }

    public WdbSportDao getWdbSportDao() {
        return this.wdbSport;
    }

    /**
     * Returns the Wdb GPS sport DAO; the lowercase method name is what callers must use.
     */
    public WdbSportGPSDao getwdbGpsSport() {
        return this.wdbGpsSport;
    }

    public WdbSportPaceDao getWdbSportPaceDao() {
        return wdbSportPaceDao;
    }

    /**
     * insertOrReplace returns the row id of the written row: an entity whose id is already stored,
     * say 5, overwrites row 5 and yields 5, while an entity with a null id becomes a new row with
     * a fresh key.
     */
    public long saveWdbSportPace(WdbSportPace session) {
        return wdbSportPaceDao.insertOrReplace(session);
    }

    /**
     * Same overwrite-by-key rule as the pace save above, applied to the Wdb sport session table.
     */
    public long saveWdbSport(WdbSport session) {
        return this.wdbSport.insertOrReplace(session);
    }

    public long saveWdbSportGPS(WdbSportGPS session) {
        return this.wdbGpsSport.insertOrReplace(session);
    }

    public WdbStepsDao getWdbStepDao() {
        return wdbSteps;
    }

    /**
     * Replaces any stored Wdb steps row that has the same key instead of adding a duplicate.
     */
    public long saveWdbSteps(WdbSteps session) {
        return wdbSteps.insertOrReplace(session);
    }

    /**
     * Removes the row matching this entity's key; greenDAO requires the entity to carry a key for
     * this.
     */
    public void deleteWdbSteps(WdbSteps entity) {
        wdbSteps.delete(entity);
    }

    public WdbSleepDao getWdbSleepDao() {
        return wdbSleepDao;
    }

    /**
     * Same insert-or-overwrite behaviour as the other Wdb saves.
     */
    public long saveWdbSleep(WdbSleep session) {
        return wdbSleepDao.insertOrReplace(session);
    }

    public WdbHeartRateDao getWdbHRDao() {
        return wdbHeartRateDao;
    }

    /**
     * Returns the row id of the inserted or replaced Wdb heart-rate record.
     */
    public long saveWdbHR(WdbHeartRate session) {
        return wdbHeartRateDao.insertOrReplace(session);
    }

    /**
     * The 2503 save methods follow the same insert-or-overwrite rule and return the affected row
     * id.
     */
    public long save2503Steps(Steps2503 session) {
        return steps2503Dao.insertOrReplace(session);
    }

    /**
     * Exposes the 2503 steps DAO for queries; there is no delete wrapper for this family in this
     * class.
     */
    public Steps2503Dao get2503StepsDao() {
        return steps2503Dao;
    }

    public long save2503HeartRate(HR2503 session) {
        return hr2503Dao.insertOrReplace(session);
    }

    public HR2503Dao get2503HrDao() {
        return hr2503Dao;
    }

    public long save2503SleepData(Sleep2503 session) {
        return sleep2503Dao.insertOrReplace(session);
    }

    public Sleep2503Dao get2503SleepDao() {
        return sleep2503Dao;
    }

    public long save2503SportData(Sport2503 session) {
        return sport2503Dao.insertOrReplace(session);
    }

    public Sport2503Dao getSport2503Dao() {
        return sport2503Dao;
    }


    /******************************************************************************create tables********************************************************************************/

    public void createAllTable() {
        // Passing true makes greenDAO emit CREATE TABLE IF NOT EXISTS, so calling this repeatedly
        // keeps existing tables and their rows intact. It covers the Steps through MyProfile DAOs
        // (23 tables) and is the way to restore tables removed by the drop methods below.
        StepsDao.createTable(mDaoSession.getDatabase(), true);
        SleepDao.createTable(mDaoSession.getDatabase(), true);
        RemindersDao.createTable(mDaoSession.getDatabase(), true);
        SportDao.createTable(mDaoSession.getDatabase(), true);
        SportDeltaDao.createTable(mDaoSession.getDatabase(), true);
        SportGPSDao.createTable(mDaoSession.getDatabase(), true);
        StepsCDao.createTable(mDaoSession.getDatabase(), true);
        SleepCDao.createTable(mDaoSession.getDatabase(), true);
        HeartrateCDao.createTable(mDaoSession.getDatabase(), true);
        BLEStepsDao.createTable(mDaoSession.getDatabase(), true);
        BLESleepDao.createTable(mDaoSession.getDatabase(), true);
        BLEHeartRateDao.createTable(mDaoSession.getDatabase(), true);
        BLERemindDao.createTable(mDaoSession.getDatabase(), true);
        BleSportDao.createTable(mDaoSession.getDatabase(), true);
        BleGPSSportDao.createTable(mDaoSession.getDatabase(), true);
        BleGPSDao.createTable(mDaoSession.getDatabase(), true);
        AlphaStepsDao.createTable(mDaoSession.getDatabase(), true);
        AlphaHeartRateDao.createTable(mDaoSession.getDatabase(), true);
        AlphaSportDao.createTable(mDaoSession.getDatabase(), true);
        AlphaSportGPSDao.createTable(mDaoSession.getDatabase(), true);
        AlphaSportHRDao.createTable(mDaoSession.getDatabase(), true);
        AlphaSportPaceDao.createTable(mDaoSession.getDatabase(), true);
        MyProfileDao.createTable(mDaoSession.getDatabase(), true);
    }

    /******************************************************************************insert data********************************************************************************/

    public long saveSteps(Steps session) {
        // Writes a Steps row, overwriting any existing row with the same key; the returned long is
        // that row's id.
        return this.stpesDao.insertOrReplace(session);
    }

    public long saveSleep(Sleep session) {
        return this.sleepDao.insertOrReplace(session);
    }

    public long saveReminder(Reminders session) {
        return this.remindersDao.insertOrReplace(session);
    }

    /**
     * Sport session rows follow the same overwrite-by-key rule.
     */
    public long saveSport(Sport session) {
        return this.sportDao.insertOrReplace(session);
    }

    public long saveSportDelta(SportDelta session) {
        return this.sportDeltaDao.insertOrReplace(session);
    }

    public long saveSportGPS(SportGPS session) {
        return this.sportGPSDao.insertOrReplace(session);
    }

    /**
     * The C-suffixed saves behave the same way for their own tables.
     */
    public long saveStepsC(StepsC session) {
        return this.stepsCDao.insertOrReplace(session);
    }

    public long saveSleepC(SleepC session) {
        return this.sleepCDao.insertOrReplace(session);
    }

    public long saveHeartrateC(HeartrateC session) {
        return this.heartrateCDao.insertOrReplace(session);
    }

    /**
     * The BLE saves below all map directly to insertOrReplace on their matching DAO.
     */
    public long saveBleSteps(BLESteps session) {
        return bleStepsDao.insertOrReplace(session);
    }

    public long saveBleSleep(BLESleep session) {
        return bleSleepDao.insertOrReplace(session);
    }

    public long saveBleHeartRate(BLEHeartRate session) {
        return bleHeartRateDao.insertOrReplace(session);
    }

    public long saveBleRemind(BLERemind session) {
        return bleRemindDao.insertOrReplace(session);
    }

    public long saveBleSport(BleSport session) {
        return bleSportDao.insertOrReplace(session);
    }

    public long saveBleGPSSport(BleGPSSport session) {
        return bleGPSSportDao.insertOrReplace(session);
    }

    public long saveBleGPS(BleGPS session) {
        return bleGPSDao.insertOrReplace(session);
    }

    /**
     * The Alpha saves below also overwrite by key and return the row id.
     */
    public long saveAlphaSteps(AlphaSteps session) {
        return alphaStepsDao.insertOrReplace(session);
    }

    public long saveAlphaHeartRate(AlphaHeartRate session) {
        return alphaHeartRateDao.insertOrReplace(session);
    }

    public long saveAlphaSport(AlphaSport session) {
        return alphaSportDao.insertOrReplace(session);
    }

    public long saveAlphaSportGPS(AlphaSportGPS session) {
        return alphaSportGPSDao.insertOrReplace(session);
    }

    public long saveAlphaSportHR(AlphaSportHR session) {
        return alphaSportHRDao.insertOrReplace(session);
    }

    public long saveAlphaSportPace(AlphaSportPace session) {
        return alphaSportPaceDao.insertOrReplace(session);
    }

    /**
     * Saving a profile whose key is already stored replaces that profile row rather than adding a
     * second one.
     */
    public long saveMyProfile(MyProfile session) {
        return myProfileDao.insertOrReplace(session);
    }
    /******************************************************************************SELECT data********************************************************************************/

    public Steps loadNoteSteps(long id) {//筛选
        // Boxes the id because greenDAO keys are Long objects; returns null when no row has that
        // key.
        return this.stpesDao.load(Long.valueOf(id));
    }

    /**
     * Returns every Steps row; an empty table gives an empty list, not null.
     */
    public List<Steps> loadAllNoteSteps() {//全查
        return this.stpesDao.loadAll();
    }

    /**
     * Returns null when no reminder has the given key.
     */
    public Reminders loadNoteReminder(long id) {
        return this.remindersDao.load(Long.valueOf(id));
    }

    /**
     * An empty reminder table yields an empty list.
     */
    public List<Reminders> loadAllNoteReminder() {
        return this.remindersDao.loadAll();
    }

    /**
     * Builds a query filtered on Id equal to the given value, sorted by Id descending and limited
     * to one row, so the list holds at most one Steps record and is empty when nothing matches.
     */
    public List<Steps> loadLastMsgByStepsid(String sessionid) {
        QueryBuilder<Steps> mqBuilder = this.stpesDao.queryBuilder();
        mqBuilder.where(StepsDao.Properties.Id.eq(sessionid))
                .orderDesc(StepsDao.Properties.Id)
                .limit(1);
        return mqBuilder.list();
    }

    /******************************************************************************DELETE record********************************************************************************/

    public void deleteSteps(Steps entity) {
        // greenDAO deletes by the entity's key, so only the key field of the passed object matters
        // here.
        this.stpesDao.delete(entity);
    }

    public void deleteSleep(Sleep entity) {
        this.sleepDao.delete(entity);
    }

    public void deleteReminder(Reminders entity) {
        this.remindersDao.delete(entity);
    }

    /**
     * Removes the sport row whose key matches the entity; other fields of the argument are
     * ignored.
     */
    public void deleteSport(Sport entity) {
        this.sportDao.delete(entity);
    }

    public void deleteSportDelta(SportDelta entity) {
        this.sportDeltaDao.delete(entity);
    }

    public void deleteSportGPS(SportGPS entity) {
        this.sportGPSDao.delete(entity);
    }

    /**
     * The C-suffixed deletes below all remove a single row by the entity's key.
     */
    public void deleteStepsC(StepsC entity) {
        this.stepsCDao.delete(entity);
    }

    public void deleteSleepC(SleepC entity) {
        this.sleepCDao.delete(entity);
    }

    public void deleteHeartrateC(HeartrateC entity) {
        this.heartrateCDao.delete(entity);
    }

    /**
     * The BLE deletes below follow the same single-row, by-key rule.
     */
    public void deleteBleSteps(BLESteps entity) {
        bleStepsDao.delete(entity);
    }

    public void deleteBleSleep(BLESleep entity) {
        bleSleepDao.delete(entity);
    }

    public void deleteBleHeartRate(BLEHeartRate entity) {
        bleHeartRateDao.delete(entity);
    }

    public void deleteBleRemind(BLERemind entity) {
        bleRemindDao.delete(entity);
    }

    public void deleteBleSport(BleSport entity) {
        bleSportDao.delete(entity);
    }

    public void deleteBleGPSSport(BleGPSSport entity) {
        bleGPSSportDao.delete(entity);
    }

    public void deleteBleGPS(BleGPS entity) {
        bleGPSDao.delete(entity);
    }

    /**
     * The Alpha deletes below follow the same single-row, by-key rule.
     */
    public void deleteAlphaSteps(AlphaSteps entity) {
        alphaStepsDao.delete(entity);
    }

    public void deleteAlphaHeartRate(AlphaHeartRate entity) {
        alphaHeartRateDao.delete(entity);
    }

    public void deleteAlphaSport(AlphaSport entity) {
        alphaSportDao.delete(entity);
    }

    public void deleteAlphaSportGPS(AlphaSportGPS entity) {
        alphaSportGPSDao.delete(entity);
    }

    public void deleteAlphaSportHR(AlphaSportHR entity) {
        alphaSportHRDao.delete(entity);
    }

    public void deleteAlphaSportPace(AlphaSportPace entity) {
        alphaSportPaceDao.delete(entity);
    }

    /**
     * Deletes the stored profile row matching this entity's key.
     */
    public void deleteMyProfile(MyProfile entity) {
        myProfileDao.delete(entity);
    }

    /******************************************************************************DROP Table********************************************************************************/

    public void dropStepsTable() {
        // Passing true makes the drop use IF EXISTS, so dropping an already missing table does
        // nothing; after a drop, writes through the Steps DAO fail until createAllTable recreates
        // the table.
        StepsDao.dropTable(mDaoSession.getDatabase(), true);
    }

    /**
     * Removes the reminders table and all its rows; createAllTable brings it back empty.
     */
    public void dropReminderTable() {
        RemindersDao.dropTable(mDaoSession.getDatabase(), true);
    }

    /**
     * Drops the sport table with the same IF EXISTS guard.
     */
    public void dropSportTable() {
        SportDao.dropTable(mDaoSession.getDatabase(), true);
    }

    public void dropSportDeltaTable() {
        SportDeltaDao.dropTable(mDaoSession.getDatabase(), true);
    }

    public void dropSportGPSTable() {
        SportGPSDao.dropTable(mDaoSession.getDatabase(), true);
    }

    /**
     * Drops only the Steps, Reminders, Sport, SportDelta and SportGPS tables; every other table
     * and its rows stay in place. Running createAllTable afterwards recreates these five as empty
     * tables.
     */
    public void dropAllTable() {
        StepsDao.dropTable(mDaoSession.getDatabase(), true);
        RemindersDao.dropTable(mDaoSession.getDatabase(), true);
        SportDao.dropTable(mDaoSession.getDatabase(), true);
        SportDeltaDao.dropTable(mDaoSession.getDatabase(), true);
        SportGPSDao.dropTable(mDaoSession.getDatabase(), true);
    }

    /******************************************************************************Truncate Table********************************************************************************/

    public void deleteAllNoteSteps() {
        // Removes every Steps row but keeps the table, so saves keep working without a
        // createAllTable call.
        this.stpesDao.deleteAll();
    }

    /**
     * Clears all reminder rows while leaving the table schema in place.
     */
    public void deleteAllNoteReminder() {
        this.remindersDao.deleteAll();
    }


    /**
     * Deletes the Steps row with this primary key; when no row has that key the delete affects
     * nothing, yet the log line below still prints.
     */
    public void deleteNote(long id) {
        this.stpesDao.deleteByKey(Long.valueOf(id));
        Log.i(TAG, "delete");
    }

}
