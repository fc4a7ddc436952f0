package com.cymelix.voicetranslator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * List adapter for translation rows. It owns one TextToSpeech engine shared by every row's
 * listeners. add, insert, remove and getPosition are routed to the *Item methods, so inserting
 * speaks the result and removing deletes the entry's audio files.
 */
public class TranslationAdapter extends ArrayAdapter<TranslationEntry> implements
		TextToSpeech.OnInitListener {
	Context context = getContext();
	private ArrayList items;
	/**
	 * Engine setup is asynchronous and onInit reports the result. Rate and pitch are set in the
	 * constructor, before init may have finished.
	 */
	TextToSpeech textToSpeech = new TextToSpeech(context,this,"com.google.android.tts");
	private View itemView;
	private String[] silentLanguages;
	boolean targetSpeakable;
	private boolean outputSpeakable;
	Animation clickAnimation;
	Vibrator vibrator;
	Toast toast;
	/**
	 * Scratch fields shared by all rows. Each click listener overwrites them from its own TextView
	 * before using them.
	 */
	String outputText;
	String inputText;
	/**
	 * Carry state from shareAudio to ShareAudioListener. Only one voice share can be pending
	 * coherently at a time.
	 */
	File lastAudioFile;
	String lastInputText;


	public TranslationAdapter(Context context, ArrayList items) {
		super(context,R.layout.component_translation_layout,items);
		this.context=context;
		this.items=items;
		textToSpeech.setSpeechRate(0.7f);
		textToSpeech.setPitch(1.1f);
		vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		silentLanguages = this.context.getResources().getStringArray(R.array.silent_languages);
	}

	/**
	 * A fresh row is inflated on every call and convertView is never reused, hence the lint
	 * suppression.
	 */
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = inflater.inflate(
				R.layout.component_translation_layout, parent, false);
		// leemos los diferentes items
		final TranslationEntry item = (TranslationEntry) items.get(position);


		// cargamos los elementos de la vista
		final TextView inputText = (TextView) itemView
				.findViewById(R.id.input_text_view);
		final TextView outText = (TextView) itemView
				.findViewById(R.id.output_translation_view);
		final TextView inLanguage = (TextView) itemView
				.findViewById(R.id.input_language_view);
		final TextView outLanguage = (TextView) itemView
				.findViewById(R.id.output_language_view);


		// los insertamos
		inputText.setText(item.getInputText().toString());
		outText.setText(item.getOutputText().toString());
		inLanguage.setText(item.getInputLanguageName().toString());
		outLanguage.setText(item.getOutputLanguageName().toString());

		final String inputLanguageCode = item.getInputLanguageCode();
		final String outputLanguageCode = item.getOutputLanguageCode();

		//Initialize animation
		clickAnimation= AnimationUtils.loadAnimation(context, R.anim.image_scale);

		final LinearLayout innerLayout = (LinearLayout) itemView.findViewById(R.id.inner_component_layout);

		final ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);

		// These fields end up holding the last bound row's text, not necessarily the clicked
		// row's.
		outputText=outText.getText().toString();
		this.inputText=inputText.getText().toString();


		ImageView deleteButton = (ImageView)itemView.findViewById(R.id.DeleteImage);
		deleteButton.setOnClickListener(new DeleteListener(this, innerLayout, item));


		ImageView outputCopyButton = (ImageView) itemView
				.findViewById(R.id.output_copy_button);
		outputCopyButton.setOnClickListener(new CopyOutputListener(this, outText, outputCopyButton, clipboard));


		ImageView inputCopyButton = (ImageView) itemView
				.findViewById(R.id.input_copy_button);
		inputCopyButton.setOnClickListener(new CopyInputListener(this, inputText, inputCopyButton, clipboard));


		ImageView outputSpeakButton = (ImageView) itemView
				.findViewById(R.id.output_speak_button);
		outputSpeakButton.setOnClickListener(new SpeakOutputListener(this, outText, outputSpeakButton, outputLanguageCode));


        ImageView inputSpeakButton = (ImageView) itemView
                .findViewById(R.id.input_speak_button);
        inputSpeakButton.setOnClickListener(new SpeakInputListener(this, inputText, inputSpeakButton, inputLanguageCode));

		// silentLanguages is matched against language names, not language codes.
		if(Arrays.asList(silentLanguages).contains(item.getOutputLanguageName().toString())){
			outputSpeakButton.setVisibility(View.INVISIBLE);
			outputSpeakable=false;
		}
		else
		{
			outputSpeakable=true;
		}

		if(Arrays.asList(silentLanguages).contains(item.getInputLanguageName().toString())){
			inputSpeakButton.setVisibility(View.INVISIBLE);
			targetSpeakable=false;
		}
		else
		{
			targetSpeakable=true;
		}

        ImageView inputShareButton = (ImageView) itemView
                .findViewById(R.id.input_share_button);
        inputShareButton.setOnClickListener(new ShareInputListener(this, inputText, inputShareButton, item, targetSpeakable));

		ImageView outputShareButton = (ImageView) itemView
				.findViewById(R.id.output_share_button);
		// Each share listener keeps the flag it is given here, so this row's output side is passed
		// to the output one.
		targetSpeakable=outputSpeakable;
		outputShareButton.setOnClickListener(new ShareOutputListener(this, outText, outputShareButton, item, targetSpeakable));



		return itemView;

	}

	/**
	 * Method to build the dialog of sharing options and handle the events of parts of this dialog
	 * @param translationEntry TranslationData entry containing the information to build the dialog
	 * @param text Text of the message to be shared
	 * @param targetSpeakable Flag to know if sharing as voice is offered
	 * @param isInput Flag to know if the text is from the input languages or output
	 */
    final AlertDialog showShareDialog(TranslationEntry translationEntry, String text,  final boolean targetSpeakable, boolean isInput) {

		// The Share Voice button exists only when targetSpeakable is true. The caller must call
		// show() on the result.
		AlertDialog.Builder shareOptionsDialogBuilder = new AlertDialog.Builder(context);
		shareOptionsDialogBuilder.setMessage("Do You Want to Share with?");
		shareOptionsDialogBuilder.setPositiveButton("Share Text", new ShareTextListener(this, text));
		if (targetSpeakable) {
			shareOptionsDialogBuilder.setNegativeButton("Share Voice", new ShareVoiceListener(this, translationEntry, isInput));
		}
		AlertDialog shareOptionsDialog = shareOptionsDialogBuilder.create();
		return shareOptionsDialog;
	}

	/**
	 * Method to share the audio using other applications
	 * @param translationData TranslationData entry containing the information to build the audio
	 * @param isInput Flag to know if the text is from the input languages or output
	 */
	final void shareAudio(TranslationEntry translationData, boolean isInput) {
		// Prepare audio to share
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Saved so ShareAudioListener can restore it after the muted synthesis.
		int prevVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		if(isInput) {
			lastInputText = translationData.getInputText();
			lastAudioFile = getInputAudioFile(translationData);
		}

		else {
			lastInputText = translationData.getOutputText();
			lastAudioFile = getOutputAudioFile(translationData);
		}
		// Null means the audio directory could not be created.
		if (lastAudioFile == null)
		{
			showToast("File Audio In Not Found");
			return;
		}
		// A wav file already produced for this entry and side is shared as is, without
		// synthesizing again.
		if (lastAudioFile.exists()) { // The audio file already exists and does not need to be created
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("audio/*");
			share.putExtra(Intent.EXTRA_SUBJECT, "TranslationData with Voice Translation App");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(lastAudioFile));
			share.putExtra(Intent.EXTRA_TEXT, lastInputText + "\n\n Voice Translation \n" + "https://play.google.com/store/apps/details?id=com.example.translatorapp");
			context.startActivity(Intent.createChooser(share, "Share audio translation"));
		} else { // The audio is not available in the phone, so it is needed to build it
			final ProgressDialog savingFileDialog = ProgressDialog.show(context, "", "Loading...");
			// The music stream is muted so the speak() below is inaudible. ShareAudioListener
			// restores prevVolume once the utterance completes.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			if(isInput) {
				textToSpeech.setLanguage(new Locale(translationData.getInputLanguageCode()));
			}
			else{
				textToSpeech.setLanguage(new Locale(translationData.getOutputLanguageCode()));
			}
			textToSpeech.speak(lastInputText, TextToSpeech.QUEUE_FLUSH, null);
			HashMap<String, String> params = new HashMap<String, String>();
			// The completion listener receives this text as its utterance id.
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, lastInputText);
			textToSpeech.synthesizeToFile(lastInputText, params, lastAudioFile.getPath());
			textToSpeech.setOnUtteranceCompletedListener(new ShareAudioListener(this, savingFileDialog, audioManager, prevVolume));
		}
	}

	/**
	 * Method to share a text message by other applications
	 * @param text Text to be shared
	 */
	final void shareText(String text){
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(share, "Share translated text"));
	}

	/**
	 * Method to delete the audios files
	 * @param translationData Entry which has the information of the files to be removed
	 */
	private void deleteAudioFiles(TranslationEntry translationData) {
		File appPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/VoiceTranslation_/");
		if(appPath.isDirectory()){
			ArrayList<File> files = new ArrayList<File>();
			files.add(getInputAudioFile(translationData));
			files.add(getOutputAudioFile(translationData));


			for(File f: files) if(f != null) f.delete();
		}
	}

	/**
	 * Method to get the file of the audio of the input text
	 * @param translationData Information to get the path and the name of the file
	 * @return File audio file
	 */
	private File getInputAudioFile(TranslationEntry translationData){
		// Creates the directory world-writable if it is missing. Returns null if it is still not a
		// directory. Example: input language name "English" and id 7 give
		// .../VoiceTranslation_/translate_English_7.wav.
		File appPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/VoiceTranslation_/");
		if(!appPath.isDirectory()){
			appPath.mkdir();
			appPath.setWritable(true, false);
		}
		if(appPath.isDirectory()) return new File (appPath.getAbsolutePath() + "/translate_" + translationData.getInputLanguageName() + "_" + translationData.getId() + ".wav");
		else return null;

	}
	/**
	 * Method to get the file of the audio of the output text
	 * @param translationData Information to get the path and the name of the file
	 * @return File audio file
	 */
	private File getOutputAudioFile(TranslationEntry translationData){
		// Same directory as the input audio. Example: output name "French" and id 7 give
		// .../VoiceTranslation_/VoiceTranslation_French_7.wav. Entries with the same id and
		// language name share one file.
		File appPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/VoiceTranslation_/");
		if(!appPath.isDirectory()){
			appPath.mkdir();
			appPath.setWritable(true, false);
		}
		if(appPath.isDirectory()) return new File (appPath.getAbsolutePath() + "/VoiceTranslation_" + translationData.getOutputLanguageName() + "_" + translationData.getId() + ".wav");
		else return null;
	}

	/**
	 * Method to make empty a specified directory
	 * @param directory Directory to be emptied
	 */
	private static void clearDirectory(File directory){
		if(directory.isDirectory()){
			// Deletes direct children only. A subdirectory that is not empty is left in place,
			// because File.delete fails on it.
			for(File child : directory.listFiles()) child.delete();
		}
	}

	/**
	 * Method to show messages into a toast
	 * @param text Text to be shown
	 */
	final void showToast(String text){
		// The previous toast is cancelled first, so rapid clicks replace the message instead of
		// queueing it.
		if(toast!=null) { toast.cancel();}
		if(text.equalsIgnoreCase("")) {toast.cancel();return;}
		toast = Toast.makeText(this.context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void add(@Nullable TranslationEntry object) {
		this.addItem(object);
	}

	/**
	 * Wipes every audio file in the directory before the rows are removed.
	 */
	@Override
	public void clear() {
		// Clear audios files
		File appPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VoiceTranslation_/");
		clearDirectory(appPath);
		// Clear history
		super.clear();
	}

	@Override
	public Context getContext() {
		return super.getContext();
	}

	@Override
	public int getPosition(@Nullable TranslationEntry object) {
		return this.getItemPosition(object);
	}

	@Override
	public void insert(@Nullable TranslationEntry object, int index) {
		this.insertItem(object, index);
	}

	@Override
	public void remove(@Nullable TranslationEntry object) {
		this.removeItem(object);
	}

	/**
	 * Must be called when the adapter is discarded; otherwise the engine stays bound.
	 */
	public void releaseTextToSpeech(){
		this.textToSpeech.shutdown();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			if (status == TextToSpeech.LANG_MISSING_DATA	|| status == TextToSpeech.LANG_NOT_SUPPORTED) {
				showToast("hello");
			}
		}
	}

	/**
	 * Calls super.add directly. Calling add() here would recurse through the override.
	 */
	public void addItem(TranslationEntry object){
		super.add(object);
	}

	/**
	 * Vibrates, then speaks the output text if its language is not silent and the volume is up.
	 * The row is inserted in every case.
	 */
	public void insertItem(TranslationEntry object, int index){
		vibrator.vibrate(40);
		// speak output text
		if(!Arrays.asList(silentLanguages).contains(object.getOutputLanguageName().toString())){
			// At zero music volume a toast is shown instead of speaking.
			if(getVolume()>0) {
				textToSpeech.setLanguage(new Locale(object.getOutputLanguageCode()));
				// Outputs longer than 150 characters are inserted without being spoken.
				if (object.getOutputText().length()<=150) {
					textToSpeech.speak(object.getOutputText(), TextToSpeech.QUEUE_FLUSH, null);
				}
			}
			else{ showToast("Please adjust the volume to listen translation"); }
		}
		super.insert(object, index);
	}

	/**
	 * Reads STREAM_MUSIC, the same stream shareAudio mutes during synthesis.
	 */
	public int getVolume(){
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public int getItemPosition(TranslationEntry object){
		return super.getPosition(object);
	}

	/**
	 * Files are deleted before the entry leaves the adapter, while the entry still supplies the
	 * names and id that build the paths.
	 */
	public void removeItem(TranslationEntry object){
		// Delete the audios files
		deleteAudioFiles(object);
		// Remove the entry of the adapter
		super.remove(object);
	}

}
