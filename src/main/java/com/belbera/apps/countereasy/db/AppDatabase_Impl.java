/*
 * Sets up the Room database that holds the counters table. createOpenHelper gives Room a delegate
 * that creates, drops and checks that one table, and the SQLite helper runs it when the file is
 * first opened. Each open then stores the connection and starts invalidation tracking over
 * counters, which clearAllTables and the DAO rely on. counterDao creates one CounterDaoImpl on
 * first use and shares it across threads.
 */
package com.belbera.apps.countereasy.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.counter.dao.CounterDao;
import app.counter.dao.CounterDaoImpl;

/**
 * Written by hand in place of Room's generated class (Room.databaseBuilder finds it by this name):
 * schema version 2 of the counters table, with the project's own CounterDaoImpl as the DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
    // The hashes Room's compiler gives this schema, so files written by a generated class open.
    private static final String IDENTITY_HASH = "d3b6d0ebbce23d89fec64ff58c6cc19d";
    private static final String LEGACY_HASH = "383152404eef6e4081e9c5f794938260";

    private volatile CounterDao counterDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares version 2 with the file's stored version and applies the
        // migrations from config when the file is older.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // `limit` is quoted because LIMIT is an SQL keyword. After a migration, the table
                // read back must match the columns onValidateSchema expects, or opening fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `counters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `count` INTEGER NOT NULL, `limit` INTEGER NOT NULL, `timer` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isCurrent` INTEGER NOT NULL)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Records the identity hash in room_master_table so that later opens recognise
                // this schema.
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `counters`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open connection for the base class and installs invalidation tracking
                // on it each time the file is opened.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before migrations. It is Room's standard step, although this schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>();
                // The 1 marks id as the first and only primary-key column; every other column
                // passes 0.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The remaining six columns share one shape: INTEGER, NOT NULL, and not part of
                // the key.
                for (String name : new String[]{"count", "limit", "timer", "createdAt", "updatedAt", "isCurrent"}) {
                    columns.put(name, new TableInfo.Column(name, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }
                // The empty sets mean that no foreign keys or indices are expected on counters.
                TableInfo expected = new TableInfo("counters", columns, new HashSet<>(), new HashSet<>());
                TableInfo found = TableInfo.read(db, "counters");
                // A mismatch returns a failed result carrying both table descriptions, and Room
                // then throws when the database is opened.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "counters(app.counter.model.CountLimit).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, LEGACY_HASH);
        // The factory from config receives the RoomOpenHelper as its callback, so creation,
        // upgrade and validation all run inside the first getReadableDatabase or
        // getWritableDatabase call.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only counters is observed; the two empty maps declare no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "counters");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws on the main thread unless the builder allowed main-thread
        // queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Uses the RoomDatabase transaction methods rather than db's own, so the invalidation
            // tracker syncs and observers of counters hear about the delete.
            beginTransaction();
            db.execSQL("DELETE FROM `counters`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room checks that every converter CounterDaoImpl lists has been supplied to the builder.
        return Collections.singletonMap(CounterDao.class, CounterDaoImpl.getRequiredConverters());
    }

    @Override
    public CounterDao counterDao() {
        // Double-checked locking. The volatile field publishes the fully built DAO to other
        // threads, and the lock lets only one thread construct it.
        if (counterDao == null) {
            synchronized (this) {
                if (counterDao == null) {
                    counterDao = new CounterDaoImpl(this);
                }
            }
        }
        return counterDao;
    }
}
