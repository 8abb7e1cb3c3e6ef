// Stand-in for Firebase's Event: carries its payload.
package com.google.firebase.events;

public class Event {

    private final Object payload;

    Event(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
