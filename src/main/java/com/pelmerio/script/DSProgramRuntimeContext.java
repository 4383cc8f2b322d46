package com.pelmerio.script;

import javax.script.SimpleScriptContext;

/**
 * Variables of one run of a DS script.
 */
public class DSProgramRuntimeContext extends SimpleScriptContext {

	public DSProgramRuntimeContext(DSEnvironment env) {
		// Each run gets its own global scope
		setBindings(env.engine.createBindings(), ENGINE_SCOPE);
	}

	// The flags are accepted and not interpreted
	public void createVariable(String name, Object value, int flags) {
		// The variable is stored in this run's own engine scope, so other runs do not see it.
		setAttribute(name, value, ENGINE_SCOPE);
	}
}
