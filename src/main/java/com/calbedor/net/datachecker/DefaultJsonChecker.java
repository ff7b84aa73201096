/*
 * Parses a response body as a JSON object and turns its returncode and message fields into a
 * CheckerResult.
 */
package com.calbedor.net.datachecker;

import com.calbedor.net.dns.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultJsonChecker implements IDataChecker {

	@Override
	public CheckerResult checkData(String source) {
		/**
		 * 调试用
		 */
		LogUtil.i("json", "check data in checker");
		// The check passes only when both fields exist and returncode is 0. For example,
		// returncode 5 with message "x" gives (false, 5, "x"), and a missing field gives code -1
		// with text naming that field.
		try {
			JSONObject json = new JSONObject(source);
			if (json.has("returncode")) {
				// getInt throws JSONException when the value cannot be read as an int, and the
				// catch below turns that into a failure.
				int returnCode = json.getInt("returncode");
				if (json.has("message")) {
					String message = json.getString("message");
					if (returnCode != 0) {
						/**
						 * 调试用
						 */
						LogUtil.w("json", "returncode != 0");
						return new CheckerResult(false, returnCode, message);
					} else {
						/**
						 * 调试用
						 */
						LogUtil.i("json", "check success");
						return new CheckerResult(true, 0, "");
					}
				} else {
					/**
					 * 调试用
					 */
					LogUtil.w("json", "no message");
					return new CheckerResult(false, -1, "data has no 'message' param!");
				}
			} else {
				/**
				 * 调试用
				 */
				LogUtil.w("json", "no returncode");
				return new CheckerResult(false, -1, "data has no 'returncode' param!");
			}
		} catch (JSONException e) {
			/**
			 * 调试用
			 */
			LogUtil.e("json", "null", e);
			e.printStackTrace();
			// Input that does not parse as a JSON object fails with code -1 and the parser's
			// message.
			return new CheckerResult(false, -1, e.getMessage());
		}
	}

}
