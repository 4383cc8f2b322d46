package com.pelmerio.commons.microservices.impl;

import com.pelmerio.commons.json.JsonException;
import com.pelmerio.commons.microservices.JsonMicroServiceContext;

public abstract class JsonMicroServiceImpl {

	/**
	 * Failures come out as JsonException, the only checked exception callers handle.
	 */
	public abstract void execute(JsonMicroServiceContext context) throws JsonException;

	// Used by the profiler: null when the service has no key
	public String getProfilerKey() {
		return null;
	}
}
