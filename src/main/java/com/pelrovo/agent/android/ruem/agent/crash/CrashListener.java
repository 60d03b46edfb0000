/*
 * Callback contract receiving a crashed thread, its throwable and a start value.
 */
package com.pelrovo.agent.android.ruem.agent.crash;

public interface CrashListener {
	
	// Thread Crashed notice
	public void onCrash(Thread thread, Throwable throwable, long start);
}
