/*
 * Stand-in for the OneAPM (blueware) agent's @Instrumented: marks a class as already instrumented
 * by the agent's bytecode rewriter, kept in the class file.
 */
package com.blueware.agent.android.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Instrumented {
}
