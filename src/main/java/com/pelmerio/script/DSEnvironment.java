package com.pelmerio.script;

import javax.script.Compilable;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * Environment of DS scripts: they are written in JavaScript and run on the Nashorn engine.
 */
public class DSEnvironment {

	/**
	 * One Nashorn engine per environment; compiled scripts and runtime contexts both use it.
	 */
	final ScriptEngine engine = new NashornScriptEngineFactory().getScriptEngine();

	// Compiles the source once; a syntax error is thrown here
	public DSScript createScript(String source) throws ScriptException {
		// The cast relies on Nashorn's engine implementing Compilable.
		return new DSScript(((Compilable)engine).compile(source));
	}
}
