// Stand-in for Firebase's event publisher: handlers subscribe to events of a class and hear each one
// published for it, through the Executor they subscribed with.
package c8;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class d_2 {

    private static class Subscription {
        final Class<?> type;
        final Executor executor;
        final b_2 handler;

        Subscription(Class<?> type, Executor executor, b_2 handler) {
            this.type = type;
            this.executor = executor;
            this.handler = handler;
        }
    }

    private final List<Subscription> subscriptions = new ArrayList<Subscription>();

    // Subscribes handler to events of the given class.
    public synchronized void a(Class<?> type, Executor executor, b_2 handler) {
        subscriptions.add(new Subscription(type, executor, handler));
    }

    // Publishes an event with this payload to the handlers subscribed to the given class.
    public void b(Class<?> type, Object payload) {
        final a_2 event = new a_2(payload);
        List<Subscription> current;
        synchronized (this) {
            current = new ArrayList<Subscription>(subscriptions);
        }
        for (final Subscription subscription : current) {
            if (subscription.type == type) {
                subscription.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        subscription.handler.a(event);
                    }
                });
            }
        }
    }
}
