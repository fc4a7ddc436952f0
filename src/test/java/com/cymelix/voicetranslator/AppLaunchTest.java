/*
 * Launch tests. The first checks the default English-to-Hindi pair with an empty history and saves
 * a screenshot. It then checks that the back arrow finishes the activity and that a restart with
 * translate_camera set stays open. The second checks that the back key during a translation
 * dismisses the progress dialog and then finishes.
 */
package com.cymelix.voicetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would: ApplicationClass from the manifest, then MainActivity through
 * its lifecycle. The window is saved as target/main-activity.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunchTest extends TranslatorTestCase {

    @Test
    public void startsShowsTheMainScreenAndTheBackArrowCloses() throws Exception {
        // Proves that the manifest's application class, not a plain Application, was instantiated.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationClass);
        start();
        Spinner source = activity.findViewById(R.id.input_language_spinner);
        Spinner target = activity.findViewById(R.id.output_language_spinner);
        assertEquals("English", ((LabelIdPair) source.getSelectedItem()).getLabel());
        assertEquals("Hindi", ((LabelIdPair) target.getSelectedItem()).getLabel());
        // A fresh start has no stored translations, so the history adapter is empty.
        assertEquals(0, activity.historyAdapter.getCount());

        View decor = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the activity must already be started and
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "main-activity.png"))) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        // Completes the finished activity's lifecycle before the second start.
        controller.pause().stop().destroy();

        // commit() writes synchronously, so the next start reads the flag.
        prefs().edit().putBoolean("translate_camera", true).commit();
        start();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theBackKeyDismissesTheProgressAndCloses() {
        start();
        selectLanguages("English", "Spanish");
        type("the house");
        activity.findViewById(R.id.sendButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Back needs both the down and the up event: the activity acts on KEYCODE_BACK when the
        // key is released after a tracked press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
        // Lets the request that Send started finish inside this test.
        awaitTranslation();
    }
}
