/*
 * Builds one ready DAO per entity table for a single session and hands them out through getters.
 * The constructor takes the DaoConfig map filled by DaoMaster and clones each config. It gives
 * each clone an identity scope of the requested type and creates the DAO on that clone with this
 * session as its owner. Last, it maps each entity class to its DAO in AbstractDaoSession. All
 * state is set in the constructor: the DAOs share the session's database handle, but each keeps
 * its own config and its own identity scope.
 */
package data.greendao.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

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

/**
 * The session for the schema: one DAO per entity (greenDAO 2 generated form).
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs. Each one carries the table statements
     * and column data for one table, plus the identity scope set up for this session. That way a
     * cache attached here stays out of other sessions.
     */
    private final DaoConfig alphaHeartRateDaoConfig;
    private final DaoConfig alphaSportDaoConfig;
    private final DaoConfig alphaSportGPSDaoConfig;
    private final DaoConfig alphaSportHRDaoConfig;
    private final DaoConfig alphaSportPaceDaoConfig;
    private final DaoConfig alphaStepsDaoConfig;
    private final DaoConfig bLEHeartRateDaoConfig;
    private final DaoConfig bLERemindDaoConfig;
    private final DaoConfig bLESleepDaoConfig;
    private final DaoConfig bLEStepsDaoConfig;
    private final DaoConfig bleGPSDaoConfig;
    private final DaoConfig bleGPSSportDaoConfig;
    private final DaoConfig bleSportDaoConfig;
    private final DaoConfig hR2503DaoConfig;
    private final DaoConfig heartrateCDaoConfig;
    private final DaoConfig myProfileDaoConfig;
    private final DaoConfig remindersDaoConfig;
    private final DaoConfig sleepDaoConfig;
    private final DaoConfig sleep2503DaoConfig;
    private final DaoConfig sleepCDaoConfig;
    private final DaoConfig sportDaoConfig;
    private final DaoConfig sport2503DaoConfig;
    private final DaoConfig sportDeltaDaoConfig;
    private final DaoConfig sportGPSDaoConfig;
    private final DaoConfig stepsDaoConfig;
    private final DaoConfig steps2503DaoConfig;
    private final DaoConfig stepsCDaoConfig;
    private final DaoConfig wdbHeartRateDaoConfig;
    private final DaoConfig wdbSleepDaoConfig;
    private final DaoConfig wdbSportDaoConfig;
    private final DaoConfig wdbSportGPSDaoConfig;
    private final DaoConfig wdbSportPaceDaoConfig;
    private final DaoConfig wdbStepsDaoConfig;

    /**
     * Each DAO is created once in the constructor and lives as long as the session, so every
     * getter call returns the same instance.
     */
    private final AlphaHeartRateDao alphaHeartRateDao;
    private final AlphaSportDao alphaSportDao;
    private final AlphaSportGPSDao alphaSportGPSDao;
    private final AlphaSportHRDao alphaSportHRDao;
    private final AlphaSportPaceDao alphaSportPaceDao;
    private final AlphaStepsDao alphaStepsDao;
    private final BLEHeartRateDao bLEHeartRateDao;
    private final BLERemindDao bLERemindDao;
    private final BLESleepDao bLESleepDao;
    private final BLEStepsDao bLEStepsDao;
    private final BleGPSDao bleGPSDao;
    private final BleGPSSportDao bleGPSSportDao;
    private final BleSportDao bleSportDao;
    private final HR2503Dao hR2503Dao;
    private final HeartrateCDao heartrateCDao;
    private final MyProfileDao myProfileDao;
    private final RemindersDao remindersDao;
    private final SleepDao sleepDao;
    private final Sleep2503Dao sleep2503Dao;
    private final SleepCDao sleepCDao;
    private final SportDao sportDao;
    private final Sport2503Dao sport2503Dao;
    private final SportDeltaDao sportDeltaDao;
    private final SportGPSDao sportGPSDao;
    private final StepsDao stepsDao;
    private final Steps2503Dao steps2503Dao;
    private final StepsCDao stepsCDao;
    private final WdbHeartRateDao wdbHeartRateDao;
    private final WdbSleepDao wdbSleepDao;
    private final WdbSportDao wdbSportDao;
    private final WdbSportGPSDao wdbSportGPSDao;
    private final WdbSportPaceDao wdbSportPaceDao;
    private final WdbStepsDao wdbStepsDao;

    /**
     * daoConfigMap must hold a config for every DAO class below, as DaoMaster's constructor
     * provides. A missing key makes get return null, and the clone that follows throws
     * NullPointerException. type sets the caching for every DAO: Session keeps loaded entities by
     * key, and None keeps none.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // AbstractDaoSession keeps db so its generic methods, such as insert, load and runInTx,
        // work against this database for any registered entity.
        super(db);

        // clone gives this session its own DaoConfig. Setting the identity scope on the copy
        // leaves the master's map, and any other session built from it, as it was.
        alphaHeartRateDaoConfig = daoConfigMap.get(AlphaHeartRateDao.class).clone();
        // Must run before the matching DAO is built further down, because the AbstractDao
        // constructor takes the identity scope from the config at that moment. With
        // IdentityScopeType.None, no cache is attached.
        alphaHeartRateDaoConfig.initIdentityScope(type);

        // Each remaining table repeats the same clone-then-scope pair. Adding a table to the
        // schema takes a config field, such a pair, a DAO field, a constructor call, a registerDao
        // line and a getter, all keyed by the same DAO class.
        alphaSportDaoConfig = daoConfigMap.get(AlphaSportDao.class).clone();
        alphaSportDaoConfig.initIdentityScope(type);

        alphaSportGPSDaoConfig = daoConfigMap.get(AlphaSportGPSDao.class).clone();
        alphaSportGPSDaoConfig.initIdentityScope(type);

        alphaSportHRDaoConfig = daoConfigMap.get(AlphaSportHRDao.class).clone();
        alphaSportHRDaoConfig.initIdentityScope(type);

        alphaSportPaceDaoConfig = daoConfigMap.get(AlphaSportPaceDao.class).clone();
        alphaSportPaceDaoConfig.initIdentityScope(type);

        alphaStepsDaoConfig = daoConfigMap.get(AlphaStepsDao.class).clone();
        alphaStepsDaoConfig.initIdentityScope(type);

        bLEHeartRateDaoConfig = daoConfigMap.get(BLEHeartRateDao.class).clone();
        bLEHeartRateDaoConfig.initIdentityScope(type);

        bLERemindDaoConfig = daoConfigMap.get(BLERemindDao.class).clone();
        bLERemindDaoConfig.initIdentityScope(type);

        bLESleepDaoConfig = daoConfigMap.get(BLESleepDao.class).clone();
        bLESleepDaoConfig.initIdentityScope(type);

        bLEStepsDaoConfig = daoConfigMap.get(BLEStepsDao.class).clone();
        bLEStepsDaoConfig.initIdentityScope(type);

        bleGPSDaoConfig = daoConfigMap.get(BleGPSDao.class).clone();
        bleGPSDaoConfig.initIdentityScope(type);

        bleGPSSportDaoConfig = daoConfigMap.get(BleGPSSportDao.class).clone();
        bleGPSSportDaoConfig.initIdentityScope(type);

        bleSportDaoConfig = daoConfigMap.get(BleSportDao.class).clone();
        bleSportDaoConfig.initIdentityScope(type);

        hR2503DaoConfig = daoConfigMap.get(HR2503Dao.class).clone();
        hR2503DaoConfig.initIdentityScope(type);

        heartrateCDaoConfig = daoConfigMap.get(HeartrateCDao.class).clone();
        heartrateCDaoConfig.initIdentityScope(type);

        myProfileDaoConfig = daoConfigMap.get(MyProfileDao.class).clone();
        myProfileDaoConfig.initIdentityScope(type);

        remindersDaoConfig = daoConfigMap.get(RemindersDao.class).clone();
        remindersDaoConfig.initIdentityScope(type);

        sleepDaoConfig = daoConfigMap.get(SleepDao.class).clone();
        sleepDaoConfig.initIdentityScope(type);

        sleep2503DaoConfig = daoConfigMap.get(Sleep2503Dao.class).clone();
        sleep2503DaoConfig.initIdentityScope(type);

        sleepCDaoConfig = daoConfigMap.get(SleepCDao.class).clone();
        sleepCDaoConfig.initIdentityScope(type);

        sportDaoConfig = daoConfigMap.get(SportDao.class).clone();
        sportDaoConfig.initIdentityScope(type);

        sport2503DaoConfig = daoConfigMap.get(Sport2503Dao.class).clone();
        sport2503DaoConfig.initIdentityScope(type);

        sportDeltaDaoConfig = daoConfigMap.get(SportDeltaDao.class).clone();
        sportDeltaDaoConfig.initIdentityScope(type);

        sportGPSDaoConfig = daoConfigMap.get(SportGPSDao.class).clone();
        sportGPSDaoConfig.initIdentityScope(type);

        stepsDaoConfig = daoConfigMap.get(StepsDao.class).clone();
        stepsDaoConfig.initIdentityScope(type);

        steps2503DaoConfig = daoConfigMap.get(Steps2503Dao.class).clone();
        steps2503DaoConfig.initIdentityScope(type);

        stepsCDaoConfig = daoConfigMap.get(StepsCDao.class).clone();
        stepsCDaoConfig.initIdentityScope(type);

        wdbHeartRateDaoConfig = daoConfigMap.get(WdbHeartRateDao.class).clone();
        wdbHeartRateDaoConfig.initIdentityScope(type);

        wdbSleepDaoConfig = daoConfigMap.get(WdbSleepDao.class).clone();
        wdbSleepDaoConfig.initIdentityScope(type);

        wdbSportDaoConfig = daoConfigMap.get(WdbSportDao.class).clone();
        wdbSportDaoConfig.initIdentityScope(type);

        wdbSportGPSDaoConfig = daoConfigMap.get(WdbSportGPSDao.class).clone();
        wdbSportGPSDaoConfig.initIdentityScope(type);

        wdbSportPaceDaoConfig = daoConfigMap.get(WdbSportPaceDao.class).clone();
        wdbSportPaceDaoConfig.initIdentityScope(type);

        wdbStepsDaoConfig = daoConfigMap.get(WdbStepsDao.class).clone();
        wdbStepsDaoConfig.initIdentityScope(type);

        // Passing this lets each DAO reach its owning session. The DAO reads its config's
        // statements and identity scope here, which is why every config is prepared first.
        alphaHeartRateDao = new AlphaHeartRateDao(alphaHeartRateDaoConfig, this);
        alphaSportDao = new AlphaSportDao(alphaSportDaoConfig, this);
        alphaSportGPSDao = new AlphaSportGPSDao(alphaSportGPSDaoConfig, this);
        alphaSportHRDao = new AlphaSportHRDao(alphaSportHRDaoConfig, this);
        alphaSportPaceDao = new AlphaSportPaceDao(alphaSportPaceDaoConfig, this);
        alphaStepsDao = new AlphaStepsDao(alphaStepsDaoConfig, this);
        bLEHeartRateDao = new BLEHeartRateDao(bLEHeartRateDaoConfig, this);
        bLERemindDao = new BLERemindDao(bLERemindDaoConfig, this);
        bLESleepDao = new BLESleepDao(bLESleepDaoConfig, this);
        bLEStepsDao = new BLEStepsDao(bLEStepsDaoConfig, this);
        bleGPSDao = new BleGPSDao(bleGPSDaoConfig, this);
        bleGPSSportDao = new BleGPSSportDao(bleGPSSportDaoConfig, this);
        bleSportDao = new BleSportDao(bleSportDaoConfig, this);
        hR2503Dao = new HR2503Dao(hR2503DaoConfig, this);
        heartrateCDao = new HeartrateCDao(heartrateCDaoConfig, this);
        myProfileDao = new MyProfileDao(myProfileDaoConfig, this);
        remindersDao = new RemindersDao(remindersDaoConfig, this);
        sleepDao = new SleepDao(sleepDaoConfig, this);
        sleep2503Dao = new Sleep2503Dao(sleep2503DaoConfig, this);
        sleepCDao = new SleepCDao(sleepCDaoConfig, this);
        sportDao = new SportDao(sportDaoConfig, this);
        sport2503Dao = new Sport2503Dao(sport2503DaoConfig, this);
        sportDeltaDao = new SportDeltaDao(sportDeltaDaoConfig, this);
        sportGPSDao = new SportGPSDao(sportGPSDaoConfig, this);
        stepsDao = new StepsDao(stepsDaoConfig, this);
        steps2503Dao = new Steps2503Dao(steps2503DaoConfig, this);
        stepsCDao = new StepsCDao(stepsCDaoConfig, this);
        wdbHeartRateDao = new WdbHeartRateDao(wdbHeartRateDaoConfig, this);
        wdbSleepDao = new WdbSleepDao(wdbSleepDaoConfig, this);
        wdbSportDao = new WdbSportDao(wdbSportDaoConfig, this);
        wdbSportGPSDao = new WdbSportGPSDao(wdbSportGPSDaoConfig, this);
        wdbSportPaceDao = new WdbSportPaceDao(wdbSportPaceDaoConfig, this);
        wdbStepsDao = new WdbStepsDao(wdbStepsDaoConfig, this);

        // registerDao maps the entity class to its DAO. The session's generic calls find the DAO
        // by entity.getClass(), so insert on an HR2503 object reaches hR2503Dao. An entity class
        // missing here makes those calls fail with a DaoException.
        registerDao(AlphaHeartRate.class, alphaHeartRateDao);
        registerDao(AlphaSport.class, alphaSportDao);
        registerDao(AlphaSportGPS.class, alphaSportGPSDao);
        registerDao(AlphaSportHR.class, alphaSportHRDao);
        registerDao(AlphaSportPace.class, alphaSportPaceDao);
        registerDao(AlphaSteps.class, alphaStepsDao);
        registerDao(BLEHeartRate.class, bLEHeartRateDao);
        registerDao(BLERemind.class, bLERemindDao);
        registerDao(BLESleep.class, bLESleepDao);
        registerDao(BLESteps.class, bLEStepsDao);
        registerDao(BleGPS.class, bleGPSDao);
        registerDao(BleGPSSport.class, bleGPSSportDao);
        registerDao(BleSport.class, bleSportDao);
        registerDao(HR2503.class, hR2503Dao);
        registerDao(HeartrateC.class, heartrateCDao);
        registerDao(MyProfile.class, myProfileDao);
        registerDao(Reminders.class, remindersDao);
        registerDao(Sleep.class, sleepDao);
        registerDao(Sleep2503.class, sleep2503Dao);
        registerDao(SleepC.class, sleepCDao);
        registerDao(Sport.class, sportDao);
        registerDao(Sport2503.class, sport2503Dao);
        registerDao(SportDelta.class, sportDeltaDao);
        registerDao(SportGPS.class, sportGPSDao);
        registerDao(Steps.class, stepsDao);
        registerDao(Steps2503.class, steps2503Dao);
        registerDao(StepsC.class, stepsCDao);
        registerDao(WdbHeartRate.class, wdbHeartRateDao);
        registerDao(WdbSleep.class, wdbSleepDao);
        registerDao(WdbSport.class, wdbSportDao);
        registerDao(WdbSportGPS.class, wdbSportGPSDao);
        registerDao(WdbSportPace.class, wdbSportPaceDao);
        // The map is keyed by class, so order does not matter. Registering one class twice would
        // keep only the later DAO.
        registerDao(WdbSteps.class, wdbStepsDao);
    }

    /**
     * Getters only return fields set in the constructor. No DAO or cache is created per call, and
     * the entities a DAO caches stay tied to this session.
     */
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

    public AlphaStepsDao getAlphaStepsDao() {
        return alphaStepsDao;
    }

    public BLEHeartRateDao getBLEHeartRateDao() {
        return bLEHeartRateDao;
    }

    public BLERemindDao getBLERemindDao() {
        return bLERemindDao;
    }

    public BLESleepDao getBLESleepDao() {
        return bLESleepDao;
    }

    public BLEStepsDao getBLEStepsDao() {
        return bLEStepsDao;
    }

    public BleGPSDao getBleGPSDao() {
        return bleGPSDao;
    }

    public BleGPSSportDao getBleGPSSportDao() {
        return bleGPSSportDao;
    }

    public BleSportDao getBleSportDao() {
        return bleSportDao;
    }

    /**
     * Returns the DAO whose column layout and row mapping HR2503Dao defines, working on this
     * session's database handle.
     */
    public HR2503Dao getHR2503Dao() {
        return hR2503Dao;
    }

    public HeartrateCDao getHeartrateCDao() {
        return heartrateCDao;
    }

    public MyProfileDao getMyProfileDao() {
        return myProfileDao;
    }

    public RemindersDao getRemindersDao() {
        return remindersDao;
    }

    public SleepDao getSleepDao() {
        return sleepDao;
    }

    public Sleep2503Dao getSleep2503Dao() {
        return sleep2503Dao;
    }

    public SleepCDao getSleepCDao() {
        return sleepCDao;
    }

    public SportDao getSportDao() {
        return sportDao;
    }

    public Sport2503Dao getSport2503Dao() {
        return sport2503Dao;
    }

    public SportDeltaDao getSportDeltaDao() {
        return sportDeltaDao;
    }

    public SportGPSDao getSportGPSDao() {
        return sportGPSDao;
    }

    public StepsDao getStepsDao() {
        return stepsDao;
    }

    public Steps2503Dao getSteps2503Dao() {
        return steps2503Dao;
    }

    public StepsCDao getStepsCDao() {
        return stepsCDao;
    }

    public WdbHeartRateDao getWdbHeartRateDao() {
        return wdbHeartRateDao;
    }

    public WdbSleepDao getWdbSleepDao() {
        return wdbSleepDao;
    }

    public WdbSportDao getWdbSportDao() {
        return wdbSportDao;
    }

    public WdbSportGPSDao getWdbSportGPSDao() {
        return wdbSportGPSDao;
    }

    public WdbSportPaceDao getWdbSportPaceDao() {
        return wdbSportPaceDao;
    }

    /**
     * Entities loaded through any DAO from this session share this session's identity scope type,
     * but each DAO keeps its own cache.
     */
    public WdbStepsDao getWdbStepsDao() {
        return wdbStepsDao;
    }

}
