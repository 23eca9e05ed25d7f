/*
 * A checked exception carrying the message text given by whoever throws it.
 */
package com.peltenor.util;

/** 服务器返回失败时带回的提示信息 */
public class NoDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoDataException(String message) {
		super(message);
	}
}
