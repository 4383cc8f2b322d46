/*
 * Runs a Groovy script as a JSON microservice: execute gets the script text from getScriptSource,
 * exposes the context as "service" and its request as "request" through createBinding, evaluates
 * the script, and stores the result as the response. The base getScriptSource returns null, so
 * nothing runs unless a subclass returns source.
 */
package com.pelmerio.microservices;

import com.pelmerio.commons.json.JsonException;
import com.pelmerio.commons.microservices.JsonMicroServiceContext;
import com.pelmerio.commons.microservices.impl.JsonMicroServiceImpl;
import com.pelmerio.commons.util.StringUtil;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

/**
 * JSON microservice that evaluates a Groovy script.
 */
public class GroovyJsonMicroService extends JsonMicroServiceImpl {
	
	private GroovyShell shell;
	
	public GroovyJsonMicroService(GroovyShell shell) {
		this.shell = shell;
	}
	
	public GroovyShell getShell() {
		return shell;
	}
	
	/**
	 * Called to retrieve the script
	 */
	protected String getScriptSource() throws Exception {
		return null;
	}

	public Binding createBinding(JsonMicroServiceContext context) throws Exception {
		Binding sharedbinding = new Binding();
		sharedbinding.setProperty("service", context);
		sharedbinding.setProperty("request", context.getRequest());
		return sharedbinding;
	}

	@Override
	public String getProfilerKey() {
		String s;
		try {
			s = getScriptSource();
			if(StringUtil.isNotEmpty(s)) {
				// Keeps the key short; a 100-character script yields "Groovy: " plus its first 32
				// characters, and null source yields "Groovy: null".
				if(s.length()>32) {
					s = s.substring(0,32);
				}
			}
			return "Groovy: "+s;
		} catch (Exception e) {
		}
		// Reached only when getScriptSource throws.
		return null;
	}
	
	@Override
	public void execute(JsonMicroServiceContext context) throws JsonException {
		try {
			String sourceCode = getScriptSource();
			if(StringUtil.isNotEmpty(sourceCode)) {
				Binding sharedData = createBinding(context);
				// Each execution gets a new shell bound to that call's binding.
				GroovyShell shell = new GroovyShell(sharedData);
				Object res = shell.evaluate(sourceCode);
				// Do not override if there's already a response
				if(!context.isResponseSet()) {
					context.setResponse(res);
				}
			}
		} catch (Throwable t) {
			// JsonException passes through unchanged; any other Throwable, including Errors, is
			// wrapped.
			if(t instanceof JsonException) {
				throw (JsonException)t;
			} else {
				throw new JsonException(t);
			}
		}
	}
}
