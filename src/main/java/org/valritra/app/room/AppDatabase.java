/*
 * Sets up a Room database by hand. create builds a configuration with an empty migration container
 * and truncate journaling, and createOpenHelper runs the SQL schema when the file is first created
 * at version 1. onOpen starts the invalidation tracker over the listed tables so that LiveData
 * queries rerun after writes. getInstance shares one database per process, and each partnerDao
 * call wraps it in a new DAO.
 */
package org.valritra.app.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import org.valritra.app.room.dao.PartnerDao;
import org.valritra.app.room.dao.RoomPartnerDao;

/**
 * The app's Room database: partners, their locations and categories, and the display state of
 * locations and categories.
 */
public class AppDatabase extends RoomDatabase {

    /**
     * Every table the queries read must be listed, because the tracker only reports changes to
     * these names; clearAllTables empties exactly these tables.
     */
    private static final String[] TABLES = {"partner", "location", "category",
            "category_metadata", "location_metadata"};

    /**
     * onCreate runs these in order. No foreign keys are declared, so the delete order in
     * clearAllTables does not matter. The flag columns are 0/1 integers with defaults that inserts
     * may omit.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE partner (id INTEGER PRIMARY KEY NOT NULL, client_code TEXT, logo TEXT,"
                    + " name TEXT, short_description TEXT, description TEXT, phone TEXT,"
                    + " website TEXT, email TEXT, main_category_id INTEGER NOT NULL DEFAULT -1,"
                    + " is_gonette_headquarter INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE location (id INTEGER PRIMARY KEY NOT NULL, partner_id INTEGER NOT NULL,"
                    + " latitude REAL, longitude REAL, opening_hours TEXT, street TEXT,"
                    + " zip_code TEXT, city TEXT, is_exchange_office INTEGER NOT NULL DEFAULT 0,"
                    + " display_location INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE category (id INTEGER PRIMARY KEY NOT NULL, label TEXT, icon TEXT,"
                    + " display_order INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE category_metadata (category_id INTEGER PRIMARY KEY NOT NULL,"
                    + " is_visible INTEGER NOT NULL DEFAULT 1, is_collapsed INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE location_metadata (location_id INTEGER PRIMARY KEY NOT NULL,"
                    + " is_visible INTEGER NOT NULL DEFAULT 1)"};

    /**
     * Guarded by the class lock through getInstance.
     */
    private static AppDatabase instance;

    /**
     * The app's one database, in a file named after the app.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared database from holding on to a
            // caller's activity.
            instance = create(context.getApplicationContext(), "valritra.db");
        }
        return instance;
    }

    /**
     * A database in the named file, or in memory when the name is null.
     */
    public static AppDatabase create(Context context, String name) {
        AppDatabase database = new AppDatabase();
        database.init(new DatabaseConfiguration(context, name, new FrameworkSQLiteOpenHelperFactory(),
                new MigrationContainer(), null, false, JournalMode.TRUNCATE, false, null));
        return database;
    }

    public PartnerDao partnerDao() {
        // Each call returns a new DAO over the same database.
        return new RoomPartnerDao(this);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The open helper comes from the configuration's factory and is given the version-1
        // callback below.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // Runs only when the file is first created; a file that already exists
                        // keeps its tables as they are.
                        for (String statement : SCHEMA) {
                            db.execSQL(statement);
                        }
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // The tracker only installs its triggers on a database it sees open.
                        mDatabase = db;
                        internalInitInvalidationTracker(db);
                    }
                })
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Everything runs in one transaction: if any DELETE throws, setTransactionSuccessful is
        // skipped and endTransaction rolls all of the deletes back.
        beginTransaction();
        try {
            for (String table : TABLES) {
                getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + table);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
