package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stand-in for MigrationHelper of GreenDaoUpgradeHelper (com.github.yuweiguocn), which is not
 * served on Maven Central. It keeps the rows of the given DAOs' tables across a schema upgrade:
 * every table is copied to a temporary table, then dropped and created anew by its DAO's
 * generated dropTable/createTable (the statements DaoMaster runs), the columns that both the old
 * and the new table have are copied back, and the temporary tables are dropped.
 */
public final class MigrationHelper {

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        List<Boolean> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String temp = quote(config.tablename + "_TEMP");
            db.execSQL("DROP TABLE IF EXISTS " + temp);
            boolean exists = tableExists(db, config.tablename);
            if (exists) {
                db.execSQL("CREATE TABLE " + temp + " AS SELECT * FROM " + quote(config.tablename));
            }
            configs.add(config);
            saved.add(exists);
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callStatic(daoClass, "dropTable", db, true);
            callStatic(daoClass, "createTable", db, false);
        }
        for (int i = 0; i < configs.size(); i++) {
            if (!saved.get(i)) {
                continue;
            }
            DaoConfig config = configs.get(i);
            String temp = quote(config.tablename + "_TEMP");
            List<String> oldColumns;
            Cursor cursor = db.rawQuery("SELECT * FROM " + temp + " LIMIT 0", null);
            try {
                oldColumns = Arrays.asList(cursor.getColumnNames());
            } finally {
                cursor.close();
            }
            StringBuilder columns = new StringBuilder();
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.append(columns.length() == 0 ? "" : ",").append(quote(column));
                }
            }
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + columns + ") SELECT " + columns
                        + " FROM " + temp);
            }
            db.execSQL("DROP TABLE " + temp);
        }
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static void callStatic(Class<?> daoClass, String name, SQLiteDatabase db, boolean flag) {
        try {
            daoClass.getMethod(name, SQLiteDatabase.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name + " failed on " + daoClass.getName(), e);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
