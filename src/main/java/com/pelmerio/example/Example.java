/*
 * Reads a script from standard input as UTF-8 and builds a request map from name=value arguments.
 * It picks a script-backed microservice by the first argument, runs it once on that request, and
 * prints its profiler key and then its response. Each anonymous subclass returns the same captured
 * script from getScriptSource().
 */
package com.pelmerio.example;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.script.ScriptEngineManager;

import com.pelmerio.commons.microservices.JsonMicroServiceContext;
import com.pelmerio.commons.microservices.impl.JsonMicroServiceImpl;
import com.pelmerio.microservices.DSScriptJsonMicroService;
import com.pelmerio.microservices.GroovyJsonMicroService;
import com.pelmerio.microservices.JavaScriptJsonMicroService;
import com.pelmerio.script.DSEnvironment;

import groovy.lang.GroovyShell;

/**
 * Runs the script read from standard input as a microservice:
 * Example LANG [name=value ...], LANG being ds, groovy or javascript.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String script = new String(System.in.readAllBytes(), StandardCharsets.UTF_8);
		// LinkedHashMap keeps the arguments' order, and a repeated name keeps its last value.
		Map<String,Object> request = new LinkedHashMap<>();
		// Starts at 1 because args[0] names the language.
		for(int i=1; i<args.length; i++) {
			// Limit 2 splits only at the first '=', so x=a=b gives key x and value a=b; an
			// argument without '=' has no pair[1] and throws.
			String[] pair = args[i].split("=", 2);
			request.put(pair[0], pair[1]);
		}
		JsonMicroServiceImpl service;
		switch(args[0]) {
			case "ds":
				service = new DSScriptJsonMicroService(new DSEnvironment()) {
					protected String getScriptSource() {
						return script;
					}
				};
				break;
			case "groovy":
				service = new GroovyJsonMicroService(new GroovyShell()) {
					protected String getScriptSource() {
						return script;
					}
				};
				break;
			case "javascript":
				service = new JavaScriptJsonMicroService(new ScriptEngineManager().getEngineByName("javascript")) {
					protected String getScriptSource() {
						return script;
					}
				};
				break;
			default:
				throw new IllegalArgumentException("Unknown language: "+args[0]);
		}
		JsonMicroServiceContext context = new JsonMicroServiceContext(request);
		service.execute(context);
		System.out.println(service.getProfilerKey());
		System.out.println(context.getResponse());
	}
}
