/*
 * Opens the writable "JobManager" database once and puts its DaoSession in the static session
 * field. The manager classes read that field in their constructors, so initialize must run before
 * their init calls.
 */
package com.calrifen.mobile.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calrifen.mobile.localdb.DaoMaster;
import com.calrifen.mobile.localdb.DaoSession;
import com.calrifen.mobile.localdb.DevOpenHelper;

/**
 * Class to hold and initial database
 */

public final class DatabaseHolder {

    private static DatabaseHolder instance;

    public static DaoSession session;

    private DatabaseHolder( Context context ) {

        // Initial database variable.
        DevOpenHelper helper = new DevOpenHelper( context , "JobManager" );
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster( db );
        session = daoMaster.newSession();
    }

    /**
     * Later calls are ignored once instance is set. The helper is built from the application
     * context, not the caller's context.
     */
    public static void initialize( Context context ) {
        if ( instance == null )
            instance = new DatabaseHolder( context.getApplicationContext() );
    }
}
