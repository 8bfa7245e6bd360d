/*
 * Keeps the greenDAO database usable across schema changes by migrating existing tables rather
 * than starting empty. The constructor only forwards to DaoMaster.OpenHelper, which calls
 * onUpgrade when the stored version is older than the schema version. onUpgrade first creates any
 * missing tables, then hands a fixed list of DAO classes to the migration library.
 */
package com.dradanor.osportplus.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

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
import data.greendao.dao.DaoMaster;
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

/**
 * 数据库的升级更新类
 */

public class MyDBMigrationHelper extends DaoMaster.OpenHelper {
	/**
	 * The name selects the database file, and the factory may be null for default cursors; the
	 * schema version comes from DaoMaster, not from the caller.
	 */
	public MyDBMigrationHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	/**
	 * The same steps run for every old and new version pair, so one upgrade can span several
	 * versions.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The true flag makes creation conditional (IF NOT EXISTS), so only tables new in this
		// schema are created and existing ones keep their data.
		DaoMaster.createAllTables(db,true);
		// Only tables whose DAO class is listed here are passed to the migration; a DAO left out
		// is not handled by this call.
		MigrationHelper.migrate(db
			   ,AlphaHeartRateDao.class
			   ,AlphaSportDao.class
			   ,AlphaSportGPSDao.class
			   ,AlphaSportHRDao.class
			   ,AlphaSportPaceDao.class
			   ,AlphaStepsDao.class
			   ,BleGPSDao.class
			   ,BleGPSSportDao.class
			   ,BLEHeartRateDao.class
			   ,BLERemindDao.class
			   ,BLEStepsDao.class
			   ,BleSportDao.class

			   ,BLESleepDao.class
			   ,HeartrateCDao.class
			   ,RemindersDao.class
			   ,SleepCDao.class
			   ,SleepDao.class
			   ,SportDao.class
			   ,SportDeltaDao.class
			   ,SportGPSDao.class
			   ,StepsCDao.class
			   ,StepsDao.class
			   ,MyProfileDao.class

				,WdbSleepDao.class
				,WdbStepsDao.class
				,WdbSportPaceDao.class
				,WdbSportDao.class
				,WdbSportGPSDao.class
				,WdbHeartRateDao.class

				,Steps2503Dao.class
				,HR2503Dao.class
				,Sleep2503Dao.class
				,Sport2503Dao.class

		);


	}
}
