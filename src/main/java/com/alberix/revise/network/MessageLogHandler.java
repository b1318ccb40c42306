package com.alberix.revise.network;

import com.alberix.revise.model.TestRecord;

import java.net.HttpURLConnection;

/**
 * Handles the message log response.
 *
 * <p>On HTTP 200 the raw response body is stored via {@link TestRecord#setTopic(String)};
 * any other status is ignored.
 */
final class MessageLogHandler implements ResponseHandler {

    @Override
    public void handle(ApiRequest request) {
        RemoteApi.lastStatusCode = request.statusCode;
        if (request.statusCode != HttpURLConnection.HTTP_OK) {
            return;
        }

        String response = request.body;

        TestRecord mRecord = TestRecord.getInstance();
        // Sending stringinfo to mRecord.setTopic(Response)
        mRecord.setTopic(response);
    }
}
