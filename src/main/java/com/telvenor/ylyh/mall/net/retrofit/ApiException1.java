/*
 * Unchecked exception whose message is either a given string or a server result's code rendered as
 * text.
 */
package com.telvenor.ylyh.mall.net.retrofit;

import com.telvenor.ylyh.net.HttpResult;

public class ApiException1 extends RuntimeException{

	public ApiException1(HttpResult resultException) {
		this(getApiExceptionCode(resultException));
	}

	public ApiException1(String detailMessage) {
		super(detailMessage);
	}

	private static String getApiExceptionCode(HttpResult httpResult) {
		// Concatenation renders the code as text, e.g. a code of 5 gives the message "5".
		return "" + httpResult.getCode();
	};
}
