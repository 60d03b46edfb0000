/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.pelrovo.agent.android.ruem.agent;

@SuppressWarnings("unused")
public class EmptyAgentStub {
}
