/*
 * Sends JSON requests to the push service's HTTPS API and reports the outcome as a boolean. Every
 * public method goes through sendRequest. sendRequest turns a list of string Pairs into a flat
 * JSON object and sends it with the app ID header taken from PushClient. It throws IOException on
 * any status other than 200 or 201. registerWithRetry makes up to five attempts with doubling
 * pauses; the other two methods try once and log the failure.
 */
package com.lansavio.push.registration;

import android.content.Context;
import android.util.Pair;

import com.lansavio.push.PushClient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

public final class LansaVioApi {	

	/**
	 * Shared by all registerWithRetry calls to pick the random first pause.
	 */
	private static final Random random = new Random();

	// Escapes backslashes and quotes so values stay inside their JSON strings
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Callers must pass Pair objects whose first and second are both Strings, or the casts throw
	 * ClassCastException. Each Pair becomes one "key":"value" member, so [("a","1"),("b","2")]
	 * gives {"a":"1","b":"2"} and an empty list gives {}.
	 */
	private static void sendRequest(Context context, List params,String execution, String requestType)
			throws IOException {
		HttpsURLConnection conn = null;
		try {
			URL url = new URL("https://api.lansavio.com/" + execution);		
			StringBuilder bodyBuilder = new StringBuilder();	
			
			PushLog.debug(requestType + " Request : https://api.lansavio.com/"	+ execution);		
			// Build Body
			bodyBuilder.append("{");			
						
			for (Iterator iterator = params.iterator(); iterator.hasNext();) {
				Pair param = (Pair) iterator.next();
				bodyBuilder.append('"').append(escapeJson((String) param.first)).append("\":")
						.append('"').append(escapeJson((String) param.second)).append('"');				
				if (iterator.hasNext()) {
					bodyBuilder.append(',');
				}
			}			
			bodyBuilder.append("}");
			String bodyMsg = bodyBuilder.toString();
			PushLog.debug("Body builder msg original ; " + bodyMsg);
			conn = (HttpsURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod(requestType);
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);		
			// The fixed length must be the byte count of the default-charset encoding written
			// below, not the character count, because multi-byte characters would make the two
			// differ.
			conn.setFixedLengthStreamingMode(bodyMsg.getBytes().length);
			conn.setRequestProperty("Content-Type", "application/json");
			// post the request
			conn.addRequestProperty("x-lansavio-appid", PushClient.getInstance().getAppId());			
			PushLog.debug("Request application ID :" + PushClient.getInstance().getAppId());			
			OutputStream out = conn.getOutputStream();
			out.write(bodyMsg.getBytes());
			out.flush();
			out.close();
			// handle the response
			int status = conn.getResponseCode();			
			// Only 200 and 201 count as success; the finally block still disconnects when this
			// throws.
			if (status != 200 && status != 201) {
				PushLog.debug(execution + " Response: " + status + " : " + conn.getResponseMessage());
			    throw new IOException("Post failed with error code " + status);
			}
			else {
				if (execution.equals("register")) {
					com.lansavio.google.gcm.a_2.a(context, true);
					PushLog.debug("Registered on Lansavio successfully with appID: " + PushClient.getInstance().getAppId());
					PushLog.debug(execution + " Response: " + status + " : " + conn.getResponseMessage());
				} else if (execution.equals("unregister")) {
					com.lansavio.google.gcm.a_2.a(context, false);
					PushLog.debug("unRegistered from Lansavio appID:" + PushClient.getInstance().getAppId() + " successfully.");
					PushLog.debug(execution + " Response: " + status + " : " + conn.getResponseMessage());
				}else if (execution.equals("debug")){
					PushLog.debug(execution + " Response: " + status + " : " + conn.getResponseMessage());	
					PushLog.debug((String)((Pair)params.get(2)).second);
					if (((String)((Pair)params.get(2)).second).equals("0")){
						PushLog.debug("Debug Disabled Successfully.");
					}else if (((String)((Pair)params.get(2)).second).equals("1")){
						PushLog.debug("Debug Enabled Successfully.");
					}
				} else {
					PushLog.debug(execution + " Response: " + status + " : " + conn.getResponseMessage());
				}
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static boolean updateDevice(Context context, String execution, List params) {
		try {
			sendRequest(context, params, execution, "PUT");
			return true;
		} catch (IOException e) {
			PushLog.error(e.getMessage());			
		}
		return false;
	}	
	
	public static boolean registerWithRetry(Context context, List params) {
		final int MAX_ATTEMPTS = 5;
		// The first pause is 2000 to 2999 ms and doubles after each failure, e.g. 2500, 5000,
		// 10000, 20000. Five attempts mean at most four pauses, under 45 seconds in all.
		long backoff = (long) (random.nextInt(1000) + 2000);
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			PushLog.info("Attempt #" + i + " to register");
			try {
				sendRequest(context, params, "register", "PUT");
				return true;
			} catch (IOException e) {
				PushLog.error("Failed to register on attempt " + i + " " + e.getMessage());
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					PushLog.info("Sleeping for " + backoff	+ " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					PushLog.info("Thread interrupted: abort remaining retries!");
					Thread.currentThread().interrupt();
					return false;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}
		return false;
	}		
	
	public static boolean deleteDeviceToken(Context context, List params){	
		try {			
			sendRequest(context, params, "deviceToken/del", "PUT");
			return true;
		} catch (IOException e) {
			PushLog.error(e.getMessage());
		}
		return false;
	}
}
