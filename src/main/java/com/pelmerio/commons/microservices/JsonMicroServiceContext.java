package com.pelmerio.commons.microservices;

/**
 * One call of a microservice: its request and its response.
 */
public class JsonMicroServiceContext {

	private Object request;
	private Object response;
	/**
	 * A separate flag is needed because a null response cannot tell "never set" from "set to
	 * null".
	 */
	private boolean responseSet;

	public JsonMicroServiceContext(Object request) {
		this.request = request;
	}

	public Object getRequest() {
		return request;
	}

	public Object getResponse() {
		return response;
	}

	// Marks the response as set, even when it is null
	public void setResponse(Object response) {
		this.response = response;
		this.responseSet = true;
	}

	public boolean isResponseSet() {
		return responseSet;
	}
}
