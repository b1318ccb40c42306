package com.alberix.revise.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One JSON request to the backend: POSTed to {@code RemoteApi.baseUrl + path} with the device uuid
 * as header {@code uuid}; the reply status and body are kept here and handed to a
 * {@link ResponseHandler}. A request that cannot reach the server ends with status -1.
 */
public final class ApiRequest {

    /** HTTP status of the reply, -1 when no reply arrived. */
    public int statusCode = -1;
    /** Reply body (UTF-8 text), "" when there was none. */
    public String body = "";
    /** The device uuid the request is sent with. */
    public final String uuid;

    final String path;
    final String json;

    ApiRequest(String path, String json, String uuid) {
        this.path = path;
        this.json = json;
        this.uuid = uuid;
    }

    /** Opens the connection and POSTs the JSON with the request headers. */
    HttpURLConnection open() throws IOException {
        byte[] payload = json.getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(RemoteApi.baseUrl + path).openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("uuid", uuid);
        connection.setRequestProperty("Connection", "close");
        connection.setFixedLengthStreamingMode(payload.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(payload);
        } finally {
            out.close();
        }
        return connection;
    }

    /** Sends the request, fills statusCode and body, runs the handler and returns statusCode. */
    int send(ResponseHandler handler) {
        HttpURLConnection connection = null;
        try {
            connection = open();
            statusCode = connection.getResponseCode();
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : readText(in);
        } catch (IOException e) {
            e.printStackTrace();
            statusCode = -1;
            body = "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        handler.handle(this);
        return statusCode;
    }

    static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
