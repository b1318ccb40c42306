/*
 * Turns a chapters reply into TestResult rows for a chosen set of chapters. handle stores ack and
 * message in the shared TestRecord. It writes [ack, status code] into the static
 * RemoteApi.analysisCounts, or [-1, status code] on a non-200 reply. When ack is "0", it appends
 * one TestResult to the caller's chapters list for each matching chapter, filling in the chapter
 * name and a local figure read from two DAOs.
 */
package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.model.TestResult;
import com.privovan.revise.ReviseWiseApplication;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the chapters response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message} in the singleton {@link TestRecord}
 * and sets {@code RemoteApi.analysisCounts} to {@code [ack, statusCode]}; when
 * {@code ack == "0"} a {@link TestResult} is built for every chapter of {@code book.chapters}
 * whose id is in {@link #chapterIds}.
 * On any other status {@code analysisCounts} is set to {@code [-1, statusCode]}.
 */
final class ChapterHandler implements ResponseHandler {

    /**
     * Looked up with chapterId + "", so an entry must be a String such as "42" to match.
     */
    final java.util.ArrayList chapterIds;
    final ReviseWiseApplication application;
    /**
     * Caller's list that receives the results; it is appended to and never cleared.
     */
    final ArrayList chapters;

    ChapterHandler(java.util.ArrayList chapterIds, ReviseWiseApplication application, ArrayList chapters) {
        this.chapterIds = chapterIds;
        this.application = application;
        this.chapters = chapters;
    }

    @Override
    public void handle(ApiRequest request) {
        RemoteApi.lastStatusCode = request.statusCode;
        if (request.statusCode != HttpURLConnection.HTTP_OK) {
            // -1 marks a non-200 reply, kept apart from any ack value, while slot 1 keeps the raw
            // status.
            RemoteApi.analysisCounts[0] = -1;
            RemoteApi.analysisCounts[1] = request.statusCode;
            return;
        }

        String response = request.body;
        try {
            TestRecord mRecord = TestRecord.getInstance();
            JSONObject jObject = new JSONObject(response);

            mRecord.setSubject(jObject.getString("ack"));
            mRecord.setTopic(jObject.getString("message"));

            // getInt also accepts a numeric string such as "0". lastStatusCode is always 200 at
            // this point.
            RemoteApi.analysisCounts[0] = jObject.getInt("ack");
            RemoteApi.analysisCounts[1] = RemoteApi.lastStatusCode;

            if (jObject.getString("ack").equalsIgnoreCase("0")) {
                final JSONObject bookObject = jObject.getJSONObject("book");
                JSONArray chaptersObject = bookObject.getJSONArray("chapters");
                for (int index = 0; index < chaptersObject.length(); index++) {
                    int chapterId = ((JSONObject) chaptersObject.get(index)).getInt("chapterId");
                    if (chapterIds.contains(chapterId + "")) {
                        // Fields are reused: total questions gets chapterId, marks gets minMarks
                        // and attempted gets maxMarks.
                        TestResult t1 = new TestResult();
                        t1.setTotalQuestions(((JSONObject) chaptersObject.get(index)).getInt("chapterId"));
                        t1.setMarks(((JSONObject) chaptersObject.get(index)).getInt("minMarks"));
                        t1.setAttempted(((JSONObject) chaptersObject.get(index)).getInt("maxMarks"));
                        String chapterName = application.getUserDao().getTitleByTestId(((JSONObject) chaptersObject.get(index)).getInt("chapterId") +"");
                        // Titles longer than 15 characters are cut to their first 14; a
                        // 20-character title keeps indexes 0 to 13.
                        if (chapterName.length() > 15) {
                            chapterName = chapterName.substring(0, 14);
                        }
                        t1.setName(chapterName);
                        // Duration minutes holds the value getMarksObtained returns for this
                        // chapter id.
                        t1.setDurationMinutes(application.getRevisionDao().getMarksObtained(((JSONObject) chaptersObject.get(index)).getInt("chapterId") + ""));
                        chapters.add(t1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
