/*
 * Handles a tap on a suggestion row by reading the row's text and its original-language label from
 * the R.id.text and R.id.id_lan_orignal TextViews.
 */
package com.cymelix.voicetranslator;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener
{
    private MainActivity activity;
    private MainActivity outer;

    SuggestionItemClickListener(MainActivity outer, MainActivity activity)
    {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        String toTranslate = ((TextView) view.findViewById(R.id.text)).getText().toString();
        String fromLang = ((TextView) view.findViewById(R.id.id_lan_orignal)).getText().toString();
    }
}
