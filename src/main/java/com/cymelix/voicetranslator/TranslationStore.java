/*
 * Reads and writes the translation history in the TranslationData table through a DatabaseHelper
 * it creates. loadItems turns each row into a TranslationEntry, addEntry inserts one, delete
 * removes one by ID and deleteAll empties the table. close releases the helper once the caller is
 * done with the store.
 */
package com.cymelix.voicetranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Keeps the history in DatabaseHelper's TranslationData table: Language_In and Language_Out hold
 * the language names, Doc_In and Doc_Out their codes.
 */
public class TranslationStore {
    private DatabaseHelper helper;

    public TranslationStore(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    /**
     * All stored translations, newest first.
     */
    public ArrayList<TranslationEntry> loadItems() {
        ArrayList<TranslationEntry> items = new ArrayList<TranslationEntry>();
        // The column order here fixes the indices read below, 0 for ID through 6 for Doc_Out. ID
        // DESC puts the highest ID first, which with increasing row IDs is the latest insert.
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = helper.getReadableDatabase().query("TranslationData", new String[]{"ID",
                "Language_In", "Language_Out", "Text_In", "Text_Out", "Doc_In", "Doc_Out"}, null, null, null, null, "ID DESC")) {
            // The cursor starts before the first row, so an empty table gives an empty list.
            while (cursor.moveToNext()) {
                items.add(new TranslationEntry(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        }
        return items;
    }

    /**
     * Returns the ID of the new row.
     */
    public long addEntry(TranslationEntry entry) {
        ContentValues values = new ContentValues();
        values.put("Language_In", entry.getInputLanguageName());
        values.put("Language_Out", entry.getOutputLanguageName());
        values.put("Text_In", entry.getInputText());
        values.put("Text_Out", entry.getOutputText());
        values.put("Doc_In", entry.getInputLanguageCode());
        values.put("Doc_Out", entry.getOutputLanguageCode());
        // SQLiteDatabase.insert returns the new row's ID, or -1 when the insert fails; the ID
        // column is left for the database to assign.
        return helper.getWritableDatabase().insert("TranslationData", null, values);
    }

    public void delete(TranslationEntry entry) {
        // The ID is bound as a ? argument, so only the row whose ID equals entry.getId() is
        // removed.
        helper.getWritableDatabase().delete("TranslationData", "ID = ?", new String[]{String.valueOf(entry.getId())});
    }

    /**
     * Returns how many rows were deleted.
     */
    public int deleteAll() {
        // A where clause of "1" matches every row and makes delete return the count; two stored
        // translations give 2, the number the clear-all toast reports.
        return helper.getWritableDatabase().delete("TranslationData", "1", null);
    }

    public void close() {
        helper.close();
    }
}
