// Stand-in for Firebase's Subscriber, which also publishes here: handlers subscribe to events of a
// class and hear each one published for it, through the Executor they subscribed with.
package com.google.firebase.events;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Subscriber {

    private static class Subscription {
        final Class<?> type;
        final Executor executor;
        final EventHandler handler;

        Subscription(Class<?> type, Executor executor, EventHandler handler) {
            this.type = type;
            this.executor = executor;
            this.handler = handler;
        }
    }

    private final List<Subscription> subscriptions = new ArrayList<Subscription>();

    // Subscribes handler to events of the given class.
    public synchronized void subscribe(Class<?> type, Executor executor, EventHandler handler) {
        subscriptions.add(new Subscription(type, executor, handler));
    }

    // Publishes an event with this payload to the handlers subscribed to the given class.
    public void publish(Class<?> type, Object payload) {
        final Event event = new Event(payload);
        List<Subscription> current;
        synchronized (this) {
            current = new ArrayList<Subscription>(subscriptions);
        }
        for (final Subscription subscription : current) {
            if (subscription.type == type) {
                subscription.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        subscription.handler.handle(event);
                    }
                });
            }
        }
    }
}
