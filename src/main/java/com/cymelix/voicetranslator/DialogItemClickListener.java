/*
 * Stores the tapped list entry, trimmed of surrounding whitespace, as the activity's source text
 * and closes the dialog.
 */
package com.cymelix.voicetranslator;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
    private MainActivity activity;
    private Dialog dialog;
    private ListView listView;

    DialogItemClickListener(MainActivity activity, ListView listView, Dialog dialog){
        this.activity = activity;
        this.listView = listView;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.sourceText = ((String) this.listView.getItemAtPosition(i)).trim();
        // Cancelling after the assignment lets a cancel listener that reads sourceText, such as
        // DialogCancelListener, see the chosen entry.
        this.dialog.cancel();
    }
}
