/*
 * Holds JUnit cases that each subclass runs against its own service. Each case builds a service
 * from a source supplier through service() and runs it on a request with a="1" and b="2". The
 * cases check the response, whether it was set, how failures are wrapped, and the profiler key.
 */
package com.pelmerio.microservices;

import static org.junit.Assert.*;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.pelmerio.commons.json.JsonException;
import com.pelmerio.commons.microservices.JsonMicroServiceContext;
import com.pelmerio.commons.microservices.impl.JsonMicroServiceImpl;

/**
 * The cases that each service must pass, run by one subclass a service.
 */
public abstract class ScriptServiceTest {

	/**
	 * Expected start of every profiler key, given by the subclass constructor.
	 */
	private String keyPrefix;

	protected ScriptServiceTest(String keyPrefix) {
		this.keyPrefix = keyPrefix;
	}

	// The service subclassed the way a caller does, its getScriptSource() calling source
	protected abstract JsonMicroServiceImpl service(Callable<String> source);

	private JsonMicroServiceContext run(String source) throws JsonException {
		// Map.of holds string values, so request.a + request.b concatenates to "12" rather than
		// adding to 3.
		JsonMicroServiceContext context = new JsonMicroServiceContext(Map.of("a", "1", "b", "2"));
		service(() -> source).execute(context);
		return context;
	}

	@Test
	public void resultOfScriptIsResponse() throws Exception {
		assertEquals("12", run("request.a + request.b").getResponse());
	}

	@Test
	public void responseSetByScriptIsKept() throws Exception {
		// The script sets a null response itself and then returns 'result'; the null must stay, so
		// a returned value must not replace an explicitly set response.
		JsonMicroServiceContext context = run("service.setResponse(null); 'result'");
		assertTrue(context.isResponseSet());
		assertNull(context.getResponse());
	}

	@Test
	public void emptySourceLeavesResponseUnset() throws Exception {
		// An empty source gives no result, and the response must stay unset.
		assertFalse(run("").isResponseSet());
	}

	@Test
	public void failuresComeOutAsJsonException() {
		JsonException e = assertThrows(JsonException.class, () -> run("nosuch.x"));
		assertNotNull(e.getCause());
		// A supplier that throws checks that getScriptSource() failures are wrapped too, keeping
		// the original exception as cause.
		JsonMicroServiceImpl broken = service(() -> { throw new IllegalStateException("no source"); });
		e = assertThrows(JsonException.class, () -> broken.execute(new JsonMicroServiceContext(null)));
		assertTrue(e.getCause() instanceof IllegalStateException);
		assertNull(broken.getProfilerKey());
	}

	@Test
	public void profilerKeyHoldsAtMost32CharactersOfSource() {
		assertEquals(keyPrefix+"1+1", service(() -> "1+1").getProfilerKey());
		// The source has 34 characters; only the first 32, ending at x, go into the key.
		assertEquals(keyPrefix+"0123456789012345678901234567890x", service(() -> "0123456789012345678901234567890xyz").getProfilerKey());
	}
}
