package com.pelmerio.script;

import javax.script.CompiledScript;
import javax.script.ScriptException;

/**
 * A compiled DS script.
 */
public class DSScript {

	/**
	 * Compiled once, it can run many times with different contexts.
	 */
	private CompiledScript compiled;

	/**
	 * Package-private: instances come from DSEnvironment.createScript.
	 */
	DSScript(CompiledScript compiled) {
		this.compiled = compiled;
	}

	// Runs with the context's variables and returns the script's result
	public Object execute(DSProgramRuntimeContext ctx) throws ScriptException {
		return compiled.eval(ctx);
	}
}
