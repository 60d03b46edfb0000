/*
 * Tests LPWSResponseEmitter as the source of an RxJava 1 Observable. Raw text fed to
 * LPWSServer.onMessage is filtered by its message_type, read into the given model class and
 * emitted to the subscriber. The first test checks that only messages of the subscribed type
 * arrive, and none after unsubscribe. The second checks that a body that cannot be read into the
 * model ends the stream with an error.
 */
package com.baijiahulian.livecore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baijiahulian.livecore.network.LPWSServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class LPWSResponseEmitterTest {

    /**
     * The model has a single String field, so a content value that is a JSON object cannot be read
     * into it.
     */
    static class Message {
        String content;
    }

    @Test
    public void roomMessagesOfTheKeyReachTheSubscriberUntilUnsubscribed() {
        LPWSServer server = new LPWSServer();
        List<String> received = new ArrayList<>();
        Subscription subscription = Observable.create(new LPWSResponseEmitter<>(server, Message.class, "message_receive"),
                Emitter.BackpressureMode.BUFFER).subscribe(m -> received.add(m.content));

        server.onMessage(null, "{\"message_type\":\"message_receive\",\"content\":\"大家好\"}");
        // A page_change message does not match the subscribed type, so it must not be delivered.
        server.onMessage(null, "{\"message_type\":\"page_change\",\"content\":\"2\"}");
        subscription.unsubscribe();
        // This message matches but comes after unsubscribe, which is why the expected count stays
        // at one.
        server.onMessage(null, "{\"message_type\":\"message_receive\",\"content\":\"再见\"}");

        assertEquals(1, received.size());
        assertEquals("大家好", received.get(0));
    }

    @Test
    public void aMessageThatDoesNotFitTheModelEndsTheStreamWithItsError() {
        LPWSServer server = new LPWSServer();
        List<Throwable> errors = new ArrayList<>();
        Observable.create(new LPWSResponseEmitter<>(server, Message.class, "message_receive"),
                Emitter.BackpressureMode.BUFFER).subscribe(m -> { }, errors::add);

        // Here content is an object rather than a string, so reading it into Message fails and the
        // error ends the stream.
        server.onMessage(null, "{\"message_type\":\"message_receive\",\"content\":{\"text\":1}}");

        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof RuntimeException);
    }
}
