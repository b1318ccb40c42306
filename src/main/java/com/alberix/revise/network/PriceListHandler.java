package com.alberix.revise.network;

import com.alberix.revise.model.ScoreRecord;
import com.alberix.revise.model.TestRecord;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the discounted price list response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message}; when {@code ack == "0"} one
 * {@link ScoreRecord} per {@code priceAfterDiscount} entry is added to the list
 * ({@code bookId -> TotalCount}, {@code price -> CorrectCount}, {@code message -> Grade});
 * when {@code ack == "1"} a single record carrying the server message is added.
 * On any other HTTP status the subject is set to {@code "1"}, the topic to
 * {@code "Some server error encountered"}, and
 * a single fallback record with grade {@code "Some error encountered."} is added.
 */
final class PriceListHandler implements ResponseHandler {

    final ArrayList priceList;

    PriceListHandler(ArrayList priceList) {
        this.priceList = priceList;
    }

    @Override
    public void handle(ApiRequest request) {
        RemoteApi.lastStatusCode = request.statusCode;
        if (request.statusCode != HttpURLConnection.HTTP_OK) {
            TestRecord.getInstance().setSubject("1");
            TestRecord.getInstance().setTopic("Some server error encountered");
            ScoreRecord scoreRecord = new ScoreRecord();
            scoreRecord.setTotalCount(0);
            scoreRecord.setCorrectCount(0);
            scoreRecord.setGrade("Some error encountered.");
            priceList.add(scoreRecord);
            return;
        }

        String response = request.body;
        try {
            TestRecord record = TestRecord.getInstance();
            JSONObject jObject = new JSONObject(response);

            record.setSubject(jObject.getString("ack"));
            record.setTopic(jObject.getString("message"));

            if (record.getSubject().equalsIgnoreCase("0")) {
                JSONArray resultsArray = jObject.getJSONArray("priceAfterDiscount");
                if (resultsArray.length() != 0) {
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject obj = resultsArray.getJSONObject(i);
                        ScoreRecord scoreRecord = new ScoreRecord();
                        int totalCount = obj.getInt("bookId");
                        int correctCount = obj.getInt("price");
                        String gradeString = obj.getString("message");
                        scoreRecord.setTotalCount(totalCount);
                        scoreRecord.setCorrectCount(correctCount);
                        scoreRecord.setGrade(gradeString);
                        priceList.add(scoreRecord);
                    }
                }
            } else if (record.getSubject().equalsIgnoreCase("1")) {
                // ack == 1: copy the server's message and build one fallback record.
                record.setTopic(jObject.getString("message"));
                ScoreRecord scoreRecord = new ScoreRecord();
                scoreRecord.setTotalCount(0);
                scoreRecord.setCorrectCount(0);
                scoreRecord.setGrade(jObject.getString("message"));
                priceList.add(scoreRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
