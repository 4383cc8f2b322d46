/*
 * Runs the shared script service cases against a Groovy service with a new GroovyShell, expecting
 * profiler keys prefixed "Groovy: ".
 */
package com.pelmerio.microservices;

import java.util.concurrent.Callable;

import com.pelmerio.commons.microservices.impl.JsonMicroServiceImpl;

import groovy.lang.GroovyShell;

public class GroovyJsonMicroServiceTest extends ScriptServiceTest {

	public GroovyJsonMicroServiceTest() {
		super("Groovy: ");
	}

	protected JsonMicroServiceImpl service(Callable<String> source) {
		return new GroovyJsonMicroService(new GroovyShell()) {
			protected String getScriptSource() throws Exception {
				return source.call();
			}
		};
	}
}
