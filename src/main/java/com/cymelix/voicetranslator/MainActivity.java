/*
 * Main screen of a text and voice translator: it fills two language spinners from parallel name
 * and flag arrays, restores the chosen languages and counters from shared preferences, and hands
 * typed or recognized text to TranslateResultTask with the current sourceLanguage and toLanguage.
 * Listener objects created in onCreate call back into the package-private methods here, such as
 * translateText, translateRecognized, the dialog factories and the level animation steps, so most
 * state sits in non-private fields that those helpers read and write. A listening meter animates a
 * ClipDrawable through two Handlers that repost a runnable every 10 ms until a target level is
 * passed. onCreate wires everything, onResume reloads an interstitial ad and re-applies the
 * spinner selections, onPause writes settings back, onStop destroys the recognizer and onDestroy
 * closes the history store.
 */
package com.cymelix.voicetranslator;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.drawable.ClipDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.facebook.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class MainActivity extends Activity {

	String speechLanguageTag;
	/**
	 * Overwritten in every onResume by checking whether the TTS package is installed; it starts
	 * true, so nothing reads it as missing before that first check.
	 */
	boolean ttsInstalled = true;
	ListView historyList;
	ProgressBar recognitionStatusView;
	ProgressBar translateProgressBar;
	EditText inputEditText;
	Spinner inLanguageSpinner;
	Spinner outLanguageSpinner;
	private boolean translateCamera = false;
	private String photoPath;
	ImageView sendButton;
	ImageView swapButton;
	ToggleButton micToggle;
	ImageView clearInputButton;
	private ImageView iv_back;
	ImageView listeningIndicator;

	/**
	 * Position of the chosen target in targetLanguageNames; onCreate resolves it from the saved
	 * name, onPause saves it under "LanguageOut", and onResume re-applies it to the spinner.
	 */
	int outLanguageIndex = 0;

	Language sourceLanguage;

	String sourceText;
	String translatedText;
	/**
	 * Parallel to inLanguageFlags (R.array.icons): the name at index i is shown with the flag at
	 * index i, so the two arrays must keep the same order and length.
	 */
	String[] sourceLanguageNames;
	/**
	 * Parallel to outLanguageFlags (R.array.out_icons) in the same way; createLanguageDialog also
	 * depends on this pairing.
	 */
	String[] targetLanguageNames;
	String sourceLanguageName;
	String outLanguageName;
	String[] speechUnsupportedLanguages;
	String[] restrictedLanguages;
	String ocrLanguageCode;

	/**
	 * Target passed to every TranslateResultTask; it stays BENGALI until another language is
	 * chosen.
	 */
	Language toLanguage = Language.BENGALI;

	Locale bengaliLocale;
	Locale tamilLocale;
	Locale teluguLocale;
	Locale vietnameseLocale;
	Locale thaiLocale;
	Locale russianLocale;
	Locale spanishLocale;
	Locale arabicLocale;
	Locale turkishLocale;
	Locale hindiLocale;
	Locale portugueseLocale;
	Locale malayLocale;
	Locale dutchLocale;
	Locale indonesianLocale;
	Locale ukrainianLocale;
	Locale greekLocale;
	Locale polishLocale;
	Locale persianLocale;
	Locale hebrewLocale;
	Locale filipinoLocale;
	Locale urduLocale;
	Locale gujaratiLocale;
	Locale marathiLocale;
	Locale punjabiLocale;
	Locale kannadaLocale;
	Locale malayalamLocale;
	Locale burmeseLocale;
	Locale nepaliLocale;
	Locale khmerLocale;
	Locale danishLocale;
	Locale sinhalaLocale;
	Locale hungarianLocale;
	Locale laoLocale;
	Locale sourceLocale;
	Locale targetLocale;
	Locale indianLocale;

	private ImageView translateButton;

	final MainActivity nullActivity = null;

	private Toast toast;
	Vibrator vibrator;
	boolean interstitialPending = false;

	private InterstitialAd interstitialAdFB;
	private Dialog translateDialog;
	private TypedArray extraIcons;


	RecognitionListener recognitionListener = new SpeechRecognitionListener(this, this);

	TranslationStore translationStore;
	private String[] extras;
	private TypedArray outLanguageFlags;
	TypedArray inLanguageFlags;

	private SharedPreferences settingsPrefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Loaded from "sorequest" and written back in onPause; a value above zero, together with
	 * showNewLangPrompt, makes onCreate show the new-language prompt.
	 */
	int translationCount;
	boolean rated;

	int displayedLevel = 100;

	int silenceCounter = 0;

	/**
	 * Current level of levelDrawable, moved in steps of 100 by increaseSpeechLevel and
	 * decreaseSpeechLevel; ClipDrawable levels run from 0 (nothing shown) to 10000 (fully shown).
	 */
	private int speechLevel = 0;
	private boolean flagUnused;

	SpeechRecognizer speechRecognizer;

	Intent recognizerIntent;

	int defaultOutLanguage;
	int previousSourcePosition;
	/**
	 * Taken from level_indicator's drawable by a cast in onCreate, so that view must carry a
	 * ClipDrawable or the cast throws.
	 */
	private ClipDrawable levelDrawable;
	/**
	 * Read from "newlang_si" and cleared once the new-language prompt is built or skipped; onPause
	 * saves the current value.
	 */
	private boolean showNewLangPrompt = true;
	private String pendingLanguageName;
	private boolean adsRemoved;
	private AudioManager audioManager;
	private int savedVolume;
	private FirebaseAnalytics analytics;
	private InputMethodManager inputMethodManager;

	TranslationAdapter historyAdapter;
	private SharedPreferences permissionPrefs;
	ArrayList missingPermissions;
	/**
	 * Checked in onCreate on API 23 and later; only those not yet granted and not switched off in
	 * permissionPrefs are requested, with request code 200.
	 */
	String[] requiredPermissions = new String[]{
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};
	boolean recognitionAvailable;

	boolean isListening = false;

	/**
	 * One Handler per direction, so removeCallbacks in decreaseSpeechLevel cannot cancel a pending
	 * increase step, and the reverse.
	 */
	Handler levelDecreaseHandler = new Handler();
	Handler levelIncreaseHandler = new Handler();

	/**
	 * Holds the target of the most recent animation, written when a step first passes that target.
	 */
	int targetLevel = 0;

	/**
	 * Posted by decreaseSpeechLevel; levelIncreaseRunnable below is posted by increaseSpeechLevel.
	 */
	Runnable levelDecreaseRunnable = new SpeechLevelShowRunnable(this, this);

	Runnable levelIncreaseRunnable = new SpeechLevelUpdateRunnable(this, this);

	/**
	 * Cleared by dispatchTouchEvent when a touch ends outside the focused text field.
	 */
	public boolean inputFocused = false;
	int inLanguageIndex;
	int requestCode;
	FrameLayout adFrame;
	private static int REQUEST_CODE_ONE = 400;
	private static int REQUEST_CODE_TWO = 401;
	private static int REQUEST_CODE_THREE = 402;
	/**
	 * At most one progress dialog exists: showProgress replaces any open one and dismissProgress
	 * clears the reference.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Replaced in onCreate by the list loaded from translationStore; that same list object is
	 * given to historyAdapter.
	 */
	private ArrayList historyItemsList = new ArrayList();


	static void refresh(MainActivity activity, boolean b) {
	}

	//Request interstitial ad from FB
	private void loadFBInterstitialAd() {

		// Each call creates a new ad object and drops the old reference; the placement id comes
		// from a string resource, and onResume calls this every time, so showFBInterstitial only
		// sees the latest request.
		interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.SIGN_LANGUAGE_INTERSTITIAL_ID_FB));
		interstitialAdFB.setAdListener(new FacebookInterstitialAdListener(this));

		interstitialAdFB.loadAd();
	}


	// Falls back to "English" when the name is not in the list
	final int indexOfLanguage(String languageName, String[] languageNames) {
		// Case-insensitive linear search; when nothing matches, the outer loop retries with
		// "English". Example: "hindi" in {"English","Hindi"} returns 1, while an unknown name
		// retries and returns 0. The array must contain "English", or the loop never ends.
		while (true) {
			for (int i = 0; i < languageNames.length; i++) {
				if (languageNames[i].equalsIgnoreCase(languageName)) {
					return i;
				}
			}
			languageName = "English";
		}
	}


	/**
	 * Builds the dialog without showing it; the back key closes it but outside taps do not. OK
	 * hands the dialog, its edit field and the isListening flag to SaveTextClickListener, and
	 * Cancel goes through DismissClickListener.
	 */
	final Dialog createTranslateDialog(final String oldText, final boolean isListening) {
		final Dialog dialog = new Dialog(MainActivity.this, R.style.DialogPopup);
		Button okButton;
		Button cancelButton;
		EditText editText;
		dialog.setContentView(R.layout.view_input_dialog);
		dialog.setCancelable(true);
		dialog.getWindow().setFormat(PixelFormat.TRANSPARENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_color);
		dialog.getWindow().setDimAmount(0.8f);

		editText = (EditText) dialog.findViewById(R.id.dialog_edittext);
		editText.setHint("Type here...");
		editText.setText(oldText);
		cancelButton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
		cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
		okButton = (Button) dialog.findViewById(R.id.dialog_button_ok);
		okButton.setOnClickListener(new SaveTextClickListener(this, dialog, editText, isListening));

		return dialog;


	}

	/**
	 * Keeps a permission only if it is not granted and permissionPrefs does not hold false for it;
	 * a missing key counts as enabled. Example: RECORD_AUDIO denied with no stored key is kept,
	 * but with a stored false it is dropped. checkSelfPermission needs API 23, so callers must
	 * check the SDK level first.
	 */
	final ArrayList findMissingPermissions(final ArrayList permissions) {
		final ArrayList newList = new ArrayList();
		for (String item : (ArrayList<String>) permissions) {
			if (!isPermissionGranted(item) && isPermissionEnabled(item)) {
				newList.add(item);
			}
		}

		return newList;
	}

	/**
	 * Each step adds 100, applies it, and posts the next step after 10 ms while the level is still
	 * at or below the target. Example from 0 toward 250: 100, 200, 300; at 300 the step exceeds
	 * the target, posting stops and targetLevel becomes 250.
	 */
	final void increaseSpeechLevel(int levelStep, int targetLevel) {
		speechLevel += 100;

		levelDrawable.setLevel(speechLevel);
		if (speechLevel <= targetLevel) {
			levelIncreaseHandler.postDelayed(levelIncreaseRunnable, 10);
		} else {
			levelIncreaseHandler.removeCallbacks(levelIncreaseRunnable);
			this.targetLevel = targetLevel;
		}
	}


	/**
	 * The parameter shadows the historyList field; each row shows an item's toString through the
	 * list_row layout. Item taps go to DialogItemClickListener and cancelling goes to
	 * DialogCancelListener, and outside taps also cancel.
	 */
	final Dialog createResultChooserDialog(ArrayList historyList) {
		final Dialog dialog = new Dialog(this, R.style.DialogPopup);
		dialog.setContentView(R.layout.view_list_dialog);
		dialog.setCancelable(true);
		dialog.getWindow().setFormat(PixelFormat.TRANSPARENT);

		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_color);
		dialog.getWindow().setDimAmount(0.8f);
		ListView listView = (ListView) dialog.findViewById(R.id.list_dialog_listview);
		// Opening the history list clears sourceText, so the input is empty until an item is
		// picked.
		sourceText = "";

		listView.setAdapter(new ArrayAdapter(dialog.getContext(), R.layout.list_row, R.id.history_text, historyList));
		listView.setOnItemClickListener(new DialogItemClickListener(this, listView, dialog));
		dialog.setOnCancelListener(new DialogCancelListener(this));
		return dialog;
	}


	/**
	 * Pure mapping from SpeechRecognizer error codes to toast text with no state. ERROR_CLIENT and
	 * ERROR_SPEECH_TIMEOUT share one message, and any other code gets the default text.
	 */
	public static String getSpeechErrorMessage(int errorCode) {
		switch (errorCode) {
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			return "Network timeout";
		case SpeechRecognizer.ERROR_NETWORK:
			return "Network Error, Please Check Your Internet";
		case SpeechRecognizer.ERROR_AUDIO:
			return "Audio Error, Please Try Again";
		case SpeechRecognizer.ERROR_SERVER:
			return "I Can not Connect To Server";
		case SpeechRecognizer.ERROR_CLIENT:
			return "I Can't Hear You, Please Try Again";
		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
			return "I Can't Hear You, Please Try Again";
		case SpeechRecognizer.ERROR_NO_MATCH:
			return "I Don't Understand, Please Try Again";
		case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
			return "Reconizer Busy, Please Try Later";
		case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
			return "Không có quyền truy cập";
		default:
			return "Didn't understand, please try again.";
		}
	}


	/**
	 * Mirror of increaseSpeechLevel: 100 is subtracted per 10 ms step while the level stays at or
	 * above the target. Example from 500 toward 250: 400, 300, 200; at 200 posting stops and
	 * targetLevel becomes 250.
	 */
	final void decreaseSpeechLevel(int levelStep, int targetLevel) {
		speechLevel -= 100;

		levelDrawable.setLevel(speechLevel);
		if (speechLevel >= targetLevel) {
			levelDecreaseHandler.postDelayed(levelDecreaseRunnable, 10);
		} else {
			levelDecreaseHandler.removeCallbacks(levelDecreaseRunnable);
			this.targetLevel = targetLevel;
		}
	}

	private boolean isPermissionEnabled(String permission) {
		// Defaults to true, so a permission counts as enabled until some code stores false under
		// its name.
		return permissionPrefs.getBoolean(permission, true);
	}

	@TargetApi(23)
	private boolean isPermissionGranted(String permission) {
		return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * showNewLangPrompt is cleared while the dialog is built, so even a dismissed prompt is saved
	 * as seen by onPause. The text and the image both get click listeners carrying the same
	 * languageIndex.
	 */
	private Dialog createLanguageDialog(String languageName) {
		Dialog dialog = new Dialog(this, R.style.DialogPopup);
		dialog.setContentView(R.layout.view_newlanguage_prompt);
		dialog.setCancelable(true);
		dialog.getWindow().setFormat(PixelFormat.TRANSPARENT);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_color);
		dialog.getWindow().setDimAmount(0.8f);
		showNewLangPrompt = false;
		// The flag comes from out_icons with an index into targetLanguageNames, so those two arrays
		// must stay in the same order.
		int languageIndex = indexOfLanguage(languageName, targetLanguageNames);
		TextView textView = (TextView) dialog.findViewById(R.id.newlanguage_prompt_text);
		ImageView gifView = (ImageView) dialog.findViewById(R.id.newlanguage_gif);
		gifView.setImageResource(outLanguageFlags.getResourceId(languageIndex, 0));
		textView.setText(languageName + " Language");
		textView.setOnClickListener(new LanguageOptionClickListener(this, languageIndex, dialog));
		gifView.setOnClickListener(new LanguageOptionClickListenerAlt(this, languageIndex, dialog));
		return dialog;
	}


	private boolean isPackageInstalled(String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that exception is the only not-installed signal here.
			getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


	final void translateText() {
		// Whitespace-only input is cleared from the field and reported. Example: "   " trims to
		// "", so the field is emptied and the toast is shown without starting a task.
		if (inputEditText.getText().toString().trim().equalsIgnoreCase("")) {
			inputEditText.setText("");
			showMessage("YOUR TEXT IS EMPTY", Toast.LENGTH_LONG);
			return;
		}

		this.inputMethodManager.hideSoftInputFromWindow(
				inputEditText.getWindowToken(),
				0
		);

		// When offline, only a toast appears: the input is kept and no progress UI is changed.
		// When online, the send button is hidden and the progress bar is shown, and this method
		// does not restore them.
		if (isNetworkAvailable()) {
			sendButton.setVisibility(View.GONE);
			translateProgressBar.setVisibility(View.VISIBLE);
			// The trimmed text is what gets sent and what is kept in sourceText.
			this.sourceText = inputEditText.getText().toString().trim();
			this.showProgress(this, "Translating...");
			TranslateResultTask textTranslateTask = new TranslateResultTask(this, this.sourceText, this.sourceLanguage, this.toLanguage);
			textTranslateTask.execute();
		} else {

			showMessage("No Internet Access, Please Try Again! ", Toast.LENGTH_LONG);
		}
	}

	final AlertDialog createClearHistoryDialog() {
		// The builder itself is handed to ClearHistoryClickListener, and "No" just dismisses
		// through DialogDismissListener.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("Do You Want to Delete All Items?");
		builder.setPositiveButton("yes", new ClearHistoryClickListener(this, builder));
		builder.setNegativeButton("No", new DialogDismissListener(this));
		return builder.create();
	}


	/**
	 * Shown by onResume whenever the TTS package check fails, so it comes back on every resume
	 * until that package is installed.
	 */
	final AlertDialog createTtsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Install Google TTS For Best Voice Speaker");
		builder.setPositiveButton("Install Now!", new InstallTtsClickListener(this));
		builder.setNegativeButton("Cancel", new DialogDismissListener(this));
		return builder.create();
	}

	/**
	 * Shown by onCreate when no speech recognition service is available, and the recognizer is
	 * then left null.
	 */
	final AlertDialog buildRecognitionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Install Google Voice For Voice TranslationData");
		builder.setPositiveButton("Install Now!", new InstallVoiceClickListener(this));
		builder.setNegativeButton("Cancel", new DialogDismissListener(this));
		return builder.create();
	}

	final void openGoogleAppSettings() {
		// Opens the system app-details screen for the package named in the URI; startActivity
		// throws ActivityNotFoundException if no activity handles the intent.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" +
				"com.google.android.googlequicksearchbox"));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * setCancelable(false) means the dialog closes only through one of its two buttons.
	 */
	final AlertDialog createRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Hi, if you love our app, please take a moment to rate it. Thank you!");
		builder.setTitle("Rate Our App");
		builder.setIcon(R.drawable.abc_ic_go_search_api_mtrl_alpha);
		builder.setPositiveButton("RATE NOW!", new RateNowClickListener(this));
		builder.setNeutralButton("Remind me later", new DialogDismissListener(this));
		builder.setCancelable(false);
		return builder.create();
	}

	/**
	 * Only a positive button is set, and the dialog stays cancelable by default, so back or an
	 * outside tap also closes it.
	 */
	final AlertDialog createPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Please Enable Micro Permission");
		builder.setTitle("Setting Permissions");
		builder.setPositiveButton("Go To Setting", new GoToSettingsClickListener(this));
		return builder.create();
	}


	private void showFBInterstitial() {
		// Skips silently when no ad was requested or the latest one has not finished loading.
		if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
			interstitialAdFB.show();
		}
	}

	final void showMessage(String message, int toastLength) {
		// The previous toast is cancelled first so messages do not queue; an empty message only
		// cancels and shows nothing.
		if (toast != null) {
			toast.cancel();
		}
		if (message.equalsIgnoreCase("")) {
			if (toast != null) {
				toast.cancel();
			}
			return;
		}
		toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Focus is read before dispatching because the touch itself can move focus; the bounds
		// check below then uses whichever view holds focus after dispatch.
		View v = getCurrentFocus();

		boolean ret = super.dispatchTouchEvent(event);

		if (v instanceof EditText) {
			View w = getCurrentFocus();
			int[] scrcoords = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Converts the raw screen point into the parent's coordinates. Example: a field whose
			// left edge is 20 and sits at screen x 20, touched at raw x 10, gives x = 10 + 20 - 20
			// = 10, which is less than 20, so the touch counts as outside.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];
			// Hide the keyboard when the touch ends outside the focused field
			if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w
					.getRight() || y < w.getTop() || y > w.getBottom())) {
				this.inputMethodManager.hideSoftInputFromWindow(
						getWindow().getCurrentFocus().getWindowToken(),
						0
				);
				this.inputFocused = false;
			}
		}


		return ret;
	}


	public void showProgress(Context context, String message) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// The title is empty, so only the message is shown.
		progressDialog = ProgressDialog.show(context, "", message);
	}


	public void translateRecognized(String recognizedSpeech) {
		// The mic toggle and status view are reset even when the recognized text is blank, and in
		// that case no task starts. Unlike translateText, this does not check the network or
		// update sourceText.
		micToggle.setVisibility(View.VISIBLE);
		recognitionStatusView.setVisibility(View.GONE);
		if (!recognizedSpeech.trim().equals("")) {
			this.showProgress(this, "Translating...");

			TranslateResultTask speechTranslateTask = new TranslateResultTask(this,
					recognizedSpeech, this.sourceLanguage, this.toLanguage);
			speechTranslateTask.execute();
		}
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Returns false when there is no active network at all.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}


	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		final File file = new File(this.photoPath);
	}


	@Override
	public void onBackPressed() {
		// Order matters: the progress dialog is closed, a loaded interstitial is shown, and only
		// then is the default back handling run.
		dismissProgress();
		showFBInterstitial();
		super.onBackPressed();

	}


	@Override
	@TargetApi(23)
	protected void onCreate(Bundle paramBundle) {
		int i;
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_main);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new BackClickListener(this));
		// Holds the keys "sorequest", "rated", "newlang_si", "countrynamein", "countrynameout",
		// "photopath" and "translate_camera", which are read below and mostly written back in
		// onPause.
		this.settingsPrefs = getSharedPreferences("quanly_request", Context.MODE_PRIVATE);
		this.analytics = FirebaseAnalytics.getInstance(this);
		// The three flag arrays are resource TypedArrays read by index: icons pairs with
		// languages, and out_icons pairs with out_languages.
		this.inLanguageFlags = getResources().obtainTypedArray(R.array.icons);
		this.outLanguageFlags = getResources().obtainTypedArray(R.array.out_icons);
		this.extraIcons = getResources().obtainTypedArray(R.array.gif_icons);
		this.sourceLanguageNames = getResources().getStringArray(R.array.languages);
		this.targetLanguageNames = getResources().getStringArray(R.array.out_languages);
		this.restrictedLanguages = getResources().getStringArray(R.array.countries);
		this.extras = getResources().getStringArray(R.array.extras);
		this.speechUnsupportedLanguages = getResources().getStringArray(R.array.languagenames);
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}

		// permissionPrefs must be assigned before findMissingPermissions runs, because
		// isPermissionEnabled reads it.
		this.permissionPrefs = getSharedPreferences("request_permissions", Context.MODE_PRIVATE);

		if (Build.VERSION.SDK_INT >= 23) {
			this.missingPermissions = findMissingPermissions(new ArrayList(Arrays.asList(requiredPermissions)));
			if (missingPermissions.size() > 0) {
				// requestPermissions returns at once and the user's answer arrives later, so the
				// code below runs before any grant.
				requestPermissions((String[]) this.missingPermissions.toArray(new String[missingPermissions.size()]), 200);
			}
		}

		if (Build.VERSION.SDK_INT >= 23) {
			Settings.canDrawOverlays(this);
		}

		this.inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

		// On a first run the storage request above may still be pending, and mkdir then returns
		// false; mkdir creates only this last folder level.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoiceTranslator/");
		if (!file.isDirectory()) {
			file.mkdir();
			file.setWritable(true, false);
		}

		this.sendButton = (ImageView) findViewById(R.id.sendButton);
		this.clearInputButton = (ImageView) findViewById(R.id.clear_input);
		this.inputEditText = (EditText) findViewById(R.id.input_text);
		this.translateButton = (ImageView) findViewById(R.id.translate_button);
		this.vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
		this.micToggle = ((ToggleButton) findViewById(R.id.mic_button));
		this.listeningIndicator = (ImageView) findViewById(R.id.level_indicator);
		this.listeningIndicator.setOnClickListener(new MicClickListener(this));
		this.audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		// Captures the music stream volume at creation time.
		this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		historyList = ((ListView) findViewById(R.id.history));
		this.translationStore = new TranslationStore(this);
		// The adapter and historyItemsList share one list, so changes to that list show up in
		// historyList once the adapter is notified.
		this.historyItemsList = this.translationStore.loadItems();
		this.historyAdapter = new TranslationAdapter(this, this.historyItemsList);
		this.historyList.setAdapter(this.historyAdapter);
		this.adFrame = ((FrameLayout) findViewById(R.id.adframe));
		this.levelDrawable = ((ClipDrawable) this.listeningIndicator.getDrawable());
		// Starts the listening meter empty.
		this.levelDrawable.setLevel(0);
		this.swapButton = ((ImageView) findViewById(R.id.swap_img_btn));
		this.recognitionStatusView = ((ProgressBar) findViewById(R.id.input_progress_bar));
		this.translateProgressBar = ((ProgressBar) findViewById(R.id.translate_progress_bar));

		this.outLanguageSpinner = ((Spinner) findViewById(R.id.output_language_spinner));
		this.inLanguageSpinner = ((Spinner) findViewById(R.id.input_language_spinner));
		ArrayList inLanguageItems = new ArrayList();
		ArrayList outLanguageItems = new ArrayList();
		LanguageAdapter inLanguageAdapter = new LanguageAdapter(this, R.layout.spinner_row, R.id
				.language_label, inLanguageItems);
		for (i = 0; i < this.sourceLanguageNames.length; i++) {
			inLanguageItems.add(new LabelIdPair(this.sourceLanguageNames[i], inLanguageFlags.getResourceId(i, 0)));
		}
		LanguageAdapter outLanguageAdapter = new LanguageAdapter(this, R.layout.spinner_row, R
				.id.language_label, outLanguageItems);
		for (i = 0; i < this.targetLanguageNames.length; i++) {
			outLanguageItems.add(new LabelIdPair(this.targetLanguageNames[i], outLanguageFlags
					.getResourceId(i, 0)));
		}
		this.outLanguageSpinner.setAdapter(outLanguageAdapter);
		this.inLanguageSpinner.setAdapter(inLanguageAdapter);
		// Defaults apply on a first run: no translations, not rated, prompt enabled, English as
		// source and Hindi as target.
		this.translationCount = this.settingsPrefs.getInt("sorequest", 0);
		this.rated = this.settingsPrefs.getBoolean("rated", false);
		this.showNewLangPrompt = this.settingsPrefs.getBoolean("newlang_si", true);
		this.sourceLanguageName = this.settingsPrefs.getString("countrynamein", "English");
		this.outLanguageName = this.settingsPrefs.getString("countrynameout", "Hindi");

		// inLanguageIndex still holds its default 0 here, because it is only set below, so this
		// evaluates to 5; likewise defaultOutLanguage takes 0 on the next line.
		this.previousSourcePosition = this.inLanguageIndex > 0 ? this.inLanguageIndex : 5;
		this.defaultOutLanguage = this.outLanguageIndex;
		this.photoPath = this.settingsPrefs.getString("photopath", "");
		this.translateCamera = this.settingsPrefs.getBoolean("translate_camera", false);

		this.prefsEditor = this.settingsPrefs.edit();
		// Saved names are mapped back to positions, and any name missing from the arrays falls
		// back to English.
		this.inLanguageIndex = indexOfLanguage(this.sourceLanguageName, this.sourceLanguageNames);
		this.outLanguageIndex = indexOfLanguage(this.outLanguageName, this.targetLanguageNames);

		// Selections are applied before the selection listeners are attached further down.
		this.outLanguageSpinner.setSelection(this.outLanguageIndex);
		this.inLanguageSpinner.setSelection(this.inLanguageIndex);

		// When a service exists, the recognizer is bound to one specific component; otherwise
		// speechRecognizer stays null, which onStop checks.
		this.recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(getBaseContext());

		if (this.recognitionAvailable) {
			speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, ComponentName.unflattenFromString("com.google.android" +
					".googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"));
		} else {
			buildRecognitionDialog().show();
		}

		// Each locale takes its Language constant's toString as the language argument, while
		// Filipino uses "fil" and indianLocale pairs "hi" with the country "IN".
		this.vietnameseLocale = new Locale(Language.VIETNAMESE.toString());
		this.thaiLocale = new Locale(Language.THAI.toString());
		this.russianLocale = new Locale(Language.RUSSIAN.toString());
		this.spanishLocale = new Locale(Language.SPANISH.toString());
		this.arabicLocale = new Locale(Language.ARABIC.toString());
		this.turkishLocale = new Locale(Language.TURKISH.toString());
		this.hindiLocale = new Locale(Language.HINDI.toString());
		this.portugueseLocale = new Locale(Language.PORTUGUESE.toString());
		this.malayLocale = new Locale(Language.MALAY.toString());
		this.dutchLocale = new Locale(Language.DUTCH.toString());
		this.indonesianLocale = new Locale(Language.INDONESIAN.toString());
		this.ukrainianLocale = new Locale(Language.UKRAINIAN.toString());
		this.greekLocale = new Locale(Language.GREEK.toString());
		this.polishLocale = new Locale(Language.POLISH.toString());
		this.persianLocale = new Locale(Language.PERSIAN.toString());
		this.hebrewLocale = new Locale(Language.HEBREW.toString());
		this.filipinoLocale = new Locale("fil");
		this.bengaliLocale = new Locale(Language.BENGALI.toString());
		this.urduLocale = new Locale(Language.URDU.toString());
		this.gujaratiLocale = new Locale(Language.GUJARATI.toString());
		this.teluguLocale = new Locale(Language.TELUGU.toString());
		this.tamilLocale = new Locale(Language.TAMIL.toString());
		this.marathiLocale = new Locale(Language.MARATHI.toString());
		this.punjabiLocale = new Locale(Language.PUNJABI.toString());
		this.kannadaLocale = new Locale(Language.KANNADA.toString());
		this.malayalamLocale = new Locale(Language.MALAYALAM.toString());
		this.burmeseLocale = new Locale(Language.BURMESE.toString());
		this.nepaliLocale = new Locale(Language.NEPALI.toString());
		this.khmerLocale = new Locale(Language.KHMER.toString());
		this.danishLocale = new Locale(Language.DANISH.toString());
		this.sinhalaLocale = new Locale(Language.SINHALA.toString());
		this.vietnameseLocale = new Locale(Language.VIETNAMESE.toString());
		this.thaiLocale = new Locale(Language.THAI.toString());
		this.russianLocale = new Locale(Language.RUSSIAN.toString());
		this.spanishLocale = new Locale(Language.SPANISH.toString());
		this.arabicLocale = new Locale(Language.ARABIC.toString());
		this.turkishLocale = new Locale(Language.TURKISH.toString());
		this.hindiLocale = new Locale(Language.HINDI.toString());
		this.portugueseLocale = new Locale(Language.PORTUGUESE.toString());
		this.malayLocale = new Locale(Language.MALAY.toString());
		this.dutchLocale = new Locale(Language.DUTCH.toString());
		this.indonesianLocale = new Locale(Language.INDONESIAN.toString());
		this.ukrainianLocale = new Locale(Language.UKRAINIAN.toString());
		this.greekLocale = new Locale(Language.GREEK.toString());
		this.polishLocale = new Locale(Language.POLISH.toString());
		this.persianLocale = new Locale(Language.PERSIAN.toString());
		this.hebrewLocale = new Locale(Language.HEBREW.toString());
		this.filipinoLocale = new Locale("fil");
		this.bengaliLocale = new Locale(Language.BENGALI.toString());
		this.urduLocale = new Locale(Language.URDU.toString());
		this.gujaratiLocale = new Locale(Language.GUJARATI.toString());
		this.teluguLocale = new Locale(Language.TELUGU.toString());
		this.tamilLocale = new Locale(Language.TAMIL.toString());
		this.marathiLocale = new Locale(Language.MARATHI.toString());
		this.punjabiLocale = new Locale(Language.PUNJABI.toString());
		this.kannadaLocale = new Locale(Language.KANNADA.toString());
		this.malayalamLocale = new Locale(Language.MALAYALAM.toString());
		this.burmeseLocale = new Locale(Language.BURMESE.toString());
		this.nepaliLocale = new Locale(Language.NEPALI.toString());
		this.khmerLocale = new Locale(Language.KHMER.toString());
		this.danishLocale = new Locale(Language.DANISH.toString());
		this.sinhalaLocale = new Locale(Language.SINHALA.toString());
		this.hungarianLocale = new Locale(Language.HUNGARIAN.toString());
		this.laoLocale = new Locale(Language.LAO.toString());
		this.indianLocale = new Locale("hi", "IN");

		// Listeners are attached only after every view, adapter and locale above is set, since
		// they call back into this activity.
		outLanguageSpinner.setOnItemSelectedListener(new OutLanguageSelectedListener(this));
		inLanguageSpinner.setOnItemSelectedListener(new LanguageSpinnerListener(this));
		this.swapButton.setOnClickListener(new SwapButtonClickListener(this));
		this.micToggle.setOnCheckedChangeListener(new VoiceInputToggleListener(this));
		inputEditText.setOnKeyListener(new EnterKeyListener(this));
		sendButton.setOnClickListener(new SendButtonClickListener(this, this));
		clearInputButton.setOnClickListener(new ClearInputClickListener(this, this));
		translateButton.setOnClickListener(new TranslateClickListener(this, this));
		inputEditText.setOnTouchListener(new InputTouchListener(this, this));
		inputEditText.addTextChangedListener(new InputVisibilityWatcher(this, this));
		historyList.setOnItemClickListener(new SuggestionItemClickListener(this, this));
		findViewById(R.id.clear_history).setOnClickListener(new ClearAllClickListener(this));
		// The prompt appears only for users with at least one recorded translation who have not
		// seen it; otherwise the flag is cleared so onPause saves it as seen.
		if (this.showNewLangPrompt && this.translationCount > 0) {
			this.pendingLanguageName = "Sinhala";
			Dialog dialog = createLanguageDialog(this.pendingLanguageName);
			dialog.show();
		} else {
			this.showNewLangPrompt = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the history store and releases the adapter's text-to-speech before the activity
		// goes away, and cancels translateDialog only when it is showing.
		this.translationStore.close();
		this.historyAdapter.releaseTextToSpeech();
		if (this.translateDialog != null && this.translateDialog.isShowing()) {
			this.translateDialog.cancel();
		}
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		// Unchecking the toggle runs its VoiceInputToggleListener, since setChecked fires the
		// change listener when the state changes.
		if (this.micToggle.isChecked()) {
			this.micToggle.setChecked(false);
		}
		if (this.toast != null) {
			this.toast.cancel();
		}
		this.recognitionStatusView.setVisibility(View.GONE);
		// A fresh editor is taken and commit writes synchronously, so the values are stored before
		// super.onPause returns; photopath is not written here.
		this.prefsEditor = this.settingsPrefs.edit();
		this.prefsEditor.putInt("sorequest", this.translationCount);
		this.prefsEditor.putBoolean("rated", this.rated);
		this.prefsEditor.putBoolean("newlang_si", this.showNewLangPrompt);
		this.prefsEditor.putInt("LanguageIn", this.inLanguageIndex);
		this.prefsEditor.putInt("LanguageOut", this.outLanguageIndex);
		this.prefsEditor.putBoolean("translate_camera", this.translateCamera);
		this.prefsEditor.putBoolean("noads", this.adsRemoved);
		this.prefsEditor.putString("countrynamein", this.sourceLanguageName);
		this.prefsEditor.putString("countrynameout", this.outLanguageName);
		this.prefsEditor.commit();
		super.onPause();
	}


	@Override
	@TargetApi(23)
	protected void onResume() {
		loadFBInterstitialAd();
		this.outLanguageSpinner.setSelection(this.outLanguageIndex);
		this.inLanguageSpinner.setSelection(this.inLanguageIndex);


		// Net effect: translateDialog is shown only when it exists and translateCamera is true.
		if (this.translateDialog == null || !this.translateCamera) {
			if (this.translateDialog != null && this.translateCamera) {
				if (this.translateDialog.isShowing()) {
					this.translateDialog.dismiss();
				}
				this.translateDialog.show();
			}
		} else {
			this.translateDialog.show();
		}


		this.dismissProgress();
		// Checked on every resume, so installing the package while the activity is paused takes
		// effect here.
		this.ttsInstalled = isPackageInstalled("com.google.android.tts");
		if (!this.ttsInstalled) {
			createTtsDialog().show();
		}

		if (Build.VERSION.SDK_INT >= 23) {
			Settings.canDrawOverlays(this);
		}

		super.onResume();
	}


	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The recognizer is created only in onCreate, and here it is destroyed whenever the
		// activity stops.
		if (speechRecognizer != null) {
			speechRecognizer.destroy();
		}
	}
}
