/*
 * Runs the shared script service cases against a JavaScript service whose engine is looked up by
 * the name "javascript" for each service, expecting profiler keys prefixed "JavaScript: ".
 */
package com.pelmerio.microservices;

import java.util.concurrent.Callable;

import javax.script.ScriptEngineManager;

import com.pelmerio.commons.microservices.impl.JsonMicroServiceImpl;

public class JavaScriptJsonMicroServiceTest extends ScriptServiceTest {

	public JavaScriptJsonMicroServiceTest() {
		super("JavaScript: ");
	}

	protected JsonMicroServiceImpl service(Callable<String> source) {
		return new JavaScriptJsonMicroService(new ScriptEngineManager().getEngineByName("javascript")) {
			protected String getScriptSource() throws Exception {
				return source.call();
			}
		};
	}
}
