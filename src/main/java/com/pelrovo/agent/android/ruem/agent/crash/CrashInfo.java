package com.pelrovo.agent.android.ruem.agent.crash;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.List;

public class CrashInfo {

    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + CrashInfo.class.getSimpleName();

    // The exception this crash information was taken from.
    protected Throwable throwable;

    // The brief description for Exception stack.
    protected String description = null;

    // The top stack frame as "file#class#method#line", or "none".
    protected String location;

    // The stack segment information after parsed.
    private List<StackFrame> segments;

    // Add the prefix for the stack trace info.
    private static final String STACK_TRACE_PREFIX = "\tat ";

    /**
     * Keeps the information parsed from the given throwable.
     */
    public CrashInfo(Thread thread, Throwable exception) {
        if (exception == null) {
            throw new IllegalArgumentException("Expect a non null throwable!");
        }
        this.throwable = exception;
        if (AgentConfig.debugEnabled) {
            AgentLogger.verbose(TAG, String.format("Processing exception (in thread %s) ...", thread != null ? thread.getName() : "unknown"), exception);
        }

        // Get the description and location information for CrashInfo object.
        this.description = exception.toString();
        StackTraceElement[] elements = exception.getStackTrace();
        this.location = (elements != null && elements.length > 0) ? (elements[0].getFileName() + "#"
                + elements[0].getClassName() + "#" + elements[0].getMethodName() + "#" + elements[0].getLineNumber())
                : "none";
        this.segments = StackFrame.fromThrowable(exception);
    }

    /**
     * Build the CrashInfo stack trace.
     *
     * @param layer The maximum number of lines to build.
     * @return The built StackTrace.
     */
    private StringBuilder buildStackTraceText(int layer) {
        StringBuilder builder = new StringBuilder();
        Throwable throwable = this.throwable;
        int layerBuilt = 0;
        while (throwable != null && layerBuilt < layer) {
            if (layerBuilt > 0) {
                builder.append("Caused by: ");
            }

            builder.append(throwable.toString());
            builder.append("\n");
            layerBuilt++;

            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            int length = Math.min(stackTraceElements.length, layer - layerBuilt);
            for (int i = 0; i < length; i++) {
                builder.append(STACK_TRACE_PREFIX);
                builder.append(stackTraceElements[i]);
                builder.append("\n");
            }

            layerBuilt += stackTraceElements.length;
            throwable = throwable.getCause();
        }
        return builder;
    }

    /**
     * Get the Exception class name.
     *
     * @return Exception class name
     */
    public String getExceptionClassName() {
        return this.throwable.getClass().getName();
    }

    /**
     * Get the Exception description Info.
     *
     * @return Exception description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get the errorLocation Info from exception.
     *
     * @return The error location
     */
    public String getLocation() {
        return location;
    }

    /**
     * Return all the stack frame information.
     *
     * @return The List <StackFrame> object.
     */
    public List<StackFrame> getSegments() {
        return segments;
    }

    /*
     * Return the full exception stack-trace as text.
     */
    public StringBuilder getFullStackTrace() {
        return buildStackTraceText(Integer.MAX_VALUE);
    }

    /**
     * Return the exception stacktrace, limited to 10 lines.
     *
     * @return The trimmed String.
     */
    public Object getTrimmedStackTrace() {
        return buildStackTraceText(10);
    }

}
