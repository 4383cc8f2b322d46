/*
 * Runs a JavaScript source string through a javax.script engine as a JSON micro service. execute
 * gets the source from getScriptSource, builds a fresh context whose engine-scope bindings expose
 * the service context and its request, evaluates the script and stores the result as the response.
 * Subclasses supply the source; here it is null, so execute does nothing.
 */
package com.pelmerio.microservices;

import com.pelmerio.commons.json.JsonException;
import com.pelmerio.commons.microservices.JsonMicroServiceContext;
import com.pelmerio.commons.microservices.impl.JsonMicroServiceImpl;
import com.pelmerio.commons.util.StringUtil;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.SimpleScriptContext;

/**
 * Basis class to implement a code service. 
 *
 */
public class JavaScriptJsonMicroService extends JsonMicroServiceImpl {

	private ScriptEngine engine;
	
	public JavaScriptJsonMicroService(ScriptEngine engine) {
		this.engine = engine;
	}

	public ScriptEngine getScriptEngine() {
		return engine;
	}
	
	/**
	 * A new SimpleScriptContext per call keeps variables from one execution out of the next.
	 */
	public ScriptContext createScriptContext(JsonMicroServiceContext context) throws Exception {
    	ScriptContext ctx = new SimpleScriptContext();
    	Bindings bindings = createBindings(context);
		ctx.setBindings(bindings, ScriptContext.ENGINE_SCOPE);
		return ctx;
	}
    public Bindings createBindings(JsonMicroServiceContext context) throws Exception {
    	Bindings bindings = this.getScriptEngine().createBindings();
    	bindings.put("service", context);
    	bindings.put("request", context.getRequest());
    	return bindings;
    }
	
	protected String getScriptSource() throws Exception {
		return null;
	}
	
    public String getProfilerKey() {
    	try {
	    	String s = getScriptSource();
	    	if(StringUtil.isNotEmpty(s)) {
		    	// A 100-character source gives "JavaScript: " plus its first 32 characters; a null
		    	// source gives "JavaScript: null".
		    	if(s.length()>32) {
		    		s = s.substring(0,32);
		    	}
	    	}
	    	return new StringBuilder("JavaScript: ").append(s).toString();
    	} catch(Exception e) {
    		return null;
    	}
    }

	@Override
    public void execute(JsonMicroServiceContext context) throws JsonException {
        try {
    		String sourceCode = getScriptSource();
    		if(StringUtil.isNotEmpty(sourceCode)) {
    	    	ScriptContext ctx = createScriptContext(context);

    	    	Object res = getScriptEngine().eval(sourceCode, ctx);
    	    	// A response the script set through the service binding wins over its return
    	    	// value.
    	    	if(!context.isResponseSet()) {
    	    		context.setResponse(res);
    	    	}
    		}
        } catch (Throwable t)   {
        	// A JsonException is rethrown unchanged; any other throwable, errors included, is
        	// wrapped in a JsonException.
        	if(t instanceof JsonException) {
        		throw (JsonException)t;
        	}
            throw new JsonException(t);
        }
	}
}
