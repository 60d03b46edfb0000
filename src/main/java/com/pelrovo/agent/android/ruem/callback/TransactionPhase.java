/*
 * Enum naming transaction phases: before execution, after success or error, and finalization.
 */
package com.pelrovo.agent.android.ruem.callback;

public enum TransactionPhase {
    PRE_EXEC, POST_EXEC_OK, POST_EXEC_ERR, POST_EXEC_FINALIZE
}
