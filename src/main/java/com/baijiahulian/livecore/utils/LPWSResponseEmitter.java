/*
 * Turns a socket server's responses for one key into an RxJava 1 stream. Each parsed model becomes
 * onNext, and each failure becomes onError. Subscribing registers a listener under the key, and
 * cancelling completes the stream and unregisters that key.
 */
package com.baijiahulian.livecore.utils;

import com.baijiahulian.livecore.network.LPWSServer;

import rx.Emitter;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class LPWSResponseEmitter<T> implements Action1<Emitter<T>> {

    private LPWSServer server;
    private String responseKey;
    private Class<T> clazz;

    public LPWSResponseEmitter(LPWSServer server, Class<T> clazz, String responseKey) {
        this.server = server;
        this.responseKey = responseKey;
        this.clazz = clazz;
    }

    @Override
    public void call(final Emitter<T> emitter) {
        LPWSServer.OnResponseModelListener<T> listener = new LPWSServer.OnResponseModelListener<T>() {
            @Override
            public void onResponseModel(T model) {
                emitter.onNext(model);
            }

            @Override
            public void onError(Exception error) {
                emitter.onError(error);
            }
        };
        // The server uses clazz to decide which model type to hand to the listener for this
        // responseKey.
        server.registerResponseListenerAndModel(clazz, listener, responseKey);
        // Cancellation runs when the subscriber unsubscribes.
        emitter.setCancellation(new Cancellable() {
            @Override
            public void cancel() {
                emitter.onCompleted();
                // Removal goes by responseKey alone, not by this listener.
                server.unregisterResponseListener(responseKey);
            }
        });
    }
}
