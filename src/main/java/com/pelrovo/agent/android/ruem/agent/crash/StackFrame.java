/*
 * Copies class, method, file and line from each StackTraceElement into final public fields.
 * fromThrowable keeps the throwable's own frames in order and ignores its cause. fileName may be
 * null and lineNumber negative when the element lacks them.
 */
package com.pelrovo.agent.android.ruem.agent.crash;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a stack trace.
 */
public class StackFrame {
    public final String className;
    public final String methodName;
    public final String fileName;
    public final int lineNumber;

    StackFrame(StackTraceElement element) {
        className = element.getClassName();
        methodName = element.getMethodName();
        fileName = element.getFileName();
        lineNumber = element.getLineNumber();
    }

    public static List<StackFrame> fromThrowable(Throwable throwable) {
        List<StackFrame> frames = new ArrayList<StackFrame>();
        for (StackTraceElement element : throwable.getStackTrace()) {
            frames.add(new StackFrame(element));
        }
        return frames;
    }
}
