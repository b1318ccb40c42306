/*
 * Copies content from JSON into the app's local tables, reaching every table through DAO getters
 * on the application object. parseTestResults reads a server list of test results. For each result
 * it updates the user row, writes per-question record, progress and submit-report rows, and folds
 * the result into one running totals row. loadQuestions and loadQuestionsWithAttempts read a test
 * file from disk, order its sections and each section's questions, and insert section and question
 * rows numbered across the whole test. loadCourses walks courses, subjects, test books and tests,
 * inserting or updating books and tests by comparing server versions with stored ones, and
 * loadAboutPages clears a local directory before downloading each listed page. Errors are mostly
 * printed and swallowed, so rows written before a failure stay in place.
 */
package com.alberix.revise.loader;

import android.app.Activity;
import android.os.Environment;
import android.text.Html;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.model.LayoutBounds;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.alberix.revise.util.DateComparator;
import com.privovan.revise.ReviseWiseApplication;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the methods are called on the class and share the one application
 * field below across calls.
 */
public final class ContentLoader {

    /**
     * Set from the calling Activity's application by loadCourses and loadAboutPages, which then
     * read it. parseTestResults, loadQuestions and loadQuestionsWithAttempts declare a parameter
     * with the same name, which hides this field inside those methods, so they work on the
     * instance passed in.
     */
    static ReviseWiseApplication application;


    /**
     * Expects a JSON object whose "result" array holds one object per submitted test, each with
     * summary counts and a "userTestResultDetails" array of per-question entries. The summary
     * variables are declared outside the loop. If a read in a result's summary block throws, the
     * fields after that read keep the previous result's values, or their zero or empty starting
     * values for the first result, and the DAO writes still run with them.
     */
    public static void parseTestResults(ReviseWiseApplication application, String jsonResponse) {

        String email = "";
        int passingMarks = 0;
        double marksObtained = 0;
        int totalQuestions = 0;
        int totalAttempted = 0;
        String testName = "";
        int totalCorrectAns = 0;
        int totalWrongCount = 0;
        int notAttemptedCount = 0;
        int testId = 0;
        int courseId = 0, subjectId = 0;
        int totalTestTime = 0, timeSpent = 0;
        long totalTimeSpent = 0;

        // A failure here, or at the details array lookup further down, ends the whole method, so
        // results after the failing one are not processed.
        try {
            JSONObject mainObj = new JSONObject(jsonResponse);
            JSONArray resultArray = mainObj.getJSONArray("result");

            // Copying entries one by one lets a non-object entry be printed and dropped while the
            // other results still load.
            ArrayList<JSONObject> resultList = new ArrayList<JSONObject>();
            for (int i = 0; i < resultArray.length(); i++) {
                try {
                    resultList.add(resultArray.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            for (int index = 0; index < resultList.size(); index++) {

                // These three start fresh for each result, unlike the summary fields declared
                // above the loop.
                String testDateStr = "";
                JSONObject reportObject = resultList.get(index);
                int resultId = 0;
                int answeredTestBookId = 0;

                try {

                    // The value is discarded, but getString still throws when the key is missing.
                    // That jumps to the catch below and skips every later read in this block; the
                    // same holds for the flagged and notes counts at the end.
                    reportObject.getString("deviceType");
                    email = reportObject.getString("email");
                    resultId = reportObject.getInt("resultId");
                    courseId = reportObject.getInt("courseId");
                    subjectId = reportObject.getInt("subjectId");
                    testId = reportObject.getInt("testId");
                    totalQuestions = reportObject.getInt("totalQuestions");
                    marksObtained = reportObject.getDouble("marksObtained");
                    totalAttempted = reportObject.getInt("totalAttemptedQuestions");
                    totalWrongCount = reportObject.getInt("totalWrongQuestions");
                    totalCorrectAns = reportObject.getInt("totalCorrectQuestions");
                    totalTestTime = reportObject.getInt("totalTestTime");

                    timeSpent = reportObject.getInt("totalTimeTaken");
                    // The server sends seconds and the totals are kept in milliseconds, so 90
                    // becomes 90000. The int cast at the recordTestResult calls holds up to
                    // 2147483647 ms, about 24.8 days.
                    totalTimeSpent = TimeUnit.SECONDS.toMillis((long) timeSpent);

                    // testAttemptedDatetime is epoch milliseconds sent as a string.
                    // SimpleDateFormat formats it in the device's default time zone, so the same
                    // instant can give different dates on devices in different zones. A
                    // non-numeric value throws NumberFormatException, caught below, which leaves
                    // the date empty and the fields read after it unchanged.
                    long timeInMillis = Long.parseLong(reportObject.getString("testAttemptedDatetime"));
                    testDateStr = new SimpleDateFormat("MM/dd/yyyy").format(new Date(timeInMillis));

                    // The totalMarks value is what insertResult receives as its passing-marks
                    // argument.
                    passingMarks = reportObject.getInt("totalMarks");
                    // The test book id arrives as a string and is parsed. It keys the category
                    // lookup and the record and progress rows below.
                    answeredTestBookId = Integer.parseInt(reportObject.getString("testBookId"));
                    testName = reportObject.getString("testName");
                    // Derived from the attempted count, not from the question count: 10 attempted,
                    // 6 correct and 3 wrong give 1. The count of questions left out of the test
                    // entirely is computed separately, further down, as totalQuestions minus
                    // totalAttempted.
                    notAttemptedCount = totalAttempted - (totalCorrectAns + totalWrongCount);
                    reportObject.getInt("totalFlagedQuestions");
                    reportObject.getInt("totalNotesTaken");

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                /**
                 * Check for user
                 */
                if (application.getAnswerDao().hasUser(email)) {
                    // A known email gets this result id appended to its row, while the else branch
                    // creates the row with the id as its first value. Both branches then write the
                    // same counts and the same result row.
                    application.getAnswerDao().appendResultId(String.valueOf(resultId), email);
                    application.getAnswerDao().recordTestResult(totalCorrectAns, totalWrongCount, notAttemptedCount, (int) totalTimeSpent, email);
                    application.getAnswerDao().recordQuestionsAttempted(totalAttempted, email);
                    application.getSubjectDao().insertResult(testName, marksObtained, passingMarks, resultId);

                } else {
                    application.getAnswerDao().insertUser(email, String.valueOf(resultId));
                    application.getAnswerDao().recordTestResult(totalCorrectAns, totalWrongCount, notAttemptedCount, (int) totalTimeSpent, email);
                    application.getAnswerDao().recordQuestionsAttempted(totalAttempted, email);
                    application.getSubjectDao().insertResult(testName, marksObtained, passingMarks, resultId);
                }

                // This lookup sits outside the per-detail try. A missing array therefore goes to
                // the outer catch, skipping this result's unsynced-id removal and totals update as
                // well as every later result.
                JSONArray detailsArray = reportObject.getJSONArray("userTestResultDetails");
                for (int i = 0; i < detailsArray.length(); i++) {

                    // A NullPointerException skips to the next detail without printing, and any
                    // other exception is printed before the loop goes on. In both cases the writes
                    // after the failing line, including the submit report, are skipped for that
                    // detail.
                    try {

                        JSONObject jobj1 = detailsArray.getJSONObject(i);

                        // The detail's own test id keys the progress rows. The summary testId is
                        // used for the record rows, the 25000 threshold and the submit report.
                        int testid = jobj1.getInt("testId");
                        int qId = jobj1.getInt("questionId");

                        String CorrectAns = jobj1.getString("correctAnswer");
                        String userAns = jobj1.getString("userAnswer");
                        int flag = jobj1.getInt("questionStatus");

                        int tempTimeSpent = 0;
                        // Per-question time arrives in seconds and is converted to milliseconds
                        // for the progress rows, so 45 becomes 45000. The seconds value itself is
                        // what goes to insertSubmitReport.
                        tempTimeSpent = Integer.valueOf(jobj1.getInt("timeTaken"));
                        long l = tempTimeSpent;
                        long timetaken = TimeUnit.SECONDS.toMillis(l);

                        String proficency = jobj1.getString("proficiency");
                        double marks = jobj1.getDouble("marks");
                        // These three values are discarded, but a missing key still throws here,
                        // before any write for this detail.
                        jobj1.getInt("impFlag");
                        jobj1.getString("notesTitle");
                        jobj1.getString("notesBody");


                        // Only status 0 or 2 adds a record row, labelled with the test book's
                        // category from the stats DAO.
                        if (flag == 0 || flag == 2) {
                            String testHeading = application.getStatsDao().getTestBookCategory(answeredTestBookId);

                            application.getTestDao().insertRecord(testHeading, testName, testId, CorrectAns, qId, marks, userAns, answeredTestBookId);
                        }

                        // Summary test ids of 25000 and above only remove the chapter DAO's entry
                        // for the test and write no progress row; 24999 and below take the
                        // progress branch.
                        if (testId >= 25000) {

                            if (application.getChapterDao().hasTest(testId)) {
                                application.getChapterDao().deleteTest(testId);
                            }
                        } else {

                            // For a question already on record, the new attempt number is one more
                            // than the largest stored attempt id, so ids 1, 2 and 3 give 4. An
                            // empty id list would make Collections.max throw
                            // NoSuchElementException, which the generic catch below prints.
                            if (application.getProgressDao().hasQuestionRecord(testid, qId, answeredTestBookId)) {

                                application.getProgressDao().getTimeSpent(testid, qId, AppConfig.correctCount);
                                int size = (int) Collections.max(application.getProgressDao().getAttemptIds(testid, qId));

                                // A non-empty user answer is stored as "attempt", an empty one as
                                // "defer".
                                if (userAns.length() > 0) {
                                    application.getProgressDao().insertPartialRecord(testid, answeredTestBookId, qId, timetaken, userAns, CorrectAns, marks, "attempt", proficency, testDateStr, size + 1);
                                } else {
                                    application.getProgressDao().insertPartialRecord(testid, answeredTestBookId, qId, timetaken, userAns, CorrectAns, marks, "defer", proficency, testDateStr, size + 1);

                                }
                            } else {
                                // This is the first record for this test, book and question, so
                                // the attempt number starts at 1.
                                if (userAns.length() > 0) {
                                    application.getProgressDao().insertPartialRecord(testid, answeredTestBookId, qId, timetaken, userAns, CorrectAns, marks, "attempt", proficency, testDateStr, 1);
                                } else {
                                    application.getProgressDao().insertPartialRecord(testid, answeredTestBookId, qId, timetaken, userAns, CorrectAns, marks, "defer", proficency, testDateStr, 1);
                                }
                            }
                        }

                        // Runs once for every detail that got this far, whichever branch ran
                        // above. It repeats the summary fields alongside this question's answers,
                        // and passes totalTestTime both as a number and as a string.
                        application.getRevisionDao().insertSubmitReport(email, courseId, subjectId, testId, totalQuestions, marksObtained, totalAttempted, totalWrongCount, totalCorrectAns, totalTestTime, timeSpent, testDateStr, qId, CorrectAns, userAns, flag, l, proficency, 1, String.valueOf(totalTestTime), String.valueOf(resultId));

                    } catch (NullPointerException e) {
                        continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                // Removes this result id from AppConfig.unsyncedResultIds once its report has been
                // stored.
                if (AppConfig.unsyncedResultIds.contains(String.valueOf(resultId))) {
                    AppConfig.unsyncedResultIds.remove(String.valueOf(resultId));

                }

                // resultCardScore gets no starting value; each branch of the if chain below
                // assigns it before use.
                int isTopContainer = 0, isGoodContainer = 0, isGrowContainer = 0, resultCardScore;
                // Integer division gives a whole percentage: 10 of 10 is 100 (top), 4 of 5 is 80
                // (good), 7 of 9 is 77 (neither). With totalQuestions 0 the division throws, the
                // catch prints it and both flags stay 0.
                try {
                    if ((totalCorrectAns * 100) / totalQuestions == 100)
                        isTopContainer = 1;
                    else
                        isTopContainer = 0;

                    if (((totalCorrectAns * 100) / totalQuestions >= 80) & ((totalCorrectAns * 100) / totalQuestions < 100))
                        isGoodContainer = 1;
                    else
                        isGoodContainer = 0;


                } catch (ArithmeticException e) {
                    e.printStackTrace();
                }

                // The card score is ten points per correct answer plus a bonus. 10 of 10 gives 100
                // + 100 = 200, 9 of 10 gives 50 + 90 = 140, and 5 of 10 gives 50.
                if (isTopContainer == 1) {
                    resultCardScore = 100 + (totalCorrectAns * 10);
                } else if (isGoodContainer == 1) {
                    resultCardScore = 50 + (totalCorrectAns * 10);
                } else {
                    resultCardScore = 0 + (totalCorrectAns * 10);
                }

                if (AppConfig.unsyncedResultIds.contains(String.valueOf(resultId)))
                    AppConfig.unsyncedResultIds.remove(String.valueOf(resultId));


                // The first result stored creates the totals row from its own values; each later
                // result is added onto the stored row.
                if (application.getTimerDao().hasTotals()) {

                    // The update call below maps the getters to totals as follows. width is the
                    // test count, height attempted, left correct, top wrong and right unattempted.
                    // bottom is the top-score count, paddingLeft the good count, paddingTop the
                    // summed card score and paddingRight the grow count. With a stored height of
                    // 20 and 8 attempted, the new height is 28.
                    LayoutBounds r = application.getTimerDao().getTotals();

                    // Each call rewrites the totals row from the stored totals plus this
                    // result: test count plus one, and unattempted plus (totalQuestions -
                    // totalAttempted). isGrowContainer is never set to 1 in this method, so the
                    // grow count only carries forward.
                    application.getTimerDao().updateTotals(r.getWidth() + 1, r.getHeight() + totalAttempted, r.getLeft() + totalCorrectAns, r.getTop() + totalWrongCount, r.getRight() + (totalQuestions - totalAttempted), r.getBottom() + isTopContainer, r.getPaddingLeft() + isGoodContainer, r.getPaddingTop() + resultCardScore, r.getPaddingRight() + isGrowContainer);

                } else {

                    application.getTimerDao().insertTestTotal(totalAttempted, totalCorrectAns, totalWrongCount, (totalQuestions - totalAttempted), isTopContainer, isGoodContainer, resultCardScore, isGrowContainer);

                }
            }
        } catch (Exception e1) {
            // Prints and returns; rows written for earlier results stay.
            e1.printStackTrace();
        }
    }

    /**
     * Reads the test file at filePath, sets AppConfig.cutOffMarks and sorts the sections. For each
     * section it inserts the section row and then its questions. Question numbers run across
     * sections, so with 3 questions and then 2 they are 1 to 3 and then 4 to 5.
     */
    public static void loadQuestions(ReviseWiseApplication application, String testName, String filePath, int testBookId) {

        try {


            FileInputStream f = new FileInputStream(filePath);
            DataInputStream in = new DataInputStream(f);
            // InputStreamReader uses the platform default charset. readLine drops line breaks and
            // the lines are joined with nothing between them. That is harmless between JSON tokens
            // but removes a line break that falls inside a string value.
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            StringBuffer strBuffer = new StringBuffer("");
            while ((strLine = br.readLine()) != null) {
                strBuffer.append(strLine);
            }
            String con = strBuffer.toString();

            JSONObject mainObj = new JSONObject(con);

            JSONArray sections = mainObj.getJSONArray("sections");


            // Reset before the read so that a file without cutOffMarks leaves 0 rather than the
            // previous test's value; getDouble throws JSONException for a missing key, caught
            // below.
            AppConfig.cutOffMarks = 0;

            try {
                AppConfig.cutOffMarks = mainObj.getDouble("cutOffMarks");
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ArrayList<JSONObject> sectionsList = new ArrayList<JSONObject>();
            for (int index = 0; index < sections.length(); index++) {
                try {
                    sectionsList.add(sections.getJSONObject(index));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Sections are ordered with SectionOrderComparator before any insert, so section rows
            // and question numbers follow that order rather than file order.
            Collections.sort(sectionsList, new SectionOrderComparator());

            int questionNo = 0;
            for (int i = 0; i < sectionsList.size(); i++) {

                ArrayList<Question2> questionList = new ArrayList<Question2>();

                JSONObject section = sectionsList.get(i);

                // sectionOrder is optional and defaults to 0. The other section keys are required,
                // and a missing one stops the whole load.
                int sectionOrder = section.has("sectionOrder") ? section.getInt("sectionOrder") : 0;

                application.getScoreDao().insertSection(mainObj.getInt("testId"), section.getString("s_dateCreation"), "s_dateModified", section.getString("s_description"), section.getInt("s_id"), section.getInt("s_isNegativeMarking"), section.getInt("s_marks"), section.getInt("s_noOfQuestions"), section.getString("s_sectionTitle"), section.getInt("s_suggestedTime"), testBookId, sectionOrder);

                JSONArray questions = section.getJSONArray("questions");

                for (int j = 0; j < questions.length(); j++) {

                    // Questions are gathered as Question2 objects first so that each section's
                    // list can be sorted before numbering.
                    JSONObject questionObj = questions.getJSONObject(j);

                    Question2 question = new Question2();

                    String q_questionFileName = questionObj.getString("q_questionFileName");
                    // Only the part up to the first slash is cut: "img/q1.html" becomes "q1.html"
                    // and "a/b/c.pdf" becomes "b/c.pdf". When there is no slash, indexPos is -1
                    // and the name is kept as is.
                    int indexPos = q_questionFileName.indexOf("/");
                    if (q_questionFileName.contains("/")) {
                        q_questionFileName = q_questionFileName.substring(indexPos + 1, q_questionFileName.length());
                    }

                    // The extension check is case-sensitive, so a name ending in ".PDF" or ".HTML"
                    // is treated as inline HTML.
                    if (!(q_questionFileName.endsWith(".pdf") || q_questionFileName.endsWith(".html") || q_questionFileName.endsWith(".htm"))) {
                        // Names without a document extension are treated as inline HTML and
                        // reduced to plain text. &nbsp; is replaced first because Html.fromHtml
                        // turns it into U+00A0, which trim() does not remove. For example,
                        // "<p>x&nbsp;+&nbsp;1</p>" becomes "x + 1", with the paragraph newlines
                        // trimmed.
                        q_questionFileName = Html.fromHtml(q_questionFileName.replaceAll("&nbsp;", " ")).toString().intern();
                        q_questionFileName = q_questionFileName.trim();
                    }

                    // The solution name, and the direction name after it, go through the same
                    // slash and extension steps as the question name.
                    String q_solutionFileName = questionObj.getString("q_solutionFileName");
                    indexPos = q_solutionFileName.indexOf("/");
                    if (q_solutionFileName.contains("/")) {
                        q_solutionFileName = q_solutionFileName.substring(indexPos + 1, q_solutionFileName.length());
                    }
                    if (!(q_solutionFileName.endsWith(".pdf") || q_solutionFileName.endsWith(".html") || q_solutionFileName.endsWith(".htm"))) {
                        q_solutionFileName = Html.fromHtml(q_solutionFileName.replaceAll("&nbsp;", " ")).toString().intern();
                        q_solutionFileName = q_solutionFileName.trim();
                    }

                    String q_directionFileName = questionObj.getString("directionFileName");
                    indexPos = q_directionFileName.indexOf("/");
                    if (q_directionFileName.contains("/")) {
                        q_directionFileName = q_directionFileName.substring(indexPos + 1, q_directionFileName.length());
                    }
                    if (!(q_directionFileName.endsWith(".pdf") || q_directionFileName.endsWith(".html") || q_directionFileName.endsWith(".htm"))) {
                        q_directionFileName = Html.fromHtml(q_directionFileName.replaceAll("&nbsp;", " ")).toString().intern();
                        q_directionFileName = q_directionFileName.trim();
                    }

                    // On Android's org.json, getString on a JSON null returns the text "null",
                    // which is mapped to 0 here; the same rule applies to the three ids below. A
                    // non-numeric value makes getInt throw. This loop has no try of its own, so
                    // the whole load then stops with the current section's questions not inserted.
                    int tempTopicId = 0;
                    if (questionObj.getString("tp_id").equalsIgnoreCase("null")) {
                        tempTopicId = 0;
                    } else {
                        tempTopicId = questionObj.getInt("tp_id");
                    }

                    int previousAppearedId = 0;
                    if (questionObj.getString("isQuestionOfPreviousPaper").equalsIgnoreCase("null")) {
                        previousAppearedId = 0;
                    } else {
                        previousAppearedId = questionObj.getInt("isQuestionOfPreviousPaper");
                    }

                    int tempChapterId = 0;
                    if (questionObj.getString("ch_id").equalsIgnoreCase("null")) {
                        tempChapterId = 0;
                    } else {
                        tempChapterId = questionObj.getInt("ch_id");
                    }

                    int tempSubjectId = 0;
                    if (questionObj.getString("su_id").equalsIgnoreCase("null")) {
                        tempSubjectId = 0;
                    } else {
                        tempSubjectId = questionObj.getInt("su_id");
                    }


                    // testId comes from the file's top level. Marks and negative marks come from
                    // the section, so every question in a section carries the same values. The
                    // answer is trimmed before storing.
                    question.setTestId(mainObj.getInt("testId"));
                    question.setTestBookId(testBookId);
                    question.setSectionId(section.getInt("s_id"));
                    question.setQuestionId(questionObj.getInt("q_id"));
                    question.setQuestionFileName(q_questionFileName);
                    question.setAnswer(questionObj.getString("q_answer").trim());
                    question.setMarks(section.getDouble("marksPerQuestion"));
                    question.setNegativeMarks(section.getDouble("negativeMarksPerQuestion"));
                    question.setSubjectId(tempSubjectId);
                    question.setChapterId(tempChapterId);
                    question.setDifficultyLevel(questionObj.getString("q_difficultyLevel"));
                    question.setHintFileName(questionObj.getString("q_hintFileName"));
                    question.setCategory(questionObj.getString("q_category"));
                    question.setSolutionFileName(q_solutionFileName);
                    question.setKeywords(questionObj.getString("keywords"));
                    question.setQuestionTitle(questionObj.getString("q_title"));
                    question.setCId(questionObj.getInt("c_id"));
                    question.setTpId(tempTopicId);
                    question.setIsImageExist(questionObj.getInt("isImageExist"));
                    question.setProficiency(questionObj.getString("proficiency"));
                    question.setDirectionFileName(q_directionFileName);
                    question.setSkill(questionObj.getString("skill"));
                    question.setNoOfOptions(questionObj.getInt("noOfOptions"));
                    question.setIsQuestionOfPreviousPaper(previousAppearedId);
                    question.setIsMultipleAnswer(questionObj.getInt("isMultipleAnswer"));
                    question.setSectionTitle(section.getString("s_sectionTitle"));

                    // The title comes from the caller's testName argument, not from the file.
                    question.setTestTitle(testName);
                    questionList.add(question);

                }

                // DateComparator decides the order within the section, and the running question
                // number follows that order.
                Collections.sort(questionList, new DateComparator(new CommonUtils()));

                for (int k = 0; k < questionList.size(); k++) {
                    // questionNo is declared outside the section loop, so numbering continues from
                    // the previous section.
                    questionNo++;

                    application.getResultDao().insertQuestion(questionList.get(k).getTestId(), questionList.get(k).getTestBookId(), questionList.get(k).getSectionId(), questionList.get(k).getQuestionId(), questionList.get(k).getQuestionFileName(), questionList.get(k).getAnswer(), questionList.get(k).getMarks(), questionList.get(k).getNegativeMarks(), questionList.get(k).getSubjectId(), questionList.get(k).getChapterId(), questionList.get(k).getDifficultyLevel(), questionList.get(k).getHintFileName(), questionList.get(k).getCategory(), questionList.get(k).getSolutionFileName(), questionList.get(k).getKeywords(), questionList.get(k).getQuestionTitle(), questionList.get(k).getCId(), questionList.get(k).getTpId(), questionList.get(k).getIsImageExist(), questionList.get(k).getProficiency(), questionList.get(k).getDirectionFileName(), questionList.get(k).getSkill(), questionList.get(k).getNoOfOptions(), questionList.get(k).getIsQuestionOfPreviousPaper(), questionList.get(k).getIsMultipleAnswer(), questionList.get(k).getSectionTitle(), questionNo, questionList.get(k).getTestTitle());


                }


            }
            // Closing the DataInputStream also closes the FileInputStream it wraps.
            in.close();


        } catch (Exception e1) {
            // A missing file, malformed JSON or a missing key ends the load here; section and
            // question rows inserted before the failure are kept.
            e1.printStackTrace();
        }
    }


    /**
     * Does the same parsing and inserts as loadQuestions, plus one updateQuestionMeta call per
     * question that passes attemptId unchanged.
     */
    public static void loadQuestionsWithAttempts(ReviseWiseApplication application, String testName, String filePath, int testBookId, int attemptId) {

        try {

            FileInputStream f = new FileInputStream(filePath);
            DataInputStream in = new DataInputStream(f);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            StringBuffer strBuffer = new StringBuffer("");
            while ((strLine = br.readLine()) != null) {
                strBuffer.append(strLine);
            }
            String con = strBuffer.toString();

            JSONObject mainObj = new JSONObject(con);

            JSONArray sections = mainObj.getJSONArray("sections");

            ArrayList<JSONObject> sectionsList = new ArrayList<>();
            for (int index = 0; index < sections.length(); index++) {
                try {
                    sectionsList.add(sections.getJSONObject(index));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This loader sorts sections with SectionOrderFallbackComparator and does not touch
            // AppConfig.cutOffMarks. Apart from that and updateQuestionMeta, it stores the same
            // rows as loadQuestions.
            Collections.sort(sectionsList, new SectionOrderFallbackComparator());

            // As in loadQuestions, numbering runs across sections and starts at 1.
            int questionNo = 0;
            for (int i = 0; i < sectionsList.size(); i++) {

                ArrayList<Question2> questionList = new ArrayList<Question2>();

                JSONObject section = sectionsList.get(i);

                int sectionOrder = section.has("sectionOrder") ? section.getInt("sectionOrder") : 0;

                application.getScoreDao().insertSection(mainObj.getInt("testId"), section.getString("s_dateCreation"), "s_dateModified", section.getString("s_description"), section.getInt("s_id"), section.getInt("s_isNegativeMarking"), section.getInt("s_marks"), section.getInt("s_noOfQuestions"), section.getString("s_sectionTitle"), section.getInt("s_suggestedTime"), testBookId, sectionOrder);

                JSONArray questions = section.getJSONArray("questions");

                for (int j = 0; j < questions.length(); j++) {

                    JSONObject questionObj = questions.getJSONObject(j);

                    Question2 question = new Question2();

                    String q_questionFileName = questionObj.getString("q_questionFileName");
                    int indexPos = q_questionFileName.indexOf("/");
                    if (q_questionFileName.contains("/")) {
                        q_questionFileName = q_questionFileName.substring(indexPos + 1, q_questionFileName.length());
                    }

                    if (!(q_questionFileName.endsWith(".pdf") || q_questionFileName.endsWith(".html") || q_questionFileName.endsWith(".htm"))) {
                        q_questionFileName = Html.fromHtml(q_questionFileName.replaceAll("&nbsp;", " ")).toString().intern();
                        q_questionFileName = q_questionFileName.trim();
                    }

                    String q_solutionFileName = questionObj.getString("q_solutionFileName");
                    indexPos = q_solutionFileName.indexOf("/");
                    if (q_solutionFileName.contains("/")) {
                        q_solutionFileName = q_solutionFileName.substring(indexPos + 1, q_solutionFileName.length());
                    }
                    if (!(q_solutionFileName.endsWith(".pdf") || q_solutionFileName.endsWith(".html") || q_solutionFileName.endsWith(".htm"))) {
                        q_solutionFileName = Html.fromHtml(q_solutionFileName.replaceAll("&nbsp;", " ")).toString().intern();
                        q_solutionFileName = q_solutionFileName.trim();
                    }

                    String q_directionFileName = questionObj.getString("directionFileName");
                    indexPos = q_directionFileName.indexOf("/");
                    if (q_directionFileName.contains("/")) {
                        q_directionFileName = q_directionFileName.substring(indexPos + 1, q_directionFileName.length());
                    }
                    if (!(q_directionFileName.endsWith(".pdf") || q_directionFileName.endsWith(".html") || q_directionFileName.endsWith(".htm"))) {
                        q_directionFileName = Html.fromHtml(q_directionFileName.replaceAll("&nbsp;", " ")).toString().intern();
                        q_directionFileName = q_directionFileName.trim();
                    }

                    // Same "null" to 0 rule as loadQuestions; a non-numeric value stops the whole
                    // load, leaving the current section's questions uninserted.
                    int tempTopicId = 0;
                    if (questionObj.getString("tp_id").equalsIgnoreCase("null")) {
                        tempTopicId = 0;
                    } else {
                        tempTopicId = questionObj.getInt("tp_id");
                    }

                    int previousAppearedId = 0;
                    if (questionObj.getString("isQuestionOfPreviousPaper").equalsIgnoreCase("null")) {
                        previousAppearedId = 0;
                    } else {
                        previousAppearedId = questionObj.getInt("isQuestionOfPreviousPaper");
                    }

                    int tempChapterId = 0;
                    if (questionObj.getString("ch_id").equalsIgnoreCase("null")) {
                        tempChapterId = 0;
                    } else {
                        tempChapterId = questionObj.getInt("ch_id");
                    }

                    int tempSubjectId = 0;
                    if (questionObj.getString("su_id").equalsIgnoreCase("null")) {
                        tempSubjectId = 0;
                    } else {
                        tempSubjectId = questionObj.getInt("su_id");
                    }


                    question.setTestId(mainObj.getInt("testId"));
                    question.setTestBookId(testBookId);
                    question.setSectionId(section.getInt("s_id"));
                    question.setQuestionId(questionObj.getInt("q_id"));
                    question.setQuestionFileName(q_questionFileName);
                    question.setAnswer(questionObj.getString("q_answer").trim());
                    question.setMarks(section.getDouble("marksPerQuestion"));
                    question.setNegativeMarks(section.getDouble("negativeMarksPerQuestion"));
                    question.setSubjectId(tempSubjectId);
                    question.setChapterId(tempChapterId);
                    question.setDifficultyLevel(questionObj.getString("q_difficultyLevel"));
                    question.setHintFileName(questionObj.getString("q_hintFileName"));
                    question.setCategory(questionObj.getString("q_category"));
                    question.setSolutionFileName(q_solutionFileName);
                    question.setKeywords(questionObj.getString("keywords"));
                    question.setQuestionTitle(questionObj.getString("q_title"));
                    question.setCId(questionObj.getInt("c_id"));
                    question.setTpId(tempTopicId);
                    question.setIsImageExist(questionObj.getInt("isImageExist"));
                    question.setProficiency(questionObj.getString("proficiency"));
                    question.setDirectionFileName(q_directionFileName);
                    question.setSkill(questionObj.getString("skill"));
                    question.setNoOfOptions(questionObj.getInt("noOfOptions"));
                    question.setIsQuestionOfPreviousPaper(previousAppearedId);
                    question.setIsMultipleAnswer(questionObj.getInt("isMultipleAnswer"));
                    question.setSectionTitle(section.getString("s_sectionTitle"));

                    question.setTestTitle(testName);
                    questionList.add(question);

                }

                // Sorting before the loop means the insert and the meta update both see the
                // questions in numbered order.
                Collections.sort(questionList, new DateComparator(new CommonUtils()));

                for (int k = 0; k < questionList.size(); k++) {
                    questionNo++;

                    application.getResultDao().insertQuestion(questionList.get(k).getTestId(), questionList.get(k).getTestBookId(), questionList.get(k).getSectionId(), questionList.get(k).getQuestionId(), questionList.get(k).getQuestionFileName(), questionList.get(k).getAnswer(), questionList.get(k).getMarks(), questionList.get(k).getNegativeMarks(), questionList.get(k).getSubjectId(), questionList.get(k).getChapterId(), questionList.get(k).getDifficultyLevel(), questionList.get(k).getHintFileName(), questionList.get(k).getCategory(), questionList.get(k).getSolutionFileName(), questionList.get(k).getKeywords(), questionList.get(k).getQuestionTitle(), questionList.get(k).getCId(), questionList.get(k).getTpId(), questionList.get(k).getIsImageExist(), questionList.get(k).getProficiency(), questionList.get(k).getDirectionFileName(), questionList.get(k).getSkill(), questionList.get(k).getNoOfOptions(), questionList.get(k).getIsQuestionOfPreviousPaper(), questionList.get(k).getIsMultipleAnswer(), questionList.get(k).getSectionTitle(), questionNo, questionList.get(k).getTestTitle());


                    // Runs right after each insertQuestion for the same question, keyed by test
                    // id, question id and attemptId, and carries the cleaned file names. If it
                    // throws, the outer catch ends the load and later questions are not inserted.
                    application.getProgressDao().updateQuestionMeta(
                            questionList.get(k).getTestId(),
                            questionList.get(k).getQuestionId(),
                            questionList.get(k).getSectionId(),
                            questionList.get(k).getCategory(),
                            questionList.get(k).getDifficultyLevel(),
                            questionList.get(k).getQuestionFileName(),
                            questionList.get(k).getSolutionFileName(),
                            questionList.get(k).getKeywords(),
                            attemptId
                    );

                }


            }
            // Closing the DataInputStream also closes the FileInputStream it wraps.
            in.close();


        } catch (Exception e1) {
            // Rows inserted and metadata updated before a failure are kept.
            e1.printStackTrace();
        }
    }


    /**
     * Walks courses, their subjects, each subject's test books and each book's tests. A purchased
     * book is registered first, and then the stored book version decides what happens. A stored
     * version of 0 inserts the book and all its tests. A lower stored version updates the book,
     * inserts or updates its tests by their own versions and refreshes the book row. An equal or
     * higher stored version writes nothing more.
     */
    public static void loadCourses(String jsonResponse, Activity instance) {

        // Stores the application in the static field, which the rest of this method reads.
        application = (ReviseWiseApplication) instance.getApplication();

        JSONArray coursesArray = null, subjectsArray = null, testsArray = null, testbooksArray = null;
        String offer = "";
        int testId = 0, bookOrder = 0, textBookId = 0;
        double testVersion = 0, price, nearestVersion;
        // Only JSONException is caught, so a missing key stops the remaining courses. A
        // NumberFormatException from the Integer.parseInt calls below propagates to the caller.
        try {

            JSONObject jobj = new JSONObject(jsonResponse);
            coursesArray = jobj.getJSONArray("courses");

            for (int i = 0; i < coursesArray.length(); i++) {

                //*************************** Courses *************************************//

                JSONObject courseobj = coursesArray.getJSONObject(i);
                // Read and discarded; a course without either key still ends the whole load.
                courseobj.getString("courseName");
                courseobj.getInt("courseId");

                //*************************** Subjects ************************************//

                subjectsArray = courseobj.getJSONArray("subjects");

                for (int exam = 0; exam < subjectsArray.length(); exam++) {
                    JSONObject homeChildSubjectsObj = subjectsArray.getJSONObject(exam);
                    testbooksArray = homeChildSubjectsObj.getJSONArray("testBooks");

                    // Get TestBooks of current Subject
                    for (int q = 0; q < testbooksArray.length(); q++) {
                        JSONObject testBooksObj = testbooksArray.getJSONObject(q);
                        textBookId = testBooksObj.getInt("testBookId");
                        double bookVersion = testBooksObj.getDouble("version");

                        // This is the stored version of the book, and 0 is taken to mean the book
                        // is not stored yet. With 0 the insert branch runs; stored 1.0 against
                        // server 1.5 takes the update branch; stored 1.0 against server 1.0 writes
                        // nothing in the version branches.
                        double MSTestVersion = application.getStatsDao().getTestBookVersion(textBookId);

                       /* Register purchased books */

                        if (testBooksObj.getString("purchaseType").equalsIgnoreCase("1")) {

                            // The transaction is looked up by the book id as a string, then either
                            // updated in place or inserted with the validity date.
                            if (application.getHistoryDao().hasTransaction(String.valueOf(textBookId))) {
                                application.getHistoryDao().updateTransaction(textBookId, -1, testBooksObj.getString("title"), testBooksObj.getDouble("price"), 0.0, "", "", -1);
                            } else {
                                application.getHistoryDao().insertTransaction(textBookId, -1, testBooksObj.getString("title"), testBooksObj.getDouble("price"), 0.0, "", "", -1, "", "", "", testBooksObj.getString("validityDate"));
                            }


                            // A new book gets status "0", while an existing one keeps its current
                            // status via getStatus. Both paths build the local path from external
                            // storage, a fixed app folder and zipDownloadUrl. They build the
                            // thumbnail URL as RemoteApi.baseUrl plus "app/images/" plus
                            // thumbnailUrl.
                            if (!application.getQuestionDao().existsBook(textBookId)) {

                                application.getQuestionDao().insertBook("0", testBooksObj.getString("title"), Environment.getExternalStorageDirectory().toString() + File.separator + "ReviseWise" + File.separator + testBooksObj.getString("zipDownloadUrl"), testBooksObj.getString("zipDownloadUrl"), testBooksObj.getInt("testBookId"), testBooksObj.getString("purchaseType"), RemoteApi.baseUrl + "app/images/" + testBooksObj.getString("thumbnailUrl"), testBooksObj.getString("category"), Environment.getExternalStorageDirectory().toString() + File.separator + "ReviseWise" + File.separator + testBooksObj.getString("zipDownloadUrl"), testBooksObj.getInt("isEpubExist"), testBooksObj.getString("validityDate"), testBooksObj.getString("description"), testBooksObj.getInt("courseId"));
                            } else {
                                application.getQuestionDao().updateBook(application.getQuestionDao().getStatus(textBookId), testBooksObj.getString("title"), Environment.getExternalStorageDirectory().toString() + File.separator + "ReviseWise" + File.separator + testBooksObj.getString("zipDownloadUrl"), testBooksObj.getString("zipDownloadUrl"), testBooksObj.getInt("testBookId"), testBooksObj.getString("purchaseType"), RemoteApi.baseUrl + "app/images/" + testBooksObj.getString("thumbnailUrl"), testBooksObj.getString("category"), Environment.getExternalStorageDirectory().toString() + File.separator + "ReviseWise" + File.separator + testBooksObj.getString("zipDownloadUrl"), testBooksObj.getInt("isEpubExist"), testBooksObj.getString("validityDate"), testBooksObj.getInt("courseId"));
                            }
                        }

                        if (MSTestVersion == 0) {

                            try {
                                // bookOrder is optional and defaults to 0.
                                bookOrder = testBooksObj.getInt("bookOrder");
                            } catch (JSONException e) {
                                bookOrder = 0;
                            }


                            try {
                                // discountedPrice is optional; any failure reading it gives 0.0.
                                price = testBooksObj.getDouble("discountedPrice");
                            } catch (Exception e) {
                                e.printStackTrace();
                                price = 0.0;
                            }

                            // The offer key is required, but the text "null" that getString
                            // returns for a JSON null is stored as an empty string.
                            offer = testBooksObj.getString("offer");
                            if (offer.equalsIgnoreCase("null"))
                                offer = "";
                            testBooksObj.getInt("testBookId");
                            // Stores the server version, which later loads compare against in the
                            // update branch below.
                            application.getStatsDao().insertTestBook(testBooksObj.getInt("testBookId"), testBooksObj.getString("purchaseType"), testBooksObj.getDouble("price"), offer, testBooksObj.getString("title"), testBooksObj.getString("description"), testBooksObj.getString("zipDownloadUrl"), testBooksObj.getString("category"), testBooksObj.getInt("courseId"), testBooksObj.getInt("subjectId"), testBooksObj.getString("validityDate"), price, testBooksObj.getString("author"), testBooksObj.getString("publishDate"), testBooksObj.getDouble("version"), testBooksObj.getInt("bookType"), testBooksObj.getString("selectedBooksIds"), testBooksObj.getString("appStoreProductId"), testBooksObj.getString("chaptersOrder"), testBooksObj.getInt("showChaptersList"), testBooksObj.getInt("isEpubExist"), "0", bookOrder, testBooksObj.getString("authorLogoUrl"));


                            //****************************** Get tests of current TestBook ***********************************//
                            testsArray = testBooksObj.getJSONArray("tests");

                            // Each test of a newly stored book is inserted with the literal status
                            // "defer", without checking stored test versions.
                            for (int w = 0; w < testsArray.length(); w++) {

                                JSONObject TestsObject = null;

                                TestsObject = testsArray.getJSONObject(w);


                                // These three flags arrive as strings. "null" maps to 0 and
                                // anything else goes through Integer.parseInt, so "1" gives 1 and
                                // a non-numeric value throws.
                                int testIsEpubFileExist = !TestsObject.getString("isEpubFileExist").equalsIgnoreCase("null") ? Integer.parseInt(TestsObject.getString("isEpubFileExist")) : 0;
                                int testIsHidden = !TestsObject.getString("isHidden").equalsIgnoreCase("null") ? Integer.parseInt(TestsObject.getString("isHidden")) : 0;
                                int isMultipleChapters = !TestsObject.getString("isMultipleChapters").equalsIgnoreCase("null") ? Integer.parseInt(TestsObject.getString("isMultipleChapters")) : 0;


                                application.getUserDao().insertTest(TestsObject.getString("category"), TestsObject.getString("chapters"), TestsObject.getString("dateCreation"), TestsObject.getString("description"), TestsObject.getString("difficultyLevel"), TestsObject.getInt("testId"), TestsObject.getInt("isNegativeMarking"), TestsObject.getInt("noOfQuestions"), TestsObject.getInt("noOfSections"), TestsObject.getString("solutionToBeSubmited"), TestsObject.getString("subjects"), TestsObject.getString("synopsisFileName"), TestsObject.getInt("testDuration"), TestsObject.getString("testEndDate"), TestsObject.getString("testEndTime"), TestsObject.getInt("testMarks"), TestsObject.getString("testStartDate"), TestsObject.getString("testStartTime"), TestsObject.getString("testTitle"), TestsObject.getString("testTypeId"), TestsObject.getString("testVersion"), TestsObject.getString("isPublished"), TestsObject.getString("topics"), TestsObject.getString("dateModification"), testBooksObj.getInt("testBookId"), TestsObject.getString("testZipFileName"), TestsObject.getString("epubFileName"), testIsEpubFileExist, testIsHidden, isMultipleChapters, "defer", TestsObject.getInt("questionSetType"));
                            }
                        } else {

                            // Only a strictly newer server version updates the book; an equal or
                            // lower one skips every write below.
                            if (bookVersion > MSTestVersion) {


                                try {
                                    bookOrder = testBooksObj.getInt("bookOrder");
                                } catch (JSONException e) {
                                    bookOrder = 0;
                                }

                                offer = testBooksObj.getString("offer");
                                offer = offer.equalsIgnoreCase("null") ? "" : offer;

                                // Unlike the insert path, purchaseType is read with getInt, and
                                // the value after validityDate is taken from the discount key.
                                application.getStatsDao().updateTestBook(textBookId, testBooksObj.getInt("purchaseType"), testBooksObj.getDouble("price"), offer, testBooksObj.getString("title"), testBooksObj.getString("description"), testBooksObj.getString("zipDownloadUrl"), testBooksObj.getString("category"), testBooksObj.getInt("courseId"), testBooksObj.getInt("subjectId"), testBooksObj.getString("validityDate"), testBooksObj.getDouble("discount"), testBooksObj.getString("author"), testBooksObj.getString("publishDate"), testBooksObj.getString("selectedBooksIds"), testBooksObj.getString("chaptersOrder"), testBooksObj.getInt("showChaptersList"), testBooksObj.getInt("isEpubExist"), bookOrder, testBooksObj.getString("authorLogoUrl"));

                                testsArray = testBooksObj.getJSONArray("tests");

                                for (int w = 0; w < testsArray.length(); w++) {

                                    JSONObject TestsObject = null;

                                    TestsObject = testsArray.getJSONObject(w);

                                    testId = TestsObject.getInt("testId");


                                    testVersion = TestsObject.getDouble("testVersion");

                                    // This is the stored version of the test within this book; 0
                                    // means it is not stored, so the test is inserted.
                                    nearestVersion = application.getUserDao().getTestVersion(testId, textBookId);


                                    int testIsEpubFileExist = !TestsObject.getString("isEpubFileExist").equalsIgnoreCase("null") ? Integer.parseInt(TestsObject.getString("isEpubFileExist")) : 0;
                                    int testsIsHidden = !TestsObject.getString("isHidden").equalsIgnoreCase("null") ? Integer.parseInt(TestsObject.getString("isHidden")) : 0;
                                    int isMultipleChapters = !TestsObject.getString("isMultipleChapters").equalsIgnoreCase("null") ? Integer.parseInt(TestsObject.getString("isMultipleChapters")) : 0;

                                    if (nearestVersion == 0) {

                                        application.getUserDao().insertTest(TestsObject.getString("category"), TestsObject.getString("chapters"), TestsObject.getString("dateCreation"), TestsObject.getString("description"), TestsObject.getString("difficultyLevel"), TestsObject.getInt("testId"), TestsObject.getInt("isNegativeMarking"), TestsObject.getInt("noOfQuestions"), TestsObject.getInt("noOfSections"), TestsObject.getString("solutionToBeSubmited"), TestsObject.getString("subjects"), TestsObject.getString("synopsisFileName"), TestsObject.getInt("testDuration"), TestsObject.getString("testEndDate"), TestsObject.getString("testEndTime"), TestsObject.getInt("testMarks"), TestsObject.getString("testStartDate"), TestsObject.getString("testStartTime"), TestsObject.getString("testTitle"), TestsObject.getString("testTypeId"), TestsObject.getString("testVersion"), TestsObject.getString("isPublished"), TestsObject.getString("topics"), TestsObject.getString("dateModification"), testBooksObj.getInt("testBookId"), TestsObject.getString("testZipFileName"), TestsObject.getString("epubFileName"), testIsEpubFileExist, testsIsHidden, isMultipleChapters, "defer", TestsObject.getInt("questionSetType"));

                                    } else {

                                        // Only a strictly newer server test version updates the
                                        // row, so stored 2.0 against server 2.0 leaves it as it
                                        // is.
                                        if (testVersion > nearestVersion) {
                                            application.getUserDao().updateTest(TestsObject.getString("category"), TestsObject.getString("chapters"), TestsObject.getString("dateCreation"), TestsObject.getString("description"), TestsObject.getInt("testId"), TestsObject.getInt("isNegativeMarking"), TestsObject.getInt("noOfQuestions"), TestsObject.getInt("noOfSections"), TestsObject.getString("solutionToBeSubmited"), TestsObject.getString("subjects"), TestsObject.getString("synopsisFileName"), TestsObject.getInt("testDuration"), TestsObject.getString("testEndDate"), TestsObject.getString("testEndTime"), TestsObject.getInt("testMarks"), TestsObject.getString("testStartDate"), TestsObject.getString("testStartTime"), TestsObject.getString("testTitle"), TestsObject.getString("testTypeId"), TestsObject.getDouble("testVersion"), TestsObject.getString("isPublished"), TestsObject.getString("topics"), TestsObject.getString("dateModification"), textBookId, TestsObject.getString("testZipFileName"), TestsObject.getString("epubFileName"), testIsEpubFileExist, testsIsHidden, isMultipleChapters, TestsObject.getInt("questionSetType"));

                                        }

                                    }
                                }


                                // Rewrites the book row after a version update: a stored status of
                                // "1" or "100" becomes "100", and anything else becomes "0". This
                                // write passes the literal "book_path" and the raw thumbnailUrl.
                                // For a purchased book it comes after the registration above, so
                                // its values are the ones left in the row.
                                if (application.getQuestionDao().existsBook(textBookId)) {
                                    String currentStatus = application.getQuestionDao().getStatus(textBookId);

                                    if (currentStatus.equalsIgnoreCase("1") || currentStatus.equalsIgnoreCase("100")) {

                                        application.getQuestionDao().updateBook("100", testBooksObj.getString("title"), "book_path", testBooksObj.getString("zipDownloadUrl"), textBookId, testBooksObj.getString("purchaseType"), testBooksObj.getString("thumbnailUrl"), testBooksObj.getString("category"), testBooksObj.getString("zipDownloadUrl"), testBooksObj.getInt("isEpubExist"), testBooksObj.getString("validityDate"), testBooksObj.getInt("courseId"));

                                    } else {
                                        application.getQuestionDao().updateBook("0", testBooksObj.getString("title"), "book_path", testBooksObj.getString("zipDownloadUrl"), textBookId, testBooksObj.getString("purchaseType"), testBooksObj.getString("thumbnailUrl"), testBooksObj.getString("category"), testBooksObj.getString("zipDownloadUrl"), testBooksObj.getInt("isEpubExist"), testBooksObj.getString("validityDate"), testBooksObj.getInt("courseId"));
                                    }
                                } //CHECK BOOK EXISTS CONDITION
                            } //CHECK VERSION CONDITION
                        } //CHECK MSTestVersion CONDITION

                        if (testBooksObj.getString("purchaseType").equalsIgnoreCase("2")) {
                        }
                    }
                }
            }
        } catch (JSONException e) {

            // Prints the error; books and tests written for earlier entries stay.
            e.printStackTrace();
        }
    }

    /**
     * Reads the "pages" array first, so a response without it fails before any local file is
     * deleted. It then empties the about-pages directory on external storage and passes each
     * page's URL and title to CommonUtils.downloadHtml, in array order.
     */
    public static void loadAboutPages(String jsonResponse, Activity instance) {

        try {
            application = (ReviseWiseApplication) instance.getApplication();

            JSONObject mainObject = new JSONObject(jsonResponse);

            JSONArray pagesArray = mainObject.getJSONArray("pages");

            File directory = new File(Environment.getExternalStorageDirectory(), "ctetAbout");
            if (directory.isDirectory()) {
                // listFiles returns null when the directory cannot be read, hence the check.
                // delete results are ignored, and File.delete does not remove a non-empty
                // subdirectory.
                File[] files = directory.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
            }

            for (int i = 0; i < pagesArray.length(); i++) {
                JSONObject pageObject = pagesArray.getJSONObject(i);
                String pageTitle = pageObject.getString("title");
                String pageUrl = pageObject.getString("url");
                // The version is discarded, but a missing key throws and stops the remaining
                // pages; pages already downloaded stay.
                pageObject.getString("version");

                CommonUtils.downloadHtml(pageUrl, pageTitle);

            }

        } catch (JSONException e) {
            // Only JSONException is handled here. A failure after the directory was emptied leaves
            // it holding only the pages fetched so far.
            e.printStackTrace();
        }

    }
}
