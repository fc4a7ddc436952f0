/*
 * Click handler that closes the dialog handed to its constructor whenever its view is tapped.
 */
package com.cymelix.voicetranslator;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private Dialog dialog;

    DismissClickListener(MainActivity activity, Dialog dialog){
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
