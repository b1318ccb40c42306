/*
 * Screen for writing a note attached to a question. onCreate opens a NoteDao and then takes one of
 * two paths based on the launching Intent. With an "_id" extra it edits the note for "q_id".
 * Without one it reads the test context from the extras, loads the question list, shows a timer
 * and attaches a TimerTickListener. In both paths a non-null noteId means a note exists, and its
 * first title and body are loaded. SaveButtonListener and TimerTickListener read the fields and
 * test state directly from this object.
 */
package com.alberix.revise.notepad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;
import com.privovan.revise.ReviseWiseApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class NoteEdit extends Activity {

	EditText titleField;
	EditText bodyField;

	private SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;

	RelativeLayout timerLayout;
	/**
	 * Taken from the "msElapsed" extra and used as the Chronometer base, an elapsedRealtime time.
	 * A value of 0 means the timer is never started.
	 */
	private long msElapsed = 0;
	Chronometer noteTimer;

	int testId = 0, sectionId = 0;
	String testTitle = null, sectionPath = null;

	/**
	 * Non-null means a saved note exists for questionId, so saving updates it instead of
	 * inserting. onCreate sets it to 0 as a marker when hasNote finds a note.
	 */
	Long noteId;
	NoteDao noteDao;
	int questionId = 0;
	String sectionName;
	int selectedSectionId;
	int saveResult;

	/**
	 * Question2 objects for the current test, indexed by increment in SaveButtonListener. Filled
	 * only on the timer path.
	 */
	ArrayList questions = null;
	private HashMap sectionMap = null;

	ReviseWiseApplication app = null;
	String category;

	int increment;
	String answerValue;
	String[] sectionNames, sectionIds = null;
	int testBookId = 0;

	/**
	 * getNoteTexts returns a title and body pair for every note with this question id, and only
	 * the first pair is shown. The lookup uses questionId, so noteId here only decides whether the
	 * lookup happens.
	 */
	private void loadNoteText() {
		if (noteId != null) {
			String[] texts = noteDao.getNoteTexts(questionId);
			System.out.println("notepad qId=" + questionId);
			if (texts != null && texts.length > 0) {
				titleField.setText(texts[0]);
				bodyField.setText(texts[1]);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first and finishes the Activity; the steps below still execute
		// in the same call.
		super.onBackPressed();
		if (timerLayout.getVisibility() == View.VISIBLE) {
			// Stores the chronometer base, not an elapsed duration, under "msElapsed". prefsEditor
			// is set only on the timer path, which is also the only path that makes timerLayout
			// visible.
			prefsEditor.putLong("msElapsed", noteTimer.getBase());
			prefsEditor.commit();

			AppConfig.leftTestScreen = true;
		}
		noteDao.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		noteDao = new NoteDao(this);
		noteDao.open();

		setContentView(R.layout.note_edit);
		setTitle(R.string.edit_note);

		titleField = (EditText) findViewById(R.id.title);
		bodyField = (EditText) findViewById(R.id.body);
		timerLayout = (RelativeLayout) findViewById(R.id.timerRelativeLayout);

		Button confirmButton = (Button) findViewById(R.id.confirm);

		// noteId is null on a fresh create, so this block runs whenever the extras contain "_id".
		// The question id then comes from "q_id", not "qId".
		if (noteId == null) {
			Bundle extras = getIntent().getExtras();
			if (extras.containsKey("_id")) {
				noteId = (extras != null) ? Long.valueOf(extras.getLong("_id"))
						: null;
				questionId = (extras != null) ? extras
						.getInt("q_id") : 0;
				System.out.println("rowId=" + questionId);
			}
		}

		// Reached only when no "_id" extra was given; the screen was opened from a running test
		// and takes its context from the Intent.
		if (noteId == null) {
			Bundle extras = getIntent().getExtras();

			app = (ReviseWiseApplication) getApplication();

			msElapsed = (extras != null) ? ((Number) extras.get("msElapsed")).longValue() : 0;
			testTitle = (extras != null) ? extras.getString("test_title")
					: null;
			sectionPath = (extras != null) ? extras.getString("sectionPath")
					: null;
			testId = (extras != null) ? extras.getInt("testId") : 0;
			sectionId = (extras != null) ? extras.getInt("sectionId") : 0;
			sectionIds = extras.getStringArray("secId");
			category = (extras != null) ? extras.getString("t_category") : null;
			sectionName = (extras != null) ? extras.getString("section_name")
					: null;
			questionId = (extras != null) ? extras.getInt("qId") : 0;
			increment = (extras != null) ? extras.getInt("increment") : 0;

			testBookId = (extras != null) ? extras.getInt("testBookId") : 0;

			answerValue = (extras != null) ? extras.getString("answerValue") : null;
			// Without section ids, a random question list is drawn for one section using the saved
			// difficulty level. With them, the questions and section titles of those sections are
			// loaded.
			if (sectionIds == null || sectionIds.length == 0) {
				prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
				String difficultyLevel = prefs.getString("difficulty_level", "");
				app.getResultDao().getQuestionIds(testId);
				questions = app.getResultDao().getRandomQuestions(testId, sectionId, testBookId, sectionNames, 0, difficultyLevel);
			} else {
				questions = app.getResultDao().getTestQuestions(testId, sectionIds, testBookId, null);
				sectionMap = app.getResultDao().getSectionTitles(testId, sectionIds, testBookId);
			}

			prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();

			// A visible timer layout marks the test path. onBackPressed and SaveButtonListener
			// check it before touching prefsEditor, the timer and the question list.
			timerLayout.setVisibility(View.VISIBLE);

			/* if note for this question exists,then retrieve the same */
			if (noteDao.hasNote(questionId)) {
				// 0 only marks an existing note. SaveButtonListener then calls updateNote by
				// questionId and skips the test-record step.
				noteId = (long) 0;
			}

			loadNoteText();

			if (timerLayout.getVisibility() == View.VISIBLE) {
				noteTimer = (Chronometer) findViewById(R.id.noteTimer);

				final TextView timeView = (TextView) findViewById(R.id.totalTimeTextView);
				timeView.setText(AppConfig.defaultTimer);

				// With a zero base the timer stays stopped and no tick listener is attached, so
				// time-up never fires.
				if (msElapsed != 0) {
					noteTimer.setBase(msElapsed);
					noteTimer.start();
					noteTimer.setOnChronometerTickListener(new TimerTickListener(this, timeView));
				}

			}

		}

		// Covers the "_id" path, where the block above is skipped. On the timer path the fields
		// are loaded a second time with the same texts.
		loadNoteText();

		confirmButton.setOnClickListener(new SaveButtonListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The saved note is loaded once in onCreate; a resume keeps whatever the fields hold.
	}


}
