/*
 * Runs a script as a JSON micro service, with the source taken from getScriptSource, which returns
 * null here, so nothing runs unless a subclass supplies source. execute builds the script through
 * the environment, binds the service context and its request as variables, and runs it. The
 * script's result becomes the response only if the script did not set one itself.
 */
package com.pelmerio.microservices;

import com.pelmerio.commons.json.JsonException;
import com.pelmerio.commons.microservices.JsonMicroServiceContext;
import com.pelmerio.commons.microservices.impl.JsonMicroServiceImpl;
import com.pelmerio.commons.util.StringUtil;
import com.pelmerio.script.DSEnvironment;
import com.pelmerio.script.DSProgramRuntimeContext;
import com.pelmerio.script.DSScript;

public class DSScriptJsonMicroService extends JsonMicroServiceImpl {

	private DSEnvironment env;
	
	public DSScriptJsonMicroService(DSEnvironment env) {
		this.env = env;
	}

	public DSEnvironment getEnvironment() {
		return env;
	}
	
	public DSProgramRuntimeContext createRuntimeContext(JsonMicroServiceContext context) throws Exception{
		DSProgramRuntimeContext ctx = new DSProgramRuntimeContext(getEnvironment());
		ctx.createVariable("service", context, 1);
		ctx.createVariable("request", context.getRequest(), 1);
		return ctx;
	}
	
	// Used by the profiler
	public String getProfilerKey() {
		try {
			String s = getScriptSource();
			// Keeps at most the first 32 characters, so a 40-character source gives "DSScript: "
			// plus 32 characters, and null source gives "DSScript: null".
			if(StringUtil.isNotEmpty(s) && s.length()>32) {
				s = s.substring(0,32);
			}
			return "DSScript: "+s;
		}catch(Exception ex) {
			return null;
		}
	}
	
	public DSScript getScript() throws Exception {
		String script = getScriptSource();
		if(StringUtil.isNotEmpty(script)) {
			// Each call creates a new script from the source.
			return env.createScript(script);
		}
		return null;
	}
	
	protected String getScriptSource() throws Exception{
		return null;
	}
	
	public void execute(JsonMicroServiceContext context) throws JsonException {
		try {
	
			// Read the script
			DSScript script = getScript();
			if(script!=null) {
				DSProgramRuntimeContext ctx = createRuntimeContext(context);
				Object res = script.execute(ctx);
				if(!context.isResponseSet()) {
					context.setResponse(res);
				}
			}
		} catch(Throwable t) {
			// A JsonException is rethrown as is, so it is not wrapped twice, while any other
			// Throwable, Errors included, is wrapped.
			if(t instanceof JsonException) {
				throw (JsonException)t;
			}
			throw new JsonException(t);
		}
	}

}
