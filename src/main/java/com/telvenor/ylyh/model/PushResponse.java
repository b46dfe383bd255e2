/*
 * Serializable push reply that pairs a ResponseParams object with a request id string.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class PushResponse implements Serializable {
	private static final long serialVersionUID = 7028974727452942203L;
	public ResponseParams response_params;
	public String request_id;
}
