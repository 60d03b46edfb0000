package com.pelrovo.agent.android.ruem.callback;

import com.pelrovo.agent.android.ruem.agent.ActionImpl;
import com.pelrovo.agent.android.ruem.agent.ActionThreadStore;
import com.pelrovo.agent.android.ruem.agent.AgentCore;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * The OkHttp 2 requests in flight, and how their pending transactions are made and tagged.
 */
class TransactionRegistry {
    static final Map<Request, PendingTransaction> pendingTransactions = new HashMap<Request, PendingTransaction>();
    static final TransactionRegistry transactionFactory = new TransactionRegistry();

    PendingTransaction create(Request request, OkHttp2Transaction transaction, boolean register) {
        PendingTransaction pending = new PendingTransaction();
        pending.update(transaction);
        if (register) {
            synchronized (pendingTransactions) {
                pendingTransactions.put(request, pending);
            }
        }
        return pending;
    }

    /**
     * Ties an untagged request to the action running in this thread, if any.
     */
    void bind(Request request, PendingTransaction pending) {
        ActionImpl action = ActionThreadStore.getCurrent();
        if (action != null) {
            pending.tag = AgentCore.createRequestTag(action.getTagId());
        }
    }
}
