/*
 * Checked exception that carries another throwable as its cause.
 */
package com.pelmerio.commons.json;

public class JsonException extends Exception {

	public JsonException(Throwable cause) {
		super(cause);
	}
}
