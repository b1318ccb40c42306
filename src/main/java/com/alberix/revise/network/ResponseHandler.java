package com.alberix.revise.network;

/**
 * Callback that processes the response of a finished {@link ApiRequest}.
 */
public interface ResponseHandler {

    void handle(ApiRequest request);
}
