/*
 * Opens the app's SQLite database at schema version 1 and creates the TranslationData table on
 * first open. The table has an integer primary key and six text columns for input and output
 * language, text and document.
 */
package com.cymelix.voicetranslator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "translate_db";
    private static final int DATABASE_VERSION = 1;


    public DatabaseHelper(Context context){
        super(context,DATABASE_NAME, null,DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS TranslationData(ID INTEGER PRIMARY KEY,Language_In "
                +"TEXT,Language_Out TEXT,Text_In TEXT,Text_Out TEXT,Doc_In TEXT,Doc_Out TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so every stored row is lost
        // rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS TranslationData");
        onCreate(db);


    }



}
