// Stand-in for the Solaris RAD client class com.oracle.solaris.rad.client.RadEvent: an event's name and its source.
package com.oracle.solaris.rad.client;

public class RadEvent {
    private final String event;
    private final Interface source;

    public RadEvent(String event, Interface source) {
        this.event = event;
        this.source = source;
    }

    public String getEvent() {
        return event;
    }

    public Interface getSource() {
        return source;
    }
}
