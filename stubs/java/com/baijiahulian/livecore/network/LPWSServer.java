/*
 * Stand-in for the BaiJiaYun live core's LPWSServer (com.baijiahulian, not served; service not rebuilt):
 * the room's WebSocket listener. Each incoming JSON message is parsed with Gson into the model class
 * registered for its "message_type" and handed to that type's listeners; a bad message or a broken
 * connection goes to their onError.
 */
package com.baijiahulian.livecore.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class LPWSServer extends WebSocketListener {

    public interface OnResponseModelListener<T> {
        void onResponseModel(T model);

        void onError(Exception error);
    }

    private static class Registration<T> {
        final Class<T> clazz;
        final OnResponseModelListener<T> listener;

        Registration(Class<T> clazz, OnResponseModelListener<T> listener) {
            this.clazz = clazz;
            this.listener = listener;
        }

        void deliver(Gson gson, JsonObject json) {
            T model;
            try {
                model = gson.fromJson(json, clazz);
            } catch (RuntimeException e) {
                listener.onError(e);
                return;
            }
            listener.onResponseModel(model);
        }
    }

    private final Gson gson = new Gson();
    private final ConcurrentMap<String, List<Registration<?>>> registry = new ConcurrentHashMap<>();

    public <T> void registerResponseListenerAndModel(Class<T> clazz, OnResponseModelListener<T> listener, String responseKey) {
        List<Registration<?>> registrations = new CopyOnWriteArrayList<>();
        List<Registration<?>> registered = registry.putIfAbsent(responseKey, registrations);
        (registered != null ? registered : registrations).add(new Registration<>(clazz, listener));
    }

    public void unregisterResponseListener(String responseKey) {
        registry.remove(responseKey);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject json;
        List<Registration<?>> registrations;
        try {
            json = new JsonParser().parse(text).getAsJsonObject();
            registrations = registry.get(json.get("message_type").getAsString());
        } catch (RuntimeException e) {
            return; // not a room message
        }
        if (registrations != null) {
            for (Registration<?> registration : registrations) {
                registration.deliver(gson, json);
            }
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Exception error = t instanceof Exception ? (Exception) t : new Exception(t);
        for (List<Registration<?>> registrations : registry.values()) {
            for (Registration<?> registration : registrations) {
                registration.listener.onError(error);
            }
        }
    }
}
