/*
 * Handles a click on the next-question control of ReviseWisePDFCustomActivity, reading and writing
 * that activity's fields and the shared static questions list. When an option from 0 to 3 is
 * selected, it saves the time and answer for the displayed question, keyed by testId, section,
 * questionId and correctCount. The store is picked by AppConfig.isDarkMode: settings-DAO reports
 * or progress-DAO records. It then either moves to the next question, loading its file and
 * direction panel, or on the last question opens ReviseWiseBeforeSummary. Afterwards it restores
 * any saved answer and flag for the displayed question and refreshes the attempt markers.
 */
package com.privovan.revise;

import static com.alberix.revise.util.AppConfig.correctCount;
import static com.alberix.revise.util.AppConfig.isDarkMode;
import static com.alberix.revise.util.AppConfig.returnedFromSummary;
import static com.privovan.revise.ReviseWisePDFCustomActivity.questions;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alberix.revise.adapter.RotatedTextView;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import java.util.Calendar;

/**
 * Bound to one activity instance; it holds no state of its own beyond the activity and a base
 * directory, so every effect lands on the activity's fields or the database.
 */
final class NextQuestionClickListener3 implements OnClickListener {
	final ReviseWisePDFCustomActivity activity;
	/**
	 * Directory prefix joined with the next question's file name to form currentPath when
	 * isDarkMode is not set.
	 */
	final String basePath;

	NextQuestionClickListener3(ReviseWisePDFCustomActivity activity, String basePath) {
		this.activity = activity;
		this.basePath = basePath;
	}

	@Override
	public void onClick(View button) {

		// Store the current attempt and move on to the next question
		if (activity.selectedOption >= 0 && activity.selectedOption <= 3) {
			// Any question before the last one takes this branch; with 10 questions, indexes 0 to
			// 8 land here and index 9 goes to the summary branch below.
			if (activity.questionIndex < questions.size() - 1) {

				activity.endCalendar = Calendar.getInstance();

				// Milliseconds since startCalendar, which was reset when this question was shown;
				// a start at 10:00:00.000 and a click at 10:00:42.500 give 42500.
				activity.lastTimestamp = activity.endCalendar.getTimeInMillis() - activity.startCalendar.getTimeInMillis();

				activity.currentText = questions.get(activity.questionIndex).getQuestionFileName();

				activity.currentSolution = questions.get(activity.questionIndex).getSolutionFileName();

				// With several sections each question carries its own section id, otherwise the
				// activity-wide sectionId is used; every DAO key in this block uses queryId.
				if (activity.sectionIdsArray != null)

					activity.queryId = questions.get(activity.questionIndex).getSectionId();

				else

					activity.queryId = activity.sectionId;

				if (AppConfig.isDarkMode) {

					// A first visit inserts a report with an attempt count of 1; a revisit instead
					// adds the new time to the stored total.
					if (!activity.database.getSettingsDao().hasReport(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount)) {

						// The chosen answer in currentReference is stored beside the correct
						// answer, and questionIndex is passed as a string.
						activity.database.getSettingsDao().insertReport(activity.testId, activity.testBookId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(),
								activity.lastTimestamp, activity.currentReference, questions.get(activity.questionIndex).getAnswer(), 1, questions.get(activity.questionIndex).getCategory(), questions.get(activity.questionIndex).getDifficultyLevel(),
								activity.questionIndex + "", questions.get(activity.questionIndex).getMarks(), questions.get(activity.questionIndex).getQuestionFileName(), questions.get(activity.questionIndex).getSolutionFileName(), questions.get(activity.questionIndex).getKeywords(),
								"attempt", correctCount, questions.get(activity.questionIndex).getProficiency(), questions.get(activity.questionIndex).getSkill(), activity.currentPath);

						// Cleared once stored so the chosen answer is not carried over to the next
						// question.
						activity.currentReference = "";
					} else {
						// The stored time plus this visit's time is written back, so 30000 ms
						// stored plus 42500 ms gives 72500 ms.
						long timeSpent = activity.database.getSettingsDao().getTimeSpent(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount);

						int timePosition = activity.database.getSettingsDao().getNoOfAttempts(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount);

						// The first click after a return from the summary writes to the question
						// opened there, now at questionIndex. Clearing returnedFromSummary afterwards
						// limits this to a single click.
						if (!returnedFromSummary) {
							activity.database.getSettingsDao().updateReport(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount, timeSpent + activity.lastTimestamp, activity.currentReference, timePosition, "attempt");

							activity.currentReference = "";
						} else {
							int position = activity.database.getSettingsDao().getNoOfAttempts(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount);

							activity.database.getSettingsDao().updateReport(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount, timeSpent + activity.lastTimestamp, activity.currentReference, position, "attempt");

							activity.currentReference = "";

							returnedFromSummary = false;

						}
					}
				} else {
					// Same insert-or-accumulate rule as above, but through the progress DAO.
					if (!activity.database.getProgressDao().hasAnswerRecord(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount)) {

						// Falls back to an empty string when the question has no proficiency, so
						// insertRecord never receives null for this field.
						String questionTitle = "";

						if (questions.get(activity.questionIndex).getProficiency() != null)

							questionTitle = questions.get(activity.questionIndex).getProficiency();

						// Unlike the settings-DAO insert, this record also carries the hint file
						// name, dateString and the number of options.
						activity.database.getProgressDao().insertRecord(activity.testId, activity.testBookId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), activity.lastTimestamp, activity.currentReference, questions.get(activity.questionIndex).getAnswer(), 1,
								questions.get(activity.questionIndex).getCategory(), questions.get(activity.questionIndex).getDifficultyLevel(), questions.get(activity.questionIndex).getHintFileName(), questions.get(activity.questionIndex).getMarks(), questions
										.get(activity.questionIndex).getQuestionFileName(), questions.get(activity.questionIndex).getSolutionFileName(), questions.get(activity.questionIndex).getKeywords(), "attempt", correctCount, questionTitle, questions
										.get(activity.questionIndex).getSkill(), activity.dateString, questions.get(activity.questionIndex).getNoOfOptions());

						activity.currentReference = "";

					} else {
						long timeSpent = activity.database.getProgressDao().getTimeSpentForQuestion(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount);
						int timePosition = activity.database.getProgressDao().getNoOfAttempts(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount);
						// Time is accumulated as in the other branch; dateString and marks are
						// refreshed on every revisit.
						activity.database.getProgressDao().updateAnswer(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount, timeSpent + activity.lastTimestamp, activity.currentReference, timePosition, "attempt", activity.dateString, questions.get(activity.questionIndex).getMarks());
						if (!returnedFromSummary) {

							// Only a stored answer that differs, ignoring case, from the chosen
							// one goes on to the flag check.
							if (!questions.get(activity.questionIndex).getAnswer().equalsIgnoreCase(activity.currentReference)) {

								if (activity.sectionIdsArray != null)

									activity.queryId = questions.get(activity.questionIndex).getSectionId();

								else

									activity.queryId = activity.sectionId;

								if (isDarkMode) {

									// activity.questionId was last set for the displayed question
									// at the end of the previous click, so the flag read here
									// belongs to the question being left.
									activity.flagState = activity.database.getAttemptDao().getFlag(activity.testId, activity.queryId, activity.questionId);
								} else {

									activity.flagState = activity.database.getTestDao().getFlag(activity.testId, activity.queryId, activity.questionId);
								}
								if (activity.flagState != 0) {

									int index = activity.currentPath.lastIndexOf("/");

									activity.currentPath.substring(0, index);

									// A nonzero flag makes the activity save the test result,
									// tagged with the source "button".
									activity.saveTestResult(activity.category, activity.testTitle, activity.sectionName, "button");

								}
							}

							activity.currentReference = "";

						} else {
							// After a return from the summary the flag check is skipped; clearing
							// the static flag limits that to one click.
							activity.currentReference = "";

							returnedFromSummary = false;

						}
					}
				}
				// From here on every questions.get call refers to the new question; the branch
				// guard keeps the index at or below size - 1.
				activity.questionIndex++;

				// The section title is appended unless it equals the test title or isDarkMode is
				// set, so "Maths" and "Algebra" give "Maths Algebra".
				if ((activity.testTitle.equalsIgnoreCase(questions.get(activity.questionIndex).getSectionTitle())) || (isDarkMode)) {

					activity.titleView.setText(activity.testTitle);

				} else

					activity.titleView.setText(activity.testTitle + " " + questions.get(activity.questionIndex).getSectionTitle());

				// The counter is 1-based: index 3 of 20 questions shows "  Q: 4/20".
				activity.questionCountView.setText("  Q: " + (activity.questionIndex + 1) + "/" + questions.size());

				activity.currentText = questions.get(activity.questionIndex).getQuestionFileName();

				activity.currentSolution = questions.get(activity.questionIndex).getSolutionFileName();

				if (isDarkMode) {

					String folderName = questions.get(activity.questionIndex).getTestTitle();

					// The path is internalPath, then the question's own test title as a folder,
					// then its file name; visitedPaths gathers these and is later sent to the
					// summary as "pdflist".
					activity.currentPath = activity.internalPath + "/" + folderName + "/" + activity.currentText;

					activity.visitedPaths.add(activity.currentPath);

				} else {
					activity.currentPath = basePath + "/" + activity.currentText;
				}

				// Restarting the clock here means the next click measures only the time spent on
				// the new question.
				activity.startCalendar = Calendar.getInstance();

				activity.pdfLayout.removeAllViews();

				if (activity.sectionQuestionMap != null) {

					// Keys are 1-based question numbers, so a map holding 11 → "B" announces
					// "Section B starts." when index 10 is shown.
					if (activity.sectionQuestionMap.containsKey(activity.questionIndex + 1)) {

						Toast.makeText(activity, "Section " + activity.sectionQuestionMap.get(activity.questionIndex + 1) + " starts.", Toast.LENGTH_LONG).show();

					}
				}

				// A ".pdf" path loads nothing here; ".html" or ".htm" goes to loadPdfViewer, and
				// any other ending goes to loadTextDocument.
				if (!activity.currentPath.endsWith(".pdf")) {
					if ((!activity.currentPath.endsWith(".html")) && (!activity.currentPath.endsWith(".htm")))

						activity.loadTextDocument();

					else

						activity.loadPdfViewer();
				}

				activity.groupDetail = questions.get(activity.questionIndex).getQuestionTitle();

				activity.documentFile = questions.get(activity.questionIndex).getDirectionFileName();

				// A blank value or the literal text "null" in either the title or the direction
				// file hides the whole direction area.
				if ((activity.groupDetail.trim().length() == 0) || (activity.documentFile.trim().length() == 0) || (activity.groupDetail.equalsIgnoreCase("null")) || (activity.documentFile.equalsIgnoreCase("null"))) {

					activity.questionDetailLayout.setVisibility(View.GONE);

					activity.detailLayout.setVisibility(View.GONE);
				} else if (activity.hideContentButton.isShown()) {

					if (activity.documentFile.endsWith(".html") || activity.documentFile.endsWith("htm")) {

						activity.loadHtmlFile();
					} else if (activity.documentFile.endsWith("</html>")) {

						// A value ending in "</html>" is treated as inline markup rather than as a
						// file name.
						activity.loadTextContent();
					} else {

						activity.hideContentButton.setVisibility(View.GONE);

						activity.detailLayout.setVisibility(View.GONE);

						activity.showContentButton.setVisibility(View.VISIBLE);

					}

				} else if (!activity.hideContentButton.isShown()) {

					if (activity.documentFile.endsWith(".pdf")) {

						activity.questionDetailLayout.setVisibility(View.VISIBLE);

						activity.groupDetailView.setText(activity.groupDetail);

						activity.showContentButton.setVisibility(View.VISIBLE);
					} else if (activity.documentFile.endsWith(".html") || activity.documentFile.endsWith("htm")) {

						activity.hideContentButton.setVisibility(View.VISIBLE);

						activity.loadHtmlFile();
					} else if (activity.documentFile.endsWith("</html>")) {

						activity.hideContentButton.setVisibility(View.VISIBLE);

						activity.loadTextContent();
					}
				}

			}

			else if (activity.questionIndex == questions.size() - 1) {

				activity.questionCountView.setText("  Q: " + (activity.questionIndex + 1) + "/" + questions.size());

				activity.currentText = questions.get(activity.questionIndex).getQuestionFileName();

				activity.currentSolution = questions.get(activity.questionIndex).getSolutionFileName();

				activity.endCalendar = Calendar.getInstance();

				// The last question's time is measured and the clock is restarted, so a return to
				// this screen counts time afresh.
				activity.lastTimestamp = activity.endCalendar.getTimeInMillis() - activity.startCalendar.getTimeInMillis();

				activity.startCalendar = Calendar.getInstance();

				Intent intent = new Intent(activity, ReviseWiseBeforeSummary.class);

				// The section id array is passed only when it exists and is not empty.
				if ((activity.sectionIdsArray != null) && (activity.sectionIdsArray.length != 0))

					intent.putExtra("secId", activity.sectionIdsArray);

				intent.putExtra("test_title", activity.testTitle);

				intent.putExtra("testBookId", activity.testBookId);

				intent.putExtra("clickable", true);

				intent.putExtra("sectionPath", activity.sectionPath);

				intent.putExtra("testId", activity.testId);

				intent.putExtra("sectionId", activity.sectionId);

				// The timer's base value is passed, not its displayed text; the displayed text is
				// what gets stored in preferences below.
				intent.putExtra("msElapsed", activity.runTimer.getBase());

				intent.putExtra("sectionPathArray", activity.sectionPaths);

				intent.putExtra("testIdArray", activity.testIds);

				intent.putExtra("internalmemorypath", activity.internalPath);

				intent.putStringArrayListExtra("pdflist", activity.visitedPaths);

				// Started for a result with request code 1.
				activity.startActivityForResult(intent, 1);

				activity.prefsEditor.putString("totalSpentTime", activity.runTimer.getText().toString());

				activity.prefsEditor.commit();

				if (activity.sectionIdsArray != null)

					activity.queryId = questions.get(activity.questionIndex).getSectionId();

				else

					activity.queryId = activity.sectionId;

				// This check always uses the progress DAO, whatever isDarkMode says; only when no
				// record exists does isDarkMode choose between a settings-DAO update and a
				// progress-DAO insert.
				if (activity.database.getProgressDao().hasAnswerRecord(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount)) {
					long timeSpent = activity.database.getProgressDao().getTimeSpentForQuestion(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount);
					int timePosition = activity.database.getProgressDao().getNoOfAttempts(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount);
					activity.database.getProgressDao().updateAnswer(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount, timeSpent + activity.lastTimestamp, activity.currentReference, timePosition, "attempt", activity.dateString, questions.get(activity.questionIndex).getMarks());

					// Both branches clear the chosen answer; only a pending return from the
					// summary also resets the static flag.
					if (returnedFromSummary) {

						activity.currentReference = "";

						returnedFromSummary = false;
					} else {
						activity.currentReference = "";

					}

				} else {
					if (isDarkMode) {

						// The report gets this visit's time alone, with an attempt count of 1.
						activity.database.getSettingsDao().updateReport(activity.testId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), correctCount, activity.lastTimestamp, activity.currentReference, 1, "attempt");

					} else {

						activity.database.getProgressDao().insertRecord(activity.testId, activity.testBookId, activity.queryId, questions.get(activity.questionIndex).getQuestionId(), activity.lastTimestamp, activity.currentReference, questions.get(activity.questionIndex).getAnswer(), 1,
								questions.get(activity.questionIndex).getCategory(), questions.get(activity.questionIndex).getDifficultyLevel(), questions.get(activity.questionIndex).getHintFileName(), questions.get(activity.questionIndex).getMarks(), questions.get(activity.questionIndex).getQuestionFileName(),
								questions.get(activity.questionIndex).getSolutionFileName(), questions.get(activity.questionIndex).getKeywords(), "attempt", correctCount, questions.get(activity.questionIndex).getProficiency(), questions.get(activity.questionIndex).getSkill(), activity.dateString,
								questions.get(activity.questionIndex).getNoOfOptions());

					}
					activity.currentReference = "";

				}

				// The direction panel is refreshed for the last question under the same rules as
				// in the branch above.
				activity.groupDetail = questions.get(activity.questionIndex).getQuestionTitle();

				activity.documentFile = questions.get(activity.questionIndex).getDirectionFileName();

				if ((activity.groupDetail.trim().length() == 0) || (activity.documentFile.trim().length() == 0) || (activity.groupDetail.equalsIgnoreCase("null")) || (activity.documentFile.equalsIgnoreCase("null"))) {

					activity.questionDetailLayout.setVisibility(View.GONE);

					activity.detailLayout.setVisibility(View.GONE);
				} else if (activity.hideContentButton.isShown()) {

					if (activity.documentFile.endsWith(".html") || activity.documentFile.endsWith("htm")) {

						activity.loadHtmlFile();
					} else if (activity.documentFile.endsWith("</html>")) {

						activity.loadTextContent();
					} else {

						activity.hideContentButton.setVisibility(View.GONE);

						activity.detailLayout.setVisibility(View.GONE);

						activity.showContentButton.setVisibility(View.VISIBLE);

					}

				} else if (!activity.hideContentButton.isShown()) {

					if (activity.documentFile.endsWith(".pdf")) {

						activity.questionDetailLayout.setVisibility(View.VISIBLE);

						activity.groupDetailView.setText(activity.groupDetail);

						activity.showContentButton.setVisibility(View.VISIBLE);
					} else if (activity.documentFile.endsWith(".html") || activity.documentFile.endsWith("htm")) {

						activity.hideContentButton.setVisibility(View.VISIBLE);

						activity.loadHtmlFile();
					} else if (activity.documentFile.endsWith("</html>")) {

						activity.hideContentButton.setVisibility(View.VISIBLE);

						activity.loadTextContent();
					}
				}

			}

			// Once either branch has run, this section id and the lookups below refer to the
			// question now displayed.
			int sectionId;

			if (activity.sectionIdsArray != null)

				sectionId = questions.get(activity.questionIndex).getSectionId();

			else

				sectionId = activity.sectionId;

			// Resetting to -1 makes the range check at the top reject the next click until a new
			// option is picked.
			activity.selectedOption = -1;

			// The buttons are rebuilt before any saved answer is checked on them.
			activity.setupOptionButtons();

			activity.questionId = questions.get(activity.questionIndex).getQuestionId();

			// The answer previously saved in the progress DAO for the displayed question; an empty
			// string means none was saved.
			String answer = activity.database.getProgressDao().getYourAnswer(activity.testId, sectionId, activity.questionId, correctCount);

			// map a stored option letter to its 1-based option number
			if (answer.equalsIgnoreCase("a"))

				answer = "1";

			else if (answer.equalsIgnoreCase("b"))

				answer = "2";

			else if (answer.equalsIgnoreCase("c"))

				answer = "3";

			else if (answer.equalsIgnoreCase("d"))

				answer = "4";

			if (!answer.equalsIgnoreCase("")) {

				// The option number is 1-based and the array is 0-based, so a stored "C" becomes
				// "3" and checks optionButtons[2].
				activity.optionButtons[Integer.parseInt(answer) - 1].setChecked(true);

			}

			if (isDarkMode) {

				activity.flagState = activity.database.getAttemptDao().getFlag(activity.testId, sectionId, activity.questionId);
			} else

				activity.flagState = activity.database.getTestDao().getFlag(activity.testId, sectionId, activity.questionId);

			// A flag value of 0 leaves the flag button disabled with the red drawable; any other
			// value enables it with the green drawable.
			if (activity.flagState == 0) {

				activity.flagButton.setEnabled(false);

				activity.flagButton.setBackgroundResource(R.drawable.flag_red);
			} else {

				activity.flagButton.setEnabled(true);

				activity.flagButton.setBackgroundResource(R.drawable.flag_green);

			}

		} else // if none of the options chosen
		{
			// Nothing is saved and the index stays the same, but the marker refresh below still
			// runs.
			Toast.makeText(activity.getApplicationContext(), R.string.ALERT_SUBMIT_MESSAGE, Toast.LENGTH_SHORT).show();
		}

		// One params object is shared by every view built below; setMargins changes that same
		// object, so all of them get 2-pixel margins.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		if (activity.sectionIdsArray != null) {

			// With two or more sections, the whole marker strip is rebuilt and the method returns
			// before the single-marker update.
			if (activity.sectionIdsArray.length >= 2) {

				// rebuild the attempt markers of every section
				if (activity.scrollLayout != null)

					activity.scrollLayout.removeAllViews();

				// The array is sized to the total question count.
				activity.questionMarkers = new ImageView[questions.size()];

				for (int j = 0; j < activity.sectionIdsArray.length; j++) {

					String difficulty = activity.prefs.getString("difficulty_level", "");

					// Each section's questions are fetched with the saved "difficulty_level"
					// preference, the activity's questionCount and a final argument of 0.
					activity.sectionQuestions = activity.database.getResultDao().getQuestionsPage(activity.testId, Integer.parseInt(activity.sectionIdsArray[j]), activity.testBookId, activity.testIds, activity.questionCount, difficulty, 0);

					RotatedTextView sectionName = new RotatedTextView(activity.getApplicationContext());

					sectionName.setText(activity.sectionNames.get(j).toString());

					sectionName.setPadding(10, 10, 10, 10);

					sectionName.setBackgroundColor(activity.getResources().getColor(R.color.blue_text));

					sectionName.setEllipsize(TruncateAt.END);

					sectionName.setSingleLine(true);

					// The section position j is stored as the tag, and the header's click handler
					// is built around this listener.
					sectionName.setTag(j);

					sectionName.setOnClickListener(new SectionSelectListener(this));

					for (int i = 0; i < activity.sectionQuestions.size(); i++) {

						TextView questionNo = new TextView(activity);

						questionNo.setLayoutParams(params);

						// With isDarkMode set, labels count from 1 within each section; otherwise
						// they show each question's stored serial.
						if (isDarkMode) {

							questionNo.setText((i + 1) + ". ");

						} else

							questionNo.setText(activity.sectionQuestions.get(i).getSerial() + ". ");

						questionNo.setTextColor(activity.getResources().getColor(R.color.blue_text));

						activity.questionMarkers[i] = new ImageView(activity);

						activity.questionMarkers[i].setPadding(5, 0, 5, 0);

						activity.questionMarkers[i].setLayoutParams(params);

						// A marker is green when the progress DAO status for that section's
						// question is "attempt", and grey otherwise.
						if (activity.database.getProgressDao().getStatusForSection(activity.testId, Integer.parseInt(activity.sectionIdsArray[j]), activity.sectionQuestions.get(i).getQuestionId(), correctCount).equalsIgnoreCase("attempt")) {

							activity.questionMarkers[i].setBackgroundResource(R.drawable.green_oval);

						} else {

							activity.questionMarkers[i].setBackgroundResource(R.drawable.grey_oval);

						}

						activity.questionLayout = new LinearLayout(activity);

						// Portrait stacks the number above its marker; any other orientation puts
						// them side by side.
						if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

							activity.questionLayout.setOrientation(LinearLayout.VERTICAL);

						}

						else

							activity.questionLayout.setOrientation(LinearLayout.HORIZONTAL);

						params.setMargins(2, 2, 2, 2);

						activity.questionLayout.setLayoutParams(params);

						activity.questionLayout.addView(questionNo);

						activity.questionLayout.addView(activity.questionMarkers[i]);

						activity.scrollLayout.addView(activity.questionLayout);

					}

				}
				return;
			}

		}

		// In the single-section path only one marker is updated: the one at questionIndex - 1 when
		// the index is 2 or more, so moving from 4 to 5 updates marker 4. For smaller indexes
		// marker 0 is updated. The status is read from the settings DAO when isDarkMode is set and
		// from the progress DAO otherwise.
		if (isDarkMode) {
			if (activity.questionIndex - 1 > 0) {

				if (activity.database.getSettingsDao().getQuestionStatus(activity.testId, activity.queryId, questions.get(activity.questionIndex - 1).getQuestionId(), correctCount).equalsIgnoreCase("attempt")) {

					activity.questionMarkers[activity.questionIndex - 1].setBackgroundResource(R.drawable.green_oval);

				} else {

					activity.questionMarkers[activity.questionIndex - 1].setBackgroundResource(R.drawable.grey_oval);

				}

			} else {

				if (activity.database.getSettingsDao().getQuestionStatus(activity.testId, activity.queryId, questions.get(0).getQuestionId(), correctCount).equalsIgnoreCase("attempt")) {

					activity.questionMarkers[0].setBackgroundResource(R.drawable.green_oval);

				} else {

					activity.questionMarkers[0].setBackgroundResource(R.drawable.grey_oval);
				}
			}

		} else {

			// Same marker rule as above, read from the progress DAO by section.
			if (activity.questionIndex - 1 > 0) {

				if (activity.database.getProgressDao().getStatusForSection(activity.testId, activity.queryId, questions.get(activity.questionIndex - 1).getQuestionId(), correctCount).equalsIgnoreCase("attempt")) {

					activity.questionMarkers[activity.questionIndex - 1].setBackgroundResource(R.drawable.green_oval);

				} else {

					activity.questionMarkers[activity.questionIndex - 1].setBackgroundResource(R.drawable.grey_oval);

				}

			} else {

				if (activity.database.getProgressDao().getStatusForSection(activity.testId, activity.queryId, questions.get(0).getQuestionId(), correctCount).equalsIgnoreCase("attempt")) {

					activity.questionMarkers[0].setBackgroundResource(R.drawable.green_oval);

				} else {

					activity.questionMarkers[0].setBackgroundResource(R.drawable.grey_oval);

				}
			}

		}

	}

}
