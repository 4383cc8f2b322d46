/*
 * Runs the shared script service cases against a DS script service built on a new DSEnvironment,
 * expecting profiler keys prefixed "DSScript: ".
 */
package com.pelmerio.microservices;

import java.util.concurrent.Callable;

import com.pelmerio.commons.microservices.impl.JsonMicroServiceImpl;
import com.pelmerio.script.DSEnvironment;

public class DSScriptJsonMicroServiceTest extends ScriptServiceTest {

	public DSScriptJsonMicroServiceTest() {
		super("DSScript: ");
	}

	protected JsonMicroServiceImpl service(Callable<String> source) {
		return new DSScriptJsonMicroService(new DSEnvironment()) {
			protected String getScriptSource() throws Exception {
				return source.call();
			}
		};
	}
}
