/*
 * Wraps an OkHttp 2 callback so that each asynchronous result first finishes the matching pending
 * transaction and then reaches the caller's own callback. On failure the transaction is finished
 * with status code 0, the exception message and the POST_EXEC_ERR phase. On success it is marked
 * as responded and finished with the response code, message and POST_EXEC_OK. The wrapped callback
 * runs in both cases, even when no pending transaction is found.
 */
package com.pelrovo.agent.android.ruem.callback;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class TracedCallback implements com.squareup.okhttp.Callback {
    private com.squareup.okhttp.Callback delegate;
    private Request request;
    final TracedCall owner;

    public TracedCallback(TracedCall trackedCall, com.squareup.okhttp.Callback delegate, Request request) {
        this.owner = trackedCall;
        this.delegate = delegate;
        this.request = request;
    }

    @Override
    public void onFailure(Request req, IOException exception) {
        AgentLogger.info(TracedCall.getLogTag(), "onFailure request:" + req.urlString() + "  exception:" + exception.getMessage());
        // The lookup uses the request stored at construction, not the one OkHttp passes in, so it
        // matches the key the transaction was registered under.
        PendingTransaction tx = TransactionRegistry.pendingTransactions.get(this.request);
        if (tx != null) {
            OkHttp2Tracer.finishTransaction(tx.transactionState, null, 0, exception.getMessage(), TransactionPhase.POST_EXEC_ERR);
        }
        this.delegate.onFailure(req, exception);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        AgentLogger.info(TracedCall.getLogTag(), "onFailure request:" + this.request.urlString() + "  response:" + response.message());
        PendingTransaction tx = TransactionRegistry.pendingTransactions.get(this.request);
        if (tx != null) {
            tx.responded = true;
            OkHttp2Tracer.finishTransaction(tx.transactionState, response, response.code(), response.message(), TransactionPhase.POST_EXEC_OK);
        }
        // The response is handed on unchanged only after the transaction has been finished.
        this.delegate.onResponse(response);
    }
}
